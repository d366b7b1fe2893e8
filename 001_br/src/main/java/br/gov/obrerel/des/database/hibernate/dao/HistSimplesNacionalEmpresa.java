/*
 * Holds one Empresa with a dataInicSina and dataFimSina pair, as a serializable bean with a
 * no-argument constructor and plain accessors. No constructor sets idnHistSimpl, so it stays null
 * until setIdnHistSimpl is called.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class HistSimplesNacionalEmpresa implements Serializable {

	private Integer idnHistSimpl;
	private Empresa empresa;
	private Date dataInicSina;
	private Date dataFimSina;

	public HistSimplesNacionalEmpresa() {
	}

	/**
	 * Leaves dataFimSina null, so a record built here has only dataInicSina until setDataFimSina
	 * is called.
	 */
	public HistSimplesNacionalEmpresa(Empresa empresa, Date dataInicSina) {
		this.empresa = empresa;
		this.dataInicSina = dataInicSina;
	}

	public HistSimplesNacionalEmpresa(Empresa empresa, Date dataInicSina, Date dataFimSina) {
		this.empresa = empresa;
		this.dataInicSina = dataInicSina;
		this.dataFimSina = dataFimSina;
	}

	public Integer getIdnHistSimpl() {
		return this.idnHistSimpl;
	}

	public void setIdnHistSimpl(Integer idnHistSimpl) {
		this.idnHistSimpl = idnHistSimpl;
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Date getDataInicSina() {
		return this.dataInicSina;
	}

	public void setDataInicSina(Date dataInicSina) {
		this.dataInicSina = dataInicSina;
	}

	public Date getDataFimSina() {
		return this.dataFimSina;
	}

	public void setDataFimSina(Date dataFimSina) {
		this.dataFimSina = dataFimSina;
	}

}
