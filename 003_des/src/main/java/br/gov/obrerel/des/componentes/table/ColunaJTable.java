package br.gov.obrerel.des.componentes.table;

import javax.swing.table.TableColumn;

/**
 *
 * @Funcao:Representa a coluna de uma JTable(armazena as características de cada Coluna), 
 * para a busca de valores de cada linha da JTable é utilizado 
 * CellEditor e propriedades do próprio componente JTable
 */
public class ColunaJTable extends TableColumn implements Comparable {

    private static final long serialVersionUID = -1567227982702690826L;
    private boolean isEdit;
    private boolean isExibth;

    public ColunaJTable() {
    }

    public ColunaJTable(int modelIndex) {
        super(modelIndex);
    }

    public ColunaJTable(int modelIndex, int larg, String titulo) {
        super(modelIndex);
        setHeaderValue(titulo);
        setPreferredWidth(larg);
        isEdit = false;
        isExibth = true;
    }

    public ColunaJTable(boolean editar, boolean exibir, int larg, String titulo) {
        setHeaderValue(titulo);
        setPreferredWidth(larg);
        this.isEdit = editar;
        this.isExibth = exibir;
    }

    public ColunaJTable(boolean editar, int larg, String titulo) {
        setHeaderValue(titulo);
        setPreferredWidth(larg);
        this.isEdit = editar;
        this.isExibth = true;
    }

    /**
     *
     * compara dois objetos da ColunaJTable pelo seu título.
     *
     * @param o objeto a ser comparado
     * @return resultado da comparação dos títulos, 0 caso o objeto não seja uma ColunaJTable
     */
    @Override
    public int compareTo(Object o) {
        int comparado = 0;
        if (o instanceof ColunaJTable) {
            ColunaJTable coluna = (ColunaJTable) o;
            String title = (String) getHeaderValue();
            comparado = title.compareTo((String) coluna.getHeaderValue());
        }
        return comparado;
    }

    /**
     * compara se dois objetos da ColunaJTable são iguais, pelo seu valor de
     * titulo.
     *
     * @param obj OBJETO
     * @return true caso sejam iguais, false caso não sejam
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof ColunaJTable) {
            ColunaJTable coluna = (ColunaJTable) obj;
            if (this.getHeaderValue().equals(coluna.getHeaderValue())) {
                equal = true;
            }
            coluna = null;
        }
        return equal;
    }

    /**
     * Retorna o valor do hashCode de uma ColunaJTable.
     *
     * @return inteiro
     */
    @Override
    public int hashCode() {
        String titulo = (String) getHeaderValue();
        int hash = 7;
        hash = 11 * hash + (titulo != null ? titulo.hashCode() : 0);
        titulo = null;
        return hash;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    public boolean isExibth() {
        return isExibth;
    }

    public void setExibir(boolean exibith) {
        this.isExibth = exibith;
    }
}
