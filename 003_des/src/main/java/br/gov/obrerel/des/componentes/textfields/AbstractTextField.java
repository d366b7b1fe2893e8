/*
 * Base for the plain text fields. It shares retirarMascara and verificarVazio with the masked base
 * and skips read-only fields during focus traversal.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.bhiss.utilitarios.validadores.Validador;
import br.gov.obrerel.des.componentes.utils.Validadora;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public abstract class AbstractTextField extends JTextField {
	
	public AbstractTextField(){
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// A non-editable field hands focus to the next component as soon as it receives
				// it.
				if(!isEditable()){
					transferFocus();
				}
			}
			
			
		});
	}
	
	public String retirarMascara() {
		return Validador.retirarMascara(getText());
	}
	
	public boolean verificarVazio() {
		return Validadora.getInstance().validarVazio(this);
	}
}
