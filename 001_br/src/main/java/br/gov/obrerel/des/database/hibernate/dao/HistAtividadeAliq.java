/*
 * Entity keyed by HistAtividadeAliqId, an Atividade plus dataInicVige, that holds valorAliq
 * together with an optional end date dataFinaVige and an optional idnLegs.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class HistAtividadeAliq implements Serializable {

	private HistAtividadeAliqId id;
	private Integer idnLegs;
	private Date dataFinaVige;
	private Double valorAliq;

	public HistAtividadeAliq() {
	}

	/**
	 * The short form sets only the key and valorAliq, leaving idnLegs and dataFinaVige null.
	 */
	public HistAtividadeAliq(HistAtividadeAliqId id,
			Double valorAliq) {
		this.id = id;
		this.valorAliq = valorAliq;
	}

	public HistAtividadeAliq(HistAtividadeAliqId id,
			Integer idnLegs, Date dataFinaVige, Double valorAliq) {
		this.id = id;
		this.idnLegs = idnLegs;
		this.dataFinaVige = dataFinaVige;
		this.valorAliq = valorAliq;
	}

	public HistAtividadeAliqId getId() {
		return this.id;
	}

	public void setId(HistAtividadeAliqId id) {
		this.id = id;
	}

	public Integer getIdnLegs() {
		return this.idnLegs;
	}

	public void setIdnLegs(Integer idnLegs) {
		this.idnLegs = idnLegs;
	}

	public Date getDataFinaVige() {
		return this.dataFinaVige;
	}

	public void setDataFinaVige(Date dataFinaVige) {
		this.dataFinaVige = dataFinaVige;
	}

	public Double getValorAliq() {
		return this.valorAliq;
	}

	public void setValorAliq(Double valorAliq) {
		this.valorAliq = valorAliq;
	}

}
