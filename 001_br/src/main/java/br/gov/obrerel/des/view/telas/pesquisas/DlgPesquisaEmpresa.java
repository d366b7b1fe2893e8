/*
 * Dialog that searches companies by municipal registration, CNPJ, CPF or name, lists them in a
 * table and lets the user pick one. tipoPesquisa, kept in step with the combo box, decides which
 * ControleEmpresa lookup pesquisar calls. Each item found is turned into an EmpresaVO and stored
 * in resultados while a matching row goes to the table, so row and list indices line up. Confirm
 * or a double-click stores the chosen row in pessoaSelecionada and closes; Cancel clears it.
 * Callers can also drive it without a click through setTipoPesquisa, setTextPesquisa, pesquisar,
 * getNumResultados and setPrimeiroSelecionado.
 */
package br.gov.obrerel.des.view.telas.pesquisas;

import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.pessoa.ControleEmpresa;
import br.gov.obrerel.des.control.cadastros.pessoa.EmpresaVO;
import br.gov.obrerel.des.control.utils.FormatUtils;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Pesquisa de empresas no cadastro da Prefeitura (tabela empresa).
 */
public class DlgPesquisaEmpresa extends JDialog {

    /**
     * Each value is the combo index plus one, e.g. "CPF", the third item at index 2, is 3; the
     * document-type values are also passed on to getListaByDocumento.
     */
    public static final int _1_INSCRICAO_MUNICIPAL = 1;
    public static final int _2_CNPJ = 2;
    public static final int _3_CPF = 3;
    public static final int _4_NOME = 4;

    private ControleEmpresa controleEmpresa = new ControleEmpresa();
    /**
     * Holds EmpresaVOs in table row order; it starts empty, so getNumResultados gives 0 before any
     * search.
     */
    private List resultados = new ArrayList();
    /**
     * Null until a row is confirmed or setPrimeiroSelecionado finds a result; each search and
     * Cancel set it back to null.
     */
    private EmpresaVO pessoaSelecionada;
    /**
     * Starts at 1 to match the combo's first item, since the combo listener updates it only when
     * the selection changes.
     */
    private int tipoPesquisa = _1_INSCRICAO_MUNICIPAL;

    private JButton btnCancelar;
    private JButton btnConfirmar;
    private JButton btnPesquisar;
    private JComboBox cboTipoPesquisa;
    private JCheckBox chkQualquerOcorrencia;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private TableDes tblEmpresas;
    private JTextField textPesquisa;

    public DlgPesquisaEmpresa(Frame parent, boolean modal, boolean declarante) {
        super(parent, modal);
        initComponents();
        setTitle(declarante ? "Pesquisar declarante no cadastro da Prefeitura" : "Pesquisar cliente/fornecedor no cadastro da Prefeitura");
        DesLookandFeel.getInstance().formatarJButtons(new JButton[]{btnPesquisar, btnConfirmar, btnCancelar});
        getRootPane().setDefaultButton(btnPesquisar);
        // The any-word option applies only to name searches and the combo starts on registration,
        // so it begins hidden until cboTipoPesquisaActionPerformed selects type 4.
        chkQualquerOcorrencia.setVisible(false);
        // Stays disabled until a table row is selected.
        btnConfirmar.setEnabled(false);
    }

