package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Regime especial de tributacao do prestador, pelo codigo do layout da NFS-e
 * (1 microempresa municipal, 2 estimativa, 3 sociedade de profissionais,
 * 4 cooperativa, 5 MEI, 6 ME/EPP).
 */
public class SituacaoEspecial {

    private Integer codNfse;

    public Integer getCodNfse() {
        return codNfse;
    }

    public void setCodNfse(Integer codNfse) {
        this.codNfse = codNfse;
    }
}
