/*
 * Swing form for one deduction document. setDados copies a NotaDeducaoVO into the widgets, valida
 * checks what the user typed, and getDados builds a fresh NotaDeducaoVO from the widgets. Problems
 * found by valida go into the inherited listaErro. The fields id and valorUtilizado are filled by
 * setDados and cleared by reset. getDados carries them into the new VO, and valida uses
 * valorUtilizado to reject a document value lower than the amount already used. The combo's item
 * listener and setEditable share one rule: the free-text "other type" field is editable only when
 * the combo index equals NotaDeducaoVO._5_OUTRAS.
 */
package br.gov.obrerel.des.view.telas.deducoes;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField;
import br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.nf.NotaDeducaoVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.componentes.IdentificacaoPrestador;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaNotaDeducao;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * listaErro and operacaoTela are used below but not declared here, so they come from
 * TelaDadosBase.
 */
public class PnlDadosDeducoes extends TelaDadosBase {

    /** tipos de deducao na ordem de NotaDeducaoVO (_1_MATERIAL ... _7_PRODUTOR_RURAL) */
    private static final String[] TIPOS_DEDUCAO = {"<Selecione>", "Material", "Serviço", "Alimentação/Frigobar",
        "Reembolso de despesas", "Outras deduções", "Repasse consorciado", "Produtor rural"};

    /**
     * Identifier of the document shown on screen. It is null after reset and is copied unchanged
     * into every VO that getDados returns.
     */
    private Long id;
    /**
     * Amount of this document already used in deductions, as loaded by setDados. valida rejects a
     * new value below it, and getDados subtracts it to get the available amount. For example,
     * value 1000 with 300 used gives 700 available.
     */
    private double valorUtilizado;

    /**
     * initComponents must run first because every widget configured below is created there.
     */
    public PnlDadosDeducoes() {
        initComponents();
        identificacaoPrestador.popularDados();
        identificacaoPrestador.setSimplesNacionalVisible(false);
        // The combo index doubles as the deduction type code. setDados selects by the stored code
        // and getDados stores getSelectedIndex(), so index 0, the "<Selecione>" entry, is the
        // unselected state.
        cboTipoDeducao.setModel(new DefaultComboBoxModel(TIPOS_DEDUCAO));
        // Each replacement document caps input length: 50 characters for the other type, 14 for
        // the value, 5 for the rate and 15 for the number.
        textOutroTipo.setDocument(new FixedLengthDocument(50));
        textValor.setDocument(new FixedLengthDocument(14));
        textAliquota.setDocument(new FixedLengthDocument(5));
        textNumero.setDocument(new FixedLengthDocument(15));
        DesLookandFeel.getInstance().formatarDateChooser(dtcEmissao);
        // The display pattern is applied after the look-and-feel call. initComponents sets the
        // same pattern earlier.
        dtcEmissao.setDateFormatString("dd/MM/yyyy");
        // Direct payment is the default mode, the same one reset restores and setDados falls back
        // to.
        radioRecolhimentoDireto.setSelected(true);
    }

    /**
     * Four columns: date, document, service value and deducted value, at widths 90, 90, 110 and
     * 110. Rows given to tblUtilizacao come from NotaDeducaoVO.getUtilizacao() and are placed in
     * this column order.
     */
    private TableDes setTabela() {
        ColunaJTable colData = new ColunaJTable(0, 90, "Data");
        ColunaJTable colNumero = new ColunaJTable(1, 90, "Documento");
        ColunaJTable colValorServico = new ColunaJTable(2, 110, "Valor do serviço");
        ColunaJTable colValorDeduzido = new ColunaJTable(3, 110, "Valor deduzido");
        return new TableDes(new ColunaJTable[] {colData, colNumero, colValorServico, colValorDeduzido});
    }

    /**
     * The method reads the current index instead of the event, so the deselect and select events
     * that one change fires both give the same outcome.
     */
    private void cboTipoDeducaoItemStateChanged(ItemEvent evt) {
        boolean outras = cboTipoDeducao.getSelectedIndex() == NotaDeducaoVO._5_OUTRAS;
        // The field also requires the combo to be enabled, so picking "other" on a read-only
        // screen does not unlock the field.
        textOutroTipo.setEditable(outras && cboTipoDeducao.isEnabled());
        if (!outras) {
            // Leaving "other" wipes the text, so a description typed for "other" does not linger
            // under another type. getDados ignores the text in that case anyway.
            SwingUtils.resetTextField(textOutroTipo);
        }
    }

