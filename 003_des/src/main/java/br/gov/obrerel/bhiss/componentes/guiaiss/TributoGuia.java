/*
 * Holds one row of an ISSQN guide's tax breakdown as display-ready strings. A row is filled either
 * through the three-argument constructor plus setters, or through setters alone after the empty
 * constructor.
 */
package br.gov.obrerel.bhiss.componentes.guiaiss;

/**
 *
 * @Funcao:Uma linha do detalhamento de tributos da guia de ISSQN: valor
 * tributável, dedução, alíquota e imposto, já formatados para exibição.
 */
public class TributoGuia {

    /**
     * Values are kept as already formatted text, so no arithmetic is done on them here.
     */
    private String valorTributavel;
    private String valorDeducao;
    private String aliq;
    private String valorImposto;

    public TributoGuia() {
    }

    /**
     * Leaves valorDeducao null, so a row that shows a deduction needs setValorDeducao afterwards.
     */
    public TributoGuia(String valorTributavel, String aliq, String valorImposto) {
        this.valorTributavel = valorTributavel;
        this.aliq = aliq;
        this.valorImposto = valorImposto;
    }

    public String getValorTributavel() {
        return valorTributavel;
    }

    public void setValorTributavel(String valorTributavel) {
        this.valorTributavel = valorTributavel;
    }

    public String getValorDeducao() {
        return valorDeducao;
    }

    public void setValorDeducao(String valorDeducao) {
        this.valorDeducao = valorDeducao;
    }

    public String getAliq() {
        return aliq;
    }

    public void setAliq(String aliq) {
        this.aliq = aliq;
    }

    public String getValorImposto() {
        return valorImposto;
    }

    public void setValorImposto(String valorImposto) {
        this.valorImposto = valorImposto;
    }
}
