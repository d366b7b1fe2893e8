/*
 * Registration panel for issued invoices, with a reference-month header inherited from the parent
 * class. For an NFS-e issuer outside period-report mode, a header button reads credentials from
 * the shared login dialog and hashes the password with MD5. A background thread, run under a
 * DlgProcessamento, then calls the DES web service and imports each returned NfseVO through
 * ControleNfEmitida. Search opens DlgPesquisaNfEmitida, while edit and detail views open
 * DlgTelaDados over the selected row. On confirmation verificarVinculoGuia saves the note and
 * compares the new ISS with valorIssAnterior, which was captured before the dialog opened. If a
 * guide is linked and the ISS fell, it either records a credit or changes the guide's status.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.compensacao.CadastroCredito;
import br.gov.obrerel.des.control.cadastros.compensacao.CreditoVO;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.view.componentes.DlgLoginTransmissao;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.nf.emitida.PnlDadosNFEmitida;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaNfEmitida;
import br.gov.obrerel.des.ws.client.DesWS;
import br.gov.obrerel.des.ws.client.DesWSDelegate;
import br.gov.obrerel.des.ws.client.NfseVO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.acegisecurity.providers.encoding.Md5PasswordEncoder;

public class PnlCadastroNfEmitida extends PnlCadastroComReferencia {
	
	/**
	 * ISS due on the selected note, read just before the data dialog opens. For example, 150.00
	 * before and 120.00 after an edit leads verificarVinculoGuia to offer a credit of 30.00.
	 */
	private double valorIssAnterior;
	/**
	 * Set from the constructor argument only when true; pesquisar uses it to show the reference
	 * header in the search dialog.
	 */
	public boolean relatorioPeriodo = false;
	
	public PnlCadastroNfEmitida(String arquivoXML, TelaDadosBase dados, CadastroBase cadastro, boolean relatorioPeriodo){
		super(arquivoXML,dados,cadastro);
		
		DeclaranteVO declaranteVO = FrmPrincipal.getInstance().getDeclaranteSelecionado();
		// The selected declarant must be non-null here. The import button exists only for NFS-e
		// issuers and never in period-report mode.
		if(declaranteVO.isEmissorNfse() && !relatorioPeriodo){
		
			JButton btnAtualizarNFSe = new JButton("");
			btnAtualizarNFSe.setBounds(340, 5, 175, 25);
			DesLookandFeel.getInstance().formatarJButton(btnAtualizarNFSe);
			btnAtualizarNFSe.setVisible(true);
			btnAtualizarNFSe.setIcon(ImageFactoryDES.getInstance().getImageFullSize("bt_importar_nfes.png"));
			DesLookandFeel.getInstance().formatarJButton(btnAtualizarNFSe);
			// The button goes into the inherited reference header, not into this panel.
			pnlTopoReferencia.add(btnAtualizarNFSe);
			
			btnAtualizarNFSe.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent arg0) {
					
					// Shared login instance, so credentials entered once are reused and the login
					// prompt appears only while no user is stored.
					final DlgLoginTransmissao dlgLoginTransmissao = DlgLoginTransmissao.getInstance();
					
					if(dlgLoginTransmissao.getUsuario() == null || dlgLoginTransmissao.getUsuario().equals("")){
						SwingUtils.getInstance().centralizar(dlgLoginTransmissao);
						// The no-authentication checkbox is cleared and hidden, so the service
						// call always carries credentials.
						dlgLoginTransmissao.getCheckNaoAutenticar().setSelected(false);
						dlgLoginTransmissao.getCheckNaoAutenticar().setVisible(false);
						dlgLoginTransmissao.setVisible(true);
					}
					
					// Read after any prompt has closed; they may still be null or empty if the
					// user gave none, which the thread checks.
					final String usuario = dlgLoginTransmissao.getUsuario();
					final String senha = dlgLoginTransmissao.getSenha();
					
					// The thread is not started here; it is handed to the DlgProcessamento created
					// at the end of this handler.
					Thread atualizar = new Thread() {
			            @Override
			            public void run() {
            					
            					// Missing credentials end the run silently, skipping the session
            					// close and table refresh at the end.
            					if(usuario == null || usuario.isEmpty() || senha == null || senha.isEmpty()) {
            						return;
            					}
            					
            					String senhaCriptografada = "";
            					Md5PasswordEncoder passwordEncoder = new Md5PasswordEncoder();
            					// MD5 without salt; the service receives this hash, never the
            					// typed password.
            					senhaCriptografada = passwordEncoder.encodePassword(senha,null);
            					
            					try{
            						
            						DesWS ws = new DesWS();
            						DesWSDelegate desService = ws.getDesWSPort();
            						
            						GregorianCalendar timeToCallWS = new GregorianCalendar();
            						Date referencia=pnlTopoReferencia.getReferenciaSelecionada().getTime();
            						timeToCallWS.setTime(referencia);
            						// The selected reference month is converted to the
            						// XMLGregorianCalendar type the service signature needs.
            						XMLGregorianCalendar gregorianDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(timeToCallWS);
            						
            						// The last argument is true only when the declarant's special
            						// situation equals the consortium constant.
            						List<NfseVO> nfsesVO = desService.atualizarNFseComDeducao(FrmPrincipal.getInstance().getDeclaranteSelecionado().getInscMunicipal(),1,gregorianDate,usuario,senhaCriptografada,FrmPrincipal.getInstance().getDeclaranteSelecionado().getIdSituacaoEspecial().intValue() == DeclaranteVO._3_CONSORCIO);
            						
            						// A null list means rejected credentials; the stored login is
            						// cleared so the next click prompts again. Each early return
            						// here also skips the session close and refresh.
            						if(nfsesVO == null){
            							dlgLoginTransmissao.limparDados();
            							JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Usuário ou senha inválidos", "Atenção", JOptionPane.WARNING_MESSAGE);
            							return;
            						}
            						else if(nfsesVO.size() == 1 && nfsesVO.get(0).getSituacao().intValue() == -2){
            							dlgLoginTransmissao.limparDados();
            							JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Usuário ou senha inválidos", "Atenção", JOptionPane.WARNING_MESSAGE);
            							return;
            						}
            						else if(nfsesVO.size() == 1 && nfsesVO.get(0).getSituacao().intValue() == -3){
            							dlgLoginTransmissao.limparDados();
            							JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Este usuário não está autorizado para atualizar o declarante de inscrição municipal "+FrmPrincipal.getInstance().getDeclaranteSelecionado().getInscMunicipal(), "Erro", JOptionPane.ERROR_MESSAGE);
            							return;
            						}
            						else if(nfsesVO.size() == 1 && nfsesVO.get(0).getSituacao().intValue() == -1){
            							dlgLoginTransmissao.limparDados();
            							JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Erro inesperado", "Atenção", JOptionPane.WARNING_MESSAGE);
            							return;
            						}
            						else{
            							// importarNfse returns true for a note that was new, and
            							// one new note is enough to report success. For example,
            							// three returned notes that were all already present leave
            							// the flag false, and so does an empty list, so both lead
            							// to the warning.
            							boolean houveModificacao = false;
            							for(NfseVO auxNfse : nfsesVO){
            								ControleNfEmitida controle = (ControleNfEmitida) cadastroBase;
            								boolean notaNova = controle.importarNfse(auxNfse);
            								if(notaNova && !houveModificacao)
            									houveModificacao = true;
            							}
            							if(houveModificacao && !nfsesVO.isEmpty()){
            								JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Os documentos foram importados com sucesso.", "Atenção", JOptionPane.INFORMATION_MESSAGE);
            							}
            							else{
            								JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Não foram localizadas NFS-e com DEDUÇÕES a serem detalhadas na DES.\nNão é necessário declarar as demais NFS-e emitidas caso existam.", "Atenção", JOptionPane.WARNING_MESSAGE);
            							}
            						}
            						
    					        }
            					catch(Exception e){
            						// Any exception prints its stack trace, clears the stored
            						// login and shows message 15.
            						e.printStackTrace();
            						dlgLoginTransmissao.limparDados();
            						ExibicaoMensagem.exibirMensagem(15);
            					}
    					        // Reached after a completed import or a caught exception. The
    					        // session is closed, the reference is pushed again to the
    					        // controller and data screen, and the table is reloaded for it.
    					        HibernateSessionFactory.closeSession();
    					        setMesReferencia();
						        trocarReferenciaTabela();
			            }
			        };
			        
			        // Progress texts are set before iniciar so the dialog shows them from the
			        // start.
			        final DlgProcessamento dlgProcessamento = new DlgProcessamento(FrmPrincipal.getInstance(), atualizar);
			        dlgProcessamento.setTextoTitulo("Atualizando NFSe's");
			        dlgProcessamento.setTextoProgressBar("Aguarde... Esta operação pode durar alguns minutos.");
			        dlgProcessamento.setTextoLabel("Atualizando NFSe's");
			        dlgProcessamento.iniciar();
				}
			});
		} 
		// The header's search button is disabled in every mode.
		pnlTopoReferencia.getBtnPesquisar().setEnabled(false);
		// In period-report mode the search dialog opens straight from the constructor.
		if(relatorioPeriodo) {
			this.relatorioPeriodo = relatorioPeriodo;
			pesquisar();
		}
		
	

	}
	
	/**
	 * Sobrescreve o método da classe pai (PnlCadastro).
	 * Este método abre a pesquisa de notas emitidas em uma dialog.
	 */
	@Override
	public void pesquisar(){
		// The data screen's search screen must be a DlgPesquisaNfEmitida.
		DlgPesquisaNfEmitida telaPesquisa = (DlgPesquisaNfEmitida) telaDadosBase.getTelaPesquisa();
		telaPesquisa.setCabecalhoReferenciaVisible(this.relatorioPeriodo);
		telaPesquisa.setReferencias(pnlTopoReferencia.getReferenciaSelecionada());
		telaPesquisa.setCadastroBase(cadastroBase);
		SwingUtils.getInstance().centralizar(telaPesquisa);
		telaPesquisa.setVisible(true);
		// The result is read after the dialog returns, becomes the panel's list and is processed
		// by the parent class.
		lista = telaPesquisa.getResultado();
		super.processarPesquisa();
	}
	
	@Override
	public void setMesReferencia(){
		// The header's month goes to both the controller and the data panel so they use the same
		// reference.
		Calendar referencia = pnlTopoReferencia.getReferenciaSelecionada();
		((ControleNfEmitida)cadastroBase).setReferencia(referencia);
		((PnlDadosNFEmitida)telaDadosBase).setReferencia(referencia);
	}
	
	/**
	 * @see br.gov.obrerel.des.view.telas.cadastro.PnlCadastro#editar()
	 */
	@Override
	protected void editar() {
		// The table's selected row indexes lista directly, so table order must match the list and
		// a row must be selected.
		final NfEmitidaVO notaSelecionada 	= (NfEmitidaVO) lista.get(getTabelaDados().getSelectedRow());
		// Cancelled, lost and expired notes cannot be edited; message 19 is shown instead.
		if (notaSelecionada.getSituacao().intValue() == NfEmitidaVO._2_STATUS_CANCELADA || 
				notaSelecionada.getSituacao().intValue() == NfEmitidaVO._3_STATUS_EXTRAVIADA || 
				notaSelecionada.getSituacao().intValue() == NfEmitidaVO._4_STATUS_VENCIDA) {
			ExibicaoMensagem.exibirMensagem(19);
		} else {
			final Long idGuia = notaSelecionada.getIdGuia();
			// A note linked to a guide is edited only after the user confirms with Yes.
			if (idGuia != null) {
				if (JOptionPane.showConfirmDialog(this, "Este documento está vinculado à guia " + notaSelecionada.getNumGuia() + "." +
											"\nDeseja continuar a edição?", "Atenção", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

					permitirEdicao();
					
				}
			} else {
				permitirEdicao();
			}
		}
	}
	
	private void permitirEdicao() {
		telaDadosBase.reset();
        // Operation code 2 marks edit mode; the cancel branch below tests for it.
        telaDadosBase.setOprTela(2);
        final DlgTelaDados dlgDados = new DlgTelaDados(getTopLevelAncestor().getParent(),true,tituloEditar,true,this.getTabelaDados().getSelectedRow(), telaDadosBase, this.lista, this);
        dlgDados.setDados(telaDadosBase);
        dlgDados.setPanelDados();
        telaDadosBase.setEditable(true);
        telaDadosBase.setDados(this.lista.get(this.getTabelaDados().getSelectedRow()));

        getDadosLinhaSelecionada();
        final NfEmitidaVO emitida = (NfEmitidaVO) getDadosLinhaSelecionada();
        final NfEmitidaVO aux = (NfEmitidaVO) this.lista.get(this.getTabelaDados().getSelectedRow());
        // ISS is captured before the dialog can change the data.
        this.valorIssAnterior = emitida.getIssDevido();
        dlgDados.setVisible(true);
        // On confirm, the dialog's data replaces telaDadosBase before the guide check. On cancel,
        // a note in status 5 still in operation 2 shows message 80.
        if (dlgDados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
        	telaDadosBase = dlgDados.getDados();
        	verificarVinculoGuia(dlgDados);
        } else if (aux.getSituacao().intValue() == NfEmitidaVO._5_STATUS_ELETRONICA_DEDUCAO_NAO_INF &&
        		this.telaDadosBase.getOperacaoTela() == 2) {
        	
        	ExibicaoMensagem.exibirMensagem(80);
        }
	}
	
	@Override
	protected void verDetalhes() {
		telaDadosBase.reset();
        // Operation code 3 with editing off gives a read-only view. A confirm still runs the guide
        // check.
        telaDadosBase.setOprTela(3);
        final DlgTelaDados dlgDados = new DlgTelaDados(getTopLevelAncestor().getParent(),true,tituloDetalhes,false,this.getTabelaDados().getSelectedRow(), telaDadosBase, this.lista, this);
        dlgDados.setDados(telaDadosBase);
        dlgDados.setPanelDados();
        telaDadosBase.setEditable(false);
        telaDadosBase.setDados(this.lista.get(this.getTabelaDados().getSelectedRow()));
        telaDadosBase.setEditable(false);

        final NfEmitidaVO aux = (NfEmitidaVO) this.lista.get(this.getTabelaDados().getSelectedRow());
        // Captured so verificarVinculoGuia has a baseline if the dialog is confirmed.
        this.valorIssAnterior = aux.getIssDevido();
        dlgDados.setVisible(true);
        if (dlgDados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
        	verificarVinculoGuia(dlgDados);
        } else if (aux.getSituacao().intValue() == NfEmitidaVO._5_STATUS_ELETRONICA_DEDUCAO_NAO_INF &&
        		this.telaDadosBase.getOperacaoTela() == 2) {
        	
        	ExibicaoMensagem.exibirMensagem(80);
        }
	}
	
	private void verificarVinculoGuia(final DlgTelaDados dlgDados) {
		final NfEmitidaVO emitida = (NfEmitidaVO) telaDadosBase.getDados();
        if (dlgDados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
        	final NfEmitidaVO emitidaEditada = (NfEmitidaVO) telaDadosBase.getDados();
        	final Long idGuia = emitida.getIdGuia();
    		// The note is saved before the guide check, whether or not a guide is linked.
    		registrarDados(1);
        	if (idGuia != null) {
        		final double valorIssEditado = emitidaEditada.getIssDevido();
        		// Only a lower ISS on a guide-linked note needs handling; an equal or higher value
        		// ends here.
        		if (this.valorIssAnterior > valorIssEditado) {
        			// Yes (guide paid) leads, after confirming message 99, to a credit; No marks
        			// the guide with status 4 and shows message 100.
        			if (JOptionPane.showConfirmDialog(this, "O valor do ISSQN deste documento foi alterado de " + FormatUtils.formatarNumeroDecimal(valorIssAnterior) + " para " +
        												FormatUtils.formatarNumeroDecimal(valorIssEditado) + "." +
        												"\nO novo valor é menor que o pago na guia vinculada a este documento." +
        												"\n\nEsta guia já foi paga?", "Atenção", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
        				if (ExibicaoMensagem.confirmarMensagem(Integer.valueOf(99)) == JOptionPane.OK_OPTION) {
        					final CreditoVO vo = new CreditoVO();
			        		final ControleNfEmitida cadastroNfEmitida = (ControleNfEmitida) this.cadastroBase;
			    			final Calendar ref = CalendarioUtils.getCalendarDes();
			    			ref.setTime(cadastroNfEmitida.getReferencia().getTime());
			    			// The compensation date is the controller's reference plus one month,
			    			// so March gives April.
			    			ref.set(Calendar.MONTH, ref.get(Calendar.MONTH) + 1);//Adiciona 1 mês ao obj
							vo.setDataCompensacao(ref.getTime());				
							vo.setIdMotivo(new Integer(1));
							// The credit is the drop in ISS, e.g. 150.00 − 120.00 = 30.00, stored
							// with motive 1.
							vo.setValor(valorIssAnterior - valorIssEditado);		
							// The credit registry is built for the selected declarant and the
							// shifted reference, then saves the credit with argument 0.
							final CadastroCredito cadastroCredito = new CadastroCredito(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId(), ref);
				        	cadastroCredito.salvarDados(vo, 0);
        				} 
        			} else {
        				
        				final GuiaIssProprioDAO issProprioDAO = new GuiaIssProprioDAO();
        				// The linked guide is loaded by id, set to status 4 and written back.
        				final GuiaIssProprio guiaIssProprio = issProprioDAO.findById(idGuia);
        				guiaIssProprio.setSitGuia((short) 4);
        				issProprioDAO.update(guiaIssProprio);
        				ExibicaoMensagem.exibirMensagem(100);
        				
        			}
				}
        		
        	}
        }
	}
}
