/*
 * Swing panel where a declarant enters monthly service bases at fixed ISS rates of 2%, 2.5%, 3%
 * and 5%, or a Simples Nacional base with a typed rate, and emits a payment guide. Each input
 * stores its base on focus loss and calls calcularImposto. calcularImposto turns bases and an
 * optional deduction into per-rate tax, a total and TributoGuia lines on the DetalhamentoISSImpl
 * shown by PnlDetalhamentoIss. inicializar replaces that object, so reference changes and
 * emissions call inicializar before calcularImposto. Emission reads the detail panel's amounts and
 * lists, saves a GuiaIssProprio with its child records, prints it and clears the form.
 */
package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.bhiss.componentes.guiaiss.TributoGuia;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumerica;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.Main;
import br.gov.obrerel.des.componentes.guias.PnlDetalhamentoIss;
import br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.ControleEmail;
import br.gov.obrerel.des.control.cadastros.compensacao.CompensacaoVO;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.deducaoGuia.DeducaoGuiaVO;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoGuiaVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.guiaiss.ControleFeriados;
import br.gov.obrerel.des.control.parametroscalculo.ControleParametrosCalculo;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.CompensacaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.CreditoDeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoCulturalDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoGuia;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestadoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoTomadoDAO;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.ValidacaoReferencia;
import br.gov.obrerel.des.view.telas.configuracao.DlgConfigurar;
import br.gov.obrerel.des.view.telas.deducoesGuia.DlgDeducaoGuia;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * Entered bases, caps and deduction state live in plain fields; they reach the detail object and
 * the guide only when calcularImposto runs and hands the detail object to the panel again.
 */
public class PnlISSMovimentoEconomicoProprio extends JPanel {
    
    /**
     * Kept in step with the declarant id and the reference month each time inicializar runs.
     */
    private ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
    /**
     * Reference month in use: set from the main window at construction and by setReferencia,
     * replaced from the choosers by trocarReferencia, and read by inicializar, the deduction
     * dialog and the saved guide's competence date.
     */
    private Calendar referencia;
    private Integer idDeclarante;
    /**
     * Read only when a guide is emitted: 1 gives guide type 41 and 2 gives 44; any other value
     * leaves the type unset on the saved guide.
     */
    private int tipoGuia;
    /**
     * Total ISS from the last calcularImposto, passed to the detail object through setValIss.
     */
    private double valorISS;
    /**
     * Replaced by a new instance on every inicializar; values set on the old instance are not
     * carried over by this code, so handlers must always go through this field.
     */
    DetalhamentoISSImpl detalhamentoISSImpl;
    /**
     * Deductions confirmed in DlgDeducaoGuia; replaced by the dialog's list on confirm and turned
     * into DeducaoGuia children when a guide is emitted.
     */
    private List listaDeducoes = new ArrayList();
    /**
     * Total of the confirmed deductions; calcularImposto bounds it by the cap of the chosen rate
     * before subtracting it from a base.
     */
    private double valorDeducao;
    /**
     * Taxable bases per rate, set on focus loss of the matching input and set to 0 when that field
     * yields no value.
     */
    private double base2;
    private double base25;
    private double base3;
    private double base5;
    private double baseSimplesNacional;
    /**
     * Deduction actually applied to the 3% and 5% bases; both are reset to 0 at the start of every
     * calcularImposto.
     */
    private double deducaoBase3;
    private double deducaoBase5;
    /**
     * Deduction caps per rate; the 3% and 5% caps follow the entered base, so a deduction can at
     * most bring that base to zero.
     */
    private double limiteDeducao2;
    private double limiteDeducao25;
    private double limiteDeducao3;
    private double limiteDeducao5;
    /**
     * Rate chosen in DlgTipoDeducaoMoviEcon: 3 or 5 applies the deduction to that base, 0 applies
     * none.
     */
    private int aliquotaDedutivel = 0;
    /**
     * Help page handed to ControleAjuda when the help button is pressed.
     */
    private Integer paginaAjuda;

