/*
 * Reads and writes IncentivoGuia rows through the Session from getSession(). Three methods project
 * the sum of valorUsad, narrowed by IncentivoCultural, or by Empresa id plus guide dataComp range
 * and sitGuia. The rest are lookup and attach helpers that log, then rethrow any RuntimeException.
 * Only the static logger is held as state.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * IncentivoGuia entities.
 * 
 * @see br.gov.obrerel.des.database.hibernate.dao.IncentivoGuia
 */
public class IncentivoGuiaDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(IncentivoGuiaDAO.class);
	// property constants
	public static final String VALOR_USAD = "valorUsad";

	/**
	 * Returns null rather than zero when no IncentivoGuia references the given incentive, because
	 * a SQL sum over no rows is null; check before unboxing.
	 */
	public Double getSomaIncentivos(IncentivoCultural incentivoCultural) {

		Criteria criteria = getSession().createCriteria(IncentivoGuia.class);

		criteria.add(Restrictions.eq("incentivoCultural", incentivoCultural));

		criteria.setProjection(Projections.sum("valorUsad"));

		return (Double) criteria.uniqueResult();
	}

	/**
	 * Both aliases are inner joins, so rows without an incentivoCultural or guiaIssProprio drop
	 * out. The between filter includes both ends, and only guides whose sitGuia equals 2 count.
	 * The result is null when nothing matches.
	 */
	public Double getSomaIncentivosByRef(Long idEmpresa, Date inicio, Date fim) {
		Criteria criteria = getSession().createCriteria(IncentivoGuia.class);

		criteria.createAlias("incentivoCultural", "incent");
		criteria.createAlias("guiaIssProprio", "guia");
		criteria.add(Restrictions.eq("incent.empresa.idnEmpr", idEmpresa));
		criteria.add(Restrictions.between("guia.dataComp", inicio, fim));
		criteria.add(Restrictions.eq("guia.sitGuia", (short) 2));

		criteria.setProjection(Projections.sum("valorUsad"));

		return (Double) criteria.uniqueResult();
	}

	/**
	 * Adds one incentive's idnInce to the getSomaIncentivosByRef filters, so these sums over all
	 * of a company's incentives add up to that method's total.
	 */
	public Double getValorUsadoByIncentivo(Long idEmpresa, Date inicio, Date fim, Integer idIncentivo) {
		Criteria criteria = getSession().createCriteria(IncentivoGuia.class);

		criteria.createAlias("incentivoCultural", "incent");
		criteria.createAlias("guiaIssProprio", "guia");
		criteria.add(Restrictions.eq("incent.empresa.idnEmpr", idEmpresa));
		criteria.add(Restrictions.between("guia.dataComp", inicio, fim));
		criteria.add(Restrictions.eq("guia.sitGuia", (short) 2));
		criteria.add(Restrictions.eq("incent.idnInce", idIncentivo));
		criteria.setProjection(Projections.sum("valorUsad"));

		return (Double) criteria.uniqueResult();

	}

	/**
	 * Session.get returns null when no row has this id instead of throwing.
	 */
	public IncentivoGuia findById(java.lang.Integer id) {
		log.debug("getting IncentivoGuia instance with id: " + id);
		try {
			IncentivoGuia instance = (IncentivoGuia) getSession().get(
					"br.gov.obrerel.des.database.hibernate.dao.IncentivoGuia", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Example.create skips null-valued properties, the identifier and associations, so only
	 * non-null simple values such as valorUsad narrow the match.
	 */
	public List findByExample(IncentivoGuia instance) {
		log.debug("finding IncentivoGuia instance by example");
		try {
			List results = getSession().createCriteria("br.gov.obrerel.des.database.hibernate.dao.IncentivoGuia").add(
					Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	/**
	 * propertyName is pasted into the HQL text, so it must be a property path of IncentivoGuia;
	 * only value is bound, as positional parameter 0.
	 */
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding IncentivoGuia instance with property: " + propertyName + ", value: " + value);
		try {
			String queryString = "from IncentivoGuia as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List findByValorUsad(Object valorUsad) {
		return findByProperty(VALOR_USAD, valorUsad);
	}

	public List findAll() {
		log.debug("finding all IncentivoGuia instances");
		try {
			String queryString = "from IncentivoGuia";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * Returns the session's managed copy; the argument stays detached, so later changes must go to
	 * the returned object.
	 */
	public IncentivoGuia merge(IncentivoGuia detachedInstance) {
		log.debug("merging IncentivoGuia instance");
		try {
			IncentivoGuia result = (IncentivoGuia) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	/**
	 * saveOrUpdate inserts an unsaved instance and updates a saved one; the write happens at the
	 * next flush.
	 */
	public void attachDirty(IncentivoGuia instance) {
		log.debug("attaching dirty IncentivoGuia instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(IncentivoGuia instance) {
		log.debug("attaching clean IncentivoGuia instance");
		try {
			// LockMode.NONE reattaches without a database check, so the current field values are
			// taken to match the row.
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
