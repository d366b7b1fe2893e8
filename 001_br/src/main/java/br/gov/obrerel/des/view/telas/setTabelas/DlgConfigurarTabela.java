/*
 * Dialog where the user picks which columns a table shows and in what order. The left list holds
 * available columns and the right list holds displayed columns in display order. The constructor
 * builds the components, then setArquivoxml creates a Configuradora over the two lists and loads
 * them from the XML file. The include, exclude and move buttons delegate to that Configuradora,
 * which only edits the lists. Concluir writes the result to the file and closes; Cancelar closes
 * without writing.
 */
package br.gov.obrerel.des.view.telas.setTabelas;

import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

public class DlgConfigurarTabela extends JDialog {

    /**
     * Created in setArquivoxml, so it is null until that method runs; every button handler relies
     * on it.
     */
    private Configuradora config;
    private String arquivoxml;
    private TableDes table;
    private JButton btnAjuda;
    private JButton btnCancelar;
    private JButton btnConcluir;
    private JButton btnExcluir;
    private JButton btnIncluir;
    private JButton btnMoverBaixo;
    private JButton btnMoverCima;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private TableDes tblColunasDisponiveis;
    private TableDes tblColunasExibidas;

    /** Creates new form DlgConfigurarTabela */
    public DlgConfigurarTabela(java.awt.Frame parent, boolean modal, TableDes table, String xmlFile) {
        super(parent, modal);
        // Must run before setArquivoxml, because the Configuradora built there needs both list
        // tables to exist already.
        initComponents();

        // The help button is hidden but still laid out and formatted with the others.
        btnAjuda.setVisible(false);

        this.table = table;

        // Creating the Configuradora here loads both lists before the dialog can be shown or
        // clicked.
        setArquivoxml(xmlFile);

        formatarBotoes();

        // Runs after initComponents has packed the dialog, so the dialog's final size is known at
        // this point.
        SwingUtils.getInstance().centralizar(this);
    }

    private void formatarBotoes() {
        // Applies the shared button style to all seven buttons, including the hidden help button.
        DesLookandFeel.getInstance().formatarJButtons(new JButton[]{btnCancelar, btnConcluir, btnExcluir, btnIncluir, btnMoverBaixo, btnMoverCima, btnAjuda});
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new javax.swing.JScrollPane();
        // Each list table has a single column titled with its caption. Its rows are one-element
        // lists of column headers, matching what Configuradora reads and writes.
        tblColunasDisponiveis = new TableDes(getColunasJTable("Colunas disponíveis"));
        jScrollPane2 = new javax.swing.JScrollPane();
        tblColunasExibidas = new TableDes(getColunasJTable("Colunas selecionadas"));
        btnIncluir = new javax.swing.JButton();
        btnExcluir = new javax.swing.JButton();
        btnMoverCima = new javax.swing.JButton();
        btnMoverBaixo = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        btnConcluir = new javax.swing.JButton();
        btnAjuda = new javax.swing.JButton();

        // Closing the window only disposes the dialog, which behaves like Cancelar, so no
        // configuration is written.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurar tabela");
        // Makes the dialog modal whatever the constructor's modal argument was, so a caller's
        // setVisible(true) blocks until the dialog closes.
        setModal(true);
        setResizable(false);
        tblColunasDisponiveis.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        jScrollPane1.setViewportView(tblColunasDisponiveis);

        tblColunasExibidas.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        jScrollPane2.setViewportView(tblColunasExibidas);

        // Include moves the selected available column to the end of the displayed list.
        btnIncluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_ultima_pagina.gif")));
        btnIncluir.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnIncluirActionPerformed(evt);
                }
            });

        // Exclude moves the selected displayed column back to the end of the available list.
        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_primeira_pagina.gif")));
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnExcluirActionPerformed(evt);
                }
            });

        // The move buttons reorder only the displayed list, which sets the order saved to the
        // file.
        btnMoverCima.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_movercima.gif")));
        btnMoverCima.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnMoverCimaActionPerformed(evt);
                }
            });

        btnMoverBaixo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_moverbaixo.gif")));
        btnMoverBaixo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnMoverBaixoActionPerformed(evt);
                }
            });

        btnCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnCancelarActionPerformed(evt);
                }
            });

        btnConcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png")));
        btnConcluir.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btnConcluirActionPerformed(evt);
                }
            });

        btnAjuda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png")));

        // Lays out three columns from left to right: the available list, the stacked action
        // buttons, and the displayed list with Concluir and Cancelar beneath it. Only the two list
        // panes stretch horizontally.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                .add(btnIncluir)
                                .add(btnExcluir)
                                .add(btnMoverCima))
                            .add(btnMoverBaixo)))
                    .add(btnAjuda))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(layout.createSequentialGroup()
                        .add(btnConcluir)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnCancelar))
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Gives the four arrow buttons the same width so their stack lines up.
        layout.linkSize(new java.awt.Component[] {btnExcluir, btnIncluir, btnMoverBaixo, btnMoverCima}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Fixed gaps of 59 and 77 pixels place the include/exclude pair and the move pair beside
        // the lists. Both list panes are held at 340 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(59, 59, 59)
                        .add(btnIncluir)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnExcluir)
                        .add(77, 77, 77)
                        .add(btnMoverCima)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnMoverBaixo))
                    .add(layout.createSequentialGroup()
                        .add(11, 11, 11)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 340, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnAjuda))
                            .add(layout.createSequentialGroup()
                                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 340, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(btnCancelar)
                                    .add(btnConcluir))))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its components' preferred sizes, which it keeps because it is not
        // resizable.
        pack();
    }//GEN-END:initComponents

    /**
     * Each list handler delegates to config, which rebuilds the affected table models.
     */
    private void btnIncluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnIncluirActionPerformed
        config.addColuna();
    }//GEN-LAST:event_btnIncluirActionPerformed

    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExcluirActionPerformed
        config.excluirColuna();
    }//GEN-LAST:event_btnExcluirActionPerformed

    private void btnMoverCimaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnMoverCimaActionPerformed
        config.moverParaCima();
    }//GEN-LAST:event_btnMoverCimaActionPerformed

    private void btnMoverBaixoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnMoverBaixoActionPerformed
        config.moverParaBaixo();
    }//GEN-LAST:event_btnMoverBaixoActionPerformed

    /**
     * Saves first, then closes. If saving throws, dispose is skipped and the dialog stays open.
     */
    private void btnConcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConcluirActionPerformed
        config.configurarJTable();
        dispose();
    }//GEN-LAST:event_btnConcluirActionPerformed

    /**
     * Discards the edits, which existed only in the dialog's table models; the XML file is left
     * unchanged.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        dispose();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Builds the one-column definition that both list tables use, with the given text as its
     * header.
     */
    private ColunaJTable[] getColunasJTable(String header) {
        return new ColunaJTable[]{new ColunaJTable(false, true, 100, header)};
    }

    public String getArquivoxml() {
        return arquivoxml;
    }

    /**
     * Replaces config with a new one for this file and reloads both lists, so any unsaved edits to
     * the lists are lost.
     */
    public void setArquivoxml(String arquivoxml) {
        this.arquivoxml = arquivoxml;
        config = new Configuradora(tblColunasDisponiveis, tblColunasExibidas, arquivoxml);
        config.carregarColunas();
    }

    /**
     * Only replaces the stored table reference; it does not reload the lists.
     */
    public void setTable(TableDes table) {
        this.table = table;
    }
}
