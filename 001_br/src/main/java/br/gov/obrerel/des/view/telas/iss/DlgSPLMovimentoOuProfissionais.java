/*
 * Asks the user to choose one of two radio options and stores the choice as an integer code that
 * the caller reads after the dialog closes. Confirming stores OPR_NUM_PROFISSIONAIS when the first
 * radio is selected and OPR_MOVIMENTO_ECONOMICO otherwise. Cancelling stores OPR_CANCELAR, and
 * both buttons dispose the dialog. The protected constructor lets subclasses keep the same layout
 * and return codes while supplying their own title, border caption, question and option texts.
 * Callers should read getOperacaoRetorno only after the dialog has closed; for a modal dialog,
 * setVisible(true) returns at that point.
 */
package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.des.componentes.utils.DesLookandFeel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The return codes follow the position of the radio, first or second, not its text, so subclasses
 * that relabel the options keep the same codes.
 */
public class DlgSPLMovimentoOuProfissionais extends JDialog {

    /**
     * Values returned by getOperacaoRetorno: 1 for the first option, 2 for the second, 0 when
     * nothing was confirmed. DlgTipoDeducaoMoviEcon maps these codes to its own meanings.
     */
    public static final int OPR_NUM_PROFISSIONAIS = 1;
    public static final int OPR_MOVIMENTO_ECONOMICO = 2;
    public static final int OPR_CANCELAR = 0;

    /**
     * Starts as OPR_CANCELAR, so closing the window with its close box reports a cancel. That
     * close disposes the dialog without running either handler.
     */
    private int operacaoRetorno = OPR_CANCELAR;

    public DlgSPLMovimentoOuProfissionais(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Runs after initComponents, because the buttons exist only once it has run.
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] {buttonConfirmar, buttonCancelar});
    }

    /**
     * Escolha entre duas opcoes com outros textos: a primeira retorna
     * OPR_NUM_PROFISSIONAIS, a segunda OPR_MOVIMENTO_ECONOMICO.
     */
    protected DlgSPLMovimentoOuProfissionais(Frame parent, boolean modal, String titulo, String tituloOpcoes,
            String pergunta, String primeiraOpcao, String segundaOpcao) {
        // Delegates first so that every component exists before its text is replaced.
        this(parent, modal);
        setTitle(titulo);
        jPanel1.setBorder(BorderFactory.createTitledBorder(tituloOpcoes));
        jLabel1.setText(pergunta);
        radioProfissionais.setText(primeiraOpcao);
        radioMovimento.setText(segundaOpcao);
        // Packs again because the new texts can be longer or shorter than the defaults that
        // initComponents sized the dialog for.
        pack();
    }

    public int getOperacaoRetorno() {
        return operacaoRetorno;
    }

    private void initComponents() {
        grupoCalculo = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        radioProfissionais = new JRadioButton();
        radioMovimento = new JRadioButton();
        pnlConfirmacao = new JPanel();
        buttonConfirmar = new JButton();
        buttonCancelar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Guia ISSQN - Sociedade profissional");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Forma de cálculo do ISSQN"));

        jLabel1.setText("Calcular o ISSQN da sociedade profissional por:");

        grupoCalculo.add(radioProfissionais);
        // The first option starts selected, and the ButtonGroup then keeps exactly one radio
        // selected, so confirming always yields 1 or 2.
        radioProfissionais.setSelected(true);
        radioProfissionais.setText("Número de profissionais habilitados");

        grupoCalculo.add(radioMovimento);
        radioMovimento.setText("Movimento econômico");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(radioProfissionais)
                    .add(radioMovimento))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(radioProfissionais)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(radioMovimento)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlConfirmacao.setBackground(new java.awt.Color(255, 255, 255));

        // The leading slash makes the resource path absolute, so the lookup finds the same image
        // even when getClass() returns a subclass.
        buttonConfirmar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png")));
        buttonConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonConfirmarActionPerformed(evt);
            }
        });

        buttonCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
        buttonCancelar.setName("botao cancelar");
        buttonCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelarActionPerformed(evt);
            }
        });

        GroupLayout pnlConfirmacaoLayout = new GroupLayout(pnlConfirmacao);
        pnlConfirmacao.setLayout(pnlConfirmacaoLayout);
        pnlConfirmacaoLayout.setHorizontalGroup(
            pnlConfirmacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlConfirmacaoLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(buttonConfirmar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(buttonCancelar)
                .addContainerGap())
        );
        pnlConfirmacaoLayout.setVerticalGroup(
            pnlConfirmacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlConfirmacaoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(buttonConfirmar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .add(buttonCancelar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, pnlConfirmacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlConfirmacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void buttonConfirmarActionPerformed(ActionEvent evt) {
        // Anything other than the first radio counts as the second option. Because the group
        // always holds one selection, this matches radioMovimento being selected.
        if (radioProfissionais.isSelected()) {
            operacaoRetorno = OPR_NUM_PROFISSIONAIS;
        } else {
            operacaoRetorno = OPR_MOVIMENTO_ECONOMICO;
        }
        // For a modal dialog, disposing ends the caller's setVisible(true) call, and the caller
        // then reads operacaoRetorno.
        dispose();
    }

    private void buttonCancelarActionPerformed(ActionEvent evt) {
        // Set explicitly, not left to the initial value, so a cancel reports 0 even on a dialog
        // that was confirmed earlier and shown again.
        operacaoRetorno = OPR_CANCELAR;
        dispose();
    }

    private JButton buttonCancelar;
    private JButton buttonConfirmar;
    /**
     * Groups the two radios so that selecting one deselects the other.
     */
    private ButtonGroup grupoCalculo;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel pnlConfirmacao;
    private JRadioButton radioMovimento;
    private JRadioButton radioProfissionais;
}
