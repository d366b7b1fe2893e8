package br.gov.obrerel.des.view.components.utils;

import java.awt.Color;

import javax.swing.JComponent;

/**
 *	Cores dos campos conforme o resultado da validação.
 * 
 */
public class SwingUtils {

	/**
	 * Dados incorretos: texto em vermelho.
	 */
	public static void setBackgroundInvalidoIncorreto(JComponent component) {
		component.setBackground(Color.WHITE);
		component.setForeground(Color.RED);
	}

	/**
	 * Campo obrigatório vazio: fundo amarelo claro.
	 */
	public static void setBackgroundInvalidoVazio(JComponent component) {
		component.setForeground(Color.BLACK);
		component.setBackground(new Color(255, 255, 200));
	}

	public static void setBackgroundValido(JComponent component) {
		component.setForeground(Color.BLACK);
		component.setBackground(Color.WHITE);
	}
}
