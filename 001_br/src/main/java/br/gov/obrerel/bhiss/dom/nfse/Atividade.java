package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Atividade (codigo de tributacao do municipio) como lida da NFS-e.
 */
public class Atividade {

    private String codTribMuniReaded;

    public String getCodTribMuniReaded() {
        return codTribMuniReaded;
    }

    public void setCodTribMuniReaded(String codTribMuniReaded) {
        this.codTribMuniReaded = codTribMuniReaded;
    }
}
