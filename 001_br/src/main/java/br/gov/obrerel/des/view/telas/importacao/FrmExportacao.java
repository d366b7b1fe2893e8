/*
 * Lets the user export declaration data to a text file in a chosen directory, either for a month
 * range or for everything, while a progress bar follows the work. Clicking Exportar checks that
 * the declarant list is not empty, then exportarArquivo picks the period or no-period path. Each
 * path builds a file name and, on an outer thread, asks before overwriting an existing file. It
 * then starts a progress thread that counts the lines, launches the export thread and polls the
 * generator's line number. The export thread and the polling loop coordinate through the shared
 * concluido flag, which concluirExportacao sets; the directory field is filled from stored
 * configuration when the frame opens.
 */
package br.gov.obrerel.des.view.telas.importacao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.exportacao.ControleGerarDeclaracao;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.declaracao.DlgArquivoEletronico;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jdesktop.layout.GroupLayout;

public class FrmExportacao extends JInternalFrame {

    /**
     * Created in the constructor and read only by lerConfiguracoes when the frame is opened, so it
     * is always set before first use.
     */
    private Configuradora config;
    /**
     * Handshake between the export thread and the polling thread: the progress thread sets it
     * false just before starting the export, and concluirExportacao sets it true to end the
     * polling loop.
     */
    private boolean concluido = false;
    /**
     * Platform separator used to join the chosen directory and the generated file name.
     */
    private String separador = File.separator;

    public FrmExportacao() {
        initComponents();
        // The help button stays hidden, and its handler btnAjudaActionPerformed has an empty body.
        btnAjuda.setVisible(false);
        DesLookandFeel.getInstance().formatarJButtons(new JButton[]{btnAjuda, btnProcurar, btnExportar});
        ImageFactoryDES image = ImageFactoryDES.getInstance();
        setFrameIcon(image.getImage20x20("logoDES128x123_fundoBranco.png"));
        if (FrmPrincipal.getInstance().getDeclaranteSelecionado() == null) {
            ExibicaoMensagem.exibirMensagem(57);
            chkTodosDeclarantes.setEnabled(false);
            chkTodosDeclarantes.setSelected(true);
        } else {
            chkTodosDeclarantes.setEnabled(true);
            chkTodosDeclarantes.setSelected(false);
        }
        // Built after initComponents; the directory is read from it later, in
        // formInternalFrameOpened, not here.
        config = new Configuradora();
    }

