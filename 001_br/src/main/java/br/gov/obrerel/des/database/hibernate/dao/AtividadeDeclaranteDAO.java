/*
 * Checks whether an activity code is already linked to a declarant, returning that link entity or
 * null. A failure from the query is logged and rethrown.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * A data access object (DAO) providing persistence and search support for
 * AtividadeDeclarante entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.AtividadeDeclarante
 */
public class AtividadeDeclaranteDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(AtividadeDeclaranteDAO.class);

    public AtividadeDeclarante verificaExistenciaAtividade(String codAtividade, Integer idDeclarante) {
        log.debug("finding AtividadeDeclarante instance: " + codAtividade + " declarante: " + idDeclarante);
        try {
            Criteria criteria = getSession().createCriteria(AtividadeDeclarante.class);
            // Both restrictions must hold: the id of the associated atividade equals codAtividade,
            // and the id of the associated declarante equals idDeclarante.
            criteria.add(Restrictions.eq("atividade.idnAtvd", codAtividade));
            criteria.add(Restrictions.eq("declarante.idnDeclarante", idDeclarante));
            List results = criteria.list();
            // No match gives null. The criteria sets no order, so if several rows match, the one
            // returned is whichever the database lists first.
            if (results.isEmpty()) {
                return null;
            }
            return (AtividadeDeclarante) results.get(0);
        } catch (RuntimeException re) {
            log.error("find by atividade and declarante failed", re);
            throw re;
        }
    }
}
