/*
 * Serializable holder of an operation nature's numeric id and description. The no-argument
 * constructor allows creating an empty instance and filling it through setters; the two-argument
 * one sets both fields.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class NaturezaOperacao implements Serializable {

    private Integer idnNatuOper;

    private String descNatuOper;

    public NaturezaOperacao() {
    }

    public NaturezaOperacao(Integer idnNatuOper, String descNatuOper) {
        this.idnNatuOper = idnNatuOper;
        this.descNatuOper = descNatuOper;
    }

    public Integer getIdnNatuOper() {
        return this.idnNatuOper;
    }

    public void setIdnNatuOper(Integer idnNatuOper) {
        this.idnNatuOper = idnNatuOper;
    }

    public String getDescNatuOper() {
        return this.descNatuOper;
    }

    public void setDescNatuOper(String descNatuOper) {
        this.descNatuOper = descNatuOper;
    }
}
