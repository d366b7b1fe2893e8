/*
 * Computes and shows what is due on an ISSQN payment guide from the data in an
 * AbstractDetalhamentoISS: the due date, monetary correction, late fine and interest, the amount
 * to pay, and a guide number, barcode and typeable line. Setting the source runs calcularDataVcto,
 * which ends in calcular. calcular fills the value fields, then gerarIdentificacao builds the
 * identifiers from them and exibirValores copies everything into read-only fields. Changing the
 * payment date or adding a compensation or incentive reruns calcular. getParametrosGuia reads
 * those fields, so the report that gerarGuia fills, and that imprimirGuia shows or enviarEmail
 * mails as a PDF, reflects the last calculation.
 */
package br.gov.obrerel.des.componentes.guias;

import br.gov.obrerel.bhiss.componentes.guiaiss.FormatarJasperView;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Detalhamento do ISSQN de uma guia: valores, acrescimos por atraso, reducoes,
 * vencimento e pagamento; emite a guia (relatorio) e a envia por e-mail.
 */
public class PnlDetalhamentoIss extends JPanel {

    /**
     * Classpath resource path, loaded through the class loader in gerarGuia; if it is missing, a
     * JRException is thrown.
     */
    public static final String RELATORIO_GUIA = "br/gov/obrerel/des/services/relatorios/GuiaISSQN.jasper";

    /** dia do mes seguinte a referencia em que vence o ISSQN */
    public static final int DIA_VENCIMENTO = 20;
    /** multa de mora por dia de atraso (%) e seu limite (%) */
    public static final double MULTA_DIA = 0.33;
    /**
     * Caps the accumulated daily fine. At 0.33% per day, 60 days give 19.8%, and from 61 days
     * (20.13%) on the cap of 20% applies.
     */
    public static final double MULTA_MAXIMA = 20.0;
    /** juros de mora por mes ou fracao de atraso (%) */
    public static final double JUROS_MES = 1.0;
    /** identificacao do orgao arrecadador no codigo de barras (segmento prefeituras) */
    public static final String CODIGO_ORGAO = "0062";

    /**
     * Source of every amount and date; while it is null, calcular only zeroes the displayed
     * values.
     */
    private AbstractDetalhamentoISS abstractDetalhamentoISS;
    private DesEmail email;
    private JButton btnEmail;
    /**
     * When true and an event date is set, the due date follows the event instead of the reference
     * month.
     */
    private boolean diversaoPublica;
    private Date dtEvento;
    private Date dataVencimento;

    private double valorIss;
    private double valorCorrecao;
    private double valorMulta;
    private double valorJuros;
    private double taxaExpediente;
    private double valorPagar;
    private String numGuia;
    /**
     * Last number this panel generated. gerarIdentificacao compares it with the number the source
     * reports to decide whether to reuse it or make a new one.
     */
    private String numGuiaGerado;
    private String codigoBarras;
    private String linhaDigitavel;
    private String codigoLancamento;

