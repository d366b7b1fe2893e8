/*
 * A dialog where the user fills in recipients, copies, subject and body for a DesEmail supplied by
 * the caller, then sends it. The constructor builds the widgets, stores the caller's DesEmail and
 * shows its sender address read-only. Confirm copies the typed fields into that DesEmail and
 * passes a sending Thread to a DlgProcessamento progress dialog. The thread calls enviar() and
 * reports through msgSucesso, which closes this dialog, or msgErro, which leaves it open for
 * another attempt. Cancel just disposes the dialog.
 */
package br.gov.obrerel.des.componentes.guias;

import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgEmail extends javax.swing.JDialog {

    /**
     * The constructor replaces this with the caller's instance, and only that instance is filled
     * and sent by the confirm button.
     */
    DesEmail email = new DesEmail();

    /**
     * initComponents must run first, because the buttons and textRemetente stay null until it
     * creates them, and formatting or setting text earlier would throw NullPointerException. The
     * sender address is read once here, so later changes to the DesEmail's sender are not shown.
     */
    public DlgEmail(Frame parent, boolean modal, DesEmail email) {
        super(parent, modal);
        initComponents();
        this.email = email;
        DesLookandFeel.getInstance().formatarJButton(buttonCancelar);
        DesLookandFeel.getInstance().formatarJButton(buttonConfirmar);
        textRemetente.setText(email.getFromMail());
    }

    /**
     * Called from the sending Thread after enviar() returns true. Once the user dismisses the
     * information box, the dialog is hidden and disposed, so the compose window closes only on
     * success.
     */
    public void msgSucesso() {
        JOptionPane.showMessageDialog(this, "E-mail enviado com sucesso", "Sucesso",
                JOptionPane.INFORMATION_MESSAGE);
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Shown when enviar() returns false or throws. Unlike msgSucesso it neither hides nor disposes
     * the dialog, so the typed fields stay available to retry with the same DesEmail.
     */
    public void msgErro() {
        JOptionPane.showMessageDialog(this, "Ocorreu um erro durante o envio do E-mail\n"
                + "Verifique suas configurações de e-mail \n" + "e sua conexão com a internet", "Erro",
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Creates every widget, wires the two button listeners and stacks three panels: address
     * fields, subject and message, and the confirm/cancel bar. The closing pack() sizes the dialog
     * from the preferred sizes these layouts give.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        textRemetente = new JTextField();
        textDest = new JTextField();
        textCC = new JTextField();
        textCCO = new JTextField();
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        textAssunto = new JTextField();
        jLabel6 = new JLabel();
        jScrollPane1 = new JScrollPane();
        textMsg = new JTextArea();
        pnlConfirmacao = new JPanel();
        buttonConfirmar = new JButton();
        buttonCancelar = new JButton();

        // Closing with the window control frees the dialog just like Cancel, without sending.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setText("Remetente:");

        jLabel2.setText("Destinatário:");

        jLabel3.setText("Cópia:");

        jLabel4.setText("Cópia oculta:");

        // The sender comes from the DesEmail in the constructor and cannot be typed over.
        textRemetente.setEditable(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The sender row is a label followed by its field. The other three labels share one
        // column, so their fields start at the same x. Each field prefers 312 pixels and stretches
        // without limit as the dialog widens.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(textRemetente, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel4)
                            .add(jLabel3)
                            .add(jLabel2))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(textDest, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                            .add(textCC, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                            .add(textCCO, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Each label and field pair is a BASELINE group so their text lines up, and -1 asks for
        // the component's own preferred height. The final gap takes up any extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(6, 6, 6)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(textRemetente, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(textDest, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(textCC, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(textCCO, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createEtchedBorder());

        jLabel5.setText("Assunto:");

        jLabel6.setText("Mensagem:");

        // 20 columns by 5 rows sets only the text area's preferred size, and the scroll pane
        // handles longer messages.
        textMsg.setColumns(20);
        textMsg.setRows(5);
        jScrollPane1.setViewportView(textMsg);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(textAssunto, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE))
                    .add(jLabel6))
                .addContainerGap())
        );
        // The scroll pane prefers 106 pixels of height and is the part that grows when the panel
        // gets taller.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(textAssunto, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel6)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlConfirmacao.setBackground(new Color(255, 255, 255));

        // The icon loads from the classpath, so if the image is absent, getResource returns null
        // and building the dialog fails with an exception.
        buttonConfirmar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/images/bt_confirmar.png")));
        buttonConfirmar.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 2));
        buttonConfirmar.setContentAreaFilled(false);
        buttonConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonConfirmarActionPerformed(evt);
            }
        });

        buttonCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/images/bt_cancelar.png")));
        buttonCancelar.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 2));
        buttonCancelar.setContentAreaFilled(false);
        buttonCancelar.setName("botao cancelar");
        buttonCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelarActionPerformed(evt);
            }
        });

        GroupLayout pnlConfirmacaoLayout = new GroupLayout(pnlConfirmacao);
        pnlConfirmacao.setLayout(pnlConfirmacaoLayout);
        // A flexible leading gap pushes both buttons to the right edge, and both are fixed at 25
        // pixels tall.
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
                .add(buttonConfirmar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(buttonCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The address and message panels stretch to the dialog's width, while the button bar keeps
        // its preferred width on the trailing side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, pnlConfirmacao, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlConfirmacao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Copies the form into the shared DesEmail before sending starts, so the background thread
     * only reads fields already set. Text passes as typed: blank copy fields arrive as empty
     * strings, and the recipient name is always empty.
     */
    private void buttonConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
        email.setConteudoTexto("teste texto");
        email.setToMail(textDest.getText());
        email.setToName("");
        email.setMailSubject(textAssunto.getText());
        email.setConteudoTexto(textMsg.getText());
        // Only the attachment's file name is set here, and this dialog never supplies attachment
        // content.
        email.setNomeAnexo("anexo.PDF");
        email.setToMailCC(textCC.getText());
        email.setToMailBCC(textCCO.getText());


        // The send runs inside the Thread given to DlgProcessamento, which has a null parent. Any
        // exception from enviar() is caught here, reported through msgErro and printed, so a
        // failure never escapes the thread.
        final DlgProcessamento dlgProcessamento = new DlgProcessamento(null, new Thread() {
            public void run() {
                try {

                    boolean enviado = email.enviar();
                    if (enviado) {
                        msgSucesso();
                    } else {
                        msgErro();
                    }
                } catch (Exception ex) {
                    msgErro();
                    ex.printStackTrace();
                }
            }
        });
        // The progress dialog's texts are set before iniciar(), so they are in place when it
        // starts.
        dlgProcessamento.setTextoLabel("Enviando E-mail");
        dlgProcessamento.setTextoProgressBar("Enviando...");
        dlgProcessamento.setTextoTitulo("Enviando E-mail");
        dlgProcessamento.iniciar();
    }

    /**
     * Cancel copies nothing into the DesEmail.
     */
    private void buttonCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    /**
     * Widget fields assigned in initComponents, which stay null until it runs.
     */
    private JButton buttonCancelar;
    private JButton buttonConfirmar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JPanel pnlConfirmacao;
    private JTextField textAssunto;
    private JTextField textCC;
    private JTextField textCCO;
    private JTextField textDest;
    private JTextArea textMsg;
    private JTextField textRemetente;

}
