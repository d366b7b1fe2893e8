/*
 * Reads CreditoDeclarante records through the Hibernate session, either one by primary key or one
 * declarant's credits dated on or before a reference date, oldest first. Both methods log and then
 * rethrow any RuntimeException.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * CreditoDeclarante entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.CreditoDeclarante
 */
public class CreditoDeclaranteDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(CreditoDeclaranteDAO.class);
    /**
     * Name of the mapped date property, used both to filter and to sort the credits.
     */
    public static final String DATA_CRED_EMPR = "dataCredEmpr";

    public CreditoDeclarante findById(Integer id) {
        log.debug("getting CreditoDeclarante instance with id: " + id);
        try {
            CreditoDeclarante instance = (CreditoDeclarante) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.CreditoDeclarante", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    /**
     * Creditos do declarante lancados ate a data de referencia informada.
     */
    public List findByReferencia(Calendar referencia, Integer idDeclarante) {
        log.debug("finding CreditoDeclarante instances of declarante: " + idDeclarante);
        try {
            Criteria criteria = getSession().createCriteria(CreditoDeclarante.class);
            criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
            // The comparison is inclusive, so a credit dated exactly at referencia.getTime() is
            // included. referencia must not be null, since getTime() is called on it.
            criteria.add(Restrictions.le(DATA_CRED_EMPR, referencia.getTime()));
            // Ascending date order, so the earliest credit is first in the returned list.
            criteria.addOrder(Order.asc(DATA_CRED_EMPR));
            return criteria.list();
        } catch (RuntimeException re) {
            log.error("find by referencia failed", re);
            throw re;
        }
    }
}
