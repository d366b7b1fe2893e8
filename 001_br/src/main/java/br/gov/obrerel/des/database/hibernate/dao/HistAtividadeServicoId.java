/*
 * Three-part composite key made of an Atividade, a ListaServico and dataInicVige. Its value-based
 * equals and hashCode let Hibernate compare identifiers, and let hash collections find these keys
 * by content instead of by reference.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class HistAtividadeServicoId implements Serializable {

	private Atividade atividade;
	private ListaServico listaServico;
	private Date dataInicVige;

	public HistAtividadeServicoId() {
	}

	public HistAtividadeServicoId(Atividade atividade,
			ListaServico listaServico, Date dataInicVige) {
		this.atividade = atividade;
		this.listaServico = listaServico;
		this.dataInicVige = dataInicVige;
	}

	public Atividade getAtividade() {
		return this.atividade;
	}

	public void setAtividade(Atividade atividade) {
		this.atividade = atividade;
	}

	public ListaServico getListaServico() {
		return this.listaServico;
	}

	public void setListaServico(ListaServico listaServico) {
		this.listaServico = listaServico;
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
		if (!(other instanceof HistAtividadeServicoId))
			return false;
		HistAtividadeServicoId castOther = (HistAtividadeServicoId) other;

		// All three fields must match, where both null counts as a match. Atividade and
		// ListaServico compare through their own equals methods, and the dates compare to the
		// millisecond.
		return ((this.getAtividade() == castOther.getAtividade()) || (this
				.getAtividade() != null && castOther.getAtividade() != null && this
				.getAtividade().equals(castOther.getAtividade())))
				&& ((this.getListaServico() == castOther.getListaServico()) || (this
						.getListaServico() != null
						&& castOther.getListaServico() != null && this
						.getListaServico()
						.equals(castOther.getListaServico())))
				&& ((this.getDataInicVige() == castOther.getDataInicVige()) || (this
						.getDataInicVige() != null
						&& castOther.getDataInicVige() != null && this
						.getDataInicVige()
						.equals(castOther.getDataInicVige())));
	}

	/**
	 * The fields are folded in the order atividade, listaServico, dataInicVige. With all three
	 * null the result goes 17 to 629 to 23273 to 861101. With real field hashes the int arithmetic
	 * may overflow and wrap, and the result stays consistent with equals.
	 */
	public int hashCode() {
		int result = 17;

		result = 37
				* result
				+ (getAtividade() == null ? 0 : this.getAtividade().hashCode());
		result = 37
				* result
				+ (getListaServico() == null ? 0 : this.getListaServico()
						.hashCode());
		result = 37
				* result
				+ (getDataInicVige() == null ? 0 : this.getDataInicVige()
						.hashCode());
		return result;
	}

}
