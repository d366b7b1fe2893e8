/*
 * Application constants held as strings: the homologation flag, directory paths, and version and
 * build numbers. DIR_WINDOWS and DIR_LINUX read DIR_SISTEMA, so it has to be declared before them.
 */
package br.gov.obrerel.des.services.configuracao;

import java.io.File;

public enum Sistema {
    // <editor-fold defaultstate="collapsed" desc="Propriedades">
    HOMOLOGA("false"),
    DIR_SISTEMA("BHISSDigital" + File.separator + "DES"),
    /**
     * Read once when the enum class initializes, so later changes to user.home are not seen.
     */
    DIR_CONFIG_USER(System.getProperty("user.home") + File.separator + "des"),
    /**
     * On Windows this gives C:\BHISSDigital\DES.
     */
    DIR_WINDOWS("C:" + File.separator + DIR_SISTEMA.getValor()),
    DIR_LINUX(File.separator + System.getProperty("user.home") + File.separator + DIR_SISTEMA.getValor()),
    VERSAO("301"),
    BUILD_PRODUCAO("152"),
    BUILD_HOMOLOGA("152");
    private String valor;
// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getters e Setters">
    public String getValor() {
        return valor;
    }
    // </editor-fold>

    // Construtores
    Sistema() {
    }

    Sistema(String valor) {
        this.valor = valor;
    }
}
