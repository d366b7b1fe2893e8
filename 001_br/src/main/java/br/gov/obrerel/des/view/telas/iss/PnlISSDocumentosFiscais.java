/*
 * Swing panel for one declarant. It lets the user tick issued service documents of a reference
 * month, page by page, and totals their ISS per rate (2%, 2.5%, 3% and 5%) after spreading any
 * deduction across the rates. It then emits a payment guide through the embedded
 * PnlDetalhamentoIss. Ticked ids live in idsSelecionados, kept in step with the checkbox column by
 * a TableModelListener. calcularSelecionados turns that set into bases, deductions, guide text,
 * idsNfs and the tax lines given to detalhamentoISSImpl. Callers set the declarant, call
 * setTipoGuia and then inicializar, which builds the model and loads the first page.
 */
package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.bhiss.componentes.guiaiss.TributoGuia;
import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumerica;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.Main;
import br.gov.obrerel.des.componentes.guias.PnlDetalhamentoIss;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.ControleEmail;
import br.gov.obrerel.des.control.cadastros.compensacao.CompensacaoVO;
import br.gov.obrerel.des.control.cadastros.deducaoGuia.DeducaoGuiaVO;
import br.gov.obrerel.des.control.cadastros.eventos.ControleEvento;
import br.gov.obrerel.des.control.cadastros.eventos.EventoVO;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoGuiaVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.guiaiss.ControleFeriados;
import br.gov.obrerel.des.control.nf.TipoNegocioVO;
import br.gov.obrerel.des.control.parametroscalculo.ControleParametrosCalculo;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.CompensacaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.CreditoDeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoCulturalDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoGuia;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestado;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestadoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoTomadoDAO;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.ValidacaoReferencia;
import br.gov.obrerel.des.view.telas.configuracao.DlgConfigurar;
import br.gov.obrerel.des.view.telas.deducoesGuia.DlgDeducaoGuia;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PnlISSDocumentosFiscais extends javax.swing.JPanel {

    /**
     * Shared query helper for issued documents. inicializar sets its declarant and reference
     * before any page loads, and the selection and total code reload documents from it by id.
     */
    private ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
    /**
     * Count of documents in the last calculation, copied from idsNfs and shown in textQuantidade.
     */
    private int numeroDocumentos;
    /**
     * Reference month used to load documents, as the guide competence date, for the expedient fee
     * and for the deduction dialog. trocarReferencia replaces it from the month and year choosers.
     */
    private Calendar referencia;
    /**
     * Event date that filters the diversão pública list in getDocumentos. calcularSelecionados
     * sets it from the ticked documents, and it is cleared on a reference change and after
     * emission.
     */
    private Calendar dataEvento;
    private Integer idDeclarante;
    private int tipoGuia; // 1 Guia de ISS Proprio | 2 Guia de ISSQN Diversao
    /**
     * Notes of the current page, in the same order as the table rows; everywhere below, row i is
     * read as listaNotas.get(i).
     */
    private List listaNotas = new ArrayList();
    /**
     * Ids ticked as of the last calcularSelecionados call. Emission and the portal action act on
     * this list rather than on idsSelecionados directly.
     */
    private List idsNfs = new ArrayList();
    /**
     * Long ids of ticked documents. For own-ISS guides the set outlives page changes, so ticks on
     * earlier pages still count toward the totals.
     */
    private Set idsSelecionados = new HashSet();
    /**
     * Text listing the documents or events, rebuilt by calcularSelecionados and handed to
     * detalhamentoISSImpl for printing on the guide.
     */
    private String textoGuia = "\n	Referente aos documentos:\n\n";
    /**
     * Zero-based index of the page on screen; the page label shows numPagina + 1.
     */
    protected long numPagina = 0;
    /**
     * Number of pages, from calcularMaxPaginas at 500 documents per page.
     */
    protected long maxPaginas;
    /**
     * True while the panel itself writes the checkbox column. The TableModelListener then ignores
     * the resulting change events instead of validating them as user clicks.
     */
    private boolean flagPopulandoTabela= false;
    /**
     * Calculation model for the guide, created anew on every inicializar. calcularSelecionados
     * writes the tax lines, ISS total and guide text into it, and the emit handler reads
     * compensations, incentives and deduction back from it.
     */
    DetalhamentoISSImpl detalhamentoISSImpl;
    /**
     * Deductions confirmed in DlgDeducaoGuia; each becomes one DeducaoGuia row when the guide is
     * saved.
     */
    private List listaDeducoes = new ArrayList();
    /**
     * Total deduction confirmed in the dialog. calcularSelecionados splits it across the rate
     * buckets, highest rate first.
     */
    private double valorDeducao;
    /**
     * Taxable base per rate, summed over the ticked documents as service value minus the
     * document's own deductions.
     */
    private double base2;
    private double base25;
    private double base3;
    private double base5;
    /**
     * Share of valorDeducao assigned to each rate bucket; never more than that bucket's limit.
     */
    private double deducaoBase2;
    private double deducaoBase25;
    private double deducaoBase3;
    private double deducaoBase5;
    /**
     * Deductible base per rate, summed only from documents whose list item is 12.13, 17.10, 4.22
     * or 4.23. It caps the deduction each bucket may take.
     */
    private double limiteDeducao2;
    private double limiteDeducao25;
    private double limiteDeducao3;
    private double limiteDeducao5;
    /**
     * Help page shown by the help button; null until setPaginaAjuda is called.
     */
    private Integer paginaAjuda;

    /** Creates new form PnlISSDocumentosFiscais */
    public PnlISSDocumentosFiscais(int tipGuia) {
        // Must be assigned before initComponents, because setTabela, called from there, chooses
        // the column layout from tipoGuia.
        this.tipoGuia = tipGuia;
        initComponents();
        
        // The choosers start on the main frame's reference month. They are set before their
        // listeners are attached below, so these calls never reach trocarReferencia.
        Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
        referencia = refPrincipal;

        mchMesReferencia.setMonth(refPrincipal.get(Calendar.MONTH));
        ychAnoReferencia.setYear(refPrincipal.get(Calendar.YEAR));
        
        DesLookandFeel.getInstance().formatarJButton(btnAddDeducao);
        DesLookandFeel.getInstance().formatarJButton(btnEmitidaPortal);
        
        // Emission handler. It builds a GuiaIssProprio from the detail panel's values and the
        // chosen compensations, incentives and deductions, saves it and links every document in
        // idsNfs. It prints only when no link conflict was found, then resets selection,
        // deductions and the list. Any exception, including date or number parse failures, goes to
        // the generic error dialog, and nothing after the failing step runs.
        pnlDetalhamentoIss.getBtnEmitirGuia().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                try {
                    GuiaIssProprioDAO guiaDAO = new GuiaIssProprioDAO();
                    FormatacaoNumerica f = FormatacaoNumericaImpl.getInstance();
                    GuiaIssProprio guia = new GuiaIssProprio();
                    ServicoPrestadoDAO emitidaDAO = new ServicoPrestadoDAO();
                    CreditoDeclaranteDAO creditoDeclaradoDAO = new CreditoDeclaranteDAO();

                    DeclaranteDAO declaranteDAO = new DeclaranteDAO();
                    // The declarant is reloaded by id; idDeclarante must have been set or the
                    // guide gets whatever findById returns for null.
                    guia.setDeclarante(declaranteDAO.findById(idDeclarante));

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                    // Each compensation held by the detail model becomes a CompensacaoGuia. It
                    // points at this guide and at the credit reloaded by id, and stores the amount
                    // used. Entries are added to the set from the guide's getter, and that set is
                    // stored back.
                    Set compensacoes = guia.getCompensacaoGuias();

                    List listaCompensacoes = pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaCompensacoes();

                    if (listaCompensacoes != null){
                        int sizeComp = listaCompensacoes.size();

                        for (int i=0; i<sizeComp; i++){
                            CompensacaoVO compensacao = (CompensacaoVO)listaCompensacoes.get(i);

                            CompensacaoGuia compensacaoGuia = new CompensacaoGuia();
                            compensacaoGuia.setGuiaIssProprio(guia);
                            compensacaoGuia.setCreditoDeclarante(creditoDeclaradoDAO.findById(compensacao.getCredito().getId()));
                            compensacaoGuia.setValorUsad(new Double(compensacao.getValorCompensar()));

                            compensacoes.add(compensacaoGuia);
                        }
                    }

                    guia.setCompensacaoGuias(compensacoes);


                    // Cultural incentives follow the same pattern: each VO becomes an
                    // IncentivoGuia with the incentive reloaded by id and the amount used.
                    Set incentivos = guia.getIncentivoGuias();

                    List listaIncentivos = pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaIncentivos();

                    if (listaIncentivos != null){
                        int sizeComp = listaIncentivos.size();

                        for (int i=0; i<sizeComp; i++){
                            IncentivoGuiaVO incentivoGuiaVO = (IncentivoGuiaVO)listaIncentivos.get(i);

                            IncentivoGuia incentivoGuia = new IncentivoGuia();
                            incentivoGuia.setGuiaIssProprio(guia);
                            incentivoGuia.setIncentivoCultural(new IncentivoCulturalDAO().findById(incentivoGuiaVO.getIncentivoVO().getId()));
                            incentivoGuia.setValorUsad(new Double(incentivoGuiaVO.getValorIncentivar()));

                            incentivos.add(incentivoGuia);
                        }
                    }

                    guia.setIncentivoGuias(incentivos);

                    // Deductions come from this panel's listaDeducoes, not from the detail model.
                    // Each is tied to the received service reloaded by the VO's note id and
                    // carries its value.
                    Set deducoes = guia.getDeducaoGuias();

                    if (listaDeducoes != null){
                        int sizeComp = listaDeducoes.size();

                        for (int i=0; i<sizeComp; i++){
                            DeducaoGuiaVO deducaoGuiaVO = (DeducaoGuiaVO)listaDeducoes.get(i);

                            DeducaoGuia deducaoGuia = new DeducaoGuia();
                            deducaoGuia.setGuiaIssProprio(guia);
                            deducaoGuia.setServicoTomado(new ServicoTomadoDAO().findById(deducaoGuiaVO.getNfRecebidaVO().getId()));
                            deducaoGuia.setValor(new Double(deducaoGuiaVO.getValor()));

                            deducoes.add(deducaoGuia);
                        }
                    }

                    guia.setDeducaoGuias(deducoes);

                    // Every guide emitted here is stored with situation code 2.
                    guia.setSitGuia((short) 2);

                    // The guide type code follows tipoGuia: 41 for 1 and 44 for 2; any other value
                    // leaves it unset.
                    if (tipoGuia == 1) {
                        guia.setTipGuia((short) 41);
                    } else if (tipoGuia == 2) {
                        guia.setTipGuia((short) 44);
                    }
                    // Dates arrive from the detail panel as dd/MM/yyyy text; the issue date is the
                    // current moment. A ParseException is logged and rethrown, so the outer catch
                    // reports it before anything is saved.
                    try {
                        guia.setDataPaga(dateFormat.parse(pnlDetalhamentoIss.getDataPagamento()));
                        guia.setDataVenc(dateFormat.parse(pnlDetalhamentoIss.getDataVencimento()));
                        guia.setDataEmis(new Date());
                    } catch (ParseException ex) {
                        Logger.getLogger(PnlISSDocumentosRetido.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                    // Competence is the reference month. Amounts are parsed from the panel's
                    // formatted strings with FormatacaoNumerica, and both ValorDevd and
                    // ValorIssRech take the amount to pay.
                    guia.setDataComp(referencia.getTime());
                    guia.setValorInce(pnlDetalhamentoIss.getAbstractDetalhamentoISS().getValorIncentivo());
                    guia.setValorCmps(pnlDetalhamentoIss.getAbstractDetalhamentoISS().getValorCompensacao());
                    guia.setValorDeducao(pnlDetalhamentoIss.getAbstractDetalhamentoISS().getValorDeducao());
                    guia.setValorDevd(f.parseDouble(pnlDetalhamentoIss.getValorPagar()));
                    guia.setValorIssDevd(f.parseDouble(pnlDetalhamentoIss.getValorIss()));
                    guia.setValorJuro(f.parseDouble(pnlDetalhamentoIss.getJuros()));
                    guia.setValorMult(f.parseDouble(pnlDetalhamentoIss.getMulta()));
                    // The bank fee is always stored as zero by this screen.
                    guia.setValorTaxaBanc(0d);
                    guia.setValorIssRech(f.parseDouble(pnlDetalhamentoIss.getValorPagar()));
                    guia.setValorAtuz(f.parseDouble(pnlDetalhamentoIss.getIndiceCorrecao()));

                    // The guide number text must parse as a long. Otherwise a
                    // NumberFormatException reaches the outer catch before the guide is saved.
                    guia.setNumGuia(Long.parseLong(pnlDetalhamentoIss.getNumGuiaSiatu()));
                    guia.setCodBarras(pnlDetalhamentoIss.getCodigoBarras());
                    guia.setLinhaDigitavel(pnlDetalhamentoIss.getLinhaDigitavelSiatu());
                    guia.setCodLancamento(pnlDetalhamentoIss.getCodigoLancamento());
                    // ValorSelic is filled from the panel's getTaxaExpediente value.
                    guia.setValorSelic(f.parseDouble(pnlDetalhamentoIss.getTaxaExpediente()));

                    // The guide is saved first because every GuiaNotaProprio saved below
                    // references it.
                    guiaDAO.save(guia);
                    boolean houveErroDuplicacao = false;

                    // For each ticked document, a link is saved only when findVinculoNota finds
                    // none. An existing link stops the loop, shows the duplication error, deletes
                    // this guide and skips printing.
                    for(Object idNf : idsNfs){

                        GuiaNotaProprio guiaNotaProprio = new GuiaNotaProprio();

                        guiaNotaProprio.setGuiaIssProprio(guia);
                        guiaNotaProprio.setServicoPrestado(emitidaDAO.findById((Long) idNf));
                        // New links start with a used value of zero.
                        guiaNotaProprio.setValorUsad(0d);

                        GuiaNotaProprioDAO notaProprioDAO = new GuiaNotaProprioDAO();
                        
                        if (notaProprioDAO.findVinculoNota(emitidaDAO.findById((Long) idNf)) == null){
                            notaProprioDAO.save(guiaNotaProprio);
                        } else {
                            houveErroDuplicacao = true;
                            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Ocorreu um erro de duplicação durante a geração da guia."
                                                                                    + "\nVerifique se ela foi emitida em outra máquina conectada à rede", "Erro", JOptionPane.ERROR_MESSAGE);
                            guiaDAO.delete(guia);
                            break;
                        }
                    }

                    if (!houveErroDuplicacao){
                        // Printing happens only after every link for this guide was saved without
                        // conflict.
                        pnlDetalhamentoIss.imprimirGuia();
                    }

                    // The reset runs whether or not a duplicate was found. Selection,
                    // compensations, incentives, deductions and the event date are cleared and the
                    // page reloaded, so the next guide starts from nothing.
                    idsSelecionados.clear();
                    pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaCompensacoes().clear();
                    pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaIncentivos().clear();
                    listaDeducoes.clear();
                    valorDeducao=0d;

                    detalhamentoISSImpl.setValorIncentivo(0d);
                    detalhamentoISSImpl.setValorCompensacao(0d);
                    detalhamentoISSImpl.setValorDeducao(0d);
                    pnlDetalhamentoIss.setDtEvento(null);
                    dataEvento = null;

                    // Reloading also rewrites the checkboxes, now all unticked because
                    // idsSelecionados was emptied above.
                    getDocumentos();
                    
                    // The guide number read back from the detail panel goes into the model, and
                    // ISS is reset to zero before the payment date is cleared.
                    detalhamentoISSImpl.setNumeroGuia(pnlDetalhamentoIss.getNumGuiaSiatu());

                    detalhamentoISSImpl.setValIss(0d);
                    pnlDetalhamentoIss.setDataPagamento(null);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Ocorreu um erro durante a emissão da guia.", "Erro", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        
        // A change in the month combo runs trocarReferencia. Swing sends one ItemEvent for the
        // deselected item and one for the selected item, so one change reloads twice.
        JComboBox comboMes = (JComboBox) mchMesReferencia.getComboBox();
        comboMes.addItemListener(new java.awt.event.ItemListener() {
        public void itemStateChanged(java.awt.event.ItemEvent e) {
            trocarReferencia();
          }
        });

       // Any property change on the year chooser, not only the year, runs trocarReferencia.
       ychAnoReferencia.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
        public void propertyChange(java.beans.PropertyChangeEvent evt) {
           trocarReferencia();
           }
       });
    }

    /**
     * Declarant whose documents, company and credits are loaded; must be set before inicializar
     * and before emission.
     */
    public void setIdDeclarante(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
    }

    /**
     * The argument is overwritten by the main frame's reference, which then also drives what the
     * month and year choosers show.
     */
    public void setReferencia(Calendar referencia){
    
        this.referencia = referencia;
        Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
        this.referencia = refPrincipal;
        mchMesReferencia.setMonth(refPrincipal.get(Calendar.MONTH));
        ychAnoReferencia.setYear(refPrincipal.get(Calendar.YEAR));
    }

    /**
     * Stores the guide type and registers the listener that mirrors checkbox edits into
     * idsSelecionados. Selection tracking exists only after this call, and each further call adds
     * one more listener.
     */
    public void setTipoGuia(int tipGuia) {
        this.tipoGuia = tipGuia;

        // The edited row is taken from the table's current selection, so a checkbox change is
        // credited to the selected row. Changes made while flagPopulandoTabela is set, or with no
        // selected row, are ignored.
        tblDocumentosFiscais.getModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                
                int index = tblDocumentosFiscais.getSelectedRow();

                if (!flagPopulandoTabela && index >= 0){
                
                        NfEmitidaVO emitida = (NfEmitidaVO)listaNotas.get(index);

                        if (tipoGuia == 2){
                            // diversao publica: all selected documents must share the same event date
                            Calendar dataEvento = ((NfEmitidaVO)emitida).getDataEvento();
                            // Compares the clicked document's event date with every document
                            // already ticked. The set is kept single-dated, so one mismatch means
                            // the click would mix events.
                            boolean mesmaDataEvento = true;
                            NfEmitidaVO emitidaJaSelecionada;
                           for(Object id : idsSelecionados){
                               emitidaJaSelecionada = cadastroNfEmitida.getById( (Long) id);

                               if (!dataEvento.equals(emitidaJaSelecionada.getDataEvento())){
                                   mesmaDataEvento = false;
                               }
                           }

                           if (mesmaDataEvento){
                            // With matching dates the tick state alone decides: checked adds the
                            // id, unchecked removes it.
                            if (tblDocumentosFiscais.getValueAt(index, 0).equals(new Boolean(true))){
                                idsSelecionados.add(emitida.getId());
                            } else {
                                idsSelecionados.remove(((NfEmitidaVO)emitida).getId());
                            }
                           } else {
                               // A newly checked document with another date is dropped and its box
                               // unchecked. That setValueAt fires this listener again, which now
                               // reads false and only removes the id once more.
                               if (tblDocumentosFiscais.getValueAt(index, 0).equals(new Boolean(true))){
                                   idsSelecionados.remove(((NfEmitidaVO)emitida).getId());
                                   JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
                                          "Para guias de diversão pública os documentos selecionados\n"
                                        + "precisam ter a mesma data do evento.", "Erro", JOptionPane.ERROR_MESSAGE);

                                    tblDocumentosFiscais.setValueAt(new Boolean(false), index, 0);
                               }
                            }

                        } else {
                            // For own-ISS guides, documents of business type 2 (deduction) or type
                            // 3 (reimbursement/repass) with a deduction sum of zero are rejected.
                            // The box is reset to false, which re-enters this listener on the
                            // removal path.
                            if (tblDocumentosFiscais.getValueAt(index, 0).equals(new Boolean(true))){
                                if (emitida.getIdTipoNegocio() == TipoNegocioVO._2_PRESTACAO_DE_SERVICOS_C_DEDUCAO && emitida.getSomaDeducoes() == 0d){
                                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
                                          "Para documentos com tipo do negócio <Prestação de Serviços com Dedução>\n"
                                        + "o Valor de Dedução não pode ser zero.\n\nDocumento número: "+emitida.getNumeroInicial(), "Erro", JOptionPane.ERROR_MESSAGE);
                                    tblDocumentosFiscais.setValueAt(new Boolean(false), index, 0);
                                } else if (emitida.getIdTipoNegocio() == TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE && emitida.getSomaDeducoes() == 0d){
                                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
                                          "Para documentos com tipo do negócio <Prestação de Serviços com reembolso/repasse>\n"
                                        + "o Valor de Dedução não pode ser zero.\n\nDocumento número: "+emitida.getNumeroInicial(), "Erro", JOptionPane.ERROR_MESSAGE);
                                    tblDocumentosFiscais.setValueAt(new Boolean(false), index, 0);
                                } else {
                                    idsSelecionados.add(((NfEmitidaVO)emitida).getId());
                                }
                            } else {
                                idsSelecionados.remove(((NfEmitidaVO)emitida).getId());
                            }
                        }

                    // Totals are recomputed after every accepted or rejected change, so the
                    // summary and detail panel always reflect idsSelecionados.
                    calcularSelecionados();
                }
            }
        });
    }

    /**
     * Stores the event date and hands it to the detail panel, which recomputes the due date from
     * it. A null argument fails at getTime; calcularSelecionados calls this once per ticked
     * document on diversão pública guides.
     */
    public void setDataEvento(Calendar dataEvento) {
        this.dataEvento = dataEvento;
        pnlDetalhamentoIss.setDtEvento(dataEvento.getTime());
        pnlDetalhamentoIss.calcularDataVcto();
    }

    public void setPaginaAjuda(Integer paginaAjuda) {
        this.paginaAjuda = paginaAjuda;
    }
    
    /**
     * Reads the chosen month and year, drops the event filter and every tick, and rebuilds the
     * model and page through inicializar. It then recomputes totals from the now empty selection,
     * zeroing the summary fields.
     */
    public void trocarReferencia(){
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();

        Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);
        referencia = ref;
        // The event filter must be cleared before inicializar, or getDocumentos would keep listing
        // only the old event's documents.
        dataEvento = null;
        idsSelecionados.clear();
        inicializar();
        calcularSelecionados();
    }

    /**
     * Returns the month and year chosen on screen, validated by ValidacaoReferencia, without
     * changing any state of the panel.
     */
    public Calendar getReferenciaSelecionada(){
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();

        Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);

        return ref;
    }

    /**
     * Rebuilds detalhamentoISSImpl from scratch, so compensations, incentives and totals of the
     * previous model are dropped. It needs idDeclarante, tipoGuia and referencia set beforehand,
     * and ends by loading the current page.
     */
    public void inicializar() {

        detalhamentoISSImpl = new DetalhamentoISSImpl(this.idDeclarante);
        cadastroNfEmitida.setIdDeclarante(this.idDeclarante);
        cadastroNfEmitida.setReferencia(referencia);

        // tipoGuia 1 gives type code 41 and the own-ISS label. tipoGuia 2 gives code 44, the
        // diversão pública label and the diversão flag on the detail panel.
        if (tipoGuia == 1) {
            pnlDetalhamentoIss.setDiversaoPublica(false);
            detalhamentoISSImpl.setTipoGuia(41);
            detalhamentoISSImpl.setStrTipoGuia("ISSQN Próprio");
        } else if (tipoGuia == 2) {
            pnlDetalhamentoIss.setDiversaoPublica(true);
            detalhamentoISSImpl.setTipoGuia(44);
            detalhamentoISSImpl.setStrTipoGuia("ISSQN Próprio - Diversão Pública");
        }

        // Holidays and the reference month feed the model's due-date logic.
        detalhamentoISSImpl.setFeriados(new ControleFeriados().getFeriados());
        detalhamentoISSImpl.setReferencia(referencia.getTime());
        
        ControleParametrosCalculo parametrosCalculo = new ControleParametrosCalculo();
        // The expedient fee depends on the reference date and on whether the selected declarant's
        // company has indImune equal to 1.
        double taxaExp = parametrosCalculo.getTaxaExpediente(referencia.getTime(), new EmpresaDAO().findById(FrmPrincipal.getInstance().getDeclaranteSelecionado().getIdEmpresa()).getIndImune() == 1);
        detalhamentoISSImpl.setTaxaExpediente(taxaExp);
        
        pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);

        // The page count is recalculated before loading, so an out-of-date page index on the last
        // page is moved first.
        calcularMaxPaginas();
        getDocumentos();

        // The configured email, possibly null, is passed now; the E-mail button built below lets
        // the user configure it later.
        DesEmail email = new ControleEmail().getEmailConfigurado();

        pnlDetalhamentoIss.setEmail(email);

        JButton btnEmail = new JButton("E-mail");

        // Loops until an email configuration exists or the user leaves the settings dialog without
        // confirming. Each pass warns, opens DlgConfigurar modally on its second tab and reloads
        // the configuration only on confirm.
        btnEmail.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                DesEmail email = new ControleEmail().getEmailConfigurado();

                boolean cancelado = false;

                while (email == null && !cancelado){
                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Não foram encontradas configurações de e-mail", "Atenção", JOptionPane.WARNING_MESSAGE);
                    DlgConfigurar dlgConfigurar = new DlgConfigurar(FrmPrincipal.getInstance(), true);
                    SwingUtils.getInstance().centralizar(dlgConfigurar);
                    dlgConfigurar.setMain(Main.getInstance());
                    dlgConfigurar.getjTabbedPane1().setSelectedIndex(1);
                    dlgConfigurar.setVisible(true);
                    if (dlgConfigurar.getOprRetorno() == DlgTelaDados.OPR_CONFIRMAR){
                        email = new ControleEmail().getEmailConfigurado();
                    } else {
                        cancelado = true;
                    }

                }

                // After a cancel the detail panel keeps the email it had before the click.
                if (!cancelado)
                    pnlDetalhamentoIss.setEmail(email);
            }
        });

        // A new button is created on every inicializar and handed to the detail panel, which
        // places it.
        pnlDetalhamentoIss.setBtnEmail(btnEmail);

        // Shows the selected declarant's short trade name in the header.
        lblDeclarante.setText(FrmPrincipal.getInstance().getDeclaranteSelecionado().getNomeFantasiaResumido());   
    }

    /**
     * Loads the current page into the table. flagPopulandoTabela stays set while the model is
     * replaced so the listener does not treat new rows as clicks, and popularSelecionadosPagina
     * then restores the checkboxes from idsSelecionados.
     */
    public void getDocumentos() {

        flagPopulandoTabela = true;
        

        if (tipoGuia == 1) {
              // Own-ISS documents are fetched by type for the current page; idsSelecionados is
              // kept, so ticks on other pages survive.
              listaNotas = cadastroNfEmitida.getListaGuiaByTipo(1, numPagina);
        }

        if (tipoGuia == 2) {
              // On diversão pública every reload, page changes included, empties idsSelecionados.
              // The list is filtered to dataEvento when set; otherwise getListaGuiaDiversaoTodas
              // supplies it.
              if (dataEvento != null){
                idsSelecionados.clear();
                listaNotas = cadastroNfEmitida.getListaGuiaDiversao(dataEvento, numPagina);
              } else {
                idsSelecionados.clear();
                listaNotas = cadastroNfEmitida.getListaGuiaDiversaoTodas(numPagina);
              }
        }

        // Table rows are built from listaNotas in the same order, which keeps row i matched to
        // listaNotas.get(i).
        List dadosTabelaGuia = cadastroNfEmitida.getDadosTabelaGuia(listaNotas);

        // Rows reported by getLinhasGuia and getLinhasGuiaPortal are editable, and only column 0,
        // the checkbox, may be edited.
        ArrayList linhasEditaveis = cadastroNfEmitida.getLinhasGuia();

        linhasEditaveis.addAll(cadastroNfEmitida.getLinhasGuiaPortal());

        tblDocumentosFiscais.setLinhasEditaveis(linhasEditaveis);

        List colunasEditaveis = new ArrayList();
        colunasEditaveis.add(new Integer(0));

        tblDocumentosFiscais.setColunasEditaveis(colunasEditaveis);

        // Two colours, green then blue, are passed alongside the two highlighted row groups in the
        // same order.
        List cores = new ArrayList();
        cores.add(new Color(0, 150, 0));
        cores.add(new Color(0, 0, 200));

        List linhasDestacadas = new ArrayList();

        linhasDestacadas.add(cadastroNfEmitida.getLinhasGuia());
        linhasDestacadas.add(cadastroNfEmitida.getLinhasGuiaPortal());

        tblDocumentosFiscais.setDados(dadosTabelaGuia, cadastroNfEmitida.getOrdemTabelaGuia());
        tblDocumentosFiscais.definirLinhasDestacadas(linhasDestacadas, cores);

        flagPopulandoTabela = false;

        // Restoring ticks happens after the flag is cleared, because popularSelecionadosPagina
        // sets and clears it on its own.
        popularSelecionadosPagina();
    }

    /**
     * Builds the table from a column XML whose name is read from a resource bundle. The own-ISS
     * layout is used for tipoGuia 1, and the diversão pública layout for any other value.
     */
    private TableDes setTabela() {
        Bundle bundle = Bundle.getInstance();
        bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.issproprio");
        String xml = bundle.getMessage("arquivo");

        ColunaJTable[] colunasExibidas = new ControleColunas().getColunasExibidas(xml);

        if (tipoGuia == 1) {
            return new TableDes(colunasExibidas);
        } else {
            bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.diversaoproprio");
            xml = bundle.getMessage("arquivo");

            colunasExibidas = new ControleColunas().getColunasExibidas(xml);

            return new TableDes(colunasExibidas);
        }
    }

    /**
     * Ticks or unticks every selectable row of the current page by editing idsSelecionados
     * directly, then writes all boxes in one pass. Rows whose first cell holds the text "Emitida"
     * or "Internet" have no checkbox and are skipped.
     */
    private void selecionarTodosPagina(boolean select) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        flagPopulandoTabela = true;
        Calendar dataEventoSelecao = null;
        // On diversão pública an existing selection fixes the event date; otherwise the first
        // selectable row supplies it. Rows with other dates are passed over: dates A, B, A on one
        // page select only the two A rows.
        if (tipoGuia == 2 && !idsSelecionados.isEmpty()) {
            dataEventoSelecao = cadastroNfEmitida.getById((Long) idsSelecionados.iterator().next()).getDataEvento();
        }
            for (int i = 0; i < listaNotas.size(); i++) {
            if (tblDocumentosFiscais.getValueAt(i, 0).equals("Emitida") || tblDocumentosFiscais.getValueAt(i, 0).equals("Internet")) {
                
            } else {
                NfEmitidaVO emitida = (NfEmitidaVO)listaNotas.get(i);
                if (select){
                    if (tipoGuia == 2) {
                        if (dataEventoSelecao == null) {
                            dataEventoSelecao = emitida.getDataEvento();
                        } else if (!dataEventoSelecao.equals(emitida.getDataEvento())) {
                            continue;
                        }
                    }
                    // A type-2 or type-3 document with zero deductions shows the error and stops
                    // the loop. Rows after it stay unselected, while rows ticked before it keep
                    // their ticks.
                    if (emitida.getIdTipoNegocio() == TipoNegocioVO._2_PRESTACAO_DE_SERVICOS_C_DEDUCAO && emitida.getSomaDeducoes() == 0d){
                        JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
                                      "Para documentos com tipo do negócio <Prestação de Serviços com Dedução>\n"
                                    + "o Valor de Dedução não pode ser zero.\n\nDocumento número: "+emitida.getNumeroInicial(), "Erro", JOptionPane.ERROR_MESSAGE);
                        break;
                    } else if (emitida.getIdTipoNegocio() == TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE && emitida.getSomaDeducoes() == 0d){
                        JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
                              "Para documentos com tipo do negócio <Prestação de Serviços com reembolso/repasse>\n"
                            + "o Valor de Dedução não pode ser zero.\n\nDocumento número: "+emitida.getNumeroInicial(), "Erro", JOptionPane.ERROR_MESSAGE);
                        break;
                    } else {
                        idsSelecionados.add(emitida.getId());
                    }
                } else {
                        // Unticking removes ids without any check, so a mixed selection can always
                        // be cleared.
                        idsSelecionados.remove(emitida.getId());
                }

            }
        }
        // The flag is released before popularSelecionadosPagina, which raises it again while
        // writing the boxes.
        flagPopulandoTabela = false;
        popularSelecionadosPagina();
        calcularSelecionados();
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Writes each row's checkbox from idsSelecionados while the flag keeps the listener quiet. The
     * table row count must match listaNotas. Every writable row is selected before its write,
     * which leaves the last writable row selected.
     */
    private void popularSelecionadosPagina(){

        boolean selecionar;

        flagPopulandoTabela = true;
        
        for (int i = 0; i < tblDocumentosFiscais.getRowCount(); i++) {
            NfEmitidaVO emitida = (NfEmitidaVO) listaNotas.get(i);

            selecionar = idsSelecionados.contains(emitida.getId());

        if (tblDocumentosFiscais.getValueAt(i, 0).equals("Emitida") || tblDocumentosFiscais.getValueAt(i, 0).equals("Internet")) {

        } else {
            tblDocumentosFiscais.setRowSelectionInterval(i, i);
            tblDocumentosFiscais.setValueAt(new Boolean(selecionar), i, 0);
        }
        }

        // Totals are recomputed here too, so every reload refreshes the summary.
        calcularSelecionados();
        flagPopulandoTabela = false;
    }

    /**
     * Recomputes everything from idsSelecionados: per-rate bases and deductible limits, the
     * deduction split, ISS per rate, guide text, idsNfs and the document count. The results are
     * then pushed into detalhamentoISSImpl and the detail panel. Each ticked document is reloaded
     * by id.
     */
    public void calcularSelecionados() {

        double valorISS2 = 0, valorISS25 = 0, valorISS3 = 0, valorISS5 = 0;
        base2 = 0d;
        base25 = 0d;
        base3 = 0d;
        base5 = 0d;
        deducaoBase2 = 0d;
        deducaoBase25 = 0d;
        deducaoBase3 = 0d;
        deducaoBase5 = 0d;
        limiteDeducao2 = 0d;
        limiteDeducao25 = 0d;
        limiteDeducao3 = 0d;
        limiteDeducao5 = 0d;
        NfEmitidaVO emitida;
        // idsNfs is rebuilt here, so emission and the portal action always use the selection as of
        // the latest call.
        idsNfs = new ArrayList();

        textoGuia = "\n	Referente aos documentos:\n";
        int i = 0;
        int documentosSemNumero = 0;
        Set<String> textoEvento = new HashSet<String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        boolean permitirDeducao = true;

        for (Object id: idsSelecionados) {
            emitida = cadastroNfEmitida.getById((Long) id);

            // On diversão pública each document's event date is pushed, recomputing the due date.
            // The last one wins, and all match because the selection rules keep a single date.
            if (tipoGuia == 2){
                setDataEvento(((NfEmitidaVO)emitida).getDataEvento());
            }

            // Rates are matched exactly; a document with any other rate adds to no bucket but is
            // still counted and listed. Its base is service value minus its deductions: 1000 with
            // 200 deducted adds 800.
            if (emitida.getAliquota() == 2.0) {
                base2 += (emitida.getValorServ() - emitida.getSomaDeducoes());
            } else if (emitida.getAliquota() == 2.5) {
                base25 += (emitida.getValorServ() - emitida.getSomaDeducoes());
            } else if (emitida.getAliquota() == 3.0) {
                base3 += (emitida.getValorServ() - emitida.getSomaDeducoes());
            } else if (emitida.getAliquota() == 5.0) {
                base5 += (emitida.getValorServ() - emitida.getSomaDeducoes());
            }

            // Only these four list items add to the deductible limit of their rate bucket; other
            // documents can never absorb deduction.
            if (emitida.getCodItemLista().equals("12.13")
                    || emitida.getCodItemLista().equals("17.10")
                    || emitida.getCodItemLista().equals("4.22")
                    || emitida.getCodItemLista().equals("4.23")) {
                if (emitida.getAliquota() == 2.0) {
                    limiteDeducao2 += (emitida.getValorServ() - emitida.getSomaDeducoes());
                } else if (emitida.getAliquota() == 2.5) {
                    limiteDeducao25 += (emitida.getValorServ() - emitida.getSomaDeducoes());
                } else if (emitida.getAliquota() == 3.0) {
                    limiteDeducao3 += (emitida.getValorServ() - emitida.getSomaDeducoes());
                } else if (emitida.getAliquota() == 5.0) {
                    limiteDeducao5 += (emitida.getValorServ() - emitida.getSomaDeducoes());
                }
            }

            idsNfs.add(emitida.getId());

            Long idEvento = emitida.getIdEvento();

            if (idEvento != null){
                EventoVO eventoVO = new ControleEvento().getById(idEvento);
                    // Event lines have the form date dd/MM/yyyy, dash, description and go into a
                    // set, so several documents of the same event give one line.
                    textoEvento.add(dateFormat.format(emitida.getDataEvento().getTime()) + " - " + eventoVO.getDescricao());
            }

            // Numbers are joined with ", "; documents without a number are only counted for the
            // closing remark.
            if (emitida.getNumeroInicial() != null){
                if (i == 0) {
                    textoGuia = textoGuia.concat("" + emitida.getNumeroInicial());
                } else {
                    textoGuia = textoGuia.concat(", " + emitida.getNumeroInicial());
                }
            } else {
                documentosSemNumero += 1;
            }
            i++;
        }
        // If any document had an event, the whole text is replaced by the event list. Otherwise
        // unnumbered documents are noted: numbers 10 and 11 plus one unnumbered give "10, 11"
        // followed by the count line for 1 document.
        if (textoEvento.size() > 0){
            textoGuia = "\nReferente aos eventos: \n";

            for (String string : textoEvento) {
                textoGuia += "" + string + "\n";
            }
        } else if (documentosSemNumero > 0){
            textoGuia += "\nReferente a " + documentosSemNumero + " documento(s) sem número";
        }

        if (limiteDeducao2 + limiteDeducao3 + limiteDeducao25 + limiteDeducao5 < valorDeducao) {
        }
        // spread the deduction over the rates, starting with 5%, then 3%, 2.5% and 2%
        if (valorDeducao >= limiteDeducao5) {
            // With limits of 1000 at 5% and 500 at 3%, a deduction of 1200 puts 1000 on 5%. The
            // remaining 200 fits under 500, so 3% takes 200 and 2.5% and 2% take 0.
            deducaoBase5 = limiteDeducao5;
            if (valorDeducao - limiteDeducao5 >= limiteDeducao3) {
                deducaoBase3 = limiteDeducao3;
                // Once 5% and 3% are full, the rest fills 2.5% up to its limit and then 2% up to
                // its limit; any amount beyond all four limits goes unassigned.
                if (valorDeducao - limiteDeducao5 - limiteDeducao3 <= limiteDeducao25) {
                    deducaoBase25 = valorDeducao - (limiteDeducao3 + limiteDeducao5);
                    deducaoBase2 = 0;
                } else {
                    deducaoBase25 = limiteDeducao25;
                    if (valorDeducao - limiteDeducao5 - limiteDeducao3 - limiteDeducao25 <= limiteDeducao2) {
                        deducaoBase2 = valorDeducao - (limiteDeducao25 + limiteDeducao3 + limiteDeducao5);
                    } else {
                        deducaoBase2 = limiteDeducao2;
                    }
                }

            } else {
                // The remainder after 5% goes entirely to 3% when it fits within the 3% limit,
                // leaving the lower rates at zero.
                deducaoBase3 = valorDeducao - limiteDeducao5;
                deducaoBase25 = 0;
                deducaoBase2 = 0;
            }

        } else {
            // A deduction below the 5% limit lands entirely on the 5% bucket; a deduction of 300
            // against a limit of 1000 gives deducaoBase5 300.
            deducaoBase5 = valorDeducao;
        }

        // ISS per rate is the base minus its assigned deduction, times the rate, rounded by
        // FormatUtils.arredondar from its string form. For example, base5 2000 with deducaoBase5
        // 300 gives 1700 × 0.05 = 85.
        valorISS2 = FormatUtils.arredondar((base2 - deducaoBase2) * 0.02d + "");
        valorISS25 = FormatUtils.arredondar((base25 - deducaoBase25) * 0.025d + "");
        valorISS3 = FormatUtils.arredondar((base3 - deducaoBase3) * 0.03d + "");
        valorISS5 = FormatUtils.arredondar((base5 - deducaoBase5) * 0.05d + "");

        // The fields show bases before deduction; only the 3% and 5% deductions have fields on
        // screen.
        textValorDois.setText(FormatUtils.formatarNumeroDecimal(base2));
        textValorDoisMeio.setText(FormatUtils.formatarNumeroDecimal(base25));
        textValorTres.setText(FormatUtils.formatarNumeroDecimal(base3));
        textValorCinco.setText(FormatUtils.formatarNumeroDecimal(base5));

        textDeducaoTres.setText(FormatUtils.formatarNumeroDecimal(deducaoBase3));
        textDeducaoCinco.setText(FormatUtils.formatarNumeroDecimal(deducaoBase5));

        textISSdois.setText(FormatUtils.formatarNumeroDecimal(valorISS2));
        textISSdoismeio.setText(FormatUtils.formatarNumeroDecimal(valorISS25));
        textISStres.setText(FormatUtils.formatarNumeroDecimal(valorISS3));
        textISScinco.setText(FormatUtils.formatarNumeroDecimal(valorISS5));

        // The deduction button is enabled only while some ticked document contributes a deductible
        // base.
        if ((limiteDeducao2 + limiteDeducao25 + limiteDeducao3 + limiteDeducao5) > 0 && permitirDeducao) {
            btnAddDeducao.setEnabled(true);
        } else {
            btnAddDeducao.setEnabled(false);
        }

        // A tax line is added only for rates with a positive base, with the deduction text only
        // when that rate received a share. The rate is written as text with a decimal comma.
        List<TributoGuia> tributoGuias = new ArrayList<TributoGuia>();

        if (base2 > 0){
            TributoGuia tributoGuia2 = new TributoGuia();
            tributoGuia2.setAliq("2,00");
            if (deducaoBase2 > 0d){
                tributoGuia2.setValorDeducao(FormatUtils.formatarNumeroDecimal(deducaoBase2));
            }
            tributoGuia2.setValorTributavel(FormatUtils.formatarNumeroDecimal(base2));
            tributoGuia2.setValorImposto(FormatUtils.formatarNumeroDecimal(valorISS2));
            tributoGuias.add(tributoGuia2);
        }

        if (base25 > 0){
            TributoGuia tributoGuia25 = new TributoGuia();
            tributoGuia25.setAliq("2,50");
            if (deducaoBase25 > 0d){
                tributoGuia25.setValorDeducao(FormatUtils.formatarNumeroDecimal(deducaoBase25));
            }
            tributoGuia25.setValorTributavel(FormatUtils.formatarNumeroDecimal(base25));
            tributoGuia25.setValorImposto(FormatUtils.formatarNumeroDecimal(valorISS25));
            tributoGuias.add(tributoGuia25);
        }
        
        if (base3 > 0){
            TributoGuia tributoGuia3 = new TributoGuia();
            tributoGuia3.setAliq("3,00");
            if (deducaoBase3 > 0d){
                tributoGuia3.setValorDeducao(FormatUtils.formatarNumeroDecimal(deducaoBase3));
            }
            tributoGuia3.setValorTributavel(FormatUtils.formatarNumeroDecimal(base3));
            tributoGuia3.setValorImposto(FormatUtils.formatarNumeroDecimal(valorISS3));
            tributoGuias.add(tributoGuia3);
        }

        if (base5 > 0){
            TributoGuia tributoGuia5 = new TributoGuia();
            tributoGuia5.setAliq("5,00");
            if (deducaoBase5 > 0d){
                tributoGuia5.setValorDeducao(FormatUtils.formatarNumeroDecimal(deducaoBase5));
            }
            tributoGuia5.setValorTributavel(FormatUtils.formatarNumeroDecimal(base5));
            tributoGuia5.setValorImposto(FormatUtils.formatarNumeroDecimal(valorISS5));
            tributoGuias.add(tributoGuia5);
        }

        // The model receives the tax lines, the sum of the four rounded ISS values and the guide
        // text; setting it on the panel again refreshes the detail view.
        detalhamentoISSImpl.setTributoGuias(tributoGuias);

        detalhamentoISSImpl.setValIss(valorISS2 + valorISS25 + valorISS3 + valorISS5);
        detalhamentoISSImpl.setTextoGuia(textoGuia);
        pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);

        // The count includes documents whose rate matched no bucket.
        numeroDocumentos = idsNfs.size();
        textQuantidade.setText("" + numeroDocumentos);
    }

    /**
     * Walks every page. Each pass sets numPagina, reloads through controlarNavegacao and applies
     * selecionarTodosPagina, so the panel ends on the last page. On diversão pública each reload
     * empties the selection first.
     */
    private void selecionarTodos(boolean select){

        for(int pagina = 0; pagina < maxPaginas; pagina++){
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            numPagina = pagina;
            controlarNavegacao();
            selecionarTodosPagina(select);
        }
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Pages are the document count divided by 500, rounded up: 1201 documents give 2 full pages
     * plus 1, so 3. A user who was on the last page is moved to the new last page.
     */
    public void calcularMaxPaginas() {
        // Evaluated before maxPaginas changes, so it compares against the old page count.
        boolean estavaNaUltima = numPagina == maxPaginas - 1;
        int regPagina = 500;
            // The count is fetched for tipoGuia, not for the current event filter.
            maxPaginas = (cadastroNfEmitida.getNfEmitidasPorTipo(tipoGuia)) / regPagina;
            if ((cadastroNfEmitida.getNfEmitidasPorTipo(tipoGuia)) % regPagina != 0) {
                maxPaginas += 1;
            }
            if (estavaNaUltima) {
                numPagina = maxPaginas - 1;
                lblPagina.setText("" + (numPagina + 1));
            }

            lblMaxPagina.setText("" + maxPaginas);
     }

     /**
      * Button states use the page index and count from before the recount below. Afterwards the
      * label, page count and rows are refreshed, in that order.
      */
     public void controlarNavegacao() {
            btnPrimeiro.setEnabled(numPagina != 0);
            btnAnterior.setEnabled(numPagina != 0);
            btnProximo.setEnabled(numPagina < maxPaginas - 1);
            btnUltimo.setEnabled(numPagina < maxPaginas - 1);

            lblPagina.setText("" + (numPagina + 1));
            calcularMaxPaginas();
            getDocumentos();
     }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // setTabela reads tipoGuia, which is why the constructor assigns tipoGuia before calling
        // initComponents.
        tblDocumentosFiscais = setTabela();
        jCheckBox1 = new javax.swing.JCheckBox();
        textQuantidade = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btnPrimeiro = new javax.swing.JButton();
        btnAnterior = new javax.swing.JButton();
        btnProximo = new javax.swing.JButton();
        btnUltimo = new javax.swing.JButton();
        lblPagina = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lblMaxPagina = new javax.swing.JLabel();
        checkTodos = new javax.swing.JCheckBox();
        btnEmitidaPortal = new javax.swing.JButton();
        btnAjuda = new javax.swing.JButton();
        pnlDetalhamentoIss = new PnlDetalhamentoIss();
        jLabel5 = new javax.swing.JLabel();
        mchMesReferencia = new com.toedter.calendar.JMonthChooser();
        ychAnoReferencia = new com.toedter.calendar.JYearChooser();
        jLabel3 = new javax.swing.JLabel();
        lblDeclarante = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        textDeducaoTres = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textDeducaoCinco = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textValorServicos5 = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textValorServicos4 = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textISSdois = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textISScinco = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textISStres = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        btnAddDeducao = new javax.swing.JButton();
        textValorDois = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textValorTres = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textValorCinco = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textValorServicos3 = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textValorDoisMeio = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textValorServicos25 = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        textISSdoismeio = new br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Serviços prestados"));

        // Mouse clicks on the table go to tblDocumentosFiscaisMouseClicked, where a left double
        // click toggles a row.
        tblDocumentosFiscais.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblDocumentosFiscaisMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblDocumentosFiscais);

        // Page-level select all; its state is applied only to the page on screen.
        jCheckBox1.setText("Selecionar todos da página");
        jCheckBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBox1ItemStateChanged(evt);
            }
        });

        textQuantidade.setEditable(false);

        jLabel1.setText("Documentos selecionados");

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));

        btnPrimeiro.setBackground(new java.awt.Color(255, 255, 255));
        btnPrimeiro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_primeira_pagina.gif"))); // NOI18N
        btnPrimeiro.setBorder(null);
        btnPrimeiro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrimeiroActionPerformed(evt);
            }
        });

        btnAnterior.setBackground(new java.awt.Color(255, 255, 255));
        btnAnterior.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_anterior.gif"))); // NOI18N
        btnAnterior.setBorder(null);
        btnAnterior.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnteriorActionPerformed(evt);
            }
        });

        btnProximo.setBackground(new java.awt.Color(255, 255, 255));
        btnProximo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_proximo.gif"))); // NOI18N
        btnProximo.setBorder(null);
        btnProximo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProximoActionPerformed(evt);
            }
        });

        btnUltimo.setBackground(new java.awt.Color(255, 255, 255));
        btnUltimo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_ultima_pagina.gif"))); // NOI18N
        btnUltimo.setBorder(null);
        btnUltimo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUltimoActionPerformed(evt);
            }
        });

        lblPagina.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblPagina.setText("1");

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("/");

        lblMaxPagina.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblMaxPagina.setText("1");

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(btnPrimeiro)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnAnterior)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lblPagina, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lblMaxPagina, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnProximo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnUltimo))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(btnPrimeiro)
                .add(btnAnterior))
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel2)
                .add(lblPagina, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(lblMaxPagina))
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(btnProximo)
                .add(btnUltimo))
        );

        // Select all across pages, which walks and reloads every page in turn.
        checkTodos.setText("Selecionar todos");
        checkTodos.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                checkTodosItemStateChanged(evt);
            }
        });

        // Records, for documents already paid through a portal guide, that guide's number.
        btnEmitidaPortal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/btn_informar_como_emitida_internet.png"))); // NOI18N
        btnEmitidaPortal.setBorderPainted(false);
        btnEmitidaPortal.setContentAreaFilled(false);
        btnEmitidaPortal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEmitidaPortalActionPerformed(evt);
            }
        });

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
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jCheckBox1)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(checkTodos))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(btnAjuda)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnEmitidaPortal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 217, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel1)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(textQuantidade))
                            .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 134, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jCheckBox1)
                            .add(checkTodos))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(btnEmitidaPortal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(0, 0, Short.MAX_VALUE)
                                .add(btnAjuda))))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(textQuantidade)
                            .add(jLabel1)))))
        );

        jLabel5.setText("Referência:");

        mchMesReferencia.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        // These handlers are empty; month and year changes are handled by the listeners added in
        // the constructor.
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

        lblDeclarante.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblDeclarante.setText("Razão social do declarante");

        // Every amount field is read-only and filled by calcularSelecionados; their focus handlers
        // only act on the values already shown.
        textDeducaoTres.setEditable(false);
        textDeducaoTres.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textDeducaoTres.setText("0,00");
        textDeducaoTres.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                textDeducaoTresFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                textDeducaoTresFocusLost(evt);
            }
        });

        textDeducaoCinco.setEditable(false);
        textDeducaoCinco.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textDeducaoCinco.setText("0,00");
        textDeducaoCinco.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                textDeducaoCincoFocusLost(evt);
            }
        });

        // The four textValorServicos fields only show fixed rate labels: 5,00, 3,00, 2,00 and
        // 2,50.
        textValorServicos5.setEditable(false);
        textValorServicos5.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textValorServicos5.setText("5,00");

        textValorServicos4.setEditable(false);
        textValorServicos4.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textValorServicos4.setText("3,00");

        textISSdois.setEditable(false);
        textISSdois.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textISSdois.setText("0,00");

        textISScinco.setEditable(false);
        textISScinco.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textISScinco.setText("0,00");

        textISStres.setEditable(false);
        textISStres.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textISStres.setText("0,00");

        // Opens the deduction dialog; enabled only when a deductible base exists.
        btnAddDeducao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_adicionar_deducoes.png"))); // NOI18N
        btnAddDeducao.setBorderPainted(false);
        btnAddDeducao.setContentAreaFilled(false);
        btnAddDeducao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddDeducaoActionPerformed(evt);
            }
        });

        textValorDois.setEditable(false);
        textValorDois.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textValorDois.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                textValorDoisFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                textValorDoisFocusLost(evt);
            }
        });

        textValorTres.setEditable(false);
        textValorTres.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textValorTres.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                textValorTresFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                textValorTresFocusLost(evt);
            }
        });

        textValorCinco.setEditable(false);
        textValorCinco.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textValorCinco.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                textValorCincoFocusLost(evt);
            }
        });

        textValorServicos3.setEditable(false);
        textValorServicos3.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textValorServicos3.setText("2,00");

        textValorDoisMeio.setEditable(false);
        textValorDoisMeio.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textValorDoisMeio.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                textValorDoisMeioFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                textValorDoisMeioFocusLost(evt);
            }
        });

        textValorServicos25.setEditable(false);
        textValorServicos25.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textValorServicos25.setText("2,50");

        textISSdoismeio.setEditable(false);
        textISSdoismeio.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textISSdoismeio.setText("0,00");

        jLabel8.setText("Base de Cálculo            ");

        jLabel7.setText("Dedução Lei 9.799/09");

        jLabel6.setText("Alíquota");

        jLabel4.setText("Valor do ISSQN");

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jLabel8)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel7)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel6))
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, textValorDois, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, textValorTres, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, textValorCinco, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(textValorDoisMeio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 111, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(textDeducaoCinco, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(textDeducaoTres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel3Layout.createSequentialGroup()
                                .add(textValorServicos5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(textISScinco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(jPanel3Layout.createSequentialGroup()
                                .add(textValorServicos4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(textISStres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(jPanel3Layout.createSequentialGroup()
                                .add(textValorServicos25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(textISSdoismeio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(jPanel3Layout.createSequentialGroup()
                                .add(textValorServicos3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(textISSdois, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel4))))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnAddDeducao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 156, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                            .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(jLabel8)
                                .add(jLabel7)
                                .add(jLabel6))
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(textValorServicos3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(textValorDois, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                            .add(jLabel4)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                            .add(textISSdois, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(btnAddDeducao))
                .add(6, 6, 6)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(textValorDoisMeio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textValorServicos25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textISSdoismeio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(textValorTres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textDeducaoTres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textValorServicos4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textISStres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(textValorCinco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textDeducaoCinco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textValorServicos5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textISScinco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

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
                        .add(lblDeclarante, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(35, 35, 35))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlDetalhamentoIss, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(mchMesReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(ychAnoReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(lblDeclarante)
                        .add(jLabel3)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(1, 1, 1)
                .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 136, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlDetalhamentoIss, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

/**
 * A left double click flips the checkbox of the selected row. That write fires the
 * TableModelListener, which validates the change as if the box had been clicked. Rows holding
 * "Emitida" or "Internet" text are left alone.
 */
private void tblDocumentosFiscaisMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblDocumentosFiscaisMouseClicked

    if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
        int row = tblDocumentosFiscais.getSelectedRow();

        if (tblDocumentosFiscais.getValueAt(row, 0).equals("Emitida") || tblDocumentosFiscais.getValueAt(row, 0).equals("Internet")) {
         } else {
            tblDocumentosFiscais.setValueAt(new Boolean(!((Boolean) tblDocumentosFiscais.getValueAt(row, 0)).booleanValue()), row, 0);
        }
    }
}//GEN-LAST:event_tblDocumentosFiscaisMouseClicked

private void jCheckBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCheckBox1ItemStateChanged
    // Applies the page checkbox's new state to the current page only.
    selecionarTodosPagina(jCheckBox1.isSelected());
}//GEN-LAST:event_jCheckBox1ItemStateChanged

private void btnPrimeiroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrimeiroActionPerformed
    // Back to the first page, then the buttons, label, page count and rows are refreshed.
    numPagina = 0;
    controlarNavegacao();
}//GEN-LAST:event_btnPrimeiroActionPerformed

private void btnAnteriorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnteriorActionPerformed
    // Moves back one page unless already on the first.
    if (numPagina != 0) {
        numPagina--;
        controlarNavegacao();
    }
}//GEN-LAST:event_btnAnteriorActionPerformed

private void btnProximoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnProximoActionPerformed
    // Moves forward only while a further page exists.
    if (numPagina + 1 < maxPaginas) {
        numPagina++;
        controlarNavegacao();
    }
}//GEN-LAST:event_btnProximoActionPerformed

private void btnUltimoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUltimoActionPerformed
    // Jumps to the last page, index maxPaginas - 1.
    numPagina = maxPaginas - 1;
    controlarNavegacao();
}//GEN-LAST:event_btnUltimoActionPerformed

private void checkTodosItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_checkTodosItemStateChanged
    // Applies the all-pages checkbox state to every page.
    selecionarTodos(checkTodos.isSelected());
}//GEN-LAST:event_checkTodosItemStateChanged

private void mchMesReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_mchMesReferenciaPropertyChange
}//GEN-LAST:event_mchMesReferenciaPropertyChange

private void ychAnoReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_ychAnoReferenciaPropertyChange
}//GEN-LAST:event_ychAnoReferenciaPropertyChange

/**
 * Asks for a portal guide number and stores it on documents. The selected row is updated if it
 * shows "Internet"; otherwise every document in idsNfs is updated. Cancel aborts; an empty answer
 * skips validation and stores null.
 */
private void btnEmitidaPortalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEmitidaPortalActionPerformed

    String numGuiaPortal = JOptionPane.showInputDialog(FrmPrincipal.getInstance(), "Caso a guia deste(s) documento(s) tenha sido emitida no\nportal BHISS Digital, informe o número da mesma.\n\nNúmero da guia", "Atenção", JOptionPane.WARNING_MESSAGE);
    if (numGuiaPortal == null) {
        return;
    }
    Long lNumGuiaPortal = null;

    if (numGuiaPortal != null && !numGuiaPortal.isEmpty()) {

        // Non-empty input needs at least five characters, and its first four, read as a year, must
        // lie between 2009 and the current year. The whole text must also parse as a long:
        // "2015123" gives year 2015 and number 2015123.
        if (numGuiaPortal.length() < 5) {
            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Para Guias do portal informe o número no padrão ano e número", "Erro", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if (Integer.parseInt(numGuiaPortal.substring(0, 4)) < 2009) {
            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Guias do portal somente para lançamentos a partir de 2009.", "Erro", JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (Integer.parseInt(numGuiaPortal.substring(0, 4)) > Calendar.getInstance().get(Calendar.YEAR)) {
            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "O ano informado no número da guia não pode ser superior ao ano corrente", "Erro", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        try {
            lNumGuiaPortal = Long.parseLong(numGuiaPortal);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), numGuiaPortal + " não é um número válido", "Erro", JOptionPane.ERROR_MESSAGE);
            return;
        }
    }
    
    // The single-row update applies only to an "Internet" row; otherwise the batch uses idsNfs
    // from the last calculation, even if empty.
    int row = tblDocumentosFiscais.getSelectedRow();

    if (row >= 0 && tblDocumentosFiscais.getValueAt(row, 0).equals("Internet")) {
        NfEmitidaVO emitida = (NfEmitidaVO) listaNotas.get(row);

        ServicoPrestadoDAO servicoPrestadoDAO = new ServicoPrestadoDAO();
        ServicoPrestado servicoPrestado = servicoPrestadoDAO.findById(emitida.getId());

        servicoPrestado.setNumGuiaNfse(lNumGuiaPortal);

        servicoPrestadoDAO.update(servicoPrestado);

    } else {
        for (Object idNf : idsNfs) {
            ServicoPrestadoDAO servicoPrestadoDAO = new ServicoPrestadoDAO();
            ServicoPrestado servicoPrestado = servicoPrestadoDAO.findById((Long)idNf);

            servicoPrestado.setNumGuiaNfse(lNumGuiaPortal);

            servicoPrestadoDAO.update(servicoPrestado);
        }

    }

    // Selection is cleared and the page reloaded so the updated documents show their new state.
    idsSelecionados.clear();
    
    getDocumentos();
}//GEN-LAST:event_btnEmitidaPortalActionPerformed

    private void textDeducaoTresFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_textDeducaoTresFocusGained
    }//GEN-LAST:event_textDeducaoTresFocusGained

    private void textDeducaoTresFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_textDeducaoTresFocusLost
    }//GEN-LAST:event_textDeducaoTresFocusLost

    private void textDeducaoCincoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_textDeducaoCincoFocusLost
    }//GEN-LAST:event_textDeducaoCincoFocusLost

    private void textValorDoisFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_textValorDoisFocusGained
    }//GEN-LAST:event_textValorDoisFocusGained

    /**
     * On focus loss with a parseable value, shows 2% of it and gives it to the model as both the
     * 2% base and the 2% deduction limit.
     */
    private void textValorDoisFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_textValorDoisFocusLost

        Double valor = textValorDois.getValorDecimal();

        if (valor != null) {
            textISSdois.setText(FormatUtils.formatarNumeroDecimal(valor * 0.02));
            detalhamentoISSImpl.setLimiteDeducao2(valor);
            detalhamentoISSImpl.setBase2(valor);
        }
    }//GEN-LAST:event_textValorDoisFocusLost

    private void textValorTresFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_textValorTresFocusGained
    }//GEN-LAST:event_textValorTresFocusGained

    /**
     * Only the displayed 3% ISS is updated; the model is left as it is.
     */
    private void textValorTresFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_textValorTresFocusLost
        Double valor = textValorTres.getValorDecimal();

        if (valor != null) {
            textISStres.setText(FormatUtils.formatarNumeroDecimal(valor * 0.03));
        }
    }//GEN-LAST:event_textValorTresFocusLost

    /**
     * Same as the 2% handler, at 5%, setting the model's 5% base and limit.
     */
    private void textValorCincoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_textValorCincoFocusLost
        Double valor = textValorCinco.getValorDecimal();

        if (valor != null) {
            textISScinco.setText(FormatUtils.formatarNumeroDecimal(valor * 0.05));
            detalhamentoISSImpl.setLimiteDeducao5(valor);
            detalhamentoISSImpl.setBase5(valor);
        }
    }//GEN-LAST:event_textValorCincoFocusLost

    /**
     * Adds or changes deductions. If compensation or incentive values exist, the user must agree
     * to zero them. Deductions are then refused while both the 3% and the 5% buckets have
     * deductible bases.
     */
    private void btnAddDeducaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddDeducaoActionPerformed

        boolean limparDeducao = true;

        if (detalhamentoISSImpl.getValorCompensacao() > 0 || detalhamentoISSImpl.getValorIncentivo() > 0){
            limparDeducao = JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), "Os valores de Incentivo e compensação só podem ser informados \n"
                                                                                    + "após a inclusão da deudução.\n"
                                                                                    + "Para continuar esta operação estes campos serão zerados.\n\n"
                                                                                    + "Deseja continuar?", "Aviso", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
        }

        if (limparDeducao){

        if (limiteDeducao3 > 0 && limiteDeducao5 > 0){
            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), 
                    "Não é possível utilizar dedução em documentos com\n"
                  + "item da lista 4.22/4.23 e 12.13/17.10 simultaneamente",
                    "Erro", JOptionPane.ERROR_MESSAGE);
            return;
        }

            // Compensations and incentives are cleared before the dialog opens, so they stay
            // cleared even if the dialog is cancelled.
            pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaCompensacoes().clear();
            pnlDetalhamentoIss.getAbstractDetalhamentoISS().getListaIncentivos().clear();
            detalhamentoISSImpl.setValorCompensacao(0d);
            detalhamentoISSImpl.setValorIncentivo(0d);
            pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);

        // The dialog gets a calendar set to the reference instant instead of referencia itself.
        Calendar ref = CalendarioUtils.getCalendarDes();
        ref.setTime(referencia.getTime());

        DlgDeducaoGuia dlgDeducaoGuia = new DlgDeducaoGuia(FrmPrincipal.getInstance(), true, ref);
        SwingUtils.getInstance().centralizar(dlgDeducaoGuia);
        // The gross value offered for deduction is the sum of the four deductible limits, and the
        // current list is passed in for editing.
        dlgDeducaoGuia.setValorBruto(limiteDeducao2 + limiteDeducao25 + limiteDeducao3 + limiteDeducao5);
        dlgDeducaoGuia.setListaDeducoes(listaDeducoes);
        dlgDeducaoGuia.setVisible(true);

        // Only a confirmed dialog replaces the list and total; totals are recomputed in both cases
        // so the split reflects the current limits.
        if (dlgDeducaoGuia.getOpr() == DlgDeducaoGuia.OPR_CONFIRMAR) {
            listaDeducoes = dlgDeducaoGuia.getListaDeduoes();
            valorDeducao = dlgDeducaoGuia.getTotalDeducao();
            detalhamentoISSImpl.setValorDeducao(valorDeducao);
        }
        
        calcularSelecionados();

        }
    }//GEN-LAST:event_btnAddDeducaoActionPerformed

    private void textValorDoisMeioFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_textValorDoisMeioFocusGained
    }//GEN-LAST:event_textValorDoisMeioFocusGained

    private void textValorDoisMeioFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_textValorDoisMeioFocusLost
    }//GEN-LAST:event_textValorDoisMeioFocusLost

    private void btnAjudaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAjudaActionPerformed
        ControleAjuda ajuda = new ControleAjuda();

        // Opens the page set through setPaginaAjuda, which may still be null.
        ajuda.exibeAjuda(paginaAjuda);
    }//GEN-LAST:event_btnAjudaActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddDeducao;
    private javax.swing.JButton btnAjuda;
    private javax.swing.JButton btnAnterior;
    private javax.swing.JButton btnEmitidaPortal;
    private javax.swing.JButton btnPrimeiro;
    private javax.swing.JButton btnProximo;
    private javax.swing.JButton btnUltimo;
    /**
     * Selects across every page when ticked.
     */
    private javax.swing.JCheckBox checkTodos;
    /**
     * Selects every selectable row of the current page when ticked.
     */
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblDeclarante;
    private javax.swing.JLabel lblMaxPagina;
    private javax.swing.JLabel lblPagina;
    private com.toedter.calendar.JMonthChooser mchMesReferencia;
    /**
     * Detail panel that holds the guide values and the emit and e-mail buttons; its model is set
     * again on each inicializar and calcularSelecionados.
     */
    private br.gov.obrerel.des.componentes.guias.PnlDetalhamentoIss pnlDetalhamentoIss;
    /**
     * Created by setTabela during initComponents, with the column layout chosen by tipoGuia.
     */
    private br.gov.obrerel.des.componentes.table.TableDes tblDocumentosFiscais;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textDeducaoCinco;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textDeducaoTres;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textISScinco;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textISSdois;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textISSdoismeio;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textISStres;
    private javax.swing.JTextField textQuantidade;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textValorCinco;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textValorDois;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textValorDoisMeio;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textValorServicos25;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textValorServicos3;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textValorServicos4;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textValorServicos5;
    private br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField textValorTres;
    private com.toedter.calendar.JYearChooser ychAnoReferencia;
    // End of variables declaration//GEN-END:variables
}
