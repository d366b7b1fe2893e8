/*
 * Holds one event record as a serializable bean: an id, a description and two raw Sets,
 * servicoTomados and servicoPrestados, each read and replaced whole through its accessors.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Evento.
 */
public class Evento implements Serializable {

	// Fields

	private Long idnEvento;
	private String descEvnt;
	/**
	 * Both sets start empty rather than null; their getters return the live set, so changes made
	 * through it alter this object.
	 */
	private Set servicoTomados = new HashSet(0);
	private Set servicoPrestados = new HashSet(0);

	// Constructors

	/** default constructor */
	public Evento() {
	}

	public Long getIdnEvento() {
		return this.idnEvento;
	}

	public void setIdnEvento(Long idnEvento) {
		this.idnEvento = idnEvento;
	}

	public String getDescEvnt() {
		return this.descEvnt;
	}

	public void setDescEvnt(String descEvnt) {
		this.descEvnt = descEvnt;
	}

	public Set getServicoTomados() {
		return this.servicoTomados;
	}

	public void setServicoTomados(Set servicoTomados) {
		this.servicoTomados = servicoTomados;
	}

	public Set getServicoPrestados() {
		return this.servicoPrestados;
	}

	public void setServicoPrestados(Set servicoPrestados) {
		this.servicoPrestados = servicoPrestados;
	}
}