    /**
     * Builds the components, takes the reference month from the main window, sets editability from
     * the selected declarant, then wires the emit button and the chooser listeners.
     */
    public PnlISSMovimentoEconomicoProprio() {
        detalhamentoISSImpl = new DetalhamentoISSImpl(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId());
        initComponents();
        Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
        this.referencia = refPrincipal;


        DesLookandFeel.getInstance().formatarJButton(btnAddDeducoes);
        
        // Setting the choosers after initComponents can fire the reset handlers registered there;
        // those handlers discard any exception they raise.
        mchMesReferencia.setMonth(refPrincipal.get(Calendar.MONTH));
        ychAnoReferencia.setYear(refPrincipal.get(Calendar.YEAR));
        // Declarants in the _1_SPL situation cannot type the 2%, 2.5% or 3% bases or add
        // deductions; the 5% base stays editable for them.
        int situacaoDeclarante = FrmPrincipal.getInstance().getDeclaranteSelecionado().getIdSituacaoEspecial();
        
        if (situacaoDeclarante == DeclaranteVO._1_SPL) {
            textValorDois.setEditable(false);
            textValorDoisMeio.setEditable(false);
            textValorTres.setEditable(false);
            btnAddDeducoes.setVisible(false);
        }

        // Simples Nacional declarants use only the Simples base and rate fields, with every
        // fixed-rate base locked; for other declarants the Simples fields are hidden instead.
        if (FrmPrincipal.getInstance().getDeclaranteSelecionado().isSimplesNacional()) {
            textValorDois.setEditable(false);
            textValorDoisMeio.setEditable(false);
            textValorTres.setEditable(false);
            btnAddDeducoes.setVisible(false);
            textValorCinco.setEditable(false);
        } else {
            textValorSimplesNacional.setVisible(false);
            textAliquota.setVisible(false);
            textISSSimplesNacional.setVisible(false);
        }
        // Emission handler: builds and saves a GuiaIssProprio from the detail panel, prints it,
        // then resets the form. Any exception, including a bad date or guide number, ends in the
        // error dialog and skips the reset.
        pnlDetalhamentoIss.getBtnEmitirGuia().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    GuiaIssProprioDAO guiaDAO = new GuiaIssProprioDAO();
                    // The free-text description is copied into the detail object as the guide text
                    // before the guide is built.
                    detalhamentoISSImpl.setTextoGuia(textDescricao.getText());
                    FormatacaoNumerica formatacaoNumerica = FormatacaoNumericaImpl.getInstance();
                    GuiaIssProprio guia = new GuiaIssProprio();
                    ServicoPrestadoDAO servicoPrestadoDAO = new ServicoPrestadoDAO();
                    CreditoDeclaranteDAO creditoDeclaradoDAO = new CreditoDeclaranteDAO();
                    DeclaranteDAO declaranteDAO = new DeclaranteDAO();
                    // The declarant row is loaded by idDeclarante, so setIdDeclarante must have
                    // been called before a guide can be emitted.
                    guia.setDeclarante(declaranteDAO.findById(idDeclarante));
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    //              setar todas compensações da guia
                    Set compensacoes = guia.getCompensacaoGuias();
                    // Each compensation chosen in the detail panel becomes a CompensacaoGuia
                    // linked both ways: it points at the guide and is added to the guide's set,
                    // with its credit reloaded by id and the amount used.
                    List listaCompensacoes = pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaCompensacoes();
                    if (listaCompensacoes != null) {
                        int sizeComp = listaCompensacoes.size();
                        for (int i = 0; i < sizeComp; i++) {
                            CompensacaoVO compensacao = (CompensacaoVO) listaCompensacoes.get(i);
                            CompensacaoGuia compensacaoGuia = new CompensacaoGuia();
                            compensacaoGuia.setGuiaIssProprio(guia);
                            compensacaoGuia.setCreditoDeclarante(creditoDeclaradoDAO.findById(compensacao.getCredito().getId()));
                            compensacaoGuia.setValorUsad(compensacao.getValorCompensar());
                            compensacoes.add(compensacaoGuia);
                        }
                    }//fim setar compensações
                    guia.setCompensacaoGuias(compensacoes);

                    //              	setar todos incentivos da guia
                    Set incentivos = guia.getIncentivoGuias();
                    // Incentives follow the same pattern, each reloaded as an IncentivoCultural by
                    // id and carrying the amount to be used.
                    List listaIncentivos = pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaIncentivos();
                    if (listaIncentivos != null) {
                        int sizeComp = listaIncentivos.size();
                        for (int i = 0; i < sizeComp; i++) {
                            IncentivoGuiaVO incentivoGuiaVO = (IncentivoGuiaVO) listaIncentivos.get(i);
                            IncentivoGuia incentivoGuia = new IncentivoGuia();
                            incentivoGuia.setGuiaIssProprio(guia);
                            incentivoGuia.setIncentivoCultural(new IncentivoCulturalDAO().findById(incentivoGuiaVO.getIncentivoVO().getId()));

                            incentivoGuia.setValorUsad(incentivoGuiaVO.getValorIncentivar());
                            incentivos.add(incentivoGuia);
                        }
                    }
                    //              fim setar incentivos
                    guia.setIncentivoGuias(incentivos);

                    //              setar todas deduções da guia
                    Set deducoes = guia.getDeducaoGuias();
                    // Deductions come from this panel's own list, not from the detail panel; each
                    // refers to a received note loaded through ServicoTomadoDAO by the VO's id.
                    if (listaDeducoes != null) {
                        int sizeComp = listaDeducoes.size();
                        for (int i = 0; i < sizeComp; i++) {
                            DeducaoGuiaVO deducaoGuiaVO = (DeducaoGuiaVO) listaDeducoes.get(i);
                            DeducaoGuia deducaoGuia = new DeducaoGuia();
                            deducaoGuia.setGuiaIssProprio(guia);
                            deducaoGuia.setServicoTomado(new ServicoTomadoDAO().findById(deducaoGuiaVO.getNfRecebidaVO().getId()));
                            deducaoGuia.setValor(deducaoGuiaVO.getValor());
                            deducoes.add(deducaoGuia);
                        }
                    }
                    guia.setDeducaoGuias(deducoes);


                    guia.setSitGuia((short) 2);
                    // Guide type codes 41 and 44 correspond to tipoGuia 1 and 2.
                    if (tipoGuia == 1) {
                        guia.setTipGuia((short) 41);
                    } else if (tipoGuia == 2) {
                        guia.setTipGuia((short) 44);
                    }
                    try {
                        // Dates are parsed as dd/MM/yyyy from the detail panel; an unparsable
                        // value is logged and rethrown to the outer catch, so no guide is saved.
                        guia.setDataPaga(dateFormat.parse(pnlDetalhamentoIss.getDataPagamento()));
                        guia.setDataVenc(dateFormat.parse(pnlDetalhamentoIss.getDataVencimento()));
                        guia.setDataEmis(new Date());
                    } catch (ParseException ex) {
                        Logger.getLogger(PnlISSDocumentosRetido.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    // The competence date comes from the referencia field as last set by the
                    // constructor, setReferencia or trocarReferencia.
                    guia.setDataComp(referencia.getTime());
                    // Incentive, compensation and deduction totals come as numbers from the detail
                    // object; the remaining amounts are formatted strings from the detail panel,
                    // parsed back with FormatacaoNumerica.
                    guia.setValorInce(pnlDetalhamentoIss.getAbstractDetalhamentoISS().getValorIncentivo());
                    guia.setValorCmps(pnlDetalhamentoIss.getAbstractDetalhamentoISS().getValorCompensacao());
                    guia.setValorDeducao(pnlDetalhamentoIss.getAbstractDetalhamentoISS().getValorDeducao());
                    // The due value and valorIssRech both take the same amount-to-pay text.
                    guia.setValorDevd(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getValorPagar()));
                    guia.setValorIssDevd(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getValorIss()));
                    guia.setValorJuro(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getJuros()));
                    guia.setValorMult(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getMulta()));
                    // The bank fee is stored as 0 for every guide emitted here.
                    guia.setValorTaxaBanc(Double.valueOf(0.0d));
                    guia.setValorIssRech(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getValorPagar()));
                    guia.setValorAtuz(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getIndiceCorrecao()));
                    // The guide number is shown with dot separators, which are stripped before
                    // parsing: 1.234.567 becomes 1234567; any other non-digit text throws and the
                    // save is skipped.
                    guia.setNumGuia(Long.parseLong(pnlDetalhamentoIss.getNumGuiaSiatu().replace(".", "")));
                    guia.setLinhaDigitavel(pnlDetalhamentoIss.getLinhaDigitavelSiatu());
                    guia.setCodBarras(pnlDetalhamentoIss.getCodigoBarras());
                    guia.setCodLancamento(pnlDetalhamentoIss.getCodigoLancamento());
                    guia.setValorSelic(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getTaxaExpediente()));

                    // Saving comes before printing, so a print failure leaves a stored guide but
                    // skips the form reset below.
                    guiaDAO.save(guia);
                    pnlDetalhamentoIss.imprimirGuia();
                    // After emission the chosen compensations, incentives and deductions, the
                    // typed bases, the Simples rate, the payment date, the bases and the caps are
                    // all cleared, then the detail is rebuilt for the same reference so the next
                    // guide starts empty.
                    pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaCompensacoes().clear();
                    pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaIncentivos().clear();
                    listaDeducoes.clear();
                    valorDeducao = 0;
                    detalhamentoISSImpl.setValorCompensacao(0);
                    detalhamentoISSImpl.setValorIncentivo(0);
                    detalhamentoISSImpl.setNumeroGuia(pnlDetalhamentoIss.getNumGuiaSiatu());
                    textValorDois.setText("");
                    textValorDoisMeio.setText("");
                    textValorTres.setText("");
                    textValorCinco.setText("");
                    textValorSimplesNacional.setText("");
                    textAliquota.setText("");
                    pnlDetalhamentoIss.setDataPagamento(null);
                    base2 = 0;
                    base25 = 0;
                    base3 = 0;
                    base5 = 0;
                    baseSimplesNacional = 0;
                    limiteDeducao2 = 0;
                    limiteDeducao25 = 0;
                    limiteDeducao3 = 0;
                    limiteDeducao5 = 0;
                    inicializar();
                    calcularImposto();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Ocorreu um erro durante a emissão da guia.", "Erro", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        // The month combo and the year chooser both call trocarReferencia, which only re-reads the
        // reference and rebuilds the detail; clearing the inputs is done by the separate property
        // handlers added in initComponents.
        JComboBox comboMes = (JComboBox) mchMesReferencia.getComboBox();
        comboMes.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                trocarReferencia();
            }
        });

        ychAnoReferencia.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                trocarReferencia();
            }
        });
    }

    /**
     * Must be set before inicializar and before emission, since both build or load data from this
     * id.
     */
    public void setIdDeclarante(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
    }

    /**
     * Ends with the main window's reference stored and the choosers moved to its month and year,
     * which can fire their listeners.
     */
    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
        Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
        this.referencia = refPrincipal;
        mchMesReferencia.setMonth(refPrincipal.get(Calendar.MONTH));
        ychAnoReferencia.setYear(refPrincipal.get(Calendar.YEAR));
    }

    /**
     * Expected to be 1 or 2; see the mapping on emission.
     */
    public void setTipoGuia(int tipoGuia) {
        this.tipoGuia = tipoGuia;
    }

    public void setPaginaAjuda(Integer paginaAjuda) {
        this.paginaAjuda = paginaAjuda;
    }

    /**
     * Reads month and year from the choosers, stores them as referencia and rebuilds detail and
     * tax for that month; typed bases and caps are kept and reused.
     */
    public void trocarReferencia() {
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
        Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);

        this.referencia = ref;

        // inicializar must run first because calcularImposto writes into the detail object that
        // inicializar replaces; the reverse order would put the tax on an object that is
        // discarded.
        inicializar();
        calcularImposto();



    }

    /**
     * Same reading of the choosers as trocarReferencia, but nothing is stored and no state
     * changes.
     */
    public Calendar getReferenciaSelecionada() {
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
        Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);
        return ref;
    }

    /**
     * Creates a fresh detail object for the declarant and reference, sets guide type 41, its
     * label, holidays, reference date and expedient fee on it, then binds it to the detail panel
     * along with the e-mail and a new E-mail button.
     */
    public void inicializar() {
        detalhamentoISSImpl = new DetalhamentoISSImpl(idDeclarante);
        cadastroNfEmitida.setIdDeclarante(idDeclarante);

        cadastroNfEmitida.setReferencia(referencia);
        detalhamentoISSImpl.setTipoGuia(41);
        detalhamentoISSImpl.setStrTipoGuia("ISSQN Próprio - Movimento Econômico");
        detalhamentoISSImpl.setFeriados(new ControleFeriados().getFeriados());
        detalhamentoISSImpl.setReferencia(referencia.getTime());

        // The expedient fee depends on the reference date and on whether the declarant's company
        // has indImune equal to 1; the company is loaded from the database on each call.
        ControleParametrosCalculo parametrosCalculo = new ControleParametrosCalculo();
        double taxaExp = parametrosCalculo.getTaxaExpediente(referencia.getTime(),
            new EmpresaDAO().findById(FrmPrincipal.getInstance().getDeclaranteSelecionado().getIdEmpresa()).getIndImune() == 1);
        detalhamentoISSImpl.setTaxaExpediente(taxaExp);
        pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl); // Atualiza detalhamento
        // The configured e-mail is read now; the button below reads it again on every click, so a
        // configuration made later is picked up.
        DesEmail email = new ControleEmail().getEmailConfigurado();
        pnlDetalhamentoIss.setEmail(email);
        JButton btnEmail = new JButton("E-mail");
        btnEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DesEmail email = new ControleEmail().getEmailConfigurado();
                boolean cancelado = false;
                // Repeats until an e-mail configuration exists or the configuration dialog is
                // closed without confirming; each round warns and opens DlgConfigurar on its
                // second tab. Confirming without saving a configuration repeats the warning;
                // cancelling ends the loop and the panel keeps its previous e-mail.
                while (email == null && !cancelado) {
                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Não foram encontradas configurações de e-mail", "Atenção", JOptionPane.WARNING_MESSAGE);
                    DlgConfigurar dlgConfigurar = new DlgConfigurar(FrmPrincipal.getInstance(), true);
                    SwingUtils.getInstance().centralizar(dlgConfigurar);
                    dlgConfigurar.setMain(Main.getInstance());
                    dlgConfigurar.getjTabbedPane1().setSelectedIndex(1);
                    dlgConfigurar.setVisible(true);
                    if (dlgConfigurar.getOprRetorno() == DlgTelaDados.OPR_CONFIRMAR) {
                        email = new ControleEmail().getEmailConfigurado();
                    } else {
                        cancelado = true;
                    }
                }
                if (!cancelado) {
                    pnlDetalhamentoIss.setEmail(email);
                }
            }
        });
        pnlDetalhamentoIss.setBtnEmail(btnEmail);
        // The declarant name label is refreshed from the main window's selected declarant on every
        // call.
        lblDeclarante.setText(FrmPrincipal.getInstance().getDeclaranteSelecionado().getNomeFantasiaResumido());
        detalhamentoISSImpl.setMovimentoEconomico(true);
    }

    /**
     * Applies the deduction to the chosen rate, computes the tax per rate, fills the read-only
     * result fields, totals them and builds one TributoGuia per positive base, then hands the
     * detail object to the panel again.
     */
    public void calcularImposto() {

        deducaoBase3 = 0;
        deducaoBase5 = 0;
        // The deduction used is the lower of valorDeducao and the cap of the chosen rate, and the
        // other rate's cap is zeroed. Example: rate 3, cap 10000, deductions 12000 gives
        // deducaoBase3 10000; deductions 4000 gives 4000.
        if (aliquotaDedutivel == 3) {
            limiteDeducao5 = 0;
            if (valorDeducao >= limiteDeducao3) {
                deducaoBase3 = limiteDeducao3;
            } else {
                deducaoBase3 = valorDeducao;
            }
        } else if (aliquotaDedutivel == 5) {
            limiteDeducao3 = 0;
            if (valorDeducao >= limiteDeducao5) {
                deducaoBase5 = limiteDeducao5;
            } else {
                deducaoBase5 = valorDeducao;
            }
        }
        // Each tax is rounded with FormatUtils.arredondar from the string form of the product.
        // Example: base3 10000 minus deducaoBase3 4000 gives 6000 * 0.03 = 180.00; base2 1000
        // gives 20.00.
        double valorISS2 = FormatUtils.arredondar(base2 * 0.02 + "");//(2%)
        double valorISS25 = FormatUtils.arredondar(base25 * 0.025 + "");//(2,5%)
        double valorISS3 = FormatUtils.arredondar((base3 - deducaoBase3) * 0.03 + "");//(3%)
        double valorISS5 = FormatUtils.arredondar((base5 - deducaoBase5) * 0.05 + "");//(5%)
        double valorISSSimples = 0;
        double aliqSimples = 0;
        // Simples tax is computed only when a rate was typed, treated as a percentage: base 5000
        // at rate 3,5 gives 175.00; with the field empty it stays 0.
        if (!textAliquota.getText().equals("")) {
            aliqSimples = textAliquota.getValorDecimal();
            valorISSSimples = (baseSimplesNacional) * (aliqSimples / 100);
        }
        textDeducaoTres.setText(FormatUtils.formatarNumeroDecimal(deducaoBase3));
        textDeducaoCinco.setText(FormatUtils.formatarNumeroDecimal(deducaoBase5));
        textISSdois.setText(FormatUtils.formatarNumeroDecimal(valorISS2));
        textISSdoismeio.setText(FormatUtils.formatarNumeroDecimal(valorISS25));
        textISStres.setText(FormatUtils.formatarNumeroDecimal(valorISS3));
        textISScinco.setText(FormatUtils.formatarNumeroDecimal(valorISS5));
        textISSSimplesNacional.setText(FormatUtils.formatarNumeroDecimal(valorISSSimples));
        // The total is summed from the values read back from the result fields just filled, not
        // from the local doubles.
        Double valorDois = textISSdois.getValorDecimal();
        Double valorDoisMeio = textISSdoismeio.getValorDecimal();
        Double valorTres = textISStres.getValorDecimal();
        Double valorCinco = textISScinco.getValorDecimal();
        Double valorSimples = textISSSimplesNacional.getValorDecimal();
        valorISS = valorDois + valorDoisMeio + valorTres + valorCinco + valorSimples;
        detalhamentoISSImpl.setValIss(valorISS);
        // Only positive bases produce a TributoGuia line, so rates left at 0 do not appear on the
        // guide.
        List<TributoGuia> tributoGuias = new ArrayList();
        if (base2 > 0) {
            TributoGuia tributoGuia2 = new TributoGuia();
            tributoGuia2.setAliq("2,00");
            tributoGuia2.setValorTributavel(FormatUtils.formatarNumeroDecimal(base2));
            tributoGuia2.setValorImposto(FormatUtils.formatarNumeroDecimal(valorISS2));

            tributoGuias.add(tributoGuia2);
        }

        if (base25 > 0) {
            TributoGuia tributoGuia25 = new TributoGuia();
            tributoGuia25.setAliq("2,50");
            tributoGuia25.setValorTributavel(FormatUtils.formatarNumeroDecimal(base25));
            tributoGuia25.setValorImposto(FormatUtils.formatarNumeroDecimal(valorISS25));

            tributoGuias.add(tributoGuia25);

        }
        // The 3% and 5% lines carry a deduction value only when one was applied; their taxable
        // value is the base before deduction.
        if (base3 > 0) {
            TributoGuia tributoGuia3 = new TributoGuia();
            tributoGuia3.setAliq("3,00");
            if (deducaoBase3 > 0) {
                tributoGuia3.setValorDeducao(FormatUtils.formatarNumeroDecimal(deducaoBase3));
            }
            tributoGuia3.setValorTributavel(FormatUtils.formatarNumeroDecimal(base3));
            tributoGuia3.setValorImposto(FormatUtils.formatarNumeroDecimal(valorISS3));

            tributoGuias.add(tributoGuia3);
        }
        if (base5 > 0) {
            TributoGuia tributoGuia5 = new TributoGuia();
            tributoGuia5.setAliq("5,00");
            if (deducaoBase5 > 0) {
                tributoGuia5.setValorDeducao(FormatUtils.formatarNumeroDecimal(deducaoBase5));
            }
            tributoGuia5.setValorTributavel(FormatUtils.formatarNumeroDecimal(base5));
            tributoGuia5.setValorImposto(FormatUtils.formatarNumeroDecimal(valorISS5));

            tributoGuias.add(tributoGuia5);
        }
        if (baseSimplesNacional > 0) {
            TributoGuia tributoGuiaSimples = new TributoGuia();
            // The Simples line shows the rate text exactly as typed in the field.
            tributoGuiaSimples.setAliq(textAliquota.getText());
            tributoGuiaSimples.setValorTributavel(FormatUtils.formatarNumeroDecimal(baseSimplesNacional));
            tributoGuiaSimples.setValorImposto(FormatUtils.formatarNumeroDecimal(valorISSSimples));

            tributoGuias.add(tributoGuiaSimples);
        }

        // A new line list replaces the previous one on every calculation, so a base set back to 0
        // drops off the guide.
        detalhamentoISSImpl.setTributoGuias(tributoGuias);
        pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);
    }

    /**
     * Builds and lays out the form: base inputs recalculate on focus loss, rate and result fields
     * are read-only, and the month and year choosers get the reset handlers.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        textValorDois = new NumerosDecimaisTextField();
        jLabel2 = new JLabel();
        textValorTres = new NumerosDecimaisTextField();
        textValorCinco = new NumerosDecimaisTextField();
        textValorServicos3 = new NumerosDecimaisTextField();
        textValorServicos4 = new NumerosDecimaisTextField();
        textValorServicos5 = new NumerosDecimaisTextField();
        textISSdois = new NumerosDecimaisTextField();
        textISStres = new NumerosDecimaisTextField();
        textISScinco = new NumerosDecimaisTextField();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        textDeducaoTres = new NumerosDecimaisTextField();
        textDeducaoCinco = new NumerosDecimaisTextField();
        jLabel7 = new JLabel();
        btnAddDeducoes = new JButton();
        textValorSimplesNacional = new NumerosDecimaisTextField();
        textISSSimplesNacional = new NumerosDecimaisTextField();
        textValorDoisMeio = new NumerosDecimaisTextField();
        textValorServicos25 = new NumerosDecimaisTextField();
        textISSdoismeio = new NumerosDecimaisTextField();
        btnAjuda = new JButton();
        textAliquota = new NumerosDecimaisTextField();
        pnlDetalhamentoIss = new PnlDetalhamentoIss();
        jLabel5 = new JLabel();
        mchMesReferencia = new JMonthChooser();
        ychAnoReferencia = new JYearChooser();
        jLabel3 = new JLabel();
        lblDeclarante = new JLabel();
        jLabel6 = new JLabel();
        jScrollPane1 = new JScrollPane();
        textDescricao = new JTextArea();

        jPanel1.setBorder(BorderFactory.createTitledBorder("Movimento Econômico"));

        textValorDois.setHorizontalAlignment(SwingConstants.RIGHT);
        textValorDois.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                textValorDoisFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                textValorDoisFocusLost(evt);
            }
        });

        jLabel2.setText("Base de Cálculo            ");

        textValorTres.setHorizontalAlignment(SwingConstants.RIGHT);
        textValorTres.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                textValorTresFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                textValorTresFocusLost(evt);
            }
        });

        textValorCinco.setHorizontalAlignment(SwingConstants.RIGHT);
        textValorCinco.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                textValorCincoFocusLost(evt);
            }
        });

        // Rate labels for the rows; the rates actually used are fixed in calcularImposto, so
        // changing these texts does not change the computation.
        textValorServicos3.setEditable(false);
        textValorServicos3.setHorizontalAlignment(SwingConstants.RIGHT);
        textValorServicos3.setText("2,00");

        textValorServicos4.setEditable(false);
        textValorServicos4.setHorizontalAlignment(SwingConstants.RIGHT);
        textValorServicos4.setText("3,00");

        textValorServicos5.setEditable(false);
        textValorServicos5.setHorizontalAlignment(SwingConstants.RIGHT);
        textValorServicos5.setText("5,00");

        textISSdois.setEditable(false);
        textISSdois.setHorizontalAlignment(SwingConstants.RIGHT);
        textISSdois.setText("0,00");

        textISStres.setEditable(false);
        textISStres.setHorizontalAlignment(SwingConstants.RIGHT);
        textISStres.setText("0,00");

        textISScinco.setEditable(false);
        textISScinco.setHorizontalAlignment(SwingConstants.RIGHT);
        textISScinco.setText("0,00");

        jLabel1.setText("Alíquota");

        jLabel4.setText("Valor do ISSQN");

        // The deduction fields are read-only; calcularImposto writes the applied deduction into
        // them.
        textDeducaoTres.setEditable(false);
        textDeducaoTres.setHorizontalAlignment(SwingConstants.RIGHT);
        textDeducaoTres.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                textDeducaoTresFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                textDeducaoTresFocusLost(evt);
            }
        });

        textDeducaoCinco.setEditable(false);
        textDeducaoCinco.setHorizontalAlignment(SwingConstants.RIGHT);
        textDeducaoCinco.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                textDeducaoCincoFocusLost(evt);
            }
        });

        jLabel7.setText("Dedução Lei 9.799/09");

        btnAddDeducoes.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_adicionar_deducoes.png"))); // NOI18N
        btnAddDeducoes.setBorderPainted(false);
        btnAddDeducoes.setContentAreaFilled(false);
        btnAddDeducoes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddDeducoesActionPerformed(evt);
            }
        });

        textValorSimplesNacional.setHorizontalAlignment(SwingConstants.RIGHT);
        textValorSimplesNacional.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                textValorSimplesNacionalFocusLost(evt);
            }
        });

        textISSSimplesNacional.setEditable(false);
        textISSSimplesNacional.setHorizontalAlignment(SwingConstants.RIGHT);
        textISSSimplesNacional.setText("0,00");

        textValorDoisMeio.setHorizontalAlignment(SwingConstants.RIGHT);
        textValorDoisMeio.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                textValorDoisMeioFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                textValorDoisMeioFocusLost(evt);
            }
        });

        textValorServicos25.setEditable(false);
        textValorServicos25.setHorizontalAlignment(SwingConstants.RIGHT);
        textValorServicos25.setText("2,50");

        textISSdoismeio.setEditable(false);
        textISSdoismeio.setHorizontalAlignment(SwingConstants.RIGHT);
        textISSdoismeio.setText("0,00");

        btnAjuda.setBackground(new Color(255, 255, 255));
        btnAjuda.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png"))); // NOI18N
        btnAjuda.setBorder(null);
        btnAjuda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        // The Simples rate is checked on focus loss against the 2 to 5 range before it affects the
        // Simples tax.
        textAliquota.setHorizontalAlignment(SwingConstants.RIGHT);
        textAliquota.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                textAliquotaFocusLost(evt);
            }
        });

        // Inner layout: columns for base, deduction, rate and ISS value, rows for 2%, 2.5%, 3%, 5%
        // and Simples, with the deduction and help buttons at the right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(textValorSimplesNacional, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(textValorCinco, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(textValorTres, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(textValorDois, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(2, textValorDoisMeio, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(textDeducaoCinco, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(textDeducaoTres, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel7)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(textAliquota, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false).add(1, textValorServicos5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).add(textValorServicos4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).add(1, jLabel1).add(textValorServicos25, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(textValorServicos3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel4).add(textISSdois, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(btnAddDeducoes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 158, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false).add(1, textISSSimplesNacional, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(1, textISScinco, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(btnAjuda)).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(textISStres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(textISSdoismeio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(0, 0, Short.MAX_VALUE))).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel2).add(jLabel7).add(jLabel1)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(textValorDois, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(textValorServicos3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(textValorDoisMeio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(textValorTres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(textDeducaoTres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).add(jPanel1Layout.createSequentialGroup().add(jLabel4).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(textISSdois, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(textISSdoismeio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(textValorServicos25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(textValorServicos4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(textISStres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))).add(btnAddDeducoes)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(textValorServicos5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(textISScinco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(textValorCinco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(textDeducaoCinco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(textValorSimplesNacional, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(textISSSimplesNacional, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(btnAjuda).add(textAliquota, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        jLabel5.setText("Referência:");

        mchMesReferencia.setFont(new Font("Tahoma", Font.PLAIN, 11));
        // These handlers clear all input when the month or year changes, in addition to the
        // trocarReferencia listeners added in the constructor.
        mchMesReferencia.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                mchMesReferenciaPropertyChange(evt);
            }
        });

        ychAnoReferencia.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                ychAnoReferenciaPropertyChange(evt);
            }
        });

        jLabel3.setText("Declarante:");

        lblDeclarante.setFont(new Font("Tahoma", Font.BOLD, 12));
        lblDeclarante.setText("Razão social do declarante");

        jLabel6.setText("Descrição/Observações");

        textDescricao.setColumns(20);
        textDescricao.setRows(5);
        jScrollPane1.setViewportView(textDescricao);

        // Outer layout: reference choosers and declarant name on top, then the input panel, the
        // description area and the detail panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(layout.createSequentialGroup().add(jLabel5).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(mchMesReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(ychAnoReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(jLabel3).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(lblDeclarante, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(jLabel6).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false).add(1, jScrollPane1).add(1, pnlDetalhamentoIss, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER).add(mchMesReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel5).add(ychAnoReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(lblDeclarante).add(jLabel3))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel6).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(pnlDetalhamentoIss, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    /**
     * Clears what was entered for the previous month: chosen compensations, incentives and
     * deductions, all bases, the Simples rate, the payment date and the caps, then rebuilds and
     * recalculates. It uses the stored referencia, which trocarReferencia updates from the
     * choosers. Any exception here is discarded.
     */
    private void mchMesReferenciaPropertyChange(PropertyChangeEvent evt) {
        try {
            pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaCompensacoes().clear();
            pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaIncentivos().clear();
            listaDeducoes.clear();
            valorDeducao = 0;
            detalhamentoISSImpl.setValorCompensacao(0);
            detalhamentoISSImpl.setValorIncentivo(0);
            textValorDois.setText("");
            textValorDoisMeio.setText("");
            textValorTres.setText("");
            textValorCinco.setText("");
            textValorSimplesNacional.setText("");
            textAliquota.setText("");
            pnlDetalhamentoIss.setDataPagamento(null);
            base2 = 0;
            base25 = 0;
            base3 = 0;
            base5 = 0;
            baseSimplesNacional = 0;
            limiteDeducao2 = 0;
            limiteDeducao25 = 0;
            limiteDeducao3 = 0;
            limiteDeducao5 = 0;
            inicializar();
            calcularImposto();
        } catch (Exception e) {
        }

    }

    /**
     * Same reset as the month handler, triggered by the year chooser.
     */
    private void ychAnoReferenciaPropertyChange(PropertyChangeEvent evt) {
        try {
            pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaCompensacoes().clear();
            pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaIncentivos().clear();
            listaDeducoes.clear();
            valorDeducao = 0;
            detalhamentoISSImpl.setValorCompensacao(0);
            detalhamentoISSImpl.setValorIncentivo(0);
            textValorDois.setText("");
            textValorDoisMeio.setText("");
            textValorTres.setText("");
            textValorCinco.setText("");
            textValorSimplesNacional.setText("");
            textAliquota.setText("");
            pnlDetalhamentoIss.setDataPagamento(null);
            base2 = 0;
            base25 = 0;
            base3 = 0;
            base5 = 0;
            baseSimplesNacional = 0;
            limiteDeducao2 = 0;
            limiteDeducao25 = 0;
            limiteDeducao3 = 0;
            limiteDeducao5 = 0;
            inicializar();
            calcularImposto();
        } catch (Exception e) {
        }
    }

    private void textValorDoisFocusGained(FocusEvent evt) {
    }

    /**
     * Stores the typed 2% base, or shows 0,00 and uses 0 when the field yields no value, then
     * recalculates.
     */
    private void textValorDoisFocusLost(FocusEvent evt) {

        Double valor = textValorDois.getValorDecimal();
        if (valor != null) {
            base2 = valor;
        } else {
            textValorDois.setText("0,00");
            base2 = 0;
        }
        calcularImposto();
    }

    private void textValorTresFocusGained(FocusEvent evt) {
    }

    /**
     * The 3% base also becomes its deduction cap, so the applied deduction can at most bring the
     * 3% base to zero.
     */
    private void textValorTresFocusLost(FocusEvent evt) {
        Double valor = textValorTres.getValorDecimal();
        if (valor != null) {
            limiteDeducao3 = valor;
            base3 = valor;
        } else {
            textValorTres.setText("0,00");
            base3 = 0;
        }
        calcularImposto();
    }

    /**
     * Same as the 3% handler, for the 5% base and its cap.
     */
    private void textValorCincoFocusLost(FocusEvent evt) {
        Double valor = textValorCinco.getValorDecimal();
        if (valor != null) {
            limiteDeducao5 = valor;
            base5 = valor;
        } else {
            textValorCinco.setText("0,00");
            base5 = 0;
        }
        calcularImposto();
    }

    private void textDeducaoTresFocusGained(FocusEvent evt) {
    }

    private void textDeducaoTresFocusLost(FocusEvent evt) {
    }

    private void textDeducaoCincoFocusLost(FocusEvent evt) {
    }

    /**
     * Deductions must precede compensations and incentives: if either already has a value the user
     * must agree to clear both, and answering No leaves everything unchanged.
     */
    private void btnAddDeducoesActionPerformed(ActionEvent evt) {
        boolean limparDeducao = true;
        if (this.detalhamentoISSImpl.getValorCompensacao() > 0 || this.detalhamentoISSImpl.getValorIncentivo() > 0) {
            limparDeducao = JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), "Os valores de Incentivo e compensação só podem ser informados \n"
                + "após a inclusão da deudução.\n"
                + "Para continuar esta operação estes campos serão zerados.\n\n"
                + "Deseja continuar?", "Aviso",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
        }
        // Empties both lists, zeroes both totals and rebinds the detail object to the panel before
        // the rate dialog opens.
        if (limparDeducao) {
            pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaCompensacoes().clear();
            pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaIncentivos().clear();
            detalhamentoISSImpl.setValorCompensacao(0);
            detalhamentoISSImpl.setValorIncentivo(0);


            pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);
            DlgTipoDeducaoMoviEcon deducaoMovEcon = new DlgTipoDeducaoMoviEcon(FrmPrincipal.getInstance(), true);
            SwingUtils.getInstance().centralizar(deducaoMovEcon);
            deducaoMovEcon.setVisible(true);
            // Gives 3 or 5 for the chosen rate, or 0, which skips the deduction dialog but still
            // recalculates below.
            aliquotaDedutivel = deducaoMovEcon.getAliquotaDedutivel();

            // Both caps are reset, then only the chosen rate's cap is taken from its base field,
            // so valorBruto below is that base alone. Example: rate 5 with a 5% base of 8000 gives
            // limiteDeducao5 8000 and valorBruto 8000.
            if (aliquotaDedutivel > 0) {
                limiteDeducao3 = 0;
                limiteDeducao5 = 0;
                if (aliquotaDedutivel == 3) {
                    limiteDeducao5 = 0;
                    Double valor = textValorTres.getValorDecimal();
                    if (valor != null) {
                        limiteDeducao3 = valor;
                    }
                } else if (aliquotaDedutivel == 5) {
                    limiteDeducao3 = 0;
                    Double valor = textValorCinco.getValorDecimal();
                    if (valor != null) {
                        limiteDeducao5 = valor;
                    }
                }


                // The dialog gets a separate calendar set to the reference time, so changes it
                // makes to that calendar do not reach referencia.
                Calendar ref = CalendarioUtils.getCalendarDes();
                ref.setTime(referencia.getTime());
                DlgDeducaoGuia dlgDeducaoGuia = new DlgDeducaoGuia(FrmPrincipal.getInstance(), true, ref);
                SwingUtils.getInstance().centralizar(dlgDeducaoGuia);
                dlgDeducaoGuia.setValorBruto(limiteDeducao3 + limiteDeducao5);
                // The current list is passed in; on confirm it is replaced by the dialog's list
                // and its total becomes valorDeducao, while cancel keeps both as they were.
                dlgDeducaoGuia.setListaDeducoes(listaDeducoes);

                dlgDeducaoGuia.setVisible(true);
                if (dlgDeducaoGuia.getOpr() == DlgDeducaoGuia.OPR_CONFIRMAR) {
                    listaDeducoes = dlgDeducaoGuia.getListaDeduoes();
                    valorDeducao = dlgDeducaoGuia.getTotalDeducao();
                    detalhamentoISSImpl.setValorDeducao(valorDeducao);
                }
            }
            // Recalculates even when a dialog was cancelled, applying the current deduction total
            // to the rate just chosen.
            calcularImposto();
        }
    }

    /**
     * Stores the Simples Nacional base, using 0 and showing 0,00 when the field yields no value.
     */
    private void textValorSimplesNacionalFocusLost(FocusEvent evt) {
        Double valor = textValorSimplesNacional.getValorDecimal();
        if (valor != null) {
            baseSimplesNacional = valor;
        } else {
            textValorSimplesNacional.setText("0,00");
            baseSimplesNacional = 0;
        }
        calcularImposto();
    }

    private void textValorDoisMeioFocusGained(FocusEvent evt) {
    }

    /**
     * Stores the 2.5% base the same way; this rate takes no deduction.
     */
    private void textValorDoisMeioFocusLost(FocusEvent evt) {
        Double valor = textValorDoisMeio.getValorDecimal();
        if (valor != null) {
            base25 = valor;
        } else {
            textValorDoisMeio.setText("0,00");
            base25 = 0;
        }
        calcularImposto();
    }

    /**
     * Opens the help page set through setPaginaAjuda.
     */
    private void btnAjudaActionPerformed(ActionEvent evt) {
        ControleAjuda ajuda = new ControleAjuda();
        ajuda.exibeAjuda(paginaAjuda);
    }

    /**
     * Accepts 2 to 5 inclusive, e.g. 3,5; an empty field, 1,5 or 6 shows the warning, clears the
     * rate and recalculates, so the Simples tax drops to 0.
     */
    private void textAliquotaFocusLost(FocusEvent evt) {
        if (!textAliquota.getText().equals("") && textAliquota.getValorDecimal() >= 2.0 && textAliquota.getValorDecimal() <= 5.0) {
            calcularImposto();
        } else {
            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "A alíquota informada deve estar entre 2% e 5%.", "Atenção", JOptionPane.WARNING_MESSAGE);
            textAliquota.setText("");
            calcularImposto();
        }
    }
    // Variables declaration - do not modify
    private JButton btnAddDeducoes;
    private JButton btnAjuda;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JLabel lblDeclarante;
    /**
     * Its combo drives trocarReferencia and its property changes clear the form.
     */
    private JMonthChooser mchMesReferencia;
    /**
     * Shows the detail object and supplies the emit button, dates, amounts and guide identifiers
     * read on emission, and prints the guide.
     */
    private PnlDetalhamentoIss pnlDetalhamentoIss;
    /**
     * Simples Nacional rate in percent, kept between 2 and 5 by its focus handler.
     */
    private NumerosDecimaisTextField textAliquota;
    private NumerosDecimaisTextField textDeducaoCinco;
    private NumerosDecimaisTextField textDeducaoTres;
    /**
     * Free-text description copied into the guide text on emission.
     */
    private JTextArea textDescricao;
    private NumerosDecimaisTextField textISSSimplesNacional;
    private NumerosDecimaisTextField textISScinco;
    private NumerosDecimaisTextField textISSdois;
    private NumerosDecimaisTextField textISSdoismeio;
    private NumerosDecimaisTextField textISStres;
    private NumerosDecimaisTextField textValorCinco;
    private NumerosDecimaisTextField textValorDois;
    private NumerosDecimaisTextField textValorDoisMeio;
    private NumerosDecimaisTextField textValorServicos25;
    private NumerosDecimaisTextField textValorServicos3;
    private NumerosDecimaisTextField textValorServicos4;
    private NumerosDecimaisTextField textValorServicos5;
    private NumerosDecimaisTextField textValorSimplesNacional;
    private NumerosDecimaisTextField textValorTres;
    private JYearChooser ychAnoReferencia;
    // End of variables declaration
}
