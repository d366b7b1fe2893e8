/*
 * Builds a closable Swing internal frame for importing data from other systems: the user picks a
 * file, and the frame offers import options, a progress bar and an end-time estimate. The
 * constructor first calls initComponents, which creates and lays out every widget and wires each
 * button to a private handler. It then hides or resets parts of that layout and shrinks the frame.
 * The file path reaches the read-only text field only through configurarCaminho, and the Import
 * button hands off to importar, which checks that field. TaskImportacao is a Thread subclass that
 * carries an import controller and the file to read.
 */
package br.gov.obrerel.des.view.telas.importacao;

import br.gov.obrerel.des.componentes.textfields.CodigoAtividadeTextField;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.importacao.ControleImportacao;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmOutrosSistemas extends javax.swing.JInternalFrame {

    private JButton btnAjuda;

    private JButton btnCancelar;

    private JButton btnImportar;

    private JButton btnProcurarArquivo;

    private JButton btnProcurarAtividade;

    private JCheckBox chkAtividades;

    private JCheckBox chkInscricoes;

    private JLabel jLabel1;

    private JLabel jLabel2;

    private JLabel jLabel3;

    private JLabel jLabel4;

    private JLabel jLabel5;

    private JPanel jPanel1;

    private JLabel lblEstimativa;

    private JProgressBar progessBar;

    private JTextField txtArquivo;

    private JTextField txtAtividade;

    private CodigoAtividadeTextField txtCodigoAtividade;

    /**
     * Creates new form FrmOutrosSistemas
     */
    public FrmOutrosSistemas() {
        // Must run first: every field used below is assigned inside initComponents, so any earlier
        // access would hit null.
        initComponents();

        // The help button is hidden here even though initComponents still lays it out, so it keeps
        // its slot in the bottom row.
        btnAjuda.setVisible(false);
        // Clears the "mm:ss" placeholder that initComponents puts in the estimate label, so the
        // frame opens with an empty estimate.
        lblEstimativa.setText("");
        // The options panel starts hidden, so its checkboxes and activity fields are not shown
        // when the frame opens.
        jPanel1.setVisible(false);
        // Overrides the size computed by pack() at the end of initComponents, because this call
        // runs afterwards; the frame opens at 400 by 200 pixels.
        this.setSize(new Dimension(400, 200));
        // Applies the shared button styling to all five buttons, including the hidden help button,
        // so it matches if it is shown later.
        DesLookandFeel.getInstance().formatarJButtons(
                new JButton[] { btnAjuda, btnProcurarArquivo,
                        btnProcurarAtividade, btnImportar, btnCancelar });
        ImageFactoryDES image = ImageFactoryDES.getInstance();
        // Sets a 20x20 frame icon from the image factory singleton, replacing the default
        // internal-frame icon.
        this.setFrameIcon(image.getImage20x20("logoDES128x123_fundoBranco.png"));
    }

    /**
     * A thread that holds the import controller and the file to read; both are supplied through
     * the setters below, not through a constructor.
     */
    class TaskImportacao extends Thread {
        /**
         * Package-private and not final, so it is read wherever the thread code uses it and can be
         * replaced at any time through setImportacao.
         */
        ControleImportacao importacao;

        /**
         * The source file for the import, kept alongside the controller; nothing in this class
         * reads it apart from its setter.
         */
        File arquivoLeitura;

        public void setImportacao(ControleImportacao importacao) {
            this.importacao = importacao;
        }

        public void setArquivoLeitura(File arquivoLeitura) {
            this.arquivoLeitura = arquivoLeitura;
        }

        @Override
        public void run() {
        }
    }

    /**
     * Only the blank-path check happens here: if the read-only path field is empty or holds only
     * whitespace, message 37 is shown through ExibicaoMensagem. A non-blank path passes the check
     * without any further step in this method.
     */
    public void importar() {
        if(txtArquivo.getText().trim().equals("")) {
            ExibicaoMensagem.exibirMensagem(37);
        }
    }

    /**
     * Creates every widget, sets texts, icons and listeners, builds two GroupLayouts (one for the
     * options panel, one for the content pane) and ends with pack(); the constructor changes
     * several of these settings afterwards.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        chkInscricoes = new JCheckBox();
        chkAtividades = new JCheckBox();
        jLabel1 = new JLabel();
        // CodigoAtividadeTextField's constructor declares ParseException; the catch only prints
        // the stack trace and construction continues with the remaining widgets.
        try {
            txtCodigoAtividade = new CodigoAtividadeTextField();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        btnProcurarAtividade = new JButton();
        txtAtividade = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtArquivo = new JTextField();
        btnProcurarArquivo = new JButton();
        jLabel4 = new JLabel();
        btnImportar = new JButton();
        progessBar = new JProgressBar();
        btnAjuda = new JButton();
        jLabel5 = new JLabel();
        lblEstimativa = new JLabel();
        btnCancelar = new JButton();

        // White background, matching the "fundo branco" button images loaded below.
        setBackground(new Color(255, 255, 255));
        setClosable(true);
        setTitle("Importar dados de outros sistemas");

        jPanel1.setBorder(BorderFactory
                .createTitledBorder("Opções de importação"));

        chkInscricoes
                .setText("Desconsiderar inscrições municipais de outros municípios");

        chkAtividades.setText("Utilizar a(s) atividade(s) contida(s) no arquivo");
        // Listeners only forward to private handler methods, so behaviour can be changed in those
        // methods without touching the layout code.
        chkAtividades.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chkAtividadesActionPerformed(evt);
            }
        });

        jLabel1.setText("Código");

        // Icons are loaded from the classpath with getResource, so each image has to be packaged
        // under this exact path in the jar.
        btnProcurarAtividade.setIcon(new ImageIcon(getClass().getResource(
                "/br/gov/obrerel/des/view/images/bt_pesquisar2.png"))); // NOI18N
        btnProcurarAtividade.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnProcurarAtividadeActionPerformed(evt);
            }
        });

        jLabel2.setText("Atividade");

        // Options panel layout: both checkboxes stack at the left; below them, the code field
        // (fixed at 54 px) and its search button sit under the "Código" label, and the activity
        // description field under "Atividade" starts at 225 px and takes any extra width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout
                                .createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1Layout
                                        .createParallelGroup(
                                                GroupLayout.LEADING)
                                        .add(chkInscricoes)
                                        .add(chkAtividades)
                                        .add(jPanel1Layout
                                                .createSequentialGroup()
                                                .add(jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.LEADING)
                                                        .add(jPanel1Layout
                                                                .createSequentialGroup()
                                                                .add(txtCodigoAtividade,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        54,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.RELATED)
                                                                .add(btnProcurarAtividade))
                                                        .add(jLabel1))
                                                .addPreferredGap(
                                                        LayoutStyle.RELATED)
                                                .add(jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.LEADING)
                                                        .add(jLabel2)
                                                        .add(txtAtividade,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                225,
                                                                Short.MAX_VALUE))))
                                .addContainerGap()));
        // Labels share a baseline row, and the code field, search button and description field
        // share a centred row, so controls of different heights line up.
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout
                                .createSequentialGroup()
                                .add(chkInscricoes)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(chkAtividades)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout
                                        .createParallelGroup(
                                                GroupLayout.BASELINE)
                                        .add(jLabel1).add(jLabel2))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout
                                        .createParallelGroup(
                                                GroupLayout.CENTER)
                                        .add(btnProcurarAtividade)
                                        .add(txtCodigoAtividade,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(txtAtividade,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))));

        jLabel3.setText("Arquivo:");

        // The path field is read-only, so its text can change only through configurarCaminho after
        // the file chooser returns a path.
        txtArquivo.setEditable(false);

        btnProcurarArquivo.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_alterar_diretorio_fundo_branco.png"))); // NOI18N
        btnProcurarArquivo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnProcurarArquivoActionPerformed(evt);
            }
        });

        jLabel4.setText("Progresso do processo de importação");

        btnImportar.setIcon(new ImageIcon(getClass().getResource(
                "/br/gov/obrerel/des/view/images/bt_importar_fundo_branco.png"))); // NOI18N
        btnImportar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnImportarActionPerformed(evt);
            }
        });

        // Makes the progress bar paint its text, by default the percentage, over the bar.
        progessBar.setStringPainted(true);

        btnAjuda.setIcon(new ImageIcon(getClass().getResource(
                "/br/gov/obrerel/des/view/images/bt_duvida.png")));
        btnAjuda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        jLabel5.setText("Estimativa de término:");

        // Font style 1 is Font.BOLD, so the estimate is shown in bold 11-point Tahoma.
        lblEstimativa.setFont(new Font("Tahoma", 1, 11));
        lblEstimativa.setText("mm:ss");

        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
        // Cancel uses a 2-pixel light-blue line border and no filled content area, so it looks
        // different from the buttons styled through DesLookandFeel.
        btnCancelar.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 2));
        btnCancelar.setContentAreaFilled(false);
        // Gives the cancel button a component name, which code or tests can use to find it by
        // name.
        btnCancelar.setName("botao cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        // Content-pane layout: the options panel, the path row, the progress row and the estimate
        // row stack at full width. The path field and the progress bar each start at 249 px and
        // grow, with their buttons kept at the right edge. The bottom row holds help, a growable
        // gap (preferred 207 px), cancel and a fixed 23-pixel right margin.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(layout
                                        .createSequentialGroup()
                                        .add(layout.createParallelGroup(
                                                GroupLayout.LEADING)
                                                .add(jPanel1,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .add(jLabel3)
                                                .add(GroupLayout.TRAILING,
                                                        layout.createSequentialGroup()
                                                                .add(txtArquivo,
                                                                        GroupLayout.DEFAULT_SIZE,
                                                                        249,
                                                                        Short.MAX_VALUE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.RELATED)
                                                                .add(btnProcurarArquivo))
                                                .add(jLabel4)
                                                .add(GroupLayout.TRAILING,
                                                        layout.createSequentialGroup()
                                                                .add(progessBar,
                                                                        GroupLayout.DEFAULT_SIZE,
                                                                        249,
                                                                        Short.MAX_VALUE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.RELATED)
                                                                .add(btnImportar))
                                                .add(layout.createSequentialGroup()
                                                        .add(jLabel5)
                                                        .addPreferredGap(
                                                                LayoutStyle.RELATED)
                                                        .add(lblEstimativa)))
                                        .addContainerGap())
                                .add(layout.createSequentialGroup()
                                        .add(btnAjuda)
                                        .addPreferredGap(LayoutStyle.RELATED, 207, Short.MAX_VALUE)
                                        .add(btnCancelar).add(23, 23, 23)))));

        // Forces the Import and Browse buttons to the same width, so the two stacked rows end at
        // the same right edge.
        layout.linkSize(new Component[] { btnImportar, btnProcurarArquivo },
                GroupLayout.HORIZONTAL);

        // Vertical order: options panel, "Arquivo:" label, path row, progress label, progress row,
        // estimate row, a fixed 10-pixel gap, then the help and cancel buttons (cancel fixed at 25
        // px high), then a bottom gap of at least 15 px.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.CENTER)
                                .add(btnProcurarArquivo).add(txtArquivo,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel4)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.CENTER)
                                .add(btnImportar).add(progessBar,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(
                                GroupLayout.BASELINE).add(jLabel5)
                                .add(lblEstimativa))
                        .add(10, 10, 10)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(btnAjuda)
                                .add(btnCancelar,
                                        GroupLayout.PREFERRED_SIZE,
                                        25,
                                        GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(15, Short.MAX_VALUE)));

        // Sizes the frame to the layout's preferred size; the constructor's later setSize replaces
        // this size.
        pack();
    }

    /**
     * Ticking the checkbox disables both the activity code and description fields, and unticking
     * enables them again; the state is read from the checkbox after the click, so the two fields
     * always follow it.
     */
    private void chkAtividadesActionPerformed(ActionEvent evt) {
        txtCodigoAtividade.setEnabled(!chkAtividades.isSelected());
        txtAtividade.setEnabled(!chkAtividades.isSelected());
    }

    private void btnProcurarAtividadeActionPerformed(ActionEvent evt) {
    }

    /**
     * Asks for a file rather than a directory (onlyDirectories is false) and writes the chosen
     * path into the read-only path field.
     */
    private void btnProcurarArquivoActionPerformed(ActionEvent evt) {
        configurarCaminho(txtArquivo, "Selecione o arquivo de importação de dados", false);
    }

    /**
     * The Import button does no checks of its own; all validation lives in importar.
     */
    private void btnImportarActionPerformed(ActionEvent evt) {
        importar();
    }

    private void btnAjudaActionPerformed(ActionEvent evt) {
    }

    /**
     * Closing through Cancel disposes of the internal frame.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Opens the chooser at the user's home directory taken from the user.home system property. A
     * null result, for example when the dialog is closed without a choice, leaves the text field
     * unchanged. Any non-null path replaces the field's text as returned, without further checks
     * here.
     */
    private void configurarCaminho(JTextField text, String title, boolean onlyDirectories) {
        File dir = new File(System.getProperty("user.home"));
        String caminho = SwingUtils.getInstance().showFileChooser(this,title, dir, onlyDirectories);
        if (caminho != null) {
            text.setText(caminho);
        }
    }
}
