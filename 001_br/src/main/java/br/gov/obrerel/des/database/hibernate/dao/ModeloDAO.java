/*
 * Reads Modelo entities through the Hibernate session of BaseHibernateDAO in several ways: by id,
 * by any mapped property, all at once, or those allowed for a special situation and an activity
 * group. The last goes through the CorSituModelo and CorAtividadeModelo link entities. Each method
 * logs a RuntimeException and rethrows it unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * Modelo entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Modelo
 */
public class ModeloDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(ModeloDAO.class);
    public static final String IND_VISU = "indVisu";

    /**
     * Modelos permitidos para a situacao especial e o grupo de atividade;
     * o grupo zero nao restringe os modelos.
     */
    public List findByAtivSituEspe(SituEspecial situEspecial, Integer idGrupoAtividade) {
        log.debug("finding Modelo instances of situEspecial: " + situEspecial.getIdnSituEsp() + " grupo: " + idGrupoAtividade);
        try {
            Query queryObject;
            // Both arguments must be non-null, because the log line and intValue dereference them.
            // A group of zero drops the join with CorAtividadeModelo, leaving a single
            // placeholder. Any other value adds the group filter as a second placeholder.
            if (idGrupoAtividade.intValue() != 0) {
                queryObject = getSession().createQuery(
                        "select distinct modelo from Modelo modelo, CorAtividadeModelo ativModelo, CorSituModelo situModelo"
                        + " where modelo.idnModelo = ativModelo.modelo.idnModelo"
                        + " and modelo.idnModelo = situModelo.modelo.idnModelo"
                        + " and situModelo.situEspecial.idnSituEsp = ?"
                        + " and ativModelo.grupoAtividade.idnGrupAtvd = ?"
                        + " order by modelo.idnModelo");
                // Positional parameters are zero-based: index 1 is the group placeholder. Index 0,
                // bound below for both branches, is the special situation.
                queryObject.setInteger(1, idGrupoAtividade.intValue());
            } else {
                queryObject = getSession().createQuery(
                        "select distinct modelo from Modelo modelo, CorSituModelo situModelo"
                        + " where modelo.idnModelo = situModelo.modelo.idnModelo"
                        + " and situModelo.situEspecial.idnSituEsp = ?"
                        + " order by modelo.idnModelo");
            }
            queryObject.setInteger(0, situEspecial.getIdnSituEsp().intValue());
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find by atividade and situacao especial failed", re);
            throw re;
        }
    }

    public Modelo findById(Integer id) {
        log.debug("getting Modelo instance with id: " + id);
        try {
            // Session.get returns null, not an exception, when no row has that id.
            Modelo instance = (Modelo) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.Modelo", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    public List findByProperty(String propertyName, Object value) {
        log.debug("finding Modelo instance with property: " + propertyName
                + ", value: " + value);
        try {
            // The property name is placed into the query text, so it must be a mapped Modelo
            // property. Only the value is bound as a parameter.
            String queryString = "from Modelo as model where model."
                    + propertyName + "= ?";
            Query queryObject = getSession().createQuery(queryString);
            queryObject.setParameter(0, value);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find by property name failed", re);
            throw re;
        }
    }

    public List findByIndVisu(Object indVisu) {
        return findByProperty(IND_VISU, indVisu);
    }

    public List findAll() {
        log.debug("finding all Modelo instances");
        try {
            String queryString = "from Modelo";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
}
