/*
 * Queries and persists IncentivoCultural records through the Hibernate session supplied by the
 * inherited getSession. Most searches build a Criteria or HQL query, run it in that session and
 * return the raw list. The find, merge and attach methods log each call and rethrow any
 * RuntimeException after logging it. findByDeclaranteReferencia resolves a declarant to its
 * company through DeclaranteDAO and then reads IncentivoGuia links rather than IncentivoCultural
 * rows.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * IncentivoCultural entities.
 * 
 * @see br.gov.obrerel.des.database.hibernate.dao.IncentivoCultural
 */
public class IncentivoCulturalDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(IncentivoCulturalDAO.class);
	// property constants
	public static final String NUM_TERM = "numTerm";
	public static final String ANO_TERM = "anoTerm";
	public static final String NUM_PRCS = "numPrcs";
	public static final String DESC_INCE = "descInce";
	public static final String VALOR_INCE = "valorInce";

	/**
	 * Returns IncentivoGuia rows, not IncentivoCultural, for the declarant's company whose linked
	 * guide has a competence date inside a window derived from the reference date, oldest first.
	 */
	public List findByDeclaranteReferencia(Integer idDeclarante, Date referencia) {
		Calendar calref = CalendarioUtils.getCalendarDes();
		calref.setTime(referencia);
		// Both window bounds come from CalendarioUtils applied to the same calendar, so the window
		// is set wholly by those helpers.
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(calref);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(calref);

		Criteria criteria = this.getSession().createCriteria(IncentivoGuia.class);
		// The aliases let the restrictions below reach through the link to the incentive, the
		// guide and the incentive's company in one query.
		criteria.createAlias("incentivoCultural", "incentCult");
		criteria.createAlias("guiaIssProprio", "guia");
		criteria.createAlias("incentCult.empresa", "emp");

		// The filter is by company id, so every declarant of the same company gets the same rows.
		Long idEmp = (new DeclaranteDAO().findById(idDeclarante)).getEmpresa().getIdnEmpr();

		criteria.add(Restrictions.eq("emp.idnEmpr", idEmp));
		// Restrictions.between is inclusive at both ends.
		criteria.add(Restrictions.between("guia.dataComp", dataInicio.getTime(), dataFim.getTime()));
		criteria.addOrder(Order.asc("guia.dataComp"));

		return criteria.list();
	}

	/**
	 * Lists a company's incentives whose reference date is on or before refe, with the bound
	 * inclusive, oldest first.
	 */
	public List findByEmpresa(Long idEmpresa, Date refe) {

		Criteria criteria = this.getSession().createCriteria(IncentivoCultural.class);

		criteria.add(Restrictions.eq("empresa.idnEmpr", idEmpresa));

		criteria.add(Restrictions.le("dataRef", refe));

		criteria.addOrder(Order.asc("dataRef"));

		return criteria.list();

	}

	/**
	 * Returns true when at least one stored incentive of the same company has equal term number,
	 * term year, process number and value, and a reference date no later than the given one.
	 */
	public boolean verficiaExistencia(IncentivoCultural incentivoCultural) {
		Criteria criteria = this.getSession().createCriteria(IncentivoCultural.class);

		criteria.add(Restrictions.eq("empresa.idnEmpr", incentivoCultural.getEmpresa().getIdnEmpr()));

		criteria.add(Restrictions.eq("numTerm", incentivoCultural.getNumTerm()));

		criteria.add(Restrictions.eq("anoTerm", incentivoCultural.getAnoTerm()));

		criteria.add(Restrictions.eq("numPrcs", incentivoCultural.getNumPrcs()));

		criteria.add(Restrictions.eq("valorInce", incentivoCultural.getValorInce()));

		criteria.add(Restrictions.le("dataRef", incentivoCultural.getDataRef()));

		// Capping at one row keeps uniqueResult from throwing when several records match; only
		// presence matters.
		criteria.setMaxResults(1);
		IncentivoCultural ic = (IncentivoCultural) criteria.uniqueResult();
		if (ic != null) {
			return true;
		} else {
			return false;
		}

	}

	public IncentivoCultural findById(java.lang.Integer id) {
		log.debug("getting IncentivoCultural instance with id: " + id);
		try {
			// Session.get returns null, rather than throwing, when no row has this id.
			IncentivoCultural instance = (IncentivoCultural) getSession().get(
					"br.gov.obrerel.des.database.hibernate.dao.IncentivoCultural", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List findByExample(IncentivoCultural instance) {
		log.debug("finding IncentivoCultural instance by example");
		try {
			// Example matching turns the instance's non-null simple properties into equality
			// conditions; the identifier and associations are not compared.
			List results = getSession().createCriteria("br.gov.obrerel.des.database.hibernate.dao.IncentivoCultural").add(
					Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding IncentivoCultural instance with property: " + propertyName + ", value: " + value);
		try {
			// The property name becomes part of the HQL text, so it must be a mapped property of
			// IncentivoCultural; the value is bound as the first positional parameter.
			String queryString = "from IncentivoCultural as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List findByNumTerm(Object numTerm) {
		return findByProperty(NUM_TERM, numTerm);
	}

	public List findByAnoTerm(Object anoTerm) {
		return findByProperty(ANO_TERM, anoTerm);
	}

	public List findByNumPrcs(Object numPrcs) {
		return findByProperty(NUM_PRCS, numPrcs);
	}

	public List findByDescInce(Object descInce) {
		return findByProperty(DESC_INCE, descInce);
	}

	public List findByValorInce(Object valorInce) {
		return findByProperty(VALOR_INCE, valorInce);
	}

	public List findAll() {
		log.debug("finding all IncentivoCultural instances");
		try {
			String queryString = "from IncentivoCultural";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public IncentivoCultural merge(IncentivoCultural detachedInstance) {
		log.debug("merging IncentivoCultural instance");
		try {
			// The returned instance is the one the session manages; the argument stays detached.
			IncentivoCultural result = (IncentivoCultural) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	public void attachDirty(IncentivoCultural instance) {
		log.debug("attaching dirty IncentivoCultural instance");
		try {
			// Inserts a transient instance, or schedules an update of a detached one for the next
			// flush.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(IncentivoCultural instance) {
		log.debug("attaching clean IncentivoCultural instance");
		try {
			// LockMode.NONE reattaches without a version check or update, so the instance should
			// be unmodified since it was loaded.
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
