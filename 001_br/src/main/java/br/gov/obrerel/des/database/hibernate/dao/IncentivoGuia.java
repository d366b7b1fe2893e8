/*
 * Ties one IncentivoCultural to one GuiaIssProprio with the amount valorUsad, as a serializable
 * bean. IncentivoGuiaDAO sums valorUsad over these rows, filtered by IncentivoCultural, by
 * Empresa, by the guide's dataComp and by its sitGuia.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class IncentivoGuia implements Serializable {

	private Integer idnIncentGuia;
	private IncentivoCultural incentivoCultural;
	private GuiaIssProprio guiaIssProprio;
	/**
	 * Boxed Double, so it can be null; SQL sums skip null values, so such a row adds nothing to
	 * the DAO's totals.
	 */
	private Double valorUsad;

	public IncentivoGuia() {
	}

	public IncentivoGuia(IncentivoCultural incentivoCultural, GuiaIssProprio guiaIssProprio, Double valorUsad) {
		this.incentivoCultural = incentivoCultural;
		this.guiaIssProprio = guiaIssProprio;
		this.valorUsad = valorUsad;
	}

	public Integer getIdnIncentGuia() {
		return this.idnIncentGuia;
	}

	public void setIdnIncentGuia(Integer idnIncentGuia) {
		this.idnIncentGuia = idnIncentGuia;
	}

	public IncentivoCultural getIncentivoCultural() {
		return this.incentivoCultural;
	}

	public void setIncentivoCultural(IncentivoCultural incentivoCultural) {
		this.incentivoCultural = incentivoCultural;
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
