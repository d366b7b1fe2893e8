package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A data access object (DAO) providing persistence and search support for
 * HistSimplesNacionalEmpresa entities.
 *
 * @see br.gov.obrerel.des.database.hibernate.dao.HistSimplesNacionalEmpresa
 */
public class HistSimplesNacionalEmpresaDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(HistSimplesNacionalEmpresaDAO.class);
}
