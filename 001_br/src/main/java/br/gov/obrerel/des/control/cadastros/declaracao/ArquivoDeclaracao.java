/*
 * Holds the data of one declaration file: the company name, the registration, the reference month,
 * a status message, protocol number and flags for transmitted, amending, annual and centralizing,
 * read and written through plain accessors. The fields have package access so the sorting
 * subclasses in this package can copy them directly. getNomeArquivo derives the file name from the
 * registration and the reference month, and adds the protocol and a trailing R for an amending
 * declaration.
 */
package br.gov.obrerel.des.control.cadastros.declaracao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArquivoDeclaracao {
	String razaoSocial;
	String inscricao;
	Date referencia;
	String msgStatus;
	boolean transmitido;
	boolean retificadora;
	String numProtocolo;
	boolean anual;
	boolean centralizadora;
	
	public String getInscricao() {
		return inscricao;
	}
	public void setInscricao(String inscricao) {
		this.inscricao = inscricao;
	}
	public Date getReferencia() {
		return referencia;
	}
	public void setReferencia(Date referencia) {
		this.referencia = referencia;
	}
	public boolean isTransmitido() {
		return transmitido;
	}
	public void setTransmitido(boolean transmitido) {
		this.transmitido = transmitido;
	}
	public String getRazaoSocial() {
		return razaoSocial;
	}
	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}
	public String getNomeArquivo() {
		// The MMyyyy pattern gives a two-digit month and a four-digit year, so registration 123
		// with a March reference yields 123 then 03 then the year. An amending one with protocol
		// 45 adds 45R. referencia must be set first. A null protocol is appended as the text null.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMyyyy");
		if(retificadora)
			return inscricao + dateFormat.format(referencia) + numProtocolo + "R";
		else 
			return inscricao + dateFormat.format(referencia);
	}
	public String getMsgStatus() {
		return msgStatus;
	}
	public void setMsgStatus(String msgStatus) {
		this.msgStatus = msgStatus;
	}
	public boolean isRetificadora() {
		return retificadora;
	}
	public void setRetificadora(boolean retificadora) {
		this.retificadora = retificadora;
	}
	public String getNumProtocolo() {
		return numProtocolo;
	}
	public void setNumProtocolo(String numProtocolo) {
		this.numProtocolo = numProtocolo;
	}
	public boolean isAnual() {
		return anual;
	}
	public void setAnual(boolean anual) {
		this.anual = anual;
	}
	public boolean isCentralizadora() {
		return centralizadora;
	}
	public void setCentralizadora(boolean centralizadora) {
		this.centralizadora = centralizadora;
	}

}
