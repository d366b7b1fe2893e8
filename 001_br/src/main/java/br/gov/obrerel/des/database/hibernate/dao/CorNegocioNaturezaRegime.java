package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto CorNegocioNaturezaRegime
 *
 */
public class CorNegocioNaturezaRegime implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnNegocioNatureza;
	
    /** Tipo Negocio Correlato */
    private TipoNegocio tipoNegocio;
    
    /** Tipo de Natureza Correlata */
    private NaturezaOperacao naturezaOperacao;
    
    /** Tipo de Regime Correlato */
    private RegimeEspecialTributacao regimeEspecialTributacao;
    
	/**
	 * Construtor 
	 */
	public CorNegocioNaturezaRegime () {
		
	}
	
	
	/**
	 * @param idnNegocioNatureza
	 * @param tipoNegocio
	 * @param naturezaOperacao
	 * @param regimeEspecialTributacao
	 */
	public CorNegocioNaturezaRegime(Integer idnNegocioNatureza,
			TipoNegocio tipoNegocio, NaturezaOperacao naturezaOperacao,
			RegimeEspecialTributacao regimeEspecialTributacao) {
		super();
		this.idnNegocioNatureza = idnNegocioNatureza;
		this.tipoNegocio = tipoNegocio;
		this.naturezaOperacao = naturezaOperacao;
		this.regimeEspecialTributacao = regimeEspecialTributacao;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnNegocioNatureza() {
		return idnNegocioNatureza;
	}


    /**
	 * @param idnNegocioNatureza the idnNegocioNatureza to set
	 */
	public void setIdnNegocioNatureza(Integer idnNegocioNatureza) {
		this.idnNegocioNatureza = idnNegocioNatureza;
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

    
}//CorNegocioNaturezaRegime
