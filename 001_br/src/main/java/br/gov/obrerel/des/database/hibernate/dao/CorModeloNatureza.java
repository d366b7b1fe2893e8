package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto CorModeloNatureza
 *
 */
public class CorModeloNatureza implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnModeloNatureza;
	
    /** Modelo Relacionamento Comercial*/
    private Modelo modelo;
    
    /** Tipo de Natureza */
    private NaturezaOperacao naturezaOperacao;
    
	
	/**
	 * Construtor 
	 */
	public CorModeloNatureza () {
		
	}
	
	public CorModeloNatureza ( Modelo modelo, NaturezaOperacao natureza ) {
		this.modelo = modelo;
		this.naturezaOperacao = natureza;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnModeloNatureza() {
		return idnModeloNatureza;
	}


	/**
	 * @param idnModeloNatureza the idnModeloNatureza to set
	 */
	public void setIdnModeloNatureza(Integer idnModeloNatureza) {
		this.idnModeloNatureza = idnModeloNatureza;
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


	/**
	 * @return the naturezaOperacao
	 */
	public NaturezaOperacao getNaturezaOperacao() {
		return naturezaOperacao;
	}


	/**
	 * @param naturezaOperacao the naturezaOperacao to set
	 */
	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		this.naturezaOperacao = naturezaOperacao;
	}

	
}//CorModeloNatureza
