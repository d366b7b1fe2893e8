/*
 * Reads Evento records through the Hibernate session, either one by primary key or all of them.
 * Both methods log and rethrow any RuntimeException unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * Evento entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Evento
 */
public class EventoDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(EventoDAO.class);

    public Evento findById(Long id) {
        log.debug("getting Evento instance with id: " + id);
        try {
            // Returns null when no Evento has this id, rather than throwing.
            Evento instance = (Evento) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.Evento", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    public List findAll() {
        log.debug("finding all Evento instances");
        try {
            // There is no order by clause, so the list comes back in database order; an empty
            // table gives an empty list.
            String queryString = "from Evento";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
