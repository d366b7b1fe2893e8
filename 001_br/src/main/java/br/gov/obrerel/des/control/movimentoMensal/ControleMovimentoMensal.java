package br.gov.obrerel.des.control.movimentoMensal;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.compensacao.CompensacaoVO;
import br.gov.obrerel.des.control.cadastros.compensacao.ControleCompensacao;
import br.gov.obrerel.des.control.cadastros.compensacao.CreditoVO;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.incentivo.ControleIncentivoGuia;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoGuiaVO;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoVO;
import br.gov.obrerel.des.control.cadastros.nf.ControleDeduzirNota;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.DataEnvioDAO;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.services.relatorios.Relatorios;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe faz o controle do Movimento Mensal, realiza a busca de cada tipo de lançamento no sistema 
 */
public class ControleMovimentoMensal {

	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yyyy"); // cria a formatação para instancia
	Calendar referencia; // referencia selecionada do movimento 
	Integer idDeclarante; // id do declarante
	ControleNfEmitida controleNfEmitida = new ControleNfEmitida(); // instancia do controle de nota emitida
	ControleNFRecebida controleNFRecebida = new ControleNFRecebida(); // instancia do controle de nota recebida
	DeclaranteVO declarante = FrmPrincipal.getInstance().getDeclaranteSelecionado(); // declarante da sessao aberta
	ControleDeduzirNota controleDeduzirNota = new ControleDeduzirNota(); // controle da classe dedução
	ControleCompensacao controleCompensacao; // controle de compensação
	ControleIncentivoGuia controleIncentivoGuia; // controle de incentivo 
	
	List<NfEmitidaVO> listaEmitidas = null; // lista de nota emitidas
	List<NfRecebidaVO> listaRecebidas = null; // lista nota recebida
	List<IncentivoVO> listaIncentivos = null; // lista incentivo
	List<CreditoVO> listaCompensacoes = null; // lista compensaçao
	List<MovimentoMensalIssVO> listaIss = null; // lista Iss
	
	/**
	 * Método que chama a função de add em cada lista
	 * verifica se existe conteudo para o relatorio
	 * e retorna um boolean
	 * @return true se alguma das listas tiver conteudo
	 */
	public boolean temMovimento(){
		
		boolean movimento = false;
		
		addNfEmitidas();
		addNfRecebidas();
		addIncentivos();
		addCompensacoes();
		addApuracaoIss();
		
		if (listaEmitidas.size() > 0 || listaRecebidas.size() > 0 
				|| listaIncentivos.size() > 0 || listaCompensacoes.size() > 0 
				|| listaIss.size() > 0) {
			movimento = true;
		}

		return movimento;
	}
	
