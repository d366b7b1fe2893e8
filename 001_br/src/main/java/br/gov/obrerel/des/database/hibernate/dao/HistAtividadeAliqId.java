/*
 * Composite key of an Atividade and a start date. equals and hashCode are defined by value so that
 * Hibernate can compare identifiers, and hash-based collections can hold these keys.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class HistAtividadeAliqId implements Serializable {

	private Atividade atividade;
	private Date dataInicVige;

	public HistAtividadeAliqId() {
	}

	public HistAtividadeAliqId(Atividade atividade, Date dataInicVige) {
		this.atividade = atividade;
		this.dataInicVige = dataInicVige;
	}

	public Atividade getAtividade() {
		return this.atividade;
	}

	public void setAtividade(Atividade atividade) {
		this.atividade = atividade;
	}

	public Date getDataInicVige() {
		return this.dataInicVige;
	}

	public void setDataInicVige(Date dataInicVige) {
		this.dataInicVige = dataInicVige;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof HistAtividadeAliqId))
			return false;
		HistAtividadeAliqId castOther = (HistAtividadeAliqId) other;

		// Each field matches when both sides are null or when equals holds. The Atividade
		// comparison relies on Atividade.equals, and Date.equals compares exact milliseconds, so
		// two dates a second apart do not match.
		return ((this.getAtividade() == castOther.getAtividade()) || (this
				.getAtividade() != null && castOther.getAtividade() != null && this
				.getAtividade().equals(castOther.getAtividade())))
				&& ((this.getDataInicVige() == castOther.getDataInicVige()) || (this
						.getDataInicVige() != null
						&& castOther.getDataInicVige() != null && this
						.getDataInicVige().equals(castOther.getDataInicVige())));
	}

	/**
	 * Uses the 17/37 scheme, with a null field adding 0. When both fields are null, 17 becomes
	 * 37*17=629 and then 37*629=23273. Equal keys always produce equal hashes.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result
				+ (getAtividade() == null ? 0 : this.getAtividade().hashCode());
		result = 37
				* result
				+ (getDataInicVige() == null ? 0 : this.getDataInicVige()
						.hashCode());
		return result;
	}

}
