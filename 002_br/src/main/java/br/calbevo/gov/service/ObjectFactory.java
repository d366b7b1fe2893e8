package br.calbevo.gov.service;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the br.calbevo.gov.service package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ServicoException_QNAME = new QName(
	    "http://service.gov.calbevo.br/", "ServicoException");
    private final static QName _GetUsuariosCadastradosResponse_QNAME = new QName(
	    "http://service.gov.calbevo.br/",
	    "getUsuariosCadastradosResponse");
    private final static QName _ExecuteServico_QNAME = new QName(
	    "http://service.gov.calbevo.br/", "execute_servico");
    private final static QName _ExecuteServicoResponse_QNAME = new QName(
	    "http://service.gov.calbevo.br/", "execute_servicoResponse");
    private final static QName _GetUsuariosCadastrados_QNAME = new QName(
	    "http://service.gov.calbevo.br/", "getUsuariosCadastrados");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: br.calbevo.gov.service
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetUsuariosCadastradosResponse }
     * 
     */
    public GetUsuariosCadastradosResponse createGetUsuariosCadastradosResponse() {
	return new GetUsuariosCadastradosResponse();
    }

    /**
     * Create an instance of {@link GetUsuariosCadastrados }
     * 
     */
    public GetUsuariosCadastrados createGetUsuariosCadastrados() {
	return new GetUsuariosCadastrados();
    }

    /**
     * Create an instance of {@link ExecuteServico }
     * 
     */
    public ExecuteServico createExecuteServico() {
	return new ExecuteServico();
    }

    /**
     * Create an instance of {@link ExecuteServicoResponse }
     * 
     */
    public ExecuteServicoResponse createExecuteServicoResponse() {
	return new ExecuteServicoResponse();
    }

    /**
     * Create an instance of {@link ServicoException }
     * 
     */
    public ServicoException createServicoException() {
	return new ServicoException();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ServicoException
     * }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.gov.calbevo.br/", name = "ServicoException")
    public JAXBElement<ServicoException> createServicoException(
	    ServicoException value) {
	return new JAXBElement<ServicoException>(_ServicoException_QNAME,
		ServicoException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUsuariosCadastradosResponse
     * }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.gov.calbevo.br/", name = "getUsuariosCadastradosResponse")
    public JAXBElement<GetUsuariosCadastradosResponse> createGetUsuariosCadastradosResponse(
	    GetUsuariosCadastradosResponse value) {
	return new JAXBElement<GetUsuariosCadastradosResponse>(
		_GetUsuariosCadastradosResponse_QNAME,
		GetUsuariosCadastradosResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExecuteServico
     * }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.gov.calbevo.br/", name = "execute_servico")
    public JAXBElement<ExecuteServico> createExecuteServico(
	    ExecuteServico value) {
	return new JAXBElement<ExecuteServico>(_ExecuteServico_QNAME,
		ExecuteServico.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link ExecuteServicoResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.gov.calbevo.br/", name = "execute_servicoResponse")
    public JAXBElement<ExecuteServicoResponse> createExecuteServicoResponse(
	    ExecuteServicoResponse value) {
	return new JAXBElement<ExecuteServicoResponse>(
		_ExecuteServicoResponse_QNAME, ExecuteServicoResponse.class,
		null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUsuariosCadastrados
     * }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.gov.calbevo.br/", name = "getUsuariosCadastrados")
    public JAXBElement<GetUsuariosCadastrados> createGetUsuariosCadastrados(
	    GetUsuariosCadastrados value) {
	return new JAXBElement<GetUsuariosCadastrados>(
		_GetUsuariosCadastrados_QNAME, GetUsuariosCadastrados.class,
		null, value);
    }

}
