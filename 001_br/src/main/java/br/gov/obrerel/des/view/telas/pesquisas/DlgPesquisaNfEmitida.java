/*
 * Builds the filter object (NfEmitidaVO) for a search of issued notes, from a period plus optional
 * filters for service taker, document number, model/series, rate, withholding type, guide number
 * and sort order. The user gives the period either as month/year references or as exact dates. The
 * constructor builds the widgets and then seeds both period modes from the main window's current
 * reference, so switching to date mode shows a ready range. The two radio handlers swap which
 * period controls are visible, and the search button checks that the visible range is in order
 * before calling the inherited pesquisar(). getDados reads rbRef again to decide which pair of
 * controls fills the range and sets pesquisaRef to match.
 */
package br.gov.obrerel.des.view.telas.pesquisas;

import br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.nf.ControleAliq;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.view.componentes.IdentificacaoPrestador;
import br.gov.obrerel.des.view.componentes.PnlModeloSerie;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.ValidacaoReferencia;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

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

public class DlgPesquisaNfEmitida extends AbstractPesquisa {

    private JComboBox cboAliquota;
    private JComboBox cboTipoRecolhimento;
    /**
     * Exact-date ends of the range; hidden while rbRef is selected, and getDados reads them only
     * when rbData is selected.
     */
    private JDateChooser dataFim;
    private JDateChooser dataIni;
    private IdentificacaoPrestador identificacaoTomador;
    private JButton btnPesquisar;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    /**
     * Month/year ends of the reference range; the months hold the 0-based values of
     * Calendar.MONTH, since setReferencias copies them straight from a Calendar.
     */
    private JMonthChooser mchMesReferenciaFim;
    private JMonthChooser mchMesReferenciaIni;
    /**
     * Single document number; any entry becomes both the start and the end of the number range in
     * getDados.
     */
    private NumerosInteirosTextField textNumero;
    private JPanel panel;
    private PnlModeloSerie pnlModeloSerie1;
    private JPanel pnlReferencias;
    private JRadioButton rbData;
    private JRadioButton rbDataEmi;
    private JRadioButton rbNumDoc;
    private JRadioButton rbRef;
    /**
     * Sort choice. Only rbDataEmi is read, so the default rbNumDoc selection just means the flag
     * is false.
     */
    private ButtonGroup rgOrdenar;
    /**
     * Switches the period between reference (month/year) mode and exact-date mode.
     */
    private ButtonGroup rgRefData;
    private NumerosInteirosTextField textNumGuia;
    private JYearChooser ychAnoReferenciaFim;
    private JYearChooser ychAnoReferenciaIni;

    public DlgPesquisaNfEmitida() {
        initComponents();
        DesLookandFeel.getInstance().formatarJButton(btnPesquisar);
        // rbRef starts selected inside initComponents, so the date choosers are hidden here to
        // match it; without this both pairs would show until a radio is clicked.
        dataIni.setVisible(false);
        dataFim.setVisible(false);

        // The main window's reference seeds both modes. The month/year choosers get its month and
        // year for start and end, and the date choosers get the values
        // CalendarioUtils.getDiaMinimo and getDiaMaximo derive from it, so a reference must
        // already be set there.
        Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
        setReferencias(refPrincipal);
        dataIni.setDate(CalendarioUtils.getDiaMinimo(refPrincipal).getTime());
        dataFim.setDate(CalendarioUtils.getDiaMaximo(refPrincipal).getTime());

        // Default sort is by document number, so rbDataEmi reads false in getDados until the user
        // changes it.
        rbNumDoc.setSelected(true);

        // The taker and model/series panels are filled only here, after initComponents has created
        // them.
        identificacaoTomador.setNovoVisible(false);
        identificacaoTomador.popularDados();
        pnlModeloSerie1.popularTodosDados();

        // The rate list comes from ControleAliq. getDados treats index 0 as no rate filter and
        // parses the text of any other item as a number.
        cboAliquota.setModel(new DefaultComboBoxModel(ControleAliq.getAliqSimplesNacionalComTreseDoiseMeio()));
    }

