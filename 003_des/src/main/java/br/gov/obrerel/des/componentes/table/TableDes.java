package br.gov.obrerel.des.componentes.table;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * JTable that builds its columns from a CustomTableColumnModel and shows them inside its own
 * scroll pane. Cells are rendered and edited according to the runtime type of each value.
 */
public class TableDes extends JTable {

    private static final long serialVersionUID = -2925040566818794831L;
    private JScrollPane scrollPane;
    private List colunasEditaveis = new ArrayList();
    private List linhasEditaveis = new ArrayList();
    private List linhasDestacadas;
    private List coresDestacadas;
    private List linhasNegrito;
    private List celulasDestacadasPreto;
    private List celulasDestacadasVermelho;

    public TableDes() {
        super();
        // Columns keep their own widths, and the scroll pane supplies horizontal scrolling.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Must run before setModel below. Otherwise the new model would rebuild the columns and
        // discard the ones from CustomTableColumnModel.
        this.setAutoCreateColumnsFromModel(false);
        this.setRowSelectionAllowed(true);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.scrollPane = new JScrollPane();
        this.scrollPane.setViewportView(this);
        this.setColumnModel(new CustomTableColumnModel());
        this.setModel(new CustomTableModel());
    }

    public TableDes(ColunaJTable[] colunasJTable) {
        super();
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.setAutoCreateColumnsFromModel(false);
        this.setRowSelectionAllowed(true);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.scrollPane = new JScrollPane();
        this.scrollPane.setViewportView(this);
        this.setColumnModel(new CustomTableColumnModel(colunasJTable));
        this.setModel(new CustomTableModel());
    }

    public TableDes(ColunaJTable[] colunasJTable, List dados) {
        super();
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.setAutoCreateColumnsFromModel(false);
        this.setRowSelectionAllowed(true);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.scrollPane = new JScrollPane();
        this.scrollPane.setViewportView(this);
        this.setColumnModel(new CustomTableColumnModel(colunasJTable));
        this.setModel(new CustomTableModel(dados));
    }

    /**
     *
     * adiciona uma coluna
     *
     * @param colunaJTable colunaJTable que será adicionada a TableDes
     */
    public void addColuna(ColunaJTable colunaJTable) {
        if (colunaJTable != null) {
            getColumnModel().addColumn(colunaJTable);
        }
    }

    /**
     *
     * adiciona um array de colunas.
     *
     * @param colunasJTable array de colunas que será adicionada a TableDes
     */
    public void addColunas(ColunaJTable[] colunasJTable) {
        if (colunasJTable != null) {
            ((CustomTableColumnModel) this.getColumnModel()).addColumns(colunasJTable);
        }
    }

    /**
     *
     * adiciona uma lista de dados baseado em uma List de String com as ordens
     * que os dados devem ser exibidos em uma celula, a partir de um List de
     * List.
     *
     * @param linhas List de List que será adicionado a TableDes
     * @param ordemColunas List de Strings com as orden que os dados dever ater
     * exibidos em uma celula
     */
    public void setDados(List linhas, List ordemColunas) {
        Enumeration enumeration = getColumnModel().getColumns();
        // Every column in the column model must be a ColunaJTable.
        ColunaJTable[] colunas = new ColunaJTable[getColumnCount()];
        int id = 0;
        while (enumeration.hasMoreElements()) {
            colunas[id] = (ColunaJTable) enumeration.nextElement();
            id++;
        }
        int sizeColunas = colunas.length;
        int cont = 0;
        List linha = new ArrayList(sizeColunas);
        int k = 0;
        while (k < sizeColunas) {
            linha.add("");
            k++;
        }
        k = 0;
        // Each column's model index becomes the position of its header in ordemColunas. With
        // ["Nome","Data"], the "Data" column reads element 1 of each row. A header that is absent
        // keeps its old index, and if it appears twice the last match wins.
        while (k < sizeColunas) {
            // Every header must be a non-null String, or the cast or equals call fails.
            String headerValue = (String) colunas[k].getHeaderValue();
            int l = 0;
            while (l < ordemColunas.size()) {
                cont++;
                if (headerValue.equals(ordemColunas.get(l))) {
                    colunas[k].setModelIndex(l);
                }
                l++;
            }
            k++;
        }
        // The columns are remapped even when linhas is null.
        if (linhas != null) {
            ((CustomTableModel) getModel()).setData(linhas);
        }
    }

    /**
     * adiciona uma lista de dados a partir de um List de List
     *
     * @param linhas List de List que será adicionado a TableDes
     */
    public void setDados(List linhas) {
        if (linhas != null) {
            ((CustomTableModel) getModel()).setData(linhas);
        }
    }

