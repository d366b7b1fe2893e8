/*
 * Reads and writes ProfissionalLiberal records through the Hibernate session supplied by
 * getSession() from BaseHibernateDAO. It offers lookups by id, by example, by a named property, a
 * declarant's records active in a period, an accent-tolerant name search, session attach and merge
 * operations, and a native SQL check for an overlapping record with the same CPF. A record counts
 * as active from dataIncl until dataExcl, and a null dataExcl means it is still open. The generic
 * methods log each runtime exception and rethrow it unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.control.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

/**
 * Data access object (DAO) for domain model class ProfissionalLiberal.
 * 
 * @see br.gov.obrerel.des.database.hibernate.dao.ProfissionalLiberal
 * @see br.gov.obrerel.des.database.hibernate.dao.ProfissionalLiberalDAO
 */

public class ProfissionalLiberalDAO extends BaseHibernateDAO {
    private static final Log log = LogFactory.getLog(ProfissionalLiberalDAO.class);

    // property constants
    public static final String CPF = "cpf";

    public static final String NOME_PROF_LIBE = "nomeProfLibe";

    public static final String DESC_OUTR_HABI = "descOutrHabi";

    public static final String DATA_INCL = "dataIncl";

    public static final String DATA_EXCL = "dataExcl";

    public static final String REG_PROF = "regProf";
    
    /**
     * Names the association to Declarante, so it can be compared with a whole entity or followed
     * with a dotted path such as ".idnDeclarante".
     */
    public static final String DECLARANTE = "declarante";

    public static final String IDN_PROF_LIBE = "idnProfLibe";
    
