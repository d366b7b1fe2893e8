/*
 * Swing panel that lists the services a declarant took in a reference month, lets the user tick
 * documents, and emits a withheld-ISS payment slip for them. inicializar sets up the NF controller
 * and a fresh DetalhamentoISSImpl, then getDocumentos loads listaNotas for the current page and
 * fills the table. Ticks in column 0 reach idsSelecionados through the model listener that
 * setTipoGuia installs. calcularSelecionados then rebuilds the totals, the per-rate tax lines and
 * the slip text, and pushes them into pnlDetalhamentoIss. The emit button saves a GuiaIssRetido
 * plus one GuiaNotaRetido per selected document and reloads the table. flagPopulandoTabela is the
 * shared guard that keeps the code's own table writes from being read as user ticks.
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
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.ControleEmail;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.cadastros.eventos.ControleEvento;
import br.gov.obrerel.des.control.cadastros.eventos.EventoVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.control.guiaiss.ControleFeriados;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetido;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetidoDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaRetido;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaRetidoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoTomado;
import br.gov.obrerel.des.database.hibernate.dao.ServicoTomadoDAO;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.ValidacaoReferencia;
import br.gov.obrerel.des.view.telas.configuracao.DlgConfigurar;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.jdesktop.layout.GroupLayout;

 /**
  * Keeps the selection in idsSelecionados rather than in the table, because type 2 reloads and
  * page changes replace the table contents. setIdDeclarante and setTipoGuia must run before
  * inicializar so that loading and tick tracking work.
  */
 public class PnlISSDocumentosRetido extends javax.swing.JPanel{

    /**
     * Loads the page lists and resolves single documents by id. inicializar gives it the declarant
     * and the reference before each load.
     */
    private ControleNFRecebida cadastroNFRecebida = new ControleNFRecebida();
    /**
     * Equals idsNfs.size() after the last calcularSelecionados and is shown read-only in
     * textQuantidade.
     */
    private int numeroDocumentos;
    /**
     * The competence month. It starts as the main frame's Calendar instance and is replaced
     * whenever the month or year chooser changes. Its time becomes the slip's competence date on
     * emission.
     */
    private Calendar referencia;
    /**
     * For tipoGuia 2 a non-null value limits getDocumentos to that event date. Emission and
     * trocarReferencia reset it to null, which shows all event dates again.
     */
    private Calendar dataEvento;
    /**
     * Passed to DetalhamentoISSImpl and to the controller in inicializar, and looked up again when
     * a slip is saved.
     */
    private Integer idDeclarante;
    /**
     * Value 1 selects the plain withheld list and value 2 selects the event list, which carries
     * the same-event-date rule. Any other value loads nothing, so listaNotas keeps its previous
     * contents.
     */
    private int tipoGuia;
    /**
     * NfRecebidaVO objects for the current page, in table row order. Row indexes from the table
     * are used directly as indexes into this list.
     */
    private List listaNotas = new ArrayList();
    /**
     * Rebuilt from idsSelecionados on every calcularSelecionados. The emit handler and the portal
     * button both iterate this list, not the set.
     */
    private List idsNfs = new ArrayList();
    /**
     * Long ids of ticked documents. popularSelecionadosPagina redraws the column-0 ticks from this
     * set after each reload.
     */
    private Set idsSelecionados = new HashSet();
    /**
     * Sum of getIssDevido over the selected documents, recomputed from zero on each calculation.
     */
    private double valorISS;
    /**
     * Description printed on the slip. calcularSelecionados resets it to this header before
     * appending.
     */
    private String textoGuia = "\n\tReferente aos documentos:\n\n";
    /**
     * Zero-based page index passed to the controller's list methods. The page label shows it plus
     * one.
     */
    protected long numPagina = 0;
    /**
     * Page count used by the navigation buttons and by selecionarTodos. calcularMaxPaginas fixes
     * it at 1.
     */
    protected long maxPaginas;
    /**
     * True while the code itself writes ticks or data into the table. The model listener returns
     * early while it is set.
     */
    private boolean flagPopulandoTabela = false;
    /**
     * Passed unchanged to ControleAjuda when the help button is pressed.
     */
    private Integer paginaAjuda;
    /**
     * Replaced by a new instance on each inicializar. calcularSelecionados and the emit handler
     * dereference it, so inicializar must run before any selection or emission.
     */
    DetalhamentoISSImpl detalhamentoISSImpl;
    
    
    /**
     * Builds the widgets, then positions the month and year choosers on the main frame's
     * reference. The listeners that call trocarReferencia are added only after this, so the
     * initial positioning does not reload documents.
     */
    public PnlISSDocumentosRetido(int tipGuia){
        tipoGuia = tipGuia;
        initComponents();

        Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
        // Holds the same Calendar object as the main frame, not a copy, until trocarReferencia
        // assigns a new one.
        referencia = refPrincipal;
        mchMesReferencia.setMonth(refPrincipal.get(Calendar.MONTH));
        ychAnoReferencia.setYear(refPrincipal.get(Calendar.YEAR));
        
        // Emit handler. It builds the slip from the detail panel's current fields, saves it, links
        // the selected documents, prints, and then resets the selection and reloads.
        pnlDetalhamentoIss.getBtnEmitirGuia().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Any exception in this block, including parse failures, ends in the generic error
                // dialog below. The selection reset at the end of the block is then skipped.
                try {
                    GuiaIssRetidoDAO guiaDAO = new GuiaIssRetidoDAO();
                    FormatacaoNumerica formatacaoNumerica = FormatacaoNumericaImpl.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    GuiaIssRetido guia = new GuiaIssRetido();
                    ServicoTomadoDAO recebidaDAO = new ServicoTomadoDAO();
                    DeclaranteDAO pessoaDeclaradaDAO = new DeclaranteDAO();
                    // A non-numeric amount throws before anything is saved. valorIssDevd is
                    // assigned again further down from getValorIss, so the stored value is the ISS
                    // amount.
                    guia.setValorIssDevd(new Double(FormatacaoNumericaImpl.getInstance().parseDouble(pnlDetalhamentoIss.getValorPagar())));
                    guia.setDeclarante(pessoaDeclaradaDAO.findById(idDeclarante));
                    guia.setSitGuia((short) 2);
                    guia.setSitGuia((short) 2);
                    // Maps tipoGuia 1 to slip type 42 and tipoGuia 2 to 45, the same codes
                    // inicializar gives DetalhamentoISSImpl. Any other tipoGuia leaves the type
                    // unset.
                    if(tipoGuia == 1)
                        guia.setTipGuia((short) 42);
                    else if(tipoGuia == 2)
                        guia.setTipGuia((short) 45);
                    // Both dates must be in dd/MM/yyyy form, such as 05/04/2024. A ParseException
                    // is logged and rethrown to the outer catch before the slip is saved.
                    try {
                        guia.setDataPaga(dateFormat.parse(pnlDetalhamentoIss.getDataPagamento()));
                        guia.setDataVenc(dateFormat.parse(pnlDetalhamentoIss.getDataVencimento()));
                        guia.setDataEmis(new Date());
                    } catch (ParseException ex) {
                        Logger.getLogger(PnlISSDocumentosRetido.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                    // The competence date is the instant held by referencia, that is, whatever day
                    // and time that Calendar carries, not only its month.
                    guia.setDataComp(referencia.getTime());
                    guia.setValorIssDevd(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getValorIss()));
                    guia.setValorJuro(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getJuros()));
                    guia.setValorMult(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getMulta()));
                    guia.setValorIssRech(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getValorPagar()));
                    guia.setValorAtuz(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getIndiceCorrecao()));
                    // The slip number must parse as a long, so an empty or non-numeric value
                    // aborts emission here, still before save.
                    guia.setNumGuia(Long.parseLong(pnlDetalhamentoIss.getNumGuiaSiatu()));
                    guia.setCodBarras(pnlDetalhamentoIss.getCodigoBarras());
                    guia.setLinhaDigitavel(pnlDetalhamentoIss.getLinhaDigitavelSiatu());
                    guia.setCodLancamento(pnlDetalhamentoIss.getCodigoLancamento());
                    guia.setValorSelic(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getTaxaExpediente()));
                    // The slip is saved before the links because each GuiaNotaRetido references
                    // it.
                    guiaDAO.save(guia);
                    
                    // Becomes true when a document already has a slip link. It then stops both the
                    // loop and the printing.
                    boolean houveErroDuplicacao = false;
                    
                    // For each selected document id, a link with zero used value is saved only if
                    // findVinculoNota finds no existing link for that service. On the first
                    // document already linked, the error is shown, the new slip is deleted and the
                    // loop stops.
                    for(Object idNf: idsNfs){
                        GuiaNotaRetido guiaNotaRetido = new GuiaNotaRetido();
                        guiaNotaRetido.setGuiaIssRetido(guia);
                        guiaNotaRetido.setServicoTomado(recebidaDAO.findById((Long)idNf));
                        guiaNotaRetido.setValorUsad(0d);
                        GuiaNotaRetidoDAO guiaNotaRetidoDAO = new GuiaNotaRetidoDAO();
                        if(guiaNotaRetidoDAO.findVinculoNota(recebidaDAO.findById((Long)idNf)) == null){
                            GuiaNotaRetidoDAO guiaNotaServicoPrestadoDAO = new GuiaNotaRetidoDAO();
                            guiaNotaServicoPrestadoDAO.save(guiaNotaRetido);
                        }else{
                            houveErroDuplicacao = true;
                            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Ocorreu um erro de duplicação durante a geração da guia.\nVerifique se ela foi emitida em outra máquina conectada à rede", "Erro", JOptionPane.ERROR_MESSAGE);
                            guiaDAO.delete(guia);
                            break;
                        }
                    }
                    // Printing happens only when every link was saved. The reset below runs either
                    // way.
                    if(!houveErroDuplicacao)
                        pnlDetalhamentoIss.imprimirGuia();
                    // Clearing the set and the event date before getDocumentos makes the reload
                    // redraw all ticks as false and recalculate totals to zero. The detail object
                    // then receives the slip number and a zero ISS value.
                    idsSelecionados.clear();
                    pnlDetalhamentoIss.setDtEvento(null);
                    dataEvento = null;
                    getDocumentos();
                    detalhamentoISSImpl.setNumeroGuia(pnlDetalhamentoIss.getNumGuiaSiatu());
                    detalhamentoISSImpl.setValIss(0.0);
                    pnlDetalhamentoIss.setDataPagamento(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Ocorreu um erro durante a emissão da guia.", "Erro", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        
        // Changing the month combo reloads the panel. JComboBox reports both the deselected and
        // the selected item, so one month change can call trocarReferencia twice.
        JComboBox comboMes = (JComboBox) mchMesReferencia.getComboBox();
        
        comboMes.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                trocarReferencia();
            }
        });

        // Registered without a property name, so any bound property change of the year chooser
        // triggers trocarReferencia.
        ychAnoReferencia.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                trocarReferencia();
            }
        });
        
    }
    
    /**
     * Reads the chooser values through ValidacaoReferencia, drops the event filter and the
     * selection, and rebuilds everything through inicializar. The final calcularSelecionados then
     * runs on the empty set, giving zero totals.
     */
    public void trocarReferencia(){
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
        Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);
        referencia = ref;
        referencia = ref;
        dataEvento = null;
        idsSelecionados.clear();
        inicializar();
        calcularSelecionados();
    }
    
    public void setIdDeclarante(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
    }

    /**
     * Only stores the value. The choosers and the table are not updated until inicializar runs.
     */
    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
    }

    /**
     * Besides storing the type, this registers the tick listener on the table's current model.
     * Each call adds another listener, so a second call makes every tick be processed twice.
     */
    public void setTipoGuia(int tipGuia) {
        this.tipoGuia = tipGuia;
        tblDocumentosFiscais.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // Uses the selected row, not the event's row, so a tick counts only if its row is
                // also the selected one. popularSelecionadosPagina moves the selection row by row,
                // but only while the flag is set.
                int index = tblDocumentosFiscais.getSelectedRow();
                if(!flagPopulandoTabela && index >= 0){
                    NfRecebidaVO recebida = (NfRecebidaVO) listaNotas.get(index);
                    // Event slips require one event date for all selected documents. The new row's
                    // date is compared with every document already in the set. For example, with
                    // documents dated 10/03 selected, ticking one dated 12/03 reverts that tick
                    // and shows the error.
                    if(tipoGuia == 2){
                        // This local shadows the field of the same name. Calendar.equals compares
                        // the time and the calendar settings, not only the day.
                        Calendar dataEvento = recebida.getDataEvento();
                        boolean mesmaDataEvento = true;
                        for(Object id: idsSelecionados){
                            NfRecebidaVO recebidaJaSelecionada = cadastroNFRecebida.getById((Long)id);
                            if(!dataEvento.equals(recebidaJaSelecionada.getDataEvento()))
                                mesmaDataEvento = false;
                        }
                        // With matching dates, the cell's Boolean decides whether the id is added
                        // to or removed from the set.
                        if(mesmaDataEvento){
                            if(tblDocumentosFiscais.getValueAt(index, 0).equals(new Boolean(true)))
                                idsSelecionados.add(recebida.getId());
                            else
                                idsSelecionados.remove(recebida.getId());
                        }else{
                            // On a mismatch only a new tick is acted on. The id is removed, the
                            // message is shown and the cell is written back to false.
                            if(tblDocumentosFiscais.getValueAt(index, 0).equals(new Boolean(true))){
                                idsSelecionados.remove(recebida.getId());
                                JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Para guias de diversão pública os documentos selecionados\nprecisam ter a mesma data do evento.", "Erro", JOptionPane.ERROR_MESSAGE);
                                tblDocumentosFiscais.setValueAt(new Boolean(false), index, 0);
                            }
                        }
                    }else{
                        // Other slip types add or remove the id with no date check.
                        if(tblDocumentosFiscais.getValueAt(index, 0).equals(new Boolean(true)))
                            idsSelecionados.add(recebida.getId());
                        else
                            idsSelecionados.remove(recebida.getId());
                    }
                    // Totals are recalculated after every accepted or rejected user tick.
                    calcularSelecionados();
                }
            }
        });
    }

    /**
     * Computes the reference from the choosers without storing it in referencia.
     */
    public Calendar getReferenciaSelecionada(){
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
        Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);
        return ref;
    }
    
    /**
     * Requires a non-null Calendar, since getTime is called on it. It also makes the detail panel
     * recompute the due date from that event date.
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
     * Reloads the current page while the flag is set, then reapplies the stored ticks. For
     * tipoGuia 2 every reload also clears idsSelecionados. Type 1 selections survive reloads.
     */
    public void getDocumentos(){
        flagPopulandoTabela = true;
        if(tipoGuia == 1)
            listaNotas = cadastroNFRecebida.getListaGuiaRetido(numPagina);
        if(tipoGuia == 2){
            if(dataEvento != null){
                idsSelecionados.clear();
                listaNotas = cadastroNFRecebida.getListaGuiaDiversao(dataEvento, numPagina);
            }else{
                idsSelecionados.clear();
                listaNotas = cadastroNFRecebida.getListaGuiaDiversaoTodas(numPagina);
            }
        }
        // Row lists from getLinhasGuia and getLinhasGuiaPortal are both editable. Only column 0,
        // the tick or status cell, can be edited.
        List dadosTabelaGuia = cadastroNFRecebida.getDadosTabelaGuia(listaNotas);
        ArrayList linhasEditaveis = cadastroNFRecebida.getLinhasGuia();
        linhasEditaveis.addAll(cadastroNFRecebida.getLinhasGuiaPortal());
        tblDocumentosFiscais.setLinhasEditaveis(linhasEditaveis);
        List colunasEditaveis = new ArrayList();
        colunasEditaveis.add(new Integer(0));
        tblDocumentosFiscais.setColunasEditaveis(colunasEditaveis);
        // The two colors pair by position with the two highlighted row groups: green for
        // getLinhasGuia rows and blue for getLinhasGuiaPortal rows.
        List cores = new ArrayList();
        cores.add(new Color(0, 150, 0));
        cores.add(new Color(0, 0, 200));
        List linhasDestacadas = new ArrayList();
        linhasDestacadas.add(cadastroNFRecebida.getLinhasGuia());
        linhasDestacadas.add(cadastroNFRecebida.getLinhasGuiaPortal());
        tblDocumentosFiscais.setDados(dadosTabelaGuia, cadastroNFRecebida.getOrdemTabelaGuia());
        tblDocumentosFiscais.definirLinhasDestacadas(linhasDestacadas, cores);
        flagPopulandoTabela = false;
        // Runs after the flag is cleared. popularSelecionadosPagina sets the flag again for its
        // own writes.
        popularSelecionadosPagina();
    }

    /**
     * Needs idDeclarante and referencia set, because referencia.getTime() is called. Each call
     * discards the previous detail object and sets the slip type, holidays, reference and a zero
     * expedient fee. It then loads the documents and rebuilds the e-mail button.
     */
    public void inicializar(){
        detalhamentoISSImpl = new DetalhamentoISSImpl(idDeclarante);
        cadastroNFRecebida.setIdDeclarante(idDeclarante);
        cadastroNFRecebida.setReferencia(referencia);
        // tipoGuia 1 and 2 differ in the event flag on the detail panel, the numeric slip type and
        // the label text.
        if(tipoGuia == 1){
            pnlDetalhamentoIss.setDiversaoPublica(false);
            detalhamentoISSImpl.setTipoGuia(42);
            detalhamentoISSImpl.setStrTipoGuia("ISSQN Retido");

        }
        if(tipoGuia == 2){
            pnlDetalhamentoIss.setDiversaoPublica(true);
            detalhamentoISSImpl.setTipoGuia(45);
            detalhamentoISSImpl.setStrTipoGuia("ISSQN Retido\nDiversão Pública");
        }
        detalhamentoISSImpl.setFeriados(new ControleFeriados().getFeriados());
        detalhamentoISSImpl.setReferencia(referencia.getTime());
        detalhamentoISSImpl.setTaxaExpediente(0.0);
        pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);
        // The compensation, incentive and deduction add controls stay hidden on this panel.
        pnlDetalhamentoIss.setAddCompensacaoVisible(false);
        pnlDetalhamentoIss.setAddIcentivoVisible(false);
        pnlDetalhamentoIss.setAddDeducaoVisible(false);
        calcularMaxPaginas();
        // Documents are loaded here, after the detail object is attached, and again at the end of
        // this method.
        getDocumentos();
        DesEmail email = new ControleEmail().getEmailConfigurado();
        pnlDetalhamentoIss.setEmail(email);
        JButton btnEmail = new JButton("E-mail");
        // Repeats the settings dialog until an e-mail configuration exists or the user leaves the
        // dialog without confirming.
        btnEmail.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                DesEmail email = new ControleEmail().getEmailConfigurado();
                boolean cancelado = false;
                while(email == null && !cancelado){
                    JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Não foram encontradas configurações de e-mail","Atenção",JOptionPane.WARNING_MESSAGE);

                    DlgConfigurar dlgConfigurar = new DlgConfigurar(FrmPrincipal.getInstance(), true);
                    SwingUtils.getInstance().centralizar(dlgConfigurar);
                    dlgConfigurar.setMain(Main.getInstance());
                    // Opens the settings dialog directly on the tab at index 1.
                    dlgConfigurar.getjTabbedPane1().setSelectedIndex(1);
                    dlgConfigurar.setVisible(true);
                    // Only a confirmed dialog re-reads the configuration. Any other result stops
                    // the loop and keeps the panel's previous e-mail.
                    if(dlgConfigurar.getOprRetorno() == DlgTelaDados.OPR_CONFIRMAR)
                        email = new ControleEmail().getEmailConfigurado();
                    else
                        cancelado = true;
                }
                if(!cancelado)
                    pnlDetalhamentoIss.setEmail(email);
            }
        });
        pnlDetalhamentoIss.setBtnEmail(btnEmail);
        lblDeclarante.setText(FrmPrincipal.getInstance().getDeclaranteSelecionado().getNomeFantasiaResumido());
        calcularMaxPaginas();
        getDocumentos();
    }
    
    /**
     * The column layout comes from an XML file whose name is stored under the key "arquivo" in the
     * named resource bundle.
     */
    private TableDes setTabela(){
        Bundle bundle = Bundle.getInstance();
        bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.issretido");
        String xml = bundle.getMessage("arquivo");
        ColunaJTable colunasExibidas[] = new ControleColunas().getColunasExibidas(xml);
        return new TableDes(colunasExibidas);
    }
    
    /**
     * Ticks or unticks every eligible row of the current page in idsSelecionados, then redraws the
     * ticks and recalculates. Rows whose status cell holds "Emitida" or "Internet" are skipped.
     */
    private void selecionarTodosPagina(boolean select){
        flagPopulandoTabela = true;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Calendar dataEventoSelecao = null;
        // For event slips the date of any already selected document serves as the anchor. The tick
        // rule keeps all selected documents on one date, so any element of the set gives the same
        // date.
        if(tipoGuia == 2 && !idsSelecionados.isEmpty())
            dataEventoSelecao = cadastroNFRecebida.getById((Long)idsSelecionados.iterator().next()).getDataEvento();
        for(int i = 0; i < listaNotas.size(); i++) {
            if(!tblDocumentosFiscais.getValueAt(i, 0).equals("Emitida") && !tblDocumentosFiscais.getValueAt(i, 0).equals("Internet")){
                NfRecebidaVO recebida = (NfRecebidaVO) listaNotas.get(i);
                if(select){
                    // With no anchor yet, the first eligible row sets it. For example, page rows
                    // dated A, B, A with an empty set give anchor A, so rows 0 and 2 are added and
                    // row 1 is left out.
                    if(tipoGuia == 2 && dataEventoSelecao == null)
                        dataEventoSelecao = recebida.getDataEvento();
                    if(tipoGuia != 2 || dataEventoSelecao.equals(recebida.getDataEvento()))
                        idsSelecionados.add(recebida.getId());
                }else
                    idsSelecionados.remove(recebida.getId());
            }
        }
        flagPopulandoTabela = false;
        popularSelecionadosPagina();
        calcularSelecionados();
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Writes each row's tick from idsSelecionados while the flag is set, so the listener ignores
     * these writes. The loop assumes the table has exactly listaNotas.size() rows.
     */
    private void popularSelecionadosPagina(){
        flagPopulandoTabela = true;
        for(int i = 0; i < tblDocumentosFiscais.getRowCount(); i++) {
            NfRecebidaVO recebida = (NfRecebidaVO) listaNotas.get(i);
            boolean selecionar = idsSelecionados.contains(recebida.getId());
            // Moves the selection to the row being written. After the loop the last row stays
            // selected.
            tblDocumentosFiscais.setRowSelectionInterval(i, i);
            if(!tblDocumentosFiscais.getValueAt(i, 0).equals("Emitida") && !tblDocumentosFiscais.getValueAt(i, 0).equals("Internet")){
                tblDocumentosFiscais.setValueAt(new Boolean(selecionar), i, 0);
            }
        }
        calcularSelecionados();
        flagPopulandoTabela = false;
    }
    
    /**
     * Recomputes everything from idsSelecionados. Each id costs one lookup, plus event and
     * supplier lookups where they apply. Results go into valorISS, idsNfs, textoGuia, the per-rate
     * tax lines and the document count.
     */
    public void calcularSelecionados(){
        valorISS = 0;
        idsNfs = new ArrayList();
        textoGuia = "\n\tReferente aos documentos:\n\n";
        int i = 0;
        int documentosSemNumero = 0;
        Set<String> textoEvento = new HashSet<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // Per-rate base sums for the fixed rates 2, 2.5, 3 and 5. The variables named after other
        // numbers are not filled by this method.
        double iss2 = 0d;
        double iss25 = 0d;
        double iss3 = 0d;
        double iss5 = 0d;
        double iss279 = 0d;
        double iss350 = 0d;
        double iss384 = 0d;
        double iss387 = 0d;
        double iss423 = 0d;
        double iss426 = 0d;
        double iss431 = 0d;
        double iss461 = 0d;
        double iss465 = 0d;
        double issDiverso = 0d;
        double valorImpostoDiverso = 0d;
        for(Object id : idsSelecionados){
            NfRecebidaVO nfRecebidaVO = cadastroNFRecebida.getById((Long) id);
            // For event slips the detail panel's event date is set once per selected document. The
            // tick rule makes all those dates equal.
            if(tipoGuia == 2)
                setDataEvento(nfRecebidaVO.getDataEvento());
            // Rates are matched by exact double equality. A rate of 2.0 goes to iss2, while a rate
            // such as 4.0 goes to the mixed bucket, which sums both the base and that document's
            // getIssDevido.
            if(nfRecebidaVO.getAliquota() == 2d)
                iss2 += nfRecebidaVO.getBaseCalculo();
            else if (nfRecebidaVO.getAliquota() == 2.5d)
                iss25 += nfRecebidaVO.getBaseCalculo();
            else if (nfRecebidaVO.getAliquota() == 3d)
                iss3 += nfRecebidaVO.getBaseCalculo();
            else if (nfRecebidaVO.getAliquota() == 5d)
                iss5 += nfRecebidaVO.getBaseCalculo();
            else{
                issDiverso += nfRecebidaVO.getBaseCalculo();
                valorImpostoDiverso += nfRecebidaVO.getIssDevido();
            }
            // The total is the sum of each document's own ISS due for every rate. The fixed-rate
            // tax lines below recompute base times rate instead.
            valorISS += nfRecebidaVO.getIssDevido();
            idsNfs.add(nfRecebidaVO.getId());
            Long idEvento = nfRecebidaVO.getIdEvento();
            if(idEvento != null){
                EventoVO eventoVO = new ControleEvento().getById(idEvento);
                textoEvento.add(dateFormat.format(nfRecebidaVO.getDataEvento().getTime()) + " - " + eventoVO.getDescricao());
            }
            // A numbered document contributes "municipal registration, name, NF: number" to the
            // text, without the registration when it is null. Documents without a number are only
            // counted. Their order follows HashSet iteration, which is not stable.
            if(nfRecebidaVO.getNumero() != null){
                ControleClienteFornecedor controleClienteFornecedor = new ControleClienteFornecedor();
                ClienteFornecedorVO fornecedorVO = controleClienteFornecedor.getById(nfRecebidaVO.getIdPrestador());
                String texto = "";
                if (fornecedorVO.getInscMunicipal() != null)
                    texto = FormatUtils.formataInscricaoMunicipal(fornecedorVO.getInscMunicipal()) + " " + fornecedorVO.getNomeRazaoSocial() + " NF: " + nfRecebidaVO.getNumero();
                else
                    texto = fornecedorVO.getNomeRazaoSocial() + " NF: " + nfRecebidaVO.getNumero();
                if(i==0)
                    textoGuia = textoGuia.concat(texto);
                else
                    textoGuia = textoGuia.concat(", "+texto);
            }else {
                documentosSemNumero++;
            }
            i++;
        }
        // If any document has an event, the text is replaced entirely by one line per distinct
        // "date - description", and the document list is dropped. Otherwise the count of
        // unnumbered documents is appended.
        if(textoEvento.size() > 0){
            textoGuia = "\nReferente aos eventos: \n";
            for(String string: textoEvento){
                textoGuia += string + "\n";
            }
        }else if(documentosSemNumero > 0){
            textoGuia += "\nReferente a " + documentosSemNumero + " documento(s) sem número";
        }
        // One tax line per non-empty bucket, in the order 2, 2.5, 3, 5 and then mixed. For
        // example, a base of 1000.00 at 2.5 gives a tax value of 1000 × 0.025 = 25.
        List<TributoGuia> tributoGuias = new ArrayList<TributoGuia>();
        if(iss2 > 0){
            TributoGuia tributoGuia2 = new TributoGuia();
            tributoGuia2.setAliq("2,00");
            tributoGuia2.setValorTributavel(FormatUtils.formatarNumeroDecimal(iss2));
            tributoGuia2.setValorImposto(FormatUtils.formatarNumeroDecimal(iss2 * 0.02));
            tributoGuias.add(tributoGuia2);
        }
        if(iss25 > 0){
            TributoGuia tributoGuia25 = new TributoGuia();
            tributoGuia25.setAliq("2,50");
            tributoGuia25.setValorTributavel(FormatUtils.formatarNumeroDecimal(iss25));
            tributoGuia25.setValorImposto(FormatUtils.formatarNumeroDecimal(iss25 * 0.025));
            tributoGuias.add(tributoGuia25);
        }
        if(iss3 > 0){
            TributoGuia tributoGuia3 = new TributoGuia();
            tributoGuia3.setAliq("3,00");
            tributoGuia3.setValorTributavel(FormatUtils.formatarNumeroDecimal(iss3));
            tributoGuia3.setValorImposto(FormatUtils.formatarNumeroDecimal(iss3 * 0.03));
            tributoGuias.add(tributoGuia3);
        }
        if(iss5 > 0){
            TributoGuia tributoGuia5 = new TributoGuia();
            tributoGuia5.setAliq("5,00");
            tributoGuia5.setValorTributavel(FormatUtils.formatarNumeroDecimal(iss5));
            tributoGuia5.setValorImposto(FormatUtils.formatarNumeroDecimal(iss5 * 0.05));
            tributoGuias.add(tributoGuia5);
        }
        // The mixed line has no single rate. Its tax value is the summed getIssDevido of those
        // documents, not a product.
        if(issDiverso > 0){
            TributoGuia tributoGuia6 = new TributoGuia();
            tributoGuia6.setAliq("diversas");
            tributoGuia6.setValorTributavel(FormatUtils.formatarNumeroDecimal(issDiverso));
            tributoGuia6.setValorImposto(FormatUtils.formatarNumeroDecimal(valorImpostoDiverso));
            tributoGuias.add(tributoGuia6);
        }
        detalhamentoISSImpl.setTributoGuias(tributoGuias);
        detalhamentoISSImpl.setValIss(valorISS);
        detalhamentoISSImpl.setTextoGuia(textoGuia);
        // The detail object is set on the panel again after each change so the panel reads the new
        // totals.
        pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);
        numeroDocumentos = idsNfs.size();
        textQuantidade.setText("" + numeroDocumentos);
    }
    
    /**
     * Visits every page from 0 to maxPaginas - 1, reloading each one through controlarNavegacao
     * and ticking or unticking it. numPagina stays on the last page visited.
     */
    private void selecionarTodos(boolean select){
        for(int pagina = 0; pagina<maxPaginas; pagina++){
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            numPagina = pagina;
            controlarNavegacao();
            selecionarTodosPagina(select);   
        }
        setCursor(Cursor.getDefaultCursor());
    }
    
    /**
     * The page count is fixed at 1. The navigation buttons therefore end up disabled, and
     * selecionarTodos covers page 0 only.
     */
    public void calcularMaxPaginas(){
        maxPaginas = 1;
    }

    /**
     * Button states use maxPaginas as it stands before calcularMaxPaginas runs. For example,
     * numPagina 0 and maxPaginas 1 disable all four buttons. The page label shows numPagina + 1,
     * and the page is then reloaded.
     */
    public void controlarNavegacao(){
        btnPrimeiro.setEnabled(numPagina != 0);
        btnAnterior.setEnabled(numPagina != 0);

        btnProximo.setEnabled((numPagina < (maxPaginas - 1)));
        btnUltimo.setEnabled((numPagina < (maxPaginas - 1)));

        lblPagina.setText("" + (numPagina + 1));
        calcularMaxPaginas();
        getDocumentos();
    }

    /**
     * Builds and lays out the widgets and routes each widget event to the handler methods below.
     * The reference listeners that reload data are added later in the constructor.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The table is a TableDes built from the XML column layout, not a plain JTable.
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

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Serviços tomados"));

        tblDocumentosFiscais.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblDocumentosFiscaisMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblDocumentosFiscais);

        jCheckBox1.setText("Selecionar todos da página");
        jCheckBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBox1ItemStateChanged(evt);
            }
        });

        // Read-only, because the count is written only by calcularSelecionados.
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

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(btnPrimeiro)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnAnterior)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lblPagina, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lblMaxPagina, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnProximo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnUltimo))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnPrimeiro)
                .add(btnAnterior))
            .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel2)
                .add(lblPagina, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .add(lblMaxPagina))
            .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnProximo)
                .add(btnUltimo))
        );

        checkTodos.setText("Selecionar todos");
        checkTodos.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                checkTodosItemStateChanged(evt);
            }
        });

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

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jCheckBox1)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(checkTodos))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(btnAjuda)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnEmitidaPortal, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel1)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(textQuantidade))
                            .add(GroupLayout.TRAILING, jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jCheckBox1)
                        .add(checkTodos)))
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(textQuantidade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel1)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnEmitidaPortal, 0, 0, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnAjuda))))
        );

        jLabel5.setText("Referência:");

        mchMesReferencia.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        // Only recomputes referencia. This does not reload documents.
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

        // The outer layout stacks the reference and declarant row, the document panel and the ISS
        // detail panel from top to bottom.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(mchMesReferencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(ychAnoReferencia, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblDeclarante, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(pnlDetalhamentoIss, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(mchMesReferencia, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(ychAnoReferencia, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(lblDeclarante)
                        .add(jLabel3)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlDetalhamentoIss, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * A double left click flips the tick of a row whose status cell holds neither "Emitida" nor
     * "Internet". The flip then goes through the model listener like a checkbox click.
     */
    private void tblDocumentosFiscaisMouseClicked(java.awt.event.MouseEvent evt){
        if(evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2){
            int row = tblDocumentosFiscais.getSelectedRow();
            if(!tblDocumentosFiscais.getValueAt(row, 0).equals("Emitida") && !tblDocumentosFiscais.getValueAt(row, 0).equals("Internet"))
                tblDocumentosFiscais.setValueAt(new Boolean(!((Boolean)tblDocumentosFiscais.getValueAt(row, 0)).booleanValue()), row, 0);
        }
    }
    
    /**
     * The page checkbox ticks or unticks only the rows of the page now shown.
     */
    private void jCheckBox1ItemStateChanged(java.awt.event.ItemEvent evt){
        selecionarTodosPagina(jCheckBox1.isSelected());
    }
    
    private void btnPrimeiroActionPerformed(java.awt.event.ActionEvent evt){
        numPagina = 0;
        controlarNavegacao();
    }
    
    /**
     * Ignored on the first page, so numPagina never goes below zero.
     */
    private void btnAnteriorActionPerformed(java.awt.event.ActionEvent evt){
        if (numPagina != 0){
            numPagina--;
            controlarNavegacao();
        }
    }
    
    /**
     * Moves on only while another page exists. With maxPaginas 1 this never happens.
     */
    private void btnProximoActionPerformed(java.awt.event.ActionEvent evt){
        if ((numPagina + 1) < (maxPaginas)) {
            numPagina++;
            controlarNavegacao();
        }
    }
    
    /**
     * Jumps to the last zero-based page, which is maxPaginas - 1, so 0 here.
     */
    private void btnUltimoActionPerformed(java.awt.event.ActionEvent evt){
        numPagina = maxPaginas - 1;
        controlarNavegacao();
    }

    /**
     * Applies the tick or untick to every page through selecionarTodos.
     */
    private void checkTodosItemStateChanged(java.awt.event.ItemEvent evt) {
        selecionarTodos(checkTodos.isSelected());
    }

    private void mchMesReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
        Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);
        referencia = ref;
    }

    private void ychAnoReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
        Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);
        referencia = ref;
    }

    /**
     * Records a slip number issued on the web portal against documents. Cancel returns at once, an
     * empty entry stores null and non-numeric text is rejected with a message.
     */
    private void btnEmitidaPortalActionPerformed(java.awt.event.ActionEvent evt) {
        String numGuiaPortal = JOptionPane.showInputDialog(
                FrmPrincipal.getInstance(), 
                "Caso a guia deste(s) documento(s) tenha sido emitida no\n"
                + "portal BHISS Digital, informe o número da mesma.\n"
                + "\nNúmero da guia:", 
                "Atenção", 
                JOptionPane.WARNING_MESSAGE);
        if(numGuiaPortal == null)
            return;
        Long lNumGuiaPortal = null;
        if(numGuiaPortal != null && !numGuiaPortal.isEmpty()){
            try {
                lNumGuiaPortal = Long.parseLong(numGuiaPortal);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), numGuiaPortal + " não é um número válido", "Erro", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        int row = tblDocumentosFiscais.getSelectedRow();
        
        // If the selected row's status cell holds "Internet", only that document is updated.
        // Otherwise every document in idsNfs, meaning the current selection, receives the number.
        if(row >= 0 && tblDocumentosFiscais.getValueAt(row, 0).equals("Internet")){
            NfRecebidaVO emitida = (NfRecebidaVO) listaNotas.get(row);
            ServicoTomadoDAO servicoPrestadoDAO = new ServicoTomadoDAO();
            ServicoTomado servicoPrestado = servicoPrestadoDAO.findById(emitida.getId());
            servicoPrestado.setNumGuiaNfse(lNumGuiaPortal);
            servicoPrestadoDAO.update(servicoPrestado);
        }else{
            for(Object idNf: idsNfs){
                ServicoTomadoDAO servicoPrestadoDAO = new ServicoTomadoDAO();
                ServicoTomado servicoPrestado = servicoPrestadoDAO.findById((Long)idNf);
                servicoPrestado.setNumGuiaNfse(lNumGuiaPortal);
                servicoPrestadoDAO.update(servicoPrestado);
            }
        }
        
        // Clearing the selection before reloading makes the updated documents show their new
        // status with no stale ticks.
        idsSelecionados.clear();
        getDocumentos();
    }

    /**
     * Opens help on the page given to setPaginaAjuda, which may be null if it was never set.
     */
    private void btnAjudaActionPerformed(java.awt.event.ActionEvent evt) {
        ControleAjuda ajuda = new ControleAjuda();
        ajuda.exibeAjuda(paginaAjuda);
    }


    /**
     * Widgets created in initComponents. tblDocumentosFiscais and pnlDetalhamentoIss are the two
     * shared by the logic above.
     */
    private JButton btnAjuda;
    private JButton btnAnterior;
    private JButton btnEmitidaPortal;
    private JButton btnPrimeiro;
    private JButton btnProximo;
    private JButton btnUltimo;
    private JCheckBox checkTodos;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JLabel lblDeclarante;
    private JLabel lblMaxPagina;
    private JLabel lblPagina;
    private com.toedter.calendar.JMonthChooser mchMesReferencia;
    private PnlDetalhamentoIss pnlDetalhamentoIss;
    private br.gov.obrerel.des.componentes.table.TableDes tblDocumentosFiscais;
    private JTextField textQuantidade;
    private com.toedter.calendar.JYearChooser ychAnoReferencia;
}
