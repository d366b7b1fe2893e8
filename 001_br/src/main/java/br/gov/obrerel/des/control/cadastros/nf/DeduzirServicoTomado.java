/*
 * Holds a NotaDeducaoVO and a date under its own id, like DeduzirNota but with no idNfEmitida and
 * no amount.
 */
package br.gov.obrerel.des.control.cadastros.nf;

import java.util.Date;

public class DeduzirServicoTomado {

    private Long id;
    private NotaDeducaoVO notaDeducao;
    private Date data;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public NotaDeducaoVO getNotaDeducao() {
        return notaDeducao;
    }

    public void setNotaDeducao(NotaDeducaoVO notaDeducao) {
        this.notaDeducao = notaDeducao;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }
}
