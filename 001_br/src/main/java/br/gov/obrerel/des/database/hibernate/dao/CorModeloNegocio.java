package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto CorModeloNegocio
 *
 */
public class CorModeloNegocio implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnModeloNegocio;
	
    /** Modelo Relacionamento Comercial*/
    private Modelo modelo;
    
    /** Tipo de Negocio */
    private TipoNegocio tipoNegocio;
    
	
	/**
	 * Construtor 
	 */
	public CorModeloNegocio () {
		
	}
	
	public CorModeloNegocio ( TipoNegocio tipo, Modelo modelo ) {
		this.tipoNegocio = tipo;
		this.modelo = modelo;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnModeloNegocio() {
		return idnModeloNegocio;
	}


	/**
	 * @param idnModeloNegocio the idnModeloNegocio to set
	 */
	public void setIdnModeloNegocio(Integer idnModeloNegocio) {
		this.idnModeloNegocio = idnModeloNegocio;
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

	
}//CorModeloNegocio
