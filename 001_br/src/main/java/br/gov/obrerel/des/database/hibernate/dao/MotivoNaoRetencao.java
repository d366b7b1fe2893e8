/*
 * Serializable bean with an identifier, a description and three raw Set associations, each
 * initialised to an empty HashSet. No constructor accepts the sets. They change only through their
 * setters or when a caller mutates the set a getter returns.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MotivoNaoRetencao implements Serializable {

	private Integer idnMotvNaoRetc;

	private String descMotvNaoRetc;

	private Set corSituTomaNaoRetencaos = new HashSet(0);

	private Set corModeloNaoRetencaos = new HashSet(0);

	private Set corResponsNaoRetencaos = new HashSet(0);

	/**
	 * The only constructor that sets the id; the three sets stay empty.
	 */
	public MotivoNaoRetencao(Integer idnMotvNaoRetc, String descMotvNaoRetc) {
		super();
		this.idnMotvNaoRetc = idnMotvNaoRetc;
		this.descMotvNaoRetc = descMotvNaoRetc;
	}

	public MotivoNaoRetencao() {
	}

	public Integer getIdnMotvNaoRetc() {
		return this.idnMotvNaoRetc;
	}

	public void setIdnMotvNaoRetc(Integer idnMotvNaoRetc) {
		this.idnMotvNaoRetc = idnMotvNaoRetc;
	}

	public String getDescMotvNaoRetc() {
		return this.descMotvNaoRetc;
	}

	public void setDescMotvNaoRetc(String descMotvNaoRetc) {
		this.descMotvNaoRetc = descMotvNaoRetc;
	}

	/**
	 * Returns the live set, as each of the three collection getters does, so edits made by callers
	 * alter the bean.
	 */
	public Set getCorSituTomaNaoRetencaos() {
		return this.corSituTomaNaoRetencaos;
	}

	public void setCorSituTomaNaoRetencaos(Set corSituTomaNaoRetencaos) {
		this.corSituTomaNaoRetencaos = corSituTomaNaoRetencaos;
	}

	public Set getCorModeloNaoRetencaos() {
		return this.corModeloNaoRetencaos;
	}

	public void setCorModeloNaoRetencaos(Set corModeloNaoRetencaos) {
		this.corModeloNaoRetencaos = corModeloNaoRetencaos;
	}

	public Set getCorResponsNaoRetencaos() {
		return this.corResponsNaoRetencaos;
	}

	public void setCorResponsNaoRetencaos(Set corResponsNaoRetencaos) {
		this.corResponsNaoRetencaos = corResponsNaoRetencaos;
	}

}
