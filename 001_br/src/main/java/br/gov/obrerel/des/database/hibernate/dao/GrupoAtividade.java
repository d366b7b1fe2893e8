/*
 * Plain serializable bean for an activity group that holds an Integer key, a description string
 * and five untyped sets of related objects, with a getter and setter per field. Each set starts as
 * an empty HashSet, so beans made with the no-argument or description-only constructor return
 * non-null collections, while the full constructor and the setters replace them by reference.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class GrupoAtividade implements Serializable {

	// Fields

	private Integer idnGrupAtvd;
	private String descGrupAtvd;
	/**
	 * Raw Set with no element type, so nothing checks what is added; initial capacity 0 only sizes
	 * the empty table.
	 */
	private Set corAtividadeRegimes = new HashSet(0);
	private Set corAtividadeNegocios = new HashSet(0);
	private Set corAtividadeModelos = new HashSet(0);
	private Set atividades = new HashSet(0);
	private Set corAtividadeNaturezas = new HashSet(0);

	// Constructors

	/** default constructor */
	public GrupoAtividade() {
	}

	/** minimal constructor */
	public GrupoAtividade(String descGrupAtvd) {
		// Leaves the key null and keeps the five empty default sets.
		this.descGrupAtvd = descGrupAtvd;
	}

	/** full constructor */
	public GrupoAtividade(String descGrupAtvd, Set corAtividadeRegimes,
			Set corAtividadeNegocios, Set corAtividadeModelos, Set atividades,
			Set corAtividadeNaturezas) {
		// Stores each argument by reference as given, so a null set argument replaces the empty
		// default with null and later changes to a passed set are seen here.
		this.descGrupAtvd = descGrupAtvd;
		this.corAtividadeRegimes = corAtividadeRegimes;
		this.corAtividadeNegocios = corAtividadeNegocios;
		this.corAtividadeModelos = corAtividadeModelos;
		this.atividades = atividades;
		this.corAtividadeNaturezas = corAtividadeNaturezas;
	}

	// Property accessors

	public Integer getIdnGrupAtvd() {
		return this.idnGrupAtvd;
	}

	/**
	 * The key is never set by a constructor, only through this setter.
	 */
	public void setIdnGrupAtvd(Integer idnGrupAtvd) {
		this.idnGrupAtvd = idnGrupAtvd;
	}

	public String getDescGrupAtvd() {
		return this.descGrupAtvd;
	}

	public void setDescGrupAtvd(String descGrupAtvd) {
		this.descGrupAtvd = descGrupAtvd;
	}

	public Set getCorAtividadeRegimes() {
		return this.corAtividadeRegimes;
	}

	public void setCorAtividadeRegimes(Set corAtividadeRegimes) {
		this.corAtividadeRegimes = corAtividadeRegimes;
	}

	public Set getCorAtividadeNegocios() {
		return this.corAtividadeNegocios;
	}

	public void setCorAtividadeNegocios(Set corAtividadeNegocios) {
		this.corAtividadeNegocios = corAtividadeNegocios;
	}

	public Set getCorAtividadeModelos() {
		return this.corAtividadeModelos;
	}

	public void setCorAtividadeModelos(Set corAtividadeModelos) {
		this.corAtividadeModelos = corAtividadeModelos;
	}

	public Set getAtividades() {
		return this.atividades;
	}

	public void setAtividades(Set atividades) {
		this.atividades = atividades;
	}

	public Set getCorAtividadeNaturezas() {
		return this.corAtividadeNaturezas;
	}

	public void setCorAtividadeNaturezas(Set corAtividadeNaturezas) {
		this.corAtividadeNaturezas = corAtividadeNaturezas;
	}

}
