/*
 * Data holder for one NFS-e extracted from XML, with a static entry point that delegates parsing
 * to LeitorNfse and returns one Nfse per note found. A field is null when its source element is
 * missing, except that both readers always set id, status, empresa, endereco and itemListaServico,
 * whose inner values may still be null. Codes follow the class comment's conventions; ABRASF
 * indicator values are stored exactly as read from the XML.
 */
package br.gov.obrerel.bhiss.dom.nfse;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Nota Fiscal de Servicos Eletronica lida do arquivo .xml da NFS-e (layout
 * ABRASF do municipio ou NFS-e Nacional). Status: 1 normal, 2 cancelada.
 * IssRetido, OptanteSimplesNacional e IncentivadorCultural: 1 sim, 2 nao.
 */
public class Nfse {

    /**
     * Holds the note number: for national notes it comes from nNFSe, for ABRASF notes from
     * InfNfse's direct Numero child.
     */
    private NfseId id;
    /**
     * 1 for a normal note, 2 when an ABRASF CompNfse carries NfseCancelamento; national notes
     * always get 1.
     */
    private Integer status;
    private Date datEmissao;
    private NaturezaOperacao naturezaOperacao;
    private SituacaoEspecial situacaoEspecial;
    /**
     * ABRASF notes keep the XML value; national notes derive it from opSimpNac, as 2 when the code
     * is 1 and 1 otherwise.
     */
    private Integer optanteSimplesNacional;
    private Integer incentivadorCultural;
    /**
     * Never null for national notes: 1 when tpRetISSQN is above 1, else 2.
     */
    private Integer issRetido;
    private Double valorServicos;
    private Double valorDeducoes;
    private Double valorBaseCalculo;
    /**
     * Rate as written in the XML, parsed without scaling; national notes prefer pAliqAplic over
     * pAliq.
     */
    private Double valorAliquota;
    private Double valorIss;
    /**
     * The code inside is normalised to item.subitem form, e.g. "7.02", and is null when the source
     * code is missing.
     */
    private ItemListaServico itemListaServico;
    private Atividade atividade;
    /**
     * ABRASF takes Servico's CodigoMunicipio or else MunicipioIncidencia; national notes take
     * cLocIncid.
     */
    private Municipio municioPrestacaoServico;
    private Empresa empresa;
    private Endereco endereco;
    /**
     * Taker of the service; null when the note has no taker block.
     */
    private Pessoa tomador;
    /**
     * Intermediary of the service; null when the note has no intermediary block.
     */
    private Pessoa preposto;

    /**
     * Le as NFS-e de um arquivo .xml: uma NFS-e avulsa, uma CompNfse ou uma
     * lista de NFS-e (ConsultarNfseResposta), ou NFS-e do layout Nacional.
     */
    public static List<Nfse> lerArquivo(File arquivo) throws Exception {
        // Each call uses a new reader; any parse or conversion error propagates as an exception,
        // and no partial list is returned.
        return new LeitorNfse().ler(arquivo);
    }

    public NfseId getId() {
        return id;
    }

    public void setId(NfseId id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getDatEmissao() {
        return datEmissao;
    }

    public void setDatEmissao(Date datEmissao) {
        this.datEmissao = datEmissao;
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public SituacaoEspecial getSituacaoEspecial() {
        return situacaoEspecial;
    }

    public void setSituacaoEspecial(SituacaoEspecial situacaoEspecial) {
        this.situacaoEspecial = situacaoEspecial;
    }

    public Integer getOptanteSimplesNacional() {
        return optanteSimplesNacional;
    }

    public void setOptanteSimplesNacional(Integer optanteSimplesNacional) {
        this.optanteSimplesNacional = optanteSimplesNacional;
    }

    public Integer getIncentivadorCultural() {
        return incentivadorCultural;
    }

    public void setIncentivadorCultural(Integer incentivadorCultural) {
        this.incentivadorCultural = incentivadorCultural;
    }

    public Integer getIssRetido() {
        return issRetido;
    }

    public void setIssRetido(Integer issRetido) {
        this.issRetido = issRetido;
    }

    public Double getValorServicos() {
        return valorServicos;
    }

    public void setValorServicos(Double valorServicos) {
        this.valorServicos = valorServicos;
    }

    public Double getValorDeducoes() {
        return valorDeducoes;
    }

    public void setValorDeducoes(Double valorDeducoes) {
        this.valorDeducoes = valorDeducoes;
    }

    public Double getValorBaseCalculo() {
        return valorBaseCalculo;
    }

    public void setValorBaseCalculo(Double valorBaseCalculo) {
        this.valorBaseCalculo = valorBaseCalculo;
    }

    public Double getValorAliquota() {
        return valorAliquota;
    }

    public void setValorAliquota(Double valorAliquota) {
        this.valorAliquota = valorAliquota;
    }

    public Double getValorIss() {
        return valorIss;
    }

    public void setValorIss(Double valorIss) {
        this.valorIss = valorIss;
    }

    public ItemListaServico getItemListaServico() {
        return itemListaServico;
    }

    public void setItemListaServico(ItemListaServico itemListaServico) {
        this.itemListaServico = itemListaServico;
    }

    public Atividade getAtividade() {
        return atividade;
    }

    public void setAtividade(Atividade atividade) {
        this.atividade = atividade;
    }

    public Municipio getMunicioPrestacaoServico() {
        return municioPrestacaoServico;
    }

    public void setMunicioPrestacaoServico(Municipio municioPrestacaoServico) {
        this.municioPrestacaoServico = municioPrestacaoServico;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public Pessoa getTomador() {
        return tomador;
    }

    public void setTomador(Pessoa tomador) {
        this.tomador = tomador;
    }

    public Pessoa getPreposto() {
        return preposto;
    }

    public void setPreposto(Pessoa preposto) {
        this.preposto = preposto;
    }
}
