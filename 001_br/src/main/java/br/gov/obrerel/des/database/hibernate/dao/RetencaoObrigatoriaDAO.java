/*
 * Fetches one RetencaoObrigatoria through the inherited Hibernate session, keyed by a
 * RetencaoObrigatoriaId object rather than a number. The debug message concatenates that id, so it
 * shows whatever its toString returns. A missing row comes back as null, and a RuntimeException is
 * logged and rethrown.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * RetencaoObrigatoria entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.RetencaoObrigatoria
 */
public class RetencaoObrigatoriaDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(RetencaoObrigatoriaDAO.class);

    public RetencaoObrigatoria findById(RetencaoObrigatoriaId id) {
        log.debug("getting RetencaoObrigatoria instance with id: " + id);
        try {
            RetencaoObrigatoria instance = (RetencaoObrigatoria) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.RetencaoObrigatoria", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }
}
