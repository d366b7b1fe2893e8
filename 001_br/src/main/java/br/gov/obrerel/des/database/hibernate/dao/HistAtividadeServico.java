/*
 * Entity keyed by HistAtividadeServicoId, an Atividade, a ListaServico and a start date, with an
 * optional end date dataFinaVige.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class HistAtividadeServico implements Serializable {

	private HistAtividadeServicoId id;
	private Date dataFinaVige;

	public HistAtividadeServico() {
	}

	/**
	 * This form leaves dataFinaVige null.
	 */
	public HistAtividadeServico(HistAtividadeServicoId id) {
		this.id = id;
	}

	public HistAtividadeServico(HistAtividadeServicoId id, Date dataFinaVige) {
		this.id = id;
		this.dataFinaVige = dataFinaVige;
	}

	public HistAtividadeServicoId getId() {
		return this.id;
	}

	public void setId(HistAtividadeServicoId id) {
		this.id = id;
	}

	public Date getDataFinaVige() {
		return this.dataFinaVige;
	}

	public void setDataFinaVige(Date dataFinaVige) {
		this.dataFinaVige = dataFinaVige;
	}

}