    /**
     * Runs on the export thread once generation returns. It fills the bar and sets concluido,
     * which stops the polling loop after its current sleep, shows message 58, then waits 300 ms
     * before clearing the bar. That pause blocks only the export thread.
     */
    private void concluirExportacao() {
        progressBar.setValue(progressBar.getMaximum());
        concluido = true;
        ExibicaoMensagem.exibirMensagem(58);
        try {
            new Thread();
            Thread.sleep(300);
            progressBar.setValue(0);
        } catch (InterruptedException ex) {
            Logger.getLogger(FrmExportacao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void exportarComPeriodo() throws UnsupportedEncodingException {
        final Calendar inicio = CalendarioUtils.getCalendarDes();
        final Calendar fim = CalendarioUtils.getCalendarDes();

        // The chooser month is zero-based like Calendar, so it is passed straight through, with
        // the day fixed to 1. A chooser month of 2 therefore formats as 03 in the MM-yyyy file
        // name.
        inicio.set(ychAnoDe.getYear(), mchMesDe.getMonth(), 1);
        fim.set(ychAnoA.getYear(), mchMesA.getMonth(), 1);

        // The export goes ahead only when the directory text is non-blank; otherwise the method
        // returns without starting anything or showing a message.
        if (txtDiretorioExportacao.getText().trim() != null && !txtDiretorioExportacao.getText().trim().equals("")) {
            // The anonymous thread's field initializers run on the calling thread while it is
            // being built. The path, file and generator therefore reflect the widgets at click
            // time, while the overwrite dialog and the thread launches happen in run.
            new Thread() {

                // The name has the form "BHISS MM-yyyy a MM-yyyy.TXT" inside the chosen directory,
                // so exporting the same range twice hits the same file and triggers the overwrite
                // prompt.
                String caminho = txtDiretorioExportacao.getText().trim() + separador + "BHISS " + formataRefNomeArquivo(inicio.getTime()).trim() + " a " + formataRefNomeArquivo(fim.getTime()).trim() + ".TXT";
                File arquivo = new File(caminho);
                // Constructed with the all-declarants choice, the flag true and both period
                // bounds; exportarSemPeriodo passes false and null bounds instead.
                ControleGerarDeclaracao exportaDados = new ControleGerarDeclaracao(chkTodosDeclarantes.isSelected(), true, inicio, fim);

                @Override
                public void run() {
                    // Disables both buttons while generating, so no second export or directory
                    // change can start mid-run, and re-enables them before concluirExportacao. It
                    // is started only by the progress thread after the total is known.
                    final Thread exportar = new Thread() {

                        @Override
                        public void run() {
                            btnExportar.setEnabled(false);
                            btnProcurar.setEnabled(false);
                            exportaDados.gerarArquivoDeclaracao(false);
                            btnExportar.setEnabled(true);
                            btnProcurar.setEnabled(true);
                            concluirExportacao();
                        }
                    };

                    // First shows an indeterminate bar while the total is counted, so the bar has
                    // a real maximum before any value is set.
                    final Thread progresso = new Thread() {

                        @Override
                        public void run() {
                            setPriority(Thread.MAX_PRIORITY);
                            progressBar.setString("Calculando progresso...");
                            progressBar.setIndeterminate(true);
                            // The generator's count for the range is narrowed to int, because
                            // JProgressBar bounds are ints.
                            int totalLinhas = (int) exportaDados.getTotalLinhasComPeriodo(inicio.getTime(), fim.getTime(), false);
                            // A zero total is raised to 1 so the bar keeps a positive maximum;
                            // concluirExportacao still fills it to that 1 at the end.
                            if (totalLinhas == 0) {
                                totalLinhas = 1;
                            }
                            progressBar.setMaximum(totalLinhas);
                            progressBar.setIndeterminate(false);
                            progressBar.setString(null);
                            // The reset must come before exportar.start(): a true left over from
                            // an earlier run would end the loop at once, and a reset made after
                            // the start could erase a fast export's completion.
                            concluido = false;
                            exportar.start();
                            // Samples the generator's current line number every 500 ms until the
                            // export thread reports completion.
                            while (concluido != true) {
                                progressBar.setValue(exportaDados.getNumeroLinha());
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(DlgArquivoEletronico.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    };

                    // An existing file is deleted and replaced only after confirmation 104. On
                    // refusal, message 59 is shown and neither thread starts.
                    if (arquivo.exists()) {
                        if (ExibicaoMensagem.confirmarMensagem(104) == JOptionPane.YES_OPTION) {
                            arquivo.delete();
                            arquivo = new File(caminho);
                            try {
                                // The target file is handed to the generator before progresso
                                // starts, because the export thread writes to it. An encoding
                                // failure is only logged, and the export still starts.
                                exportaDados.setArquivo(arquivo);
                            } catch (UnsupportedEncodingException ex) {
                                Logger.getLogger(FrmExportacao.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            progresso.start();
                        } else {
                            ExibicaoMensagem.exibirMensagem(59);
                        }
                    } else {
                        arquivo = new File(caminho);
                        try {
                            exportaDados.setArquivo(arquivo);
                        } catch (UnsupportedEncodingException ex) {
                            Logger.getLogger(FrmExportacao.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        progresso.start();
                    }
                }
            }.start();
        }
    }

    /**
     * Same flow as exportarComPeriodo, but for the whole data set: the file name carries the
     * current date and time, the count comes from getTotalLinhasSemPeriodo, and polling runs every
     * 1000 ms.
     */
    private void exportarSemPeriodo() throws UnsupportedEncodingException {
        if (txtDiretorioExportacao.getText().trim().equals("")) {
            return;
        }
        new Thread() {

            // Example name: "BHISS dd-MM-yyyy 14h03m09s.TXT" for a clock reading of 14:03:09. The
            // date and the time come from two separate new Date() calls.
            String fileName = txtDiretorioExportacao.getText().trim() + separador + "BHISS " + formataDataNomeArquivo(new Date()).trim() + " " + formataHoraNomeArquivo(new Date()).trim() + ".TXT";
            // Passing false and null bounds makes this generator cover every period, unlike the
            // ranged constructor call in exportarComPeriodo.
            ControleGerarDeclaracao exportaDados = new ControleGerarDeclaracao(chkTodosDeclarantes.isSelected(), false, null, null);
            File arquivo = new File(fileName);

            @Override
            public void run() {
                final Thread exportar = new Thread() {

                    @Override
                    public void run() {
                        btnExportar.setEnabled(false);
                        btnProcurar.setEnabled(false);
                        exportaDados.gerarArquivoDeclaracao(false);
                        btnExportar.setEnabled(true);
                        btnProcurar.setEnabled(true);
                        concluirExportacao();
                    }
                };

                final Thread progresso = new Thread() {

                    @Override
                    public void run() {
                        setPriority(Thread.MAX_PRIORITY);
                        progressBar.setString("Calculando progresso...");
                        progressBar.setIndeterminate(true);
                        // The total for all periods is narrowed to int for the bar maximum, then
                        // raised to 1 if it is zero, as in the ranged path.
                        int totalLinhas = (int) exportaDados.getTotalLinhasSemPeriodo();
                        if (totalLinhas == 0) {
                            totalLinhas = 1;
                        }
                        progressBar.setMaximum(totalLinhas);
                        progressBar.setIndeterminate(false);
                        progressBar.setString(null);
                        // Reset before starting the exporter, for the same ordering reason as in
                        // exportarComPeriodo.
                        concluido = false;
                        exportar.start();
                        while (concluido != true) {
                            progressBar.setValue(exportaDados.getNumeroLinha());
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ex) {
                                Logger.getLogger(DlgArquivoEletronico.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                };

                if (arquivo.exists()) {
                    // Uses confirmation 105 rather than 104. Declining shows message 59 and leaves
                    // the file untouched.
                    if (ExibicaoMensagem.confirmarMensagem(105) == JOptionPane.YES_OPTION) {
                        arquivo.delete();
                        arquivo = new File(fileName);
                        try {
                            exportaDados.setArquivo(arquivo);
                        } catch (UnsupportedEncodingException ex) {
                            Logger.getLogger(FrmExportacao.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        progresso.start();
                    } else {
                        ExibicaoMensagem.exibirMensagem(59);
                    }
                } else {
                    arquivo = new File(fileName);
                    try {
                        exportaDados.setArquivo(arquivo);
                    } catch (UnsupportedEncodingException ex) {
                        Logger.getLogger(FrmExportacao.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    progresso.start();
                }
            }
        }.start();
    }

    /**
     * Returns as soon as the chosen path has started its background thread; the export itself
     * finishes asynchronously.
     */
    private void exportarArquivo() throws UnsupportedEncodingException {
        if (chkPeriodo.isSelected()) {
            exportarComPeriodo();
        } else {
            exportarSemPeriodo();
        }
    }

    /**
     * Builds the widgets and layouts. The month and year choosers start disabled until chkPeriodo
     * is ticked, and the directory field is read-only, so only the chooser dialog or stored
     * configuration can fill it.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        txtDiretorioExportacao = new JTextField();
        btnProcurar = new JButton();
        btnExportar = new JButton();
        btnAjuda = new JButton();
        jPanel1 = new JPanel();
        chkPeriodo = new JCheckBox();
        mchMesDe = new JMonthChooser();
        ychAnoDe = new JYearChooser();
        jLabel3 = new JLabel();
        mchMesA = new JMonthChooser();
        ychAnoA = new JYearChooser();
        chkTodosDeclarantes = new JCheckBox();
        jLabel2 = new JLabel();
        progressBar = new JProgressBar();

        setBackground(new Color(255, 255, 255));
        setClosable(true);
        setTitle("Exportação de dados");
        // Only the opened event does anything: it loads the stored export directory.
        addInternalFrameListener(new InternalFrameListener() {

            public void internalFrameActivated(InternalFrameEvent evt) {
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
            }

            public void internalFrameClosing(InternalFrameEvent evt) {
            }

            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }

            public void internalFrameIconified(InternalFrameEvent evt) {
            }

            public void internalFrameOpened(InternalFrameEvent evt) {
                FrmExportacao.this.formInternalFrameOpened(evt);
            }
        });

        jLabel1.setText("Diretório:");

        // Read-only, so the user cannot type a path that bypasses the directory chooser.
        txtDiretorioExportacao.setEditable(false);

        btnProcurar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_alterar_diretorio_fundo_branco.png")));
        btnProcurar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                FrmExportacao.this.btnProcurarActionPerformed(evt);
            }
        });

        btnExportar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_exportar.png")));
        btnExportar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                FrmExportacao.this.btnExportarActionPerformed(evt);
            }
        });

        btnAjuda.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png")));
        btnAjuda.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                FrmExportacao.this.btnAjudaActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder("Opções"));

        chkPeriodo.setText("Selecionar período específico");
        chkPeriodo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                FrmExportacao.this.chkPeriodoActionPerformed(evt);
            }
        });

        mchMesDe.setEnabled(false);

        ychAnoDe.setEnabled(false);

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("a");

        mchMesA.setEnabled(false);

        ychAnoA.setEnabled(false);

        chkTodosDeclarantes.setText("Todos declarantes");
        chkTodosDeclarantes.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                FrmExportacao.this.chkTodosDeclarantesItemStateChanged(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(1).add(chkTodosDeclarantes).add(2, jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(mchMesDe, -2, -1, -2).addPreferredGap(0).add(ychAnoDe, -2, 53, -2).addPreferredGap(0).add(jLabel3, -2, 12, -2)).add(chkPeriodo)).add(4, 4, 4).add(mchMesA, -2, -1, -2).addPreferredGap(0).add(ychAnoA, -1, 83, Short.MAX_VALUE))).addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(chkTodosDeclarantes).addPreferredGap(0).add(chkPeriodo).addPreferredGap(0).add(jPanel1Layout.createParallelGroup(4).add(mchMesDe, -2, -1, -2).add(ychAnoDe, -2, -1, -2).add(jLabel3).add(mchMesA, -2, -1, -2).add(ychAnoA, -2, -1, -2))));

        jLabel2.setText("Progresso:");

        progressBar.setStringPainted(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(1).add(jLabel1).add(jLabel2).add(2, layout.createSequentialGroup().add(layout.createParallelGroup(2).add(progressBar, -1, 251, Short.MAX_VALUE).add(txtDiretorioExportacao, -1, 251, Short.MAX_VALUE)).addPreferredGap(0).add(layout.createParallelGroup(1).add(2, btnProcurar).add(2, btnExportar))).add(jPanel1, -1, -1, Short.MAX_VALUE).add(btnAjuda)).addContainerGap()));
        // Gives the Exportar and Procurar buttons the same size in the layout.
        layout.linkSize(new Component[]{btnExportar, btnProcurar}, 1);

        layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(jPanel1, -2, -1, -2).add(20, 20, 20).add(jLabel1).addPreferredGap(0).add(layout.createParallelGroup(4).add(btnProcurar).add(txtDiretorioExportacao, -2, -1, -2)).addPreferredGap(0).add(jLabel2).addPreferredGap(0).add(layout.createParallelGroup(4).add(progressBar, -2, -1, -2).add(btnExportar)).addPreferredGap(0).add(btnAjuda).addContainerGap()));
        // Sizes the frame to the layouts' preferred sizes.
        pack();
    }

    private void formInternalFrameOpened(InternalFrameEvent evt) {
        lerConfiguracoes();
    }

    private void btnProcurarActionPerformed(ActionEvent evt) {
        configurarCaminho(txtDiretorioExportacao, "Selecione o diretório de exportação de dados", true);
    }

    private void btnExportarActionPerformed(ActionEvent evt) {
        try {
            // The export runs only if the declarant list fetched for 0L is non-empty; otherwise
            // message 60 is shown. An encoding failure from the export setup is only logged.
            if (new ControleDeclarante(CalendarioUtils.getCalendarDes()).getLista(0L).size() > 0) {
                exportarArquivo();
            } else {
                ExibicaoMensagem.exibirMensagem(60);
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(FrmExportacao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void btnAjudaActionPerformed(ActionEvent evt) {
    }

    /**
     * Keeps all four period choosers enabled exactly when the period checkbox is ticked.
     */
    private void chkPeriodoActionPerformed(ActionEvent evt) {
        mchMesA.setEnabled(chkPeriodo.isSelected());
        mchMesDe.setEnabled(chkPeriodo.isSelected());
        ychAnoA.setEnabled(chkPeriodo.isSelected());
        ychAnoDe.setEnabled(chkPeriodo.isSelected());
    }

    private void chkTodosDeclarantesItemStateChanged(ItemEvent evt) {
    }

    /**
     * The dialog starts in the current export directory, or in user.home when the field is empty;
     * it always reads txtDiretorioExportacao even though it writes the result to the text
     * parameter.
     */
    private void configurarCaminho(JTextField text, String title, boolean onlyDirectories) {
        String caminho = null;
        File dir;
        String diretorioSistema = txtDiretorioExportacao.getText();
        if (!diretorioSistema.equals("")) {
            dir = new File(diretorioSistema);
        } else {
            dir = new File(System.getProperty("user.home"));
        }
        caminho = SwingUtils.getInstance().showFileChooser(this, title, dir, onlyDirectories);
        // A null result, as when the dialog is cancelled, leaves the field unchanged.
        if (caminho != null) {
            text.setText(caminho);
        }
    }

    /**
     * Month reference used in ranged file names, for example "03-" followed by the four-digit
     * year.
     */
    private String formataRefNomeArquivo(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy");
        String dataHora = sdf.format(data);
        return dataHora;
    }

    private String formataDataNomeArquivo(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String dataHora = sdf.format(data);
        return dataHora;
    }

    /**
     * The HHmmss pattern always yields six digits, so fixed substrings are safe. For example,
     * "140309" becomes "14h03m09s", with no colons in the file name.
     */
    private String formataHoraNomeArquivo(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        String dataHora = sdf.format(data);
        String hora = dataHora.substring(0, 2) + "h";
        hora += dataHora.substring(2, 4) + "m";
        hora += dataHora.substring(4, 6) + "s";
        return hora;
    }

    /**
     * If no configuration files exist, the field stays empty, and exporting does nothing until a
     * directory is chosen.
     */
    private void lerConfiguracoes() {
        if (config.existeArquivosConfiguracao()) {
            ConfigBean bean = config.lerConfiguracao();
            txtDiretorioExportacao.setText(bean.getDiretorioExportacao());
        }
    }
    /**
     * All of the widget fields below are assigned only in initComponents, which the constructor
     * calls first.
     */
    private JButton btnAjuda;
    private JButton btnExportar;
    private JButton btnProcurar;
    private JCheckBox chkPeriodo;
    private JCheckBox chkTodosDeclarantes;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JMonthChooser mchMesA;
    private JMonthChooser mchMesDe;
    private JProgressBar progressBar;
    private JTextField txtDiretorioExportacao;
    private JYearChooser ychAnoA;
    private JYearChooser ychAnoDe;
}
