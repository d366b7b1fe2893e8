/*
 * Looks up and saves RegimeEspecialTributacao entities through the Hibernate session that
 * BaseHibernateDAO supplies. findBySituEspAtividModeloTipoNegoc joins the regime to four linking
 * entities. It returns the regimes allowed for one combination of special situation, activity
 * group, model, business type and operation nature. The other methods are generic lookups and
 * session-attach helpers. These generic methods log at debug level and, on a RuntimeException, log
 * an error and rethrow the same exception. No method here opens or commits a transaction.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;

/**
 * Data access object (DAO) for domain model class RegimeEspecialTributacao.
 */
public class RegimeEspecialTributacaoDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory
			.getLog(RegimeEspecialTributacaoDAO.class);

	// property constants
	public static final String DESC_REGI_ESPE_TRBT = "descRegiEspeTrbt";

	/**
	 * All five arguments are dereferenced, so none may be null. The HQL uses a constructor
	 * expression, so each returned object carries only the identifier and the description. These
	 * objects are built from the query row and are not entities loaded into the session. No
	 * DISTINCT is used, so a regime linked by several matching rows can appear more than once.
	 */
	public List findBySituEspAtividModeloTipoNegoc(SituEspecial situEspecial,GrupoAtividade grupoAtividade , Modelo modelo, TipoNegocio tipoNegocio, NaturezaOperacao naturezaOperacao){
		
	
		// An activity-group id of 0 selects the second branch, which drops the CorAtividadeRegime
		// join and its filter. For example, group 0 with model 3 returns every regime tied to
		// model 3 and the given situation, business type and nature, whatever its activity.
		if (grupoAtividade.getIdnGrupAtvd()!=0){
		Query q = getSession().createQuery(
				"SELECT new RegimeEspecialTributacao(regiTributacao.idnRegiEspeTrbt, regiTributacao.descRegiEspeTrbt) "
				+ "FROM RegimeEspecialTributacao regiTributacao, CorAtividadeRegime ativRegime, CorModeloRegime modeloRegime, CorSituRegime situRegime, CorNegocioNaturezaRegime negocioNatuRegi "
				+ "where regiTributacao.idnRegiEspeTrbt = ativRegime.regimeEspecialTributacao.idnRegiEspeTrbt"
				+ " and regiTributacao.idnRegiEspeTrbt = modeloRegime.regimeEspecialTributacao.idnRegiEspeTrbt"
				+ " and regiTributacao.idnRegiEspeTrbt = situRegime.regimeEspecialTributacao.idnRegiEspeTrbt"
				+ " and regiTributacao.idnRegiEspeTrbt = negocioNatuRegi.regimeEspecialTributacao.idnRegiEspeTrbt"
				+ " and situRegime.situEspecial.idnSituEsp = "+situEspecial.getIdnSituEsp()
				+ " and ativRegime.grupoAtividade.idnGrupAtvd = "+grupoAtividade.getIdnGrupAtvd()
				+ " and modeloRegime.modelo.idnModelo = "+modelo.getIdnModelo()
				+ " and negocioNatuRegi.tipoNegocio.idnTipoNegc = "+tipoNegocio.getIdnTipoNegc()
				+ " and negocioNatuRegi.naturezaOperacao.idnNatuOper = "+naturezaOperacao.getIdnNatuOper()+"");
		return q.list();
		}else{
			
			String sql="SELECT new RegimeEspecialTributacao(regiTributacao.idnRegiEspeTrbt, regiTributacao.descRegiEspeTrbt) "
				+ "FROM RegimeEspecialTributacao regiTributacao, CorModeloRegime modeloRegime, CorSituRegime situRegime, CorNegocioNaturezaRegime negocioNatuRegi "
				+ "where regiTributacao.idnRegiEspeTrbt = modeloRegime.regimeEspecialTributacao.idnRegiEspeTrbt"
				+ " and regiTributacao.idnRegiEspeTrbt = situRegime.regimeEspecialTributacao.idnRegiEspeTrbt"
				+ " and regiTributacao.idnRegiEspeTrbt = negocioNatuRegi.regimeEspecialTributacao.idnRegiEspeTrbt"
				+ " and situRegime.situEspecial.idnSituEsp = "+situEspecial.getIdnSituEsp()
				+ " and modeloRegime.modelo.idnModelo = "+modelo.getIdnModelo()
				+ " and negocioNatuRegi.tipoNegocio.idnTipoNegc = "+tipoNegocio.getIdnTipoNegc()
				+ " and negocioNatuRegi.naturezaOperacao.idnNatuOper = "+naturezaOperacao.getIdnNatuOper()+"";	
			
			 Query q = getSession().createQuery(sql);
			 
			
			return q.list();
			}
	}
	
	/**
	 * Uses the entity-name form of Session.get, which returns null rather than throwing when no
	 * row has this id.
	 */
	public RegimeEspecialTributacao findById(java.lang.Integer id) {
		log.debug("getting RegimeEspecialTributacao instance with id: " + id);
		try {
			RegimeEspecialTributacao instance = (RegimeEspecialTributacao) getSession()
					.get("br.gov.obrerel.des.database.hibernate.dao.RegimeEspecialTributacao", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Example.create restricts only on the non-null properties of the given instance. An instance
	 * with only a description set finds regimes with exactly that description.
	 */
	public List findByExample(RegimeEspecialTributacao instance) {
		log.debug("finding RegimeEspecialTributacao instance by example");
		try {
			List results = getSession()
					.createCriteria("br.gov.obrerel.des.database.hibernate.dao.RegimeEspecialTributacao")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	/**
	 * propertyName is placed into the HQL text, so it must name a mapped property; otherwise the
	 * failure is logged and rethrown. The value is bound as positional parameter 0 and compared
	 * with equality, so a null value matches no rows.
	 */
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding RegimeEspecialTributacao instance with property: "
				+ propertyName + ", value: " + value);
		try {
			String queryString = "from RegimeEspecialTributacao as model where model."
					+ propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List findByDescRegiEspeTrbt(Object descRegiEspeTrbt) {
		return findByProperty(DESC_REGI_ESPE_TRBT, descRegiEspeTrbt);
	}

	public List findAll() {
		log.debug("finding all RegimeEspecialTributacao instances");
		try {
			String queryString = "from RegimeEspecialTributacao";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * Session.merge copies the detached object's state onto the persistent instance with the same
	 * id and returns that instance. The argument stays detached, so callers should keep using the
	 * returned object.
	 */
	public RegimeEspecialTributacao merge(
			RegimeEspecialTributacao detachedInstance) {
		log.debug("merging RegimeEspecialTributacao instance");
		try {
			RegimeEspecialTributacao result = (RegimeEspecialTributacao) getSession()
					.merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	/**
	 * saveOrUpdate schedules an insert for a new instance or an update for one with an id; the
	 * change reaches the database when the session flushes.
	 */
	public void attachDirty(RegimeEspecialTributacao instance) {
		log.debug("attaching dirty RegimeEspecialTributacao instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	/**
	 * LockMode.NONE reattaches the detached instance without a version check or database access.
	 * Its state is taken as matching the database, so it should hold no unsaved changes.
	 */
	public void attachClean(RegimeEspecialTributacao instance) {
		log.debug("attaching clean RegimeEspecialTributacao instance");
		try {
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	
}
