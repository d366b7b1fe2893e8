package br.gov.obrerel.des.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for nfseVO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="nfseVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="aliquota" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="bairroPreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="bairroTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cepPreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cepTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cnpjPreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cnpjTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="codItemLista" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="competencia" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="complPreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="complTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cpfPreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cpfTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="deducoes" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="diaEmissao" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="emailPreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="emailTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="idAtividade" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="idCidadeIncidencia" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="idCidadePrestacao" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="idItemLista" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="idModelo" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="idNaturezaOperacao" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="idRegEspTrib" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="idSerie" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="idTipoNegocio" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="idnCidadePreposto" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="idnCidadeTomador" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="inscPreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="inscTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="issDevido" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="logradPreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="logradTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="nomePreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="nomeTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="numeroInicial" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="numeroPreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="numeroTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="opcSimples" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="paisIncidencia" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="paisPreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="paisPrestacao" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="paisTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="situacao" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="somaDeducoes" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="telefonePreposto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="telefoneTomador" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="tipoRecolhimento" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="valorBruto" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="valorServ" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nfseVO",
	propOrder = { "aliquota", "bairroPreposto", "bairroTomador", "cepPreposto", "cepTomador", "cnpjPreposto", "cnpjTomador", "codItemLista",
			"competencia", "complPreposto", "complTomador", "cpfPreposto", "cpfTomador", "deducoes", "diaEmissao", "emailPreposto", "emailTomador",
			"idAtividade", "idCidadeIncidencia", "idCidadePrestacao", "idItemLista", "idModelo", "idNaturezaOperacao", "idRegEspTrib", "idSerie",
			"idTipoNegocio", "idnCidadePreposto", "idnCidadeTomador", "inscPreposto", "inscTomador", "issDevido", "logradPreposto", "logradTomador",
			"nomePreposto", "nomeTomador", "numeroInicial", "numeroPreposto", "numeroTomador", "opcSimples", "paisIncidencia", "paisPreposto",
			"paisPrestacao", "paisTomador", "situacao", "somaDeducoes", "telefonePreposto", "telefoneTomador", "tipoRecolhimento", "valorBruto",
			"valorServ" })
public class NfseVO {

	protected double aliquota;
	protected String bairroPreposto;
	protected String bairroTomador;
	protected String cepPreposto;
	protected String cepTomador;
	protected String cnpjPreposto;
	protected String cnpjTomador;
	protected String codItemLista;
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar competencia;
	protected String complPreposto;
	protected String complTomador;
	protected String cpfPreposto;
	protected String cpfTomador;
	protected double deducoes;
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar diaEmissao;
	protected String emailPreposto;
	protected String emailTomador;
	protected String idAtividade;
	protected Integer idCidadeIncidencia;
	protected Integer idCidadePrestacao;
	protected Integer idItemLista;
	protected Integer idModelo;
	protected Integer idNaturezaOperacao;
	protected Integer idRegEspTrib;
	protected Integer idSerie;
	protected Integer idTipoNegocio;
	protected Long idnCidadePreposto;
	protected Long idnCidadeTomador;
	protected String inscPreposto;
	protected String inscTomador;
	protected double issDevido;
	protected String logradPreposto;
	protected String logradTomador;
	protected String nomePreposto;
	protected String nomeTomador;
	protected Long numeroInicial;
	protected String numeroPreposto;
	protected String numeroTomador;
	protected Integer opcSimples;
	protected Integer paisIncidencia;
	protected String paisPreposto;
	protected Integer paisPrestacao;
	protected String paisTomador;
	protected Integer situacao;
	protected double somaDeducoes;
	protected String telefonePreposto;
	protected String telefoneTomador;
	protected Integer tipoRecolhimento;
	protected double valorBruto;
	protected double valorServ;

	/**
	 * Gets the value of the aliquota property.
	 * 
	 */
	public double getAliquota() {
		return aliquota;
	}

	/**
	 * Sets the value of the aliquota property.
	 * 
	 */
	public void setAliquota(double value) {
		this.aliquota = value;
	}

