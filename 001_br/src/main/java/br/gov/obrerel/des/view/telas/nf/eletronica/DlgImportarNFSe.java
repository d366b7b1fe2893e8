/*
 * Lets the user gather NFS-e XML files into a list and import them for the declarant selected in
 * FrmPrincipal. The user also picks the municipal or national format and whether already
 * registered documents are replaced. BtnImportarActionPerformed copies the list and the options on
 * the event thread, runs the static importar in a worker thread handed to DlgProcessamento, waits
 * for it with join, and then shows the summary. Importar parses each file with Nfse.lerArquivo,
 * passes every note to ImportacaoNFSe.importar and tallies the outcomes in a ResultadoImportacao.
 * It turns return codes into messages through getMensagemRetorno. Importar takes all its inputs as
 * arguments and reads none of the dialog's widgets.
 */
package br.gov.obrerel.des.view.telas.nf.eletronica;

import br.gov.obrerel.bhiss.dom.nfse.Nfse;
import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.importacao.ImportacaoNFSe;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Importacao de NFS-e recebidas (.xml) como servicos tomados do declarante
 * selecionado.
 */
public class DlgImportarNFSe extends JDialog {

    /**
     * Backs the JList with File objects, without duplicates. Files are added by btnAdicionar and
     * cleared after an import that brings in at least one note.
     */
    private DefaultListModel arquivos = new DefaultListModel();
    /**
     * Written by the worker thread and read after join. It is reset to null before each run, so a
     * run that ends in an exception shows nothing rather than the previous result.
     */
    private ResultadoImportacao resultado;

