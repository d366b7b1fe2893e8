/*
 * Queries and persists Atividade rows through the Hibernate session supplied by BaseHibernateDAO.
 * The screen-facing lookups (findAllExibiveis, findByIdExibv, findByDescAtvd,
 * findByDescAtvdAcento) all keep only rows with indVisivel true. For a version selector of 0 or 1
 * they also keep a single vrsAtvd value, and any other selector leaves the version unfiltered.
 * findByDescAtvdAcento reads that selector from FrmPrincipal's singleton rather than from an
 * argument. The findByX helpers each pass one property-name constant to findByProperty, and the
 * remaining methods wrap session calls, logging any RuntimeException and rethrowing it.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.text.Normalizer;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * Atividade entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Atividade
 */
public class AtividadeDAO extends BaseHibernateDAO {

//  Property constants
    private static final Log log = LogFactory.getLog(AtividadeDAO.class);
    /**
     * Names of mapped Atividade properties used as the property path in findByProperty; each must
     * match the mapping or the HQL fails when the query runs.
     */
    public static final String IDN_LEGS = "idnLegs";
    public static final String VRS_ATVD = "vrsAtvd";
    public static final String DESC_ATVD = "descAtvd";
    public static final String VALOR_ALIQ = "valorAliq";
    public static final String IND_ISS = "indIss";
    public static final String IND_EMIS_TFS = "indEmisTfs";
    public static final String IND_SCDE_LIBE = "indScdeLibe";
    public static final String IND_INCI_BHTE = "indInciBhte";
    public static final String NUM_NIVL_DETA = "numNivlDeta";
    
    /**
     * Returns visible activities for the version selector, minus three fixed idnAtvd codes,
     * ordered ascending by idnAtvd. Example: versao 1 adds vrsAtvd = 0x58, while versao 2 adds no
     * version filter and so returns visible rows of every version.
     */
    public List findAllExibiveis(int versao){
    	Criteria criteria=  getSession().createCriteria(Atividade.class);
    	criteria.add(Restrictions.eq("indVisivel", true));
    	if (versao == 0) {
    		criteria.add(Restrictions.eq("vrsAtvd", new Short((short) 0x2)));
		} else if (versao == 1) {
			criteria.add(Restrictions.eq("vrsAtvd", new Short((short) 0x58)));
		}
    	// Each exclusion is a separate not-equal restriction ANDed with the rest; idnAtvd is
    	// compared as a string, so the leading zeros are part of the match.
    	criteria.add(Restrictions.not(Restrictions.eq("idnAtvd", "000000088")));
    	criteria.add(Restrictions.not(Restrictions.eq("idnAtvd", "000000188")));
    	criteria.add(Restrictions.not(Restrictions.eq("idnAtvd", "000000288")));
    	criteria.addOrder(Order.asc("idnAtvd"));


    	return criteria.list();
    	}

