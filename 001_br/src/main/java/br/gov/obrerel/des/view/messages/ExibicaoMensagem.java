/*
 * Shows stored messages as JOptionPane dialogs, looking each one up by id through one shared
 * ControleMensagem and titling it by message type.
 */
package br.gov.obrerel.des.view.messages;

import br.gov.obrerel.des.control.mensagem.ControleMensagem;
import br.gov.obrerel.des.database.hibernate.dao.Mensagem;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import javax.swing.JOptionPane;

public class ExibicaoMensagem {

	public static ControleMensagem controleMensagem = new ControleMensagem();
	

	public static void exibirMensagem(Integer id) {
		String titulo = "";
		Mensagem m = controleMensagem.getMensagem(id);
		// Types 0, 1 and 2 get error, success and warning titles, and other types get an empty
		// title. The type is also passed as JOptionPane's message type, where 0, 1 and 2 are its
		// error, information and warning constants.
		if(m.getTipMsg()==0){titulo="Erro";}
		else if(m.getTipMsg()==1){titulo="Sucesso";}
		else if(m.getTipMsg()==2){titulo="Atenção";}
		JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), m.getDscMsg(), titulo, m.getTipMsg());
	}

	public static int confirmarMensagem(Integer id) {
		String titulo = "";
		Mensagem m = controleMensagem.getMensagem(id);
		if(m.getTipMsg()==0){titulo="Erro";}
		else if(m.getTipMsg()==1){titulo="Sucesso";}
		else if(m.getTipMsg()==2){titulo="Atenção";}
		return JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(), m.getDscMsg(), titulo, JOptionPane.YES_NO_OPTION);
	}
}
