package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto CorSituNatureza
 *
 */
public class CorSituNatureza implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnSituNatureza;
	
    /** Situa o Especial*/
    private SituEspecial situEspecial;
    
    /** Tipo de Natureza */
    private NaturezaOperacao naturezaOperacao;
    
	
	/**
	 * Construtor 
	 */
	public CorSituNatureza () {
		
	}
	
	public CorSituNatureza ( SituEspecial situacao, NaturezaOperacao natureza ) {
		this.situEspecial = situacao;
		this.naturezaOperacao = natureza;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnSituNatureza() {
		return idnSituNatureza;
	}


	/**
	 * @param idnSituNatureza the idnSituNatureza to set
	 */
	public void setIdnSituNatureza(Integer idnSituNatureza) {
		this.idnSituNatureza = idnSituNatureza;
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



    
	
}//CorSituNatureza
