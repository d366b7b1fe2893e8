/*
 * Shows the AIDF records of one company in a table. The constructor stores the company id, builds
 * the components and then loads the data once; nothing reloads it later. The columns come from
 * ControleColunas, using the file name read from the aidf resource bundle and the size of
 * ControleAIDF.getOrdemTabela(). The same ordering list is passed when the rows are set. A null
 * company id gives an empty table.
 */
package br.gov.obrerel.des.view.telas.aidf;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.control.aidf.ControleAIDF;
import br.gov.obrerel.des.control.tabela.ControleColunas;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PnlAIDF extends JPanel {

    private Long idEmpresa;
    /**
     * Supplies both the row data and the column order, so the table header and the rows are built
     * from the same source.
     */
    private ControleAIDF controleAidf = new ControleAIDF();
    private JLabel lblTitulo;
    private JLabel lblTotal;
    private JScrollPane scrTabela;
    private TableDes tabelaDados;

    /** Creates new form PnlAIDF */
    public PnlAIDF(Long idEmpresa) {
        // Must be set before carregarDados runs, because that method reads it.
        this.idEmpresa = idEmpresa;
        initComponents();
        // Runs after initComponents because it writes into tabelaDados and lblTotal, which are
        // null before that.
        carregarDados();
    }

    private String getXML() {
        // The Bundle instance is pointed at the aidf bundle before key arquivo is read, and it
        // stays pointed there afterwards.
        Bundle resource = Bundle.getInstance();
        resource.setResourceBundle("br.gov.obrerel.des.control.tabela.aidf");
        return resource.getMessage("arquivo");
    }

    private void initComponents() {
        lblTitulo = new JLabel();
        lblTotal = new JLabel();
        scrTabela = new JScrollPane();
        // The column count passed is the size of the controller's ordering list, which keeps the
        // headers aligned with the rows set in carregarDados.
        tabelaDados = new TableDes(new ControleColunas().getColunasExibidas(getXML(), controleAidf.getOrdemTabela().size()));

        setBackground(new Color(255, 255, 255));

        lblTitulo.setText("Documentos fiscais autorizados (AIDF) do declarante selecionado");
        scrTabela.setViewportView(tabelaDados);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Table, title and total share one leading column; the table starts at 700 pixels wide and
        // can grow without limit.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(scrTabela, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                                .add(lblTitulo)
                                .add(lblTotal))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(lblTitulo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(scrTabela, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblTotal)
                        .addContainerGap()));
    }

    private void carregarDados() {
        List dados = new ArrayList();
        // With no company id the empty list is kept, so the label reads 0 AIDF(s).
        if (idEmpresa != null) {
            dados = controleAidf.getDadosTabela(idEmpresa);
        }
        tabelaDados.setDados(dados, controleAidf.getOrdemTabela());
        lblTotal.setText(dados.size() + " AIDF(s) encontrada(s)");
    }
}
