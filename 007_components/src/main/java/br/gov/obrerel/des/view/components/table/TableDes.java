package br.gov.obrerel.des.view.components.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class TableDes extends JTable {

    public static boolean NO_CHECKBOX_COLUMN = false;
    public static boolean WITH_CHECKBOX_COLUMN = true;
    public static boolean MANY_CHECKBOX_SELECTED = false;
    public static boolean ONE_CHECKBOX_SELECTED = true;
    private boolean checkbox;
    private boolean selecaoCheckbox;
    private List colunas;
    private List dados;
    private JScrollPane scrollPane;

    public TableDes() {
        super();
        this.setAutoResizeMode(AUTO_RESIZE_OFF);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.scrollPane = new JScrollPane();
        this.scrollPane.setViewportView(this);
        this.checkbox = NO_CHECKBOX_COLUMN;
        this.selecaoCheckbox = MANY_CHECKBOX_SELECTED;
        
        this.addPropertyChangeListener(new PropertyChangeListener(){

			public void propertyChange(PropertyChangeEvent evt) {

				AbstractTableModel tableModel = (AbstractTableModel) getModel();
				tableModel.fireTableDataChanged();
				
			}
        	
        });

        this.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                marcarCheckbox();
            }
        });
    }

    public TableDes(ColunaJTable[] colunasJTable) {
        super();
        this.setAutoResizeMode(AUTO_RESIZE_OFF);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.scrollPane = new JScrollPane();
        this.scrollPane.setViewportView(this);
        this.checkbox = NO_CHECKBOX_COLUMN;
        this.selecaoCheckbox = MANY_CHECKBOX_SELECTED;

        this.addPropertyChangeListener(new PropertyChangeListener(){

			public void propertyChange(PropertyChangeEvent evt) {
				
				AbstractTableModel tableModel = (AbstractTableModel) getModel();
				tableModel.fireTableDataChanged();				
			}
        	
        });
        
        this.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                marcarCheckbox();
            }
        });

        this.addColunas(colunasJTable);
        this.setTableModel();
    }

    public TableDes(ColunaJTable[] colunasJTable, List dados) {
        super();
        this.setAutoResizeMode(AUTO_RESIZE_OFF);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.scrollPane = new JScrollPane();
        this.scrollPane.setViewportView(this);
        this.checkbox = NO_CHECKBOX_COLUMN;
        this.selecaoCheckbox = MANY_CHECKBOX_SELECTED;

        this.addPropertyChangeListener(new PropertyChangeListener(){

			public void propertyChange(PropertyChangeEvent evt) {

				AbstractTableModel tableModel = (AbstractTableModel) getModel();
				tableModel.fireTableDataChanged();

			}
        	
        });
        
        this.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                marcarCheckbox();
            }
        });

        this.addColunas(colunasJTable);
        this.dados = dados;
        this.setTableModel();
    }

    private List getColunasEditaveis() {
        List indices = new ArrayList();
        int size = this.colunas.size();
        for (int i = 0; i < size; i++) {
            ColunaJTable coluna = (ColunaJTable) this.colunas.get(i);
            if (coluna.isEditavel()) {
                indices.add(new Integer(i));
            }
        }
        return indices;
    }

    private int[] getLarguras() {
        int[] larguras = new int[this.colunas.size()];
        for (int i = 0; i < larguras.length; i++) {
            ColunaJTable coluna = (ColunaJTable) this.colunas.get(i);
            larguras[i] = coluna.getLargura();
        }
        return larguras;
    }

    private String[] getTitulos() {
        String[] titulos = new String[this.colunas.size()];
        for (int i = 0; i < titulos.length; i++) {
            ColunaJTable coluna = (ColunaJTable) this.colunas.get(i);
            titulos[i] = coluna.getTitulo();
        }
        return titulos;
    }

    private void marcarCheckbox() {
        int linha = this.getSelectedRow();
        Object obj = this.getModel().getValueAt(linha, 0);
        if (obj instanceof Boolean) {
            boolean check = ((Boolean) obj).booleanValue();
            check = !check;
            if (!this.selecaoCheckbox) {
                List columns = (List) this.dados.get(linha);
                columns.set(0, new Boolean(check));
            } else {
                for (int i = 0; i < this.dados.size(); i++) {
                    List columns = (List) this.dados.get(i);
                    boolean valor = (i != linha) ? false : check;
                    columns.set(0, new Boolean(valor));
                }
            }
            boolean aux = this.checkbox;
            this.checkbox = NO_CHECKBOX_COLUMN;
            this.setDados(this.dados);
            this.checkbox = aux;
            this.setTableModel();
        }
    }

    public void addColuna(boolean edit, int larg, String titulo) {
        if (this.colunas == null) {
            this.colunas = new ArrayList();
        }
        ColunaJTable coluna = new ColunaJTable(edit, larg, titulo);
        this.colunas.add(coluna);
    }

    public void addColuna(ColunaJTable colunaJTable) {
        if (this.colunas == null) {
            this.colunas = new ArrayList();
        }
        this.colunas.add(colunaJTable);
    }

    public void addColunas(ColunaJTable[] colunasJTable) {
        this.colunas = new ArrayList();
        for (int i = 0; i < colunasJTable.length; i++) {
            this.colunas.add(colunasJTable[i]);
        }
    }

    public List getDados() {
        List retorno = null;
        if ((this.dados != null) && !this.dados.isEmpty()) {
            if (this.checkbox) {
                retorno = new ArrayList(this.dados.size());
                Iterator iterator = this.dados.iterator();
                while (iterator.hasNext()) {
                    List columns = (List) iterator.next();
                    int tamColunas = columns.size();
                    List retColunas = new ArrayList(tamColunas - 1);
                    for (int i = 1; i < tamColunas; i++) {
                        retColunas.add(columns.get(i));
                    }
                    retorno.add(retColunas);
                }
            } else {
                retorno = this.dados;
            }
        }
        return retorno;
    }

    public List getDadosSelecionados() {
        List retorno = null;
        if (this.checkbox && (this.dados != null) && !this.dados.isEmpty()) {
            retorno = new ArrayList(this.dados.size());
            Iterator iterator = this.dados.iterator();
            while (iterator.hasNext()) {
                List columns = (List) iterator.next();
                int tamColunas = columns.size();
                List retColunas = new ArrayList(tamColunas - 1);
                boolean selecionado = ((Boolean) columns.get(0)).booleanValue();
                for (int i = 1; i < tamColunas; i++) {
                    Object obj = columns.get(i);
                    if (selecionado) {
                        retColunas.add(obj);
                    }
                }
                if (!retColunas.isEmpty()) {
                    retorno.add(retColunas);
                }
            }
        }
        return retorno;
    }

    public void marcarDesmarcarCheckbox(boolean marcar) {
        if (this.checkbox && (this.dados != null)) {
            Iterator iterator = this.dados.iterator();
            while (iterator.hasNext()) {
                List columns = (List) iterator.next();
                columns.set(0, new Boolean(marcar));
            }
            boolean aux = this.checkbox;
            this.checkbox = NO_CHECKBOX_COLUMN;
            this.setDados(this.dados);
            this.checkbox = aux;
            this.setTableModel();
        }
    }

    public void removeColuna(String titulo) {
        if ((this.colunas != null) && !this.colunas.isEmpty()) {
            ColunaJTable coluna = new ColunaJTable();
            coluna.setTitulo(titulo);
            this.colunas.remove(coluna);
        }
    }

    public void removeColuna(ColunaJTable colunaJTable) {
        if ((this.colunas != null) && !this.colunas.isEmpty()) {
            this.colunas.remove(colunaJTable);
        }
    }

    public void removeColunas() {
        if ((this.colunas != null) && !this.colunas.isEmpty()) {
            this.colunas.clear();
        }
    }

    public void removeColunas(String[] titulos) {
        for (int i = 0; i < titulos.length; i++) {
            this.removeColuna(titulos[i]);
        }
    }

    public void removeColunas(ColunaJTable[] colunaJTable) {
        for (int i = 0; i < colunaJTable.length; i++) {
            this.removeColuna(colunaJTable[i]);
        }
    }

    public void setDados(List matriz) {
        if ((matriz != null) && !matriz.isEmpty()) {
            if (this.checkbox) {
                List rows = new ArrayList(matriz.size());
                Iterator iterator = matriz.iterator();
                while (iterator.hasNext()) {
                    List columns = new ArrayList();
                    columns.add(new Boolean(false));
                    columns.addAll((List) iterator.next());
                    rows.add(columns);
                }
                this.dados = rows;
            } else {
                this.dados = matriz;
            }
        } else {
            this.dados = null;
        }
    }

    public void setTableModel() {
        TableModel tableModel = null;
        if (this.dados == null) {
            tableModel = new CustomTableModel(this.getTitulos(), this.getColunasEditaveis());
        } else {
            tableModel = new CustomTableModel(this.getTitulos(), this.getColunasEditaveis(), this.dados);
        }
        this.setModel(tableModel);
        int[] larguras = this.getLarguras();
        for (int i = 0; i < larguras.length; i++) {
            TableColumn column = this.getColumnModel().getColumn(i);
            column.setPreferredWidth(larguras[i]);
        }
    }

    public boolean isCheckboxColumnAdded() {
        return checkbox;
    }

    public void setAddCheckboxColumn(boolean addCheckboxColumn) {
        this.checkbox = addCheckboxColumn;
    }

    public void setSelectionCheckboxMode(boolean selectionCheckboxMode) {
        this.selecaoCheckbox = selectionCheckboxMode;
    }

    public void setColunas(ColunaJTable[] colunasJTable) {
        this.addColunas(colunasJTable);
        this.setTableModel();
    }

    public Object getPosicao(int linha, int coluna) {
            Object o=null;
            TableModel tableModel = this.getModel();
            o = tableModel.getValueAt(linha, coluna);

            return o;
    }
}
