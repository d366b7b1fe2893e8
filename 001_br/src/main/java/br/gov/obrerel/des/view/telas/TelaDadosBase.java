/*
 * Shared base for data panels. It keeps a list of validation messages, formats them for display,
 * and walks the panel's nested JPanels to toggle editability or clear fields. Subclasses supply
 * validation, loading and reset, and DlgTelaDados reads operacaoTela to choose its close prompt.
 */
package br.gov.obrerel.des.view.telas;

import br.gov.obrerel.des.componentes.utils.SwingUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public abstract class TelaDadosBase extends JPanel implements TelaDados {
    
    /**
     * Filled by subclass validation and cleared by DlgTelaDados before each confirm; every element
     * must be a String for getMsgErro.
     */
    protected List listaErro = new ArrayList();
    protected int operacaoTela;
    
    public List getListaErro() {
        return listaErro;
    }
    
    /**
     * Joins the errors one per line, each led by a marker character; an empty list gives an empty
     * string.
     */
    public String getMsgErro() {
        List erros = getListaErro();
        String msg = "";
        for (int i = 0; i < erros.size(); i++) {
            msg = msg.concat("\u25CF "+(String) erros.get(i) + "\n");
        }
 
        return msg;
        
        
    }
    
    public void setEditable(boolean edit) {
        
        setEditableComponents(this.getComponents(), edit);
    }
    
    
    
    /**
     * Recurses only into JPanels. Text components use setEditable, so their text stays selectable.
     * Any other component, scroll panes included, is enabled or disabled as a whole.
     */
    public void setEditableComponents(Component[] components,boolean edit) {
        
        
        for (int i=0;i < components.length;i++) {
            
            if (components[i] instanceof JPanel) {
                setEditableComponents(((JPanel) components[i]).getComponents(),edit);
                
                
            }else if (components[i] instanceof JTextComponent)
                ((JTextComponent) components[i]).setEditable(edit);
            else {
                components[i].setEnabled(edit);
                
            }
            
        }
        
        
    }
    
    /**
     * Clears text fields and combo boxes through SwingUtils, recursing into JPanels only; other
     * components are left as they are.
     */
    public void resetComponents(Component[] components) {
        
        for (int i=0;i < components.length;i++) {
            
            if (components[i] instanceof JPanel) {
                resetComponents(((JPanel) components[i]).getComponents());
                
                
            }else if (components[i] instanceof JTextComponent) {
                
                SwingUtils.resetTextField(((JTextComponent) components[i]));
                
                
                
            } else if (components[i] instanceof JComboBox) {
                
                SwingUtils.resetComboBox(((JComboBox) components[i]));
                
                
            }
            
            
        }
        
        
        
    }

    public int getOperacaoTela() {
        return operacaoTela;
    }
    

}
