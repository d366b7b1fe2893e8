/*
 * Holds one Atividade row: a String id, its GrupoAtividade, a version number, a description, a
 * rate, several Boolean indicators, a detail level and an inclusion date, plus eight Sets of
 * related records. The longer constructor adds idnLegs and the eight Sets to what the shorter one
 * takes. No method here reads or changes a Set's contents; callers get and replace whole Sets
 * through the accessors.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Atividade implements Serializable {

	/**
	 * Id as a String; no constructor sets it, so it stays null until setIdnAtvd.
	 */
	private String idnAtvd;
	private GrupoAtividade grupoAtividade;
	/**
	 * Set only by the longer constructor or setIdnLegs; the shorter constructor leaves it null.
	 */
	private Integer idnLegs;
	private Short vrsAtvd;
	private String descAtvd;
	private Double valorAliq;
	/**
	 * Boolean wrappers rather than primitives, so each indicator can be null; unboxing a null one
	 * into a boolean throws a NullPointerException.
	 */
	private Boolean indIss;
	private Boolean indEmisTfs;
	private Boolean indScdeLibe;
	private Boolean indInciBhte;
	/**
	 * No constructor sets indVisivel; its accessors sit at the end of the class and it stays null
	 * until setIndVisivel.
	 */
	private Boolean indVisivel;
	private Short numNivlDeta;
	private Date dataIncl;
	/**
	 * Each Set starts as an empty HashSet with capacity 0, so an instance from the no-argument or
	 * shorter constructor returns an empty Set rather than null.
	 */
	private Set listaServicos = new HashSet(0);
	/**
	 * All the Sets are raw types with no element type, so readers cast each element themselves and
	 * nothing here limits what is added.
	 */
	private Set empresaAtividades = new HashSet(0);
	private Set histAtividadeServicos = new HashSet(0);
	private Set atividadeDeclarantes = new HashSet(0);
	private Set histAtividadeAliqs = new HashSet(0);
	private Set servicoPrestados = new HashSet(0);
	private Set atividadesForIdnAtvdAtua = new HashSet(0);
	private Set atividadesForIdnAtvdAnte = new HashSet(0);

    public Atividade() {
    }

	/**
	 * Sets every scalar except idnAtvd, idnLegs and indVisivel, and keeps the eight empty default
	 * Sets.
	 */
	public Atividade(GrupoAtividade grupoAtividade, Short vrsAtvd, String descAtvd, Double valorAliq, Boolean indIss, Boolean indEmisTfs, Boolean indScdeLibe, Boolean indInciBhte, Short numNivlDeta, Date dataIncl) {
	        this.grupoAtividade = grupoAtividade;
	        this.vrsAtvd = vrsAtvd;
	        this.descAtvd = descAtvd;
	        this.valorAliq = valorAliq;
	        this.indIss = indIss;
	        this.indEmisTfs = indEmisTfs;
	        this.indScdeLibe = indScdeLibe;
	        this.indInciBhte = indInciBhte;
	        this.numNivlDeta = numNivlDeta;
	        this.dataIncl = dataIncl;
	    }
	/**
	 * Stores each Set argument as given, so the caller and this object share the same Set, and a
	 * null argument replaces the empty default with null.
	 */
	public Atividade(GrupoAtividade grupoAtividade, Integer idnLegs, Short vrsAtvd, String descAtvd, Double valorAliq, Boolean indIss, Boolean indEmisTfs, Boolean indScdeLibe, Boolean indInciBhte, Short numNivlDeta, Date dataIncl, Set listaServicos, Set empresaAtividades, Set histAtividadeServicos, Set atividadeDeclarantes, Set histAtividadeAliqs, Set servicoPrestados, Set atividadesForIdnAtvdAtua, Set atividadesForIdnAtvdAnte) {
	       this.grupoAtividade = grupoAtividade;
	       this.idnLegs = idnLegs;
	       this.vrsAtvd = vrsAtvd;
	       this.descAtvd = descAtvd;
	       this.valorAliq = valorAliq;
	       this.indIss = indIss;
	       this.indEmisTfs = indEmisTfs;
	       this.indScdeLibe = indScdeLibe;
	       this.indInciBhte = indInciBhte;
	       this.numNivlDeta = numNivlDeta;
	       this.dataIncl = dataIncl;
	       this.listaServicos = listaServicos;
	       this.empresaAtividades = empresaAtividades;
	       this.histAtividadeServicos = histAtividadeServicos;
	       this.atividadeDeclarantes = atividadeDeclarantes;
	       this.histAtividadeAliqs = histAtividadeAliqs;
	       this.servicoPrestados = servicoPrestados;
	       this.atividadesForIdnAtvdAtua = atividadesForIdnAtvdAtua;
	       this.atividadesForIdnAtvdAnte = atividadesForIdnAtvdAnte;
	    }
	   
	public String getIdnAtvd() {
		return this.idnAtvd;
	}
	
	public void setIdnAtvd(String idnAtvd) {
		this.idnAtvd = idnAtvd;
	}
	public GrupoAtividade getGrupoAtividade() {
		return this.grupoAtividade;
	}
	
	public void setGrupoAtividade(GrupoAtividade grupoAtividade) {
		this.grupoAtividade = grupoAtividade;
	}
	public Integer getIdnLegs() {
		return this.idnLegs;
	}
	
	public void setIdnLegs(Integer idnLegs) {
		this.idnLegs = idnLegs;
	}
	public Short getVrsAtvd() {
		return this.vrsAtvd;
	}
	
	public void setVrsAtvd(Short vrsAtvd) {
		this.vrsAtvd = vrsAtvd;
	}
	public String getDescAtvd() {
		return this.descAtvd;
	}
	
	public void setDescAtvd(String descAtvd) {
		this.descAtvd = descAtvd;
	}
	public Double getValorAliq() {
		return this.valorAliq;
	}
	
	public void setValorAliq(Double valorAliq) {
		this.valorAliq = valorAliq;
	}
	public Boolean getIndIss() {
		return this.indIss;
	}
	
	public void setIndIss(Boolean indIss) {
		this.indIss = indIss;
	}
	public Boolean getIndEmisTfs() {
		return this.indEmisTfs;
	}
	
	public void setIndEmisTfs(Boolean indEmisTfs) {
		this.indEmisTfs = indEmisTfs;
	}
	public Boolean getIndScdeLibe() {
		return this.indScdeLibe;
	}
	
	public void setIndScdeLibe(Boolean indScdeLibe) {
		this.indScdeLibe = indScdeLibe;
	}
	public Boolean getIndInciBhte() {
		return this.indInciBhte;
	}
	
	public void setIndInciBhte(Boolean indInciBhte) {
		this.indInciBhte = indInciBhte;
	}
	public Short getNumNivlDeta() {
		return this.numNivlDeta;
	}
	
	public void setNumNivlDeta(Short numNivlDeta) {
		this.numNivlDeta = numNivlDeta;
	}
	public Date getDataIncl() {
		return this.dataIncl;
	}
	
	public void setDataIncl(Date dataIncl) {
		this.dataIncl = dataIncl;
	}
	/**
	 * Returns the live Set, not a copy, so changes made through it show up in this object.
	 */
	public Set getListaServicos() {
		return this.listaServicos;
	}
	
	/**
	 * Replaces the whole Set reference; the previous Set is no longer reachable through this
	 * object.
	 */
	public void setListaServicos(Set listaServicos) {
		this.listaServicos = listaServicos;
	}
	/**
	 * The getter and setter pairs for the remaining Sets work the same way: the live reference
	 * goes out and a whole new reference comes in.
	 */
	public Set getEmpresaAtividades() {
		return this.empresaAtividades;
	}
	
	public void setEmpresaAtividades(Set empresaAtividades) {
		this.empresaAtividades = empresaAtividades;
	}
	public Set getHistAtividadeServicos() {
		return this.histAtividadeServicos;
	}
	
	public void setHistAtividadeServicos(Set histAtividadeServicos) {
		this.histAtividadeServicos = histAtividadeServicos;
	}
	public Set getAtividadeDeclarantes() {
		return this.atividadeDeclarantes;
	}
	
	public void setAtividadeDeclarantes(Set atividadeDeclarantes) {
		this.atividadeDeclarantes = atividadeDeclarantes;
	}
	public Set getHistAtividadeAliqs() {
		return this.histAtividadeAliqs;
	}
	
	public void setHistAtividadeAliqs(Set histAtividadeAliqs) {
		this.histAtividadeAliqs = histAtividadeAliqs;
	}
	public Set getServicoPrestados() {
		return this.servicoPrestados;
	}
	
	public void setServicoPrestados(Set servicoPrestados) {
		this.servicoPrestados = servicoPrestados;
	}
	public Set getAtividadesForIdnAtvdAtua() {
		return this.atividadesForIdnAtvdAtua;
	}
	
	public void setAtividadesForIdnAtvdAtua(Set atividadesForIdnAtvdAtua) {
		this.atividadesForIdnAtvdAtua = atividadesForIdnAtvdAtua;
	}
	public Set getAtividadesForIdnAtvdAnte() {
		return this.atividadesForIdnAtvdAnte;
	}
	
	public void setAtividadesForIdnAtvdAnte(Set atividadesForIdnAtvdAnte) {
		this.atividadesForIdnAtvdAnte = atividadesForIdnAtvdAnte;
	}

	public Boolean getIndVisivel() {
		return indVisivel;
	}

	public void setIndVisivel(Boolean indVisivel) {
		this.indVisivel = indVisivel;
	}
}
