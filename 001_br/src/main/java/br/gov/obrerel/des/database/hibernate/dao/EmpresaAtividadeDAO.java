package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * EmpresaAtividade entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.EmpresaAtividade
 */
public class EmpresaAtividadeDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(EmpresaAtividadeDAO.class);
}
