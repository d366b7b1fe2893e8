/*
 * Builds and drives a two-tab Swing form for entering a received service invoice (NfRecebidaVO)
 * within one reference month, and converts between the form and that value object. A chain of
 * handlers keeps the combos consistent: the chosen provider decides the model list, the model
 * decides the series and special-responsibility situations, and the situation together with the
 * retained/not-retained radio decides the non-retention reasons, whether the rate is editable and
 * the displayed tax. Each handler ends by calling the next, so changing an early choice refreshes
 * everything after it. The lists modelos, series, situacoes and motivos back the combos with a
 * one-item offset, and the populando flag keeps item listeners quiet while combos are refilled.
 * setDados loads a note through that same chain, valida fills the inherited listaErro, and
 * getDados builds a fresh value object from the widgets, recomputing the tax with calcularIss.
 */
package br.gov.obrerel.des.view.telas.nf.recebida;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField;
import br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.CidadeVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.control.nf.ControleModeloSerie;
import br.gov.obrerel.des.control.nf.ControleMotivoNaoRetencao;
import br.gov.obrerel.des.control.nf.ControleSituacaoEspRespons;
import br.gov.obrerel.des.control.nf.ModeloNf;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.control.nf.MotivoNaoRetencaoVO;
import br.gov.obrerel.des.control.nf.SituacaoEspResponsVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.componentes.CboUfCidade;
import br.gov.obrerel.des.view.componentes.IdentificacaoPrestador;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaNfRecebida;

import com.toedter.calendar.JDateChooser;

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

/**
 * Screen panel for received invoices: supplies validation, loading, reading, reset, edit toggling,
 * the initial focus and the search dialog to TelaDadosBase, with error messages collected in the
 * inherited listaErro.
 */
public class PnlDadosNFRecebida extends TelaDadosBase {

    /**
     * Month the note belongs to; it bounds the payment date picker and fills the reference label.
     */
    private Calendar referencia;
    /**
     * Declarant selected in the main frame when the panel is built; only its special-situation id
     * is read, through getIdSituacaoEspecial.
     */
    private DeclaranteVO declarante;
    /**
     * True while code refills or preselects combos, so the item listeners registered in
     * initComponents ignore the events the refill itself produces instead of re-entering the
     * handler chain.
     */
    private boolean populando = false;

    /**
     * Id of the note loaded by setDados, copied back by getDados so an edited note keeps its
     * identity; null for a new note.
     */
    private Long id;
    /**
     * Event id of the loaded note; getDados reuses it only while the event name is left unchanged.
     */
    private Long idEvento;
    /**
     * Note last loaded by setDados; getDados reads its event name and guide id and number from it,
     * and reset clears it.
     */
    private NfRecebidaVO notaEditada;

    /**
     * Each list backs one combo: combo item i, for i of 1 or more, is list entry i - 1, and item 0
     * is treated as no selection. The lists are replaced whenever their combo is refilled.
     */
    private List modelos = new ArrayList();
    private List series = new ArrayList();
    private List situacoes = new ArrayList();
    private List motivos = new ArrayList();

    /**
     * Order matters here: initComponents must create the widgets before anything configures them,
     * and prestadorSelecionado runs last so the model, series, situation and reason combos are
     * filled for the still-empty provider.
     */
    public PnlDadosNFRecebida(Calendar referencia) {
        this.referencia = referencia;
        declarante = FrmPrincipal.getInstance().getDeclaranteSelecionado();
        initComponents();
        identificacaoPrestador.popularDados();
        identificacaoPreposto.popularDados();
        // The intermediary uses the same identification component as the provider, with its
        // Simples Nacional control hidden.
        identificacaoPreposto.setSimplesNacionalVisible(false);
        cboUfCidadeIncidencia.popularDados();
        // Place of incidence starts at the Belo Horizonte city constant; reset restores the same
        // default.
        cboUfCidadeIncidencia.setIdCidade(new Integer(CidadeVO._3106200_BELO_HORIZONTE));
        // Fixed-length documents cap the sub-series at 5 characters and the event name at 60.
        textSubSerie.setDocument(new FixedLengthDocument(5));
        textNomeEvento.setDocument(new FixedLengthDocument(60));
        // The payment picker is formatted with the first and last day of the reference month;
        // setReferencia then sets those same days as its selectable bounds.
        Calendar inicio = CalendarioUtils.getDiaMinimo(referencia);
        Calendar fim = CalendarioUtils.getDiaMaximo(referencia);
        DesLookandFeel.getInstance().formatarDateChooser(dtcPagamento, inicio.getTime(), fim.getTime());
        dtcPagamento.setDateFormatString("dd/MM/yyyy");
        // The emission picker gets no month bounds; a future emission date is caught in valida
        // instead.
        DesLookandFeel.getInstance().formatarDateChooser(dtcEmissao);
        dtcEmissao.setDateFormatString("dd/MM/yyyy");
        // Also writes the reference label, which initComponents leaves without text.
        setReferencia(referencia);
        // Neither radio is selected before this, so the change fires the recolhimento listener and
        // runs situacaoSelecionada while the model combo is still empty, leaving no reasons and an
        // ISS of 0.
        radioNaoRetido.setSelected(true);
        // Fills the model combo and, through it, every dependent combo.
        prestadorSelecionado();
    }

