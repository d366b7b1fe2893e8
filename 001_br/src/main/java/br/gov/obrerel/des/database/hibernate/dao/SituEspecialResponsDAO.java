/*
 * Reads SituEspecialRespons entities through the inherited Hibernate session: by Integer key, all
 * rows, or only those linked to one Modelo through CorModeloRespons. The filtered query binds a
 * positional parameter and returns distinct rows ordered by id. Every method logs at debug level
 * and rethrows any RuntimeException after logging it at error level.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * SituEspecialRespons entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.SituEspecialRespons
 */
public class SituEspecialResponsDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(SituEspecialResponsDAO.class);

    /**
     * Situacoes especiais de responsabilidade permitidas para o modelo.
     */
    public List findByModelo(Modelo modelo) {
        // The log line already dereferences modelo, so a null modelo fails here, before the try
        // block, and that failure is not logged as an error.
        log.debug("finding SituEspecialRespons instances of modelo: " + modelo.getIdnModelo());
        try {
            // distinct collapses repeats when one situation has more than one CorModeloRespons row
            // for the same model; ordering by idnSituResp gives callers a stable sequence.
            Query queryObject = getSession().createQuery(
                    "select distinct situacao from SituEspecialRespons situacao, CorModeloRespons modeloRespons"
                    + " where situacao.idnSituResp = modeloRespons.situEspecialRespons.idnSituResp"
                    + " and modeloRespons.modelo.idnModelo = ?"
                    + " order by situacao.idnSituResp");
            // Position 0 is the only ? in the text. The Integer id is unboxed here, so a null id
            // throws NullPointerException, which is caught, logged and rethrown.
            queryObject.setInteger(0, modelo.getIdnModelo().intValue());
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find by modelo failed", re);
            throw re;
        }
    }

    /**
     * Session.get returns null when no row has this id.
     */
    public SituEspecialRespons findById(Integer id) {
        log.debug("getting SituEspecialRespons instance with id: " + id);
        try {
            SituEspecialRespons instance = (SituEspecialRespons) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.SituEspecialRespons", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    /**
     * Unordered and unfiltered, unlike findByModelo.
     */
    public List findAll() {
        log.debug("finding all SituEspecialRespons instances");
        try {
            String queryString = "from SituEspecialRespons";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
