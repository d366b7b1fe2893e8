package br.gov.obrerel.des.control.relatorios;

/**
 * Entidade que representa o Protocolo de Entrega da DES.
 */
public class Protocolo {

	/**
	 * Id
	 */
	private Long id;
	/**
	 * Codigo Suda
	 */
	private Long idSuda;

	/**
	 * Modelo da DES
	 */
	private Integer modeloDes;

	/**
	 * Inscrição Municipal
	 */
	private String inscricaoMunicipal;

	/**
	 * CNPJ
	 */
	private String cnpj;
	
	/**
	 * CPF
	 */
	private String cpf;
	
	/**
	 * Nome ou Razão Social do Declarante
	 */
	private String nomeRazaoSocial;

	/**
	 * IP de Origem da Requisição de Entrega da DES
	 */
	private String ipUser;

	/**
	 * Referência da DES
	 */
	private String referencia;

	/**
	 * Número do Protocolo de Entrega da DES
	 */
	private Integer numeroProtocolo;

	/**
	 * Data/Hora da entrega da DES
	 */
	private String dataHoraEntrega;

	/**
	 * Tipo da Declaração
	 */
	private Integer tipoDeclaracao;

	/**
	 * Se a empresa é uma Centralizadora
	 */
	private Integer centralizadora;

	/**
	 * Se a empresa é Simples Nacional
	 */
	private Integer simplesNacional;

	/**
	 * Se a empresa é emissora de NFSe
	 */
	private Integer emissorNfse;

	/**
	 * Situação Especial da DES Entregue
	 */
	private String situacaoEspecial;
	
	/**
	 * Cod Situação Especial da DES Entregue
	 */
	private Integer codSituacaoEspecial;

	/**
	 * Totalizador do Total Geral do Serviços Prestados
	 */
	private Double totalServPrestados;

	/**
	 * Quantidade de Serviços Prestados
	 */
	private Integer numServPrestados;
	
	/**
	 * Totalizador do Total Geral do Serviços Tomados
	 */
	private Double totalServTomados;

	/**
	 * Quantidade de Serviços Tomados
	 */
	private Integer numServTomados;

	/**
	 * Totalizador de Valor Não Retido - Serviços Tomados
	 */
	private Double valorNaoRetidoServTomado;

	/**
	 * Totalizador de Valor a Recolher - Serviços Prestados
	 */
	private Double valorRecolherServPrestado;

	
	/**
	 * Totalizador de Valor de ISS retido na fonte - Serviços Prestados
	 */
	private Double valorRetidoServPrestado;

	/**
	 * Majorante / Dedução
	 */
	private Double compensacao;

	/**
	 * Desconto de incentivo
	 */
	private Double incentivo;

	/**
	 * Totalizador de Valor Retido - Serviços Tomados
	 */
	private Double valorRetidoServTomado;

	/**
	 * Totalizador de Base Calculo - Serviços Tomados
	 */
	private Double valorBaseCalcServTomado;
	
	/**
	 * Totalizador de Base Calculo - Serviços Prestados
	 */
	private Double valorBaseCalcServPrestado;

	/**
	 * Totalizador das Deduções - Serviços Prestados
	 */
	private Double valorDeducao;

	/**
	 * Observação
	 */
	private String observacao;

	/**
	 * Código de Segurança
	 */
	private String codSeguranca;
	
	/**
	 * Totalizador de Deduções Valores Lei 9799
	 */
	private Double valorDeducaoLei9799;
	
	
	/**
	 * Totalizador de Base de Calculo Serviços Tomados Sem  retenção
	 */
	private Double valorBaseCalcTomadoSemRetencao;
	
	/**
	 * Totalizador de Base de Calculo Tomado Com  retenção
	 */
	private Double valorBaseCalcTomadoComRetencao;
	
	/**
	 * Totalizador de descontos incondicionados
	 */
	private Double descontoIncondicionado;
	
	/**
	 * Totalizador de Valor de servicos emitidos
	 */
	private Double valorDeServicoEmitidos;
	
	/**
	 * Totalizador de Valor de servicos Tomados
	 */
	private Double valorDeServicoTomados;
	/**
	 * Totalizador de ISS proprio 
	 */
	private Double valorIssProprio;
	/**
	 * Totalizador de ISS Retido  
	 */
	private Double valorIssRetido;
	/**
	 * Totalizador de ISS A Recolher  
	 */
	private Double valorIssRecolher;
	/**
	 * Totalizador de ISS Devido   
	 */
	private Double valorIssDevido;
	/**
	 *  Sem Movimento - Serviços Prestados
	 */
	private Integer semMovPres;
	/**
	 *  Sem Movimento - Serviços Tomados
	 */
	private Integer semMovToma;
	
