package br.gov.obrerel.bhiss.utilitarios.validadores;

import java.util.regex.Pattern;

public class Email extends Validador{
	private static final Pattern PADRAO = Pattern.compile(
			"^[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
			+ "@[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*\\.[A-Za-z]{2,}$");

	/**
	 * Valida o formato de um endereco de e-mail (usuario@dominio.tld).
	 * @param email String, endereco de e-mail
	 * @return boolean
	 */
	public static boolean validarEmail(String email) {
		// Null is reported as invalid instead of raising an exception.
		if (email == null) {
			return false;
		}
		// Surrounding spaces are ignored, and the last domain label needs at least two letters, so
		// user@host fails.
		return PADRAO.matcher(email.trim()).matches();
	}
}
