/*
 * Reads and writes TransImovel records through the Hibernate session from BaseHibernateDAO. The
 * generic lookups use HQL, and three declarant-specific queries use Criteria. The single-property
 * finders delegate to findByProperty with a name constant. findByIdnDeclarante and
 * verificaExistenciaTransImovel project only idnTransImovel and return one Long. The generic
 * methods log at debug level, and on a RuntimeException log an error and rethrow it, while the
 * three Criteria methods let exceptions pass without logging.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * TransImovel entities.
 * 
 * @see br.gov.obrerel.des.database.hibernate.dao.TransImovel
 */
public class TransImovelDAO extends BaseHibernateDAO {
  /**
   * One logger shared by every instance of the class.
   */
  private static final Log log = LogFactory.getLog(TransImovelDAO.class);
  // property constants
  public static final String IDN_ENDER = "idnEnder";
  /**
   * Each constant must equal a TransImovel property name, because findByProperty splices it into
   * HQL text and the Criteria queries use it as a property path.
   */
  public static final String CPF_TRANS = "cpfTrans";
  public static final String CNPJ_TRANS = "cnpjTrans";
  public static final String NOME_TRANS = "nomeTrans";
  public static final String IDN_INDICE_CADASTRAL = "idnIndiceCadastral";
  /**
   * Also used as a path prefix, as in "declarante.idnDeclarante", to match the associated
   * declarant by its id.
   */
  public static final String DECLARANTE = "declarante";
  public static final String IDN_TRANSIMOVEL = "idnTransImovel";
  public static final String VALOR_BASICO = "valorBasico";
  public static final String COD_NATUREZA = "codNatureza";
  public static final String NUM_LANCAMENTO = "numLancamento";
  public static final String NUM_TRANS = "numTrans";
  public static final String ANO_TRANS = "anoTrans";
  public static final String NUM_MATRICULA = "numMatricula";

  /**
   * Returns null when no row has this Long key.
   */
  public TransImovel findById(Long id) {
    log.debug("getting TransImovel instance with id: " + id);
    try {
      TransImovel instance = (TransImovel) getSession().get(
          "br.gov.obrerel.des.database.hibernate.dao.TransImovel", id);
      return instance;
    }
    catch (RuntimeException re) {
      log.error("get failed", re);
      throw re;
    }
  }

