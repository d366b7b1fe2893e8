/*
 * Pairs a guia id with a CreditoVO and the amount to compensate, as plain properties.
 */
package br.gov.obrerel.des.control.cadastros.compensacao;

public class CompensacaoVO {

    private Integer id;
    private Long idGuia;
    /**
     * Primitive double, so an unset amount reads as 0.0, not null.
     */
    private double valorCompensar;
    private CreditoVO credito;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getIdGuia() {
        return idGuia;
    }

    public void setIdGuia(Long idGuia) {
        this.idGuia = idGuia;
    }

    public double getValorCompensar() {
        return valorCompensar;
    }

    public void setValorCompensar(double valorCompensar) {
        this.valorCompensar = valorCompensar;
    }

    public CreditoVO getCredito() {
        return credito;
    }

    /**
     * Writes the credito field that getCredito reads back.
     */
    public void setCompensacao(CreditoVO credito) {
        this.credito = credito;
    }
}
