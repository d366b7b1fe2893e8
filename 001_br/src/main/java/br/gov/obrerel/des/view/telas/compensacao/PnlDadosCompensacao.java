/*
 * Swing form panel for entering or editing a compensation credit: its reference month and year,
 * its value, a reason picked from a combo filled from MotivoCompensacaoDAO, a free-text reason, a
 * prior-use flag, and a read-only table of the guias that used the credit. setDados fills the
 * widgets from a CreditoVO and keeps its id and used amount in fields. getDados builds a fresh
 * CreditoVO back from the widgets. valida checks the widgets against the main frame's reference
 * and the used amount. The parallel lists desc and ids map each combo index to a reason id, which
 * setDados and getDados rely on to translate between index and id.
 */
package br.gov.obrerel.des.view.telas.compensacao;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.cadastros.compensacao.CompensacaoVO;
import br.gov.obrerel.des.control.cadastros.compensacao.CreditoVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.MotivoCompensacao;
import br.gov.obrerel.des.database.hibernate.dao.MotivoCompensacaoDAO;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

public class PnlDadosCompensacao extends TelaDadosBase {

    private Integer id;
    /**
     * Loaded during field initialisation, before the constructor body runs, so the reasons are
     * queried once per panel instance.
     */
    private List motivos = new MotivoCompensacaoDAO().findAll();
    /**
     * desc and ids stay index-aligned: position i holds the combo text and the reason id of the
     * same entry.
     */
    private List desc = new ArrayList();
    private List ids = new ArrayList();
    /**
     * Total already used in guias, taken from setDados and zeroed by reset; valida rejects a value
     * below it.
     */
    private double valorUtilizado;

    /**
     * initComponents must run first because popularMotivos replaces the model of the combo it
     * creates; the date choosers then default to the main frame's reference, and the text fields
     * are capped at 50 and 14 characters.
     */
    public PnlDadosCompensacao() {
        initComponents();
        popularMotivos();
        Calendar calendar = FrmPrincipal.getInstance().getReferencia();
        mchMesReferencia.setMonth(calendar.get(Calendar.MONTH));
        ychAnoReferencia.setYear(calendar.get(Calendar.YEAR));
        textDescricao.setDocument(new FixedLengthDocument(50));
        textValor.setDocument(new FixedLengthDocument(14));
    }

    /**
     * Index 0 is a placeholder paired with a null id, so an unselected combo yields a null reason
     * in getDados. For example, with two reasons A and B, desc becomes [<Selecione>, A, B] and ids
     * becomes [null, idA, idB].
     */
    public void popularMotivos() {
        desc.add("<Selecione>");
        ids.add(null);
        for (int i = 0; i < motivos.size(); i++) {
            desc.add(((MotivoCompensacao) motivos.get(i)).getDescMotiComp());
            ids.add(((MotivoCompensacao) motivos.get(i)).getIdnMotiComp());
        }
        cboMotivo.setModel(new DefaultComboBoxModel(desc.toArray()));
    }

    /**
     * Three columns of width 100, whose indexes match the order in which setDados adds values to
     * each row list.
     */
    private TableDes setTabela() {
        ColunaJTable colunaGuia = new ColunaJTable(0, 100, "Guia");
        ColunaJTable colunaCompetencia = new ColunaJTable(1, 100, "Competência");
        ColunaJTable colunaValorUtilizado = new ColunaJTable(2, 100, "Valor utilizado");
        return new TableDes(new ColunaJTable[]{colunaGuia, colunaCompetencia, colunaValorUtilizado});
    }

