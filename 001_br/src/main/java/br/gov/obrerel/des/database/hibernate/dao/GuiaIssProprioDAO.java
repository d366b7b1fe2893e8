/*
 * Hibernate data access for GuiaIssProprio rows through the session supplied by BaseHibernateDAO.
 * Four criteria queries filter by declarant key, sitGuia, tipGuia and a dataComp range, and one of
 * them returns the highest numGuia with a max projection. The remaining methods are generic
 * lookups by key, example or single property, plus merge, saveOrUpdate and lock calls that log and
 * rethrow any RuntimeException. Each call opens its query on getSession(), so all of them share
 * that session's state and transaction.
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
 * Data access object (DAO) for domain model class GuiaIssProprio.
 * 
 * @see br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio
 */
public class GuiaIssProprioDAO extends BaseHibernateDAO {

    /**
     * One static logger for the class; debug messages trace each call and error messages record
     * the exception before it is rethrown.
     */
    private static final Log log = LogFactory
	    .getLog(GuiaIssProprioDAO.class);

    // property constants
    public static final String TIP_GUIA = "tipGuia";

    /**
     * These constants are GuiaIssProprio property names that the findByX helpers hand to
     * findByProperty, which splices them into HQL.
     */
    public static final String SIT_GUIA = "sitGuia";

    public static final String VALOR_ISS_DEVD = "valorIssDevd";

    public static final String VALOR_CMPS = "valorCmps";

    public static final String VALOR_INCE = "valorInce";

    public static final String VALOR_DEVD = "valorDevd";

    public static final String VALOR_ATUZ = "valorAtuz";

    public static final String VALOR_JURO = "valorJuro";

    public static final String VALOR_MULT = "valorMult";

    public static final String VALOR_TAXA_BANC = "valorTaxaBanc";

    public static final String VALOR_ISS_RECH = "valorIssRech";

    /**
     * Returns the largest numGuia of the declarant's guides with sitGuia 2 or 4, or null when none
     * match; for rows numbered 3 (status 2), 7 (status 4) and 9 (status 3) it returns 7.
     */
    public Long getProxNumGuia(Integer idDeclarante) {
	Criteria criteria = getSession().createCriteria(GuiaIssProprio.class);
	criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
	// The (short) casts make the literals Short, matching the Short type of sitGuia.
	criteria.add(Restrictions.or(Restrictions.eq("sitGuia", (short) 2),
		Restrictions.eq("sitGuia", (short) 4)));
	criteria.setProjection(Projections.max("numGuia"));

	return (Long) criteria.uniqueResult();
    }

    /**
     * Lists the declarant's guides with sitGuia 2 or 4 whose dataComp lies from dataIncio to
     * dataFim, both ends included.
     */
    public List findGuiasPeriodo(Integer idDeclarante, Date dataIncio, Date dataFim) {
	Criteria criteria = getSession().createCriteria(GuiaIssProprio.class);
	criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
	criteria.add(Restrictions.or(Restrictions.eq("sitGuia", (short) 2),
		Restrictions.eq("sitGuia", (short) 4)));
	criteria.add(Restrictions.between("dataComp", dataIncio, dataFim));

	return criteria.list();
    }

    /**
     * Same period filter as findGuiasPeriodo but for sitGuia 3 or 5.
     */
    public List findGuiasPeriodoInternet(Integer idDeclarante, Date dataIncio, Date dataFim) {
	Criteria criteria = getSession().createCriteria(GuiaIssProprio.class);
	criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
	criteria.add(Restrictions.or(Restrictions.eq("sitGuia", (short) 3),
		Restrictions.eq("sitGuia", (short) 5)));
	criteria.add(Restrictions.between("dataComp", dataIncio, dataFim));

	return criteria.list();
    }
    
    /**
     * Matches tipGuia 46 and sitGuia 2 in the dataComp range; uniqueResult returns null for no
     * match and throws when more than one row matches.
     */
    public GuiaIssProprio findGuiaSPL(Integer idDeclarante, Date dataInicio, Date dataFim) {
	Criteria criteria = getSession().createCriteria(GuiaIssProprio.class);
	criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
	criteria.add(Restrictions.between("dataComp", dataInicio, dataFim));
	criteria.add(Restrictions.eq("tipGuia", (short) 46));
	criteria.add(Restrictions.eq("sitGuia", (short) 2));

	return (GuiaIssProprio) criteria.uniqueResult();
    }
    
    
    
