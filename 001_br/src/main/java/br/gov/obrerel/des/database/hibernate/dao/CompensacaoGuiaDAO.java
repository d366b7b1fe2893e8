/*
 * Reads and writes CompensacaoGuia rows through the Hibernate session supplied by
 * BaseHibernateDAO. Each compensation links a CreditoDeclarante credit to a guiaIssProprio guide
 * and records the amount taken from it in valorUsad. The aggregate queries join through those two
 * associations, filtering by declarant and the guide's dataComp range, and sum or count valorUsad.
 * The remaining methods do generic lookups and reattach or merge instances. No state is shared
 * between calls beyond the current session.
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
 * Data access object (DAO) for domain model class CompensacaoGuia.
 * @see br.gov.obrerel.des.database.hibernate.dao.CompensacaoGuia
 */
public class CompensacaoGuiaDAO extends BaseHibernateDAO {
	/**
	 * Shared logger that records each generic operation and any runtime failure before the
	 * exception is rethrown unchanged.
	 */
	private static final Log log = LogFactory.getLog(CompensacaoGuiaDAO.class);
	// property constants
	public static final String VALOR_USAD = "valorUsad";

	
	/**
	 * Sums valorUsad over every compensation drawn from the given credit. SQL SUM over no matching
	 * rows returns null, so callers get null rather than 0.0 when nothing has been used.
	 */
	public Double getSomaCompensacoes(CreditoDeclarante credito){
		Criteria criteria = getSession().createCriteria(CompensacaoGuia.class);
		criteria.add(Restrictions.eq("creditoDeclarante",credito));
		criteria.setProjection(Projections.sum("valorUsad"));
		return (Double)criteria.uniqueResult();
	}
	
	/**
	 * Counts the compensations of one credit. The row count arrives as a Number and is widened to
	 * double, so 3 rows yields 3.0.
	 */
	public Double getNumCompensacoes(CreditoDeclarante credito, int tipo){
		Criteria criteria = getSession().createCriteria(CompensacaoGuia.class);
		criteria.add(Restrictions.eq("creditoDeclarante",credito));
		criteria.setProjection(Projections.rowCount());
		return ((Number)criteria.uniqueResult()).doubleValue();
	}
	
	/**
	 * Totals valorUsad for a declarant across guides whose dataComp lies within inicio..fim,
	 * inclusive at both ends as with SQL BETWEEN. It counts only guides whose sitGuia equals 2.
	 */
	public Double getSomaCompensacaoByRef(Integer idDeclarante, Date inicio,Date fim) {
		Criteria criteria = getSession().createCriteria(CompensacaoGuia.class);
		// The alias joins the credit so that its declarante path can be filtered, and the guide
		// alias below does the same for the date and status checks.
		criteria.createAlias("creditoDeclarante","credito");
		criteria.add(Restrictions.eq("credito.declarante.idnDeclarante", idDeclarante));
		criteria.createAlias("guiaIssProprio","guia");
		criteria.add(Restrictions.between("guia.dataComp",inicio ,fim ));
		criteria.add(Restrictions.eq("guia.sitGuia",(short) 2 ));
		criteria.setProjection(Projections.sum("valorUsad"));
		return (Double)criteria.uniqueResult();
	}
	
	/**
	 * Applies the same filters as getSomaCompensacaoByRef, plus a match on credit.idnCredDecl. The
	 * result therefore covers one credit rather than every credit of the declarant.
	 */
	public Double getValorUsadoByCompensacao(Integer idDeclarante, Date inicio,Date fim, Integer idCompensacao) {
		Criteria criteria = getSession().createCriteria(CompensacaoGuia.class);
		criteria.createAlias("creditoDeclarante","credito");
		criteria.add(Restrictions.eq("credito.declarante.idnDeclarante", idDeclarante));
		criteria.createAlias("guiaIssProprio","guia");
		criteria.add(Restrictions.between("guia.dataComp",inicio ,fim ));
		criteria.add(Restrictions.eq("guia.sitGuia",(short) 2 ));
		criteria.add(Restrictions.eq("credito.idnCredDecl", idCompensacao ));
		criteria.setProjection(Projections.sum("valorUsad"));
		return (Double)criteria.uniqueResult();
	}
	
