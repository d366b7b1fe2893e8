/*
 * Plain holder for the service provider's identity and contact data, filled by LeitorNfse from the
 * Prestador block (ABRASF) or the emit block (national layout); any field stays null when its
 * element is missing or blank.
 */
package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Prestador do servico (emitente da NFS-e).
 */
public class Empresa {

    private String inscricaoMunicipal;
    /**
     * CNPJ or, when there is none, CPF, stored as a number after all non-digits are stripped, so
     * leading zeros are lost: "01.234.567/0001-89" becomes 1234567000189.
     */
    private Long cnpj;
    private String razaoSocial;
    private String telefone;
    private String email;

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public Long getCnpj() {
        return cnpj;
    }

    public void setCnpj(Long cnpj) {
        this.cnpj = cnpj;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
