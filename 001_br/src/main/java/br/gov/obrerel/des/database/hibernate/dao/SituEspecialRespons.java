/*
 * Holds one SituEspecialRespons entry: an identifier, a description and three raw collections
 * linking it to other records, each reached through a plain getter and setter. The constructors
 * differ only in which of these they fill; anything they leave out keeps null or its empty default
 * set.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class SituEspecialRespons implements Serializable {

	/**
	 * Only the two-argument constructor and setIdnSituResp assign this identifier.
	 */
	private Integer idnSituResp;
	private String descSituResp;
	private Set corResponsNaoRetencaos = new HashSet(0);
	private Set corModeloResponses = new HashSet(0);
	private Set corSituTomaResponses = new HashSet(0);

	public SituEspecialRespons() {
	}

	public SituEspecialRespons(String descSituResp) {
		this.descSituResp = descSituResp;
	}
	
	/**
	 * Builds an entry with both identifier and description while keeping the three empty default
	 * sets.
	 */
	public SituEspecialRespons(Integer idnSituResp, String descSituResp) {
		this.idnSituResp = idnSituResp;
		this.descSituResp = descSituResp;
	}
	
	/**
	 * Stores the given sets by reference; a null argument leaves that field null instead of empty.
	 */
	public SituEspecialRespons(String descSituResp,
			Set corResponsNaoRetencaos, Set corModeloResponses,
			Set corSituTomaResponses) {
		this.descSituResp = descSituResp;
		this.corResponsNaoRetencaos = corResponsNaoRetencaos;
		this.corModeloResponses = corModeloResponses;
		this.corSituTomaResponses = corSituTomaResponses;
	}

	public Integer getIdnSituResp() {
		return this.idnSituResp;
	}

	public void setIdnSituResp(Integer idnSituResp) {
		this.idnSituResp = idnSituResp;
	}

	public String getDescSituResp() {
		return this.descSituResp;
	}

	public void setDescSituResp(String descSituResp) {
		this.descSituResp = descSituResp;
	}

	public Set getCorResponsNaoRetencaos() {
		return this.corResponsNaoRetencaos;
	}

	public void setCorResponsNaoRetencaos(Set corResponsNaoRetencaos) {
		this.corResponsNaoRetencaos = corResponsNaoRetencaos;
	}

	public Set getCorModeloResponses() {
		return this.corModeloResponses;
	}

	public void setCorModeloResponses(Set corModeloResponses) {
		this.corModeloResponses = corModeloResponses;
	}

	public Set getCorSituTomaResponses() {
		return this.corSituTomaResponses;
	}

	public void setCorSituTomaResponses(Set corSituTomaResponses) {
		this.corSituTomaResponses = corSituTomaResponses;
	}

}
