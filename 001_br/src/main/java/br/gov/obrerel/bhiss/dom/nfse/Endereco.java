/*
 * Provider address assembled by LeitorNfse. Street and neighbourhood are wrapped in their own
 * objects, and both readers set an Endereco on each note even when every field inside it is null.
 */
package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Endereco do prestador da NFS-e.
 */
public class Endereco {

    private Logradouro logradouro;
    private String numero;
    private String complemento;
    private Bairro bairro;
    /**
     * Postal code as a number after non-digits are removed, e.g. "30130-010" becomes 30130010.
     */
    private Long cep;

    public Logradouro getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(Logradouro logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public Bairro getBairro() {
        return bairro;
    }

    public void setBairro(Bairro bairro) {
        this.bairro = bairro;
    }

    public Long getCep() {
        return cep;
    }

    public void setCep(Long cep) {
        this.cep = cep;
    }
}
