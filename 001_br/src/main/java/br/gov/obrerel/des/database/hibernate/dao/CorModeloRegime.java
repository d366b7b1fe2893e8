package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto Cor model Regime
 *
 */
public class CorModeloRegime implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnModeloRegime;
	
    /** Modelo Relacionamento Comercial*/
    private Modelo modelo;
    
    /** Tipo de Regime */
    private RegimeEspecialTributacao regimeEspecialTributacao;
    
    
	
	/**
	 * Construtor 
	 */
	public CorModeloRegime () {
		
	}
	
	public CorModeloRegime ( Modelo modelo, RegimeEspecialTributacao regime ) {
		this.modelo = modelo;
		this.regimeEspecialTributacao = regime;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnModeloRegime() {
		return idnModeloRegime;
	}


	/**
	 * @param idnModeloRegime the idnModeloRegime to set
	 */
	public void setIdnModeloRegime(Integer idnModeloRegime) {
		this.idnModeloRegime = idnModeloRegime;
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
	 * @return the regimeEspecialTributacao
	 */
	public RegimeEspecialTributacao getRegimeEspecialTributacao() {
		return regimeEspecialTributacao;
	}


	/**
	 * @param regimeEspecialTributacao the regimeEspecialTributacao to set
	 */
	public void setRegimeEspecialTributacao(
			RegimeEspecialTributacao regimeEspecialTributacao) {
		this.regimeEspecialTributacao = regimeEspecialTributacao;
	}

    
	
}//CorModeloRegime
