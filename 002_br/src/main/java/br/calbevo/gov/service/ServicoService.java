/*
 * Declares the remote SOAP operations as a Java interface that the JAX-WS runtime implements with
 * a proxy. Each call is marshalled into a request wrapper element in the service namespace, and
 * the string result is read back from the matching response wrapper. ObjectFactory is listed so
 * JAXB also knows the generated wrapper and fault classes.
 */
package br.calbevo.gov.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://service.gov.calbevo.br/", name = "ServicoService")
@XmlSeeAlso({ br.calbevo.gov.service.ObjectFactory.class })
public interface ServicoService {

    // Takes no arguments, and its string result is read from an unqualified element named
    // testeConexao in the response wrapper, not one named after the operation.
    @WebMethod
    @WebResult(name = "testeConexao", targetNamespace = "")
    @RequestWrapper(localName = "getUsuariosCadastrados", targetNamespace = "http://service.gov.calbevo.br/", className = "br.calbevo.gov.service.GetUsuariosCadastrados")
    @ResponseWrapper(localName = "getUsuariosCadastradosResponse", targetNamespace = "http://service.gov.calbevo.br/", className = "br.calbevo.gov.service.GetUsuariosCadastradosResponse")
    String getUsuariosCadastrados();

    // Published as execute_servico, with all five inputs sent as unqualified string elements; a
    // server fault surfaces as ServicoException_Exception holding the fault bean.
    @WebMethod(operationName = "execute_servico")
    @WebResult(name = "executeservico", targetNamespace = "")
    @RequestWrapper(localName = "execute_servico", targetNamespace = "http://service.gov.calbevo.br/", className = "br.calbevo.gov.service.ExecuteServico")
    @ResponseWrapper(localName = "execute_servicoResponse", targetNamespace = "http://service.gov.calbevo.br/", className = "br.calbevo.gov.service.ExecuteServicoResponse")
    String executeServico(
	    @WebParam(name = "usuario", targetNamespace = "") String usuario,
	    @WebParam(name = "senha", targetNamespace = "") String senha,
	    @WebParam(name = "codigo_convenio", targetNamespace = "") String codigoConvenio,
	    @WebParam(name = "codigo_servico", targetNamespace = "") String codigoServico,
	    @WebParam(name = "entrada", targetNamespace = "") String entrada)
	    throws ServicoException_Exception;

}
