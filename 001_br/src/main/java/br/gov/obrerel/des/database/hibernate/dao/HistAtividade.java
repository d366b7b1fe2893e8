/*
 * Entity whose only state is its composite key HistAtividadeId, which pairs ativAtua with
 * ativAnte.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class HistAtividade implements Serializable {

	private HistAtividadeId id;

	public HistAtividade() {
	}

	public HistAtividadeId getId() {
		return this.id;
	}

	public void setId(HistAtividadeId id) {
		this.id = id;
	}

}
