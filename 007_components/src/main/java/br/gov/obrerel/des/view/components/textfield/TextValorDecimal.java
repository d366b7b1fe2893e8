/*
 * Plain text field restricted by Mascaras.somenteNumerosDecimais at construction, with only an
 * emptiness check delegated to Validacao.
 */
package br.gov.obrerel.des.view.components.textfield;

import br.gov.obrerel.des.view.components.utils.Mascaras;
import br.gov.obrerel.des.view.components.utils.Validacao;

import javax.swing.JTextField;

/**
 * 
 *	Campo JTextField para entrar com números decimais.
 * 
 */
public class TextValorDecimal extends JTextField{

	public TextValorDecimal(){
		Mascaras.somenteNumerosDecimais(this);
	}
	
	public boolean verificaVazio(){
		return Validacao.verificaVazio(this);
	}
}