    /**
     * Session.get returns null when no row has this key rather than throwing.
     */
    public GuiaIssProprio findById(Long id) {
	log.debug("getting GuiaIssProprio instance with id: " + id);
	try {
	    GuiaIssProprio instance = (GuiaIssProprio) getSession().get(
		    "br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio",
		    id);
	    return instance;
	} catch (RuntimeException re) {
	    log.error("get failed", re);
	    throw re;
	}
    }

    /**
     * Example.create matches on the instance's non-null properties and leaves out the identifier,
     * so a bean with only sitGuia set behaves like findBySitGuia.
     */
    public List findByExample(GuiaIssProprio instance) {
	log.debug("finding GuiaIssProprio instance by example");
	try {
	    List results = getSession()
		    .createCriteria(
			    "br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio")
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
     * The property name is concatenated into the HQL text and must be a mapped GuiaIssProprio
     * property; only the value is bound as a parameter.
     */
    public List findByProperty(String propertyName, Object value) {
	log.debug("finding GuiaIssProprio instance with property: "
		+ propertyName + ", value: " + value);
	try {
	    String queryString = "from GuiaIssProprio as model where model."
		    + propertyName + "= ?";
	    Query queryObject = getSession().createQuery(queryString);
	    // Binds the value to the single ? at index 0; its type must match the property, such as
	    // Short for sitGuia.
	    queryObject.setParameter(0, value);
	    return queryObject.list();
	} catch (RuntimeException re) {
	    log.error("find by property name failed", re);
	    throw re;
	}
    }

    /**
     * Takes Object, so callers must pass a Short to match the mapped tipGuia type.
     */
    public List findByTipGuia(Object tipGuia) {
	return findByProperty(TIP_GUIA, tipGuia);
    }

    public List findBySitGuia(Object sitGuia) {
	return findByProperty(SIT_GUIA, sitGuia);
    }

    public List findByValorIssDevd(Object valorIssDevd) {
	return findByProperty(VALOR_ISS_DEVD, valorIssDevd);
    }

    public List findByValorCmps(Object valorCmps) {
	return findByProperty(VALOR_CMPS, valorCmps);
    }

    public List findByValorInce(Object valorInce) {
	return findByProperty(VALOR_INCE, valorInce);
    }

    public List findByValorDevd(Object valorDevd) {
	return findByProperty(VALOR_DEVD, valorDevd);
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

    public List findByValorTaxaBanc(Object valorTaxaBanc) {
	return findByProperty(VALOR_TAXA_BANC, valorTaxaBanc);
    }

    public List findByValorIssRech(Object valorIssRech) {
	return findByProperty(VALOR_ISS_RECH, valorIssRech);
    }

    /**
     * Loads every GuiaIssProprio row at once, with no paging.
     */
    public List findAll() {
	log.debug("finding all GuiaIssProprio instances");
	try {
	    String queryString = "from GuiaIssProprio";
	    Query queryObject = getSession().createQuery(queryString);
	    return queryObject.list();
	} catch (RuntimeException re) {
	    log.error("find all failed", re);
	    throw re;
	}
    }

    /**
     * Copies the detached state onto a persistent instance and returns that one; the argument
     * itself stays detached, so callers must keep using the result.
     */
    public GuiaIssProprio merge(GuiaIssProprio detachedInstance) {
	log.debug("merging GuiaIssProprio instance");
	try {
	    GuiaIssProprio result = (GuiaIssProprio) getSession().merge(
		    detachedInstance);
	    log.debug("merge successful");
	    return result;
	} catch (RuntimeException re) {
	    log.error("merge failed", re);
	    throw re;
	}
    }

    /**
     * saveOrUpdate inserts a transient instance or schedules an update for a detached one,
     * attaching it to the session.
     */
    public void attachDirty(GuiaIssProprio instance) {
	log.debug("attaching dirty GuiaIssProprio instance");
	try {
	    getSession().saveOrUpdate(instance);
	    log.debug("attach successful");
	} catch (RuntimeException re) {
	    log.error("attach failed", re);
	    throw re;
	}
    }

    /**
     * lock with LockMode.NONE reattaches an unmodified detached instance without a version check
     * or database lock.
     */
    public void attachClean(GuiaIssProprio instance) {
	log.debug("attaching clean GuiaIssProprio instance");
	try {
	    getSession().lock(instance, LockMode.NONE);
	    log.debug("attach successful");
	} catch (RuntimeException re) {
	    log.error("attach failed", re);
	    throw re;
	}
    }

}
