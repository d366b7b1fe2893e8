package br.calbevo.gov.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for execute_servicoResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="execute_servicoResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="executeservico" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execute_servicoResponse", propOrder = {
    "executeservico"
})
public class ExecuteServicoResponse {

    protected String executeservico;

    /**
     * Gets the value of the executeservico property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExecuteservico() {
        return executeservico;
    }

    /**
     * Sets the value of the executeservico property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExecuteservico(String value) {
        this.executeservico = value;
    }

}
