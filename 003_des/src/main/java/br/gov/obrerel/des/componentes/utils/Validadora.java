package br.gov.obrerel.des.componentes.utils;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

public class Validadora {

    private static Validadora instance;
    private final SwingUtils swingUtils = SwingUtils.getInstance();

    private Validadora() {
    }

    /**
     * Verifica os espaços em branco contidos nos
     * texto digitado, e diz se há espaço ou não.
     * 
     * @param text String digitada
     * @return Boolean - >true --> Ha espaço </br>
     *                   >false --> não há espaço
     */
    private boolean validarEspaco(String text) {
        // Any space at all counts as invalid, not only a blank field, so "a b" is rejected just
        // like "".
        return text.contains(" ") || text.length() == 0 ? true : false;
    }

    /**
     * Recupera a instância da classe Validadora
     * utilizando padrão de projeto Singleton.
     * 
     * @return
     */
    public static Validadora getInstance() {
        //primeira condição do padrão singleton
        if (instance == null) {
            //se a instância for null são chamadas as variáveis privadas necessárias (configurações)
            instance = new Validadora();
        }
        //retornar a mesma instancia sempre
        return instance;
    }

    /**
     * Verifica se uma String, no formato monetário, foi digitada de forma correta.
     * 
     * @param valor da String digitada.
     * @return true ou false.
     */
    public boolean validarValorMonetario(String valor) {
        boolean valido = false;
        String  val = valor.replaceAll(",", ".");
        
        // Commas become dots first, so "1.234,56" and "1,234.56" both end as "1.234.56" and match.
        // The pattern needs whole digits, optional groups of exactly three digits, then exactly
        // two decimals. "12,5" and "1234" fail.
        if(val.matches("\\d+(\\.\\d{3})*\\.\\d{2}")){  
            int idx = val.lastIndexOf(".");
                idx = idx + 1;
            if(val.substring(idx).length() == 2){
                valido = true;
            }
        }

        return valido;
    }    
    
    /**
     * Verifica se um campo de texto de um ComboBox está vazio.
     * 
     * @param text campo nome de um determinado elemento JComboBox
     * @return caso JCombobox esteja vazio retorna false, se não houver vazio retorna true.
     */
    public boolean validarVazio(JComboBox text) {
        boolean valido = true;

        // Index 0 is treated as empty, like -1 (no selection), so the first item is never a valid
        // choice.
        if (text.getSelectedIndex() == 0 || text.getSelectedIndex() == -1) {
            swingUtils.setBackgroundInvalidoVazio(text);
            if (text.isEditable()) {
                // When the combo is editable, its editor component is also marked invalid.
                swingUtils.setBackgroundInvalidoVazio((JComponent) text.getEditor().getEditorComponent());
            }
            valido = false;
        } else {
            swingUtils.setBackgroundValido(text);
        }
        return valido;
    }

    /**
     * Verifica se um campo de texto está vazio.
     * 
     * @param text campo nome de um determinado elemento JFormattedTextField
     * @return caso JFormattedTextField esteja vazio retorna false, se não houver vazio retorna true.
     */
    public boolean validarVazio(JFormattedTextField text) {
        boolean valido = true;

        if (validarEspaco(text.getText())) {
            swingUtils.setBackgroundInvalidoVazio(text);
            valido = false;
        } else {
            swingUtils.setBackgroundValido(text);
        }
        return valido;
    }

    /**
     * Verifica se um campo de texto está vazio.
     * 
     * @param text campo nome de um determinado elemento JTextField
     * @return caso JTextField esteja vazio retorna false, se não houver vazio retorna true.
     */
    public boolean validarVazio(JTextField text) {
        boolean valido = true;
        // The trimmed text is written back into the field, so a field holding only spaces is left
        // empty as well as flagged.
        text.setText(text.getText().trim());
        if (text.getText().length() == 0) {
            swingUtils.setBackgroundInvalidoVazio(text);
            valido = false;
        } else {
            swingUtils.setBackgroundValido(text);
        }
        return valido;
    }
    
    /**
     * Verifica se JTable está vazio, neste método está sendo analisado apenas se o mesmo possui ou
     * nenhuma linha.
     * 
     * @param tbl objeto JTable.
     * @return caso JTable esteja sem linhas retorna false, se não houver vazio retorna true.
     */
    public boolean validarVazio(JTable tbl){
        boolean valido = true;
        // Only the row count is checked. The table's background is never changed.
        if(tbl.getRowCount() == 0){
            valido = false;
        }
        return valido;
    }
}
