/*
 * Combo box that can colour list rows by group. Callers set two parallel lists: linhasDestacadas
 * holds lists of Integer row indices, and coresDestacadas holds the Color for the group at the
 * same position. A model with items gets the colouring renderer, and an empty one gets the saved
 * default.
 */
package br.gov.obrerel.des.componentes.combo;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ComboDes extends JComboBox {
  
  private static final long serialVersionUID = -2925040566818794831L;

  /**
   * Each element must be a List of Integer objects, because matching uses equals and other number
   * types never match.
   */
  private List linhasDestacadas;
  
  private List coresDestacadas;
  
  /**
   * Lets the inner renderer set the combo's own foreground.
   */
  private JComboBox instance = this;
  
  /**
   * Captured when the combo is built, before any custom renderer is installed.
   */
  private ListCellRenderer defaultCellRenderer = super.getRenderer();
  
  public void setModel(ComboBoxModel aModel) {
    super.setModel(aModel);
    if(aModel.getSize()>0){
      setRenderer(new MyCellRenderer());
    }
    else{
      setRenderer(defaultCellRenderer);
    }
  }
  
  public class MyCellRenderer extends JLabel implements ListCellRenderer{
    
    public Component getListCellRendererComponent( JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
      
      if(value==null || String.valueOf(value).isEmpty()){
        return (Component) defaultCellRenderer;
      }
      setText(value.toString());
      
      if(isSelected){
        setBackground(list.getSelectionBackground());
        setForeground(Color.WHITE);
      }else{
        setBackground(Color.WHITE);
        setForeground(Color.BLACK);
      }
       
      // Colouring runs only when both lists are set, and coresDestacadas needs at least as many
      // entries as linhasDestacadas. With groups [[0,2],[5]] and [RED,BLUE], rows 0 and 2 turn red
      // and row 5 blue. If a row is in two groups, the later group wins.
      if (coresDestacadas!=null && linhasDestacadas!=null){
        int size = linhasDestacadas.size();
        List todasDestacadas = new ArrayList();
        for (int i=0; i<size; i++){
          todasDestacadas.addAll((List) linhasDestacadas.get(i));
        }
         // If only the selected index matches, this row keeps its selection colour and only the
         // combo's foreground changes.
         if (todasDestacadas.contains(new Integer(index)) || todasDestacadas.contains(new Integer(getSelectedIndex()))){
            for (int i=0; i<size; i++){
               List linha = (List) linhasDestacadas.get(i);
               Color cor = (Color) coresDestacadas.get(i);
              if (linha.contains(new Integer(index))){
                setForeground(cor);
              }
              if (linha.contains(new Integer(getSelectedIndex()))){
                instance.setForeground(cor);
              }
            }
         }else{
          setForeground(Color.BLACK);
         }
      }
      
      setEnabled(list.isEnabled());
      setFont(list.getFont());
      // JLabel is transparent by default, so without this the backgrounds set above would not
      // paint.
      setOpaque(true);
      return this;
    }
  }

   public List getCoresDestacadas() {
       return coresDestacadas;
   }

   public void setCoresDestacadas(List coresDestacadas) {
       this.coresDestacadas = coresDestacadas;
   }

   public List getLinhasDestacadas() {
       return linhasDestacadas;
   }

   public void setLinhasDestacadas(List linhasDestacadas) {
       this.linhasDestacadas = linhasDestacadas;
   }
}
