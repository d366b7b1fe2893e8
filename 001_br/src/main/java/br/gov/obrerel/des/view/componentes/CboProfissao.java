/*
 * Lets the user pick a profession from a combo box filled by ControleProfissao and, when the
 * chosen entry is "Outra", type a free-text value in a side field. popularDados loads two parallel
 * lists, names for display and ids for lookup. The combo's item listener calls eventoCboProfissao,
 * which maps the selected index to an id and toggles whether the text field can be edited. valida
 * and reset then read and clear that state, so popularDados must run before the user changes the
 * selection.
 */
package br.gov.obrerel.des.view.componentes;

import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.profissao.ControleProfissao;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class CboProfissao extends javax.swing.JPanel {
    
    /**
     * Display names shown in the combo, in the same order as ids.
     */
    List nomes = new ArrayList();
    /**
     * Ids in the same order as nomes, read by the combo's selected index in eventoCboProfissao.
     */
    List ids = new ArrayList();
    /**
     * Id of the current selection; each selection event sets it and reset sets it back to null.
     */
    Integer id;
    
    
    public CboProfissao() {
        initComponents();
        // Runs after initComponents because textOutra is only created there; from here on, all
        // text typed into the field goes through the new document.
        textOutra.setDocument(new FixedLengthDocument(50));
    }
    
    
    public void popularDados(){
        // Names and ids come from two separate calls, so the combo index is a valid key into ids
        // only if both lists hold the same professions in the same order.
        nomes = ControleProfissao.getListaNome();
        ids = ControleProfissao.getListaID();
        ControleAtividadeDeclarante cad = new ControleAtividadeDeclarante();
        // Replaces the placeholder items from initComponents, so the combo order now equals the
        // order of nomes and therefore of ids.
        cboProfissao.setModel(new javax.swing.DefaultComboBoxModel(nomes.toArray()));
    }
    
    public String getNome(){
        // Uses the selected item's text and assumes that some item is selected.
        return cboProfissao.getSelectedItem().toString();
    }   
    
    /**
     * Clears both widgets and forgets the id, so getId returns null until the next selection
     * event.
     */
    public void reset(){
        SwingUtils.resetComboBox(cboProfissao);
        SwingUtils.resetTextField(textOutra);
        id = null;
    }
        
    public void setNome(String nome){
        // Matches against the loaded names by equality; a name that is in the list fires the item
        // listener, which also updates id.
        cboProfissao.setSelectedItem(nome);
    }

    public Integer getId() {
        return id;
    }   
    
    public JComboBox getCboProfissao() {
        return cboProfissao;
    }

    public JTextField getTextOutra() {
        return textOutra;
    }   
    
    /**
     * Can make textOutra editable even when "Outra" is not selected, and valida then requires the
     * field to be filled.
     */
    public void setEditable(boolean edit){
        cboProfissao.setEnabled(edit);
        textOutra.setEditable(edit);
    }
    
    /**
     * Checks every field instead of stopping at the first failure, so Validadora is still called
     * on the text field after the combo has failed.
     */
    public boolean valida() {
        boolean valido = true;
        if (!Validadora.getInstance().validarVazio(cboProfissao)) {
            valido = false;
        }
        
        // The free-text field is only required while it is editable, which eventoCboProfissao ties
        // to the "Outra" choice.
        if(textOutra.isEditable()){
            if (!Validadora.getInstance().validarVazio(textOutra)) {
                valido = false;
            } 
        }
        return valido;
    }
    
    public void eventoCboProfissao(){
        // The selected index is also the index into ids; for example, the third name (index 2)
        // gives ids.get(2). Item listeners fire for both deselection and selection, so this runs
        // twice per change and reads the current selection each time.
        id = (Integer) ids.get(cboProfissao.getSelectedIndex());
        // Exact, case-sensitive text match on the displayed name.
        if(getNome().equals("Outra")){
            textOutra.setEditable(true);
            SwingUtils.resetTextField(textOutra);
            textOutra.grabFocus();
        }
        else{
            // Clearing the text means a value typed for "Outra" does not stay behind once another
            // profession is chosen.
            textOutra.setText("");         
            SwingUtils.resetTextField(textOutra);
            textOutra.setEditable(false);
        }
    }  
    
    
    
    /*
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        cboProfissao = new javax.swing.JComboBox<>();
        textOutra = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();

        // Placeholder items, replaced by popularDados.
        cboProfissao.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cboProfissao.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cboProfissaoItemStateChanged(evt);
            }
        });

        jLabel7.setText("Outra habilitação");

        jLabel1.setText("Habilitação");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(cboProfissao, 0, 145, Short.MAX_VALUE)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel7)
                        .addContainerGap(111, Short.MAX_VALUE))
                    .add(textOutra, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel7))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cboProfissao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textOutra, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Both DESELECTED and SELECTED events arrive here without filtering.
     */
    private void cboProfissaoItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cboProfissaoItemStateChanged
        eventoCboProfissao();
    }//GEN-LAST:event_cboProfissaoItemStateChanged


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cboProfissao;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JTextField textOutra;
    // End of variables declaration//GEN-END:variables
    
}
