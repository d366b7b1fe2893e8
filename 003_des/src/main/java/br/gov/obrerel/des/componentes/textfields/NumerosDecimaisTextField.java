/*
 * Plain field for a decimal number with a comma separator and at most two decimals. keyTyped
 * filters each key against the current text and caret. focusLost reformats a non-blank value
 * through FormatacaoNumerica, or clears it and shows an error dialog. focusGained strips '.'
 * before editing resumes, and getValorDecimal parses the text back into a Double.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumerica;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

public class NumerosDecimaisTextField extends AbstractTextField {

	private static final long serialVersionUID = -7310846162342585260L;
	
	public NumerosDecimaisTextField(){
		setText("");
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				String str = getText();
				int length = str.length();
				
				char keyChar = evt.getKeyChar();
				
				// Removes the selected text first, so the checks below see the text as it will be
				// once the key replaces the selection.
				if(getSelectedText() != null) {
					int index = getSelectionStart();
					setText(str.substring(0, index).concat(str.substring(getSelectionEnd())));
					setCaretPosition(index);
					str = getText();
					length = str.length();
				}
				
				//se for virgula e tiver zero caracteres, preenche com 0
				if(keyChar == ',' && length == 0) {
					// The key is not consumed, so the comma is still inserted after the zero,
					// giving 0,.
					setText("0");
				}
				//se for virgula deixando mais de 2 digitos depois dela
				else if(keyChar == ',' && getCaretPosition() - length < -2) {
					// Reached when caret minus length is below -2. For example, text 1234 with the
					// caret at 1 gives -3, so a comma there would leave three digits after it.
					evt.consume();
				}
				//se nao for digito nem virgula
				//ou se for uma virgula já existente
				//ou se for digito e tiver mais que 2 numeros depois da virgula
				else if(!Character.isDigit(keyChar) && keyChar != ',' || 
						str.lastIndexOf(",") >= 0 && keyChar == ',' || 
								str.length() > str.lastIndexOf(",") +2 && str.lastIndexOf(",") >= 0 && getCaretPosition() > str.indexOf(',')) {
					// The last test blocks a digit after the comma once two decimals exist. In
					// 12,34 the length 5 exceeds comma index 2 plus 2, so a digit typed with the
					// caret past the comma is dropped, while the integer part can still grow.
					evt.consume();
				}
			}
		});
		addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				if (getText().trim().length() != 0) {
					String value = getText();
					try {
	    				FormatacaoNumerica format = FormatacaoNumericaImpl.getInstance();
						// A NumberFormatException clears the field and shows the original text in
						// an error dialog.
						setText( format.formatarNumeroDecimal(format.parseDouble(getText())) );
		    		} catch (NumberFormatException numberEvt) {
						setText("");
						JOptionPane.showMessageDialog(null, value + " não é um valor válido!", "Erro", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				setText(getText().replace(".", ""));
			}

		});
	}
	
	/**
	 * Returns null for blank text and for any exception raised while parsing.
	 */
	public Double getValorDecimal() {
		try {
			if(getText().trim().equals(""))
				return null;
			return FormatacaoNumericaImpl.getInstance().parseDouble(getText());
		} catch(Exception exception) {	
			return null;
		}
	}
	
}