    private ColunaJTable[] getColunas() {
        // Column order matches the three values pesquisar adds to each row: registration, CNPJ or
        // CPF, then name.
        return new ColunaJTable[]{new ColunaJTable(0, 110, "Inscrição municipal"), new ColunaJTable(1, 130, "CNPJ/CPF"),
            new ColunaJTable(2, 330, "Nome/Razão social")};
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        cboTipoPesquisa = new JComboBox();
        jLabel2 = new JLabel();
        textPesquisa = new JTextField();
        chkQualquerOcorrencia = new JCheckBox();
        btnPesquisar = new JButton();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblEmpresas = new TableDes(getColunas());
        btnConfirmar = new JButton();
        btnCancelar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Pesquisa"));

        jLabel1.setText("Pesquisar por");

        // Item order must match the constants: index + 1 gives the type.
        cboTipoPesquisa.setModel(new DefaultComboBoxModel(new String[]{"Inscrição municipal", "CNPJ", "CPF", "Nome/Razão social"}));
        cboTipoPesquisa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cboTipoPesquisaActionPerformed(evt);
            }
        });

        jLabel2.setText("Texto da pesquisa");

        chkQualquerOcorrencia.setText("Qualquer ocorrência das palavras");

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
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(cboTipoPesquisa, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(textPesquisa, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                    .add(chkQualquerOcorrencia))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnPesquisar)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(cboTipoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnPesquisar))
                .add(chkQualquerOcorrencia)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder("Empresas encontradas"));

        tblEmpresas.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblEmpresasMouseClicked(evt);
            }
        });
        tblEmpresas.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                // Confirm is enabled only while a row is selected.
                btnConfirmar.setEnabled(tblEmpresas.getSelectedRow() != -1);
            }
        });
        jScrollPane1.setViewportView(tblEmpresas);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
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

    /**
     * @param tipo 1 - inscricao municipal, 2 - CNPJ, 3 - CPF, 4 - nome/razao social
     */
    public void setTipoPesquisa(int tipo) {
        tipoPesquisa = tipo;
        // setSelectedIndex fires the combo's action listener, which sets tipoPesquisa from the
        // index again and toggles the checkbox; e.g. tipo 4 selects index 3 and shows it. Values
        // outside 0 to 4 give an index setSelectedIndex rejects.
        cboTipoPesquisa.setSelectedIndex(tipo - 1);
    }

    public void setTextPesquisa(String texto) {
        textPesquisa.setText(texto);
    }

    /**
     * Pesquisa as empresas pelo tipo e texto informados e lista as encontradas.
     */
    public void pesquisar() {
        String texto = textPesquisa.getText().trim();
        // Clears the earlier pick so a selection from a previous search cannot be returned after
        // the list changes.
        pessoaSelecionada = null;
        List pojos;
        // Document searches remove the mask and pass the type constant; name searches pass the
        // accent-free text, the raw text and the any-word flag.
        if (tipoPesquisa == _1_INSCRICAO_MUNICIPAL) {
            pojos = controleEmpresa.getListaByDocumento(FormatUtils.retirarMascaraInscricaoMunicipal(texto).trim(), _1_INSCRICAO_MUNICIPAL);
        } else if (tipoPesquisa == _2_CNPJ) {
            pojos = controleEmpresa.getListaByDocumento(FormatUtils.retirarMascaraCnpj(texto).trim(), _2_CNPJ);
        } else if (tipoPesquisa == _3_CPF) {
            pojos = controleEmpresa.getListaByDocumento(FormatUtils.retirarMascaraCpf(texto).trim(), _3_CPF);
        } else {
            pojos = controleEmpresa.getListaByNome(FormatUtils.retiraAcentuacao(texto), texto, chkQualquerOcorrencia.isSelected());
        }

        // A new list replaces resultados and is filled in the same loop as the rows, so table row
        // i is resultados.get(i), which selecionar relies on.
        resultados = new ArrayList();
        List linhas = new ArrayList();
        for (int i = 0; i < pojos.size(); i++) {
            EmpresaVO empresaVO = (EmpresaVO) controleEmpresa.getDados(pojos.get(i));
            resultados.add(empresaVO);
            List linha = new ArrayList();
            linha.add(empresaVO.getInscMunicipal());
            String cpf = empresaVO.getCpf();
            // Shows the CNPJ unless it is null, blank or the literal text "null"; then the CPF is
            // shown, e.g. a CNPJ of "  " with a CPF set gives the CPF.
            linha.add(empresaVO.getCnpj() != null && empresaVO.getCnpj().trim().length() > 0 && !"null".equals(empresaVO.getCnpj())
                    ? empresaVO.getCnpj() : cpf);
            linha.add(empresaVO.getNomeRazaoSocial());
            linhas.add(linha);
        }
        tblEmpresas.setDados(linhas);
        // After new rows are loaded Confirm waits for the user to select one.
        btnConfirmar.setEnabled(false);
    }

    public int getNumResultados() {
        return resultados.size();
    }

    public void setPrimeiroSelecionado() {
        // Picks the first result without user input; after a search with no hits it leaves
        // pessoaSelecionada unchanged, which is null since pesquisar cleared it.
        if (!resultados.isEmpty()) {
            pessoaSelecionada = (EmpresaVO) resultados.get(0);
        }
    }

    public EmpresaVO getPessoaSelecionada() {
        return pessoaSelecionada;
    }

    private void cboTipoPesquisaActionPerformed(ActionEvent evt) {
        // Index 0 to 3 becomes type 1 to 4; the checkbox is shown only for the name type.
        tipoPesquisa = cboTipoPesquisa.getSelectedIndex() + 1;
        chkQualquerOcorrencia.setVisible(tipoPesquisa == _4_NOME);
    }

    private void btnPesquisarActionPerformed(ActionEvent evt) {
        // A blank or all-space text is refused and marked, with no search run.
        if (textPesquisa.getText().trim().length() == 0) {
            SwingUtils.getInstance().setBackgroundInvalidoVazio(textPesquisa);
            return;
        }
        SwingUtils.getInstance().setBackgroundValido(textPesquisa);
        // The wait cursor covers the search, which runs on this thread until it returns.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        pesquisar();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The warning is shown only when the search found nothing; the dialog stays open for
        // another try.
        if (resultados.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Nenhuma empresa encontrada no cadastro da Prefeitura.", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    private void selecionar() {
        int linha = tblEmpresas.getSelectedRow();
        // With no row selected (-1) nothing happens and the dialog stays open; otherwise the row
        // index reads the matching EmpresaVO from resultados.
        if (linha != -1) {
            pessoaSelecionada = (EmpresaVO) resultados.get(linha);
            dispose();
        }
    }

    private void btnConfirmarActionPerformed(ActionEvent evt) {
        selecionar();
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        // Cancel leaves getPessoaSelecionada returning null, which tells the caller nothing was
        // chosen.
        pessoaSelecionada = null;
        dispose();
    }

    private void tblEmpresasMouseClicked(MouseEvent evt) {
        // Only a left-button double-click selects; a single click just changes the row selection
        // and so the Confirm state.
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            selecionar();
        }
    }

}
