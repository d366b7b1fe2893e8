/*
 * Reads and writes Aidf rows through the session from BaseHibernateDAO. For one company and
 * reference day, it answers which model and series pairs that company's Aidfs allow and whether a
 * given note number is covered. The generic finders and writers log at debug and, on a
 * RuntimeException, log an error and rethrow it unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.text.SimpleDateFormat;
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

public class AidfDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(AidfDAO.class);
	/**
	 * Property names of Aidf passed to findByProperty; each must match a field of Aidf, or
	 * Hibernate rejects the query.
	 */
	public static final String NUM_AIDF = "numAidf";
	public static final String SUB_SERIE = "subSerie";
	public static final String NUM_DOCT_INIC = "numDoctInic";
	public static final String NUM_DOCT_FINA = "numDoctFina";

	public List<CorModeloSerie> getModeloSeriePermitidos(Long idEmpresa,
			   							Date referencia) {
		
		// The query compares dataVali with the formatted day text, so the time part of referencia
		// is dropped and an Aidf valid through that same day still counts.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Joins on both modelo and serie ids without DISTINCT, so a pair covered by two valid
		// Aidfs of the company comes back twice.
		Query q = getSession().
				createQuery("SELECT " +
				"new CorModeloSerie" + 
						"(modeloSerie.idnModeloSerie, " +
						"modeloSerie.modelo, " +
						"modeloSerie.serie, " +
						"modeloSerie.indSubSerie, " +
						"modeloSerie.indReco, " +
						"modeloSerie.indLote) " +
						"FROM Aidf aidf, CorModeloSerie modeloSerie where " +
						"aidf.modelo.idnModelo = modeloSerie.modelo.idnModelo and " +
						"aidf.serie.idnSerie = modeloSerie.serie.idnSerie and " +
						"aidf.empresa.idnEmpr = " + idEmpresa + " and " +
						"aidf.dataVali >= '" + dateFormat.format(referencia) + "'");
		return q.list();
	}
	
	public boolean possuiAIDF(Long idEmpresa,
			   				   Date referencia,
			   				   Integer idModelo,
			   				   Integer idSerie,
			   				   Integer numNota) {
	
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Matches only when numNota lies inside the inclusive range; with numDoctInic 1 and
		// numDoctFina 500, note 500 is covered and 501 is not.
		Query q = getSession().
				createQuery("SELECT " +
						"new Aidf" + 
						"(aidf.idnAidf) " +
						"FROM Aidf aidf where " +
						"aidf.modelo.idnModelo = " + idModelo + " and " +
						"aidf.serie.idnSerie = " + idSerie + " and " +
						"aidf.empresa.idnEmpr = " + idEmpresa + " and " +
						"aidf.dataVali >= '" + dateFormat.format(referencia) + "' and " +
						"aidf.numDoctInic <= " + numNota + " and " +
						"aidf.numDoctFina >= " + numNota + "");
		return !q.list().isEmpty();
	}

	public List<Aidf> getByEmpresa(Long idEmpresa) {
		Criteria criteria = getSession().createCriteria(Aidf.class);
		criteria.add(Restrictions.eq("empresa.idnEmpr", idEmpresa));
		// Ascending dataVali puts the Aidf that expires first at the head of the list.
		criteria.addOrder(Order.asc("dataVali"));		
		return criteria.list();
	}

	public Aidf findById(java.lang.Integer id) {
		log.debug("getting Aidf instance with id: " + id);
		try {
			// Session.get returns null when no row has this id, so callers must check for null.
			Aidf instance = (Aidf) getSession().get(
					"br.gov.obrerel.des.database.hibernate.dao.Aidf", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List findByExample(Aidf instance) {
		log.debug("finding Aidf instance by example");
		try {
			// Example.create matches on the non-null simple properties of the instance; its
			// identifier and associations such as empresa are not compared.
			List results = getSession().createCriteria(
					"br.gov.obrerel.des.database.hibernate.dao.Aidf").add(
					Example.create(instance)).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Aidf instance with property: " + propertyName
				+ ", value: " + value);
		try {
			// Only the value is bound, as parameter 0; propertyName goes straight into the query
			// text.
			String queryString = "from Aidf as model where model."
					+ propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List findByNumAidf(Object numAidf) {
		return findByProperty(NUM_AIDF, numAidf);
	}

	public List findBySubSerie(Object subSerie) {
		return findByProperty(SUB_SERIE, subSerie);
	}

	public List findByNumDoctInic(Object numDoctInic) {
		return findByProperty(NUM_DOCT_INIC, numDoctInic);
	}

	public List findByNumDoctFina(Object numDoctFina) {
		return findByProperty(NUM_DOCT_FINA, numDoctFina);
	}

	public List findAll() {
		log.debug("finding all Aidf instances");
		try {
			String queryString = "from Aidf";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public Aidf merge(Aidf detachedInstance) {
		log.debug("merging Aidf instance");
		try {
			// The returned object is the session's persistent copy; later changes must go to it,
			// not to the argument.
			Aidf result = (Aidf) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	public void attachDirty(Aidf instance) {
		log.debug("attaching dirty Aidf instance");
		try {
			// saveOrUpdate inserts when the instance looks unsaved, such as with a null idnAidf,
			// and otherwise schedules an update.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(Aidf instance) {
		log.debug("attaching clean Aidf instance");
		try {
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

}
