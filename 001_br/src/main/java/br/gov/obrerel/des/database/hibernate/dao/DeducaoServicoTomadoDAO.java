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
 * Home object for domain model class Deducao.
 */
public class DeducaoServicoTomadoDAO extends BaseHibernateDAO {
    
    private static final Log log = LogFactory.getLog(DeducaoDAO.class);
    
	public static final String NUMERO = "numero";
	
	public static final String VALOR_DEDU = "valorDedu";
	 
	public Double getSomaDeducao(Integer idDeclarante, Date inicio, Date fim) {

            Criteria criteria = getSession().createCriteria(Deducao.class);
            // The alias is an inner join, so deductions without a servicoPrestado are never
            // summed.
            criteria.createAlias("servicoPrestado", "servp");
            criteria.add(Restrictions.eq("servp.declarante.idnDeclarante", idDeclarante));
            // The bounds are inclusive at both ends, so notes issued exactly on inicio or fim are
            // counted.
            criteria.add(Restrictions.between("servp.dataEmis", inicio, fim));
            criteria.setProjection(Projections.sum("valorDedu"));
                        
            // SUM over no matching rows gives null, not zero, so callers must handle a null
            // result.
            return (Double) criteria.uniqueResult();
	}
	
	/**
	 * Retrieve a DeducaoServicoTomado instance for a given id
	 * @param id
	 * @return
	 */
	public DeducaoServicoTomado findById( java.lang.Long id) {
		log.debug("getting Deducao instance with id: " + id);
		try {
			// get returns null when no row has this id, rather than a proxy.
			DeducaoServicoTomado instance = (DeducaoServicoTomado) getSession()
					.get("br.gov.obrerel.des.database.hibernate.dao.DeducaoServicoTomado", id);
			return instance;
		}
		catch (RuntimeException re) {
			log.error("get failed", re);
			// Rethrown after logging so the caller's transaction handling still sees the failure.
			throw re;
		}
	}
	
	/**
	 * Find all Deducao instance with matching the example instance
	 * @param instance
	 * @return
	 */
	public List findByExample(Deducao instance) {
		log.debug("finding Deducao instance by example");
		try {
			List results = getSession()
					.createCriteria("br.gov.obrerel.des.database.hibernate.dao.Deducao")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		}
		catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}
	
	/**
	 * Find all Deducao instance with matching the property
	 * @param propertyName
	 * @param value
	 * @return
	 */
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Deducao instance with property: " + propertyName + ", value: " + value);
		try {
			// propertyName goes into the query text and must be a mapped Deducao property; only
			// the value is bound.
			String queryString = "from Deducao as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		}
		catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
	/**
	 * Find all Deducao instance with matching NUMERO property
	 * @param numero
	 * @return
	 */
	public List findByNumero(Object numero) {
		return findByProperty(NUMERO, numero);
	}
	
	/**
	 * Find all Deducao instance with matching VALOR_DEDU property
	 * @param valorDedu
	 * @return
	 */
	public List findByValorDedu(Object valorDedu) {
		return findByProperty(VALOR_DEDU, valorDedu);
	}
	
	/**
	 * Find all Deducao instance
	 * @return
	 */
	public List findAll() {
		log.debug("finding all Deducao instances");
		try {
			String queryString = "from Deducao";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		}
		catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}
        
        public Boolean Existe(Long idNotaEmitida, Long idNotaDeducao) {

        Criteria criteria = getSession().createCriteria(Deducao.class);

        criteria.setProjection(Projections.property("idnDedu"));

        criteria.createAlias("servicoPrestado", "prest");

        criteria.createAlias("notaDeducao", "dedu");

        criteria.add(Restrictions.eq("prest.idnServPrest", idNotaEmitida));

        criteria.add(Restrictions.eq("dedu.idnNotaDedu", idNotaDeducao));

        // Only the id is projected because just the presence of a row matters; several matching
        // deductions still give true.
        return !criteria.list().isEmpty();
      }
    
	/**
	 * Merge the state of the given Deducao instance with the persistent 
	 * instance associated with the given identifier.
	 * @param detachedInstance
	 * @return
	 */
	public Deducao merge(Deducao detachedInstance) {
		log.debug("merging Deducao instance");
		try {
			// The argument stays detached; use the returned instance afterwards.
			Deducao result = (Deducao) getSession().merge(
					detachedInstance);
			log.debug("merge successful");
			return result;
		}
		catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	/**
	 * Attach a persistent Deducao instance to the Hibernate session
	 * @param instance
	 */
	public void attachDirty(Deducao instance) {
		log.debug("attaching dirty Deducao instance");
		try {
			// Inserts when the instance is transient, updates when it is detached.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		}
		catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	/**
	 * Reassociate a persistent Deducao instance to the Hibernate session
	 * @param instance
	 */
	public void attachClean(Deducao instance) {
		log.debug("attaching clean Deducao instance");
		try {
			// LockMode.NONE reattaches without a version check or database lock; changes made
			// while detached are not scheduled for update.
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		}
		catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
