/*
 * Carries one record's data as a mutable bean, each private field paired with a getter and setter
 * that store and return values without checks or copies, with identity exposed through getId for
 * BaseVO. Its layout parallels NfEmitidaVO, but it links a prestador instead of a tomador, holds a
 * single numero instead of a number range, and keeps deductions as one double plus the
 * utilizadaComoDeducao flag. Ids, display text and linked ClienteFornecedorVO objects are stored
 * separately, so callers must set each one they need.
 */
package br.gov.obrerel.des.control.cadastros.nf.recebida;

import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.view.telas.BaseVO;

import java.util.Calendar;

public class NfRecebidaVO implements BaseVO {

	private Long id;
	/**
	 * Kept apart from prestador, so setting one does not update the other; the same holds for
	 * idPreposto and preposto.
	 */
	private Long idPrestador;
	private String nomePrestador;
	private Long idPreposto;
	private Long idGuia;
	private Long numGuia;
	private Long numGuiaPortal;
	private String modelo;
	private String serie;
	private String subSerie;
	private String motivoNaoRetencao;
	private Integer idMotivoNaoRetencao;
	private String situEspecialResponsab;
	private Integer idSituEspecialResponsab;
	private Integer tipoRecolhimento;
	/**
	 * Calendar fields are returned as the stored instance, so editing a returned date edits this
	 * VO.
	 */
	private Calendar dataPagamento;
	private Calendar dataEmissao;
	/**
	 * A single number, unlike the start and end pair held by NfEmitidaVO.
	 */
	private Long numero;
	/**
	 * Primitive amounts default to 0.0 when unset, whereas aliquota stays null and throws
	 * NullPointerException if unboxed before being set.
	 */
	private double valorBruto;
	private double baseCalculo;
	/**
	 * A single total rather than a list of items; nothing here ties it to valorBruto or
	 * baseCalculo, so the caller keeps them consistent.
	 */
	private double deducoes;
	/**
	 * Integer here, while NfEmitidaVO holds its idAtividade as a String, so values cannot pass
	 * between the two without conversion.
	 */
	private Integer idAtividade;
	private Double aliquota;
	private double issDevido;
	private String uf;
	private String cidade;
	private Integer idCidade;
	private Integer idCidadeIncidencia;

	private Integer idModelo;
	private Integer idSerie;

	private Long idEvento;
	private String nomeEvento;

	private Calendar dataEvento;

	private Integer opcSimples;
	
	private Integer codPais;
	
	/**
	 * Primitive flag, false on a new instance until setUtilizadaComoDeducao is called.
	 */
	private boolean utilizadaComoDeducao;
	
	private ClienteFornecedorVO prestador;
	private ClienteFornecedorVO preposto;
	
	//CAMPOS REFERENTE A PESQUISA DAS NOTAS RECIBIDAS POR REFERENCIA
    private Calendar refDataIni;
    /**
     * There is no check that refDataIni comes before refDataFim; pesquisaRef and orderDataRece
     * default to false.
     */
    private Calendar refDataFim;
    private boolean pesquisaRef;
    private boolean orderDataRece;

	public Integer getOpcSimples() {
		return opcSimples;
	}

	public void setOpcSimples(Integer opcSimples) {
		this.opcSimples = opcSimples;
	}

	public Long getIdPrestador() {
		return idPrestador;
	}

	public void setIdPrestador(Long idPrestador) {
		this.idPrestador = idPrestador;
	}

	public String getNomePrestador() {
		return nomePrestador;
	}

	public void setNomePrestador(String nomePrestador) {
		this.nomePrestador = nomePrestador;
	}

	public Double getAliquota() {
		return aliquota;
	}

	public void setAliquota(Double aliquota) {
		this.aliquota = aliquota;
	}

	public double getBaseCalculo() {
		return baseCalculo;
	}

