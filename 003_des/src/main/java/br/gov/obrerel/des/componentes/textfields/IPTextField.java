/*
 * Plain field whose validar calls IP.validarIP only when verificarVazio returns false; in every
 * other case it returns false.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.bhiss.utilitarios.validadores.IP;

public class IPTextField extends AbstractTextField {

	public boolean validar() {
		boolean valido = false;
		if(!verificarVazio()){
			valido = IP.validarIP(getText());
		}
		return valido;
	}
}
