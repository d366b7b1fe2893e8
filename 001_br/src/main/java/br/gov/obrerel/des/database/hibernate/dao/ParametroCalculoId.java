/*
 * Composite key of ParametroCalculo, made of a reference date and a short type code. Value-based
 * equals and hashCode let two keys with the same date and type act as the same identifier in
 * session lookups.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

/**
 * ParametroCalculoId entity.
 */

public class ParametroCalculoId implements Serializable {

	// Fields

	private Date dataRef;

	private Short tipParam;

	// Constructors

	/** default constructor */
	public ParametroCalculoId() {
	}

	/** full constructor */
	public ParametroCalculoId(Date dataRef, Short tipParam) {
		this.dataRef = dataRef;
		this.tipParam = tipParam;
	}

	// Property accessors

	public Date getDataRef() {
		return this.dataRef;
	}

	public void setDataRef(Date dataRef) {
		this.dataRef = dataRef;
	}

	public Short getTipParam() {
		return this.tipParam;
	}

	public void setTipParam(Short tipParam) {
		this.tipParam = tipParam;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ParametroCalculoId))
			return false;
		ParametroCalculoId castOther = (ParametroCalculoId) other;

		// Each field matches when both sides are null, or both are non-null and equal. Date.equals
		// compares millisecond timestamps, so the same day at two different times gives two
		// different keys.
		return ((this.getDataRef() == castOther.getDataRef()) || (this
				.getDataRef() != null
				&& castOther.getDataRef() != null && this.getDataRef().equals(
				castOther.getDataRef())))
				&& ((this.getTipParam() == castOther.getTipParam()) || (this
						.getTipParam() != null
						&& castOther.getTipParam() != null && this
						.getTipParam().equals(castOther.getTipParam())));
	}

	@Override
	public int hashCode() {
		// Computes 37 * (37 * 17 + h(dataRef)) + h(tipParam), where a null field hashes to 0; with
		// both fields null the result is 23273. It uses the same two fields as equals, so equal
		// keys hash alike.
		int result = 17;

		result = 37 * result
				+ (getDataRef() == null ? 0 : this.getDataRef().hashCode());
		result = 37 * result
				+ (getTipParam() == null ? 0 : this.getTipParam().hashCode());
		return result;
	}

}
