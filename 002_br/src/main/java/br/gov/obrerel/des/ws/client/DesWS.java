/*
 * Builds the JAX-WS service for the DesWS endpoint and hands out typed DesWSDelegate proxies. The
 * WSDL location is resolved once, when the class loads, from the "des.servidor" system property.
 * The no-argument constructor and both port getters share the same service and port names.
 */
package br.gov.obrerel.des.ws.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "DesWS", targetNamespace = "http://ws.des.obrerel.gov.br/", wsdlLocation = "http://prod-server.example/des-ws/DesWS?wsdl")
public class DesWS extends Service {

    /**
     * Stays null when the URL cannot be built; the failure is only logged as warnings.
     */
    private final static URL DESWS_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(br.gov.obrerel.des.ws.client.DesWS.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = br.gov.obrerel.des.ws.client.DesWS.class.getResource(".");
            // The server prefix comes from the property, or from a built-in default, and the fixed
            // WSDL path is appended to it. The result is resolved against the class's own resource
            // location, so a value with a scheme and host replaces that base.
            url = new URL(baseUrl, System.getProperty("des.servidor", "http://prod-server.example") + "/des-ws/DesWS?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location of DesWS");
            logger.warning(e.getMessage());
        }
        DESWS_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply its own WSDL location and service name instead of the property-derived
     * ones.
     */
    public DesWS(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DesWS() {
        super(DESWS_WSDL_LOCATION, new QName("http://ws.des.obrerel.gov.br/", "DesWS"));
    }

    /**
     * 
     * @return returns DesWSDelegate
     */
    @WebEndpoint(name = "DesWSPort")
    public DesWSDelegate getDesWSPort() {
        return super.getPort(new QName("http://ws.des.obrerel.gov.br/", "DesWSPort"), DesWSDelegate.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns DesWSDelegate
     */
    @WebEndpoint(name = "DesWSPort")
    public DesWSDelegate getDesWSPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.des.obrerel.gov.br/", "DesWSPort"), DesWSDelegate.class, features);
    }

}
