/*
 * Masked field with no behaviour beyond its base; the constructor only applies
 * SwingUtils.formatarAtividade, whose ParseException reaches the caller.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.des.componentes.utils.SwingUtils;

import java.text.ParseException;

public class CodigoAtividadeTextField extends AbstractFormattedTextField {

	private static final long serialVersionUID = 1744314822026797978L;

	public CodigoAtividadeTextField() throws ParseException {
		SwingUtils.getInstance().formatarAtividade(this);
	}
}
