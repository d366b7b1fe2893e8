/*
 * Loads MotivoCompensacao entities through the Hibernate session of BaseHibernateDAO, either one
 * by id or all of them in no set order. Failures are logged and the RuntimeException is rethrown.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * MotivoCompensacao entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.MotivoCompensacao
 */
public class MotivoCompensacaoDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(MotivoCompensacaoDAO.class);

    public MotivoCompensacao findById(Integer id) {
        log.debug("getting MotivoCompensacao instance with id: " + id);
        try {
            // Session.get answers null, not an exception, when no row has the given id.
            MotivoCompensacao instance = (MotivoCompensacao) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.MotivoCompensacao", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    public List findAll() {
        log.debug("finding all MotivoCompensacao instances");
        try {
            String queryString = "from MotivoCompensacao";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
