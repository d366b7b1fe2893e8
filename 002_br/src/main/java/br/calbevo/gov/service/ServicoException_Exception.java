/*
 * Checked exception that carries a SOAP fault's detail bean alongside its message, so callers of
 * the service operation can read the server's fault data through getFaultInfo.
 */
package br.calbevo.gov.service;

import javax.xml.ws.WebFault;

@WebFault(name = "ServicoException", targetNamespace = "http://service.gov.calbevo.br/")
public class ServicoException_Exception extends Exception {



    /**
     * Set once by whichever constructor runs and never reassigned; holds whatever bean the caller
     * passed, including null.
     */
    private ServicoException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public ServicoException_Exception(String message, ServicoException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public ServicoException_Exception(String message, ServicoException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: br.calbevo.gov.service.ServicoException
     */
    public ServicoException getFaultInfo() {
        return faultInfo;
    }

}
