/*
 * Wraps a municipality IBGE code, which LeitorNfse parses from text with Integer.valueOf.
 */
package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Municipio pelo codigo IBGE.
 */
public class Municipio {

    private Integer codIbge;

    public Integer getCodIbge() {
        return codIbge;
    }

    public void setCodIbge(Integer codIbge) {
        this.codIbge = codIbge;
    }
}
