/*
 * Holds one acquirer record tied to a TransImovel, with a name and separate cnpjAdq and cpfAdq
 * strings, as a serializable bean read and written only through its getters and setters.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class Adquirente implements Serializable {

	/**
	 * Neither constructor sets this id, so it stays null until setIdnAdquirente is called.
	 */
	private Long idnAdquirente;
	private TransImovel transImovel;
	private String nomeAdq;
	private String cnpjAdq;
	private String cpfAdq;

	/**
	 * The first parameter is a whole TransImovel object, whatever its name suggests, and it is
	 * kept as the transImovel reference rather than as an id.
	 */
	public Adquirente(TransImovel idnTransImovel, String nomeAdq, String cnpjAdq, String cpfAdq) {
		this.transImovel = idnTransImovel;
		this.nomeAdq = nomeAdq;
		this.cnpjAdq = cnpjAdq;
		this.cpfAdq = cpfAdq;
	}

	public Adquirente() {
	}

	public String getCnpjAdq() {
		return cnpjAdq;
	}

	public void setCnpjAdq(String cnpjAdq) {
		this.cnpjAdq = cnpjAdq;
	}

	public String getCpfAdq() {
		return cpfAdq;
	}

	public void setCpfAdq(String cpfAdq) {
		this.cpfAdq = cpfAdq;
	}

	public Long getIdnAdquirente() {
		return idnAdquirente;
	}

	public void setIdnAdquirente(Long idnAdquirente) {
		this.idnAdquirente = idnAdquirente;
	}

	public String getNomeAdq() {
		return nomeAdq;
	}

	public void setNomeAdq(String nomeAdq) {
		this.nomeAdq = nomeAdq;
	}

	public TransImovel getTransImovel() {
		return transImovel;
	}

	public void setTransImovel(TransImovel transImovel) {
		this.transImovel = transImovel;
	}

}
