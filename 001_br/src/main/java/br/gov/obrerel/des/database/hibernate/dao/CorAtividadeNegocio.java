package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto Cor tividade Neg cio
 *
 */
public class CorAtividadeNegocio implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnAtividadeNegocio;
	
    /** Tipo de Negocio */
    private TipoNegocio tipoNegocio;
    
    /** Grupo de Atividade(cnae) */
    private GrupoAtividade grupoAtividade;
	
	/**
	 * Construtor 
	 */
	public CorAtividadeNegocio () {
		
	}
	
	public CorAtividadeNegocio ( TipoNegocio tipo, GrupoAtividade cnae ) {
		this.tipoNegocio = tipo;
		this.grupoAtividade = cnae;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnAtividadeNegocio() {
		return idnAtividadeNegocio;
	}


	/**
	 * @param idnAtividadeNegocio the idnAtividadeNegocio to set
	 */
	public void setIdnAtividadeNegocio(Integer idnAtividadeNegocio) {
		this.idnAtividadeNegocio = idnAtividadeNegocio;
	}


	/**
	 * @return the tipoNegocio
	 */
	public TipoNegocio getTipoNegocio() {
		return tipoNegocio;
	}


	/**
	 * @param tipoNegocio the tipoNegocio to set
	 */
	public void setTipoNegocio(TipoNegocio tipoNegocio) {
		this.tipoNegocio = tipoNegocio;
	}


	/**
	 * @return the grupoAtividade
	 */
	public GrupoAtividade getGrupoAtividade() {
		return grupoAtividade;
	}


	/**
	 * @param grupoAtividade the grupoAtividade to set
	 */
	public void setGrupoAtividade(GrupoAtividade grupoAtividade) {
		this.grupoAtividade = grupoAtividade;
	}


	
}//CorAtividadeNegocio
