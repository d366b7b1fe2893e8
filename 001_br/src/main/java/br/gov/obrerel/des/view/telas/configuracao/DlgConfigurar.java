/*
 * Dialog that shows and edits the system configuration. It covers how the database is used (only
 * on this computer, as a server, or as a client of a server's database), the server IP, port and
 * database path, the working directories, the SMTP account and the proxy. The constructor builds
 * three tabs and fills them from the configuration the EvtDlgConfigurar helper reads, or from
 * defaults on a first run. Confirm validates the mode, IP and directories through the same helper,
 * writes a new ConfigBean and records OPR_CONFIRMAR. Cancel or closing the window records
 * OPR_CANCELAR and, on a first run before the application has started, calls Main.finalizar.
 * Callers set main before showing the dialog and read getOprRetorno after it closes.
 */
package br.gov.obrerel.des.view.telas.configuracao;

import br.gov.obrerel.des.Main;
import br.gov.obrerel.des.componentes.textfields.IPTextField;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.ControleEmail;
import br.gov.obrerel.des.database.DBProperties;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.view.events.EvtDlgConfigurar;
import br.gov.obrerel.des.view.telas.DlgTelaDados;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgConfigurar extends JDialog {

    /**
     * Reading, validating and writing the configuration all go through this helper; the dialog
     * only moves values between the fields and the beans.
     */
    private EvtDlgConfigurar eventos = new EvtDlgConfigurar();
    /**
     * Stays null unless setMain is called; while it is null, no restart notice is shown and
     * cancelling never calls Main.finalizar.
     */
    private Main main;
    /**
     * Starts as cancel, so any way of closing other than a successful confirm reports
     * OPR_CANCELAR.
     */
    private int oprRetorno = DlgTelaDados.OPR_CANCELAR;
    /**
     * The configuration stored when the dialog opened, or null on a first run even after defaults
     * fill the screen. Both confirm and cancel test it.
     */
    private ConfigBean configuracaoAtual;

    private ButtonGroup grpUtilizacao;
    private JButton btnCancelar;
    private JButton btnConfirmar;
    private JButton btnDirBackup;
    private JButton btnDirDeclaracao;
    private JButton btnDirExportacao;
    private JButton btnDirImportacao;
    private JLabel lblCaminhoServidor;
    private JLabel lblDirBackup;
    private JLabel lblDirDeclaracao;
    private JLabel lblDirExportacao;
    private JLabel lblDirImportacao;
    private JLabel lblDirSistema;
    private JLabel lblIpServidor;
    private JLabel lblNoProxy;
    private JLabel lblPortaProxy;
    private JLabel lblPortaServidor;
    private JLabel lblPortaSmtp;
    private JLabel lblProxy;
    private JLabel lblSenhaSmtp;
    private JLabel lblSmtp;
    private JLabel lblUsuarioSmtp;
    private JPanel pnlDiretorios;
    private JPanel pnlEmail;
    private JPanel pnlProxy;
    private JPanel pnlSistema;
    private JPanel pnlUtilizacao;
    private JTabbedPane jTabbedPane1;
    private JRadioButton rdbCliente;
    private JRadioButton rdbServidor;
    private JRadioButton rdbStandalone;
    private JTextField txtCaminhoServidor;
    private JTextField txtDirBackup;
    private JTextField txtDirDeclaracao;
    private JTextField txtDirExportacao;
    private JTextField txtDirImportacao;
    private JTextField txtDirSistema;
    private IPTextField txtIpServidor;
    private JTextField txtNoProxy;
    private JTextField txtPortaProxy;
    private JTextField txtPortaServidor;
    private JTextField txtPortaSmtp;
    private JTextField txtProxy;
    private JPasswordField txtSenhaSmtp;
    private JTextField txtSmtp;
    private JTextField txtUsuarioSmtp;

    /** Creates new form DlgConfigurar */
    public DlgConfigurar(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Formatting needs the buttons that initComponents has just created. The configuration is
        // loaded last so that every field exists to receive its value.
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] { btnConfirmar, btnCancelar, btnDirBackup,
                btnDirImportacao, btnDirExportacao, btnDirDeclaracao });
        carregarConfiguracao();
    }

    /**
     * Must be called before the dialog is shown for the restart notice and the first-run exit to
     * apply; both are skipped while main is null.
     */
    public void setMain(Main main) {
        this.main = main;
    }

    /**
     * Read by the caller after the dialog closes. It is OPR_CONFIRMAR only when a configuration
     * was written.
     */
    public int getOprRetorno() {
        return oprRetorno;
    }

    /**
     * Exposes the tab pane so outside code can select or inspect tabs. The tab indices follow the
     * addTab order in initComponents: Sistema 0, E-mail 1, Proxy 2.
     */
    public JTabbedPane getjTabbedPane1() {
        return jTabbedPane1;
    }

    /**
     * Creates every component before configuring any, because the listeners and group layouts
     * below refer to components from other groups. It ends with pack so the dialog takes the
     * preferred sizes given here.
     */
    private void initComponents() {
        grpUtilizacao = new ButtonGroup();
        jTabbedPane1 = new JTabbedPane();
        pnlSistema = new JPanel();
        pnlUtilizacao = new JPanel();
        rdbStandalone = new JRadioButton();
        rdbServidor = new JRadioButton();
        rdbCliente = new JRadioButton();
        lblIpServidor = new JLabel();
        txtIpServidor = new IPTextField();
        lblCaminhoServidor = new JLabel();
        txtCaminhoServidor = new JTextField();
        lblPortaServidor = new JLabel();
        txtPortaServidor = new JTextField();
        pnlDiretorios = new JPanel();
        lblDirSistema = new JLabel();
        txtDirSistema = new JTextField();
        lblDirBackup = new JLabel();
        txtDirBackup = new JTextField();
        btnDirBackup = new JButton();
        lblDirImportacao = new JLabel();
        txtDirImportacao = new JTextField();
        btnDirImportacao = new JButton();
        lblDirExportacao = new JLabel();
        txtDirExportacao = new JTextField();
        btnDirExportacao = new JButton();
        lblDirDeclaracao = new JLabel();
        txtDirDeclaracao = new JTextField();
        btnDirDeclaracao = new JButton();
        pnlEmail = new JPanel();
        lblSmtp = new JLabel();
        txtSmtp = new JTextField();
        lblPortaSmtp = new JLabel();
        txtPortaSmtp = new JTextField();
        lblUsuarioSmtp = new JLabel();
        txtUsuarioSmtp = new JTextField();
        lblSenhaSmtp = new JLabel();
        txtSenhaSmtp = new JPasswordField();
        pnlProxy = new JPanel();
        lblProxy = new JLabel();
        txtProxy = new JTextField();
        lblPortaProxy = new JLabel();
        txtPortaProxy = new JTextField();
        lblNoProxy = new JLabel();
        txtNoProxy = new JTextField();
        btnConfirmar = new JButton();
        btnCancelar = new JButton();

        // DISPOSE_ON_CLOSE together with the windowClosing handler sends the close box through
        // cancelar, the same path as the Cancel button, including the first-run exit.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurações do sistema");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                cancelar();
            }
        });

        pnlSistema.setBackground(new Color(255, 255, 255));
        pnlUtilizacao.setBackground(new Color(255, 255, 255));
        pnlUtilizacao.setBorder(BorderFactory.createTitledBorder("Utilização do banco de dados"));

        // The button group keeps at most one mode selected, but it starts with none until
        // carregarConfiguracao selects one.
        grpUtilizacao.add(rdbStandalone);
        rdbStandalone.setBackground(new Color(255, 255, 255));
        rdbStandalone.setText("Somente neste computador");
        rdbStandalone.setName("rdbStandalone");
        // A click on any of the three modes re-runs habilitarServidor, so the server fields are
        // enabled or disabled for the new mode at once.
        rdbStandalone.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                habilitarServidor();
            }
        });

        grpUtilizacao.add(rdbServidor);
        rdbServidor.setBackground(new Color(255, 255, 255));
        rdbServidor.setText("Servidor (compartilha o banco de dados na rede)");
        rdbServidor.setName("rdbServidor");
        rdbServidor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                habilitarServidor();
            }
        });

        grpUtilizacao.add(rdbCliente);
        rdbCliente.setBackground(new Color(255, 255, 255));
        rdbCliente.setText("Cliente (usa o banco de dados de um servidor)");
        rdbCliente.setName("rdbCliente");
        rdbCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                habilitarServidor();
            }
        });

        lblIpServidor.setText("IP do servidor:");
        txtIpServidor.setName("txtIpServidor");
        lblCaminhoServidor.setText("Banco no servidor:");
        txtCaminhoServidor.setName("txtCaminhoServidor");
        lblPortaServidor.setText("Porta:");
        txtPortaServidor.setName("txtPortaServidor");

        // The radios are stacked on the left. Under them, indented 21 pixels, is a row with the IP
        // field 130 wide and the port field 60 wide to its right, and below that the database path
        // field, the only field here that widens with the dialog.
        GroupLayout pnlUtilizacaoLayout = new GroupLayout(pnlUtilizacao);
        pnlUtilizacao.setLayout(pnlUtilizacaoLayout);
        pnlUtilizacaoLayout.setHorizontalGroup(pnlUtilizacaoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlUtilizacaoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlUtilizacaoLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(rdbStandalone)
                                .add(rdbServidor)
                                .add(rdbCliente)
                                .add(pnlUtilizacaoLayout.createSequentialGroup()
                                        .add(21, 21, 21)
                                        .add(pnlUtilizacaoLayout.createParallelGroup(GroupLayout.LEADING)
                                                .add(lblIpServidor)
                                                .add(lblCaminhoServidor))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(pnlUtilizacaoLayout.createParallelGroup(GroupLayout.LEADING)
                                                .add(pnlUtilizacaoLayout.createSequentialGroup()
                                                        .add(txtIpServidor, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.RELATED)
                                                        .add(lblPortaServidor)
                                                        .addPreferredGap(LayoutStyle.RELATED)
                                                        .add(txtPortaServidor, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                                                .add(txtCaminhoServidor, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                        .addContainerGap()));
        // Rows from top to bottom: the three radios, then IP and port on one baseline, then the
        // database path.
        pnlUtilizacaoLayout.setVerticalGroup(pnlUtilizacaoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlUtilizacaoLayout.createSequentialGroup()
                        .add(rdbStandalone)
                        .add(rdbServidor)
                        .add(rdbCliente)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlUtilizacaoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblIpServidor)
                                .add(txtIpServidor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(lblPortaServidor)
                                .add(txtPortaServidor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlUtilizacaoLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblCaminhoServidor)
                                .add(txtCaminhoServidor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));

        pnlDiretorios.setBackground(new Color(255, 255, 255));
        pnlDiretorios.setBorder(BorderFactory.createTitledBorder("Diretórios"));

        lblDirSistema.setText("Sistema:");
        // The system directory is for display only: it has no chooser button, and confirm does not
        // copy it back into the bean.
        txtDirSistema.setEditable(false);
        txtDirSistema.setName("txtDirSistema");
        lblDirBackup.setText("Cópia de segurança:");
        txtDirBackup.setName("txtDirBackup");
        lblDirImportacao.setText("Importação:");
        txtDirImportacao.setName("txtDirImportacao");
        lblDirExportacao.setText("Exportação:");
        txtDirExportacao.setName("txtDirExportacao");
        lblDirDeclaracao.setText("Declaração:");
        txtDirDeclaracao.setName("txtDirDeclaracao");

        // Each of the four editable directories gets an open button that fills its field from a
        // directory chooser.
        configurarBotaoDiretorio(btnDirBackup, txtDirBackup, "Selecione o diretório de cópia de segurança");
        configurarBotaoDiretorio(btnDirImportacao, txtDirImportacao, "Selecione o diretório de importação");
        configurarBotaoDiretorio(btnDirExportacao, txtDirExportacao, "Selecione o diretório de exportação");
        configurarBotaoDiretorio(btnDirDeclaracao, txtDirDeclaracao, "Selecione o diretório das declarações");

        GroupLayout pnlDiretoriosLayout = new GroupLayout(pnlDiretorios);
        pnlDiretorios.setLayout(pnlDiretoriosLayout);
        // Three columns: labels, text fields that start 280 wide and stretch with the dialog, and
        // the chooser buttons, which only four of the rows have.
        pnlDiretoriosLayout.setHorizontalGroup(pnlDiretoriosLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlDiretoriosLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlDiretoriosLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(lblDirSistema)
                                .add(lblDirBackup)
                                .add(lblDirImportacao)
                                .add(lblDirExportacao)
                                .add(lblDirDeclaracao))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDiretoriosLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(txtDirSistema, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                                .add(txtDirBackup, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                                .add(txtDirImportacao, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                                .add(txtDirExportacao, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                                .add(txtDirDeclaracao, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDiretoriosLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(btnDirBackup)
                                .add(btnDirImportacao)
                                .add(btnDirExportacao)
                                .add(btnDirDeclaracao))
                        .addContainerGap()));
        // Rows that hold a button use CENTER alignment; the system row, which has no button,
        // aligns on the text baseline.
        pnlDiretoriosLayout.setVerticalGroup(pnlDiretoriosLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlDiretoriosLayout.createSequentialGroup()
                        .add(pnlDiretoriosLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblDirSistema)
                                .add(txtDirSistema, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDiretoriosLayout.createParallelGroup(GroupLayout.CENTER)
                                .add(lblDirBackup)
                                .add(txtDirBackup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(btnDirBackup))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDiretoriosLayout.createParallelGroup(GroupLayout.CENTER)
                                .add(lblDirImportacao)
                                .add(txtDirImportacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(btnDirImportacao))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDiretoriosLayout.createParallelGroup(GroupLayout.CENTER)
                                .add(lblDirExportacao)
                                .add(txtDirExportacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(btnDirExportacao))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDiretoriosLayout.createParallelGroup(GroupLayout.CENTER)
                                .add(lblDirDeclaracao)
                                .add(txtDirDeclaracao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(btnDirDeclaracao))
                        .addContainerGap()));

        GroupLayout pnlSistemaLayout = new GroupLayout(pnlSistema);
        pnlSistema.setLayout(pnlSistemaLayout);
        // The usage and directory panels share one column and both stretch to the tab width.
        pnlSistemaLayout.setHorizontalGroup(pnlSistemaLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlSistemaLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlSistemaLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(pnlUtilizacao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(pnlDiretorios, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap()));
        // The trailing gap can grow without limit, so any extra height ends up below the directory
        // panel.
        pnlSistemaLayout.setVerticalGroup(pnlSistemaLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlSistemaLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlUtilizacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDiretorios, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The Sistema tab goes in first, so it is index 0, the tab that exibirAviso selects for
        // every warning on confirm.
        jTabbedPane1.addTab("Sistema", pnlSistema);

        pnlEmail.setBackground(new Color(255, 255, 255));
        lblSmtp.setText("Servidor SMTP:");
        txtSmtp.setName("txtSmtp");
        lblPortaSmtp.setText("Porta:");
        txtPortaSmtp.setName("txtPortaSmtp");
        lblUsuarioSmtp.setText("Usuário (e-mail):");
        txtUsuarioSmtp.setName("txtUsuarioSmtp");
        lblSenhaSmtp.setText("Senha:");
        txtSenhaSmtp.setName("txtSenhaSmtp");

        GroupLayout pnlEmailLayout = new GroupLayout(pnlEmail);
        pnlEmail.setLayout(pnlEmailLayout);
        // The server and user fields stretch from a width of 280, while the port stays 60 and the
        // password 180 pixels wide.
        pnlEmailLayout.setHorizontalGroup(pnlEmailLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlEmailLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlEmailLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(lblSmtp)
                                .add(lblPortaSmtp)
                                .add(lblUsuarioSmtp)
                                .add(lblSenhaSmtp))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlEmailLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(txtSmtp, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                                .add(txtPortaSmtp, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .add(txtUsuarioSmtp, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                                .add(txtSenhaSmtp, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        // Four label-and-field rows on shared baselines. The trailing gap takes any extra height.
        pnlEmailLayout.setVerticalGroup(pnlEmailLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlEmailLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlEmailLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblSmtp)
                                .add(txtSmtp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlEmailLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblPortaSmtp)
                                .add(txtPortaSmtp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlEmailLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblUsuarioSmtp)
                                .add(txtUsuarioSmtp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlEmailLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblSenhaSmtp)
                                .add(txtSenhaSmtp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jTabbedPane1.addTab("E-mail", pnlEmail);

        pnlProxy.setBackground(new Color(255, 255, 255));
        lblProxy.setText("Proxy:");
        txtProxy.setName("txtProxy");
        lblPortaProxy.setText("Porta:");
        txtPortaProxy.setName("txtPortaProxy");
        lblNoProxy.setText("Sem proxy para (separe por ;):");
        txtNoProxy.setName("txtNoProxy");

        GroupLayout pnlProxyLayout = new GroupLayout(pnlProxy);
        pnlProxy.setLayout(pnlProxyLayout);
        // The proxy host and the exclusion list stretch from a width of 220, and the port stays
        // 60. The exclusion list is a single line of hosts separated by ';', as its label asks.
        pnlProxyLayout.setHorizontalGroup(pnlProxyLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlProxyLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlProxyLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(lblProxy)
                                .add(lblPortaProxy)
                                .add(lblNoProxy))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlProxyLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(txtProxy, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                                .add(txtPortaProxy, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .add(txtNoProxy, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))
                        .addContainerGap()));
        pnlProxyLayout.setVerticalGroup(pnlProxyLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlProxyLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlProxyLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblProxy)
                                .add(txtProxy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlProxyLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblPortaProxy)
                                .add(txtPortaProxy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlProxyLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(lblNoProxy)
                                .add(txtNoProxy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Proxy is the last tab, at index 2.
        jTabbedPane1.addTab("Proxy", pnlProxy);

        // Button icons are looked up as classpath resources under the images package.
        btnConfirmar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png")));
        btnConfirmar.setToolTipText("Confirmar");
        btnConfirmar.setName("btnConfirmar");
        btnConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
        btnCancelar.setToolTipText("Cancelar");
        btnCancelar.setName("btnCancelar");
        // Cancel shares cancelar with the window close box.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelar();
            }
        });

        getContentPane().setBackground(new Color(255, 255, 255));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabs take the width, starting at 480, and the TRAILING group puts Confirm and Cancel
        // at the right edge below them.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                                .add(layout.createSequentialGroup()
                                        .add(btnConfirmar)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(btnCancelar)))
                        .addContainerGap()));
        // The tab pane at its preferred height, then the two buttons on one baseline.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(btnConfirmar)
                                .add(btnCancelar))
                        .addContainerGap()));

        // Sizes the dialog, which cannot be resized, to the preferred sizes set above.
        pack();
    }

    /**
     * Wires a chooser button to a directory field. The helper receives the field's current text
     * and the title, and a null result leaves the field unchanged.
     */
    private void configurarBotaoDiretorio(JButton botao, final JTextField texto, final String titulo) {
        botao.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_abrir.png")));
        botao.setToolTipText(titulo);
        botao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String caminho = eventos.configurarCaminho(texto.getText(), titulo);
                if (caminho != null) {
                    texto.setText(caminho);
                }
            }
        });
    }

    /**
     * Preenche a tela com a configuracao gravada ou, na primeira execucao, com
     * os valores padrao do sistema.
     */
    private void carregarConfiguracao() {
        // Kept apart from bean so that configuracaoAtual stays null on a first run while bean
        // receives the defaults.
        configuracaoAtual = eventos.getConfiguracoes();
        ConfigBean bean = configuracaoAtual;
        if (bean == null) {
            bean = eventos.getConfigBean();
            // First-run defaults: only this computer, the standard database port, and four
            // directories under the system directory. For example, a system directory D gives D,
            // the platform separator, then "backup".
            bean.setStandalone(true);
            bean.setPortaServidor(DBProperties.PORTA.getValor());
            bean.setDiretorioBackup(bean.getDiretorioSistema() + File.separator + "backup");
            bean.setDiretorioImportacao(bean.getDiretorioSistema() + File.separator + "importação");
            bean.setDiretorioExportacao(bean.getDiretorioSistema() + File.separator + "exportação");
            bean.setDiretorioDeclaracao(bean.getDiretorioSistema() + File.separator + "declaração");
        }
        // Because of the button group, these calls leave at most one mode selected.
        rdbStandalone.setSelected(bean.isStandalone());
        rdbServidor.setSelected(bean.isServidor());
        rdbCliente.setSelected(bean.isCliente());
        txtIpServidor.setText(valor(bean.getIpServidor()));
        txtCaminhoServidor.setText(valor(bean.getCaminhoServidor()));
        txtPortaServidor.setText(valor(bean.getPortaServidor()));
        txtDirSistema.setText(valor(bean.getDiretorioSistema()));
        txtDirBackup.setText(valor(bean.getDiretorioBackup()));
        txtDirImportacao.setText(valor(bean.getDiretorioImportacao()));
        txtDirExportacao.setText(valor(bean.getDiretorioExportacao()));
        txtDirDeclaracao.setText(valor(bean.getDiretorioDeclaracao()));
        txtSmtp.setText(valor(bean.getSmtp()));
        txtPortaSmtp.setText(valor(bean.getPortaSmtp()));
        txtUsuarioSmtp.setText(valor(bean.getUsuarioSmtp()));
        // The stored value passes through descriptografarSenha only for display. Confirm sends the
        // field back through criptografarSenha, so the bean never receives the typed text.
        txtSenhaSmtp.setText(valor(ControleEmail.descriptografarSenha(bean.getSenhaSmtpCripto())));
        txtProxy.setText(valor(bean.getProxy()));
        txtPortaProxy.setText(valor(bean.getPortaProxy()));
        txtNoProxy.setText(valor(bean.getNoProxy()));
        // setSelected fires no action events, so the radio listeners did not run; this call brings
        // the enabled fields in line with the loaded mode.
        habilitarServidor();
    }

    /**
     * Shows a missing value as an empty field. The restart check in confirm also uses it, so a
     * null stored IP compares equal to an empty one.
     */
    private String valor(String texto) {
        return texto == null ? "" : texto;
    }

    /**
     * IP and database path are used only by a client, and the port by a server or a client. For
     * example, server mode turns IP and path off and the port on. With no mode chosen, the port
     * stays on, because only standalone mode turns it off.
     */
    private void habilitarServidor() {
        boolean cliente = rdbCliente.isSelected();
        txtIpServidor.setEnabled(cliente);
        txtCaminhoServidor.setEnabled(cliente);
        txtPortaServidor.setEnabled(!rdbStandalone.isSelected());
    }

    private void btnConfirmarActionPerformed(ActionEvent evt) {
        // Trimmed once and used for both the check and the saved value.
        String ip = txtIpServidor.getText().trim();
        // Result codes, as the messages below read them: 1 means no mode was chosen, 2 means the
        // IP is missing and 3 means the IP is invalid. Any other value lets confirm continue. Each
        // failure returns and leaves the dialog open.
        int utilizacao = eventos.validarUtilizacao(rdbStandalone.isSelected(), rdbServidor.isSelected(),
                rdbCliente.isSelected(), ip);
        if (utilizacao == 1) {
            exibirAviso("Selecione a forma de utilização do banco de dados.", 0);
            return;
        } else if (utilizacao == 2) {
            exibirAviso("Informe o IP do servidor.", 0);
            txtIpServidor.requestFocus();
            return;
        } else if (utilizacao == 3) {
            exibirAviso("O IP do servidor informado é inválido.", 0);
            txtIpServidor.requestFocus();
            return;
        }

        // Checked in screen order, so the first rejected directory gets the focus and the rest are
        // not checked.
        JTextField[] diretorios = { txtDirBackup, txtDirImportacao, txtDirExportacao, txtDirDeclaracao };
        for (int i = 0; i < diretorios.length; i++) {
            if (!eventos.validarDiretorio(diretorios[i].getText().trim())) {
                exibirAviso("Informe todos os diretórios do sistema.", 0);
                diretorios[i].requestFocus();
                return;
            }
        }

        // A fresh bean from the helper is filled from the screen. IP, path and port are saved
        // whatever the mode, even when their fields are disabled.
        ConfigBean bean = eventos.getConfigBean();
        bean.setStandalone(rdbStandalone.isSelected());
        bean.setServidor(rdbServidor.isSelected());
        bean.setCliente(rdbCliente.isSelected());
        bean.setIpServidor(ip);
        bean.setCaminhoServidor(txtCaminhoServidor.getText().trim());
        bean.setPortaServidor(txtPortaServidor.getText().trim());
        bean.setDiretorioBackup(txtDirBackup.getText().trim());
        bean.setDiretorioImportacao(txtDirImportacao.getText().trim());
        bean.setDiretorioExportacao(txtDirExportacao.getText().trim());
        bean.setDiretorioDeclaracao(txtDirDeclaracao.getText().trim());
        bean.setSmtp(txtSmtp.getText().trim());
        bean.setPortaSmtp(txtPortaSmtp.getText().trim());
        bean.setUsuarioSmtp(txtUsuarioSmtp.getText().trim());
        // getPassword returns a char array; it is turned into a String so it can be measured and
        // encrypted.
        String senha = new String(txtSenhaSmtp.getPassword());
        // An empty password field stores null; any other text is stored only as criptografarSenha
        // returns it.
        bean.setSenhaSmtpCripto(senha.length() == 0 ? null : ControleEmail.criptografarSenha(senha));
        bean.setProxy(txtProxy.getText().trim());
        bean.setPortaProxy(txtPortaProxy.getText().trim());
        bean.setNoProxy(txtNoProxy.getText().trim());
        // Values that have no field on this screen are copied from the stored configuration. On a
        // first run they keep whatever the fresh bean holds.
        if (configuracaoAtual != null) {
            bean.setSenhaChaveCripto(configuracaoAtual.getSenhaChaveCripto());
            bean.setAtividadeVigente(configuracaoAtual.getAtividadeVigente());
        }

        // Written before the restart check, which compares the new bean with the configuration
        // loaded when the dialog opened.
        eventos.gravarConfiguracao(bean);

        // The notice appears only when the application is already running with a stored
        // configuration and the standalone flag, the server flag or the IP has changed. For
        // example, an IP going from null to "" counts as unchanged, and a change to the port or
        // path alone raises no notice.
        if (main != null && main.isIniciado() && configuracaoAtual != null
                && (configuracaoAtual.isStandalone() != bean.isStandalone()
                        || configuracaoAtual.isServidor() != bean.isServidor()
                        || !valor(configuracaoAtual.getIpServidor()).equals(bean.getIpServidor()))) {
            JOptionPane.showMessageDialog(this, "Alterações na configuração do sistema terão efeito ao reiniciar o sistema",
                    "Atenção", JOptionPane.PLAIN_MESSAGE);
        }

        // Set only here, after a successful write and just before the dialog closes.
        oprRetorno = DlgTelaDados.OPR_CONFIRMAR;
        dispose();
    }

    /**
     * Selects the tab before the warning box opens, so the field in question is visible behind it.
     */
    private void exibirAviso(String mensagem, int aba) {
        jTabbedPane1.setSelectedIndex(aba);
        JOptionPane.showMessageDialog(this, mensagem, "Atenção", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Sem configuracao gravada o sistema nao pode iniciar: cancelar a primeira
     * configuracao encerra o sistema.
     */
    private void cancelar() {
        // Records the cancel result before closing, whichever way cancel was reached.
        oprRetorno = DlgTelaDados.OPR_CANCELAR;
        dispose();
        // The stored configuration is read again, so one written since the dialog opened prevents
        // the exit. Main.finalizar runs only when main is set, the application has not started,
        // nothing was stored when the dialog opened and nothing is stored now.
        if (main != null && !main.isIniciado() && configuracaoAtual == null && eventos.getConfiguracoes() == null) {
            Main.finalizar();
        }
    }
}
