/*
 * Reads SituEspecial entities through the inherited Hibernate session, either one by Integer key,
 * giving null when absent, or all rows through an HQL query. Each method logs at debug level; a
 * RuntimeException is logged at error level and rethrown to the caller.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * SituEspecial entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.SituEspecial
 */
public class SituEspecialDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(SituEspecialDAO.class);

    public SituEspecial findById(Integer id) {
        log.debug("getting SituEspecial instance with id: " + id);
        try {
            SituEspecial instance = (SituEspecial) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.SituEspecial", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    /**
     * The query has no order by, so list order is not fixed; an empty table yields an empty list
     * rather than null.
     */
    public List findAll() {
        log.debug("finding all SituEspecial instances");
        try {
            String queryString = "from SituEspecial";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
