/*
 * Masked field set up by SwingUtils.formatarCnpj, whose validar checks the whole text through
 * CpfCnpj.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.bhiss.utilitarios.validadores.CpfCnpj;
import br.gov.obrerel.des.componentes.utils.SwingUtils;

import java.text.ParseException;

public class CnpjTextField extends AbstractFormattedTextField {

	private static final long serialVersionUID = -2521868685398529228L;
	
	public CnpjTextField() throws ParseException {
		SwingUtils.getInstance().formatarCnpj(this);
	}
	
	/**
	 * Runs the check even on empty text, paints the background as invalid or valid to match, and
	 * returns that same result.
	 */
	public boolean validar() {
		boolean valido = true;		
		if (!CpfCnpj.validarCpfCnpj(getText())) {
			SwingUtils.getInstance().setBackgroundInvalidoIncorreto(this);
			valido = false;
		}else{
			valido = true;
			SwingUtils.getInstance().setBackgroundValido(this);
		}
		return valido;
	}
}
