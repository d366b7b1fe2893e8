/*
 * Prepares the local database at startup and stops its server at shutdown. The constructor derives
 * two paths from the system directory: a properties file and an .h2.db file. iniciarDatabase uses
 * the .h2.db file's existence to decide whether to download and unzip a fresh database, and then
 * starts the HSQL server for server configurations. pararDatabase uses the same manager instance,
 * so its running check sees the server that iniciarDatabase started.
 */
package br.gov.obrerel.des.control.database;

import br.gov.obrerel.bhiss.utilitarios.arquivos.ArquivoZip;
import br.gov.obrerel.des.Main;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.database.DBProperties;
import br.gov.obrerel.des.database.hsqldb.ManagerHSQL;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

public class CtrlDatabase {

    private ConfigBean configBean;

    private File properties;
    private File script;
    private File h2;

    private ManagerHSQL manager;

    public CtrlDatabase(ConfigBean bean) {
        configBean = bean;
        manager = new ManagerHSQL();
        // Only this path's parent directory is used, to create the folder before a download.
        properties = new File(configBean.getDiretorioSistema() + File.separator
                              + DBProperties.DIR_DATABASE.getValor() + ".properties");
        // Whether this file exists decides if iniciarDatabase downloads a new database.
        h2 = new File(configBean.getDiretorioSistema() + File.separator
                              + DBProperties.DIR_DATABASE.getValor() + ".h2.db");
    }

    /**
     * Picks the base address from the des.servidor system property, falling back to one of two
     * defaults by the homologation flag. It then appends the fixed zip path, streams the response
     * and unpacks it. Returns true on success; any exception is printed and rethrown, so failure
     * reaches the caller as an exception.
     */
    private boolean copiarArquivosDatabase() throws Exception {
        boolean copiado = false;
        try {
            URLConnection uCon = null;
            URL Url;
            // The flag is compared literally with "true", so any other spelling selects the
            // production default.
            if(Sistema.HOMOLOGA.getValor().equals("true")) {
                Url = new URL(System.getProperty("des.servidor", "http://test-server.example") + "/des-ws/desapp/bancoZipado.zip");
            }
            else {
                Url = new URL(System.getProperty("des.servidor", "http://prod-server.example") + "/des-ws/desapp/bancoZipado.zip");
            }
            uCon = Url.openConnection();
            InputStream inScript = uCon.getInputStream();

            ConfigBean bean = new Configuradora().lerConfiguracao();
            ArquivoZip arquivoZip = new ArquivoZip();
            // The target directory comes from a fresh configuration read, not from configBean, and
            // is the "database" folder under that system directory.
            arquivoZip.descompacta(inScript, bean.getDiretorioSistema() + File.separator + "database");

            copiado = true;

        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        return copiado;
    }

    public boolean iniciarDatabase() {

        // Client configurations skip both the download and the server start, and still get true.
        if(!configBean.isCliente()) {
            if(!h2.exists()) {
                try {
                    File dir = new File(properties.getParent());
                    dir.mkdirs();
                    // The dialog is modal, so the download begins only after the user clicks OK.
                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), 
                                                  "Não foi encontrado arquivo de banco de dados\n"+
                                                  "de uma instalação anterior. Clique em OK para\n"+
                                                  "prosseguir e baixar um novo banco de dados.", "Atenção",
                                                  JOptionPane.WARNING_MESSAGE);
                    copiarArquivosDatabase();
                }
                catch (Exception ioe) {
                    // A failure in the dialog or the download shows message 4 and then calls
                    // Main.finalizar.
                    ExibicaoMensagem.exibirMensagem(4);
                    Main.finalizar();
                }
            }

            // The running check keeps repeated calls from starting a second server.
            if(configBean.isServidor() && !manager.isRunning()) {
                manager.startHSQLServer(configBean.getDiretorioSistema());
            }
        }
        return true;
    }

    public boolean pararDatabase() {

        if(manager.isRunning()) {
            manager.stopHSQLServer();
        }
        return true;
    }
}
