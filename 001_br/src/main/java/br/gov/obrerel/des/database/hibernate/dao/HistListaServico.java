/*
 * Serializable entity for one validity interval of a ListaServico. It holds a start date, an
 * optional end date and the indSituVeto flag, and idnListServ is its identifier.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class HistListaServico implements Serializable {

	private Integer idnListServ;
	private ListaServico listaServico;
	private Boolean indSituVeto;
	private Date dataInicVige;
	private Date dataFinaVige;

	public HistListaServico() {
	}

	/**
	 * idnListServ and dataFinaVige stay null here, which leaves the interval without an end date.
	 */
	public HistListaServico(ListaServico listaServico, Boolean indSituVeto,
			Date dataInicVige) {
		this.listaServico = listaServico;
		this.indSituVeto = indSituVeto;
		this.dataInicVige = dataInicVige;
	}

	/**
	 * Same as the three-argument form, but also sets dataFinaVige, which closes the interval at
	 * that date.
	 */
	public HistListaServico(ListaServico listaServico, Boolean indSituVeto,
			Date dataInicVige, Date dataFinaVige) {
		this.listaServico = listaServico;
		this.indSituVeto = indSituVeto;
		this.dataInicVige = dataInicVige;
		this.dataFinaVige = dataFinaVige;
	}

	/**
	 * None of the constructors sets this identifier, so it stays null until it is assigned or the
	 * object is loaded.
	 */
	public Integer getIdnListServ() {
		return this.idnListServ;
	}

	public void setIdnListServ(Integer idnListServ) {
		this.idnListServ = idnListServ;
	}

	public ListaServico getListaServico() {
		return this.listaServico;
	}

	public void setListaServico(ListaServico listaServico) {
		this.listaServico = listaServico;
	}

	public Boolean getIndSituVeto() {
		return this.indSituVeto;
	}

	public void setIndSituVeto(Boolean indSituVeto) {
		this.indSituVeto = indSituVeto;
	}

	public Date getDataInicVige() {
		return this.dataInicVige;
	}

	public void setDataInicVige(Date dataInicVige) {
		this.dataInicVige = dataInicVige;
	}

	public Date getDataFinaVige() {
		return this.dataFinaVige;
	}

	public void setDataFinaVige(Date dataFinaVige) {
		this.dataFinaVige = dataFinaVige;
	}

}
