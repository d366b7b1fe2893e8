/*
 * Links one Empresa to one Atividade with a Short indicator and an inclusion date, as a
 * serializable bean whose accessors store and return values unchanged.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

/**
 * EmpresaAtividade.
 */
public class EmpresaAtividade implements Serializable {

    // Fields    
    private Integer idnEmprAtiv;
    private Atividade atividade;
    private Empresa empresa;
    private Short indAtvd;
    private Date dataIncl;

    public EmpresaAtividade() {
    }

    /**
     * Sets every field except idnEmprAtiv, which stays null until setIdnEmprAtiv is called.
     */
    public EmpresaAtividade(Atividade atividade,
            Empresa empresa,
            Short indAtvd,
            Date dataIncl) {
        this.atividade = atividade;
        this.empresa = empresa;
        this.indAtvd = indAtvd;
        this.dataIncl = dataIncl;
    }

    public Integer getIdnEmprAtiv() {
        return idnEmprAtiv;
    }

    public void setIdnEmprAtiv(Integer idnEmprAtiv) {
        this.idnEmprAtiv = idnEmprAtiv;
    }

    public Atividade getAtividade() {
        return atividade;
    }

    public void setAtividade(Atividade atividade) {
        this.atividade = atividade;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Only this side of the link changes; the Empresa's own empresaAtividades set is not updated,
     * so callers that need both sides must add this object there as well.
     */
    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public Short getIndAtvd() {
        return indAtvd;
    }

    public void setIndAtvd(Short indAtvd) {
        this.indAtvd = indAtvd;
    }

    public Date getDataIncl() {
        return dataIncl;
    }

    public void setDataIncl(Date dataIncl) {
        this.dataIncl = dataIncl;
    }
}
