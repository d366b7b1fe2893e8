package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Identificacao da NFS-e pelo seu numero (ano + sequencial).
 */
public class NfseId {

    private Long codNfse;

    public Long getCodNfse() {
        return codNfse;
    }

    public void setCodNfse(Long codNfse) {
        this.codNfse = codNfse;
    }
}
