/*
 * Keeps one static SessionFactory and one static Session for the whole program. getSession with a
 * mode derives the URL through ConfigurationBuilder and rebuilds the factory only when that URL
 * changes; getSession() then returns the shared session, opening one when none is open. Every
 * rebuild closes the session and the old factory first, and all state changes happen in methods
 * synchronized on the class.
 */
package br.gov.obrerel.des.database.hibernate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Fabrica da sessao do Hibernate. O programa usa uma unica sessao, compartilhada
 * pela janela principal e pelas threads de processamento.
 */
public class HibernateSessionFactory {

    private static final Log log = LogFactory.getLog(HibernateSessionFactory.class);

    private static Configuration configuration;

    private static SessionFactory sessionFactory;

    private static Session session;

    /**
     * URL the current factory was built with; getSession with a mode compares against it to decide
     * on a rebuild.
     */
    private static String url;

    private HibernateSessionFactory() {
    }

    /**
     * Sessao compartilhada; na primeira chamada o banco e aberto conforme a
     * configuracao gravada do sistema.
     */
    public static synchronized Session getSession() throws HibernateException {
        if (session == null || !session.isOpen()) {
            if (sessionFactory == null) {
                rebuildSessionFactory();
            }
            session = (sessionFactory != null) ? sessionFactory.openSession() : null;
        }
        return session;
    }

    /**
     * Sessao compartilhada no modo informado: standalone e servidor usam o
     * arquivo local, cliente conecta ao servidor em ip:porta.
     */
    public static synchronized Session getSession(boolean standalone, boolean servidor, String ip, String caminho, String porta)
            throws HibernateException {
        boolean cliente = !standalone && !servidor;
        String urlModo = new ConfigurationBuilder().getUrl(cliente, ip, caminho, porta);
        // The same URL keeps both the factory and the open session; a different URL rebuilds and
        // so drops the current session.
        if (sessionFactory == null || !urlModo.equals(url)) {
            rebuildSessionFactory(new ConfigurationBuilder().getConfiguration(urlModo));
        }
        return getSession();
    }

    public static synchronized void rebuildSessionFactory() {
        if (configuration == null) {
            rebuildSessionFactory(new ConfigurationBuilder().getConfiguration());
        } else {
            rebuildSessionFactory(configuration);
        }
    }

    private static void rebuildSessionFactory(Configuration novaConfiguracao) {
        // Closes the session before the factory it came from and nulls it, so the next getSession
        // opens one from the new factory.
        closeSession();
        if (sessionFactory != null && !sessionFactory.isClosed()) {
            sessionFactory.close();
        }
        try {
            // configuration and url are set before building, so after a failure they hold the new
            // values, sessionFactory is null and the exception is rethrown.
            configuration = novaConfiguracao;
            url = configuration.getProperty("hibernate.connection.url");
            sessionFactory = configuration.buildSessionFactory();
        } catch (HibernateException e) {
            log.error("Erro ao criar a SessionFactory", e);
            sessionFactory = null;
            throw e;
        }
    }

    public static synchronized void closeSession() throws HibernateException {
        Session atual = session;
        session = null;
        if (atual != null && atual.isOpen()) {
            atual.close();
        }
    }

    public static SessionFactory getSessionFactory() {
        return sessionFactory;
    }
}
