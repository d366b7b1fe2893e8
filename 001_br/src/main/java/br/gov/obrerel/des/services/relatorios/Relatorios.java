/*
 * Fills a JasperReports template, loaded from the classpath, with a list of beans and a parameter
 * map, then shows the result in a screen-sized modal dialog or exports it to a PDF file. The
 * viewer dialog gets an extra e-mail button whose handler makes sure an e-mail configuration
 * exists, exports the same report to a PDF through gerarRelatorioPDF, attaches it and opens a
 * compose dialog. The template path and the records must be set, by constructor or setters, before
 * either generation method is called.
 */
package br.gov.obrerel.des.services.relatorios;

import br.gov.obrerel.bhiss.componentes.guiaiss.FormatarJasperView;
import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.Main;
import br.gov.obrerel.des.componentes.guias.DlgEmail;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleEmail;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.configuracao.DlgConfigurar;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

public class Relatorios {

    //~ Instance fields --------------------------------------------------------------------------------------------
    private Map parametros;
    /**
     * Resolved through the class loader, so it names a classpath resource rather than a file on
     * disk.
     */
    private String pathArquivoJasper;
    /**
     * Each element becomes one row of a JRBeanCollectionDataSource; when null, gerarRelatorioPDF
     * returns null without filling.
     */
    private List registros;

    //~ Constructors -----------------------------------------------------------------------------------------------
    public Relatorios() {
        // Starts with an empty map so a report with no parameters still gets a map when it is
        // filled.
        this.parametros = new HashMap();
    }

    public Relatorios(String arquivoJasper, List dados) {
        this();
        this.pathArquivoJasper = arquivoJasper;
        this.registros = dados;
    }

    /**
     * Keeps the caller's map object itself, so entries the caller adds later show up in the next
     * fill.
     */
    public Relatorios(Map parametros, String arquivoJasper, List dados) {
        this.parametros = parametros;
        this.pathArquivoJasper = arquivoJasper;
        this.registros = dados;
    }

    //~ Methods ----------------------------------------------------------------------------------------------------
    public void gerarRelatorio(String titulo) {
        JRBeanCollectionDataSource dataSource;
        JasperPrint impressao;

        // The bean data source is rebuilt on every call, so each fill reads the current records.
        try {
            dataSource = new JRBeanCollectionDataSource(this.registros);
            impressao = JasperFillManager.fillReport(this.getClass().getClassLoader().
                    getResourceAsStream(pathArquivoJasper), parametros, dataSource);

            // The viewer frame itself is not shown; only its content pane is moved into the dialog
            // below, so the title, icon and size can be set here.
            final JasperViewer viewer = new JasperViewer(impressao, true);
            FormatarJasperView.addButtonEmail(viewer, getBotaoEmail());
            // Modal, so setVisible blocks the caller until the user closes the report.
            JDialog dialog = new JDialog(new JFrame(), true);
            dialog.setTitle(titulo);
            dialog.add(viewer.getContentPane());
            dialog.setIconImage(ImageFactoryDES.getInstance().getImageFullSize("logoDES128x123_fundoBranco.png").getImage());
            Insets in = Toolkit.getDefaultToolkit().getScreenInsets(dialog.getGraphicsConfiguration());
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            // Fills the screen minus the taskbar area, e.g. a 1920x1080 screen with a 40-pixel
            // bottom inset gives a 1920x1040 dialog.
            int width = d.width - (in.left + in.right);
            int height = d.height - (in.top + in.bottom);
            dialog.setSize(width, height);
            dialog.setVisible(true);
        } catch (JRException ex) {
            ex.printStackTrace();
        }
    }

