package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto CorSituModelo
 *
 */
public class CorSituModelo implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnSituModelo;
	
    /** Situa o Especial*/
    private SituEspecial situEspecial;
    
    /** Tipo de Modelo */
    private Modelo modelo;
    
	
	/**
	 * Construtor 
	 */
	public CorSituModelo () {
		
	}
	
	public CorSituModelo ( SituEspecial situacao, Modelo modelo ) {
		this.situEspecial = situacao;
		this.modelo = modelo;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnSituModelo() {
		return idnSituModelo;
	}


	/**
	 * @param idnSituModelo the idnSituModelo to set
	 */
	public void setIdnSituModelo(Integer idnSituModelo) {
		this.idnSituModelo = idnSituModelo;
	}


	/**
	 * @return the situEspecial
	 */
	public SituEspecial getSituEspecial() {
		return situEspecial;
	}


	/**
	 * @param situEspecial the situEspecial to set
	 */
	public void setSituEspecial(SituEspecial situEspecial) {
		this.situEspecial = situEspecial;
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

    
    	
}//CorSituModelo
