/*
 * Serializable bean with an integer id, two string fields and a set of related servicoPrestados
 * entries, all read and written through plain getters and setters.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Obra entity.
 */

public class Obra implements Serializable {

	// Fields

	private Integer idnObra;

	private String codObra;

	private String numArtObra;

	/**
	 * Starts as an empty set, so the getter returns a non-null set unless null is passed to the
	 * full constructor or the setter.
	 */
	private Set servicoPrestados = new HashSet(0);

	// Constructors

	/** default constructor */
	public Obra() {
	}

	/** minimal constructor */
	public Obra(String codObra, String numArtObra) {
		// Neither constructor sets idnObra; it stays null until setIdnObra is called.
		this.codObra = codObra;
		this.numArtObra = numArtObra;
	}

	/** full constructor */
	public Obra(String codObra, String numArtObra, Set servicoPrestados) {
		this.codObra = codObra;
		this.numArtObra = numArtObra;
		this.servicoPrestados = servicoPrestados;
	}

	// Property accessors

	public Integer getIdnObra() {
		return this.idnObra;
	}

	public void setIdnObra(Integer idnObra) {
		this.idnObra = idnObra;
	}

	public String getCodObra() {
		return this.codObra;
	}

	public void setCodObra(String codObra) {
		this.codObra = codObra;
	}

	public String getNumArtObra() {
		return this.numArtObra;
	}

	public void setNumArtObra(String numArtObra) {
		this.numArtObra = numArtObra;
	}

	public Set getServicoPrestados() {
		return this.servicoPrestados;
	}

	public void setServicoPrestados(Set servicoPrestados) {
		this.servicoPrestados = servicoPrestados;
	}

}
