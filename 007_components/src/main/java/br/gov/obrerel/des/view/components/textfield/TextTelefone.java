package br.gov.obrerel.des.view.components.textfield;

import br.gov.obrerel.des.view.components.utils.Mascaras;
import br.gov.obrerel.des.view.components.utils.Validacao;

import javax.swing.JFormattedTextField;

/**
 * 
 *	Campo JTextField com mascara de Telefone.
 *	
 */
public class TextTelefone extends JFormattedTextField{
	
	public TextTelefone(){
		Mascaras.formatTelefone(this);
	}
	
	public boolean verificaVazio(){
		return Validacao.verificaVazio(this);
	}

	
	public boolean valida(){
		//FALTA ANALISAR OS DADOS PARA RETORNAR TRUE OU FALSE
		return true;
	}
}
