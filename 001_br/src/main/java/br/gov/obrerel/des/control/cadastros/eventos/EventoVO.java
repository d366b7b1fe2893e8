/*
 * Plain id and description pair for an event, with no behaviour; both fields start as null.
 */
package br.gov.obrerel.des.control.cadastros.eventos;

public class EventoVO {

    private Long id;
    private String descricao;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
