/*
 * Runs Criteria queries over GuiaProfissional, joined through guiaIssProprio to the guide, keeping
 * only guides whose sitGuia is 2. One query looks up the link for a single professional on an
 * exact competence date, and the other counts a declarant's links across a date range that
 * CalendarioUtils computes.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Home object for domain model class GuiaProfissional.
 * @see br.gov.obrerel.des.database.hibernate.dao.GuiaProfissional
 */

public class GuiaProfissionalDAO extends BaseHibernateDAO {
	
	private static final Log log = LogFactory.getLog(GuiaProfissionalDAO.class);
	
	/**
	 * Verifica se profissional tem alguma nota relacionada a ele
	 */
	public GuiaProfissional findVinculoNota (ProfissionalLiberal profissionalLiberal, Date ref) {
		Criteria criteria = getSession().createCriteria(GuiaProfissional.class);

		criteria.add(Restrictions.eq("profissionalLiberal.idnProfLibe",profissionalLiberal.getIdnProfLibe()));
		criteria.createAlias("guiaIssProprio","guia");
		// The cast to short makes the bound value the same Java type as the sitGuia property.
		criteria.add(Restrictions.eq("guia.sitGuia", (short) 2));
		criteria.add(Restrictions.eq("guia.dataComp", ref));
		
		// uniqueResult returns null when nothing matches and throws when more than one link
		// matches the same professional and date.
		return (GuiaProfissional) criteria.uniqueResult();
	}

	public Integer countProfissionaisJaEmitidos(Calendar referencia, Integer idnDeclarante) {
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		
		Criteria criteria = getSession().createCriteria(GuiaProfissional.class);
		criteria.createAlias("guiaIssProprio", "guia");
		criteria.add(Restrictions.eq("guia.sitGuia", (short) 2));
		criteria.add(Restrictions.between("guia.dataComp", dataInicio.getTime(), dataFim.getTime()));
		criteria.add(Restrictions.eq("guia.declarante.idnDeclarante",idnDeclarante));
		criteria.setProjection(Projections.count("idnGuiaProf"));
		
		// COUNT always returns a row, so the result is never null (0 when nothing matches).
		// Casting to Number accepts whichever integral type Hibernate returns for count.
		return ((Number) criteria.uniqueResult()).intValue();
	}
	
}