    /**
     * The other-type field uses the same "other selected" rule as the combo listener, with the
     * edit flag standing in for the combo's enabled state.
     */
    @Override
    public void setEditable(boolean edit) {
        identificacaoPrestador.setEditable(edit);
        cboTipoDeducao.setEnabled(edit);
        textOutroTipo.setEditable(edit && cboTipoDeducao.getSelectedIndex() == NotaDeducaoVO._5_OUTRAS);
        dtcEmissao.setEnabled(edit);
        textNumero.setEditable(edit);
        textValor.setEditable(edit);
        textAliquota.setEditable(edit);
        radioRetido.setEnabled(edit);
        radioRecolhimentoDireto.setEnabled(edit);
    }

    /**
     * Every check runs, not just the first that fails. A blank required field only clears
     * preenchido, and a single summary message is added at the end. Each rule violation adds its
     * own message, so one call can add several entries to listaErro. The method returns false if
     * anything was added.
     */
    public boolean valida() {
        boolean preenchido = true;
        boolean valido = true;

        if (!identificacaoPrestador.valida()) {
            preenchido = false;
        }
        if (!Validadora.getInstance().validarVazio(cboTipoDeducao)) {
            preenchido = false;
        }
        // The other-type text is required only while the field is editable, that is, with "other"
        // selected on an editable screen.
        if (textOutroTipo.isEditable() && !Validadora.getInstance().validarVazio(textOutroTipo)) {
            preenchido = false;
        }
        if (dtcEmissao.getDate() == null) {
            preenchido = false;
        } else if (dtcEmissao.getCalendar().after(CalendarioUtils.getCalendarDes())) {
            listaErro.add("A data de emissão não pode ser maior que a data de hoje");
            valido = false;
        }
        // As used here, a false result from verificarVazio counts as a blank required field.
        if (!textNumero.verificarVazio()) {
            preenchido = false;
        }
        // The value checks are chained, and only the first that applies reports. A blank field
        // counts as missing, zero or less is an error, and a value below valorUtilizado is an
        // error that also highlights the field. With 300 already used, 250 is rejected and 300 is
        // accepted.
        if (!textValor.verificarVazio()) {
            preenchido = false;
        } else if (textValor.getValorDecimal() <= 0) {
            listaErro.add("O valor do documento deve ser maior que zero");
            valido = false;
        } else if (textValor.getValorDecimal() < valorUtilizado) {
            listaErro.add("Este documento já foi utilizado em dedução(ões).\n   O novo valor não pode ser menor que o total utilizado.");
            SwingUtils.getInstance().setBackgroundInvalidoIncorreto(textValor);
            valido = false;
        }
        // The rate is optional and is checked only when filled. It must not exceed 100, so 100
        // passes and 100.5 fails.
        if (textAliquota.verificarVazio() && textAliquota.getValorDecimal() > 100) {
            listaErro.add("Alíquota inválida");
            valido = false;
        }
        if (!preenchido) {
            listaErro.add("Há campos obrigatórios em branco");
            valido = false;
        }
        return valido;
    }

    /**
     * The argument is cast to NotaDeducaoVO without a check. Null fields leave their widgets
     * untouched, so earlier contents stay unless reset ran first.
     */
    public void setDados(Object dados) {
        NotaDeducaoVO deducao = (NotaDeducaoVO) dados;
        id = deducao.getId();
        identificacaoPrestador.setIdPessoa(deducao.getIdPrestador());
        if (deducao.getTipoDeducao() != null) {
            // The combo is set before the other-type text. The listener's clearing for non-"other"
            // types therefore cannot erase text loaded on the next lines.
            cboTipoDeducao.setSelectedIndex(deducao.getTipoDeducao().intValue());
        }
        if (deducao.getOutroTipoDedu() != null) {
            textOutroTipo.setText(deducao.getOutroTipoDedu());
        }
        if (deducao.getDataEmissao() != null) {
            dtcEmissao.setDate(deducao.getDataEmissao().getTime());
        }
        if (deducao.getNumero() != null) {
            textNumero.setText("" + deducao.getNumero());
        }
        textValor.setText(FormatUtils.formatarNumeroDecimal(deducao.getValor()));
        textAliquota.setText(FormatUtils.formatarNumeroDecimal(deducao.getAliquota()));
        // Code 1 selects "retained". Any other code, including null, selects direct payment, which
        // mirrors the 1 or 2 that getDados writes.
        if (deducao.getTipoRecolhimento() != null && deducao.getTipoRecolhimento().intValue() == 1) {
            radioRetido.setSelected(true);
        } else {
            radioRecolhimentoDireto.setSelected(true);
        }
        // The amount is kept for valida and getDados. The two read-only fields below are filled
        // only here and cleared only by reset.
        valorUtilizado = deducao.getValorUtilizado();
        textUtilizado.setText(FormatUtils.formatarNumeroDecimal(deducao.getValorUtilizado()));
        textDisponivel.setText(FormatUtils.formatarNumeroDecimal(deducao.getValorDisponiel()));
        // A null utilization list shows an empty table instead of keeping the previous rows.
        tblUtilizacao.setDados(deducao.getUtilizacao() != null ? deducao.getUtilizacao() : new ArrayList());
    }

