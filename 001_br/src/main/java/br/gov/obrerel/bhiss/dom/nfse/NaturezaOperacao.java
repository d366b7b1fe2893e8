package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Natureza da operacao da NFS-e, pelo codigo do layout
 * (1 tributacao no municipio ... 6 exigibilidade suspensa por procedimento
 * administrativo).
 */
public class NaturezaOperacao {

    private Integer codNfse;

    public Integer getCodNfse() {
        return codNfse;
    }

    public void setCodNfse(Integer codNfse) {
        this.codNfse = codNfse;
    }
}
