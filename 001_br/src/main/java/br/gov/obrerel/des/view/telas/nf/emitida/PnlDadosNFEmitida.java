/*
 * Data-entry panel for a service invoice issued by the declarant, spread over the Documento,
 * Tomador and Valores tabs. The classification combos form a cascade: activity, then service-list
 * item, then model, then series and business type, then nature of operation, then special regime.
 * Each *Selecionado method reloads the next list from its controller, auto-selects a lone option
 * and calls the next step. The populando flag mutes the combo listeners while models are swapped.
 * aplicarRegras then enables fields, drops deductions or forces own collection as the rules say,
 * and calcularValores shows the base and the tax. setDados replays the cascade for a stored
 * NfEmitidaVO, valida fills listaErro and getDados builds the object to save.
 */
package br.gov.obrerel.des.view.telas.nf.emitida;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField;
import br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.CidadeVO;
import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.nf.ControleListaServico;
import br.gov.obrerel.des.control.nf.ControleModelo;
import br.gov.obrerel.des.control.nf.ControleModeloSerie;
import br.gov.obrerel.des.control.nf.ControleNatureza;
import br.gov.obrerel.des.control.nf.ControleRegimeEspecialTributacao;
import br.gov.obrerel.des.control.nf.ControleTipoNegocio;
import br.gov.obrerel.des.control.nf.ListaServicoVO;
import br.gov.obrerel.des.control.nf.ModeloNf;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.control.nf.NaturezaOperacaoVO;
import br.gov.obrerel.des.control.nf.RegimeEspecialTributacaoVO;
import br.gov.obrerel.des.control.nf.TipoNegocioVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.componentes.CboUfCidade;
import br.gov.obrerel.des.view.componentes.IdentificacaoPrestador;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastroNfEmitida;
import br.gov.obrerel.des.view.telas.deducoes.DlgDeduzirNota;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaNfEmitida;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PnlDadosNFEmitida extends TelaDadosBase {

    /**
     * Declarant and month that the lists are filtered by; setReferencia replaces referencia.
     */
    private Integer idDeclarante;
    private Calendar referencia;
    /**
     * Loaded once in the constructor. Its special situation, Simples Nacional and NFS-e flags feed
     * the list queries in the cascade.
     */
    private DeclaranteVO declarante;
    private PnlCadastroNfEmitida pnlCadastro;
    /**
     * True while a combo's model is replaced or auto-selected. Listeners ignore events and
     * aplicarRegras returns early, so each cascade step runs once, called explicitly, after its
     * list is ready.
     */
    private boolean populando = false;
    /**
     * Whether the emission date chooser has already had its one-time look-and-feel formatting.
     */
    private boolean dataFormatada = false;

    /**
     * State of the note being edited, kept from setDados for getDados. id and situacao are written
     * back; idEvento is written back only if the event name is unchanged.
     */
    private Long id;
    private Integer situacao;
    private Long idEvento;
    /**
     * The note last passed to setDados, or null for a new one. It supplies the old event name and
     * the guide id and number.
     */
    private NfEmitidaVO notaEditada;
    /**
     * Deductions returned by DlgDeduzirNota and their total. aplicarRegras empties both when the
     * business type no longer allows deductions.
     */
    private List listaDeducoes = new ArrayList();
    private double somaDeducoes;

    /**
     * Each list backs one combo whose index 0 is a placeholder, so combo index i maps to element i
     * - 1. A list must be replaced together with its combo model to keep that mapping.
     */
    private List atividades = new ArrayList();
    private List itensLista = new ArrayList();
    private List modelos = new ArrayList();
    private List series = new ArrayList();
    private List tiposNegocio = new ArrayList();
    private List naturezas = new ArrayList();
    private List regimes = new ArrayList();

    /**
     * The declarant must be loaded before popularAtividades, which starts the cascade and queries
     * with its flags. Incidence defaults to Belo Horizonte, so the first business-type lists are
     * computed for that city.
     */
    public PnlDadosNFEmitida(Integer idDeclarante, Calendar referencia) {
        this.idDeclarante = idDeclarante;
        this.referencia = referencia;
        initComponents();
        declarante = new ControleDeclarante(referencia).getById(idDeclarante);
        identificacaoTomador.setDiversosVisivel(true);
        identificacaoTomador.popularDados();
        identificacaoPreposto.popularDados();
        identificacaoPreposto.setSimplesNacionalVisible(false);
        cboUfCidadeIncidencia.popularDados();
        cboUfCidadeIncidencia.setIdCidade(new Integer(CidadeVO._3106200_BELO_HORIZONTE));
        // Sub-series and event name are limited to 5 and 60 characters.
        textSubSerie.setDocument(new FixedLengthDocument(5));
        textNomeEvento.setDocument(new FixedLengthDocument(60));
        DesLookandFeel.getInstance().formatarJButton(btnDeducoes);
        // Sets the date bounds and the reference label before the lists are loaded.
        setReferencia(referencia);
        popularAtividades();
        // Own collection is the default choice for a new note.
        radioProprio.setSelected(true);
    }

    public void setPnlCadastro(PnlCadastroNfEmitida pnlCadastro) {
        this.pnlCadastro = pnlCadastro;
    }

    /**
     * Limits the emission date to the reference month's bounds from CalendarioUtils. The first
     * call applies the look-and-feel formatting with those bounds; later calls only move the
     * bounds, so the formatting is not repeated.
     */
    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
        Calendar inicio = CalendarioUtils.getDiaMinimo(referencia);
        Calendar fim = CalendarioUtils.getDiaMaximo(referencia);
        if (!dataFormatada) {
            DesLookandFeel.getInstance().formatarDateChooser(dtcEmissao, inicio.getTime(), fim.getTime());
            dtcEmissao.setDateFormatString("dd/MM/yyyy");
            dataFormatada = true;
        } else {
            dtcEmissao.setMinSelectableDate(inicio.getTime());
            dtcEmissao.setMaxSelectableDate(fim.getTime());
        }
        // Calendar.MONTH is zero-based, so March (2) is shown as 3.
        lblReferencia.setText("Referência: " + (referencia.get(Calendar.MONTH) + 1) + "/" + referencia.get(Calendar.YEAR));
    }

    /**
     * Replacing the model can fire selection events, so callers set populando around this call.
     */
    private void popularCombo(JComboBox combo, List nomes) {
        combo.setModel(new DefaultComboBoxModel(nomes.toArray()));
    }

    /**
     * Loads the activities declared with rates for the declarant at the reference date and puts
     * "<Selecione>" first to keep the off-by-one mapping. It then runs the cascade from the top,
     * which also empties all lower combos while nothing is selected.
     */
    private void popularAtividades() {
        atividades = new ControleAtividadeDeclarante().getListaAtivDeclaradasComAliq(idDeclarante, referencia.getTime());
        List nomes = new ArrayList();
        nomes.add("<Selecione>");
        for (int i = 0; i < atividades.size(); i++) {
            AtividadeDeclaranteVO atividade = (AtividadeDeclaranteVO) atividades.get(i);
            nomes.add(atividade.getId() + " - " + atividade.getDesc());
        }
        populando = true;
        popularCombo(cboAtividade, nomes);
        populando = false;
        atividadeSelecionada();
    }

    private AtividadeDeclaranteVO getAtividade() {
        int indice = cboAtividade.getSelectedIndex();
        // Index 0 (placeholder) or -1 (empty model) gives null; otherwise element indice - 1. The
        // other combo getters below follow the same rule.
        return indice > 0 ? (AtividadeDeclaranteVO) atividades.get(indice - 1) : null;
    }

    private String getCodAtividade() {
        AtividadeDeclaranteVO atividade = getAtividade();
        return atividade == null ? "" : atividade.getId();
    }

    private ListaServicoVO getItemLista() {
        int indice = cboItemLista.getSelectedIndex();
        return indice > 0 ? (ListaServicoVO) itensLista.get(indice - 1) : null;
    }

    private ModeloNf getModelo() {
        int indice = cboModelo.getSelectedIndex();
        return indice > 0 ? (ModeloNf) modelos.get(indice - 1) : null;
    }

    private ModeloSerieVO getModeloSerie() {
        int indice = cboSerie.getSelectedIndex();
        return indice > 0 ? (ModeloSerieVO) series.get(indice - 1) : null;
    }

    private Integer getIdTipoNegocio() {
        int indice = cboTipoNegocio.getSelectedIndex();
        return indice > 0 ? ((TipoNegocioVO) tiposNegocio.get(indice - 1)).getId() : null;
    }

    private Integer getIdNatureza() {
        int indice = cboNatureza.getSelectedIndex();
        return indice > 0 ? ((NaturezaOperacaoVO) naturezas.get(indice - 1)).getId() : null;
    }

    private Integer getIdRegime() {
        int indice = cboRegime.getSelectedIndex();
        return indice > 0 ? ((RegimeEspecialTributacaoVO) regimes.get(indice - 1)).getId() : null;
    }

    /**
     * Asks the controller for the group using the selected item's code (null if none) and the
     * activity code (empty if none). Several list queries depend on this group, so changing the
     * item or the activity changes the later lists.
     */
    private int getGrupoAtividade() {
        ListaServicoVO item = getItemLista();
        return new ControleAtividadeDeclarante().getGrupoAtividade(item == null ? null : item.getCodigo(), getCodAtividade());
    }

    /**
     * No city selected counts as outside Belo Horizonte.
     */
    private boolean isIncidenciaBH() {
        Integer cidade = cboUfCidadeIncidencia.getIdCidade();
        return cidade != null && cidade.intValue() == CidadeVO._3106200_BELO_HORIZONTE;
    }

    /**
     * A null special situation is passed to the controllers as 0.
     */
    private int getIdSituacaoEspecial() {
        return declarante.getIdSituacaoEspecial() == null ? 0 : declarante.getIdSituacaoEspecial().intValue();
    }

    /**
     * First cascade step. It shows the activity's rate, reloads the service-list items for it
     * (none without an activity) and auto-selects the item when exactly one exists. The explicit
     * call at the end stands in for the listener event that populando suppressed.
     */
    private void atividadeSelecionada() {
        AtividadeDeclaranteVO atividade = getAtividade();
        textAliquota.setText(atividade == null ? "" : FormatUtils.formatarNumeroDecimal(atividade.getAliq()));
        itensLista = atividade == null ? new ArrayList() : ControleListaServico.getLista(atividade.getId());
        populando = true;
        popularCombo(cboItemLista, ControleListaServico.getNomesListaServico(itensLista));
        if (itensLista.size() == 1) {
            cboItemLista.setSelectedIndex(1);
        }
        populando = false;
        itemListaSelecionado();
    }

    /**
     * Models are queried only when an activity is selected. With none, the combo gets whatever
     * names the controller returns for an empty list.
     */
    private void itemListaSelecionado() {
        modelos = new ArrayList();
        if (getAtividade() != null) {
            modelos = ControleModelo.getListaModelos(declarante, referencia, getIdSituacaoEspecial(), getGrupoAtividade(),
                    getCodAtividade(), declarante.isSimplesNacional(), declarante.isEmissorNfse());
        }
        populando = true;
        popularCombo(cboModelo, ControleModelo.getNomesModelos(modelos));
        populando = false;
        modeloSelecionado();
    }

    /**
     * Reloads series and business types for the selected model; both are empty without a model. A
     * lone series is auto-selected. Both branches continue below, since serieSelecionada and
     * tipoNegocioSelecionado each end in aplicarRegras.
     */
    private void modeloSelecionado() {
        ModeloNf modelo = getModelo();
        series = modelo == null ? new ArrayList() : ControleModeloSerie.getModeloSerie(modelo.getId(), getCodAtividade());
        tiposNegocio = modelo == null ? new ArrayList()
                : ControleTipoNegocio.getLista(getIdSituacaoEspecial(), getGrupoAtividade(), getCodAtividade(),
                        modelo.getId().intValue(), declarante.isSimplesNacional(), isIncidenciaBH(), declarante.isEmissorNfse());
        populando = true;
        popularCombo(cboSerie, ControleModeloSerie.getNomesSeries(series));
        if (series.size() == 1) {
            cboSerie.setSelectedIndex(1);
        }
        popularCombo(cboTipoNegocio, ControleTipoNegocio.getNomesTipoNegocio(tiposNegocio));
        populando = false;
        // Event name and date are usable only for models with isOpcEvento. Otherwise they are
        // cleared together with idEvento, so getDados carries no stale event.
        boolean evento = modelo != null && modelo.isOpcEvento();
        textNomeEvento.setEnabled(evento);
        dtcEvento.setEnabled(evento);
        if (!evento) {
            textNomeEvento.setText("");
            dtcEvento.setDate(null);
            idEvento = null;
        }
        serieSelecionada();
        tipoNegocioSelecionado();
    }

    /**
     * Sub-series is enabled only for series marked isSubSerie and is cleared otherwise, so valida
     * and getDados never see a leftover value.
     */
    private void serieSelecionada() {
        ModeloSerieVO modeloSerie = getModeloSerie();
        textSubSerie.setEnabled(modeloSerie != null && modeloSerie.isSubSerie());
        if (!textSubSerie.isEnabled()) {
            textSubSerie.setText("");
        }
        aplicarRegras();
    }

    /**
     * Natures need both a model and a business type; a lone nature is auto-selected before
     * naturezaSelecionada continues.
     */
    private void tipoNegocioSelecionado() {
        ModeloNf modelo = getModelo();
        Integer tipoNegocio = getIdTipoNegocio();
        naturezas = (modelo == null || tipoNegocio == null) ? new ArrayList()
                : ControleNatureza.getLista(getIdSituacaoEspecial(), getGrupoAtividade(), modelo.getId().intValue(),
                        tipoNegocio.intValue(), declarante.isSimplesNacional(), isIncidenciaBH(), declarante.isEmissorNfse());
        populando = true;
        popularCombo(cboNatureza, ControleNatureza.getNomesNatureza(naturezas));
        if (naturezas.size() == 1) {
            cboNatureza.setSelectedIndex(1);
        }
        populando = false;
        naturezaSelecionada();
    }

    /**
     * Regimes need a model, a business type and a nature. A lone regime is auto-selected, then the
     * rules are applied again.
     */
    private void naturezaSelecionada() {
        ModeloNf modelo = getModelo();
        Integer tipoNegocio = getIdTipoNegocio();
        Integer natureza = getIdNatureza();
        regimes = (modelo == null || tipoNegocio == null || natureza == null) ? new ArrayList()
                : ControleRegimeEspecialTributacao.getLista(getIdSituacaoEspecial(), getGrupoAtividade(),
                        modelo.getId().intValue(), tipoNegocio.intValue(), natureza.intValue(),
                        declarante.isSimplesNacional(), isIncidenciaBH());
        populando = true;
        popularCombo(cboRegime, ControleRegimeEspecialTributacao.getNomesTipoNegocio(regimes));
        if (regimes.size() == 1) {
            cboRegime.setSelectedIndex(1);
        }
        populando = false;
        aplicarRegras();
    }

    /**
     * Aplica as regras de servicos prestados: lote, valor do servico zerado,
     * deducoes e forma de recolhimento.
     */
    private void aplicarRegras() {
        // Skipped during population so the rules see a finished selection; the step that set
        // populando calls on through the cascade afterwards.
        if (populando) {
            return;
        }
        // Rules are evaluated on a partial NfEmitidaVO that holds only model, series, business
        // type, nature, regime and the numbers.
        NfEmitidaVO parcial = getDadosParciais();
        ModeloSerieVO modeloSerie = getModeloSerie();

        // Without batch numbering the final number mirrors the initial one, so an initial 150
        // gives a final 150.
        boolean lote = RegrasServicoPrestado.regraHabilitarLote(parcial, modeloSerie);
        textNumFinal.setEnabled(lote);
        if (!lote) {
            textNumFinal.setText(textNumInicial.getText());
        }

        // Deductions are allowed only for the business types _2 and _3, and the button also needs
        // edit mode. Switching to another type discards any deductions already entered, so they
        // stop lowering the base.
        boolean permiteDeducao = parcial.getIdTipoNegocio() != null
                && (parcial.getIdTipoNegocio().intValue() == TipoNegocioVO._2_PRESTACAO_DE_SERVICOS_C_DEDUCAO
                || parcial.getIdTipoNegocio().intValue() == TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE);
        btnDeducoes.setEnabled(permiteDeducao && isEditavel());
        if (!permiteDeducao && !listaDeducoes.isEmpty()) {
            listaDeducoes = new ArrayList();
            somaDeducoes = 0;
        }

        // When the rule says the service value is zero, the field is locked and set to a formatted
        // 0.
        boolean valorZero = RegrasServicoPrestado.regraValorServicoZero(parcial, modeloSerie, parcial.getNumeroInicial(),
                parcial.getNumeroFinal(), permiteDeducao);
        textValorServico.setEnabled(!valorZero);
        if (valorZero) {
            textValorServico.setText(FormatUtils.formatarNumeroDecimal(0));
        }

        // Collection may be forced to own, depending on tomador, intermediary, special situation
        // and incidence city. In that case the retained option is disabled; otherwise it is
        // enabled only in edit mode.
        ClienteFornecedorVO tomador = identificacaoTomador.getPessoaSelecionada();
        ClienteFornecedorVO preposto = identificacaoPreposto.getPessoaSelecionada();
        boolean apenasProprio = RegrasServicoPrestado.regraApenasRecolhimentoProprio(parcial, tomador, preposto,
                getIdSituacaoEspecial(), cboUfCidadeIncidencia.getIdCidade());
        if (apenasProprio) {
            radioProprio.setSelected(true);
        }
        radioRetido.setEnabled(!apenasProprio && isEditavel());
        // Totals are refreshed last, so they reflect a zeroed service value or discarded
        // deductions.
        calcularValores();
    }

    /**
     * Edit mode is read from the activity combo, which setEditable toggles together with the other
     * inputs.
     */
    private boolean isEditavel() {
        return cboAtividade.isEnabled();
    }

    /**
     * Base de calculo = valor do servico - deducoes; ISSQN = base x aliquota
     */
    private void calcularValores() {
        // Example: service 1500.00 and deductions 250.00 give base 1250.00, and at rate 2.5 the
        // ISSQN is 31.25. Deductions above the service value clamp the base to 0 instead of going
        // negative. Without an activity the rate is 0, so the tax is 0.00.
        double valorServico = valor(textValorServico);
        double base = arredondar(valorServico - somaDeducoes);
        if (base < 0) {
            base = 0;
        }
        AtividadeDeclaranteVO atividade = getAtividade();
        double aliquota = atividade == null ? 0 : atividade.getAliq();
        textDeducoes.setText(FormatUtils.formatarNumeroDecimal(somaDeducoes));
        textBaseCalculo.setText(FormatUtils.formatarNumeroDecimal(base));
        textIss.setText(FormatUtils.formatarNumeroDecimal(calcularIss(base, aliquota)));
    }

    /**
     * Applies the percentage and then rounds half-up to cents: base 1234.57 at rate 5 gives
     * 61.7285, stored as 61.73. getDados uses it too, so screen and saved value agree.
     */
    public static double calcularIss(double base, double aliquota) {
        return arredondar(base * aliquota / 100);
    }

    /**
     * Goes through the double's decimal string, so 2.675, stored in binary as slightly less, still
     * rounds to 2.68 and not 2.67.
     */
    private static double arredondar(double valor) {
        return new BigDecimal(String.valueOf(valor)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Empty or whitespace-only text counts as 0; anything else is parsed by the shared numeric
     * formatter.
     */
    private double valor(NumerosDecimaisTextField campo) {
        if (campo.getText() == null || campo.getText().trim().length() == 0) {
            return 0;
        }
        return FormatacaoNumericaImpl.getInstance().parseDouble(campo.getText());
    }

    /**
     * Carries only the fields the rules read; getDados starts from it and adds the rest.
     */
    private NfEmitidaVO getDadosParciais() {
        NfEmitidaVO emitida = new NfEmitidaVO();
        ModeloNf modelo = getModelo();
        ModeloSerieVO modeloSerie = getModeloSerie();
        emitida.setIdModelo(modelo == null ? null : modelo.getId());
        emitida.setIdSerie(modeloSerie == null ? null : modeloSerie.getIdSerie());
        emitida.setIdTipoNegocio(getIdTipoNegocio());
        emitida.setIdNaturezaOperacao(getIdNatureza());
        emitida.setIdRegEspTrib(getIdRegime());
        emitida.setNumeroInicial(textNumInicial.getNumeroLong());
        emitida.setNumeroFinal(textNumFinal.getNumeroLong());
        return emitida;
    }

    /**
     * Opens the modal deductions dialog with the current service value as gross, the current
     * deductions and its context: NFS-e model and incidence, consortium, activity group and code.
     * setVisible blocks until the dialog closes. Only a confirmation replaces listaDeducoes and
     * somaDeducoes, and then only the totals are recalculated, not the other rules.
     */
    private void btnDeducoesActionPerformed(ActionEvent evt) {
        DlgDeduzirNota dlgDeduzirNota = new DlgDeduzirNota(FrmPrincipal.getInstance(), true, referencia);
        SwingUtils.getInstance().centralizar(dlgDeduzirNota);
        dlgDeduzirNota.setValorBruto(valor(textValorServico));
        dlgDeduzirNota.setListaDeducoes(listaDeducoes);
        dlgDeduzirNota.setIsNfse(getModelo() != null && getModelo().getId().intValue() == ModeloSerieVO._5_NFS_E, isIncidenciaBH());
        dlgDeduzirNota.setConsorcio(getIdSituacaoEspecial() == DeclaranteVO._3_CONSORCIO);
        dlgDeduzirNota.setGrupoAtividade(getGrupoAtividade());
        dlgDeduzirNota.setCodAtividade(getCodAtividade());
        // Emission date and tomador are passed only when filled.
        if (dtcEmissao.getDate() != null) {
            Calendar emissao = CalendarioUtils.getCalendarDes();
            emissao.setTime(dtcEmissao.getDate());
            dlgDeduzirNota.setDataEmissaoDocumento(emissao);
        }
        ClienteFornecedorVO tomador = identificacaoTomador.getPessoaSelecionada();
        if (tomador != null) {
            dlgDeduzirNota.setIdClienteFornecedorNota(tomador.getId());
        }
        dlgDeduzirNota.setVisible(true);
        if (dlgDeduzirNota.getOpr() == DlgDeduzirNota.OPR_CONFIRMAR) {
            listaDeducoes = dlgDeduzirNota.getListaDeduoes();
            somaDeducoes = dlgDeduzirNota.getTotalDeducao();
            calcularValores();
        }
    }

    /**
     * Toggles every input. dtcEvento also needs the event field enabled, so edit mode never
     * unlocks it for a model without events. Enabling runs the rules again, which may disable
     * radioRetido or btnDeducoes; disabling turns btnDeducoes off directly, since aplicarRegras
     * does not run.
     */
    @Override
    public void setEditable(boolean edit) {
        cboAtividade.setEnabled(edit);
        cboItemLista.setEnabled(edit);
        cboModelo.setEnabled(edit);
        cboSerie.setEnabled(edit);
        cboTipoNegocio.setEnabled(edit);
        cboNatureza.setEnabled(edit);
        cboRegime.setEnabled(edit);
        textSubSerie.setEditable(edit);
        textNumInicial.setEditable(edit);
        textNumFinal.setEditable(edit);
        dtcEmissao.setEnabled(edit);
        textNomeEvento.setEditable(edit);
        dtcEvento.setEnabled(edit && textNomeEvento.isEnabled());
        identificacaoTomador.setEditable(edit);
        identificacaoPreposto.setEditable(edit);
        cboUfCidadeIncidencia.setEnabled(edit);
        textValorBruto.setEditable(edit);
        textValorServico.setEditable(edit);
        radioProprio.setEnabled(edit);
        radioRetido.setEnabled(edit);
        if (edit) {
            aplicarRegras();
        } else {
            btnDeducoes.setEnabled(false);
        }
    }

    /**
     * Works in two passes. First every required input is checked, and any gap only clears
     * preenchido; a future emission date is reported on its own. If nothing is blank, cross-field
     * checks each add a message. Otherwise a single blank-fields message is added. Messages pile
     * up in listaErro, and the result is false whenever one was added.
     */
    public boolean valida() {
        boolean preenchido = true;
        boolean valido = true;
        Validadora validadora = Validadora.getInstance();

        if (!validadora.validarVazio(cboAtividade)) {
            preenchido = false;
        }
        if (!validadora.validarVazio(cboItemLista)) {
            preenchido = false;
        }
        if (!validadora.validarVazio(cboModelo)) {
            preenchido = false;
        }
        if (!validadora.validarVazio(cboSerie)) {
            preenchido = false;
        }
        if (!validadora.validarVazio(cboTipoNegocio)) {
            preenchido = false;
        }
        if (!validadora.validarVazio(cboNatureza)) {
            preenchido = false;
        }
        if (!validadora.validarVazio(cboRegime)) {
            preenchido = false;
        }
        // Fields that the rules disabled are not required: sub-series, final number, event, and
        // service value when locked at zero.
        if (textSubSerie.isEnabled() && !validadora.validarVazio(textSubSerie)) {
            preenchido = false;
        }
        ModeloNf modelo = getModelo();
        // The initial number is required when no model is selected or the model has isOpcNum.
        if ((modelo == null || modelo.isOpcNum()) && !textNumInicial.verificarVazio()) {
            preenchido = false;
        }
        if (textNumFinal.isEnabled() && !textNumFinal.verificarVazio()) {
            preenchido = false;
        }
        // A missing date counts as blank; a date later than the current calendar is an error on
        // its own.
        if (dtcEmissao.getDate() == null) {
            preenchido = false;
        } else if (dtcEmissao.getCalendar().after(CalendarioUtils.getCalendarDes())) {
            listaErro.add("A data de emissão não pode ser maior que a data de hoje");
            valido = false;
        }
        if (textNomeEvento.isEnabled()) {
            if (!validadora.validarVazio(textNomeEvento) || dtcEvento.getDate() == null) {
                preenchido = false;
            }
        }
        if (!identificacaoTomador.valida()) {
            preenchido = false;
        }
        // A city is required only when none is chosen and the country id is 1058.
        if (cboUfCidadeIncidencia.getIdCidade() == null && cboUfCidadeIncidencia.getIdPais() != null
                && cboUfCidadeIncidencia.getIdPais().intValue() == 1058) {
            preenchido = false;
        }
        if (!textValorBruto.verificarVazio()) {
            preenchido = false;
        }
        if (textValorServico.isEnabled() && !textValorServico.verificarVazio()) {
            preenchido = false;
        }

        // Cross-field checks run only when all required inputs are present, so they never compare
        // empty fields.
        if (preenchido) {
            Long inicial = textNumInicial.getNumeroLong();
            Long fin = textNumFinal.getNumeroLong();
            // Example: initial 200 with final 150 is rejected; equal numbers pass.
            if (inicial != null && fin != null && fin.longValue() < inicial.longValue()) {
                listaErro.add("Número final menor que o número inicial");
                valido = false;
            }
            if (valor(textValorServico) > valor(textValorBruto)) {
                listaErro.add("O valor do serviço não pode ser maior que o valor bruto do documento");
                valido = false;
            }
            if (somaDeducoes > valor(textValorServico)) {
                listaErro.add("O valor das deduções não pode ser maior que o valor do serviço");
                valido = false;
            }
            Integer tipoNegocio = getIdTipoNegocio();
            // Applies only to a note whose situation, taken from setDados, is _5; new notes have a
            // null situacao and skip this check.
            if (tipoNegocio != null && (tipoNegocio.intValue() == TipoNegocioVO._2_PRESTACAO_DE_SERVICOS_C_DEDUCAO
                    || tipoNegocio.intValue() == TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE)
                    && somaDeducoes == 0d && situacao != null && situacao.intValue() == NfEmitidaVO._5_STATUS_ELETRONICA_DEDUCAO_NAO_INF) {
                listaErro.add("Informe as deduções do documento");
                valido = false;
            }
            ClienteFornecedorVO tomador = identificacaoTomador.getPessoaSelecionada();
            ClienteFornecedorVO preposto = identificacaoPreposto.getPessoaSelecionada();
            ModeloSerieVO modeloSerie = getModeloSerie();
            // The tomador check also depends on series and business type, so it runs only when
            // both are chosen.
            if (tomador != null && tipoNegocio != null && modeloSerie != null
                    && RegrasServicoPrestado.isTomadorDeclarante(declarante, tomador, modeloSerie, tipoNegocio)) {
                listaErro.add("O tomador do serviço não pode ser o próprio declarante");
                valido = false;
            }
            if (preposto != null && RegrasServicoPrestado.isPrepostoDeclarante(declarante, preposto)) {
                listaErro.add("O intermediário do serviço não pode ser o próprio declarante");
                valido = false;
            }
        } else {
            listaErro.add("Há campos obrigatórios em branco");
            valido = false;
        }
        return valido;
    }

    /**
     * Loads a stored note by replaying the cascade in order: each list is rebuilt by the step
     * before it, and only then can its stored id be looked up. So activity, item, model, series
     * and business type, nature and regime must be set in this sequence. The incidence city is set
     * first because the business-type, nature and regime queries read it.
     */
    public void setDados(Object dados) {
        NfEmitidaVO emitida = (NfEmitidaVO) dados;
        // The note and its id, situation and event are kept for getDados.
        notaEditada = emitida;
        id = emitida.getId();
        situacao = emitida.getSituacao();
        idEvento = emitida.getIdEvento();

        identificacaoTomador.setIdPessoa(emitida.getIdTomador());
        identificacaoPreposto.setIdPessoa(emitida.getIdPreposto());
        if (emitida.getIdCidadeIncidencia() != null) {
            cboUfCidadeIncidencia.setIdCidade(emitida.getIdCidadeIncidencia());
        } else {
            cboUfCidadeIncidencia.setCodPais(emitida.getCodPais());
        }

        selecionar(cboAtividade, atividades, emitida.getIdAtividade());
        atividadeSelecionada();
        if (emitida.getIdItemLista() != null) {
            for (int i = 0; i < itensLista.size(); i++) {
                // The loop does not stop at a match, so with duplicate ids the last one wins; no
                // match leaves the auto-selected or placeholder entry.
                if (emitida.getIdItemLista().equals(((ListaServicoVO) itensLista.get(i)).getId())) {
                    cboItemLista.setSelectedIndex(i + 1);
                }
            }
        }
        // The listener may already have run for a changed selection; the explicit call covers an
        // unchanged index, which fires no event.
        itemListaSelecionado();
        for (int i = 0; i < modelos.size(); i++) {
            if (((ModeloNf) modelos.get(i)).getId().equals(emitida.getIdModelo())) {
                cboModelo.setSelectedIndex(i + 1);
            }
        }
        modeloSelecionado();
        for (int i = 0; i < series.size(); i++) {
            if (((ModeloSerieVO) series.get(i)).getIdSerie().equals(emitida.getIdSerie())) {
                cboSerie.setSelectedIndex(i + 1);
            }
        }
        for (int i = 0; i < tiposNegocio.size(); i++) {
            if (((TipoNegocioVO) tiposNegocio.get(i)).getId().equals(emitida.getIdTipoNegocio())) {
                cboTipoNegocio.setSelectedIndex(i + 1);
            }
        }
        tipoNegocioSelecionado();
        for (int i = 0; i < naturezas.size(); i++) {
            if (((NaturezaOperacaoVO) naturezas.get(i)).getId().equals(emitida.getIdNaturezaOperacao())) {
                cboNatureza.setSelectedIndex(i + 1);
            }
        }
        naturezaSelecionada();
        for (int i = 0; i < regimes.size(); i++) {
            if (((RegimeEspecialTributacaoVO) regimes.get(i)).getId().equals(emitida.getIdRegEspTrib())) {
                cboRegime.setSelectedIndex(i + 1);
            }
        }

        // Text fields are filled after the combos, because the cascade clears the sub-series and
        // event fields for series or models that do not use them.
        textSubSerie.setText(emitida.getSubSerie() == null ? "" : emitida.getSubSerie());
        textNumInicial.setText(emitida.getNumeroInicial() == null ? "" : "" + emitida.getNumeroInicial());
        textNumFinal.setText(emitida.getNumeroFinal() == null ? "" : "" + emitida.getNumeroFinal());
        if (emitida.getDiaEmissao() != null) {
            dtcEmissao.setDate(emitida.getDiaEmissao().getTime());
        }
        textNomeEvento.setText(emitida.getNomeEvento() == null ? "" : emitida.getNomeEvento());
        dtcEvento.setDate(emitida.getDataEvento() == null ? null : emitida.getDataEvento().getTime());

        textValorBruto.setText(FormatUtils.formatarNumeroDecimal(emitida.getValorBruto()));
        textValorServico.setText(FormatUtils.formatarNumeroDecimal(emitida.getValorServ()));
        listaDeducoes = emitida.getListaDeducoes() == null ? new ArrayList() : new ArrayList(emitida.getListaDeducoes());
        // somaDeducoes is taken as stored, not recomputed from the list.
        somaDeducoes = emitida.getSomaDeducoes();
        // A tipoRecolhimento of 1 selects retained by the tomador; anything else, null included,
        // selects own collection, matching the 1/2 written by getDados.
        if (emitida.getTipoRecolhimento() != null && emitida.getTipoRecolhimento().intValue() == 1) {
            radioRetido.setSelected(true);
        } else {
            radioProprio.setSelected(true);
        }
        // Rules run last, once every field holds stored data, and they may still override it, for
        // example by dropping deductions if the stored business type no longer allows them.
        aplicarRegras();
        // If the stored activity is no longer among the declared ones, calcularValores showed rate
        // and tax as 0; the stored rate and ISSQN are shown instead.
        if (emitida.getAliquota() != null && getAtividade() == null) {
            textAliquota.setText(FormatUtils.formatarNumeroDecimal(emitida.getAliquota().doubleValue()));
            textIss.setText(FormatUtils.formatarNumeroDecimal(emitida.getIssDevido()));
        }
    }

    /**
     * Resets to the placeholder first, so an id missing from the list leaves nothing selected;
     * otherwise the last matching entry is chosen.
     */
    private void selecionar(JComboBox combo, List atividadesDeclaradas, String idAtividade) {
        combo.setSelectedIndex(0);
        for (int i = 0; i < atividadesDeclaradas.size(); i++) {
            if (((AtividadeDeclaranteVO) atividadesDeclaradas.get(i)).getId().equals(idAtividade)) {
                combo.setSelectedIndex(i + 1);
            }
        }
    }

    /**
     * Builds the note to save from the partial object plus descriptive fields, dates, people,
     * event, values and situation. Base and tax are recomputed here with the same rounding as the
     * screen rather than read back from the display fields.
     */
    public BaseVO getDados() {
        NfEmitidaVO emitida = getDadosParciais();
        emitida.setId(id);
        AtividadeDeclaranteVO atividade = getAtividade();
        ListaServicoVO item = getItemLista();
        emitida.setIdAtividade(atividade == null ? null : atividade.getId());
        emitida.setAtividade(atividade == null ? null : atividade.getDesc());
        emitida.setIdItemLista(item == null ? null : item.getId());
        emitida.setCodItemLista(item == null ? null : item.getCodigo());
        emitida.setItemLista(item == null ? null : item.getNome());
        // A blank sub-series is stored as null, and a missing final number takes the initial one.
        emitida.setSubSerie(textSubSerie.getText().trim().length() == 0 ? null : textSubSerie.getText());
        if (emitida.getNumeroFinal() == null) {
            emitida.setNumeroFinal(emitida.getNumeroInicial());
        }

        // Expects an emission date, which valida requires. Competence is the lower reference bound
        // that is also used for the date chooser.
        Calendar emissao = CalendarioUtils.getCalendarDes();
        emissao.setTime(dtcEmissao.getDate());
        emitida.setDiaEmissao(emissao);
        emitida.setCompetencia(CalendarioUtils.getDiaMinimo(referencia));

        ClienteFornecedorVO tomador = identificacaoTomador.getPessoaSelecionada();
        // Tomador id, name and city are set only when someone is selected; otherwise they stay as
        // a new NfEmitidaVO leaves them.
        if (tomador != null) {
            emitida.setIdTomador(tomador.getId());
            emitida.setNomeTomador(tomador.getNomeRazaoSocial());
            emitida.setIdCidade(tomador.getIdCidade());
        }
        ClienteFornecedorVO preposto = identificacaoPreposto.getPessoaSelecionada();
        emitida.setIdPreposto(preposto == null ? null : preposto.getId());
        emitida.setIdCidadeIncidencia(cboUfCidadeIncidencia.getIdCidade());
        Integer pais = cboUfCidadeIncidencia.getIdPais();
        // A missing country id is stored as 1058.
        emitida.setCodPais(pais == null ? new Integer(1058) : pais);

        // The event is stored only when its fields are enabled and both name and date are filled.
        // The old idEvento is kept only if the name equals the edited note's, so a renamed event
        // gets a null id.
        if (textNomeEvento.isEnabled() && textNomeEvento.getText().trim().length() > 0 && dtcEvento.getDate() != null) {
            boolean mesmoEvento = notaEditada != null && textNomeEvento.getText().equals(notaEditada.getNomeEvento());
            emitida.setIdEvento(mesmoEvento ? idEvento : null);
            emitida.setNomeEvento(textNomeEvento.getText());
            Calendar dataEvento = CalendarioUtils.getCalendarDes();
            dataEvento.setTime(dtcEvento.getDate());
            emitida.setDataEvento(dataEvento);
        }

        double aliquota = atividade == null ? 0 : atividade.getAliq();
        double valorServico = valor(textValorServico);
        // Clamping before rounding gives the same result as calcularValores, which clamps after
        // rounding.
        double base = arredondar(Math.max(valorServico - somaDeducoes, 0));
        emitida.setAliquota(new Double(aliquota));
        emitida.setValorBruto(valor(textValorBruto));
        emitida.setValorServ(valorServico);
        emitida.setValorBaseCalc(base);
        emitida.setIssDevido(calcularIss(base, aliquota));
        emitida.setListaDeducoes(listaDeducoes);
        emitida.setSomaDeducoes(somaDeducoes);
        // Retained is written as 1 and own collection as 2.
        emitida.setTipoRecolhimento(new Integer(radioRetido.isSelected() ? 1 : 2));
        emitida.setOpcSimples(new Integer(declarante.isSimplesNacional() ? DeclaranteVO._1_OPTANTE_ME_EPP : DeclaranteVO._2_NAO_OPTANTE));

        // New notes start as _1. A _5 note becomes _6 once deductions are positive, and any other
        // stored situation is kept.
        int novaSituacao = situacao == null ? NfEmitidaVO._1_STATUS_NORMAL : situacao.intValue();
        if (novaSituacao == NfEmitidaVO._5_STATUS_ELETRONICA_DEDUCAO_NAO_INF && somaDeducoes > 0) {
            novaSituacao = NfEmitidaVO._6_STATUS_ELETRONICA_DEDUCAO_INF;
        }
        emitida.setSituacao(new Integer(novaSituacao));
        // Guide id and number are carried over unchanged from the edited note; new notes have
        // none.
        if (notaEditada != null) {
            emitida.setIdGuia(notaEditada.getIdGuia());
            emitida.setNumGuia(notaEditada.getNumGuia());
        }
        return emitida;
    }

    /**
     * Clears the edit state and inputs and returns to the first tab. The incidence city is reset
     * before popularAtividades, so the rebuilt cascade queries its lists for that city.
     */
    public void reset() {
        id = null;
        situacao = null;
        idEvento = null;
        notaEditada = null;
        listaDeducoes = new ArrayList();
        somaDeducoes = 0;
        identificacaoTomador.limpaTela();
        identificacaoPreposto.limpaTela();
        cboUfCidadeIncidencia.setIdCidade(new Integer(CidadeVO._3106200_BELO_HORIZONTE));
        SwingUtils.resetTextField(textSubSerie);
        SwingUtils.resetTextField(textNumInicial);
        SwingUtils.resetTextField(textNumFinal);
        SwingUtils.resetTextField(textNomeEvento);
        SwingUtils.resetTextField(textValorBruto);
        SwingUtils.resetTextField(textValorServico);
        dtcEmissao.setDate(null);
        dtcEvento.setDate(null);
        radioProprio.setSelected(true);
        tabDados.setSelectedIndex(0);
        popularAtividades();
    }

    /**
     * operacaoTela is inherited state.
     */
    public void setOprTela(int opr) {
        this.operacaoTela = opr;
    }

    /**
     * Returns a new search dialog on each call.
     */
    public AbstractPesquisa getTelaPesquisa() {
        return new DlgPesquisaNfEmitida();
    }

    public JComponent getComponenteFocoInicial() {
        return cboAtividade;
    }

    /**
     * Builds the three tabs and registers the listeners that drive the cascade and the rules.
     * Fields that depend on later choices start disabled, and the computed result fields are
     * read-only.
     */
    private void initComponents() {
        grupoRecolhimento = new ButtonGroup();
        tabDados = new JTabbedPane();
        pnlDocumento = new JPanel();
        pnlPessoas = new JPanel();
        pnlValores = new JPanel();
        lblReferencia = new JLabel();
        jLabel1 = new JLabel();
        cboAtividade = new JComboBox();
        jLabel2 = new JLabel();
        cboItemLista = new JComboBox();
        jLabel3 = new JLabel();
        cboModelo = new JComboBox();
        jLabel4 = new JLabel();
        cboSerie = new JComboBox();
        jLabel5 = new JLabel();
        textSubSerie = new JTextField();
        jLabel6 = new JLabel();
        textNumInicial = new NumerosInteirosTextField();
        jLabel7 = new JLabel();
        textNumFinal = new NumerosInteirosTextField();
        jLabel8 = new JLabel();
        dtcEmissao = new JDateChooser();
        dtcEmissao.setDateFormatString("dd/MM/yyyy");
        jLabel9 = new JLabel();
        cboTipoNegocio = new JComboBox();
        jLabel10 = new JLabel();
        cboNatureza = new JComboBox();
        jLabel11 = new JLabel();
        cboRegime = new JComboBox();
        jLabel12 = new JLabel();
        textNomeEvento = new JTextField();
        jLabel13 = new JLabel();
        dtcEvento = new JDateChooser();
        dtcEvento.setDateFormatString("dd/MM/yyyy");
        pnlTomador = new JPanel();
        identificacaoTomador = new IdentificacaoPrestador();
        pnlPreposto = new JPanel();
        identificacaoPreposto = new IdentificacaoPrestador();
        jLabel14 = new JLabel();
        cboUfCidadeIncidencia = new CboUfCidade();
        jLabel15 = new JLabel();
        textValorBruto = new NumerosDecimaisTextField();
        jLabel16 = new JLabel();
        textValorServico = new NumerosDecimaisTextField();
        jLabel17 = new JLabel();
        textDeducoes = new JTextField();
        btnDeducoes = new JButton();
        jLabel18 = new JLabel();
        textBaseCalculo = new JTextField();
        jLabel19 = new JLabel();
        textAliquota = new JTextField();
        jLabel20 = new JLabel();
        textIss = new JTextField();
        radioProprio = new JRadioButton();
        radioRetido = new JRadioButton();

        jLabel1.setText("Atividade");
        jLabel2.setText("Item da lista de serviços");
        jLabel3.setText("Modelo");
        jLabel4.setText("Série");
        jLabel5.setText("Subsérie");
        jLabel6.setText("Número inicial");
        jLabel7.setText("Número final");
        jLabel8.setText("Data de emissão");
        jLabel9.setText("Tipo do negócio");
        jLabel10.setText("Natureza da operação");
        jLabel11.setText("Regime especial de tributação");
        jLabel12.setText("Evento");
        jLabel13.setText("Data do evento");
        jLabel14.setText("Local da incidência do ISSQN");
        jLabel15.setText("Valor bruto do documento");
        jLabel16.setText("Valor do serviço");
        jLabel17.setText("Deduções");
        jLabel18.setText("Base de cálculo");
        jLabel19.setText("Alíquota (%)");
        jLabel20.setText("ISSQN");

        // These start disabled until the rules or the chosen model enable them.
        textNumFinal.setEnabled(false);
        textSubSerie.setEnabled(false);
        textNomeEvento.setEnabled(false);
        dtcEvento.setEnabled(false);
        textValorBruto.setHorizontalAlignment(SwingConstants.RIGHT);
        textValorServico.setHorizontalAlignment(SwingConstants.RIGHT);
        textDeducoes.setEditable(false);
        textDeducoes.setHorizontalAlignment(SwingConstants.RIGHT);
        textBaseCalculo.setEditable(false);
        textBaseCalculo.setHorizontalAlignment(SwingConstants.RIGHT);
        textAliquota.setEditable(false);
        textAliquota.setHorizontalAlignment(SwingConstants.RIGHT);
        textIss.setEditable(false);
        textIss.setHorizontalAlignment(SwingConstants.RIGHT);

        btnDeducoes.setText("Deduções...");
        btnDeducoes.setEnabled(false);
        btnDeducoes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeducoesActionPerformed(evt);
            }
        });

        grupoRecolhimento.add(radioProprio);
        radioProprio.setText("Recolhimento próprio (prestador)");
        grupoRecolhimento.add(radioRetido);
        radioRetido.setText("ISSQN retido pelo tomador");

        // Each combo reacts only to SELECTED, since a change also fires DESELECTED for the old
        // item, and only outside population.
        cboAtividade.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    atividadeSelecionada();
                }
            }
        });
        cboItemLista.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    itemListaSelecionado();
                }
            }
        });
        cboModelo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    modeloSelecionado();
                }
            }
        });
        cboSerie.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    serieSelecionada();
                }
            }
        });
        cboTipoNegocio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    tipoNegocioSelecionado();
                }
            }
        });
        cboNatureza.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    naturezaSelecionada();
                }
            }
        });
        // Regime is the last step, so choosing it only applies the rules again.
        cboRegime.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    aplicarRegras();
                }
            }
        });
        // The rules run again whenever a number or value field loses focus, which also refreshes
        // the totals.
        FocusAdapter recalcular = new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                aplicarRegras();
            }
        };
        textNumInicial.addFocusListener(recalcular);
        textNumFinal.addFocusListener(recalcular);
        textValorBruto.addFocusListener(recalcular);
        textValorServico.addFocusListener(recalcular);
        // This listener has no populando check, but aplicarRegras returns early during population
        // anyway.
        identificacaoTomador.getCboRelacao().addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    aplicarRegras();
                }
            }
        });
        cboUfCidadeIncidencia.getCboCidade().addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    aplicarRegras();
                }
            }
        });

        GroupLayout pnlDocumentoLayout = new GroupLayout(pnlDocumento);
        pnlDocumento.setLayout(pnlDocumentoLayout);
        pnlDocumentoLayout.setHorizontalGroup(
            pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDocumentoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblReferencia)
                    .add(jLabel1)
                    .add(cboAtividade, 0, 560, Short.MAX_VALUE)
                    .add(jLabel2)
                    .add(cboItemLista, 0, 560, Short.MAX_VALUE)
                    .add(pnlDocumentoLayout.createSequentialGroup()
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel3)
                            .add(cboModelo, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel4)
                            .add(cboSerie, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel5)
                            .add(textSubSerie, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)))
                    .add(pnlDocumentoLayout.createSequentialGroup()
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel6)
                            .add(textNumInicial, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel7)
                            .add(textNumFinal, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel8)
                            .add(dtcEmissao, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)))
                    .add(jLabel9)
                    .add(cboTipoNegocio, 0, 560, Short.MAX_VALUE)
                    .add(jLabel10)
                    .add(cboNatureza, 0, 560, Short.MAX_VALUE)
                    .add(jLabel11)
                    .add(cboRegime, 0, 560, Short.MAX_VALUE)
                    .add(pnlDocumentoLayout.createSequentialGroup()
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel12)
                            .add(textNomeEvento, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel13)
                            .add(dtcEvento, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        pnlDocumentoLayout.setVerticalGroup(
            pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDocumentoLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblReferencia)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel1)
                .add(cboAtividade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .add(cboItemLista, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(jLabel4)
                    .add(jLabel5))
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cboModelo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cboSerie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textSubSerie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(jLabel7)
                    .add(jLabel8))
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(textNumInicial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(textNumFinal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(dtcEmissao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel9)
                .add(cboTipoNegocio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel10)
                .add(cboNatureza, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel11)
                .add(cboRegime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(jLabel13))
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(textNomeEvento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(dtcEvento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Documento is tab index 0, the one reset selects.
        tabDados.addTab("Documento", pnlDocumento);

        pnlTomador.setBorder(BorderFactory.createTitledBorder("Tomador do serviço"));
        GroupLayout pnlTomadorLayout = new GroupLayout(pnlTomador);
        pnlTomador.setLayout(pnlTomadorLayout);
        pnlTomadorLayout.setHorizontalGroup(pnlTomadorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(identificacaoTomador, GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE));
        pnlTomadorLayout.setVerticalGroup(pnlTomadorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(identificacaoTomador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

        pnlPreposto.setBorder(BorderFactory.createTitledBorder("Intermediário do serviço (opcional)"));
        GroupLayout pnlPrepostoLayout = new GroupLayout(pnlPreposto);
        pnlPreposto.setLayout(pnlPrepostoLayout);
        pnlPrepostoLayout.setHorizontalGroup(pnlPrepostoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(identificacaoPreposto, GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE));
        pnlPrepostoLayout.setVerticalGroup(pnlPrepostoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(identificacaoPreposto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

        GroupLayout pnlPessoasLayout = new GroupLayout(pnlPessoas);
        pnlPessoas.setLayout(pnlPessoasLayout);
        pnlPessoasLayout.setHorizontalGroup(
            pnlPessoasLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlPessoasLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlPessoasLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlTomador, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlPreposto, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel14)
                    .add(cboUfCidadeIncidencia, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlPessoasLayout.setVerticalGroup(
            pnlPessoasLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlPessoasLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlTomador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlPreposto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel14)
                .add(cboUfCidadeIncidencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        tabDados.addTab("Tomador", pnlPessoas);

        GroupLayout pnlValoresLayout = new GroupLayout(pnlValores);
        pnlValores.setLayout(pnlValoresLayout);
        pnlValoresLayout.setHorizontalGroup(
            pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlValoresLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel15)
                    .add(jLabel16)
                    .add(jLabel17)
                    .add(jLabel18)
                    .add(jLabel19)
                    .add(jLabel20))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(textValorBruto, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(textValorServico, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(pnlValoresLayout.createSequentialGroup()
                        .add(textDeducoes, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnDeducoes))
                    .add(textBaseCalculo, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(textAliquota, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .add(textIss, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(radioProprio)
                    .add(radioRetido))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlValoresLayout.setVerticalGroup(
            pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlValoresLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel15)
                    .add(textValorBruto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel16)
                    .add(textValorServico, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel17)
                    .add(textDeducoes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnDeducoes))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel18)
                    .add(textBaseCalculo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel19)
                    .add(textAliquota, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel20)
                    .add(textIss, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(radioProprio)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(radioRetido)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        tabDados.addTab("Valores", pnlValores);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(tabDados, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(tabDados, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE));
    }

    /**
     * Components created in initComponents; each cascade combo pairs with its backing list
     * declared near the top.
     */
    private JButton btnDeducoes;
    private JComboBox cboAtividade;
    private JComboBox cboItemLista;
    private JComboBox cboModelo;
    private JComboBox cboNatureza;
    private JComboBox cboRegime;
    private JComboBox cboSerie;
    private JComboBox cboTipoNegocio;
    private CboUfCidade cboUfCidadeIncidencia;
    private JDateChooser dtcEmissao;
    private JDateChooser dtcEvento;
    private ButtonGroup grupoRecolhimento;
    private IdentificacaoPrestador identificacaoPreposto;
    private IdentificacaoPrestador identificacaoTomador;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel lblReferencia;
    private JPanel pnlDocumento;
    private JPanel pnlPessoas;
    private JPanel pnlPreposto;
    private JPanel pnlTomador;
    private JPanel pnlValores;
    private JRadioButton radioProprio;
    private JRadioButton radioRetido;
    private JTabbedPane tabDados;
    private JTextField textAliquota;
    private JTextField textBaseCalculo;
    private JTextField textDeducoes;
    private JTextField textIss;
    private JTextField textNomeEvento;
    private NumerosInteirosTextField textNumFinal;
    private NumerosInteirosTextField textNumInicial;
    private JTextField textSubSerie;
    private NumerosDecimaisTextField textValorBruto;
    private NumerosDecimaisTextField textValorServico;
}
