/*
 * Swing search dialog that gathers filter criteria for received notes and hands them out as an
 * NfRecebidaVO. The constructor builds the widgets, seeds both ends of the period from
 * FrmPrincipal's current reference and fills the combo boxes from the controller lists, keeping
 * those lists so a combo index can be mapped back to an entry. A radio pair switches the period
 * between month/year references and exact dates, and the matching controls are shown or hidden.
 * The search button checks that the chosen period is not reversed before calling the inherited
 * pesquisar(). getDados then turns the form into the value object, leaving a field unset wherever
 * the matching control is empty or left on its first entry.
 */
package br.gov.obrerel.des.view.telas.pesquisas;

import br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.nf.ControleAliq;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.control.nf.ControleMotivoNaoRetencao;
import br.gov.obrerel.des.control.nf.ControleSituacaoEspRespons;
import br.gov.obrerel.des.control.nf.MotivoNaoRetencaoVO;
import br.gov.obrerel.des.control.nf.SituacaoEspResponsVO;
import br.gov.obrerel.des.view.componentes.IdentificacaoPrestador;
import br.gov.obrerel.des.view.componentes.PnlModeloSerie;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.ValidacaoReferencia;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgPesquisaNfRecebida extends AbstractPesquisa {

    static String pesquisa = "";

    /**
     * Kept after filling cboSituacaoEspecialResponsab so getDados can turn a selected index back
     * into an entry: combo index i above 0 maps to element i - 1.
     */
    private List listSituEspRespons;
    /**
     * Backs cboMotivoNaoRet with the same offset of one: combo index 0 means no filter, and index
     * i reads element i - 1.
     */
    private List listMotivoNaoRet;

    private JComboBox cboAliquota;
    private JComboBox cboMotivoNaoRet;
    private JComboBox cboSituacaoEspecialResponsab;
    private JComboBox cboTipoRecolhimento;
    private JDateChooser dataFim;
    private JDateChooser dataIni;
    private IdentificacaoPrestador identificacaoPrestador2;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JMonthChooser mchMesReferenciaFim;
    private JMonthChooser mchMesReferenciaIni;
    private NumerosInteirosTextField numerosInteirosTextField1;
    private JPanel panel;
    private PnlModeloSerie pnlModeloSerie1;
    private JPanel pnlReferencias;
    private JRadioButton rbData;
    private JRadioButton rbDataRece;
    private JRadioButton rbNumDoc;
    private JRadioButton rbRef;
    private ButtonGroup rgOrdenar;
    private ButtonGroup rgRefData;
    private NumerosInteirosTextField textNumGuia;
    private JYearChooser ychAnoReferenciaFim;
    private JYearChooser ychAnoReferenciaIni;

    public DlgPesquisaNfRecebida() {
        initComponents();
        // Applies the shared button styling to the icon-only search button once initComponents has
        // built it.
        DesLookandFeel.getInstance().formatarJButton(jButton1);
        // initComponents leaves rbRef selected, so the date choosers start hidden and only the
        // month/year choosers show; the two radio handlers swap this visibility later.
        dataIni.setVisible(false);
        dataFim.setVisible(false);
        
        // Calendário com referencia principal
        Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
        // Both JMonthChooser and Calendar.MONTH count months from zero, so the value passes across
        // with no adjustment.
        mchMesReferenciaIni.setMonth(refPrincipal.get(Calendar.MONTH));
        ychAnoReferenciaIni.setYear(refPrincipal.get(Calendar.YEAR));

        // The final end gets the same month and year as the start, so the default period is one
        // month and passes the start-not-after-end check in jButton1ActionPerformed.
        mchMesReferenciaFim.setMonth(refPrincipal.get(Calendar.MONTH));
        ychAnoReferenciaFim.setYear(refPrincipal.get(Calendar.YEAR));
        
        // Preloads the hidden date choosers with days that CalendarioUtils derives from the same
        // reference, so switching to Data mode starts with both bounds non-null and avoids the
        // null-date error on search.
        dataIni.setDate(CalendarioUtils.getDiaMinimo(refPrincipal).getTime());
        dataFim.setDate(CalendarioUtils.getDiaMaximo(refPrincipal).getTime());
        
        // Default ordering; getDados sends only rbDataRece.isSelected() as the order flag, and
        // rgOrdenar keeps the two ordering buttons exclusive.
        rbDataRece.setSelected(true);
        
        // Hides the panel's "new" action, since this dialog only looks up an existing provider.
        identificacaoPrestador2.setNovoVisible(false);
        identificacaoPrestador2.popularDados();
        pnlModeloSerie1.popularTodosDados();
        
        // popula situações especiais de responsabilidade
        listSituEspRespons = ControleSituacaoEspRespons.getLista();
        // The combo shows only the names taken from listSituEspRespons; getDados reads the id from
        // the list entry with the index shifted down by one, so the combo and list must come from
        // the same call.
        cboSituacaoEspecialResponsab.setModel(new DefaultComboBoxModel(ControleSituacaoEspRespons.getNomesSituacao(listSituEspRespons).toArray()));
        
        // popula alíquotas
        cboAliquota.setModel(new javax.swing.DefaultComboBoxModel(ControleAliq.getAliqSimplesNacionalComTreseDoiseMeio()));
        
        // Same list-plus-names scheme as the responsibility combo: index 0 is the no-filter
        // choice, and index i reads listMotivoNaoRet.get(i - 1).
        listMotivoNaoRet = ControleMotivoNaoRetencao.getLista();
        cboMotivoNaoRet.setModel(new DefaultComboBoxModel(ControleMotivoNaoRetencao.getNomesMotivoNaoRetencao(listMotivoNaoRet).toArray()));
    }

    /**
     * Builds every widget, the radio groups, the listeners and the nested GroupLayouts, then packs
     * the dialog; the constructor relies on all fields being created here before it touches them.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        rgOrdenar = new ButtonGroup();
        rgRefData = new ButtonGroup();
        panel = new JPanel();
        jLabel4 = new JLabel();
        numerosInteirosTextField1 = new NumerosInteirosTextField();
        pnlModeloSerie1 = new PnlModeloSerie();
        jLabel1 = new JLabel();
        cboSituacaoEspecialResponsab = new JComboBox<>();
        jLabel2 = new JLabel();
        cboMotivoNaoRet = new JComboBox<>();
        cboAliquota = new JComboBox<>();
        jLabel14 = new JLabel();
        jLabel3 = new JLabel();
        cboTipoRecolhimento = new JComboBox<>();
        rbNumDoc = new JRadioButton();
        rbDataRece = new JRadioButton();
        textNumGuia = new NumerosInteirosTextField();
        jLabel5 = new JLabel();
        jPanel1 = new JPanel();
        identificacaoPrestador2 = new IdentificacaoPrestador();
        jButton1 = new JButton();
        pnlReferencias = new JPanel();
        jLabel12 = new JLabel();
        mchMesReferenciaIni = new JMonthChooser();
        ychAnoReferenciaIni = new JYearChooser();
        jLabel13 = new JLabel();
        mchMesReferenciaFim = new JMonthChooser();
        ychAnoReferenciaFim = new JYearChooser();
        rbRef = new JRadioButton();
        rbData = new JRadioButton();
        dataIni = new JDateChooser();
        dataFim = new JDateChooser();

        // Closing the window disposes the dialog rather than hiding it, so a later search needs a
        // new instance.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(620, 450));

        panel.setBorder(BorderFactory.createTitledBorder("Pesquisa avançada"));

        jLabel4.setText("Número do documento");

        jLabel1.setText("Situação especial de responsabilidade");

        jLabel2.setText("Motivo de não retenção");

        // Placeholder items only; the constructor replaces this model with the controller's rate
        // list before the dialog is shown.
        cboAliquota.setModel(new DefaultComboBoxModel<>(new String[] { "Todos", "0", "00", "2", "00", "3", "00", "5", "00" }));
        cboAliquota.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboAliquotaItemStateChanged(evt);
            }
        });

        jLabel14.setText("Alíquota");

        jLabel3.setText("Tipo recolhimento");

        // The item order is fixed: getDados maps index 1 to code 1, index 2 to code 2, and leaves
        // the type unset for index 0.
        cboTipoRecolhimento.setModel(new DefaultComboBoxModel<>(new String[] { "Todos", "Retido", "Não retido" }));

        // rgOrdenar makes the two ordering buttons mutually exclusive, so a false rbDataRece means
        // ordering by document number.
        rgOrdenar.add(rbNumDoc);
        rbNumDoc.setText("Ordenar por Número Documento");

        rgOrdenar.add(rbDataRece);
        rbDataRece.setText("Ordernar por Data de Recebimento");

        jLabel5.setText("Nº guia emitida pela DES");

        // Advanced panel: document number, rate, collection type and the ordering buttons share
        // one row under the model/series panel, the responsibility combo, and the reason and
        // guide-number pair.
        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelLayout.createSequentialGroup()
                        .add(panelLayout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(numerosInteirosTextField1, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel14)
                            .add(cboAliquota, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel3)
                            .add(cboTipoRecolhimento, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(rbNumDoc, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                            .add(rbDataRece))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(panelLayout.createSequentialGroup()
                        .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(panelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, pnlModeloSerie1, GroupLayout.DEFAULT_SIZE, 524, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, cboSituacaoEspecialResponsab, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jLabel2)
                                .add(GroupLayout.LEADING, jLabel1))
                            .add(panelLayout.createSequentialGroup()
                                .add(cboMotivoNaoRet, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE)
                                .add(14, 14, 14)
                                .add(panelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(textNumGuia, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .add(pnlModeloSerie1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cboSituacaoEspecialResponsab, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cboMotivoNaoRet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textNumGuia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelLayout.createSequentialGroup()
                        .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(panelLayout.createSequentialGroup()
                                .add(20, 20, 20)
                                .add(numerosInteirosTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(jLabel4)
                            .add(panelLayout.createSequentialGroup()
                                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(jLabel14)
                                    .add(jLabel3))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(cboAliquota, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(cboTipoRecolhimento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(panelLayout.createSequentialGroup()
                        .add(rbNumDoc)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(rbDataRece)))
                .addContainerGap())
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder("Identifique o prestador do serviço"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(identificacaoPrestador2, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(identificacaoPrestador2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The icon is loaded from the classpath; getResource returns null if the image is not
        // there, and building the ImageIcon from it then fails while the dialog is being built.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_pesquisar.png"))); // NOI18N
        // No border, so the button is drawn as the icon alone.
        jButton1.setBorder(null);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Empty title, so the frame shows only a line around the period controls.
        pnlReferencias.setBorder(BorderFactory.createTitledBorder(""));

        jLabel12.setText("Inicial:");

        mchMesReferenciaIni.setFont(new Font("Tahoma", 0, 11));

        jLabel13.setText("Final:");

        mchMesReferenciaFim.setFont(new Font("Tahoma", 0, 11));

        // rbRef and rbData share rgRefData, so exactly one period mode is active, and rbRef starts
        // selected to match the visibility the constructor sets.
        rgRefData.add(rbRef);
        rbRef.setSelected(true);
        rbRef.setText("Referência");
        rbRef.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbRefActionPerformed(evt);
            }
        });

        rgRefData.add(rbData);
        rbData.setText("Data");
        rbData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbDataActionPerformed(evt);
            }
        });

        // Each date chooser sits in the same parallel group as the month chooser and the year
        // chooser, which is pushed 90 px right. The two modes therefore occupy the same place, and
        // only the visible set shows.
        GroupLayout pnlReferenciasLayout = new GroupLayout(pnlReferencias);
        pnlReferencias.setLayout(pnlReferenciasLayout);
        pnlReferenciasLayout.setHorizontalGroup(pnlReferenciasLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlReferenciasLayout.createSequentialGroup()
                .add(4, 4, 4)
                .add(pnlReferenciasLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(rbRef)
                    .add(rbData))
                .add(76, 76, 76)
                .add(jLabel12)
                .add(6, 6, 6)
                .add(pnlReferenciasLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(dataIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(mchMesReferenciaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pnlReferenciasLayout.createSequentialGroup()
                        .add(90, 90, 90)
                        .add(ychAnoReferenciaIni, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)))
                .add(35, 35, 35)
                .add(jLabel13)
                .add(4, 4, 4)
                .add(pnlReferenciasLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(dataFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pnlReferenciasLayout.createSequentialGroup()
                        .add(90, 90, 90)
                        .add(ychAnoReferenciaFim, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                    .add(mchMesReferenciaFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        // Vertically the date and month/year choosers of each end share one row, 5 px below the
        // top, next to labels offset 7 px.
        pnlReferenciasLayout.setVerticalGroup(pnlReferenciasLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlReferenciasLayout.createSequentialGroup()
                .add(rbRef, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                .add(7, 7, 7)
                .add(rbData, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE))
            .add(pnlReferenciasLayout.createSequentialGroup()
                .add(7, 7, 7)
                .add(jLabel12))
            .add(pnlReferenciasLayout.createSequentialGroup()
                .add(5, 5, 5)
                .add(pnlReferenciasLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(dataIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(mchMesReferenciaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ychAnoReferenciaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .add(pnlReferenciasLayout.createSequentialGroup()
                .add(7, 7, 7)
                .add(jLabel13))
            .add(pnlReferenciasLayout.createSequentialGroup()
                .add(5, 5, 5)
                .add(pnlReferenciasLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(dataFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ychAnoReferenciaFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(mchMesReferenciaFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        // Top-level stack: period panel, provider panel, advanced panel, then the search button
        // aligned to the trailing edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jButton1)
                    .add(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlReferencias, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlReferencias, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(14, 14, 14)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jButton1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog to its preferred size, which was set to 620 x 450 above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Validates the period for whichever mode is selected and calls pesquisar() only if it is
     * valid; on failure an error box is shown and the dialog stays open for correction.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        
        if (rbRef.isSelected()) {
            // Years are compared first, and months only when the years are equal. A start of month
            // 10 in year Y and an end of month 1 in year Y+1 passes, while months 5 and 3 in the
            // same year fail.
            if (//compara anos
                (ychAnoReferenciaIni.getYear() > ychAnoReferenciaFim.getYear())  ||
                (//compara anos iguais
                 ychAnoReferenciaIni.getYear() == ychAnoReferenciaFim.getYear() && 
                 //compara meses no mesmo ano
                 mchMesReferenciaIni.getMonth() > mchMesReferenciaFim.getMonth())) {
                
                // Modal error owned by this dialog; pesquisar() is skipped.
                JOptionPane.showMessageDialog(
                        this,
                        "A Referência Inicial deverá ser anterior ou igual à Referência Final.",
                        "Erro",
                        JOptionPane.ERROR_MESSAGE);
            } else {
                pesquisar();
            }
        } else {
            // The null checks come first so that a cleared chooser gives the error message instead
            // of a NullPointerException from after(). Equal dates pass because after() is strict.
            if (dataIni.getDate() == null || dataFim.getDate() == null || dataIni.getDate().after(dataFim.getDate())) {
                JOptionPane.showMessageDialog(
                        this,
                        "A Data Inicial deverá ser anterior ou igual à Data Final.",
                        "Erro",
                        JOptionPane.ERROR_MESSAGE);
            } else {
                pesquisar();
            }
        }
        
        // Runs after either branch, whether or not validation passed. In reference mode the hidden
        // date choosers still hold their last dates, so those are printed too.
        System.out.println(dataIni.getDate());
        System.out.println(dataFim.getDate());
    }//GEN-LAST:event_jButton1ActionPerformed

    private void cboAliquotaItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cboAliquotaItemStateChanged
    }//GEN-LAST:event_cboAliquotaItemStateChanged

    /**
     * Shows the month/year choosers and hides the dates; getDados picks its period source from
     * rbRef.isSelected(), so what is visible matches what gets read.
     */
    private void rbRefActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbRefActionPerformed
        dataIni.setVisible(false);
        dataFim.setVisible(false);
        mchMesReferenciaIni.setVisible(true);
        mchMesReferenciaFim.setVisible(true);
        ychAnoReferenciaIni.setVisible(true);
        ychAnoReferenciaFim.setVisible(true);
    }//GEN-LAST:event_rbRefActionPerformed

    /**
     * Reverse of rbRefActionPerformed: the date choosers become the visible and active period
     * source.
     */
    private void rbDataActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbDataActionPerformed
        mchMesReferenciaIni.setVisible(false);
        mchMesReferenciaFim.setVisible(false);
        ychAnoReferenciaIni.setVisible(false);
        ychAnoReferenciaFim.setVisible(false);
        dataIni.setVisible(true);
        dataFim.setVisible(true);
    }//GEN-LAST:event_rbDataActionPerformed

    /**
     * Copies the form into a new NfRecebidaVO, setting only the criteria the user filled in. It
     * reads the widgets as they are and does not repeat the period checks done by the search
     * button.
     */
    @Override
    public Object getDados() {
        NfRecebidaVO recebida = new NfRecebidaVO();

        // The provider id is set only when the identification panel holds a selected person.
        if (identificacaoPrestador2.getPessoaSelecionada() != null) {
            recebida.setIdPrestador(identificacaoPrestador2.getPessoaSelecionada().getId());
        }

        // Blank or whitespace-only text skips the number filter; otherwise the field's own
        // getNumeroLong supplies the value.
        if (!numerosInteirosTextField1.getText().trim().equals("")) {
            recebida.setNumero(numerosInteirosTextField1.getNumeroLong());
        }

        if (cboMotivoNaoRet.getSelectedIndex() > 0) {
            // Index 0 is the no-filter entry, so selecting index 3 reads listMotivoNaoRet.get(2)
            // and sends that entry's id.
            recebida.setIdMotivoNaoRetencao(((MotivoNaoRetencaoVO) listMotivoNaoRet.get(cboMotivoNaoRet.getSelectedIndex() - 1)).getId());
        }

        if (cboSituacaoEspecialResponsab.getSelectedIndex() > 0) {
            // Same offset of one as the reason combo, using the situations list loaded in the
            // constructor.
            recebida.setIdSituEspecialResponsab(((SituacaoEspResponsVO) listSituEspRespons.get(cboSituacaoEspecialResponsab.getSelectedIndex() - 1)).getId());
        }

        if (cboAliquota.getSelectedIndex() > 0) {
            // The item text is converted from a decimal comma to a dot before parsing, because
            // Double parsing accepts only a dot.
            recebida.setAliquota( new Double(cboAliquota.getSelectedItem().toString().replace(",", ".")) );
        }
        
        // 1 = retido, 2 = não retido
        if (cboTipoRecolhimento.getSelectedIndex() == 1) {
            recebida.setTipoRecolhimento(1);
        } else if (cboTipoRecolhimento.getSelectedIndex() == 2) {
            recebida.setTipoRecolhimento(2);
        }
        
        if (pnlModeloSerie1.getModeloSerie() != null) {
            // The model id comes from the ModeloSerie object the panel returns, not from reading a
            // combo directly.
            recebida.setIdModelo(pnlModeloSerie1.getModeloSerie().getIdModelo());
        }

        if (pnlModeloSerie1.getCboSerie().getSelectedIndex() > 0) {
            // Requires a series other than the first combo entry, and then takes the series id
            // from the same ModeloSerie object.
            recebida.setIdSerie(pnlModeloSerie1.getModeloSerie().getIdSerie());
        }

        if (pnlModeloSerie1.getCboSubSerie().getSelectedIndex() > 0) {
            // The subseries is sent only when its combo is past the first entry.
            recebida.setSubSerie(pnlModeloSerie1.getSubSerie());
        }
        
        // The period mode decides how the bounds are built, and pesquisaRef records which mode was
        // used, so the consumer knows whether they are month references or exact dates.
        if (rbRef.isSelected()) {
            ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
            // ValidacaoReferencia.getReferencia turns each month/year chooser pair into the
            // Calendar stored as a bound.
            recebida.setRefDataIni(validacaoReferencia.getReferencia(
                    mchMesReferenciaIni,
                    ychAnoReferenciaIni));
            recebida.setRefDataFim(validacaoReferencia.getReferencia(
                    mchMesReferenciaFim,
                    ychAnoReferenciaFim));
            recebida.setPesquisaRef(true);
        } else {
            // In date mode the choosers' own Calendars are stored as the bounds.
            recebida.setRefDataIni(dataIni.getCalendar());
            recebida.setRefDataFim(dataFim.getCalendar());
            recebida.setPesquisaRef(false);
        }

        // Because rgOrdenar is exclusive, true means ordering by receive date and false means
        // ordering by document number.
        recebida.setOrderDataRece(rbDataRece.isSelected());
        
        // Same blank-text rule as the document number: the guide filter is set only when the field
        // has text.
        if (!textNumGuia.getText().trim().equals("")) {
            recebida.setNumGuia(textNumGuia.getNumeroLong());
        }       
        
        return recebida;
    }

    @Override
    public JComponent getComponenteFocoInicial() {
        // The document number field gets focus first when the dialog opens.
        return numerosInteirosTextField1;
    }
    
    public void setCabecalhoReferenciaVisible(boolean relatorioPeriodo) {
        // Hides the whole period panel. Validation and getDados still read its controls, so the
        // period held there is still validated and sent.
        pnlReferencias.setVisible(relatorioPeriodo);
    }
    
    /**
     * Sets both ends to the given month and year, giving a one-month range; the date choosers keep
     * the days set in the constructor.
     */
    public void setReferencias(java.util.Calendar referenciaSelecionada) {
        mchMesReferenciaIni.setMonth(referenciaSelecionada.get(Calendar.MONTH));
        mchMesReferenciaFim.setMonth(referenciaSelecionada.get(Calendar.MONTH));
        ychAnoReferenciaIni.setYear(referenciaSelecionada.get(Calendar.YEAR));
        ychAnoReferenciaFim.setYear(referenciaSelecionada.get(Calendar.YEAR));
    }
}
