/*
 * Swing dialog that asks the user to confirm deleting one declarant and, once they confirm, passes
 * that declarant to ControleDeclarante for removal. The caller must hand over the record through
 * declaranteExcluido before the dialog is used, because the delete handler reads declaranteVO. The
 * delete button starts disabled, and the checkbox listener keeps its enabled state matched to the
 * tick. Pressing delete opens a yes/no prompt. On yes the deletion runs, message 46 is shown if it
 * throws, and the dialog is disposed either way; cancel only disposes.
 */
package br.gov.obrerel.des.view.telas.declarante;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

public class DlgExcluirDados extends JDialog {

	/**
	 * Null until declaranteExcluido sets it, and btnExcluirActionPerformed dereferences it, so it
	 * must be assigned before the delete button can be pressed.
	 */
	public DeclaranteVO declaranteVO;

    public DlgExcluirDados(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must run after initComponents, because the buttons are only created there.
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] {btnExcluir, btnCancelar});
        // Starts disabled, so the user must tick checkConfirma before a deletion can begin.
        btnExcluir.setEnabled(false);
    }

    /**
     * Stores the record to delete and replaces the label's placeholder text with its short name;
     * call this before the dialog is shown.
     */
    public void declaranteExcluido(DeclaranteVO declaranteVO) {
    	this.declaranteVO = declaranteVO;
    	lblDeclarante.setText(declaranteVO.getNomeFantasiaResumido());
    }
    
    /**
     * Copies the checkbox state onto the delete button, so unticking the box disables it again.
     */
    public void habilitarExclusao(){
    	if (checkConfirma.isSelected()) {
    		btnExcluir.setEnabled(true);
    	}else{
    		btnExcluir.setEnabled(false);
    	}
    }
    
    /**
     * Creates the components, wires their listeners and lays them out with GroupLayout; the final
     * pack sizes the dialog to the components' preferred sizes.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        btnExcluir = new JButton();
        btnCancelar = new JButton();
        jLabel2 = new JLabel();
        lblDeclarante = new JLabel();
        jTextArea1 = new JTextArea();
        checkConfirma = new JCheckBox();

        // Closing the window disposes the dialog just as cancel does, with nothing deleted.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Excluir Declarante");
        btnExcluir.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_excluir.png")));
        btnExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        jLabel2.setText("Declarante:");

        // Style 1 is Font.BOLD; the text area below uses 0, which is Font.PLAIN.
        lblDeclarante.setFont(new Font("Tahoma", 1, 12));
        lblDeclarante.setText("Razão social do declarante");

        jTextArea1.setColumns(20);
        // A read-only, borderless text area serves as a fixed multi-line warning rather than an
        // input field.
        jTextArea1.setEditable(false);
        jTextArea1.setFont(new Font("Tahoma", 0, 11));
        jTextArea1.setRows(5);
        jTextArea1.setText("Para excluir o declarante selecionado será necessário também \nexcluir todos os lançamentos vinculados a ele existentes, como \nserviços prestados e tomados, compensações e deduções .\n");
        jTextArea1.setBorder(null);

        checkConfirma.setText("Confirmo a exclusão de todas as informações acima");
        checkConfirma.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                checkConfirmaItemStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the name label may stretch from 265 up to Short.MAX_VALUE, the warning is
        // fixed at 327 wide, and the button row is indented 53 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(checkConfirma)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblDeclarante, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE))
                            .addComponent(jTextArea1, GroupLayout.PREFERRED_SIZE, 327, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(53, 53, 53)
                        .addComponent(btnExcluir)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnCancelar)))
                .addContainerGap())
        );
        // Vertically, the order is name row, a 21-pixel gap, the warning, the checkbox, a 27-pixel
        // gap, then the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblDeclarante)
                    .addComponent(jLabel2))
                .addGap(21, 21, 21)
                .addComponent(jTextArea1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(checkConfirma)
                .addGap(27, 27, 27)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnCancelar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnExcluir))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }//GEN-END:initComponents

    private void btnExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnExcluirActionPerformed
        // The prompt is parented to the main frame instance and names the declarant a second time
        // before anything is deleted.
        int opr = JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), 
        		"Atenção! Você está prestes a perder todas as informações\ndo declarante " + declaranteVO.getNomeFantasiaResumido()
				+ "\n" + "Tem certeza que deseja prosseguir?", "Atenção", JOptionPane.YES_NO_OPTION);
        // Choosing No, or closing the prompt, leaves this dialog open and unchanged.
        if (opr == JOptionPane.YES_OPTION) {
        	// The deletion runs synchronously on the event thread, so a wait cursor is shown until
        	// it returns.
        	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  			try {
  				// A new controller is built for each deletion, using the calendar from
  				// CalendarioUtils.
  				new ControleDeclarante(CalendarioUtils.getCalendarDes()).excluir(declaranteVO);
  			} catch (Exception e) {
  				// Failures are reported through message code 46 plus a stack trace and are not
  				// rethrown.
  				ExibicaoMensagem.exibirMensagem(46);
  				e.printStackTrace();
  			}
			// Runs whether the deletion succeeded or failed, so the dialog always closes after a
			// Yes.
			this.dispose();
  			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_btnExcluirActionPerformed

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
    	this.dispose();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Item events fire on both select and deselect, so the button follows every change of the box.
     */
    private void checkConfirmaItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_checkConfirmaItemStateChanged
        habilitarExclusao();
    }//GEN-LAST:event_checkConfirmaItemStateChanged


    private JButton btnCancelar;
    private JButton btnExcluir;
    private JCheckBox checkConfirma;
    private JLabel jLabel2;
    private JTextArea jTextArea1;
    private JLabel lblDeclarante;


}
