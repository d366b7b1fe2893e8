/*
 * Serializable bean for a payment guide of withheld tax, holding a declarant reference, type and
 * status shorts, competence, issue, due, payment and cancellation dates, five Double amounts,
 * barcode-related strings and one untyped set of linked records. It has the same shape as
 * GuiaIssProprio but fewer amount fields and a single collection. The two constructors fill only
 * part of the fields, and the rest are reached through setters.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class GuiaIssRetido implements Serializable {

	// Fields

	private Long idnGuia;
	/**
	 * Kept apart from the key idnGuia, and no constructor assigns it.
	 */
	private Long numGuia;
	private Declarante declarante;
	private Short tipGuia;
	/**
	 * Short wrapper values, so criteria comparing this field need Short literals.
	 */
	private Short sitGuia;
	private Date dataComp;
	private Date dataEmis;
	private Date dataVenc;
	private Double valorIssDevd;
	/**
	 * Amounts are Double and carry binary floating-point rounding; nothing here rounds them.
	 */
	private Double valorAtuz;
	private Double valorJuro;
	private Double valorMult;
	private Double valorIssRech;
	private Date dataPaga;
	private Date dataCanc;
	/**
	 * This and the next three fields are never set by a constructor and remain null until their
	 * setters are called.
	 */
	private String codBarras;
	private String codLancamento;
	private String linhaDigitavel;
	private Double valorSelic;
	/**
	 * Starts as an empty HashSet so the getter returns a non-null set unless null is stored later.
	 */
	private Set guiaNotaRetidos = new HashSet(0);

	// Constructors

	/** default constructor */
	public GuiaIssRetido() {
	}

	/** minimal constructor */
	public GuiaIssRetido(Short tipGuia, Short sitGuia, Date dataComp,
			Date dataEmis, Date dataVenc, Double valorIssDevd,
			Double valorAtuz, Double valorJuro, Double valorMult,
			Double valorIssRech) {
		// Leaves idnGuia, numGuia, declarante, dataPaga, dataCanc, the string codes and valorSelic
		// null, and keeps the empty set.
		this.tipGuia = tipGuia;
		this.sitGuia = sitGuia;
		this.dataComp = dataComp;
		this.dataEmis = dataEmis;
		this.dataVenc = dataVenc;
		this.valorIssDevd = valorIssDevd;
		this.valorAtuz = valorAtuz;
		this.valorJuro = valorJuro;
		this.valorMult = valorMult;
		this.valorIssRech = valorIssRech;
	}

	/** full constructor */
	public GuiaIssRetido(Declarante declarante, Short tipGuia, Short sitGuia,
			Date dataComp, Date dataEmis, Date dataVenc, Double valorIssDevd,
			Double valorAtuz, Double valorJuro, Double valorMult,
			Double valorIssRech, Date dataPaga, Date dataCanc,Set guiaNotaRetidos) {
		// Stores guiaNotaRetidos by reference, so a null argument replaces the empty default with
		// null; idnGuia, numGuia, the codes and valorSelic stay null.
		this.declarante = declarante;
		this.tipGuia = tipGuia;
		this.sitGuia = sitGuia;
		this.dataComp = dataComp;
		this.dataEmis = dataEmis;
		this.dataVenc = dataVenc;
		this.valorIssDevd = valorIssDevd;
		this.valorAtuz = valorAtuz;
		this.valorJuro = valorJuro;
		this.valorMult = valorMult;
		this.valorIssRech = valorIssRech;
		this.dataPaga = dataPaga;
		this.dataCanc = dataCanc;
		this.guiaNotaRetidos = guiaNotaRetidos;
	}

	// Property accessors

	public Long getIdnGuia() {
		return this.idnGuia;
	}

	/**
	 * The key is set only through this setter.
	 */
	public void setIdnGuia(Long idnGuia) {
		this.idnGuia = idnGuia;
	}

	public Long getNumGuia() {
		return this.numGuia;
	}

	public void setNumGuia(Long numGuia) {
		this.numGuia = numGuia;
	}

	public Declarante getDeclarante() {
		return this.declarante;
	}

	public void setDeclarante(Declarante declarante) {
		this.declarante = declarante;
	}

	public Short getTipGuia() {
		return this.tipGuia;
	}

	public void setTipGuia(Short tipGuia) {
		this.tipGuia = tipGuia;
	}

	public Short getSitGuia() {
		return this.sitGuia;
	}

	public void setSitGuia(Short sitGuia) {
		this.sitGuia = sitGuia;
	}

	public Date getDataComp() {
		return this.dataComp;
	}

	public void setDataComp(Date dataComp) {
		this.dataComp = dataComp;
	}

	public Date getDataEmis() {
		return this.dataEmis;
	}

	public void setDataEmis(Date dataEmis) {
		this.dataEmis = dataEmis;
	}

	public Date getDataVenc() {
		return this.dataVenc;
	}

	public void setDataVenc(Date dataVenc) {
		this.dataVenc = dataVenc;
	}

	public Double getValorIssDevd() {
		return this.valorIssDevd;
	}

	public void setValorIssDevd(Double valorIssDevd) {
		this.valorIssDevd = valorIssDevd;
	}

	public Double getValorAtuz() {
		return this.valorAtuz;
	}

	public void setValorAtuz(Double valorAtuz) {
		this.valorAtuz = valorAtuz;
	}

	public Double getValorJuro() {
		return this.valorJuro;
	}

	public void setValorJuro(Double valorJuro) {
		this.valorJuro = valorJuro;
	}

	public Double getValorMult() {
		return this.valorMult;
	}

	public void setValorMult(Double valorMult) {
		this.valorMult = valorMult;
	}

	public Double getValorIssRech() {
		return this.valorIssRech;
	}

	public void setValorIssRech(Double valorIssRech) {
		this.valorIssRech = valorIssRech;
	}

	public Date getDataPaga() {
		return this.dataPaga;
	}

	public void setDataPaga(Date dataPaga) {
		this.dataPaga = dataPaga;
	}

	public Date getDataCanc() {
		return this.dataCanc;
	}

	public void setDataCanc(Date dataCanc) {
		this.dataCanc = dataCanc;
	}

	public String getCodBarras() {
		return codBarras;
	}

	public void setCodBarras(String codBarras) {
		this.codBarras = codBarras;
	}

	public String getCodLancamento() {
		return codLancamento;
	}

	public void setCodLancamento(String codLancamento) {
		this.codLancamento = codLancamento;
	}

	public String getLinhaDigitavel() {
		return linhaDigitavel;
	}

	public void setLinhaDigitavel(String linhaDigitavel) {
		this.linhaDigitavel = linhaDigitavel;
	}

	public Double getValorSelic() {
		return valorSelic;
	}

	public void setValorSelic(Double valorSelic) {
		this.valorSelic = valorSelic;
	}

	public Set getGuiaNotaRetidos() {
		return this.guiaNotaRetidos;
	}

	public void setGuiaNotaRetidos(Set guiaNotaRetidos) {
		this.guiaNotaRetidos = guiaNotaRetidos;
	}

}
