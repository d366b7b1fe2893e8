/*
 * Backs the configuration dialog: it picks directories with a file chooser, loads and saves
 * settings through one Configuradora, and checks the dialog's inputs before saving.
 */
package br.gov.obrerel.des.view.events;

import br.gov.obrerel.bhiss.utilitarios.validadores.IP;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.io.File;

public class EvtDlgConfigurar extends AbstractEvts {

    private Configuradora config = new Configuradora();

    public String configurarCaminho(String diretorio, String title) {
        File dir;
        // An empty path opens the chooser in the user's home directory instead.
        if (!diretorio.equals("")) {
            dir = new File(diretorio);
        } else {
            dir = new File(System.getProperty("user.home"));
        }

        return SwingUtils.getInstance().showFileChooser(FrmPrincipal.getInstance(), title, dir, true);
    }

    public ConfigBean getConfigBean() {
        return new ConfigBean();
    }

    public ConfigBean getConfiguracoes() {
        //Apenas carregar quando os arquivos de configuração existirem, caso contrário retorna null
        ConfigBean bean = null;
        if (config.existeArquivosConfiguracao()) {
            bean = config.lerConfiguracao();
        }
        return bean;
    }

    public void gravarConfiguracao(ConfigBean configBean) {
        config.setConfigBean(configBean);
        config.configurar();
    }

    public boolean validarDiretorio(String diretorio) {
        // Only emptiness is checked, not whether the directory exists.
        return diretorio.length() != 0;
    }

    /**
     * Returns 0 when valid, 1 when no usage mode is chosen, 2 when client mode has no IP, and 3
     * when IP.validarIP rejects the IP. The checks run in that order, so client with ip "" gives 2
     * and never reaches the validator.
     */
    public int validarUtilizacao(boolean standalone, boolean server, boolean client, String ip) {
        int ret = 0;
        if (!standalone && !server && !client) {
            ret = 1;
        } else if (client && ip.length() == 0) {
            ret = 2;
        } else if (client && ip.length() != 0 && !IP.validarIP(ip)) {
            ret = 3;
        }
        return ret;
    }
}