    public ProfissionalLiberal findById(java.lang.Integer id) {
        log.debug("getting ProfissionalLiberal instance with id: " + id);
        try {
            // Session.get returns null when no row has this id, so callers must handle a null
            // result.
            ProfissionalLiberal instance = (ProfissionalLiberal) getSession().get("br.gov.obrerel.des.database.hibernate.dao.ProfissionalLiberal", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    public List findByExample(ProfissionalLiberal instance) {
        log.debug("finding ProfissionalLiberal instance by example");
        try {
            // Example.create matches on the instance's non-null properties only, so an instance
            // with every property null matches all rows.
            List results = getSession().createCriteria("br.gov.obrerel.des.database.hibernate.dao.ProfissionalLiberal").add(Example.create(instance)).list();
            log.debug("find by example successful, result size: " + results.size());
            return results;
        } catch (RuntimeException re) {
            log.error("find by example failed", re);
            throw re;
        }
    }

    public List findByProperty(String propertyName, Object value) {
        log.debug("finding ProfissionalLiberal instance with property: " + propertyName + ", value: " + value);
        try {
            // The property name is pasted into the HQL and must be a mapped property of
            // ProfissionalLiberal, such as one of the constants above. The value is bound as
            // positional parameter 0.
            String queryString = "from ProfissionalLiberal as model where model." 
            	+ propertyName + "= ?";
            Query queryObject = getSession().createQuery(queryString);
            queryObject.setParameter(0, value);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find by property name failed", re);
            throw re;
        }
    }
    
    public List fndProfLiberaisByDecl(Declarante declarante, Date dataInicio, Date dataFim) {
     
    	Criteria criteria = getSession().createCriteria(ProfissionalLiberal.class);
        criteria.add(Restrictions.eq(DECLARANTE, declarante));
        // Keeps records whose period overlaps [dataInicio, dataFim]: included on or before
        // dataFim, and excluded on or after dataInicio or never excluded. For a 2020 period, a
        // record included 2019-06-01 and excluded 2020-02-01 matches, while one excluded
        // 2019-12-31 does not.
        criteria.add(Restrictions.le(DATA_INCL, dataFim));
        criteria.add(Restrictions.or(Restrictions.ge(DATA_EXCL, dataInicio), Restrictions.isNull(DATA_EXCL)));             
        criteria.addOrder(Order.asc(NOME_PROF_LIBE).ignoreCase());
    	
    	List<ProfissionalLiberal> profissionalLiberals = criteria.list();
    	
    	// Copying into a HashSet removes duplicate rows, but the returned list follows set
    	// iteration order rather than the name order requested above.
    	Set<ProfissionalLiberal> set = new HashSet<ProfissionalLiberal>();
    	
    	for (ProfissionalLiberal profissionalLiberal : profissionalLiberals)
    	{
    		set.add(profissionalLiberal);
    	}
    	
		return new ArrayList<ProfissionalLiberal>(set);
    }
    
    public List fndProfLiberaisByDeclUnicaProf(Declarante declarante, Date dataInicio, Date dataFim) {
        
    	Criteria criteria = getSession().createCriteria(ProfissionalLiberal.class);
        criteria.add(Restrictions.eq(DECLARANTE, declarante));
        criteria.add(Restrictions.le(DATA_INCL, dataFim));
        criteria.add(Restrictions.or(Restrictions.ge(DATA_EXCL, dataInicio), Restrictions.isNull(DATA_EXCL)));             
        // Joins the profession so the projection can return each distinct profession id once, so
        // the list holds ids rather than entities.
        criteria.createAlias("profissao", "prof");
        criteria.setProjection(Projections.distinct(Projections.property("prof.idnProfissao")));
    	
    	return criteria.list();
    }


    public List findByCpf(Object cpf) {
        return findByProperty(CPF, cpf);
    }

    public List findByNomeProfLibe(Object nomeProfLibe) {
        return findByProperty(NOME_PROF_LIBE, nomeProfLibe);
    }
    
    /**
     * The id argument is the declarant's idnDeclarante, and a record matches when its name
     * contains the text anywhere, ignoring case, either as given or as returned by
     * FormatUtils.retiraAcentuacao.
     */
    public List findByNomeProfLibeLowCase(String nomeProfLibe, Integer id) {
    	Criteria criteria = getSession().createCriteria(ProfissionalLiberal.class);
    	criteria.add( Restrictions.eq( DECLARANTE + ".idnDeclarante", id ));
    	String nomeSemAcento = FormatUtils.retiraAcentuacao(nomeProfLibe);
    	criteria.add(Restrictions.or(Restrictions.like( NOME_PROF_LIBE, nomeProfLibe,MatchMode.ANYWHERE).ignoreCase() , 
    			Restrictions.like( NOME_PROF_LIBE, nomeSemAcento ,MatchMode.ANYWHERE).ignoreCase() ));
    	criteria.addOrder(Order.asc(NOME_PROF_LIBE).ignoreCase());
        return criteria.list();
    }

    public List findByDescOutrHabi(Object descOutrHabi) {
        return findByProperty(DESC_OUTR_HABI, descOutrHabi);
    }

    public List findByRegProf(Object regProf) {
        return findByProperty(REG_PROF, regProf);
    }

    public List findAll() {
        log.debug("finding all ProfissionalLiberal instances");
        try {
            // Results are ordered by nomeProfLibe with no ignoreCase, unlike the Criteria searches
            // above.
            String queryString = "from ProfissionalLiberal order by nomeProfLibe";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }

    public ProfissionalLiberal merge(ProfissionalLiberal detachedInstance) {
        log.debug("merging ProfissionalLiberal instance");
        try {
            // The returned object is the persistent instance carrying the copied state, and the
            // argument itself stays detached.
            ProfissionalLiberal result = (ProfissionalLiberal) getSession().merge(detachedInstance);
            log.debug("merge successful");
            return result;
        } catch (RuntimeException re) {
            log.error("merge failed", re);
            throw re;
        }
    }

    public void attachDirty(ProfissionalLiberal instance) {
        log.debug("attaching dirty ProfissionalLiberal instance");
        try {
            // saveOrUpdate inserts the instance or schedules an update, depending on whether its
            // identifier marks it as new.
            getSession().saveOrUpdate(instance);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }

    public void attachClean(ProfissionalLiberal instance) {
        log.debug("attaching clean ProfissionalLiberal instance");
        try {
            // Locking with LockMode.NONE reattaches the instance without a version check or
            // database read.
            getSession().lock(instance, LockMode.NONE);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }
    
    /**
     * Returns, as a Long, the id of a record of the same declarant and CPF whose period overlaps
     * the given one, or null when none exists. A non-null id excludes that record, so an edited
     * record does not match itself. dataIni and declarante must not be null.
     */
    public Object verificaExistenciaProfissionalLiberal (Integer id, String cpf, Declarante declarante,Date dataIni, Date dataFim){
    	SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd");
  		String dataInicial = dateFormat.format(dataIni);
  		
  		String sql = "SELECT idn_prof_libe from profissional_liberal where idn_declarante = " + declarante.getIdnDeclarante() + " and cpf = ?";
  		if (id != null)
  			sql = sql + " and idn_prof_libe <> " + id;
  		
  		// With no end date the new period is open, so any record still open, covering the start,
  		// or starting after it conflicts. For example, a start of 2020-03-01 conflicts with a
  		// record from 2020-05-01 but not with one that closed 2019-12-31.
  		if (dataFim == null)
  			sql = sql + " and ((data_incl <= '" + dataInicial + "' and data_excl is null) or " +
  					"(data_incl <= '" + dataInicial + "' and data_excl >= '" + dataInicial + "') or " +
  					"(data_incl > '" + dataInicial + "'))"; 
  		else {
  			String dataFinal = dateFormat.format(dataFim);
  			// Conflicts occur when the start or the end falls inside an existing closed period,
  			// when an existing period begins within the new one, or when an open record began on
  			// or before the end.
  			sql = sql + " and (" + "('" + dataInicial + "' >= data_incl and '" + dataInicial + "' <= data_excl)" +
  					" or ('" + dataFinal + "' >= data_incl and '" + dataFinal + "' <= data_excl)" + 
  					" or ('" + dataInicial + "' <= data_incl and '" + dataFinal + "' >= data_incl)" +
  					" or (data_incl <= '" + dataFinal + "' and data_excl is null)" +
  					")";
  		}
  					
  		// Only the CPF is bound as a parameter; the declarant id, the excluded id and the
  		// yyyy-MM-dd date strings are already part of the SQL text.
  		List q = getSession().createSQLQuery(sql).setString(0, cpf).list();
        
    	// Only the first matching id is returned, and the cast relies on the driver returning
    	// idn_prof_libe as an Integer.
    	if (q.isEmpty())
    		return null;
    	else
    		return ((Integer)q.get(0)).longValue();
    }

}
