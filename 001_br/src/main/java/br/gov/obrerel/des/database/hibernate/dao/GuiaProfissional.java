/*
 * Serializable entity that links a ProfissionalLiberal to a GuiaIssProprio. GuiaProfissionalDAO
 * filters these links through the guiaIssProprio association.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class GuiaProfissional implements Serializable {


	private Integer idnGuiaProf;
	private ProfissionalLiberal profissionalLiberal;
	/**
	 * Criteria in GuiaProfissionalDAO alias this association as "guia" to filter on its sitGuia,
	 * dataComp and declarant.
	 */
	private GuiaIssProprio guiaIssProprio;
	
	public GuiaIssProprio getGuiaIssProprio() {
		return guiaIssProprio;
	}

	public void setGuiaIssProprio(GuiaIssProprio guiaIssProprio) {
		this.guiaIssProprio = guiaIssProprio;
	}

	public GuiaProfissional() {
	}

	public Integer getIdnGuiaProf() {
		return this.idnGuiaProf;
	}

	public void setIdnGuiaProf(Integer idnGuiaProf) {
		this.idnGuiaProf = idnGuiaProf;
	}

	public ProfissionalLiberal getProfissionalLiberal() {
		return this.profissionalLiberal;
	}

	public void setProfissionalLiberal(ProfissionalLiberal profissionalLiberal) {
		this.profissionalLiberal = profissionalLiberal;
	}

}