	/**
	 * The parameter baseDecalculo fills baseCalculo; the value is stored as given and not derived
	 * from valorBruto and deducoes.
	 */
	public void setBaseCalculo(double baseDecalculo) {
		this.baseCalculo = baseDecalculo;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public Integer getIdAtividade() {
		return idAtividade;
	}

	public void setIdAtividade(Integer idAtividade) {
		this.idAtividade = idAtividade;
	}

	public double getDeducoes() {
		return deducoes;
	}

	public void setDeducoes(double deducoes) {
		this.deducoes = deducoes;
	}

	public Calendar getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(Calendar dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public Calendar getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(Calendar dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	/**
	 * Implements BaseVO; it returns null until setId is called, since id is a boxed Long.
	 */
	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public double getIssDevido() {
		return issDevido;
	}

	public void setIssDevido(double issDevido) {
		this.issDevido = issDevido;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public Integer getIdMotivoNaoRetencao() {
		return idMotivoNaoRetencao;
	}

	public void setIdMotivoNaoRetencao(Integer idMotivoNaoRetencao) {
		this.idMotivoNaoRetencao = idMotivoNaoRetencao;
	}

	public Integer getIdSituEspecialResponsab() {
		return idSituEspecialResponsab;
	}

	public void setIdSituEspecialResponsab(Integer idSituEspecialResponsab) {
		this.idSituEspecialResponsab = idSituEspecialResponsab;
	}

	public String getMotivoNaoRetencao() {
		return motivoNaoRetencao;
	}

	public void setMotivoNaoRetencao(String motivoNaoRetencao) {
		this.motivoNaoRetencao = motivoNaoRetencao;
	}

	public String getSituEspecialResponsab() {
		return situEspecialResponsab;
	}

	public void setSituEspecialResponsab(String situEspecialResponsab) {
		this.situEspecialResponsab = situEspecialResponsab;
	}

	public Long getNumero() {
		return numero;
	}

	public void setNumero(Long numero) {
		this.numero = numero;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getSubSerie() {
		return subSerie;
	}

	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public Integer getTipoRecolhimento() {
		return tipoRecolhimento;
	}

	public void setTipoRecolhimento(Integer tipoRecolhimento) {
		this.tipoRecolhimento = tipoRecolhimento;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public double getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(double valorBruto) {
		this.valorBruto = valorBruto;
	}

	public Integer getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(Integer idCidade) {
		this.idCidade = idCidade;
	}

	public Long getIdPreposto() {
		return idPreposto;
	}

	public void setIdPreposto(Long idPreposto) {
		this.idPreposto = idPreposto;
	}

	public Integer getIdModelo() {
		return idModelo;
	}

	public void setIdModelo(Integer idModelo) {
		this.idModelo = idModelo;
	}

	public Integer getIdSerie() {
		return idSerie;
	}

	public void setIdSerie(Integer idSerie) {
		this.idSerie = idSerie;
	}

	public Calendar getDataEvento() {
		return dataEvento;
	}

	public void setDataEvento(Calendar dataEvento) {
		this.dataEvento = dataEvento;
	}

	public Long getIdEvento() {
		return idEvento;
	}

	/**
	 * The parameter evento fills idEvento; nomeEvento and dataEvento are set on their own.
	 */
	public void setIdEvento(Long evento) {
		this.idEvento = evento;
	}

	public String getNomeEvento() {
		return nomeEvento;
	}

	public void setNomeEvento(String nomeEvento) {
		this.nomeEvento = nomeEvento;
	}

	public Long getIdGuia() {
		return idGuia;
	}

	public void setIdGuia(Long idGuia) {
		this.idGuia = idGuia;
	}

	public Long getNumGuia() {
		return numGuia;
	}

	public void setNumGuia(Long numGuia) {
		this.numGuia = numGuia;
	}

	public Integer getCodPais() {
		return codPais;
	}

	public void setCodPais(Integer codPais) {
		this.codPais = codPais;
	}

	public Integer getIdCidadeIncidencia() {
		return idCidadeIncidencia;
	}

	public void setIdCidadeIncidencia(Integer idCidadeIncidencia) {
		this.idCidadeIncidencia = idCidadeIncidencia;
	}

	public boolean isUtilizadaComoDeducao() {
		return utilizadaComoDeducao;
	}

	public void setUtilizadaComoDeducao(boolean utilizadaComoDeducao) {
		this.utilizadaComoDeducao = utilizadaComoDeducao;
	}

	public Long getNumGuiaPortal() {
		return numGuiaPortal;
	}

	public void setNumGuiaPortal(Long numGuiaPortal) {
		this.numGuiaPortal = numGuiaPortal;
	}

	public ClienteFornecedorVO getPreposto() {
		return preposto;
	}

	public void setPreposto(ClienteFornecedorVO preposto) {
		this.preposto = preposto;
	}

	public ClienteFornecedorVO getPrestador() {
		return prestador;
	}
	
	/**
	 * Stores the reference as given; idPrestador is not read from it or updated by it.
	 */
	public void setPrestador(ClienteFornecedorVO prestador) {
		this.prestador = prestador;
	}

	public Calendar getRefDataIni() {
		return refDataIni;
	}

	public void setRefDataIni(Calendar refDataIni) {
		this.refDataIni = refDataIni;
	}

	public Calendar getRefDataFim() {
		return refDataFim;
	}

	public void setRefDataFim(Calendar refDataFim) {
		this.refDataFim = refDataFim;
	}

	public boolean isPesquisaRef() {
		return pesquisaRef;
	}

	public void setPesquisaRef(boolean pesquisaRef) {
		this.pesquisaRef = pesquisaRef;
	}

	public boolean isOrderDataRece() {
		return orderDataRece;
	}

	public void setOrderDataRece(boolean orderDataRece) {
		this.orderDataRece = orderDataRece;
	}
	
}
