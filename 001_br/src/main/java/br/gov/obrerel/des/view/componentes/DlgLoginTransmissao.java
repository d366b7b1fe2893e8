/*
 * Shows a modal login dialog that collects a user name and password and exposes them through
 * getters after the dialog closes. One shared instance is built lazily and reused. Confirming by
 * button or by Enter in either field runs one validation path. That path either reads the typed
 * values or, when the bypass checkbox is selected, shows a warning and stores fixed values;
 * cancelling stores empty ones. The keep-connected checkbox decides whether getInstance wipes the
 * fields and stored values on each call.
 */
package br.gov.obrerel.des.view.componentes;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the result of the last confirm or cancel in usuario and senha, so the caller can read it
 * through the getters once the modal dialog has been disposed.
 */
public class DlgLoginTransmissao extends JDialog {

    /**
     * The one shared dialog, created on the first getInstance call and reused afterwards. A
     * disposed window can be displayed again, so reuse after dispose works.
     */
    static DlgLoginTransmissao instance;
    /**
     * Holds either the typed text, the fixed bypass value, or an empty string after cancel,
     * limparDados or a getInstance call without keep-connected.
     */
    String usuario;
    String senha;

    /** Creates new form DlgLoginTransmissao */
    private DlgLoginTransmissao(Frame parent, boolean modal) {
        super(parent, modal);

        // The bypass option starts unchecked and hidden; it is shown only if a caller makes it
        // visible through getCheckNaoAutenticar.
        initComponents();
        checkNaoAutenticar.setSelected(false);
        checkNaoAutenticar.setVisible(false);

        // Builds a cutoff from the program's calendar. Calendar months are zero-based, so 2 is the
        // third month, and day 31 exists in it, so set causes no rollover. Any other field keeps
        // whatever getCalendarDes returned.
        Calendar dataLimite = CalendarioUtils.getCalendarDes();
        dataLimite.set(Calendar.YEAR, 2013);
        dataLimite.set(Calendar.MONTH, 2);
        dataLimite.set(Calendar.DATE,31);
        
        Calendar dataAtual = CalendarioUtils.getCalendarDes();
        
        // Past the cutoff the checkbox is also disabled, so a caller that makes it visible still
        // cannot toggle it.
        if (dataAtual.after(dataLimite)){             
            checkNaoAutenticar.setVisible(false);
            checkNaoAutenticar.setEnabled(false);
        }
        
        DesLookandFeel.getInstance().formatarJButton(btnConfirmar);
        DesLookandFeel.getInstance().formatarJButton(btnCancelar);
        
        // Passing null centres the dialog on the screen rather than over the owner frame; this
        // works because pack has already sized it.
        setLocationRelativeTo(null);
        setTitle("Autenticação");
    }

    /**
     * Exposes the bypass checkbox so callers can change its visibility or state; the constructor
     * leaves it hidden.
     */
    public JCheckBox getCheckNaoAutenticar() {
        return checkNaoAutenticar;
    }
    
