/*
 * Reads DeducaoGuia entities through Hibernate Criteria queries on the session from getSession. It
 * filters them by the linked ServicoTomado or guiaIssProprio and, in the period queries, by that
 * guia's declarante and dataComp. The persistence helpers instead take CompensacaoGuia instances
 * and pass them to the same session. Each method that logs writes failures to the log and rethrows
 * the original RuntimeException.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;


public class DeducaoGuiaDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(DeducaoGuiaDAO.class);
	
	public static final String VALOR_USAD = "valorUsad";

	/**
	 * The id is read from servicoTomado, so a null argument throws NullPointerException before any
	 * query runs; only deductions whose guia has sitGuia 2 are kept.
	 */
	public List<DeducaoGuia> findVinculoNota(ServicoTomado servicoTomado) {
		Criteria criteria = this.getSession().createCriteria(DeducaoGuia.class);
		criteria.add(Restrictions.eq("servicoTomado.idnServToma", servicoTomado.getIdnServToma()));
		criteria.createAlias("guiaIssProprio", "guia");
		criteria.add(Restrictions.eq("guia.sitGuia", (short)2));

		return criteria.list();
	}

	public List findByIdGuiaIssProprio(Long idGuia) {
		Criteria criteria = this.getSession().createCriteria(DeducaoGuia.class);
		criteria.createAlias("guiaIssProprio", "guia");
		criteria.add(Restrictions.eq("guia.idnGuia", idGuia));
		
		return criteria.list();
	}

	public List findByIdNfRecebida(Long idNfRecebida) {
		Criteria criteria = this.getSession().createCriteria(DeducaoGuia.class);
		criteria.createAlias("servicoTomado", "st");
		criteria.add(Restrictions.eq("st.idnServToma", idNfRecebida));
		
		return criteria.list();
	}
	
	public List findAll() {
		log.debug("finding all DeducaoGuia instances");
		try {
			String queryString = "from DeducaoGuia";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * Returns the session-managed copy while the argument stays detached, so further changes must
	 * go to the result.
	 */
	public CompensacaoGuia merge(CompensacaoGuia detachedInstance) {
		log.debug("merging CompensacaoGuia instance");
		try {
			CompensacaoGuia result = (CompensacaoGuia) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	public void attachDirty(CompensacaoGuia instance) {
		log.debug("attaching dirty CompensacaoGuia instance");
		try {
			// saveOrUpdate inserts a transient instance or schedules an update for a detached one,
			// applied when the session flushes.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(CompensacaoGuia instance) {
		log.debug("attaching clean CompensacaoGuia instance");
		try {
			// LockMode.NONE reattaches the instance without a database lock or version check;
			// changes made before reattaching are not detected as dirty.
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
	
	public Double getSomaDeducaoGuia(Integer idDeclarante, Date inicio, Date fim) {
		Criteria criteria = this.getSession().createCriteria(DeducaoGuia.class);
		criteria.createAlias("guiaIssProprio", "guia");
		criteria.createAlias("guia.declarante", "declarante");
		criteria.add(Restrictions.eq("guia.sitGuia", (short)2));
		criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
		// between includes both ends, so a dataComp equal to inicio or fim is counted.
		criteria.add(Restrictions.between("guia.dataComp", inicio, fim));
		criteria.setProjection(Projections.sum("valor"));

		// When no row matches, the SQL sum is null, so callers get null rather than 0.
		return (Double) criteria.uniqueResult();
	}

	/**
	 * Applies the same filters as getSomaDeducaoGuia but returns the matching entities instead of
	 * a total.
	 */
	public List getNumDeducaoGuia(Integer idDeclarante, Date inicio, Date fim) {
		Criteria criteria = this.getSession().createCriteria(DeducaoGuia.class);
		criteria.createAlias("guiaIssProprio", "guia");
		criteria.createAlias("guia.declarante", "declarante");
		criteria.add(Restrictions.eq("guia.sitGuia", (short)2));
		criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
		criteria.add(Restrictions.between("guia.dataComp", inicio, fim));

		return criteria.list();
	}
}
