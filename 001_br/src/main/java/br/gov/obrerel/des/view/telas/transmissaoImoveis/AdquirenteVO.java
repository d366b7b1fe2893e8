/*
 * Carries one acquirer of a property transfer: its own id, the id of the transfer record it refers
 * to, a name, and CNPJ and CPF strings. Getters and setters store and return values unchanged,
 * with no validation or defaults, so any field may be null.
 */
package br.gov.obrerel.des.view.telas.transmissaoImoveis;

public class AdquirenteVO {

    private Long idnAdquirente;
    private Long idnTransImovel;
    private String nomeAdq;
    private String cnpjAdq;
    private String cpfAdq;

    public Long getIdnAdquirente() {
        return idnAdquirente;
    }

    public void setIdnAdquirente(Long idnAdquirente) {
        this.idnAdquirente = idnAdquirente;
    }

    public Long getIdnTransImovel() {
        return idnTransImovel;
    }

    public void setIdnTransImovel(Long idnTransImovel) {
        this.idnTransImovel = idnTransImovel;
    }

    public String getNomeAdq() {
        return nomeAdq;
    }

    public void setNomeAdq(String nomeAdq) {
        this.nomeAdq = nomeAdq;
    }

    public String getCnpjAdq() {
        return cnpjAdq;
    }

    public void setCnpjAdq(String cnpjAdq) {
        this.cnpjAdq = cnpjAdq;
    }

    public String getCpfAdq() {
        return cpfAdq;
    }

    public void setCpfAdq(String cpfAdq) {
        this.cpfAdq = cpfAdq;
    }
}
