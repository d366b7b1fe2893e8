/*
 * Records a deduction against the record idNfEmitida points to, with the NotaDeducaoVO used, a
 * date and an amount.
 */
package br.gov.obrerel.des.control.cadastros.nf;

import java.util.Date;

public class DeduzirNota {

    private Long id;
    /**
     * Only the Long key is held, not the object it refers to.
     */
    private Long idNfEmitida;
    private NotaDeducaoVO notaDeducao;
    private Date data;
    /**
     * Primitive double, so an unset amount reads as 0.0; the value is not compared with anything
     * in NotaDeducaoVO here.
     */
    private double valorDeduzir;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdNfEmitida() {
        return idNfEmitida;
    }

    public void setIdNfEmitida(Long idNfEmitida) {
        this.idNfEmitida = idNfEmitida;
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

    public double getValorDeduzir() {
        return valorDeduzir;
    }

    public void setValorDeduzir(double valorDeduzir) {
        this.valorDeduzir = valorDeduzir;
    }
}
