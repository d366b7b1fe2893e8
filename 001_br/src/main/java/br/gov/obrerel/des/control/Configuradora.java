/*
 * Manages the file configuracao.xml inside the user configuration directory named by
 * Sistema.DIR_CONFIG_USER, with "h" appended to the directory name when Sistema.HOMOLOGA is
 * "true". Callers can check whether the directory and file exist or can be created or written,
 * read the stored ConfigBean through Configuracao, and save one by calling setConfigBean and then
 * configurar, which creates the directory first when needed.
 */
package br.gov.obrerel.des.control;

import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Configuracao;
import br.gov.obrerel.des.services.configuracao.Sistema;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configuracao do sistema (modo de utilizacao do banco, diretorios, proxy e
 * SMTP), gravada no diretorio de configuracao do usuario.
 */
public class Configuradora {

    private static final Log log = LogFactory.getLog(Configuradora.class);

    public static final String ARQUIVO_CONFIGURACAO = "configuracao.xml";

    private ConfigBean configBean;

    private File getDiretorioConfiguracao() {
        // The comparison is on the exact string "true"; any other value, including "TRUE", selects
        // the normal directory.
        if (Sistema.HOMOLOGA.getValor().equals("true")) {
            return new File(Sistema.DIR_CONFIG_USER.getValor() + "h");
        }
        return new File(Sistema.DIR_CONFIG_USER.getValor());
    }

    private File getArquivoConfiguracao() {
        return new File(getDiretorioConfiguracao(), ARQUIVO_CONFIGURACAO);
    }

    public boolean existeDiretorioConfiguracao() {
        return getDiretorioConfiguracao().isDirectory();
    }

    /**
     * O diretorio pode ser criado quando o primeiro diretorio existente do seu
     * caminho permite escrita.
     */
    public boolean podeCriarConfiguracao() {
        // Climbs to the nearest existing ancestor, because mkdirs will create every missing level
        // below it, so only that ancestor's write access decides.
        File dir = getDiretorioConfiguracao().getAbsoluteFile();
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir != null && dir.isDirectory() && dir.canWrite();
    }

    public boolean criarDiretorioConfiguracao() {
        File dir = getDiretorioConfiguracao();
        // mkdirs returns false when the directory already exists, so the isDirectory check keeps
        // that case a success.
        boolean criado = dir.mkdirs() || dir.isDirectory();
        if (!criado) {
            log.error("nao foi possivel criar o diretorio de configuracao " + dir.getAbsolutePath());
        }
        return criado;
    }

    public boolean podeAlterarConfiguracao() {
        File dir = getDiretorioConfiguracao();
        File arquivo = getArquivoConfiguracao();
        // Writable when the directory can be written and the file either does not exist yet or is
        // itself writable.
        return dir.canWrite() && (!arquivo.exists() || arquivo.canWrite());
    }

    public boolean existeArquivosConfiguracao() {
        return getArquivoConfiguracao().isFile();
    }

    /**
     * @return a configuracao gravada, ou null se ainda nao foi gravada.
     */
    public ConfigBean lerConfiguracao() {
        if (!existeArquivosConfiguracao()) {
            return null;
        }
        return new Configuracao().lerConfiguracao(getArquivoConfiguracao());
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    /**
     * Grava a configuracao informada em setConfigBean.
     */
    public boolean configurar() {
        // Creating the directory on demand lets the first save work even when no configuration was
        // ever stored; a failure here shows up only through the write result below.
        if (!existeDiretorioConfiguracao()) {
            criarDiretorioConfiguracao();
        }
        // configBean must have been set through setConfigBean first; the write and its success
        // flag come from Configuracao.alterarConfiguracao.
        boolean gravado = new Configuracao(configBean).alterarConfiguracao(getArquivoConfiguracao());
        if (!gravado) {
            log.error("nao foi possivel gravar a configuracao em " + getArquivoConfiguracao().getAbsolutePath());
        }
        return gravado;
    }
}