	/**
	 *  Versao
	 */
	private String versao;
	/**
	 * Status Da declaração
	 */
	private Integer status;
	/**
	 * Data do processamento da declaração
	 */
	private String dataProcessamento;
	/**
	 * Data da geração da Declaração
	 */
	private String dataGeracaoDeclaracao;
	
	
	
	/**
	 * Construtor Default
	 */
	public Protocolo() {
		super();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	
	public Integer getCodSituacaoEspecial() {
		return codSituacaoEspecial;
	}

	public void setCodSituacaoEspecial(Integer codSituacaoEspecial) {
		this.codSituacaoEspecial = codSituacaoEspecial;
	}

	public String getIpUser() {
		return ipUser;
	}

	public void setIpUser(String ipUser) {
		this.ipUser = ipUser;
	}

	public Long getIdSuda() {
		return idSuda;
	}

	public void setIdSuda(Long idSuda) {
		this.idSuda = idSuda;
	}

	public Integer getModeloDes() {
		return modeloDes;
	}

	public void setModeloDes(Integer modeloDes) {
		this.modeloDes = modeloDes;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Double getCompensacao() {
		return compensacao;
	}

	public void setCompensacao(Double compensacao) {
		this.compensacao = compensacao;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public Double getIncentivo() {
		return incentivo;
	}

	public void setIncentivo(Double incentivo) {
		this.incentivo = incentivo;
	}

	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}

	public String getNomeRazaoSocial() {
		return nomeRazaoSocial;
	}

	public void setNomeRazaoSocial(String nomeRazaoSocial) {
		this.nomeRazaoSocial = nomeRazaoSocial;
	}

	public Integer getNumServPrestados() {
		return numServPrestados;
	}

	public void setNumServPrestados(Integer numServPrestados) {
		this.numServPrestados = numServPrestados;
	}

	public Integer getNumServTomados() {
		return numServTomados;
	}

	public void setNumServTomados(Integer numServTomados) {
		this.numServTomados = numServTomados;
	}

	public Integer getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(Integer numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Integer getTipoDeclaracao() {
		return tipoDeclaracao;
	}

	public void setTipoDeclaracao(Integer tipoDeclaracao) {
		this.tipoDeclaracao = tipoDeclaracao;
	}

	public String getSituacaoEspecial() {
		return situacaoEspecial;
	}

	public void setSituacaoEspecial(String situacaoEspecial) {
		this.situacaoEspecial = situacaoEspecial;
	}

	public Double getTotalServPrestados() {
		return totalServPrestados;
	}

	public void setTotalServPrestados(Double totalServPrestados) {
		this.totalServPrestados = totalServPrestados;
	}

	public Double getTotalServTomados() {
		return totalServTomados;
	}

	public void setTotalServTomados(Double totalServTomados) {
		this.totalServTomados = totalServTomados;
	}

	public Double getValorNaoRetidoServTomado() {
		return valorNaoRetidoServTomado;
	}

	public void setValorNaoRetidoServTomado(Double valorNaoRetidoServTomado) {
		this.valorNaoRetidoServTomado = valorNaoRetidoServTomado;
	}

	public Double getValorRecolherServPrestado() {
		return valorRecolherServPrestado;
	}

	public void setValorRecolherServPrestado(Double valorRecolherServPrestado) {
		this.valorRecolherServPrestado = valorRecolherServPrestado;
	}

	public Double getValorRetidoServPrestado() {
		return valorRetidoServPrestado;
	}

	public void setValorRetidoServPrestado(Double valorRetidoServPrestado) {
		this.valorRetidoServPrestado = valorRetidoServPrestado;
	}

	public Double getValorRetidoServTomado() {
		return valorRetidoServTomado;
	}

	public void setValorRetidoServTomado(Double valorRetidoServTomado) {
		this.valorRetidoServTomado = valorRetidoServTomado;
	}

	public String getDataHoraEntrega() {
		return dataHoraEntrega;
	}

	public void setDataHoraEntrega(String dataHoraEntrega) {
		this.dataHoraEntrega = dataHoraEntrega;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public Double getValorBaseCalcServPrestado() {
		return valorBaseCalcServPrestado;
	}

	public void setValorBaseCalcServPrestado(Double valorBaseCalcServPrestado) {
		this.valorBaseCalcServPrestado = valorBaseCalcServPrestado;
	}

	public Double getValorBaseCalcServTomado() {
		return valorBaseCalcServTomado;
	}

	public void setValorBaseCalcServTomado(Double valorBaseCalcServTomado) {
		this.valorBaseCalcServTomado = valorBaseCalcServTomado;
	}

	public Double getValorDeducao() {
		return valorDeducao;
	}

	public void setValorDeducao(Double valorDeducao) {
		this.valorDeducao = valorDeducao;
	}

	public String getCodSeguranca() {
		return codSeguranca;
	}

	public void setCodSeguranca(String codSeguranca) {
		this.codSeguranca = codSeguranca;
	}

	public Double getValorBaseCalcTomadoComRetencao() {
		return valorBaseCalcTomadoComRetencao;
	}

	public void setValorBaseCalcTomadoComRetencao(Double valorBaseCalcTomadoComRetencao) {
		this.valorBaseCalcTomadoComRetencao = valorBaseCalcTomadoComRetencao;
	}

	public Double getValorBaseCalcTomadoSemRetencao() {
		return valorBaseCalcTomadoSemRetencao;
	}

	public void setValorBaseCalcTomadoSemRetencao(Double valorBaseCalcTomadoSemRetencao) {
		this.valorBaseCalcTomadoSemRetencao = valorBaseCalcTomadoSemRetencao;
	}

	public Double getValorDeducaoLei9799() {
		return valorDeducaoLei9799;
	}

	public void setValorDeducaoLei9799(Double valorDeducaoLei9799) {
		this.valorDeducaoLei9799 = valorDeducaoLei9799;
	}
	public Double getDescontoIncondicionado() {
		return descontoIncondicionado;
	}
	public void setDescontoIncondicionado(Double descontoIncondicionado) {
		this.descontoIncondicionado = descontoIncondicionado;
	}
	public Double getValorDeServicoEmitidos() {
		return valorDeServicoEmitidos;
	}
	public void setValorDeServicoEmitidos(Double valorDeServicoEmitidos) {
		this.valorDeServicoEmitidos = valorDeServicoEmitidos;
	}
	public Double getValorDeServicoTomados() {
		return valorDeServicoTomados;
	}
	public void setValorDeServicoTomados(Double valorDeServicoTomados) {
		this.valorDeServicoTomados = valorDeServicoTomados;
	}
	public Double getValorIssProprio() {
		return valorIssProprio;
	}
	public void setValorIssProprio(Double valorIssProprio) {
		this.valorIssProprio = valorIssProprio;
	}
	public Double getValorIssRecolher() {
		return valorIssRecolher;
	}
	public void setValorIssRecolher(Double valorIssRecolher) {
		this.valorIssRecolher = valorIssRecolher;
	}
	public Double getValorIssRetido() {
		return valorIssRetido;
	}
	public void setValorIssRetido(Double valorIssRetido) {
		this.valorIssRetido = valorIssRetido;
	}
	public Double getValorIssDevido() {
		return valorIssDevido;
	}
	public void setValorIssDevido(Double valorIssDevido) {
		this.valorIssDevido = valorIssDevido;
	}
	public Integer getEmissorNfse() {
		return emissorNfse;
	}
	public void setEmissorNfse(Integer emissorNfse) {
		this.emissorNfse = emissorNfse;
	}
	public Integer getSimplesNacional() {
		return simplesNacional;
	}
	public void setSimplesNacional(Integer simplesNacional) {
		this.simplesNacional = simplesNacional;
	}
	public Integer getSemMovPres() {
		return semMovPres;
	}
	public void setSemMovPres(Integer semMovPres) {
		this.semMovPres = semMovPres;
	}
	public Integer getSemMovToma() {
		return semMovToma;
	}
	public void setSemMovToma(Integer semMovToma) {
		this.semMovToma = semMovToma;
	}
	public String getVersao() {
		return versao;
	}
	public void setVersao(String versao) {
		this.versao = versao;
	}
	public Integer getCentralizadora() {
		return centralizadora;
	}
	public void setCentralizadora(Integer centralizadora) {
		this.centralizadora = centralizadora;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getDataProcessamento() {
		return dataProcessamento;
	}
	public void setDataProcessamento(String dataProcessamento) {
		this.dataProcessamento = dataProcessamento;
	}
	public String getDataGeracaoDeclaracao() {
		return dataGeracaoDeclaracao;
	}
	public void setDataGeracaoDeclaracao(String dataGeracaoDeclaracao) {
		this.dataGeracaoDeclaracao = dataGeracaoDeclaracao;
	}
	
	
}
