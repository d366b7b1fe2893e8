/*
 * Swing panel for entering one property transfer: the transmitter's name with a CNPJ or CPF, a
 * table of acquirers, the property address, base value, transfer nature, registry date, either a
 * launch number or a transaction number and year, a seven-part cadastral index and the
 * registration number. setDados copies a TransImovelVO into the widgets, valida checks them and
 * appends messages to listaErro, getDados writes the widgets back into that VO (or into a new one
 * after reset), and reset clears the form. Key and focus listeners keep fields that exclude each
 * other apart and move the cursor along the cadastral index parts as they fill. Static helpers
 * compute and check modulo-11 check digits.
 */
package br.gov.obrerel.des.view.telas.transmissaoImoveis;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.textfields.CnpjTextField;
import br.gov.obrerel.des.componentes.textfields.CpfTextField;
import br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.cadastros.transImovel.ControleAdquirente;
import br.gov.obrerel.des.control.cadastros.transImovel.TransImovelVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.NaturezaTransImovel;
import br.gov.obrerel.des.database.hibernate.dao.NaturezaTransImovelDAO;
import br.gov.obrerel.des.view.componentes.CadastroEndereco;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Fills the screen contract of TelaDadosBase by overriding reset, valida, setDados, getDados,
 * setOprTela, getTelaPesquisa and getComponenteFocoInicial; the caller picks the order in which
 * these run, but getDados expects valida to have passed first.
 */
public class PnlDadosTransmissaoImoveis extends TelaDadosBase {

    /**
     * The record being edited. setDados replaces it with the caller's object, so later getDados
     * calls write into that same instance; reset sets it to null, and getDados then creates a
     * fresh one.
     */
    TransImovelVO transImovelVO = new TransImovelVO();
    /**
     * Each row holds exactly three strings in table column order: index 0 CNPJ, index 1 CPF, index
     * 2 name. The table is rebuilt from this list after every change, so a table row index is also
     * an index into this list.
     */
    private List<List<String>> listaAdquirentes = new ArrayList<>();
    ControleAdquirente controleAdquirente = new ControleAdquirente();
    /**
     * The DAO query runs when the panel is constructed, because field initializers run before the
     * constructor body. The order of this list fixes the combo positions: element i appears at
     * combo index i + 1.
     */
    private List naturezas = new NaturezaTransImovelDAO().findAll();
    /**
     * Combo labels built by popularNaturezas; position 0 is the placeholder, so a real nature
     * starts at position 1.
     */
    private List desc = new ArrayList<>();
    /**
     * Kept in step with desc: position 0 holds null for the placeholder and position i + 1 holds
     * the id of naturezas element i.
     */
    private List ids = new ArrayList<>();

    private JButton btnAddAdquirente;
    private JButton btnExcluirAdquirente;
    private CadastroEndereco cadastroEndereco1;
    /**
     * The selected index, not a database id, is what getDados stores as codNatureza and what
     * setDados selects again, so the index must match the order of naturezas.
     */
    private JComboBox cboNatTrasmissao;
    private JDateChooser jDateChooser1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JPanel pnlTransacao;
    /**
     * Shows listaAdquirentes; removerAdquirente relies on its selected row index matching the list
     * position.
     */
    private TableDes tblAdquirentes;
    /**
     * Has no mask, unlike the launch and transaction numbers, so valida checks that its text
     * parses as an integer before getDados calls parseInt on it.
     */
    private JTextField textAnoTransacao;
    private CnpjTextField textCnpjTrans;
    private CpfTextField textCpfTrans;
    /**
     * The seven textIC fields hold the cadastral index parts. setDados splits a 15-character index
     * into widths 3, 3, 1, 3, 1, 3, 1 in the order Zona, Quadra1, Quadra2, Lote1, Lote2, Insc, dv,
     * and getIndiceCadastralTela joins them back in that same order.
     */
    private JFormattedTextField textICInsc;
    private JFormattedTextField textICLote1;
    private JFormattedTextField textICLote2;
    private JFormattedTextField textICQuadra1;
    private JFormattedTextField textICQuadra2;
    private JFormattedTextField textICZona;
    private JFormattedTextField textICdv;
    private JFormattedTextField textMatriculaImovel;
    /**
     * Either this launch number or the transaction number plus year is entered: typing here
     * disables and clears the other two, and typing a year disables this field.
     */
    private JFormattedTextField textNumeroLancamento;
    private JFormattedTextField textNumeroTransacao;
    /**
     * Base value; getDados converts its formatted text to a double through FormatacaoNumericaImpl.
     */
    private NumerosDecimaisTextField textValorBruto;
    private JTextField txtNomeTransmitente;

    @SuppressWarnings({"ResultOfObjectAllocationIgnored", "OverridableMethodCallInConstructor"})
    public PnlDadosTransmissaoImoveis() {
        // Builds every widget first; each later step in the constructor touches fields that stay
        // null until this call returns.
        initComponents();
        // Needs the combo created by initComponents, since it replaces the combo's model.
        popularNaturezas();
        // Hides the address component's foreign-address checkbox, its state/city combo and one of
        // its labels, so this screen shows only CEP, street, number, district and complement.
        cadastroEndereco1.getCheckExterior().setVisible(false);
        cadastroEndereco1.getCboUfCidade().setVisible(false);
        cadastroEndereco1.getjLabel13().setVisible(false);
        // The date chooser's lower bound. Calendar months start at 0, so set(1500, 1, 1) means 1
        // February 1500; the upper bound passed below is the current moment, so dates after now
        // are outside the allowed range.
        Calendar inicio = CalendarioUtils.getCalendarDes();
        inicio.set(1500, 1, 1);
        DesLookandFeel.getInstance().formatarDateChooser(jDateChooser1, inicio.getTime(), new Date());
        // The three columns from getColunas match the three strings in each listaAdquirentes row.
        tblAdquirentes.addColunas(getColunas());
        DesLookandFeel.getInstance().formatarJButton(btnAddAdquirente);
        DesLookandFeel.getInstance().formatarJButton(btnExcluirAdquirente);
        btnAddAdquirente.setToolTipText("Adicionar Adquirente");
        btnExcluirAdquirente.setToolTipText("Remover Adquirente");
        // Masks go on last because they need the formatted fields that initComponents created.
        setMascaras();
    }

    /**
     * Fills desc and ids from naturezas and installs desc as the combo model. Neither list is
     * cleared here, so each call appends after whatever entries are already there.
     */
    public void popularNaturezas() {
        // The placeholder takes combo index 0; valida rejects that index, and the null id keeps
        // ids aligned with desc.
        desc.add("<Selecione>");
        ids.add(null);
        // Entry i of naturezas lands at position i + 1 in both lists, so with three natures the
        // combo has four items, indices 0 to 3.
        for (int i = 0; i < naturezas.size(); i++) {
            desc.add(((NaturezaTransImovel) naturezas.get(i)).getDescNatuTrans());
            ids.add(((NaturezaTransImovel) naturezas.get(i)).getIdnNatuTrans());
        }
        // desc.toArray() gives the combo a fixed array, so later changes to desc do not reach the
        // combo unless a new model is set.
        cboNatTrasmissao.setModel(new DefaultComboBoxModel(desc.toArray()));
    }

