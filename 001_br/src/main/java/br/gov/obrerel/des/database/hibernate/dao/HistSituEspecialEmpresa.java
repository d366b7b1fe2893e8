/*
 * Links one SituEspecial to one Empresa over a dataInicSitu and dataFimSitu pair, as a
 * serializable bean with plain accessors. It mirrors HistSituEspecialDeclarante, but here the
 * constructors take SituEspecial before the owner, so the argument order differs between the two
 * classes.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class HistSituEspecialEmpresa implements Serializable {

	private Integer idnHistSitu;
	private SituEspecial situEspecial;
	private Empresa empresa;
	private Date dataInicSitu;
	private Date dataFimSitu;

	public HistSituEspecialEmpresa() {
	}

	/**
	 * Leaves dataFimSitu and idnHistSitu null; the id is assigned only through setIdnHistSitu.
	 */
	public HistSituEspecialEmpresa(SituEspecial situEspecial, Empresa empresa, Date dataInicSitu) {
		this.situEspecial = situEspecial;
		this.empresa = empresa;
		this.dataInicSitu = dataInicSitu;
	}

	/**
	 * Argument order is SituEspecial, then Empresa, then the two dates; swapping the first two
	 * fails to compile because their types differ.
	 */
	public HistSituEspecialEmpresa(SituEspecial situEspecial, Empresa empresa, Date dataInicSitu, Date dataFimSitu) {
		this.situEspecial = situEspecial;
		this.empresa = empresa;
		this.dataInicSitu = dataInicSitu;
		this.dataFimSitu = dataFimSitu;
	}

	public Integer getIdnHistSitu() {
		return this.idnHistSitu;
	}

	public void setIdnHistSitu(Integer idnHistSitu) {
		this.idnHistSitu = idnHistSitu;
	}

	public SituEspecial getSituEspecial() {
		return this.situEspecial;
	}

	public void setSituEspecial(SituEspecial situEspecial) {
		this.situEspecial = situEspecial;
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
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
