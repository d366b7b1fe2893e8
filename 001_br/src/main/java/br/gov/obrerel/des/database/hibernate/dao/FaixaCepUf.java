/*
 * Pairs a composite key, FaixaCepUfId with idnUf and cepInic, with a single Integer cepFina;
 * accessors store and return values unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * FaixaCepUf.
 */

public class FaixaCepUf implements Serializable {

	// Fields

	private FaixaCepUfId id;
	/**
	 * Integer wrapper, so it is null after the default constructor until set.
	 */
	private Integer cepFina;

    // Constructors

	/** default constructor */
	public FaixaCepUf() {
	}

	/** full constructor */
	public FaixaCepUf(FaixaCepUfId id, Integer cepFina) {
		this.id = id;
		this.cepFina = cepFina;
	}

	public FaixaCepUfId getId() {
		return this.id;
	}

	public void setId(FaixaCepUfId id) {
		this.id = id;
	}

	public Integer getCepFina() {
		return this.cepFina;
	}

	public void setCepFina(Integer cepFina) {
		this.cepFina = cepFina;
	}

}
