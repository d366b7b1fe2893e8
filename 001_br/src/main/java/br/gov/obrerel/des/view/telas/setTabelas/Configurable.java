/*
 * Operations a column-configuration screen triggers: loading, including, excluding, reordering and
 * saving columns.
 */
package br.gov.obrerel.des.view.telas.setTabelas;

public interface Configurable {

    void addColuna();

    void carregarColunas();

    void configurarJTable();

    void excluirColuna();

    void moverParaBaixo();

    void moverParaCima();
}
