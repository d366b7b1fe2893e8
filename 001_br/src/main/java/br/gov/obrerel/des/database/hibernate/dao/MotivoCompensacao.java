/*
 * Serializable bean with an identifier, a description and a raw creditoDeclarantes set. The set
 * starts as an empty HashSet, so the getter returns non-null unless a constructor or setter stores
 * null.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MotivoCompensacao implements Serializable {

	private Integer idnMotiComp;

	private String descMotiComp;

	private Set creditoDeclarantes = new HashSet(0);

	public MotivoCompensacao() {
	}

	/**
	 * Leaves idnMotiComp null and creditoDeclarantes empty.
	 */
	public MotivoCompensacao(String descMotiComp) {
		this.descMotiComp = descMotiComp;
	}

	/**
	 * Keeps the caller's set itself, so later changes to it show through getCreditoDeclarantes.
	 */
	public MotivoCompensacao(String descMotiComp, Set creditoDeclarantes) {
		this.descMotiComp = descMotiComp;
		this.creditoDeclarantes = creditoDeclarantes;
	}

	public Integer getIdnMotiComp() {
		return this.idnMotiComp;
	}

	public void setIdnMotiComp(Integer idnMotiComp) {
		this.idnMotiComp = idnMotiComp;
	}

	public String getDescMotiComp() {
		return this.descMotiComp;
	}

	public void setDescMotiComp(String descMotiComp) {
		this.descMotiComp = descMotiComp;
	}

	public Set getCreditoDeclarantes() {
		return this.creditoDeclarantes;
	}

	public void setCreditoDeclarantes(Set creditoDeclarantes) {
		this.creditoDeclarantes = creditoDeclarantes;
	}

}
