/*
 * Reads and writes CorModeloSerie records, which link a modelo and a serie and carry the
 * indSubSerie, indReco and indLote flags, through the Hibernate session from BaseHibernateDAO's
 * getSession(). Queries are built with Criteria (by Modelo, by the modelo and serie ids, by
 * example) or with HQL (by property, all rows). Except for getSerieByModelo and isOpcLote, each
 * method logs at debug level, and on a RuntimeException it logs an error and rethrows it.
 * isOpcLote instead catches any exception and answers false. The findByInd helpers pass the three
 * string constants to findByProperty.
 */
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
 * A data access object (DAO) providing persistence and search support for
 * CorModeloSerie entities.
 * 
 */
public class CorModeloSerieDAO extends BaseHibernateDAO {
    
	/** Log */
	private static final Log log = LogFactory.getLog( CorModeloSerieDAO.class );
	
	
    /**
     * Property names of CorModeloSerie, placed after "model." in the HQL that findByProperty
     * builds.
     */
    public static final String IND_SUB_SERIE = "indSubSerie";
    public static final String IND_RECO = "indReco";
    public static final String IND_LOTE = "indLote";


    /**
     * Returns each CorModeloSerie whose modelo association equals the given Modelo, or an empty
     * list when none match.
     */
    public List getSerieByModelo(Modelo value) {
			
        Criteria criteria = getSession().createCriteria(CorModeloSerie.class);

		criteria.add( Restrictions.eq("modelo", value) );
		
		return criteria.list();
    }
    
    /**
     * Verifica se determinada Série de um Modelo possui opção de lote
     * @param idModelo
     * @param idSerie
     * @return true=possui lote, false=não possui
     */
    public boolean isOpcLote(Integer idModelo, Integer idSerie) {
			
        Criteria criteria = getSession().createCriteria(CorModeloSerie.class);

        // The dotted paths compare the identifier properties of the modelo and serie associations,
        // so callers pass only ids, not loaded entities.
        criteria.add( Restrictions.eq("modelo.idnModelo", idModelo) );
        criteria.add( Restrictions.eq("serie.idnSerie", idSerie) );
		
        try {
            // uniqueResult throws when more than one row matches the pair, and the catch below
            // turns that into false.
            CorModeloSerie corModeloSerie = (CorModeloSerie) criteria.uniqueResult();
            if( corModeloSerie == null ) {
                return false;
            }
            else
                return corModeloSerie.getIndLote().booleanValue();
        }
        catch (Exception e) {
            // Any failure, including a null indLote flag being unboxed, prints the stack trace and
            // reports no lot option instead of propagating.
            e.printStackTrace();
            return false;
        }
    }	
    
	public void save(CorModeloSerie transientInstance) {
		log.debug("saving CorModeloSerie instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(CorModeloSerie persistentInstance) {
		log.debug("deleting CorModeloSerie instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public CorModeloSerie findById(java.lang.Integer id) {
		log.debug("getting CorModeloSerie instance with id: " + id);
		try 
		{
			// Looks up by the fully qualified entity name and returns null when no row has this
			// id.
			CorModeloSerie instance = (CorModeloSerie) getSession()
					.get("br.gov.obrerel.des.database.hibernate.dao.CorModeloSerie", id);
			
			return instance;
		} 
		catch (RuntimeException re) 
		{
			log.error("get failed", re);
			throw re;
		}
	}

	public List findByExample(CorModeloSerie instance) {
		log.debug("finding CorModeloSerie instance by example");
		try {
			// Example.create matches on the instance's non-null simple properties, while the id
			// and associations play no part in the match.
			List results = getSession().createCriteria("br.gov.obrerel.des.database.hibernate.dao.CorModeloSerie").add(
					Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding CorModeloSerie instance with property: " + propertyName + ", value: " + value);
		try {
			// propertyName is written into the HQL text, so it must be a mapped property path of
			// CorModeloSerie, such as the constants above. Only the value is bound, as positional
			// parameter 0 for the "?".
			String queryString = "from CorModeloSerie as model where model."
					+ propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List findByIndSubSerie(Object indSubSerie) {
		return findByProperty(IND_SUB_SERIE, indSubSerie);
	}

	public List findByIndReco(Object indReco) {
		return findByProperty(IND_RECO, indReco);
	}

	public List findByIndLote(Object indLote) {
		return findByProperty(IND_LOTE, indLote);
	}

	public List findAll() {
		log.debug("finding all CorModeloSerie instances");
		try {
			// With no where clause, the query returns every CorModeloSerie row.
			String queryString = "from CorModeloSerie";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public CorModeloSerie merge(CorModeloSerie detachedInstance) {
		log.debug("merging CorModeloSerie instance");
		try {
			// The returned object is the session-managed copy, so later changes must go to it and
			// not to detachedInstance.
			CorModeloSerie result = (CorModeloSerie) getSession()
					.merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	public void attachDirty(CorModeloSerie instance) {
		log.debug("attaching dirty CorModeloSerie instance");
		try {
			// Inserts a transient instance, or schedules an update of a detached instance's
			// current state.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(CorModeloSerie instance) {
		log.debug("attaching clean CorModeloSerie instance");
		try {
			// LockMode.NONE reattaches the detached instance without a version check, so its state
			// must already match the database.
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
