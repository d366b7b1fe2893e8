package br.gov.obrerel.des.database.hibernate.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Home object for domain model class HistAtividade.
 * @see br.gov.obrerel.des.database.hibernate.dao.HistAtividade
 */
public class HistAtividadeDAO extends BaseHibernateDAO {
	
	private static final Log log = LogFactory.getLog(HistAtividadeDAO.class);
	public static final String IDN_ATVD_ATUA = "ativAtua";
	public static final String IDN_ATVD_ANTE = "ativAnte";

	/*
	 * Retorna uma lista com os c&oacute;digos das atividades derivadas da atividade passada
	 */
	public List findByAnte (String ante) {
		Criteria criteria = getSession().createCriteria(HistAtividade.class);
		criteria.add(Restrictions.eq("id.ativAnte",(ante)));
		criteria.setProjection(Projections.property("id.ativAtua"));
		return criteria.list();
	}
	
	/*
	 * Retorna uma lista com os c&oacute;digos das atividades que modificaram a atividade passada
	 */
	public List findByAtua (String ante) {
		Criteria criteria = getSession().createCriteria(HistAtividade.class);
		criteria.add(Restrictions.eq("id.ativAtua",(ante)));
		criteria.setProjection(Projections.property("id.ativAnte"));
		return criteria.list();
	}	
	
}