    /**
     * Referencia dos servicos tomados: a data de pagamento fica dentro do mes
     */
    public void setReferencia(Calendar referencia) {
        // Can be called again when the month changes: the minimum and maximum are recomputed so a
        // payment date outside the new month cannot be picked. Calendar.MONTH is zero-based, hence
        // the + 1: month index 2 of year Y shows as 3/Y.
        this.referencia = referencia;
        dtcPagamento.setMinSelectableDate(CalendarioUtils.getDiaMinimo(referencia).getTime());
        dtcPagamento.setMaxSelectableDate(CalendarioUtils.getDiaMaximo(referencia).getTime());
        lblReferencia.setText("Referência: " + (referencia.get(Calendar.MONTH) + 1) + "/" + referencia.get(Calendar.YEAR));
    }

    /**
     * The new model replaces the old one, so the earlier selection is lost and the first item
     * becomes selected, which can raise item events; callers therefore set populando around this
     * call.
     */
    private void popularCombo(JComboBox combo, List nomes) {
        combo.setModel(new DefaultComboBoxModel(nomes.toArray()));
    }

    /**
     * An index of 0, or -1 for an empty combo, gives null; otherwise the offset maps combo item 1
     * to modelos.get(0).
     */
    private ModeloNf getModelo() {
        int indice = cboModelo.getSelectedIndex();
        return indice > 0 ? (ModeloNf) modelos.get(indice - 1) : null;
    }

    /**
     * Same offset rule as getModelo, over the series list filled by modeloSelecionado.
     */
    private ModeloSerieVO getModeloSerie() {
        int indice = cboSerie.getSelectedIndex();
        return indice > 0 ? (ModeloSerieVO) series.get(indice - 1) : null;
    }

    /**
     * Returns the situation's id rather than the object, with the same offset; null when item 0 or
     * nothing is selected.
     */
    private Integer getIdSituacao() {
        int indice = cboSituacao.getSelectedIndex();
        return indice > 0 ? ((SituacaoEspResponsVO) situacoes.get(indice - 1)).getId() : null;
    }

    /**
     * Returns the reason's id with the same offset; null when item 0 or nothing is selected.
     */
    private Integer getIdMotivo() {
        int indice = cboMotivo.getSelectedIndex();
        return indice > 0 ? ((MotivoNaoRetencaoVO) motivos.get(indice - 1)).getId() : null;
    }

    /**
     * False when no provider is selected or its city id is null; otherwise compares the city id
     * with the Belo Horizonte constant.
     */
    private boolean isPrestadorBH() {
        ClienteFornecedorVO prestador = identificacaoPrestador.getPessoaSelecionada();
        return prestador != null && prestador.getIdCidade() != null
                && prestador.getIdCidade().intValue() == CidadeVO._3106200_BELO_HORIZONTE;
    }

    /**
     * Gives 0 when there is no declarant or it has no special situation; that 0 is passed on to
     * the situation and reason lookups.
     */
    private int getIdSituacaoEspecial() {
        return declarante == null || declarante.getIdSituacaoEspecial() == null ? 0 : declarante.getIdSituacaoEspecial().intValue();
    }

    /**
     * Os modelos aceitos dependem dos documentos do prestador (inscricao,
     * CNPJ, CPF) e de ele estar ou nao em Belo Horizonte.
     */
    private void prestadorSelecionado() {
        // A missing provider counts as having no registration, no CNPJ and no CPF, but not as
        // outside Belo Horizonte, so foraBH is false on an empty form. Example: a provider with a
        // CPF and a blank CNPJ gives semCnpj true and semCpf false, so autonomo is true.
        ClienteFornecedorVO prestador = identificacaoPrestador.getPessoaSelecionada();
        boolean semInscricao = prestador == null || vazio(prestador.getInscMunicipal());
        boolean semCnpj = prestador == null || vazio(prestador.getCnpj());
        boolean semCpf = prestador == null || vazio(prestador.getCpf());
        boolean foraBH = prestador != null && !isPrestadorBH();
        boolean autonomo = semCnpj && !semCpf;
        // The current model id is kept so the user's choice survives when the rebuilt list still
        // contains it.
        Integer modeloAnterior = getModelo() == null ? null : getModelo().getId();
        modelos = ControleModeloSerie.getListaModelosRecebidas(semInscricao, semCnpj, semCpf, autonomo, foraBH);
        // Guards both the refill and the preselection; modeloSelecionado is then called directly,
        // once, rather than through the combo listener.
        populando = true;
        popularCombo(cboModelo, ControleModeloSerie.getNomesModelos(modelos));
        // Adds one because combo item 0 is not in modelos; if the old id is absent, the combo
        // keeps the item the new model selected.
        for (int i = 0; i < modelos.size(); i++) {
            if (((ModeloNf) modelos.get(i)).getId().equals(modeloAnterior)) {
                cboModelo.setSelectedIndex(i + 1);
            }
        }
        populando = false;
        modeloSelecionado();
    }

    /**
     * Strings of spaces count as empty, as does null.
     */
    private static boolean vazio(String texto) {
        return texto == null || texto.trim().length() == 0;
    }

