package br.gov.obrerel.des.database;

import java.io.File;

public enum DBProperties {
    // <editor-fold defaultstate="collapsed" desc="Propriedades">
    DATABASE("DES_DB"),
    DIR_DATABASE("database" + File.separator + DATABASE.getValor()),
    PORTA("9092");
    private String valor;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getters e Setters">
    public String getValor() {
        return valor;
    }
    // </editor-fold>

    // Construtores
    DBProperties(String valor) {
        this.valor = valor;
    }
}
