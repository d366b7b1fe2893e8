/*
 * Formatted text field masked by Mascaras.formatAtiv, with an emptiness check delegated to
 * Validacao and a content check through ValidadorFiscal.
 */
package br.gov.obrerel.des.view.components.textfield;

import br.gov.obrerel.des.view.components.utils.Mascaras;
import br.gov.obrerel.des.view.components.utils.SwingUtils;
import br.gov.obrerel.des.view.components.utils.Validacao;
import br.gov.obrerel.des.view.components.utils.ValidadorFiscal;

import javax.swing.JFormattedTextField;

/**
 *	Campo JTextField com mascara de Código de Atividade.
 * 
 */
public class TextCodAtividade extends JFormattedTextField{
	
	public TextCodAtividade(){
		Mascaras.formatAtiv(this);
	}
	
	public boolean verificaVazio(){
		return Validacao.verificaVazio(this);
	}
	
	/**
	 * Checks the current text with validarAtividade and colours the field valid or
	 * invalid-incorrect to match. It returns that same result, so the caller gets visual feedback
	 * and a boolean from one call.
	 */
	public boolean valida(){
		if(ValidadorFiscal.validarAtividade(this.getText())){
			SwingUtils.setBackgroundValido(this);
			return true;
		}else{
			SwingUtils.setBackgroundInvalidoIncorreto(this);
			return false;
		}
	}
}
