/*
 * Serializable bean for a city, holding its UF code and description plus three Set collections of
 * related rows. The sets start as empty HashSets, so their getters return null only if a setter or
 * the six-argument constructor has stored null.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class  Cidade  implements Serializable {


     private Integer idnCidade;
     private String idnUf;
     private String descCidade;
     /**
      * Raw Set types, so the element type is not checked at compile time.
      */
     private Set enderecos = new HashSet(0);
     private Set servicoPrestados = new HashSet(0);
     private Set servicoTomados = new HashSet(0);

    public Cidade() {
    }

    /**
     * Sets only UF and description; idnCidade stays null and the three sets keep their empty
     * defaults.
     */
    public Cidade(String idnUf, String descCidade) {
        this.idnUf = idnUf;
        this.descCidade = descCidade;
    }
    
    /**
     * Stores the UF, the description and the three given sets by reference, replacing the empty
     * defaults; idnCidade stays null.
     */
    public Cidade(Integer codIbge, String idnUf, String descCidade, Set enderecos, Set servicoPrestados, Set servicoTomados) {
       this.idnUf = idnUf;
       this.descCidade = descCidade;
       this.enderecos = enderecos;
       this.servicoPrestados = servicoPrestados;
       this.servicoTomados = servicoTomados;
    }
   
    public Integer getIdnCidade() {
        return this.idnCidade;
    }
    
    public void setIdnCidade(Integer idnCidade) {
        this.idnCidade = idnCidade;
    }
    public String getIdnUf() {
        return this.idnUf;
    }
    
    public void setIdnUf(String idnUf) {
        this.idnUf = idnUf;
    }
    public String getDescCidade() {
        return this.descCidade;
    }
    
    public void setDescCidade(String descCidade) {
        this.descCidade = descCidade;
    }
    /**
     * Returns the stored set itself rather than a copy, so changes made through it alter this
     * object.
     */
    public Set getEnderecos() {
        return this.enderecos;
    }
    
    public void setEnderecos(Set enderecos) {
        this.enderecos = enderecos;
    }
    public Set getServicoPrestados() {
        return this.servicoPrestados;
    }
    
    public void setServicoPrestados(Set servicoPrestados) {
        this.servicoPrestados = servicoPrestados;
    }
    public Set getServicoTomados() {
        return this.servicoTomados;
    }
    
    public void setServicoTomados(Set servicoTomados) {
        this.servicoTomados = servicoTomados;
    }

}
