/*
 * Serializable entity that links one ServicoPrestado to one GuiaIssProprio and records valorUsad
 * as the amount on that link. idnGuiaNotaProprio is the identifier.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class GuiaNotaProprio implements Serializable {

	private Integer idnGuiaNotaProprio;
	private ServicoPrestado servicoPrestado;
	private GuiaIssProprio guiaIssProprio;
	private Double valorUsad;

	public GuiaNotaProprio() {
	}

	/**
	 * The constructor leaves idnGuiaNotaProprio null, so a new object carries no identifier until
	 * one is assigned or the row is saved.
	 */
	public GuiaNotaProprio(ServicoPrestado servicoPrestado, GuiaIssProprio guiaIssProprio, Double valorUsad) {
		this.servicoPrestado = servicoPrestado;
		this.guiaIssProprio = guiaIssProprio;
		this.valorUsad = valorUsad;
	}

	public Integer getIdnGuiaNotaProprio() {
		return this.idnGuiaNotaProprio;
	}

	public void setIdnGuiaNotaProprio(Integer idnGuiaNotaProprio) {
		this.idnGuiaNotaProprio = idnGuiaNotaProprio;
	}

	public ServicoPrestado getServicoPrestado() {
		return this.servicoPrestado;
	}

	public void setServicoPrestado(ServicoPrestado servicoPrestado) {
		this.servicoPrestado = servicoPrestado;
	}

	public GuiaIssProprio getGuiaIssProprio() {
		return this.guiaIssProprio;
	}

	public void setGuiaIssProprio(GuiaIssProprio guiaIssProprio) {
		this.guiaIssProprio = guiaIssProprio;
	}

	public Double getValorUsad() {
		return this.valorUsad;
	}

	public void setValorUsad(Double valorUsad) {
		this.valorUsad = valorUsad;
	}

}
