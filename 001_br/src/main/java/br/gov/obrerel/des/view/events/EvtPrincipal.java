/*
 * Builds, on demand, the windows and dialogs that the main screen opens, and handles closing the
 * application. Most registration screens follow one pattern. A control object receives a declarant
 * id and a reference period. A data panel and a PnlCadastro, or one of its subclasses, are built
 * around a file name read from a resource bundle through getXML. Titles, a help page and hidden
 * buttons are set, and the panel is placed in a FrmCadastro. Many factories read the selected
 * declarant and reference from FrmPrincipal.getInstance() rather than taking them as parameters,
 * so the result reflects whatever is selected there at call time. The ISSQN guide factories
 * instead wrap a panel in a modal JDialog owned by the main frame.
 */
package br.gov.obrerel.des.view.events;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.Main;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.cadastros.compensacao.CadastroCredito;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.incentivo.CadastroIncentivo;
import br.gov.obrerel.des.control.cadastros.nf.ControleNotaDeducao;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.ControleNfCanceladaExtraviada;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.NfCanceladaExtraviadaVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ControleProfissionalLiberal;
import br.gov.obrerel.des.control.cadastros.transImovel.ControleTransImovel;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.DlgSelecionarDeclarante;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.aidf.PnlAIDF;
import br.gov.obrerel.des.view.telas.cadastro.FrmCadastro;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastro;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastroDeclarante;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastroDeducao;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastroIncentivo;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastroNfEmitida;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastroNfRecebida;
import br.gov.obrerel.des.view.telas.clientefornecedor.PnlDadosPrestador;
import br.gov.obrerel.des.view.telas.compensacao.PnlDadosCompensacao;
import br.gov.obrerel.des.view.telas.configuracao.DlgBackup;
import br.gov.obrerel.des.view.telas.configuracao.DlgConfigurar;
import br.gov.obrerel.des.view.telas.configuracao.FrmBackup;
import br.gov.obrerel.des.view.telas.declaracao.DlgArquivoEletronico;
import br.gov.obrerel.des.view.telas.declaracao.DlgEnvioArquivo;
import br.gov.obrerel.des.view.telas.declarante.PnlDadosDeclarante;
import br.gov.obrerel.des.view.telas.deducoes.PnlDadosDeducoes;
import br.gov.obrerel.des.view.telas.importacao.DlgExportacaoDados;
import br.gov.obrerel.des.view.telas.importacao.DlgImportacao;
import br.gov.obrerel.des.view.telas.importacao.FrmExportacao;
import br.gov.obrerel.des.view.telas.importacao.FrmOutrosSistemas;
import br.gov.obrerel.des.view.telas.incentivocultural.PnlDadosIncentivo;
import br.gov.obrerel.des.view.telas.iss.PnlISSDiversaoPublica;
import br.gov.obrerel.des.view.telas.iss.PnlISSDocumentosFiscais;
import br.gov.obrerel.des.view.telas.iss.PnlISSDocumentosRetido;
import br.gov.obrerel.des.view.telas.iss.PnlISSMovimentoEconomicoProprio;
import br.gov.obrerel.des.view.telas.iss.PnlISSMovimentoEconomicoRetido;
import br.gov.obrerel.des.view.telas.iss.PnlIssDiversaoPublicaRetido;
import br.gov.obrerel.des.view.telas.iss.PnlSociedadeProfissional;
import br.gov.obrerel.des.view.telas.nf.canceladaextraviada.DlgProcessandoNfCanceladas;
import br.gov.obrerel.des.view.telas.nf.canceladaextraviada.PnlDadosNfCanceladaExtraviada;
import br.gov.obrerel.des.view.telas.nf.eletronica.DlgImportarNFSe;
import br.gov.obrerel.des.view.telas.nf.emitida.PnlDadosNFEmitida;
import br.gov.obrerel.des.view.telas.nf.recebida.PnlDadosNFRecebida;
import br.gov.obrerel.des.view.telas.profissionaisLiberais.PnlDadosProfissionaisLiberais;
import br.gov.obrerel.des.view.telas.relatorios.FrmMovimentoMensal;
import br.gov.obrerel.des.view.telas.relatorios.FrmRelatorioEmpresas;
import br.gov.obrerel.des.view.telas.relatorios.FrmRelatorioNotasFiscais;
import br.gov.obrerel.des.view.telas.relatorios.FrmResumoAnalitico;
import br.gov.obrerel.des.view.telas.transmissaoImoveis.PnlDadosTransmissaoImoveis;

