/*
 * Holds one RegimeEspecialTributacao record made of an identifier, a description text and five raw
 * Sets of related objects. Depending on the constructor, it sets the description plus either the
 * identifier or all five sets. The accessors store and return references without copies or checks,
 * and it is Serializable.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class RegimeEspecialTributacao implements Serializable {

    /** identifier field */
    private Integer idnRegiEspeTrbt;

    private String descRegiEspeTrbt;

    /**
     * All five sets start as empty HashSets, so the default, one-argument and two-argument
     * constructors give non-null sets. Only the full constructor or a setter can replace them, and
     * either one stores null if null is passed.
     */
    private Set corModeloRegimes = new HashSet(0);

    private Set corAtividadeRegimes = new HashSet(0);

    private Set servicoPrestados = new HashSet(0);

    private Set corNegocioRegimes = new HashSet(0);

    private Set corSituRegimes = new HashSet(0);

    /** full constructor */
    public RegimeEspecialTributacao(String descRegiEspeTrbt, Set corModeloRegimes, Set corAtividadeRegimes, Set servicoPrestados, Set corNegocioRegimes, Set corSituRegimes) {
        this.descRegiEspeTrbt = descRegiEspeTrbt;
        this.corModeloRegimes = corModeloRegimes;
        this.corAtividadeRegimes = corAtividadeRegimes;
        this.servicoPrestados = servicoPrestados;
        this.corNegocioRegimes = corNegocioRegimes;
        this.corSituRegimes = corSituRegimes;
    }

    /** default constructor */
    public RegimeEspecialTributacao() {
    }

    /**
     * This is the only constructor that sets the identifier. For example, new
     * RegimeEspecialTributacao(3, text) gives getIdnRegiEspeTrbt() == 3 with five empty sets,
     * while the other constructors leave the identifier null.
     */
    public RegimeEspecialTributacao(Integer idnRegiEspeTrbt, String descRegiEspeTrbt) {
    	this.idnRegiEspeTrbt = idnRegiEspeTrbt;
        this.descRegiEspeTrbt = descRegiEspeTrbt;
    }

    /** minimal constructor */
    public RegimeEspecialTributacao(String descRegiEspeTrbt) {
        this.descRegiEspeTrbt = descRegiEspeTrbt;
    }

    public Integer getIdnRegiEspeTrbt() {
        return this.idnRegiEspeTrbt;
    }

    public void setIdnRegiEspeTrbt(Integer idnRegiEspeTrbt) {
        this.idnRegiEspeTrbt = idnRegiEspeTrbt;
    }

    public String getDescRegiEspeTrbt() {
        return this.descRegiEspeTrbt;
    }

    public void setDescRegiEspeTrbt(String descRegiEspeTrbt) {
        this.descRegiEspeTrbt = descRegiEspeTrbt;
    }

    public Set getCorModeloRegimes() {
        // Returns the live set, so adding or removing elements through the result changes this
        // object; the other four set getters behave the same way.
        return this.corModeloRegimes;
    }

    public void setCorModeloRegimes(Set corModeloRegimes) {
        this.corModeloRegimes = corModeloRegimes;
    }

    public Set getCorAtividadeRegimes() {
        return this.corAtividadeRegimes;
    }

    public void setCorAtividadeRegimes(Set corAtividadeRegimes) {
        this.corAtividadeRegimes = corAtividadeRegimes;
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

    public Set getCorSituRegimes() {
        return this.corSituRegimes;
    }

    public void setCorSituRegimes(Set corSituRegimes) {
        this.corSituRegimes = corSituRegimes;
    }
}
