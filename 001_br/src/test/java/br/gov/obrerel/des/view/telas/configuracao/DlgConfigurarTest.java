/*
 * Drives DlgConfigurar as if the system were running for the first time. Before each test the user
 * configuration file is deleted after its bytes are saved, and afterwards the saved bytes are
 * restored. A daemon thread polls every 100 ms and answers any visible JOptionPane with OK, so
 * message dialogs opened by the screen get closed. All dialog work goes through noEdt, which runs
 * it with invokeAndWait and rethrows failures on the test thread; widgets are found by component
 * name. One test confirms client settings and reads them back through Configuradora, ControleEmail
 * and a reopened dialog; the other checks that rejected input writes no file.
 */
package br.gov.obrerel.des.view.telas.configuracao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.ControleEmail;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.view.telas.DlgTelaDados;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Primeira configuracao do sistema gravada pela confirmacao de DlgConfigurar e
 * lida de volta pelo sistema.
 */
class DlgConfigurarTest {

    private File arquivo;
    /**
     * Previous configuration bytes, or null when there was no file, in which case restaurar only
     * deletes the file.
     */
    private byte[] anterior;
    private Thread respondedor;

    @BeforeEach
    void primeiraExecucao() throws Exception {
        arquivo = new File(Sistema.DIR_CONFIG_USER.getValor(), Configuradora.ARQUIVO_CONFIGURACAO);
        anterior = arquivo.isFile() ? Files.readAllBytes(arquivo.toPath()) : null;
        arquivo.delete();
        // The responder is a daemon, so it cannot keep the JVM alive if interrupting it fails.
        respondedor = new Thread(DlgConfigurarTest::fecharMensagens, "mensagens");
        respondedor.setDaemon(true);
        respondedor.start();
    }

    @AfterEach
    void restaurar() throws Exception {
        // Interrupting ends the responder loop, either through the flag check or through
        // InterruptedException from sleep or invokeAndWait.
        respondedor.interrupt();
        arquivo.delete();
        if (anterior != null) {
            Files.write(arquivo.toPath(), anterior);
        }
    }

    @Test
    void confirmarGravaAConfiguracaoQueOSistemaLe() throws Exception {
        DlgConfigurar dlg = abrir();
        noEdt(() -> {
            assertTrue(((AbstractButton) procurar(dlg, "rdbStandalone")).isSelected());
            // On first run the dialog starts in standalone mode with a backup directory ending in
            // "backup".
            assertTrue(texto(dlg, "txtDirBackup").endsWith("backup"));
            ((AbstractButton) procurar(dlg, "rdbCliente")).doClick();
            escrever(dlg, "txtIpServidor", "127.0.0.1");
            escrever(dlg, "txtPortaServidor", "9093");
            escrever(dlg, "txtSmtp", "smtp.exemplo.com.br");
            escrever(dlg, "txtPortaSmtp", "2525");
            escrever(dlg, "txtUsuarioSmtp", "contador@exemplo.com.br");
            escrever(dlg, "txtSenhaSmtp", "segredo");
            escrever(dlg, "txtNoProxy", "localhost;intranet");
            ((AbstractButton) procurar(dlg, "btnConfirmar")).doClick();
        });

        // Confirming with valid client data must record OPR_CONFIRMAR as the dialog's result.
        assertEquals(DlgTelaDados.OPR_CONFIRMAR, dlg.getOprRetorno());
        ConfigBean lido = new Configuradora().lerConfiguracao();
        assertNotNull(lido);
        assertTrue(lido.isCliente());
        assertFalse(lido.isStandalone());
        assertEquals("127.0.0.1", lido.getIpServidor());
        assertEquals("9093", lido.getPortaServidor());
        assertEquals("localhost;intranet", lido.getNoProxy());
        // The declaration directory must sit under the system directory.
        assertTrue(lido.getDiretorioDeclaracao().startsWith(lido.getDiretorioSistema()));
        // The stored SMTP password must differ from the typed text, yet the reopened dialog shows
        // "segredo" again, so the value is turned back when loaded.
        assertNotEquals("segredo", lido.getSenhaSmtpCripto());

        // ControleEmail must build an e-mail setup from the saved file.
        DesEmail email = new ControleEmail().getEmailConfigurado();
        assertNotNull(email);

        DlgConfigurar reaberto = abrir();
        noEdt(() -> {
            assertTrue(((AbstractButton) procurar(reaberto, "rdbCliente")).isSelected());
            assertEquals("segredo", texto(reaberto, "txtSenhaSmtp"));
            reaberto.dispose();
        });
    }

