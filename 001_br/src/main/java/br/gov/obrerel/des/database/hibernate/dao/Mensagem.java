/*
 * Serializable bean with an identifier, an Integer tipMsg and a description, reached only through
 * getters and setters; MensagemDAO.findById loads it.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class Mensagem implements Serializable {

	private Integer idnMsg;

	private Integer tipMsg;

	private String dscMsg;

	public String getDscMsg() {
		return this.dscMsg;
	}

	public void setDscMsg(String dscMsg) {
		this.dscMsg = dscMsg;
	}

	public Integer getIdnMsg() {
		return this.idnMsg;
	}

	public void setIdnMsg(Integer idnMsg) {
		this.idnMsg = idnMsg;
	}

	public Integer getTipMsg() {
		return this.tipMsg;
	}

	public void setTipMsg(Integer tipMsg) {
		this.tipMsg = tipMsg;
	}

}
