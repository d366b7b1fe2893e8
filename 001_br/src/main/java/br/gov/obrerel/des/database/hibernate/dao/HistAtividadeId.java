/*
 * Composite key made of the two strings ativAtua and ativAnte, with value-based equals and
 * hashCode. HistAtividade uses this class as its identifier.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class HistAtividadeId implements Serializable {

	String ativAtua;
	String ativAnte;
	
	public HistAtividadeId() {
	}

	public HistAtividadeId(String ativAtua, String ativAnte) {
		this.ativAtua = ativAtua;
		this.ativAnte = ativAnte;
	}

	public String getAtivAnte() {
		return this.ativAnte;
	}

	public void setAtivAnte(String ativAnte) {
		this.ativAnte = ativAnte;
	}

	public String getAtivAtua() {
		return this.ativAtua;
	}

	public void setAtivAtua(String ativAtua) {
		this.ativAtua = ativAtua;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof HistAtividadeId))
			return false;
		HistAtividadeId castOther = (HistAtividadeId) other;

		// Each string matches when both are null or equal. Order matters: ("A","B") and ("B","A")
		// are different keys.
		return ((this.getAtivAtua() == castOther.getAtivAtua()) || (this
				.getAtivAtua() != null && castOther.getAtivAtua() != null && this
				.getAtivAtua().equals(castOther.getAtivAtua())))
				&& ((this.getAtivAnte() == castOther.getAtivAnte()) || (this
						.getAtivAnte() != null
						&& castOther.getAtivAnte() != null && this
						.getAtivAnte().equals(castOther.getAtivAnte())));
	}

	/**
	 * With ativAtua "A" (hash 65) and ativAnte null, 37*17+65=694 and then 37*694+0=25678. Because
	 * ativAtua is hashed first, swapping the two values changes the result.
	 */
	public int hashCode() {
		int result = 17;

		result = 37
				* result
				+ (getAtivAtua() == null ? 0 : this.getAtivAtua().hashCode());
		result = 37 * result
				+ (getAtivAnte() == null ? 0 : this.getAtivAnte().hashCode());
		return result;
	}

}