	/**
	 * Gets the value of the bairroPreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBairroPreposto() {
		return bairroPreposto;
	}

	/**
	 * Sets the value of the bairroPreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBairroPreposto(String value) {
		this.bairroPreposto = value;
	}

	/**
	 * Gets the value of the bairroTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBairroTomador() {
		return bairroTomador;
	}

	/**
	 * Sets the value of the bairroTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBairroTomador(String value) {
		this.bairroTomador = value;
	}

	/**
	 * Gets the value of the cepPreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCepPreposto() {
		return cepPreposto;
	}

	/**
	 * Sets the value of the cepPreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCepPreposto(String value) {
		this.cepPreposto = value;
	}

	/**
	 * Gets the value of the cepTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCepTomador() {
		return cepTomador;
	}

	/**
	 * Sets the value of the cepTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCepTomador(String value) {
		this.cepTomador = value;
	}

	/**
	 * Gets the value of the cnpjPreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCnpjPreposto() {
		return cnpjPreposto;
	}

	/**
	 * Sets the value of the cnpjPreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCnpjPreposto(String value) {
		this.cnpjPreposto = value;
	}

	/**
	 * Gets the value of the cnpjTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCnpjTomador() {
		return cnpjTomador;
	}

	/**
	 * Sets the value of the cnpjTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCnpjTomador(String value) {
		this.cnpjTomador = value;
	}

	/**
	 * Gets the value of the codItemLista property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCodItemLista() {
		return codItemLista;
	}

	/**
	 * Sets the value of the codItemLista property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCodItemLista(String value) {
		this.codItemLista = value;
	}

	/**
	 * Gets the value of the competencia property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getCompetencia() {
		return competencia;
	}

	/**
	 * Sets the value of the competencia property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setCompetencia(XMLGregorianCalendar value) {
		this.competencia = value;
	}

	/**
	 * Gets the value of the complPreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComplPreposto() {
		return complPreposto;
	}

	/**
	 * Sets the value of the complPreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComplPreposto(String value) {
		this.complPreposto = value;
	}

	/**
	 * Gets the value of the complTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComplTomador() {
		return complTomador;
	}

	/**
	 * Sets the value of the complTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComplTomador(String value) {
		this.complTomador = value;
	}

	/**
	 * Gets the value of the cpfPreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCpfPreposto() {
		return cpfPreposto;
	}

	/**
	 * Sets the value of the cpfPreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCpfPreposto(String value) {
		this.cpfPreposto = value;
	}

	/**
	 * Gets the value of the cpfTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCpfTomador() {
		return cpfTomador;
	}

	/**
	 * Sets the value of the cpfTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCpfTomador(String value) {
		this.cpfTomador = value;
	}

	/**
	 * Gets the value of the deducoes property.
	 * 
	 */
	public double getDeducoes() {
		return deducoes;
	}

	/**
	 * Sets the value of the deducoes property.
	 * 
	 */
	public void setDeducoes(double value) {
		this.deducoes = value;
	}