    /**
     * Shared by the confirm button and the Enter key in both text fields. It closes the dialog
     * only when both resulting values are non-empty; otherwise it warns and leaves the dialog open
     * for another try.
     */
    private void confirmar() {
       
        if (checkNaoAutenticar.isSelected()) {
             String msg = "Sr. Declarante,\n"
                + "Para geração e transmissão da DES é necessário que o declarante possua “login” e senha no portal BHISS Digital.\n"
                + "\n"
                + "Excepcionalmente e por um período determinado será permitida a geração e transmissão da DES sem esta exigência.\n"
                + "Por este motivo recomendamos que este cadastramento seja providenciado o mais breve possível.\n"
                + "\n"
                + "Informações detalhadas e os procedimentos necessários podem ser obtidos no portal www.obrerel.gov.br/bhissdigital.";
             
             // A second, earlier cutoff: month index 1 is the second month, day 1. After it the
             // longer notice is swapped for the shorter one, but the bypass still goes ahead
             // either way.
             Calendar dataLimite = CalendarioUtils.getCalendarDes();
             dataLimite.set(Calendar.YEAR, 2013);
             dataLimite.set(Calendar.MONTH, 1);
             dataLimite.set(Calendar.DATE,1);

             Calendar dataAtual = CalendarioUtils.getCalendarDes();

             if (dataAtual.after(dataLimite)){
                msg = "Sr. Declarante,\n"
                + "A partir do dia 01/04/2013 esta funcionalidade não estará mais disponível. Fineza providenciar o\n"
                +"cadastramento da empresa no portal BHISS Digital, conforme previsto na legislação em vigor.";
             }

             JOptionPane.showMessageDialog(this, msg,
                    "Atenção", JOptionPane.WARNING_MESSAGE);
            
            // Fixed non-empty values are stored so that the emptiness check below passes and the
            // dialog closes in bypass mode.
            usuario = "naoautenticar";
            senha = "12345678";
        } else {
            // JPasswordField.getText returns the password as a String; an empty field gives an
            // empty string, which the check below rejects.
            usuario = jtextUsuario.getText();
            senha = jpasswordSenha.getText();
        }
        
       
        // Whitespace-only input counts as non-empty, because isEmpty does not trim.
        if (!usuario.isEmpty() && !senha.isEmpty())
            dispose();
        else
             JOptionPane.showMessageDialog(this, "Informe um usuário e senha",
                    "Atenção", JOptionPane.WARNING_MESSAGE);
    }
    
    /**
     * Leaves empty credentials for the caller and unchecks the bypass box before closing. The
     * typed field text is kept, so getInstance or limparDados decides whether it gets wiped.
     */
    private void cancelar() {
        usuario = "";
        senha = "";
        checkNaoAutenticar.setSelected(false);
        dispose();
    }
    
    /**
     * Full reset for callers. Unlike getInstance's reset, it also unchecks keep-connected, so
     * later getInstance calls go back to clearing the fields.
     */
    public void limparDados() {
        usuario = "";
        senha = "";
        jtextUsuario.setText("");
        jpasswordSenha.setText("");
        checkManterConectado.setSelected(false);
        checkNaoAutenticar.setSelected(false);
    }

    public String getSenha() {
        return senha;
    }

    public String getUsuario() {
        return usuario;
    }

    /**
     * Lazily builds the dialog as a modal window owned by the main frame; the creation has no
     * locking. On every call, unless keep-connected is selected, the stored values, both fields
     * and the bypass box are reset. A previous login therefore survives between calls only while
     * that box stays checked.
     */
    public static DlgLoginTransmissao getInstance() {

        if (instance == null) {
            instance = new DlgLoginTransmissao(FrmPrincipal.getInstance(), true);
        } 

        
        if(!instance.checkManterConectado.isSelected()) {
        	instance.usuario = "";
            instance.senha = "";
            instance.jtextUsuario.setText("");
            instance.jpasswordSenha.setText("");
            instance.checkNaoAutenticar.setSelected(false);
        }
        
        return instance;
    }
    
    
    
    
    

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        btnConfirmar = new JButton();
        btnCancelar = new JButton();
        jPanel1 = new JPanel();
        lblSenha = new JLabel();
        jpasswordSenha = new JPasswordField();
        lblUsuario = new JLabel();
        jtextUsuario = new JTextField();
        checkManterConectado = new JCheckBox();
        checkNaoAutenticar = new JCheckBox();

