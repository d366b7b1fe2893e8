package br.gov.obrerel.des.database.hibernate.dao;

import org.hibernate.Session;

/*
 Esta interface tem a função de prover a sessão do hibernate para as consultas 
 através de SQLQuery ou outros. 
 */
public interface IBaseHibernateDAO {

	public Session getSession();

}
