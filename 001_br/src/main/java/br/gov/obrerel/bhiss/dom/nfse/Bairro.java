/*
 * Holds a neighbourhood name; LeitorNfse creates one only when the name text is non-empty.
 */
package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Bairro de um endereco.
 */
public class Bairro {

    private String nome;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