    /**
     * Each '#' in a MaskFormatter pattern takes one digit, so the launch number takes 9 digits,
     * the transaction and registration numbers 6, and Quadra2, Lote2 and dv one digit each.
     */
    private void setMascaras() {
        try {
            MaskFormatter mask1dig = new MaskFormatter("#");
            MaskFormatter maskNumLanc = new MaskFormatter("#########");
            MaskFormatter maskNumTrans = new MaskFormatter("######");
            MaskFormatter maskMatricula = new MaskFormatter("######");
            mask1dig.install(textICQuadra2);
            mask1dig.install(textICLote2);
            mask1dig.install(textICdv);
            maskMatricula.install(textMatriculaImovel);
            maskNumLanc.install(textNumeroLancamento);
            maskNumTrans.install(textNumeroTransacao);
        } catch (ParseException ex) {
            Logger.getLogger(PnlDadosTransmissaoImoveis.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Column indices 0, 1 and 2 line up with the CNPJ, CPF and name positions in each acquirer
     * row; the numbers after them are initial widths.
     */
    private ColunaJTable[] getColunas() {
        ColunaJTable colunaJTable0 = new ColunaJTable(0, 130, "CNPJ");
        ColunaJTable colunaJTable1 = new ColunaJTable(1, 130, "CPF");
        ColunaJTable colunaJTable2 = new ColunaJTable(2, 230, "Nome");
        return new ColunaJTable[]{colunaJTable0, colunaJTable1, colunaJTable2};
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        btnExcluirAdquirente = new JButton();
        btnAddAdquirente = new JButton();
        jLabel7 = new JLabel();
        txtNomeTransmitente = new JTextField();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        pnlTransacao = new JPanel();
        jLabel11 = new JLabel();
        jLabel5 = new JLabel();
        jLabel12 = new JLabel();
        jLabel14 = new JLabel();
        textAnoTransacao = new JTextField();
        jLabel13 = new JLabel();
        textNumeroLancamento = new JFormattedTextField();
        textNumeroTransacao = new JFormattedTextField();
        textValorBruto = new NumerosDecimaisTextField();
        jPanel1 = new JPanel();
        cadastroEndereco1 = new CadastroEndereco();
        // The CpfTextField and CnpjTextField constructors declare ParseException, so both are
        // built inside try blocks; on failure the trace is printed and the field stays null.
        try {
            textCpfTrans = new CpfTextField();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        jLabel6 = new JLabel();
        cboNatTrasmissao = new JComboBox<String>();
        jLabel17 = new JLabel();
        jPanel3 = new JPanel();
        jLabel19 = new JLabel();
        jLabel18 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        textICZona = new JFormattedTextField();
        textICLote2 = new JFormattedTextField();
        textICQuadra1 = new JFormattedTextField();
        textICLote1 = new JFormattedTextField();
        textICQuadra2 = new JFormattedTextField();
        textICInsc = new JFormattedTextField();
        textICdv = new JFormattedTextField();
        jLabel10 = new JLabel();
        jLabel4 = new JLabel();
        jLabel15 = new JLabel();
        jDateChooser1 = new JDateChooser();
        try {
            textCnpjTrans = new CnpjTextField();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        jScrollPane1 = new JScrollPane();
        tblAdquirentes = new TableDes();
        textMatriculaImovel = new JFormattedTextField();

        // White is set on this panel and on each sub-panel and button so they all share one
        // background.
        setBackground(new Color(255, 255, 255));;
        setPreferredSize(new Dimension(600, 560));

        jPanel2.setBackground(new Color(255, 255, 255));;
        jPanel2.setPreferredSize(new Dimension(590, 560));
        jPanel2.setRequestFocusEnabled(false);

        btnExcluirAdquirente.setBackground(new Color(255, 255, 255));;
        btnExcluirAdquirente.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_excluir2.gif"))); // NOI18N
        // Delete starts disabled because the acquirer list starts empty; addAdquirente enables it,
        // and removerAdquirente and setDados disable it again when no rows are left.
        btnExcluirAdquirente.setEnabled(false);
        btnExcluirAdquirente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExcluirAdquirenteActionPerformed(evt);
            }
        });

        btnAddAdquirente.setBackground(new Color(255, 255, 255));;
        btnAddAdquirente.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_adicionar2.gif"))); // NOI18N
        btnAddAdquirente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddAdquirenteActionPerformed(evt);
            }
        });

        jLabel7.setText("Adquirentes");

