/*
 * Masked field whose mask is installed by SwingUtils.formatarCep in the constructor; any
 * ParseException from that call propagates to the caller.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.des.componentes.utils.SwingUtils;

import java.text.ParseException;

public class CepTextField extends AbstractFormattedTextField {

	private static final long serialVersionUID = -220198789914869602L;

	public CepTextField() throws ParseException {
		SwingUtils.getInstance().formatarCep(this);
	}
	
		

}
