/*
 * Builds Hibernate configurations and H2 JDBC URLs; the no-argument getConfiguration reads the
 * saved settings, derives the URL with getUrl and passes it to getConfiguration(url).
 */
package br.gov.obrerel.des.database.hibernate;

import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.database.DBProperties;
import br.gov.obrerel.des.services.configuracao.ConfigBean;

import java.io.File;

import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Environment;

/**
 * Monta a configuracao do Hibernate (hibernate.cfg.xml e mapeamentos) com a
 * URL do banco H2 conforme o modo de utilizacao: standalone e servidor abrem o
 * arquivo local em diretorioSistema/database; cliente conecta ao servidor TCP.
 */
public class ConfigurationBuilder {

    private static final String CONFIG_FILE_LOCATION = "/hibernate.cfg.xml";

    public Configuration getConfiguration() {
        ConfigBean bean = lerConfiguracao();
        return getConfiguration(getUrl(bean.isCliente(), bean.getIpServidor(), bean.getCaminhoServidor(), bean.getPortaServidor()));
    }

    public Configuration getConfiguration(String url) {
        Configuration configuration = new Configuration();
        // The XML is loaded first so the URL set next overrides any URL it declares.
        configuration.configure(CONFIG_FILE_LOCATION);
        configuration.setProperty(Environment.URL, url);
        return configuration;
    }

    public String getUrl(boolean cliente, String ip, String caminho, String porta) {
        if (cliente) {
            String banco = (caminho == null || caminho.trim().equals("")) ? DBProperties.DATABASE.getValor() : caminho.trim();
            String portaServidor = (porta == null || porta.trim().equals("")) ? DBProperties.PORTA.getValor() : porta.trim();
            return "jdbc:h2:tcp://" + ip + ":" + portaServidor + "/" + banco;
        }
        // Non-client modes ignore ip, caminho and porta and re-read the configuration for
        // diretorioSistema; if that is null, File resolves the child path against the working
        // directory.
        return "jdbc:h2:" + new File(lerConfiguracao().getDiretorioSistema(), DBProperties.DIR_DATABASE.getValor()).getAbsolutePath();
    }

    private ConfigBean lerConfiguracao() {
        // Never returns null: a missing saved configuration yields a default ConfigBean.
        ConfigBean bean = new Configuradora().lerConfiguracao();
        if (bean == null) {
            bean = new ConfigBean();
        }
        return bean;
    }
}