    /**
     * Each call returns a new VO built purely from the widgets and the two state fields. The
     * provider id is set only when a provider is selected.
     */
    public BaseVO getDados() {
        NotaDeducaoVO deducao = new NotaDeducaoVO();
        deducao.setId(id);
        ClienteFornecedorVO prestador = identificacaoPrestador.getPessoaSelecionada();
        if (prestador != null) {
            deducao.setIdPrestador(prestador.getId());
        }
        // The combo index is stored as the type code, so index 0 is saved as 0 if the selection
        // was never changed. valida rejects that case through validarVazio.
        deducao.setTipoDeducao(new Integer(cboTipoDeducao.getSelectedIndex()));
        if (cboTipoDeducao.getSelectedIndex() == NotaDeducaoVO._5_OUTRAS) {
            deducao.setOutroTipoDedu(textOutroTipo.getText());
        }
        // This needs a chosen date, since setTime receives the chooser's date directly. valida
        // requires that a date be present.
        Calendar emissao = CalendarioUtils.getCalendarDes();
        emissao.setTime(dtcEmissao.getDate());
        deducao.setDataEmissao(emissao);
        deducao.setNumero(textNumero.getNumeroLong());
        deducao.setValor(FormatacaoNumericaImpl.getInstance().parseDouble(textValor.getText()));
        // The rate is parsed only when filled; otherwise the VO keeps whatever default it was
        // built with.
        if (textAliquota.verificarVazio()) {
            deducao.setAliquota(FormatacaoNumericaImpl.getInstance().parseDouble(textAliquota.getText()));
        }
        // 1 means retained and 2 means direct payment, the codes setDados reads back.
        deducao.setTipoRecolhimento(new Integer(radioRetido.isSelected() ? 1 : 2));
        deducao.setValorUtilizado(valorUtilizado);
        // The available amount is recomputed from the entered value, for example 1000 − 300 = 700.
        deducao.setValorDisponiel(deducao.getValor() - valorUtilizado);
        return deducao;
    }

    /**
     * Clearing id makes the next getDados produce a VO without an id. Zeroing valorUtilizado lets
     * valida accept any positive value.
     */
    public void reset() {
        id = null;
        valorUtilizado = 0;
        identificacaoPrestador.limpaTela();
        SwingUtils.resetComboBox(cboTipoDeducao);
        SwingUtils.resetTextField(textOutroTipo);
        SwingUtils.resetTextField(textNumero);
        SwingUtils.resetTextField(textValor);
        SwingUtils.resetTextField(textAliquota);
        textUtilizado.setText("");
        textDisponivel.setText("");
        dtcEmissao.setDate(null);
        radioRecolhimentoDireto.setSelected(true);
        tblUtilizacao.setDados(new ArrayList());
    }

    /**
     * The operation code is only stored in the inherited field; nothing in this class reads it.
     */
    public void setOprTela(int opr) {
        this.operacaoTela = opr;
    }

    /**
     * A new search dialog is created on every call.
     */
    public AbstractPesquisa getTelaPesquisa() {
        return new DlgPesquisaNotaDeducao();
    }

    public void gerarRelatorio(List lista) {
    }

    /**
     * Focus starts on the provider selector, the first block of the form.
     */
    public JComponent getComponenteFocoInicial() {
        return identificacaoPrestador;
    }

