/*
 * Holds one company's display data as filled by ControleEmpresa.getDados. That data is the id, the
 * legal and trade names, the masked inscrição municipal, CNPJ and CPF, the situação especial id
 * and two Short indicators. It has only plain getters and setters with no validation, so any null
 * passes through unchanged.
 */
package br.gov.obrerel.des.control.cadastros.pessoa;

public class EmpresaVO {
    
    private Long id;
    private String nomeRazaoSocial;
    private String nomeFantasia;
    /**
     * Holds the formatted, masked inscrição municipal, not the raw digits stored in the entity.
     */
    private String inscMunicipal;
    /**
     * Holds the CNPJ with its mask applied; the CPF field below is masked the same way.
     */
    private String cnpj;
    private String cpf;
    /**
     * Id of the company's situação especial, copied from the related entity rather than a
     * reference to it.
     */
    private Integer idSituacao;
    /**
     * Copied unchanged from the entity's Simples Nacional indicator, kept as the entity's Short
     * type.
     */
    private Short indSimples;
    private Short indEmissorNfse;

    public String getNomeFantasia() {
        return this.nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public Integer getIdSituacao() {
        return idSituacao;
    }
    
    public Short getIndSimples() {
        return indSimples;
    }

    /**
     * The parameter name idSimples differs from the field, but it is assigned to indSimples.
     */
    public void setIndSimples(Short idSimples) {
        this.indSimples = idSimples;
    }
    
    public Short getIndEmissorNfse() {
        return indEmissorNfse;
    }

    public void setIndEmissorNfse(Short indEmissorNfse) {
        this.indEmissorNfse = indEmissorNfse;
    }

    public void setIdSituacao(Integer idSituacao) {
        this.idSituacao = idSituacao;
    }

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

    public String getInscMunicipal() {
        return inscMunicipal;
    }

    public void setInscMunicipal(String inscMunicipal) {
        this.inscMunicipal = inscMunicipal;
    }

    public String getNomeRazaoSocial() {
        return nomeRazaoSocial;
    }

    public void setNomeRazaoSocial(String nomeRazaoSocial) {
        this.nomeRazaoSocial = nomeRazaoSocial;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
}
