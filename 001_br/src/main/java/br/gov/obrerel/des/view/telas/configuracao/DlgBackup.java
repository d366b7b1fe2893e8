/*
 * Dialog that backs up and restores the application's data. The backup directory is filled from a
 * saved configuration at construction, and both paths are chosen with a file chooser into
 * read-only text fields. Backup and restore each run in a new Thread handed to DlgProcessamento,
 * which shows a progress dialog while it works. Backup writes a zip named from the current time;
 * restore parses that time back out of the chosen file name and shows it in a confirmation prompt
 * before anything is overwritten.
 */
package br.gov.obrerel.des.view.telas.configuracao;

import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.backup.CtrlBackup;
import br.gov.obrerel.des.control.backup.CtrlBackupImpl;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgBackup extends JDialog {

    /**
     * Reads the stored settings; used only by lerConfiguracoes.
     */
    private Configuradora config;
    /**
     * Does the actual backup and restore work; it is called from the worker threads, not from the
     * event thread.
     */
    private CtrlBackup ctrlBackup;
    /**
     * Kept so that the progress dialogs are owned by the same frame as this dialog.
     */
    private Frame parent;
    private JButton btnAjuda;
    private JButton btnDiretorioBackup;
    private JButton btnExecutarBackup;
    private JButton btnExecutarRestore;
    private JButton btnProcurarRestore;
    private JPanel pnlBackup;
    private JPanel pnlRestore;
    private JTextField txtArquivoRestore;
    private JTextField txtBackup;

    /** Creates new form DlgBackup */
    public DlgBackup(Frame parent, boolean modal) {
        super(parent, modal);
        this.parent = parent;
        initComponents();

        // Styling runs after initComponents because the buttons must already exist.
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] { btnAjuda, btnDiretorioBackup,
                btnExecutarBackup, btnExecutarRestore, btnProcurarRestore });

        // Both helpers are created before lerConfiguracoes, which needs config to fill the backup
        // field.
        config = new Configuradora();
        ctrlBackup = new CtrlBackupImpl();
        lerConfiguracoes();
    }

    private void initComponents() {
        pnlBackup = new JPanel();
        txtBackup = new JTextField();
        btnDiretorioBackup = new JButton();
        btnExecutarBackup = new JButton();
        pnlRestore = new JPanel();
        txtArquivoRestore = new JTextField();
        btnProcurarRestore = new JButton();
        btnExecutarRestore = new JButton();
        btnAjuda = new JButton();

        // Closing the window disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cópia de segurança");
        setResizable(false);
        getContentPane().setBackground(new Color(255, 255, 255));

        pnlBackup.setBackground(new Color(255, 255, 255));
        pnlBackup.setBorder(BorderFactory.createTitledBorder("Realizar cópia de segurança"));

        // Not editable, so the path comes only from the saved configuration or from
        // configurarCaminho.
        txtBackup.setEditable(false);
        txtBackup.setName("txtBackup");

        btnDiretorioBackup.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_abrir.png")));
        btnDiretorioBackup.setToolTipText("Selecionar o diretório da cópia de segurança");
        btnDiretorioBackup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDiretorioBackupActionPerformed(evt);
            }
        });

        btnExecutarBackup.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_executar.gif")));
        btnExecutarBackup.setToolTipText("Realizar cópia de segurança");
        btnExecutarBackup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExecutarBackupActionPerformed(evt);
            }
        });

        GroupLayout pnlBackupLayout = new GroupLayout(pnlBackup);
        pnlBackup.setLayout(pnlBackupLayout);
        pnlBackupLayout.setHorizontalGroup(pnlBackupLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlBackupLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlBackupLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, pnlBackupLayout.createSequentialGroup()
                                        .add(txtBackup, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(btnDiretorioBackup))
                                .add(GroupLayout.TRAILING, btnExecutarBackup))
                        .addContainerGap()));
        // linkSize gives the chooser button and the execute button the same width.
        pnlBackupLayout.linkSize(new Component[] { btnDiretorioBackup, btnExecutarBackup }, GroupLayout.HORIZONTAL);
        pnlBackupLayout.setVerticalGroup(pnlBackupLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlBackupLayout.createSequentialGroup()
                        .add(pnlBackupLayout.createParallelGroup(GroupLayout.CENTER)
                                .add(btnDiretorioBackup)
                                .add(txtBackup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnExecutarBackup)));

        pnlRestore.setBackground(new Color(255, 255, 255));
        pnlRestore.setBorder(BorderFactory.createTitledBorder("Restaurar cópia de segurança"));

        txtArquivoRestore.setEditable(false);
        txtArquivoRestore.setName("txtArquivoRestore");

        btnProcurarRestore.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_abrir.png")));
        btnProcurarRestore.setToolTipText("Selecionar o arquivo da cópia de segurança");
        btnProcurarRestore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnProcurarRestoreActionPerformed(evt);
            }
        });

        btnExecutarRestore.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_executar.gif")));
        btnExecutarRestore.setToolTipText("Restaurar cópia de segurança");
        btnExecutarRestore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExecutarRestoreActionPerformed(evt);
            }
        });

        GroupLayout pnlRestoreLayout = new GroupLayout(pnlRestore);
        pnlRestore.setLayout(pnlRestoreLayout);
        pnlRestoreLayout.setHorizontalGroup(pnlRestoreLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlRestoreLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlRestoreLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, pnlRestoreLayout.createSequentialGroup()
                                        .add(txtArquivoRestore, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(btnProcurarRestore))
                                .add(GroupLayout.TRAILING, btnExecutarRestore))
                        .addContainerGap()));
        // Same width link for the restore pair, matching the backup panel.
        pnlRestoreLayout.linkSize(new Component[] { btnExecutarRestore, btnProcurarRestore }, GroupLayout.HORIZONTAL);
        pnlRestoreLayout.setVerticalGroup(pnlRestoreLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlRestoreLayout.createSequentialGroup()
                        .add(pnlRestoreLayout.createParallelGroup(GroupLayout.CENTER)
                                .add(btnProcurarRestore)
                                .add(txtArquivoRestore, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnExecutarRestore)));

        btnAjuda.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png")));
        btnAjuda.setToolTipText("Ajuda");
        btnAjuda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pnlRestore, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(pnlBackup, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(btnAjuda))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlBackup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlRestore, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnAjuda)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // pack sizes the dialog to the layout's preferred sizes; setResizable(false) keeps it at
        // that size.
        pack();
    }

    private void btnExecutarBackupActionPerformed(ActionEvent evt) {
        // Read on the event thread before the worker starts, and final so the anonymous Thread can
        // capture it.
        final String diretorio = txtBackup.getText();
        // An empty directory shows a warning and no thread is created.
        if (!diretorio.equals("")) {
            Thread backup = new Thread() {
                public void run() {
                    // SimpleDateFormat is not thread-safe, so a local instance is made inside the
                    // worker. The name is "BACKUP_DES_" (11 characters), 15 characters of date and
                    // time, then ".zip"; for a time of 14:05:09 the time part reads "140509". The
                    // restore handler relies on this layout.
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String nomeArquivo = "BACKUP_DES_" + simpleFormat.format(new Date()) + ".zip";

                    // The boolean returned by backup picks the success message or the error
                    // dialog.
                    if (ctrlBackup.backup(new File(diretorio), nomeArquivo)) {
                        ExibicaoMensagem.exibirMensagem(26);
                    } else {
                        JOptionPane.showMessageDialog(DlgBackup.this, "Não foi possível gerar a cópia de segurança.",
                                "Erro", JOptionPane.ERROR_MESSAGE);
                    }
                }
            };

            // The thread is not started here; it goes to DlgProcessamento, and iniciar is called
            // only after all the texts are set.
            DlgProcessamento dlgProcessamento = new DlgProcessamento(parent, backup);
            dlgProcessamento.setTextoTitulo("Realizando backup");
            dlgProcessamento.setTextoProgressBar("Aguarde...");
            dlgProcessamento.setTextoLabel("Realizando backup");
            dlgProcessamento.iniciar();
        } else {
            JOptionPane.showMessageDialog(this, "Selecione o diretório de cópia de segurança", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    private void btnExecutarRestoreActionPerformed(ActionEvent evt) {
        final String arquivo = txtArquivoRestore.getText();
        // Rejects both an empty field and a path that is not an existing regular file, so the
        // confirmation below is shown only for a real file.
        if (arquivo.equals("") || !new File(arquivo).isFile()) {
            JOptionPane.showMessageDialog(this, "Selecione o arquivo da cópia de segurança", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        // data contida no nome "BACKUP_DES_yyyyMMdd_HHmmss.zip"
        String dataFormatada = "data desconhecida";
        // Only the file name, without directories, is parsed, so the position offsets below match
        // the name layout.
        String nome = new File(arquivo).getName();
        // At least 26 characters are needed for substring(11, 26), the 15 characters after
        // "BACKUP_DES_"; the prefix itself is not checked. A shorter or differently shaped name
        // keeps "data desconhecida".
        if (nome.length() >= 26) {
            try {
                Date data = new SimpleDateFormat("yyyyMMdd_HHmmss").parse(nome.substring(11, 26));
                dataFormatada = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss").format(data);
            } catch (ParseException ex) {
                dataFormatada = "data desconhecida";
            }
        }

        int confirmacao = JOptionPane.showConfirmDialog(this,
                "Você está tentando restaurar uma cópia de segurança de " + dataFormatada + "."
                        + "\nToda alteração no Sistema efetuada após essa data será perdida.\n" + "Deseja continuar?",
                "Atenção", JOptionPane.YES_NO_OPTION);

        // Only YES starts the restore; NO or closing the prompt leaves everything unchanged.
        if (confirmacao == JOptionPane.YES_OPTION) {
            Thread restore = new Thread() {
                public void run() {
                    ctrlBackup.restore(new File(arquivo));
                }
            };

            DlgProcessamento dlgProcessamento = new DlgProcessamento(parent, restore);
            dlgProcessamento.setTextoTitulo("Cópia de segurança");
            dlgProcessamento.setTextoProgressBar("Aguarde...");
            dlgProcessamento.setTextoLabel("Realizando restauração");
            // The cancel button is hidden for restore, unlike backup, so the user cannot stop it
            // from the progress dialog.
            dlgProcessamento.getBtnCancelar().setVisible(false);
            dlgProcessamento.iniciar();
        }
    }

    private void btnProcurarRestoreActionPerformed(ActionEvent evt) {
        // false lets the chooser select files, not directories.
        configurarCaminho(txtArquivoRestore, "Selecione o arquivo de restauração", false);
    }

    private void btnDiretorioBackupActionPerformed(ActionEvent evt) {
        // true limits the chooser to directories.
        configurarCaminho(txtBackup, "Selecione o diretório de cópia de segurança", true);
    }

    private void btnAjudaActionPerformed(ActionEvent evt) {
        new ControleAjuda().exibeAjuda(ControleAjuda._BACKUP);
    }

    /**
     * Both choosers start in the backup directory when one is set, otherwise in the user's home
     * directory; the restore field's own value is not used as the start.
     */
    private void configurarCaminho(JTextField text, String title, boolean onlyDirectories) {
        File dir;
        String diretorioBackup = txtBackup.getText();

        if (!diretorioBackup.equals("")) {
            dir = new File(diretorioBackup);
        } else {
            dir = new File(System.getProperty("user.home"));
        }

        String caminho = SwingUtils.getInstance().showFileChooser(this, title, dir, onlyDirectories);

        // A null result leaves the field unchanged.
        if (caminho != null) {
            text.setText(caminho);
        }
    }

    private void lerConfiguracoes() {
        // Without configuration files both fields stay empty.
        if (config.existeArquivosConfiguracao()) {
            ConfigBean bean = config.lerConfiguracao();
            // A null directory becomes "", which is the value btnExecutarBackupActionPerformed
            // checks for when it asks the user to choose one.
            txtBackup.setText(bean.getDiretorioBackup() == null ? "" : bean.getDiretorioBackup());
            txtArquivoRestore.setText("");
        }
    }
}