  /**
   * Null properties, the identifier and associations of instance are left out, so an instance with
   * only one field set filters on that field alone.
   */
  public List findByExample(TransImovel instance) {
    log.debug("finding TransImovel instance by example");
    try {
      List results = getSession()
          .createCriteria("br.gov.obrerel.des.database.hibernate.dao.TransImovel")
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
   * Only value is bound, as parameter 0. propertyName becomes HQL text, so an unmapped name makes
   * the query fail, and the failure is logged and rethrown. A null value matches no rows, since
   * SQL equality with null is never true.
   */
  public List findByProperty(String propertyName, Object value) {
    log.debug("finding TransImovel instance with property: " + propertyName
        + ", value: " + value);
    try {
      String queryString = "from TransImovel as model where model."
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

  public List findByIdnEnder(Object idnEnder) {
    return findByProperty(IDN_ENDER, idnEnder);
  }
  
  public Long findByIdnDeclarante(Integer idnDeclarante) {
	    
	  Criteria criteria = getSession()
	  .createCriteria(TransImovel.class);
	  criteria.add(Restrictions.eq(DECLARANTE, idnDeclarante));
	  // The projection makes the query return only the idnTransImovel value instead of the whole
	  // entity.
	  criteria.setProjection( Projections.property(IDN_TRANSIMOVEL) );
	  // uniqueResult returns null when nothing matches and throws NonUniqueResultException when
	  // more than one row does.
	  return (Long)criteria.uniqueResult();
  }

  @SuppressWarnings("unchecked")
public List findByDeclaranteRef(Integer idnDeclarante, Date ref) {
	    
	  // Loads ref into a Calendar from CalendarioUtils so the range bounds can be derived from it.
	  // A null ref throws NullPointerException here.
	  Calendar referencia = CalendarioUtils.getCalendarDes();
	  referencia.setTime(ref);
	  // The query window runs from CalendarioUtils.getDiaMinimo to getDiaMaximo of that calendar,
	  // and both are computed from the same referencia.
	  Calendar dataInicio = CalendarioUtils.getDiaMinimo(referencia);
	  Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
	  
	  Criteria criteria = getSession()
	  .createCriteria(TransImovel.class);
	  // Navigates the declarante association to its idnDeclarante property, so the declarant is
	  // matched by id.
	  criteria.add(Restrictions.eq(DECLARANTE + ".idnDeclarante", idnDeclarante));
	  // between is inclusive at both ends, so a record whose dataRef equals either bound is
	  // returned.
	  criteria.add(Restrictions.between("dataRef", dataInicio.getTime(),
		  dataFim.getTime()));
	  return criteria.list();
	  
  }
  
  /**
   * Returns the id of the record with this transaction number for this declarant, or null when
   * there is none. A non-null result means such a record already exists. If two records share the
   * pair, uniqueResult throws instead.
   */
  public Long verificaExistenciaTransImovel(Integer numTrans, Integer idnDeclarante) {
	  Criteria criteria = getSession()
	  .createCriteria(TransImovel.class);
	  criteria.add(Restrictions.eq(NUM_TRANS, numTrans));
	  criteria.add(Restrictions.eq(DECLARANTE + ".idnDeclarante", idnDeclarante));
	  criteria.setProjection( Projections.property(IDN_TRANSIMOVEL) );
	  
	  return (Long)criteria.uniqueResult();
  }

  public List findByCpfTrans(Object cpfTrans) {
    return findByProperty(CPF_TRANS, cpfTrans);
  }

  public List findByCnpjTrans(Object cnpjTrans) {
    return findByProperty(CNPJ_TRANS, cnpjTrans);
  }

  public List findByNomeTrans(Object nomeTrans) {
    return findByProperty(NOME_TRANS, nomeTrans);
  }

  public List findByIdnIndiceCadastral(Object idnIndiceCadastral) {
    return findByProperty(IDN_INDICE_CADASTRAL, idnIndiceCadastral);
  }

  public List findByValorBasico(Object valorBasico) {
    return findByProperty(VALOR_BASICO, valorBasico);
  }

  public List findByCodNatureza(Object codNatureza) {
    return findByProperty(COD_NATUREZA, codNatureza);
  }

  public List findByNumLancamento(Object numLancamento) {
    return findByProperty(NUM_LANCAMENTO, numLancamento);
  }

  public List findByNumTrans(Object numTrans) {
    return findByProperty(NUM_TRANS, numTrans);
  }

  public List findByAnoTrans(Object anoTrans) {
    return findByProperty(ANO_TRANS, anoTrans);
  }

  public List findByNumMatricula(Object numMatricula) {
    return findByProperty(NUM_MATRICULA, numMatricula);
  }

  /**
   * Loads every TransImovel row into a single list, with no paging or ordering.
   */
  public List findAll() {
    log.debug("finding all TransImovel instances");
    try {
      String queryString = "from TransImovel";
      Query queryObject = getSession().createQuery(queryString);
      return queryObject.list();
    }
    catch (RuntimeException re) {
      log.error("find all failed", re);
      throw re;
    }
  }

  /**
   * Copies the detached state onto the persistent instance and returns it. The argument stays
   * detached, so callers must continue with the returned object.
   */
  public TransImovel merge(TransImovel detachedInstance) {
    log.debug("merging TransImovel instance");
    try {
      TransImovel result = (TransImovel) getSession().merge(detachedInstance);
      log.debug("merge successful");
      return result;
    }
    catch (RuntimeException re) {
      log.error("merge failed", re);
      throw re;
    }
  }

  /**
   * Inserts a transient instance or schedules an update of a detached one, attaching that same
   * object to the session.
   */
  public void attachDirty(TransImovel instance) {
    log.debug("attaching dirty TransImovel instance");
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
   * LockMode.NONE reattaches without a version check or database access, so edits made before this
   * call are not detected.
   */
  public void attachClean(TransImovel instance) {
    log.debug("attaching clean TransImovel instance");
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
