/*
 * Reads and writes ListaServico through the Hibernate session that BaseHibernateDAO's getSession
 * supplies. Lookups go by id, by example, by a named property, or by activity through a join on
 * HistAtividadeServico. The findByX helpers all route through findByProperty, except
 * findByCodListServ, which builds a Criteria. merge, attachDirty and attachClean bring instances
 * into the session. Most methods log a failure and rethrow the same RuntimeException, so callers
 * still see the Hibernate error.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;

public class ListaServicoDAO extends BaseHibernateDAO {

	private static final Log log = LogFactory.getLog(ListaServicoDAO.class);

	/**
	 * These are ListaServico property names that the findByX helpers splice into HQL paths, so
	 * they must match the mapped property names.
	 */
	public static final String COD_LIST_SERV = "codListServ";
	public static final String DESC_LIST_SERV = "descListServ";
	public static final String IDN_LEGS = "idnLegs";
	public static final String IND_SITU_VETO = "indSituVeto";

	@SuppressWarnings("unchecked")
	public List findByAtvd(Atividade atividade) {
		Query q = getSession().createQuery(
				"SELECT distinct new ListaServico(" + 
				"listaServico.idnListServ, listaServico.codListServ, listaServico.descListServ, listaServico.idnLegs, listaServico.indSituVeto, listaServico.dataIncl)"+
				" FROM ListaServico listaServico, HistAtividadeServico ativServico" +
				" where listaServico.idnListServ = ativServico.id.listaServico.idnListServ" +
				" and ativServico.id.atividade.idnAtvd = :idnAtvd");
		q.setParameter("idnAtvd", atividade.getIdnAtvd());
		return q.list();
	} 
	
	/**
	 * Session.get returns null, rather than throwing, when no row has this id.
	 */
	public ListaServico findById(Integer id) {
		log.debug("getting ListaServico instance with id: " + id);
		try {
			ListaServico instance = (ListaServico) getSession().get(
					"br.gov.obrerel.des.database.hibernate.dao.ListaServico", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findByExample(ListaServico instance) {
		log.debug("finding ListaServico instance by example");
		try {
			List results = getSession()
					.createCriteria(
							"br.gov.obrerel.des.database.hibernate.dao.ListaServico")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding ListaServico instance with property: " + propertyName
				+ ", value: " + value);
		try {
			String queryString = "from ListaServico as model where model."
					+ propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	/**
	 * Strips at most one leading zero before the equality match: "0101" is looked up as "101",
	 * while "00101" becomes "0101". uniqueResult returns null when nothing matches and throws when
	 * several rows match. A null argument fails on toString.
	 */
	public ListaServico findByCodListServ(Object codListServ) {
		Criteria criteria = getSession().createCriteria(ListaServico.class);
		if (codListServ.toString().startsWith("0")) {
			codListServ = codListServ.toString().substring(1);
		}
		criteria.add(Restrictions.eq("codListServ", codListServ));
		return (ListaServico) criteria.uniqueResult();
	}
	
	public List findByDescListServ(Object descListServ) {
		return findByProperty(DESC_LIST_SERV, descListServ);
	}

	public List findByIdnLegs(Object idnLegs) {
		return findByProperty(IDN_LEGS, idnLegs);
	}

	public List findByIndSituVeto(Object indSituVeto) {
		return findByProperty(IND_SITU_VETO, indSituVeto);
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all ListaServico instances");
		try {
			String queryString = "from ListaServico";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * Returns the session's persistent copy; the argument itself stays detached.
	 */
	public ListaServico merge(ListaServico detachedInstance) {
		log.debug("merging ListaServico instance");
		try {
			ListaServico result = (ListaServico) getSession().merge(
					detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	/**
	 * saveOrUpdate chooses between insert and update from the instance's identifier.
	 */
	public void attachDirty(ListaServico instance) {
		log.debug("attaching dirty ListaServico instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(ListaServico instance) {
		log.debug("attaching clean ListaServico instance");
		try {
			// LockMode.NONE reassociates the instance with the session without a version check or
			// an update.
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
