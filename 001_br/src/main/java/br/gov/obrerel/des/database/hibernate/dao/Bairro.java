/*
 * Serializable bean for a neighbourhood, holding an Integer identifier and a description.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class  Bairro  implements Serializable {


     private Integer idnBair;
     private String descBair;

    public Bairro() {
    }

    /**
     * Only the description is set; idnBair stays null until setIdnBair is called.
     */
    public Bairro(String descBair) {
        this.descBair = descBair;
    }
   
    public Integer getIdnBair() {
        return this.idnBair;
    }
    
    public void setIdnBair(Integer idnBair) {
        this.idnBair = idnBair;
    }
    public String getDescBair() {
        return this.descBair;
    }
    
    public void setDescBair(String descBair) {
        this.descBair = descBair;
    }

}
