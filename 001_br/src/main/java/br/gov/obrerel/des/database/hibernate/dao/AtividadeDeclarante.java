/*
 * Links one Declarante to one Atividade, together with an indicator value and an inclusion date,
 * as a plain Serializable bean read and written through its getters and setters.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class  AtividadeDeclarante  implements Serializable {


     /**
      * Left null by both constructors; within this class only setIdnAtivDecl assigns it.
      */
     private Integer idnAtivDecl;
     private Declarante declarante;
     private Atividade atividade;
     private Short indAtvd;      //Indicador da atividade do declarante
     private Date dataIncl; //Data de inclusao da atividade por parte do declarante

    public AtividadeDeclarante() {
    }

	
    /**
     * Sets every field except idnAtivDecl, which stays null until setIdnAtivDecl is called.
     */
    public AtividadeDeclarante(Declarante declarante, Atividade atividade, Short indAtvd, Date dataIncl) {
        this.declarante = declarante;
        this.atividade = atividade;
        this.indAtvd = indAtvd;
        this.dataIncl = dataIncl;
    }
   
    public Integer getIdnAtivDecl() {
        return this.idnAtivDecl;
    }
    
    public void setIdnAtivDecl(Integer idnAtivDecl) {
        this.idnAtivDecl = idnAtivDecl;
    }
    public Declarante getDeclarante() {
        return this.declarante;
    }
    
    public void setDeclarante(Declarante declarante) {
        this.declarante = declarante;
    }
    public Atividade getAtividade() {
        return this.atividade;
    }
    
    public void setAtividade(Atividade atividade) {
        this.atividade = atividade;
    }
    public Short getIndAtvd() {
        return this.indAtvd;
    }
    
    public void setIndAtvd(Short indAtvd) {
        this.indAtvd = indAtvd;
    }
    public Date getDataIncl() {
        return this.dataIncl;
    }
    
    public void setDataIncl(Date dataIncl) {
        this.dataIncl = dataIncl;
    }

}
