/*
 * Loads one Endereco by primary key through the Hibernate session and returns null when no row has
 * that id. A RuntimeException from the session is logged and rethrown unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Endereco entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Endereco
 */
public class EnderecoDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(EnderecoDAO.class);

    public Endereco findById(Long id) {
        log.debug("getting Endereco instance with id: " + id);
        try {
            // The entity is named by its full class name string, which must match the Hibernate
            // mapping.
            Endereco instance = (Endereco) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.Endereco", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }
}
