/*
 * Carries the data of one record between layers as a mutable bean: every field is private and read
 * or written only through its own getter and setter, which store and return values with no
 * validation, derivation or copying. Identity is exposed through getId, which implements BaseVO.
 * Related values sit side by side without being synchronised, such as numeric ids next to their
 * display text and the linked ClienteFornecedorVO objects next to their ids, so callers must set
 * each value they rely on. The last group of fields holds search criteria rather than record data.
 */
package br.gov.obrerel.des.control.cadastros.nf.emitida;

import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.NfCanceladaVO;
import br.gov.obrerel.des.view.telas.BaseVO;

import java.util.Calendar;
import java.util.List;

public class NfEmitidaVO implements BaseVO {

	/**
	 * Status codes 1 to 6, each value matching the digit that opens its name; being static, they
	 * belong to the class rather than to any one record.
	 */
	public static short _1_STATUS_NORMAL = 1;
	public static short _2_STATUS_CANCELADA = 2;
	public static short _3_STATUS_EXTRAVIADA = 3;
	public static short _4_STATUS_VENCIDA = 4;
	public static short _5_STATUS_ELETRONICA_DEDUCAO_NAO_INF = 5;
	public static short _6_STATUS_ELETRONICA_DEDUCAO_INF = 6;

	private Long id;
	/**
	 * Capitalised unlike the other fields, and setIdTomador relies on that difference to assign it
	 * without this. It is kept apart from tomador, so setting one leaves the other unchanged.
	 */
	private Long IdTomador;
	private String nomeTomador;
	private Long idPreposto;
	private Long idGuia;
	private Long numGuia;

	private String modelo;
	private String serie;
	private String subSerie;
	private String natureza;
	private Integer tipoRecolhimento;
	private Calendar competencia;
	private Calendar diaEmissao;
	/**
	 * Bounds of a number range; no ordering between them is checked here, so numeroInicial can
	 * exceed numeroFinal if a caller sets it that way.
	 */
	private Long numeroInicial;
	private Long numeroFinal;
	/**
	 * Amounts are primitive doubles, so an unset amount reads as 0.0 and cannot be told apart from
	 * a real zero; aliquota, by contrast, is a boxed Double that stays null until set, and
	 * unboxing it then throws NullPointerException.
	 */
	private double valorBruto;
	private double valorServ;
	/**
	 * Stored as given; no setter here recomputes it from valorServ and somaDeducoes, so callers
	 * must keep the three consistent.
	 */
	private double valorBaseCalc; //base de calulo descontada das deducoes
	private String idAtividade;
	private String atividade;
	private String codItemLista;
	private String itemLista;
	private Integer idItemLista;
	private Double aliquota;
	private double issDevido;
	private String uf;
	private String cidade;
	private Integer idCidade;
	private Integer idCidadeIncidencia;
	private Integer situacao;

	private Integer idModelo;
	private Integer idSerie;

	private Integer idTipoNegocio;
	private Integer idNaturezaOperacao;
	private Integer idRegEspTrib;

	private String tipoNegocio;
	private String regEspTrib;

	/**
	 * Raw List, so its element type is unchecked at compile time; the getter hands back the same
	 * list object, and changes made through it show up in this VO. somaDeducoes is a separate
	 * value and is not derived from this list.
	 */
	private List listaDeducoes;
	private double somaDeducoes;

	private Long idEvento;
	private String nomeEvento;

	private Calendar dataEvento;

	private NfCanceladaVO nfCancelada;
	
	/**
	 * Boxed Integer, so it is null rather than 0 until set; the same holds for codPais and the
	 * other Integer and Long fields.
	 */
	private Integer opcSimples;
	
	private Integer codPais;
	
	private Long numGuiaPortal;
	
	private String motivoCancelamento;
	
	/**
	 * Stored independently of nfCancelada and motivoCancelamento; no setter fills one from
	 * another.
	 */
	private Long numSubstituidora;
	
