/*
 * Masked field set up by SwingUtils.formatarInscricaoMunicipal. It normalizes the text on focus
 * loss and validates it with InscricaoMunicipal.validarNovaInscMun.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.bhiss.utilitarios.validadores.InscricaoMunicipal;
import br.gov.obrerel.des.componentes.utils.SwingUtils;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;

public class InscricaoMunicipalTextField extends AbstractFormattedTextField {

	private static final long serialVersionUID = -8593626403886128508L;

	public InscricaoMunicipalTextField() throws ParseException {
		SwingUtils.getInstance().formatarInscricaoMunicipal(this);
		addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				// Upper-cases every x, then counts the characters left after trimming and dropping
				// '/' and '-'. When exactly 10 remain, the text becomes a zero followed by those
				// characters, making 11.
				setText(getText().replace("x", "X"));
				String digitado = getText().trim().replace("/", "").replace("-", "");
				if(digitado.length() == 10){
					setText("0"+digitado);
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				//faz nada			
			}
		});
		
	}

	public boolean validar() {
		boolean valido = true;

		// With verificarVazio false, nothing is checked and true is returned. Otherwise the
		// background is painted to match the result.
		if (verificarVazio()) {
			valido = InscricaoMunicipal.validarNovaInscMun(getText());
			if (!valido) {
				SwingUtils.getInstance().setBackgroundInvalidoIncorreto(this);
			} else{
				SwingUtils.getInstance().setBackgroundValido(this);
			}			
		}
		return valido;
	}
}
