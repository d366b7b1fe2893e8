package br.gov.obrerel.bhiss.dom.nfse;

/**
 * Item da lista de servicos (LC 116/03), no formato 7.02.
 */
public class ItemListaServico {

    private String codigo;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
