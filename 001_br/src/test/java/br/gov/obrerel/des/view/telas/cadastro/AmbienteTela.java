/*
 * Sets up the shared environment for the screen tests and answers their modal windows. iniciar
 * runs once per JVM: it moves user.home to a temporary directory, rebuilds the H2 database from
 * the system's own script and initialises the table column configuration. It then starts a daemon
 * thread that, every 150 ms on the Swing event thread, answers option panes with YES and hands the
 * next data dialog to the action set by aoAbrirTelaDados. sql and consultar open a fresh
 * connection to the same URL for each statement.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import br.gov.obrerel.des.control.tabela.ConfiguracaoColunas;
import br.gov.obrerel.des.database.hibernate.ConfigurationBuilder;
import br.gov.obrerel.des.view.telas.DlgTelaDados;

import java.awt.Window;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.h2.tools.RunScript;

/**
 * Ambiente das telas nos testes: HOME temporario, banco H2 criado pelos scripts do sistema,
 * configuracao das colunas das tabelas e respostas automaticas as janelas modais.
 */
final class AmbienteTela {

    /**
     * Guarded by the synchronized iniciar, so test classes that call it one after another share a
     * single setup.
     */
    private static boolean iniciado = false;

    /** Mensagens exibidas em JOptionPane, na ordem. */
    static final List<String> mensagens = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Volatile because the test thread writes it while the event thread reads and clears it.
     */
    private static volatile Consumer<DlgTelaDados> acaoTelaDados;
    /**
     * Data dialogs already given an action or cancelled. Only the event thread touches this list,
     * and it grows for the whole run.
     */
    private static final List<DlgTelaDados> telasTratadas = new ArrayList<DlgTelaDados>();

    private AmbienteTela() {
    }

    static synchronized void iniciar() throws Exception {
        if (iniciado) {
            return;
        }
        File home = Files.createTempDirectory("des-home").toFile();
        // Done first so that anything reading user.home later in this JVM works in the temporary
        // directory.
        System.setProperty("user.home", home.getAbsolutePath());

        String url = new ConfigurationBuilder().getUrl(false, null, null, null);
        try (Connection con = DriverManager.getConnection(url, "sa", "")) {
            // H2's DROP ALL OBJECTS empties the database, so the script always runs on a blank
            // schema, even when database files from an earlier run exist.
            con.createStatement().execute("DROP ALL OBJECTS");
            executar(con, "/br/gov/obrerel/des/database/banco.sql");
        }
        new ConfiguracaoColunas().iniciarConfiguracaoColunas();

        // Made a daemon so it never keeps the JVM alive after the tests end.
        Thread respondedor = new Thread(AmbienteTela::responder, "respondedor");
        respondedor.setDaemon(true);
        respondedor.start();
        iniciado = true;
    }

    static void sql(String comando) throws Exception {
        String url = new ConfigurationBuilder().getUrl(false, null, null, null);
        try (Connection con = DriverManager.getConnection(url, "sa", "")) {
            con.createStatement().execute(comando);
        }
    }

    /** Primeira coluna da primeira linha da consulta. */
    static String consultar(String consulta) throws Exception {
        String url = new ConfigurationBuilder().getUrl(false, null, null, null);
        try (Connection con = DriverManager.getConnection(url, "sa", "");
                ResultSet rs = con.createStatement().executeQuery(consulta)) {
            rs.next();
            return rs.getString(1);
        }
    }

    private static void executar(Connection con, String recurso) throws Exception {
        try (Reader reader = new InputStreamReader(AmbienteTela.class.getResourceAsStream(recurso), StandardCharsets.UTF_8)) {
            RunScript.execute(con, reader);
        }
    }

    /**
     * Acao executada (no EDT) na proxima tela de dados aberta: preencher e confirmar.
     * Se a tela continuar aberta depois da acao (dados recusados), ela e cancelada.
     */
    static void aoAbrirTelaDados(Consumer<DlgTelaDados> acao) {
        // One-shot: responderJanelas takes and clears this action for the first new data dialog it
        // sees.
        acaoTelaDados = acao;
    }

    private static void responder() {
        while (true) {
            try {
                // invokeAndWait runs each scan on the event thread, between Swing events. An
                // exception is only printed, so polling goes on.
                Thread.sleep(150);
                SwingUtilities.invokeAndWait(AmbienteTela::responderJanelas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void responderJanelas() {
        // First pass: any showing dialog that holds a JOptionPane has its message recorded and its
        // value set to YES, which closes that pane's dialog.
        boolean mensagemAberta = false;
        for (Window janela : Window.getWindows()) {
            if (janela.isShowing() && janela instanceof JDialog) {
                JOptionPane pane = procurarOptionPane((JDialog) janela);
                if (pane != null) {
                    mensagemAberta = true;
                    mensagens.add(String.valueOf(pane.getMessage()));
                    pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
                }
            }
        }
        // While a message is open the data dialogs are left alone, so a dialog whose confirmation
        // raised the message is not cancelled in the same scan.
        if (mensagemAberta) {
            return;
        }
        for (Window janela : Window.getWindows()) {
            if (janela.isShowing() && janela instanceof DlgTelaDados) {
                DlgTelaDados tela = (DlgTelaDados) janela;
                // A dialog seen for the first time gets the pending action or, if none is pending,
                // is cancelled.
                if (!telasTratadas.contains(tela)) {
                    telasTratadas.add(tela);
                    Consumer<DlgTelaDados> acao = acaoTelaDados;
                    acaoTelaDados = null;
                    if (acao != null) {
                        // Run with invokeLater because the action may open a modal message, which
                        // would otherwise block this scan and the responder thread with it.
                        SwingUtilities.invokeLater(() -> acao.accept(tela));
                    } else {
                        tela.getButtonCancelar().doClick();
                    }
                } else {
                    // A dialog seen before that is still showing had its data refused, so it is
                    // cancelled.
                    tela.getButtonCancelar().doClick();
                }
            }
        }
    }

    /**
     * Depth-first search; returns the first JOptionPane found, or null if there is none.
     */
    private static JOptionPane procurarOptionPane(java.awt.Container container) {
        for (java.awt.Component c : container.getComponents()) {
            if (c instanceof JOptionPane) {
                return (JOptionPane) c;
            }
            if (c instanceof java.awt.Container) {
                JOptionPane pane = procurarOptionPane((java.awt.Container) c);
                if (pane != null) {
                    return pane;
                }
            }
        }
        return null;
    }
}
