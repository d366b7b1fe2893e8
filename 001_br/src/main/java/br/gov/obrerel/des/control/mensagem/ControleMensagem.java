/*
 * Looks up a Mensagem by id through MensagemDAO and, when none is found, returns a built-in error
 * message naming the id.
 */
package br.gov.obrerel.des.control.mensagem;

import br.gov.obrerel.des.database.hibernate.dao.Mensagem;
import br.gov.obrerel.des.database.hibernate.dao.MensagemDAO;

public class ControleMensagem {
	
	private MensagemDAO mensagemDAO = new MensagemDAO();
	
	public Mensagem getMensagem(Integer id){
		
		if (mensagemDAO.findById(id) != null) {
			return mensagemDAO.findById(id);
		} else {
			// On a miss the caller gets this type-0 message instead of null.
			Mensagem erro = new Mensagem();
			erro.setDscMsg("Mensagem a ser exibida n\u00e3o encontrada. C\u00f3digo: " + id +"");
			erro.setTipMsg(0);
			return erro;
		}

	}

}
