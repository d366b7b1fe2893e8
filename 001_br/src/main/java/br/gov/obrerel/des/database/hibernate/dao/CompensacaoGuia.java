/*
 * Serializable bean that links one CreditoDeclarante to one GuiaIssProprio and records valorUsad,
 * the amount applied between them; CompensacaoGuiaDAO queries it through these two associations
 * and sums valorUsad.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class CompensacaoGuia implements Serializable {

	// Fields

	private Integer idnCompensGuia;
	/**
	 * Queries reach the declarant through this association, as the path
	 * credito.declarante.idnDeclarante.
	 */
	private CreditoDeclarante creditoDeclarante;
	private GuiaIssProprio guiaIssProprio;
	/**
	 * Every aggregate query in CompensacaoGuiaDAO projects the sum of this field.
	 */
	private Double valorUsad;

	// Constructors

	/** default constructor */
	public CompensacaoGuia() {
	}

	/** full constructor */
	public CompensacaoGuia(
			CreditoDeclarante creditoDeclarante,
			GuiaIssProprio guiaIssProprio, Double valorUsad) {
		// The identifier is not taken here and stays null until setIdnCompensGuia is called.
		this.creditoDeclarante = creditoDeclarante;
		this.guiaIssProprio = guiaIssProprio;
		this.valorUsad = valorUsad;
	}

	// Property accessors

	public Integer getIdnCompensGuia() {
		return this.idnCompensGuia;
	}

	public void setIdnCompensGuia(Integer idnCompensGuia) {
		this.idnCompensGuia = idnCompensGuia;
	}

	public CreditoDeclarante getCreditoDeclarante() {
		return this.creditoDeclarante;
	}

	public void setCreditoDeclarante(CreditoDeclarante creditoDeclarante) {
		this.creditoDeclarante = creditoDeclarante;
	}

	public GuiaIssProprio getGuiaIssProprio() {
		return this.guiaIssProprio;
	}

	public void setGuiaIssProprio(GuiaIssProprio guiaIssProprio) {
		this.guiaIssProprio = guiaIssProprio;
	}

	public Double getValorUsad() {
		return this.valorUsad;
	}

	public void setValorUsad(Double valorUsad) {
		this.valorUsad = valorUsad;
	}

}
