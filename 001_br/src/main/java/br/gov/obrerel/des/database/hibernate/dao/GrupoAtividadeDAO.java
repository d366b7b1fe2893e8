/*
 * Reads GrupoAtividade records through the Hibernate session, either one by Integer primary key or
 * all rows. Failures are logged and rethrown unchanged to the caller.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * GrupoAtividade entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.GrupoAtividade
 */
public class GrupoAtividadeDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(GrupoAtividadeDAO.class);

    public GrupoAtividade findById(Integer id) {
        log.debug("getting GrupoAtividade instance with id: " + id);
        try {
            // Session.get returns null for an unknown id rather than throwing, so callers must
            // check for null.
            GrupoAtividade instance = (GrupoAtividade) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.GrupoAtividade", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    public List findAll() {
        log.debug("finding all GrupoAtividade instances");
        try {
            // Returns every row unsorted, or an empty list when the table is empty.
            String queryString = "from GrupoAtividade";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
