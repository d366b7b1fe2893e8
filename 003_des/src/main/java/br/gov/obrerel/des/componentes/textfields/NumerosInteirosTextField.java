/*
 * Plain field for whole numbers. keyTyped drops every non-digit key. focusLost rewrites non-blank
 * text as the long parsed by FormatacaoNumerica, or clears it and shows an error dialog. getNumero
 * and getNumeroLong read the text back.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumerica;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

public class NumerosInteirosTextField extends AbstractTextField {

	private static final long serialVersionUID = -4193026098833319040L;

	public NumerosInteirosTextField(){
		setText("");
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				if (!Character.isDigit(evt.getKeyChar())) {
					evt.consume();
				}
			}
		});
		addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				if(getText().trim().length()!=0) {
					String value = getText();
					try {
		    				FormatacaoNumerica format = FormatacaoNumericaImpl.getInstance();
							// The parsed long is turned back into text by string concatenation. A
							// NumberFormatException clears the field and names the original text
							// in the dialog.
							setText( format.parseLong(getText()) +"" );
			    		} catch (NumberFormatException numberEvt) {
							setText("");
							JOptionPane.showMessageDialog(null, value + " não é um valor válido!", "Erro", JOptionPane.ERROR_MESSAGE);
					}
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				//faz nada			
			}
			
		});
	}
	
	/**
	 * Returns null for blank text, or when parseInteger throws any exception.
	 */
	public Integer getNumero() {
		try {
			if(getText().trim().equals(""))
				return null;
			return FormatacaoNumericaImpl.getInstance().parseInteger(getText());
		} catch(Exception exception) {	
			return null;
		}
	}
	
	/**
	 * Same as getNumero but through parseLong, which the focus handler also uses.
	 */
	public Long getNumeroLong() {
		try {
			if(getText().trim().equals(""))
				return null;
			return FormatacaoNumericaImpl.getInstance().parseLong(getText());
		} catch(Exception exception) {	
			return null;
		}
	}
}
