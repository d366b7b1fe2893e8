/*
 * Formatted text field that gets its CEP mask from Mascaras at construction and delegates its
 * emptiness check to Validacao.
 */
package br.gov.obrerel.des.view.components.textfield;

import br.gov.obrerel.des.view.components.utils.Mascaras;
import br.gov.obrerel.des.view.components.utils.Validacao;

import javax.swing.JFormattedTextField;

/**
 *	Campo JTextField com mascara de CEP.
 *	
 */
public class TextCep extends JFormattedTextField{

	public TextCep(){
		Mascaras.formatCep(this);
	}
	
	public boolean verificaVazio(){
		return Validacao.verificaVazio(this);
	}

	/**
	 * Accepts every value: it returns true without reading the text or changing the background.
	 */
	public boolean valida(){
		return true;
	}
}
