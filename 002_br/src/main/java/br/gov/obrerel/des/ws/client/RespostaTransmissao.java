package br.gov.obrerel.des.ws.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for respostaTransmissao complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="respostaTransmissao">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arquivo" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element name="mensagens" type="{http://ws.des.obrerel.gov.br/}mensagem" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="protocolo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "respostaTransmissao", propOrder = { "arquivo", "mensagens", "protocolo" })
public class RespostaTransmissao {

	protected byte[] arquivo;
	@XmlElement(nillable = true)
	protected List<Mensagem> mensagens;
	protected String protocolo;

	/**
	 * Gets the value of the arquivo property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getArquivo() {
		return arquivo;
	}

	/**
	 * Sets the value of the arquivo property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setArquivo(byte[] value) {
		this.arquivo = ((byte[]) value);
	}

	/**
	 * Gets the value of the mensagens property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the mensagens property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getMensagens().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Mensagem }
	 * 
	 * 
	 */
	public List<Mensagem> getMensagens() {
		if (mensagens == null) {
			mensagens = new ArrayList<Mensagem>();
		}
		return this.mensagens;
	}

	/**
	 * Gets the value of the protocolo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProtocolo() {
		return protocolo;
	}

	/**
	 * Sets the value of the protocolo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProtocolo(String value) {
		this.protocolo = value;
	}

}
