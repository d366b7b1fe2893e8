/*
 * Formatted text field with no mask installed; valida passes its text to
 * ValidadorFiscal.validarEmail and recolours it through SwingUtils, while verificaVazio delegates
 * to Validacao.
 */
package br.gov.obrerel.des.view.components.textfield;

import br.gov.obrerel.des.view.components.utils.Mascaras;
import br.gov.obrerel.des.view.components.utils.SwingUtils;
import br.gov.obrerel.des.view.components.utils.Validacao;
import br.gov.obrerel.des.view.components.utils.ValidadorFiscal;

import javax.swing.JFormattedTextField;

/**
 *	Campo JTextField para e-mail.
 * 
 */
public class TextEmail extends JFormattedTextField{
	
	public TextEmail(){
		super();
	}
	
	public boolean verificaVazio(){
		return Validacao.verificaVazio(this);
	}
	
	/**
	 * Returns the check's result but also recolours the field, so calling it has a visible effect
	 * even when the result is ignored.
	 */
	public boolean valida(){
		if(ValidadorFiscal.validarEmail(this.getText())){
			SwingUtils.setBackgroundValido(this);
			return true;
		}else{
			SwingUtils.setBackgroundInvalidoIncorreto(this);
			return false;
		}
	}
}
