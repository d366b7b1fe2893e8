/*
 * Swing form panel for recording a range of fiscal document numbers as cancelled, lost or expired
 * ("Validade Expirada") for one declarant. The constructor loads the declarant and the
 * model/series it may use in the reference period, bounds the date picker to that period and fills
 * the reason combo from a controller. valida() collects messages into the inherited listaErro. It
 * checks required fields, the number range, any substitute number, prior issuance of the same
 * document and the model rules; getDados() packs the fields into an NfCanceladaExtraviadaVO. Radio
 * and combo handlers switch the reason and description fields on or off, and focus handlers
 * reformat NFS-e numbers as they are typed.
 */
package br.gov.obrerel.des.view.telas.nf.canceladaextraviada;

import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.aidf.ControleAIDF;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.ControleMotivoCancelamento;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.NfCanceladaExtraviadaVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.view.componentes.PnlModeloSerie;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaNfCanceladaExtraviada;

import com.toedter.calendar.JDateChooser;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PnlDadosNfCanceladaExtraviada extends TelaDadosBase {

    /**
     * Declarant whose permitted model/series are loaded in the constructor and whose issued notes
     * are searched during validation.
     */
    private Integer idDeclarante;
    /**
     * Reason ids, kept in the same order as motivos, so combo index i maps to idMotivos.get(i) in
     * getDados(); both lists must stay aligned.
     */
    private List idMotivos = new ArrayList();
    /**
     * Reason texts shown in cboMotivo; the combo model is built from this list, so its indexes
     * match idMotivos.
     */
    private List motivos = new ArrayList();

    public PnlDadosNfCanceladaExtraviada(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
        // Components must exist before anything below configures them, so initComponents() runs
        // first.
        initComponents();
        DeclaranteVO declaranteVO = new ControleDeclarante(FrmPrincipal.getInstance().getReferencia()).getById(
                idDeclarante);
        // Permitted model/series come from the declarant's AIDF data at the reference date, so the
        // model panel offers only what the declarant may use.
        List modeloSeriePermitido = new ControleAIDF().getModeloSerie(declaranteVO, FrmPrincipal.getInstance()
                .getReferencia().getTime());
        pnlModeloSerie.setModeloSeriePermitido(modeloSeriePermitido);
        pnlModeloSerie.popularDados(3, declaranteVO.getIdSituacaoEspecial(),
                0, "", declaranteVO.isSimplesNacional(),declaranteVO.isEmissorNfse());
        DesLookandFeel.getInstance().formatarJButton(btnInstrucoes);

        // The date picker is limited to the first and last day of the reference period.
        Calendar inicio = CalendarioUtils.getDiaMinimo(FrmPrincipal.getInstance().getReferencia());
        Calendar fim = CalendarioUtils.getDiaMaximo(FrmPrincipal.getInstance().getReferencia());

        DesLookandFeel.getInstance().formatarDateChooser(data, inicio.getTime(), fim.getTime());

        ControleMotivoCancelamento motivoCancelamento = new ControleMotivoCancelamento();

        // Both lists come from the same controller and are later read by the same index; reading
        // them separately assumes the controller returns them in matching order.
        idMotivos = motivoCancelamento.getIdMotivos();
        motivos = motivoCancelamento.getMotivos();

        cboMotivo.setModel(new DefaultComboBoxModel(motivos.toArray()));

        // Caps the free-text description at 60 characters.
        textDescricao.setDocument(new FixedLengthDocument(60));

        // The initial date is the reference date itself, not the first day of the period that
        // reset() uses.
        Calendar referencia = CalendarioUtils.getCalendarDes();
        referencia.setTime(FrmPrincipal.getInstance().getReferencia().getTime());
        data.setDate(referencia.getTime());

    }

    @Override
    public void setEditable(boolean editable) {
        pnlModeloSerie.setEditable(editable);
        textNumFinal.setEditable(editable);
        textNumInicial.setEditable(editable);
        radioCancelada.setEnabled(editable);
        radioExtraviada.setEnabled(editable);
        data.setEnabled(editable);
    }

    @Override
    public boolean valida() {
        boolean preenchido = true;
        boolean valido = true;

        if(data.getDate() == null){
            preenchido = false;
        }else{
           // Compares against the current DES calendar, so a future cancellation/loss date is
           // rejected while the field still counts as filled.
           if(data.getCalendar().after(CalendarioUtils.getCalendarDes())){
               listaErro.add("A data do cancelamento/extravio não pode ser maior que a data de hoje");
               valido = false;
           }

        }

        if (!textNumFinal.verificarVazio()) {
            preenchido = false;
        }
        if (!textNumInicial.verificarVazio()) {
            preenchido = false;
        }
        if(!pnlModeloSerie.valida()){
            preenchido = false;
        }

        // The reason is required only while the combo is enabled, which the radio handlers allow
        // only for Cancelado.
        if (cboMotivo.isEnabled() && !Validadora.getInstance().validarVazio(cboMotivo)) {
            preenchido = false;
        }

        // The numeric checks run only when both number fields are filled, because Long.parseLong
        // would throw on empty text.
        if(preenchido){


            // For example, 10 to 5 is rejected here. Clearing preenchido also skips the
            // issued-note check and adds the blank-fields message below.
            if(Long.parseLong(textNumInicial.getText()) > Long.parseLong(textNumFinal.getText()) ){
                listaErro.add("Número final menor que o número inicial");
                preenchido = false;
            }

            // A range such as 100 to 105 counts as a batch, and a substitute number is accepted
            // only when both ends are equal.
            if((Long.parseLong(textNumInicial.getText()) != Long.parseLong(textNumFinal.getText()))
                    && (textNumSubst.getNumero() != null)){
                listaErro.add("Para lançamentos em lote não informar documento substituidor");
                valido = false;
            }
        }

        if (preenchido) {
            // getDados() can run here because all its parsed fields were checked above. A non-null
            // result is an already issued note that overlaps this entry.
            NfEmitidaVO emitida = new ControleNfEmitida().verificarNotaFiscalCanceladaExtraviada((NfCanceladaExtraviadaVO) getDados(), idDeclarante);
            if (emitida == null) {
                preenchido = true;
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Reports the issued note's initial number and its issue day formatted as
                // dd/MM/yyyy.
                listaErro.add("O Documento Fiscal " + emitida.getNumeroInicial() + " já foi emitido em " + dateFormat.format(emitida.getDiaEmissao().getTime()));
                valido = false;
            }
        }



        if (!preenchido) {
            listaErro.add("Há campos obrigatórios em branco");
            valido = false;
        }


        // The AIDF check runs only for the model ids in this list and only after every other check
        // has passed.
        if (preenchido && valido) {
            List lista = new ArrayList();
            lista.add(1);
            lista.add(2);
            lista.add(4);
            lista.add(6);
            lista.add(7);
            lista.add(8);
            lista.add(9);
            lista.add(10);
            lista.add(11);
            lista.add(12);

            if (lista.contains(pnlModeloSerie.getModeloSerie().getIdModelo())) {
                // Both ends of the range are checked, using the selected declarant's company from
                // the main frame and the reference date.
                boolean possuiAidfInicial = new ControleAIDF().possuiAIDF(FrmPrincipal.getInstance().getDeclaranteSelecionado().getIdEmpresa(), FrmPrincipal.getInstance().getReferencia().getTime(),
                        pnlModeloSerie.getModeloSerie().getIdModelo(), pnlModeloSerie.getModeloSerie().getIdSerie(), textNumInicial.getNumero());

                boolean possuiAidfFinal = new ControleAIDF().possuiAIDF(FrmPrincipal.getInstance().getDeclaranteSelecionado().getIdEmpresa(), FrmPrincipal.getInstance().getReferencia().getTime(),
                        pnlModeloSerie.getModeloSerie().getIdModelo(), pnlModeloSerie.getModeloSerie().getIdSerie(), textNumFinal.getNumero());

                // A missing AIDF for either end only shows message 72; it does not change valido,
                // so the entry can still be saved.
                if (!possuiAidfInicial || !possuiAidfFinal) {
                    ExibicaoMensagem.exibirMensagem(72);
                }
            }
        }
        if (preenchido && valido){
            // Model id 27 accepts only the Cancelado option, as the error text says.
            if (pnlModeloSerie.getModeloSerie().getIdModelo().intValue() == 27 && !isCancelada()){
                listaErro.add("O modelo de documento RPSE permite somente cancelamento.");
                valido = false;
            }

        }

        return valido;
    }

    /**
     * True only when Cancelado is the selected option.
     */
    boolean isCancelada(){

        return radioCancelada.isSelected();
    }

    /**
     * Any selection other than Cancelado returns "Extraviados", including Validade Expirada.
     */
    String canceladaOuExtraviada(){

        String retorno;

        if(radioCancelada.isSelected()){
            retorno = "Cancelados";
        } else {
            retorno = "Extraviados";
        }
        return retorno;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // All three radios join buttonGroup1, so exactly one is selected; Cancelado is selected
        // here, which is why the reason combo starts enabled.
        buttonGroup1 = new ButtonGroup();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        radioCancelada = new JRadioButton();
        radioExtraviada = new JRadioButton();
        data = new JDateChooser();
        jLabel1 = new JLabel();
        btnInstrucoes = new JButton();
        textNumInicial = new br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField();
        textNumFinal = new br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField();
        pnlModeloSerie = new PnlModeloSerie();
        cboMotivo = new JComboBox();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        radioVencida = new JRadioButton();
        jLabel4 = new JLabel();
        textNumSubst = new br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField();
        textDescricao = new JTextField();

        jLabel5.setText("Número inicial");

        jLabel6.setText("a");

        jLabel7.setText("Número final");

        buttonGroup1.add(radioCancelada);
        radioCancelada.setSelected(true);
        radioCancelada.setText("Cancelado");
        // The item listener forwards to an empty handler; the reason/description switching is
        // driven by the action listeners.
        radioCancelada.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                radioCanceladaItemStateChanged(evt);
            }
        });
        radioCancelada.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                radioCanceladaActionPerformed(evt);
            }
        });


        buttonGroup1.add(radioExtraviada);
        radioExtraviada.setText("Extraviado");
        radioExtraviada.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                radioExtraviadaActionPerformed(evt);
            }
        });

        jLabel1.setText("Data");

        btnInstrucoes.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/ico_ajuda.png"))); // NOI18N
        btnInstrucoes.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnInstrucoesActionPerformed(evt);
            }
        });

        // Both number fields reformat their text on focus loss; see textNumInicialFocusLost.
        textNumInicial.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                textNumInicialFocusLost(evt);
            }
        });

        textNumFinal.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                textNumFinalFocusLost(evt);
            }
        });

        // Each combo selection change clears the description and decides whether it can be edited.
        cboMotivo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                cboMotivoItemStateChanged(evt);
            }
        });

        jLabel2.setText("Motivo");

        jLabel3.setText("Descrição do cancelamento");

        buttonGroup1.add(radioVencida);
        radioVencida.setText("Validade Expirada");
        radioVencida.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                radioVencidaActionPerformed(evt);
            }
        });

        jLabel4.setText("Número do documento substituidor");

        // The description uses a monospaced 13-point font.
        textDescricao.setFont(new Font("Monospaced", 0, 13)); // NOI18N

        // GroupLayout places the date and substitute number on one row, then the model panel, the
        // number range with the three radios and help button, the reason combo and the
        // description.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(data, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED, 142, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(textNumSubst, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel4))
                        .add(92, 92, 92))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, cboMotivo, 0, 525, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, pnlModeloSerie, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(layout.createSequentialGroup()
                                        .add(textNumInicial, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jLabel6))
                                    .add(jLabel5))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(layout.createSequentialGroup()
                                        .add(textNumFinal, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(radioCancelada)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(radioExtraviada)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(radioVencida, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(btnInstrucoes))
                                    .add(jLabel7)))
                            .add(GroupLayout.LEADING, jLabel2)
                            .add(GroupLayout.LEADING, jLabel3))
                        .addContainerGap())
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(textDescricao, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                        .addContainerGap()))));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(data, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(jLabel4)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(textNumSubst, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlModeloSerie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(textNumInicial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)
                    .add(textNumFinal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnInstrucoes)
                    .add(radioCancelada)
                    .add(radioExtraviada)
                    .add(radioVencida))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cboMotivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(textDescricao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(21, Short.MAX_VALUE))
        );
    }// </editor-fold>

    /**
     * Shows the guidance text that matches the selected radio. The final branch covers Validade
     * Expirada, the only remaining option in the group.
     */
    private void btnInstrucoesActionPerformed(ActionEvent evt) {
        if (radioCancelada.isSelected()) {
            JOptionPane.showMessageDialog(getTopLevelAncestor(), "Quando o documento fiscal for cancelado por erro, rasura, danificação ou similar:\n"
                    + "a) conservar, no bloco ou na encadernação, quando confeccionado em formulários contínuos ou\n"
                    + "jogos avulsos, na ordem sequencial, todas as vias do documento fiscal;\n"
                    + "b) proceder à aposição, no corpo da nota fiscal, da expressão \"cancelado\", com a declaração do\n"
                    + "motivo que determinou o seu cancelamento;\n"
                    + "c) indicar o número do documento substituto, se for o caso.", "Cancelamento de Nota", JOptionPane.INFORMATION_MESSAGE);
        } else if(radioExtraviada.isSelected()) {
            JOptionPane.showMessageDialog(getTopLevelAncestor(), " Quando o documento for extraviado:\n"
                    + "a) comunicar ao Fisco o extravio, em duas vias, assinado pelo representante legal ou procurador;\n"
                    + "b) anexar original da folha na qual conste a publicação do extravio em jornal oficial ou de grande\n"
                    + "circulação;\n"
                    + "c) anexar cópia do contrato social ou alteração em que conste a cláusula administrativa ou outro\n"
                    + "   documento constitutivo da empresa.\n"
                    + "NOTA: A PBH não exige que o contribuinte faça ocorrência policial.\n"
                    + "(Ver documentação e procedimentos no portal do BHISS Digital)", "Extravio de Nota", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(getTopLevelAncestor(), " Portaria SMFA 010/2000:\n"
                    + "Art. 4º - Expirando o prazo estabelecido no art. 1º desta Portaria, os documentos fiscais ainda\n"
                    + "não utilizados serão cancelados pelo contribuinte, que colocará em destaque em todas as vias a\n"
                    + "observação \"cancelado\", conservando-os pelo prazo de 5 (cinco) anos ou até que um agente do Fisco\n"
                    + "efetue a sua inutilização.\n"
                    + "Art. 5º - Considera-se inidôneo, para todos os efeitos legais, o documento fiscal emitido após a\n"
                    + "data limite fixada para a sua utilização, independentemente de formalidade ou atos administrativos\n"
                    + "de autoridade fazendária municipal.\n"
                    + "(Vide o disposto no § 1º do art. 59 do RISSQN, baixado pelo Decreto nº 4.032/81)", "Vencimento de Nota",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Swing fires this for both the deselected and the newly selected item, so it may run twice
     * per change; both runs reach the same state. Index 0 is treated as no reason chosen.
     */
    private void cboMotivoItemStateChanged(ItemEvent evt) {
        if (cboMotivo.getSelectedIndex() > 0) {
            // The description becomes editable only when the selected reason text is exactly
            // "Outros motivos". In every branch it is cleared, so switching reasons discards typed
            // text.
            if (motivos.get(cboMotivo.getSelectedIndex()).equals("Outros motivos")) {
                textDescricao.setEditable(true);
                SwingUtils.resetTextField(textDescricao);
            } else {
                textDescricao.setEditable(false);
                SwingUtils.resetTextField(textDescricao);
            }
        } else {
            textDescricao.setEditable(false);
            SwingUtils.resetTextField(textDescricao);
        }
    }

    /**
     * Applies only when operacaoTela is not 3 and the selected model is NFS-e. The typed value is
     * read as a four-digit year followed by the document number.
     */
    private void textNumInicialFocusLost(FocusEvent evt) {
        if (operacaoTela != 3) {
            ModeloSerieVO modeloSerie = pnlModeloSerie.getModeloSerie();
            if(modeloSerie != null){
                if(modeloSerie.getIdModelo().intValue() == ModeloSerieVO._5_NFS_E){
                    String numeroDigitado = textNumInicial.getText();
                    // At least five characters are needed: four for the year and one digit. A
                    // shorter value, including an empty field, shows a warning and clears the
                    // field.
                    if(numeroDigitado.length() < 5){
                        JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Para NFS-e informe o número no padrão ano e número da NFS-e", "Atenção",
                                JOptionPane.WARNING_MESSAGE);
                        textNumInicial.setText("");
                    } else{
                        String ano = numeroDigitado.substring(0, 4);
                        String numero = numeroDigitado.substring(4);
                        String zeros = "00000000000";
                        // The part after the first four characters is left-padded with zeros to 11
                        // digits. For example, "1234567" gives "1234" + "00000000" + "567" =
                        // "123400000000567".
                        String result = ano + zeros.substring(0, 11 - numero.length()) + numero;
                        textNumInicial.setText(result);
                    }
                }
            }
        }
    }

    /**
     * Same NFS-e formatting as textNumInicialFocusLost, applied to the final number.
     */
    private void textNumFinalFocusLost(FocusEvent evt) {
        if (operacaoTela != 3) {
            ModeloSerieVO modeloSerie = pnlModeloSerie.getModeloSerie();
            if(modeloSerie != null){
                if(modeloSerie.getIdModelo().intValue() == ModeloSerieVO._5_NFS_E){
                    String numeroDigitado = textNumFinal.getText();
                    if(numeroDigitado.length() < 5){
                        JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Para NFS-e informe o número no padrão ano e número da NFS-e", "Atenção",
                                JOptionPane.WARNING_MESSAGE);
                        textNumFinal.setText("");
                    } else{
                        String ano = numeroDigitado.substring(0, 4);
                        String numero = numeroDigitado.substring(4);
                        String zeros = "00000000000";
                        String result = ano + zeros.substring(0, 11 - numero.length()) + numero;
                        textNumFinal.setText(result);
                    }
                }
            }
        }
    }

    private void radioCanceladaItemStateChanged(ItemEvent evt) {

    }

    /**
     * Turns the reason combo and description back on for a cancellation; whether the description
     * is editable still depends on the selected reason. The event is not used, so reset() passes
     * null.
     */
    private void radioCanceladaActionPerformed(ActionEvent evt) {

        cboMotivo.setEnabled(true);

        textDescricao.setEnabled(true);
    }

    private void radioExtraviadaActionPerformed(ActionEvent evt) {

        // Selecting index 0 first clears the reason (the item listener also empties the
        // description). This makes getDados() store the id at index 0. Disabling the combo makes
        // valida() skip the reason check.
        cboMotivo.setSelectedIndex(0);
        cboMotivo.setEnabled(false);
        textDescricao.setText("");
        textDescricao.setEditable(false);
    }

    private void radioVencidaActionPerformed(ActionEvent evt) {

        // Same effect as choosing Extraviado: the reason is cleared and locked, and the
        // description is emptied and made read-only.
        cboMotivo.setSelectedIndex(0);
        cboMotivo.setEnabled(false);
        textDescricao.setText("");
        textDescricao.setEditable(false);
    }

    @Override
    public void reset() {

        SwingUtils.resetTextField(textNumFinal);
        SwingUtils.resetTextField(textNumInicial);
        SwingUtils.resetComboBox(cboMotivo);
        SwingUtils.resetTextField(textNumSubst);
        // The date goes back to the first day of the reference period, not to the reference date
        // the constructor uses.
        data.setCalendar(CalendarioUtils.getDiaMinimo(FrmPrincipal.getInstance().getReferencia()));
        pnlModeloSerie.reset();
        // setSelected does not fire action listeners, so the Cancelado handler is called directly
        // to re-enable the reason fields.
        radioCancelada.setSelected(true);
        radioCanceladaActionPerformed(null);
    }

    @Override
    public void setDados(Object vo) {
       
    }

    public @Override
    BaseVO getDados() {
        NfCanceladaExtraviadaVO canceladaExtraviada = new NfCanceladaExtraviadaVO();

        if (radioCancelada.isSelected()) {
            canceladaExtraviada.setCanceladaOuExtraviada(2);
        }

        if (radioExtraviada.isSelected()) {
            canceladaExtraviada.setCanceladaOuExtraviada(3);
        }

        if (radioVencida.isSelected()) {
            canceladaExtraviada.setCanceladaOuExtraviada(4);
        }

        canceladaExtraviada.setIdModelo(pnlModeloSerie.getModeloSerie().getIdModelo());
        canceladaExtraviada.setIdSerie(pnlModeloSerie.getModeloSerie().getIdSerie());
        canceladaExtraviada.setNumeroFinal(Long.parseLong(textNumFinal.getText()));
        canceladaExtraviada.setNumeroInicial(Long.parseLong(textNumInicial.getText()));
        // A blank sub-series, including one made only of spaces, is stored as null rather than as
        // an empty string.
        if(pnlModeloSerie.getSubSerie().trim().length() == 0){
            canceladaExtraviada.setNumeroSubSerie(null);
        } else{
            canceladaExtraviada.setNumeroSubSerie(pnlModeloSerie.getSubSerie());
        }
        
        if (data.getDate() != null) {
            // The date is set only when one is chosen, so the VO keeps its default otherwise.
            canceladaExtraviada.setDataCancelamentoExtravio(CalendarioUtils.getCalendarDesJDateChooser(data).getTime());
        }
        // Looks up the reason id through the combo index, relying on idMotivos and motivos being
        // in the same order.
        canceladaExtraviada.setIdMotivo((Integer) idMotivos.get(cboMotivo.getSelectedIndex()));
        // Description and substitute number are set only when provided, leaving the VO defaults
        // otherwise.
        if (!textDescricao.getText().isEmpty()) {
            canceladaExtraviada.setDescricao(textDescricao.getText());
        }

        if (textNumSubst.getNumero() != null) {
            canceladaExtraviada.setIdSubstituidora(textNumSubst.getNumero().longValue());
        }

        return canceladaExtraviada;
    }

    @Override
    public void setOprTela(int opr) {
        // Stores the screen operation code that the number-field focus handlers test against 3.
        operacaoTela = opr;
    }

    @Override
    public AbstractPesquisa getTelaPesquisa() {
        // Returns a new search dialog on each call.
        return new DlgPesquisaNfCanceladaExtraviada();
    }

    @Override
    public javax.swing.JComponent getComponenteFocoInicial() {
        // The date chooser gets the initial focus.
        return data;
    }

    // Variables declaration - do not modify
    private ButtonGroup buttonGroup1;
    private JButton btnInstrucoes;
    /**
     * Holds the reason texts from motivos; its index is used to pick the matching id.
     */
    private JComboBox cboMotivo;
    /**
     * Date of cancellation/loss, bounded to the reference period and rejected by valida() when
     * later than now.
     */
    private JDateChooser data;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private PnlModeloSerie pnlModeloSerie;
    private JRadioButton radioCancelada;
    private JRadioButton radioExtraviada;
    private JRadioButton radioVencida;
    /**
     * Free-text reason, limited to 60 characters and editable only for "Outros motivos".
     */
    private JTextField textDescricao;
    private NumerosInteirosTextField textNumFinal;
    private NumerosInteirosTextField textNumInicial;
    /**
     * Substitute document number, allowed only when the initial and final numbers are equal.
     */
    private NumerosInteirosTextField textNumSubst;
    // End of variables declaration
}
