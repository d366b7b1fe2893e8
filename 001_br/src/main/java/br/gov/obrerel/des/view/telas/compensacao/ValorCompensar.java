/*
 * Value holder that pairs a total with the part of it to be compensated, exposed as a BaseVO.
 */
package br.gov.obrerel.des.view.telas.compensacao;

import br.gov.obrerel.des.view.telas.BaseVO;

public class ValorCompensar implements BaseVO {

    private double valorTotal;
    private double valorCompensar;

    /**
     * Has no identity: the id is always null, so instances cannot be told apart by id.
     */
    public Object getId() {
        return null;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public double getValorCompensar() {
        return valorCompensar;
    }

    public void setValorCompensar(double valorCompensar) {
        this.valorCompensar = valorCompensar;
    }
}
