/*
 * Looks up NaturezaOperacao rows through the inherited Hibernate session. The filtered finder
 * builds its HQL in two strings, FROM and WHERE, joining the natureza to its correspondence
 * entities. It optionally adds one more join, then binds named parameters and lists the result.
 * The other two methods fetch one row by key or load every row. Every method logs the call at
 * debug level; on a RuntimeException it logs at error level and rethrows, so callers still see the
 * failure.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * NaturezaOperacao entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.NaturezaOperacao
 */
public class NaturezaOperacaoDAO extends BaseHibernateDAO {

    /**
     * One logger shared by all instances; the error calls pass the exception so its stack trace is
     * logged too.
     */
    private static final Log log = LogFactory.getLog(NaturezaOperacaoDAO.class);

    /**
     * Naturezas de operacao permitidas para a situacao especial, o grupo de atividade,
     * o modelo e o tipo de negocio; o grupo zero nao restringe as naturezas.
     */
    public List findBySituEspAtividModeloTipoNegoc(SituEspecial situEspecial, GrupoAtividade grupoAtividade, Modelo modelo, TipoNegocio tipoNegocio) {
        log.debug("finding NaturezaOperacao instances");
        try {
            // Theta-style joins over four entities can match one natureza several times when it
            // has several correspondence rows, so distinct reduces the list to one entry per
            // natureza.
            String from = "select distinct natureza from NaturezaOperacao natureza, CorModeloNatureza modeloNatureza,"
                    + " CorSituNatureza situNatureza, CorNegocioNaturezaRegime negocioNatureza";
            String where = " where natureza.idnNatuOper = modeloNatureza.naturezaOperacao.idnNatuOper"
                    + " and natureza.idnNatuOper = situNatureza.naturezaOperacao.idnNatuOper"
                    + " and natureza.idnNatuOper = negocioNatureza.naturezaOperacao.idnNatuOper"
                    + " and situNatureza.situEspecial.idnSituEsp = :situacao"
                    + " and modeloNatureza.modelo.idnModelo = :modelo"
                    + " and negocioNatureza.tipoNegocio.idnTipoNegc = :tipoNegocio";
            // A group id of 0 means no activity filter, so the extra join and the :grupo condition
            // are added only when the id is non-zero. With group 5 the query also requires a
            // CorAtividadeNatureza row for group 5; with group 0 a natureza need only match
            // situation, model and business type. A null grupoAtividade or null id throws
            // NullPointerException here and is logged and rethrown.
            boolean porAtividade = grupoAtividade.getIdnGrupAtvd().intValue() != 0;
            if (porAtividade) {
                from += ", CorAtividadeNatureza ativNatureza";
                where += " and natureza.idnNatuOper = ativNatureza.naturezaOperacao.idnNatuOper"
                        + " and ativNatureza.grupoAtividade.idnGrupAtvd = :grupo";
            }
            // The order by is appended after the optional clause so that it always ends the query
            // text.
            Query queryObject = getSession().createQuery(from + where + " order by natureza.idnNatuOper");
            queryObject.setInteger("situacao", situEspecial.getIdnSituEsp().intValue());
            queryObject.setInteger("modelo", modelo.getIdnModelo().intValue());
            queryObject.setInteger("tipoNegocio", tipoNegocio.getIdnTipoNegc().intValue());
            // The same flag guards this binding, because the :grupo parameter exists in the query
            // text only when the activity join was added.
            if (porAtividade) {
                queryObject.setInteger("grupo", grupoAtividade.getIdnGrupAtvd().intValue());
            }
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find by situacao, atividade, modelo and tipo de negocio failed", re);
            throw re;
        }
    }

    /**
     * Session.get by entity name returns null when no row has this id, rather than throwing.
     */
    public NaturezaOperacao findById(Integer id) {
        log.debug("getting NaturezaOperacao instance with id: " + id);
        try {
            NaturezaOperacao instance = (NaturezaOperacao) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.NaturezaOperacao", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    /**
     * No ordering clause, so the list comes back in whatever order the database returns.
     */
    public List findAll() {
        log.debug("finding all NaturezaOperacao instances");
        try {
            String queryString = "from NaturezaOperacao";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
