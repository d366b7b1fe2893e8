/*
 * Reads and writes NotaDeducao rows through the Hibernate session from the inherited getSession().
 * Three period queries share one filter: the declarant id plus an emission date window built from
 * a reference period by CalendarioUtils. Because count applies the same filter as
 * findByDeclaranteReferencia, it gives the total that the paged query spreads over pages of 500.
 * verificaExistencia looks up the id of a note with the same declarant, supplier, type, number and
 * value. The remaining methods are generic lookups and session attach calls, and those that touch
 * the session log a failure and rethrow the same RuntimeException.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Objeto de Transferencia de Notas de dedução para Banco DES.
 */
public class NotaDeducaoDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(NotaDeducaoDAO.class);

    /**
     * Property names of NotaDeducao used by the findByX helpers; findByProperty splices them into
     * HQL text, so they must match the mapped names exactly.
     */
    public static final String TIP_NOTA_DEDU = "tipNotaDedu";

    public static final String NUMERO = "numero";

    public static final String VALOR_ALIQ = "valorAliq";

    public static final String VALOR_NF = "valorNf";

    public static final String OPC_RECO = "opcReco";

    /**
     * Consulta de notas de deduções por período e declarante.
     * 
     * @param idDeclarante
     * @param referencia
     * @param pagina página de 500 registros; -1 traz todos
     * @return lista de notas
     */
    public List findByDeclaranteReferencia(final Integer idDeclarante, final Calendar referencia, final long pagina) {
        // Both ends of the window come from referencia, and the between below keeps rows whose
        // dataEmi lies inside it, inclusive at both ends.
        final Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        final Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        final Criteria criteria = getSession().createCriteria(NotaDeducao.class);
        // Ordering by emission date and then number gives a repeatable row order, which the offset
        // paging below relies on.
        criteria.addOrder(Order.asc("dataEmi"));
        criteria.addOrder(Order.asc("numero"));
        criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
        criteria.add(Restrictions.le("dataEmi", dataFim.getTime()));
        criteria.add(Restrictions.between("dataEmi", dataInicio.getTime(), dataFim.getTime()));
        // Pages are zero based: pagina 0 returns rows 0 to 499, and pagina 2 starts at offset 2 *
        // 500 = 1000; -1 sets neither limit nor offset, so every matching row comes back.
        if (pagina != -1) {
            criteria.setMaxResults(500);
            final Double mult = new Double(pagina * 500);
            criteria.setFirstResult(mult.intValue());
        }
        return criteria.list();
    }

    /**
     * Contagem de notas de deduções por período e declarante.
     * 
     * @param idDeclarante
     * @param referencia
     * @return quantidade de notas
     */
    public Long count(final Integer idDeclarante, final Calendar referencia) {
        final Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        final Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        final Criteria criteria = getSession().createCriteria(NotaDeducao.class);
        criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
        criteria.add(Restrictions.le("dataEmi", dataFim.getTime()));
        criteria.add(Restrictions.between("dataEmi", dataInicio.getTime(), dataFim.getTime()));
        // Counts note ids under the same declarant and date filters as findByDeclaranteReferencia,
        // so callers can work out how many 500-row pages exist.
        criteria.setProjection(Projections.count("idnNotaDedu"));
        // The count projection yields a Number, which is 0 when nothing matches; it is narrowed to
        // int and then boxed as Long.
        return new Long(((Number) criteria.uniqueResult()).intValue());
    }

    /**
     * Consulta de nota de deduções por período, declarante, prestador e número
     * 
     * @param idDeclarante
     * @param referencia
     * @param idPrest
     * @param num
     * @param tipo
     * @return list
     */
    public List findByDeclarantePrestadorNumeroTipo(final Integer idDeclarante, final Calendar referencia, final Long idPrest,
            final Long num, final Integer tipo) {
        final Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        final Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        final Criteria criteria = getSession().createCriteria(NotaDeducao.class);
        criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
        // Each optional filter applies only when given: a null idPrest, a null num, or a tipo that
        // is null or not positive leaves that column unconstrained. Passing all three empty
        // returns every note of the declarant in the period.
        if (idPrest != null) {
            criteria.add(Restrictions.eq("clienteFornecedor.idnCliente", idPrest));
        }
        criteria.add(Restrictions.le("dataEmi", dataFim.getTime()));
        if(num != null){
        criteria.add(Restrictions.eq("numero", num));
        }
        if (tipo != null && tipo > 0) {
            // tipNotaDedu is compared as a short, so the Integer is narrowed before binding.
            criteria.add(Restrictions.eq("tipNotaDedu", tipo.shortValue()));
        }
        criteria.add(Restrictions.between("dataEmi", dataInicio.getTime(), dataFim.getTime()));
        return criteria.list();
    }

    public NotaDeducao findById(final Long id) {
        log.debug("getting NotaDeducao instance with id: " + id);
        try {
            // Session.get returns null when no row has this id instead of throwing.
            final NotaDeducao instance = (NotaDeducao) getSession().get("br.gov.obrerel.des.database.hibernate.dao.NotaDeducao", id);
            return instance;
        } catch (final RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    public List findByExample(final NotaDeducao instance) {
        log.debug("finding NotaDeducao instance by example");
        try {
            // Query by example matches on the non-null properties of instance and ignores its
            // identifier, so an instance with only numero set finds every note with that number.
            final List results = getSession().createCriteria("br.gov.obrerel.des.database.hibernate.dao.NotaDeducao").add(
                    Example.create(instance)).list();
            log.debug("find by example successful, result size: " + results.size());
            return results;
        } catch (final RuntimeException re) {
            log.error("find by example failed", re);
            throw re;
        }
    }

    public List findByProperty(final String propertyName, final Object value) {
        log.debug("finding NotaDeducao instance with property: " + propertyName + ", value: " + value);
        try {
            // Only value is bound as a parameter; propertyName becomes part of the HQL text and
            // must name a mapped NotaDeducao property, such as the constants above.
            final String queryString = "from NotaDeducao as model where model." + propertyName + "= ?";
            final Query queryObject = getSession().createQuery(queryString);
            queryObject.setParameter(0, value);
            return queryObject.list();
        } catch (final RuntimeException re) {
            log.error("find by property name failed", re);
            throw re;
        }
    }

    public List findByTipNotaDedu(final Object tipNotaDedu) {
        return findByProperty(TIP_NOTA_DEDU, tipNotaDedu);
    }

    public List findByNumero(final Object numero) {
        return findByProperty(NUMERO, numero);
    }

    public List findByValorAliq(final Object valorAliq) {
        return findByProperty(VALOR_ALIQ, valorAliq);
    }

    public List findByValorNfe(final Object valorNf) {
        return findByProperty(VALOR_NF, valorNf);
    }

    public List findByOpcReco(final Object opcReco) {
        return findByProperty(OPC_RECO, opcReco);
    }

    public List findAll() {
        log.debug("finding all NotaDeducao instances");
        try {
            final String queryString = "from NotaDeducao";
            final Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (final RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }
    
    public NotaDeducao merge(final NotaDeducao detachedInstance) {
        log.debug("merging NotaDeducao instance");
        try {
            // The argument stays detached; the returned object is the persistent copy carrying its
            // state, so callers must keep using the result.
            final NotaDeducao result = (NotaDeducao) getSession().merge(detachedInstance);
            log.debug("merge successful");
            return result;
        } catch (final RuntimeException re) {
            log.error("merge failed", re);
            throw re;
        }
    }

    public void attachDirty(final NotaDeducao instance) {
        log.debug("attaching dirty NotaDeducao instance");
        try {
            // saveOrUpdate inserts a transient instance or reattaches a detached one so it is
            // updated at the next flush.
            getSession().saveOrUpdate(instance);
            log.debug("attach successful");
        } catch (final RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }

    public void attachClean(final NotaDeducao instance) {
        log.debug("attaching clean NotaDeducao instance");
        try {
            // LockMode.NONE reattaches without a version check or an update, so changes made to
            // the instance before this call are not detected.
            getSession().lock(instance, LockMode.NONE);
            log.debug("attach successful");
        } catch (final RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }

	/**
	 * Busca o identificador de uma nota de dedução já cadastrada com os mesmos dados.
	 */
	public Long verificaExistencia(Integer idnDeclarante,
			Long idnClienteFornecedor, short tipNotaDedu, long numeroNotaDedu,
			double valorNf) {
		// Returns the id of the matching note, or null if there is none; Hibernate's uniqueResult
		// throws if more than one row matches.
		Criteria criteria = getSession().createCriteria(NotaDeducao.class);
		criteria.setProjection(Projections.property("idnNotaDedu"));
		// The aliases join declarante and clienteFornecedor, so notes lacking either association
		// never match.
		criteria.createAlias("declarante", "decl");
		criteria.createAlias("clienteFornecedor", "cli");
		criteria.add(Restrictions.eq("decl.idnDeclarante", idnDeclarante));
		criteria.add(Restrictions.eq("cli.idnCliente", idnClienteFornecedor));
		criteria.add(Restrictions.eq("tipNotaDedu", tipNotaDedu));
		// numero and valorNf are boxed before binding, and valorNf is compared by exact equality,
		// so 100.0 and 100.001 count as different notes.
		criteria.add(Restrictions.eq("numero", new Long(numeroNotaDedu)));
		criteria.add(Restrictions.eq("valorNf", new Double(valorNf) ));
		return (Long)criteria.uniqueResult();
	}

}