	/**
	 * Full records of the parties, kept next to IdTomador and idPreposto; the setters do not copy
	 * ids between the two forms.
	 */
	private ClienteFornecedorVO tomador;
	private ClienteFornecedorVO preposto;
	
	//CAMPOS REFERENTE A PESQUISA DAS NOTAS EMITIDAS POR REFERENCIA
	private Calendar refDataIni;
    /**
     * The two bounds are not checked against each other, and both booleans default to false until
     * set.
     */
    private Calendar refDataFim;
    private boolean pesquisaRef;
    private boolean orderDataEmi;

	public String getMotivoCancelamento() {
		return motivoCancelamento;
	}

	public void setMotivoCancelamento(String motivoCancelamento) {
		this.motivoCancelamento = motivoCancelamento;
	}

	public Integer getOpcSimples() {
		return opcSimples;
	}

	public void setOpcSimples(Integer opcSimples) {
		this.opcSimples = opcSimples;
	}

	public Long getIdTomador() {
		return IdTomador;
	}

	/**
	 * Assigns without this. because the field IdTomador differs in case from the parameter; if the
	 * two names were made equal, the line would assign the parameter to itself and leave the field
	 * null.
	 */
	public void setIdTomador(Long idTomador) {
		IdTomador = idTomador;
	}

	public String getNomeTomador() {
		return nomeTomador;
	}

	public void setNomeTomador(String nomeTomador) {
		this.nomeTomador = nomeTomador;
	}

	public Double getAliquota() {
		return aliquota;
	}

	public void setAliquota(Double aliquota) {
		this.aliquota = aliquota;
	}

	public double getValorServ() {
		return valorServ;
	}

	public void setValorServ(double valorServ) {
		this.valorServ = valorServ;
	}

	public double getValorBaseCalc() {
		return valorBaseCalc;
	}

