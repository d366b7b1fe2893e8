/*
 * Reads and writes ParametroCalculo rows through the inherited Hibernate session, and each row is
 * keyed by a reference date and a short type code. Most lookups pick the newest row of one type.
 * findUltimoIndice and findUltimoIndiceSPL return the year of that row for types 2 and 31, and
 * findTaxaExpediente returns the newest type 1 row. findByDataTipo returns the newest row of a
 * given type on or before a date, and findByDatas lists type 2 rows in a date range. The remaining
 * methods are generic CRUD and lookup calls that log a failure and rethrow the same
 * RuntimeException.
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
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Objeto de Transferencia de parametros para calculo para Banco DES.
 */
public class ParametroCalculoDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(ParametroCalculoDAO.class);

    public static final String VALOR_PARAM = "valorParam";

    public List findByDatas(final Date dataIni, final Date dataFim) {
        final Criteria criteria = getSession().createCriteria(ParametroCalculo.class);
        // Both bounds are inclusive, only type 2 rows are returned, and no ordering is applied.
        criteria.add(Restrictions.between("id.dataRef", dataIni, dataFim));
        criteria.add(Restrictions.eq("id.tipParam", (short) 2));
        return criteria.list();

    }

    /**
     * Busca o indice (tipo 2) mais atualizado
     * 
     * @return ano do ultimo indice
     */
    public int findUltimoIndice() {
        // Lists every type 2 row newest first and reads only the first one, so the year comes from
        // the latest dataRef; an empty result yields 0 rather than a year.
        final Criteria criteria = getSession().createCriteria(ParametroCalculo.class);
        criteria.add(Restrictions.eq("id.tipParam", (short) 2));
        criteria.addOrder(Order.desc("id.dataRef"));
        final List lista = criteria.list();
        if (lista.isEmpty()) {
            return 0;
        } else {
            final Calendar ultimaAtualizacao = CalendarioUtils.getCalendarDes();
            ultimaAtualizacao.setTime(((ParametroCalculo) lista.get(0)).getId().getDataRef());
            return ultimaAtualizacao.get(Calendar.YEAR);
        }
    }

    /**
     * Busca o indice SPL mais atualizado
     * 
     * @return ano do ultimo indice
     */
    public int findUltimoIndiceSPL() {
        final Criteria criteria = getSession().createCriteria(ParametroCalculo.class);
        // Same lookup as findUltimoIndice, but for type 31 rows.
        criteria.add(Restrictions.eq("id.tipParam", (short) 31));// INDICE SPL
        criteria.addOrder(Order.desc("id.dataRef"));
        final List lista = criteria.list();
        if (lista.isEmpty()) {
            return 0;
        } else {
            final Calendar ultimaAtualizacao = CalendarioUtils.getCalendarDes();
            ultimaAtualizacao.setTime(((ParametroCalculo) lista.get(0)).getId().getDataRef());
            return ultimaAtualizacao.get(Calendar.YEAR);
        }
    }

    public ParametroCalculo findByDataTipo(final Date referencia, final Short tipo) {
        // Changes the caller's Date in place, setting only its hour to 1 and keeping its minutes
        // and seconds, so a row dated earlier that day, such as at midnight, passes the le test
        // below.
        referencia.setHours(1);

        final Criteria criteria = getSession().createCriteria(ParametroCalculo.class);
        criteria.add(Restrictions.le("id.dataRef", referencia));
        criteria.addOrder(Order.desc("id.dataRef"));
        criteria.add(Restrictions.eq("id.tipParam", tipo));
        // The descending order plus a one-row limit keeps only the latest row on or before
        // referencia, so uniqueResult never sees several rows; it returns null when the type has
        // no such row.
        criteria.setMaxResults(1);
        return (ParametroCalculo) criteria.uniqueResult();
    }

    /**
     * Consulta a taxa de expediente atualizada
     * 
     * @return parametro mais recente da taxa de expediente
     */
    public ParametroCalculo findTaxaExpediente() {
        final Criteria criteria = getSession().createCriteria(ParametroCalculo.class);
        criteria.addOrder(Order.desc("id.dataRef"));
        // There is no date bound, so the newest type 1 row is returned even if its dataRef is
        // later than today; the result is null when there are no type 1 rows.
        criteria.add(Restrictions.eq("id.tipParam", (short) 1));
        criteria.setMaxResults(1);
        return (ParametroCalculo) criteria.uniqueResult();
    }

    public void save(final ParametroCalculo transientInstance) {
        log.debug("saving ParametroCalculo instance");
        try {
            // The key is the composite ParametroCalculoId, so the caller must set id before
            // saving.
            getSession().save(transientInstance);
            log.debug("save successful");
        } catch (final RuntimeException re) {
            log.error("save failed", re);
            throw re;
        }
    }

    public void delete(final ParametroCalculo persistentInstance) {
        log.debug("deleting ParametroCalculo instance");
        try {
            getSession().delete(persistentInstance);
            log.debug("delete successful");
        } catch (final RuntimeException re) {
            log.error("delete failed", re);
            throw re;
        }
    }

    public ParametroCalculo findById(final ParametroCalculoId id) {
        log.debug("getting ParametroCalculo instance with id: " + id);
        try {
            // Looks up by the composite key, which relies on ParametroCalculoId.equals and
            // hashCode; returns null when no row has that date and type.
            final ParametroCalculo instance = (ParametroCalculo) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.ParametroCalculo", id);
            return instance;
        } catch (final RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    public List findByExample(final ParametroCalculo instance) {
        log.debug("finding ParametroCalculo instance by example");
        try {
            // Query by example ignores the identifier and null properties, so valorParam is the
            // only field that can narrow this search.
            final List results = getSession().createCriteria("br.gov.obrerel.des.database.hibernate.dao.ParametroCalculo").add(
                    Example.create(instance)).list();
            log.debug("find by example successful, result size: " + results.size());
            return results;
        } catch (final RuntimeException re) {
            log.error("find by example failed", re);
            throw re;
        }
    }

    public List findByProperty(final String propertyName, final Object value) {
        log.debug("finding ParametroCalculo instance with property: " + propertyName + ", value: " + value);
        try {
            // propertyName is spliced into the HQL text and must name a mapped ParametroCalculo
            // property; only value is bound as a parameter.
            final String queryString = "from ParametroCalculo as model where model." + propertyName + "= ?";
            final Query queryObject = getSession().createQuery(queryString);
            queryObject.setParameter(0, value);
            return queryObject.list();
        } catch (final RuntimeException re) {
            log.error("find by property name failed", re);
            throw re;
        }
    }

    public List findByValorParam(final Object valorParam) {
        return findByProperty(VALOR_PARAM, valorParam);
    }

    public List findAll() {
        log.debug("finding all ParametroCalculo instances");
        try {
            final String queryString = "from ParametroCalculo";
            final Query queryObject = getSession().createQuery(queryString);
            return queryObject.list();
        } catch (final RuntimeException re) {
            log.error("find all failed", re);
            throw re;
        }
    }

    public ParametroCalculo merge(final ParametroCalculo detachedInstance) {
        log.debug("merging ParametroCalculo instance");
        try {
            // The argument stays detached; callers must keep using the returned persistent copy.
            final ParametroCalculo result = (ParametroCalculo) getSession().merge(detachedInstance);
            log.debug("merge successful");
            return result;
        } catch (final RuntimeException re) {
            log.error("merge failed", re);
            throw re;
        }
    }

    public void attachDirty(final ParametroCalculo instance) {
        log.debug("attaching dirty ParametroCalculo instance");
        try {
            // Inserts a transient instance or reattaches a detached one so it is updated at the
            // next flush.
            getSession().saveOrUpdate(instance);
            log.debug("attach successful");
        } catch (final RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }

    public void attachClean(final ParametroCalculo instance) {
        log.debug("attaching clean ParametroCalculo instance");
        try {
            // Reattaches without a version check or an update; changes made before this call are
            // not detected.
            getSession().lock(instance, LockMode.NONE);
            log.debug("attach successful");
        } catch (final RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }
}