	/**
	 * Gets the value of the diaEmissao property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getDiaEmissao() {
		return diaEmissao;
	}

	/**
	 * Sets the value of the diaEmissao property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setDiaEmissao(XMLGregorianCalendar value) {
		this.diaEmissao = value;
	}

	/**
	 * Gets the value of the emailPreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEmailPreposto() {
		return emailPreposto;
	}

	/**
	 * Sets the value of the emailPreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEmailPreposto(String value) {
		this.emailPreposto = value;
	}

	/**
	 * Gets the value of the emailTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEmailTomador() {
		return emailTomador;
	}

	/**
	 * Sets the value of the emailTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEmailTomador(String value) {
		this.emailTomador = value;
	}

	/**
	 * Gets the value of the idAtividade property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIdAtividade() {
		return idAtividade;
	}

	/**
	 * Sets the value of the idAtividade property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIdAtividade(String value) {
		this.idAtividade = value;
	}

	/**
	 * Gets the value of the idCidadeIncidencia property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getIdCidadeIncidencia() {
		return idCidadeIncidencia;
	}

	/**
	 * Sets the value of the idCidadeIncidencia property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setIdCidadeIncidencia(Integer value) {
		this.idCidadeIncidencia = value;
	}

	/**
	 * Gets the value of the idCidadePrestacao property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getIdCidadePrestacao() {
		return idCidadePrestacao;
	}

	/**
	 * Sets the value of the idCidadePrestacao property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setIdCidadePrestacao(Integer value) {
		this.idCidadePrestacao = value;
	}

	/**
	 * Gets the value of the idItemLista property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getIdItemLista() {
		return idItemLista;
	}

	/**
	 * Sets the value of the idItemLista property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setIdItemLista(Integer value) {
		this.idItemLista = value;
	}

	/**
	 * Gets the value of the idModelo property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getIdModelo() {
		return idModelo;
	}

	/**
	 * Sets the value of the idModelo property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setIdModelo(Integer value) {
		this.idModelo = value;
	}

	/**
	 * Gets the value of the idNaturezaOperacao property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getIdNaturezaOperacao() {
		return idNaturezaOperacao;
	}

	/**
	 * Sets the value of the idNaturezaOperacao property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setIdNaturezaOperacao(Integer value) {
		this.idNaturezaOperacao = value;
	}

	/**
	 * Gets the value of the idRegEspTrib property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getIdRegEspTrib() {
		return idRegEspTrib;
	}

	/**
	 * Sets the value of the idRegEspTrib property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setIdRegEspTrib(Integer value) {
		this.idRegEspTrib = value;
	}

	/**
	 * Gets the value of the idSerie property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getIdSerie() {
		return idSerie;
	}

	/**
	 * Sets the value of the idSerie property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setIdSerie(Integer value) {
		this.idSerie = value;
	}

	/**
	 * Gets the value of the idTipoNegocio property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getIdTipoNegocio() {
		return idTipoNegocio;
	}

	/**
	 * Sets the value of the idTipoNegocio property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setIdTipoNegocio(Integer value) {
		this.idTipoNegocio = value;
	}

	/**
	 * Gets the value of the idnCidadePreposto property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getIdnCidadePreposto() {
		return idnCidadePreposto;
	}

	/**
	 * Sets the value of the idnCidadePreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setIdnCidadePreposto(Long value) {
		this.idnCidadePreposto = value;
	}

	/**
	 * Gets the value of the idnCidadeTomador property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getIdnCidadeTomador() {
		return idnCidadeTomador;
	}

	/**
	 * Sets the value of the idnCidadeTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setIdnCidadeTomador(Long value) {
		this.idnCidadeTomador = value;
	}

	/**
	 * Gets the value of the inscPreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInscPreposto() {
		return inscPreposto;
	}

	/**
	 * Sets the value of the inscPreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInscPreposto(String value) {
		this.inscPreposto = value;
	}

	/**
	 * Gets the value of the inscTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInscTomador() {
		return inscTomador;
	}

	/**
	 * Sets the value of the inscTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInscTomador(String value) {
		this.inscTomador = value;
	}

	/**
	 * Gets the value of the issDevido property.
	 * 
	 */
	public double getIssDevido() {
		return issDevido;
	}

	/**
	 * Sets the value of the issDevido property.
	 * 
	 */
	public void setIssDevido(double value) {
		this.issDevido = value;
	}

