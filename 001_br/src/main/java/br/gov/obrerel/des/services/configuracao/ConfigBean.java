package br.gov.obrerel.des.services.configuracao;

import br.gov.obrerel.bhiss.utilitarios.SOEnum;
import br.gov.obrerel.bhiss.utilitarios.SistemaOperacional;
import br.gov.obrerel.bhiss.utilitarios.arquivos.xml.XStreamer;

public class ConfigBean {

    // <editor-fold defaultstate="collapsed" desc="Variaveis Globais">
    private boolean cliente;
    private boolean servidor;
    private boolean standalone;
    private String diretorioBackup;
    private String diretorioImportacao;
    private String diretorioExportacao;
    private String diretorioDeclaracao;
    private String diretorioSistema;
    private String ipServidor;
    private String caminhoServidor;
    private String portaServidor;
    private String proxy;
    private String portaProxy;
    private String[] noProxy;
    private String smtp;
    private String portaSmtp;
    private String usuarioSmtp;
    private String senhaSmtpCripto;
    private String senhaChaveCripto;

    /**
     * @return the diretorioImportacao
     */
    public String getDiretorioImportacao() {
        return diretorioImportacao;
    }

    /**
     * @param diretorioImportacao the diretorioImportacao to set
     */
    public void setDiretorioImportacao(String diretorioImportacao) {
        this.diretorioImportacao = diretorioImportacao;
    }

    private int atividadeVigente = 0;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Construtor">
    public ConfigBean() {
        this.setDiretorioSistema();
    }

