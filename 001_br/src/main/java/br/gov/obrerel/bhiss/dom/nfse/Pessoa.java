/*
 * Plain holder for a note's taker or intermediary, filled by LeitorNfse from either layout;
 * documento and cnpjFormatado come from the same CNPJ or CPF text.
 */
package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Tomador ou intermediario (preposto) do servico de uma NFS-e.
 */
public class Pessoa {

    private Long documento;
    /**
     * Holds the masked CNPJ, or the masked CPF such as "012.345.678-90" when the party has only a
     * CPF; null when it has neither.
     */
    private String cnpjFormatado;
    private String inscricaoMunicipal;
    private String nome;

    public Long getDocumento() {
        return documento;
    }

    public void setDocumento(Long documento) {
        this.documento = documento;
    }

    public String getCnpjFormatado() {
        return cnpjFormatado;
    }

    public void setCnpjFormatado(String cnpjFormatado) {
        this.cnpjFormatado = cnpjFormatado;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
