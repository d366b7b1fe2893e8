/*
 * Masked field set up by SwingUtils.formatarCpf, whose validar checks the length first and then
 * calls CpfCnpj.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.bhiss.utilitarios.validadores.CpfCnpj;
import br.gov.obrerel.des.componentes.utils.SwingUtils;

import java.text.ParseException;

public class CpfTextField extends AbstractFormattedTextField {

	private static final long serialVersionUID = -1741645256413819467L;

	public CpfTextField() throws ParseException {
		SwingUtils.getInstance().formatarCpf(this);
	}

	/**
	 * When verificarVazio returns false, nothing is checked and true is returned.
	 */
	public boolean validar() {
		boolean valido = true;

		if (verificarVazio()) {
			// After trimming and removing '.' and '-', any length other than 11 characters returns
			// false at once and leaves the background untouched.
			if (getText().trim().replace(".", "").replace("-", "").length() != 11) {
				return false;
			}
			valido = CpfCnpj.validarCpfCnpj(getText());
			if (valido) {
				SwingUtils.getInstance().setBackgroundValido(this);
			} else {
				SwingUtils.getInstance().setBackgroundInvalidoIncorreto(this);
			}
		}
		return valido;
	}
}
