/*
 * Links a ServicoTomado to a GuiaIssProprio with a valor, identified by idnDeduGuia. No
 * constructor is declared, so only the implicit no-argument one exists and every field starts null
 * until its setter is called.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class DeducaoGuia implements Serializable {

	private Integer idnDeduGuia;
	private ServicoTomado servicoTomado;
	private GuiaIssProprio guiaIssProprio;
	private Double valor;

	public GuiaIssProprio getGuiaIssProprio() {
		return guiaIssProprio;
	}

	public void setGuiaIssProprio(GuiaIssProprio guiaIssProprio) {
		this.guiaIssProprio = guiaIssProprio;
	}

	public Integer getIdnDeduGuia() {
		return this.idnDeduGuia;
	}

	public void setIdnDeduGuia(Integer idnDeduGuia) {
		this.idnDeduGuia = idnDeduGuia;
	}

	public ServicoTomado getServicoTomado() {
		return this.servicoTomado;
	}

	public void setServicoTomado(ServicoTomado servicoTomado) {
		this.servicoTomado = servicoTomado;
	}

	public Double getValor() {
		return this.valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

}
