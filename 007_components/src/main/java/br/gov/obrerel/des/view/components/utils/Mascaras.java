/*
 * Sets up Swing text fields for data entry. The format methods pass a fixed pattern to formatar,
 * which installs a MaskFormatter on the field. The somente methods add a KeyListener that consumes
 * any typed character the field should not take.
 */
package br.gov.obrerel.des.view.components.utils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 *	Máscaras e restrições de digitação dos campos de texto.
 * 
 */
public class Mascaras {

	public static void formatCep(JFormattedTextField field) {
		formatar(field, "#####-###");
	}

	public static void formatCnpj(JFormattedTextField field) {
		formatar(field, "##.###.###/####-##");
	}

	public static void formatCpf(JFormattedTextField field) {
		formatar(field, "###.###.###-##");
	}

	public static void formatAtiv(JFormattedTextField field) {
		formatar(field, "####-#/##-##");
	}

	/**
	 * Inscrição municipal: o dígito verificador pode ser 'X'.
	 */
	public static void formatInscMunicipal(JFormattedTextField field) {
		// In a MaskFormatter pattern # takes only a digit and * takes any character, so the last
		// position also accepts the letter X.
		formatar(field, "#######/###-*");
	}

	public static void formatTelefone(JFormattedTextField field) {
		formatar(field, "(##)####-####");
	}

	/**
	 * Impede a digitação de números.
	 */
	public static void somenteLetras(JTextField field) {
		field.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// Only digits are blocked, so letters, spaces, punctuation and control keys all
				// pass.
				if (Character.isDigit(evt.getKeyChar())) {
					evt.consume();
				}
			}
		});
	}

	/**
	 * Permite apenas dígitos.
	 */
	public static void somenteNumerosInteiros(JTextField field) {
		field.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// ISO control characters such as backspace pass, so the user can still edit the
				// field.
				if (!Character.isDigit(evt.getKeyChar()) && !Character.isISOControl(evt.getKeyChar())) {
					evt.consume();
				}
			}
		});
	}

	/**
	 * Permite dígitos e uma vírgula com até duas casas decimais (formato 1234,56).
	 */
	public static void somenteNumerosDecimais(final JTextField field) {
		field.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				char keyChar = evt.getKeyChar();
				if (Character.isISOControl(keyChar)) {
					return;
				}
				String texto = field.getText();
				int inicio = field.getSelectionStart();
				int fim = field.getSelectionEnd();
				// The check runs on the text as it would be after the key replaces the selection.
				// With 12,3 in the field, typing 4 gives 12,34 and is kept, but a further 5 would
				// give 12,345 and is consumed.
				String resultado = texto.substring(0, inicio) + keyChar + texto.substring(fim);
				if (!resultado.matches("[0-9]*(,[0-9]{0,2})?")) {
					evt.consume();
				}
			}
		});
	}

	private static void formatar(JFormattedTextField field, String mascara) {
		try {
			MaskFormatter formatter = new MaskFormatter(mascara);
			formatter.install(field);
		} catch (ParseException e) {
			// A bad pattern is rethrown as an unchecked exception, so callers need no try block.
			throw new IllegalArgumentException("Máscara inválida: " + mascara, e);
		}
	}
}
