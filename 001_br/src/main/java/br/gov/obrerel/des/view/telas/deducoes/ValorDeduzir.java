/*
 * Holds a total amount and the part of it to deduct. getId always returns null, so instances carry
 * no identity as a BaseVO.
 */
package br.gov.obrerel.des.view.telas.deducoes;

import br.gov.obrerel.des.view.telas.BaseVO;

public class ValorDeduzir implements BaseVO {

    private double valorTotal;
    private double valorDeduzir;

    public Object getId() {
        return null;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public double getValorDeduzir() {
        return valorDeduzir;
    }

    public void setValorDeduzir(double valorDeduzir) {
        this.valorDeduzir = valorDeduzir;
    }
}
