/*
 * Finds the GuiaNotaProprio that links a given ServicoPrestado to a guia whose sitGuia equals 2,
 * returning null when there is no such link.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * GuiaNotaProprio entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.GuiaNotaProprio
 */
public class GuiaNotaProprioDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(GuiaNotaProprioDAO.class);

    public GuiaNotaProprio findVinculoNota(ServicoPrestado servicoPrestado) {
        // servicoPrestado must not be null, because it is already dereferenced here for the log
        // message.
        log.debug("finding GuiaNotaProprio instance of ServicoPrestado: " + servicoPrestado.getIdnServPrest());
        try {
            Criteria criteria = getSession().createCriteria(GuiaNotaProprio.class);
            criteria.add(Restrictions.eq("servicoPrestado.idnServPrest", servicoPrestado.getIdnServPrest()));
            // The alias joins the associated guiaIssProprio so that its sitGuia column can be
            // filtered.
            criteria.createAlias("guiaIssProprio", "guia");
            criteria.add(Restrictions.eq("guia.sitGuia", (short) 2));
            // No row limit is set, so uniqueResult throws if more than one link matches.
            return (GuiaNotaProprio) criteria.uniqueResult();
        } catch (RuntimeException re) {
            log.error("find vinculo nota failed", re);
            throw re;
        }
    }
}
