/*
 * Serializable bean with an Integer id, a description, two Boolean and four Short indicator
 * fields, ordemExib, and ten raw Set associations. Each field is readable and replaceable through
 * a getter and setter. The two constructors split the fields. The first sets the id, the scalars
 * and ordemExib, and keeps the empty sets. The second sets the scalars other than ordemExib, plus
 * all ten sets.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Modelo implements Serializable {

	private Integer idnModelo;

	private String descModelo;

	private Boolean indNumero;

	private Boolean indEvento;

	/**
	 * The four ind fields from here down are Short rather than Boolean, so they can hold more than
	 * two values, and null when unset.
	 */
	private Short indVisu;

	private Short indDes;

	private Short indPresBh;

	private Short indPresFora;
	
	/**
	 * Only the first constructor and setOrdemExib set this field; the second constructor leaves it
	 * null.
	 */
	private Integer ordemExib;
	
	/**
	 * Every Set starts as an empty HashSet(0), so getters on a bean made by the no-argument or
	 * first constructor never return null. Only a setter or the second constructor can store null.
	 */
	private Set corAtividadeModelos = new HashSet(0);

	private Set corModeloSeries = new HashSet(0);

	private Set servicoPrestados = new HashSet(0);

	private Set corModeloNaturezas = new HashSet(0);

	private Set servicoTomados = new HashSet(0);

	private Set corSituModelos = new HashSet(0);

	private Set corModeloNaoRetencaos = new HashSet(0);

	private Set corModeloResponses = new HashSet(0);

	private Set corModeloRegimes = new HashSet(0);

	private Set corModeloNegocios = new HashSet(0);

	public Modelo() {
	}

	/**
	 * Sets every scalar field, including the id and ordemExib. All ten collections remain the
	 * empty sets from their initializers.
	 */
	public Modelo(Integer idnModelo, String descModelo, Boolean indNumero,
			Boolean indEvento, Short indVisu, Short indDes, Short indPresBh,
			Short indPresFora, Integer ordemExib) {
		super();
		this.idnModelo = idnModelo;
		this.descModelo = descModelo;
		this.indNumero = indNumero;
		this.indEvento = indEvento;
		this.indVisu = indVisu;
		this.indDes = indDes;
		this.indPresBh = indPresBh;
		this.indPresFora = indPresFora;
		this.ordemExib = ordemExib;
	}

	/**
	 * Leaves idnModelo and ordemExib null and stores each given set by reference. The order of the
	 * ten Set arguments must line up with the fields exactly: swapping two of them compiles
	 * without error because they share the raw type.
	 */
	public Modelo(String descModelo, Boolean indNumero, Boolean indEvento,
			Short indVisu, Short indDes, Short indPresBh, Short indPresFora,
			Set corAtividadeModelos, Set corModeloSeries, Set servicoPrestados, Set corModeloNaturezas,
			Set servicoTomados, Set corSituModelos, Set corModeloNaoRetencaos,
			Set corModeloResponses, Set corModeloRegimes, Set corModeloNegocios) {
		super();
		this.descModelo = descModelo;
		this.indNumero = indNumero;
		this.indEvento = indEvento;
		this.indVisu = indVisu;
		this.indDes = indDes;
		this.indPresBh = indPresBh;
		this.indPresFora = indPresFora;
		this.corAtividadeModelos = corAtividadeModelos;
		this.corModeloSeries = corModeloSeries;
		this.servicoPrestados = servicoPrestados;
		this.corModeloNaturezas = corModeloNaturezas;
		this.servicoTomados = servicoTomados;
		this.corSituModelos = corSituModelos;
		this.corModeloNaoRetencaos = corModeloNaoRetencaos;
		this.corModeloResponses = corModeloResponses;
		this.corModeloRegimes = corModeloRegimes;
		this.corModeloNegocios = corModeloNegocios;
	}

	public Integer getIdnModelo() {
		return this.idnModelo;
	}

	public void setIdnModelo(Integer idnModelo) {
		this.idnModelo = idnModelo;
	}

	public String getDescModelo() {
		return this.descModelo;
	}

	public void setDescModelo(String descModelo) {
		this.descModelo = descModelo;
	}

	/**
	 * Returns the wrapper, which may be null; unboxing it to boolean without a check throws
	 * NullPointerException.
	 */
	public Boolean getIndNumero() {
		return this.indNumero;
	}

	public void setIndNumero(Boolean indNumero) {
		this.indNumero = indNumero;
	}

	public Boolean getIndEvento() {
		return this.indEvento;
	}

	public void setIndEvento(Boolean indEvento) {
		this.indEvento = indEvento;
	}

	public Short getIndVisu() {
		return this.indVisu;
	}

	public void setIndVisu(Short indVisu) {
		this.indVisu = indVisu;
	}

	public Short getIndDes() {
		return this.indDes;
	}

	public void setIndDes(Short indDes) {
		this.indDes = indDes;
	}

	public Short getIndPresBh() {
		return this.indPresBh;
	}

	public void setIndPresBh(Short indPresBh) {
		this.indPresBh = indPresBh;
	}

	public Short getIndPresFora() {
		return this.indPresFora;
	}

	public void setIndPresFora(Short indPresFora) {
		this.indPresFora = indPresFora;
	}

	/**
	 * Returns the live set, so adding or removing elements changes this bean's association
	 * directly. The other nine collection getters behave the same way.
	 */
	public Set getCorAtividadeModelos() {
		return this.corAtividadeModelos;
	}

	public void setCorAtividadeModelos(Set corAtividadeModelos) {
		this.corAtividadeModelos = corAtividadeModelos;
	}

	public Set getCorModeloSeries() {
		return this.corModeloSeries;
	}

	public void setCorModeloSeries(Set corModeloSeries) {
		this.corModeloSeries = corModeloSeries;
	}

	public Set getServicoPrestados() {
		return this.servicoPrestados;
	}

	public void setServicoPrestados(Set servicoPrestados) {
		this.servicoPrestados = servicoPrestados;
	}

	public Set getCorModeloNaturezas() {
		return this.corModeloNaturezas;
	}

	public void setCorModeloNaturezas(Set corModeloNaturezas) {
		this.corModeloNaturezas = corModeloNaturezas;
	}

	public Set getServicoTomados() {
		return this.servicoTomados;
	}

	public void setServicoTomados(Set servicoTomados) {
		this.servicoTomados = servicoTomados;
	}

	public Set getCorSituModelos() {
		return this.corSituModelos;
	}

	public void setCorSituModelos(Set corSituModelos) {
		this.corSituModelos = corSituModelos;
	}

	public Set getCorModeloNaoRetencaos() {
		return this.corModeloNaoRetencaos;
	}

	public void setCorModeloNaoRetencaos(Set corModeloNaoRetencaos) {
		this.corModeloNaoRetencaos = corModeloNaoRetencaos;
	}

	public Set getCorModeloResponses() {
		return this.corModeloResponses;
	}

	public void setCorModeloResponses(Set corModeloResponses) {
		this.corModeloResponses = corModeloResponses;
	}

	public Set getCorModeloRegimes() {
		return this.corModeloRegimes;
	}

	public void setCorModeloRegimes(Set corModeloRegimes) {
		this.corModeloRegimes = corModeloRegimes;
	}

	public Set getCorModeloNegocios() {
		return this.corModeloNegocios;
	}

	public void setCorModeloNegocios(Set corModeloNegocios) {
		this.corModeloNegocios = corModeloNegocios;
	}
	
	public Integer getOrdemExib() {
		return ordemExib;
	}

	public void setOrdemExib(Integer ordemExib) {
		this.ordemExib = ordemExib;
	}
	
}
