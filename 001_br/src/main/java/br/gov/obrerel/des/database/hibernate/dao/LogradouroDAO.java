/*
 * Looks up a Logradouro by its exact description through the Hibernate session from
 * BaseHibernateDAO. Any RuntimeException is logged and rethrown.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * Logradouro entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Logradouro
 */
public class LogradouroDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(LogradouroDAO.class);
    public static final String DESC_LOGR = "descLogr";

    public Logradouro findByDescLogr(String descLogr) {
        log.debug("finding Logradouro instance with descLogr: " + descLogr);
        try {
            Criteria criteria = getSession().createCriteria(Logradouro.class);
            criteria.add(Restrictions.eq(DESC_LOGR, descLogr));
            // When several rows share the description, this limit keeps uniqueResult from throwing
            // and returns one of them. No match gives null.
            criteria.setMaxResults(1);
            return (Logradouro) criteria.uniqueResult();
        } catch (RuntimeException re) {
            log.error("find by descLogr failed", re);
            throw re;
        }
    }
}
