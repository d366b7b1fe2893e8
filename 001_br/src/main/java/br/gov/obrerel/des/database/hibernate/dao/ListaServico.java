/*
 * Holds one row of the service list as a serializable bean: scalar values with getters and
 * setters, plus four associations. Three of those associations are raw Sets and one is a single
 * HistListaServico. ListaServicoDAO.findByAtvd calls the six-argument constructor from its HQL
 * select-new, so objects built that way carry only scalar values and keep the empty collections.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ListaServico implements Serializable {

	private Integer idnListServ;

	private String codListServ;

	private String descListServ;

	private Integer idnLegs;

	private Boolean indSituVeto;

	private Date dataIncl;

	/**
	 * Each collection field starts as an empty HashSet. A bean built by the no-argument or
	 * six-argument constructor therefore never returns null from its collection getters, unless a
	 * setter or the nine-argument constructor stores null.
	 */
	private Set servicoPrestados = new HashSet(0);

	private Set atividades = new HashSet(0);

	private HistListaServico histListaServico;

	private Set histAtividadeServicos = new HashSet(0);

	public ListaServico() {
	}

	/**
	 * Parameter order must match the select list in ListaServicoDAO.findByAtvd (id, code,
	 * description, idnLegs, indSituVeto, dataIncl). Reordering either side breaks that query at
	 * runtime.
	 */
	public ListaServico(Integer idnListServ, String codListServ,
			String descListServ, Integer idnLegs, Boolean indSituVeto,
			Date dataIncl) {
		super();
		this.idnListServ = idnListServ;
		this.codListServ = codListServ;
		this.descListServ = descListServ;
		this.idnLegs = idnLegs;
		this.indSituVeto = indSituVeto;
		this.dataIncl = dataIncl;
	}

	/**
	 * Leaves idnListServ null. The given sets are stored by reference rather than copied, so later
	 * changes to a caller's set show up here.
	 */
	public ListaServico(String codListServ, String descListServ,
			Integer idnLegs, Boolean indSituVeto, Date dataIncl,
			Set servicoPrestados, Set atividades,
			HistListaServico histListaServico, Set histAtividadeServicos) {
		super();
		this.codListServ = codListServ;
		this.descListServ = descListServ;
		this.idnLegs = idnLegs;
		this.indSituVeto = indSituVeto;
		this.dataIncl = dataIncl;
		this.servicoPrestados = servicoPrestados;
		this.atividades = atividades;
		this.histListaServico = histListaServico;
		this.histAtividadeServicos = histAtividadeServicos;
	}

	public Integer getIdnListServ() {
		return this.idnListServ;
	}

	public void setIdnListServ(Integer idnListServ) {
		this.idnListServ = idnListServ;
	}

	public String getCodListServ() {
		return this.codListServ;
	}

	public void setCodListServ(String codListServ) {
		this.codListServ = codListServ;
	}

	public String getDescListServ() {
		return this.descListServ;
	}

	public void setDescListServ(String descListServ) {
		this.descListServ = descListServ;
	}

	public Integer getIdnLegs() {
		return this.idnLegs;
	}

	public void setIdnLegs(Integer idnLegs) {
		this.idnLegs = idnLegs;
	}

	public Boolean getIndSituVeto() {
		return this.indSituVeto;
	}

	public void setIndSituVeto(Boolean indSituVeto) {
		this.indSituVeto = indSituVeto;
	}

	public Date getDataIncl() {
		return this.dataIncl;
	}

	public void setDataIncl(Date dataIncl) {
		this.dataIncl = dataIncl;
	}

	/**
	 * Returns the live set, not a copy, so adding to it changes this bean's association.
	 */
	public Set getServicoPrestados() {
		return this.servicoPrestados;
	}

	public void setServicoPrestados(Set servicoPrestados) {
		this.servicoPrestados = servicoPrestados;
	}

	public Set getAtividades() {
		return this.atividades;
	}

	public void setAtividades(Set atividades) {
		this.atividades = atividades;
	}

	public HistListaServico getHistListaServico() {
		return this.histListaServico;
	}

	public void setHistListaServico(HistListaServico histListaServico) {
		this.histListaServico = histListaServico;
	}

	public Set getHistAtividadeServicos() {
		return histAtividadeServicos;
	}

	public void setHistAtividadeServicos(Set histAtividadeServicos) {
		this.histAtividadeServicos = histAtividadeServicos;
	}

}
