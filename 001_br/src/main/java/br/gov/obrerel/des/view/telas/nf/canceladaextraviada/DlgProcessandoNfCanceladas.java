/*
 * Shows a progress bar while a background thread registers a range of cancelled or lost document
 * numbers through ControleNfCanceladaExtraviada. Processar configures the controller, sets the
 * bar's range, starts the worker thread and starts a 100 ms Swing Timer. On each tick the timer
 * reads the controller's current status until the worker ends, then disposes the dialog.
 * SetVisible must be called after processar: it closes at once if the work has already finished,
 * and it rethrows any exception the worker caught, wrapped in a RuntimeException.
 */
package br.gov.obrerel.des.view.telas.nf.canceladaextraviada;

import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.ControleNfCanceladaExtraviada;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.NfCanceladaExtraviadaVO;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgProcessandoNfCanceladas extends JDialog {

    private ControleNfCanceladaExtraviada controle = new ControleNfCanceladaExtraviada();
    private Thread processo;
    private Timer timer;
    private long total;
    /**
     * Exception caught by the worker thread; setVisible(true) rethrows it after the dialog closes.
     */
    private Exception erro;

    public DlgProcessandoNfCanceladas(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        SwingUtils.getInstance().centralizar(this);
    }

    /**
     * Registra, em segundo plano, um documento para cada numero da faixa informada
     */
    public void processar(final NfCanceladaExtraviadaVO nfCanceladaExtraviadaVO, Calendar referencia, Integer idDeclarante) {
        controle.setIdDeclarante(idDeclarante);
        controle.setReferencia(referencia);
        // The count is inclusive. For numbers 101 to 110 it gives 110 - 101 + 1 = 10, which
        // becomes the bar's maximum.
        total = nfCanceladaExtraviadaVO.getNumeroFinal() - nfCanceladaExtraviadaVO.getNumeroInicial() + 1;
        progressBar.setMinimum(0);
        progressBar.setMaximum((int) total);
        progressBar.setValue(0);
        lblStatus.setText("Registrando documentos " + nfCanceladaExtraviadaVO.getNumeroInicial() + " a "
                + nfCanceladaExtraviadaVO.getNumeroFinal());

        processo = new Thread() {
            @Override
            public void run() {
                try {
                    controle.salvarDados(nfCanceladaExtraviadaVO, 0);
                } catch (Exception e) {
                    erro = e;
                }
            }
        };

        // A javax.swing.Timer fires on the event dispatch thread, so atualizarProgresso can update
        // the progress bar directly.
        timer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                atualizarProgresso();
            }
        });
        processo.start();
        timer.start();
    }

    private void atualizarProgresso() {
        // While the worker runs, the bar shows the controller's status, and the text adds one to
        // it; for example, status 0 with a total of 10 reads "1 de 10".
        if (processo.isAlive()) {
            progressBar.setValue((int) controle.getStatusAtual());
            progressBar.setString((controle.getStatusAtual() + 1) + " de " + total);
        } else if (isVisible()) {
            timer.stop();
            progressBar.setValue((int) total);
            dispose();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // If the worker finished before the dialog was shown, the timer branch above would never
        // close it. The dialog is therefore disposed here instead of being shown.
        if (visible && processo != null && !processo.isAlive()) {
            timer.stop();
            dispose();
        } else {
            super.setVisible(visible);
        }
        // For a modal dialog, super.setVisible(true) returns only after dispose, so this check
        // sees the worker's final error.
        if (visible && erro != null) {
            throw new RuntimeException(erro);
        }
    }

    private void initComponents() {
        lblStatus = new JLabel();
        progressBar = new JProgressBar();

        // The window ignores the close box; only the end of processing closes it.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Processando documentos cancelados/extraviados");
        setResizable(false);

        lblStatus.setText("Registrando documentos");

        progressBar.setStringPainted(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblStatus)
                    .add(progressBar, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lblStatus)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private JLabel lblStatus;
    private JProgressBar progressBar;
}
