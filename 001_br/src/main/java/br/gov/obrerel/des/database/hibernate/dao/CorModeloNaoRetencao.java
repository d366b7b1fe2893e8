package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto CorModeloNaoRetencao
 * 
 */
public class CorModeloNaoRetencao implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnModeloNaoRetencao;
	
	/** Motivo Nao Retencao Correlato */
	private MotivoNaoRetencao motivoNaoRetencao;
	
	/** Modelo correlato */
	private Modelo modelo;
	
	/**
	 * Construtor 
	 */
	public CorModeloNaoRetencao () {
		
	}
	
	public CorModeloNaoRetencao ( MotivoNaoRetencao motivo, Modelo modelo ) {
		this.motivoNaoRetencao = motivo;
		this.modelo = modelo;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnModeloNaoRetencao() {
		return idnModeloNaoRetencao;
	}



	/**
	 * @param idnModeloNaoRetencao the idnModeloNaoRetencao to set
	 */
	public void setIdnModeloNaoRetencao(Integer idnModeloNaoRetencao) {
		this.idnModeloNaoRetencao = idnModeloNaoRetencao;
	}



	/**
	 * @return the motivoNaoRetencao
	 */
	public MotivoNaoRetencao getMotivoNaoRetencao() {
		return motivoNaoRetencao;
	}



	/**
	 * @param motivoNaoRetencao the motivoNaoRetencao to set
	 */
	public void setMotivoNaoRetencao(MotivoNaoRetencao motivoNaoRetencao) {
		this.motivoNaoRetencao = motivoNaoRetencao;
	}



	/**
	 * @return the modelo
	 */
	public Modelo getModelo() {
		return modelo;
	}



	/**
	 * @param modelo the modelo to set
	 */
	public void setModelo(Modelo modelo) {
		this.modelo = modelo;
	}

	
}//CorModeloNaoRetencao
