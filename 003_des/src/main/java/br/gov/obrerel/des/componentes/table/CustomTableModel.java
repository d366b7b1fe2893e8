package br.gov.obrerel.des.componentes.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 *
 * @Funcao:Especialização de um TableModel, trabalha com Lista de Listas, 
 * que contém os valores a serem exibidos em um objeto JTable.
 */
public class CustomTableModel extends AbstractTableModel {

    private static final long serialVersionUID = -2838040058450790458L;
    private List data;

    public CustomTableModel() {
    }

    public CustomTableModel(List dados) {
        this.data = dados;
    }

    /**
     *
     * adiciona uma linha na List
     *
     * @param row List que contêm os valores da linha que será adicionada
     */
    public void addRow(List row) {
        if (row != null) {
            if (this.data == null) {
                data = new ArrayList();
            }
            this.data.add(row);
            this.fireTableDataChanged();
        }
    }

    /**
     *
     * retorna uma linha da List
     *
     * @param rowIndex indice da linha que será retornada
     * @return List que contêm os valores da linha retornada
     */
    public List getRow(int rowIndex) {
        List row = null;
        if (this.data != null) {
            row = (List) this.data.get(rowIndex);
        }
        return row;
    }

    /**
     *
     * remove uma linha da List.
     *
     * @param rowIndex indice da linha que será removida
     */
    public void removeRow(int rowIndex) {
        if (this.data != null) {
            if (rowIndex <= this.data.size()) {
                this.data.remove(rowIndex);
                this.fireTableDataChanged();
            }
        }
    }

    public int getRowCount() {
        int rowCount = 0;
        if (this.data != null) {
            rowCount = this.data.size();
        }
        return rowCount;
    }

    public int getColumnCount() {
        int columnCount = 0;
        if (this.data != null && !this.data.isEmpty()) {
            List aux = (List) this.data.get(0);
            columnCount = aux.size();
            aux = null;
        }
        return columnCount;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        Object cell = null;
        if (this.data != null) {
            if (rowIndex <= this.data.size()) {
                List aux = (List) this.data.get(rowIndex);
                if (columnIndex <= aux.size()) {
                    try {
                        cell = aux.get(columnIndex);
                    } catch (Exception e) {
                        cell = "";
                    }
                    aux = null;
                }
            }
        }
        return cell;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        try {
            return getValueAt(0, columnIndex).getClass();
        } catch (Exception e) {
            return Object.class;
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (this.data != null) {
            if (rowIndex <= this.data.size()) {
                List aux = (List) this.data.get(rowIndex);
                if (columnIndex <= aux.size()) {
                    aux.remove(columnIndex);
                    aux.add(columnIndex, value);
                    fireTableCellUpdated(rowIndex, columnIndex);
                }
            }
        }
    }

    public List getData() {
        return this.data;
    }

    public void setData(List dados) {
        this.data = dados;
        this.fireTableDataChanged();
    }
}