    private void modeloSelecionado() {
        ModeloNf modelo = getModelo();
        // With no model, series and situation lists are empty; otherwise series come from the
        // model id and situations also depend on the declarant's special situation and on whether
        // the provider is in Belo Horizonte.
        series = modelo == null ? new ArrayList() : ControleModeloSerie.getModeloSerie(modelo.getId(), null);
        situacoes = modelo == null ? new ArrayList()
                : ControleSituacaoEspRespons.getLista(getIdSituacaoEspecial(), modelo.getId().intValue(), isPrestadorBH(), false);
        populando = true;
        popularCombo(cboSerie, ControleModeloSerie.getNomesSeries(series));
        // A lone option is preselected at index 1, just past item 0, so the user need not pick it.
        // This happens under populando, which is why serieSelecionada and situacaoSelecionada are
        // called explicitly below.
        if (series.size() == 1) {
            cboSerie.setSelectedIndex(1);
        }
        popularCombo(cboSituacao, ControleSituacaoEspRespons.getNomesSituacao(situacoes));
        if (situacoes.size() == 1) {
            cboSituacao.setSelectedIndex(1);
        }
        populando = false;
        // Event name and date apply only to models flagged isOpcEvento; for any other model both
        // are disabled and cleared.
        boolean evento = modelo != null && modelo.isOpcEvento();
        textNomeEvento.setEnabled(evento);
        dtcEvento.setEnabled(evento);
        if (!evento) {
            textNomeEvento.setText("");
            dtcEvento.setDate(null);
        }
        // Series first, then situation, which in turn refreshes the reasons, the rate field and
        // the ISS.
        serieSelecionada();
        situacaoSelecionada();
    }

    private void serieSelecionada() {
        ModeloSerieVO modeloSerie = getModeloSerie();
        // Sub-series is enabled only for a series flagged isSubSerie; when disabled its text is
        // cleared, so getDados then stores null for it.
        textSubSerie.setEnabled(modeloSerie != null && modeloSerie.isSubSerie());
        if (!textSubSerie.isEnabled()) {
            textSubSerie.setText("");
        }
    }

    /**
     * ISSQN retido: motivo "ISSQN retido"; caso contrario, os motivos de nao
     * retencao aceitos para o modelo e a situacao de responsabilidade.
     */
    private void situacaoSelecionada() {
        // Three outcomes: retained uses the fixed retained list; not retained with both a model
        // and a situation asks for the reasons allowed for that pair; anything else leaves an
        // empty list.
        ModeloNf modelo = getModelo();
        Integer situacao = getIdSituacao();
        if (radioRetido.isSelected()) {
            motivos = ControleMotivoNaoRetencao.getListaRetido();
        } else if (modelo != null && situacao != null) {
            // Copied into a new ArrayList because entries are removed below; the loop runs
            // backwards so each removal does not shift entries not yet visited.
            motivos = new ArrayList(ControleMotivoNaoRetencao.getLista(getIdSituacaoEspecial(), modelo.getId().intValue(),
                    situacao.intValue(), isPrestadorBH()));
            for (int i = motivos.size() - 1; i >= 0; i--) {
                // The retained reason is removed, so it cannot be chosen for a not-retained note.
                if (((MotivoNaoRetencaoVO) motivos.get(i)).getId().intValue() == MotivoNaoRetencaoVO._16_ISSQN_RETIDO) {
                    motivos.remove(i);
                }
            }
        } else {
            motivos = new ArrayList();
        }
        populando = true;
        popularCombo(cboMotivo, ControleMotivoNaoRetencao.getNomesMotivoNaoRetencao(motivos));
        // For retained notes the retained reason is selected automatically, at i + 1 to skip item
        // 0.
        if (radioRetido.isSelected()) {
            for (int i = 0; i < motivos.size(); i++) {
                if (((MotivoNaoRetencaoVO) motivos.get(i)).getId().intValue() == MotivoNaoRetencaoVO._16_ISSQN_RETIDO) {
                    cboMotivo.setSelectedIndex(i + 1);
                }
            }
        }
        populando = false;
        // The rate is editable only for retained notes on an editable form; switching to not
        // retained resets it to 0, so the calcularValores call that follows shows an ISS of 0.
        textAliquota.setEditable(radioRetido.isSelected() && isEditavel());
        if (!radioRetido.isSelected()) {
            textAliquota.setText(FormatUtils.formatarNumeroDecimal(0));
        }
        calcularValores();
    }

    /**
     * The model combo's enabled state, set by setEditable, serves as the form's edit flag.
     */
    private boolean isEditavel() {
        return cboModelo.isEnabled();
    }

    private void calcularValores() {
        // Not retained always shows 0; otherwise base times rate is read from the text fields,
        // with blank fields counting as 0.
        double iss = radioRetido.isSelected() ? calcularIss(valor(textBaseCalculo), valor(textAliquota)) : 0d;
        textIss.setText(FormatUtils.formatarNumeroDecimal(iss));
    }

