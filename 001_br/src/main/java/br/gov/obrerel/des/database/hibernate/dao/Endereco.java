/*
 * Holds one address as a serializable bean: district, street, number, postal code, complement,
 * country code, an optional Cidade and a raw Set of related clienteFornecedor objects. Three
 * constructors fill different subsets of the fields, and the accessors store and return values
 * unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Endereco.
 */
public class Endereco implements Serializable {

    // Fields
    private Long idnEnder;
    private Cidade cidade;
    private Date dataIncl;
    private String bairro;
    private String lograd;
    private Integer numero;
    private String cep;
    private String complemento;
    private Integer codPais;
    /**
     * Starts as an empty HashSet, so getClienteFornecedors returns a set, not null, after the
     * default or minimal constructor.
     */
    private Set clienteFornecedors = new HashSet(0);

    // Constructors
    /**
     * default constructor
     */
    public Endereco() {
    }

    /**
     * minimal constructor
     */
    public Endereco(Date dataIncl, String bairro, String lograd,
            Integer numero) {
        // Only the four parameters are stored; cidade, cep, complemento, codPais and idnEnder stay
        // null, and clienteFornecedors keeps its empty default.
        this.dataIncl = dataIncl;
        this.bairro = bairro;
        this.lograd = lograd;
        this.numero = numero;
    }

    /**
     * full constructor
     */
    public Endereco(Cidade cidade, Date dataIncl, String bairro, String lograd,
            Integer numero, String cep, String complemento,
            Set clienteFornecedors) {
        // codPais and idnEnder are not parameters, so both stay null here too.
        this.cidade = cidade;
        this.dataIncl = dataIncl;
        this.bairro = bairro;
        this.lograd = lograd;
        this.numero = numero;
        this.cep = cep;
        this.complemento = complemento;
        // Stores the caller's set itself, not a copy, replacing the empty default; a null argument
        // leaves the field null.
        this.clienteFornecedors = clienteFornecedors;
    }

    public Long getIdnEnder() {
        return this.idnEnder;
    }

    public void setIdnEnder(Long idnEnder) {
        this.idnEnder = idnEnder;
    }

    public Cidade getCidade() {
        return this.cidade;
    }

    public void setCidade(Cidade cidade) {
        this.cidade = cidade;
    }

    public Date getDataIncl() {
        return this.dataIncl;
    }

    public void setDataIncl(Date dataIncl) {
        this.dataIncl = dataIncl;
    }

    public String getBairro() {
        return this.bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getLograd() {
        return this.lograd;
    }

    public void setLograd(String lograd) {
        this.lograd = lograd;
    }

    public Integer getNumero() {
        return this.numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public String getCep() {
        return this.cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getComplemento() {
        return this.complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    /**
     * Returns the live set, so changes made through it change this address's collection.
     */
    public Set getClienteFornecedors() {
        return this.clienteFornecedors;
    }

    public void setClienteFornecedors(Set clienteFornecedors) {
        this.clienteFornecedors = clienteFornecedors;
    }

    /**
     * Integer wrapper, so null is returned when no country code was set.
     */
    public Integer getCodPais() {
        return codPais;
    }

    public void setCodPais(Integer codPais) {
        this.codPais = codPais;
    }

}
