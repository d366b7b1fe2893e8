/*
 * A modal Swing dialog that shows a summary of the tax declaration for the declarant and reference
 * month currently selected in FrmPrincipal. The constructor first builds the widgets through
 * initComponents. It then queries the control classes for note counts, ISS sums, deductions,
 * compensation and incentive totals, and writes the formatted results into value labels. For
 * declarants with annual delivery, the emitted and received figures are summed over twelve monthly
 * queries, from October of the previous year through September of the reference year. The two
 * setters update a flag and its header label, so callers run them after construction; the confirm
 * button disposes the dialog.
 */
package br.gov.obrerel.des.view.telas.declaracao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.compensacao.ControleCompensacao;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.incentivo.ControleIncentivoGuia;
import br.gov.obrerel.des.control.cadastros.nf.ControleDeduzirNota;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgResumoDeclaracao extends JDialog {

    // <editor-fold defaultstate="collapsed" desc="atributos">
    private boolean retificadora;
    /**
     * Mirrored into lblCentralizadora by setCentralizadora; the label starts as "Não", which
     * matches the default false until the setter runs.
     */
    private boolean centralizadora;
    // </editor-fold>

    public boolean isRetificadora() {
        return retificadora;
    }

    /**
     * Stores the flag and rewrites lblTipoEntrega; until this is called the label keeps its
     * initial text "RETIFICADORA" whatever the flag holds, so callers are expected to invoke it
     * after construction.
     */
    public void setRetificadora(boolean retificadora) {
        this.retificadora = retificadora;
        if (this.retificadora) {
            lblTipoEntrega.setText("Retificadora");
        }else{
            lblTipoEntrega.setText("Normal");
        }
    }

    public boolean isCentralizadora() {
        return centralizadora;
    }

    /**
     * Stores the flag and shows "Sim" or "Não" in the header; lblCentralizadora exists only after
     * initComponents, so this works only on a constructed dialog.
     */
    public void setCentralizadora(boolean centralizadora) {
        this.centralizadora = centralizadora;
        if (this.centralizadora) {
            lblCentralizadora.setText("Sim");
        }else{
            lblCentralizadora.setText("Não");
        }
    }

    /** Creates new form DlgResumoDeclaracao */
    public DlgResumoDeclaracao(Frame parent, boolean modal, boolean semMovimento) {
        // The modal argument reaches JDialog here, but initComponents later calls setModal(true),
        // so the dialog ends up modal either way.
        super(parent, modal);
        // Must run before any label is written below, since every label field is null until
        // initComponents creates it.
        initComponents();
        DesLookandFeel.getInstance().formatarJButton(btnConfirmar);
        // Full month name and four-digit year, formatted in the default locale; used only for
        // non-annual declarants.
        SimpleDateFormat sdfCompl = new SimpleDateFormat("MMMM/yyyy");
        FrmPrincipal frmPrincipal = FrmPrincipal.getInstance();
        // The emitted-note control needs both declarant id and reference set before its getNum and
        // getSoma calls further down, which read these settings.
        ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
        cadastroNfEmitida.setIdDeclarante(frmPrincipal.getDeclaranteSelecionado().getId());
        cadastroNfEmitida.setReferencia(frmPrincipal.getReferencia());
        DeclaranteVO declarante = frmPrincipal.getDeclaranteSelecionado();
        ControleDeduzirNota controleDeduzirNota = new ControleDeduzirNota();
        // Compensation and incentive controls receive id and reference Date at construction and
        // again as arguments to their total queries.
        ControleCompensacao controleCompensacao = new ControleCompensacao(declarante.getId(), frmPrincipal.getReferencia().getTime());
        ControleIncentivoGuia controleIncentivoGuia = new ControleIncentivoGuia(declarante.getId(), frmPrincipal.getReferencia().getTime());
            // The header shows the declarant's short trade name, not a legal-name field.
            lblRazaoSocial.setText(declarante.getNomeFantasiaResumido());
            
            // mostra a situacao cadastral
                lblRegimeTributacao.setText(declarante.getSituacaoEspecial());
            // formata a inscrição municipal
            lblInscricaoMunicipal.setText(FormatUtils.formataInscricaoMunicipal(declarante.getInscMunicipal()));            	
            //se é CNPJ
            if (declarante.getCnpj() != null){
                // A non-null CNPJ always wins; the CPF mask is used only when no CNPJ is present,
                // so a declarant carrying both shows the CNPJ.
                lblCnpjCpf.setText(FormatUtils.retornaCnpjComMascara(declarante.getCnpj()));
            }else{ //se é CPF
                lblCnpjCpf.setText(FormatUtils.retornaCpfComMascara(declarante.getCpf()));
            }
            // Totals default to 0.0 so that a null from any query below leaves the label at zero
            // instead of failing on unboxing.
            double deducaoTotal = 0.0, compensacaoTotal = 0.0, incentivoTotal = 0.0;
            double deducaoGuia = 0.0;
            // The query runs twice: once for the null check and once to unbox the non-null Double
            // into the primitive total.
            if (controleDeduzirNota.getTotalDeducaoByRef(declarante.getId(), frmPrincipal.getReferencia()) != null){
                deducaoTotal = controleDeduzirNota.getTotalDeducaoByRef(declarante.getId(), frmPrincipal.getReferencia());            
            }
            if (controleCompensacao.getTotalCompensacaoByRef(declarante.getId(), frmPrincipal.getReferencia()) != null){
                compensacaoTotal = controleCompensacao.getTotalCompensacaoByRef(declarante.getId(), frmPrincipal.getReferencia());            
            }
            if (controleIncentivoGuia.getTotalIncentivosByRef(declarante.getId(), frmPrincipal.getReferencia()) != null){
                incentivoTotal = controleIncentivoGuia.getTotalIncentivosByRef(declarante.getId(), frmPrincipal.getReferencia());            
            }            
            // The construction deduction is always passed through formatarNumeroDecimal, even at
            // zero, while the three totals below show a literal "0,00" for zero and use the
            // formatter only otherwise.
            lblDeducaoContrucaoCivil.setText(FormatUtils.formatarNumeroDecimal(deducaoTotal));            
            if (compensacaoTotal == 0){
                lblCompensacao.setText("0,00");
            }else{
                lblCompensacao.setText(FormatUtils.formatarNumeroDecimal(compensacaoTotal));
            }
            if (incentivoTotal == 0){
                lblIncentivo.setText("0,00");
            }else{
                lblIncentivo.setText(FormatUtils.formatarNumeroDecimal(incentivoTotal));
            }
            // Deduction by guide uses the same null-then-fetch pattern; a null result leaves
            // deducaoGuia at 0.0 and the label at "0,00".
            if (controleDeduzirNota.getTotalDeducaoGuia(declarante.getId(), frmPrincipal.getReferencia()) != null){
                deducaoGuia = controleDeduzirNota.getTotalDeducaoGuia(declarante.getId(), frmPrincipal.getReferencia());            
            }
            if (deducaoGuia == 0){
                lblDeducaoGuia.setText("0,00");
            }else{
                lblDeducaoGuia.setText(FormatUtils.formatarNumeroDecimal(deducaoGuia));
            }
             //trata Referencia
            if (declarante.isEntregaAnual()){
                // For annual delivery the label spans two years; with reference year Y it reads
                // "Anual Y-1/Y", matching the October-to-September window summed below.
                Calendar referencia = frmPrincipal.getReferencia();
                String referenciaFormatada = "Anual " + (referencia.get(Calendar.YEAR)-1)+"/"+referencia.get(Calendar.YEAR);
                lblReferencia.setText(referenciaFormatada);
            }else{
                lblReferencia.setText(sdfCompl.format(frmPrincipal.getReferencia().getTime()));
            }
            
            // Monthly figures for the reference month; for annual declarants these are
            // overwritten, because the branch below zeroes them before summing.
            long numRegistrosEmitida = cadastroNfEmitida.getNumRegistros();
            long numCanceladas = cadastroNfEmitida.getNumCanceladas();
            long numExtraviadas = cadastroNfEmitida.getNumExtraviadas();
            long numVencidas = cadastroNfEmitida.getNumVencidas();
            Double somaIssProprio = cadastroNfEmitida.getSomaIssProprio();
            Double somaIssRetido = cadastroNfEmitida.getSomaIssRetido();
            // soma as declaracoes de outubro do ano anterior a setembro do proprio ano
            if (declarante.isEntregaAnual()){
                // Window start is day 1 of October (month index 9) of the year before the
                // reference year; the day is fixed at 1 so stepping through months never
                // overflows, e.g. day 31 moved to November would otherwise roll into December.
                Calendar refInicial = CalendarioUtils.getCalendarDes();
                refInicial.set(Calendar.YEAR, frmPrincipal.getReferencia().get(Calendar.YEAR)-1);
                refInicial.set(Calendar.DATE, 1);
                refInicial.set(Calendar.MONTH, 9);
                // Zeroed here so the twelve monthly results replace, rather than add to, the
                // single-month values read above.
                numRegistrosEmitida = 0;numCanceladas=0;numExtraviadas = 0; numVencidas = 0; somaIssProprio = 0d; somaIssRetido = 0d;
                for (int i = 0; i < 12; i++) {
                    // The control is re-pointed at the current window month before each set of
                    // reads, so every getter in this iteration sees the same month.
                    cadastroNfEmitida.setReferencia(refInicial);
                    numRegistrosEmitida = numRegistrosEmitida + cadastroNfEmitida.getNumRegistros();
                    numCanceladas = numCanceladas + cadastroNfEmitida.getNumCanceladas();
                    numExtraviadas = numExtraviadas + cadastroNfEmitida.getNumExtraviadas();
                    numVencidas = numVencidas + cadastroNfEmitida.getNumVencidas();                        
                    somaIssProprio = somaIssProprio + cadastroNfEmitida.getSomaIssProprio();
                    somaIssRetido = somaIssRetido + cadastroNfEmitida.getSomaIssRetido();
                    // Steps one month; setting MONTH to 12 relies on the calendar rolling into
                    // January of the next year. Trace: indexes 9, 10, 11 in year Y-1, then 0 to 8
                    // in year Y, giving twelve months from October to September.
                    refInicial.set(Calendar.MONTH, refInicial.get(Calendar.MONTH)+1);
                }                
            }
            // Concatenation with an empty string renders the long as plain digits with no grouping
            // separator.
            lblQtdServPrestado.setText(""+numRegistrosEmitida);
            lblCanceladas.setText(""+numCanceladas);
            lblExtraviadas.setText(""+numExtraviadas);
            lblVencidas.setText(""+numVencidas);
            
            // The numeric special-situation id selects the text for the own-ISS label, compared
            // with DeclaranteVO constants.
            int situacaoDeclarante = declarante.getIdSituacaoEspecial();

            // This if and the chain below form one else-if sequence: "Sem Movimento" applies only
            // to a declarant that is not an NFS-e emitter; an emitter with semMovimento true falls
            // through to the checks that follow.
            if (semMovimento && !declarante.isEmissorNfse()){                
                lblIssProprioServPrestado.setText("Sem Movimento");
            }else
            
            if (situacaoDeclarante==DeclaranteVO._1_SPL || situacaoDeclarante==DeclaranteVO._5_ESC_CONTABIL)
                lblIssProprioServPrestado.setText("SPL");
            else if (situacaoDeclarante==DeclaranteVO._8_MEI)
                lblIssProprioServPrestado.setText("MEI");
            else if (declarante.isSimplesNacional())
                lblIssProprioServPrestado.setText("SN");
            else if (declarante.isEmissorNfse())
                lblIssProprioServPrestado.setText("Emissor NFS-e");
            else lblIssProprioServPrestado.setText(FormatUtils.formatarNumeroDecimal(somaIssProprio));
            
            // Retained ISS is always shown as a number, independent of the special-situation chain
            // that governs the own-ISS label.
            lblIssRetidoServPrestado.setText(FormatUtils.formatarNumeroDecimal(somaIssRetido));
                                    
            // A separate control for received notes, pointed at the same declarant id and
            // reference month as the emitted one.
            ControleNFRecebida cadastroNFRecebida = new ControleNFRecebida();
            cadastroNFRecebida.setIdDeclarante(frmPrincipal.getIdDeclaranteSelecionado());
            cadastroNFRecebida.setReferencia(frmPrincipal.getReferencia());
            // totaliza o valor do Issqn Proprio
            cadastroNFRecebida.getSomaValorIss(2);
            // The sum returned for argument 1 is what fills the retained ISS label of the
            // services-taken panel.
            Double somaIssRetidoTomado = cadastroNFRecebida.getSomaValorIss(1);
            long numRegistrosRecebida= cadastroNFRecebida.getNumRegistros();
            // totaliza o tomado de outubro do ano anterior a setembro do proprio ano
            if (declarante.isEntregaAnual()){
                // Same October-to-September window as the emitted loop, built on a fresh calendar
                // so that loop's advanced month does not leak in.
                Calendar refInicial = CalendarioUtils.getCalendarDes();
                refInicial.set(Calendar.YEAR, frmPrincipal.getReferencia().get(Calendar.YEAR)-1);
                refInicial.set(Calendar.DATE, 1);
                refInicial.set(Calendar.MONTH, 9);
                // Reset so the twelve monthly values replace the single-month figures read just
                // above.
                somaIssRetidoTomado = 0d; numRegistrosRecebida = 0;
                for (int i = 0; i < 12; i++) {
                    cadastroNFRecebida.setReferencia(refInicial);
                    // Each month's sum is added to the Double total; the reference is set again
                    // before each read so both getters use that month.
                    somaIssRetidoTomado = somaIssRetidoTomado + cadastroNFRecebida.getSomaValorIss(1);
                    numRegistrosRecebida += cadastroNFRecebida.getNumRegistros();
                    refInicial.set(Calendar.MONTH, refInicial.get(Calendar.MONTH)+1);
                }
            }            
            // The total is formatted even when it is zero, so the label always shows the
            // formatter's output.
            lblIssRetidoServTomado.setText(FormatUtils.formatarNumeroDecimal(somaIssRetidoTomado));
            lblQtdServTomado.setText(""+numRegistrosRecebida);
    }

    /**
     * Creates every widget, sets fixed captions and initial values, groups them into four titled
     * panels and lays out the content pane; the constructor overwrites most value labels
     * afterwards.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jPanel1 = new JPanel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        lblIssRetidoServPrestado = new JLabel();
        lblIssProprioServPrestado = new JLabel();
        lblQtdServPrestado = new JLabel();
        jPanel2 = new JPanel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        lblVencidas = new JLabel();
        lblExtraviadas = new JLabel();
        lblCanceladas = new JLabel();
        jPanel3 = new JPanel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        lblDeducaoContrucaoCivil = new JLabel();
        lblCompensacao = new JLabel();
        lblIncentivo = new JLabel();
        jLabel21 = new JLabel();
        lblDeducaoGuia = new JLabel();
        jPanel4 = new JPanel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        lblQtdServTomado = new JLabel();
        lblIssRetidoServTomado = new JLabel();
        btnConfirmar = new JButton();
        lblRazaoSocial = new JLabel();
        lblInscricaoMunicipal = new JLabel();
        lblCnpjCpf = new JLabel();
        lblReferencia = new JLabel();
        lblTipoEntrega = new JLabel();
        jLabel8 = new JLabel();
        lblRegimeTributacao = new JLabel();
        jLabel20 = new JLabel();
        lblCentralizadora = new JLabel();

        // Closing through the window frame releases the dialog, the same result as the confirm
        // button.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Resumo da declaração");
        // Forces modality after construction, so showing the dialog blocks its caller until it is
        // disposed.
        setModal(true);
        setResizable(false);

        // The icon is loaded from the classpath; if the image resource is missing getResource
        // yields null and creating the ImageIcon fails.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/brasao45x57.PNG"))); // NOI18N

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("BHISS Digital - RESUMO DA DECLARAÇÃO ELETRÔNICA DE SERVIÇOS");

        jLabel3.setText("NOME/RAZÃO SOCIAL:");

        jLabel4.setText("INSC. MUNICIPAL:");

        jLabel5.setText("CNPJ/CPF:");

        jLabel6.setText("MÊS DE REFERÊNCIA:");

        jLabel7.setText("TIPO DA ENTREGA:");

        // Services-rendered panel: captions for the valid document count, own ISS and retained
        // ISS, with right-aligned value labels beside them.
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "SERVIÇOS PRESTADOS", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11))); // NOI18N

        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel12.setText("DOCUMENTOS VÁLIDOS:");

        jLabel13.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel13.setText("ISSQN PRÓPRIO A RECOLHER NA DES/BH:");

        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel14.setText("ISSQN RETIDO POR TERCEIROS/BH:");

        lblIssRetidoServPrestado.setHorizontalAlignment(SwingConstants.RIGHT);
        lblIssRetidoServPrestado.setText("0,00");

        lblIssProprioServPrestado.setHorizontalAlignment(SwingConstants.RIGHT);
        lblIssProprioServPrestado.setText("0,00");

        lblQtdServPrestado.setHorizontalAlignment(SwingConstants.RIGHT);
        lblQtdServPrestado.setText("0");

        // Horizontal layout: captions in one column, then value labels in a stretchable column, so
        // numbers line up on the right edge.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel12)
                    .add(jLabel14, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblIssRetidoServPrestado, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, lblIssProprioServPrestado, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, lblQtdServPrestado, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical layout pairs each caption with its value on a shared baseline, one row per
        // figure, with a flexible bottom gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(lblQtdServPrestado))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel13)
                    .add(lblIssProprioServPrestado))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel14)
                    .add(lblIssRetidoServPrestado))
                .addContainerGap(31, Short.MAX_VALUE))
        );

        // Unusable-documents panel holding the cancelled, lost and expired counts filled by the
        // constructor.
        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "DOCUMENTOS INUTILIZADOS", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11))); // NOI18N

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel9.setText("DOCUMENTOS CANCELADOS:");

        jLabel10.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel10.setText("DOCUMENTOS EXTRAVIADOS:");

        jLabel11.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel11.setText("DOCUMENTOS VENCIDOS:");

        lblVencidas.setHorizontalAlignment(SwingConstants.RIGHT);
        lblVencidas.setText("0");

        lblExtraviadas.setHorizontalAlignment(SwingConstants.RIGHT);
        lblExtraviadas.setText("0");

        lblCanceladas.setHorizontalAlignment(SwingConstants.RIGHT);
        lblCanceladas.setText("0");

        // Value column gets a preferred width of 66 and may grow, keeping the three counts
        // right-aligned together.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel11)
                    .add(jLabel10)
                    .add(jLabel9))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblVencidas, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .add(lblExtraviadas, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .add(lblCanceladas, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(lblCanceladas))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(lblExtraviadas))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel11)
                    .add(lblVencidas))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Reductions panel: construction deduction, compensation, incentive, and the guide
        // deduction on its own row.
        jPanel3.setBorder(BorderFactory.createTitledBorder(null, "REDUÇÕES", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11))); // NOI18N

        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel15.setText("DEDUÇÕES:");

        jLabel16.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel16.setText("COMPENSAÇÃO");

        jLabel17.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel17.setText("INCENTIVO CULTURAL:");

        lblDeducaoContrucaoCivil.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDeducaoContrucaoCivil.setText("0");

        lblCompensacao.setHorizontalAlignment(SwingConstants.RIGHT);
        lblCompensacao.setText("0,00");

        lblIncentivo.setHorizontalAlignment(SwingConstants.RIGHT);
        lblIncentivo.setText("0,00");


        // The guide deduction row is laid out apart from the first three, with a fixed 60-pixel
        // gap between caption and value.
        jLabel21.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel21.setText("DEDUÇÕES LEI 9.799/09:");

        lblDeducaoGuia.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDeducaoGuia.setText("0,00");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Two stacked sequences: the first aligns three captions against three values, the second
        // places the guide deduction caption and value on their own line.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel15)
                            .add(jLabel16)
                            .add(jLabel17))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblDeducaoContrucaoCivil, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, lblCompensacao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, lblIncentivo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jLabel21)
                        .add(60, 60, 60)
                        .add(lblDeducaoGuia, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        ))
                .addContainerGap())
        );
        // Compensation and incentive are stacked as two parallel sequences, captions beside
        // values, rather than one baseline group per row.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel15)
                    .add(lblDeducaoContrucaoCivil))

                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jLabel16)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel17))
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(lblCompensacao)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblIncentivo)))
                .addPreferredGap(LayoutStyle.RELATED)

                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel21)
                    .add(lblDeducaoGuia)
                )
                .addContainerGap(22, Short.MAX_VALUE))
        );

        // The 0, 0 arguments are the default justification and position constants of TitledBorder,
        // matching the other panels.
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "SERVIÇOS TOMADOS", 0, 0, new java.awt.Font("Tahoma", 1, 11))); // NOI18N

        jLabel18.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel18.setText("DOCUMENTOS VÁLIDOS:");

        jLabel19.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel19.setText("ISSQN RETIDO DE TERCEIROS:");

        lblQtdServTomado.setHorizontalAlignment(SwingConstants.RIGHT);
        lblQtdServTomado.setText("0");

        lblIssRetidoServTomado.setHorizontalAlignment(SwingConstants.RIGHT);
        lblIssRetidoServTomado.setText("0,00");

        // Services-taken panel with the received note count and retained ISS, both right-aligned
        // with a 63-pixel preferred width.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel19)
                    .add(jLabel18))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblQtdServTomado, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE)
                    .add(lblIssRetidoServTomado, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel18)
                    .add(lblQtdServTomado))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel19)
                    .add(lblIssRetidoServTomado))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png"))); // NOI18N
        // The listener only forwards to btnConfirmarActionPerformed, which closes the dialog.
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        // Header value labels start with sample texts; the constructor replaces name,
        // registration, document number, reference and regime, while tipo-entrega and
        // centralizadora change only through their setters.
        lblRazaoSocial.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblRazaoSocial.setText("Empresa XPTO Ltda");

        lblInscricaoMunicipal.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblInscricaoMunicipal.setText("000.000/000-0");

        lblCnpjCpf.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblCnpjCpf.setText("00.000.000/0000-00");

        lblReferencia.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblReferencia.setText("Setembro/2008");

        lblTipoEntrega.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblTipoEntrega.setText("RETIFICADORA");

        jLabel8.setText("REGIME DE TRIBUTAÇÃO:");

        lblRegimeTributacao.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblRegimeTributacao.setText("nenhum");

        jLabel20.setText("CENTRALIZADORA:");

        lblCentralizadora.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblCentralizadora.setText("Não");

        // Content pane layout: the crest icon with the header rows beside it, then a two-column
        // grid of the four panels with the confirm button beneath.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal group: the left column holds reductions and services rendered, the right
        // column holds unusable documents, services taken and the button.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel3)
                                    .add(jLabel4))
                                .add(18, 18, 18)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(layout.createSequentialGroup()
                                        .add(lblInscricaoMunicipal)
                                        .add(30, 30, 30)
                                        .add(jLabel5)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblCnpjCpf))
                                    .add(lblRazaoSocial, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE)))
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(jLabel8)
                                            .add(jLabel6))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(layout.createSequentialGroup()
                                                .add(lblReferencia)
                                                .add(18, 18, 18)
                                                .add(jLabel7)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblTipoEntrega)
                                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                            .add(layout.createSequentialGroup()
                                                .add(lblRegimeTributacao)
                                                .add(0, 353, Short.MAX_VALUE)))))
                                .add(33, 33, 33))
                        .add(layout.createSequentialGroup()
                            .add(jLabel20)
                            .add(37, 37, 37)
                            .add(lblCentralizadora, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(2, 2, 2))))
                .add(2, layout.createSequentialGroup()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(17, 17, 17))
                        .add(2, layout.createSequentialGroup()
                            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(18, 18, 18)))
                    .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(2, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(2, btnConfirmar)
                        .add(2, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertical group: title row, name, registration and document number, regime, reference and
        // delivery type, centralizadora, then two rows of panels and the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(lblRazaoSocial))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel4)
                    .add(lblInscricaoMunicipal)
                    .add(jLabel5)
                    .add(lblCnpjCpf))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(lblRegimeTributacao))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel6)
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(lblReferencia)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel7)
                            .add(lblTipoEntrega)
)
)
)
                .add(7, 7, 7)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel20)
                    .add(lblCentralizadora)
                )
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(29, 29, 29)
                .add(btnConfirmar)
                .addContainerGap())
        );

        // Sizes the non-resizable dialog to the preferred sizes of its laid-out components.
        pack();
    }

    /**
     * Disposing releases the window resources and ends the modal wait of the code that showed the
     * dialog.
     */
    private void btnConfirmarActionPerformed(ActionEvent evt) {
        this.dispose();
    }


    // Variables declaration - do not modify
    private JButton btnConfirmar;
    /**
     * The jLabel fields are fixed captions or the crest image; the lbl fields are the value labels
     * written by the constructor and the two setters.
     */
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
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JLabel lblCanceladas;
    private JLabel lblCentralizadora;
    private JLabel lblCnpjCpf;
    private JLabel lblCompensacao;
    private JLabel lblDeducaoContrucaoCivil;
    private JLabel lblDeducaoGuia;
    private JLabel lblExtraviadas;
    private JLabel lblIncentivo;
    private JLabel lblInscricaoMunicipal;
    private JLabel lblIssProprioServPrestado;
    private JLabel lblIssRetidoServPrestado;
    private JLabel lblIssRetidoServTomado;
    private JLabel lblQtdServPrestado;
    private JLabel lblQtdServTomado;
    private JLabel lblRazaoSocial;
    private JLabel lblReferencia;
    private JLabel lblRegimeTributacao;
    private JLabel lblTipoEntrega;
    private JLabel lblVencidas;
    // End of variables declaration
}
