/*
 * Serializable bean holding one Double valorParam under a ParametroCalculoId key that pairs a
 * reference date with a short type code; ParametroCalculoDAO queries it through those two key
 * fields.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * ParametroCalculo entity.
 */

public class ParametroCalculo implements Serializable {

	// Fields

	private ParametroCalculoId id;

	private Double valorParam;

	// Constructors

	/** default constructor */
	public ParametroCalculo() {
	}

	/** full constructor */
	public ParametroCalculo(ParametroCalculoId id, Double valorParam) {
		this.id = id;
		this.valorParam = valorParam;
	}

	// Property accessors

	public ParametroCalculoId getId() {
		return this.id;
	}

	public void setId(ParametroCalculoId id) {
		this.id = id;
	}

	public Double getValorParam() {
		return this.valorParam;
	}

	public void setValorParam(Double valorParam) {
		this.valorParam = valorParam;
	}

}
