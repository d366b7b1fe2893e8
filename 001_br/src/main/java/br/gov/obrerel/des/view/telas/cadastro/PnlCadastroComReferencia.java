/*
 * Puts a month/year reference strip on top of the inherited cadastro panel and ties the listed
 * records to that reference. The strip starts at the main frame's current reference, and its
 * button runs pesquisar. When the user changes the month or year and ValidacaoReferencia accepts
 * the result, the subclass hands the reference to its control through setMesReferencia, and the
 * table is then reloaded from page 0. getAlturaTopo and doLayout reserve a 36-pixel band for the
 * strip.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.ValidacaoReferencia;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class PnlCadastroComReferencia extends PnlCadastro {

    /**
     * Height of the band reserved at the top. The strip itself is drawn 2 pixels shorter, at 34,
     * which leaves a gap above the content.
     */
    private static final int ALTURA_TOPO = 36;

    protected PnlTopoReferencia pnlTopoReferencia;

    public PnlCadastroComReferencia(String arquivoXML, TelaDadosBase dados, CadastroBase cadastro) {
        super(arquivoXML, dados, cadastro);

        // This field is set only after super(...) has returned, so any call the parent constructor
        // makes back into this class sees null here.
        pnlTopoReferencia = new PnlTopoReferencia(FrmPrincipal.getInstance().getReferencia());
        add(pnlTopoReferencia);

        pnlTopoReferencia.getBtnPesquisar().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pesquisar();
            }
        });
        pnlTopoReferencia.addReferenciaListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                referenciaAlterada();
            }
        });
    }

    @Override
    protected int getAlturaTopo() {
        // Returns 0 while the strip is null or hidden, so the parent gives its whole height to its
        // own content; otherwise returns 36.
        return (pnlTopoReferencia != null && pnlTopoReferencia.isVisible()) ? ALTURA_TOPO : 0;
    }

    @Override
    public void doLayout() {
        super.doLayout();
        if (pnlTopoReferencia != null) {
            // This runs on every layout pass after the parent's layout, so the strip follows the
            // panel width: full width, 34 pixels tall, at the top-left corner.
            pnlTopoReferencia.setBounds(0, 0, getWidth(), ALTURA_TOPO - 2);
        }
    }

    public JPanel getPnlTopo() {
        return pnlTopoReferencia;
    }

    /**
     * Passa a referencia escolhida no topo ao controle e a tela de dados.
     */
    public abstract void setMesReferencia();

    /**
     * Volta a primeira pagina e lista os registros da referencia atual.
     */
    public void trocarReferenciaTabela() {
        // The page is reset to 0 before the page count is recomputed and the rows are refilled, so
        // a new reference always starts on its first page.
        paginaAtual = 0;
        calcularMaxPaginas();
        popularTabela();
    }

    private void referenciaAlterada() {
        // An invalid month/year is ignored: nothing is handed over and the old rows stay.
        if (new ValidacaoReferencia().validarReferencia(pnlTopoReferencia.getMesReferencia(), pnlTopoReferencia.getAnoReferencia())) {
            // setMesReferencia runs before the reload so that the subclass's control already holds
            // the new reference when the table is refilled.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            setMesReferencia();
            trocarReferenciaTabela();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Topo do cadastro com a referencia (mes/ano) dos registros listados.
     */
    public static class PnlTopoReferencia extends JPanel {

        private JLabel lblReferencia;
        private JMonthChooser mchMesReferencia;
        private JYearChooser ychAnoReferencia;
        private JButton btnPesquisar;
        /**
         * Stays false while the constructor sets the initial month and year, so those changes are
         * never forwarded.
         */
        private boolean iniciado = false;

        public PnlTopoReferencia(Calendar referencia) {
            lblReferencia = new JLabel();
            mchMesReferencia = new JMonthChooser();
            ychAnoReferencia = new JYearChooser();
            btnPesquisar = new JButton();

            // With a null layout, the bounds below place the label, month chooser, year chooser
            // and button left to right in one row that fits the 34-pixel strip.
            setLayout(null);
            setBackground(new Color(255, 255, 255));

            lblReferencia.setFont(new Font("Tahoma", 1, 12));
            lblReferencia.setText("Referência:");
            lblReferencia.setBounds(7, 7, 75, 20);

            mchMesReferencia.setFont(new Font("Tahoma", 0, 11));
            mchMesReferencia.setBounds(85, 5, 120, 24);
            ychAnoReferencia.setBounds(208, 5, 56, 24);

            btnPesquisar.setIcon(ImageFactoryDES.getInstance().getImageFullSize("bt_pesquisar.png"));
            btnPesquisar.setToolTipText("Pesquisar na referência");
            btnPesquisar.setBounds(268, 5, 68, 25);
            DesLookandFeel.getInstance().formatarJButton(btnPesquisar);

            add(lblReferencia);
            add(mchMesReferencia);
            add(ychAnoReferencia);
            add(btnPesquisar);

            if (referencia != null) {
                // Calendar.MONTH is zero-based (a March date gives 2) and goes to the chooser
                // unchanged. A null reference keeps the choosers' own defaults.
                mchMesReferencia.setMonth(referencia.get(Calendar.MONTH));
                ychAnoReferencia.setYear(referencia.get(Calendar.YEAR));
            }
            iniciado = true;
        }

        void addReferenciaListener(final PropertyChangeListener listener) {
            // A component's property listener hears every bound property, so only "month" and
            // "year" changes made after construction reach the caller's listener.
            PropertyChangeListener filtro = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    if (iniciado && ("month".equals(evt.getPropertyName()) || "year".equals(evt.getPropertyName()))) {
                        listener.propertyChange(evt);
                    }
                }
            };
            mchMesReferencia.addPropertyChangeListener(filtro);
            ychAnoReferencia.addPropertyChangeListener(filtro);
        }

        public Calendar getReferenciaSelecionada() {
            return new ValidacaoReferencia().getReferencia(mchMesReferencia, ychAnoReferencia);
        }

        public void setReferencia(Calendar referencia) {
            // Needs a non-null Calendar. Month and year are set one after the other, so listeners
            // can see the new month with the old year in between.
            mchMesReferencia.setMonth(referencia.get(Calendar.MONTH));
            ychAnoReferencia.setYear(referencia.get(Calendar.YEAR));
        }

        public JMonthChooser getMesReferencia() {
            return mchMesReferencia;
        }

        public JYearChooser getAnoReferencia() {
            return ychAnoReferencia;
        }

        public JButton getBtnPesquisar() {
            return btnPesquisar;
        }
    }

}