import java.awt.Cursor;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Declares no fields of its own. Every public method builds and returns new objects, and leaves
 * showing them to the caller.
 */
public class EvtPrincipal extends AbstractEvts {
	
	/**
	 * Resolves a bundle base name to the value of its "arquivo" key. Each screen factory passes
	 * its result as the first argument of its panel constructor. The object from
	 * Bundle.getInstance() is pointed at the given bundle immediately before the lookup, so the
	 * read always uses the name passed in this call.
	 */
	private String getXML(String caminhoXML) {
		Bundle resource = Bundle.getInstance();
		resource.setResourceBundle(caminhoXML);
		
		return resource.getMessage("arquivo");
	}
	
	/**
	 * Only a YES answer does anything. Answering NO or closing the confirmation returns another
	 * option value, and the application keeps running.
	 */
	public void fecharAplicacao(JFrame frame) {
		if (JOptionPane.showConfirmDialog(frame, "Deseja sair do sistema?", "Aviso", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// The main frame is disposed before the database work, so the window disappears first
			// and Main.finalizar() runs last.
			FrmPrincipal.getInstance().dispose();
			
			Configuradora conf = new Configuradora();
			
			// The SHUTDOWN statement is sent only when the configuration read from Configuradora
			// is not in client mode. In client mode the session is left as is before finishing.
			if (!conf.lerConfiguracao().isCliente()) {
				HibernateSessionFactory.getSession().createSQLQuery("SHUTDOWN").executeUpdate();
			}
			
			Main.finalizar();
		}
	}
	
	public DlgSelecionarDeclarante getDlgSelDeclarante(FrmPrincipal frmPrincipal) {
		return new DlgSelecionarDeclarante(frmPrincipal);
	}

	/**
	 * The reference calendar goes only to the declarant control. The panel is the
	 * PnlCadastroDeclarante subclass, not the generic PnlCadastro used by most other screens.
	 */
	public FrmCadastro getFrmCadDeclarante(Calendar referencia) {
		ControleDeclarante we = new ControleDeclarante(referencia);
		PnlDadosDeclarante telaDados = new PnlDadosDeclarante();
		PnlCadastroDeclarante pnlCadastroDeclarante = new PnlCadastroDeclarante(getXML("br.gov.obrerel.des.control.tabela.declarante"), telaDados, we);
		pnlCadastroDeclarante.setTituloNovo("Cadastrar declarante");
		pnlCadastroDeclarante.setTituloEditar("Editar declarante");
		pnlCadastroDeclarante.setTituloDetalhes("Detalhes do declarante");
		pnlCadastroDeclarante.setPaginaAjuda(ControleAjuda._CADASTRO_DECLARANTE);
		
		FrmCadastro frmCadastroDeclarante = new FrmCadastro(pnlCadastroDeclarante, "Cadastro de declarantes");
		
		return frmCadastroDeclarante;
	}
	
	/**
	 * Unlike the declarant screen, this control takes no declarant id or reference, so the list it
	 * backs is not tied to the current selection.
	 */
	public FrmCadastro getFrmCadPrestador() {
		ControleClienteFornecedor we = new ControleClienteFornecedor();
		PnlDadosPrestador telaDados = new PnlDadosPrestador();
		PnlCadastro pnlCadastroPrestadores = new PnlCadastro(getXML("br.gov.obrerel.des.control.tabela.cliente"), telaDados, we);
		pnlCadastroPrestadores.setTituloNovo("Cadastrar cliente/fornecedor");
		pnlCadastroPrestadores.setTituloEditar("Editar cliente/fornecedor");
		pnlCadastroPrestadores.setTituloDetalhes("Detalhes do cliente/fornecedor");
		pnlCadastroPrestadores.setPaginaAjuda(ControleAjuda._CADASTRO_CLIENTE_FORNECEDOR);
		
		FrmCadastro frmClienteFornecedor = new FrmCadastro(pnlCadastroPrestadores, "Cadastro de clientes/fornecedores");
		
		return frmClienteFornecedor;
	}
	
	/**
	 * The control is built with CalendarioUtils.getCalendarDes(), but the enabled-professional
	 * count uses the main frame's reference instead. The two calendars can therefore differ.
	 */
	public FrmCadastro getFrmCadSPL(Integer idDeclarante) {
		final ControleProfissionalLiberal controleProfLib = new ControleProfissionalLiberal(idDeclarante, CalendarioUtils.getCalendarDes());
		controleProfLib.setIdDeclarante(idDeclarante);
		PnlDadosProfissionaisLiberais telaDados = new PnlDadosProfissionaisLiberais();
		// Created empty and filled with setJPanel at the end. It must exist before the anonymous
		// panel so that panel can capture it and retitle it.
		final FrmCadastro frmCadastroPL = new FrmCadastro();
		
		final Calendar referencia = FrmPrincipal.getInstance().getReferencia();
		// The count is taken once, when the screen is built, and captured as a final value. Later
		// table refreshes rewrite the title but keep this same number, even if records change
		// while the window is open.
		List profissionaisNaGuia = controleProfLib.getListaGuia(referencia);
		final int numProfHabilitados = profissionaisNaGuia.size();
		
		
		// The anonymous subclass runs the normal table fill and then rewrites the frame title. The
		// title text is the month and year of the reference in MM/yyyy form plus the count. For
		// example, a reference in May with three listed professionals ends the title with
		// "05/yyyy: 3", where yyyy is the four-digit year.
		PnlCadastro pnlCadProf = new PnlCadastro(getXML("br.gov.obrerel.des.control.tabela.profissionais"), telaDados, controleProfLib) {
			@Override
			public void popularTabela() {
				super.popularTabela();
				frmCadastroPL.setTitle("Cadastro de profissionais liberais - Habilitados na referência " + new SimpleDateFormat("MM/yyyy").format(referencia.getTime()) + ": "+ numProfHabilitados);
			}
		};
		// The same month/year and count also appear as a note inside the panel. Unlike the title,
		// this note is set only once.
		pnlCadProf.setObservacao("Habilitados na referência " + new SimpleDateFormat("MM/yyyy").format(referencia.getTime()) + ": "+ numProfHabilitados+"  ");
		pnlCadProf.setTituloNovo("Cadastrar profissional liberal");
		pnlCadProf.setTituloEditar("Editar profissional liberal");
		pnlCadProf.setTituloDetalhes("Detalhes do profissional liberal");
		pnlCadProf.setPaginaAjuda(ControleAjuda._CADASTRO_SPL);
		
		pnlCadProf.getBtnGerarRelat().setVisible(false);
		frmCadastroPL.setJPanel(pnlCadProf);
		
		return frmCadastroPL;
	}
	
	/**
	 * The declarant comes from the argument, but the reference comes from the main frame. Report
	 * and search buttons are hidden on this screen.
	 */
	public FrmCadastro getFrmCadTransImov(DeclaranteVO declaranteVO) {
		ControleTransImovel ss = new ControleTransImovel();
		ss.setIdDeclarante(declaranteVO.getId());
		ss.setReferencia(FrmPrincipal.getInstance().getReferencia());
		
		PnlDadosTransmissaoImoveis dadosTransmissaoImoveis = new PnlDadosTransmissaoImoveis();
		PnlCadastro pss = new PnlCadastro(getXML("br.gov.obrerel.des.control.tabela.transImoveis"), dadosTransmissaoImoveis, ss);
		pss.setTituloNovo("Cadastrar transmissão de imóvel");
		pss.setTituloEditar("Editar transmissão de imóvel");
		pss.setTituloDetalhes("Detalhes da transmissão de imóvel");
		pss.setPaginaAjuda(ControleAjuda._CADASTRO_TRANSIMOVEL);
		pss.getBtnGerarRelat().setVisible(false);
		pss.getBtnPesquisar().setVisible(false);

		FrmCadastro frmTransmissaoImoveis = new FrmCadastro(pss, "Cadastro de transmissão de imóveis");
		
		return frmTransmissaoImoveis;
	}
	
	/**
	 * The relatorio flag selects between an editable registration screen and a read-only listing.
	 * The same id and reference go to both the control and the data panel.
	 */
	public FrmCadastro getFrmNFEmitida(Integer id, Calendar referencia, boolean relatorio) {
		
		ControleNfEmitida we = new ControleNfEmitida();
		we.setIdDeclarante(id);
		we.setReferencia(referencia);
		
		PnlDadosNFEmitida dadosNFEmitida = new PnlDadosNFEmitida(id, referencia);
		PnlCadastroNfEmitida telaEmitida = new PnlCadastroNfEmitida(getXML("br.gov.obrerel.des.control.tabela.servicoprestado"), dadosNFEmitida, we, relatorio);
		// Gives the data panel a reference back to the listing panel that owns it. This can only
		// happen after both objects exist, which is why it follows the constructor call.
		dadosNFEmitida.setPnlCadastro(telaEmitida);
		telaEmitida.setTituloNovo("Registrar serviço prestado");
		telaEmitida.setTituloEditar("Editar serviço prestado");
		telaEmitida.setTituloDetalhes("Detalhes do serviço prestado");
		telaEmitida.setPaginaAjuda(ControleAjuda._CADASTRO_PRESTADOS);
		
		// In report mode the new, edit and delete buttons and the top panel are hidden, leaving
		// only browsing of the rows loaded by the control.
		if (relatorio) {
			telaEmitida.getButtonNovo().setVisible(false);
			telaEmitida.getButtonEditar().setVisible(false);
			telaEmitida.getButtonExcluir().setVisible(false);
			telaEmitida.getButtonNovo().setVisible(false);
			telaEmitida.getPnlTopo().setVisible(false);
		}
		FrmCadastro frmEmitida = new FrmCadastro(telaEmitida, "Registro de Serviço Prestado");
		frmEmitida.setJPanel(telaEmitida);
		
		return frmEmitida;
	}
	
	public FrmCadastro getFrmNFRecebida(Integer id, Calendar referencia, boolean relatorio) {
		// Here the id and reference go through the control's constructor, and the data panel
		// receives only the reference.
		ControleNFRecebida cfr = new ControleNFRecebida(id, referencia);
		PnlDadosNFRecebida telaDados = new PnlDadosNFRecebida(referencia);
		PnlCadastroNfRecebida pcfr = new PnlCadastroNfRecebida(getXML("br.gov.obrerel.des.control.tabela.servicotomado"), telaDados, cfr, relatorio);
		pcfr.setTituloNovo("Registrar serviço tomado");
		pcfr.setTituloEditar("Editar serviço tomado");
		pcfr.setTituloDetalhes("Detalhes do serviço tomado");
		pcfr.setPaginaAjuda(ControleAjuda._CADASTRO_TOMADOS);

		// Report mode hides the same buttons and top panel as the issued-invoice screen.
		if (relatorio) {
			pcfr.getButtonNovo().setVisible(false);
			pcfr.getButtonEditar().setVisible(false);
			pcfr.getButtonExcluir().setVisible(false);
			pcfr.getButtonNovo().setVisible(false);
			pcfr.getPnlTopo().setVisible(false);
		}
		
		FrmCadastro frmRecebida = new FrmCadastro(pcfr, "Registro de Serviço Tomado");
		
		return frmRecebida;
	}
	
	/**
	 * Returns a plain modal JDialog rather than a FrmCadastro. The panel is an anonymous subclass
	 * that replaces both saving and viewing details.
	 */
	public JDialog getFrmNFCancelada(Integer id, Calendar referencia) {
		ControleNfCanceladaExtraviada cnce = new ControleNfCanceladaExtraviada();
		cnce.setIdDeclarante(id);
		cnce.setReferencia(referencia);
		
		PnlDadosNfCanceladaExtraviada telaDados = new PnlDadosNfCanceladaExtraviada(id);
		
		PnlCadastro pnlNfCancelada = new PnlCadastro(getXML("br.gov.obrerel.des.control.tabela.doccancelados"), telaDados, cnce) {			
			@Override
			protected void verDetalhes() {
			}

			@Override
			public void registrarDados(int operacao) {
				NfCanceladaExtraviadaVO nfCanceladaExtraviadaVO = (NfCanceladaExtraviadaVO) telaDadosBase.getDados();
				if (operacao == 1 || operacao == 0) {
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					try {
						// Processing uses the main frame's reference and selected declarant id,
						// not the id and referencia given to getFrmNFCancelada, so the two must
						// agree for the records to match this screen.
						DlgProcessandoNfCanceladas dlgProcessandoNfCanceladas = new DlgProcessandoNfCanceladas(FrmPrincipal.getInstance(), true);
						
						dlgProcessandoNfCanceladas.processar(nfCanceladaExtraviadaVO, FrmPrincipal.getInstance().getReferencia(), FrmPrincipal.getInstance().getDeclaranteSelecionado().getId());
						
						// processar is called before the modal dialog is shown. setVisible(true)
						// on a modal dialog returns only after it is closed, so the success
						// message follows the dialog.
						dlgProcessandoNfCanceladas.setVisible(true);
						
						// Message 16 is shown on success. If anything in the try block throws,
						// message 14 is shown and the stack trace printed instead.
						ExibicaoMensagem.exibirMensagem(16);
					} catch (Exception e) {
						ExibicaoMensagem.exibirMensagem(14);
						e.printStackTrace();
					}
					
					// Runs on both the success and the failure path, so the page count and rows
					// are always refreshed before the cursor returns to normal.
					calcularMaxPaginas();
					popularTabela();
					
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		};
		pnlNfCancelada.setTituloNovo("Registro de Documentos Fiscais Cancelados, Extraviados ou Validade Expirada");
		// Editing is hidden because registrarDados above handles only operations 0 and 1.
		pnlNfCancelada.getButtonEditar().setVisible(false);
		pnlNfCancelada.setTituloDetalhes("Detalhes do serviço prestado");
		pnlNfCancelada.setTituloEditar("Editar serviço prestado");
		pnlNfCancelada.setPaginaAjuda(ControleAjuda._CADASTRO_CANCELADOS);

		JDialog frmNFCancelada = new JDialog(FrmPrincipal.getInstance(), true);
		// The dialog takes the panel's current bounds, so its size depends on the size the panel
		// constructor gave itself.
		frmNFCancelada.setBounds(pnlNfCancelada.getBounds());
		frmNFCancelada.add(pnlNfCancelada);
		frmNFCancelada.setTitle("Registro de Documentos Fiscais Cancelados, Extraviados ou Validade Expirada");
		
		return frmNFCancelada;
	}
	
	public FrmCadastro getFrmNFDeducao(Integer id, Calendar referencia) {
		ControleNotaDeducao cnd = new ControleNotaDeducao(id, referencia);
		PnlDadosDeducoes pnlNotasDeducao = new PnlDadosDeducoes();
		// Uses the PnlCadastroDeducao subclass with false as its last argument, and hides report
		// and search like the other auxiliary screens.
		PnlCadastroDeducao pnlCadastroNotasDeducao = new PnlCadastroDeducao(getXML("br.gov.obrerel.des.control.tabela.deducao"), pnlNotasDeducao, cnd, false);
		pnlCadastroNotasDeducao.setTituloNovo("Registrar documento de dedução");
		pnlCadastroNotasDeducao.setTituloEditar("Editar documento de dedução");
		pnlCadastroNotasDeducao.setTituloDetalhes("Detalhes do documento de dedução");
		pnlCadastroNotasDeducao.setPaginaAjuda(ControleAjuda._CADASTRO_DEDUCAO);
		
		pnlCadastroNotasDeducao.getBtnGerarRelat().setVisible(false);
		pnlCadastroNotasDeducao.getBtnPesquisar().setVisible(false);

		FrmCadastro frmNFDeducao = new FrmCadastro(pnlCadastroNotasDeducao, "Documentos de dedução");
		
		return frmNFDeducao;
	}
	
	/**
	 * The AIDF panel takes a Long company id, unlike the Integer ids used by the other factories.
	 */
	public FrmCadastro getFrmAidf(Long idEmpresa){
		return new FrmCadastro(new PnlAIDF(idEmpresa), "AIDF - Documentos fiscais autorizados");
	}
	
	/**
	 * Requires a declarant to be selected in the main frame, because getId() is called on the
	 * selection directly. No help page is set for this screen.
	 */
	public FrmCadastro getFrmCompensacao() {
		CadastroCredito controleRegistroCredito = new CadastroCredito(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId(), FrmPrincipal.getInstance().getReferencia());
		
		PnlDadosCompensacao dadosCompensacao = new PnlDadosCompensacao();
		PnlCadastro pnlCompensacao = new PnlCadastro(getXML("br.gov.obrerel.des.control.tabela.credito"), dadosCompensacao, controleRegistroCredito);
		pnlCompensacao.setTituloNovo("Registrar compensação");
		pnlCompensacao.setTituloDetalhes("Detalhes da compensação");
		pnlCompensacao.setTituloEditar("Editar compensação");
		
		pnlCompensacao.getBtnGerarRelat().setVisible(false);
		pnlCompensacao.getBtnPesquisar().setVisible(false);
		
		FrmCadastro frmCompensacao = new FrmCadastro(pnlCompensacao, "Registro de compensações");
		
		return frmCompensacao;
	}
	
	/**
	 * Needs a selected declarant, like the compensation screen. The new, edit, delete, report and
	 * search buttons are all hidden, so only the details and edit titles are set and no "new"
	 * title is needed.
	 */
	public FrmCadastro getFrmIncentivo() {
		CadastroIncentivo controle = new CadastroIncentivo(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId(), FrmPrincipal.getInstance().getReferencia());
		
		PnlDadosIncentivo dados = new PnlDadosIncentivo();
		PnlCadastroIncentivo pnlCadastroIncentivo = new PnlCadastroIncentivo(getXML("br.gov.obrerel.des.control.tabela.incentivo"), dados, controle);
		
		pnlCadastroIncentivo.getButtonNovo().setVisible(false);
		pnlCadastroIncentivo.getButtonEditar().setVisible(false);
		pnlCadastroIncentivo.getButtonExcluir().setVisible(false);
		pnlCadastroIncentivo.getBtnGerarRelat().setVisible(false);
		pnlCadastroIncentivo.getBtnPesquisar().setVisible(false);
		
		pnlCadastroIncentivo.setTituloDetalhes("Detalhes do incentivo cultural");
		pnlCadastroIncentivo.setTituloEditar("Editar incentivo cultural");
		
		pnlCadastroIncentivo.setVisible(true);
		
		FrmCadastro frmIncentivo = new FrmCadastro(pnlCadastroIncentivo, "Incentivo Cultural");
		
		return frmIncentivo;
	}
	
	public FrmRelatorioNotasFiscais getFrmRelatorioNF() {
		return new FrmRelatorioNotasFiscais();
	}
	
	public FrmMovimentoMensal getFrmMovimentoMensal(FrmPrincipal frmPrincipal) {
		return new FrmMovimentoMensal(frmPrincipal);
	}
	
	public FrmResumoAnalitico getFrmResumoAnalitico(FrmPrincipal frmPrincipal) {
		return new FrmResumoAnalitico(frmPrincipal);
	}
	
	/**
	 * The declarant report and the client/supplier report, below, build the same frame with the
	 * two type labels swapped. Here the grid lists "Declarante" and the other type is "Cliente".
	 */
	public FrmRelatorioEmpresas getFrmRelatorioDeclarantes() {
		String tipoEmpresaGrade = "Declarante";
		String tipoEmpresaDeclarante = "Cliente";
		String titulo = "Relatório de declarantes";
		return new FrmRelatorioEmpresas(titulo, tipoEmpresaGrade, tipoEmpresaDeclarante);
	}
	
	/**
	 * Swaps the labels used by the declarant report: the grid shows "Cliente/Fornecedor" and the
	 * other type is "Declarante".
	 */
	public FrmRelatorioEmpresas getFrmRelatorioTomadores() {
		String tipoEmpresaGrade = "Cliente/Fornecedor";
		String tipoEmpresaDeclarante = "Declarante";
		String titulo = "Relatório de clientes/fornecedores";
		return new FrmRelatorioEmpresas(titulo, tipoEmpresaGrade, tipoEmpresaDeclarante);
	}

	/**
	 * The dialog receives the Main instance after construction, so it can reach the application
	 * object from its own actions.
	 */
	public DlgConfigurar getDlgConfigurar(FrmPrincipal frmPrincipal) {
		DlgConfigurar dlgConfigurar = new DlgConfigurar(frmPrincipal, true);
		dlgConfigurar.setMain(Main.getInstance());
		return dlgConfigurar;
	}
	
	public FrmBackup getFrmBackup() {
		return new FrmBackup();
	}
	
	public DlgBackup getDlgBackup() {
		return new DlgBackup(FrmPrincipal.getInstance(), true);
	}
	
	public DlgExportacaoDados getDlgExportacao() {
		return new DlgExportacaoDados(FrmPrincipal.getInstance(), true);
	}
	
	public DlgImportarNFSe getDlgImportarNFSe() {
		return new DlgImportarNFSe(FrmPrincipal.getInstance(), true);
	}
	
	public FrmExportacao getFrmExportacao() {
		return new FrmExportacao();
	}
	
	/**
	 * tipoImport is passed through unchanged to the import dialog, which is the only place its
	 * values are interpreted.
	 */
	public DlgImportacao getDlgImportacao(int tipoImport) {
		return new DlgImportacao(FrmPrincipal.getInstance(), true, tipoImport);
	}
	
	public FrmOutrosSistemas getFrmOutrosSistemas() {
		return new FrmOutrosSistemas();
	}
	
	/**
	 * This dialog takes only the flag, while most dialogs here are also given the main frame as
	 * owner.
	 */
	public DlgArquivoEletronico getDlgArqEletronico() {
		return new DlgArquivoEletronico(true);
	}
	
	public DlgEnvioArquivo getDlgEnvioArquivo() {
		return new DlgEnvioArquivo(FrmPrincipal.getInstance(), true);
	}
	
	/**
	 * Each guide factory creates a modal JDialog owned by the main frame. The panel's id and
	 * reference are read from the main frame, and guide type 1 is set, all before inicializar is
	 * called. The dialog is then sized from the panel's preferred size.
	 */
	public JDialog getDlgISSProprio() {
		JDialog dialog = new JDialog(FrmPrincipal.getInstance(), true);
		dialog.setTitle("Emitir guia de recolhimento do ISSQN próprio");
		PnlISSDocumentosFiscais issDocumentos = new PnlISSDocumentosFiscais(1);
		
		issDocumentos.setIdDeclarante(FrmPrincipal.getInstance().getIdDeclaranteSelecionado());
		issDocumentos.setReferencia(FrmPrincipal.getInstance().getReferencia());
		
		issDocumentos.setTipoGuia(1);
		issDocumentos.inicializar();
		
		// The panel keeps its current size but is placed at the dialog's origin.
		issDocumentos.setBounds(0, 0, issDocumentos.getWidth(), issDocumentos.getHeight());
		issDocumentos.setPaginaAjuda(ControleAjuda._GUIA_PROPRIO);
		
		dialog.add(issDocumentos);
		dialog.setBounds(0, 0, issDocumentos.getWidth(), issDocumentos.getHeight());
		// This overrides the bounds set just above. The width is the panel's preferred width, and
		// the height is 40 pixels more than its preferred height. For example, a preferred size of
		// 600x400 gives a 600x440 dialog.
		dialog.setSize(issDocumentos.getPreferredSize().width, issDocumentos.getPreferredSize().height + 40);
		
		return dialog;
	}
	
	/**
	 * Follows the same order as the ISSQN próprio guide, with the economic-movement panel and its
	 * own help page.
	 */
	public JDialog getDlgISSProprioMovEconomico() {
		JDialog dialog = new JDialog(FrmPrincipal.getInstance(), true);
		dialog.setTitle("Emitir guia de recolhimento do ISSQN próprio - Movimento Econômico");
		PnlISSMovimentoEconomicoProprio issDocumentos = new PnlISSMovimentoEconomicoProprio();
		
		issDocumentos.setIdDeclarante(FrmPrincipal.getInstance().getIdDeclaranteSelecionado());
		issDocumentos.setReferencia(FrmPrincipal.getInstance().getReferencia());
		
		issDocumentos.setTipoGuia(1);
		issDocumentos.inicializar();
		
		issDocumentos.setBounds(0, 0, issDocumentos.getWidth(), issDocumentos.getHeight());
		issDocumentos.setPaginaAjuda(ControleAjuda._GUIA_PROPRIO_MOVECO);
		
		dialog.add(issDocumentos);
		dialog.setBounds(0, 0, issDocumentos.getWidth(), issDocumentos.getHeight());
		dialog.setSize(issDocumentos.getPreferredSize().width, issDocumentos.getPreferredSize().height + 40);
		
		return dialog;
	}
	
	/**
	 * Unlike the próprio variants, no guide type is set before inicializar. Only the id and
	 * reference are set.
	 */
	public JDialog getDlgISSRetidoMovEconomico() {
		JDialog dialog = new JDialog(FrmPrincipal.getInstance(), true);
		dialog.setTitle("Emitir guia de recolhimento do ISSQN retido - Movimento Econômico");
		PnlISSMovimentoEconomicoRetido issDocumentos = new PnlISSMovimentoEconomicoRetido();
		
		issDocumentos.setIdDeclarante(FrmPrincipal.getInstance().getIdDeclaranteSelecionado());
		issDocumentos.setReferencia(FrmPrincipal.getInstance().getReferencia());
		
		issDocumentos.inicializar();
		
		issDocumentos.setBounds(0, 0, issDocumentos.getWidth(), issDocumentos.getHeight());
		issDocumentos.setPaginaAjuda(ControleAjuda._GUIA_RETIDO_MOVECO);
		
		dialog.add(issDocumentos);
		dialog.setBounds(0, 0, issDocumentos.getWidth(), issDocumentos.getHeight());
		dialog.setSize(issDocumentos.getPreferredSize().width, issDocumentos.getPreferredSize().height + 40);
		
		return dialog;
	}
	
	/**
	 * Only the declarant id is set; no reference is passed before inicializar. The id is taken
	 * from getDeclaranteSelecionado().getId(), so a declarant must be selected.
	 */
	public JDialog getDlgISSRetido() {
		JDialog dialog = new JDialog(FrmPrincipal.getInstance(), true);
		dialog.setTitle("Emitir guia de recolhimento do ISSQN Retido");
		PnlISSDocumentosRetido issDocumentosRetido = new PnlISSDocumentosRetido(1);
		issDocumentosRetido.setIdDeclarante(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId());
		
		issDocumentosRetido.setTipoGuia(1);
		issDocumentosRetido.inicializar();
		
		issDocumentosRetido.setBounds(0, 0, issDocumentosRetido.getWidth(), issDocumentosRetido.getHeight());
		issDocumentosRetido.setPaginaAjuda(ControleAjuda._GUIA_RETIDO);
		
		dialog.add(issDocumentosRetido);
		dialog.setBounds(0, 0, issDocumentosRetido.getWidth(), issDocumentosRetido.getHeight());
		dialog.setSize(issDocumentosRetido.getPreferredSize().width, issDocumentosRetido.getPreferredSize().height + 40);
		
		return dialog;
	}
	
	/**
	 * The id, reference and the value 2 all go through the panel constructor. No inicializar call
	 * is made and no help page is set, unlike the document-based guides.
	 */
	public JDialog getDlgISSDiversaoProprio() {
		JDialog dialog = new JDialog(FrmPrincipal.getInstance(), true);
		dialog.setTitle("Emitir guia de recolhimento do ISSQN próprio - Diversão pública");
		
		PnlISSDiversaoPublica diversaoPublica = new PnlISSDiversaoPublica(FrmPrincipal.getInstance().getIdDeclaranteSelecionado(), FrmPrincipal.getInstance().getReferencia(), 2);
		
		diversaoPublica.setBounds(0, 0, diversaoPublica.getWidth(), diversaoPublica.getHeight());
		dialog.add(diversaoPublica);
		dialog.setBounds(0, 0, diversaoPublica.getWidth(), diversaoPublica.getHeight());
		dialog.setSize(diversaoPublica.getPreferredSize().width, diversaoPublica.getPreferredSize().height + 40);
		
		return dialog;
	}

	/**
	 * Mirrors the public-entertainment próprio guide, using the retained-tax panel with the same
	 * constructor arguments.
	 */
	public JDialog getDlgISSDiversaoRetido() {
		JDialog dialog = new JDialog(FrmPrincipal.getInstance(), true);
		dialog.setTitle("Emitir guia de recolhimento do ISSQN retido - Diversão pública");
		
		PnlIssDiversaoPublicaRetido diversaoPublica = new PnlIssDiversaoPublicaRetido(FrmPrincipal.getInstance().getIdDeclaranteSelecionado(), FrmPrincipal.getInstance().getReferencia(), 2);
		
		diversaoPublica.setBounds(0, 0, diversaoPublica.getWidth(), diversaoPublica.getHeight());
		dialog.add(diversaoPublica);
		dialog.setBounds(0, 0, diversaoPublica.getWidth(), diversaoPublica.getHeight());
		dialog.setSize(diversaoPublica.getPreferredSize().width, diversaoPublica.getPreferredSize().height + 40);
		
		return dialog;
	}
	
	/**
	 * The panel receives the declarant id twice: through its constructor, taken from the selected
	 * declarant object, and through setIdDeclarante, taken from the main frame's id getter. The
	 * size is set with the same 40-pixel extra height as the other guide dialogs.
	 */
	public JDialog getDlgISSSociedadeProfissional() {
		JDialog dialog = new JDialog(FrmPrincipal.getInstance(), true);
		dialog.setTitle("Emitir guia de recolhimento do ISSQN - Sociedade profissional");
		
		PnlSociedadeProfissional pnlSociedadeProfissional = new PnlSociedadeProfissional(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId());
		pnlSociedadeProfissional.setIdDeclarante(FrmPrincipal.getInstance().getIdDeclaranteSelecionado());
		
		pnlSociedadeProfissional.setBounds(0, 0, pnlSociedadeProfissional.getWidth(), pnlSociedadeProfissional.getHeight());
		dialog.add(pnlSociedadeProfissional);
		dialog.setBounds(0, 0, pnlSociedadeProfissional.getWidth(), pnlSociedadeProfissional.getHeight());
		dialog.setSize(pnlSociedadeProfissional.getPreferredSize().width, pnlSociedadeProfissional.getPreferredSize().height + 40);
		
		return dialog;
	}
	
}
