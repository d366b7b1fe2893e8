/*
 * Serializable bean for a payment guide of the guide's own tax, holding a declarant reference,
 * type and status shorts, competence, issue, due, payment and cancellation dates, a series of
 * Double amounts, barcode-related strings and five untyped sets of linked records.
 * GuiaIssProprioDAO in this document reads these properties by name in its criteria queries,
 * filtering on declarante, sitGuia, tipGuia and dataComp and taking the maximum numGuia. The
 * constructors fill only part of the fields; the rest are reached only through setters.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class GuiaIssProprio implements Serializable {

	// Fields

	private Long idnGuia;
	/**
	 * Separate from the key idnGuia; GuiaIssProprioDAO.getProxNumGuia reads the largest value of
	 * this field per declarant among rows whose sitGuia is 2 or 4.
	 */
	private Long numGuia;
	private Declarante declarante;
	/**
	 * Short wrapper types: criteria in the DAO compare against (short) literals, so values set
	 * here must be Short to match, for example tipGuia 46 in findGuiaSPL.
	 */
	private Short tipGuia;
	private Short sitGuia;
	/**
	 * The DAO period queries select guides whose dataComp lies between two dates, both ends
	 * included.
	 */
	private Date dataComp;
	private Date dataEmis;
	private Date dataVenc;
	/**
	 * Amounts are Double, so sums and comparisons carry binary floating-point rounding; nothing
	 * here rounds them.
	 */
	private Double valorIssDevd;
	private Double valorCmps;
	private Double valorInce;
	private Double valorDevd;
	private Double valorAtuz;
	private Double valorJuro;
	private Double valorMult;
	private Double valorTaxaBanc;
	/**
	 * Null unless set: neither constructor assigns it.
	 */
	private Double valorIssRech;
	/**
	 * No constructor assigns this amount; it stays null until setValorDeducao is called.
	 */
	private Double valorDeducao;
	private Date dataPaga;
	private Date dataCanc;
	/**
	 * This and the next three fields are never assigned by a constructor and stay null until their
	 * setters are called.
	 */
	private String codBarras;
	private String codLancamento;
	private String linhaDigitavel;
	private Double valorSelic;
	/**
	 * Each set starts empty, so getters return non-null collections until a constructor or setter
	 * puts null in.
	 */
	private Set incentivoGuias = new HashSet(0);
	private Set compensacaoGuias = new HashSet(0);
	private Set deducaoGuias = new HashSet(0);
	private Set guiaNotaProprios = new HashSet(0);
	/**
	 * deducaoGuias and guiaProfissionais are left out of the full constructor and keep their empty
	 * defaults there.
	 */
	private Set guiaProfissionais = new HashSet(0);

	// Constructors

	/** default constructor */
	public GuiaIssProprio() {
	}

	/** minimal constructor */
	public GuiaIssProprio(Short tipGuia, Short sitGuia, Date dataComp,
			Date dataEmis, Date dataVenc, Double valorIssDevd,
			Double valorCmps, Double valorInce, Double valorDevd,
			Double valorAtuz, Double valorJuro, Double valorMult,
			Double valorTaxaBanc, Double valorIssRech) {
		// Leaves idnGuia, numGuia, declarante, dataPaga, dataCanc, the string codes, valorSelic
		// and valorDeducao null, and keeps all five empty sets.
		this.tipGuia = tipGuia;
		this.sitGuia = sitGuia;
		this.dataComp = dataComp;
		this.dataEmis = dataEmis;
		this.dataVenc = dataVenc;
		this.valorIssDevd = valorIssDevd;
		this.valorCmps = valorCmps;
		this.valorInce = valorInce;
		this.valorDevd = valorDevd;
		this.valorAtuz = valorAtuz;
		this.valorJuro = valorJuro;
		this.valorMult = valorMult;
		this.valorTaxaBanc = valorTaxaBanc;
		this.valorIssRech = valorIssRech;
	}

	/** full constructor */
	public GuiaIssProprio(Declarante declarante, Short tipGuia, Short sitGuia,
			Date dataComp, Date dataEmis, Date dataVenc, Double valorIssDevd,
			Double valorCmps, Double valorInce, Double valorDevd,
			Double valorAtuz, Double valorJuro, Double valorMult,
			Double valorTaxaBanc, Double valorIssRech, Date dataPaga,
			Date dataCanc, Set incentivoGuias, Set compensacaoGuias,
			Set guiaNotaProprios) {
		// Assigns three of the five sets and leaves idnGuia, numGuia, valorDeducao, valorSelic and
		// the three string codes null.
		this.declarante = declarante;
		this.tipGuia = tipGuia;
		this.sitGuia = sitGuia;
		this.dataComp = dataComp;
		this.dataEmis = dataEmis;
		this.dataVenc = dataVenc;
		this.valorIssDevd = valorIssDevd;
		this.valorCmps = valorCmps;
		this.valorInce = valorInce;
		this.valorDevd = valorDevd;
		this.valorAtuz = valorAtuz;
		this.valorJuro = valorJuro;
		this.valorMult = valorMult;
		this.valorTaxaBanc = valorTaxaBanc;
		this.valorIssRech = valorIssRech;
		this.dataPaga = dataPaga;
		this.dataCanc = dataCanc;
		// The sets are stored by reference, so a null argument replaces the empty default with
		// null.
		this.incentivoGuias = incentivoGuias;
		this.compensacaoGuias = compensacaoGuias;
		this.guiaNotaProprios = guiaNotaProprios;
	}

	// Property accessors

	public Long getIdnGuia() {
		return this.idnGuia;
	}

	/**
	 * The key is set only through this setter; no constructor assigns it.
	 */
	public void setIdnGuia(Long idnGuia) {
		this.idnGuia = idnGuia;
	}

	public Long getNumGuia() {
		return this.numGuia;
	}

	/**
	 * No constructor sets numGuia; without this call the guide has no number for getProxNumGuia to
	 * see.
	 */
	public void setNumGuia(Long numGuia) {
		this.numGuia = numGuia;
	}

	public Declarante getDeclarante() {
		return this.declarante;
	}

	/**
	 * The DAO queries reach the declarant key through this association as
	 * "declarante.idnDeclarante".
	 */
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

	public Double getValorCmps() {
		return this.valorCmps;
	}

	public void setValorCmps(Double valorCmps) {
		this.valorCmps = valorCmps;
	}

	public Double getValorInce() {
		return this.valorInce;
	}

	public void setValorInce(Double valorInce) {
		this.valorInce = valorInce;
	}

	public Double getValorDevd() {
		return this.valorDevd;
	}

	public void setValorDevd(Double valorDevd) {
		this.valorDevd = valorDevd;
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

	public Double getValorTaxaBanc() {
		return this.valorTaxaBanc;
	}

	public void setValorTaxaBanc(Double valorTaxaBanc) {
		this.valorTaxaBanc = valorTaxaBanc;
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

	public Set getIncentivoGuias() {
		return this.incentivoGuias;
	}

	public void setIncentivoGuias(Set incentivoGuias) {
		this.incentivoGuias = incentivoGuias;
	}

	public Set getCompensacaoGuias() {
		return this.compensacaoGuias;
	}

	public void setCompensacaoGuias(Set compensacaoGuias) {
		this.compensacaoGuias = compensacaoGuias;
	}

	public Set getGuiaNotaProprios() {
		return this.guiaNotaProprios;
	}

	public void setGuiaNotaProprios(Set guiaNotaProprios) {
		this.guiaNotaProprios = guiaNotaProprios;
	}

	public Set getGuiaProfissionais() {
		return guiaProfissionais;
	}

	public void setGuiaProfissionais(Set guiaProfissionais) {
		this.guiaProfissionais = guiaProfissionais;
	}

	/**
	 * Only this setter and getter touch deducaoGuias; the full constructor does not assign it.
	 */
	public Set getDeducaoGuias() {
		return deducaoGuias;
	}

	public void setDeducaoGuias(Set deducaoGuias) {
		this.deducaoGuias = deducaoGuias;
	}

	public Double getValorDeducao() {
		return valorDeducao;
	}

	public void setValorDeducao(Double valorDeducao) {
		this.valorDeducao = valorDeducao;
	}

}