    public File gerarRelatorioPDF(String caminho, String nomeArquivo) {
        if (registros != null) {
            JRBeanCollectionDataSource dataSource;
            JasperPrint impressao;

            try {
                dataSource = new JRBeanCollectionDataSource(this.registros);
                impressao = JasperFillManager.fillReport(this.getClass().getClassLoader().
                        getResourceAsStream(pathArquivoJasper), parametros, dataSource);
                // Appends a separator only when the path lacks one, e.g. "C:\dir" becomes
                // "C:\dir\" on Windows and "/home/u" becomes "/home/u/" elsewhere.
                if (!(caminho.endsWith("\\/") || caminho.endsWith("\\") || caminho.endsWith(File.separator))) {
                    caminho += File.separator;
                }
                File pdf = new File(caminho + nomeArquivo);
                // Any existing file of the same name is deleted before export, and a fresh File
                // object is built for the return value.
                if (pdf.exists()) {
                    pdf.delete();
                    pdf = new File(caminho + nomeArquivo);
                }

                JasperExportManager.exportReportToPdfFile(impressao, caminho + nomeArquivo);
                return pdf;
            } catch (JRException ex) {
                ex.printStackTrace();
                // A fill or export failure yields null, which the e-mail button treats as "no
                // attachment could be made".
                return null;
            }
        } else {
            return null;
        }

    }

    public JButton getBotaoEmail() {
        JButton btnEmail = new JButton("E-mail");
        btnEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DesEmail email = new ControleEmail().getEmailConfigurado();
                boolean cancelado = false;
                // Repeats the warning and the configuration dialog until a configuration is found
                // or the user leaves the dialog without confirming.
                while (email == null && !cancelado) {
                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Não foram encontradas configurações de e-mail", "Atenção", JOptionPane.WARNING_MESSAGE);
                    DlgConfigurar dlgConfigurar = new DlgConfigurar(FrmPrincipal.getInstance(), true);
                    SwingUtils.getInstance().centralizar(dlgConfigurar);
                    dlgConfigurar.setMain(Main.getInstance());
                    // Opens the configuration dialog on its second tab.
                    dlgConfigurar.getjTabbedPane1().setSelectedIndex(1);
                    dlgConfigurar.setVisible(true);
                    if (dlgConfigurar.getOprRetorno() == DlgTelaDados.OPR_CONFIRMAR) {
                        email = new ControleEmail().getEmailConfigurado();
                    } else {
                        cancelado = true;
                    }
                }
                if (!cancelado) {
                    // Only the exact text "true" selects this branch; "h" is appended straight
                    // onto the directory value before the separator check in gerarRelatorioPDF.
                    if (Sistema.HOMOLOGA.getValor().equals("true")) {
                        email.setAnexo(gerarRelatorioPDF(Sistema.DIR_CONFIG_USER.getValor() + "h", "anexo.PDF"));
                    } else {
                        File f = gerarRelatorioPDF(Sistema.DIR_CONFIG_USER.getValor(), "anexo.PDF");
                        // A null file means there were no records or the fill or export failed, so
                        // the user is warned and no compose dialog opens.
                        if(f == null) {
                            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Erro ao gerar o anexo.\nTente salvar em PDF e enviar através de seu gerenciador de email.", "Atenção", JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                        email.setAnexo(f);
                    }
                    
                    // A modal dialog with no owner, given the configured e-mail with its PDF
                    // attachment.
                    DlgEmail dlgEmail = new DlgEmail(null, true, email);
                    SwingUtils.getInstance().centralizar(dlgEmail);
                    dlgEmail.setVisible(true);
                }
            }
        });
        btnEmail.setVisible(true);

        return btnEmail;
    }

    public String getPathArquivoJasper() {
        return pathArquivoJasper;
    }

    public void setPathArquivoJasper(String pathArquivoJasper) {
        this.pathArquivoJasper = pathArquivoJasper;
    }

    public List getRegistros() {
        return registros;
    }

    public void setRegistros(List registros) {
        this.registros = registros;
    }

    public Map getParametros() {
        return parametros;
    }

    public void setParametros(Map parametros) {
        this.parametros = parametros;
    }
    

}
