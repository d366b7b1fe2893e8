/*
 * Records a deduction that links a ServicoPrestado to a ServicoTomado on a date, identified by
 * idnDedu. Unlike Deducao, it has no amount field, so any value would have to come from the linked
 * services.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class DeducaoServicoTomado implements Serializable {

	private Long idnDedu;
	private ServicoPrestado servicoPrestado;
	private ServicoTomado servicoTomado;
	private Date dataDedu;

	public DeducaoServicoTomado() {
	}

	/**
	 * The second argument, named notaDeducao, is stored as servicoTomado; idnDedu stays null until
	 * setIdnDedu is called.
	 */
	public DeducaoServicoTomado(ServicoPrestado servicoPrestado,
			ServicoTomado notaDeducao, Long numero, Date dataDedu) {
		this.servicoPrestado = servicoPrestado;
		this.servicoTomado = notaDeducao;
		this.dataDedu = dataDedu;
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
	
	public Date getDataDedu() {
		return this.dataDedu;
	}

	public void setDataDedu(Date dataDedu) {
		this.dataDedu = dataDedu;
	}

	public ServicoTomado getServicoTomado() {
		return servicoTomado;
	}

	public void setServicoTomado(ServicoTomado servicoTomado) {
		this.servicoTomado = servicoTomado;
	}

}
