/*
 * Serializable bean with an Integer key and a description string, read and written only through
 * its getters and setters; it has no behaviour of its own.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class NaturezaTransImovel implements Serializable {

    private Integer idnNatuTrans;

    private String descNatuTrans;

    public NaturezaTransImovel() {
    }

    public Integer getIdnNatuTrans() {
        return this.idnNatuTrans;
    }

    public void setIdnNatuTrans(Integer idnNatuTrans) {
        this.idnNatuTrans = idnNatuTrans;
    }

    public String getDescNatuTrans() {
        return this.descNatuTrans;
    }

    public void setDescNatuTrans(String descNatuTrans) {
        this.descNatuTrans = descNatuTrans;
    }
}
