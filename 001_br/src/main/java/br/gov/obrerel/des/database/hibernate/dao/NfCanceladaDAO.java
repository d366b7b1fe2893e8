package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * NfCancelada entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.NfCancelada
 */
public class NfCanceladaDAO extends BaseHibernateDAO {

    /**
     * Only a logger is declared. The persistence methods are inherited.
     */
    private static final Log log = LogFactory.getLog(NfCanceladaDAO.class);
}
