/*
 * Holds one SituEspecial entry as a serializable bean: an Integer identifier, a description
 * string, and nine collections linking the entry to other records. Each field is reached only
 * through a plain getter or setter, and no method validates or derives anything. The constructors
 * store the given values directly, so the sets that callers pass in or read are the same objects
 * this instance holds.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class SituEspecial implements Serializable {

	/**
	 * Not assigned by any constructor; it stays null until setIdnSituEsp is called.
	 */
	private Integer idnSituEsp;
	private String descSituEsp;
	/**
	 * Every collection starts as an empty raw HashSet, so a freshly built instance can be iterated
	 * without null checks; elements are untyped, and callers must cast what they read.
	 */
	private Set empresas = new HashSet(0);
	private Set corSituModelos = new HashSet(0);
	private Set histSituEspecialEmpresas = new HashSet(0);
	private Set corSituNegocios = new HashSet(0);
	private Set corSituNaturezas = new HashSet(0);
	private Set declarantes = new HashSet(0);
	private Set corSituRegimes = new HashSet(0);
	private Set servicoPrestados = new HashSet(0);
	private Set histSituEspecialDeclarantes = new HashSet(0);

	/**
	 * Leaves the identifier and description null and all nine sets empty.
	 */
	public SituEspecial() {
	}

	/**
	 * Sets only the description, keeping the identifier null and the nine default empty sets.
	 */
	public SituEspecial(String descSituEsp) {
		this.descSituEsp = descSituEsp;
	}

	/**
	 * Stores each given set by reference, with no copying; any null argument replaces that field's
	 * empty default with null, so later iteration over it would throw.
	 */
	public SituEspecial(String descSituEsp, Set empresas, Set corSituModelos,
			Set histSituEspecialEmpresas, Set corSituNegocios,
			Set corSituNaturezas, Set declarantes, Set corSituRegimes,
			Set servicoPrestados, Set histSituEspecialDeclarantes) {
		this.descSituEsp = descSituEsp;
		this.empresas = empresas;
		this.corSituModelos = corSituModelos;
		this.histSituEspecialEmpresas = histSituEspecialEmpresas;
		this.corSituNegocios = corSituNegocios;
		this.corSituNaturezas = corSituNaturezas;
		this.declarantes = declarantes;
		this.corSituRegimes = corSituRegimes;
		this.servicoPrestados = servicoPrestados;
		this.histSituEspecialDeclarantes = histSituEspecialDeclarantes;
	}

	public Integer getIdnSituEsp() {
		return this.idnSituEsp;
	}

	public void setIdnSituEsp(Integer idnSituEsp) {
		this.idnSituEsp = idnSituEsp;
	}

	public String getDescSituEsp() {
		return this.descSituEsp;
	}

	public void setDescSituEsp(String descSituEsp) {
		this.descSituEsp = descSituEsp;
	}

	/**
	 * Returns the live set; modifying the result modifies this instance.
	 */
	public Set getEmpresas() {
		return this.empresas;
	}

	public void setEmpresas(Set empresas) {
		this.empresas = empresas;
	}

	public Set getCorSituModelos() {
		return this.corSituModelos;
	}

	public void setCorSituModelos(Set corSituModelos) {
		this.corSituModelos = corSituModelos;
	}

	public Set getHistSituEspecialEmpresas() {
		return this.histSituEspecialEmpresas;
	}

	public void setHistSituEspecialEmpresas(Set histSituEspecialEmpresas) {
		this.histSituEspecialEmpresas = histSituEspecialEmpresas;
	}

	public Set getCorSituNegocios() {
		return this.corSituNegocios;
	}

	public void setCorSituNegocios(Set corSituNegocios) {
		this.corSituNegocios = corSituNegocios;
	}

	public Set getCorSituNaturezas() {
		return this.corSituNaturezas;
	}

	public void setCorSituNaturezas(Set corSituNaturezas) {
		this.corSituNaturezas = corSituNaturezas;
	}

	public Set getDeclarantes() {
		return this.declarantes;
	}

	public void setDeclarantes(Set declarantes) {
		this.declarantes = declarantes;
	}

	public Set getCorSituRegimes() {
		return this.corSituRegimes;
	}

	public void setCorSituRegimes(Set corSituRegimes) {
		this.corSituRegimes = corSituRegimes;
	}

	public Set getServicoPrestados() {
		return this.servicoPrestados;
	}

	public void setServicoPrestados(Set servicoPrestados) {
		this.servicoPrestados = servicoPrestados;
	}

	public Set getHistSituEspecialDeclarantes() {
		return this.histSituEspecialDeclarantes;
	}

	public void setHistSituEspecialDeclarantes(Set histSituEspecialDeclarantes) {
		this.histSituEspecialDeclarantes = histSituEspecialDeclarantes;
	}

}
