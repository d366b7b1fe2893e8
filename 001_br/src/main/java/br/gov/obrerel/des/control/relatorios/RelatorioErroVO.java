/*
 * One report error entry: the line it refers to, a primitive int defaulting to 0, and its
 * description.
 */
package br.gov.obrerel.des.control.relatorios;

public class RelatorioErroVO {

    private int linha;
    private String descricao;

    public int getLinha() {
        return linha;
    }

    public void setLinha(int linha) {
        this.linha = linha;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