    private void setDiretorioSistema() {
        if (SistemaOperacional.getSistemaOperacional().equals(SOEnum.WINDOWS)) {
            if (Sistema.HOMOLOGA.getValor().equals("true")) {
                this.diretorioSistema = Sistema.DIR_WINDOWS.getValor() + "h";
            } else {
                this.diretorioSistema = Sistema.DIR_WINDOWS.getValor();
            }
        } else {
            if (Sistema.HOMOLOGA.getValor().equals("true")) {
                this.diretorioSistema = Sistema.DIR_LINUX.getValor() + "h";
            } else {
                this.diretorioSistema = Sistema.DIR_LINUX.getValor();
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Metodos">
    /**
     * Método que retorna um objeto do tipo ConfigBean a partir de uma string do
     * mesmo.
     *
     * @param str
     * @return
     */
    public static ConfigBean fromString(String str) {
        ConfigBean bean = null;
        if (str != null && !str.equals("")) {
            XStreamer streamer = new XStreamer();
            bean = (ConfigBean) streamer.gerarObjeto(str);
        }
        return bean;
    }

    /**
     * Método que retorna uma string do objeto ConfigBean.
     *
     * @return
     */
    @Override
    public String toString() {
        XStreamer streamer = new XStreamer();
        return streamer.gerarXML(this);
    }

    /**
     * @param cliente the cliente to set
     */
    public void setCliente(boolean cliente) {
        if (cliente) {
            this.servidor = false;
            this.standalone = false;
        }
        this.cliente = cliente;
    }

    /**
     * @param diretorioBackup the diretorioBackup to set
     */
    public void setDiretorioBackup(String diretorioBackup) {
        this.diretorioBackup = diretorioBackup;
    }

    /**
     * @param diretorioExportacao the diretorioExportacao to set
     */
    public void setDiretorioExportacao(String diretorioExportacao) {
        this.diretorioExportacao = diretorioExportacao;
    }

    /**
     * @param ipServidor the ipServidor to set
     */
    public void setIpServidor(String ipServidor) {
        this.ipServidor = ipServidor;
    }

    /**
     * @param portaProxy the portaProxy to set
     */
    public void setPortaProxy(String portaProxy) {
        this.portaProxy = portaProxy;
    }

    /**
     * @param servidor the servidor to set
     */
    public void setServidor(boolean servidor) {
        if (servidor) {
            this.cliente = false;
            this.standalone = false;
        }
        this.servidor = servidor;
    }

    /**
     * @param standalone the standalone to set
     */
    public void setStandalone(boolean standalone) {
        if (standalone) {
            this.cliente = false;
            this.servidor = false;
        }
        this.standalone = standalone;
    }


    /**
     * @return the cliente
     */
    public boolean isCliente() {
        return cliente;
    }

    /**
     * @return the diretorioBackup
     */
    public String getDiretorioBackup() {
        return diretorioBackup;
    }

    /**
     * @return the diretorioExportacao
     */
    public String getDiretorioExportacao() {
        return diretorioExportacao;
    }

    /**
     * @return the diretorioSistema
     */
    public String getDiretorioSistema() {
        return diretorioSistema;
    }

    /**
     * @return the ipServidor
     */
    public String getIpServidor() {
        return ipServidor;
    }

    /**
     * @return the portaProxy
     */
    public String getPortaProxy() {
        return portaProxy;
    }

    /**
     * @return the servidor
     */
    public boolean isServidor() {
        return servidor;
    }

    /**
     * @return the standalone
     */
    public boolean isStandalone() {
        return standalone;
    }

    /**
     * @return the noProxy
     */
    public String getNoProxy() {
        String hosts = null;
        if (noProxy != null) {
            hosts = noProxy[0];
            for (int i = 1; i < noProxy.length; i++) {
                hosts += ";" + noProxy[i];
            }
        }
        return hosts;
    }

    /**
     * @param noProxy the noProxy to set
     */
    public void setNoProxy(String noProxy) {
        String hosts[] = noProxy.split(";");
        this.noProxy = hosts;
    }

    /**
     * @return the proxy
     */
    public String getProxy() {
        return proxy;
    }

    /**
     * @param proxy the proxy to set
     */
    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    /**
     * @return the smtp
     */
    public String getSmtp() {
        return smtp;
    }

    /**
     * @param smtp the smtp to set
     */
    public void setSmtp(String smtp) {
        this.smtp = smtp;
    }

    /**
     * @return the portaSmtp
     */
    public String getPortaSmtp() {
        return portaSmtp;
    }

    /**
     * @param portaSmtp the portaSmtp to set
     */
    public void setPortaSmtp(String portaSmtp) {
        this.portaSmtp = portaSmtp;
    }

    /**
     * @return the senhaChaveCripto
     */
    public String getSenhaChaveCripto() {
        return senhaChaveCripto;
    }

    /**
     * @param senhaChaveCripto the senhaChaveCripto to set
     */
    public void setSenhaChaveCripto(String senhaChaveCripto) {
        this.senhaChaveCripto = senhaChaveCripto;
    }

    /**
     * @return the senhaSmtpCripto
     */
    public String getSenhaSmtpCripto() {
        return senhaSmtpCripto;
    }

    /**
     * @param senhaSmtpCripto the senhaSmtpCripto to set
     */
    public void setSenhaSmtpCripto(String senhaSmtpCripto) {
        this.senhaSmtpCripto = senhaSmtpCripto;
    }

    /**
     * @return the usuarioSmtp
     */
    public String getUsuarioSmtp() {
        return usuarioSmtp;
    }

    /**
     * @param usuarioSmtp the usuarioSmtp to set
     */
    public void setUsuarioSmtp(String usuarioSmtp) {
        this.usuarioSmtp = usuarioSmtp;
    }

    /**
     * @return the atividadeVigente
     */
    public int getAtividadeVigente() {
        return atividadeVigente;
    }

    /**
     * @param atividadeVigente the atividadeVigente to set
     */
    public void setAtividadeVigente(int atividadeVigente) {
        this.atividadeVigente = atividadeVigente;
    }

    /**
     * @return the caminhoServidor
     */
    public String getCaminhoServidor() {
        return caminhoServidor;
    }

    /**
     * @param caminhoServidor the caminhoServidor to set
     */
    public void setCaminhoServidor(String caminhoServidor) {
        this.caminhoServidor = caminhoServidor;
    }

    /**
     * @return the portaServidor
     */
    public String getPortaServidor() {
        return portaServidor;
    }

    /**
     * @param portaServidor the portaServidor to set
     */
    public void setPortaServidor(String portaServidor) {
        this.portaServidor = portaServidor;
    }

    /**
     * @return the diretorioDeclaracao
     */
    public String getDiretorioDeclaracao() {
        return diretorioDeclaracao;
    }

    /**
     * @param diretorioDeclaracao the diretorioDeclaracao to set
     */
    public void setDiretorioDeclaracao(String diretorioDeclaracao) {
        this.diretorioDeclaracao = diretorioDeclaracao;
    }
    // </editor-fold>
}
