package br.gov.obrerel.des.componentes.table;

import javax.swing.table.DefaultTableColumnModel;

/**
 *
 * @Funcao:Especialização de um TableColumnModel, trabalha com as colunas
 * (ColunaJTable) exibidas em um objeto TableDes.
 */
public class CustomTableColumnModel extends DefaultTableColumnModel {

    private static final long serialVersionUID = -6473218867146302917L;

    public CustomTableColumnModel() {
        super();
    }

    public CustomTableColumnModel(ColunaJTable[] colunasJTable) {
        super();
        addColumns(colunasJTable);
    }

    /**
     *
     * adiciona um array de colunas, na ordem do array.
     *
     * @param colunasJTable array de colunas que será adicionado
     */
    public void addColumns(ColunaJTable[] colunasJTable) {
        if (colunasJTable != null) {
            for (int i = 0; i < colunasJTable.length; i++) {
                if (colunasJTable[i] != null) {
                    addColumn(colunasJTable[i]);
                }
            }
        }
    }
}