	public void setValorBaseCalc(double valorBaseCalc) {
		this.valorBaseCalc = valorBaseCalc;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getIdAtividade() {
		return idAtividade;
	}

	public void setIdAtividade(String idAtividade) {
		this.idAtividade = idAtividade;
	}

	public void setAtividade(String atividade) {
		this.atividade = atividade;
	}

	public String getAtividade() {
		return atividade;
	}

	/**
	 * Calendar getters return the stored instance itself, so changing the returned object also
	 * changes this VO's date; the same holds for diaEmissao, dataEvento and the reference dates.
	 */
	public Calendar getCompetencia() {
		return competencia;
	}

	public void setCompetencia(Calendar competencia) {
		this.competencia = competencia;
	}

	public Calendar getDiaEmissao() {
		return diaEmissao;
	}

	public void setDiaEmissao(Calendar diaEmissao) {
		this.diaEmissao = diaEmissao;
	}

	/**
	 * Implements BaseVO and is the only member here marked as an override; it returns null until
	 * setId is called.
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

	public Integer getIdModelo() {
		return idModelo;
	}

	public void setIdModelo(Integer idModelo) {
		this.idModelo = idModelo;
	}

	public Integer getIdNaturezaOperacao() {
		return idNaturezaOperacao;
	}

	/**
	 * The parameter is named natureza but fills idNaturezaOperacao; the String field natureza is
	 * written only by setNatureza. setIdSerie, setIdRegEspTrib and setIdTipoNegocio follow the
	 * same pattern with their own names.
	 */
	public void setIdNaturezaOperacao(Integer natureza) {
		this.idNaturezaOperacao = natureza;
	}

	public Integer getIdSerie() {
		return idSerie;
	}

	public void setIdSerie(Integer serie) {
		this.idSerie = serie;
	}

	public Integer getIdRegEspTrib() {
		return idRegEspTrib;
	}

	public void setIdRegEspTrib(Integer regEspTrib) {
		this.idRegEspTrib = regEspTrib;
	}

	public Integer getIdTipoNegocio() {
		return idTipoNegocio;
	}

	public void setIdTipoNegocio(Integer tipoNegocio) {
		this.idTipoNegocio = tipoNegocio;
	}

	public String getRegEspTrib() {
		return regEspTrib;
	}

	public void setRegEspTrib(String regEspTrib) {
		this.regEspTrib = regEspTrib;
	}

	public String getTipoNegocio() {
		return tipoNegocio;
	}

	public void setTipoNegocio(String tipoNegocio) {
		this.tipoNegocio = tipoNegocio;
	}

	public String getNatureza() {
		return natureza;
	}

	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	public String getSerie() {
		return serie;
	}

	public Long getNumeroFinal() {
		return numeroFinal;
	}

	public void setNumeroFinal(Long numeroFinal) {
		this.numeroFinal = numeroFinal;
	}

	public Long getNumeroInicial() {
		return numeroInicial;
	}

	public void setNumeroInicial(Long numeroInicial) {
		this.numeroInicial = numeroInicial;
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

	public Integer getSituacao() {
		return situacao;
	}

	public void setSituacao(Integer situacao) {
		this.situacao = situacao;
	}

	public List getListaDeducoes() {
		return listaDeducoes;
	}

	public void setListaDeducoes(List listaDeducoes) {
		this.listaDeducoes = listaDeducoes;
	}

	public double getSomaDeducoes() {
		return somaDeducoes;
	}

	public void setSomaDeducoes(double somaDeducoes) {
		this.somaDeducoes = somaDeducoes;
	}

	public Calendar getDataEvento() {
		return dataEvento;
	}

	public void setDataEvento(Calendar dataEvento) {
		this.dataEvento = dataEvento;
	}

	public String getNomeEvento() {
		return nomeEvento;
	}

	public void setNomeEvento(String nomeEvento) {
		this.nomeEvento = nomeEvento;
	}

	public Long getIdEvento() {
		return idEvento;
	}

	/**
	 * The parameter evento fills idEvento; nomeEvento and dataEvento are set separately and are
	 * not kept in step with it.
	 */
	public void setIdEvento(Long evento) {
		this.idEvento = evento;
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

	public NfCanceladaVO getNfCancelada() {
		return nfCancelada;
	}

	/**
	 * Stores the given NfCanceladaVO reference as is; passing null clears it.
	 */
	public void setNfCancelada(NfCanceladaVO nfCancelada) {
		this.nfCancelada = nfCancelada;
	}

	public String getCodItemLista() {
		return codItemLista;
	}

	public void setCodItemLista(String codItemLista) {
		this.codItemLista = codItemLista;
	}

	public Integer getIdItemLista() {
		return idItemLista;
	}

	public void setIdItemLista(Integer idItemLista) {
		this.idItemLista = idItemLista;
	}

	public String getItemLista() {
		return itemLista;
	}

	public void setItemLista(String itemLista) {
		this.itemLista = itemLista;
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

	public Long getNumGuiaPortal() {
		return numGuiaPortal;
	}

	public void setNumGuiaPortal(Long numGuiaPortal) {
		this.numGuiaPortal = numGuiaPortal;
	}

	public Long getNumSubstituidora() {
		return numSubstituidora;
	}

	public void setNumSubstituidora(Long numSubstituidora) {
		this.numSubstituidora = numSubstituidora;
	}

	public ClienteFornecedorVO getPreposto() {
		return preposto;
	}

	public void setPreposto(ClienteFornecedorVO preposto) {
		this.preposto = preposto;
	}

	public ClienteFornecedorVO getTomador() {
		return tomador;
	}

	public void setTomador(ClienteFornecedorVO tomador) {
		this.tomador = tomador;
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

	/**
	 * Defaults to false on a new instance, so this flag reads false unless a caller sets it.
	 */
	public boolean isPesquisaRef() {
		return pesquisaRef;
	}

	public void setPesquisaRef(boolean pesquisaRef) {
		this.pesquisaRef = pesquisaRef;
	}

	public boolean isOrderDataEmi() {
		return orderDataEmi;
	}

	public void setOrderDataEmi(boolean orderDataEmi) {
		this.orderDataEmi = orderDataEmi;
	}
}
