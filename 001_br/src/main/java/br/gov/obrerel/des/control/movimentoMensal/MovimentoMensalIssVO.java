package br.gov.obrerel.des.control.movimentoMensal;

/**
* Classe Responsável pelo Objeto Movimento Mensal Iss 
*/
public class MovimentoMensalIssVO {
	
	private Integer numIssProprio; // numero de nfEmitidas
	private Integer numIssRetido;// numero de nfRetidas
	private Double valorBrutoIssProprio; // valor bruto das emitidas
	private Double valorBrutoIssRetido; // soma do valor bruto das notas retidas
	private Double valorServicoIssPropio; // valor do serviço prestado das notas emitidas
	private Double valorServicoIssRetido; // valor do serviço prestado das notas recebidas
	private Double valorDevidoIssProprio; // ISS DEVIDO SOBRE NOTAS EMITIDAS
	private Double valorDevidoIssRetido; // ISS RETIDO PELA TOMADORA
	private Double valorAliq; // aliquota
	private Double valorBaseCalcProprio; // base do calculo do servico prestado
	private Double valorBaseCalcRetido;// base de calculo notas retida
	private Double valorReceitaBruta; // Soma da receita bruta - servicos integrais
	private Double valorBrutoBHIssRetido; // valor bruto para notas recebida de BH
	private Double valorDeducoes; // valores de dedução
	private Double valorReducoes; // reducoes 
	private Double valorIssRetidoTerceiros; // iss retido por terceiros sobre o total das notas
	
	private Integer numIssRetidoBH; // numero de notas retidas de BH
	private Double valorDeducoesRetidoBH; // deduções das notas retidas de BH
	
	private Integer numCanceladas; // numero das notas canceladas juntas
	private Double valorCanceladas; // valor soma das notas canceladas
	
	private Integer numDed9799; // numero de deducoes na guia 9799
	private Double valorDed9799; // valor que foi apurado pela deduçao 9799
		
	public Integer getNumIssProprio() {
		return numIssProprio;
	}
	public void setNumIssProprio(Integer numIssProprio) {
		this.numIssProprio = numIssProprio;
	}
	public Integer getNumIssRetido() {
		return numIssRetido;
	}
	public void setNumIssRetido(Integer numIssRetido) {
		this.numIssRetido = numIssRetido;
	}
	public Double getValorBrutoIssProprio() {
		return valorBrutoIssProprio;
	}
	public void setValorBrutoIssProprio(Double valorBrutoIssProprio) {
		this.valorBrutoIssProprio = valorBrutoIssProprio;
	}
	public Double getValorBrutoIssRetido() {
		return valorBrutoIssRetido;
	}
	public void setValorBrutoIssRetido(Double valorBrutoIssRetido) {
		this.valorBrutoIssRetido = valorBrutoIssRetido;
	}
	public Double getValorDevidoIssProprio() {
		return valorDevidoIssProprio;
	}
	public void setValorDevidoIssProprio(Double valorDevidoIssProprio) {
		this.valorDevidoIssProprio = valorDevidoIssProprio;
	}
	public Double getValorDevidoIssRetido() {
		return valorDevidoIssRetido;
	}
	public void setValorDevidoIssRetido(Double valorDevidoIssRetido) {
		this.valorDevidoIssRetido = valorDevidoIssRetido;
	}
	public Double getValorServicoIssPropio() {
		return valorServicoIssPropio;
	}
	public void setValorServicoIssPropio(Double valorServicoIssPropio) {
		this.valorServicoIssPropio = valorServicoIssPropio;
	}
	public Double getValorServicoIssRetido() {
		return valorServicoIssRetido;
	}
	public void setValorServicoIssRetido(Double valorServicoIssRetido) {
		this.valorServicoIssRetido = valorServicoIssRetido;
	}
	public Double getValorAliq() {
		return valorAliq;
	}
	public void setValorAliq(Double valorAliq) {
		this.valorAliq = valorAliq;
	}
	public Double getValorBaseCalcProprio() {
		return valorBaseCalcProprio;
	}
	public void setValorBaseCalcProprio(Double valorBaseCalcProprio) {
		this.valorBaseCalcProprio = valorBaseCalcProprio;
	}
	public Double getValorBaseCalcRetido() {
		return valorBaseCalcRetido;
	}
	public void setValorBaseCalcRetido(Double valorBaseCalcRetido) {
		this.valorBaseCalcRetido = valorBaseCalcRetido;
	}
	public Double getValorReceitaBruta() {
		return valorReceitaBruta;
	}
	public void setValorReceitaBruta(Double valorReceitaBruta) {
		this.valorReceitaBruta = valorReceitaBruta;
	}
	public Double getValorBrutoBHIssRetido() {
		return valorBrutoBHIssRetido;
	}
	public void setValorBrutoBHIssRetido(Double valorBrutoBHIssRetido) {
		this.valorBrutoBHIssRetido = valorBrutoBHIssRetido;
	}
	public Double getValorDeducoes() {
		return valorDeducoes;
	}
	public void setValorDeducoes(Double valorDeducoes) {
		this.valorDeducoes = valorDeducoes;
	}
	public Double getValorReducoes() {
		return valorReducoes;
	}
	public void setValorReducoes(Double valorReducoes) {
		this.valorReducoes = valorReducoes;
	}
	public Double getValorIssRetidoTerceiros() {
		return valorIssRetidoTerceiros;
	}
	public void setValorIssRetidoTerceiros(Double valorIssRetidoTerceiros) {
		this.valorIssRetidoTerceiros = valorIssRetidoTerceiros;
	}
	public Integer getNumIssRetidoBH() {
		return numIssRetidoBH;
	}
	public void setNumIssRetidoBH(Integer numIssRetidoBH) {
		this.numIssRetidoBH = numIssRetidoBH;
	}
	public Double getValorDeducoesRetidoBH() {
		return valorDeducoesRetidoBH;
	}
	public void setValorDeducoesRetidoBH(Double valorDeducoesRetidoBH) {
		this.valorDeducoesRetidoBH = valorDeducoesRetidoBH;
	}
	public Integer getNumCanceladas() {
		return numCanceladas;
	}
	public void setNumCanceladas(Integer numCanceladas) {
		this.numCanceladas = numCanceladas;
	}
	public Double getValorCanceladas() {
		return valorCanceladas;
	}
	public void setValorCanceladas(Double valorCanceladas) {
		this.valorCanceladas = valorCanceladas;
	}
	public Integer getNumDed9799() {
		return numDed9799;
	}
	public void setNumDed9799(Integer numDed9799) {
		this.numDed9799 = numDed9799;
	}
	public Double getValorDed9799() {
		return valorDed9799;
	}
	public void setValorDed9799(Double valorDed9799) {
		this.valorDed9799 = valorDed9799;
	}
}
