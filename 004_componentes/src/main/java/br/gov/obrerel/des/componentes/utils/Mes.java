/*
 * Lists the twelve months with their Calendar-style number and Portuguese name, and maps a number
 * back to its constant.
 */
package br.gov.obrerel.des.componentes.utils;

/**
 * Meses do ano, identificados como em java.util.Calendar.MONTH (janeiro = 0).
 */
public enum Mes {

    JANEIRO(0, "Janeiro"),
    FEVEREIRO(1, "Fevereiro"),
    MARCO(2, "Março"),
    ABRIL(3, "Abril"),
    MAIO(4, "Maio"),
    JUNHO(5, "Junho"),
    JULHO(6, "Julho"),
    AGOSTO(7, "Agosto"),
    SETEMBRO(8, "Setembro"),
    OUTUBRO(9, "Outubro"),
    NOVEMBRO(10, "Novembro"),
    DEZEMBRO(11, "Dezembro");

    private final int id;
    private final String extenso;

    private Mes(int id, String extenso) {
        this.id = id;
        this.extenso = extenso;
    }

    /**
     * Scans the twelve constants in order. Any number outside 0 to 11, for example 12, throws
     * IllegalArgumentException instead of returning null.
     */
    public static Mes getById(int id) {
        for (Mes mes : values()) {
            if (mes.id == id) {
                return mes;
            }
        }
        throw new IllegalArgumentException("Mês inválido: " + id);
    }

    public String getExtenso() {
        return extenso;
    }
}
