/*
 * Plain field whose validar calls Email.validarEmail only when verificarVazio returns true, and
 * otherwise returns false.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.bhiss.utilitarios.validadores.Email;

public class EmailTextField extends AbstractTextField {

	private static final long serialVersionUID = 3556343063154737717L;

	public boolean validar() {
		boolean valido = false;
		if (verificarVazio()) {
			valido = Email.validarEmail(getText());
		}
		return valido;
	}
}
