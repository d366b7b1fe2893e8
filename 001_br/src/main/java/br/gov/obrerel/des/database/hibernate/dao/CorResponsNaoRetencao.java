package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto CorResponsNaoRetencao
 * 
 */
public class CorResponsNaoRetencao implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnResponsNaoRetencao;
	
	/** Motivo Nao Retencao Correlato */
	private MotivoNaoRetencao motivoNaoRetencao;
	
	/** Responsabilidade Especial Correlato */
	private SituEspecialRespons situEspecialRespons;
	
	/**
	 * Construtor 
	 */
	public CorResponsNaoRetencao () {
		
	}
	
	public CorResponsNaoRetencao ( MotivoNaoRetencao motivo, SituEspecialRespons respons ) {
		this.motivoNaoRetencao = motivo;
		this.situEspecialRespons = respons;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnResponsNaoRetencao() {
		return idnResponsNaoRetencao;
	}



	/**
	 * @param idnResponsNaoRetencao the idnResponsNaoRetencao to set
	 */
	public void setIdnResponsNaoRetencao(Integer idnResponsNaoRetencao) {
		this.idnResponsNaoRetencao = idnResponsNaoRetencao;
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
	
	
}//CorResponsNaoRetencao