    private void initComponents() {
        jLabel4 = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cboMotivo = new JComboBox();
        textDescricao = new JTextField();
        jLabel5 = new JLabel();
        textValor = new NumerosDecimaisTextField();
        mchMesReferencia = new JMonthChooser();
        ychAnoReferencia = new JYearChooser();
        jScrollPane1 = new JScrollPane();
        tblHistorico = setTabela();
        jLabel3 = new JLabel();
        ChkUtlizadaAnterior = new JCheckBox();
        jLabel4.setFont(new Font("Arial", 0, 11));
        jLabel4.setText("Referência");
        jLabel1.setFont(new Font("Arial", 0, 11));
        jLabel1.setText("Motivo");
        jLabel2.setFont(new Font("Arial", 0, 11));
        jLabel2.setText("Outro motivo");
        // Placeholder model only; popularMotivos installs the real one right after initComponents
        // returns.
        cboMotivo.setModel(new DefaultComboBoxModel(new String[] { "", "Item 2", "Item 3", "Item 4" }));
        cboMotivo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                cboMotivoItemStateChanged(evt);
            }
        });
        textDescricao.setEditable(false);
        jLabel5.setFont(new Font("Arial", 0, 11));
        jLabel5.setText("Valor a compensar");
        textValor.setHorizontalAlignment(4);
        ychAnoReferencia.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                ychAnoReferenciaPropertyChange(evt);
            }
        });
        jScrollPane1.setViewportView(tblHistorico);
        jLabel3.setText("Utilizado na(s) guia(s):");
        ChkUtlizadaAnterior.setText("Utilizada em versão anterior da DES");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The numeric arguments are GroupLayout alignment and size codes: 1 leading, 2 trailing, 3
        // baseline, -1 default size, -2 preferred size, 32767 unbounded maximum.
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(1).add(textDescricao, -1, 373, 32767).add(jLabel4).add(jLabel2).add(jLabel3).add(jScrollPane1, 0, 0, 32767).add(layout.createSequentialGroup().add(layout.createParallelGroup(2, false).add(1, textValor, -1, -1, 32767).add(1, jLabel5, -1, -1, 32767).add(1, mchMesReferencia, -1, -1, 32767)).addPreferredGap(0).add(layout.createParallelGroup(1).add(jLabel1).add(layout.createSequentialGroup().add(ychAnoReferencia, -2, 76, -2).addPreferredGap(0).add(ChkUtlizadaAnterior)).add(cboMotivo, 0, 275, 32767)))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(2).add(layout.createSequentialGroup().add(jLabel4).addPreferredGap(0).add(mchMesReferencia, -2, -1, -2)).add(ychAnoReferencia, -2, -1, -2).add(ChkUtlizadaAnterior)).addPreferredGap(0).add(layout.createParallelGroup(3).add(jLabel5).add(jLabel1)).addPreferredGap(0).add(layout.createParallelGroup(3).add(textValor, -2, -1, -2).add(cboMotivo, -2, -1, -2)).addPreferredGap(0).add(jLabel2).addPreferredGap(0).add(textDescricao, -2, -1, -2).addPreferredGap(0).add(jLabel3).addPreferredGap(0).add(jScrollPane1, -2, 98, -2).addContainerGap(-1, 32767)));
    }

    /**
     * The description becomes editable only when the selected text is "Outros Motivos", ignoring
     * case. Both branches clear it, so changing the reason discards any typed text. This is why
     * setDados selects the reason before it writes the description.
     */
    private void cboMotivoItemStateChanged(ItemEvent evt) {
        // The selected item is one of the desc strings, including the placeholder text.
        if (((String) cboMotivo.getSelectedItem()).equalsIgnoreCase("Outros Motivos")) {
            SwingUtils.resetTextField(textDescricao);
            textDescricao.setEditable(true);
        } else {
            textDescricao.setEditable(false);
            SwingUtils.resetTextField(textDescricao);
        }
    }

    private void ychAnoReferenciaPropertyChange(PropertyChangeEvent evt) {
    }

    /**
     * textDescricao is not toggled here; its editability follows the reason chosen in the combo
     * listener.
     */
    public void setEditable(boolean edit) {
        cboMotivo.setEnabled(edit);
        textValor.setEditable(edit);
        mchMesReferencia.setEnabled(edit);
        ychAnoReferencia.setEnabled(edit);
        ChkUtlizadaAnterior.setEnabled(edit);
    }

    /**
     * Every check runs even after a failure, so several messages can accumulate in listaErro; the
     * method returns false if any check failed. Missing fields add one shared message at the end.
     */
    public boolean valida() {
        boolean preenchido = true;
        boolean valido = true;
        int mes = mchMesReferencia.getMonth();
        int ano = ychAnoReferencia.getYear();
        // Builds the chosen month as a date so it can be compared with the main frame's reference;
        // a month later than that reference is refused.
        Calendar ref = CalendarioUtils.getCalendarDes();
        ref.set(Calendar.YEAR, ano);
        ref.set(Calendar.MONTH, mes);
        ref = CalendarioUtils.getDiaMinimo(ref);
        if (ref.getTime().after(FrmPrincipal.getInstance().getReferencia().getTime())) {
            listaErro.add("Não é permitido a informação de dados de compensação \n de períodos posteriores a referência atual.");
            valido = false;
        }
        // An empty value only marks the form incomplete. A non-empty value below valorUtilizado is
        // an error: with 150.00 already used, typing 100.00 adds the message and paints the field
        // invalid.
        if (!textValor.verificarVazio()) {
            preenchido = false;
        } else if (textValor.getValorDecimal() < valorUtilizado) {
            listaErro.add("Esta Compensação já foi utilizada em uma ou mais Guias.\n   O novo valor não pode ser menor que o total utilizado.");
            SwingUtils.getInstance().setBackgroundInvalidoIncorreto(textValor);
            valido = false;
        } else {
            SwingUtils.getInstance().setBackgroundValido(textValor);
        }
        if (!Validadora.getInstance().validarVazio(cboMotivo)) {
            preenchido = false;
        }
        // The free-text reason is required only while it is editable, which means only for "Outros
        // Motivos".
        if (textDescricao.isEditable() && !Validadora.getInstance().validarVazio(textDescricao)) {
            preenchido = false;
        }
        if (!preenchido) {
            listaErro.add("Há campos obrigatórios em branco");
            valido = false;
        }
        return valido;
    }

    /**
     * Expects a CreditoVO. A null reason id makes indexOf return 0, the placeholder. An id absent
     * from ids gives -1, which leaves the combo with no selection.
     */
    public void setDados(Object vo) {
        CreditoVO compensacao = (CreditoVO) vo;
        Calendar calendar = CalendarioUtils.getCalendarDes();
        calendar.setTime(compensacao.getDataCompensacao());
        mchMesReferencia.setMonth(calendar.get(Calendar.MONTH));
        ychAnoReferencia.setYear(calendar.get(Calendar.YEAR));
        textValor.setText(FormatUtils.formatarNumeroDecimal(compensacao.getValor()));
        cboMotivo.setSelectedIndex(ids.indexOf(compensacao.getIdMotivo()));
        // Written after the combo selection, because the combo listener clears the description
        // when the reason changes.
        if (compensacao.getDescMotivo() != null) {
            textDescricao.setText(compensacao.getDescMotivo());
        }
        id = compensacao.getId();
        // Kept so that valida can stop the value from dropping below what guias already consumed.
        valorUtilizado = compensacao.getValorUtilizado();
        List compensacoes = compensacao.getCompensacoes();
        List dadosTabela = new ArrayList();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yyyy");
        FormatacaoNumericaImpl.getInstance();
        // The prior-use checkbox is shown only for credits that carry the flag; reset hides it
        // again.
        ChkUtlizadaAnterior.setSelected(compensacao.isJaUtilizada());
        ChkUtlizadaAnterior.setVisible(compensacao.isJaUtilizada());
        // Each CompensacaoVO becomes one table row: the guia number, its competence month as
        // MM/yyyy padded with leading spaces, and the formatted compensated value. The guia is
        // fetched by id once for each of the first two columns.
        for (int i = 0; i < compensacoes.size(); i++) {
            List linha = new ArrayList();
            CompensacaoVO comp = (CompensacaoVO) compensacoes.get(i);
            GuiaIssProprioDAO guiaDAO = new GuiaIssProprioDAO();
            linha.add("" + guiaDAO.findById(comp.getIdGuia()).getNumGuia());
            linha.add("          " + simpleDateFormat.format(guiaDAO.findById(comp.getIdGuia()).getDataComp()));
            linha.add(FormatUtils.formatarNumeroDecimal(comp.getValorCompensar()));
            dadosTabela.add(linha);
        }
        tblHistorico.setDados(dadosTabela);
    }

    /**
     * Builds a new CreditoVO with the stored id, which is null after reset. The used amount and
     * the guia history are not carried back. The reason id comes from ids at the selected index,
     * so the placeholder yields null.
     */
    public BaseVO getDados() {
        CreditoVO compensacao = new CreditoVO();
        compensacao.setId(id);
        int mes = mchMesReferencia.getMonth();
        int ano = ychAnoReferencia.getYear();
        Calendar ref = CalendarioUtils.getCalendarDes();
        ref.set(Calendar.YEAR, ano);
        ref.set(Calendar.MONTH, mes);
        // The same month-to-date steps as in valida, so the saved date matches the one that was
        // validated.
        ref = CalendarioUtils.getDiaMinimo(ref);
        compensacao.setDataCompensacao(ref.getTime());
        compensacao.setIdMotivo((Integer) ids.get(cboMotivo.getSelectedIndex()));
        compensacao.setValor(FormatacaoNumericaImpl.getInstance().parseDouble(textValor.getText()));
        compensacao.setJaUtilizada(ChkUtlizadaAnterior.isSelected());
        // Read even when the field is not editable; in that case the combo listener has already
        // cleared it.
        compensacao.setDescMotivo(textDescricao.getText());
        return compensacao;
    }

    /**
     * Returns the panel to new-record state: id becomes null, and valorUtilizado becomes 0, which
     * removes valida's lower bound. The reference again follows the main frame.
     */
    public void reset() {
        SwingUtils.resetComboBox(cboMotivo);
        SwingUtils.resetTextField(textValor);
        SwingUtils.resetTextField(textDescricao);
        ChkUtlizadaAnterior.setSelected(false);
        ChkUtlizadaAnterior.setVisible(false);
        tblHistorico.setDados(new ArrayList());
        id = null;
        valorUtilizado = 0;
        Calendar calendar = FrmPrincipal.getInstance().getReferencia();
        mchMesReferencia.setMonth(calendar.get(Calendar.MONTH));
        ychAnoReferencia.setYear(calendar.get(Calendar.YEAR));
    }

    /**
     * Stores the operation code in the inherited operacaoTela field.
     */
    public void setOprTela(int opr) {
        this.operacaoTela = opr;
    }

    public AbstractPesquisa getTelaPesquisa() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void gerarRelatorio(List lista) {
    }

    /**
     * Focus starts on the reference month chooser.
     */
    public JComponent getComponenteFocoInicial() {
        return mchMesReferencia;
    }

    /**
     * Checked and made visible by setDados only for credits already used; reset hides it.
     */
    private JCheckBox ChkUtlizadaAnterior;

    private JComboBox cboMotivo;

    private JLabel jLabel1;

    private JLabel jLabel2;

    private JLabel jLabel3;

    private JLabel jLabel4;

    private JLabel jLabel5;

    private JScrollPane jScrollPane1;

    /**
     * Month value as returned by the chooser, then fed directly into Calendar.MONTH in valida and
     * getDados.
     */
    private JMonthChooser mchMesReferencia;

    private TableDes tblHistorico;

    private JTextField textDescricao;

    private NumerosDecimaisTextField textValor;

    private JYearChooser ychAnoReferencia;
}
