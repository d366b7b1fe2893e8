package br.gov.obrerel.des.ws.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for atualizarNFseComDeducaoResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="atualizarNFseComDeducaoResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://ws.des.obrerel.gov.br/}nfseVO" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "atualizarNFseComDeducaoResponse", propOrder = {
    "_return"
})
public class AtualizarNFseComDeducaoResponse {

    @XmlElement(name = "return")
    protected List<NfseVO> _return;

    /**
     * Gets the value of the return property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     */
    public List<NfseVO> getReturn() {
        if (_return == null) {
            _return = new ArrayList<NfseVO>();
        }
        return this._return;
    }
}
