/*
 * Shows a dialog that collects a period for the declarants summation report and hands it to
 * CtrlRelatorioSomatorioDeclarantes. The period is chosen in one of two modes: by month/year
 * reference or by calendar dates. Two radio buttons swap which chooser set is visible, and both
 * sets are seeded from the main window's current reference. On the generate button, the visible
 * inputs are checked for order (and, for dates, presence) before being copied into a new
 * controller. The report then runs inside a Thread that is handed to DlgProcessamento together
 * with the mode flag.
 */
package br.gov.obrerel.des.view.telas.relatorios;

import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.relatorios.CtrlRelatorioSomatorioDeclarantes;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.ValidacaoReferencia;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

public class DlgRelatorioSomatorioDeclarantes extends JDialog {

    /**
     * Generates the report; its listener is wired in initComponents to btnImprimirActionPerformed.
     */
    private JButton btnImprimir;
    private ButtonGroup buttonGroup1;
    /**
     * Date choosers used only in "Data" mode; they share layout cells with the month choosers, so
     * their visibility is toggled rather than their position.
     */
    private JDateChooser dataFim;
    private JDateChooser dataIni;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    /**
     * Month/year chooser pairs used in "Referência" mode; each Ini/Fim pair together forms one
     * reference.
     */
    private JMonthChooser mchMesReferenciaFim;
    private JMonthChooser mchMesReferenciaIni;
    private JPanel pnlReferencias;
    private JPanel pnlReferencias1;
    private JRadioButton rbData;
    private JRadioButton rbRef;
    private JYearChooser ychAnoReferenciaFim;
    private JYearChooser ychAnoReferenciaIni;

    /**
     * Builds the components first, so every field below is non-null, then aligns all four choosers
     * and both date pickers with the reference currently held by FrmPrincipal.
     */
    public DlgRelatorioSomatorioDeclarantes(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        DesLookandFeel.getInstance().formatarJButton(this.btnImprimir);
        // The dialog opens in reference mode, but rbRef.setSelected does not fire an ActionEvent,
        // so rbRefActionPerformed never runs here; the date pickers must be hidden by hand or both
        // chooser sets would show in the same place.
        this.dataIni.setVisible(false);
        this.dataFim.setVisible(false);
        Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
        // The Calendar.MONTH value goes straight into the month choosers, so the Ini/Fim month
        // comparison in btnImprimirActionPerformed uses the same numbering on both sides.
        this.mchMesReferenciaIni.setMonth(refPrincipal.get(Calendar.MONTH));
        this.ychAnoReferenciaIni.setYear(refPrincipal.get(Calendar.YEAR));
        this.mchMesReferenciaFim.setMonth(refPrincipal.get(Calendar.MONTH));
        this.ychAnoReferenciaFim.setYear(refPrincipal.get(Calendar.YEAR));
        // Date mode is pre-filled from CalendarioUtils applied to the same reference, so switching
        // to "Data" shows a ready range instead of empty fields.
        this.dataIni.setDate(CalendarioUtils.getDiaMinimo(refPrincipal).getTime());
        this.dataFim.setDate(CalendarioUtils.getDiaMaximo(refPrincipal).getTime());
        this.rbRef.setSelected(true);
    }

