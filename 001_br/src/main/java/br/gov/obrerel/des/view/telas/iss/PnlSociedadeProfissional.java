/*
 * Builds and issues an ISS guide that covers a declarant's professionals for one reference month.
 * Changing the month or year runs trocarReferencia, which rebuilds the detail object and the table
 * through inicializar and getDocumentos. It then selects every listed professional, unless the
 * panel is on screen and a guide of this kind already exists for the month. calcularSelecionados
 * turns the selection into a count, a guide text and an ISS value for the detail panel. The emit
 * button listener saves a GuiaIssProprio with its compensations and incentives and links it to
 * each professional in idsProfissionais; if any professional is already linked for that date, it
 * deletes the guide and does not print. referencia, idsSelecionados, idsProfissionais and
 * detalhamentoISSImpl are shared by all these steps, so inicializar must run before
 * calcularSelecionados, and calcularSelecionados must follow any change to the selection.
 */
package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.bhiss.componentes.guiaiss.TributoGuia;
import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumerica;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.Main;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.ControleEmail;
import br.gov.obrerel.des.control.cadastros.compensacao.CompensacaoVO;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoGuiaVO;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ControleProfissionalLiberal;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ProfissionalLiberalVO;
import br.gov.obrerel.des.control.guiaiss.ControleFeriados;
import br.gov.obrerel.des.control.parametroscalculo.ControleParametrosCalculo;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.database.hibernate.dao.CompensacaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.CreditoDeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaProfissional;
import br.gov.obrerel.des.database.hibernate.dao.GuiaProfissionalDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoCulturalDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoGuia;
import br.gov.obrerel.des.database.hibernate.dao.ProfissionalLiberalDAO;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.ValidacaoReferencia;
import br.gov.obrerel.des.view.telas.configuracao.DlgConfigurar;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;

/**
 * Swing panel for the declarant id given at construction. Its reference month and year come from
 * the two choosers at the top, and the detail panel below shows and emits the guide built from the
 * current selection.
 */
public class PnlSociedadeProfissional extends javax.swing.JPanel {

    /**
     * Supplies the professionals list, the table rows, the guide rows and the number already
     * issued for the reference; trocarReferencia keeps its reference in step with the choosers.
     */
    private ControleProfissionalLiberal controleProfissionalLiberal;
    /**
     * Count produced by the last calcularSelecionados and passed to the ISS value calculation.
     */
    private int numeroProfiSelecionado;
    /**
     * Reference month in use, replaced by trocarReferencia from the choosers; at emission its time
     * becomes the guide's competence date.
     */
    private Calendar referencia;

    /**
     * Read by inicializar for each new detail object and by the emit listener when it numbers and
     * saves a guide.
     */
    private Integer idDeclarante;
    
    /**
     * ProfissionalLiberalVO entries for the reference, reloaded by getDocumentos; trocarReferencia
     * selects their ids by default.
     */
    private List listaProfissionais = new ArrayList();
    /**
     * Integer ids rebuilt by calcularSelecionados from idsSelecionados. Emission creates one link
     * per entry, so calcularSelecionados must run again after the selection changes.
     */
    private List idsProfissionais = new ArrayList();
    /**
     * Integer ids of the chosen professionals; being a set, an id added twice counts once.
     */
    private Set idsSelecionados = new HashSet();

    /**
     * Result of getValorProfissionaisLiberais for the current count, handed to the detail object
     * as its ISS value.
     */
    private double valorISS;
    /**
     * Text printed on the guide; calcularSelecionados replaces this initial value with its own
     * heading followed by the names.
     */
    private String textoGuia = "\n\tReferente aos profissionais:\n\n";

    protected long numPagina = 0;
    protected long maxPaginas;
    /**
     * True only while getDocumentos is filling the table.
     */
    private boolean flagPopulandoTabela = false;


    //Guia
    DetalhamentoISSImpl detalhamentoISSImpl;

