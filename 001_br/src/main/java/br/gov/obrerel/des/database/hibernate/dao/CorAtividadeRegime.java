package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

/**
 * Classe que representa o Objeto Cor tividade  Regime
 *
 */
public class CorAtividadeRegime implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnAtividadeRegime;
	
    /** Tipo de Regime */
    private RegimeEspecialTributacao regimeEspecialTributacao;
    
    /** Grupo de Atividade(cnae) */
    private GrupoAtividade grupoAtividade;
	
	/**
	 * Construtor 
	 */
	public CorAtividadeRegime () {
		
	}
	
	public CorAtividadeRegime ( RegimeEspecialTributacao regime, GrupoAtividade cnae ) {
		this.regimeEspecialTributacao = regime;
		this.grupoAtividade = cnae;
	}


	/**
	 *	@return Identificador
	 */
	public Integer getIdnAtividadeRegime() {
		return idnAtividadeRegime;
	}


	/**
	 * @param idnAtividadeRegime the idnAtividadeRegime to set
	 */
	public void setIdnAtividadeRegime(Integer idnAtividadeRegime) {
		this.idnAtividadeRegime = idnAtividadeRegime;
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


	/**
	 * @return the grupoAtividade
	 */
	public GrupoAtividade getGrupoAtividade() {
		return grupoAtividade;
	}


	/**
	 * @param grupoAtividade the grupoAtividade to set
	 */
	public void setGrupoAtividade(GrupoAtividade grupoAtividade) {
		this.grupoAtividade = grupoAtividade;
	}


}//CorAtividadeRegime