    /**
     * Session.get returns null when no row has this primary key rather than throwing; the entity
     * is named by its fully qualified class name.
     */
    public Atividade findById(java.lang.String id) {
        log.debug("getting Atividade instance with id: " + id);
        try {
            Atividade instance = (Atividade) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.Atividade", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    /**
     * Example.create matches only on the instance's non-null properties and by default ignores the
     * identifier, so an instance carrying only an id matches every row.
     */
    public List findByExample(Atividade instance) {
        log.debug("finding Atividade instance by example");
        try {
            List results = getSession()
                    .createCriteria("br.gov.obrerel.des.database.hibernate.dao.Atividade")
                    .add(Example.create(instance)).list();
            log.debug("find by example successful, result size: "
                    + results.size());
            return results;
        } catch (RuntimeException re) {
            log.error("find by example failed", re);
            throw re;
        }
    }

  //Este metodo deve ser usado quando possuimos apenas o código da atividade.
  public Atividade findByIdExibv(java.lang.String cod, int versao) {
	  	// Restricts to the given code, visible rows and the version chosen by versao. uniqueResult
	  	// returns null when nothing matches and throws if more than one row matches, so with an
	  	// unfiltered version the code must be unique across versions.
	  	Criteria criteria =  getSession().createCriteria(Atividade.class);
        criteria.add(Restrictions.eq("idnAtvd", cod));
        criteria.add(Restrictions.eq("indVisivel", true));
        if (versao == 0) {
            criteria.add(Restrictions.eq("vrsAtvd", new Short((short) 0x2)));
        } else if (versao == 1) {
            criteria.add(Restrictions.eq("vrsAtvd", new Short((short) 0x58)));
        }
        return (Atividade) criteria.uniqueResult();
  }

    /**
     * Builds "from Atividade as model where model.<propertyName>= ?" and binds value to positional
     * parameter 0; propertyName is spliced into the query text, so it must be a mapped property
     * such as the constants above.
     */
    public List findByProperty(String propertyName, Object value) {
        log.debug("finding Atividade instance with property: " + propertyName
                + ", value: " + value);
        try {
            String queryString = "from Atividade as model where model."
                    + propertyName + "= ?";
            Query queryObject = getSession().createQuery(queryString);
            queryObject.setParameter(0, value);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find by property name failed", re);
            throw re;
        }
    }

    public List findByIdnLegs(Object idnLegs) {
        return findByProperty(IDN_LEGS, idnLegs);
    }

    public List findByVrsAtvd(Object vrsAtvd) {
        return findByProperty(VRS_ATVD, vrsAtvd);
    }

    /**
     * Case-insensitive substring match that ORs the typed text with its accent-stripped copy from
     * FormatUtils, so a row matches if its description contains either form. Example: "Construção"
     * matches descriptions containing "construção" or "construcao". Results are then limited to
     * visible rows of the selected version and ordered by idnAtvd.
     */
    public List findByDescAtvd(String descAtvd, int versao) {

    	Criteria criteria = getSession().createCriteria(Atividade.class);
        String descSemAcento = FormatUtils.retiraAcentuacao(descAtvd);
        //Ignora o acento ao perquisar a descricao
        criteria.add(Restrictions.or(Restrictions.like("descAtvd", descSemAcento, MatchMode.ANYWHERE).ignoreCase(), Restrictions.like("descAtvd", descAtvd, MatchMode.ANYWHERE).ignoreCase()));
        criteria.add(Restrictions.eq("indVisivel", true));
        if (versao == 0) {
            criteria.add(Restrictions.eq("vrsAtvd", new Short((short) 0x2)));
        } else if (versao == 1) {
            criteria.add(Restrictions.eq("vrsAtvd", new Short((short) 0x58)));
        }
        criteria.addOrder(Order.asc("idnAtvd"));
        return criteria.list();
    	
    }
    
    public List findByDescAtvdAcento(String descAtvd) {
    	
    	// NFD splits each accented letter into a base letter plus combining marks, and removing
    	// every non-ASCII character drops those marks before uppercasing. Example: "construção"
    	// becomes "CONSTRUCAO".
    	String descSemAcento = java.text.Normalizer.normalize(descAtvd, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]","").toUpperCase(); 
    	// Escapa aspas simples para o literal SQL
    	String descEscapada = descSemAcento.replace("'", "''");

        Criteria criteria = getSession().createCriteria(Atividade.class);
        // TRANSLATE maps each accented letter in DESC_ATVD to its plain counterpart. The pattern
        // ends in %, so this is a prefix match, unlike the ANYWHERE match in findByDescAtvd. The
        // column is not case-folded, while the input has been uppercased.
        criteria.add(Restrictions.sqlRestriction("TRANSLATE(DESC_ATVD,'áÁéÉíÍóÓúÚàÀèÈìÌòÒùÙãÃõÕâÂêÊîÎôÔûÛçÇ','aAeEiIoOuUaAeEiIoOuUaAoOaAeEiIoOuUcC') LIKE  " + "'" + descEscapada + "%'"));
        criteria.add(Restrictions.eq("indVisivel", true));
        // The version comes from the main window's getAtividadeVigente, so this call needs
        // FrmPrincipal.getInstance() to be available; it is read a second time when the first
        // check fails.
        if (FrmPrincipal.getInstance().getAtividadeVigente() == 0) {
            criteria.add(Restrictions.eq("vrsAtvd", new Short((short) 0x2)));
        } else if (FrmPrincipal.getInstance().getAtividadeVigente() == 1) {
            criteria.add(Restrictions.eq("vrsAtvd", new Short((short) 0x58)));
        }
    	
        criteria.addOrder(Order.asc("idnAtvd"));
        return criteria.list();
    }

    public List findByValorAliq(Object valorAliq) {
        return findByProperty(VALOR_ALIQ, valorAliq);
    }

    public List findByIndIss(Object indIss) {
        return findByProperty(IND_ISS, indIss);
    }

    public List findByIndEmisTfs(Object indEmisTfs) {
        return findByProperty(IND_EMIS_TFS, indEmisTfs);
    }

    public List findByIndScdeLibe(Object indScdeLibe) {
        return findByProperty(IND_SCDE_LIBE, indScdeLibe);
    }

    public List findByIndInciBhte(Object indInciBhte) {
        return findByProperty(IND_INCI_BHTE, indInciBhte);
    }

    public List findByNumNivlDeta(Object numNivlDeta) {
        return findByProperty(NUM_NIVL_DETA, numNivlDeta);
    }

    /**
     * Loads every Atividade row with no visibility or version filter, unlike findAllExibiveis.
     */
    public List findAll() {
        log.debug("finding all Atividade instances");
        try {
            String queryString = "from Atividade";
            Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }

    /**
     * Session.merge copies the detached state onto a persistent instance and returns that
     * instance; keep using the returned object, because the argument stays detached.
     */
    public Atividade merge(Atividade detachedInstance) {
        log.debug("merging Atividade instance");
        try {
            Atividade result = (Atividade) getSession().merge(detachedInstance);
            log.debug("merge successful");
            return result;
        } catch (RuntimeException re) {
            log.error("merge failed", re);
            throw re;
        }
    }

    /**
     * saveOrUpdate inserts a transient instance and schedules an update otherwise; no transaction
     * is opened here, so the write reaches the database only when the caller commits or the
     * session flushes.
     */
    public void attachDirty(Atividade instance) {
        log.debug("attaching dirty Atividade instance");
        try {
            getSession().saveOrUpdate(instance);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }

    /**
     * LockMode.NONE reattaches a detached instance without a version check or database access, on
     * the assumption that its state is unchanged.
     */
    public void attachClean(Atividade instance) {
        log.debug("attaching clean Atividade instance");
        try {
            getSession().lock(instance, LockMode.NONE);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }
}