    @Test
    void clienteSemIpNaoGravaConfiguracao() throws Exception {
        DlgConfigurar dlg = abrir();
        noEdt(() -> {
            ((AbstractButton) procurar(dlg, "rdbCliente")).doClick();
            escrever(dlg, "txtIpServidor", "");
            ((AbstractButton) procurar(dlg, "btnConfirmar")).doClick();
        });

        // With an empty IP the confirmation is refused: the result stays OPR_CANCELAR and no file
        // is written.
        assertEquals(DlgTelaDados.OPR_CANCELAR, dlg.getOprRetorno());
        assertFalse(arquivo.exists());

        noEdt(() -> {
            // 300 is above the 255 allowed for an IPv4 part, so this address must be refused too.
            escrever(dlg, "txtIpServidor", "300.1.1.1");
            ((AbstractButton) procurar(dlg, "btnConfirmar")).doClick();
        });
        assertEquals(DlgTelaDados.OPR_CANCELAR, dlg.getOprRetorno());
        assertFalse(arquivo.exists());

        // Cancelling must close the dialog and still leave no configuration file.
        noEdt(() -> ((AbstractButton) procurar(dlg, "btnCancelar")).doClick());
        assertFalse(dlg.isDisplayable());
        assertFalse(arquivo.exists());
    }

    private static DlgConfigurar abrir() throws Exception {
        AtomicReference<DlgConfigurar> ref = new AtomicReference<DlgConfigurar>();
        noEdt(() -> {
            // The dialog has no owner and is shown on the EDT; the AtomicReference carries it out
            // of the lambda.
            DlgConfigurar dlg = new DlgConfigurar(null, false);
            dlg.setVisible(true);
            ref.set(dlg);
        });
        return ref.get();
    }

    /**
     * Unlike Runnable, this lets the EDT code throw checked exceptions.
     */
    private interface Acao {
        void executar() throws Exception;
    }

    /**
     * Every Throwable is caught on the EDT; an Exception is rethrown as it is, and any other
     * failure, such as a failed assertion, is wrapped in an AssertionError so the test still
     * fails.
     */
    private static void noEdt(Acao acao) throws Exception {
        AtomicReference<Throwable> falha = new AtomicReference<Throwable>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                acao.executar();
            } catch (Throwable t) {
                falha.set(t);
            }
        });
        if (falha.get() instanceof Exception) {
            throw (Exception) falha.get();
        } else if (falha.get() != null) {
            throw new AssertionError(falha.get());
        }
    }

    private static void escrever(Container tela, String nome, String valor) {
        ((JTextComponent) procurar(tela, nome)).setText(valor);
    }

    private static String texto(Container tela, String nome) {
        return ((JTextComponent) procurar(tela, nome)).getText();
    }

    /**
     * Depth-first search by component name that returns the first match, or null if none; callers
     * cast the result directly, so a wrong name fails there.
     */
    private static Component procurar(Container container, String nome) {
        for (Component c : container.getComponents()) {
            if (nome.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container) {
                Component achado = procurar((Container) c, nome);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /** Fecha as mensagens (JOptionPane) abertas pela tela. */
    private static void fecharMensagens() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> {
                    // Window.getWindows covers every window in the application, so message dialogs
                    // with any owner are reached.
                    for (Window janela : Window.getWindows()) {
                        if (janela.isShowing() && janela instanceof JDialog) {
                            for (Component c : ((JDialog) janela).getContentPane().getComponents()) {
                                if (c instanceof JOptionPane) {
                                    ((JOptionPane) c).setValue(Integer.valueOf(JOptionPane.OK_OPTION));
                                }
                            }
                        }
                    }
                });
            } catch (InterruptedException e) {
                // An interrupt during sleep or invokeAndWait ends the thread.
                return;
            } catch (Exception e) {
                // Any other error is printed and polling goes on.
                e.printStackTrace();
            }
        }
    }
}
