/*
 * Serializable bean that ties a CEP identifier to a Logradouro and a Bairro.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;

public class  CepLograBairro  implements Serializable {


     private Integer idnCep;
     private Logradouro logradouro;
     private Bairro bairro;

    public CepLograBairro() {
    }

    /**
     * Use this constructor when idnCep is already known; the two-argument constructor below leaves
     * it null.
     */
    public CepLograBairro(Integer idnCep, Logradouro logradouro, Bairro bairro) {
        this.idnCep = idnCep;
        this.logradouro = logradouro;
        this.bairro = bairro;
    }
    
    /**
     * Leaves idnCep null until setIdnCep is called.
     */
    public CepLograBairro(Logradouro logradouro, Bairro bairro) {
        this.logradouro = logradouro;
        this.bairro = bairro;
    }
   
    public Bairro getBairro() {
		return bairro;
	}

	public void setBairro(Bairro bairro) {
		this.bairro = bairro;
	}

	public Integer getIdnCep() {
        return this.idnCep;
    }
    
    public void setIdnCep(Integer idnCep) {
        this.idnCep = idnCep;
    }
    public Logradouro getLogradouro() {
        return this.logradouro;
    }
    
    public void setLogradouro(Logradouro logradouro) {
        this.logradouro = logradouro;
    }

}
