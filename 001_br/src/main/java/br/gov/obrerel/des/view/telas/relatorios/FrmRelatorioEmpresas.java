/*
 * Internal frame that lists either declarants or clients/suppliers in a table and generates a
 * report for the selected rows, or for all rows when none is selected. The constructor picks a
 * CadastroBase implementation from tipoEmpresaGrade, and that choice drives the rest. The table's
 * columns come from its getOrdemTabela, the rows from getLista and getDadosTabela, and the report
 * from gerarRelatorio. The list kept in empresas must stay in the order of the table's model rows,
 * because selections are mapped back to it by index.
 */
package br.gov.obrerel.des.view.telas.relatorios;

import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.view.images.ImageFactoryDES;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmRelatorioEmpresas extends JInternalFrame {

    /**
     * Supplies the columns, the rows and the report; chosen once in the constructor.
     */
    private CadastroBase cadastro;
    /**
     * Records behind the table; model row i corresponds to empresas.get(i).
     */
    private List empresas;
    private JButton btnGerar;
    private JLabel lblMensagem;
    private JScrollPane scrEmpresas;
    private TableDes tblEmpresas;

    /**
     * @param titulo titulo da janela e do relatorio
     * @param tipoEmpresaGrade empresas listadas: "Declarante" ou "Cliente/Fornecedor"
     * @param tipoEmpresaDeclarante o outro tipo de empresa, que nao entra no relatorio
     */
    public FrmRelatorioEmpresas(String titulo, String tipoEmpresaGrade, String tipoEmpresaDeclarante) {
        // Only the exact string "Declarante" selects ControleDeclarante; any other value falls to
        // ControleClienteFornecedor. cadastro must be set before initComponents, which reads its
        // column order.
        if ("Declarante".equals(tipoEmpresaGrade)) {
            cadastro = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        } else {
            cadastro = new ControleClienteFornecedor();
        }
        initComponents();
        setTitle(titulo);
        // Both type strings are lower-cased into the message, so neither may be null.
        lblMensagem.setText("Selecione os registros de " + tipoEmpresaGrade.toLowerCase()
                + " do relatório (nenhum selecionado: todos). Os registros de " + tipoEmpresaDeclarante.toLowerCase()
                + " não são listados.");
        DesLookandFeel.getInstance().formatarJButton(btnGerar);
        setFrameIcon(ImageFactoryDES.getInstance().getImage20x20("logoDES128x123_fundoBranco.png"));
        // Rows are loaded last, once the table exists.
        carregarEmpresas();
    }

    private void initComponents() {
        lblMensagem = new JLabel();
        scrEmpresas = new JScrollPane();
        // One 120-pixel column per entry of getOrdemTabela, indexed in list order: entries A, B, C
        // give columns 0 "A", 1 "B" and 2 "C".
        List ordem = cadastro.getOrdemTabela();
        ColunaJTable[] colunas = new ColunaJTable[ordem.size()];
        for (int i = 0; i < colunas.length; i++) {
            colunas[i] = new ColunaJTable(i, 120, (String) ordem.get(i));
        }
        tblEmpresas = new TableDes(colunas);
        btnGerar = new JButton();

        setBackground(new Color(255, 255, 255));
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        scrEmpresas.setViewportView(tblEmpresas);

        btnGerar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_gerar_relatorio.png")));
        btnGerar.setToolTipText("Gerar relatório");
        btnGerar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGerarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(lblMensagem)
                                .add(scrEmpresas, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                                .add(GroupLayout.TRAILING, btnGerar))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(lblMensagem)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(scrEmpresas, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnGerar)
                        .addContainerGap()));

        pack();
    }

    private void carregarEmpresas() {
        // The list is kept so that selected rows can be mapped back to records. The same column
        // order used to build the columns is passed to setDados.
        empresas = cadastro.getLista(0L);
        tblEmpresas.setDados(cadastro.getDadosTabela(empresas), cadastro.getOrdemTabela());
    }

    private void btnGerarActionPerformed(ActionEvent evt) {
        List selecionadas = new ArrayList();
        // Selected view rows go through convertRowIndexToModel so that a sorted table still picks
        // the right record: if view row 0 shows model row 4, empresas.get(4) is added.
        int[] linhas = tblEmpresas.getSelectedRows();
        for (int i = 0; i < linhas.length; i++) {
            selecionadas.add(empresas.get(tblEmpresas.convertRowIndexToModel(linhas[i])));
        }
        // No selection means every record. If the full list is empty too, the user gets a notice
        // and no report is attempted.
        if (selecionadas.isEmpty()) {
            selecionadas = empresas;
        }
        if (selecionadas.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Não há registros para o relatório.", "Aviso",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The wait cursor is reset in finally, even when gerarRelatorio throws. The report runs on
        // the event thread, so the frame does not repaint until it returns.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            cadastro.gerarRelatorio(selecionadas);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }
}
