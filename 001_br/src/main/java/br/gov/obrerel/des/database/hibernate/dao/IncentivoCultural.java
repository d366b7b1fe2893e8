/*
 * Records one Empresa's IncentivoCultural entry (numTerm, anoTerm, numPrcs, descInce, valorInce,
 * dataRef) and keeps the set of IncentivoGuia rows that draw on it.
 * IncentivoGuiaDAO.getSomaIncentivos sums valorUsad over the IncentivoGuia rows that point at one
 * instance of this class.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class IncentivoCultural implements Serializable {

	private Integer idnInce;
	private Empresa empresa;
	private Short numTerm;
	private Short anoTerm;
	private String numPrcs;
	private String descInce;
	private Double valorInce;
	private Date dataRef;
	/**
	 * Starts as an empty HashSet, so getIncentivoGuias on a new object returns an empty set rather
	 * than null. It becomes null only if null is passed to setIncentivoGuias or to the
	 * seven-argument constructor. The set is raw, so nothing checks that its elements are
	 * IncentivoGuia.
	 */
	private Set incentivoGuias = new HashSet(0);

	public IncentivoCultural() {
	}

	/**
	 * Neither constructor sets dataRef or idnInce; both stay null until their setters are called.
	 */
	public IncentivoCultural(Empresa empresa, Short numTerm, Short anoTerm, String numPrcs, String descInce,
			Double valorInce) {
		this.empresa = empresa;
		this.numTerm = numTerm;
		this.anoTerm = anoTerm;
		this.numPrcs = numPrcs;
		this.descInce = descInce;
		this.valorInce = valorInce;
	}

	/**
	 * Stores the caller's set itself rather than a copy, so later changes to that set show up
	 * here.
	 */
	public IncentivoCultural(Empresa empresa, Short numTerm, Short anoTerm, String numPrcs, String descInce,
			Double valorInce, Set incentivoGuias) {
		this.empresa = empresa;
		this.numTerm = numTerm;
		this.anoTerm = anoTerm;
		this.numPrcs = numPrcs;
		this.descInce = descInce;
		this.valorInce = valorInce;
		this.incentivoGuias = incentivoGuias;
	}

	public Integer getIdnInce() {
		return this.idnInce;
	}

	public void setIdnInce(Integer idnInce) {
		this.idnInce = idnInce;
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Short getNumTerm() {
		return this.numTerm;
	}

	public void setNumTerm(Short numTerm) {
		this.numTerm = numTerm;
	}

	public Short getAnoTerm() {
		return this.anoTerm;
	}

	public void setAnoTerm(Short anoTerm) {
		this.anoTerm = anoTerm;
	}

	public String getNumPrcs() {
		return this.numPrcs;
	}

	public void setNumPrcs(String numPrcs) {
		this.numPrcs = numPrcs;
	}

	public String getDescInce() {
		return this.descInce;
	}

	public void setDescInce(String descInce) {
		this.descInce = descInce;
	}

	public Double getValorInce() {
		return this.valorInce;
	}

	public void setValorInce(Double valorInce) {
		this.valorInce = valorInce;
	}

	public Set getIncentivoGuias() {
		return this.incentivoGuias;
	}

	public void setIncentivoGuias(Set incentivoGuias) {
		this.incentivoGuias = incentivoGuias;
	}

	public Date getDataRef() {
		return dataRef;
	}

	public void setDataRef(Date dataRef) {
		this.dataRef = dataRef;
	}

}