    public DlgRelatorioSomatorioDeclarantes() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Creates every component, wires the three action listeners and lays out two bordered panels
     * plus the button with GroupLayout; it must run before any field is used.
     */
    private void initComponents() {
        this.buttonGroup1 = new ButtonGroup();
        this.pnlReferencias = new JPanel();
        this.jLabel12 = new JLabel();
        this.mchMesReferenciaIni = new JMonthChooser();
        this.ychAnoReferenciaIni = new JYearChooser();
        this.jLabel13 = new JLabel();
        this.mchMesReferenciaFim = new JMonthChooser();
        this.ychAnoReferenciaFim = new JYearChooser();
        this.dataIni = new JDateChooser();
        this.dataFim = new JDateChooser();
        this.btnImprimir = new JButton();
        this.pnlReferencias1 = new JPanel();
        this.jLabel2 = new JLabel();
        this.rbRef = new JRadioButton();
        this.rbData = new JRadioButton();
        // Closing disposes the dialog; only the standalone main adds a process exit on close.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        
        this.pnlReferencias.setBorder(BorderFactory.createTitledBorder(""));
        
        this.jLabel12.setText("Inicial:");
        this.mchMesReferenciaIni.setFont(new Font("Tahoma", 0, 11));
    
        this.jLabel13.setText("Final:");
        this.mchMesReferenciaFim.setFont(new Font("Tahoma", 0, 11));
        
        // In this panel each side (Inicial/Final) puts the date picker, the month chooser and,
        // after a 90-pixel gap, the year chooser in one parallel group. Date mode and reference
        // mode therefore occupy the same space, and the radio buttons decide which set is drawn.
        GroupLayout pnlReferenciasLayout = new GroupLayout(this.pnlReferencias);
        this.pnlReferencias.setLayout(pnlReferenciasLayout);
        pnlReferenciasLayout.setHorizontalGroup(
            pnlReferenciasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlReferenciasLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(this.jLabel12)
                .addGap(6, 6, 6)
                .addGroup(pnlReferenciasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.dataIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.mchMesReferenciaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlReferenciasLayout.createSequentialGroup()
                        .addGap(90, 90, 90)
                        .addComponent(this.ychAnoReferenciaIni, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jLabel13)
                .addGap(4, 4, 4)
                .addGroup(pnlReferenciasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.dataFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlReferenciasLayout.createSequentialGroup()
                        .addGap(90, 90, 90)
                        .addComponent(this.ychAnoReferenciaFim, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                    .addComponent(this.mchMesReferenciaFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
        
        // Vertically, all labels and choosers sit in one row; the two-pixel gaps above the labels
        // line their text up with the chooser boxes.
        pnlReferenciasLayout.setVerticalGroup(
            pnlReferenciasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlReferenciasLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlReferenciasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlReferenciasLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(this.jLabel12))
                    .addComponent(this.dataIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.mchMesReferenciaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.ychAnoReferenciaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlReferenciasLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(this.jLabel13))
                    .addComponent(this.dataFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.ychAnoReferenciaFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.mchMesReferenciaFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        
        
        // The icon is loaded from the classpath and the border is removed, so the button is drawn
        // only as its image.
        this.btnImprimir.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_gerar_relatorio.png"))); // NOI18N
        this.btnImprimir.setBorder(null);
        // The anonymous listener only forwards to btnImprimirActionPerformed, which keeps the
        // validation and report start in one method.
        this.btnImprimir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
            
        });
        
        this.pnlReferencias1.setBorder(BorderFactory.createTitledBorder(""));
        
        this.jLabel2.setText("Selecionar período por:");
   
        // Putting both radio buttons in buttonGroup1 makes them exclusive, so exactly one of the
        // two modes is selected after the constructor runs and the isSelected checks later pick a
        // single branch.
        this.buttonGroup1.add(this.rbRef);
        this.rbRef.setSelected(true);
        this.rbRef.setText("Referência");
        this.rbRef.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbRefActionPerformed(evt);
            }
            
        });
        this.buttonGroup1.add(this.rbData);
        this.rbData.setText("Data");
        this.rbData.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbDataActionPerformed(evt);
            }
            
        });
        GroupLayout pnlReferencias1Layout = new GroupLayout(this.pnlReferencias1);
        this.pnlReferencias1.setLayout(pnlReferencias1Layout);
        // The mode row is a single line: the label, then the "Referência" and "Data" radio
        // buttons, separated by fixed gaps.
        pnlReferencias1Layout.setHorizontalGroup(
            pnlReferencias1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlReferencias1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jLabel2)
                .addGap(55, 55, 55)
                .addComponent(this.rbRef)
                .addGap(29, 29, 29)
                .addComponent(this.rbData)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pnlReferencias1Layout.setVerticalGroup(
            pnlReferencias1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, 
                  pnlReferencias1Layout.createSequentialGroup()
                      .addGap(5, 5, 5)
                      .addGroup(pnlReferencias1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(this.rbRef, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                  .addComponent(this.rbData, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                  .addComponent(this.jLabel2))
                .addContainerGap()));
       
        // The content pane stacks the mode panel (fixed at 35 pixels high), then the period panel,
        // then the button, which a 246-pixel leading gap pushes toward the center.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addGroup(layout.createSequentialGroup()
                          .addGap(246, 246, 246)
                          .addComponent(this.btnImprimir)
                          .addGap(0, 0, Short.MAX_VALUE))
                      .addGroup(layout.createSequentialGroup()
                          .addContainerGap()
                          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addComponent(this.pnlReferencias, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                              .addComponent(this.pnlReferencias1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                  .addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, 
             layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(this.pnlReferencias1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(this.pnlReferencias, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.btnImprimir)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      
        // Sizes the dialog to the preferred sizes computed by the layouts; combined with
        // setResizable(false), that size stays fixed.
        pack();
    }

    /**
     * Switches to reference mode by hiding the date pickers and showing all four month/year
     * choosers; the values held by the hidden pickers are kept.
     */
    private void rbRefActionPerformed(ActionEvent evt) {
    
        this.dataIni.setVisible(false);
        this.dataFim.setVisible(false);
        this.mchMesReferenciaIni.setVisible(true);
        this.mchMesReferenciaFim.setVisible(true);
        this.ychAnoReferenciaIni.setVisible(true);
        this.ychAnoReferenciaFim.setVisible(true);
    }

    /**
     * Switches to date mode, the mirror of rbRefActionPerformed; the hidden choosers keep their
     * values and are ignored while rbData is selected.
     */
    private void rbDataActionPerformed(ActionEvent evt) {
        this.mchMesReferenciaIni.setVisible(false);
        this.mchMesReferenciaFim.setVisible(false);
        this.ychAnoReferenciaIni.setVisible(false);
        this.ychAnoReferenciaFim.setVisible(false);
        this.dataIni.setVisible(true);
        this.dataFim.setVisible(true);
    }

    /**
     * Reads only the inputs of the selected mode, rejects an empty or inverted period with an
     * error dialog and returns without starting anything, and otherwise passes the range to a
     * fresh controller and starts the report through DlgProcessamento.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {
        // Declared final because the anonymous Thread below reads it.
        final CtrlRelatorioSomatorioDeclarantes ctrlRelatorio = new CtrlRelatorioSomatorioDeclarantes();
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();

        if (this.rbRef.isSelected()) {
            // The references are compared year first, then month only when the years match. Ini
            // 12/2023 against Fim 1/2024 passes because 2023 < 2024. Ini 6/2024 against Fim 3/2024
            // is rejected because the months are compared once the years are equal. Equal
            // references pass.
            if (this.ychAnoReferenciaIni.getYear() > this.ychAnoReferenciaFim.getYear() || (this.ychAnoReferenciaIni.getYear() == this.ychAnoReferenciaFim.getYear() && this.mchMesReferenciaIni.getMonth() > this.mchMesReferenciaFim.getMonth())) {
                JOptionPane.showMessageDialog(this, "A Referência Inicial deverá ser anterior ou igual à Referência Final.", "Erro", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Each month/year pair is turned into the controller's reference value by
            // ValidacaoReferencia.getReferencia and stored as the start or end of the range.
            ctrlRelatorio.setRefIni(validacaoReferencia.getReferencia(mchMesReferenciaIni, ychAnoReferenciaIni));
            ctrlRelatorio.setRefFim(validacaoReferencia.getReferencia(mchMesReferenciaFim, ychAnoReferenciaFim));                
           
        } else {
            // A date picker can be cleared or hold text that does not parse, leaving getDate null;
            // that case is checked first so the after() call below never receives null.
            if (dataIni.getDate() == null || dataFim.getDate() == null) {
                JOptionPane.showMessageDialog(this, "Informe uma Data Inicial e uma Data Final válidas.", "Erro", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // after() is strict, so a range whose start and end fall on the same date is accepted.
            if (dataIni.getDate().after(dataFim.getDate())) {
                JOptionPane.showMessageDialog(this, "A Data Inicial deverá ser anterior ou igual à Data Final.", "Erro", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Date mode uses the same setters as reference mode but passes the pickers' full
            // Calendars; the flag given to gerarRelatorio tells the controller which kind of value
            // it received.
            ctrlRelatorio.setRefIni(this.dataIni.getCalendar());
            ctrlRelatorio.setRefFim(this.dataFim.getCalendar());
        }

        // The wait cursor covers the time spent building and starting the processing dialog and is
        // reset right after iniciar() returns.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The report runs in this Thread's run method; the thread is not started here but given to
        // DlgProcessamento, which receives it in its constructor.
        Thread atualizar = new Thread() {

            @Override
            public void run() {
              
                // The selected mode is read when run executes, not when the button was pressed.
                ctrlRelatorio.gerarRelatorio(rbRef.isSelected());
            }
        };

        // The processing dialog is owned by the main frame instead of this dialog, and its title
        // and progress text are set before iniciar() is called.
        DlgProcessamento dlgProcessamento = new DlgProcessamento(FrmPrincipal.getInstance(), atualizar);
        dlgProcessamento.setTextoTitulo("Gerando somatório");
        dlgProcessamento.setTextoProgressBar("Aguarde...");
        dlgProcessamento.setTextoLabel("");
        dlgProcessamento.iniciar();
        setCursor(Cursor.getDefaultCursor());

    }

    /**
     * Runs the dialog on its own for manual testing, with a new, never-shown JFrame as parent and
     * modal mode on.
     */
    public static void main(String args[]) {
        try {
            // Installs the Nimbus look and feel when it is installed; if no entry matches, the
            // default look and feel stays and no exception is raised.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged at SEVERE and startup goes on with the current
            // look and feel.
            Logger.getLogger(DlgRelatorioSomatorioDeclarantes.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(DlgRelatorioSomatorioDeclarantes.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DlgRelatorioSomatorioDeclarantes.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(DlgRelatorioSomatorioDeclarantes.class.getName()).log(Level.SEVERE, null, ex);
        }
    
        // The dialog is built on the event dispatch thread. Its constructor calls
        // FrmPrincipal.getInstance(), so FrmPrincipal must be able to supply a reference here as
        // well.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                DlgRelatorioSomatorioDeclarantes dialog = new DlgRelatorioSomatorioDeclarantes(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Because the dialog is the only window in this mode, closing it ends the
                        // JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
