/*
 * Loads a Mensagem by id through the inherited session; Session.get yields null when no row has
 * that id.
 */
package br.gov.obrerel.des.database.hibernate.dao;

public class MensagemDAO extends BaseHibernateDAO {
	
	public Mensagem findById(Integer id) {
		try {
			Mensagem instance = (Mensagem) getSession().get(
					"br.gov.obrerel.des.database.hibernate.dao.Mensagem", id);
			return instance;
		} catch (RuntimeException re) {					
			throw re;
		}
	}

}
