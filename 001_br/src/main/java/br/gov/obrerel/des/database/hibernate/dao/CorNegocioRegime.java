package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto CorNegocioRegime
 *
 */
public class CorNegocioRegime implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnNegocioRegime;
	
    /** Tipo Negocio Correlato */
    private TipoNegocio tipoNegocio;
    
    /** Tipo de Regime Correlato */
    private RegimeEspecialTributacao regimeEspecialTributacao;
    
	/**
	 * Construtor 
	 */
	public CorNegocioRegime () {
		
	}
	
	public CorNegocioRegime ( TipoNegocio tipoNegocio, RegimeEspecialTributacao regimeEspecialTributacao ) {
		this.tipoNegocio = tipoNegocio;
		this.regimeEspecialTributacao = regimeEspecialTributacao;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnNegocioRegime() {
		return idnNegocioRegime;
	}


	/**
	 * @param idnNegocioRegime the idnNegocioRegime to set
	 */
	public void setIdnNegocioRegime(Integer idnNegocioRegime) {
		this.idnNegocioRegime = idnNegocioRegime;
	}


	/**
	 * @return tipo de Negocio
	 */
	public TipoNegocio getTipoNegocio() {
		return tipoNegocio;
	}


	/**
	 * tipo de Negocio
	 */
	public void setTipoNegocio(TipoNegocio tipoNegocio) {
		this.tipoNegocio = tipoNegocio;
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

    
	
	
}//CorNegocioRegime
