/*
 * Serializable entity whose only state is a RetencaoObrigatoriaId, set through the full
 * constructor or setId.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * RetencaoObrigatoria entity.
 */
public class RetencaoObrigatoria implements Serializable {

	// Fields

	private RetencaoObrigatoriaId id;

	// Constructors

	/** default constructor */
	public RetencaoObrigatoria() {
	}

	/** full constructor */
	public RetencaoObrigatoria(RetencaoObrigatoriaId id) {
		this.id = id;
	}

	// Property accessors

	public RetencaoObrigatoriaId getId() {
		// Returns null if built with the default constructor and setId was never called.
		return this.id;
	}

	public void setId(RetencaoObrigatoriaId id) {
		this.id = id;
	}

}
