/*
 * Shows an internal window where the user picks provided or taken services and a start and end
 * reference month, then searches the invoices of the declarant selected in FrmPrincipal for that
 * range and prints a report. The constructor builds the widgets and then fills the declarant label
 * and both month pickers from FrmPrincipal's current state. The generate button checks the range
 * and picks the emitted-invoice controller or the received-invoice controller according to the
 * radio buttons. It calls gerarRelatorio only when the search returns rows; otherwise it shows a
 * notice.
 */
package br.gov.obrerel.des.view.telas.relatorios;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmRelatorioNotasFiscais extends JInternalFrame {

    /**
     * Holds both radio buttons so only one can be selected at a time; since rdbPrestados starts
     * selected, the else branch in btnGerarActionPerformed always means taken services.
     */
    private ButtonGroup grpTipo;
    private JButton btnGerar;
    private JLabel lblDeclarante;
    private JLabel lblFim;
    private JLabel lblInicio;
    private JMonthChooser mchFim;
    private JMonthChooser mchInicio;
    private JRadioButton rdbPrestados;
    private JRadioButton rdbTomados;
    private JYearChooser ychFim;
    private JYearChooser ychInicio;

    /** Creates new form FrmRelatorioNotasFiscais */
    public FrmRelatorioNotasFiscais() {
        // Must run first, because every field used below is null until initComponents creates it.
        initComponents();
        DesLookandFeel.getInstance().formatarJButton(btnGerar);
        setFrameIcon(ImageFactoryDES.getInstance().getImage20x20("logoDES128x123_fundoBranco.png"));

        // Expects a declarant to be selected in FrmPrincipal, since getDeclaranteSelecionado() is
        // dereferenced directly with no null check.
        FrmPrincipal principal = FrmPrincipal.getInstance();
        lblDeclarante.setText("Declarante: " + principal.getDeclaranteSelecionado().getNomeRazaoSocial());
        Calendar referencia = principal.getReferencia();
        // Both bounds start on the principal's reference month, so generating without changes
        // covers that single month; the month is copied straight from Calendar.MONTH, so the
        // chooser is fed Calendar's own month numbering.
        mchInicio.setMonth(referencia.get(Calendar.MONTH));
        ychInicio.setYear(referencia.get(Calendar.YEAR));
        mchFim.setMonth(referencia.get(Calendar.MONTH));
        ychFim.setYear(referencia.get(Calendar.YEAR));
    }

    private void initComponents() {
        grpTipo = new ButtonGroup();
        lblDeclarante = new JLabel();
        rdbPrestados = new JRadioButton();
        rdbTomados = new JRadioButton();
        lblInicio = new JLabel();
        mchInicio = new JMonthChooser();
        ychInicio = new JYearChooser();
        lblFim = new JLabel();
        mchFim = new JMonthChooser();
        ychFim = new JYearChooser();
        btnGerar = new JButton();

        setBackground(new Color(255, 255, 255));
        setClosable(true);
        setIconifiable(true);
        setTitle("Relatório de serviços prestados e tomados");

        grpTipo.add(rdbPrestados);
        rdbPrestados.setBackground(new Color(255, 255, 255));
        rdbPrestados.setSelected(true);
        rdbPrestados.setText("Serviços prestados");

        grpTipo.add(rdbTomados);
        rdbTomados.setBackground(new Color(255, 255, 255));
        rdbTomados.setText("Serviços tomados");

        lblInicio.setText("Referência inicial:");
        lblFim.setText("Referência final:");

        // The icon is loaded from the classpath by absolute resource path, so the image must be
        // packaged at exactly that location.
        btnGerar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_gerar_relatorio.png")));
        btnGerar.setToolTipText("Gerar relatório");
        btnGerar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGerarActionPerformed(evt);
            }
        });

        // Labels, month choosers fixed at 120 px and year choosers fixed at 70 px form three
        // aligned columns, and the button is pushed to the trailing edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(lblDeclarante)
                                .add(layout.createSequentialGroup()
                                        .add(rdbPrestados)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(rdbTomados))
                                .add(layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(lblInicio)
                                                .add(lblFim))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(mchInicio, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                                .add(mchFim, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(ychInicio, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                                .add(ychFim, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                                .add(GroupLayout.TRAILING, btnGerar))
                        .addContainerGap()));
        // Stacks declarant, radios, start row, end row and button; CENTER alignment centres each
        // label vertically against its two choosers.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(lblDeclarante)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(rdbPrestados)
                                .add(rdbTomados))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.CENTER)
                                .add(lblInicio)
                                .add(mchInicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(ychInicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.CENTER)
                                .add(lblFim)
                                .add(mchFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(ychFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnGerar)
                        .addContainerGap()));

        // Sizes the frame to the layout's preferred size; an internal frame otherwise starts at
        // zero size.
        pack();
    }

    private void btnGerarActionPerformed(ActionEvent evt) {
        // Both bounds are pinned to day 1 of the chosen month, so the check below compares whole
        // months: start 03/2020 with end 02/2020 makes fim before inicio and shows the warning,
        // while equal months pass.
        Calendar inicio = CalendarioUtils.getCalendarDes();
        inicio.set(ychInicio.getYear(), mchInicio.getMonth(), 1);
        Calendar fim = CalendarioUtils.getCalendarDes();
        fim.set(ychFim.getYear(), mchFim.getMonth(), 1);
        if (fim.before(inicio)) {
            JOptionPane.showMessageDialog(this, "A referência final deve ser igual ou posterior à inicial.", "Atenção",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        FrmPrincipal principal = FrmPrincipal.getInstance();
        // The wait cursor covers search and report, and the finally block restores it even if
        // pesquisar or gerarRelatorio throws; such an exception is not caught here and still
        // propagates.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // Left as a raw List because each branch gets its list from a different controller;
            // the shared emptiness check after the branches reads it.
            List lista;
            if (rdbPrestados.isSelected()) {
                // The emitted-invoice controller receives the declarant id and the start reference
                // through setters.
                ControleNfEmitida controle = new ControleNfEmitida();
                controle.setIdDeclarante(principal.getIdDeclaranteSelecionado());
                controle.setReferencia(inicio);
                NfEmitidaVO filtro = new NfEmitidaVO();
                // The filter gets the reference flag and both month bounds; the other branch sets
                // the same three values on NfRecebidaVO.
                filtro.setPesquisaRef(true);
                filtro.setRefDataIni(inicio);
                filtro.setRefDataFim(fim);
                lista = controle.pesquisar(filtro);
                if (!lista.isEmpty()) {
                    controle.gerarRelatorio(lista);
                }
            } else {
                // The received-invoice controller takes the declarant id and start reference
                // through its constructor instead of setters.
                ControleNFRecebida controle = new ControleNFRecebida(principal.getIdDeclaranteSelecionado(), inicio);
                NfRecebidaVO filtro = new NfRecebidaVO();
                filtro.setPesquisaRef(true);
                filtro.setRefDataIni(inicio);
                filtro.setRefDataFim(fim);
                lista = controle.pesquisar(filtro);
                if (!lista.isEmpty()) {
                    controle.gerarRelatorio(lista);
                }
            }
            // Shared by both branches: an empty result has skipped gerarRelatorio above and shows
            // this notice instead.
            if (lista.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Não há documentos fiscais no período informado.", "Aviso",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }
}
