package br.gov.obrerel.des.view.components.table;

public class ColunaJTable {

    private boolean editavel;
    private int largura;
    private String titulo;

    public ColunaJTable() {
    }

    public ColunaJTable(boolean edit, int larg, String titulo) {
        this.editavel = edit;
        this.largura = larg;
        this.titulo = titulo;
    }

    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof ColunaJTable) {
            ColunaJTable coluna = (ColunaJTable) obj;
            if (this.titulo != null ? this.titulo.equals(coluna.getTitulo()) : coluna.getTitulo() == null) {
                equal = true;
            }
        }
        return equal;
    }

    public int hashCode() {
        int hash = 7;
        hash = 11 * hash + (titulo != null ? titulo.hashCode() : 0);
        return hash;
    }

    public boolean isEditavel() {
        return editavel;
    }

    public void setEditavel(boolean editavel) {
        this.editavel = editavel;
    }

    public int getLargura() {
        return largura;
    }

    public void setLargura(int largura) {
        this.largura = largura;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
}