        txtNomeTransmitente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtNomeTransmitenteActionPerformed(evt);
            }
        });

        jLabel8.setText("Valor Base de Cálculo");

        jLabel9.setText("Natureza da Transmissão");

        pnlTransacao.setBackground(new Color(255, 255, 255));;
        pnlTransacao.setBorder(BorderFactory.createTitledBorder("Lançamento ou Transação"));

        jLabel11.setText("Número do lançamento");

        // A fixed text label drawn to the left of the launch number field in the same row.
        jLabel5.setText("13.003.");

        jLabel12.setText("Nº da Transação");

        jLabel14.setText("Ano");

        // On key release the field text already includes the typed key, so the handler sees the
        // updated year.
        textAnoTransacao.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textAnoTransacaoKeyReleased(evt);
            }
        });

        jLabel13.setText("/");

        // On focus the caret goes to position 0, so typing fills the masked launch number from its
        // first slot.
        textNumeroLancamento.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                textNumeroLancamentoFocusGained(evt);
            }
        });
        textNumeroLancamento.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textNumeroLancamentoKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                textNumeroLancamentoKeyTyped(evt);
            }
        });

        // Places the launch-number label and field on top and the transaction number, the "/"
        // label and the year field below them.
        GroupLayout pnlTransacaoLayout = new GroupLayout(pnlTransacao);
        pnlTransacao.setLayout(pnlTransacaoLayout);
        pnlTransacaoLayout.setHorizontalGroup(
                pnlTransacaoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel11)
                        .addGroup(pnlTransacaoLayout.createSequentialGroup()
                                .addGroup(pnlTransacaoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(textNumeroTransacao)
                                        .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(12, 12, 12)
                                .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlTransacaoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlTransacaoLayout.createSequentialGroup()
                                                .addComponent(jLabel14)
                                                .addGap(37, 37, 37))
                                        .addGroup(pnlTransacaoLayout.createSequentialGroup()
                                                .addComponent(textAnoTransacao, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                                                .addContainerGap())))
                        .addGroup(pnlTransacaoLayout.createSequentialGroup()
                                .addComponent(jLabel5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(textNumeroLancamento, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                                .addContainerGap())
        );
        pnlTransacaoLayout.setVerticalGroup(
                pnlTransacaoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlTransacaoLayout.createSequentialGroup()
                                .addComponent(jLabel11)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(pnlTransacaoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel5)
                                        .addComponent(textNumeroLancamento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlTransacaoLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(pnlTransacaoLayout.createSequentialGroup()
                                                .addComponent(jLabel12)
                                                .addGap(26, 26, 26))
                                        .addGroup(pnlTransacaoLayout.createSequentialGroup()
                                                .addComponent(jLabel14)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(pnlTransacaoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(textAnoTransacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(textNumeroTransacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel13)))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The value 4 is SwingConstants.RIGHT, so the amount is right-aligned.
        textValorBruto.setHorizontalAlignment(4);
        textValorBruto.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                textValorBrutoFocusLost(evt);
            }
        });

        jPanel1.setBackground(new Color(255, 255, 255));;
        jPanel1.setBorder(BorderFactory.createTitledBorder("Endereço do Imóvel"));
        jPanel1.setPreferredSize(new Dimension(580, 167));

        cadastroEndereco1.setBackground(new Color(255, 255, 255));;

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(cadastroEndereco1, GroupLayout.DEFAULT_SIZE, 558, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(cadastroEndereco1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The released-key handler keeps CPF and CNPJ apart; the typed-key handler does nothing.
        textCpfTrans.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textCpfTransKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                textCpfTransKeyTyped(evt);
            }
        });

        jLabel6.setText("Nome do Transmitente Principal");

        jLabel17.setText("CPF");

        jPanel3.setBackground(new Color(255, 255, 255));;
        jPanel3.setBorder(BorderFactory.createTitledBorder("Índice Cadastral"));
        jLabel19.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel19.setText("Zona");

        jLabel18.setText("-");

        jLabel20.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel20.setText("Quadra");

        jLabel21.setText("-");

        jLabel22.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel22.setText("Lote");

        jLabel23.setText("-");

        jLabel24.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel24.setText("Insc.");

        jLabel25.setText("-");

        jLabel26.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel26.setText("dv.");

        // For Zona the typed-key handler drops letters and the released-key handler moves focus to
        // Quadra1 once three characters are in.
        textICZona.setHorizontalAlignment(SwingConstants.CENTER);
        textICZona.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textICZonaActionPerformed(evt);
            }
        });
        textICZona.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                textICZonaKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                textICZonaKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                textICZonaKeyTyped(evt);
            }
        });

        // Lote2 has no typed-key filter; its released-key handler decides what stays in it and
        // then moves focus to Insc.
        textICLote2.setHorizontalAlignment(SwingConstants.CENTER);
        textICLote2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textICLote2ActionPerformed(evt);
            }
        });
        textICLote2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textICLote2KeyReleased(evt);
            }
        });

        textICQuadra1.setHorizontalAlignment(SwingConstants.CENTER);
        textICQuadra1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textICQuadra1ActionPerformed(evt);
            }
        });
        textICQuadra1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textICQuadra1KeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                textICQuadra1KeyTyped(evt);
            }
        });

        textICLote1.setHorizontalAlignment(SwingConstants.CENTER);
        textICLote1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textICLote1ActionPerformed(evt);
            }
        });
        textICLote1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textICLote1KeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                textICLote1KeyTyped(evt);
            }
        });

        // Like Lote2, Quadra2 is handled only on key release, where a digit is carried over to
        // Lote1.
        textICQuadra2.setHorizontalAlignment(SwingConstants.CENTER);
        textICQuadra2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textICQuadra2ActionPerformed(evt);
            }
        });
        textICQuadra2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textICQuadra2KeyReleased(evt);
            }
        });

        textICInsc.setHorizontalAlignment(SwingConstants.CENTER);
        textICInsc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textICInscActionPerformed(evt);
            }
        });
        textICInsc.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textICInscKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                textICInscKeyTyped(evt);
            }
        });

        textICdv.setHorizontalAlignment(SwingConstants.CENTER);
        textICdv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textICdvActionPerformed(evt);
            }
        });
        // Putting the caret at 0 on focus lets the single masked dv digit be typed over instead of
        // appended after the placeholder.
        textICdv.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                textICdvFocusGained(evt);
            }
        });

        // Places the index parts left to right as Zona - Quadra1 Quadra2 - Lote1 Lote2 - Insc -
        // dv, with each label centred above its field and "-" labels between the groups; the 50
        // and 20 pixel widths fit three-character and one-character parts.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(jLabel19, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(textICZona, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel18)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(jPanel3Layout.createSequentialGroup()
                                                .addComponent(textICQuadra1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(textICQuadra2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel21)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(jPanel3Layout.createSequentialGroup()
                                                .addComponent(textICLote1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(textICLote2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jLabel22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel23)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jLabel24, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(textICInsc, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel25)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(textICdv, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel26)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel3Layout.createSequentialGroup()
                                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel19)
                                                        .addComponent(jLabel20)
                                                        .addComponent(jLabel22))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(textICQuadra2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(jLabel21)
                                                                .addComponent(textICLote1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(textICLote2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(textICZona, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(textICQuadra1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel18))))
                                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(jPanel3Layout.createSequentialGroup()
                                                        .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(jLabel25)
                                                                .addComponent(textICdv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                .addGroup(jPanel3Layout.createSequentialGroup()
                                                        .addComponent(jLabel24)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(textICInsc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel10.setText("Data do Registro");

        jLabel4.setText("CNPJ");

        jLabel15.setText("Matrícula do Imóvel");

        // Only the released-key handler has an effect; it keeps CNPJ and CPF apart.
        textCnpjTrans.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                textCnpjTransKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                textCnpjTransKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                textCnpjTransKeyTyped(evt);
            }
        });

        // The click handler is empty; delete works from the table's current selection instead.
        tblAdquirentes.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblAdquirentesMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblAdquirentes);

        textMatriculaImovel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textMatriculaImovelActionPerformed(evt);
            }
        });
        textMatriculaImovel.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                textMatriculaImovelFocusGained(evt);
            }
        });

        // Stacks, from top to bottom: the acquirer table with the add and delete buttons to its
        // right, the transmitter name with CNPJ and CPF, the address panel, registry date with
        // value and nature, then the transaction panel beside the cadastral index and registration
        // number.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel7)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(btnExcluirAdquirente, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(btnAddAdquirente, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(jDateChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel10))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(textValorBruto, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(jLabel8))
                                                        .addGap(18, 18, 18)
                                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(cboNatTrasmissao, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)))
                                                .addGroup(jPanel2Layout.createSequentialGroup()
                                                        .addComponent(pnlTransacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(18, 18, 18)
                                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(jLabel15)
                                                                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(textMatriculaImovel, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 6, Short.MAX_VALUE)))
                                .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel6)
                                                .addComponent(txtNomeTransmitente, GroupLayout.PREFERRED_SIZE, 357, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(jPanel2Layout.createSequentialGroup()
                                                        .addGap(46, 46, 46)
                                                        .addComponent(jLabel4))
                                                .addGroup(jPanel2Layout.createSequentialGroup()
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(textCnpjTrans, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(jPanel2Layout.createSequentialGroup()
                                                        .addGap(26, 26, 26)
                                                        .addComponent(jLabel17))
                                                .addGroup(jPanel2Layout.createSequentialGroup()
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(textCpfTrans, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)))))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(btnAddAdquirente)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnExcluirAdquirente))
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))
                                .addGap(16, 16, 16)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(jLabel6)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(txtNomeTransmitente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(textCnpjTrans, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(textCpfTrans, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(jLabel4)
                                        .addComponent(jLabel17))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(jLabel10)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jDateChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(jLabel8)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(textValorBruto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(jLabel9)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cboNatTrasmissao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGap(11, 11, 11)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabel15)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(textMatriculaImovel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(pnlTransacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(18, Short.MAX_VALUE)));

        // The inner panel is given a fixed preferred size of 600 by 549 inside this panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 600, GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 549, GroupLayout.PREFERRED_SIZE));
    }// </editor-fold>//GEN-END:initComponents

    private void txtNomeTransmitenteActionPerformed(ActionEvent evt) {
    }

    private void textValorBrutoFocusLost(FocusEvent evt) {
    }

    private void textCnpjTransKeyTyped(KeyEvent evt) {
    }

    private void textCpfTransKeyTyped(KeyEvent evt) {
    }

    private void textCnpjTransKeyPressed(KeyEvent evt) {
    }

    /**
     * Runs after each key in the CNPJ field. While its text still contains a space the CPF field
     * stays enabled; once no space is left, CPF is disabled and emptied, so the transmitter
     * carries a single document and valida compares only that one with the acquirers.
     */
    private void textCnpjTransKeyReleased(KeyEvent evt) {
        if (textCnpjTrans.getText().contains(" ")) {
            textCpfTrans.setEnabled(true);
        } else {
            textCpfTrans.setEnabled(false);
            textCpfTrans.setText("");
        }

    }

    /**
     * The same rule in the other direction: a CPF text with no space disables and empties the CNPJ
     * field.
     */
    private void textCpfTransKeyReleased(KeyEvent evt) {
        if (textCpfTrans.getText().contains(" ")) {
            textCnpjTrans.setEnabled(true);
        } else {
            textCnpjTrans.setEnabled(false);
            textCnpjTrans.setText("");
        }

    }

    /**
     * A non-blank year disables the launch number; clearing the year re-enables it. Surrounding
     * spaces are trimmed, so a year of only spaces counts as empty.
     */
    private void textAnoTransacaoKeyReleased(KeyEvent evt) {
        if (textAnoTransacao.getText().trim().length() > 0) {
            textNumeroLancamento.setEnabled(false);
        } else {
            textNumeroLancamento.setEnabled(true);
        }

    }

    private void btnAddAdquirenteActionPerformed(ActionEvent evt) {
        addAdquirente();
    }

    /**
     * Deletes only when exactly one row is selected; with none or several selected the click does
     * nothing.
     */
    private void btnExcluirAdquirenteActionPerformed(ActionEvent evt) {
        if (tblAdquirentes.getSelectedRowCount() == 1) {
            removerAdquirente();
        }
    }

    private void tblAdquirentesMouseClicked(MouseEvent evt) {
    }

    private void textICZonaActionPerformed(ActionEvent evt) {
    }

    private void textICLote2ActionPerformed(ActionEvent evt) {
    }

    private void textICQuadra1ActionPerformed(ActionEvent evt) {
    }

    private void textICLote1ActionPerformed(ActionEvent evt) {
    }

    private void textICQuadra2ActionPerformed(ActionEvent evt) {
    }

    private void textICInscActionPerformed(ActionEvent evt) {
    }

    private void textICdvActionPerformed(ActionEvent evt) {
    }

    private void textMatriculaImovelActionPerformed(ActionEvent evt) {
    }

    /**
     * Key codes 8, 37 and 39 are KeyEvent.VK_BACK_SPACE, VK_LEFT and VK_RIGHT, so editing or
     * moving inside Zona never jumps away; any other key that leaves exactly three characters
     * moves focus to Quadra1.
     */
    private void textICZonaKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() != 8 && evt.getKeyCode() != 37 && evt.getKeyCode() != 39) {
            if (textICZona.getText().length() == 3) {
                textICQuadra1.grabFocus();
            }
        }
    }

    /**
     * Same rule as Zona: three characters in Quadra1 move focus to the one-character Quadra2.
     */
    private void textICQuadra1KeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() != 8 && evt.getKeyCode() != 37 && evt.getKeyCode() != 39) {
            if (textICQuadra1.getText().length() == 3) {
                textICQuadra2.grabFocus();
            }

        }
    }

    /**
     * Quadra2 holds at most one letter. Backspace and the left and right arrows are ignored; every
     * other released key decides the field's content and moves focus to Lote1.
     */
    private void textICQuadra2KeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() != 8 && evt.getKeyCode() != 37 && evt.getKeyCode() != 39) {
            // A digit here belongs to the lot instead, so Quadra2 is emptied and the digit becomes
            // the first character of Lote1; typing 5 right after a full Quadra1 leaves Quadra2
            // empty and Lote1 as "5".
            if (Character.isDigit(evt.getKeyChar())) {
                textICLote1.grabFocus();
                textICQuadra2.setText("");
                textICLote1.setText("");
                textICLote1.setText(evt.getKeyChar() + "");
            } else {
                // A letter is kept in upper case, so typing "b" stores "B" as the quadra suffix.
                if (Character.isLetter(evt.getKeyChar())) {
                    textICQuadra2.setText((evt.getKeyChar() + "").toUpperCase());
                    textICLote1.grabFocus();
                } else {
                    // Any other released key, such as Shift or Tab, has no letter or digit, so
                    // Quadra2 is emptied and focus moves on.
                    textICQuadra2.setText("");
                    textICLote1.grabFocus();
                }
            }
        }
    }

    /**
     * Same auto-advance as Zona, but the text is trimmed first so spaces do not count toward the
     * three characters that move focus to Lote2.
     */
    private void textICLote1KeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() != 8 && evt.getKeyCode() != 37 && evt.getKeyCode() != 39) {
            textICLote1.setText(textICLote1.getText().trim());
            if (textICLote1.getText().length() == 3) {
                textICLote2.grabFocus();
            }

        }
    }

    /**
     * Mirrors Quadra2 one step later: a digit is moved into Insc and focus goes there, a letter is
     * kept upper-cased, and anything else empties Lote2; in each case focus ends on Insc.
     */
    private void textICLote2KeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() != 8 && evt.getKeyCode() != 37 && evt.getKeyCode() != 39) {
            if (Character.isDigit(evt.getKeyChar())) {
                textICLote2.setText("");
                textICInsc.setText(evt.getKeyChar() + "");
                textICInsc.grabFocus();
            } else {
                if (Character.isLetter(evt.getKeyChar())) {
                    textICLote2.setText((evt.getKeyChar() + "").toUpperCase());
                    textICInsc.grabFocus();
                } else {
                    textICLote2.setText("");
                    textICInsc.grabFocus();
                }
            }
        }
    }

    /**
     * Three characters in Insc move focus to dv, skipping backspace and the arrows as the other
     * parts do.
     */
    private void textICInscKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() != 8 && evt.getKeyCode() != 37 && evt.getKeyCode() != 39) {

            if (textICInsc.getText().length() == 3) {
                textICdv.grabFocus();
            }
        }
    }

    private void textICZonaKeyPressed(KeyEvent evt) {

    }

    /**
     * Consuming the typed event stops the letter from entering Zona; Quadra1, Lote1 and Insc use
     * the same filter, while Quadra2 and Lote2 allow letters.
     */
    private void textICZonaKeyTyped(KeyEvent evt) {
        if (Character.isLetter(evt.getKeyChar())) {
            evt.consume();
        }
    }

    private void textICQuadra1KeyTyped(KeyEvent evt) {
        if (Character.isLetter(evt.getKeyChar())) {
            evt.consume();
        }
    }

    private void textICLote1KeyTyped(KeyEvent evt) {
        if (Character.isLetter(evt.getKeyChar())) {
            evt.consume();
        }
    }

    private void textICInscKeyTyped(KeyEvent evt) {
        if (Character.isLetter(evt.getKeyChar())) {
            evt.consume();
        }
    }

    /**
     * Starting at slot 0 makes the nine-digit mask fill from the left.
     */
    private void textNumeroLancamentoFocusGained(FocusEvent evt) {
        textNumeroLancamento.setCaretPosition(0);
    }

    private void textNumeroLancamentoKeyTyped(KeyEvent evt) {
    }

    private void textMatriculaImovelFocusGained(FocusEvent evt) {
        textMatriculaImovel.setCaretPosition(0);
    }

    private void textICdvFocusGained(FocusEvent evt) {
        textICdv.setCaretPosition(0);
    }

    /**
     * A non-blank launch number disables and empties both the transaction number and the year;
     * when the launch number is cleared both come back but stay empty.
     */
    private void textNumeroLancamentoKeyReleased(KeyEvent evt) {
        if (textNumeroLancamento.getText().trim().length() > 0) {
            textNumeroTransacao.setEnabled(false);
            textAnoTransacao.setEnabled(false);
            textNumeroTransacao.setText("");
            textAnoTransacao.setText("");
        } else {
            textNumeroTransacao.setEnabled(true);
            textAnoTransacao.setEnabled(true);
        }
    }


    @Override
    public void reset() {
        // Sets a preferred height of 540 here, while the constructor uses 560.
        setPreferredSize(new Dimension(600, 540));
        SwingUtils.resetTextField(textAnoTransacao);
        SwingUtils.resetTextField(textCnpjTrans);
        SwingUtils.resetTextField(textCpfTrans);
        SwingUtils.resetTextField(textICZona);
        SwingUtils.resetTextField(textMatriculaImovel);
        SwingUtils.resetTextField(textNumeroLancamento);
        SwingUtils.resetTextField(textNumeroTransacao);
        SwingUtils.resetTextField(textValorBruto);
        SwingUtils.resetTextField(textICInsc);
        SwingUtils.resetTextField(textICLote1);
        SwingUtils.resetTextField(textICLote2);
        SwingUtils.resetTextField(textICQuadra1);
        SwingUtils.resetTextField(textICQuadra2);
        SwingUtils.resetTextField(textICZona);
        SwingUtils.resetTextField(textICdv);
        SwingUtils.resetTextField(txtNomeTransmitente);
        SwingUtils.resetComboBox(cboNatTrasmissao);
        jDateChooser1.setDate(null);
        // A new list rather than clear(), so a list handed earlier to the table is not changed
        // under it.
        listaAdquirentes = new ArrayList<>();
        tblAdquirentes.setDados(listaAdquirentes);
        cadastroEndereco1.reset();
        // With no record held, the next getDados builds a new TransImovelVO instead of writing
        // into the one last loaded.
        transImovelVO = null;
        // The key handlers may have disabled any of these three; a fresh form must allow either
        // the launch number or the transaction number and year.
        textAnoTransacao.setEnabled(true);
        textNumeroLancamento.setEnabled(true);
        textNumeroTransacao.setEnabled(true);

    }

    @Override
    public boolean valida() {
        // preenchido tracks blank required fields and is folded into valido at the end; valido
        // tracks every other failure.
        boolean preenchido = true;
        boolean valido = true;
        Validadora validadora = Validadora.getInstance();
        List<JComponent> listaComponentes = new ArrayList<>();
        if (!validadora.validarVazio(txtNomeTransmitente)) {
            listaComponentes.add(txtNomeTransmitente);
            preenchido = false;
        }
        // Compares the transmitter's document with every acquirer, without masks. Which document
        // is compared depends on which field is still enabled, and the CPF field wins when both
        // are; each matching acquirer adds one more message.
        for (List<String> adq : listaAdquirentes) {
            if (textCpfTrans.isEnabled()) {
                String cpf = FormatUtils.retirarMascaraCpf(textCpfTrans.getText());
                if (cpf.equals(FormatUtils.retirarMascaraCpf(adq.get(1)))) {
                    valido = false;
                    listaComponentes.add(textCpfTrans);
                    listaErro.add("Transmitente principal cadastrado como Adquirente;");
                }
            } else if (textCnpjTrans.isEnabled()) {
                String cnpj = FormatUtils.retirarMascaraCnpj(textCnpjTrans.getText());
                if (cnpj.equals(FormatUtils.retirarMascaraCnpj(adq.get(0)))) {
                    valido = false;
                    listaComponentes.add(textCnpjTrans);
                    listaErro.add("Transmitente principal cadastrado como Adquirente;");
                }
            }

        }
        //Valor base calculo
        if (!validadora.validarVazio(textValorBruto)) {
            // Blank value is counted as a missing required field and adds no message of its own.
            listaComponentes.add(textValorBruto);
            preenchido = false;
        }
        //Natureza trans
        if (cboNatTrasmissao.getSelectedIndex() == 0) {
            // Index 0 is the placeholder inserted by popularNaturezas, so leaving it selected is
            // an error.
            valido = false;
            listaComponentes.add(cboNatTrasmissao);
            listaErro.add("Natureza inválida;");
        }
        //Data registro
        if (jDateChooser1.getCalendar() == null) {
            // getCalendar returns null when no date was chosen.
            valido = false;
            listaComponentes.add(jDateChooser1);
            listaErro.add("Data do registro inválida;");
        }
        //Ano transacao
        if (!textAnoTransacao.getText().trim().isEmpty()) {
            // The year is optional, but when given it must parse as an int, because getDados calls
            // Integer.parseInt on the same trimmed text; "20a3" fails here with its own message.
            try {
                Integer.parseInt(textAnoTransacao.getText().trim());
            } catch (NumberFormatException nfe) {
                valido = false;
                listaComponentes.add(textAnoTransacao);
                listaErro.add("Ano da transação inválido;");
            }
        }
        //Matricula
        if (!validadora.validarVazio(textMatriculaImovel)) {
            // The registration number is required; getDados stores its trimmed text as is.
            listaComponentes.add(textMatriculaImovel);
            preenchido = false;
        }
        //Fazendo pegar todos os componentes para ver se estão vazios e chamar o foco
        //Zona
        if (!validadora.validarVazio(textICZona)) {
            // Zona, Quadra1, Lote1, Insc and dv are required; Quadra2 and Lote2 are not checked,
            // since getIndiceCadastralTela stores a space for each when empty.
            preenchido = false;
            listaComponentes.add(textICZona);
        }
        if (!validadora.validarVazio(textICQuadra1)) {
            preenchido = false;
            listaComponentes.add(textICQuadra1);
        }
        if (!validadora.validarVazio(textICLote1)) {
            preenchido = false;
            listaComponentes.add(textICLote1);
        }
        if (!validadora.validarVazio(textICInsc)) {
            preenchido = false;
            listaComponentes.add(textICInsc);
        }
        if (!validadora.validarVazio(textICdv)) {
            preenchido = false;
            listaComponentes.add(textICdv);
        }

        String indiceCadastral = textICZona.getText() + textICQuadra1.getText() + textICQuadra2.getText() + textICLote1.getText()
                + textICLote2.getText() + textICInsc.getText() + textICdv.getText();

        // All blank required fields share this one message, so five empty index fields give one
        // line in listaErro.
        if (!preenchido) {
            valido = false;
            listaErro.add("Há campos obrigatórios em branco;");
        }
        // Each path that clears valido also adds a component, so the list is never empty here; the
        // order of the checks above decides which component gets the focus.
        if (!valido) {
            listaComponentes.get(0).grabFocus();
        }

        return valido;
    }

    // verifica se o indice cadastral e valido, aceitando letras
    public static boolean validaIndiceCadastral(String IC) {
        // Checks a cadastral index of 13 to 16 characters, hyphens allowed. After removing hyphens
        // it needs digits at positions 0-5, 8-9 and 11-12 and inserts a space for each missing
        // one-letter suffix so the check positions line up. The last character is a weighted
        // modulo-11 digit. Example: "0010010010013" becomes "001001 001 0013", the weighted sum is
        // 19, 19 % 11 = 8, and 11 - 8 = 3 matches the final "3", so it returns true.
        int Resto;
        int Soma;
        // The length is checked before hyphens are removed, so the 13 to 16 range includes any
        // hyphens.
        if ((IC.length() > 16) || (IC.length() < 13)) {
            return false;
        }
        // Upper case lets chr2num, which knows only capital letters, score a lowercase suffix, and
        // lets an "x" check digit match "X".
        IC = IC.toUpperCase();
        String aux = "";

        aux = aux.trim().replace(" ", "");
        // Each pass joins the text before and after the first hyphen, so "123-456" becomes
        // "123456"; the loop ends when no hyphen is left.
        while (IC.indexOf("-") != -1) {
            aux = aux + IC.substring(0, IC.indexOf("-"));
            aux = aux + IC.substring(IC.indexOf("-") + 1);
            IC = aux;
            aux = "";
        }

        try {
            // Zona and the three digits of the quadra, positions 0 to 5, must be numeric or the
            // index is rejected.
            Integer.parseInt(IC.substring(0, 6));
        } catch (NumberFormatException nfe) {
            return false;
        }

        try {
            // A digit at position 6 means the quadra suffix was left out, so a space is inserted
            // there and the lot starts at position 7; a letter at 6 raises NumberFormatException
            // and is kept as the suffix.
            Integer.parseInt(IC.substring(6, 7));
            IC = IC.substring(0, 6) + " " + IC.substring(6);
        } catch (NumberFormatException nfe) {
        }

        try {
            // Only positions 8 and 9 of the lot are checked as digits; position 7 is not tested.
            Integer.parseInt(IC.substring(8, 10));
        } catch (NumberFormatException nfe) {
            return false;
        }

        try {
            // Same rule for the lot suffix: a digit at position 10 shows the suffix is missing, so
            // a space takes its place.
            Integer.parseInt(IC.substring(10, 11));
            IC = IC.substring(0, 10) + " " + IC.substring(10);
        } catch (NumberFormatException nfe) {
        }

        try {
            // The first two positions of the inscription, 11 and 12, must be digits.
            Integer.parseInt(IC.substring(11, 13));
        } catch (NumberFormatException nfe) {
            return false;
        }

        // Positions 0 to 13 are weighted 3, 2, 7, 6, 5, 4, then again 3, 2, 7, 6, 5, 4, then 3, 2;
        // chr2num turns a letter into 1 to 9 and a space into 0, so an absent suffix adds nothing.
        Soma = (chr2num(IC.charAt(0)) * 3) + (chr2num(IC.charAt(1)) * 2) + (chr2num(IC.charAt(2)) * 7) + (chr2num(IC.charAt(3)) * 6) + (chr2num(IC.charAt(4)) * 5) + (chr2num(IC.charAt(5)) * 4)
                + (chr2num(IC.charAt(6)) * 3) + (chr2num(IC.charAt(7)) * 2) + (chr2num(IC.charAt(8)) * 7) + (chr2num(IC.charAt(9)) * 6) + (chr2num(IC.charAt(10)) * 5) + (chr2num(IC.charAt(11)) * 4)
                + (chr2num(IC.charAt(12)) * 3) + (chr2num(IC.charAt(13)) * 2);
        // The remainder, 0 to 10, selects the expected check character below.
        Resto = Soma % 11;

        // A remainder of 0 would give 11 - 0 = 11, which is not one character, so "X" is expected.
        if (Resto == 0) {
            return IC.substring(IC.length() - 1).toUpperCase().equals("X");
        }

        // A remainder of 1 would give 10, so "0" is expected.
        if (Resto == 1)
        // Gera o dígito zero nesses casos.
        {
            return IC.substring(IC.length() - 1).equals("0");
        }

        // Remainders 2 to 10 give check digits 9 down to 1; for example a sum of 24 leaves 2 and
        // expects "9".
        return IC.substring(IC.length() - 1).equals(String.valueOf(11 - Resto));
    }

    /**
     * Returns 0 to 9 for a digit; otherwise parseInt fails and the character is looked up among
     * the capital letters below.
     */
    public static int chr2num(char CaractereAlfanum) {
        try {
            return Integer.parseInt(String.valueOf(CaractereAlfanum));
        } catch (NumberFormatException nfe) {
            // A space stands for an absent suffix and scores 0.
            if (CaractereAlfanum == ' ') {
                return 0;
            } else if (CaractereAlfanum == 'A') {
                return 1;
            } else if (CaractereAlfanum == 'B') {
                return 2;
            } else if (CaractereAlfanum == 'C') {
                return 3;
            } else if (CaractereAlfanum == 'D') {
                return 4;
            } else if (CaractereAlfanum == 'E') {
                return 5;
            } else if (CaractereAlfanum == 'F') {
                return 6;
            } else if (CaractereAlfanum == 'G') {
                return 7;
            } else if (CaractereAlfanum == 'H') {
                return 8;
            } else if (CaractereAlfanum == 'I') {
                return 9;
            } else if (CaractereAlfanum == 'J') {
                return 1;
            } else if (CaractereAlfanum == 'K') {
                return 2;
            } else if (CaractereAlfanum == 'L') {
                return 3;
            } else if (CaractereAlfanum == 'M') {
                return 4;
            } else if (CaractereAlfanum == 'N') {
                return 5;
            } else if (CaractereAlfanum == 'O') {
                return 6;
            } else if (CaractereAlfanum == 'P') {
                return 7;
            } else if (CaractereAlfanum == 'Q') {
                return 8;
            } else if (CaractereAlfanum == 'R') {
                return 9;
            } else if (CaractereAlfanum == 'S') {
                return 2;
            } else if (CaractereAlfanum == 'T') {
                return 3;
            } else if (CaractereAlfanum == 'U') {
                return 4;
            } else if (CaractereAlfanum == 'V') {
                return 5;
            } else if (CaractereAlfanum == 'W') {
                return 6;
            } else if (CaractereAlfanum == 'X') {
                return 7;
            } else if (CaractereAlfanum == 'Y') {
                return 8;
            } else if (CaractereAlfanum == 'Z') {
                return 9;
            } else {
                // Any other character, including lowercase letters, scores 0;
                // validaIndiceCadastral upper-cases its input before calling this.
                return 0;
            }
        }
    }

    /**
     * Weighted modulo-11 digit: each digit of numero, read from right to left, is multiplied by 2,
     * 3, 4 and so on. Example: "123" gives 3×2 + 2×3 + 1×4 = 16, 16 % 11 = 5, so the digit is 11 -
     * 5 = 6. Every character must be a decimal digit, as any other makes parseInt throw
     * NumberFormatException.
     */
    public static int calculaDigito(String numero) {
        int modulo = 0;
        int digito = 0;
        int peso = 2;
        int total = 0;
        int contador = numero.length() - 1;
        int cont = numero.length();

        // substring(contador, cont) is the single character at contador, since cont stays one
        // ahead of it.
        for (; contador >= 0; contador--) {
            total += Integer.parseInt(numero.substring(contador, cont)) * peso;
            cont--;
            peso++;
        }

        //Rotina para total >= 11;
        if (total >= 11) {
            // Remainders 2 to 10 give 11 - remainder, remainder 1 gives 0 and remainder 0 gives 1.
            modulo = total % 11;
            if (modulo > 1) {
                digito = 11 - modulo;
            } else if (modulo == 1) {
                digito = 0;
            } else if (modulo == 0) {
                digito = 1;
            }
        } //Rotina para total < 11;
        else {
            // Totals below 11 skip the modulo, so "3" gives 3×2 = 6 and the digit 11 - 6 = 5.
            digito = 11 - total;
        }
        //Rotina para retorna o digito
        return digito;
    }

    /**
     * Splits num at its first hyphen, for example "123-6", and returns whether calculaDigito of
     * the left part, here 6, equals the number on the right. num must contain a hyphen and a
     * numeric right part, otherwise substring or parseInt throws.
     */
    public static boolean validaDigito(String num) {

        // Everything before the first hyphen is the base number; any later hyphen stays in the
        // right part.
        String numero1 = num.substring(0, num.indexOf('-'));

        String numero2 = num.substring(num.indexOf('-') + 1);

        int dg = calculaDigito(numero1);

        // The right part is compared as an integer, so "123-06" also matches 6.
        if (dg == Integer.parseInt(numero2)) {
            return true;
        } else {
            return false;
        }

    }

    //-------------Adiciona Adquirente
    private void addAdquirente() {
        // Opens the acquirer dialog and reads its data right after setVisible returns, which works
        // only if the dialog blocks until closed. A null result adds nothing; a new row is
        // appended unless an acquirer with the same document is already listed.
        DlgNovoAdquirente dlgNovoAdquirente = new DlgNovoAdquirente(FrmPrincipal.getInstance(), true);
        dlgNovoAdquirente.setVisible(true);
        // Null from the dialog means there is nothing to add; the same getter is called again
        // below to get the row stored in the list.
        if (dlgNovoAdquirente.getDadosAdquirente() != null) {
            List<String> novoAdq = dlgNovoAdquirente.getDadosAdquirente();
            String cpf = novoAdq.get(1);
            String cnpj = novoAdq.get(0);
            boolean replicou = false;
            // Duplicates are found by CPF when the new row has one, otherwise by CNPJ. The match
            // is exact string equality, so the stored and new values must use the same formatting
            // to be caught.
            if (cpf != null) {
                for (List<String> adq : listaAdquirentes) {
                    if (adq.get(1) != null && adq.get(1).equals(cpf)) {
                        replicou = true;
                    }
                }
            } else if (cnpj != null) {
                for (List<String> adq : listaAdquirentes) {
                    if (adq.get(0) != null && adq.get(0).equals(cnpj)) {
                        replicou = true;
                    }
                }
            }
            // After a successful add there is at least one row, so delete becomes available.
            if (!replicou) {
                listaAdquirentes.add(dlgNovoAdquirente.getDadosAdquirente());
                tblAdquirentes.setDados(listaAdquirentes);
                btnExcluirAdquirente.setEnabled(true);
            } else {
                // A repeated CPF or CNPJ only shows a notice and leaves the list and table
                // unchanged.
                JOptionPane.showMessageDialog(this, "Este adquirente já foi cadastrado.", "Aviso", JOptionPane.INFORMATION_MESSAGE);

            }

        }
    }

    //-------------Remover Adquirente
    private void removerAdquirente() {
        // Removes by the selected table row, which equals the list position because the table is
        // always rebuilt from listaAdquirentes; the caller checks that exactly one row is
        // selected.
        listaAdquirentes.remove(tblAdquirentes.getSelectedRow());
        tblAdquirentes.setDados(listaAdquirentes);
        // Delete is disabled again once the last row is gone.
        if (tblAdquirentes.getRowCount() == 0) {
            btnExcluirAdquirente.setEnabled(false);
        }
    }


    @Override
    public void setDados(Object vo) {
        // Loads a TransImovelVO into every field and keeps the object, so a following getDados
        // updates it in place. The cast needs a TransImovelVO; the number, data registro and
        // cadastral index must be non-null, and the index must have at least 15 characters.
        transImovelVO = (TransImovelVO) vo;

        textCnpjTrans.setText(transImovelVO.getCnpjTrans());
        textCpfTrans.setText(transImovelVO.getCpfTrans());
        txtNomeTransmitente.setText(transImovelVO.getNomeTrans());

        cadastroEndereco1.setCep(transImovelVO.getCep());
        cadastroEndereco1.setLogradouro(transImovelVO.getLogradouro());
        cadastroEndereco1.setBairro(transImovelVO.getBairro());
        cadastroEndereco1.setComplemento(transImovelVO.getComplemento());
        // getNum().toString() needs a non-null number, unlike the optional fields handled further
        // down.
        cadastroEndereco1.setNumero(transImovelVO.getNum().toString());

        textValorBruto.setText(FormatUtils.formatarNumeroDecimal(transImovelVO.getValorBasico()));
        // codNatureza is used directly as the combo position, matching the selected index getDados
        // stored; 0 reselects the placeholder.
        cboNatTrasmissao.setSelectedIndex(transImovelVO.getCodNatureza());

        Calendar c = CalendarioUtils.getCalendarDes();
        // The date is copied into a calendar from CalendarioUtils because the chooser is given a
        // Calendar here.
        c.setTime(transImovelVO.getDataRegistro());
        jDateChooser1.setCalendar(c);

        // Launch number, registration number, transaction number and year are optional; a null
        // value leaves the field as it was.
        if (transImovelVO.getNumLancamento() != null) {
            textNumeroLancamento.setText(transImovelVO.getNumLancamento());
        }
        if (transImovelVO.getNumMatricula() != null) {
            textMatriculaImovel.setText(transImovelVO.getNumMatricula());
        }
        if (transImovelVO.getNumTrans() != null) {
            textNumeroTransacao.setText(transImovelVO.getNumTrans() + "");
        }
        if (transImovelVO.getAnoTrans() != null) {
            textAnoTransacao.setText(transImovelVO.getAnoTrans() + "");
        }


        // Splits the fixed-width index at 3, 6, 7, 10, 11, 14 and 15: "001001 001 0013" gives Zona
        // "001", Quadra1 "001", Quadra2 " ", Lote1 "001", Lote2 " ", Insc "001" and dv "3".
        String indiceCadastral = transImovelVO.getIdnIndiceCadastral();
        String zona = indiceCadastral.substring(0, 3);
        String quadra1 = indiceCadastral.substring(3, 6);
        String quadra2 = indiceCadastral.substring(6, 7);
        String lote1 = indiceCadastral.substring(7, 10);
        String lote2 = indiceCadastral.substring(10, 11);
        String insc = indiceCadastral.substring(11, 14);
        String dv = indiceCadastral.substring(14, 15);

        textICZona.setText(zona);
        textICQuadra1.setText(quadra1);
        textICQuadra2.setText(quadra2);
        textICLote1.setText(lote1);
        textICLote2.setText(lote2);
        textICInsc.setText(insc);
        textICdv.setText(dv);

        // Rebuilds the rows in column order; a null CNPJ or CPF becomes "", so loaded rows never
        // hold null documents, while rows added through the dialog may.
        listaAdquirentes = new ArrayList<>();
        List<AdquirenteVO> listaAdqVO = transImovelVO.getListaAdquirentes();
        for (AdquirenteVO adquirenteVO : listaAdqVO) {
            List<String> tempList = new ArrayList<>();
            if (adquirenteVO.getCnpjAdq() != null) {
                tempList.add(adquirenteVO.getCnpjAdq());
            } else {
                tempList.add("");
            }
            if (adquirenteVO.getCpfAdq() != null) {
                tempList.add(adquirenteVO.getCpfAdq());
            } else {
                tempList.add("");
            }
            tempList.add(adquirenteVO.getNomeAdq());
            listaAdquirentes.add(tempList);
        }
        tblAdquirentes.setDados(listaAdquirentes);
        // Delete is enabled only when the loaded record has acquirers.
        if (listaAdquirentes.isEmpty()) {
            btnExcluirAdquirente.setEnabled(false);
        } else {
            btnExcluirAdquirente.setEnabled(true);
        }
    }

    @Override
    public BaseVO getDados() {
        // Writes the form into transImovelVO, creating one if reset left it null, and returns it.
        // It expects valida to have passed, since the year and transaction number go through
        // Integer.parseInt, and it reads the selected declarant and reference date from
        // FrmPrincipal.
        if (transImovelVO == null) {
            transImovelVO = new TransImovelVO();
        }
        // Masks are removed from the documents; a field emptied by the CPF/CNPJ handlers goes
        // through the same call.
        transImovelVO.setCnpjTrans(FormatUtils.retirarMascaraCnpj(textCnpjTrans.getText()));
        transImovelVO.setCpfTrans(FormatUtils.retirarMascaraCpf(textCpfTrans.getText()));
        transImovelVO.setNomeTrans(txtNomeTransmitente.getText().trim());
        transImovelVO.setCep(cadastroEndereco1.getCep().trim().replace("-", ""));
        transImovelVO.setBairro(cadastroEndereco1.getBairro().trim());
        transImovelVO.setComplemento(cadastroEndereco1.getComplemento().trim());
        transImovelVO.setNum(cadastroEndereco1.getNumero());
        transImovelVO.setLogradouro(cadastroEndereco1.getLogradouro());
        // This index holding only Zona is replaced further down by the full value from
        // getIndiceCadastralTela.
        transImovelVO.setIdnIndiceCadastral(textICZona.getText().trim());

        // The formatted amount text is converted by the shared numeric formatter, so it must be in
        // the format that formatter parses.
        double valor = FormatacaoNumericaImpl.getInstance().parseDouble(textValorBruto.getText());
        transImovelVO.setValorBasico(valor);
        // The stored code is the combo position, and the label is stored alongside; the
        // placeholder would store 0 and "<Selecione>", which valida prevents.
        transImovelVO.setCodNatureza(cboNatTrasmissao.getSelectedIndex());
        transImovelVO.setNatOperacao(cboNatTrasmissao.getSelectedItem() + "");
        transImovelVO.setDataRegistro(jDateChooser1.getDate());     
        // Blank optional text becomes null instead of an empty string, so setDados will skip it on
        // the next load.
        if (!textNumeroLancamento.getText().trim().isEmpty()) {
            transImovelVO.setNumLancamento(textNumeroLancamento.getText().trim());
        } else {
            transImovelVO.setNumLancamento(null);
        }
        transImovelVO.setNumMatricula(textMatriculaImovel.getText().trim());
        if (!textNumeroTransacao.getText().trim().isEmpty()) {
            // The six-digit mask keeps this text numeric once filled in.
            transImovelVO.setNumTrans(Integer.parseInt(textNumeroTransacao.getText().trim()));
        } else {
            transImovelVO.setNumTrans(null);
        }
        if (!textAnoTransacao.getText().trim().isEmpty()) {
            // Parses the same trimmed text that valida accepted.
            transImovelVO.setAnoTrans(Integer.parseInt(textAnoTransacao.getText().trim()));
        } else {
            transImovelVO.setAnoTrans(null);
        }
        // Both dates below come from the main window's reference calendar, so the inclusion date
        // equals the reference date, not the current time.
        transImovelVO.setIdnDeclarante(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId());
        transImovelVO.setDataRef(FrmPrincipal.getInstance().getReferencia().getTime());
        transImovelVO.setDataIncl(FrmPrincipal.getInstance().getReferencia().getTime());

        // The final cadastral index, overriding the Zona-only value set earlier.
        transImovelVO.setIdnIndiceCadastral(getIndiceCadastralTela());
        List<AdquirenteVO> listaAdvVO = new ArrayList<>();
        // Each row becomes one AdquirenteVO, with positions 0, 1 and 2 as CNPJ, CPF and name; only
        // the name is trimmed.
        for (List<String> linha : listaAdquirentes) {
            AdquirenteVO adquirenteVO = new AdquirenteVO();
            adquirenteVO.setCnpjAdq(linha.get(0));
            adquirenteVO.setCpfAdq(linha.get(1));
            adquirenteVO.setNomeAdq(linha.get(2).trim());     
            listaAdvVO.add(adquirenteVO);
        }
        transImovelVO.setListaAdquirentes(listaAdvVO);
        return transImovelVO;
    }

    /**
     * Joins the index parts in screen order. An empty suffix, or one that is not exactly one
     * character, is stored as a single space so positions stay fixed for setDados; with full parts
     * of 3, 3, 1, 3, 1, 3 and 1 characters the result is 15 long, as in "001001 001 0013".
     */
    private String getIndiceCadastralTela() {
        String indiceCadastral = textICZona.getText().trim();
        indiceCadastral = indiceCadastral + textICQuadra1.getText().trim();

        // An empty Quadra2 adds one space, which validaIndiceCadastral also scores as 0.
        if (textICQuadra2.getText().isEmpty()) {
            indiceCadastral += " ";
        } else {
            if (textICQuadra2.getText().length() == 1) {
                indiceCadastral += textICQuadra2.getText();
            } else {
                indiceCadastral = indiceCadastral + " ";
            }
        }
        indiceCadastral += textICLote1.getText().trim();

        // Same rule for Lote2: one character is kept and anything else becomes a space.
        if (textICLote2.getText().isEmpty()) {
            indiceCadastral += " ";
        } else {
            if (textICLote2.getText().length() == 1) {
                indiceCadastral += textICLote2.getText();
            } else {
                indiceCadastral += " ";
            }
        }
        indiceCadastral += textICInsc.getText().trim();
        // The dv goes last, where validaIndiceCadastral and setDados both read the check
        // character.
        indiceCadastral += textICdv.getText().trim();
        return indiceCadastral;
    }


    @Override
    public void setOprTela(int opr) {
        // Stores the operation code in the operacaoTela field, which this class reads nowhere.
        operacaoTela = opr;
    }

    @Override
    public AbstractPesquisa getTelaPesquisa() {
        // This screen has no search screen, so null is returned.
        return null;
    }

    @Override
    public JComponent getComponenteFocoInicial() {
        // The form opens with the add-acquirer button focused, the first control in the acquirer
        // block at the top.
        return btnAddAdquirente;
    }
}
