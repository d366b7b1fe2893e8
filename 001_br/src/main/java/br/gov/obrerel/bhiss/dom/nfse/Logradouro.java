/*
 * Holds a street name; LeitorNfse creates one only when street text is present.
 */
package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Logradouro de um endereco.
 */
public class Logradouro {

    private String nome;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
