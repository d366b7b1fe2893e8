/*
 * Holds one incentive record as a plain bean for the view layer. It carries an id exposed through
 * BaseVO, the granted, used and available amounts, the term number and year, a process number, a
 * description, a date and a list of related guide entries. No accessor computes or checks
 * anything, so valorDisponivel is not derived from valor and valorUtilizado, and callers must keep
 * the three consistent themselves.
 */
package br.gov.obrerel.des.control.cadastros.incentivo;

import br.gov.obrerel.des.view.telas.BaseVO;

import java.util.Date;
import java.util.List;

public class IncentivoVO implements BaseVO {
	private Integer id;
	/**
	 * The amounts are primitive doubles, so an amount that was never set reads as 0.0 rather than
	 * null, unlike the Short, Integer and String fields.
	 */
	private double valor;
	private double valorUtilizado;
	private double valorDisponivel;
	private Short numTerm;
	private Short anoTerm;
	private String numPrcs;
	private String descInce;
	private Date dataIncentivo;
	/**
	 * This is a raw, untyped List that stays null until set. The getter returns the same reference
	 * the setter received.
	 */
	private List incentivosGuia;
	
	public Date getDataIncentivo() {
		return this.dataIncentivo;
	}
	public void setDataIncentivo(Date dataIncentivo) {
		this.dataIncentivo = dataIncentivo;
	}
	@Override
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	public double getValor() {
		return this.valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}
	public double getValorDisponivel() {
		return valorDisponivel;
	}
	public void setValorDisponivel(double valorDisponivel) {
		this.valorDisponivel = valorDisponivel;
	}
	public double getValorUtilizado() {
		return valorUtilizado;
	}
	public void setValorUtilizado(double valorUtilizado) {
		this.valorUtilizado = valorUtilizado;
	}
	public List getIncentivosGuia() {
		return incentivosGuia;
	}
	public void setIncentivosGuia(List incentivosGuia) {
		this.incentivosGuia = incentivosGuia;
	}
	public Short getAnoTerm() {
		return anoTerm;
	}
	public void setAnoTerm(Short anoTerm) {
		this.anoTerm = anoTerm;
	}
	public String getDescInce() {
		return descInce;
	}
	public void setDescInce(String descInce) {
		this.descInce = descInce;
	}
	public String getNumPrcs() {
		return numPrcs;
	}
	public void setNumPrcs(String numPrcs) {
		this.numPrcs = numPrcs;
	}
	public Short getNumTerm() {
		return numTerm;
	}
	public void setNumTerm(Short numTerm) {
		this.numTerm = numTerm;
	}

}
