/*
 * Shows help pages bundled as classpath resources: exibeAjuda copies the page numbered by one of
 * the Integer constants to a temporary .html file and asks the desktop to open it in the browser.
 * Failures are reported with Swing dialogs rather than thrown: a missing page, a desktop without
 * browse support, or an I/O error each end in a message, and the I/O error is also logged. Each
 * temporary copy is scheduled for deletion when the JVM exits.
 */
package br.gov.obrerel.des.control;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ControleAjuda {

    private static final Log log = LogFactory.getLog(ControleAjuda.class);

    /**
     * Pasta das paginas de ajuda: cada pagina e o arquivo <numero>.html.
     */
    private static final String DIRETORIO_AJUDA = "/br/gov/obrerel/des/ajuda/";

    /**
     * Page numbers for exibeAjuda; each value n maps to the resource n.html in the help folder, so
     * 1 opens 1.html.
     */
    public static final Integer _SELECIONAR_DECLARANTE = Integer.valueOf(1);
    public static final Integer _CADASTRO_DECLARANTE = Integer.valueOf(2);
    public static final Integer _CADASTRO_CLIENTE_FORNECEDOR = Integer.valueOf(3);
    public static final Integer _CADASTRO_SPL = Integer.valueOf(4);
    public static final Integer _CADASTRO_TRANSIMOVEL = Integer.valueOf(5);
    public static final Integer _CADASTRO_PRESTADOS = Integer.valueOf(6);
    public static final Integer _CADASTRO_TOMADOS = Integer.valueOf(7);
    public static final Integer _CADASTRO_CANCELADOS = Integer.valueOf(8);
    public static final Integer _CADASTRO_DEDUCAO = Integer.valueOf(9);
    public static final Integer _COMPENSACAO = Integer.valueOf(10);
    public static final Integer _GUIA_INTERNET = Integer.valueOf(11);
    public static final Integer _GUIA_PROPRIO = Integer.valueOf(12);
    public static final Integer _GUIA_PROPRIO_MOVECO = Integer.valueOf(13);
    public static final Integer _GUIA_RETIDO = Integer.valueOf(14);
    public static final Integer _GUIA_RETIDO_MOVECO = Integer.valueOf(15);
    public static final Integer _GUIA_SPL = Integer.valueOf(16);
    public static final Integer _TRANSMISSAO = Integer.valueOf(17);
    public static final Integer _ATUALIZACAO = Integer.valueOf(18);
    public static final Integer _IMPORTACAO_OUTROS = Integer.valueOf(19);
    public static final Integer _IMPORTACAO_DES = Integer.valueOf(20);
    public static final Integer _IMPORTACAO_DECLARACAO = Integer.valueOf(21);
    public static final Integer _EXPORTACAO = Integer.valueOf(22);
    public static final Integer _BACKUP = Integer.valueOf(23);

    /**
     * Abre no navegador a pagina de ajuda informada. A pagina e copiada para
     * um arquivo temporario, pois o navegador nao abre arquivos de dentro do
     * jar.
     */
    public void exibeAjuda(Integer pagina) {
        try {
            File arquivo = copiarPagina(pagina);
            if (arquivo == null) {
                JOptionPane.showMessageDialog(null, "Página de ajuda não encontrada.", "Ajuda",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Checks both that Desktop exists on this platform and that it supports BROWSE before
            // calling browse, which otherwise throws; the dialog shows the temporary file's path
            // so the user can open it by hand.
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                JOptionPane.showMessageDialog(null, "Não foi possível abrir o navegador.\nA ajuda está em: "
                        + arquivo.getAbsolutePath(), "Ajuda", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // browse throws IOException when the default browser cannot be found or launched,
            // which lands in the catch below.
            Desktop.getDesktop().browse(arquivo.toURI());
        } catch (IOException e) {
            log.error("erro ao exibir a ajuda " + pagina, e);
            JOptionPane.showMessageDialog(null, "Não foi possível abrir a página de ajuda.", "Ajuda",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private File copiarPagina(Integer pagina) throws IOException {
        // The leading slash resolves the name from the classpath root; a null stream means no such
        // page, which exibeAjuda reports as page not found.
        InputStream in = ControleAjuda.class.getResourceAsStream(DIRETORIO_AJUDA + pagina + ".html");
        if (in == null) {
            return null;
        }
        // The page number is part of the file prefix, and createTempFile adds a unique part, so
        // repeated calls never overwrite an earlier copy.
        File arquivo = File.createTempFile("des_ajuda_" + pagina + "_", ".html");
        // Deletion happens only when the JVM exits normally, so copies remain on disk for the rest
        // of the session.
        arquivo.deleteOnExit();
        OutputStream out = new FileOutputStream(arquivo);
        try {
            byte[] buffer = new byte[4096];
            int lidos;
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while ((lidos = in.read(buffer)) != -1) {
                out.write(buffer, 0, lidos);
            }
        } finally {
            // Both streams are closed even when copying fails, and the IOException then propagates
            // to exibeAjuda.
            out.close();
            in.close();
        }
        return arquivo;
    }
}
