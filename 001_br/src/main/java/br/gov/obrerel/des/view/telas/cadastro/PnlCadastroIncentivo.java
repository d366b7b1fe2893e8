/*
 * Adds to the inherited registration panel an image-only button that opens a DlgAtualizacao for
 * the currently selected declarant and then refills the panel's table with popularTabela, so any
 * change the dialog made shows in the list.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.atualizacao.DlgAtualizacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class PnlCadastroIncentivo extends PnlCadastro {
	
	public PnlCadastroIncentivo(String arquivoXML, TelaDadosBase dados, CadastroBase cadastro){
		super(arquivoXML,dados,cadastro);
		
		FrmPrincipal.getInstance().getDeclaranteSelecionado();

		JButton btnAtualizarNFSe = new JButton("");
		// Fixed pixel bounds place the button at the panel's top-left corner.
		btnAtualizarNFSe.setBounds(7, 0, 97, 28);
		DesLookandFeel.getInstance().formatarJButton(btnAtualizarNFSe);
		btnAtualizarNFSe.setVisible(true);
		btnAtualizarNFSe.setIcon(ImageFactoryDES.getInstance().getImageFullSize("bt_importar_fundo_cinza.png"));
		DesLookandFeel.getInstance().formatarJButton(btnAtualizarNFSe);
		add(btnAtualizarNFSe);
		
		btnAtualizarNFSe.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				// The dialog gets the main frame as owner, true and the id of the declarant
				// selected in the main frame.
				final DlgAtualizacao dlgAtualizacao = new DlgAtualizacao(FrmPrincipal.getInstance(), true, FrmPrincipal.getInstance().getDeclaranteSelecionado().getId());
				SwingUtils.getInstance().centralizar(dlgAtualizacao);
				dlgAtualizacao.setVisible(true);
				
				// Runs only after setVisible returns, so the table is reloaded once the dialog
				// hands control back.
				popularTabela();
				
			}
		});
	}

}
