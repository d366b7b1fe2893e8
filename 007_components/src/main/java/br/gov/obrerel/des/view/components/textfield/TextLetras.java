/*
 * Plain text field that Mascaras.somenteLetras sets up at construction; it has an emptiness check
 * but no valida method.
 */
package br.gov.obrerel.des.view.components.textfield;

import br.gov.obrerel.des.view.components.utils.Mascaras;
import br.gov.obrerel.des.view.components.utils.Validacao;

import javax.swing.JTextField;

/**
 *	Campo JTextField para entrar somente letras.
 *	
 */
public class TextLetras extends JTextField{
	

	public TextLetras(){
		Mascaras.somenteLetras(this);
	}
	
	
	public boolean verificaVazio(){
		return Validacao.verificaVazio(this);
	}
	
}
