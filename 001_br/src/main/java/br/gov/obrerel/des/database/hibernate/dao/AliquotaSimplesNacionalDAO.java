/*
 * Loads every AliquotaSimplesNacional row with one HQL query on the Hibernate session, sorted by
 * valorAliq, and logs then rethrows any RuntimeException.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * AliquotaSimplesNacional entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.AliquotaSimplesNacional
 */
public class AliquotaSimplesNacionalDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(AliquotaSimplesNacionalDAO.class);

    public List findAll() {
        log.debug("finding all AliquotaSimplesNacional instances");
        try {
            // Ascending order puts the lowest valorAliq first, so the list order is stable; an
            // empty table gives an empty list, not null.
            String queryString = "from AliquotaSimplesNacional as model order by model.valorAliq";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
