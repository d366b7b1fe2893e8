/*
 * Holds one TransImovel record as a Serializable JavaBean, with a no-argument constructor, a full
 * constructor and a getter and setter for each field, and no logic of its own. TransImovelDAO
 * queries and stores these objects through Hibernate, naming properties by string: declarante,
 * dataRef, numTrans, cpfTrans and others. Renaming a field or accessor here therefore requires the
 * matching constant or literal in that DAO to change as well.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class TransImovel  implements Serializable {


    // Fields    
     //chave primaria de transimovel
     private Long idnTransImovel;
     /**
      * TransImovelDAO filters on this association's idnDeclarante property, so a record without a
      * declarante is never found by the declarant queries.
      */
     private Declarante declarante;
     /**
      * findByDeclaranteRef returns a record only when this date lies inclusively between the two
      * bounds it derives from a reference date.
      */
     private Date dataRef;
     private Endereco endereco;
     private String cpfTrans;
     private String cnpjTrans;
     private String nomeTrans;
     private String idnIndiceCadastral;
     /**
      * Boxed, so it may be null, and unboxing it without a check throws NullPointerException.
      */
     private Double valorBasico;
     private Integer codNatureza;
     private Date dataRegistro;
     private String numLancamento;
     /**
      * Paired with declarante in verificaExistenciaTransImovel, which expects at most one record
      * per pair. If two records share the pair, that query throws instead of returning an id.
      */
     private Integer numTrans;
     private Integer anoTrans;
     private String numMatricula;
     private Date dataIncl;
     /**
      * Starts as an empty set so a new object never returns null from getAdquirentes. The raw Set
      * declares no element type, so callers must cast its elements.
      */
     private Set adquirentes = new HashSet(0);

    // Constructors

    /** default constructor */
    public TransImovel() {
    }

    
    
    /**
	 * @return the idnTransImovel
	 */
	public Long getIdnTransImovel() {
		return idnTransImovel;
	}



	/**
	 * @param idnTransImovel the idnTransImovel to set
	 */
	public void setIdnTransImovel(Long idnTransImovel) {
		// Stores the key as given; the full constructor never sets it, so it remains null until
		// this setter or the persistence layer assigns it.
		this.idnTransImovel = idnTransImovel;
	}



	/** full constructor */
    public TransImovel(Declarante declarante, Date dataRef, Endereco endereco,
			String cpfTrans, String cnpjTrans, String nomeTrans,
			String idnIndiceCadastral, Double valorBasico, Integer codNatureza,
			Date dataRegistro, String numLancamento, Integer numTrans,
			Integer anoTrans, String numMatricula, Date dataIncl
			) {
        // Sets every field except idnTransImovel and adquirentes, which stay null and the empty
        // set. Dates and other references are stored as given, not copied.
        this.declarante = declarante;
        this.dataRef = dataRef;
        this.endereco = endereco;
        this.cpfTrans = cpfTrans;
        this.cnpjTrans = cnpjTrans;
        this.nomeTrans = nomeTrans;
        this.idnIndiceCadastral = idnIndiceCadastral;
        this.valorBasico = valorBasico;
        this.codNatureza = codNatureza;
        this.dataRegistro = dataRegistro;
        this.numLancamento = numLancamento;
        this.numTrans = numTrans;
        this.anoTrans = anoTrans;
        this.numMatricula = numMatricula;
        this.dataIncl = dataIncl;
    }
    
	// Property accessors

    
    
    /**
	 * @return the adquirentes
	 */
	public Set getAdquirentes() {
		// Returns the live set, not a copy, so adding or removing elements changes this object's
		// collection directly.
		return adquirentes;
	}



	/**
	 * @param adquirentes the adquirentes to set
	 */
	public void setAdquirentes(Set adquirentes) {
		// Keeps the given reference; passing null makes getAdquirentes return null afterwards.
		this.adquirentes = adquirentes;
	}



	public Declarante getDeclarante() {
        return declarante;
    }
    
    public void setDeclarante(Declarante declarante) {
        this.declarante = declarante;
    }
    
    public Date getDataRef() {
        return dataRef;
    }
    
    public void setDataRef(Date dataRef) {
        this.dataRef = dataRef;
    }
    
    public Endereco getEndereco() {
        return endereco;
    }
    
    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }
    
    public String getCpfTrans() {
        return cpfTrans;
    }
    
    public void setCpfTrans(String cpfTrans) {
        this.cpfTrans = cpfTrans;
    }
    
    public String getCnpjTrans() {
        return cnpjTrans;
    }
    
    public void setCnpjTrans(String cnpjTrans) {
        this.cnpjTrans = cnpjTrans;
    }
    
    public String getNomeTrans() {
        return nomeTrans;
    }
    
    public void setNomeTrans(String nomeTrans) {
        this.nomeTrans = nomeTrans;
    }
    
    public String getIdnIndiceCadastral() {
        return idnIndiceCadastral;
    }
    
    public void setIdnIndiceCadastral(String idnIndiceCadastral) {
        this.idnIndiceCadastral = idnIndiceCadastral;
    }
    
    public Double getValorBasico() {
        return valorBasico;
    }
    
    public void setValorBasico(Double valorBasico) {
        this.valorBasico = valorBasico;
    }
    
    public Integer getCodNatureza() {
        return codNatureza;
    }
    
    public void setCodNatureza(Integer codNatureza) {
        this.codNatureza = codNatureza;
    }
    
    public Date getDataRegistro() {
        return dataRegistro;
    }
    
    public void setDataRegistro(Date dataRegistro) {
        this.dataRegistro = dataRegistro;
    }
    
    public String getNumLancamento() {
        return numLancamento;
    }
    
    public void setNumLancamento(String numLancamento) {
        this.numLancamento = numLancamento;
    }
    
    public Integer getNumTrans() {
        return numTrans;
    }
    
    public void setNumTrans(Integer numTrans) {
        this.numTrans = numTrans;
    }
    
    public Integer getAnoTrans() {
        return anoTrans;
    }
    
    public void setAnoTrans(Integer anoTrans) {
        this.anoTrans = anoTrans;
    }
    
    public String getNumMatricula() {
        return numMatricula;
    }
    
    public void setNumMatricula(String numMatricula) {
        this.numMatricula = numMatricula;
    }
    
    public Date getDataIncl() {
        return dataIncl;
    }
    
    public void setDataIncl(Date dataIncl) {
        this.dataIncl = dataIncl;
    }
}
