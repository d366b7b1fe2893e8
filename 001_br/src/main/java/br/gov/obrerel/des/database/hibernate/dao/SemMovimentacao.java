/*
 * Record linking a Declarante to a reference date and a movement-type code, with plain accessors
 * and no logic of its own.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

/**
 * SemMovimentacao entity.
 */
public class SemMovimentacao implements Serializable {

	// Fields

	private Integer idnSemMovi;
	private Declarante declarante;
	private Date dataRefe;
	private Short tipMovi;

	// Constructors

	/** default constructor */
	public SemMovimentacao() {
	}

	/** full constructor */
	public SemMovimentacao(Declarante declarante, Date dataRefe, Short tipMovi) {
		// The identifier is not set here and stays null until setIdnSemMovi is called. equals and
		// hashCode are not overridden, so instances compare by identity.
		this.declarante = declarante;
		this.dataRefe = dataRefe;
		this.tipMovi = tipMovi;
	}

	// Property accessors

	public Integer getIdnSemMovi() {
		return this.idnSemMovi;
	}

	public void setIdnSemMovi(Integer idnSemMovi) {
		this.idnSemMovi = idnSemMovi;
	}

	public Declarante getDeclarante() {
		return this.declarante;
	}

	public void setDeclarante(Declarante declarante) {
		this.declarante = declarante;
	}

	public Date getDataRefe() {
		return this.dataRefe;
	}

	public void setDataRefe(Date dataRefe) {
		this.dataRefe = dataRefe;
	}

	public Short getTipMovi() {
		return this.tipMovi;
	}

	public void setTipMovi(Short tipMovi) {
		this.tipMovi = tipMovi;
	}

}
