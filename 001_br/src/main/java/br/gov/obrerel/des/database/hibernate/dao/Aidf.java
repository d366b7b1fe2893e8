/*
 * Describes one Aidf row: the owning Empresa, its Modelo and Serie, an inclusive range of document
 * numbers from numDoctInic to numDoctFina, and the validity date dataVali that AidfDAO compares
 * with a reference day.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class Aidf implements Serializable {

	private Integer idnAidf;
	private Empresa empresa;
	private Modelo modelo;
	private Serie serie;
	private Integer numAidf;
	private Date dataIncl;
	private String subSerie;
	private Integer numDoctInic;
	/**
	 * Upper end of the range; AidfDAO.possuiAIDF accepts a note number equal to either end, so
	 * with 1 and 500 both 1 and 500 fall inside.
	 */
	private Integer numDoctFina;
	private Date dataVali;

	public Aidf() {
	}

	/**
	 * Needed by the select new Aidf(aidf.idnAidf) query in AidfDAO.possuiAIDF, which loads only
	 * the id for an existence test.
	 */
	public Aidf(Integer idnAidf) {
		this.idnAidf = idnAidf;
	}

	public Integer getIdnAidf() {
		return idnAidf;
	}

	public void setIdnAidf(Integer idnAidf) {
		this.idnAidf = idnAidf;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Modelo getModelo() {
		return modelo;
	}

	public void setModelo(Modelo modelo) {
		this.modelo = modelo;
	}

	public Serie getSerie() {
		return serie;
	}

	public void setSerie(Serie serie) {
		this.serie = serie;
	}

	public Integer getNumAidf() {
		return numAidf;
	}

	public void setNumAidf(Integer numAidf) {
		this.numAidf = numAidf;
	}

	public Date getDataIncl() {
		return dataIncl;
	}

	public void setDataIncl(Date dataIncl) {
		this.dataIncl = dataIncl;
	}

	public String getSubSerie() {
		return subSerie;
	}

	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public Integer getNumDoctInic() {
		return numDoctInic;
	}

	public void setNumDoctInic(Integer numDoctInic) {
		this.numDoctInic = numDoctInic;
	}

	public Integer getNumDoctFina() {
		return numDoctFina;
	}

	public void setNumDoctFina(Integer numDoctFina) {
		this.numDoctFina = numDoctFina;
	}

	public Date getDataVali() {
		return dataVali;
	}

	public void setDataVali(Date dataVali) {
		this.dataVali = dataVali;
	}

}
