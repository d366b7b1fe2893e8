/*
 * Holds one company record as a serializable bean: scalar fields such as identifiers, dates, names
 * and Short flags, a link to one SituEspecial, and seven raw Sets of related objects. Every
 * accessor reads or writes a single field with no checks or conversion, so any value, null
 * included, is stored as given. No equals or hashCode is declared, so two instances are equal only
 * when they are the same object.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Empresa.
 */
public class Empresa implements Serializable {

	// Fields

	private Long idnEmpr;
	/**
	 * Single linked SituEspecial; it stays null until setSituEspecial is called, because the
	 * default constructor assigns nothing.
	 */
	private SituEspecial situEspecial;
	private String inscMuni;
	private String cnpj;
	private String cpf;
	/**
	 * Date fields are held and returned by reference, so changing a Date obtained from a getter
	 * changes this object's state too.
	 */
	private Date dataInclu;
	private String nomeEmpr;
	private String tipSituPess;
	/**
	 * Flags use the Short wrapper, so each may be null; unboxing a null one to a primitive short
	 * throws NullPointerException.
	 */
	private Short indScddLibl;
	private Short indSimpNaci;
	private Short indInceCult;
	private Short indSubsTribu;
	private Short indAuthNfse;
	private Short indImune;
	private String nomeFant;
	/**
	 * Each collection starts as an empty HashSet with initial capacity 0, so its getter returns an
	 * empty set rather than null until a setter stores something else. The Sets are raw, so
	 * elements come back as Object and callers must cast.
	 */
	private Set clienteFornecedors = new HashSet(0);
	private Date dataAtu;
	private Set declarantes = new HashSet(0);
	private Set empresaAtividades = new HashSet(0);
	private Set histSimplesNacionalEmpresas = new HashSet(0);
	private Set histSituEspecialEmpresas = new HashSet(0);
	private Set aidfs = new HashSet(0);
	private Set incentivoCulturals = new HashSet(0);

	// Constructors

	/** default constructor */
	public Empresa() {
	}
        public Long getIdnEmpr() {
		return this.idnEmpr;
	}

	public void setIdnEmpr(Long idnEmpr) {
		this.idnEmpr = idnEmpr;
	}

	public SituEspecial getSituEspecial() {
		return this.situEspecial;
	}

	public void setSituEspecial(SituEspecial situEspecial) {
		this.situEspecial = situEspecial;
	}

	public String getCnpj() {
		return this.cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getInscMuni() {
		return this.inscMuni;
	}

	public void setInscMuni(String inscMuni) {
		this.inscMuni = inscMuni;
	}

	public String getCpf() {
		return this.cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public Date getDataInclu() {
		return this.dataInclu;
	}

	public void setDataInclu(Date dataInclu) {
		this.dataInclu = dataInclu;
	}

	public String getNomeEmpr() {
		return this.nomeEmpr;
	}

	public void setNomeEmpr(String nomeEmpr) {
		this.nomeEmpr = nomeEmpr;
	}

	public String getTipSituPess() {
		return this.tipSituPess;
	}

	public void setTipSituPess(String tipSituPess) {
		this.tipSituPess = tipSituPess;
	}

	public Short getIndScddLibl() {
		return this.indScddLibl;
	}

        public Short getIndImune() {
            return indImune;
        }

        public void setIndImune(Short indImune) {
            this.indImune = indImune;
        }

        public Short getIndAuthNfse() {
            return indAuthNfse;
        }

        public void setIndAuthNfse(Short indAuthNfse) {
            this.indAuthNfse = indAuthNfse;
        }

        public void setIndScddLibl(Short indScddLibl) {
		this.indScddLibl = indScddLibl;
	}

	public Short getIndSimpNaci() {
		return this.indSimpNaci;
	}

	public void setIndSimpNaci(Short indSimpNaci) {
		this.indSimpNaci = indSimpNaci;
	}

	public Short getIndInceCult() {
		return this.indInceCult;
	}

	public void setIndInceCult(Short indInceCult) {
		this.indInceCult = indInceCult;
	}

	public Short getIndSubsTribu() {
		return this.indSubsTribu;
	}

	public void setIndSubsTribu(Short indSubsTribu) {
		this.indSubsTribu = indSubsTribu;
	}

	public String getNomeFant() {
		return this.nomeFant;
	}

	public void setNomeFant(String nomeFant) {
		this.nomeFant = nomeFant;
	}

	/**
	 * Returns the live set, not a copy: adding or removing elements through it changes this
	 * company's collection directly.
	 */
	public Set getClienteFornecedors() {
		return this.clienteFornecedors;
	}

	/**
	 * Replaces the whole set reference, so the previous set is no longer held here; passing null
	 * makes later getClienteFornecedors calls return null.
	 */
	public void setClienteFornecedors(Set clienteFornecedors) {
		this.clienteFornecedors = clienteFornecedors;
	}

	public Set getDeclarantes() {
		return this.declarantes;
	}

	public void setDeclarantes(Set declarantes) {
		this.declarantes = declarantes;
	}

	public Set getEmpresaAtividades() {
		return this.empresaAtividades;
	}

	public void setEmpresaAtividades(Set empresaAtividades) {
		this.empresaAtividades = empresaAtividades;
	}

	public Set getHistSimplesNacionalEmpresas() {
		return this.histSimplesNacionalEmpresas;
	}

	public void setHistSimplesNacionalEmpresas(Set histSimplesNacionalEmpresas) {
		this.histSimplesNacionalEmpresas = histSimplesNacionalEmpresas;
	}

	public Set getHistSituEspecialEmpresas() {
		return this.histSituEspecialEmpresas;
	}

	public void setHistSituEspecialEmpresas(Set histSituEspecialEmpresas) {
		this.histSituEspecialEmpresas = histSituEspecialEmpresas;
	}

	public Set getAidfs() {
		return this.aidfs;
	}

	public void setAidfs(Set aidfs) {
		this.aidfs = aidfs;
	}

	public Set getIncentivoCulturals() {
		return this.incentivoCulturals;
	}

	public void setIncentivoCulturals(Set incentivoCulturals) {
		this.incentivoCulturals = incentivoCulturals;
	}

	/**
	 * dataAtu, like dataInclu, has no default and is null until set.
	 */
	public Date getDataAtu() {
		return dataAtu;
	}

	public void setDataAtu(Date dataAtu) {
		this.dataAtu = dataAtu;
	}
}