    /**
     * The product goes through String.valueOf before BigDecimal so rounding applies to the printed
     * decimal, not the binary double. Example: base 150.50 and rate 3 give 4.515, which rounds
     * half-up to 4.52.
     */
    public static double calcularIss(double base, double aliquota) {
        return new BigDecimal(String.valueOf(base * aliquota / 100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Blank or null text yields 0 instead of a parse call; other text is parsed by
     * FormatacaoNumericaImpl.
     */
    private double valor(JTextField campo) {
        if (campo.getText() == null || campo.getText().trim().length() == 0) {
            return 0;
        }
        return FormatacaoNumericaImpl.getInstance().parseDouble(campo.getText());
    }

    @Override
    public void setEditable(boolean edit) {
        // Mirrors the handler rules: the event date is enabled only when editing and the model has
        // enabled the event name, and the rate only when editing a retained note.
        identificacaoPrestador.setEditable(edit);
        identificacaoPreposto.setEditable(edit);
        cboModelo.setEnabled(edit);
        cboSerie.setEnabled(edit);
        cboSituacao.setEnabled(edit);
        cboMotivo.setEnabled(edit);
        textSubSerie.setEditable(edit);
        textNumero.setEditable(edit);
        dtcEmissao.setEnabled(edit);
        dtcPagamento.setEnabled(edit);
        textNomeEvento.setEditable(edit);
        dtcEvento.setEnabled(edit && textNomeEvento.isEnabled());
        cboUfCidadeIncidencia.setEnabled(edit);
        textValorBruto.setEditable(edit);
        textBaseCalculo.setEditable(edit);
        textAliquota.setEditable(edit && radioRetido.isSelected());
        radioRetido.setEnabled(edit);
        radioNaoRetido.setEnabled(edit);
    }

    public boolean valida() {
        // preenchido tracks required fields and valido the overall result. Date checks run as soon
        // as both dates exist, while value checks run only once every required field is filled;
        // otherwise a single blank-fields message is added.
        boolean preenchido = true;
        boolean valido = true;
        Validadora validadora = Validadora.getInstance();

        if (!identificacaoPrestador.valida()) {
            preenchido = false;
        }
        // What counts as empty for a combo is decided by Validadora's validarVazio; only its
        // boolean result is used here.
        if (!validadora.validarVazio(cboModelo)) {
            preenchido = false;
        }
        if (!validadora.validarVazio(cboSerie)) {
            preenchido = false;
        }
        if (!validadora.validarVazio(cboSituacao)) {
            preenchido = false;
        }
        if (!validadora.validarVazio(cboMotivo)) {
            preenchido = false;
        }
        // Sub-series is required only while serieSelecionada keeps it enabled.
        if (textSubSerie.isEnabled() && !validadora.validarVazio(textSubSerie)) {
            preenchido = false;
        }
        ModeloNf modelo = getModelo();
        // The number is required when no model is chosen or the model is flagged isOpcNum.
        if ((modelo == null || modelo.isOpcNum()) && !textNumero.verificarVazio()) {
            preenchido = false;
        }
        // Both dates are required; the order and future checks below are skipped if either one is
        // missing.
        if (dtcEmissao.getDate() == null || dtcPagamento.getDate() == null) {
            preenchido = false;
        } else {
            if (dtcEmissao.getDate().after(dtcPagamento.getDate())) {
                listaErro.add("A data de emissão não pode ser maior que a data de pagamento");
                valido = false;
            }
            // Emission is compared with CalendarioUtils.getCalendarDes, the same calendar source
            // getDados uses.
            if (dtcEmissao.getCalendar().after(CalendarioUtils.getCalendarDes())) {
                listaErro.add("A data de emissão não pode ser maior que a data de hoje");
                valido = false;
            }
        }
        // Event name and date are required together, and only while the model enables them.
        if (textNomeEvento.isEnabled() && (!validadora.validarVazio(textNomeEvento) || dtcEvento.getDate() == null)) {
            preenchido = false;
        }
        // A missing city counts as a blank field only when the country id is 1058; with another
        // country, or none, the city may stay empty.
        if (cboUfCidadeIncidencia.getIdCidade() == null && cboUfCidadeIncidencia.getIdPais() != null
                && cboUfCidadeIncidencia.getIdPais().intValue() == 1058) {
            preenchido = false;
        }
        // Gross value and base are always required, whatever the recolhimento choice.
        if (!textValorBruto.verificarVazio() || !textBaseCalculo.verificarVazio()) {
            preenchido = false;
        }
        // The rate is required only for retained notes.
        if (radioRetido.isSelected() && !textAliquota.verificarVazio()) {
            preenchido = false;
        }

        if (preenchido) {
            // Example: a base of 1200.00 with a gross value of 1000.00 fails this check; a
            // retained rate of 0 or 150 fails the next one, while 100 passes.
            if (valor(textBaseCalculo) > valor(textValorBruto)) {
                listaErro.add("A base de cálculo não pode ser maior que o valor bruto do documento");
                valido = false;
            }
            if (radioRetido.isSelected() && (valor(textAliquota) <= 0 || valor(textAliquota) > 100)) {
                listaErro.add("Informe a alíquota do ISSQN retido");
                valido = false;
            }
        } else {
            // One message covers every blank field instead of one per field.
            listaErro.add("Há campos obrigatórios em branco");
            valido = false;
        }
        return valido;
    }

    public void setDados(Object dados) {
        // The argument is cast to NfRecebidaVO; its id and event id are stored and the note kept
        // for getDados.
        NfRecebidaVO recebida = (NfRecebidaVO) dados;
        notaEditada = recebida;
        id = recebida.getId();
        idEvento = recebida.getIdEvento();

        identificacaoPrestador.setIdPessoa(recebida.getIdPrestador());
        identificacaoPreposto.setIdPessoa(recebida.getIdPreposto());
        // A city id takes priority; without one the country code is loaded instead.
        if (recebida.getIdCidadeIncidencia() != null) {
            cboUfCidadeIncidencia.setIdCidade(recebida.getIdCidadeIncidencia());
        } else {
            cboUfCidadeIncidencia.setCodPais(recebida.getCodPais());
        }
        // Recolhimento type 1 means retained, and anything else, null included, means not
        // retained; getDados writes 1 or 2. The radio is set before the chain runs because
        // situacaoSelecionada reads it to pick the reason list.
        if (recebida.getTipoRecolhimento() != null && recebida.getTipoRecolhimento().intValue() == 1) {
            radioRetido.setSelected(true);
        } else {
            radioNaoRetido.setSelected(true);
        }
        // Rebuilds the model list for the loaded provider before the stored model is searched in
        // it.
        prestadorSelecionado();
        // Each combo is set only if the stored id is in the freshly built list; otherwise it keeps
        // whatever the handler chain selected.
        for (int i = 0; i < modelos.size(); i++) {
            if (((ModeloNf) modelos.get(i)).getId().equals(recebida.getIdModelo())) {
                cboModelo.setSelectedIndex(i + 1);
            }
        }
        // Called explicitly because setSelectedIndex raises no item event when that index was
        // already selected; it rebuilds series and situations for the chosen model.
        modeloSelecionado();
        for (int i = 0; i < series.size(); i++) {
            if (((ModeloSerieVO) series.get(i)).getIdSerie().equals(recebida.getIdSerie())) {
                cboSerie.setSelectedIndex(i + 1);
            }
        }
        // Run so the sub-series field is enabled or cleared to match the loaded series before its
        // text is written.
        serieSelecionada();
        for (int i = 0; i < situacoes.size(); i++) {
            if (((SituacaoEspResponsVO) situacoes.get(i)).getId().equals(recebida.getIdSituEspecialResponsab())) {
                cboSituacao.setSelectedIndex(i + 1);
            }
        }
        // Rebuilds the reasons for the loaded situation and radio before the stored reason is
        // searched in them.
        situacaoSelecionada();
        for (int i = 0; i < motivos.size(); i++) {
            if (((MotivoNaoRetencaoVO) motivos.get(i)).getId().equals(recebida.getIdMotivoNaoRetencao())) {
                cboMotivo.setSelectedIndex(i + 1);
            }
        }

        // Texts and dates are written after the chain because modeloSelecionado and
        // serieSelecionada clear the event and sub-series fields when they disable them.
        textSubSerie.setText(recebida.getSubSerie() == null ? "" : recebida.getSubSerie());
        textNumero.setText(recebida.getNumero() == null ? "" : "" + recebida.getNumero());
        dtcEmissao.setDate(recebida.getDataEmissao() == null ? null : recebida.getDataEmissao().getTime());
        dtcPagamento.setDate(recebida.getDataPagamento() == null ? null : recebida.getDataPagamento().getTime());
        textNomeEvento.setText(recebida.getNomeEvento() == null ? "" : recebida.getNomeEvento());
        dtcEvento.setDate(recebida.getDataEvento() == null ? null : recebida.getDataEvento().getTime());
        textValorBruto.setText(FormatUtils.formatarNumeroDecimal(recebida.getValorBruto()));
        textBaseCalculo.setText(FormatUtils.formatarNumeroDecimal(recebida.getBaseCalculo()));
        // A null rate loads as 0. calcularValores runs last, after base and rate are written,
        // since the earlier run inside situacaoSelecionada saw the previous field contents.
        textAliquota.setText(FormatUtils.formatarNumeroDecimal(recebida.getAliquota() == null ? 0 : recebida.getAliquota().doubleValue()));
        calcularValores();
    }

    public BaseVO getDados() {
        // Always a new object; only the id, event id and guide fields come from state kept by
        // setDados.
        NfRecebidaVO recebida = new NfRecebidaVO();
        recebida.setId(id);
        ClienteFornecedorVO prestador = identificacaoPrestador.getPessoaSelecionada();
        // Provider fields are copied only when one is selected; its Simples option may still be
        // null here.
        if (prestador != null) {
            recebida.setIdPrestador(prestador.getId());
            recebida.setNomePrestador(prestador.getNomeRazaoSocial());
            recebida.setIdCidade(prestador.getIdCidade());
            recebida.setOpcSimples(prestador.getSimplesNacional());
        }
        // A missing provider or Simples option falls back to the not-optant constant.
        if (recebida.getOpcSimples() == null) {
            recebida.setOpcSimples(new Integer(DeclaranteVO._2_NAO_OPTANTE));
        }
        ClienteFornecedorVO preposto = identificacaoPreposto.getPessoaSelecionada();
        recebida.setIdPreposto(preposto == null ? null : preposto.getId());

        ModeloNf modelo = getModelo();
        ModeloSerieVO modeloSerie = getModeloSerie();
        recebida.setIdModelo(modelo == null ? null : modelo.getId());
        recebida.setIdSerie(modeloSerie == null ? null : modeloSerie.getIdSerie());
        // Blank sub-series is stored as null, not as an empty string.
        recebida.setSubSerie(textSubSerie.getText().trim().length() == 0 ? null : textSubSerie.getText());
        recebida.setNumero(textNumero.getNumeroLong());
        recebida.setIdSituEspecialResponsab(getIdSituacao());
        recebida.setIdMotivoNaoRetencao(getIdMotivo());
        // 1 for retained and 2 otherwise, matching what setDados reads back.
        recebida.setTipoRecolhimento(new Integer(radioRetido.isSelected() ? 1 : 2));

        // Expects both pickers to hold a date, as valida requires; each picker's date replaces the
        // time of a calendar from getCalendarDes, and only the payment date also passes through
        // ajustarHorario.
        Calendar emissao = CalendarioUtils.getCalendarDes();
        emissao.setTime(dtcEmissao.getDate());
        recebida.setDataEmissao(emissao);
        Calendar pagamento = CalendarioUtils.getCalendarDes();
        pagamento.setTime(dtcPagamento.getDate());
        recebida.setDataPagamento(CalendarioUtils.ajustarHorario(pagamento));

        // The city may be null; the country falls back to id 1058 when none is selected.
        recebida.setIdCidadeIncidencia(cboUfCidadeIncidencia.getIdCidade());
        Integer pais = cboUfCidadeIncidencia.getIdPais();
        recebida.setCodPais(pais == null ? new Integer(1058) : pais);

        // Event data is stored only when the model enables it and both name and date are given;
        // the event id is kept only when the name equals the loaded note's event name, so a
        // renamed event is saved without an id.
        if (textNomeEvento.isEnabled() && textNomeEvento.getText().trim().length() > 0 && dtcEvento.getDate() != null) {
            boolean mesmoEvento = notaEditada != null && textNomeEvento.getText().equals(notaEditada.getNomeEvento());
            recebida.setIdEvento(mesmoEvento ? idEvento : null);
            recebida.setNomeEvento(textNomeEvento.getText());
            Calendar dataEvento = CalendarioUtils.getCalendarDes();
            dataEvento.setTime(dtcEvento.getDate());
            recebida.setDataEvento(dataEvento);
        }

        // Not retained stores rate 0 and ISS 0 whatever the rate field shows; for retained notes
        // the ISS is recomputed with calcularIss from the stored base and rate instead of being
        // read from textIss.
        double aliquota = radioRetido.isSelected() ? valor(textAliquota) : 0d;
        recebida.setValorBruto(valor(textValorBruto));
        recebida.setBaseCalculo(valor(textBaseCalculo));
        recebida.setAliquota(new Double(aliquota));
        recebida.setIssDevido(radioRetido.isSelected() ? calcularIss(recebida.getBaseCalculo(), aliquota) : 0d);
        // Guide id and number are carried over from the loaded note; a new note leaves them unset.
        if (notaEditada != null) {
            recebida.setIdGuia(notaEditada.getIdGuia());
            recebida.setNumGuia(notaEditada.getNumGuia());
        }
        return recebida;
    }

    public void reset() {
        // Clears the identity and the loaded note so the next getDados produces a new note; the
        // defaults restored below match the constructor's.
        id = null;
        idEvento = null;
        notaEditada = null;
        identificacaoPrestador.limpaTela();
        identificacaoPreposto.limpaTela();
        cboUfCidadeIncidencia.setIdCidade(new Integer(CidadeVO._3106200_BELO_HORIZONTE));
        SwingUtils.resetTextField(textSubSerie);
        SwingUtils.resetTextField(textNumero);
        SwingUtils.resetTextField(textNomeEvento);
        SwingUtils.resetTextField(textValorBruto);
        SwingUtils.resetTextField(textBaseCalculo);
        SwingUtils.resetTextField(textAliquota);
        dtcEmissao.setDate(null);
        dtcPagamento.setDate(null);
        dtcEvento.setDate(null);
        radioNaoRetido.setSelected(true);
        // Returns to the Documento tab, which is index 0.
        tabDados.setSelectedIndex(0);
        // With the provider cleared, the chain rebuilds the model list for a provider with no
        // documents and empties the dependent combos accordingly.
        prestadorSelecionado();
    }

    public void setOprTela(int opr) {
        // Stores the operation in the inherited operacaoTela field.
        this.operacaoTela = opr;
    }

    public AbstractPesquisa getTelaPesquisa() {
        // A new search dialog is created on every call.
        return new DlgPesquisaNfRecebida();
    }

    public JComponent getComponenteFocoInicial() {
        // The provider identification is where input starts.
        return identificacaoPrestador;
    }

    private void initComponents() {
        // Only creates and lays out widgets and registers listeners; the constructor configures
        // them afterwards.
        grupoRecolhimento = new ButtonGroup();
        tabDados = new JTabbedPane();
        pnlDocumento = new JPanel();
        pnlValores = new JPanel();
        pnlPrestador = new JPanel();
        identificacaoPrestador = new IdentificacaoPrestador();
        pnlPreposto = new JPanel();
        identificacaoPreposto = new IdentificacaoPrestador();
        lblReferencia = new JLabel();
        jLabel1 = new JLabel();
        cboModelo = new JComboBox();
        jLabel2 = new JLabel();
        cboSerie = new JComboBox();
        jLabel3 = new JLabel();
        textSubSerie = new JTextField();
        jLabel4 = new JLabel();
        textNumero = new NumerosInteirosTextField();
        jLabel5 = new JLabel();
        dtcEmissao = new JDateChooser();
        // The date format is set here and again in the constructor, after formatarDateChooser has
        // run.
        dtcEmissao.setDateFormatString("dd/MM/yyyy");
        jLabel6 = new JLabel();
        dtcPagamento = new JDateChooser();
        dtcPagamento.setDateFormatString("dd/MM/yyyy");
        jLabel7 = new JLabel();
        textNomeEvento = new JTextField();
        jLabel8 = new JLabel();
        dtcEvento = new JDateChooser();
        dtcEvento.setDateFormatString("dd/MM/yyyy");
        jLabel9 = new JLabel();
        cboUfCidadeIncidencia = new CboUfCidade();
        radioRetido = new JRadioButton();
        radioNaoRetido = new JRadioButton();
        jLabel10 = new JLabel();
        cboSituacao = new JComboBox();
        jLabel11 = new JLabel();
        cboMotivo = new JComboBox();
        jLabel12 = new JLabel();
        textValorBruto = new NumerosDecimaisTextField();
        jLabel13 = new JLabel();
        textBaseCalculo = new NumerosDecimaisTextField();
        jLabel14 = new JLabel();
        textAliquota = new NumerosDecimaisTextField();
        jLabel15 = new JLabel();
        textIss = new JTextField();

        // Two titled panels each wrap an IdentificacaoPrestador instance, one for the provider and
        // one for the optional intermediary.
        pnlPrestador.setBorder(BorderFactory.createTitledBorder("Prestador do serviço"));
        GroupLayout pnlPrestadorLayout = new GroupLayout(pnlPrestador);
        pnlPrestador.setLayout(pnlPrestadorLayout);
        pnlPrestadorLayout.setHorizontalGroup(pnlPrestadorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(identificacaoPrestador, GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE));
        pnlPrestadorLayout.setVerticalGroup(pnlPrestadorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(identificacaoPrestador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

        pnlPreposto.setBorder(BorderFactory.createTitledBorder("Intermediário do serviço (opcional)"));
        GroupLayout pnlPrepostoLayout = new GroupLayout(pnlPreposto);
        pnlPreposto.setLayout(pnlPrepostoLayout);
        pnlPrepostoLayout.setHorizontalGroup(pnlPrepostoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(identificacaoPreposto, GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE));
        pnlPrepostoLayout.setVerticalGroup(pnlPrepostoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(identificacaoPreposto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

        jLabel1.setText("Modelo");
        jLabel2.setText("Série");
        jLabel3.setText("Subsérie");
        jLabel4.setText("Número");
        jLabel5.setText("Data de emissão");
        jLabel6.setText("Data de pagamento");
        jLabel7.setText("Evento");
        jLabel8.setText("Data do evento");
        jLabel9.setText("Local da incidência do ISSQN");
        jLabel10.setText("Situação especial de responsabilidade");
        jLabel11.setText("Motivo da não retenção");
        jLabel12.setText("Valor bruto do documento");
        jLabel13.setText("Base de cálculo");
        jLabel14.setText("Alíquota (%)");
        jLabel15.setText("ISSQN retido");

        // Sub-series and event widgets start disabled until a model and series enable them. The
        // ISS field is display-only; its text always comes from calcularValores.
        textSubSerie.setEnabled(false);
        textNomeEvento.setEnabled(false);
        dtcEvento.setEnabled(false);
        textValorBruto.setHorizontalAlignment(SwingConstants.RIGHT);
        textBaseCalculo.setHorizontalAlignment(SwingConstants.RIGHT);
        textAliquota.setHorizontalAlignment(SwingConstants.RIGHT);
        textIss.setEditable(false);
        textIss.setHorizontalAlignment(SwingConstants.RIGHT);

        // Grouping makes the radios exclusive, so selecting one raises DESELECTED on the other and
        // SELECTED on the new one.
        grupoRecolhimento.add(radioRetido);
        radioRetido.setText("ISSQN retido pelo declarante");
        grupoRecolhimento.add(radioNaoRetido);
        radioNaoRetido.setText("ISSQN não retido");

        // Shared by both radios and the situation combo. Only SELECTED events outside a refill
        // rerun situacaoSelecionada, so one radio switch, which also deselects the other radio,
        // refreshes only once.
        ItemListener recolhimento = new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    situacaoSelecionada();
                }
            }
        };
        radioRetido.addItemListener(recolhimento);
        radioNaoRetido.addItemListener(recolhimento);
        cboSituacao.addItemListener(recolhimento);
        // A change in the provider component's relation combo restarts the whole chain from the
        // model list.
        identificacaoPrestador.getCboRelacao().addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    prestadorSelecionado();
                }
            }
        });
        // A user's model choice rebuilds series, situations, reasons and event fields.
        cboModelo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    modeloSelecionado();
                }
            }
        });
        // A series choice only toggles the sub-series field.
        cboSerie.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED && !populando) {
                    serieSelecionada();
                }
            }
        });
        // Recomputes the ISS whenever focus leaves the base or rate field; the gross value plays
        // no part in the ISS.
        FocusAdapter recalcular = new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                calcularValores();
            }
        };
        textBaseCalculo.addFocusListener(recalcular);
        textAliquota.addFocusListener(recalcular);

        GroupLayout pnlDocumentoLayout = new GroupLayout(pnlDocumento);
        pnlDocumento.setLayout(pnlDocumentoLayout);
        // Documento tab, top to bottom: reference label, provider and intermediary panels, then
        // rows for model, series and sub-series, for number, emission and payment, and for event
        // and event date, each label above its field.
        pnlDocumentoLayout.setHorizontalGroup(
            pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDocumentoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblReferencia)
                    .add(pnlPrestador, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlPreposto, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlDocumentoLayout.createSequentialGroup()
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(cboModelo, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(cboSerie, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel3)
                            .add(textSubSerie, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)))
                    .add(pnlDocumentoLayout.createSequentialGroup()
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel4)
                            .add(textNumero, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel5)
                            .add(dtcEmissao, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel6)
                            .add(dtcPagamento, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)))
                    .add(pnlDocumentoLayout.createSequentialGroup()
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel7)
                            .add(textNomeEvento, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel8)
                            .add(dtcEvento, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Label rows align on their baselines, and the final gap absorbs any extra height so the
        // fields stay at the top.
        pnlDocumentoLayout.setVerticalGroup(
            pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDocumentoLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblReferencia)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlPrestador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlPreposto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel3))
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cboModelo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cboSerie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textSubSerie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(jLabel5)
                    .add(jLabel6))
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(textNumero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(dtcEmissao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(dtcPagamento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(jLabel8))
                .add(pnlDocumentoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(textNomeEvento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(dtcEvento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Added first, so it is tab index 0, the one reset returns to.
        tabDados.addTab("Documento", pnlDocumento);

        GroupLayout pnlValoresLayout = new GroupLayout(pnlValores);
        pnlValores.setLayout(pnlValoresLayout);
        // Recolhimento e valores tab: place of incidence, radios, situation, reason, then gross
        // value, base, rate and ISS side by side.
        pnlValoresLayout.setHorizontalGroup(
            pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlValoresLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel9)
                    .add(cboUfCidadeIncidencia, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlValoresLayout.createSequentialGroup()
                        .add(radioRetido)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(radioNaoRetido))
                    .add(jLabel10)
                    .add(cboSituacao, 0, 560, Short.MAX_VALUE)
                    .add(jLabel11)
                    .add(cboMotivo, 0, 560, Short.MAX_VALUE)
                    .add(pnlValoresLayout.createSequentialGroup()
                        .add(pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel12)
                            .add(textValorBruto, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel13)
                            .add(textBaseCalculo, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel14)
                            .add(textAliquota, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel15)
                            .add(textIss, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Same stacking as the horizontal group, with larger gaps separating the place, the
        // recolhimento block and the value row.
        pnlValoresLayout.setVerticalGroup(
            pnlValoresLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlValoresLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel9)
                .add(cboUfCidadeIncidencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(radioRetido)
                    .add(radioNaoRetido))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel10)
                .add(cboSituacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel11)
                .add(cboMotivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(jLabel13)
                    .add(jLabel14)
                    .add(jLabel15))
                .add(pnlValoresLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(textValorBruto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textBaseCalculo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textAliquota, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textIss, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        tabDados.addTab("Recolhimento e valores", pnlValores);

        // The panel itself holds only the tab pane, at a preferred 600 by 470 that grows with the
        // container.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(tabDados, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(tabDados, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE));
    }

    /**
     * Combo item order is tied to the lists above through the one-item offset; code that refills a
     * combo must also replace its list.
     */
    private JComboBox cboModelo;
    private JComboBox cboMotivo;
    private JComboBox cboSerie;
    private JComboBox cboSituacao;
    /**
     * Holds either a city or, without one, a country; setDados and getDados read and write both.
     */
    private CboUfCidade cboUfCidadeIncidencia;
    private JDateChooser dtcEmissao;
    private JDateChooser dtcEvento;
    private JDateChooser dtcPagamento;
    /**
     * Makes radioRetido and radioNaoRetido mutually exclusive.
     */
    private ButtonGroup grupoRecolhimento;
    private IdentificacaoPrestador identificacaoPreposto;
    private IdentificacaoPrestador identificacaoPrestador;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel lblReferencia;
    private JPanel pnlDocumento;
    private JPanel pnlPreposto;
    private JPanel pnlPrestador;
    private JPanel pnlValores;
    private JRadioButton radioNaoRetido;
    private JRadioButton radioRetido;
    private JTabbedPane tabDados;
    /**
     * Editable only for retained notes on an editable form; reset to 0 whenever not retained is
     * chosen.
     */
    private NumerosDecimaisTextField textAliquota;
    private NumerosDecimaisTextField textBaseCalculo;
    /**
     * Shows the ISS computed by calcularValores; getDados recomputes the value instead of reading
     * this field.
     */
    private JTextField textIss;
    private JTextField textNomeEvento;
    private NumerosInteirosTextField textNumero;
    private JTextField textSubSerie;
    private NumerosDecimaisTextField textValorBruto;
}
