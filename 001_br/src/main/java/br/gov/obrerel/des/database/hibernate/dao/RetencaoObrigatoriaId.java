/*
 * Composite identifier that pairs a cnpj string with a retention-type code. Its equals and
 * hashCode compare by value, so two instances holding equal fields act as the same key in
 * Hibernate and in hash-based collections.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * RetencaoObrigatoriaId entity.
 */
public class RetencaoObrigatoriaId implements Serializable {

	// Fields

	private String cnpj;
	private Short tipoRetencao;

	// Constructors

	/** default constructor */
	public RetencaoObrigatoriaId() {
	}

	/** full constructor */
	public RetencaoObrigatoriaId(String cnpj, Short tipRetencao) {
		this.cnpj = cnpj;
		this.tipoRetencao = tipRetencao;
	}

	// Property accessors

	public String getCnpj() {
		return this.cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Short getTipoRetencao() {
		return this.tipoRetencao;
	}

	public void setTipoRetencao(Short tipRetencao) {
		this.tipoRetencao = tipRetencao;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof RetencaoObrigatoriaId))
			return false;
		RetencaoObrigatoriaId castOther = (RetencaoObrigatoriaId) other;

		// Each field matches when both values are null, or both are non-null and equal; one null
		// and one set counts as different.
		return ((this.getCnpj() == castOther.getCnpj()) || (this.getCnpj() != null
				&& castOther.getCnpj() != null && this.getCnpj().equals(
				castOther.getCnpj())))
				&& ((this.getTipoRetencao() == castOther.getTipoRetencao()) || (this
						.getTipoRetencao() != null
						&& castOther.getTipoRetencao() != null && this
						.getTipoRetencao().equals(castOther.getTipoRetencao())));
	}

	public int hashCode() {
		int result = 17;

		// Uses the 17/37 combination, with 0 for a null field. With both fields null the result is
		// 37*(37*17+0)+0 = 23273.
		result = 37 * result
				+ (getCnpj() == null ? 0 : this.getCnpj().hashCode());
		result = 37
				* result
				+ (getTipoRetencao() == null ? 0 : this.getTipoRetencao()
						.hashCode());
		return result;
	}

}
