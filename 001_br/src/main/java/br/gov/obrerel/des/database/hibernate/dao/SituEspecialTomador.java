/*
 * Holds one SituEspecialTomador entry: an identifier, a description and two raw collections
 * linking it to other records. Every member is a plain field read or write with no checks.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class SituEspecialTomador implements Serializable {

	private Integer idnSituToma;
	private String descSituToma;
	/**
	 * Both sets start empty, so a newly built instance can be iterated safely until a setter or
	 * the three-argument constructor replaces them.
	 */
	private Set corSituTomaNaoRetencaos = new HashSet(0);
	private Set corSituTomaResponses = new HashSet(0);

	public SituEspecialTomador() {
	}

	public SituEspecialTomador(String descSituToma) {
		this.descSituToma = descSituToma;
	}

	/**
	 * Keeps the caller's sets themselves, not copies, and leaves the identifier null.
	 */
	public SituEspecialTomador(String descSituToma,
			Set corSituTomaNaoRetencaos, Set corSituTomaResponses) {
		this.descSituToma = descSituToma;
		this.corSituTomaNaoRetencaos = corSituTomaNaoRetencaos;
		this.corSituTomaResponses = corSituTomaResponses;
	}

	public Integer getIdnSituToma() {
		return this.idnSituToma;
	}

	public void setIdnSituToma(Integer idnSituToma) {
		this.idnSituToma = idnSituToma;
	}

	public String getDescSituToma() {
		return this.descSituToma;
	}

	public void setDescSituToma(String descSituToma) {
		this.descSituToma = descSituToma;
	}

	public Set getCorSituTomaNaoRetencaos() {
		return this.corSituTomaNaoRetencaos;
	}

	public void setCorSituTomaNaoRetencaos(Set corSituTomaNaoRetencaos) {
		this.corSituTomaNaoRetencaos = corSituTomaNaoRetencaos;
	}

	public Set getCorSituTomaResponses() {
		return this.corSituTomaResponses;
	}

	public void setCorSituTomaResponses(Set corSituTomaResponses) {
		this.corSituTomaResponses = corSituTomaResponses;
	}

}
