/*
 * Collects the options for generating a declaration file for the declarant and reference period
 * selected in the main frame, checks them, and writes the file on a worker thread. The constructor
 * builds the widgets, reads the declarant and reference from the main frame, then fills the
 * labels, the rate combo and the saved directory. The Gerar button checks the directory, the
 * rectification fields, the Simples rate and the process numbers, and asks for confirmation when
 * there is no movement or there are unissued guides. It then builds a ControleGerarDeclaracao and
 * runs it on a thread. The result comes back through the gerado field, which is read only after
 * the thread is joined.
 */
package br.gov.obrerel.des.view.telas.declaracao;

import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.ControleAliq;
import br.gov.obrerel.des.control.declaracao.GeracaoDeclaracao;
import br.gov.obrerel.des.control.exportacao.ControleGerarDeclaracao;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgArquivoEletronico extends JDialog {

    /**
     * Taken from the main frame in the constructor; carregarDados and btnGerarActionPerformed
     * dereference it without a null check, so it must be set before carregarDados runs.
     */
    private DeclaranteVO declarante;
    /**
     * Reference period from the main frame; its month and year feed the label, the movement and
     * guide checks, and the expected file name.
     */
    private Calendar referencia;
    /**
     * Reset to false before each generation and written only by the worker thread; if the worker
     * fails or never runs, it stays false and the failure message is shown.
     */
    private boolean gerado;

    /**
     * Groups Normal and Retificadora so that only one of the two can be selected at a time.
     */
    private ButtonGroup grpTipoEntrega;
    private JButton btnCancelar;
    private JButton btnDiretorio;
    private JButton btnGerar;
    /**
     * Validation treats index 0 and no selection (-1) as "not chosen", so the first entry of the
     * model can never be submitted.
     */
    private JComboBox cboAliquotaSimples;
    private JDateChooser dtcDataEntrega;
    private JLabel lblAliquotaSimples;
    private JLabel lblDataEntrega;
    private JLabel lblDeclarante;
    private JLabel lblDeclaranteValor;
    private JLabel lblDiretorio;
    private JLabel lblHoraEntrega;
    private JLabel lblInscricao;
    private JLabel lblInscricaoValor;
    private JLabel lblNumeroProcesso;
    private JLabel lblProtocolo;
    private JLabel lblReferencia;
    private JLabel lblReferenciaValor;
    private JPanel pnlDeclarante;
    private JPanel pnlEntrega;
    private JRadioButton rdbNormal;
    private JRadioButton rdbRetificadora;
    /**
     * Made read-only in initComponents, so its text comes only from the saved configuration or
     * from the directory chooser.
     */
    private JTextField txtDiretorio;
    private JTextField txtHoraEntrega;
    private JTextField txtNumeroProcesso;
    private JTextField txtProtocolo;

    /** Creates new form DlgArquivoEletronico */
    public DlgArquivoEletronico(boolean modal) {
        // The main frame is the owner, so the dialog is tied to it; modality is left to the
        // caller.
        super(FrmPrincipal.getInstance(), modal);
        initComponents();
        // Must follow initComponents, because the buttons and the date chooser are still null
        // before it runs.
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] { btnGerar, btnCancelar, btnDiretorio });
        DesLookandFeel.getInstance().formatarDateChooser(dtcDataEntrega);

        // Both fields must be assigned before carregarDados, which reads them to fill the labels
        // and the rate combo.
        declarante = FrmPrincipal.getInstance().getDeclaranteSelecionado();
        referencia = FrmPrincipal.getInstance().getReferencia();
        carregarDados();
    }

    /**
     * Creates every widget, sets texts and listeners, and lays out three areas with GroupLayout:
     * the declarant panel, the delivery panel, and the directory row with the action buttons. It
     * ends with pack, so the dialog takes its size from the preferred sizes set here.
     */
    private void initComponents() {
        grpTipoEntrega = new ButtonGroup();
        pnlDeclarante = new JPanel();
        lblDeclarante = new JLabel();
        lblDeclaranteValor = new JLabel();
        lblInscricao = new JLabel();
        lblInscricaoValor = new JLabel();
        lblReferencia = new JLabel();
        lblReferenciaValor = new JLabel();
        pnlEntrega = new JPanel();
        rdbNormal = new JRadioButton();
        rdbRetificadora = new JRadioButton();
        lblProtocolo = new JLabel();
        txtProtocolo = new JTextField();
        lblDataEntrega = new JLabel();
        dtcDataEntrega = new JDateChooser();
        lblHoraEntrega = new JLabel();
        txtHoraEntrega = new JTextField();
        lblNumeroProcesso = new JLabel();
        txtNumeroProcesso = new JTextField();
        lblAliquotaSimples = new JLabel();
        cboAliquotaSimples = new JComboBox();
        lblDiretorio = new JLabel();
        txtDiretorio = new JTextField();
        btnDiretorio = new JButton();
        btnGerar = new JButton();
        btnCancelar = new JButton();

        // Closing the window disposes the dialog without generating anything, just like the
        // Cancelar button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gerar declaração");
        setResizable(false);
        getContentPane().setBackground(new Color(255, 255, 255));

        pnlDeclarante.setBackground(new Color(255, 255, 255));
        pnlDeclarante.setBorder(BorderFactory.createTitledBorder("Declarante"));
        lblDeclarante.setText("Nome/Razão social:");
        lblDeclaranteValor.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblInscricao.setText("Inscrição municipal:");
        lblInscricaoValor.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblReferencia.setText("Referência:");
        lblReferenciaValor.setFont(new java.awt.Font("Tahoma", 1, 11));

        GroupLayout pnlDeclaranteLayout = new GroupLayout(pnlDeclarante);
        pnlDeclarante.setLayout(pnlDeclaranteLayout);
        pnlDeclaranteLayout.setHorizontalGroup(pnlDeclaranteLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlDeclaranteLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlDeclaranteLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(lblDeclarante)
                                .add(lblInscricao)
                                .add(lblReferencia))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDeclaranteLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(lblDeclaranteValor, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                                .add(lblInscricaoValor)
                                .add(lblReferenciaValor))
                        .addContainerGap()));
        pnlDeclaranteLayout.setVerticalGroup(pnlDeclaranteLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlDeclaranteLayout.createSequentialGroup()
                        .add(pnlDeclaranteLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblDeclarante)
                                .add(lblDeclaranteValor))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDeclaranteLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblInscricao)
                                .add(lblInscricaoValor))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDeclaranteLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblReferencia)
                                .add(lblReferenciaValor))
                        .addContainerGap()));

        pnlEntrega.setBackground(new Color(255, 255, 255));
        pnlEntrega.setBorder(BorderFactory.createTitledBorder("Entrega"));

        grpTipoEntrega.add(rdbNormal);
        rdbNormal.setBackground(new Color(255, 255, 255));
        // Normal is the default, so once habilitarRetificadora runs the protocol, date and time
        // fields start disabled.
        rdbNormal.setSelected(true);
        rdbNormal.setText("Normal");
        // Both radio buttons call the same toggle, which reads the current selection rather than
        // the event, so the order of the two listeners does not matter.
        rdbNormal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                habilitarRetificadora();
            }
        });

        grpTipoEntrega.add(rdbRetificadora);
        rdbRetificadora.setBackground(new Color(255, 255, 255));
        rdbRetificadora.setText("Retificadora");
        rdbRetificadora.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                habilitarRetificadora();
            }
        });

        lblProtocolo.setText("Protocolo da declaração retificada:");
        lblDataEntrega.setText("Data da entrega:");
        lblHoraEntrega.setText("Hora da entrega (hh:mm:ss):");
        lblNumeroProcesso.setText("Números de processo (separados por ;):");
        lblAliquotaSimples.setText("Alíquota do Simples Nacional:");

        GroupLayout pnlEntregaLayout = new GroupLayout(pnlEntrega);
        pnlEntrega.setLayout(pnlEntregaLayout);
        // Labels sit in one leading-aligned column and inputs in another; only the process-number
        // field grows with the width, while the other inputs keep fixed preferred widths.
        pnlEntregaLayout.setHorizontalGroup(pnlEntregaLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlEntregaLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlEntregaLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(pnlEntregaLayout.createSequentialGroup()
                                        .add(rdbNormal)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(rdbRetificadora))
                                .add(pnlEntregaLayout.createSequentialGroup()
                                        .add(pnlEntregaLayout.createParallelGroup(GroupLayout.LEADING)
                                                .add(lblProtocolo)
                                                .add(lblDataEntrega)
                                                .add(lblHoraEntrega)
                                                .add(lblNumeroProcesso)
                                                .add(lblAliquotaSimples))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(pnlEntregaLayout.createParallelGroup(GroupLayout.LEADING)
                                                .add(txtProtocolo, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                                .add(dtcDataEntrega, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                                .add(txtHoraEntrega, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                .add(txtNumeroProcesso, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                                .add(cboAliquotaSimples, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))))
                        .addContainerGap()));
        // The date row is center-aligned while the other rows are baseline-aligned.
        pnlEntregaLayout.setVerticalGroup(pnlEntregaLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlEntregaLayout.createSequentialGroup()
                        .add(pnlEntregaLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(rdbNormal)
                                .add(rdbRetificadora))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlEntregaLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblProtocolo)
                                .add(txtProtocolo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlEntregaLayout.createParallelGroup(GroupLayout.CENTER)
                                .add(lblDataEntrega)
                                .add(dtcDataEntrega, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlEntregaLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblHoraEntrega)
                                .add(txtHoraEntrega, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlEntregaLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblNumeroProcesso)
                                .add(txtNumeroProcesso, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlEntregaLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblAliquotaSimples)
                                .add(cboAliquotaSimples, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));

        lblDiretorio.setText("Diretório:");
        // Not editable, so a typed path can never reach generation; the user must pick a directory
        // with btnDiretorio or rely on the saved one.
        txtDiretorio.setEditable(false);
        txtDiretorio.setName("txtDiretorio");

        btnDiretorio.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_abrir.png")));
        btnDiretorio.setToolTipText("Selecionar o diretório da declaração");
        btnDiretorio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDiretorioActionPerformed(evt);
            }
        });

        btnGerar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png")));
        btnGerar.setToolTipText("Gerar declaração");
        btnGerar.setName("btnGerar");
        btnGerar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGerarActionPerformed(evt);
            }
        });

        // Disposes the dialog at once; nothing has been written at that point, because writing
        // happens only inside btnGerarActionPerformed.
        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
        btnCancelar.setToolTipText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The two panels stretch to the full width, and in the directory row only the text field
        // absorbs extra space, so the browse button keeps its size.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(pnlDeclarante, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(pnlEntrega, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(layout.createSequentialGroup()
                                        .add(lblDiretorio)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtDiretorio, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(btnDiretorio))
                                .add(layout.createSequentialGroup()
                                        .add(btnGerar)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(btnCancelar)))
                        .addContainerGap()));
        // Vertically the parts stack in a fixed order at their preferred heights; the directory
        // row is center-aligned because it mixes a label, a text field and an icon button.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlDeclarante, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlEntrega, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.CENTER)
                                .add(lblDiretorio)
                                .add(txtDiretorio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(btnDiretorio))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(btnGerar)
                                .add(btnCancelar))
                        .addContainerGap()));

        pack();
    }

    /**
     * Fills the read-only labels from the declarant and reference, sets up the rate combo, loads
     * the saved output directory, and syncs the rectification fields.
     */
    private void carregarDados() {
        lblDeclaranteValor.setText(declarante.getNomeRazaoSocial());
        lblInscricaoValor.setText(FormatUtils.formataInscricaoMunicipal(declarante.getInscMunicipal()));
        if (declarante.isEntregaAnual()) {
            // Annual declarants show a span ending in the reference year: a reference in year Y
            // shows "Anual Y-1/Y".
            lblReferenciaValor.setText("Anual " + (referencia.get(Calendar.YEAR) - 1) + "/" + referencia.get(Calendar.YEAR));
        } else {
            // Monthly declarants show the month and year; a March reference shows "03/" followed
            // by the four-digit year.
            lblReferenciaValor.setText(new SimpleDateFormat("MM/yyyy").format(referencia.getTime()));
        }

        if (declarante.isSimplesNacional()) {
            // Only Simples Nacional declarants get a filled model; btnGerarActionPerformed
            // requires a choice beyond index 0 for them.
            cboAliquotaSimples.setModel(new DefaultComboBoxModel(ControleAliq.getAliqSimplesNacionalComZero()));
        } else {
            // Other declarants see a disabled, empty combo, and generation then uses a rate of 0.
            cboAliquotaSimples.setEnabled(false);
        }

        // Either the configuration or its directory may be absent, and then the directory field
        // stays blank until the user picks one.
        ConfigBean bean = new Configuradora().lerConfiguracao();
        if (bean != null && bean.getDiretorioDeclaracao() != null) {
            txtDiretorio.setText(bean.getDiretorioDeclaracao());
        }
        // Applies the default Normal selection so the rectification fields start disabled.
        habilitarRetificadora();
    }

    /**
     * Enables the protocol, delivery date and delivery time only for a rectifying declaration; the
     * process numbers and the rate combo are not affected.
     */
    private void habilitarRetificadora() {
        boolean retificadora = rdbRetificadora.isSelected();
        txtProtocolo.setEnabled(retificadora);
        dtcDataEntrega.setEnabled(retificadora);
        txtHoraEntrega.setEnabled(retificadora);
    }

    /**
     * Opens the chooser at the current directory, or at the user's home when none is set yet; a
     * null result means the user cancelled, so the previous path is kept.
     */
    private void btnDiretorioActionPerformed(ActionEvent evt) {
        File dir;
        if (!txtDiretorio.getText().equals("")) {
            dir = new File(txtDiretorio.getText());
        } else {
            dir = new File(System.getProperty("user.home"));
        }
        String caminho = SwingUtils.getInstance().showFileChooser(this, "Selecione o diretório da declaração", dir, true);
        if (caminho != null) {
            txtDiretorio.setText(caminho);
        }
    }

    /**
     * Runs the whole generation flow. Each failed check shows a warning and returns before
     * anything is written, and each unconfirmed dialog returns as well. Only after the summary
     * dialog is the controller built and run on a worker thread, which the event thread waits for
     * by joining it.
     */
    private void btnGerarActionPerformed(ActionEvent evt) {
        final String caminho = txtDiretorio.getText().trim();
        if (caminho.equals("")) {
            aviso("Selecione o diretório onde a declaração será gravada.");
            return;
        }
        File diretorio = new File(caminho);
        // A missing directory is created with its parents. If the path names an existing regular
        // file, isDirectory is false and mkdirs fails, so the warning is shown.
        if (!diretorio.isDirectory() && !diretorio.mkdirs()) {
            aviso("Não foi possível criar o diretório " + caminho + ".");
            return;
        }

        final boolean retificadora = rdbRetificadora.isSelected();
        // A normal declaration passes protocol 0 and a null time to the controller; these are
        // overwritten only for a rectifying one.
        int protocolo = 0;
        String horaEntrega = null;
        if (retificadora) {
            try {
                // Blank, non-numeric or out-of-int-range text throws NumberFormatException, which
                // is turned into a warning.
                protocolo = Integer.parseInt(txtProtocolo.getText().trim());
            } catch (NumberFormatException e) {
                aviso("Informe o número do protocolo da declaração retificada.");
                return;
            }
            if (dtcDataEntrega.getDate() == null) {
                aviso("Informe a data de entrega da declaração retificada.");
                return;
            }
            horaEntrega = txtHoraEntrega.getText().trim();
            SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm:ss");
            // Non-lenient parsing rejects out-of-range values such as 25:00:00 or 10:61:00, where
            // lenient parsing would roll them over. The parsed value is discarded, and the
            // original text is what gets passed on.
            formatoHora.setLenient(false);
            try {
                formatoHora.parse(horaEntrega);
            } catch (ParseException e) {
                aviso("Informe a hora de entrega da declaração retificada no formato hh:mm:ss.");
                return;
            }
        }

        // Rate used for declarants outside Simples Nacional, whose combo is disabled.
        Double aliquotaSimples = Double.valueOf(0);
        if (declarante.isSimplesNacional()) {
            // Index -1 means nothing is selected and index 0 is the first entry; both are refused.
            if (cboAliquotaSimples.getSelectedIndex() <= 0) {
                aviso("Selecione a alíquota do Simples Nacional.");
                return;
            }
            aliquotaSimples = FormatUtils.retornaValorDecimal(cboAliquotaSimples.getSelectedItem().toString());
        }

        List<String> numeroProcesso = new ArrayList<String>();
        // Splits on semicolons, trims each piece and drops empty ones; " 12; ;34 " gives [12, 34],
        // and an empty field gives an empty list.
        String[] processos = txtNumeroProcesso.getText().split(";");
        for (int i = 0; i < processos.length; i++) {
            if (processos[i].trim().length() > 0) {
                numeroProcesso.add(processos[i].trim());
            }
        }

        GeracaoDeclaracao geracao = new GeracaoDeclaracao();
        Integer idDeclarante = declarante.getId();
        // Each check looks at one side, issued or received, for this declarant and reference; only
        // when both report no movement is the user asked to confirm a declaration without
        // movement.
        boolean semMovPres = geracao.verificaAusenciaMovEmitida(idDeclarante, referencia);
        boolean semMovToma = geracao.verificaAusenciaMovRecebida(idDeclarante, referencia);

        if (semMovPres && semMovToma) {
            // Any answer other than Yes, including closing the prompt, cancels generation.
            if (JOptionPane.showConfirmDialog(this, "Não há serviços prestados nem tomados registrados na referência."
                    + "\nDeseja gerar a declaração sem movimento?", "Atenção", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // Either kind of missing guide, own or withheld, is enough to ask for confirmation; again
        // only Yes continues.
        if (geracao.verificaGuiasNaoEmitidasProprio(idDeclarante, referencia, false)
                || geracao.verificaGuiasNaoEmitidasRetido(idDeclarante, referencia, false)) {
            if (JOptionPane.showConfirmDialog(this, "Há documentos fiscais da referência sem guia de recolhimento emitida."
                    + "\nDeseja gerar a declaração assim mesmo?", "Atenção", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // The third argument tells the summary whether the declaration has no movement at all.
        // After setVisible returns, generation goes on without reading any result from the
        // summary.
        DlgResumoDeclaracao resumo = new DlgResumoDeclaracao(FrmPrincipal.getInstance(), true, semMovPres && semMovToma);
        resumo.setRetificadora(retificadora);
        resumo.setCentralizadora(declarante.isCentralizadora());
        SwingUtils.getInstance().centralizar(resumo);
        resumo.setVisible(true);

        final ControleGerarDeclaracao controle;
        try {
            // The delivery date is read from the chooser even for a normal declaration, where it
            // may be null. An IOException here aborts with an error before any worker is started.
            controle = new ControleGerarDeclaracao(retificadora, caminho, dtcDataEntrega.getDate(), horaEntrega, protocolo,
                    numeroProcesso, semMovPres, semMovToma, aliquotaSimples, declarante.isEntregaAnual(), false, null, null);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "Não foi possível criar o arquivo da declaração em " + caminho + ".",
                    "Erro", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Cleared so that a success from an earlier click cannot be reported for this run.
        gerado = false;
        Thread geracaoArquivo = new Thread() {
            public void run() {
                // The only write to gerado; the join below makes it visible to the event thread.
                gerado = controle.gerarArquivoDeclaracao(declarante.isEntregaAnual());
            }
        };

        DlgProcessamento processamento = new DlgProcessamento(FrmPrincipal.getInstance(), geracaoArquivo);
        processamento.setTextoTitulo("Gerar declaração");
        processamento.setTextoProgressBar("Aguarde...");
        processamento.setTextoLabel("Gerando o arquivo da declaração");
        // The processing dialog's cancel button is hidden, so it offers the user no way to cancel
        // the running generation.
        processamento.getBtnCancelar().setVisible(false);
        processamento.iniciar();
        try {
            // Blocks until the worker ends, and returns at once if the worker was never started.
            // On interruption the flag is restored and gerado is read as it stands, which may
            // still be false.
            geracaoArquivo.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // Rebuilds the expected name only for the message, and the file's existence is not
        // checked. Inscription "12345", a March reference and protocol 77 give "1234503" plus the
        // four-digit year, then "77R.ISS"; a normal declaration drops "77R".
        File arquivoGerado = new File(caminho, declarante.getInscMunicipal().trim()
                + new SimpleDateFormat("MMyyyy").format(referencia.getTime()) + (retificadora ? protocolo + "R" : "") + ".ISS");
        // Success closes the dialog, while failure leaves it open with every field intact so the
        // user can retry.
        if (gerado) {
            JOptionPane.showMessageDialog(this, "Declaração gerada com sucesso em:\n" + arquivoGerado.getAbsolutePath(),
                    "Gerar declaração", JOptionPane.INFORMATION_MESSAGE);
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Não foi possível gerar a declaração.", "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shared warning popup used by every validation step in btnGerarActionPerformed, always titled
     * "Atenção".
     */
    private void aviso(String mensagem) {
        JOptionPane.showMessageDialog(this, mensagem, "Atenção", JOptionPane.WARNING_MESSAGE);
    }
}
