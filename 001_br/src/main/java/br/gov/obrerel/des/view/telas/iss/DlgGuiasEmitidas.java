/*
 * Dialog that lists one declarant's ISS payment guides for a chosen month, in two tabs for own and
 * retained tax. popularGuias reads the month and year choosers and queries both guide DAOs for
 * that period. It keeps the returned entities in fields and builds table rows in the same order,
 * so a selected row index picks the matching entity. exibirGuiaProprio and exibirGuiaRetido reload
 * the selected guide and fetch each linked document through its controller. They sum base and tax
 * per rate into TreeMaps, build a DetalhamentoISSImpl and show it read-only in DlgDadosGuia. The
 * constructor needs initComponents before setReferencia, because the choosers must already exist.
 */
package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.bhiss.componentes.guiaiss.TributoGuia;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.control.guiaiss.ControleFeriados;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetido;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetidoDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaRetido;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgGuiasEmitidas extends JDialog {

    /**
     * Declarant whose guides are listed. It is passed to both DAO queries, to the note controllers
     * and to DetalhamentoISSImpl.
     */
    private Integer idDeclarante;
    /**
     * After popularGuias this is the first day of the displayed month. Both note controllers use
     * it when a guide is detailed.
     */
    private Calendar referencia;
    /**
     * Same order as the rows of tblGuiasProprio. exibirGuiaProprio looks up the selected row index
     * directly in this list.
     */
    private List listaGuiaProprio = new ArrayList();
    private List listaGuiaRetido = new ArrayList();

    /**
     * The referencia given here only positions the choosers. popularGuias then replaces it with
     * day 1 of the month and year they show.
     */
    public DlgGuiasEmitidas(Frame parent, boolean modal, Integer idDeclarante, Calendar referencia) {
        super(parent, modal);
        this.idDeclarante = idDeclarante;
        initComponents();
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] {btnAtualizar, btnDetalhar});
        setReferencia(referencia);
        popularGuias();
    }

    /**
     * This only moves the choosers and does not reload the tables; popularGuias must run
     * afterwards for the lists to match.
     */
    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
        mesReferencia.setMonth(referencia.get(Calendar.MONTH));
        anoReferencia.setYear(referencia.get(Calendar.YEAR));
    }

    /**
     * Eight columns: number, type, emission, due date, payment, ISS amount, amount paid and
     * status. getLinha produces rows in this order.
     */
    private TableDes setTabela() {
        ColunaJTable colNumero = new ColunaJTable(0, 110, "Número");
        ColunaJTable colTipo = new ColunaJTable(1, 170, "Tipo");
        ColunaJTable colEmissao = new ColunaJTable(2, 90, "Emissão");
        ColunaJTable colVencimento = new ColunaJTable(3, 90, "Vencimento");
        ColunaJTable colPagamento = new ColunaJTable(4, 90, "Pagamento");
        ColunaJTable colIss = new ColunaJTable(5, 90, "Valor ISSQN");
        ColunaJTable colValor = new ColunaJTable(6, 90, "Valor pago");
        ColunaJTable colSituacao = new ColunaJTable(7, 130, "Situação");
        return new TableDes(new ColunaJTable[] {colNumero, colTipo, colEmissao, colVencimento, colPagamento, colIss,
            colValor, colSituacao});
    }

    /**
     * Turns a guide type code into a label. Codes without a label come back as the number itself,
     * for example 43 becomes "43". Codes 44 and 45 are also the ones the detail methods treat as
     * public entertainment.
     */
    static String getDescricaoTipo(int tipGuia) {
        switch (tipGuia) {
            case 41:
                return "ISSQN Próprio";
            case 44:
                return "Próprio - Diversão Pública";
            case 46:
                return "Sociedade Profissional";
            case 42:
                return "ISSQN Retido";
            case 45:
                return "Retido - Diversão Pública";
            case 421:
                return "Retido - Movimento Econômico";
            default:
                return "" + tipGuia;
        }
    }

    /**
     * Turns a guide status code into a label. Unknown codes are shown as the number, for example 7
     * becomes "7".
     */
    static String getDescricaoSituacao(int sitGuia) {
        switch (sitGuia) {
            case 2:
                return "Emitida";
            case 3:
                return "Internet - não detalhada";
            case 4:
                return "Cancelada";
            case 5:
                return "Deduções detalhadas";
            default:
                return "" + sitGuia;
        }
    }

    public void popularGuias() {
        Calendar ref = CalendarioUtils.getCalendarDes();
        // The day is set to 1 before the month and year so a carried-over day cannot roll into the
        // next month. Keeping day 31 and choosing February would otherwise give a date in March.
        ref.set(Calendar.DAY_OF_MONTH, 1);
        ref.set(Calendar.MONTH, mesReferencia.getMonth());
        ref.set(Calendar.YEAR, anoReferencia.getYear());
        referencia = ref;
        // inicio and fim come from CalendarioUtils for the chosen month and bound both DAO
        // queries.
        Date inicio = CalendarioUtils.getDiaMinimo(ref).getTime();
        Date fim = CalendarioUtils.getDiaMaximo(ref).getTime();

        // Both lists are replaced. The rows below are appended in list order, so row i in each
        // table corresponds to element i of its list.
        listaGuiaProprio = new GuiaIssProprioDAO().findGuiasPeriodo(idDeclarante, inicio, fim);
        listaGuiaRetido = new GuiaIssRetidoDAO().findGuiasPeriodo(idDeclarante, inicio, fim);

        List dados = new ArrayList();
        for (Iterator it = listaGuiaProprio.iterator(); it.hasNext();) {
            GuiaIssProprio guia = (GuiaIssProprio) it.next();
            dados.add(getLinha(guia.getNumGuia(), guia.getTipGuia(), guia.getDataEmis(), guia.getDataVenc(), guia.getDataPaga(),
                    guia.getValorIssDevd(), guia.getValorIssRech(), guia.getSitGuia()));
        }
        tblGuiasProprio.setDados(dados);

        dados = new ArrayList();
        for (Iterator it = listaGuiaRetido.iterator(); it.hasNext();) {
            GuiaIssRetido guia = (GuiaIssRetido) it.next();
            dados.add(getLinha(guia.getNumGuia(), guia.getTipGuia(), guia.getDataEmis(), guia.getDataVenc(), guia.getDataPaga(),
                    guia.getValorIssDevd(), guia.getValorIssRech(), guia.getSitGuia()));
        }
        tblGuiasRetido.setDados(dados);
    }

    /**
     * Builds one table row. Null dates become empty strings, null amounts become 0 and null codes
     * become empty strings. Type and status codes are translated through the two description
     * methods.
     */
    private List getLinha(Long numGuia, Short tipGuia, Date emissao, Date vencimento, Date pagamento, Double valorIss,
            Double valorPago, Short situacao) {
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        List linha = new ArrayList();
        linha.add(numGuia);
        linha.add(tipGuia == null ? "" : getDescricaoTipo(tipGuia.intValue()));
        linha.add(emissao == null ? "" : formato.format(emissao));
        linha.add(vencimento == null ? "" : formato.format(vencimento));
        linha.add(pagamento == null ? "" : formato.format(pagamento));
        linha.add(valorIss == null ? new Double(0) : valorIss);
        linha.add(valorPago == null ? new Double(0) : valorPago);
        linha.add(situacao == null ? "" : getDescricaoSituacao(situacao.intValue()));
        return linha;
    }

    /**
     * Detalhamento de uma guia emitida, reconstruido a partir dos dados gravados
     */
    private DetalhamentoISSImpl getDetalhamento(int tipGuia, Date dataComp, double valorIss, double compensacao,
            double incentivo, double deducao, double taxaExpediente, Long numGuia, String textoGuia, List tributos) {
        // Callers pass the guide's stored Selic value as taxaExpediente. A null guide number gives
        // a null numeroGuia instead of the text "null".
        DetalhamentoISSImpl detalhamento = new DetalhamentoISSImpl(idDeclarante);
        detalhamento.setTipoGuia(tipGuia);
        detalhamento.setStrTipoGuia(getDescricaoTipo(tipGuia));
        detalhamento.setReferencia(dataComp);
        // The holidays are fetched again from ControleFeriados every time a guide is detailed.
        detalhamento.setFeriados(new ControleFeriados().getFeriados());
        detalhamento.setTaxaExpediente(taxaExpediente);
        detalhamento.setValorDeducao(deducao);
        detalhamento.setValIss(valorIss);
        detalhamento.setValorCompensacao(compensacao);
        detalhamento.setValorIncentivo(incentivo);
        detalhamento.setNumeroGuia(numGuia == null ? null : numGuia.toString());
        detalhamento.setTextoGuia(textoGuia);
        detalhamento.setTributoGuias(tributos);
        return detalhamento;
    }

    /**
     * Treats a missing stored amount as zero so the primitive parameters of getDetalhamento can be
     * filled.
     */
    private static double valor(Double valor) {
        return valor == null ? 0d : valor.doubleValue();
    }

    /**
     * Creates one TributoGuia per rate key in bases. TreeMap keys come out in ascending order, so
     * rates 2.0 and 5.0 give two entries with 2.0 first. Callers add to bases and impostos under
     * the same key for each note, so each key found in bases is also in impostos. The deduction is
     * filled only when a positive amount exists for that rate; retained guides pass null.
     */
    private List getTributos(Map bases, Map impostos, Map deducoes) {
        List<TributoGuia> tributos = new ArrayList<TributoGuia>();
        for (Iterator it = bases.keySet().iterator(); it.hasNext();) {
            Double aliquota = (Double) it.next();
            TributoGuia tributo = new TributoGuia();
            tributo.setAliq(FormatUtils.formatarNumeroDecimal(aliquota.doubleValue()));
            tributo.setValorTributavel(FormatUtils.formatarNumeroDecimal(((Double) bases.get(aliquota)).doubleValue()));
            tributo.setValorImposto(FormatUtils.formatarNumeroDecimal(((Double) impostos.get(aliquota)).doubleValue()));
            if (deducoes != null && deducoes.get(aliquota) != null && ((Double) deducoes.get(aliquota)).doubleValue() > 0) {
                tributo.setValorDeducao(FormatUtils.formatarNumeroDecimal(((Double) deducoes.get(aliquota)).doubleValue()));
            }
            tributos.add(tributo);
        }
        return tributos;
    }

    /**
     * Adds to a running total per key, starting from 0. Adding 100 and then 50 under rate 5.0
     * leaves 150.
     */
    private static void somar(Map mapa, Double chave, double valor) {
        Double atual = (Double) mapa.get(chave);
        mapa.put(chave, new Double((atual == null ? 0d : atual.doubleValue()) + valor));
    }

    /**
     * Does nothing without a selected row. The selected index is used directly against
     * listaGuiaProprio.
     */
    public void exibirGuiaProprio() {
        int index = tblGuiasProprio.getSelectedRow();
        if (index == -1) {
            return;
        }
        GuiaIssProprio guia = (GuiaIssProprio) listaGuiaProprio.get(index);
        // The listed instance is evicted from the Hibernate session before findById, so the lookup
        // does not hand back that same cached object. The guide and its note and deduction
        // collections are read again.
        new GuiaIssProprioDAO().getSession().evict(guia);
        guia = new GuiaIssProprioDAO().findById(guia.getIdnGuia());

        ControleNfEmitida controleNfEmitida = new ControleNfEmitida();
        controleNfEmitida.setIdDeclarante(idDeclarante);
        controleNfEmitida.setReferencia(referencia);
        List notas = new ArrayList();
        Map bases = new TreeMap();
        Map impostos = new TreeMap();
        Map deducoesNotas = new TreeMap();
        // The header is followed by the note numbers. A comma goes before every number except the
        // first, giving for example "101, 102".
        String texto = "\n\tReferente aos documentos:\n";
        // Each linked note is loaded through ControleNfEmitida, kept for the detail dialog and
        // added to the totals of its rate: service value, deductions and tax due.
        for (Iterator it = guia.getGuiaNotaProprios().iterator(); it.hasNext();) {
            GuiaNotaProprio guiaNota = (GuiaNotaProprio) it.next();
            NfEmitidaVO emitida = (NfEmitidaVO) controleNfEmitida.getDados(guiaNota.getServicoPrestado());
            notas.add(emitida);
            Double aliquota = emitida.getAliquota();
            somar(bases, aliquota, emitida.getValorServ());
            somar(deducoesNotas, aliquota, emitida.getSomaDeducoes());
            somar(impostos, aliquota, emitida.getIssDevido());
            texto += (notas.size() > 1 ? ", " : "") + emitida.getNumeroInicial();
        }

        // One row per deduction linked to the guide: the received document's emission month as
        // MM/yyyy, its calculation base and the amount deducted.
        List deducoes = new ArrayList();
        SimpleDateFormat formato = new SimpleDateFormat("MM/yyyy");
        for (Iterator it = guia.getDeducaoGuias().iterator(); it.hasNext();) {
            DeducaoGuia deducaoGuia = (DeducaoGuia) it.next();
            NfRecebidaVO recebida = (NfRecebidaVO) new ControleNFRecebida().getDados(deducaoGuia.getServicoTomado());
            List linha = new ArrayList();
            linha.add(formato.format(recebida.getDataEmissao().getTime()));
            linha.add(new Double(recebida.getBaseCalculo()));
            linha.add(deducaoGuia.getValor());
            deducoes.add(linha);
        }

        // Stored totals are passed with nulls read as 0. The Selic value goes into the
        // taxaExpediente slot.
        DetalhamentoISSImpl detalhamento = getDetalhamento(guia.getTipGuia().intValue(), guia.getDataComp(),
                valor(guia.getValorIssDevd()), valor(guia.getValorCmps()), valor(guia.getValorInce()),
                valor(guia.getValorDeducao()), valor(guia.getValorSelic()), guia.getNumGuia(), texto,
                getTributos(bases, impostos, deducoesNotas));

        // Tipo 1 selects the own-tax view. Only type 44 is treated as public entertainment here.
        exibirDadosGuia(1, detalhamento, notas, deducoes, guia.getDataPaga(), guia.getTipGuia().intValue() == 44);
    }

    /**
     * Does nothing without a selected row, and reloads the guide the same way as
     * exibirGuiaProprio.
     */
    public void exibirGuiaRetido() {
        int index = tblGuiasRetido.getSelectedRow();
        if (index == -1) {
            return;
        }
        GuiaIssRetido guia = (GuiaIssRetido) listaGuiaRetido.get(index);
        new GuiaIssRetidoDAO().getSession().evict(guia);
        guia = new GuiaIssRetidoDAO().findById(guia.getIdnGuia());

        // Retained guides are built from received notes. No deduction map is kept, and
        // compensation, incentive and deduction are passed as 0.
        ControleNFRecebida controleNFRecebida = new ControleNFRecebida(idDeclarante, referencia);
        List notas = new ArrayList();
        Map bases = new TreeMap();
        Map impostos = new TreeMap();
        String texto = "\n\tReferente aos documentos:\n";
        for (Iterator it = guia.getGuiaNotaRetidos().iterator(); it.hasNext();) {
            GuiaNotaRetido guiaNota = (GuiaNotaRetido) it.next();
            NfRecebidaVO recebida = (NfRecebidaVO) controleNFRecebida.getDados(guiaNota.getServicoTomado());
            notas.add(recebida);
            Double aliquota = recebida.getAliquota();
            somar(bases, aliquota, recebida.getBaseCalculo());
            somar(impostos, aliquota, recebida.getIssDevido());
            // Received notes contribute their number to the text; own-tax guides use the emitted
            // note's initial number instead.
            texto += (notas.size() > 1 ? ", " : "") + recebida.getNumero();
        }

        DetalhamentoISSImpl detalhamento = getDetalhamento(guia.getTipGuia().intValue(), guia.getDataComp(),
                valor(guia.getValorIssDevd()), 0d, 0d, 0d, valor(guia.getValorSelic()), guia.getNumGuia(), texto,
                getTributos(bases, impostos, null));

        // Tipo 2 selects the retained view with an empty deduction list. Only type 45 is treated
        // as public entertainment here.
        exibirDadosGuia(2, detalhamento, notas, new ArrayList(), guia.getDataPaga(), guia.getTipGuia().intValue() == 45);
    }

    /**
     * tipo 1 means the notes are NfEmitidaVO and 2 means NfRecebidaVO; the event-date cast depends
     * on it. The owner is cast to Frame, which matches the Frame this dialog was built with.
     */
    private void exibirDadosGuia(int tipo, DetalhamentoISSImpl detalhamento, List notas, List deducoes, Date dataPagamento,
            boolean diversaoPublica) {
        DlgDadosGuia dlgDadosGuia = new DlgDadosGuia((Frame) getOwner(), true, tipo);
        dlgDadosGuia.getPnlDetalhamentoIss().setDiversaoPublica(diversaoPublica);
        // The event date is taken from the first note only, and only for public entertainment
        // guides that have at least one note. A null event date leaves the panel's date unset.
        if (diversaoPublica && !notas.isEmpty()) {
            Calendar dataEvento = tipo == 1 ? ((NfEmitidaVO) notas.get(0)).getDataEvento()
                    : ((NfRecebidaVO) notas.get(0)).getDataEvento();
            if (dataEvento != null) {
                dlgDadosGuia.getPnlDetalhamentoIss().setDtEvento(dataEvento.getTime());
            }
        }
        dlgDadosGuia.getPnlDetalhamentoIss().setAbstractDetalhamentoISS(detalhamento);
        dlgDadosGuia.getPnlDetalhamentoIss().setDataPagamento(dataPagamento);
        // The detail panel is made read-only and its add buttons are hidden, because it shows a
        // guide that was already issued.
        dlgDadosGuia.getPnlDetalhamentoIss().setEditable(false);
        dlgDadosGuia.getPnlDetalhamentoIss().setAddCompensacaoVisible(false);
        dlgDadosGuia.getPnlDetalhamentoIss().setAddIcentivoVisible(false);
        dlgDadosGuia.setNotasFiscais(notas);
        dlgDadosGuia.setDeducoes(deducoes);
        SwingUtils.getInstance().centralizar(dlgDadosGuia);
        dlgDadosGuia.setVisible(true);
    }

    /**
     * Builds the month chooser, year chooser, refresh button, the two guide tables in tabs and the
     * detail button. All guide loading and detailing goes through popularGuias and the two exibir
     * methods.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        mesReferencia = new JMonthChooser();
        anoReferencia = new JYearChooser();
        btnAtualizar = new JButton();
        tabGuias = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        tblGuiasProprio = setTabela();
        jScrollPane2 = new JScrollPane();
        tblGuiasRetido = setTabela();
        btnDetalhar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Guias emitidas");

        jPanel1.setBorder(BorderFactory.createTitledBorder("Referência"));

        jLabel1.setText("Mês/Ano");

        btnAtualizar.setText("Atualizar");
        // Refreshing re-reads the choosers, so a month picked in the UI takes effect only after
        // this button is pressed.
        btnAtualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                popularGuias();
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(mesReferencia, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(anoReferencia, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnAtualizar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                .add(jLabel1)
                .add(mesReferencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(anoReferencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(btnAtualizar))
        );

        tblGuiasProprio.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Only a double click opens the detail; single clicks just change the selection.
                if (evt.getClickCount() == 2) {
                    exibirGuiaProprio();
                }
            }
        });
        jScrollPane1.setViewportView(tblGuiasProprio);
        tabGuias.addTab("ISSQN próprio", jScrollPane1);

        tblGuiasRetido.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    exibirGuiaRetido();
                }
            }
        });
        jScrollPane2.setViewportView(tblGuiasRetido);
        tabGuias.addTab("ISSQN retido", jScrollPane2);

        btnDetalhar.setText("Detalhar");
        btnDetalhar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Tab 0 holds the own-tax guides, and any other tab index is treated as retained.
                if (tabGuias.getSelectedIndex() == 0) {
                    exibirGuiaProprio();
                } else {
                    exibirGuiaRetido();
                }
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(tabGuias, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, btnDetalhar))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tabGuias, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnDetalhar)
                .addContainerGap())
        );

        // The dialog size comes from the layout's preferred sizes, including the 800 by 300
        // default of the tab area.
        pack();
    }

    private JYearChooser anoReferencia;
    private JButton btnAtualizar;
    private JButton btnDetalhar;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JMonthChooser mesReferencia;
    private JTabbedPane tabGuias;
    /**
     * Both tables are built by setTabela, so own and retained guides share the same eight-column
     * layout.
     */
    private TableDes tblGuiasProprio;
    private TableDes tblGuiasRetido;
}
