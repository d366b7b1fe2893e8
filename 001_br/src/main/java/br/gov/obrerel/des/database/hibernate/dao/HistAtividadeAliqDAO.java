/*
 * Finds the HistAtividadeAliq period in force for one activity on a given date. A period qualifies
 * when it starts on or before the date and its end date is either absent or on or after the date.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * HistAtividadeAliq entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.HistAtividadeAliq
 */
public class HistAtividadeAliqDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(HistAtividadeAliqDAO.class);

    /**
     * Aliquota da atividade vigente na data informada.
     */
    public HistAtividadeAliq findByIdData(String codAtividade, Date data) {
        log.debug("finding HistAtividadeAliq instance of atividade: " + codAtividade + " at " + data);
        try {
            Query queryObject = getSession().createQuery(
                    "from HistAtividadeAliq as hist where hist.id.atividade.idnAtvd = ?"
                    + " and hist.id.dataInicVige <= ?"
                    + " and (hist.dataFinaVige is null or hist.dataFinaVige >= ?)"
                    + " order by hist.id.dataInicVige desc");
            // Positional parameters are bound in order: the activity code first, then the same
            // date for both the start and the end comparisons.
            queryObject.setString(0, codAtividade);
            queryObject.setDate(1, data);
            queryObject.setDate(2, data);
            // Rows are sorted by start date, latest first, so overlapping periods resolve to the
            // one begun most recently. For example, if periods starting on day 1 and day 10 both
            // cover day 15, the day-10 period is returned.
            List results = queryObject.list();
            if (results.isEmpty()) {
                // No period covers the date.
                return null;
            }
            return (HistAtividadeAliq) results.get(0);
        } catch (RuntimeException re) {
            log.error("find by id and data failed", re);
            throw re;
        }
    }
}
