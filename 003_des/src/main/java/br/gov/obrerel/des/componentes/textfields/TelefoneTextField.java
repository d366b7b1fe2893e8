/*
 * Masked field with no behaviour beyond its base; the constructor only applies
 * SwingUtils.formatarTelefone, whose ParseException reaches the caller.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.des.componentes.utils.SwingUtils;

import java.text.ParseException;

public class TelefoneTextField extends AbstractFormattedTextField {

	private static final long serialVersionUID = 1731488105624682268L;
	
	public TelefoneTextField() throws ParseException {
		SwingUtils.getInstance().formatarTelefone(this);
	}

}
