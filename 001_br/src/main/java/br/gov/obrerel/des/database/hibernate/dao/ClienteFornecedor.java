/*
 * Serializable bean for a client or supplier, holding identifiers, contact data, an Endereco, an
 * Empresa and five sets of related rows. Almost every accessor reads or writes its field directly.
 * getInscMuni is the exception: it pads a 10-character municipal registration to 11 characters on
 * read, while the stored value stays as it was set. The sets start as empty HashSets and are
 * replaced only through the full constructor or their setters.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class  ClienteFornecedor  implements Serializable {


     /**
      * Null until setIdnCliente is called; neither of the other constructors sets it.
      */
     private Long idnCliente;
     private Endereco endereco;
     private Empresa empresa;
     private String inscMuni;
     private String cnpj;
     private String cpf;
     private Date dataIncl;
     private String nomeCliente;
     /**
      * Short indicator with no range enforced in this class.
      */
     private Short indSimpNaci;
     private String email;
     private String telefone;
     /**
      * Five raw sets that each default to an empty HashSet; their getters return the live set, so
      * callers can modify it in place.
      */
     private Set notaDeducaos = new HashSet(0);
     private Set servicoTomadosForIdnCliente = new HashSet(0);
     private Set servicoPrestadosForIdnIntermed = new HashSet(0);
     private Set servicoTomadosForIdnIntermed = new HashSet(0);
     private Set servicoPrestadosForIdnCliente = new HashSet(0);


     //CONSTRUTORES
	 public ClienteFornecedor() {
		 // Leaves every reference field null and the five sets empty.
		 super();     
	 }


	/**
	 * Assigns every field except idnCliente; passing null for a set replaces its empty default
	 * with null.
	 */
	public ClienteFornecedor(Endereco endereco2, Empresa empresa2,
			String inscMuni2, String cnpj2, String cpf2, Date dataIncl2,
			String nomeCliente2, Short indSimpNaci2, String email2, String telefone2,
			Set notaDeducaos2, Set servicoTomadosForIdnCliente2,
			Set servicoPrestadosForIdnIntermed2,
			Set servicoTomadosForIdnIntermed2,
			Set servicoPrestadosForIdnCliente2) {
		this.endereco = endereco2;
		this.empresa = empresa2;
		this.inscMuni = inscMuni2;
		this.cnpj = cnpj2;
		this.cpf = cpf2;
		this.dataIncl = dataIncl2;
		this.nomeCliente = nomeCliente2;
		this.indSimpNaci = indSimpNaci2;
		this.email = email2;
		this.telefone = telefone2;
		this.notaDeducaos = notaDeducaos2;
		this.servicoTomadosForIdnCliente = servicoTomadosForIdnCliente2;
		this.servicoPrestadosForIdnIntermed = servicoPrestadosForIdnIntermed2;
		this.servicoTomadosForIdnIntermed = servicoTomadosForIdnIntermed2;
		this.servicoPrestadosForIdnCliente = servicoPrestadosForIdnCliente2;
	}


	/**
	 * Sets only endereco, inclusion date, name and indSimpNaci. Empresa, documents and contact
	 * fields stay null, and the sets keep their empty defaults.
	 */
	public ClienteFornecedor(Endereco endereco2, Date dataIncl2,
			String nomeCliente2, Short indSimpNaci2) {
		this.endereco = endereco2;
		this.dataIncl = dataIncl2;
		this.nomeCliente = nomeCliente2;
		this.indSimpNaci = indSimpNaci2;		
	}


	public Long getIdnCliente() {
		return idnCliente;
	}


	public void setIdnCliente(Long idnCliente) {
		this.idnCliente = idnCliente;
	}

	
	

	public Endereco getEndereco() {
		return endereco;
	}


	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}


	public Empresa getEmpresa() {
		return empresa;
	}


	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}


	public String getInscMuni() {
		
		// Completa com zero a esquerda inscricoes com 10 digitos
		if (inscMuni != null && inscMuni.length() == 10) {
		    // Example: a stored "1234567890" (10 characters) is returned as "01234567890", while
		    // null, 9- or 11-character values are returned unchanged. Only the length is checked,
		    // not the content, so any 10-character string gets the leading zero.
		    return ("0" + inscMuni);
		} else {
			return inscMuni;
			
		}
	}


	/**
	 * Stores the value as given, so a 10-character value read back through getInscMuni comes back
	 * one character longer.
	 */
	public void setInscMuni(String inscMuni) {
		this.inscMuni = inscMuni;
	}


	/**
	 * cnpj and cpf are stored and returned without the padding that getInscMuni applies.
	 */
	public String getCnpj() {
		return cnpj;
	}


	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}


	public String getCpf() {
		return cpf;
	}


	public void setCpf(String cpf) {
		this.cpf = cpf;
	}


	public Date getDataIncl() {
		return dataIncl;
	}


	public void setDataIncl(Date dataIncl) {
		this.dataIncl = dataIncl;
	}


	public String getNomeCliente() {
		return nomeCliente;
	}


	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}


	
	public Short getIndSimpNaci() {
		return indSimpNaci;
	}


	public void setIndSimpNaci(Short indSimpNaci) {
		this.indSimpNaci = indSimpNaci;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getTelefone() {
		return telefone;
	}


	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}


	public Set getNotaDeducaos() {
		return notaDeducaos;
	}


	public void setNotaDeducaos(Set notaDeducaos) {
		this.notaDeducaos = notaDeducaos;
	}


	/**
	 * Returns the stored set rather than a copy, so additions made through it change this object's
	 * state.
	 */
	public Set getServicoTomadosForIdnCliente() {
		return servicoTomadosForIdnCliente;
	}


	public void setServicoTomadosForIdnCliente(Set servicoTomadosForIdnCliente) {
		this.servicoTomadosForIdnCliente = servicoTomadosForIdnCliente;
	}


	public Set getServicoPrestadosForIdnIntermed() {
		return servicoPrestadosForIdnIntermed;
	}


	public void setServicoPrestadosForIdnIntermed(
			Set servicoPrestadosForIdnIntermed) {
		this.servicoPrestadosForIdnIntermed = servicoPrestadosForIdnIntermed;
	}


	public Set getServicoTomadosForIdnIntermed() {
		return servicoTomadosForIdnIntermed;
	}


	public void setServicoTomadosForIdnIntermed(Set servicoTomadosForIdnIntermed) {
		this.servicoTomadosForIdnIntermed = servicoTomadosForIdnIntermed;
	}


	/**
	 * Like the other set getters, this returns the live set, which the full constructor or setter
	 * may have made null.
	 */
	public Set getServicoPrestadosForIdnCliente() {
		return servicoPrestadosForIdnCliente;
	}


	public void setServicoPrestadosForIdnCliente(
			Set servicoPrestadosForIdnCliente) {
		this.servicoPrestadosForIdnCliente = servicoPrestadosForIdnCliente;
	}

}
