/*
 * Finds one Bairro by exact description through a Hibernate criteria query, logging and rethrowing
 * any failure.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * Bairro entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Bairro
 */
public class BairroDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(BairroDAO.class);
    /**
     * Property name used in the criteria; it must match the mapped Bairro property.
     */
    public static final String DESC_BAIR = "descBair";

    public Bairro findByDescBair(String descBair) {
        log.debug("finding Bairro instance with descBair: " + descBair);
        try {
            Criteria criteria = getSession().createCriteria(Bairro.class);
            criteria.add(Restrictions.eq(DESC_BAIR, descBair));
            // With at most one row fetched, uniqueResult does not throw when several
            // neighbourhoods share a description. The row returned is then not fixed, and null
            // means none matched.
            criteria.setMaxResults(1);
            return (Bairro) criteria.uniqueResult();
        } catch (RuntimeException re) {
            log.error("find by descBair failed", re);
            throw re;
        }
    }
}
