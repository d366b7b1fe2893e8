/*
 * Looks up Empresa records by primary key, by municipal registration, by CNPJ or by name, through
 * the Hibernate session from getSession(). Single-record lookups return null when nothing matches.
 * List lookups return the matching rows sorted by nomeEmpr. findById re-reads the row from the
 * database after loading it, so an instance already cached in the session is overwritten with the
 * current column values. Every method logs and rethrows any RuntimeException.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * Empresa entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.Empresa
 */
public class EmpresaDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(EmpresaDAO.class);
    /**
     * Mapped Empresa property names used by the criteria queries below.
     */
    public static final String INSC_MUNI = "inscMuni";
    public static final String CNPJ = "cnpj";
    public static final String NOME_EMPR = "nomeEmpr";

    public Empresa findById(Long id) {
        log.debug("getting Empresa instance with id: " + id);
        try {
            Empresa instance = (Empresa) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.Empresa", id);
            // a atualizacao pela internet altera a empresa por SQL: le de novo a linha do banco
            if (instance != null) {
                // Skipped when get found nothing, since there is no instance to re-read.
                getSession().refresh(instance);
            }
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }

    public Empresa findByInscMuni(String inscMuni) {
        log.debug("finding Empresa instance with inscMuni: " + inscMuni);
        try {
            Criteria criteria = getSession().createCriteria(Empresa.class);
            criteria.add(Restrictions.eq(INSC_MUNI, inscMuni));
            // With at most one row fetched, uniqueResult cannot throw when a registration is
            // duplicated; it returns one of the matches, or null.
            criteria.setMaxResults(1);
            return (Empresa) criteria.uniqueResult();
        } catch (RuntimeException re) {
            log.error("find by inscMuni failed", re);
            throw re;
        }
    }

    public List findByCnpj(String cnpj) {
        log.debug("finding Empresa instances with cnpj: " + cnpj);
        try {
            Criteria criteria = getSession().createCriteria(Empresa.class);
            criteria.add(Restrictions.eq(CNPJ, cnpj));
            // Several companies can share a CNPJ, so the result is a list sorted by name.
            criteria.addOrder(Order.asc(NOME_EMPR));
            return criteria.list();
        } catch (RuntimeException re) {
            log.error("find by cnpj failed", re);
            throw re;
        }
    }

    /**
     * Pesquisa pelo nome, sem e com acentuacao; no inicio do nome ou em qualquer parte dele.
     */
    public List findByNomeEmpr(String nome, String nomeAcent, boolean qualquerOcorrenciaPalavra) {
        log.debug("finding Empresa instances with nomeEmpr: " + nome);
        try {
            // START matches names beginning with the text, ANYWHERE matches the text at any
            // position. For "ABC", START finds "ABC LTDA" but not "XABC"; ANYWHERE finds both.
            MatchMode matchMode = qualquerOcorrenciaPalavra ? MatchMode.ANYWHERE : MatchMode.START;
            Criteria criteria = getSession().createCriteria(Empresa.class);
            // A row matches if either spelling matches, ignoring case, so a name stored with or
            // without accents is found when the caller passes both forms.
            criteria.add(Restrictions.or(Restrictions.like(NOME_EMPR, nome, matchMode).ignoreCase(),
                    Restrictions.like(NOME_EMPR, nomeAcent, matchMode).ignoreCase()));
            criteria.addOrder(Order.asc(NOME_EMPR));
            return criteria.list();
        } catch (RuntimeException re) {
            log.error("find by nomeEmpr failed", re);
            throw re;
        }
    }
}
