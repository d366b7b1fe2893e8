/*
 * Holds one TipoNegocio entry: an Integer identifier, a description and six raw collections
 * linking it to other records. Callers build it empty, with identifier and description, or with
 * description and all six sets. Each getter returns the stored reference and each setter replaces
 * it, so the sets are shared with callers, not copied.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class TipoNegocio implements Serializable {

	/**
	 * Assigned only by the two-argument constructor or setIdnTipoNegc; the seven-argument
	 * constructor leaves it null.
	 */
	private Integer idnTipoNegc;
	private String descTipoNegc;
	/**
	 * Each set starts as an empty raw HashSet so that instances built without collections can
	 * still be iterated; elements are untyped.
	 */
	private Set corSituNegocios = new HashSet(0);
	private Set corModeloNegocios = new HashSet(0);
	private Set corAtividadeNegocios = new HashSet(0);
	private Set corNegocioNaturezas = new HashSet(0);
	private Set servicoPrestados = new HashSet(0);
	private Set corNegocioRegimes = new HashSet(0);

	public TipoNegocio() {
	}
	
	/**
	 * Fills the identifier and description only, keeping all six empty sets.
	 */
	public TipoNegocio(Integer idnTipoNegc, String descTipoNegc) {
		this.idnTipoNegc = idnTipoNegc;
		this.descTipoNegc = descTipoNegc;
	}
	
	/**
	 * Stores each argument directly; a null set argument replaces that field's empty default with
	 * null, and any later change to a passed set is visible through this object.
	 */
	public TipoNegocio(String descTipoNegc, Set corSituNegocios,
			Set corModeloNegocios, Set corAtividadeNegocios,
			Set corNegocioNaturezas, Set servicoPrestados,
			Set corNegocioRegimes) {
		this.descTipoNegc = descTipoNegc;
		this.corSituNegocios = corSituNegocios;
		this.corModeloNegocios = corModeloNegocios;
		this.corAtividadeNegocios = corAtividadeNegocios;
		this.corNegocioNaturezas = corNegocioNaturezas;
		this.servicoPrestados = servicoPrestados;
		this.corNegocioRegimes = corNegocioRegimes;
	}

	public Integer getIdnTipoNegc() {
		return this.idnTipoNegc;
	}

	public void setIdnTipoNegc(Integer idnTipoNegc) {
		this.idnTipoNegc = idnTipoNegc;
	}

	public String getDescTipoNegc() {
		return this.descTipoNegc;
	}

	public void setDescTipoNegc(String descTipoNegc) {
		this.descTipoNegc = descTipoNegc;
	}

	/**
	 * Returns the live collection, so adding to it changes this instance's state.
	 */
	public Set getCorSituNegocios() {
		return this.corSituNegocios;
	}

	public void setCorSituNegocios(Set corSituNegocios) {
		this.corSituNegocios = corSituNegocios;
	}

	public Set getCorModeloNegocios() {
		return this.corModeloNegocios;
	}

	public void setCorModeloNegocios(Set corModeloNegocios) {
		this.corModeloNegocios = corModeloNegocios;
	}

	public Set getCorAtividadeNegocios() {
		return this.corAtividadeNegocios;
	}

	public void setCorAtividadeNegocios(Set corAtividadeNegocios) {
		this.corAtividadeNegocios = corAtividadeNegocios;
	}

	public Set getCorNegocioNaturezas() {
		return this.corNegocioNaturezas;
	}

	public void setCorNegocioNaturezas(Set corNegocioNaturezas) {
		this.corNegocioNaturezas = corNegocioNaturezas;
	}

	public Set getServicoPrestados() {
		return this.servicoPrestados;
	}

	public void setServicoPrestados(Set servicoPrestados) {
		this.servicoPrestados = servicoPrestados;
	}

	public Set getCorNegocioRegimes() {
		return this.corNegocioRegimes;
	}

	public void setCorNegocioRegimes(Set corNegocioRegimes) {
		this.corNegocioRegimes = corNegocioRegimes;
	}

}