    /**
     *
     * adiciona uma lista a TableDes
     *
     * @param linha List que será adicionada a TableDes
     */
    public void addLinha(List linha) {
        if (linha != null) {
            ((CustomTableModel) getModel()).addRow(linha);
        }
    }

    /**
     *
     * adiciona vairas linhas(representadas por um List de List) a TableDes.
     *
     * @param linhas List que será adicionada a TableDes
     */
    public void addLinhas(List linhas) {
        if (linhas != null) {
            int size = linhas.size();
            for (int i = 0; i < size; i++) {
                addLinha((List) linhas.get(i));
            }
        }
    }

    /**
     *
     * atualiza o valor de uma celula
     *
     * @param value novo valor da celula
     * @param rowIndex indice da linha modificada
     * @param columnIndex indice da coluna modificada
     */
    public void atualizarCelula(Object value, int rowIndex, int columnIndex) {
        ((CustomTableModel) getModel()).setValueAt(value, rowIndex, columnIndex);
    }

    /**
     *
     * retorna todas as linhas adicionadas a TableDes, representadas por um List
     * de List
     *
     * @return List de List que ontem todos os dados a TableDes
     */
    public List getDados() {
        return ((CustomTableModel) getModel()).getData();
    }

    /**
     * retorna o valor da celula selecionada, por um usuário.
     *
     * @return Object, contendo valor de celula da TableDes
     */
    public Object getCelulaSelecionada() {
        Object celula = null;
        int columnIndex = getSelectedColumn();
        int rowIndex = getSelectedRow();
        // A value of -1 means nothing is selected. In that case the result is null.
        if (columnIndex > -1 && rowIndex > -1) {
            celula = this.getValueAt(rowIndex, columnIndex);
        }
        return celula;
    }

    /**
     * retorna a linha da celula seleciona por um usuário.
     *
     * @return List contendo valores de celula da TableDes
     */
    public List getLinhaSelecionada() {
        List linha = null;
        int rowIndex = getSelectedRow();
        if (rowIndex > -1) {
            // The selected row index is passed unchanged to the model.
            linha = ((CustomTableModel) getModel()).getRow(rowIndex);
        }
        return linha;
    }

    /**
     *
     * remover uma coluna
     *
     * @param colunaJTable coluna a ser removida
     */
    public void removerColuna(ColunaJTable colunaJTable) {
        this.getColumnModel().removeColumn(colunaJTable);
    }

    public void removerColunas(String[] titulos) {
        for (int i = 0; i < titulos.length; i++) {
        }
    }

    /**
     *
     * remove um array de colunas
     *
     * @param colunaJTable array de colunas a ser removido
     */
    public void removerColunas(ColunaJTable[] colunaJTable) {
        for (int i = 0; i < colunaJTable.length; i++) {
            this.removerColuna(colunaJTable[i]);
        }
    }

    /**
     * remove todas as colunas adicionadas
     *
     */
    public void removerTodasColunas() {
        TableColumnModel colModel = this.getColumnModel();
        // The count is read once, so the loop removes exactly the columns present at the start.
        int numCols = colModel.getColumnCount();
        for (int i = 0; i < numCols; i++) {
            // a remoção desloca as colunas seguintes para o índice 0
            TableColumn column = colModel.getColumn(0);
            colModel.removeColumn(column);
            column = null;
        }
        colModel = null;
    }

    /**
     * verifica se uma determinada coluna/linha é editavel, baseando-se em
     * colunaEditaveis e linhasEditaveis
     *
     * @param row linha a ser verificada
     * @param column coluna a ser verificada
     * @return true, caso seja editavel, false, caso não seja.
     */
    public boolean isCellEditable(int row, int column) {
        // A cell is editable only when its column is in colunasEditaveis and its row is not in
        // linhasEditaveis. Both lists must hold Integer values for contains to match.
        if (this.colunasEditaveis.contains(new Integer(column))) {
            if (!this.linhasEditaveis.contains(new Integer(row))) {
                this.getCellRenderer(row, column);
                return true;
            } else {
                this.getCellRenderer(row, column);
                return false;
            }
        } else {
            this.getCellRenderer(row, column);
            return false;
        }
    }

    public List getColunasEditaveis() {
        return colunasEditaveis;
    }

    public void setColunasEditaveis(List colunasEditaveis) {
        // The caller's list is kept as given, so later changes to it change which cells are
        // editable.
        this.colunasEditaveis = colunasEditaveis;
    }