        // Closing through the window's close control disposes the dialog without calling cancelar,
        // so usuario and senha keep whatever they held before the dialog was shown.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        btnConfirmar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png"))); // NOI18N
        btnConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png"))); // NOI18N
        // The handler this forwards to is empty; only the action listener below affects behaviour.
        btnCancelar.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                btnCancelarItemStateChanged(evt);
            }
        });
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder("Autenticação"));

        lblSenha.setText("Senha:");

        // A text field fires an action event on Enter, so pressing Enter in the password field
        // confirms just like the button.
        jpasswordSenha.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jpasswordSenhaActionPerformed(evt);
            }
        });

        lblUsuario.setText("Usuario:");

        // Same Enter-to-confirm wiring for the user field; confirmar reads both fields regardless
        // of which one fired.
        jtextUsuario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jtextUsuarioActionPerformed(evt);
            }
        });

        checkManterConectado.setText("Manter conectado durante a execução");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addComponent(lblUsuario)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jtextUsuario, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addComponent(lblSenha)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jpasswordSenha)
                                .addContainerGap())
                            .addComponent(checkManterConectado)))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblUsuario)
                    .addComponent(jtextUsuario, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSenha)
                    .addComponent(jpasswordSenha, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkManterConectado))
        );

        checkNaoAutenticar.setText("Concluir operação sem autenticar usuário");
        // A ChangeListener also fires on arming and rollover, not only on selection. The handler
        // reads isSelected each time, so repeated calls just reapply the same enabled state.
        checkNaoAutenticar.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                checkNaoAutenticarStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(checkNaoAutenticar, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(btnConfirmar)
                            .addGap(18, 18, 18)
                            .addComponent(btnCancelar))
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkNaoAutenticar)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnCancelar)
                    .addComponent(btnConfirmar))
                .addContainerGap())
        );

        // Sizes the dialog from the layouts above; the constructor's centring afterwards depends
        // on this size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConfirmarActionPerformed

        confirmar();
    }//GEN-LAST:event_btnConfirmarActionPerformed

    private void jpasswordSenhaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jpasswordSenhaActionPerformed

        confirmar();
    }//GEN-LAST:event_jpasswordSenhaActionPerformed

    private void jtextUsuarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jtextUsuarioActionPerformed

        confirmar();
    }//GEN-LAST:event_jtextUsuarioActionPerformed

    private void btnCancelarItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_btnCancelarItemStateChanged

    }//GEN-LAST:event_btnCancelarItemStateChanged

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed

        cancelar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Selecting bypass clears both fields and forces keep-connected off and disabled, so a bypass
     * session is never kept by getInstance. Unselecting re-enables the inputs but restores neither
     * the cleared text nor the earlier keep-connected choice.
     */
    private void checkNaoAutenticarStateChanged(ChangeEvent evt) {//GEN-FIRST:event_checkNaoAutenticarStateChanged
        if (checkNaoAutenticar.isSelected()) {
            jpasswordSenha.setText("");
            jtextUsuario.setText("");
            
            checkManterConectado.setSelected(false);
            checkManterConectado.setEnabled(false);
            
            
            lblSenha.setEnabled(false);
            lblUsuario.setEnabled(false);
            jtextUsuario.setEnabled(false);
            jpasswordSenha.setEnabled(false);
        } else {
        	 checkManterConectado.setEnabled(true);
            lblSenha.setEnabled(true);
            lblUsuario.setEnabled(true);
            jtextUsuario.setEnabled(true);
            jpasswordSenha.setEnabled(true);
        }

    }//GEN-LAST:event_checkNaoAutenticarStateChanged
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancelar;
    private JButton btnConfirmar;
    /**
     * Its checked state is what getInstance reads to decide whether the previous credentials and
     * field text are preserved.
     */
    private JCheckBox checkManterConectado;
    /**
     * Selecting it routes confirmar to the bypass branch and disables the credential inputs
     * through the change handler.
     */
    private JCheckBox checkNaoAutenticar;
    private JPanel jPanel1;
    private JPasswordField jpasswordSenha;
    private JTextField jtextUsuario;
    private JLabel lblSenha;
    private JLabel lblUsuario;
    // End of variables declaration//GEN-END:variables
}
