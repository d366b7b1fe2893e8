/*
 * Reads and writes QuestionarioEmpresa objects through the Hibernate Session returned by the
 * inherited getSession(). Most methods log a debug line and make one Session or query call. On a
 * RuntimeException they log it at error level and rethrow it unchanged, so callers see the
 * original exception. The flag finders pass their work to findByProperty, while
 * findByDeclaranteRef builds a Criteria query through the declarante association and has no
 * logging wrapper. No transaction is opened or committed here, so the caller owns that.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;

/**
 * Data access object (DAO) for domain model class QuestionarioEmpresa.
 * 
 * @see br.gov.obrerel.des.database.hibernate.dao.QuestionarioEmpresa
 * @see br.gov.obrerel.des.database.hibernate.dao.QuestionarioEmpresaDAO
 */

public class QuestionarioEmpresaDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory
			.getLog(QuestionarioEmpresaDAO.class);

	// property constants
	public static final String OPC_DUVI_RESP = "opcDuviResp";

	/**
	 * Both constants must match QuestionarioEmpresa property names exactly, because findByProperty
	 * places them directly into the HQL text.
	 */
	public static final String OPC_RESP_FINA = "opcRespFina";

	public void delete(QuestionarioEmpresa persistentInstance) {
		log.debug("deleting QuestionarioEmpresa instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	/**
	 * Session.get returns null when no row has this id, so callers must handle a null result.
	 */
	public QuestionarioEmpresa findById(java.lang.Integer id) {
		log.debug("getting QuestionarioEmpresa instance with id: " + id);
		try {
			QuestionarioEmpresa instance = (QuestionarioEmpresa) getSession()
					.get(
							"br.gov.obrerel.des.database.hibernate.dao.QuestionarioEmpresa",
							id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Example.create matches on the non-null simple properties of the given instance and by
	 * default excludes the identifier and associations. For example, an instance with only
	 * opcRespFina set to true returns every row whose flag is true.
	 */
	public List findByExample(QuestionarioEmpresa instance) {
		log.debug("finding QuestionarioEmpresa instance by example");
		try {
			List results = getSession()
					.createCriteria(
							"br.gov.obrerel.des.database.hibernate.dao.QuestionarioEmpresa")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	/**
	 * The property name is joined into the HQL string, while the value is bound as positional
	 * parameter 0. A name that is not a property of QuestionarioEmpresa makes Hibernate throw, and
	 * the exception is logged and rethrown.
	 */
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding QuestionarioEmpresa instance with property: "
				+ propertyName + ", value: " + value);
		try {
			String queryString = "from QuestionarioEmpresa as model where model."
					+ propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List findByOpcDuviResp(Object opcDuviResp) {
		return findByProperty(OPC_DUVI_RESP, opcDuviResp);
	}

	public List findByOpcRespFina(Object opcRespFina) {
		return findByProperty(OPC_RESP_FINA, opcRespFina);
	}

	public List findAll() {
		log.debug("finding all QuestionarioEmpresa instances");
		try {
			String queryString = "from QuestionarioEmpresa";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * Copies the state of detachedInstance onto a persistent instance and returns that instance.
	 * The argument itself stays detached, so later changes must be made on the returned object.
	 */
	public QuestionarioEmpresa merge(QuestionarioEmpresa detachedInstance) {
		log.debug("merging QuestionarioEmpresa instance");
		try {
			QuestionarioEmpresa result = (QuestionarioEmpresa) getSession()
					.merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	/**
	 * saveOrUpdate inserts the instance if it is transient and otherwise schedules an update,
	 * attaching it to the current session either way.
	 */
	public void attachDirty(QuestionarioEmpresa instance) {
		log.debug("attaching dirty QuestionarioEmpresa instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	/**
	 * lock with LockMode.NONE reattaches a detached instance to the session without issuing an
	 * update or a version check.
	 */
	public void attachClean(QuestionarioEmpresa instance) {
		log.debug("attaching clean QuestionarioEmpresa instance");
		try {
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
	
	/**
	 * Returns the QuestionarioEmpresa rows of one declarante whose dataQues lies between the
	 * bounds CalendarioUtils derives from referencia. Both ends are inclusive, because between
	 * maps to SQL BETWEEN. Unlike the other methods, it neither logs nor wraps exceptions.
	 */
	public List findByDeclaranteRef (Integer idDeclarante,Calendar referencia)
    {
    	
		Criteria criteria = getSession().createCriteria(QuestionarioEmpresa.class);
    	        
        // calref refers to the same Calendar object as referencia, not to a copy.
        Calendar calref = referencia;
        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(calref);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(calref);

		// The alias makes the declarante's properties addressable as dec.*, so the next
		// restriction compares declarante.idnDeclarante with idDeclarante.
		criteria.createAlias("declarante", "dec");
		criteria.add( Restrictions.eq( "dec.idnDeclarante", idDeclarante ));
		criteria.add( Restrictions.between( "dataQues", dataInicio.getTime(), dataFim.getTime() ) );
		
		return criteria.list();
    	
        
    }
	
}
