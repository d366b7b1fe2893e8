/*
 * Reads and writes Profissao rows through the inherited Hibernate session. findAll returns every
 * profession sorted by description, but moves the entry with id 99 to the end. The other methods
 * are generic save, delete, id, example and property lookups plus session attach calls. The ones
 * that touch the session log a failure and rethrow the same RuntimeException.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;

/**
 * Objeto de Transferencia de profissões para Banco DES.
 */
public class ProfissaoDAO extends BaseHibernateDAO {

	private static final Log log = LogFactory.getLog(ProfissaoDAO.class);

	/**
	 * findByProperty splices these names into HQL text, so each must match a mapped Profissao
	 * property.
	 */
	public static final String DESC_PROFISSAO = "descProfissao";

	public static final String TIP_PROFISSAO = "tipProfissao";

	public void save(Profissao transientInstance) {
		log.debug("saving Profissao instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	/**
	 * Delete Profissao.
	 * 
	 * @param persistentInstance
	 *            parâmetro
	 */
	public void delete(Profissao persistentInstance) {
		log.debug("deleting Profissao instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	/**
	 * Find Profissao by id.
	 * 
	 * @param id
	 *            parâmetro
	 * @return Profissao
	 */
	public Profissao findById(java.lang.Integer id) {
		log.debug("getting Profissao instance with id: " + id);
		try {
			// Session.get returns null when no profession has this id.
			Profissao instance = (Profissao) getSession().get("br.gov.obrerel.des.database.hibernate.dao.Profissao",
					id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Find Profissao by Example.
	 * 
	 * @param instance
	 *            parâmetro
	 * @return List
	 */
	public List findByExample(Profissao instance) {
		log.debug("finding Profissao instance by example");
		try {
			// Query by example uses exact matches on the non-null properties and ignores the
			// identifier, so an instance with only descProfissao set finds professions with
			// exactly that description.
			List results = getSession()
					.createCriteria("br.gov.obrerel.des.database.hibernate.dao.Profissao")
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
	 * Find Profissao by property.
	 * 
	 * @param propertyName
	 * @param value
	 * @return list
	 */
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Profissao instance with property: " + propertyName
				+ ", value: " + value);
		try {
			// Only value is bound as a parameter; propertyName becomes part of the HQL text.
			String queryString = "from Profissao as model where model."
					+ propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List findByDescProfissao(Object descProfissao) {
		return findByProperty(DESC_PROFISSAO, descProfissao);
	}

	public List findByTipProfissao(Object tipProfissao) {
		return findByProperty(TIP_PROFISSAO, tipProfissao);
	}

	/**
	 * Lista as profissões por descrição, deixando a de código 99 no fim.
	 */
	public List findAll() {
		log.debug("finding all Profissao instances");
		try {
			// The query does the sorting; the loop below only moves one entry, so the rest keep
			// their description order.
			final String queryString = "from Profissao order by descProfissao";
	         final Query queryObject = getSession().createQuery(queryString);
	         final List<Profissao> result=  queryObject.list();
	         Profissao outras=null;
	         for(int i=0; i<result.size();i++){
	        	 // Unboxes the id to compare it with 99, then keeps the match aside and removes it
	        	 // from the list. For ids 5, 99, 7 in description order, the result is 5, 7, 99.
	        	 if(result.get(i).getIdnProfissao()== 99  ){
	        		 outras=result.get(i);
	        		 result.remove(result.get(i));
	        	 }
	         }
	         // With no id 99 entry, the sorted list is returned as the query produced it.
	         if(outras != null){
	        	 result.add(outras);
	         }
	         return result;

		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public Profissao merge(Profissao detachedInstance) {
		log.debug("merging Profissao instance");
		try {
			// The argument stays detached; callers must keep using the returned persistent copy.
			Profissao result = (Profissao) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	public void attachDirty(Profissao instance) {
		log.debug("attaching dirty Profissao instance");
		try {
			// Inserts a transient instance or reattaches a detached one so it is updated at the
			// next flush.
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(Profissao instance) {
		log.debug("attaching clean Profissao instance");
		try {
			// Reattaches without a version check or an update; changes made before this call are
			// not detected.
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

}
