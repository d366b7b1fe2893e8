/*
 * Serializable bean that pairs one NaturezaOperacao with one GrupoAtividade under its own integer
 * identifier. It has the same shape as CorAtividadeModelo, with NaturezaOperacao in place of
 * Modelo.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class CorAtividadeNatureza implements Serializable {

	// Fields

	private Integer idnAtividadeNatureza;
	private NaturezaOperacao naturezaOperacao;
	private GrupoAtividade grupoAtividade;

	// Constructors

	/** default constructor */
	public CorAtividadeNatureza() {
	}

	/** full constructor */
	public CorAtividadeNatureza(NaturezaOperacao naturezaOperacao,
			GrupoAtividade grupoAtividade) {
		// The full constructor sets only the two associations; idnAtividadeNatureza stays null
		// until its setter is called.
		this.naturezaOperacao = naturezaOperacao;
		this.grupoAtividade = grupoAtividade;
	}

	// Property accessors

	public Integer getIdnAtividadeNatureza() {
		return this.idnAtividadeNatureza;
	}

	public void setIdnAtividadeNatureza(Integer idnAtividadeNatureza) {
		this.idnAtividadeNatureza = idnAtividadeNatureza;
	}

	public NaturezaOperacao getNaturezaOperacao() {
		return this.naturezaOperacao;
	}

	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		this.naturezaOperacao = naturezaOperacao;
	}

	public GrupoAtividade getGrupoAtividade() {
		return this.grupoAtividade;
	}

	public void setGrupoAtividade(GrupoAtividade grupoAtividade) {
		this.grupoAtividade = grupoAtividade;
	}

}
