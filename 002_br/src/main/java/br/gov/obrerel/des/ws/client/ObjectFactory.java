package br.gov.obrerel.des.ws.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the br.gov.obrerel.des.ws.client package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and
 * classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry()
public class ObjectFactory {

	private static final QName _AtualizarDesResponse_QNAME = new QName("http://ws.des.obrerel.gov.br/", "atualizarDesResponse");
	private static final QName _GetAtividadesEmpresa_QNAME = new QName("http://ws.des.obrerel.gov.br/", "getAtividadesEmpresa");
	private static final QName _AdicionarEmpresaNovaResponse_QNAME = new QName("http://ws.des.obrerel.gov.br/", "adicionarEmpresaNovaResponse");
	private static final QName _GetAtividadesEmpresaResponse_QNAME = new QName("http://ws.des.obrerel.gov.br/", "getAtividadesEmpresaResponse");
	private static final QName _AdicionarEmpresaNova_QNAME = new QName("http://ws.des.obrerel.gov.br/", "adicionarEmpresaNova");
	private static final QName _AtualizarCidade_QNAME = new QName("http://ws.des.obrerel.gov.br/", "atualizarCidade");
	private static final QName _Transmitir_QNAME = new QName("http://ws.des.obrerel.gov.br/", "transmitir");
	private static final QName _AtualizarAtividadesResponse_QNAME = new QName("http://ws.des.obrerel.gov.br/", "atualizarAtividadesResponse");
	private static final QName _AtualizarNFseComDeducao_QNAME = new QName("http://ws.des.obrerel.gov.br/", "atualizarNFseComDeducao");
	private static final QName _AtualizarDes_QNAME = new QName("http://ws.des.obrerel.gov.br/", "atualizarDes");
	private static final QName _AtualizarAtividades_QNAME = new QName("http://ws.des.obrerel.gov.br/", "atualizarAtividades");
	private static final QName _AtualizarNFseComDeducaoResponse_QNAME = new QName("http://ws.des.obrerel.gov.br/", "atualizarNFseComDeducaoResponse");
	private static final QName _Exception_QNAME = new QName("http://ws.des.obrerel.gov.br/", "Exception");
	private static final QName _TransmitirResponse_QNAME = new QName("http://ws.des.obrerel.gov.br/", "transmitirResponse");
	private static final QName _AtualizarCidadeResponse_QNAME = new QName("http://ws.des.obrerel.gov.br/", "atualizarCidadeResponse");
	private static final QName _TransmitirArg3_QNAME = new QName("", "arg3");
	private static final QName _TransmitirArg2_QNAME = new QName("", "arg2");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: br.gov.obrerel.des.ws.client
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link TransmitirResponse }
	 * 
	 */
	public TransmitirResponse createTransmitirResponse() {
		return new TransmitirResponse();
	}

	/**
	 * Create an instance of {@link RespostaTransmissao }
	 * 
	 */
	public RespostaTransmissao createRespostaTransmissao() {
		return new RespostaTransmissao();
	}

	/**
	 * Create an instance of {@link NfseVO }
	 * 
	 */
	public NfseVO createNfseVO() {
		return new NfseVO();
	}

	/**
	 * Create an instance of {@link AtualizarCidade }
	 * 
	 */
	public AtualizarCidade createAtualizarCidade() {
		return new AtualizarCidade();
	}

	/**
	 * Create an instance of {@link GetAtividadesEmpresa }
	 * 
	 */
	public GetAtividadesEmpresa createGetAtividadesEmpresa() {
		return new GetAtividadesEmpresa();
	}

	/**
	 * Create an instance of {@link GetAtividadesEmpresaResponse }
	 * 
	 */
	public GetAtividadesEmpresaResponse createGetAtividadesEmpresaResponse() {
		return new GetAtividadesEmpresaResponse();
	}

	/**
	 * Create an instance of {@link AtualizarAtividades }
	 * 
	 */
	public AtualizarAtividades createAtualizarAtividades() {
		return new AtualizarAtividades();
	}

	/**
	 * Create an instance of {@link AtualizarDes }
	 * 
	 */
	public AtualizarDes createAtualizarDes() {
		return new AtualizarDes();
	}

	/**
	 * Create an instance of {@link AdicionarEmpresaNova }
	 * 
	 */
	public AdicionarEmpresaNova createAdicionarEmpresaNova() {
		return new AdicionarEmpresaNova();
	}

	/**
	 * Create an instance of {@link AtualizarNFseComDeducaoResponse }
	 * 
	 */
	public AtualizarNFseComDeducaoResponse createAtualizarNFseComDeducaoResponse() {
		return new AtualizarNFseComDeducaoResponse();
	}

	/**
	 * Create an instance of {@link AtualizarNFseComDeducao }
	 * 
	 */
	public AtualizarNFseComDeducao createAtualizarNFseComDeducao() {
		return new AtualizarNFseComDeducao();
	}

	/**
	 * Create an instance of {@link Mensagem }
	 * 
	 */
	public Mensagem createMensagem() {
		return new Mensagem();
	}

	/**
	 * Create an instance of {@link AtualizarCidadeResponse }
	 * 
	 */
	public AtualizarCidadeResponse createAtualizarCidadeResponse() {
		return new AtualizarCidadeResponse();
	}

	/**
	 * Create an instance of {@link AtualizarAtividadesResponse }
	 * 
	 */
	public AtualizarAtividadesResponse createAtualizarAtividadesResponse() {
		return new AtualizarAtividadesResponse();
	}

	/**
	 * Create an instance of {@link Transmitir }
	 * 
	 */
	public Transmitir createTransmitir() {
		return new Transmitir();
	}

	/**
	 * Create an instance of {@link AdicionarEmpresaNovaResponse }
	 * 
	 */
	public AdicionarEmpresaNovaResponse createAdicionarEmpresaNovaResponse() {
		return new AdicionarEmpresaNovaResponse();
	}

	/**
	 * Create an instance of {@link AtualizarDesResponse }
	 * 
	 */
	public AtualizarDesResponse createAtualizarDesResponse() {
		return new AtualizarDesResponse();
	}

	/**
	 * Create an instance of {@link Exception }
	 * 
	 */
	public Exception createException() {
		return new Exception();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AtualizarDesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "atualizarDesResponse")
	public JAXBElement<AtualizarDesResponse> createAtualizarDesResponse(AtualizarDesResponse value) {
		return new JAXBElement<AtualizarDesResponse>(_AtualizarDesResponse_QNAME, AtualizarDesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetAtividadesEmpresa }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "getAtividadesEmpresa")
	public JAXBElement<GetAtividadesEmpresa> createGetAtividadesEmpresa(GetAtividadesEmpresa value) {
		return new JAXBElement<GetAtividadesEmpresa>(_GetAtividadesEmpresa_QNAME, GetAtividadesEmpresa.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AdicionarEmpresaNovaResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "adicionarEmpresaNovaResponse")
	public JAXBElement<AdicionarEmpresaNovaResponse> createAdicionarEmpresaNovaResponse(AdicionarEmpresaNovaResponse value) {
		return new JAXBElement<AdicionarEmpresaNovaResponse>(_AdicionarEmpresaNovaResponse_QNAME, AdicionarEmpresaNovaResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetAtividadesEmpresaResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "getAtividadesEmpresaResponse")
	public JAXBElement<GetAtividadesEmpresaResponse> createGetAtividadesEmpresaResponse(GetAtividadesEmpresaResponse value) {
		return new JAXBElement<GetAtividadesEmpresaResponse>(_GetAtividadesEmpresaResponse_QNAME, GetAtividadesEmpresaResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AdicionarEmpresaNova }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "adicionarEmpresaNova")
	public JAXBElement<AdicionarEmpresaNova> createAdicionarEmpresaNova(AdicionarEmpresaNova value) {
		return new JAXBElement<AdicionarEmpresaNova>(_AdicionarEmpresaNova_QNAME, AdicionarEmpresaNova.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AtualizarCidade }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "atualizarCidade")
	public JAXBElement<AtualizarCidade> createAtualizarCidade(AtualizarCidade value) {
		return new JAXBElement<AtualizarCidade>(_AtualizarCidade_QNAME, AtualizarCidade.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Transmitir }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "transmitir")
	public JAXBElement<Transmitir> createTransmitir(Transmitir value) {
		return new JAXBElement<Transmitir>(_Transmitir_QNAME, Transmitir.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AtualizarAtividadesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "atualizarAtividadesResponse")
	public JAXBElement<AtualizarAtividadesResponse> createAtualizarAtividadesResponse(AtualizarAtividadesResponse value) {
		return new JAXBElement<AtualizarAtividadesResponse>(_AtualizarAtividadesResponse_QNAME, AtualizarAtividadesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AtualizarNFseComDeducao }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "atualizarNFseComDeducao")
	public JAXBElement<AtualizarNFseComDeducao> createAtualizarNFseComDeducao(AtualizarNFseComDeducao value) {
		return new JAXBElement<AtualizarNFseComDeducao>(_AtualizarNFseComDeducao_QNAME, AtualizarNFseComDeducao.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AtualizarDes }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "atualizarDes")
	public JAXBElement<AtualizarDes> createAtualizarDes(AtualizarDes value) {
		return new JAXBElement<AtualizarDes>(_AtualizarDes_QNAME, AtualizarDes.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AtualizarAtividades }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "atualizarAtividades")
	public JAXBElement<AtualizarAtividades> createAtualizarAtividades(AtualizarAtividades value) {
		return new JAXBElement<AtualizarAtividades>(_AtualizarAtividades_QNAME, AtualizarAtividades.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AtualizarNFseComDeducaoResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "atualizarNFseComDeducaoResponse")
	public JAXBElement<AtualizarNFseComDeducaoResponse> createAtualizarNFseComDeducaoResponse(AtualizarNFseComDeducaoResponse value) {
		return new JAXBElement<AtualizarNFseComDeducaoResponse>(_AtualizarNFseComDeducaoResponse_QNAME, AtualizarNFseComDeducaoResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Exception }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "Exception")
	public JAXBElement<Exception> createException(Exception value) {
		return new JAXBElement<Exception>(_Exception_QNAME, Exception.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TransmitirResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "transmitirResponse")
	public JAXBElement<TransmitirResponse> createTransmitirResponse(TransmitirResponse value) {
		return new JAXBElement<TransmitirResponse>(_TransmitirResponse_QNAME, TransmitirResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AtualizarCidadeResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.des.obrerel.gov.br/", name = "atualizarCidadeResponse")
	public JAXBElement<AtualizarCidadeResponse> createAtualizarCidadeResponse(AtualizarCidadeResponse value) {
		return new JAXBElement<AtualizarCidadeResponse>(_AtualizarCidadeResponse_QNAME, AtualizarCidadeResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "arg3", scope = Transmitir.class)
	public JAXBElement<byte[]> createTransmitirArg3(byte[] value) {
		return new JAXBElement<byte[]>(_TransmitirArg3_QNAME, byte[].class, Transmitir.class, ((byte[]) value));
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "arg2", scope = Transmitir.class)
	public JAXBElement<byte[]> createTransmitirArg2(byte[] value) {
		return new JAXBElement<byte[]>(_TransmitirArg2_QNAME, byte[].class, Transmitir.class, ((byte[]) value));
	}

}