	/**
	 * Gets the value of the logradPreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLogradPreposto() {
		return logradPreposto;
	}

	/**
	 * Sets the value of the logradPreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLogradPreposto(String value) {
		this.logradPreposto = value;
	}

	/**
	 * Gets the value of the logradTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLogradTomador() {
		return logradTomador;
	}

	/**
	 * Sets the value of the logradTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLogradTomador(String value) {
		this.logradTomador = value;
	}

	/**
	 * Gets the value of the nomePreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNomePreposto() {
		return nomePreposto;
	}

	/**
	 * Sets the value of the nomePreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNomePreposto(String value) {
		this.nomePreposto = value;
	}

	/**
	 * Gets the value of the nomeTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNomeTomador() {
		return nomeTomador;
	}

	/**
	 * Sets the value of the nomeTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNomeTomador(String value) {
		this.nomeTomador = value;
	}

	/**
	 * Gets the value of the numeroInicial property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getNumeroInicial() {
		return numeroInicial;
	}

	/**
	 * Sets the value of the numeroInicial property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setNumeroInicial(Long value) {
		this.numeroInicial = value;
	}

	/**
	 * Gets the value of the numeroPreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNumeroPreposto() {
		return numeroPreposto;
	}

	/**
	 * Sets the value of the numeroPreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNumeroPreposto(String value) {
		this.numeroPreposto = value;
	}

	/**
	 * Gets the value of the numeroTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNumeroTomador() {
		return numeroTomador;
	}

	/**
	 * Sets the value of the numeroTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNumeroTomador(String value) {
		this.numeroTomador = value;
	}

	/**
	 * Gets the value of the opcSimples property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getOpcSimples() {
		return opcSimples;
	}

	/**
	 * Sets the value of the opcSimples property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setOpcSimples(Integer value) {
		this.opcSimples = value;
	}

	/**
	 * Gets the value of the paisIncidencia property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getPaisIncidencia() {
		return paisIncidencia;
	}

	/**
	 * Sets the value of the paisIncidencia property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setPaisIncidencia(Integer value) {
		this.paisIncidencia = value;
	}

	/**
	 * Gets the value of the paisPreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPaisPreposto() {
		return paisPreposto;
	}

	/**
	 * Sets the value of the paisPreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPaisPreposto(String value) {
		this.paisPreposto = value;
	}

	/**
	 * Gets the value of the paisPrestacao property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getPaisPrestacao() {
		return paisPrestacao;
	}

	/**
	 * Sets the value of the paisPrestacao property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setPaisPrestacao(Integer value) {
		this.paisPrestacao = value;
	}

	/**
	 * Gets the value of the paisTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPaisTomador() {
		return paisTomador;
	}

	/**
	 * Sets the value of the paisTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPaisTomador(String value) {
		this.paisTomador = value;
	}

	/**
	 * Gets the value of the situacao property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getSituacao() {
		return situacao;
	}

	/**
	 * Sets the value of the situacao property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setSituacao(Integer value) {
		this.situacao = value;
	}

	/**
	 * Gets the value of the somaDeducoes property.
	 * 
	 */
	public double getSomaDeducoes() {
		return somaDeducoes;
	}

	/**
	 * Sets the value of the somaDeducoes property.
	 * 
	 */
	public void setSomaDeducoes(double value) {
		this.somaDeducoes = value;
	}

	/**
	 * Gets the value of the telefonePreposto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTelefonePreposto() {
		return telefonePreposto;
	}

	/**
	 * Sets the value of the telefonePreposto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTelefonePreposto(String value) {
		this.telefonePreposto = value;
	}

	/**
	 * Gets the value of the telefoneTomador property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTelefoneTomador() {
		return telefoneTomador;
	}

	/**
	 * Sets the value of the telefoneTomador property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTelefoneTomador(String value) {
		this.telefoneTomador = value;
	}

	/**
	 * Gets the value of the tipoRecolhimento property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getTipoRecolhimento() {
		return tipoRecolhimento;
	}

	/**
	 * Sets the value of the tipoRecolhimento property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setTipoRecolhimento(Integer value) {
		this.tipoRecolhimento = value;
	}

	/**
	 * Gets the value of the valorBruto property.
	 * 
	 */
	public double getValorBruto() {
		return valorBruto;
	}

	/**
	 * Sets the value of the valorBruto property.
	 * 
	 */
	public void setValorBruto(double value) {
		this.valorBruto = value;
	}

	/**
	 * Gets the value of the valorServ property.
	 * 
	 */
	public double getValorServ() {
		return valorServ;
	}

	/**
	 * Sets the value of the valorServ property.
	 * 
	 */
	public void setValorServ(double value) {
		this.valorServ = value;
	}

}
