/*
 * Serializable bean with an integer id, a description and a set of related profissionalLiberals
 * entries, read and written by ProfissaoDAO.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Profissao entity.
 */

public class Profissao implements Serializable {

	// Fields

	private Integer idnProfissao;

	private String descProfissao;

	/**
	 * Starts as an empty set, so the getter returns a non-null set unless null is passed to the
	 * full constructor or the setter.
	 */
	private Set profissionalLiberals = new HashSet(0);

	// Constructors

	/** default constructor */
	public Profissao() {
	}

	/** minimal constructor */
	public Profissao(String descProfissao) {
		// Neither constructor sets idnProfissao; it stays null until setIdnProfissao is called.
		this.descProfissao = descProfissao;
	}

	/** full constructor */
	public Profissao(String descProfissao, Set profissionalLiberals) {
		this.descProfissao = descProfissao;
		this.profissionalLiberals = profissionalLiberals;
	}

	// Property accessors

	public Integer getIdnProfissao() {
		return this.idnProfissao;
	}

	public void setIdnProfissao(Integer idnProfissao) {
		this.idnProfissao = idnProfissao;
	}

	public String getDescProfissao() {
		return this.descProfissao;
	}

	public void setDescProfissao(String descProfissao) {
		this.descProfissao = descProfissao;
	}

	public Set getProfissionalLiberals() {
		return this.profissionalLiberals;
	}

	public void setProfissionalLiberals(Set profissionalLiberals) {
		this.profissionalLiberals = profissionalLiberals;
	}

}
