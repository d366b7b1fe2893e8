/*
 * Looks up CepLograBairro rows by primary key through the session inherited from BaseHibernateDAO.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CepLograBairroDAO extends BaseHibernateDAO {

    private static final Log log = LogFactory.getLog(CepLograBairroDAO.class);

  /**
   * Session.get returns null for an unknown id; any RuntimeException is logged and rethrown
   * unchanged.
   */
  public CepLograBairro findById(java.lang.Integer id) {
        log.debug("getting CorAtividadeModelo instance with id: " + id);
        try {
            CepLograBairro instance = (CepLograBairro) getSession().get(
                    "br.gov.obrerel.des.database.hibernate.dao.CepLograBairro", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }
  	
}
