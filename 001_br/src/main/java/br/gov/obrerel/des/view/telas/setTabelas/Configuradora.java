/*
 * Holds the editing logic behind a two-list column picker. Columns read from an XML file through
 * ControleColunas are split into an available table and a displayed table, and each row is a
 * one-element list holding a column header. Include, exclude and the move operations edit those
 * row lists and rebuild the affected table's model. configurarJTable turns the final rows back
 * into column objects and writes them to the same file. carregarColunas must run first, since the
 * other operations read the rows it puts in the tables.
 */
package br.gov.obrerel.des.view.telas.setTabelas;

import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.CustomTableColumnModel;
import br.gov.obrerel.des.componentes.table.CustomTableModel;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.control.tabela.ControleColunas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuradora implements Configurable {

    private ControleColunas ctrlColunas;
    private String xml;
    private TableDes disponiveis;
    private TableDes exibidas;

    public Configuradora(TableDes colunasDisponiveis, TableDes colunasExibidas, String arquivoXml) {
        super();

        ctrlColunas = new ControleColunas();

        disponiveis = colunasDisponiveis;
        exibidas = colunasExibidas;
        xml = arquivoXml;
    }

    /**
     * Moves the selected displayed row to idx. The row is removed first, which shifts later rows
     * up, and is then inserted. With rows [A,B,C] and B selected, idx 2 gives [A,C,B] and idx 0
     * gives [B,A,C]. remove(Object) drops the first row equal to the selection.
     */
    private void mover(int idx) {
        List selected = exibidas.getLinhaSelecionada();
        List rows = exibidas.getDados();
        rows.remove(selected);
        rows.add(idx, selected);

        remodelarTabela(exibidas, rows);
    }

    private void remodelarTabela(TableDes table, List dados) {
        table.setModel(new CustomTableModel(dados));
    }

    /**
     * Moves the selected row of origem to the end of destino and rebuilds both models. With no row
     * selected it does nothing.
     */
    private void trocar(TableDes origem, TableDes destino) {
        if (origem.getSelectedRow() > -1) {
            List selected = origem.getLinhaSelecionada();
            List rowsOrig = origem.getDados();
            List rowsDest = destino.getDados();
            rowsOrig.remove(selected);
            rowsDest.add(selected);

            origem.setModel(new CustomTableModel(rowsOrig));
            destino.setModel(new CustomTableModel(rowsDest));
        }
    }

    public void addColuna() {
        trocar(disponiveis, exibidas);
    }

    public void carregarColunas() {
        // Keeps the file's column order within each table; isExibth decides which table a column
        // goes to.
        ColunaJTable[] colunas = ctrlColunas.getColunas(xml);
        List listDisp = new ArrayList();
        List listExib = new ArrayList();

        for (int i = 0; i < colunas.length; i++) {
            ColunaJTable coluna = colunas[i];

            if (coluna.isExibth()) {
                List aux = new ArrayList();
                aux.add(coluna.getHeaderValue());
                listExib.add(aux);
            } else {
                List aux = new ArrayList();
                aux.add(coluna.getHeaderValue());
                listDisp.add(aux);
            }
        }

        remodelarTabela(disponiveis, listDisp);
        remodelarTabela(exibidas, listExib);
    }

    /**
     * Rebuilds the complete column list and saves it to the XML file. Displayed rows come first in
     * their on-screen order, then available rows, and each column's display flag is set to match
     * its table.
     */
    public void configurarJTable() {
        List linhasExib = exibidas.getDados();
        List linhasDisp = disponiveis.getDados();
        ColunaJTable[] colunasArq = ctrlColunas.getColunas(xml);
        // The sort is required for the binarySearch calls below. Each row's header goes into a
        // probe column that is looked up among the file's columns, and the file's column object is
        // the one stored.
        Arrays.sort(colunasArq);

        ColunaJTable[] colunas = new ColunaJTable[linhasExib.size() + linhasDisp.size()];
        int count = 0;
        ColunaJTable col;

        int sizeExib = linhasExib.size();
        int idx;
        List aux;
        for (int i = 0; i < sizeExib; i++) {
            aux = (List) linhasExib.get(i);
            col = new ColunaJTable();
            col.setHeaderValue((String) aux.get(0));

            idx = Arrays.binarySearch(colunasArq, col);
            col = colunasArq[idx];
            col.setExibir(true);

            colunas[count++] = col;
        }

        int sizeDisp = linhasDisp.size();
        for (int i = 0; i < sizeDisp; i++) {
            aux = (List) linhasDisp.get(i);
            col = new ColunaJTable();
            col.setHeaderValue((String) aux.get(0));

            idx = Arrays.binarySearch(colunasArq, col);
            col = colunasArq[idx];
            col.setExibir(false);

            colunas[count++] = col;
        }

        ctrlColunas.gravarConfiguracoes(xml, colunas);
    }

    public void excluirColuna() {
        trocar(exibidas, disponiveis);
    }

    public void moverParaBaixo() {
        int idxRow = exibidas.getSelectedRow();

        // Moves only when a row is selected and it is not the last one. The row is reselected at
        // its new index so repeated clicks keep moving the same column.
        if (idxRow != -1 && idxRow < exibidas.getRowCount() - 1) {
            idxRow++;
            mover(idxRow);
            exibidas.setRowSelectionInterval(idxRow, idxRow);
        }
    }

    public void moverParaCima() {
        int idxRow = exibidas.getSelectedRow();

        // An index of 0 (already at the top) or -1 (no selection) leaves the order unchanged.
        if (idxRow > 0) {
            idxRow--;
            mover(idxRow);
            exibidas.setRowSelectionInterval(idxRow, idxRow);
        }
    }

    /**
     * Applies the columns that the XML file marks as displayed to another table's column model.
     */
    public void recarregarTabela(TableDes table) {
        ColunaJTable[] colunas = ctrlColunas.getColunasExibidas(xml);
        table.setColumnModel(new CustomTableColumnModel(colunas));
    }
}
