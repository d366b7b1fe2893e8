/*
 * Holds one holiday entry as a serializable bean with a date, a Short type and a description;
 * accessors store and return values unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

/**
 * Feriado.
 */
public class Feriado implements Serializable {

    // Fields
    private Date dataFeri;
    private Short tipFeri;
    private String descFeri;

    // Constructors
    /**
     * default constructor
     */
    public Feriado() {
    }

    /**
     * full constructor
     */
    public Feriado(Short tipFeri, String descFeri) {
        // dataFeri is not a parameter, so it stays null until setDataFeri is called.
        this.tipFeri = tipFeri;
        this.descFeri = descFeri;
    }

    /**
     * Returns the stored Date itself, so changing it changes this object.
     */
    public Date getDataFeri() {
        return this.dataFeri;
    }

    public void setDataFeri(Date dataFeri) {
        this.dataFeri = dataFeri;
    }

    public Short getTipFeri() {
        return this.tipFeri;
    }

    public void setTipFeri(Short tipFeri) {
        this.tipFeri = tipFeri;
    }

    public String getDescFeri() {
        return this.descFeri;
    }

    public void setDescFeri(String descFeri) {
        this.descFeri = descFeri;
    }
}
