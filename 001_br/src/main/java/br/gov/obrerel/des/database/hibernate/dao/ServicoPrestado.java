/*
 * Data holder for a provided-service record. It holds references to many related objects, dates,
 * codes, numeric amounts, a pair of number bounds and four sets of dependent records, all behind
 * plain getters and setters. No constructor is declared, so only the implicit default one exists
 * and every non-collection field starts null. No setter validates or derives anything; the amount
 * fields are stored independently. Keeping gross amount, deductions, calculation base, rate and
 * tax consistent is left to the code that fills this object. equals and hashCode are not
 * overridden, so instances compare by identity.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * ServicoPrestado entity.
 */
public class ServicoPrestado implements Serializable {

	// Fields

	private Long idnServPrest;
	/**
	 * Each reference field holds an object of another mapped class rather than its id, and any of
	 * them may be null until set.
	 */
	private Atividade atividade;
	private SituEspecial situEspecial;
	private NaturezaOperacao naturezaOperacao;
	private Evento evento;
	private Cidade cidade;
	/**
	 * A second Cidade reference, separate from cidade. Its setter near the end takes a parameter
	 * named cidadeInce and stores it in this field.
	 */
	private Cidade cidadeInci;
	private Serie serie;
	/**
	 * The two ClienteFornecedor references are told apart by their suffixes, ByIdnIntermed and
	 * ByIdnCliente. Setting one leaves the other unchanged, and the same object may be assigned to
	 * both.
	 */
	private ClienteFornecedor clienteFornecedorByIdnIntermed;
	private ListaServico listaServico;
	private Declarante declarante;
	private Obra obra;
	private TipoNegocio tipoNegocio;
	private Modelo modelo;
	private RegimeEspecialTributacao regimeEspecialTributacao;
	private ClienteFornecedor clienteFornecedorByIdnCliente;
	private Date dataEmis;
	private Short situacao;
	/**
	 * Amounts are Double wrappers, so they are binary floating-point values and sums can carry
	 * rounding error. A null value means unset, which is not the same as 0.
	 */
	private Double valorServ;
	private Date dataComp;
	private Short opcSimpNaci;
	private Short opcIssReti;
	private String subSerie;
	/**
	 * numIni and numFin are independent fields, and this class enforces no order between them.
	 */
	private Long numIni;
	private Long numFin;
	private Double valorBruto;
	private Double valorBaseCalc;
	private Double valorAliq;
	private Double valorDedu;
	private Double valorIss;
	private Date dataEvnt;
	private Integer codPais;
        /**
         * These two fields are declared mid-list, with their accessors right after them; placement
         * has no effect on behavior.
         */
        private Long numGuiaNfse;
        private Date dataAltr;

    public Date getDataAltr() {
        return dataAltr;
    }

    public void setDataAltr(Date dataAltr) {
        this.dataAltr = dataAltr;
    }
        

    public Long getNumGuiaNfse() {
        return numGuiaNfse;
    }

    public void setNumGuiaNfse(Long numGuiaNfse) {
        this.numGuiaNfse = numGuiaNfse;
    }
        
	/**
	 * The four sets start empty, so their getters return an empty set rather than null on a new
	 * object. Their setters replace the set reference itself.
	 */
	private Set servicoPrestados = new HashSet(0);
	private Set nfCanceladasForIdnSubst = new HashSet(0);
	private Set guiaNotaProprios = new HashSet(0);
	private Set deducaos = new HashSet(0);
	/**
	 * A single NfCancelada reference, separate from the nfCanceladasForIdnSubst set; this class
	 * does not keep the two in step.
	 */
	private NfCancelada nfCancelada;

	// Property accessors

	public Long getIdnServPrest() {
		return this.idnServPrest;
	}

	public void setIdnServPrest(Long idnServPrest) {
		this.idnServPrest = idnServPrest;
	}

	public Atividade getAtividade() {
		return this.atividade;
	}

	public void setAtividade(Atividade atividade) {
		this.atividade = atividade;
	}

	public SituEspecial getSituEspecial() {
		return this.situEspecial;
	}

	public void setSituEspecial(SituEspecial situEspecial) {
		this.situEspecial = situEspecial;
	}

