/*
 * Reads and writes GuiaIssRetido rows through the Hibernate session that BaseHibernateDAO's
 * getSession() supplies. The lookups build Criteria queries (by declarant, by period, by example)
 * or HQL strings (by one property, or all rows), and every findByX helper feeds one of the
 * constants below into findByProperty. merge, attachDirty and attachClean hand an instance back to
 * the session in three different ways. The generic methods log at debug level, and on a
 * RuntimeException they log at error level and rethrow it, so callers still receive the original
 * exception.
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
 * Home object for domain model class GuiaIssRetido.
 * @see br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetido
 */
public class GuiaIssRetidoDAO extends BaseHibernateDAO {
	
	private static final Log log = LogFactory.getLog(GuiaIssRetidoDAO.class);
	
	/**
	 * Property names that findByProperty splices into HQL as "model.<name>", so each must match a
	 * mapped property of GuiaIssRetido exactly, including case.
	 */
	public static final String TIP_GUIA = "tipGuia";
	public static final String SIT_GUIA = "sitGuia";
	public static final String VALOR_ISS_DEVD = "valorIssDevd";
	public static final String VALOR_ATUZ = "valorAtuz";
	public static final String VALOR_JURO = "valorJuro";
	public static final String VALOR_MULT = "valorMult";
	public static final String VALOR_ISS_RECH = "valorIssRech";
	
	/**
	 * 01. Obter o mbero seqencial de guia para declaração de ISS retido. 
	 */
	public Long getProxNumGuia (Integer idDeclarante){
		
		Criteria criteria = getSession().createCriteria(GuiaIssRetido.class);
		
		criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
		// The projection returns the highest existing numGuia for this declarant, not the next
		// one: guides 1, 2 and 5 yield 5, so the caller must add one. If the declarant has no
		// guides, SQL MAX yields null and the method returns null.
		criteria.setProjection(Projections.max("numGuia"));

		return (Long) criteria.uniqueResult();
	}
	
	public List findGuiasPeriodo(Integer idDeclarante,Date dataIncio,Date dataFim){

		Criteria criteria = getSession().createCriteria(GuiaIssRetido.class);
		
		criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
		// BETWEEN is inclusive at both ends, so with dataIncio of the 1st and dataFim of the 31st,
		// guides dated on either day are included; any time part in dataFim also limits what
		// matches on the last day.
		criteria.add(Restrictions.between("dataComp",dataIncio,dataFim));

		return (List) criteria.list();
	}

    public GuiaIssRetido findById( Long id) {
    	log.debug("getting GuiaIssRetido instance with id: " + id);
    	try {
    		// Session.get first checks the session cache and then the database, and returns null
    		// when no row has this id. It does not throw for a missing row.
    		GuiaIssRetido instance = (GuiaIssRetido) getSession()
    				.get("br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetido", id);
    		return instance;
    	} catch (RuntimeException re) {
    		log.error("get failed", re);
    		throw re;
    	}
    }
    
   public List findByExample(GuiaIssRetido instance) {
        log.debug("finding GuiaIssRetido instance by example");
        try {
            List results = getSession()
                    .createCriteria("br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetido")
                    .add(Example.create(instance))
            .list();
            log.debug("find by example successful, result size: " + results.size());
            return results;
        } catch (RuntimeException re) {
            log.error("find by example failed", re);
            throw re;
        }
    }
    
   @SuppressWarnings("unchecked")
	public List findByProperty(String propertyName, Object value) {
    	log.debug("finding GuiaIssRetido instance with property: " + propertyName
    			+ ", value: " + value);
    	try {
    		// Only the value is bound as a positional parameter. propertyName becomes part of the
    		// query text, so it must be a valid property path, or createQuery throws and the catch
    		// block logs and rethrows the exception.
    		String queryString = "from GuiaIssRetido as model where model."
    				+ propertyName + "= ?";
    		Query queryObject = getSession().createQuery(queryString);
    		queryObject.setParameter(0, value);
    		return queryObject.list();
    	} catch (RuntimeException re) {
    		log.error("find by property name failed", re);
    		throw re;
    	}
    }

    public List findByTipGuia(Object tipGuia) {
		return findByProperty(TIP_GUIA, tipGuia);
	}
    
    public List findBySitGuia(Object sitGuia) {
		return findByProperty(SIT_GUIA, sitGuia);
	}
    
    public List findByValorIssDevd(Object valorIssDevd) {
		return findByProperty(VALOR_ISS_DEVD, valorIssDevd);
	}
    
    public List findByValorAtuz(Object valorAtuz) {
		return findByProperty(VALOR_ATUZ, valorAtuz);
	}
    
    public List findByValorJuro(Object valorJuro) {
		return findByProperty(VALOR_JURO, valorJuro);
	}
    
    public List findByValorMult(Object valorMult) {
		return findByProperty(VALOR_MULT, valorMult);
	}
    
    public List findByValorIssRech(Object valorIssRech) {
		return findByProperty(VALOR_ISS_RECH, valorIssRech);
	}
    
    @SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all GuiaIssRetido instances");
		try {
			String queryString = "from GuiaIssRetido";
		 	Query queryObject = getSession().createQuery(queryString);
		 	return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

    public GuiaIssRetido merge(GuiaIssRetido detachedInstance) {
        log.debug("merging GuiaIssRetido instance");
        try {
            // merge copies the detached state onto the instance the session manages, loading it
            // first if needed, and returns that managed copy. The argument stays detached, so
            // later changes must go to the returned object.
            GuiaIssRetido result = (GuiaIssRetido) getSession()
                    .merge(detachedInstance);
            log.debug("merge successful");
            return result;
        } catch (RuntimeException re) {
            log.error("merge failed", re);
            throw re;
        }
    }

    public void attachDirty(GuiaIssRetido instance) {
        log.debug("attaching dirty GuiaIssRetido instance");
        try {
            // saveOrUpdate inserts when the instance looks unsaved according to its identifier and
            // schedules an update otherwise. Either way the instance becomes bound to this
            // session.
            getSession().saveOrUpdate(instance);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }
    
    public void attachClean(GuiaIssRetido instance) {
        log.debug("attaching clean GuiaIssRetido instance");
        try {
            // lock with LockMode.NONE reattaches a detached instance without a version check or
            // any SQL. Its current state becomes the clean snapshot, so edits made before this
            // call are not written out at flush.
            getSession().lock(instance, LockMode.NONE);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }
}
