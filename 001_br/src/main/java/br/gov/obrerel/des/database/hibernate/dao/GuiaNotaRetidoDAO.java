/*
 * Finds the GuiaNotaRetido that links a given ServicoTomado to a guia whose sitGuia equals 2,
 * returning null when there is no such link.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * GuiaNotaRetido entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.GuiaNotaRetido
 */
public class GuiaNotaRetidoDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(GuiaNotaRetidoDAO.class);

    public GuiaNotaRetido findVinculoNota(ServicoTomado servicoTomado) {
        // servicoTomado must not be null, because it is already dereferenced here for the log
        // message.
        log.debug("finding GuiaNotaRetido instance of ServicoTomado: " + servicoTomado.getIdnServToma());
        try {
            Criteria criteria = getSession().createCriteria(GuiaNotaRetido.class);
            criteria.add(Restrictions.eq("servicoTomado.idnServToma", servicoTomado.getIdnServToma()));
            // The alias joins the associated guiaIssRetido so that its sitGuia column can be
            // filtered.
            criteria.createAlias("guiaIssRetido", "guia");
            criteria.add(Restrictions.eq("guia.sitGuia", (short) 2));
            // No row limit is set, so uniqueResult throws if more than one link matches.
            return (GuiaNotaRetido) criteria.uniqueResult();
        } catch (RuntimeException re) {
            log.error("find vinculo nota failed", re);
            throw re;
        }
    }
}