    public DlgImportarNFSe(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] {btnAdicionar, btnRemover, btnImportar, btnFechar});
        // The municipal format is the default, so importar receives nfseNacional false unless the
        // user picks the national option.
        radioMunicipal.setSelected(true);
    }

    /**
     * Totais e mensagens de uma importacao
     */
    public static class ResultadoImportacao {

        /**
         * Incremented directly by the enclosing class's importar. Rejeitadas counts both
         * unreadable files and individual notes that were refused or failed.
         */
        private int importadas;
        private int rejeitadas;
        /**
         * Holds one line per rejection, in the order the files and notes were processed; imported
         * notes add no message.
         */
        private List mensagens = new ArrayList();

        public int getImportadas() {
            return importadas;
        }

        public int getRejeitadas() {
            return rejeitadas;
        }

        public List getMensagens() {
            return mensagens;
        }

        /**
         * For example, 2 imported and 1 rejected with one message gives the two count lines, a
         * blank line, and then that message.
         */
        public String getResumo() {
            StringBuilder texto = new StringBuilder();
            texto.append("NFS-e importadas: ").append(importadas).append("\n");
            texto.append("NFS-e não importadas: ").append(rejeitadas).append("\n");
            for (int i = 0; i < mensagens.size(); i++) {
                texto.append("\n").append(mensagens.get(i));
            }
            return texto.toString();
        }
    }

    /**
     * Mensagem para cada retorno de ImportacaoNFSe.importar
     */
    public static String getMensagemRetorno(int retorno) {
        // Codes outside 0 to 4 are still reported as "retorno" followed by the number, so an
        // unexpected code keeps its value in the message.
        switch (retorno) {
            case 0:
                return "importada";
            case 1:
                return "o tomador do serviço não é o declarante selecionado";
            case 2:
                return "a NFS-e não está em situação normal (cancelada ou substituída)";
            case 3:
                return "natureza da operação inválida ou inexistente";
            case 4:
                return "documento já registrado (não substituído)";
            default:
                return "retorno " + retorno;
        }
    }

    /**
     * Le e importa as NFS-e dos arquivos informados
     */
    public static ResultadoImportacao importar(List arquivosXml, DeclaranteVO declarante, boolean substituir, boolean nfseNacional) {
        ResultadoImportacao resultado = new ResultadoImportacao();
        // A single ImportacaoNFSe serves every file and note in this call.
        ImportacaoNFSe importacao = new ImportacaoNFSe();
        for (int i = 0; i < arquivosXml.size(); i++) {
            File arquivo = (File) arquivosXml.get(i);
            List notas;
            try {
                // A file that cannot be read counts as a single rejection however many notes it
                // holds, and processing moves on to the next file.
                notas = Nfse.lerArquivo(arquivo);
            } catch (Exception e) {
                resultado.rejeitadas++;
                resultado.mensagens.add(arquivo.getName() + ": arquivo inválido (" + e.getMessage() + ")");
                continue;
            }
            for (int j = 0; j < notas.size(); j++) {
                Nfse nfse = (Nfse) notas.get(j);
                // Number shown in messages. It is empty when the note has no id, and the message
                // still names the file.
                String numero = nfse.getId() == null ? "" : "" + nfse.getId().getCodNfse();
                try {
                    // The substitute-taxpayer flag comes from the declarant; the other two flags
                    // are the user's choices. A return of 0 means imported, and any other value is
                    // a rejection with the matching message.
                    int retorno = importacao.importar(nfse, declarante, Boolean.valueOf(declarante.isSubstitutoTributario()),
                            Boolean.valueOf(substituir), Boolean.valueOf(nfseNacional));
                    if (retorno == 0) {
                        resultado.importadas++;
                    } else {
                        resultado.rejeitadas++;
                        resultado.mensagens.add(arquivo.getName() + " - NFS-e " + numero + ": " + getMensagemRetorno(retorno));
                    }
                } catch (Exception e) {
                    // A failure on one note is logged and counted, and the loop continues with the
                    // next note of the same file.
                    e.printStackTrace();
                    resultado.rejeitadas++;
                    resultado.mensagens.add(arquivo.getName() + " - NFS-e " + numero + ": erro na importação (" + e.getMessage() + ")");
                }
            }
        }
        return resultado;
    }

    private void btnAdicionarActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        // Several files can be picked at once, and the filter narrows the view to .xml files.
        chooser.setMultiSelectionEnabled(true);
        chooser.setFileFilter(new FileNameExtensionFilter("NFS-e (*.xml)", "xml"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File[] selecionados = chooser.getSelectedFiles();
            for (int i = 0; i < selecionados.length; i++) {
                // A file already in the list, compared with File.equals, is not added twice.
                if (!arquivos.contains(selecionados[i])) {
                    arquivos.addElement(selecionados[i]);
                }
            }
        }
    }

    private void btnRemoverActionPerformed(ActionEvent evt) {
        int[] indices = lstArquivos.getSelectedIndices();
        // getSelectedIndices returns indices in ascending order, so removal runs from the end.
        // With indices 1 and 3, removing 3 first leaves index 1 on the same file; removing 1 first
        // would shift the old 3 to 2.
        for (int i = indices.length - 1; i >= 0; i--) {
            arquivos.remove(indices[i]);
        }
    }

    private void btnImportarActionPerformed(ActionEvent evt) {
        // Nothing starts when the list is empty.
        if (arquivos.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Selecione os arquivos .xml das NFS-e", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The declarant is taken at the moment of the click and captured in final locals, together
        // with the options, for the worker.
        final DeclaranteVO declarante = FrmPrincipal.getInstance().getDeclaranteSelecionado();
        // The worker receives a plain copy of the file list instead of the Swing list model.
        final List lista = new ArrayList();
        for (int i = 0; i < arquivos.size(); i++) {
            lista.add(arquivos.get(i));
        }
        final boolean substituir = chkSubstituir.isSelected();
        final boolean nacional = radioNacional.isSelected();
        resultado = null;
        Thread processo = new Thread() {
            @Override
            public void run() {
                try {
                    resultado = importar(lista, declarante, substituir, nacional);
                } finally {
                    // The Hibernate session is closed after the run, whether importar returns or
                    // throws.
                    HibernateSessionFactory.closeSession();
                }
            }
        };
        // DlgProcessamento receives the worker thread and shows the given title, label and bar
        // text.
        DlgProcessamento dlgProcessamento = new DlgProcessamento(FrmPrincipal.getInstance(), processo);
        dlgProcessamento.setTextoTitulo("Importando NFS-e");
        dlgProcessamento.setTextoLabel("Importando NFS-e recebidas");
        dlgProcessamento.setTextoProgressBar("Aguarde...");
        dlgProcessamento.iniciar();
        try {
            // Waits for the worker so that resultado is read only after it ends. Since resultado
            // is assigned once, it is either still null or the full result. If the wait is
            // interrupted, the interrupt flag is restored.
            processo.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (resultado != null) {
            textResultado.setText(resultado.getResumo());
            // Scrolls the summary back to its first line.
            textResultado.setCaretPosition(0);
            // The list is kept when nothing was imported, so the same files can be tried again,
            // for example with other options.
            if (resultado.getImportadas() > 0) {
                arquivos.clear();
            }
        }
    }

    private void initComponents() {
        grupoTipo = new ButtonGroup();
        pnlArquivos = new JPanel();
        jScrollPane1 = new JScrollPane();
        // The list shows the shared model directly, so adds and removes on arquivos appear at
        // once.
        lstArquivos = new JList(arquivos);
        btnAdicionar = new JButton();
        btnRemover = new JButton();
        pnlOpcoes = new JPanel();
        radioMunicipal = new JRadioButton();
        radioNacional = new JRadioButton();
        chkSubstituir = new JCheckBox();
        jScrollPane2 = new JScrollPane();
        textResultado = new JTextArea();
        btnImportar = new JButton();
        btnFechar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Importar NFS-e recebidas (.xml)");

        pnlArquivos.setBorder(BorderFactory.createTitledBorder("Arquivos"));
        jScrollPane1.setViewportView(lstArquivos);

        btnAdicionar.setText("Adicionar...");
        btnAdicionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdicionarActionPerformed(evt);
            }
        });

        btnRemover.setText("Remover");
        btnRemover.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRemoverActionPerformed(evt);
            }
        });

        GroupLayout pnlArquivosLayout = new GroupLayout(pnlArquivos);
        pnlArquivos.setLayout(pnlArquivosLayout);
        pnlArquivosLayout.setHorizontalGroup(
            pnlArquivosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlArquivosLayout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlArquivosLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(btnAdicionar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(btnRemover, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlArquivosLayout.setVerticalGroup(
            pnlArquivosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlArquivosLayout.createSequentialGroup()
                .add(pnlArquivosLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .add(pnlArquivosLayout.createSequentialGroup()
                        .add(btnAdicionar)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnRemover)))
                .addContainerGap())
        );

        pnlOpcoes.setBorder(BorderFactory.createTitledBorder("Opções"));
        // The group keeps the two formats mutually exclusive.
        grupoTipo.add(radioMunicipal);
        radioMunicipal.setText("NFS-e do município");
        grupoTipo.add(radioNacional);
        radioNacional.setText("NFS-e Nacional");
        chkSubstituir.setText("Substituir documentos já registrados");

        GroupLayout pnlOpcoesLayout = new GroupLayout(pnlOpcoes);
        pnlOpcoes.setLayout(pnlOpcoesLayout);
        pnlOpcoesLayout.setHorizontalGroup(
            pnlOpcoesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlOpcoesLayout.createSequentialGroup()
                .addContainerGap()
                .add(radioMunicipal)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(radioNacional)
                .add(18, 18, 18)
                .add(chkSubstituir)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlOpcoesLayout.setVerticalGroup(
            pnlOpcoesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlOpcoesLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(radioMunicipal)
                .add(radioNacional)
                .add(chkSubstituir))
        );

        textResultado.setEditable(false);
        textResultado.setColumns(20);
        textResultado.setRows(6);
        jScrollPane2.setBorder(BorderFactory.createTitledBorder("Resultado"));
        jScrollPane2.setViewportView(textResultado);

        btnImportar.setText("Importar");
        btnImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportarActionPerformed(evt);
            }
        });

        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Fechar only disposes the dialog; the file list and the result are left as they
                // are.
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlArquivos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlOpcoes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnImportar)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnFechar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlArquivos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlOpcoes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnImportar)
                    .add(btnFechar))
                .addContainerGap())
        );

        pack();
    }

    private JButton btnAdicionar;
    private JButton btnFechar;
    private JButton btnImportar;
    private JButton btnRemover;
    private JCheckBox chkSubstituir;
    private ButtonGroup grupoTipo;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JList lstArquivos;
    private JPanel pnlArquivos;
    private JPanel pnlOpcoes;
    private JRadioButton radioMunicipal;
    private JRadioButton radioNacional;
    private JTextArea textResultado;
}
