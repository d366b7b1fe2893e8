/*
 * Holds one ServicoTomado record as a mutable, serializable bean: references to related objects
 * (two ClienteFornecedor, two Cidade, Serie, Modelo, Declarante, Evento and others), dates,
 * numeric amounts and two collections. Callers either create it empty and fill it through setters,
 * or use one of two constructors that assign part of the fields. No method computes or checks
 * anything: every getter returns the stored reference and every setter replaces it. Collections
 * and Date values are therefore shared with whoever passes them in or reads them, and changes made
 * through those references show up here.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ServicoTomado implements Serializable {



	/**
	 * Neither constructor assigns this, so it stays null until setIdnServToma is called.
	 */
	private Long idnServToma;
	/**
	 * The two ClienteFornecedor fields are kept apart only by their suffix; the shorter
	 * constructor fills just clienteFornecedorByIdnCliente, and the longer one fills both.
	 */
	private ClienteFornecedor clienteFornecedorByIdnIntermed;
	private MotivoNaoRetencao motivoNaoRetencao;
	private Declarante declarante;
	private Modelo modelo;
	private SituEspecialRespons situEspecialRespons;
	private Evento evento;
	private Serie serie;
	private ClienteFornecedor clienteFornecedorByIdnCliente;
	/**
	 * Two separate Cidade references: the longer constructor sets only cidade, while cidadeInci
	 * can be set only through setCidadeInci.
	 */
	private Cidade cidade;
	private Cidade cidadeInci;
	private Date dataEmis;
	/**
	 * Amounts are boxed Double values and may be null; unboxing a null one, as in double v =
	 * getValorServ(), throws NullPointerException.
	 */
	private Double valorServ;
	private Date dataComp;
	/**
	 * The Short fields are nullable for the same reason, so callers comparing them with a
	 * primitive must guard against null first.
	 */
	private Short opcSimpNaci;
	private Short opcIssReti;
	private Double valorAliq;
	private Double valorIss;
	private Double valorBaseCalc;
	private String subSerie;
	private Long num;
	private Date dataRece;
	private Date dataEvnt;
	private Integer codPais;//codigo do pais
	/**
	 * Starts as an empty HashSet so that an instance built with the no-arg or shorter constructor
	 * can be iterated without a null check; the longer constructor overwrites it with its
	 * argument, even when that argument is null.
	 */
	private Set<GuiaNotaRetido> guiaNotaRetidos = new HashSet<GuiaNotaRetido>(0);
	/**
	 * No constructor touches this set, so it stays empty until setDeducaoGuias replaces it.
	 */
	private Set<DeducaoGuia> deducaoGuias = new HashSet<DeducaoGuia>(); 
	/**
	 * dataAltr and numGuiaNfse are set only through their setters and stay null after either
	 * argument-taking constructor.
	 */
	private Date dataAltr;
	private Long numGuiaNfse;


	/**
	 * Leaves every field null except the two sets, which keep their empty defaults.
	 */
	public ServicoTomado() {
	}

	public Date getDataAltr() {
		return dataAltr;
	}

	public void setDataAltr(Date dataAltr) {
		this.dataAltr = dataAltr;
	}



	/**
	 * Assigns motivoNaoRetencao, modelo, situEspecialRespons, serie,
	 * clienteFornecedorByIdnCliente, the two dates and the four amounts and options; declarante,
	 * evento, cidade, the intermediary client and the later fields stay null.
	 */
	public ServicoTomado(MotivoNaoRetencao motivoNaoRetencao, Modelo modelo,
			NaturezaOperacao naturezaOperacao,
			SituEspecialRespons situEspecialRespons, Serie serie,
			ClienteFornecedor clienteFornecedorByIdnCliente, Date dataEmis, Double valorServ,
			Date dataComp, Short opcSimpNaci, Short opcIssReti, Double valorNofi, Double valorAliq, Double valorIss) {
		this.motivoNaoRetencao = motivoNaoRetencao;
		this.modelo = modelo;

		this.situEspecialRespons = situEspecialRespons;
		this.serie = serie;
		this.clienteFornecedorByIdnCliente = clienteFornecedorByIdnCliente;
		this.dataEmis = dataEmis;
		this.valorServ = valorServ;

		this.dataComp = dataComp;
		this.opcSimpNaci = opcSimpNaci;
		this.opcIssReti = opcIssReti;
		this.valorAliq=valorAliq;
		this.valorIss=valorIss;
	}

	/**
	 * Assigns every field except idnServToma, cidadeInci, codPais, deducaoGuias, dataAltr and
	 * numGuiaNfse, which keep their defaults (null, or the empty deducaoGuias set).
	 */
	public ServicoTomado(ClienteFornecedor clienteFornecedorByIdnIntermed,
			MotivoNaoRetencao motivoNaoRetencao, Declarante declarante,
			Modelo modelo, NaturezaOperacao naturezaOperacao,
			SituEspecialRespons situEspecialRespons, Evento evento,
			Serie serie,
			ClienteFornecedor clienteFornecedorByIdnCliente, Cidade cidade, Date dataEmis, Double valorServ,
			Date dataComp, Short opcSimpNaci, Short opcIssReti, Double valorNofi, Double valorAliq, Double valorIss, Double valorBaseCalc, String subSerie, Long num, Date dataRece, Date dataEvnt, Set guiaNotaRetidos) {
		this.clienteFornecedorByIdnIntermed = clienteFornecedorByIdnIntermed;
		this.motivoNaoRetencao = motivoNaoRetencao;
		this.declarante = declarante;
		this.modelo = modelo;

		this.situEspecialRespons = situEspecialRespons;
		this.evento = evento;
		this.serie = serie;
		this.clienteFornecedorByIdnCliente = clienteFornecedorByIdnCliente;
		this.cidade = cidade;
		this.dataEmis = dataEmis;
		this.valorServ = valorServ;

		this.dataComp = dataComp;
		this.opcSimpNaci = opcSimpNaci;
		this.opcIssReti = opcIssReti;
		this.valorAliq=valorAliq;
		this.valorIss=valorIss;
		this.valorBaseCalc=valorBaseCalc;
		this.subSerie=subSerie;
		this.num=num;
		this.dataRece=dataRece;
		this.dataEvnt=dataEvnt;

		// Stores the caller's set itself, not a copy, so later changes to that set are seen here,
		// and passing null replaces the empty default with null.
		this.guiaNotaRetidos = guiaNotaRetidos;
	}

	public Long getIdnServToma() {
		return this.idnServToma;
	}

	public void setIdnServToma(Long idnServToma) {
		this.idnServToma = idnServToma;
	}

	public ClienteFornecedor getClienteFornecedorByIdnIntermed() {
		return this.clienteFornecedorByIdnIntermed;
	}

	public void setClienteFornecedorByIdnIntermed(
			ClienteFornecedor clienteFornecedorByIdnIntermed) {
		this.clienteFornecedorByIdnIntermed = clienteFornecedorByIdnIntermed;
	}

	public MotivoNaoRetencao getMotivoNaoRetencao() {
		return this.motivoNaoRetencao;
	}

	public void setMotivoNaoRetencao(MotivoNaoRetencao motivoNaoRetencao) {
		this.motivoNaoRetencao = motivoNaoRetencao;
	}

	public Declarante getDeclarante() {
		return this.declarante;
	}

	public void setDeclarante(Declarante declarante) {
		this.declarante = declarante;
	}

	public Modelo getModelo() {
		return this.modelo;
	}

	public void setModelo(Modelo modelo) {
		this.modelo = modelo;
	}

	public SituEspecialRespons getSituEspecialRespons() {
		return this.situEspecialRespons;
	}

	public void setSituEspecialRespons(SituEspecialRespons situEspecialRespons) {
		this.situEspecialRespons = situEspecialRespons;
	}

	public Evento getEvento() {
		return this.evento;
	}

	public void setEvento(Evento evento) {
		this.evento = evento;
	}

	public Serie getSerie() {
		return this.serie;
	}

	public void setSerie(Serie serie) {
		this.serie = serie;
	}

	public ClienteFornecedor getClienteFornecedorByIdnCliente() {
		return this.clienteFornecedorByIdnCliente;
	}

	public void setClienteFornecedorByIdnCliente(
			ClienteFornecedor clienteFornecedorByIdnCliente) {
		this.clienteFornecedorByIdnCliente = clienteFornecedorByIdnCliente;
	}

	public Cidade getCidade() {
		return this.cidade;
	}

	public void setCidade(Cidade cidade) {
		this.cidade = cidade;
	}

	/**
	 * Date is mutable and is returned as stored, so calling setTime on the result also changes
	 * this object's value.
	 */
	public Date getDataEmis() {
		return this.dataEmis;
	}

	public void setDataEmis(Date dataEmis) {
		this.dataEmis = dataEmis;
	}

	public Double getValorServ() {
		return this.valorServ;
	}

	public void setValorServ(Double valorServ) {
		this.valorServ = valorServ;
	}

	
	public Date getDataComp() {
		return this.dataComp;
	}

	public void setDataComp(Date dataComp) {
		this.dataComp = dataComp;
	}

	public Short getOpcSimpNaci() {
		return this.opcSimpNaci;
	}

	public void setOpcSimpNaci(Short opcSimpNaci) {
		this.opcSimpNaci = opcSimpNaci;
	}

	public Short getOpcIssReti() {
		return this.opcIssReti;
	}

	public void setOpcIssReti(Short opcIssReti) {
		this.opcIssReti = opcIssReti;
	}

	public Double getValorAliq() {
		return this.valorAliq;
	}

	public void setValorAliq(Double valorAliq) {
		this.valorAliq = valorAliq;
	}

	public Double getValorIss() {
		return this.valorIss;
	}

	public void setValorIss(Double valorIss) {
		this.valorIss = valorIss;
	}

	public Double getValorBaseCalc() {
		return this.valorBaseCalc;
	}

	public void setValorBaseCalc(Double valorBaseCalc) {
		this.valorBaseCalc = valorBaseCalc;
	}

	public String getSubSerie() {
		return this.subSerie;
	}

	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public Long getNum() {
		return this.num;
	}

	public void setNum(Long num) {
		this.num = num;
	}

	public Date getDataRece() {
		return this.dataRece;
	}

	public void setDataRece(Date dataRece) {
		this.dataRece = dataRece;
	}

	public Date getDataEvnt() {
		return this.dataEvnt;
	}

	public void setDataEvnt(Date dataEvnt) {
		this.dataEvnt = dataEvnt;
	}

	/**
	 * Returns the live collection as a raw Set; adding or removing elements through it changes
	 * this object's state directly.
	 */
	public Set getGuiaNotaRetidos() {
		return this.guiaNotaRetidos;
	}

	/**
	 * Replaces the reference without copying; the raw parameter type means the element type is not
	 * checked at this call.
	 */
	public void setGuiaNotaRetidos(Set guiaNotaRetidos) {
		this.guiaNotaRetidos = guiaNotaRetidos;
	}

	public Integer getCodPais() {
		return codPais;
	}

	public void setCodPais(Integer codPais) {
		this.codPais = codPais;
	}

	public Cidade getCidadeInci() {
		return cidadeInci;
	}

	public void setCidadeInci(Cidade cidadeInci) {
		this.cidadeInci = cidadeInci;
	}

	/**
	 * Returns the stored set itself, so changes made by the caller are changes to this object's
	 * deductions.
	 */
	public Set<DeducaoGuia> getDeducaoGuias() {
		return deducaoGuias;
	}

	public void setDeducaoGuias(Set<DeducaoGuia> deducaoGuias) {
		this.deducaoGuias = deducaoGuias;
	}

	public Long getNumGuiaNfse() {
		return numGuiaNfse;
	}

	public void setNumGuiaNfse(Long numGuiaNfse) {
		this.numGuiaNfse = numGuiaNfse;
	}
	



}
