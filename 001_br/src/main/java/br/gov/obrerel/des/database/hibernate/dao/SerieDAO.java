package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Serie entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Serie
 */
public class SerieDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(SerieDAO.class);

    /**
     * Returns null when no Serie has this id, as Session.get does not throw for a missing row.
     * Failures are logged, then rethrown.
     */
    public Serie findById(Integer id) {
        log.debug("getting Serie instance with id: " + id);
        try {
            Serie instance = (Serie) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.Serie", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }
}
