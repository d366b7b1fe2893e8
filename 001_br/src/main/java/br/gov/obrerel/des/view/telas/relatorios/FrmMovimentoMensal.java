/*
 * Internal frame that generates the monthly movement report for the declarant selected in the main
 * window. The constructor shows the declarant's name and seeds the month and year choosers from
 * the main window's reference. The generate button builds a Calendar for day 1 of the chosen month
 * and asks ControleMovimentoMensal whether that month has movement. If it does, emitirRelatorio
 * runs on a thread handed to DlgProcessamento, which shows the progress texts.
 */
package br.gov.obrerel.des.view.telas.relatorios;

import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.movimentoMensal.ControleMovimentoMensal;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmMovimentoMensal extends JInternalFrame {

    /**
     * Main window this frame reads its declarant and reference from; set once in the constructor
     * and used again on each click.
     */
    private FrmPrincipal frmPrincipal;
    private JButton btnGerar;
    private JLabel lblDeclarante;
    private JLabel lblReferencia;
    private JMonthChooser mchMes;
    private JYearChooser ychAno;

    /** Creates new form FrmMovimentoMensal */
    public FrmMovimentoMensal(FrmPrincipal frmPrincipal) {
        // The declarant label and the month and year are read only once here, so later changes in
        // the main window do not update them; the click handler reads the declarant id again each
        // time.
        this.frmPrincipal = frmPrincipal;
        initComponents();
        DesLookandFeel.getInstance().formatarJButton(btnGerar);
        setFrameIcon(ImageFactoryDES.getInstance().getImage20x20("logoDES128x123_fundoBranco.png"));

        lblDeclarante.setText("Declarante: " + frmPrincipal.getDeclaranteSelecionado().getNomeRazaoSocial());
        Calendar referencia = frmPrincipal.getReferencia();
        // Calendar.MONTH is 0-based, and the month chooser takes that value unchanged.
        mchMes.setMonth(referencia.get(Calendar.MONTH));
        ychAno.setYear(referencia.get(Calendar.YEAR));
    }

    /**
     * Lays out the declarant label on top, then a row with a 120-pixel month chooser and a
     * 70-pixel year chooser, and the generate button right-aligned below.
     */
    private void initComponents() {
        lblDeclarante = new JLabel();
        lblReferencia = new JLabel();
        mchMes = new JMonthChooser();
        ychAno = new JYearChooser();
        btnGerar = new JButton();

        setBackground(new Color(255, 255, 255));
        setClosable(true);
        setIconifiable(true);
        setTitle("Movimento mensal");

        lblReferencia.setText("Mês de referência:");

        btnGerar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_gerar_relatorio.png")));
        btnGerar.setToolTipText("Gerar relatório");
        btnGerar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGerarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(lblDeclarante)
                                .add(layout.createSequentialGroup()
                                        .add(lblReferencia)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(mchMes, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(ychAno, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                                .add(GroupLayout.TRAILING, btnGerar))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(lblDeclarante)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.CENTER)
                                .add(lblReferencia)
                                .add(mchMes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(ychAno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnGerar)
                        .addContainerGap()));

        pack();
    }

    private void btnGerarActionPerformed(ActionEvent evt) {
        // Starts from CalendarioUtils.getCalendarDes() and replaces year, month and day. Month
        // index 2 with year Y gives day 1 of March Y, because Calendar months count from 0. The
        // other fields keep whatever getCalendarDes set.
        Calendar referencia = CalendarioUtils.getCalendarDes();
        referencia.set(ychAno.getYear(), mchMes.getMonth(), 1);

        final ControleMovimentoMensal controle = new ControleMovimentoMensal(referencia,
                frmPrincipal.getIdDeclaranteSelecionado());
        // The movement check runs synchronously on the event thread before any progress dialog
        // appears. With no movement the user sees only a notice, and no thread is created.
        if (!controle.temMovimento()) {
            JOptionPane.showMessageDialog(this, "Mês de referência sem movimento.", "Aviso",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // controle is final so the anonymous Thread can use it. The thread goes to
        // DlgProcessamento, and its label, bar and title texts are all set before iniciar() is
        // called.
        DlgProcessamento processo = new DlgProcessamento(frmPrincipal, new Thread() {
            public void run() {
                controle.emitirRelatorio();
            }
        });
        processo.setTextoLabel("");
        processo.setTextoProgressBar("Gerando Movimento Mensal...");
        processo.setTextoTitulo("Aguarde");
        processo.iniciar();
    }
}
