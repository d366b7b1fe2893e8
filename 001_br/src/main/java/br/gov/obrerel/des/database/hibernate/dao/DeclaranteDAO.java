/*
 * Reads and writes Declarante records through the Hibernate session supplied by BaseHibernateDAO.
 * Most single-field lookups pass a property-name constant to findByProperty, which builds an HQL
 * equality query with one positional parameter. Name search, findAll and verificaExistencia build
 * Criteria queries instead. merge, attachDirty and attachClean save or reattach instances into
 * that same session. The methods wrapped in try blocks log each failure and rethrow the original
 * RuntimeException.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.control.utils.FormatUtils;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class DeclaranteDAO extends BaseHibernateDAO {

	private static final Log log = LogFactory.getLog(DeclaranteDAO.class);

	/**
	 * Property names of the mapped Declarante entity, used as HQL and Criteria paths; renaming a
	 * mapped property means changing the matching constant too.
	 */
	public static final String INSC_MUNI = "inscMuni";
	public static final String CNPJ = "cnpj";
	public static final String CPF = "cpf";
	public static final String NOME_DECLARANTE = "nomeDeclarante";
	public static final String TIP_SITU_PESS = "tipSituPess";
	public static final String IND_SCDD_LIBL = "indScddLibl";
	public static final String IND_SIMP_NACI = "indSimpNaci";
	public static final String IND_INCE_CULT = "indInceCult";
	public static final String IND_SUBS_TRIBU = "indSubsTribu";
	public static final String EMAIL = "email";
	public static final String TELEFONE = "telefone";

	/**
	 * Returns null when no row has this id, as Session.get does, rather than throwing.
	 */
	public Declarante findById(java.lang.Integer id) {
		log.debug("getting Declarante instance with id: " + id);
		try {
			Declarante instance = (Declarante) getSession().get("br.gov.obrerel.des.database.hibernate.dao.Declarante", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Example.create matches only the non-null properties of instance and ignores its identifier
	 * and associations, so an instance with every plain field null returns all rows.
	 */
	public List findByExample(Declarante instance) {
		log.debug("finding Declarante instance by example");
		try {
			List results = getSession().createCriteria("br.gov.obrerel.des.database.hibernate.dao.Declarante").add(
					Example.create(instance)).list();
			log.debug("find by example successful, result size: " + results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	/**
	 * propertyName is pasted into the HQL text, so it must be a mapped property path such as one
	 * of the constants above; only value is bound, as positional parameter 0. For example, CPF
	 * with "123" gives "from Declarante as model where model.cpf= ?" with "123" bound.
	 */
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Declarante instance with property: " + propertyName + ", value: " + value);
		try {
			String queryString = "from Declarante as model where model." + propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List findByInscMuni(Object inscMuni) {
		return findByProperty(INSC_MUNI, inscMuni);
	}

	public List findByCnpj(Object cnpj) {
		return findByProperty(CNPJ, cnpj);
	}

	public List findByCpf(Object cpf) {
		return findByProperty(CPF, cpf);
	}

	/**
	 * Case-insensitive substring search on the declarant's own name or the linked empresa's
	 * nomeEmpr. It tries both the input as given and the value returned by
	 * FormatUtils.retiraAcentuacao, and any one of the four matches selects the row.
	 */
	public List findByNomeDeclarante(String nomeDeclarante) {
		Criteria criteria = this.getSession().createCriteria(Declarante.class);
		
		String nomeSemAcento = FormatUtils.retiraAcentuacao(nomeDeclarante);
		
		// createAlias joins empresa with an inner join by default, so declarants without an
		// empresa are never returned here.
		criteria.createAlias("empresa", "emp");
		
		// MatchMode.ANYWHERE wraps the value in wildcards, so "silva" becomes "%silva%" and
		// matches anywhere in the column.
		criteria.add(Restrictions.or(
					Restrictions.or(Restrictions.like(NOME_DECLARANTE, nomeDeclarante, MatchMode.ANYWHERE).ignoreCase(),
								Restrictions.like(NOME_DECLARANTE, nomeSemAcento, MatchMode.ANYWHERE).ignoreCase()),
					Restrictions.or(Restrictions.like("emp.nomeEmpr", nomeDeclarante, MatchMode.ANYWHERE).ignoreCase(),
								Restrictions.like("emp.nomeEmpr", nomeSemAcento, MatchMode.ANYWHERE).ignoreCase())));
		
		return criteria.list();
	}

	public List findByTipSituPess(Object tipSituPess) {
		return findByProperty(TIP_SITU_PESS, tipSituPess);
	}

	public List findByIndScddLibl(Object indScddLibl) {
		return findByProperty(IND_SCDD_LIBL, indScddLibl);
	}

	public List findByIndSimpNaci(Object indSimpNaci) {
		return findByProperty(IND_SIMP_NACI, indSimpNaci);
	}

	public List findByIndInceCult(Object indInceCult) {
		return findByProperty(IND_INCE_CULT, indInceCult);
	}

	public List findByIndSubsTribu(Object indSubsTribu) {
		return findByProperty(IND_SUBS_TRIBU, indSubsTribu);
	}

	public List findByEmail(Object email) {
		return findByProperty(EMAIL, email);
	}

	public List findByTelefone(Object telefone) {
		return findByProperty(TELEFONE, telefone);
	}

	public List findAll() {
		log.debug("finding all Declarante instances");
		try {
			Criteria queryObject = getSession().createCriteria(Declarante.class);
			// Sorts by nomeDeclarante ignoring case, so "ana" and "Ana" sort together.
			queryObject.addOrder(Order.asc("nomeDeclarante").ignoreCase());
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * Session.merge copies the state onto a persistent instance and returns that instance; the
	 * argument stays detached, so callers must keep using the returned object.
	 */
	public Declarante merge(Declarante detachedInstance) {
		log.debug("merging Declarante instance");
		try {
			Declarante result = (Declarante) getSession().merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	/**
	 * saveOrUpdate inserts a transient instance or schedules an update for a detached one, making
	 * the given object itself persistent in the session.
	 */
	public void attachDirty(Declarante instance) {
		log.debug("attaching dirty Declarante instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	/**
	 * Locking with LockMode.NONE reattaches a detached instance without a version check or
	 * database access; changes made before this call are not written.
	 */
	public void attachClean(Declarante instance) {
		log.debug("attaching clean Declarante instance");
		try {
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
	
	/**
	 * Returns the idnDeclarante whose inscMuni equals inscMunicipal, or null when none does;
	 * uniqueResult throws if more than one row matches.
	 */
	public Integer verificaExistencia(String inscMunicipal) {
		Criteria criteria = this.getSession().createCriteria(Declarante.class);
		criteria.add(Restrictions.eq(INSC_MUNI, inscMunicipal));
		criteria.setProjection( Projections.property("idnDeclarante") );
		return (Integer) criteria.uniqueResult();
	}
	
}
