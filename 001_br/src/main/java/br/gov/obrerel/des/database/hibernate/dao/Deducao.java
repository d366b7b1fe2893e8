/*
 * Holds one deduction: a value and a date linking a ServicoPrestado to a NotaDeducao, identified
 * by idnDedu.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class Deducao implements Serializable {

	private Long idnDedu;
	private ServicoPrestado servicoPrestado;
	private NotaDeducao notaDeducao;
	private Date dataDedu;
	/**
	 * The amount that DeducaoDAO sums per declarante, per note type and per service.
	 */
	private Double valorDedu;

	public Deducao() {
	}

	/**
	 * Sets every field except idnDedu, which stays null until setIdnDedu is called.
	 */
	public Deducao(ServicoPrestado servicoPrestado, NotaDeducao notaDeducao, Long numero, Date dataDedu, Double valorDedu) {
		this.servicoPrestado = servicoPrestado;
		this.notaDeducao = notaDeducao;
		this.dataDedu = dataDedu;
		this.valorDedu = valorDedu;
	}

	public Long getIdnDedu() {
		return this.idnDedu;
	}

	public void setIdnDedu(Long idnDedu) {
		this.idnDedu = idnDedu;
	}

	public ServicoPrestado getServicoPrestado() {
		return this.servicoPrestado;
	}

	public void setServicoPrestado(ServicoPrestado servicoPrestado) {
		this.servicoPrestado = servicoPrestado;
	}

	public NotaDeducao getNotaDeducao() {
		return this.notaDeducao;
	}

	public void setNotaDeducao(NotaDeducao notaDeducao) {
		this.notaDeducao = notaDeducao;
	}

	public Date getDataDedu() {
		return this.dataDedu;
	}

	public void setDataDedu(Date dataDedu) {
		this.dataDedu = dataDedu;
	}

	public Double getValorDedu() {
		return this.valorDedu;
	}

	public void setValorDedu(Double valorDedu) {
		this.valorDedu = valorDedu;
	}

}
