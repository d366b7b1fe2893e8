package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * Cidade entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Cidade
 */
public class CidadeDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(CidadeDAO.class);

    public Cidade findById(Integer id) {
        log.debug("getting Cidade instance with id: " + id);
        try {
            Cidade instance = (Cidade) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.Cidade", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }
}