    /**
     * Creates and lays out every component. It must run before the constructor touches any field,
     * since all of them are created here.
     */
    private void initComponents() {
        rgOrdenar = new ButtonGroup();
        rgRefData = new ButtonGroup();
        pnlReferencias = new JPanel();
        rbRef = new JRadioButton();
        rbData = new JRadioButton();
        jLabel12 = new JLabel();
        mchMesReferenciaIni = new JMonthChooser();
        ychAnoReferenciaIni = new JYearChooser();
        dataIni = new JDateChooser();
        jLabel13 = new JLabel();
        mchMesReferenciaFim = new JMonthChooser();
        ychAnoReferenciaFim = new JYearChooser();
        dataFim = new JDateChooser();
        jPanel1 = new JPanel();
        identificacaoTomador = new IdentificacaoPrestador();
        panel = new JPanel();
        jLabel4 = new JLabel();
        textNumero = new NumerosInteirosTextField();
        jLabel5 = new JLabel();
        textNumGuia = new NumerosInteirosTextField();
        pnlModeloSerie1 = new PnlModeloSerie();
        jLabel14 = new JLabel();
        cboAliquota = new JComboBox();
        jLabel3 = new JLabel();
        cboTipoRecolhimento = new JComboBox();
        rbNumDoc = new JRadioButton();
        rbDataEmi = new JRadioButton();
        btnPesquisar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pesquisar serviços prestados");

        pnlReferencias.setBorder(BorderFactory.createTitledBorder(""));

        // rbRef is made the default period mode here; the constructor's hiding of the date
        // choosers relies on this.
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

        jLabel12.setText("Inicial:");
        mchMesReferenciaIni.setFont(new Font("Tahoma", 0, 11));
        jLabel13.setText("Final:");
        mchMesReferenciaFim.setFont(new Font("Tahoma", 0, 11));

        GroupLayout pnlReferenciasLayout = new GroupLayout(pnlReferencias);
        pnlReferencias.setLayout(pnlReferenciasLayout);
        // After the mode radios, one row holds the start controls (month chooser, 55-pixel year
        // chooser, 110-pixel date chooser) and then the matching end controls. The month/year and
        // date pairs share this row because only one pair is shown at a time.
        pnlReferenciasLayout.setHorizontalGroup(pnlReferenciasLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlReferenciasLayout.createSequentialGroup()
                .add(4, 4, 4)
                .add(pnlReferenciasLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(rbRef)
                    .add(rbData))
                .add(40, 40, 40)
                .add(jLabel12)
                .add(6, 6, 6)
                .add(mchMesReferenciaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(ychAnoReferenciaIni, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .add(dataIni, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .add(25, 25, 25)
                .add(jLabel13)
                .add(4, 4, 4)
                .add(mchMesReferenciaFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(ychAnoReferenciaFim, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .add(dataFim, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the two radios stack on the left, while all range controls sit centred on one
        // line, 8 pixels down.
        pnlReferenciasLayout.setVerticalGroup(pnlReferenciasLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlReferenciasLayout.createSequentialGroup()
                .add(rbRef)
                .add(rbData))
            .add(pnlReferenciasLayout.createSequentialGroup()
                .add(8, 8, 8)
                .add(pnlReferenciasLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel12)
                    .add(mchMesReferenciaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ychAnoReferenciaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(dataIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13)
                    .add(mchMesReferenciaFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ychAnoReferenciaFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(dataFim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder("Identifique o tomador do serviço"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(identificacaoTomador, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(identificacaoTomador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panel.setBorder(BorderFactory.createTitledBorder("Pesquisa avançada"));

        jLabel4.setText("Número do documento");
        jLabel5.setText("Nº guia emitida pela DES");
        jLabel14.setText("Alíquota");
        jLabel3.setText("Tipo recolhimento");

        cboTipoRecolhimento.setModel(new DefaultComboBoxModel(new String[] { "Todos", "Retido", "Não retido" }));

        rgOrdenar.add(rbNumDoc);
        rbNumDoc.setText("Ordenar por Número Documento");

        rgOrdenar.add(rbDataEmi);
        rbDataEmi.setText("Ordenar por Data de Emissão");

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlModeloSerie1, GroupLayout.DEFAULT_SIZE, 524, Short.MAX_VALUE)
                    .add(panelLayout.createSequentialGroup()
                        .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel4)
                            .add(textNumero, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel5)
                            .add(textNumGuia, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)))
                    .add(panelLayout.createSequentialGroup()
                        .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel14)
                            .add(cboAliquota, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(panelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel3)
                            .add(cboTipoRecolhimento, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)))
                    .add(panelLayout.createSequentialGroup()
                        .add(rbNumDoc)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(rbDataEmi)))
                .addContainerGap())
        );
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(textNumero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textNumGuia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlModeloSerie1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel14)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cboAliquota, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cboTipoRecolhimento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbNumDoc)
                    .add(rbDataEmi))
                .addContainerGap())
        );

        btnPesquisar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_pesquisar.png")));
        btnPesquisar.setBorder(null);
        btnPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        // The content pane stacks the period panel, the taker panel and the advanced panel, with
        // the search button right-aligned beneath them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlReferencias, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, btnPesquisar))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlReferencias, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(btnPesquisar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void btnPesquisarActionPerformed(ActionEvent evt) {
        // Checks the range of whichever mode is selected and calls the inherited pesquisar() only
        // when it is in order; otherwise it shows an error and does not search.
        if (rbRef.isSelected()) {
            // Years are compared first and months only when the years match. Start 3/Y with end
            // 1/Y+1 passes because the end year is larger; start 5/Y with end 3/Y fails. Equal
            // month and year passes, so a one-month range is allowed.
            if ((ychAnoReferenciaIni.getYear() > ychAnoReferenciaFim.getYear())
                    || (ychAnoReferenciaIni.getYear() == ychAnoReferenciaFim.getYear()
                    && mchMesReferenciaIni.getMonth() > mchMesReferenciaFim.getMonth())) {
                JOptionPane.showMessageDialog(this, "A Referência Inicial deverá ser anterior ou igual à Referência Final.", "Erro",
                        JOptionPane.ERROR_MESSAGE);
            } else {
                pesquisar();
            }
        } else {
            // Null is tested first, so after() only ever compares two dates. after() is strict, so
            // equal start and end dates pass.
            if (dataIni.getDate() == null || dataFim.getDate() == null || dataIni.getDate().after(dataFim.getDate())) {
                JOptionPane.showMessageDialog(this, "A Data Inicial deverá ser anterior ou igual à Data Final.", "Erro",
                        JOptionPane.ERROR_MESSAGE);
            } else {
                pesquisar();
            }
        }
    }

    /**
     * Enters reference mode by swapping visibility only. The selected radio, not visibility, is
     * what the button and getDados check.
     */
    private void rbRefActionPerformed(ActionEvent evt) {
        dataIni.setVisible(false);
        dataFim.setVisible(false);
        mchMesReferenciaIni.setVisible(true);
        mchMesReferenciaFim.setVisible(true);
        ychAnoReferenciaIni.setVisible(true);
        ychAnoReferenciaFim.setVisible(true);
    }

    private void rbDataActionPerformed(ActionEvent evt) {
        mchMesReferenciaIni.setVisible(false);
        mchMesReferenciaFim.setVisible(false);
        ychAnoReferenciaIni.setVisible(false);
        ychAnoReferenciaFim.setVisible(false);
        dataIni.setVisible(true);
        dataFim.setVisible(true);
    }

    @Override
    public Object getDados() {
        // Every filter is optional: an empty field or a combo at index 0 leaves the matching VO
        // property as NfEmitidaVO initialises it.
        NfEmitidaVO emitida = new NfEmitidaVO();

        // The taker id is sent only when a person has been picked in the taker panel.
        if (identificacaoTomador.getPessoaSelecionada() != null) {
            emitida.setIdTomador(identificacaoTomador.getPessoaSelecionada().getId());
        }

        // Text such as "150" becomes both start and end (150..150), so the search targets exactly
        // that number; blank or whitespace-only text sets neither.
        if (!textNumero.getText().trim().equals("")) {
            emitida.setNumeroInicial(textNumero.getNumeroLong());
            emitida.setNumeroFinal(textNumero.getNumeroLong());
        }

        if (cboAliquota.getSelectedIndex() > 0) {
            // Item text like "2,5" becomes "2.5" and then 2.5, because Double.valueOf needs a dot
            // as the decimal separator. Text that is still not a number would throw
            // NumberFormatException.
            emitida.setAliquota(Double.valueOf(cboAliquota.getSelectedItem().toString().replace(",", ".")));
        }

        // 1 = retido, 2 = nao retido
        if (cboTipoRecolhimento.getSelectedIndex() == 1) {
            emitida.setTipoRecolhimento(Integer.valueOf(1));
        } else if (cboTipoRecolhimento.getSelectedIndex() == 2) {
            emitida.setTipoRecolhimento(Integer.valueOf(2));
        }

        // The model id comes from getModeloSerie. Series and sub-series are added only when their
        // own combos are past index 0, so picking just a model filters by model alone.
        if (pnlModeloSerie1.getModeloSerie() != null) {
            emitida.setIdModelo(pnlModeloSerie1.getModeloSerie().getIdModelo());
        }
        if (pnlModeloSerie1.getCboSerie().getSelectedIndex() > 0) {
            emitida.setIdSerie(pnlModeloSerie1.getModeloSerie().getIdSerie());
        }
        if (pnlModeloSerie1.getCboSubSerie().getSelectedIndex() > 0) {
            emitida.setSubSerie(pnlModeloSerie1.getSubSerie());
        }

        // The range comes from the selected mode, and pesquisaRef tells the receiver which one it
        // is: month/year references converted by ValidacaoReferencia, or the date choosers'
        // Calendars as they are. This also runs when setCabecalhoReferenciaVisible has hidden the
        // period panel, so the hidden controls still supply their seeded values.
        if (rbRef.isSelected()) {
            ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
            emitida.setRefDataIni(validacaoReferencia.getReferencia(mchMesReferenciaIni, ychAnoReferenciaIni));
            emitida.setRefDataFim(validacaoReferencia.getReferencia(mchMesReferenciaFim, ychAnoReferenciaFim));
            emitida.setPesquisaRef(true);
        } else {
            emitida.setRefDataIni(dataIni.getCalendar());
            emitida.setRefDataFim(dataFim.getCalendar());
            emitida.setPesquisaRef(false);
        }

        // True only when "Ordenar por Data de Emissão" is chosen, and false otherwise.
        emitida.setOrderDataEmi(rbDataEmi.isSelected());

        // The guide number is set only when its field holds non-blank text.
        if (!textNumGuia.getText().trim().equals("")) {
            emitida.setNumGuia(textNumGuia.getNumeroLong());
        }

        return emitida;
    }

    @Override
    public JComponent getComponenteFocoInicial() {
        return textNumero;
    }

    /**
     * Hides or shows the whole period panel. Hiding it does not change what getDados sends, since
     * the range is still read from its controls.
     */
    public void setCabecalhoReferenciaVisible(boolean relatorioPeriodo) {
        pnlReferencias.setVisible(relatorioPeriodo);
    }

    /**
     * Puts the same month and year into both start and end choosers, so the reference range
     * becomes a single month; the date choosers are not touched. Calendar.MONTH is 0-based and
     * goes to the month choosers unchanged.
     */
    public void setReferencias(Calendar referenciaSelecionada) {
        mchMesReferenciaIni.setMonth(referenciaSelecionada.get(Calendar.MONTH));
        mchMesReferenciaFim.setMonth(referenciaSelecionada.get(Calendar.MONTH));
        ychAnoReferenciaIni.setYear(referenciaSelecionada.get(Calendar.YEAR));
        ychAnoReferenciaFim.setYear(referenciaSelecionada.get(Calendar.YEAR));
    }

}