    /**
     * initComponents must run first because it creates every widget used below. The default date
     * is set before the listener is attached, so it triggers no calculation; each later date
     * change recalculates.
     */
    public PnlDetalhamentoIss() {
        initComponents();
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] {btnAddCompensacao, btnAddIncentivo, btnEmitirGuia});
        dtcPagamento.setDate(hoje().getTime());
        dtcPagamento.addPropertyChangeListener("date", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                calcular();
            }
        });
    }

    public AbstractDetalhamentoISS getAbstractDetalhamentoISS() {
        return abstractDetalhamentoISS;
    }

    /**
     * Recomputes the due date, which in turn calls calcular, so the display follows the new source
     * at once.
     */
    public void setAbstractDetalhamentoISS(AbstractDetalhamentoISS abstractDetalhamentoISS) {
        this.abstractDetalhamentoISS = abstractDetalhamentoISS;
        calcularDataVcto();
    }

    public JButton getBtnEmitirGuia() {
        return btnEmitirGuia;
    }

    public void setEmail(DesEmail email) {
        this.email = email;
    }

    /**
     * Botao de e-mail exibido junto a guia impressa. Os tratadores ja
     * registrados no botao (configuracao do e-mail) sao executados antes do
     * envio, que usa o e-mail entao configurado.
     */
    public void setBtnEmail(JButton btnEmail) {
        // Swing notifies action listeners starting with the most recently added. Removing the
        // existing handlers, adding the mail handler, then re-adding them makes them run before
        // enviarEmail, as the method comment requires.
        ActionListener[] tratadores = btnEmail.getActionListeners();
        for (int i = 0; i < tratadores.length; i++) {
            btnEmail.removeActionListener(tratadores[i]);
        }
        btnEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enviarEmail();
            }
        });
        for (int i = tratadores.length - 1; i >= 0; i--) {
            btnEmail.addActionListener(tratadores[i]);
        }
        // Kept so imprimirGuia can put this button into the report viewer's toolbar.
        this.btnEmail = btnEmail;
    }

    public void setBtnsVisible(boolean visible) {
        btnEmitirGuia.setVisible(visible);
        btnAddCompensacao.setVisible(visible);
        btnAddIncentivo.setVisible(visible);
    }

    public void setAddCompensacaoVisible(boolean visible) {
        btnAddCompensacao.setVisible(visible);
    }

    public void setAddIcentivoVisible(boolean visible) {
        btnAddIncentivo.setVisible(visible);
    }

    public void setAddDeducaoVisible(boolean visible) {
        lblDeducao.setVisible(visible);
        textDeducao.setVisible(visible);
    }

    /**
     * Covers the payment date and the two add buttons only; the emit button keeps its state.
     */
    public void setEditable(boolean editable) {
        dtcPagamento.setEnabled(editable);
        btnAddCompensacao.setEnabled(editable);
        btnAddIncentivo.setEnabled(editable);
    }

    /**
     * Only stores the flag and shows or hides the event widgets; the due date changes on the next
     * call to calcularDataVcto.
     */
    public void setDiversaoPublica(boolean diversaoPublica) {
        this.diversaoPublica = diversaoPublica;
        lblEvento.setVisible(diversaoPublica);
        textEvento.setVisible(diversaoPublica);
    }

    public void setDtEvento(Date dtEvento) {
        this.dtEvento = dtEvento;
        textEvento.setText(dtEvento == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(dtEvento));
    }

    public void setDataPagamento(Date dataPagamento) {
        // A null date falls back to today at midnight.
        if (dataPagamento == null) {
            dtcPagamento.setDate(hoje().getTime());
        } else {
            dtcPagamento.setDate(dataPagamento);
        }
        // Called directly so the totals refresh even if the chooser sends no change event, as when
        // the date is unchanged.
        calcular();
    }

    /**
     * Vencimento: dia 20 do mes seguinte ao da referencia; para diversao
     * publica, o dia seguinte ao do evento. Quando nao for dia util, passa ao
     * primeiro dia util seguinte.
     */
    public void calcularDataVcto() {
        Calendar vencimento = null;
        // An event on Monday 15 January 2024 gives Tuesday the 16th.
        if (diversaoPublica && dtEvento != null) {
            vencimento = Calendar.getInstance();
            vencimento.setTime(dtEvento);
            vencimento.add(Calendar.DAY_OF_MONTH, 1);
        } else if (abstractDetalhamentoISS != null && abstractDetalhamentoISS.getReferencia() != null) {
            vencimento = Calendar.getInstance();
            vencimento.setTime(abstractDetalhamentoISS.getReferencia());
            // For reference March 2024 this gives 20 April 2024, a Saturday, which the loop below
            // moves to Monday 22 April if that day is not a holiday.
            vencimento.set(Calendar.DAY_OF_MONTH, 1);
            vencimento.add(Calendar.MONTH, 1);
            vencimento.set(Calendar.DAY_OF_MONTH, DIA_VENCIMENTO);
        }
        if (vencimento != null) {
            // Midnight is needed because calcular compares this with the payment date using after,
            // so paying on the due day itself is not late.
            zerarHora(vencimento);
            Date[] feriados = abstractDetalhamentoISS != null ? abstractDetalhamentoISS.getFeriados() : null;
            // Steps one day at a time past weekends and any listed holiday; with no source the
            // holiday list is null and only weekends count.
            while (!isDiaUtil(vencimento, feriados)) {
                vencimento.add(Calendar.DAY_OF_MONTH, 1);
            }
            dataVencimento = vencimento.getTime();
        } else {
            dataVencimento = null;
        }
        // The due date feeds the late charges and the barcode, so everything is recomputed.
        calcular();
    }

    static boolean isDiaUtil(Calendar dia, Date[] feriados) {
        int diaSemana = dia.get(Calendar.DAY_OF_WEEK);
        if (diaSemana == Calendar.SATURDAY || diaSemana == Calendar.SUNDAY) {
            return false;
        }
        if (feriados != null) {
            // Compares formatted yyyyMMdd strings so the time of day of each holiday entry is
            // ignored; null entries are skipped.
            SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd");
            String data = formato.format(dia.getTime());
            for (int i = 0; i < feriados.length; i++) {
                if (feriados[i] != null && formato.format(feriados[i]).equals(data)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Calcula os valores da guia para a data de pagamento informada.
     */
    public void calcular() {
        if (abstractDetalhamentoISS == null) {
            limparValores();
            return;
        }
        valorIss = arredondar(abstractDetalhamentoISS.getIss());
        double compensacao = abstractDetalhamentoISS.getValorCompensacao();
        double incentivo = abstractDetalhamentoISS.getValorIncentivo();
        // The deduction is not subtracted here; it is only displayed.
        double valorLiquido = arredondar(valorIss - compensacao - incentivo);
        taxaExpediente = arredondar(abstractDetalhamentoISS.getTaxaExpediente());

        valorCorrecao = 0;
        valorMulta = 0;
        valorJuros = 0;
        Date pagamento = dtcPagamento.getDate();
        // Late charges apply only when both dates exist and something is still owed after
        // compensation and incentive.
        if (pagamento != null && dataVencimento != null && valorLiquido > 0) {
            Calendar calPagamento = Calendar.getInstance();
            calPagamento.setTime(pagamento);
            zerarHora(calPagamento);
            Calendar calVencimento = Calendar.getInstance();
            calVencimento.setTime(dataVencimento);
            if (calPagamento.after(calVencimento)) {
                // Factors compound. With indices {0.5} the factor is 1.005, and 1000.00 of ISS
                // gains a correction of 5.00; the float residue of 4.9999… is absorbed by
                // rounding.
                double[] indices = abstractDetalhamentoISS.getIndicesCorrecaoByDatas(dataVencimento, calPagamento.getTime());
                double fator = 1;
                if (indices != null) {
                    for (int i = 0; i < indices.length; i++) {
                        fator = fator * (1 + indices[i] / 100);
                    }
                }
                valorCorrecao = arredondar(valorLiquido * (fator - 1));
                double valorCorrigido = valorLiquido + valorCorrecao;

                long diasAtraso = diasEntre(calVencimento, calPagamento);
                // Continuing the example with due date 22 April and payment 10 May: 18 days × 0.33
                // = 5.94%, so the fine on 1005.00 is 59.70.
                double percentualMulta = Math.min(diasAtraso * MULTA_DIA, MULTA_MAXIMA);
                valorMulta = arredondar(valorCorrigido * percentualMulta / 100);

                // One started month at 1% of 1005.00 gives 10.05 in the same example.
                valorJuros = arredondar(valorCorrigido * mesesAtraso(calVencimento, calPagamento) * JUROS_MES / 100);
            }
        }
        // The fee is added whether or not payment is late. The total never goes below zero, even
        // when compensation exceeds the tax.
        valorPagar = arredondar(valorLiquido + valorCorrecao + valorMulta + valorJuros + taxaExpediente);
        if (valorPagar < 0) {
            valorPagar = 0;
        }
        // Must follow the total, because the barcode encodes valorPagar.
        gerarIdentificacao();
        exibirValores(compensacao, incentivo);
    }

    static long diasEntre(Calendar inicio, Calendar fim) {
        // Counts single calendar-day steps instead of dividing milliseconds, so daylight-saving
        // shifts do not change the count. With both at midnight, 22 April to 10 May gives 18; a
        // start on or after the end gives 0.
        Calendar dia = (Calendar) inicio.clone();
        long dias = 0;
        while (dia.before(fim)) {
            dia.add(Calendar.DAY_OF_MONTH, 1);
            dias++;
        }
        return dias;
    }

    /** meses ou fracao de mes entre o vencimento e o pagamento */
    static int mesesAtraso(Calendar vencimento, Calendar pagamento) {
        // Counts calendar months, plus one when the payment day is later in its month than the due
        // day. 20 Jan to 21 Jan gives 0 + 1 = 1; 22 Apr to 10 May gives 1; 20 Jan to 20 Mar gives
        // 2.
        int meses = (pagamento.get(Calendar.YEAR) - vencimento.get(Calendar.YEAR)) * 12
                + pagamento.get(Calendar.MONTH) - vencimento.get(Calendar.MONTH);
        if (pagamento.get(Calendar.DAY_OF_MONTH) > vencimento.get(Calendar.DAY_OF_MONTH)) {
            meses++;
        }
        // Guarantees at least one month whenever payment is after the due date, e.g. 31 Jan to 28
        // Feb.
        return Math.max(meses, pagamento.after(vencimento) ? 1 : 0);
    }

    /**
     * Numero da guia (ano da emissao seguido do sequencial), codigo de barras
     * no padrao FEBRABAN de arrecadacao (segmento prefeituras) e linha digitavel.
     */
    private void gerarIdentificacao() {
        String numeroInformado = abstractDetalhamentoISS.getNumeroGuia();
        // A number reported by the source that this panel did not generate is kept as it is.
        if (numeroInformado != null && !numeroInformado.equals(numGuiaGerado)) {
            // guia ja emitida: mantem o numero dela
            numGuia = numeroInformado;
        } else if (numGuiaGerado == null || numGuiaGerado.equals(numeroInformado)) {
            // primeira guia ou a anterior ja foi emitida com o numero gerado
            Calendar agora = Calendar.getInstance();
            // Hundredths of a second since the epoch, reduced to 8 digits and left-padded, follow
            // the year: for example 2024 and 01234567 make 202401234567.
            long sequencial = (agora.getTimeInMillis() / 10) % 100000000L;
            String novo = agora.get(Calendar.YEAR) + preencherZeros(String.valueOf(sequencial), 8);
            if (novo.equals(numGuiaGerado)) {
                // If the clock gives the same value as the last number, adding one keeps the new
                // number different.
                novo = String.valueOf(Long.parseLong(novo) + 1);
            }
            numGuiaGerado = novo;
            numGuia = novo;
        } else {
            numGuia = numGuiaGerado;
        }
        String referencia = abstractDetalhamentoISS.getReferencia() == null ? "000000"
                : new SimpleDateFormat("MMyyyy").format(abstractDetalhamentoISS.getReferencia());
        // Guide type followed by MMyyyy; type 1 for March 2024 gives 1032024, and a missing
        // reference gives 000000.
        codigoLancamento = abstractDetalhamentoISS.getTipoGuia() + referencia;

        String vencimento = dataVencimento == null ? "00000000" : new SimpleDateFormat("yyyyMMdd").format(dataVencimento);
        // Amount in cents padded to 11 digits: 1074.75 becomes 00000107475.
        String valor = preencherZeros(String.valueOf(Math.round(valorPagar * 100)), 11);
        String campoLivre = vencimento + preencherZeros(numGuia, 12)
                + preencherZeros(String.valueOf(abstractDetalhamentoISS.getTipoGuia()), 5);
        // preencherZeros never shortens, so the substring keeps exactly 25 characters. A guide
        // number longer than 12 digits loses its tail here.
        campoLivre = preencherZeros(campoLivre, 25).substring(0, 25);
        String semDigito = "816" + valor + CODIGO_ORGAO + campoLivre;
        String dv = String.valueOf(modulo10(semDigito));
        // The check digit is computed over the other 43 digits and inserted as the fourth
        // character: 3 + 1 + 11 + 4 + 25 = 44 digits.
        codigoBarras = semDigito.substring(0, 3) + dv + semDigito.substring(3);

        StringBuilder linha = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // Splits the 44 digits into four blocks of 11, each followed by a dash and its own
            // modulo10 digit, with blocks separated by spaces.
            String bloco = codigoBarras.substring(i * 11, (i + 1) * 11);
            if (i > 0) {
                linha.append(' ');
            }
            linha.append(bloco).append('-').append(modulo10(bloco));
        }
        linhaDigitavel = linha.toString();
    }

    static int modulo10(String numero) {
        int soma = 0;
        int peso = 2;
        // Weights alternate 2 and 1 starting from the rightmost digit, and the digits of each
        // product are added. For 12: 2×2 = 4 and 1×1 = 1 sum to 5, so the result is 10 − 5 = 5; a
        // sum ending in 0 gives 0. Every character is expected to be a decimal digit.
        for (int i = numero.length() - 1; i >= 0; i--) {
            int produto = Character.digit(numero.charAt(i), 10) * peso;
            soma += produto / 10 + produto % 10;
            peso = peso == 2 ? 1 : 2;
        }
        int resto = soma % 10;
        return resto == 0 ? 0 : 10 - resto;
    }

    private static String preencherZeros(String valor, int tamanho) {
        StringBuilder sb = new StringBuilder();
        // Pads on the left only; a value already at or over the size is returned unchanged.
        for (int i = valor.length(); i < tamanho; i++) {
            sb.append('0');
        }
        return sb.append(valor).toString();
    }

    private void limparValores() {
        valorIss = 0;
        valorCorrecao = 0;
        valorMulta = 0;
        valorJuros = 0;
        taxaExpediente = 0;
        valorPagar = 0;
        // exibirValores handles a null source by showing a deduction of zero.
        exibirValores(0, 0);
    }

    private void exibirValores(double compensacao, double incentivo) {
        textValorIss.setText(formatar(valorIss));
        textDeducao.setText(formatar(abstractDetalhamentoISS == null ? 0 : abstractDetalhamentoISS.getValorDeducao()));
        textCompensacao.setText(formatar(compensacao));
        textIncentivo.setText(formatar(incentivo));
        textCorrecao.setText(formatar(valorCorrecao));
        textMulta.setText(formatar(valorMulta));
        textJuros.setText(formatar(valorJuros));
        textTaxaExpediente.setText(formatar(taxaExpediente));
        textValorPagar.setText(formatar(valorPagar));
        textVencimento.setText(getDataVencimento());
        // Emitting depends on the tax itself, not on the total to pay.
        btnEmitirGuia.setEnabled(valorIss > 0);
    }

    private String formatar(double valor) {
        return FormatacaoNumericaImpl.getInstance().formatarNumeroDecimal(valor);
    }

    private static double arredondar(double valor) {
        // Going through the decimal string rounds what the double prints as: 2.675 becomes 2.68,
        // whereas new BigDecimal(2.675) would hold 2.67499… and round to 2.67.
        return new BigDecimal(String.valueOf(valor)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static Calendar hoje() {
        Calendar hoje = Calendar.getInstance();
        zerarHora(hoje);
        return hoje;
    }

    private static void zerarHora(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public String getValorIss() {
        return formatar(valorIss);
    }

    public String getIndiceCorrecao() {
        return formatar(valorCorrecao);
    }

    public String getMulta() {
        return formatar(valorMulta);
    }

    public String getJuros() {
        return formatar(valorJuros);
    }

    public String getTaxaExpediente() {
        return formatar(taxaExpediente);
    }

    public String getValorPagar() {
        return formatar(valorPagar);
    }

    public String getDataVencimento() {
        return dataVencimento == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(dataVencimento);
    }

    public String getDataPagamento() {
        Date pagamento = dtcPagamento.getDate();
        return pagamento == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(pagamento);
    }

    public String getNumGuiaSiatu() {
        return numGuia;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public String getLinhaDigitavelSiatu() {
        return linhaDigitavel;
    }

    public String getCodigoLancamento() {
        return codigoLancamento;
    }

    /**
     * Parametros do relatorio da guia.
     */
    public Map getParametrosGuia() {
        // Needs a non-null source and should follow calcular, since it reads the values that
        // calculation stored; the keys are the report parameter names.
        Map parametros = new HashMap();
        AbstractDetalhamentoISS dados = abstractDetalhamentoISS;
        parametros.put("RAZAO_SOCIAL", dados.getRazaoSocial());
        parametros.put("INSCRICAO_MUNICIPAL", dados.getInscricaoMunicipal());
        parametros.put("CNPJ", dados.getCnpj());
        parametros.put("TIPO_GUIA", dados.getStrTipoGuia());
        parametros.put("REFERENCIA", dados.getReferencia() == null ? "" : new SimpleDateFormat("MM/yyyy").format(dados.getReferencia()));
        parametros.put("NUMERO_GUIA", numGuia);
        parametros.put("CODIGO_LANCAMENTO", codigoLancamento);
        parametros.put("DATA_VENCIMENTO", getDataVencimento());
        parametros.put("DATA_PAGAMENTO", getDataPagamento());
        parametros.put("VALOR_ISS", getValorIss());
        parametros.put("VALOR_DEDUCAO", formatar(dados.getValorDeducao()));
        parametros.put("VALOR_COMPENSACAO", formatar(dados.getValorCompensacao()));
        parametros.put("VALOR_INCENTIVO", formatar(dados.getValorIncentivo()));
        parametros.put("VALOR_CORRECAO", getIndiceCorrecao());
        parametros.put("VALOR_MULTA", getMulta());
        parametros.put("VALOR_JUROS", getJuros());
        parametros.put("TAXA_EXPEDIENTE", getTaxaExpediente());
        parametros.put("VALOR_PAGAR", getValorPagar());
        parametros.put("TEXTO_GUIA", dados.getTextoGuia());
        parametros.put("LINHA_DIGITAVEL", linhaDigitavel);
        parametros.put("CODIGO_BARRAS", codigoBarras);
        return parametros;
    }

    /**
     * Preenche o relatorio da guia com os tributos do detalhamento.
     */
    public JasperPrint gerarGuia() throws JRException {
        List tributos = abstractDetalhamentoISS.getTributosGuia();
        // A null list becomes an empty one so the bean data source can still be built.
        if (tributos == null) {
            tributos = new ArrayList();
        }
        InputStream relatorio = getClass().getClassLoader().getResourceAsStream(RELATORIO_GUIA);
        if (relatorio == null) {
            throw new JRException("Relatório não encontrado: " + RELATORIO_GUIA);
        }
        return JasperFillManager.fillReport(relatorio, getParametrosGuia(), new JRBeanCollectionDataSource(tributos));
    }

    /**
     * Exibe a guia para impressao
     */
    public void imprimirGuia() {
        try {
            JasperPrint impressao = gerarGuia();
            // The viewer is built only for its content pane, which is moved into a modal dialog.
            JasperViewer viewer = new JasperViewer(impressao, true);
            if (btnEmail != null) {
                // The mail button must be added before the content pane is moved into the dialog.
                FormatarJasperView.addButtonEmail(viewer, btnEmail);
            }
            JDialog dialog = new JDialog(new JFrame(), true);
            dialog.setTitle("Guia de recolhimento - " + abstractDetalhamentoISS.getStrTipoGuia());
            dialog.add(viewer.getContentPane());
            // Screen size minus the insets, such as the taskbar, so the dialog fills the usable
            // area. setVisible blocks until the modal dialog closes.
            Insets in = Toolkit.getDefaultToolkit().getScreenInsets(dialog.getGraphicsConfiguration());
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            dialog.setSize(d.width - (in.left + in.right), d.height - (in.top + in.bottom));
            dialog.setVisible(true);
        } catch (JRException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Não foi possível gerar a guia.\n" + ex.getMessage(), "Erro",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Gera a guia em PDF e abre o envio por e-mail
     */
    private void enviarEmail() {
        // Does nothing until setEmail has run and a source is set.
        if (email == null || abstractDetalhamentoISS == null) {
            return;
        }
        try {
            // The temporary PDF is removed when the JVM exits and is attached to the configured
            // e-mail before the dialog opens; any failure in these steps only shows a warning.
            File pdf = File.createTempFile("guia", ".pdf");
            pdf.deleteOnExit();
            JasperExportManager.exportReportToPdfFile(gerarGuia(), pdf.getAbsolutePath());
            email.setAnexo(pdf);
            DlgEmail dlgEmail = new DlgEmail(null, true, email);
            SwingUtils.getInstance().centralizar(dlgEmail);
            dlgEmail.setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao gerar o anexo.\nTente salvar em PDF e enviar através de seu gerenciador de email.",
                    "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void btnAddCompensacaoActionPerformed(ActionEvent evt) {
        if (abstractDetalhamentoISS != null) {
            // The source gathers the new amounts, and calcular then subtracts them from the tax.
            abstractDetalhamentoISS.evtAddCompensacao();
            calcular();
        }
    }

    private void btnAddIncentivoActionPerformed(ActionEvent evt) {
        if (abstractDetalhamentoISS != null) {
            abstractDetalhamentoISS.evtAddIncentivo();
            calcular();
        }
    }

    private JTextField criarCampoValor() {
        JTextField campo = new JTextField();
        campo.setEditable(false);
        campo.setHorizontalAlignment(SwingConstants.RIGHT);
        return campo;
    }

    /**
     * Creates every widget that the constructor and the setters use; the event label and field
     * stay hidden until setDiversaoPublica(true).
     */
    private void initComponents() {
        lblValorIss = new JLabel();
        textValorIss = criarCampoValor();
        lblDeducao = new JLabel();
        textDeducao = criarCampoValor();
        lblCompensacao = new JLabel();
        textCompensacao = criarCampoValor();
        btnAddCompensacao = new JButton();
        lblIncentivo = new JLabel();
        textIncentivo = criarCampoValor();
        btnAddIncentivo = new JButton();
        lblCorrecao = new JLabel();
        textCorrecao = criarCampoValor();
        lblMulta = new JLabel();
        textMulta = criarCampoValor();
        lblJuros = new JLabel();
        textJuros = criarCampoValor();
        lblTaxaExpediente = new JLabel();
        textTaxaExpediente = criarCampoValor();
        lblEvento = new JLabel();
        textEvento = new JTextField();
        lblVencimento = new JLabel();
        textVencimento = new JTextField();
        lblPagamento = new JLabel();
        dtcPagamento = new JDateChooser();
        dtcPagamento.setDateFormatString("dd/MM/yyyy");
        lblValorPagar = new JLabel();
        textValorPagar = criarCampoValor();
        btnEmitirGuia = new JButton();

        setBorder(BorderFactory.createTitledBorder("Detalhamento do ISSQN"));

        lblValorIss.setText("Valor do ISSQN");
        lblDeducao.setText("(-) Dedução");
        lblCompensacao.setText("(-) Compensação");
        lblIncentivo.setText("(-) Incentivo cultural");
        lblCorrecao.setText("(+) Correção monetária");
        lblMulta.setText("(+) Multa");
        lblJuros.setText("(+) Juros");
        lblTaxaExpediente.setText("(+) Taxa de expediente");
        lblEvento.setText("Data do evento");
        lblVencimento.setText("Vencimento");
        lblPagamento.setText("Data de pagamento");
        lblValorPagar.setText("Valor a pagar");
        lblValorPagar.setFont(new Font("Tahoma", 1, 11));
        textValorPagar.setFont(new Font("Tahoma", 1, 11));

        textEvento.setEditable(false);
        textVencimento.setEditable(false);
        lblEvento.setVisible(false);
        textEvento.setVisible(false);

        btnAddCompensacao.setText("+");
        btnAddCompensacao.setToolTipText("Informar compensações");
        btnAddCompensacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddCompensacaoActionPerformed(evt);
            }
        });

        btnAddIncentivo.setText("+");
        btnAddIncentivo.setToolTipText("Informar incentivos culturais");
        btnAddIncentivo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddIncentivoActionPerformed(evt);
            }
        });

        btnEmitirGuia.setText("Emitir guia");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Three label and field column pairs: tax and reductions, late charges and due date, then
        // payment date, total and the emit button.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblValorIss)
                    .add(lblDeducao)
                    .add(lblCompensacao)
                    .add(lblIncentivo)
                    .add(lblEvento))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(textValorIss, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .add(textDeducao)
                    .add(textCompensacao)
                    .add(textIncentivo)
                    .add(textEvento))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(btnAddCompensacao)
                    .add(btnAddIncentivo))
                .add(10, 10, 10)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblCorrecao)
                    .add(lblMulta)
                    .add(lblJuros)
                    .add(lblTaxaExpediente)
                    .add(lblVencimento))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(textCorrecao, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .add(textMulta)
                    .add(textJuros)
                    .add(textTaxaExpediente)
                    .add(textVencimento))
                .add(10, 10, 10)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblPagamento)
                    .add(dtcPagamento, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .add(lblValorPagar)
                    .add(textValorPagar, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .add(btnEmitirGuia))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Five rows aligned on baseline, with the date chooser spanning the second row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblValorIss)
                    .add(textValorIss, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblCorrecao)
                    .add(textCorrecao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblPagamento))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblDeducao)
                        .add(textDeducao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lblMulta)
                        .add(textMulta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(dtcPagamento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblCompensacao)
                    .add(textCompensacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnAddCompensacao)
                    .add(lblJuros)
                    .add(textJuros, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblValorPagar))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblIncentivo)
                    .add(textIncentivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnAddIncentivo)
                    .add(lblTaxaExpediente)
                    .add(textTaxaExpediente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(textValorPagar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblEvento)
                    .add(textEvento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblVencimento)
                    .add(textVencimento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnEmitirGuia))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * All widget fields are assigned in initComponents, so each is null until the constructor has
     * called it.
     */
    private JButton btnAddCompensacao;
    private JButton btnAddIncentivo;
    private JButton btnEmitirGuia;
    private JDateChooser dtcPagamento;
    private JLabel lblCompensacao;
    private JLabel lblCorrecao;
    private JLabel lblDeducao;
    private JLabel lblEvento;
    private JLabel lblIncentivo;
    private JLabel lblJuros;
    private JLabel lblMulta;
    private JLabel lblPagamento;
    private JLabel lblTaxaExpediente;
    private JLabel lblValorIss;
    private JLabel lblValorPagar;
    private JLabel lblVencimento;
    private JTextField textCompensacao;
    private JTextField textCorrecao;
    private JTextField textDeducao;
    private JTextField textEvento;
    private JTextField textIncentivo;
    private JTextField textJuros;
    private JTextField textMulta;
    private JTextField textTaxaExpediente;
    private JTextField textValorIss;
    private JTextField textValorPagar;
    private JTextField textVencimento;
}
