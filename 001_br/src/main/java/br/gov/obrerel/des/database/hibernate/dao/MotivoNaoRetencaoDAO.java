/*
 * Loads MotivoNaoRetencao entities through the Hibernate session of BaseHibernateDAO: by id, all
 * of them, or those linked both to a given Modelo and to a given SituEspecialRespons. Failures are
 * logged and the RuntimeException is rethrown.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * MotivoNaoRetencao entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.MotivoNaoRetencao
 */
public class MotivoNaoRetencaoDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(MotivoNaoRetencaoDAO.class);

    /**
     * Motivos de nao retencao permitidos para o modelo e a situacao especial de responsabilidade.
     */
    public List findByModeloRegime(Modelo modelo, SituEspecialRespons situEspecialRespons) {
        // Both arguments and their ids must be non-null, because the log line and the intValue
        // calls dereference them before the query runs.
        log.debug("finding MotivoNaoRetencao instances of modelo: " + modelo.getIdnModelo()
                + " situEspecialRespons: " + situEspecialRespons.getIdnSituResp());
        try {
            // A reason is returned only if it appears in both link entities: CorModeloNaoRetencao
            // for the model and CorResponsNaoRetencao for the responsibility situation. distinct
            // removes repeats produced by the joins, and results are ordered by reason id.
            Query queryObject = getSession().createQuery(
                    "select distinct motivo from MotivoNaoRetencao motivo, CorModeloNaoRetencao modeloNaoRetencao,"
                    + " CorResponsNaoRetencao responsNaoRetencao"
                    + " where motivo.idnMotvNaoRetc = modeloNaoRetencao.motivoNaoRetencao.idnMotvNaoRetc"
                    + " and motivo.idnMotvNaoRetc = responsNaoRetencao.motivoNaoRetencao.idnMotvNaoRetc"
                    + " and modeloNaoRetencao.modelo.idnModelo = ?"
                    + " and responsNaoRetencao.situEspecialRespons.idnSituResp = ?"
                    + " order by motivo.idnMotvNaoRetc");
            // Positions are zero-based and follow the placeholders: 0 is the model id and 1 the
            // responsibility situation id.
            queryObject.setInteger(0, modelo.getIdnModelo().intValue());
            queryObject.setInteger(1, situEspecialRespons.getIdnSituResp().intValue());
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find by modelo and regime failed", re);
            throw re;
        }
    }

    public MotivoNaoRetencao findById(Integer id) {
        log.debug("getting MotivoNaoRetencao instance with id: " + id);
        try {
            MotivoNaoRetencao instance = (MotivoNaoRetencao) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.MotivoNaoRetencao", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    public List findAll() {
        log.debug("finding all MotivoNaoRetencao instances");
        try {
            String queryString = "from MotivoNaoRetencao";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
