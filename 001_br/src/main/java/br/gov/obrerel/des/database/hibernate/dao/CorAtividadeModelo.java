/*
 * Serializable bean that pairs one Modelo with one GrupoAtividade under its own integer
 * identifier, with a no-argument constructor and a getter and setter for each property.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class CorAtividadeModelo implements Serializable {

	// Fields

	private Integer idnAtividadeModelo;
	private Modelo modelo;
	private GrupoAtividade grupoAtividade;

	// Constructors

	/** default constructor */
	public CorAtividadeModelo() {
	}

	/** full constructor */
	public CorAtividadeModelo(Modelo modelo, GrupoAtividade grupoAtividade) {
		// The identifier is not taken here and stays null until setIdnAtividadeModelo is called.
		this.modelo = modelo;
		this.grupoAtividade = grupoAtividade;
	}

	// Property accessors

	public Integer getIdnAtividadeModelo() {
		return this.idnAtividadeModelo;
	}

	public void setIdnAtividadeModelo(Integer idnAtividadeModelo) {
		this.idnAtividadeModelo = idnAtividadeModelo;
	}

	public Modelo getModelo() {
		return this.modelo;
	}

	public void setModelo(Modelo modelo) {
		this.modelo = modelo;
	}

	public GrupoAtividade getGrupoAtividade() {
		return this.grupoAtividade;
	}

	public void setGrupoAtividade(GrupoAtividade grupoAtividade) {
		this.grupoAtividade = grupoAtividade;
	}

}
