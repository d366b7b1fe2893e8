/*
 * Looks up Adquirente rows through the Hibernate session from getSession(): by primary key, as the
 * whole table, or as the rows linked to one transImovel record. Each method logs at debug level
 * first, then logs and rethrows any RuntimeException unchanged, so callers see the original
 * Hibernate failure.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * Adquirente entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Adquirente
 */
public class AdquirenteDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(AdquirenteDAO.class);

    public Adquirente findById(Long id) {
        log.debug("getting Adquirente instance with id: " + id);
        try {
            // Session.get returns null when no row has this id, so callers must test the result
            // before using it.
            Adquirente instance = (Adquirente) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.Adquirente", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    public List findAll() {
        log.debug("finding all Adquirente instances");
        try {
            String queryString = "from Adquirente";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }

    public List findByIdnTransImovel(Integer idnTransImovel) {
        log.debug("finding Adquirente instances of TransImovel: " + idnTransImovel);
        try {
            Criteria criteria = getSession().createCriteria(Adquirente.class);
            // The restriction compares the id of the associated transImovel, which is held as a
            // Long, so the Integer argument is widened first. The argument must not be null,
            // because longValue() is called on it before the query runs.
            criteria.add(Restrictions.eq("transImovel.idnTransImovel", Long.valueOf(idnTransImovel.longValue())));
            return criteria.list();
        } catch (RuntimeException re) {
            log.error("find by TransImovel failed", re);
            throw re;
        }
    }
}
