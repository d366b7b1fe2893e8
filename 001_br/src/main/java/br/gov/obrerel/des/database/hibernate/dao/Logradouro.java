/*
 * Serializable bean holding an Integer identifier and a description string, each with a getter and
 * setter.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class Logradouro implements Serializable {

	private Integer idnLogr;

	private String descLogr;

	public Logradouro() {
	}

	/**
	 * Leaves idnLogr null until setIdnLogr is called.
	 */
	public Logradouro(String descLogr, String sigTipoLogr) {
		this.descLogr = descLogr;
	}

	public Integer getIdnLogr() {
		return this.idnLogr;
	}

	public void setIdnLogr(Integer idnLogr) {
		this.idnLogr = idnLogr;
	}

	public String getDescLogr() {
		return this.descLogr;
	}

	public void setDescLogr(String descLogr) {
		this.descLogr = descLogr;
	}

}
