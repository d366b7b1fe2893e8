/*
 * Client-side JAX-WS service that builds the WSDL URL once, at class load, and hands out proxies
 * implementing ServicoService. The host comes from the des.servidor system property with a
 * built-in default, while the path is fixed. The property must therefore be set before this class
 * is first loaded to have any effect.
 */
package br.calbevo.gov.service;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ServicoService", targetNamespace = "http://service.gov.calbevo.br/", wsdlLocation = "http://siatuws.siatu.obrerel.gov.br/SiatuWS/ServicoService?wsdl")
public class ServicoService_Service extends Service {

    private final static URL SERVICOSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger
	    .getLogger(br.calbevo.gov.service.ServicoService_Service.class.getName());

    static {
	URL url = null;
	try {
	    URL baseUrl;
	    baseUrl = br.calbevo.gov.service.ServicoService_Service.class
		    .getResource(".");
	    // The spec is normally an absolute http URL, so it overrides baseUrl, which only matters
	    // if the property holds a relative value; with the default host the result ends in
	    // /SiatuWS/ServicoService?wsdl.
	    url = new URL(baseUrl,
		    System.getProperty("des.servidor", "http://siatuws.siatu.obrerel.gov.br") + "/SiatuWS/ServicoService?wsdl");
	} catch (MalformedURLException e) {
	    logger.warning("Failed to create URL for the wsdl Location: 'http://siatuws.siatu.obrerel.gov.br/SiatuWS/ServicoService?wsdl', retrying as a local file");
	    logger.warning(e.getMessage());
	}
	// If building the URL failed, url is still null here, and the no-argument constructor passes
	// that null on to Service.
	SERVICOSERVICE_WSDL_LOCATION = url;
    }

    public ServicoService_Service(URL wsdlLocation, QName serviceName) {
	super(wsdlLocation, serviceName);
    }

    /**
     * Uses the URL computed in the static block and the fixed service name; the other constructor
     * lets a caller supply a different WSDL location.
     */
    public ServicoService_Service() {
	super(SERVICOSERVICE_WSDL_LOCATION, new QName(
		"http://service.gov.calbevo.br/", "ServicoService"));
    }

    /**
     * 
     * @return returns ServicoService
     */
    @WebEndpoint(name = "ServicoServiceImplPort")
    public ServicoService getServicoServiceImplPort() {
	return super.getPort(
		new QName("http://service.gov.calbevo.br/",
			"ServicoServiceImplPort"), ServicoService.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns ServicoService
     */
    @WebEndpoint(name = "ServicoServiceImplPort")
    public ServicoService getServicoServiceImplPort(WebServiceFeature... features) {
	// Returns the same port as the no-argument overload, with the given features applied to the
	// proxy.
	return super.getPort(
		new QName("http://service.gov.calbevo.br/",
			"ServicoServiceImplPort"), ServicoService.class,
		features);
    }

}