	public NaturezaOperacao getNaturezaOperacao() {
		return this.naturezaOperacao;
	}

	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		this.naturezaOperacao = naturezaOperacao;
	}

	public Evento getEvento() {
		return this.evento;
	}

	public void setEvento(Evento evento) {
		this.evento = evento;
	}

	public Cidade getCidade() {
		return this.cidade;
	}

	public void setCidade(Cidade cidade) {
		this.cidade = cidade;
	}

	public Serie getSerie() {
		return this.serie;
	}

	public void setSerie(Serie serie) {
		this.serie = serie;
	}

	public ClienteFornecedor getClienteFornecedorByIdnIntermed() {
		return this.clienteFornecedorByIdnIntermed;
	}

	public void setClienteFornecedorByIdnIntermed(
			ClienteFornecedor clienteFornecedorByIdnIntermed) {
		this.clienteFornecedorByIdnIntermed = clienteFornecedorByIdnIntermed;
	}

	public ListaServico getListaServico() {
		return this.listaServico;
	}

	public void setListaServico(ListaServico listaServico) {
		this.listaServico = listaServico;
	}

	public Declarante getDeclarante() {
		return this.declarante;
	}

	public void setDeclarante(Declarante declarante) {
		this.declarante = declarante;
	}

	public Obra getObra() {
		return this.obra;
	}

	public void setObra(Obra obra) {
		this.obra = obra;
	}

	public TipoNegocio getTipoNegocio() {
		return this.tipoNegocio;
	}

	public void setTipoNegocio(TipoNegocio tipoNegocio) {
		this.tipoNegocio = tipoNegocio;
	}

	public Modelo getModelo() {
		return this.modelo;
	}

	public void setModelo(Modelo modelo) {
		this.modelo = modelo;
	}

	public RegimeEspecialTributacao getRegimeEspecialTributacao() {
		return this.regimeEspecialTributacao;
	}

	public void setRegimeEspecialTributacao(
			RegimeEspecialTributacao regimeEspecialTributacao) {
		this.regimeEspecialTributacao = regimeEspecialTributacao;
	}

	public ClienteFornecedor getClienteFornecedorByIdnCliente() {
		return this.clienteFornecedorByIdnCliente;
	}

	public void setClienteFornecedorByIdnCliente(
			ClienteFornecedor clienteFornecedorByIdnCliente) {
		this.clienteFornecedorByIdnCliente = clienteFornecedorByIdnCliente;
	}

	public Date getDataEmis() {
		return this.dataEmis;
	}

	public void setDataEmis(Date dataEmis) {
		this.dataEmis = dataEmis;
	}

	public Short getSituacao() {
		return this.situacao;
	}

	public void setSituacao(Short situacao) {
		this.situacao = situacao;
	}

	public Double getValorServ() {
		return this.valorServ;
	}

	public void setValorServ(Double valorServ) {
		this.valorServ = valorServ;
	}

	public Double getValorBaseCalc() {
		return this.valorBaseCalc;
	}

	public void setValorBaseCalc(Double valorBaseCalc) {
		this.valorBaseCalc = valorBaseCalc;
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

	public String getSubSerie() {
		return this.subSerie;
	}

	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public Long getNumIni() {
		return this.numIni;
	}

	public void setNumIni(Long numIni) {
		this.numIni = numIni;
	}

	public Long getNumFin() {
		return this.numFin;
	}

	public void setNumFin(Long numFin) {
		this.numFin = numFin;
	}

	public Double getValorBruto() {
		return this.valorBruto;
	}

	public void setValorBruto(Double valorBruto) {
		this.valorBruto = valorBruto;
	}

	public Double getValorAliq() {
		return this.valorAliq;
	}

	public void setValorAliq(Double valorAliq) {
		this.valorAliq = valorAliq;
	}

	public Double getValorDedu() {
		return this.valorDedu;
	}

	public void setValorDedu(Double valorDedu) {
		this.valorDedu = valorDedu;
	}

	public Double getValorIss() {
		return this.valorIss;
	}

	public void setValorIss(Double valorIss) {
		this.valorIss = valorIss;
	}

	public Date getDataEvnt() {
		return this.dataEvnt;
	}

	public void setDataEvnt(Date dataEvnt) {
		this.dataEvnt = dataEvnt;
	}

	/**
	 * Returns the stored set itself, so adding to or removing from it changes this object's
	 * collection directly.
	 */
	public Set getServicoPrestados() {
		return this.servicoPrestados;
	}

	public void setServicoPrestados(Set servicoPrestados) {
		this.servicoPrestados = servicoPrestados;
	}

	public Set getNfCanceladasForIdnSubst() {
		return nfCanceladasForIdnSubst;
	}

	public void setNfCanceladasForIdnSubst(Set nfCanceladasForIdnSubst) {
		this.nfCanceladasForIdnSubst = nfCanceladasForIdnSubst;
	}

	public Set getGuiaNotaProprios() {
		return this.guiaNotaProprios;
	}

	public void setGuiaNotaProprios(Set guiaNotaProprios) {
		this.guiaNotaProprios = guiaNotaProprios;
	}

	public Set getDeducaos() {
		return this.deducaos;
	}

	public void setDeducaos(Set deducaos) {
		this.deducaos = deducaos;
	}

	public NfCancelada getNfCancelada() {
		return this.nfCancelada;
	}

	public void setNfCancelada(NfCancelada nfCancelada) {
		this.nfCancelada = nfCancelada;
	}

	/**
	 * codPais is an Integer wrapper, so null means no country code has been set.
	 */
	public Integer getCodPais() {
		return codPais;
	}

	public void setCodPais(Integer codPais) {
		this.codPais = codPais;
	}

	public Cidade getCidadeInci() {
		return cidadeInci;
	}

	public void setCidadeInci(Cidade cidadeInce) {
		this.cidadeInci = cidadeInce;
	}

}
