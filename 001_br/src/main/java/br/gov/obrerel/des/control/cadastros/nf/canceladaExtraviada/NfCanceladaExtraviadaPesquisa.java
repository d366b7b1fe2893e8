/*
 * Filter values for a search: a date range and a number, with no logic of its own.
 */
package br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada;

import java.util.Date;

public class NfCanceladaExtraviadaPesquisa {

    private Date dataInicio;
    private Date dataFim;
    /**
     * Primitive long, so an unset number reads as 0 rather than null.
     */
    private long num;

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }
}
