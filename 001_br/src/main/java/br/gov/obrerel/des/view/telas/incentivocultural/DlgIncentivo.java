/*
 * Lets the user pick cultural-incentive records from an embedded listing and attach an amount of
 * each to a payment guide. The constructor builds the layout and then embeds a PnlCadastro, with
 * its edit buttons hidden, that lists the declarant's incentives for the reference month. The
 * caller then supplies the guide's gross value, the compensation already applied and any
 * incentives chosen before. Each add asks for an amount in a modal DlgTelaDados, checks it against
 * the gross value and appends an IncentivoGuiaVO to listaIncentivos; every change rebuilds the
 * lower table and the running total through popularTabela. After the modal dialog closes the
 * caller reads getOpr, and on OPR_CONFIRMAR it takes getListaDeduoes and getTotalDeducao.
 */
package br.gov.obrerel.des.view.telas.incentivocultural;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.incentivo.CadastroIncentivo;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoGuiaVO;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoVO;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastro;

import java.awt.Frame;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgIncentivo extends JDialog {

    /**
     * Result codes stored in opr by the confirm and cancel buttons. opr starts at 0, so closing
     * the window from its title bar leaves the caller with neither value.
     */
    public static int OPR_CONFIRMAR = 3;
    public static int OPR_CANCELAR = 4;

    private int opr;
    /**
     * Embedded listing of available incentives. Its selected row is the source for
     * btnAddActionPerformed, and popularTabela asks it to refresh after each change.
     */
    private PnlCadastro pnlCadastroIncentivo;
    /**
     * Incentives attached to the guide, held as IncentivoGuiaVO in the same order as the rows of
     * tblIncentivados. btnExcluirActionPerformed removes by row index and relies on that order.
     */
    private List listaIncentivos = new ArrayList();
    /**
     * Sum of valorIncentivar over listaIncentivos, rounded to cents. popularTabela recomputes it
     * from scratch each time; it is never adjusted step by step.
     */
    private double totalIncentivo = 0;
    /**
     * Compensation already applied to the guide, set by the caller. It counts against valorBruto
     * in the add check but is never changed here.
     */
    private double totalCompensacao = 0;
    /**
     * Gross guide value, used as the ceiling for incentive plus compensation in the add check. It
     * stays 0 until setValorBruto is called, and with 0 every positive amount is refused.
     */
    private double valorBruto;
    private Calendar referencia;

    private JButton btnAdd;
    private JButton btnExcluir;
    private JButton buttonCancelar;
    private JButton buttonConfirmar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JPanel pnlCadastro;
    private JPanel pnlIncentivos;
    private JPanel pnlConfirmacao;
    private TableDes tblIncentivados;
    private JTextField textTotal;
    private JTextField textValorBruto;
    private JTextField textValorCompensacao;

    /**
     * initComponents must run first, because the buttons and pnlIncentivos used below are created
     * there. Its pack() also gives pnlIncentivos the size that is copied onto the embedded panel.
     */
    public DlgIncentivo(Frame parent, boolean modal, Calendar referencia) {
        super(parent, modal);
        initComponents();

        this.referencia = referencia;

        DesLookandFeel.getInstance().formatarJButtons(new JButton[] {btnAdd, buttonCancelar, buttonConfirmar, btnExcluir});

        // Bundle is a shared instance whose active resource bundle is switched by
        // setResourceBundle, so the lookup of "arquivo" must come right after the switch.
        // setTabela, run earlier from initComponents, had pointed it at another bundle.
        Bundle bundle = Bundle.getInstance();
        bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.incentivo");
        String xml = bundle.getMessage("arquivo");

        // The listing's data source is limited to the declarant currently selected in the main
        // window and to this reference month.
        CadastroIncentivo cad = new CadastroIncentivo(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId(), referencia);

        PnlDadosIncentivo pnlDadosIncentivo = new PnlDadosIncentivo();

        pnlCadastroIncentivo = new PnlCadastro(xml, pnlDadosIncentivo, cad);
        pnlCadastroIncentivo.setTituloDetalhes("Detalhes do incentivo cultural");
        pnlCadastroIncentivo.setTituloEditar("Editar incentivo cultural");

        // The panel is placed at the origin and given the size pnlIncentivos has after pack, so it
        // fills the area reserved for it.
        pnlCadastroIncentivo.setLocation(0, 0);
        pnlCadastroIncentivo.setSize(pnlIncentivos.getSize());
        pnlCadastroIncentivo.setVisible(true);
        // The create, edit, delete, report and search buttons are hidden, so the embedded panel
        // only serves to browse and select an incentive.
        pnlCadastroIncentivo.getButtonNovo().setVisible(false);
        pnlCadastroIncentivo.getButtonEditar().setVisible(false);
        pnlCadastroIncentivo.getButtonExcluir().setVisible(false);
        pnlCadastroIncentivo.getBtnGerarRelat().setVisible(false);
        pnlCadastroIncentivo.getBtnPesquisar().setVisible(false);

        pnlIncentivos.add(pnlCadastroIncentivo);
        pnlIncentivos.repaint();
    }

    /**
     * Copies the given list, so adds and removals here do not change the caller's list; null
     * yields an empty list. Both tables and the total are then refreshed.
     */
    public void setListaDeducoes(List incentivos) {
        if (incentivos != null) {
            this.listaIncentivos = new ArrayList(incentivos);
        } else {
            this.listaIncentivos = new ArrayList();
        }
        popularTabela();
    }

    /**
     * Stores the gross value used as the ceiling in the add check and shows it formatted in the
     * read-only field.
     */
    public void setValorBruto(double valorBruto) {
        this.textValorBruto.setText(FormatUtils.formatarNumeroDecimal(valorBruto));
        this.valorBruto = valorBruto;
    }

    /**
     * Stores the compensation already applied, which is added to the incentive total in the add
     * check, and shows it formatted.
     */
    public void setCompensacao(double compensacao) {
        totalCompensacao = compensacao;
        this.textValorCompensacao.setText("" + FormatUtils.formatarNumeroDecimal(totalCompensacao));
    }

    /**
     * Rebuilds the lower table from listaIncentivos with one row per entry, in list order. Each
     * row holds the incentive date as month/year, the incentive's own value and the amount taken
     * for this guide. The total is summed in the same pass.
     */
    private void popularTabela() {
        totalIncentivo = 0;
        List dadosTabela = new ArrayList();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yyyy");
        for (int i = 0; i < listaIncentivos.size(); i++) {
            List linha = new ArrayList();
            IncentivoGuiaVO incentivo = (IncentivoGuiaVO) listaIncentivos.get(i);
            linha.add(dateFormat.format(incentivo.getIncentivoVO().getDataIncentivo()));
            linha.add(incentivo.getIncentivoVO().getValor());
            linha.add(incentivo.getValorIncentivar());
            totalIncentivo += incentivo.getValorIncentivar();
            dadosTabela.add(linha);
        }

        // Rounds half-up to two places through the decimal string of the sum, so binary drift such
        // as 0.1 + 0.2 = 0.30000000000000004 ends as 0.30.
        totalIncentivo = new BigDecimal(String.valueOf(totalIncentivo)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        this.tblIncentivados.setDados(dadosTabela);
        textTotal.setText("" + FormatUtils.formatarNumeroDecimal(totalIncentivo));

        // The embedded listing is refreshed as well, so it reflects the state after each add or
        // removal.
        this.pnlCadastroIncentivo.popularTabela();
    }

    /**
     * Builds the result table from the column set named by the bundle's "arquivo" key. As a side
     * effect it switches the shared Bundle, which is why the constructor sets its own bundle again
     * afterwards.
     */
    private TableDes setTabela() {
        Bundle bundle = Bundle.getInstance();
        bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.compensar");
        return new TableDes(new ControleColunas().getColunasExibidas(bundle.getMessage("arquivo")));
    }

    /**
     * Returns the internal list itself, not a copy, so changes the caller makes to it also affect
     * this dialog.
     */
    public List getListaDeduoes() {
        return listaIncentivos;
    }

    /**
     * Rounded total of the attached amounts, as last computed by popularTabela.
     */
    public double getTotalDeducao() {
        return totalIncentivo;
    }

    public int getOpr() {
        return opr;
    }

    /**
     * Lays out the embedded listing on top, then the add button, the table of chosen incentives,
     * the totals panel beside the delete button, and the confirm/cancel bar. The pack() at the end
     * fixes the sizes the constructor relies on.
     */
    private void initComponents() {

        pnlCadastro = new JPanel();
        pnlIncentivos = new JPanel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblIncentivados = setTabela();
        btnAdd = new JButton();
        btnExcluir = new JButton();
        pnlConfirmacao = new JPanel();
        buttonConfirmar = new JButton();
        buttonCancelar = new JButton();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        textValorCompensacao = new JTextField();
        jLabel2 = new JLabel();
        textTotal = new JTextField();
        jLabel1 = new JLabel();
        textValorBruto = new JTextField();

        // Closing from the title bar disposes the dialog and returns control to a modal caller
        // without setting opr.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Incentivo cultural");

        pnlCadastro.setBorder(BorderFactory.createTitledBorder("Selecione os incentivos a serem utilizados"));

        GroupLayout pnlIncentivosLayout = new GroupLayout(pnlIncentivos);
        pnlIncentivos.setLayout(pnlIncentivosLayout);
        pnlIncentivosLayout.setHorizontalGroup(pnlIncentivosLayout.createParallelGroup(GroupLayout.LEADING).add(0, 607, Short.MAX_VALUE));
        pnlIncentivosLayout.setVerticalGroup(pnlIncentivosLayout.createParallelGroup(GroupLayout.LEADING).add(0, 210, Short.MAX_VALUE));

        GroupLayout pnlCadastroLayout = new GroupLayout(pnlCadastro);
        pnlCadastro.setLayout(pnlCadastroLayout);
        pnlCadastroLayout.setHorizontalGroup(pnlCadastroLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlIncentivos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pnlCadastroLayout.setVerticalGroup(pnlCadastroLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, pnlIncentivos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        jPanel1.setBorder(BorderFactory.createTitledBorder("Incentivos utilizados"));

        jScrollPane1.setViewportView(tblIncentivados);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 587, Short.MAX_VALUE)
                    .addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE));

        btnAdd.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_adicionar2.gif")));
        btnAdd.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnAdd.setContentAreaFilled(false);
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        btnExcluir.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_excluir2.gif")));
        btnExcluir.setBorder(null);
        btnExcluir.setContentAreaFilled(false);
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        pnlConfirmacao.setBackground(new java.awt.Color(255, 255, 255));

        buttonConfirmar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png")));
        buttonConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonConfirmarActionPerformed(evt);
            }
        });

        buttonCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
        buttonCancelar.setName("botao cancelar");
        buttonCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelarActionPerformed(evt);
            }
        });

        GroupLayout pnlConfirmacaoLayout = new GroupLayout(pnlConfirmacao);
        pnlConfirmacao.setLayout(pnlConfirmacaoLayout);
        pnlConfirmacaoLayout.setHorizontalGroup(pnlConfirmacaoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, pnlConfirmacaoLayout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(buttonConfirmar)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(buttonCancelar)
                    .addContainerGap()));
        pnlConfirmacaoLayout.setVerticalGroup(pnlConfirmacaoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlConfirmacaoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(buttonCancelar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(buttonConfirmar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)));

        jLabel3.setText("Compensação");

        textValorCompensacao.setEditable(false);
        textValorCompensacao.setFont(new java.awt.Font("Tahoma", 1, 11));
        textValorCompensacao.setHorizontalAlignment(JTextField.RIGHT);

        jLabel2.setText("Incentivo Cultural");

        textTotal.setEditable(false);
        textTotal.setFont(new java.awt.Font("Tahoma", 1, 11));
        textTotal.setHorizontalAlignment(JTextField.RIGHT);

        jLabel1.setText("Valor Total da Guia");

        textValorBruto.setEditable(false);
        textValorBruto.setFont(new java.awt.Font("Tahoma", 1, 11));
        textValorBruto.setHorizontalAlignment(JTextField.RIGHT);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .addContainerGap(129, Short.MAX_VALUE)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(jLabel3)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(textValorCompensacao, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jLabel2))
                        .add(jLabel1))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(textTotal)
                        .add(textValorBruto, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE))
                    .addContainerGap()));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(textValorBruto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel1))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(textTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel2)
                        .add(textValorCompensacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel3))));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.TRAILING, btnAdd)
                        .add(pnlCadastro, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(layout.createSequentialGroup()
                            .add(btnExcluir)
                            .addPreferredGap(LayoutStyle.RELATED, 28, Short.MAX_VALUE)
                            .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(GroupLayout.TRAILING, pnlConfirmacao, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(pnlCadastro, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(btnAdd)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(btnExcluir)
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(pnlConfirmacao, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pack();
    }

    /**
     * Adds the incentive selected in the listing after three checks. A row must be selected,
     * otherwise message 25 is shown. Its id must not already be in listaIncentivos, otherwise
     * message 24. It must have a positive available value, otherwise message 23. The user then
     * types the amount in a modal DlgTelaDados.
     */
    private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {
        if (pnlCadastroIncentivo.getTabelaDados().getSelectedRow() != -1) {
            IncentivoVO incentivo = (IncentivoVO) pnlCadastroIncentivo.getDadosLinhaSelecionada();

            boolean utilizado = false;
            // Scans the whole list without stopping at a match; any entry with an equal id marks
            // the incentive as already used.
            for (int i = 0; i < listaIncentivos.size(); i++) {
                IncentivoGuiaVO temp = (IncentivoGuiaVO) listaIncentivos.get(i);
                if (temp.getIncentivoVO().getId().equals(incentivo.getId())) {
                    utilizado = true;
                }
            }

            if (!utilizado) {
                if (incentivo.getValorDisponivel() > 0) {
                    PnlDadosValorIncentivo dadosValorIncentivo = new PnlDadosValorIncentivo();
                    ValorIncentivo vi = new ValorIncentivo();
                    // valorTotal is filled with the available value so the entry panel can show it
                    // as the limit.
                    vi.setValorTotal(incentivo.getValorDisponivel());
                    dadosValorIncentivo.setDados(vi);
                    // The dialog is modal, so setVisible below blocks until it is closed and its
                    // result can be read right after.
                    DlgTelaDados dados = new DlgTelaDados(this.getOwner(), true, "Valor a incentivar", true, 0,
                            dadosValorIncentivo, null, null);
                    dados.setDados(dadosValorIncentivo);
                    dados.setVisible(true);

                    if (dados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
                        vi = (ValorIncentivo) dados.getDados().getDados();
                        // Accepted only if current total + amount + compensation does not exceed
                        // the gross value; otherwise message 22 is shown. Example: gross 1000.00,
                        // compensation 200.00 and total 300.00 give exactly 1000.00 for an amount
                        // of 500.00, which is accepted, while 500.01 is refused.
                        if ((totalIncentivo + vi.getValorCompensar() + totalCompensacao) <= valorBruto) {
                            IncentivoGuiaVO incentivoGuia = new IncentivoGuiaVO();
                            incentivoGuia.setIncentivoVO(incentivo);
                            incentivoGuia.setValorIncentivar(vi.getValorCompensar());

                            // Appending and then rebuilding keeps list order and table rows
                            // aligned, which removal by index depends on.
                            listaIncentivos.add(incentivoGuia);
                            popularTabela();
                        } else {
                            ExibicaoMensagem.exibirMensagem(22);
                        }
                    }
                } else {
                    ExibicaoMensagem.exibirMensagem(23);
                }
            } else {
                ExibicaoMensagem.exibirMensagem(24);
            }
        } else {
            ExibicaoMensagem.exibirMensagem(25);
        }
    }

    /**
     * Removes the selected row once the confirmation for message 98 returns 0. The row index is
     * used directly as the list index, since popularTabela builds rows in list order. With no
     * selection nothing happens.
     */
    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        int index = tblIncentivados.getSelectedRow();
        if (index != -1) {
            if (ExibicaoMensagem.confirmarMensagem(98) == 0) {
                listaIncentivos.remove(index);
                popularTabela();
            }
        }
    }

    /**
     * Records the outcome and closes; the caller reads it through getOpr once the modal dialog
     * returns.
     */
    private void buttonConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
        opr = OPR_CONFIRMAR;
        dispose();
    }

    /**
     * Cancel does not undo changes already made to listaIncentivos; only the code in opr tells the
     * caller to discard them.
     */
    private void buttonCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        opr = OPR_CANCELAR;
        dispose();
    }
}
