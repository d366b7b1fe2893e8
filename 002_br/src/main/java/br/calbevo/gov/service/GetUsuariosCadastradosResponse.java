package br.calbevo.gov.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getUsuariosCadastradosResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getUsuariosCadastradosResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="testeConexao" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUsuariosCadastradosResponse", propOrder = {
    "testeConexao"
})
public class GetUsuariosCadastradosResponse {

    protected String testeConexao;

    /**
     * Gets the value of the testeConexao property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTesteConexao() {
        return testeConexao;
    }

    /**
     * Sets the value of the testeConexao property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTesteConexao(String value) {
        this.testeConexao = value;
    }

}
