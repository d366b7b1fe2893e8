package br.gov.obrerel.des.control.relatorios;

public class ComprovanteRetencao {
    private String dataGeracao;

    private String inscricaoMunicipalPrestador;
    private String cnpjPrestador;
    private String cpfPrestador;
    private String nomeRazaoSocialPrestador;

    private String inscricaoMunicipalTomador;
    private String cnpjTomador;
    private String cpfTomador;
    private String nomeRazaoSocialTomador;

    private String inscricaoMunicipalPreposto;
    private String cnpjPreposto;
    private String cpfPreposto;
    private String nomeRazaoSocialPreposto;

    private String dataEmissao;
    private Long numeroDocumento;
    private String modelo;
    private String serie;
    private String subserie;
    private Double baseDeCalculo;
    private Double aliquota;
    private Double valorImposto;

    private String dataEmissaoIntermed;
    private Long numeroDocumentoIntermed;
    private String modeloIntermed;
    private String serieIntermed;
    private String subserieIntermed;
    private Double baseDeCalculoIntermed;
    private Double aliquotaIntermed;
    private Double valorImpostoIntermed;

    
    /**
     * @return the aliquota
     */
    public Double getAliquota() {
        return aliquota;
    }

    /**
     * @param aliquota the aliquota to set
     */
    public void setAliquota(Double aliquota) {
        this.aliquota = aliquota;
    }

    /**
     * @return the aliquotaIntermed
     */
    public Double getAliquotaIntermed() {
        return aliquotaIntermed;
    }

    /**
     * @param aliquotaIntermed the aliquotaIntermed to set
     */
    public void setAliquotaIntermed(Double aliquotaIntermed) {
        this.aliquotaIntermed = aliquotaIntermed;
    }

    /**
     * @return the baseDeCalculo
     */
    public Double getBaseDeCalculo() {
        return baseDeCalculo;
    }

    /**
     * @param baseDeCalculo the baseDeCalculo to set
     */
    public void setBaseDeCalculo(Double baseDeCalculo) {
        this.baseDeCalculo = baseDeCalculo;
    }

    /**
     * @return the baseDeCalculoIntermed
     */
    public Double getBaseDeCalculoIntermed() {
        return baseDeCalculoIntermed;
    }

    /**
     * @param baseDeCalculoIntermed the baseDeCalculoIntermed to set
     */
    public void setBaseDeCalculoIntermed(Double baseDeCalculoIntermed) {
        this.baseDeCalculoIntermed = baseDeCalculoIntermed;
    }

    /**
     * @return the cnpjPreposto
     */
    public String getCnpjPreposto() {
        return cnpjPreposto;
    }

    /**
     * @param cnpjPreposto the cnpjPreposto to set
     */
    public void setCnpjPreposto(String cnpjPreposto) {
        this.cnpjPreposto = cnpjPreposto;
    }

    /**
     * @return the cnpjPrestador
     */
    public String getCnpjPrestador() {
        return cnpjPrestador;
    }

    /**
     * @param cnpjPrestador the cnpjPrestador to set
     */
    public void setCnpjPrestador(String cnpjPrestador) {
        this.cnpjPrestador = cnpjPrestador;
    }

    /**
     * @return the cnpjTomador
     */
    public String getCnpjTomador() {
        return cnpjTomador;
    }

    /**
     * @param cnpjTomador the cnpjTomador to set
     */
    public void setCnpjTomador(String cnpjTomador) {
        this.cnpjTomador = cnpjTomador;
    }

    /**
     * @return the cpfPreposto
     */
    public String getCpfPreposto() {
        return cpfPreposto;
    }

    /**
     * @param cpfPreposto the cpfPreposto to set
     */
    public void setCpfPreposto(String cpfPreposto) {
        this.cpfPreposto = cpfPreposto;
    }

    /**
     * @return the cpfPrestador
     */
    public String getCpfPrestador() {
        return cpfPrestador;
    }

    /**
     * @param cpfPrestador the cpfPrestador to set
     */
    public void setCpfPrestador(String cpfPrestador) {
        this.cpfPrestador = cpfPrestador;
    }

    /**
     * @return the cpfTomador
     */
    public String getCpfTomador() {
        return cpfTomador;
    }

    /**
     * @param cpfTomador the cpfTomador to set
     */
    public void setCpfTomador(String cpfTomador) {
        this.cpfTomador = cpfTomador;
    }

    /**
     * @return the dataEmissao
     */
    public String getDataEmissao() {
        return dataEmissao;
    }

