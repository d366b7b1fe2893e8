/*
 * Holds one rate value, valorAliq, with the period it applies to from dataInic to dataFim, as a
 * serializable bean.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class AliquotaSimplesNacional implements Serializable {

	/**
	 * Not set by any constructor; only setIdnAliqSimpNaci fills it.
	 */
	private Integer idnAliqSimpNaci;
	/**
	 * A Double, so it can be null after the no-argument constructor.
	 */
	private Double valorAliq;
	private Date dataInic;
	private Date dataFim;
	
    public  AliquotaSimplesNacional() {
    }

    /**
     * Leaves dataFim null, so the period has a start but no end until setDataFim is called.
     */
    public  AliquotaSimplesNacional(Double valorAliq,Date dataInic) {
    	this.valorAliq = valorAliq;
    	this.dataInic = dataInic;
    }

    public  AliquotaSimplesNacional(Double valorAliq, Date dataInic, Date dataFim) {
        this.valorAliq = valorAliq;
        this.dataInic = dataInic;
        this.dataFim = dataFim;
    }
    
	public Integer getIdnAliqSimpNaci() {
		return this.idnAliqSimpNaci;
	}
	
	public void setIdnAliqSimpNaci(Integer idnAliqSimpNaci) {
		this.idnAliqSimpNaci = idnAliqSimpNaci;
	}
	public Double getValorAliq() {
		return this.valorAliq;
	}
	
	public void setValorAliq(Double valorAliq) {
		this.valorAliq = valorAliq;
	}
	public Date getDataInic() {
		return this.dataInic;
	}
	
	public void setDataInic(Date dataInic) {
		this.dataInic = dataInic;
	}
	public Date getDataFim() {
		return this.dataFim;
	}
	
	public void setDataFim(Date dataFim) {
		this.dataFim = dataFim;
	}

}
