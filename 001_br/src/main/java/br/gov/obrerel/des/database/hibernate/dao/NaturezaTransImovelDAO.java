/*
 * Reads NaturezaTransImovel entities through the inherited Hibernate session: one method fetches a
 * single row by its Integer key, the other lists every row. Both log the call at debug level; on a
 * RuntimeException they log it at error level and rethrow it unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * NaturezaTransImovel entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.NaturezaTransImovel
 */
public class NaturezaTransImovelDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(NaturezaTransImovelDAO.class);

    /**
     * Session.get by entity name returns null when no row has this id, rather than throwing.
     */
    public NaturezaTransImovel findById(Integer id) {
        log.debug("getting NaturezaTransImovel instance with id: " + id);
        try {
            NaturezaTransImovel instance = (NaturezaTransImovel) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.NaturezaTransImovel", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    /**
     * No order by clause, so row order is not fixed; an empty table gives an empty list.
     */
    public List findAll() {
        log.debug("finding all NaturezaTransImovel instances");
        try {
            String queryString = "from NaturezaTransImovel";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
