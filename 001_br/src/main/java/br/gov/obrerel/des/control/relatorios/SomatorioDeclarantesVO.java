/*
 * Row of a per-declarant totals report: identification (id, inscMunicipal, cnpj, cpf and two
 * names) followed by four monetary totals. Values are only stored; no sum is computed here, so
 * callers fill each total.
 */
package br.gov.obrerel.des.control.relatorios;

public class SomatorioDeclarantesVO {

    /**
     * Integer id with no interface attached; this class is not a BaseVO.
     */
    private Integer id;
    private String inscMunicipal;
    /**
     * cnpj and cpf are separate text fields, neither validated nor formatted here.
     */
    private String cnpj;
    private String cpf;
    private String nomeFantasia;
    private String nomeRazaoSocial;
    /**
     * The four totals come in two pairs, bruto and servico, one pair with suffix SP and one with
     * ST; they are Double wrappers, so a missing total stays null rather than 0.0.
     */
    private Double valorBrutoSP;
    private Double valorServicoSP;
    private Double valorBrutoST;
    private Double valorServicoST;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getInscMunicipal() {
        return inscMunicipal;
    }

    public void setInscMunicipal(String inscMunicipal) {
        this.inscMunicipal = inscMunicipal;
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

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public String getNomeRazaoSocial() {
        return nomeRazaoSocial;
    }

    public void setNomeRazaoSocial(String nomeRazaoSocial) {
        this.nomeRazaoSocial = nomeRazaoSocial;
    }

    public Double getValorBrutoSP() {
        return valorBrutoSP;
    }

    public void setValorBrutoSP(Double valorBrutoSP) {
        this.valorBrutoSP = valorBrutoSP;
    }

    public Double getValorServicoSP() {
        return valorServicoSP;
    }

    public void setValorServicoSP(Double valorServicoSP) {
        this.valorServicoSP = valorServicoSP;
    }

    public Double getValorBrutoST() {
        return valorBrutoST;
    }

    public void setValorBrutoST(Double valorBrutoST) {
        this.valorBrutoST = valorBrutoST;
    }

    public Double getValorServicoST() {
        return valorServicoST;
    }

    public void setValorServicoST(Double valorServicoST) {
        this.valorServicoST = valorServicoST;
    }
}