    public List getLinhasEditaveis() {
        return linhasEditaveis;
    }

    public void setLinhasEditaveis(List linhasEditaveis) {
        this.linhasEditaveis = linhasEditaveis;
    }

    /**
     * define quais linhas serão destacadas.
     *
     * @param linhas List de List, com as linhas que serão destacadas. Exemplo:
     * [[1,2,4,5],[2, 5]]
     * @param cores List com as core que serão utilizadas, baseado na List linha.
     * Exemplo: [Color.RED, Color.BLACK]
     */
    public void definirLinhasDestacadas(List linhas, List cores) {
        linhasDestacadas = linhas;
        coresDestacadas = cores;
    }

    public void setLinhasNegrito(List linhas) {
        linhasNegrito = linhas;
    }

    public void setCelulasDestacadasPreto(List celulas) {
        celulasDestacadasPreto = celulas;
    }

    public void setCelulasDestacadasVermelho(List celulas) {
        celulasDestacadasVermelho = celulas;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        TableColumn tableColumn = this.getColumnModel().getColumn(column);
        TableCellRenderer renderer = tableColumn.getCellRenderer();
        // A fresh renderer is built on every call, so colours and fonts set inside it never carry
        // over to other cells.
        renderer = new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (value instanceof Double) {
                    setText(FormatacaoNumericaImpl.getInstance().formatarNumeroDecimal((Double) value));
                    setHorizontalAlignment(SwingConstants.RIGHT);
                }
                if (value instanceof Date) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    setText(simpleDateFormat.format(value));
                    setHorizontalAlignment(SwingConstants.CENTER);
                }
                if (value instanceof Integer) {
                    setHorizontalAlignment(SwingConstants.RIGHT);
                }
                if (value instanceof Long) {
                    setHorizontalAlignment(SwingConstants.RIGHT);
                }
                // Runs after the type checks, so a null or the text "null" always renders as an
                // empty cell.
                if (value == null || value.equals("null")) {
                    setText("");
                }
                // linhasDestacadas is a list of row-index lists, and coresDestacadas is the
                // parallel list of colours for them. With [[1,2],[2]] and [RED, BLUE], row 1 is
                // red and row 2 is blue because the later group wins. Rows in no group are black.
                if (coresDestacadas != null && linhasDestacadas != null) {
                    int size = linhasDestacadas.size();
                    List todasDestacadas = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        todasDestacadas.addAll((List) linhasDestacadas.get(i));
                    }
                    if (todasDestacadas.contains(new Integer(row))) {
                        // Every colour from index 0 to size-1 is read here. coresDestacadas must
                        // have at least as many entries as linhasDestacadas.
                        for (int i = 0; i < size; i++) {
                            List linha = (List) linhasDestacadas.get(i);
                            Color cor = (Color) coresDestacadas.get(i);
                            if (linha.contains(new Integer(row))) {
                                setForeground(cor);
                            }
                        }
                    } else {
                        setForeground(Color.BLACK);
                    }
                }
                // The point holds (row, column) as (x, y), so callers must build it the same way.
                // Cell colours come after the row colours and override them, and red wins over
                // black.
                Point celula = new Point(row, column);
                if (celulasDestacadasVermelho != null && celulasDestacadasVermelho.contains(celula)) {
                    setForeground(Color.RED);
                } else if (celulasDestacadasPreto != null && celulasDestacadasPreto.contains(celula)) {
                    setForeground(Color.BLACK);
                }
                if (linhasNegrito != null) {
                    for (int i = 0; i < linhasNegrito.size(); i++) {
                        // Each element of linhasNegrito is itself a list of row indices.
                        if (((List) linhasNegrito.get(i)).contains(new Integer(row))) {
                            setFont(getFont().deriveFont(Font.BOLD));
                        }
                    }
                }
                return renderer;
            }
        };
        // Boolean values use the table's default Boolean renderer instead of the formatting
        // renderer above.
        if (getValueAt(row, column) instanceof Boolean) {
            return this.getDefaultRenderer(Boolean.class);
        } else {
            return renderer;
        }
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        // The editor is chosen by the class of the cell's current value, not by the column. A null
        // value falls back to the Object editor.
        TableCellEditor editor = this.getValueAt(row, column) != null ? this.getDefaultEditor(this.getValueAt(row, column).getClass()) : null;
        if (editor == null) {
            if (this.getValueAt(row, column) != null) {
                editor = this.getDefaultEditor(this.getValueAt(row, column).getClass());
            } else {
                editor = this.getDefaultEditor(Object.class);
            }
        }
        return editor;
    }
}
