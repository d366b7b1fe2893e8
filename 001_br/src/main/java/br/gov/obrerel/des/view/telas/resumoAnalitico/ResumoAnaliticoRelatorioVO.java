/*
 * Holds one row of an analytic summary: a description, a count and a value, all nullable boxed
 * fields stored unchanged by setters that do no checks or defaulting.
 */
package br.gov.obrerel.des.view.telas.resumoAnalitico;

public class ResumoAnaliticoRelatorioVO {

    private String descricao;
    private Integer quantidade;
    private Double valor;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }
}