	/**
	 * Método que faz a chamada do metodo generico de emitir relatorio
	 */
	public void emitirRelatorio(){
		try {
			emitirRelatorio(listaEmitidas, listaRecebidas, listaCompensacoes, listaIncentivos, listaIss); // chama o method generico para todas as lista
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Metodo que busca as notas emitidas
	 */
	private void addNfEmitidas(){
		this.listaEmitidas = new ArrayList<NfEmitidaVO>(); // instancia da lista
		for(int i = 0; i<controleNfEmitida.getNumRegistros(); i++){
			for(NfEmitidaVO nfEmitida: (List<NfEmitidaVO>) controleNfEmitida.getLista(i)){
				this.listaEmitidas.add(nfEmitida); // add em uma nova lista 
			}
		}
	}
	
	/**
	 * Método que faz a busca das nfRecebidas
	 */
	private void addNfRecebidas() {
		this.listaRecebidas = new ArrayList<NfRecebidaVO>(); // nova lista
		for (int i = 0; i < controleNFRecebida.getNumRegistros(); i++) {
			for (NfRecebidaVO nfRecebida : (List<NfRecebidaVO>) controleNFRecebida.getLista(i)) {
				this.listaRecebidas.add(nfRecebida); // add na lista criada
			}
		}
	}
	
	/**
	 * Oculta o controle de incentivo e extrai somente o vo de incentivo
	 */
	private void addIncentivos(){
		this.listaIncentivos = new ArrayList<IncentivoVO>(); // instancia da nova lista
		for(IncentivoGuiaVO incentivo: (List<IncentivoGuiaVO>) controleIncentivoGuia.getLista()){
			this.listaIncentivos.add(incentivo.getIncentivoVO()); // pega e salva o incentivo
		}
	}

	/**
	 * Metodo que oculta a compensacao e pega somente o CreditoVO
	 */
	private void addCompensacoes() {
		controleCompensacao.setIdDeclarante(idDeclarante); // define o id do declarante
		this.listaCompensacoes = new ArrayList<CreditoVO>(); // add na lista
		for (CompensacaoVO compensacao : (List<CompensacaoVO>) controleCompensacao.getLista()) { // oculta e isola o compensacao VO
			this.listaCompensacoes.add(compensacao.getCredito()); // pega e salva o credito
		}
	}
	
	
	/**
	 * Monta o unico registro de apuração do ISS da referencia
	 */
	private void addApuracaoIss(){
		// condições para saber se o ISS é devido pela empresa, se tem notas iss proprios ou retido etc
		this.listaIss = new ArrayList<MovimentoMensalIssVO>();

		MovimentoMensalIssVO movimentoMensalIssVO = new MovimentoMensalIssVO();

		movimentoMensalIssVO.setNumIssProprio((int) controleNfEmitida.getNfEmitidasPorTipo(39));
		movimentoMensalIssVO.setValorReceitaBruta(controleNfEmitida.getSomaValBruto(13));
		movimentoMensalIssVO.setValorBrutoIssProprio(controleNfEmitida.getSomaValBruto(7));
		movimentoMensalIssVO.setValorDeducoes(-1 * controleNfEmitida.getSomaValDedu(3));
		movimentoMensalIssVO.setValorServicoIssPropio(controleNfEmitida.getSomaValServ(3) - controleNfEmitida.getSomaValDedu(3));

		//################ INICIO DED 97/99 CONTROLE ################
		double compensacaoTotal = 0; // total da compensação
		double incentivoTotal = 0; // total do incentivo
		// === COMPENSACAO === //
		if (controleCompensacao.getTotalCompensacaoByRef(declarante.getId(), this.referencia) != null) { // verificando se compensaçao na refencia nao e nulo
			compensacaoTotal = controleCompensacao.getTotalCompensacaoByRef(declarante.getId(), this.referencia); // caso nao seja salva em um valor total
		}
		// === INCENTIVO ===
		if (controleIncentivoGuia.getTotalIncentivosByRef(declarante.getId(), this.referencia) != null) { // verificando se incentivo e nulo na refencia
			incentivoTotal = controleIncentivoGuia.getTotalIncentivosByRef(declarante.getId(), this.referencia); // caso nao seja salva em um valor total
		}
		// === SETANDO VALOR REDUCAO = COMPENSACAO + INCENTIVO ===
		movimentoMensalIssVO.setValorReducoes(compensacaoTotal + incentivoTotal); // salvando os valor total 
		//################ FIM DED 97/99 CONTROLE ################

		movimentoMensalIssVO.setValorDevidoIssProprio(controleNfEmitida.getSomaValISS(3)); 
		movimentoMensalIssVO.setValorIssRetidoTerceiros(controleNfEmitida.getSomaValISS(13));

		movimentoMensalIssVO.setNumIssRetido((int) controleNFRecebida.getNumRegistros());
		movimentoMensalIssVO.setValorBrutoIssRetido(controleNFRecebida.getSomaValorBruto(0));
		movimentoMensalIssVO.setNumIssRetidoBH((int) controleNFRecebida.getNumPaginasNF(29));
		movimentoMensalIssVO.setValorBrutoBHIssRetido(controleNFRecebida.getSomaValorBruto(11));
		movimentoMensalIssVO.setValorDeducoesRetidoBH(-1 * (controleNFRecebida.getSomaValorBruto(11) - controleNFRecebida.getSomaValorServ(1)));
		movimentoMensalIssVO.setValorServicoIssRetido(controleNFRecebida.getSomaValorServ(1));
		movimentoMensalIssVO.setValorDevidoIssRetido(controleNFRecebida.getSomaValorIss(1));

		// condição para verificar se tem nota cancelada , extraviada ou vencida, para entrar agrupado
		if (controleNfEmitida.getNumCanceladas() > 0 || controleNfEmitida.getNumExtraviadas() > 0
				|| controleNfEmitida.getNumVencidas() > 0) {
			movimentoMensalIssVO
					.setNumCanceladas((int) controleNfEmitida.getNumCanceladas()
							+ (int) controleNfEmitida.getNumExtraviadas()
							+ (int) controleNfEmitida.getNumVencidas());
			movimentoMensalIssVO.setValorCanceladas(controleNfEmitida.getSomaValBruto(3)
					+ controleNfEmitida.getSomaValBruto(4) + controleNfEmitida.getSomaValBruto(5));
		}

		// condicao para caso haja dedução
		
		if(controleDeduzirNota.getNumDeducoesGuia(idDeclarante, referencia).size() > 0){
			movimentoMensalIssVO.setNumDed9799(controleDeduzirNota.getNumDeducoesGuia(idDeclarante, referencia).size());
			movimentoMensalIssVO.setValorDed9799(controleDeduzirNota.getTotalDeducaoGuia(idDeclarante, referencia));
		}
		this.listaIss.add(movimentoMensalIssVO);
	}

	/**
	 * Metodo construtor 
	 * @param referencia
	 * @param idDeclarante
	 */
	public ControleMovimentoMensal(Calendar referencia, Integer idDeclarante) {
		super();
		this.referencia = referencia;
		this.idDeclarante = idDeclarante;
		this.controleNFRecebida = new ControleNFRecebida(idDeclarante, referencia); // instanciado o controle da nota recebida
		this.controleNfEmitida = new ControleNfEmitida(); // controle de nota emitida
		this.controleNfEmitida.setIdDeclarante(idDeclarante); // define um id ao declarante
		this.controleNfEmitida.setReferencia(referencia); // define a referencia
		this.controleCompensacao = new ControleCompensacao(idDeclarante, referencia.getTime()); // define id e a referencia
		this.controleIncentivoGuia = new ControleIncentivoGuia(idDeclarante, referencia.getTime());
		
	}

	/**
	 * Método que emite o relatório de movimento Mensal 
	 * Constroi o relatorio somente se na lista tiver conteudo 
	 * @param listaEmitidos
	 * @param listaRecebidos
	 * @param listaComp
	 * @param listaIncentivo
	 * @param listaIss
	 */
	private void emitirRelatorio(List<NfEmitidaVO> listaEmitidos, List<NfRecebidaVO> listaRecebidos, List<CreditoVO> listaComp, 
			List<IncentivoVO> listaIncentivo, List<MovimentoMensalIssVO> listaIss) {		
		Map parametros = new HashMap();
				
		//############ BRASÃO E IMAGEM ############
		Image logo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage();
		Image brasao = ImageFactoryDES.getInstance().getImageFullSize("bandeiraGuia.PNG").getImage();

		//############ SUBRELATORIOS ############
		String pathsub = "";
		
		String pathsub2 = "";
		
		String pathsub3 = "";
		
		String pathsub4= "";
		
		String pathsub5 = "";
		
		String pathsub6 = "";
		
		String pathsub7 = "";
		
		String pathsub8 = "";
		
		// ADICIONANDO PARAMETROS		
		parametros.put("logo", logo);
		parametros.put("brasao", brasao);
		// ############ NF EMITIDAS ############
		if (listaEmitidos.size() > 0) { // verifica se a lista contem conteudo
			parametros.put("emitidas", listaEmitidos);
			pathsub = "br/gov/obrerel/des/services/relatorios/sub_relatorio_movimento_nfemitida.jasper";
			parametros.put("path_subrelatorio", pathsub);
		}
		
		// ############ NF RECEBIDAS ############
		if (listaRecebidos.size() > 0) { // verifica se a lista contem conteudo
			parametros.put("recebidas", listaRecebidos);
			pathsub2 = "br/gov/obrerel/des/services/relatorios/sub_relatorio_movimento_nfrecebida.jasper";
			parametros.put("path_subrelatorio2", pathsub2);
		}
		
		// ############ NF COMPENSAÇÃO ############
		if (listaComp.size() > 0) { // verifica os conteudos
			parametros.put("compensacoes", listaComp);
			pathsub3 = "br/gov/obrerel/des/services/relatorios/sub_relatorio_movimento_nfcomp.jasper";
			parametros.put("path_subrelatorio3", pathsub3);
		}
		
		// ############ NF INCENTIVO ############
		if (listaIncentivo.size() > 0) { // verifica os conteudos
			parametros.put("incentivos", listaIncentivo);
			pathsub4 = "br/gov/obrerel/des/services/relatorios/sub_relatorio_movimento_incentivo.jasper";
			parametros.put("path_subrelatorio4", pathsub4);
		}
		
		// ############ ISS PROPRIO ############
		if (listaIss.size() > 0) { // verifica atraves da lista de ISS
			parametros.put("issproprio", listaIss);
			pathsub5 = "br/gov/obrerel/des/services/relatorios/sub_relatorio_movimento_iss_proprio.jasper";
			parametros.put("path_subrelatorio5", pathsub5);
			if (listaIss.get(0).getNumIssProprio() > 0) { // verifica através do numero de notas
				parametros.put("movEmi", true); // variavel de controle se existe mvtoEmi			
			} else { // do contrario ele seta o valor false
				parametros.put("movEmi", false);
			}
		}
		
		// ############ ISS RETIDO ############
		if (listaIss.size() > 0) { // verifica atraves da lista de ISS
			parametros.put("issretido", listaIss);
			pathsub6 = "br/gov/obrerel/des/services/relatorios/sub_relatorio_movimento_iss_retido.jasper";
			parametros.put("path_subrelatorio6", pathsub6);
			if (listaIss.get(0).getNumIssRetido() > 0) { // verifica através do numero de notas
				parametros.put("movRec", true); // variavel de controle se existe mvto Rec		
			} else { // do contrario ele seta o valor false
				parametros.put("movRec", false);				
			}
		}
		
		// ############ NF CANCELADA ############
		if (controleNfEmitida.getNumCanceladas() > 0 || controleNfEmitida.getNumExtraviadas() > 0
				|| controleNfEmitida.getNumVencidas() > 0) {
			parametros.put("numCanceladas", (int) controleNfEmitida.getNumCanceladas() + (int) controleNfEmitida.getNumExtraviadas()
					+ (int) controleNfEmitida.getNumVencidas());
			parametros.put("valCanceladas",
					controleNfEmitida.getSomaValBruto(3) + controleNfEmitida.getSomaValBruto(4) + controleNfEmitida.getSomaValBruto(5));
			pathsub7 = "br/gov/obrerel/des/services/relatorios/sub_relatorio_movimento_cancelada.jasper";
			parametros.put("path_subrelatorio7", pathsub7);	
			parametros.put("canceladas", true);
		}else{
			parametros.put("canceladas", false);
		}
							
		// ############ NF DEDUÇÃO 9799 GUIA ############
		if(controleDeduzirNota.getNumDeducoesGuia(idDeclarante, referencia).size() > 0 ){
			parametros.put("numDeducoesGuia", controleDeduzirNota.getNumDeducoesGuia(idDeclarante, referencia).size());
			parametros.put("valDeducoesGuia", controleDeduzirNota.getTotalDeducaoGuia(idDeclarante, referencia));
			pathsub8 = "br/gov/obrerel/des/services/relatorios/sub_relatorio_movimento_cancelada.jasper";
			parametros.put("path_subrelatorio8", pathsub8);
			parametros.put("ded9799", true);
		}else{
			parametros.put("ded9799", false);
		}
		
		
		
		// ## ADICIONANDO CABEÇALHOS ##
		parametros.put("nomeDeclarante", declarante.getNomeFantasia());
		parametros.put("inscMuni", FormatUtils.formataInscricaoMunicipal(FormatUtils.formataInscMuniAntiga(declarante.getInscMunicipal())));
		if (declarante.getCnpj() != null) {
			parametros.put("cnpjDeclarante", FormatUtils.retornaCnpjComMascara(declarante.getCnpj()));
		} else {
			parametros.put("cnpjDeclarante", FormatUtils.retornaCpfComMascara(declarante.getCpf()));
		}

		parametros.put("mesRef", "" + new SimpleDateFormat("MMMM/yyyy").format(referencia.getTime()));
		parametros.put("situacaoEspecial", declarante.getSituacaoEspecial());
		
		// ############ MENSAGEM TRANSMISSAO ############
				ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
				cadastroNfEmitida.setIdDeclarante(declarante.getId());
				ControleNFRecebida cadastroNfRecebida = new ControleNFRecebida();
				cadastroNfRecebida.setIdDeclarante(declarante.getId());
				Calendar ref = CalendarioUtils.getCalendarDes();
				ref.setTime(referencia.getTime());
				cadastroNfEmitida.setReferencia(ref);
				cadastroNfRecebida.setReferencia(ref);

				Date dataEnvio;
				DataEnvioDAO dataEnvioDAO = new DataEnvioDAO();
				dataEnvio = dataEnvioDAO.VerificaDataEnvio(referencia.getTime(), declarante.getId());

				Date dataAltr = cadastroNfEmitida.getUltimaAlteracao();

				if (dataAltr != null && cadastroNfRecebida.getUltimaAlteracao() != null
						&& dataAltr.before(cadastroNfRecebida.getUltimaAlteracao()) || dataAltr == null) {
					dataAltr = cadastroNfRecebida.getUltimaAlteracao();
				}

				if (dataEnvioDAO.verificaExistenciaEnvio(referencia.getTime(), declarante.getId()) == null) {
					if (Sistema.HOMOLOGA.getValor().equals("true")) {
						parametros.put("msgTransmissao",
								"Documento gerado em ambiente de teste. N\u00c3O TEM VALOR JUR\u00cdDICO NEM FISCAL. N\u00e3o foram encontradas informa\u00e7\u00f5es "
								+ "sobre a transmiss\u00e3o desta refer\u00eancia.");
					} else {
						parametros.put("msgTransmissao",
								"N\u00e3o foram encontradas informa\u00e7\u00f5es sobre a transmiss\u00e3o desta refer\u00eancia.");
					}
				} else if (dataAltr != null && dataAltr.after(dataEnvio)) {
					if (Sistema.HOMOLOGA.getValor().equals("true")) {
						parametros.put("msgTransmissao",
								"Documento gerado em ambiente de teste. N\u00c3O TEM VALOR JUR\u00cdDICO NEM FISCAL. Existem informa\u00e7\u00f5es "
								+ "que foram alteradas ap\u00f3s a transmiss\u00e3o desta refer\u00eancia.");
					} else {
						parametros.put("msgTransmissao",
								"Existem informa\u00e7\u00f5es que foram alteradas ap\u00f3s a transmiss\u00e3o desta refer\u00eancia.");
					}
				} else {
					if (Sistema.HOMOLOGA.getValor().equals("true")) {
						parametros.put("msgTransmissao",
								"Documento gerado em ambiente de teste. N\u00c3O TEM VALOR JUR\u00cdDICO NEM FISCAL. Informa\u00e7\u00f5es "
								+ "transmitidas em " + dataEnvio);
					} else {
						parametros.put("msgTransmissao", "Informa\u00e7\u00f5es transmitidas em " + dataEnvio);
					}
					
				}
				// ############ FIM MENSAGEM TRANSMISSAO ############

		// RELATORIO PRINCIPAL
		String path = "br/gov/obrerel/des/services/relatorios/relatorio_movimento_mensal.jasper";
		try {
			Relatorios r = new Relatorios(parametros, path, listaEmitidos);
			r.gerarRelatorio("Movimento Mensal");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Erro ao gerar relatorio!");
		}
	}


}