    /**
     * @param dataEmissao the dataEmissao to set
     */
    public void setDataEmissao(String dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    /**
     * @return the dataEmissaoIntermed
     */
    public String getDataEmissaoIntermed() {
        return dataEmissaoIntermed;
    }

    /**
     * @param dataEmissaoIntermed the dataEmissaoIntermed to set
     */
    public void setDataEmissaoIntermed(String dataEmissaoIntermed) {
        this.dataEmissaoIntermed = dataEmissaoIntermed;
    }

    /**
     * @return the dataGeracao
     */
    public String getDataGeracao() {
        return dataGeracao;
    }

    /**
     * @param dataGeracao the dataGeracao to set
     */
    public void setDataGeracao(String dataGeracao) {
        this.dataGeracao = dataGeracao;
    }

    /**
     * @return the inscricaoMunicipalPreposto
     */
    public String getInscricaoMunicipalPreposto() {
        return inscricaoMunicipalPreposto;
    }

    /**
     * @param inscricaoMunicipalPreposto the inscricaoMunicipalPreposto to set
     */
    public void setInscricaoMunicipalPreposto(String inscricaoMunicipalPreposto) {
        this.inscricaoMunicipalPreposto = inscricaoMunicipalPreposto;
    }

    /**
     * @return the inscricaoMunicipalPrestador
     */
    public String getInscricaoMunicipalPrestador() {
        return inscricaoMunicipalPrestador;
    }

    /**
     * @param inscricaoMunicipalPrestador the inscricaoMunicipalPrestador to set
     */
    public void setInscricaoMunicipalPrestador(String inscricaoMunicipalPrestador) {
        this.inscricaoMunicipalPrestador = inscricaoMunicipalPrestador;
    }

    /**
     * @return the inscricaoMunicipalTomador
     */
    public String getInscricaoMunicipalTomador() {
        return inscricaoMunicipalTomador;
    }

    /**
     * @param inscricaoMunicipalTomador the inscricaoMunicipalTomador to set
     */
    public void setInscricaoMunicipalTomador(String inscricaoMunicipalTomador) {
        this.inscricaoMunicipalTomador = inscricaoMunicipalTomador;
    }

    /**
     * @return the modelo
     */
    public String getModelo() {
        return modelo;
    }

    /**
     * @param modelo the modelo to set
     */
    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    /**
     * @return the modeloIntermed
     */
    public String getModeloIntermed() {
        return modeloIntermed;
    }

    /**
     * @param modeloIntermed the modeloIntermed to set
     */
    public void setModeloIntermed(String modeloIntermed) {
        this.modeloIntermed = modeloIntermed;
    }

    /**
     * @return the nomeRazaoSocialPreposto
     */
    public String getNomeRazaoSocialPreposto() {
        return nomeRazaoSocialPreposto;
    }

    /**
     * @param nomeRazaoSocialPreposto the nomeRazaoSocialPreposto to set
     */
    public void setNomeRazaoSocialPreposto(String nomeRazaoSocialPreposto) {
        this.nomeRazaoSocialPreposto = nomeRazaoSocialPreposto;
    }

    /**
     * @return the nomeRazaoSocialPrestador
     */
    public String getNomeRazaoSocialPrestador() {
        return nomeRazaoSocialPrestador;
    }

    /**
     * @param nomeRazaoSocialPrestador the nomeRazaoSocialPrestador to set
     */
    public void setNomeRazaoSocialPrestador(String nomeRazaoSocialPrestador) {
        this.nomeRazaoSocialPrestador = nomeRazaoSocialPrestador;
    }

    /**
     * @return the nomeRazaoSocialTomador
     */
    public String getNomeRazaoSocialTomador() {
        return nomeRazaoSocialTomador;
    }

    /**
     * @param nomeRazaoSocialTomador the nomeRazaoSocialTomador to set
     */
    public void setNomeRazaoSocialTomador(String nomeRazaoSocialTomador) {
        this.nomeRazaoSocialTomador = nomeRazaoSocialTomador;
    }

    /**
     * @return the numeroDocumento
     */
    public Long getNumeroDocumento() {
        return numeroDocumento;
    }

    /**
     * @param numeroDocumento the numeroDocumento to set
     */
    public void setNumeroDocumento(Long numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    /**
     * @return the numeroDocumentoIntermed
     */
    public Long getNumeroDocumentoIntermed() {
        return numeroDocumentoIntermed;
    }

    /**
     * @param numeroDocumentoIntermed the numeroDocumentoIntermed to set
     */
    public void setNumeroDocumentoIntermed(Long numeroDocumentoIntermed) {
        this.numeroDocumentoIntermed = numeroDocumentoIntermed;
    }

    /**
     * @return the serie
     */
    public String getSerie() {
        return serie;
    }

    /**
     * @param serie the serie to set
     */
    public void setSerie(String serie) {
        this.serie = serie;
    }

    /**
     * @return the serieIntermed
     */
    public String getSerieIntermed() {
        return serieIntermed;
    }

    /**
     * @param serieIntermed the serieIntermed to set
     */
    public void setSerieIntermed(String serieIntermed) {
        this.serieIntermed = serieIntermed;
    }

    /**
     * @return the subserie
     */
    public String getSubserie() {
        return subserie;
    }

    /**
     * @param subserie the subserie to set
     */
    public void setSubserie(String subserie) {
        this.subserie = subserie;
    }

    /**
     * @return the subserieIntermed
     */
    public String getSubserieIntermed() {
        return subserieIntermed;
    }

    /**
     * @param subserieIntermed the subserieIntermed to set
     */
    public void setSubserieIntermed(String subserieIntermed) {
        this.subserieIntermed = subserieIntermed;
    }

    /**
     * @return the valorImposto
     */
    public Double getValorImposto() {
        return valorImposto;
    }

    /**
     * @param valorImposto the valorImposto to set
     */
    public void setValorImposto(Double valorImposto) {
        this.valorImposto = valorImposto;
    }

    /**
     * @return the valorImpostoIntermed
     */
    public Double getValorImpostoIntermed() {
        return valorImpostoIntermed;
    }

    /**
     * @param valorImpostoIntermed the valorImpostoIntermed to set
     */
    public void setValorImpostoIntermed(Double valorImpostoIntermed) {
        this.valorImpostoIntermed = valorImpostoIntermed;
    }

}
