package br.gov.obrerel.des.view.components.utils;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 *	Verificação de campos obrigatórios.
 * 
 */
public class Validacao {

	/**
	 * Campo com máscara: vazio enquanto houver posição da máscara sem preencher.
	 * @return true se o campo está preenchido, false se está vazio
	 */
	public static boolean verificaVazio(JFormattedTextField field) {
		String texto = field.getText();
		if (texto.length() == 0 || texto.contains(" ")) {
			SwingUtils.setBackgroundInvalidoVazio(field);
			return false;
		}
		SwingUtils.setBackgroundValido(field);
		return true;
	}

	/**
	 * @return true se o campo está preenchido, false se está vazio
	 */
	public static boolean verificaVazio(JTextField field) {
		if (field.getText().trim().length() == 0) {
			SwingUtils.setBackgroundInvalidoVazio(field);
			return false;
		}
		SwingUtils.setBackgroundValido(field);
		return true;
	}
}
