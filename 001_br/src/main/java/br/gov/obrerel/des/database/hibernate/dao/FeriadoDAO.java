/*
 * Loads every Feriado row with one HQL query on the Hibernate session, logging and rethrowing any
 * RuntimeException.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * Feriado entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Feriado
 */
public class FeriadoDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(FeriadoDAO.class);

    public List findAll() {
        log.debug("finding all Feriado instances");
        try {
            // A plain from clause with no filter and no sort, so callers must not rely on the
            // order of the list.
            String queryString = "from Feriado";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