    /**
     * Creates the widgets, wires the type listener and lays everything out with GroupLayout. The
     * usage table is built by setTabela, not a plain JTable.
     */
    private void initComponents() {
        grupoRecolhimento = new ButtonGroup();
        pnlPrestador = new JPanel();
        identificacaoPrestador = new IdentificacaoPrestador();
        jLabel1 = new JLabel();
        cboTipoDeducao = new JComboBox();
        jLabel2 = new JLabel();
        textOutroTipo = new JTextField();
        jLabel3 = new JLabel();
        dtcEmissao = new JDateChooser();
        dtcEmissao.setDateFormatString("dd/MM/yyyy");
        jLabel4 = new JLabel();
        textNumero = new NumerosInteirosTextField();
        jLabel5 = new JLabel();
        textValor = new NumerosDecimaisTextField();
        jLabel6 = new JLabel();
        textAliquota = new NumerosDecimaisTextField();
        radioRetido = new JRadioButton();
        radioRecolhimentoDireto = new JRadioButton();
        jLabel7 = new JLabel();
        textUtilizado = new JTextField();
        jLabel8 = new JLabel();
        textDisponivel = new JTextField();
        jScrollPane1 = new JScrollPane();
        tblUtilizacao = setTabela();

        pnlPrestador.setBorder(BorderFactory.createTitledBorder("Prestador do serviço / fornecedor"));

        GroupLayout pnlPrestadorLayout = new GroupLayout(pnlPrestador);
        pnlPrestador.setLayout(pnlPrestadorLayout);
        pnlPrestadorLayout.setHorizontalGroup(
            pnlPrestadorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(identificacaoPrestador, GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE)
        );
        pnlPrestadorLayout.setVerticalGroup(
            pnlPrestadorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(identificacaoPrestador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jLabel1.setText("Tipo de dedução");
        // The listener is attached before the constructor replaces the combo model, so later
        // selection changes, including those from setDados and reset, go through
        // cboTipoDeducaoItemStateChanged.
        cboTipoDeducao.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboTipoDeducaoItemStateChanged(evt);
            }
        });

        jLabel2.setText("Outro tipo");
        // The field starts read-only until "other" is chosen on an editable screen.
        textOutroTipo.setEditable(false);

        jLabel3.setText("Data de emissão");
        jLabel4.setText("Número");
        jLabel5.setText("Valor do documento");
        textValor.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Alíquota (%)");
        textAliquota.setHorizontalAlignment(SwingConstants.RIGHT);

        // Both radio buttons share one group, so exactly one of them can be selected. The rest of
        // the class relies on radioRetido being the only one that means code 1.
        grupoRecolhimento.add(radioRetido);
        radioRetido.setText("ISSQN retido");
        grupoRecolhimento.add(radioRecolhimentoDireto);
        radioRecolhimentoDireto.setText("Recolhimento direto");

        jLabel7.setText("Valor utilizado");
        // The used and available fields are display-only. setDados fills them and reset clears
        // them.
        textUtilizado.setEditable(false);
        textUtilizado.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Valor disponível");
        textDisponivel.setEditable(false);
        textDisponivel.setHorizontalAlignment(SwingConstants.RIGHT);

        jScrollPane1.setBorder(BorderFactory.createTitledBorder("Utilizado nos documentos"));
        jScrollPane1.setViewportView(tblUtilizacao);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the provider box, the type row, the date/number/value/rate row, the
        // payment-mode row and the table are stacked in one column. The payment-mode row pushes
        // the used and available fields to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlPrestador, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(cboTipoDeducao, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(textOutroTipo, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel3)
                            .add(dtcEmissao, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel4)
                            .add(textNumero, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel5)
                            .add(textValor, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel6)
                            .add(textAliquota, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .add(radioRetido)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(radioRecolhimentoDireto)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jLabel7)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(textUtilizado, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel8)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(textDisponivel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the rows follow one another with related gaps. The usage table has a fixed
        // preferred height of 110, and the extra space falls below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlPrestador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cboTipoDeducao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textOutroTipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(jLabel4)
                    .add(jLabel5)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(dtcEmissao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(textNumero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(textValor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(textAliquota, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(radioRetido)
                    .add(radioRecolhimentoDireto)
                    .add(jLabel7)
                    .add(textUtilizado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8)
                    .add(textDisponivel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private JComboBox cboTipoDeducao;
    private JDateChooser dtcEmissao;
    private ButtonGroup grupoRecolhimento;
    private IdentificacaoPrestador identificacaoPrestador;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JScrollPane jScrollPane1;
    private JPanel pnlPrestador;
    private JRadioButton radioRecolhimentoDireto;
    private JRadioButton radioRetido;
    /**
     * Built by setTabela with four columns, and refilled by setDados and reset.
     */
    private TableDes tblUtilizacao;
    private NumerosDecimaisTextField textAliquota;
    private NumerosInteirosTextField textNumero;
    private JTextField textOutroTipo;
    private JTextField textUtilizado;
    private JTextField textDisponivel;
    private NumerosDecimaisTextField textValor;
}
