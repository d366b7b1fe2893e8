/*
 * Reads and writes TipoNegocio entities through the Hibernate session that BaseHibernateDAO's
 * getSession supplies. One custom HQL query finds the business types linked at once to a given
 * SituEspecial, GrupoAtividade and Modelo. The remaining methods look up by id, by example or by
 * property, and merge or reattach instances. The generic methods log at debug level, and on a
 * RuntimeException log it as an error and rethrow it unchanged. No method here opens, commits or
 * closes a session or transaction.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;

/**
 * A data access object (DAO) providing persistence and search support for
 * TipoNegocio entities.
 * 
 * @see br.gov.obrerel.des.database.hibernate.dao.TipoNegocio
 */
public class TipoNegocioDAO extends BaseHibernateDAO {
  /**
   * One logger shared by every instance of the class.
   */
  private static final Log log = LogFactory.getLog(TipoNegocioDAO.class);
  // property constants
  public static final String DESC_TIPO_NEGC = "descTipoNegc";
  
  //Consultas Personalizadas.
  
  /**
   * Método que pesquisa os Tipos de Negócios associados a Atividade de Negócio, Situação Especial e Modelo de Negócio
   */
  @SuppressWarnings("unchecked")
public List findBySituEspAtividModelo (final SituEspecial situEspecial, final GrupoAtividade grupoAtividade, final Modelo modelo) {
	  
	  // Filters TipoNegocio by equality on idnTipoNegc against all three link entities, so a type
	  // is returned only if it has a matching row in each. The ids are concatenated into the text,
	  // so a null argument throws NullPointerException before any query runs. The constructor
	  // expression yields objects holding only id and description, and the session does not manage
	  // them.
	  final Query q = this.getSession().createQuery(
			  "SELECT new TipoNegocio(tipoNegocio.idnTipoNegc, tipoNegocio.descTipoNegc) FROM TipoNegocio tipoNegocio, " +
			  "CorAtividadeNegocio ativNegocio, CorModeloNegocio modeloNegocio, CorSituNegocio situNegocio " +
			  "where tipoNegocio.idnTipoNegc = ativNegocio.tipoNegocio.idnTipoNegc and " +
			  "tipoNegocio.idnTipoNegc = modeloNegocio.tipoNegocio.idnTipoNegc and " +
			  "tipoNegocio.idnTipoNegc = situNegocio.tipoNegocio.idnTipoNegc and " +
			  "situNegocio.situEspecial.idnSituEsp = " + situEspecial.getIdnSituEsp() + " and " +
			  "ativNegocio.grupoAtividade.idnGrupAtvd = " + grupoAtividade.getIdnGrupAtvd() + " and " +
			  "modeloNegocio.modelo.idnModelo = " + modelo.getIdnModelo() + "");

	  return q.list();
  }
  
  
  /**
   * Funcao que retorna um TipoNegocio instance baseado em seu id
   * @param id identificacao do Tipo de Negocio
   * @return TipoNegocio
   */
  public TipoNegocio findById(Integer id) {
    // Session.get returns null when no row has this id, so callers must check for null.
    log.debug("getting TipoNegocio instance with id: " + id);
    try {
      TipoNegocio instance = (TipoNegocio) getSession().get(
          "br.gov.obrerel.des.database.hibernate.dao.TipoNegocio", id);
      return instance;
    }
    catch (RuntimeException re) {
      log.error("get failed", re);
      throw re;
    }
  }

  
  /**
   * Example.create ignores null properties, the identifier and associations, so only filled-in
   * simple fields constrain the match.
   */
  public List findByExample(TipoNegocio instance) {
    log.debug("finding TipoNegocio instance by example");
    try {
      List results = getSession()
          .createCriteria("br.gov.obrerel.des.database.hibernate.dao.TipoNegocio")
          .add(Example.create(instance)).list();
      log.debug("find by example successful, result size: " + results.size());
      return results;
    }
    catch (RuntimeException re) {
      log.error("find by example failed", re);
      throw re;
    }
  }

  /**
   * Only value is bound, as positional parameter 0. propertyName becomes HQL text, so an unmapped
   * name makes the query fail, and the failure is logged and rethrown. A null value matches no
   * rows.
   */
  public List findByProperty(String propertyName, Object value) {
    log.debug("finding TipoNegocio instance with property: " + propertyName
        + ", value: " + value);
    try {
      String queryString = "from TipoNegocio as model where model."
          + propertyName + "= ?";
      Query queryObject = getSession().createQuery(queryString);
      queryObject.setParameter(0, value);
      return queryObject.list();
    }
    catch (RuntimeException re) {
      log.error("find by property name failed", re);
      throw re;
    }
  }

  public List findByDescTipoNegc(Object descTipoNegc) {
    return findByProperty(DESC_TIPO_NEGC, descTipoNegc);
  }

  public List findAll() {
    log.debug("finding all TipoNegocio instances");
    try {
      String queryString = "from TipoNegocio";
      Query queryObject = getSession().createQuery(queryString);
      return queryObject.list();
    }
    catch (RuntimeException re) {
      log.error("find all failed", re);
      throw re;
    }
  }

  /**
   * Copies the detached state onto the session's persistent instance and returns that instance.
   * The argument stays detached, so callers must keep the returned object.
   */
  public TipoNegocio merge(TipoNegocio detachedInstance) {
    log.debug("merging TipoNegocio instance");
    try {
      TipoNegocio result = (TipoNegocio) getSession().merge(detachedInstance);
      log.debug("merge successful");
      return result;
    }
    catch (RuntimeException re) {
      log.error("merge failed", re);
      throw re;
    }
  }

  /**
   * Inserts a transient instance or schedules an update for a detached one, attaching the given
   * object itself.
   */
  public void attachDirty(TipoNegocio instance) {
    log.debug("attaching dirty TipoNegocio instance");
    try {
      getSession().saveOrUpdate(instance);
      log.debug("attach successful");
    }
    catch (RuntimeException re) {
      log.error("attach failed", re);
      throw re;
    }
  }

  /**
   * LockMode.NONE reattaches without a version check or database access, so changes made before
   * this call are not detected.
   */
  public void attachClean(TipoNegocio instance) {
    log.debug("attaching clean TipoNegocio instance");
    try {
      getSession().lock(instance, LockMode.NONE);
      log.debug("attach successful");
    }
    catch (RuntimeException re) {
      log.error("attach failed", re);
      throw re;
    }
  }
}
