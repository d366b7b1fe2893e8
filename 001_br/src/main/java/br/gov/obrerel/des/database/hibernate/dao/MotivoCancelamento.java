/*
 * Serializable bean holding an identifier, a description and a raw nfCanceladas set. The set
 * starts empty, so getNfCanceladas returns a set rather than null unless null is stored.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MotivoCancelamento implements Serializable {

	private Integer idnMotiCanc;

	private String descMotiCanc;

	private Set nfCanceladas = new HashSet(0);

	public MotivoCancelamento() {
	}

	/**
	 * Leaves idnMotiCanc null and nfCanceladas as its initial empty set.
	 */
	public MotivoCancelamento(String descMotiCanc) {
		this.descMotiCanc = descMotiCanc;
	}

	/**
	 * Stores the given set by reference, not a copy.
	 */
	public MotivoCancelamento(String descMotiCanc, Set nfCanceladas) {
		this.descMotiCanc = descMotiCanc;
		this.nfCanceladas = nfCanceladas;
	}

	public Integer getIdnMotiCanc() {
		return this.idnMotiCanc;
	}

	public void setIdnMotiCanc(Integer idnMotiCanc) {
		this.idnMotiCanc = idnMotiCanc;
	}

	public String getDescMotiCanc() {
		return this.descMotiCanc;
	}

	public void setDescMotiCanc(String descMotiCanc) {
		this.descMotiCanc = descMotiCanc;
	}

	public Set getNfCanceladas() {
		return this.nfCanceladas;
	}

	public void setNfCanceladas(Set nfCanceladas) {
		this.nfCanceladas = nfCanceladas;
	}

}
