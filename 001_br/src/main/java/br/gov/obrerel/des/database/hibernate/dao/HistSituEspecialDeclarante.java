/*
 * Links one Declarante to one SituEspecial over a dataInicSitu and dataFimSitu pair, as a
 * serializable bean whose fields are read and written only through the plain accessors shown. No
 * constructor sets idnHistSitu, so it stays null until setIdnHistSitu is called.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class HistSituEspecialDeclarante implements Serializable {

	private Integer idnHistSitu;
	private Declarante declarante;
	private SituEspecial situEspecial;
	private Date dataInicSitu;
	private Date dataFimSitu;

	public HistSituEspecialDeclarante() {
	}

	/**
	 * Leaves dataFimSitu null; use the four-argument form or setDataFimSitu to give the record
	 * both dates.
	 */
	public HistSituEspecialDeclarante(Declarante declarante, SituEspecial situEspecial, Date dataInicSitu) {
		this.declarante = declarante;
		this.situEspecial = situEspecial;
		this.dataInicSitu = dataInicSitu;
	}

	/**
	 * Takes the same arguments in the same order as the three-argument form, with dataFimSitu
	 * added at the end.
	 */
	public HistSituEspecialDeclarante(Declarante declarante, SituEspecial situEspecial, Date dataInicSitu,
			Date dataFimSitu) {
		this.declarante = declarante;
		this.situEspecial = situEspecial;
		this.dataInicSitu = dataInicSitu;
		this.dataFimSitu = dataFimSitu;
	}

	public Integer getIdnHistSitu() {
		return this.idnHistSitu;
	}

	public void setIdnHistSitu(Integer idnHistSitu) {
		this.idnHistSitu = idnHistSitu;
	}

	public Declarante getDeclarante() {
		return this.declarante;
	}

	public void setDeclarante(Declarante declarante) {
		this.declarante = declarante;
	}

	public SituEspecial getSituEspecial() {
		return this.situEspecial;
	}

	public void setSituEspecial(SituEspecial situEspecial) {
		this.situEspecial = situEspecial;
	}

	public Date getDataInicSitu() {
		return this.dataInicSitu;
	}

	public void setDataInicSitu(Date dataInicSitu) {
		this.dataInicSitu = dataInicSitu;
	}

	public Date getDataFimSitu() {
		return this.dataFimSitu;
	}

	public void setDataFimSitu(Date dataFimSitu) {
		this.dataFimSitu = dataFimSitu;
	}

}
