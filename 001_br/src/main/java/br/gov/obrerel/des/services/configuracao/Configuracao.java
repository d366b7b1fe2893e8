/*
 * Saves and loads a ConfigBean as text in a file through ArquivoSequencial. Writing turns the held
 * bean into text with toString, and reading parses the file contents with ConfigBean.fromString.
 * The bean has to be set, through the constructor or setBean, before alterarConfiguracao is
 * called.
 */
package br.gov.obrerel.des.services.configuracao;

import br.gov.obrerel.bhiss.utilitarios.arquivos.ArquivoSequencial;

import java.io.File;
import java.io.IOException;

public final class Configuracao {
    // <editor-fold defaultstate="collapsed" desc="Variaveis Globais">
    private ConfigBean bean;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Construtores">
    public Configuracao() {
    }

    public Configuracao(ConfigBean configBean) {
        this.bean = configBean;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Métodos">
    public boolean alterarConfiguracao(File arquivo) {
        boolean gravado = true;
        try {
            // Deletes any existing file first. The result of delete is not checked, so a failed
            // delete does not stop the write.
            arquivo.delete();

            ArquivoSequencial arq = new ArquivoSequencial();
            arq.setFile(arquivo.getParent(), arquivo.getName());
            arq.escreverArquivo(bean.toString());
            arq.liberarRecursos();
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is turned into false; any other exception reaches the caller.
            gravado = false;
        }
        return gravado;
    }

    public ConfigBean lerConfiguracao(File arquivo ) {
        ConfigBean config = null;
        try {
            ArquivoSequencial arq = new ArquivoSequencial();
            arq.setFile(arquivo.getParent(), arquivo.getName());
            config = ConfigBean.fromString(arq.lerArquivo());
            arq.liberarRecursos();
        } catch (IOException e) {
            // On IOException the method returns null, so callers have to handle a missing
            // configuration.
            e.printStackTrace();
        }
        return config;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getters e Setters">
    public void setBean(ConfigBean bean) {
        this.bean = bean;
    }
    // </editor-fold>
}
