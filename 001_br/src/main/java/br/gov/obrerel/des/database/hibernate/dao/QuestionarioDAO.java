/*
 * Fetches one Questionario by its Integer key through the inherited Hibernate session, returning
 * null when no row matches. The call is logged at debug level, and any RuntimeException is logged
 * at error level and rethrown to the caller.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Questionario entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Questionario
 */
public class QuestionarioDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(QuestionarioDAO.class);

    public Questionario findById(Integer id) {
        log.debug("getting Questionario instance with id: " + id);
        try {
            Questionario instance = (Questionario) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.Questionario", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }
}
