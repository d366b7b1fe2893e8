/*
 * Serializable entity that links one ServicoTomado to one GuiaIssRetido and records valorUsad as
 * the amount on that link. idnGuiaNotaRetido is the identifier.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class GuiaNotaRetido implements Serializable {

	private Integer idnGuiaNotaRetido;
	private ServicoTomado servicoTomado;
	private GuiaIssRetido guiaIssRetido;
	private Double valorUsad;

	public GuiaNotaRetido() {
	}

	/**
	 * idnGuiaNotaRetido stays null here, so an object built this way has no identifier until one
	 * is assigned or it is persisted.
	 */
	public GuiaNotaRetido(ServicoTomado servicoTomado, GuiaIssRetido guiaIssRetido, Double valorUsad) {
		this.servicoTomado = servicoTomado;
		this.guiaIssRetido = guiaIssRetido;
		this.valorUsad = valorUsad;
	}

	public Integer getIdnGuiaNotaRetido() {
		return this.idnGuiaNotaRetido;
	}

	public void setIdnGuiaNotaRetido(Integer idnGuiaNotaRetido) {
		this.idnGuiaNotaRetido = idnGuiaNotaRetido;
	}

	public ServicoTomado getServicoTomado() {
		return this.servicoTomado;
	}

	public void setServicoTomado(ServicoTomado servicoTomado) {
		this.servicoTomado = servicoTomado;
	}

	public GuiaIssRetido getGuiaIssRetido() {
		return this.guiaIssRetido;
	}

	public void setGuiaIssRetido(GuiaIssRetido guiaIssRetido) {
		this.guiaIssRetido = guiaIssRetido;
	}

	public Double getValorUsad() {
		return this.valorUsad;
	}

	public void setValorUsad(Double valorUsad) {
		this.valorUsad = valorUsad;
	}

}
