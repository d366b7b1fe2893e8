/*
 * Base for the masked input fields. It keeps the caret at the first blank position of an editable
 * field and offers two helpers that the subclasses share. Focus gain, mouse press and mouse click
 * all call setCaretInicio. retirarMascara hands the text to Validador, and verificarVazio hands
 * the field itself to the Validadora singleton.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.bhiss.utilitarios.validadores.Validador;
import br.gov.obrerel.des.componentes.utils.Validadora;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFormattedTextField;

public abstract class AbstractFormattedTextField extends JFormattedTextField {
	
	public AbstractFormattedTextField(){
		
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				setCaretInicio();
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCaretInicio();
			}
			@Override
			public void mousePressed(MouseEvent e) {
				setCaretInicio();
			}
		});
		
	}

	/**
	 * Moves the caret to the first space in the text, but only when the field is editable. With no
	 * space in the text, such as a fully typed mask, the caret stays where it is.
	 */
	private void setCaretInicio() {
		if(isEditable()){
			int caretPos = getText().indexOf(' ');
			if(caretPos != -1){
				setCaretPosition(caretPos);
			}
		}
	}
	
	public String retirarMascara() {
		return Validador.retirarMascara(getText());
	}
	
	public boolean verificarVazio() {
		return Validadora.getInstance().validarVazio(this);
	}
	
}