	@SuppressWarnings("unchecked")
	public List findByDeclaranteReferencia(Integer idDeclarante, Date ref) {
		Calendar referencia = CalendarioUtils.getCalendarDes();
		// Loads ref into the calendar returned by CalendarioUtils, so both bounds are computed
		// from that calendar's settings.
		referencia.setTime(ref);
		
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		
		Criteria criteria = getSession().createCriteria(CompensacaoGuia.class);
		criteria.createAlias("creditoDeclarante","credito");
		criteria.add(Restrictions.eq("credito.declarante.idnDeclarante", idDeclarante));
		criteria.createAlias("guiaIssProprio","guia");
		criteria.add(Restrictions.between("guia.dataComp",dataInicio.getTime() ,dataFim.getTime() ));
		
		// Joins through the aliases can return the same compensation in more than one row. This
		// transformer removes repeated root entities in memory before the list is returned.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
    
    
    /**
     * Session.get returns null when no row has this id, so callers must handle a null result.
     */
    public CompensacaoGuia findById( java.lang.Integer id) {
        log.debug("getting CompensacaoGuia instance with id: " + id);
        try {
            CompensacaoGuia instance = (CompensacaoGuia) getSession()
                    .get("br.gov.obrerel.des.database.hibernate.dao.CompensacaoGuia", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }
    
    /**
     * Example.create builds equality restrictions from the instance's non-null properties.
     */
    public List findByExample(CompensacaoGuia instance) {
        log.debug("finding CompensacaoGuia instance by example");
        try {
            List results = getSession()
                    .createCriteria("br.gov.obrerel.des.database.hibernate.dao.CompensacaoGuia")
                    .add(Example.create(instance))
            .list();
            log.debug("find by example successful, result size: " + results.size());
            return results;
        } catch (RuntimeException re) {
            log.error("find by example failed", re);
            throw re;
        }
    }    
    
    public List findByProperty(String propertyName, Object value) {
      log.debug("finding CompensacaoGuia instance with property: " + propertyName
            + ", value: " + value);
      try {
         // The property name is placed directly into the HQL text, and only the value is bound as
         // the positional parameter 0.
         String queryString = "from CompensacaoGuia as model where model." 
         						+ propertyName + "= ?";
         Query queryObject = getSession().createQuery(queryString);
		 queryObject.setParameter(0, value);
		 return queryObject.list();
      } catch (RuntimeException re) {
         log.error("find by property name failed", re);
         throw re;
      }
	}
    
    
    public List findByValorUsad(Object valorUsad
	) {
		return findByProperty(VALOR_USAD, valorUsad
		);
	}
    

	public List findAll() {
		log.debug("finding all CompensacaoGuia instances");
		try {
			String queryString = "from CompensacaoGuia";
	         Query queryObject = getSession().createQuery(queryString);
			 return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}
	
    /**
     * Hibernate copies the detached state onto a persistent instance and returns that copy. The
     * argument itself remains detached, so callers should keep using the returned object.
     */
    public CompensacaoGuia merge(CompensacaoGuia detachedInstance) {
        log.debug("merging CompensacaoGuia instance");
        try {
            CompensacaoGuia result = (CompensacaoGuia) getSession()
                    .merge(detachedInstance);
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
            // saveOrUpdate inserts or updates according to the instance's identifier state, and
            // the instance becomes associated with the session.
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
            // LockMode.NONE reassociates an unmodified detached instance with the session without
            // checking its version or issuing a database lock.
            getSession().lock(instance, LockMode.NONE);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }
    
	
}