    //TODO Mover para o controle
    ControleParametrosCalculo parametrosCalculo = new ControleParametrosCalculo();
    List<TributoGuia> tributoGuias;
    /** Creates new form PnlSociedadeProfissional */
    public PnlSociedadeProfissional(Integer idDecl) {
        // Runs first, because the table, the choosers and the detail panel used below must exist
        // before values or listeners are set on them.
        initComponents();

        idDeclarante = idDecl;
        // referencia has not been assigned yet, so the controller starts with null;
        // trocarReferencia below gives it the real reference through setReferencia.
        controleProfissionalLiberal = new ControleProfissionalLiberal(idDeclarante, referencia);

        // The starting month and year come from the main window's reference and are pushed into
        // the choosers, which trocarReferencia then reads back.
        Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
        referencia = refPrincipal;
        mchMesReferencia.setMonth(refPrincipal.get(Calendar.MONTH));
        ychAnoReferencia.setYear(refPrincipal.get(Calendar.YEAR));

        // Loads the table, selects the professionals and computes the value for the starting
        // reference before the user does anything.
        trocarReferencia();


        // Emission listener. It numbers the guide, builds and saves a GuiaIssProprio from the
        // panel's values, links it to each professional and prints only if every link was saved;
        // any exception, a date parse failure included, ends in the generic error dialog.
        pnlDetalhamentoIss.getBtnEmitirGuia().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                try {
                    GuiaIssProprioDAO guiaDAO = new GuiaIssProprioDAO();
                    // The DAO result is treated as the last number used and one is added: a result
                    // of 41 gives guide 42, and null counts as 0, which gives 1.
                    Long numUltimaGuia = guiaDAO.getProxNumGuia(idDeclarante);
                    if (numUltimaGuia == null) {
                        numUltimaGuia = new Long(0);
                    }

                    // The detail object gets the new number before the barcode is read from the
                    // panel on the next line.
                    detalhamentoISSImpl.setNumeroGuia("" + (numUltimaGuia.longValue() + 1));

                    String codBarras = pnlDetalhamentoIss.getCodigoBarras();
                    
                    //Formatador
                    FormatacaoNumerica formatacaoNumerica = FormatacaoNumericaImpl.getInstance();

                    //Declaracao
                    GuiaIssProprio guia = new GuiaIssProprio();
                    CreditoDeclaranteDAO creditoDeclaradoDAO = new CreditoDeclaranteDAO();
                    DeclaranteDAO declaranteDAO = new DeclaranteDAO();

                    // The owner of the guide is loaded with the same declarant id that was used
                    // for numbering.
                    guia.setDeclarante(declaranteDAO.findById(idDeclarante.intValue()));
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                    /**
                     * salva compensacoes
                     */

                    Set compensacoes = guia.getCompensacaoGuias();
                    // Each compensation chosen in the detail panel becomes a CompensacaoGuia that
                    // points back to this guide, with its credit reloaded by id and the amount to
                    // offset; a null list adds nothing.
                    List listaCompensacoes = pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaCompensacoes();
                    if (listaCompensacoes != null) {
                        int sizeComp = listaCompensacoes.size();
                        for (int i = 0; i < sizeComp; i++) {
                            CompensacaoVO compensacao = (CompensacaoVO) listaCompensacoes.get(i);
                            CompensacaoGuia compensacaoGuia = new CompensacaoGuia();

                            compensacaoGuia.setGuiaIssProprio(guia);
                            compensacaoGuia.setCreditoDeclarante(creditoDeclaradoDAO.findById(compensacao.getCredito().getId()));
                            compensacaoGuia.setValorUsad(new Double(compensacao.getValorCompensar()));
                            
                            /** Insere CompensacaoGuia ao Conjunto Compensacao de Guias */
                            compensacoes.add(compensacaoGuia);
                        }
                    }
                    // Set back so the compensations are attached to the guide when it is saved
                    // below.
                    guia.setCompensacaoGuias(compensacoes);
                    
                    
                    Set incentivos = guia.getIncentivoGuias();
                    // Incentives follow the same pattern: one IncentivoGuia per chosen entry, with
                    // the cultural incentive reloaded by id and the amount used.
                    List listaIncentivos = pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaIncentivos();
                    if (listaIncentivos != null) {
                        int sizeComp = listaIncentivos.size();
                        for (int i = 0; i < sizeComp; i++) {
                            IncentivoGuiaVO incentivoGuiaVO = (IncentivoGuiaVO) listaIncentivos.get(i);
                            IncentivoGuia incentivoGuia = new IncentivoGuia();

                            incentivoGuia.setGuiaIssProprio(guia);
                            incentivoGuia.setIncentivoCultural(new IncentivoCulturalDAO().findById(incentivoGuiaVO.getIncentivoVO().getId()));
                            incentivoGuia.setValorUsad(new Double(incentivoGuiaVO.getValorIncentivar()));
                            
                             /** Insere IncentivoGuia ao Conjunto Incentivo de Guias */
                            incentivos.add(incentivoGuia);
                        }
                    }
                    guia.setIncentivoGuias(incentivos);

                    //Dados da guia
                    guia.setSitGuia((short) 2);
                    // The same guide type number that inicializar gives the detail object.
                    guia.setTipGuia((short) 46);
                    try {
                        // Dates come from the panel as dd/MM/yyyy text. A parse failure is logged
                        // and rethrown before the save, so the outer catch shows the error dialog
                        // and nothing is stored.
                        guia.setDataPaga(dateFormat.parse(pnlDetalhamentoIss.getDataPagamento()));
                        guia.setDataVenc(dateFormat.parse(pnlDetalhamentoIss.getDataVencimento()));
                        guia.setDataEmis(new Date());
                    } catch (ParseException ex) {
                        Logger.getLogger(PnlISSDocumentosRetido.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    // The competence date is the selected reference; the emission date is the
                    // current moment set above.
                    guia.setDataComp(referencia.getTime());

                    guia.setValorCmps(pnlDetalhamentoIss.getAbstractDetalhamentoISS().getValorCompensacao());
                    guia.setValorInce(pnlDetalhamentoIss.getAbstractDetalhamentoISS().getValorIncentivo());
                    guia.setValorDeducao(0d);

                    // Amounts arrive as formatted text from the panel and are parsed back to
                    // doubles; the payable value fills both valorDevd and valorIssRech.
                    guia.setValorDevd(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getValorPagar()));
                    guia.setValorIssDevd(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getValorIss()));
                    guia.setValorJuro(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getJuros()));
                    guia.setValorMult(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getMulta()));
                    guia.setValorTaxaBanc(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getTaxaExpediente()));
                    guia.setValorIssRech(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getValorPagar()));
                    guia.setValorAtuz(0d);
                    // Matches the number already put on the detail object, for example 42 when the
                    // DAO returned 41.
                    guia.setNumGuia(numUltimaGuia + 1);

                    guia.setCodBarras(codBarras);

                    
                    // The guide is saved before the professional links, because each link refers
                    // to it.
                    guiaDAO.save(guia);

                    boolean houveErroDuplicacao = false;
                    // idsProfissionais holds what the last calcularSelecionados produced, so one
                    // link is attempted per selected professional.
                    for (Object idNf : idsProfissionais) {
                        //Vinculo
                        GuiaProfissional guiaProfissional = new GuiaProfissional();

                        guiaProfissional.setGuiaIssProprio(guia);
                        guiaProfissional.setProfissionalLiberal(new ProfissionalLiberalDAO().findById((Integer) idNf));

                        GuiaProfissionalDAO guiaProfissionalDAO = new GuiaProfissionalDAO();
                        // A professional already linked for this competence date stops the loop.
                        // The user is told the guide may have been emitted on another machine, the
                        // guide just saved is deleted and printing is skipped.
                        if (guiaProfissionalDAO.findVinculoNota(new ProfissionalLiberalDAO().findById((Integer) idNf), referencia.getTime()) == null) {
                            GuiaProfissionalDAO vinculo = new GuiaProfissionalDAO();
                            vinculo.save(guiaProfissional);
                        } else {
                            houveErroDuplicacao = true;
                            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Ocorreu um erro de duplicação durante a geração da guia.\n" +
                                    "Verifique se ela foi emitida em outra máquina conectada à rede", "Erro", JOptionPane.ERROR_MESSAGE);
                            guiaDAO.delete(guia);
                            break;
                        }
                    }

                    // Printing happens only when no duplicate was found for any professional.
                    if (!houveErroDuplicacao) {
                        pnlDetalhamentoIss.imprimirGuia();                       
                    }

                    //Limpa compensações
                    idsSelecionados.clear();//TODO funcao para limpar selecionados
                    // Together with the cleared selection above, this resets compensations and
                    // their value whether or not a duplicate occurred; the table and totals are
                    // then rebuilt, and with no selection the count becomes zero.
                    pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaCompensacoes().clear();
                    detalhamentoISSImpl.setValorCompensacao(0d);

                    // Reloads the table for the same reference, so the rows just linked appear
                    // with their new state.
                    getDocumentos();
                    calcularSelecionados();

                    numUltimaGuia += 1;
                    // Moves the displayed number one past the guide just handled, so after guide
                    // 42 the panel shows 43.
                    detalhamentoISSImpl.setNumeroGuia("" + (numUltimaGuia.longValue() + 1));

                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Ocorreu um erro durante a emissão da guia.", "Erro", JOptionPane.ERROR_MESSAGE);
                }

            }
        });


        //Chamada da janela referencia
        JComboBox comboMes = (javax.swing.JComboBox) mchMesReferencia.getComboBox();
        comboMes.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                // ItemEvent.SELECTED is 1, so only the newly chosen month triggers a reload, not
                // the deselection of the old one.
                if (e.getStateChange() == 1) {
                    trocarReferencia();
                }
            }
        });

        JSpinner spinner = (javax.swing.JSpinner) ychAnoReferencia.getSpinner();
        // Every value change of the year spinner reloads the view for the new year.
        spinner.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(javax.swing.event.ChangeEvent ce) {
                trocarReferencia();
            }
        });
    }

    /**
     * Only stores the id. The next inicializar and the emit listener read it; nothing is reloaded
     * here.
     */
    public void setIdDeclarante(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
    }

    /**
     * The stored reference ends up being the main window's reference, and the choosers are moved
     * to its month and year; any reload depends on the choosers' listeners.
     */
    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
        Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
        this.referencia = refPrincipal;
        mchMesReferencia.setMonth(refPrincipal.get(Calendar.MONTH));
        ychAnoReferencia.setYear(refPrincipal.get(Calendar.YEAR));    }

    /**
     * Refresh a view.
     */
    private void trocarReferencia() {

        // The choosers decide the reference; the field and the controller are updated from them
        // before anything is reloaded.
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
        Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);

        referencia = ref;
        controleProfissionalLiberal.setReferencia(referencia);

        // inicializar empties idsSelecionados through getDocumentos, so this first
        // calcularSelecionados works with no professionals.
        inicializar();
        calcularSelecionados();

        // The search for an existing guide covers the first to the last day of the reference
        // month.
        Calendar dataInicio = CalendarioUtils.getDiaMinimo(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        GuiaIssProprioDAO guiaProprioDAO = new GuiaIssProprioDAO();
        // The query and the warning run only while the panel is on screen; otherwise the else
        // branch selects every professional. When a guide is found, the selection stays empty, so
        // the count and value computed below are zero.
        if (isShowing() && guiaProprioDAO.findGuiaSPL(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId(), dataInicio.getTime(), dataFim.getTime()) != null) {
            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
                    "Já existe uma guia de sociedade profissional\nemitida nesta referência.\n" +
                    "Para emitir uma nova guia é necessário estornar a guia emitida anteriormente",
                    "Atenção",javax.swing.JOptionPane.WARNING_MESSAGE);
            idsSelecionados.clear();
        } else {
            // By default every professional listed for the reference is selected.
            for (int i = 0; i < listaProfissionais.size(); i++) {
                ProfissionalLiberalVO profissionalLiberalVO = (ProfissionalLiberalVO) listaProfissionais.get(i);
                idsSelecionados.add(profissionalLiberalVO.getId());
            }
        }
        // Recomputes the count, the text and the value for the final selection.
        calcularSelecionados();
    }

    /**
     * Reads the choosers without changing referencia or reloading anything.
     */
    public Calendar getReferenciaSelecionada() {
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
        Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);
        return ref;
    }

    /**
     * Builds a new detail object for the current declarant and reference, sets the fee, attaches
     * the object to the detail panel, reloads the table and wires the e-mail button. referencia
     * must already be set.
     */
    public void inicializar() {

        // A fresh object per call drops compensations and values left from the previous reference;
        // the emit listener reads this field when clicked, so it works on the latest object.
        detalhamentoISSImpl = new DetalhamentoISSImpl(idDeclarante);
        controleProfissionalLiberal.setIdDeclarante(idDeclarante);

        detalhamentoISSImpl.setStrTipoGuia("ISSQN - Sociedade Profissional");
        detalhamentoISSImpl.setTipoGuia(46);
        // Holidays are given to the detail object along with the reference date.
        detalhamentoISSImpl.setFeriados(new ControleFeriados().getFeriados());
        detalhamentoISSImpl.setReferencia(referencia.getTime());

        //TODO Colocar em controles
        double taxaExp = parametrosCalculo.getTaxaExpediente(referencia.getTime(),
                new EmpresaDAO().findById(FrmPrincipal.getInstance().getDeclaranteSelecionado().getIdEmpresa()).getIndImune() == 1);

        // The fee depends on the reference date and on whether the company's immunity indicator
        // equals 1.
        detalhamentoISSImpl.setTaxaExpediente(taxaExp);

        pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);
        getDocumentos();

        /* Obter o objeto de e-mail configurado */
        DesEmail email = new ControleEmail().getEmailConfigurado();
        // Can be null when no e-mail is configured; the button below asks for a configuration when
        // it is used.
        pnlDetalhamentoIss.setEmail(email);

        // Adiciona ações no botão de e-mail
        final JButton btnEmail = new JButton("E-mail");
        // Loops until a configuration exists or the user cancels. Each pass warns, opens the
        // configuration dialog modally on its second tab and, on confirm, reads the configuration
        // again.
        btnEmail.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                /* Caprturar o e-mail */
                DesEmail email = new ControleEmail().getEmailConfigurado();

                /*
                 * Controle para caso o usuário escolha a opção cancelar ao
                 * definir o e-mail remetente
                 */
                boolean cancelado = false;

                // Caso não tenha email, redireciona para a tela de configuração
                while (email == null && !cancelado) {


                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
                                                  "Não foram encontradas configurações de e-mail",
                                                  "Atenção", javax.swing.JOptionPane.WARNING_MESSAGE);
                    DlgConfigurar dlgConfigurar = new DlgConfigurar(FrmPrincipal.getInstance(), true);
                    
                    //Centralizar
                    SwingUtils swingUtils = SwingUtils.getInstance();
                    swingUtils.centralizar(dlgConfigurar);
                    dlgConfigurar.setMain(Main.getInstance());
                    dlgConfigurar.getjTabbedPane1().setSelectedIndex(1);
                    dlgConfigurar.setVisible(true);
                    if (dlgConfigurar.getOprRetorno()==DlgTelaDados.OPR_CONFIRMAR) {
                        email = new ControleEmail().getEmailConfigurado();
                        continue;
                    } else {
                        cancelado = true;
                    }
                }
                // After a cancel the panel keeps whatever e-mail it had before.
                if (!cancelado) {
                    pnlDetalhamentoIss.setEmail(email);
                }
            }
        });

        // A new button is created and handed to the panel on every call.
        pnlDetalhamentoIss.setBtnEmail(btnEmail);

        lblDeclarante.setText(FrmPrincipal.getInstance().getDeclaranteSelecionado().getNomeFantasiaResumido());

        // Deductions are hidden for this guide, and emission stores a deduction of zero.
        pnlDetalhamentoIss.setAddDeducaoVisible(false);
    }

    /**
     * Reloads the professionals for the reference into the table, makes the controller's guide
     * rows editable and highlights them. It always ends with idsSelecionados empty, so callers
     * must select again and call calcularSelecionados.
     */
    public void getDocumentos() {

        flagPopulandoTabela = true;

        // The start comes from getDiaMinimoConsulta, not getDiaMinimo as in trocarReferencia.
        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        GuiaIssProprioDAO guiaProprioDAO = new GuiaIssProprioDAO();
        if (guiaProprioDAO.findGuiaSPL(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId(), dataInicio.getTime(), dataFim.getTime()) != null) {
            idsSelecionados.clear();
        }

        // The selection is emptied here whether or not a guide was found.
        idsSelecionados.clear();
        listaProfissionais = controleProfissionalLiberal.getListaGuia(referencia);
        List dadosTabelaGuia = controleProfissionalLiberal.getDadosTabelaGuia(listaProfissionais);
        
        // Only the rows the controller reports as guide rows can be edited.
        tblDocumentosFiscais.setLinhasEditaveis(controleProfissionalLiberal.getLinhasGuia());

        // The two lists are paired by position: the single group of guide rows is drawn in the
        // single colour, dark green.
        List cores = new ArrayList();
        cores.add(new Color(0, 150, 0));
        List linhasDestacadas = new ArrayList();
        linhasDestacadas.add(controleProfissionalLiberal.getLinhasGuia());

        tblDocumentosFiscais.setDados(dadosTabelaGuia, controleProfissionalLiberal.getOrdemTabelaGuia());
        tblDocumentosFiscais.definirLinhasDestacadas(linhasDestacadas, cores);

        flagPopulandoTabela = false;
    }

    /**
     * Called from initComponents. The bundle's "arquivo" entry names the XML from which
     * ControleColunas reads the columns shown.
     */
    private TableDes setTabela() {
        Bundle bundle = Bundle.getInstance();
        bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.guiaprofissionais");

        String xml = bundle.getMessage("arquivo");
        ControleColunas controleColunas = new ControleColunas();
        ColunaJTable[] colunasExibidas = controleColunas.getColunasExibidas(xml);

        return new TableDes(colunasExibidas);
    }

    /**
     * Rebuilds idsProfissionais, the guide text and the count from idsSelecionados, then asks for
     * the ISS value for that count. It pushes the reference, text, taxes, fee and value into the
     * detail object, so inicializar must have created detalhamentoISSImpl first.
     */
    public void calcularSelecionados() {
        valorISS = 0;
        idsProfissionais = new ArrayList();
        textoGuia = "\tProfissionais Habilitados:\n";
        int i = 0;

        // Names follow the HashSet's iteration order. Each id is looked up through the controller.
        for (Object id : idsSelecionados) {
            ProfissionalLiberalVO profissionalLiberalVO = controleProfissionalLiberal.getById((Integer) id);
            idsProfissionais.add(profissionalLiberalVO.getId());

                textoGuia = textoGuia.concat("" + profissionalLiberalVO.getNome());

                // The last name ends with a period and the others with a comma: professionals A
                // and B give "\tProfissionais Habilitados:\nA, B. ".
                if(i == idsSelecionados.size() - 1){
                    textoGuia = textoGuia.concat(". ");
                } else {
                    textoGuia = textoGuia.concat(", ");
                }

                i++;

        }
        // idsProfissionais gets one entry per selected id, so this equals the size of the
        // selection.
        numeroProfiSelecionado = idsProfissionais.size();

        // The value depends on the reference date, the number selected now and the number the
        // controller reports as already issued for the reference.
        valorISS =  parametrosCalculo.getValorProfissionaisLiberais(referencia.getTime(), numeroProfiSelecionado, 
                                                                        controleProfissionalLiberal.getNumProfJaEmitido(referencia));
       
        detalhamentoISSImpl.setReferencia(referencia.getTime());
        detalhamentoISSImpl.setTextoGuia(textoGuia);
        // The tax lines come from the calculation parameters, not from the selection.
        detalhamentoISSImpl.setTributoGuias(parametrosCalculo.getTextoGuia());

        //TODO Colocar em controles
        double taxaExp = parametrosCalculo.getTaxaExpediente(referencia.getTime(),
                new EmpresaDAO().findById(FrmPrincipal.getInstance().getDeclaranteSelecionado().getIdEmpresa()).getIndImune() == 1);
        detalhamentoISSImpl.setTaxaExpediente(taxaExp);

        detalhamentoISSImpl.setValIss(valorISS);

        // Re-attached so the detail panel shows the new values.
        pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);
        
        // The read-only quantity field mirrors the count used in the calculation.
        textQuantidade.setText("" + numeroProfiSelecionado);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The table is built by setTabela, so its columns follow the bundle's column definition.
        tblDocumentosFiscais = setTabela();
        textQuantidade = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        btnAjuda = new javax.swing.JButton();
        pnlDetalhamentoIss = new br.gov.obrerel.des.componentes.guias.PnlDetalhamentoIss();
        jLabel5 = new javax.swing.JLabel();
        mchMesReferencia = new com.toedter.calendar.JMonthChooser();
        ychAnoReferencia = new com.toedter.calendar.JYearChooser();
        jLabel3 = new javax.swing.JLabel();
        lblDeclarante = new javax.swing.JLabel();

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Profissionais Habilitados"));
        tblDocumentosFiscais.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblDocumentosFiscaisMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(tblDocumentosFiscais);

        textQuantidade.setEditable(false);

        jLabel1.setText("Quantidade");

        btnAjuda.setBackground(new java.awt.Color(255, 255, 255));
        btnAjuda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png"))); // NOI18N
        btnAjuda.setBorder(null);
        btnAjuda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(btnAjuda)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(textQuantidade, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 65, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 189, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(btnAjuda)
                    .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(textQuantidade, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel1)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel5.setText("Referência:");

        mchMesReferencia.setFont(new java.awt.Font("Tahoma", 0, 11));
        mchMesReferencia.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                mchMesReferenciaPropertyChange(evt);
            }
        });

        ychAnoReferencia.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                ychAnoReferenciaPropertyChange(evt);
            }
        });

        jLabel3.setText("Declarante:");

        lblDeclarante.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblDeclarante.setText("Razão social do declarante");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(mchMesReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(ychAnoReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblDeclarante, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE))
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, pnlDetalhamentoIss, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(mchMesReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(ychAnoReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(lblDeclarante)
                        .add(jLabel3)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlDetalhamentoIss, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void tblDocumentosFiscaisMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblDocumentosFiscaisMouseClicked
        // A left double-click toggles the Boolean in column 0 of the selected row. Rows whose
        // column 0 holds the text "Emitida" are skipped, which also keeps the Boolean cast from
        // failing on them.
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            int row = tblDocumentosFiscais.getSelectedRow();
            if (tblDocumentosFiscais.getValueAt(row, 0).equals("Emitida")) {
                return;
            }
            tblDocumentosFiscais.setValueAt(new Boolean(!((Boolean) tblDocumentosFiscais.getValueAt(row, 0)).booleanValue()), row, 0);
        }
    }//GEN-LAST:event_tblDocumentosFiscaisMouseClicked

    /**
     * Empty: month changes reach trocarReferencia through the combo-box item listener added in the
     * constructor.
     */
    private void mchMesReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_mchMesReferenciaPropertyChange
    }//GEN-LAST:event_mchMesReferenciaPropertyChange

    /**
     * Any property change of the year chooser reloads the view. The spinner's change listener also
     * calls trocarReferencia, so one year change can reload more than once.
     */
    private void ychAnoReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_ychAnoReferenciaPropertyChange
        trocarReferencia();
    }//GEN-LAST:event_ychAnoReferenciaPropertyChange

    private void btnAjudaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAjudaActionPerformed
        //exibe janela de ajuda
        // FIXME ver forma melhor de colocar no nome
        ControleAjuda ajuda = new ControleAjuda();
        // Opens the help topic for this guide.
        ajuda.exibeAjuda(ControleAjuda._GUIA_SPL);
    }//GEN-LAST:event_btnAjudaActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAjuda;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblDeclarante;
    private com.toedter.calendar.JMonthChooser mchMesReferencia;
    private br.gov.obrerel.des.componentes.guias.PnlDetalhamentoIss pnlDetalhamentoIss;
    private br.gov.obrerel.des.componentes.table.TableDes tblDocumentosFiscais;
    private javax.swing.JTextField textQuantidade;
    private com.toedter.calendar.JYearChooser ychAnoReferencia;
    // End of variables declaration//GEN-END:variables
}
