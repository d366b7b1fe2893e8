package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;

/**
 * Home object for domain model class FaixaCepUf.
 */

public class FaixaCepUfDAO extends BaseHibernateDAO {
    
    private static final Log log = LogFactory.getLog(FaixaCepUfDAO.class);
    
	public static final String CEP_INIC = "id.cepInic";
	
	public static final String CEP_FINA = "cepFina";
	
	public static final String IDN_UF = "id.idnUf";

        public FaixaCepUf findUfByCep(Integer cep) {
            
            //select * from cad_fain_cep_uf fcu where fcu.cep_finl >= 31160400 and fcu.cep_inic <= 31160400
            
            Criteria criteria = getSession().createCriteria(FaixaCepUf.class);
            criteria.add(Restrictions.and(Restrictions.ge("cepFina", cep), Restrictions.le("id.cepInic", cep)));
            criteria.list();
            
            return (FaixaCepUf) criteria.uniqueResult();
        }

        public FaixaCepUf findCepByUf(String uf) {

            //select * from cad_fain_cep_uf fcu where idn_uf = br
            Criteria criteria = getSession().createCriteria(FaixaCepUf.class);
            criteria.add(Restrictions.eq("id.idnUf", uf));
            List result = criteria.list();

            if (result.isEmpty())
                return null;
            
            return (FaixaCepUf) result.get(0);
        }
	
	/**
	 * Retrieve an FaixaCepUf instance for a give id
	 * @param id
	 * @return
	 */
	public FaixaCepUf findById( FaixaCepUfId id) {
		log.debug("getting FaixaCepUf instance with id: " + id);
		try {
			FaixaCepUf instance = (FaixaCepUf) getSession()
					.get("br.gov.obrerel.des.database.hibernate.dao.FaixaCepUf", id);
			return instance;
		}
		catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
	
	/**
	 * Find all FaixaCepUf instance with matching the example instance
	 * @param instance
	 * @return
	 */
	public List findByExample(FaixaCepUf instance) {
		log.debug("finding FaixaCepUf instance by example");
		try {
			List results = getSession()
					.createCriteria("br.gov.obrerel.des.database.hibernate.dao.FaixaCepUf")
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
	 * Find all FaixaCepUf instance with matching the property
	 * @param propertyName
	 * @param value
	 * @return
	 */
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding FaixaCepUf instance with property: " + propertyName + ", value: " + value);
		try {
			String queryString = "from FaixaCepUf as model where model." + propertyName + "= ?";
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
	 * Find all FaixaCepUf instance with matching CEP_FINA property
	 * @param cepFina
	 * @return
	 */
	public List findByCepFina(Object cepFina) {
		return findByProperty(CEP_FINA, cepFina);
	}
	
	/**
	 * Find all FaixaCepUf instance with matching IDN_UF property
	 * @param idnUf
	 * @return
	 */
	public List findByIdnUf(Object idnUf) {
		return findByProperty(IDN_UF, idnUf);
	}
	
	/**
	 * Find all FaixaCepUf instance
	 * @return
	 */
	public List findAll() {
		log.debug("finding all FaixaCepUf instances");
		try {
			String queryString = "from FaixaCepUf";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		}
		catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}
	
	/**
	 * Merge the state of the given FaixaCepUf instance with the persistent 
	 * instance associated with the given identifier.
	 * @param detachedInstance
	 * @return
	 */
	public FaixaCepUf merge(FaixaCepUf detachedInstance) {
		log.debug("merging FaixaCepUf instance");
		try {
			FaixaCepUf result = (FaixaCepUf) getSession().merge(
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
	 * Attach a persistent FaixaCepUf instance to the Hibernate session
	 * @param instance
	 */
	public void attachDirty(FaixaCepUf instance) {
		log.debug("attaching dirty FaixaCepUf instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		}
		catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	/**
	 * Reassociate a persistent FaixaCepUf instance to the Hibernate session
	 * @param instance
	 */
	public void attachClean(FaixaCepUf instance) {
		log.debug("attaching clean FaixaCepUf instance");
		try {
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		}
		catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
