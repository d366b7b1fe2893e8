/*
 * Declares the remote operations of the DesWS service as a JAX-WS port interface. A proxy obtained
 * from DesWS turns each call into a request built from the wrapper class named in the annotations.
 * Positional parameters travel as elements arg0, arg1 and so on, with no namespace, and the
 * "return" elements of the matching response wrapper are unwrapped into the Java result.
 * ObjectFactory is registered so JAXB knows the wrapper and value types. Renaming a WebParam name,
 * a wrapper class or a namespace changes the message on the wire, not just the Java code.
 */
package br.gov.obrerel.des.ws.client;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://ws.des.obrerel.gov.br/", name = "DesWSDelegate")
@XmlSeeAlso({ br.gov.obrerel.des.ws.client.ObjectFactory.class })
public interface DesWSDelegate {

    // Sends two strings, two byte arrays and two more strings, in that order, and gets back a
    // single RespostaTransmissao. Under the default JAXB mapping the byte arrays are carried in
    // the XML as base64 binary.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "transmitir", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.Transmitir")
    @ResponseWrapper(localName = "transmitirResponse", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.TransmitirResponse")
    RespostaTransmissao transmitir(
            @WebParam(name = "arg0", targetNamespace = "") String arg0,
            @WebParam(name = "arg1", targetNamespace = "") String arg1,
            @WebParam(name = "arg2", targetNamespace = "") byte[] arg2,
            @WebParam(name = "arg3", targetNamespace = "") byte[] arg3,
            @WebParam(name = "arg4", targetNamespace = "") String arg4,
            @WebParam(name = "arg5", targetNamespace = "") String arg5);

    // The Java method name differs from the wire operation, so operationName pins it to
    // atualizarDes. The request mixes strings, two ints and an XMLGregorianCalendar, and the reply
    // is a list of strings.
    @WebMethod(operationName = "atualizarDes")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "atualizarDes", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.AtualizarDes")
    @ResponseWrapper(localName = "atualizarDesResponse", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.AtualizarDesResponse")
    List<String> atualizar(
            @WebParam(name = "arg0", targetNamespace = "") String arg0,
            @WebParam(name = "arg1", targetNamespace = "") int arg1,
            @WebParam(name = "arg2", targetNamespace = "") XMLGregorianCalendar arg2,
            @WebParam(name = "arg3", targetNamespace = "") int arg3,
            @WebParam(name = "arg4", targetNamespace = "") String arg4,
            @WebParam(name = "arg5", targetNamespace = "") String arg5);

    // Takes only a date-time value, and each string in the response's return list becomes one
    // element of the Java list.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "atualizarCidade", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.AtualizarCidade")
    @ResponseWrapper(localName = "atualizarCidadeResponse", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.AtualizarCidadeResponse")
    List<String> atualizarCidade(
            @WebParam(name = "arg0", targetNamespace = "") XMLGregorianCalendar arg0);

    // Same shape as atualizarCidade: one XMLGregorianCalendar goes in and a list of strings comes
    // out.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "atualizarAtividades", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.AtualizarAtividades")
    @ResponseWrapper(localName = "atualizarAtividadesResponse", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.AtualizarAtividadesResponse")
    List<String> atualizarAtividades(
            @WebParam(name = "arg0", targetNamespace = "") XMLGregorianCalendar arg0);

    // One string goes in, and a list of strings comes out, unwrapped from
    // GetAtividadesEmpresaResponse.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getAtividadesEmpresa", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.GetAtividadesEmpresa")
    @ResponseWrapper(localName = "getAtividadesEmpresaResponse", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.GetAtividadesEmpresaResponse")
    List<String> getAtividadesEmpresa(
            @WebParam(name = "arg0", targetNamespace = "") String arg0);

    // The only operation in this interface that returns a single String rather than a list or a
    // structured object.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "adicionarEmpresaNova", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.AdicionarEmpresaNova")
    @ResponseWrapper(localName = "adicionarEmpresaNovaResponse", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.AdicionarEmpresaNovaResponse")
    String adicionarEmpresaNova(
            @WebParam(name = "arg0", targetNamespace = "") String arg0);

    // Returns structured NfseVO records unwrapped from AtualizarNFseComDeducaoResponse. The last
    // argument is a primitive boolean, so it is always sent with a value.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "atualizarNFseComDeducao", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.AtualizarNFseComDeducao")
    @ResponseWrapper(localName = "atualizarNFseComDeducaoResponse", targetNamespace = "http://ws.des.obrerel.gov.br/", className = "br.gov.obrerel.des.ws.client.AtualizarNFseComDeducaoResponse")
    List<NfseVO> atualizarNFseComDeducao(
            @WebParam(name = "arg0", targetNamespace = "") String arg0,
            @WebParam(name = "arg1", targetNamespace = "") int arg1,
            @WebParam(name = "arg2", targetNamespace = "") XMLGregorianCalendar arg2,
            @WebParam(name = "arg3", targetNamespace = "") String arg3,
            @WebParam(name = "arg4", targetNamespace = "") String arg4,
            @WebParam(name = "arg5", targetNamespace = "") boolean arg5);

}
