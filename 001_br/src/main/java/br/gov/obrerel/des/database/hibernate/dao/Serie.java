/*
 * Series record holding a description and three sets of related objects, exposed through plain
 * accessors with no logic.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Serie entity.
 */

public class Serie implements Serializable {

	// Fields

	private Integer idnSerie;
	private String descSerie;
	/**
	 * These sets start empty, so objects made with the default or minimal constructor never return
	 * null from the set getters. The sets are raw, so their elements are untyped.
	 */
	private Set servicoTomados = new HashSet(0);
	private Set servicoPrestados = new HashSet(0);
	private Set corModeloSeries = new HashSet(0);

	// Constructors

	/** default constructor */
	public Serie() {
	}

	/** minimal constructor */
	public Serie(String descSerie) {
		this.descSerie = descSerie;
	}

	/** full constructor */
	public Serie(String descSerie, Set servicoTomados, Set servicoPrestados,
			Set corModeloSeries) {
		this.descSerie = descSerie;
		// The full constructor stores the caller's sets as given, without copying. Changes made
		// through either reference are therefore shared, and a null argument leaves the field
		// null.
		this.servicoTomados = servicoTomados;
		this.servicoPrestados = servicoPrestados;
		this.corModeloSeries = corModeloSeries;
	}

	// Property accessors

	public Integer getIdnSerie() {
		return this.idnSerie;
	}

	public void setIdnSerie(Integer idnSerie) {
		this.idnSerie = idnSerie;
	}

	public String getDescSerie() {
		return this.descSerie;
	}

	public void setDescSerie(String descSerie) {
		this.descSerie = descSerie;
	}

	public Set getServicoTomados() {
		return this.servicoTomados;
	}

	public void setServicoTomados(Set servicoTomados) {
		this.servicoTomados = servicoTomados;
	}

	public Set getServicoPrestados() {
		return this.servicoPrestados;
	}

	public void setServicoPrestados(Set servicoPrestados) {
		this.servicoPrestados = servicoPrestados;
	}

	public Set getCorModeloSeries() {
		return this.corModeloSeries;
	}

	public void setCorModeloSeries(Set corModeloSeries) {
		this.corModeloSeries = corModeloSeries;
	}

}
