/*
 * Lets the user search activities by description or by code, pick one from a table and add it to
 * the declarant's list of activities. The constructor reads the column-definition resource name
 * from a bundle, builds the table from it and fills it with an unfiltered query. Each search
 * reloads the table through popularTabela. Confirming, by button or by double-click, goes through
 * incluirAtividade, which rejects an activity already in the list, appends a new
 * AtividadeDeclaranteVO, sets confirmar and closes the dialog. The duplicate check needs the
 * current list passed with setDadosAtiv before the dialog is shown; isConfirmar and getDadosAtiv
 * give the outcome after it closes.
 */
package br.gov.obrerel.des.view.telas.declarante;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Escolha de uma atividade para o declarante, pesquisada por codigo ou descricao.
 */
public class DlgAtividades extends JDialog {

    private ControleAtividadeDeclarante controleAtividade = new ControleAtividadeDeclarante();
    /**
     * Starts empty, so if setDadosAtiv is never called no duplicate is ever found and the result
     * holds only the newly added activity.
     */
    private List dadosAtiv = new ArrayList();
    /**
     * Becomes true only after incluirAtividade has added an activity; it stays false when the
     * dialog is cancelled or closed from the window frame.
     */
    private boolean confirmar = false;
    /**
     * Name of the column-definition resource handed to ControleColunas; it must be set before
     * initComponents builds the table.
     */
    private String xml;

    private JButton btnCancelar;
    private JButton btnConfirmar;
    private JButton btnPesquisar;
    private ButtonGroup grupoPesquisa;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JRadioButton rbCodigo;
    private JRadioButton rbDescricao;
    private TableDes tblAtividades;
    private JTextField textPesquisa;

    public DlgAtividades(Frame parent, boolean modal) {
        super(parent, modal);
        Bundle bundle = Bundle.getInstance();
        // The Bundle instance is shared, so the activity bundle is selected right before the
        // arquivo key is read from it.
        bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.atividade");
        xml = bundle.getMessage("arquivo");

        // Must run after xml is assigned, because setTabela reads xml to get the displayed
        // columns.
        initComponents();
        DesLookandFeel.getInstance().formatarJButtons(new JButton[]{btnPesquisar, btnConfirmar, btnCancelar});
        // Pressing Enter, for example while typing in the search field, runs the search rather
        // than confirming a row.
        getRootPane().setDefaultButton(btnPesquisar);

        // Null description and null code load every activity, the same as searching with an empty
        // field.
        popularTabela(null, null);
    }

    /**
     * Builds the results table from the columns ControleColunas lists for the xml resource;
     * initComponents uses it to create tblAtividades.
     */
    private TableDes setTabela() {
        return new TableDes(new ControleColunas().getColunasExibidas(xml));
    }

    private void initComponents() {
        grupoPesquisa = new ButtonGroup();
        jPanel1 = new JPanel();
        rbDescricao = new JRadioButton();
        rbCodigo = new JRadioButton();
        textPesquisa = new JTextField();
        btnPesquisar = new JButton();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblAtividades = setTabela();
        btnConfirmar = new JButton();
        btnCancelar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Incluir atividade");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Pesquisar atividade"));

        grupoPesquisa.add(rbDescricao);
        rbDescricao.setSelected(true);
        rbDescricao.setText("Descrição");

        grupoPesquisa.add(rbCodigo);
        rbCodigo.setText("Código");

        btnPesquisar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_pesquisar.png")));
        btnPesquisar.setBorder(null);
        btnPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(rbDescricao)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rbCodigo)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(textPesquisa, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnPesquisar)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(rbDescricao)
                    .add(rbCodigo)
                    .add(textPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnPesquisar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder("Atividades"));

        tblAtividades.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblAtividadesMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblAtividades);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
        );

        btnConfirmar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png")));
        btnConfirmar.setMnemonic('C');
        btnConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
        btnCancelar.setMnemonic('A');
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnConfirmar)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnCancelar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnConfirmar)
                    .add(btnCancelar))
                .addContainerGap())
        );

        pack();
    }

    private void popularTabela(String descricao, String codigo) {
        // Shows the wait cursor while the query runs and restores the default cursor once the
        // table has its data.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The query is filtered by today's date and by FrmPrincipal.getAtividadeVigente() as well
        // as the search terms, and its result replaces the whole table content.
        tblAtividades.setDados(controleAtividade.getDadosTabela(descricao, codigo, new Date(),
                FrmPrincipal.getInstance().getAtividadeVigente()));
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Atividades ja escolhidas para o declarante (AtividadeDeclaranteVO).
     */
    public void setDadosAtiv(List dadosAtiv) {
        // Copies the list so additions made by incluirAtividade do not change the caller's list;
        // the caller sees them only through getDadosAtiv.
        this.dadosAtiv = new ArrayList(dadosAtiv);
    }

    /**
     * Returns the dialog's own copy, which after a confirm ends with the newly added activity.
     */
    public List getDadosAtiv() {
        return dadosAtiv;
    }

    public boolean isConfirmar() {
        return confirmar;
    }

    private void incluirAtividade() {
        // A value of -1 means no row is selected; confirming then does nothing and the dialog
        // stays open.
        int linha = tblAtividades.getSelectedRow();
        if (linha == -1) {
            return;
        }
        // The selected row index is used directly on controleAtividade.getIDs(), so that list must
        // follow the row order of the data last loaded by popularTabela. The id is converted to a
        // String so it can be compared with AtividadeDeclaranteVO.getId().
        String id = String.valueOf(controleAtividade.getIDs().get(linha));
        // Scans the activities already chosen; on a matching id a warning is shown and the method
        // returns, leaving the dialog open and confirmar unchanged.
        for (int i = 0; i < dadosAtiv.size(); i++) {
            if (id.equals(((AtividadeDeclaranteVO) dadosAtiv.get(i)).getId())) {
                JOptionPane.showMessageDialog(this, "Esta atividade já foi incluída para o declarante.", "Atenção",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        // Builds the new activity from the chosen id with today's date and appends it after the
        // existing ones.
        dadosAtiv.add(controleAtividade.getAtividadeNaoCadastrada(id, new Date()));
        confirmar = true;
        dispose();
    }

    private void btnPesquisarActionPerformed(ActionEvent evt) {
        // Surrounding spaces are dropped; text that is empty after trimming reloads the full,
        // unfiltered list.
        String texto = textPesquisa.getText().trim();
        if (texto.length() == 0) {
            popularTabela(null, null);
        } else if (rbCodigo.isSelected()) {
            // Code searches drop dots, dashes and slashes, so typing 12.34-5/01 queries the code
            // 1234501.
            popularTabela(null, texto.replace(".", "").replace("-", "").replace("/", ""));
        } else {
            // Any other non-empty text searches by description, because the description button is
            // selected by default.
            popularTabela(texto, null);
        }
    }

    private void btnConfirmarActionPerformed(ActionEvent evt) {
        // Does the same as a double-click on a row.
        incluirAtividade();
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        // Sets the flag explicitly before closing, so isConfirmar reports false after a cancel.
        confirmar = false;
        dispose();
    }

    private void tblAtividadesMouseClicked(MouseEvent evt) {
        // Only a double-click with the left button adds the activity; a single click just selects
        // the row.
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            incluirAtividade();
        }
    }

}
