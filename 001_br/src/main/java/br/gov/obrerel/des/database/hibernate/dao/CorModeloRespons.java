package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto Cor model Respons
 *
 */
public class CorModeloRespons implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnModeloRespons;
	
    /** Modelo Relacionamento Comercial*/
    private Modelo modelo;
    
    /** Tipo de Situa o */
    private SituEspecialRespons situEspecialRespons;
    
	
	/**
	 * Construtor 
	 */
	public CorModeloRespons () {
		
	}
	
	public CorModeloRespons ( Modelo modelo, SituEspecialRespons situacao ) {
		this.modelo = modelo;
		this.situEspecialRespons = situacao;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnModeloRespons() {
		return idnModeloRespons;
	}


	/**
	 * @param idnModeloRespons the idnModeloRespons to set
	 */
	public void setIdnModeloRespons(Integer idnModeloRespons) {
		this.idnModeloRespons = idnModeloRespons;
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
	 * @return the situEspecialRespons
	 */
	public SituEspecialRespons getSituEspecialRespons() {
		return situEspecialRespons;
	}


	/**
	 * @param situEspecialRespons the situEspecialRespons to set
	 */
	public void setSituEspecialRespons(SituEspecialRespons situEspecialRespons) {
		this.situEspecialRespons = situEspecialRespons;
	}

	
	
}//CorModeloRespons
