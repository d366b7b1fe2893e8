/*
 * Serializable bean describing a cancellation. It holds a Long key, a link to the ServicoPrestado
 * it refers to, the MotivoCancelamento, the cancellation date, an observation text and a Long
 * numSubst. It only stores values through plain getters and setters, with no checks, so any
 * wrapper field may be null. The Date is stored and returned as the same object, so a caller that
 * mutates it also changes this bean.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class NfCancelada implements Serializable {

    private Long idnCanc;

    private ServicoPrestado servicoPrestadoByIdnServPrest;

    private MotivoCancelamento motivoCancelamento;

    private Date dataCanc;

    private String descObsv;

    private Long numSubst;

    public NfCancelada() {
    }

    public Long getIdnCanc() {
        return this.idnCanc;
    }

    public void setIdnCanc(Long idnCanc) {
        this.idnCanc = idnCanc;
    }

    public ServicoPrestado getServicoPrestadoByIdnServPrest() {
        return this.servicoPrestadoByIdnServPrest;
    }

    public void setServicoPrestadoByIdnServPrest(ServicoPrestado servicoPrestadoByIdnServPrest) {
        this.servicoPrestadoByIdnServPrest = servicoPrestadoByIdnServPrest;
    }

    public MotivoCancelamento getMotivoCancelamento() {
        return this.motivoCancelamento;
    }

    public void setMotivoCancelamento(MotivoCancelamento motivoCancelamento) {
        this.motivoCancelamento = motivoCancelamento;
    }

    public Date getDataCanc() {
        return this.dataCanc;
    }

    public void setDataCanc(Date dataCanc) {
        this.dataCanc = dataCanc;
    }

    public String getDescObsv() {
        return this.descObsv;
    }

    public void setDescObsv(String descObsv) {
        this.descObsv = descObsv;
    }

    public Long getNumSubst() {
        return this.numSubst;
    }

    public void setNumSubst(Long numSubst) {
        this.numSubst = numSubst;
    }
}
