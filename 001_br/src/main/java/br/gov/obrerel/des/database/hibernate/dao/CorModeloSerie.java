package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Classe que representa o Objeto Cor Serie Modelo
 *
 */
public class CorModeloSerie implements Serializable {


	/**
	 * Identificador
	 */
	private Integer idnModeloSerie;
	
    /** Modelo Relacionamento Comercial*/
    private Modelo modelo;
    
    /** Tipo de Serie obrigatoria */
    private Serie serie;
    
    /**
     * Indica se Serie Geral será subdividida em serie especificas */
    private Boolean indSubSerie; //possuiSubSerie
    
    /** Indica se serie obrigatoria possui sequencia RECO */
    private Boolean indReco; // possuiRECO
    
    /** Indica se Modelo possui lote para esta serie */
    private Boolean indLote;
    
    /** AIDFs de Série Modelo (subSeries) */
	private Set aidfs = new HashSet(0);
    
    
	
	/**
	 * Construtor 
	 */
	public CorModeloSerie () {
		
	}

	public CorModeloSerie ( Integer ident, Modelo mod, Serie serie, Boolean subserie, Boolean reco, Boolean lote ) {
		this.idnModeloSerie = ident;
		this.modelo = mod;
		this.serie = serie;
		this.indSubSerie = subserie;
		this.indReco = reco;
		this.indLote = lote;
	}

	
	/**
	 * Contrutor 
	 * @param mod
	 * @param serie
	 * @param subserie
	 * @param reco
	 * @param lote
	 */
	public CorModeloSerie ( Modelo mod, Serie serie, Boolean subserie, Boolean reco, Boolean lote ) {
		this.modelo = mod;
		this.serie = serie;
		this.indSubSerie = subserie;
		this.indReco = reco;
		this.indLote = lote;
	}


	/**
	 * @param mod
	 * @param serie
	 * @param subserie
	 * @param reco
	 * @param lote
	 * @param aidfs
	 */
	public CorModeloSerie(Modelo mod, Serie serie, Boolean subserie,
			Boolean reco, Boolean lote, Set aidfs) {

		this.modelo = mod;
		this.serie = serie;
		this.indSubSerie = subserie;
		this.indReco = reco;
		this.indLote = lote;
		this.aidfs = aidfs;
	}


	/**
	 * @return the idnModeloSerie
	 */
	public Integer getIdnModeloSerie() {
		return idnModeloSerie;
	}

	/**
	 * @param idnModeloSerie the idnModeloSerie to set
	 */
	public void setIdnModeloSerie(Integer idnModeloSerie) {
		this.idnModeloSerie = idnModeloSerie;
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
	 * @return the serie
	 */
	public Serie getSerie() {
		return serie;
	}

	/**
	 * @param serie the serie to set
	 */
	public void setSerie(Serie serie) {
		this.serie = serie;
	}

	/**
	 * @return the indSubSerie
	 */
	public Boolean getIndSubSerie() {
		return indSubSerie;
	}

	/**
	 * @param indSubSerie the indSubSerie to set
	 */
	public void setIndSubSerie(Boolean indSubSerie) {
		this.indSubSerie = indSubSerie;
	}

	/**
	 * @return the indReco
	 */
	public Boolean getIndReco() {
		return indReco;
	}

	/**
	 * @param indReco the indReco to set
	 */
	public void setIndReco(Boolean indReco) {
		this.indReco = indReco;
	}

	/**
	 * @return the indLote
	 */
	public Boolean getIndLote() {
		return indLote;
	}

	/**
	 * @param indLote the indLote to set
	 */
	public void setIndLote(Boolean indLote) {
		this.indLote = indLote;
	}

	/**
	 * @return the aidfs
	 */
	public Set getAidfs() {
		return aidfs;
	}

	/**
	 * @param aidfs the aidfs to set
	 */
	public void setAidfs(Set aidfs) {
		this.aidfs = aidfs;
	}


	
	
}//CorModeloSerie
