/*
 * Loads, saves, lists and totals issued service notes (ServicoPrestado entities) for one
 * declarant, converting between NfEmitidaVO objects and those entities. Callers must set
 * idDeclarante and referencia first, because nearly every query takes its window from referencia,
 * from getDiaMinimoConsulta to getDiaMaximo of that month, and looks the declarant up by id.
 * Listing methods fetch entities through ServicoPrestadoDAO and turn each into a VO with getDados.
 * getDadosTabela then flattens the VOs into table rows and, as a side effect, rebuilds the
 * row-index lists that getLinhasDestacadas, the getLinhas getters and getDadosTabelaGuia read
 * afterwards. salvarDados persists a VO using an operation code, and importarNfse builds client
 * records and a VO from an NfseVO before saving it through salvarDados.
 */
package br.gov.obrerel.des.control.cadastros.nf.emitida;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.cadastros.nf.ControleNotaDeducao;
import br.gov.obrerel.des.control.cadastros.nf.DeduzirNota;
import br.gov.obrerel.des.control.cadastros.nf.NotaDeducaoVO;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.NfCanceladaExtraviadaVO;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.NfCanceladaVO;
import br.gov.obrerel.des.control.relatorios.CtrlRelatorioNFemitida;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.Atividade;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.CidadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedor;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedorDAO;
import br.gov.obrerel.des.database.hibernate.dao.Declarante;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Deducao;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.Evento;
import br.gov.obrerel.des.database.hibernate.dao.EventoDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.ListaServicoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.MotivoCancelamentoDAO;
import br.gov.obrerel.des.database.hibernate.dao.NaturezaOperacaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.NfCancelada;
import br.gov.obrerel.des.database.hibernate.dao.NfCanceladaDAO;
import br.gov.obrerel.des.database.hibernate.dao.NotaDeducaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.RegimeEspecialTributacaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.SerieDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestado;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestadoDAO;
import br.gov.obrerel.des.database.hibernate.dao.TipoNegocioDAO;
import br.gov.obrerel.des.ws.client.NfseVO;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ControleNfEmitida extends CadastroBase{
	
	/**
	 * Declarant whose notes are handled; salvarDados, the listings and the totals all look it up
	 * by this id, so it must be set before any of them run.
	 */
	private Integer idDeclarante;
	/**
	 * Month anchor for every default query window; getDados also passes it to ControleNotaDeducao,
	 * and importarNfse uses it when registering the activity.
	 */
	private Calendar referencia;
	/**
	 * Zero-based row positions in the last table built by getDadosTabela, one list per situacao
	 * constant, rebuilt on each call and null until the first call.
	 */
	private ArrayList linhasCanceladas;
	private ArrayList linhasExtraviadas;
	private ArrayList linhasVencidas;
	private ArrayList linhasEletronicas;
	private ArrayList linhasEletronicasDeduInformada;
	
	/**
	 * Row positions from the last getDadosTabela call whose note came from a linked guide or from
	 * a portal guide number; getDadosTabelaGuia reads them to pick the extra first cell.
	 */
	private ArrayList linhasGuia;
	private ArrayList linhasGuiaPortal;
	
	/**
	 * One DAO instance shared by all methods, so the relatorioCompetencia flag pushed into it by
	 * setRelatorioCompetencia affects every later query made through it.
	 */
	private ServicoPrestadoDAO servicoPrestadoDAO = new ServicoPrestadoDAO();
	private DeclaranteDAO declaranteDAO = new DeclaranteDAO(); 
	private ClienteFornecedorDAO clienteFornecedorDAO = new ClienteFornecedorDAO();
	private DeducaoDAO deducaoDAO = new DeducaoDAO();
	private EventoDAO eventoDAO = new EventoDAO();
	
	private NfCanceladaDAO nfseCanceladaDAO = new NfCanceladaDAO();
	
	/**
	 * Mirrors the flag last given to servicoPrestadoDAO; changing only this field would not change
	 * how the DAO queries.
	 */
	private boolean relatorioCompetencia = false;

	// pesquisa
	private Calendar referenciaIni;
	/**
	 * Window bounds left by the last pesquisar call: when referenciaIni is set, getLista and
	 * gerarRelatorio start there and end at that month's last day unless referenciaFim gives a
	 * later end.
	 */
	private Calendar referenciaFim;
	/**
	 * Month-or-day mode of the last search, copied from the VO in pesquisar and handed to the
	 * report in gerarRelatorio.
	 */
	private boolean pesquisaRef = true;
	
	public void setIdDeclarante(Integer id){
		idDeclarante = id;
	}
	
	public void setReferencia(Calendar referencia){
		this.referencia = referencia;
	}
	
	public Calendar getReferencia(){
		return referencia;
	}
	
	public boolean isRelatorioCompetencia() {
		return relatorioCompetencia;
	}
	
	/**
	 * Sets the field and the DAO flag together so that queries follow the same mode.
	 */
	public void setRelatorioCompetencia(boolean relatorioCompetencia) {
		this.relatorioCompetencia = relatorioCompetencia;
		servicoPrestadoDAO.setRelatorioCompetencia(relatorioCompetencia);
	}
	
	/**
	 * Copies a NfEmitidaVO into a new or stored ServicoPrestado and persists it according to
	 * operacao: 0 save, 1 update, 3 updateInSession, 4 saveInSession. Related events,
	 * cancellations and deductions are written in the same style before the note itself. Any other
	 * code copies the fields but writes nothing, and only the id is returned.
	 */
	@Override
	public Object salvarDados(Object dados, int operacao){
		//id null => criacao
		//cria new ServicoPrestado
		NfEmitidaVO emitidaVO = (NfEmitidaVO)dados;
		// A new entity is built first and is replaced by the stored one when the VO carries an id,
		// so creation and editing share the rest of the method.
		ServicoPrestado servicoPrestado = new ServicoPrestado();
		if(emitidaVO.getId()!=null){
			servicoPrestado = servicoPrestadoDAO.findById(emitidaVO.getId());			
		}
		// notas eletronicas em atualizacao so alteram situacao e deducoes
		if(operacao==0 || operacao==4 ||
				operacao==3 || (operacao == 1 && !((emitidaVO.getSituacao()==NfEmitidaVO._5_STATUS_ELETRONICA_DEDUCAO_NAO_INF)||(emitidaVO.getSituacao()==NfEmitidaVO._6_STATUS_ELETRONICA_DEDUCAO_INF)))){
        // The full copy runs for operations 0, 3 and 4, and for 1 only when situacao is neither _5
        // nor _6. For example, operation 1 with situacao _6 skips to the situacao and deduction
        // step below, so an electronic note keeps its stored numbers, values and links.
        Calendar dataEmissao = emitidaVO.getDiaEmissao();
        // The adjusted calendar, not the raw one, supplies the stored emission date; competencia
        // is adjusted the same way on the next line.
        dataEmissao = CalendarioUtils.ajustarHorario(dataEmissao);
			servicoPrestado.setDataEmis(dataEmissao.getTime());
			servicoPrestado.setDataComp(CalendarioUtils.ajustarHorario(emitidaVO.getCompetencia()).getTime());
			
			// A null city id clears the stored city on update instead of leaving the previous one
			// in place; the incidence city follows the same rule.
			if(emitidaVO.getIdCidade()!=null){
				CidadeDAO cidadeDAO = new CidadeDAO();
				servicoPrestado.setCidade(cidadeDAO.findById(emitidaVO.getIdCidade().intValue()));
			}else{servicoPrestado.setCidade(null);}
			if(emitidaVO.getIdCidadeIncidencia()!=null){
				CidadeDAO cidadeDAO = new CidadeDAO();
				servicoPrestado.setCidadeInci(cidadeDAO.findById(emitidaVO.getIdCidadeIncidencia().intValue()));
			}else{servicoPrestado.setCidadeInci(null);}
			servicoPrestado.setCodPais(emitidaVO.getCodPais());
			
			
			// Unlike the intermediary below, a null tomador id leaves the association as it was,
			// so an update cannot clear a stored tomador through this path.
			if(emitidaVO.getIdTomador()!=null)
				servicoPrestado.setClienteFornecedorByIdnCliente(clienteFornecedorDAO.findById(emitidaVO.getIdTomador()));
			Long idPreposto = emitidaVO.getIdPreposto();
			if(idPreposto!=null){
				servicoPrestado.setClienteFornecedorByIdnIntermed(clienteFornecedorDAO.findById(idPreposto));
			}else{
				servicoPrestado.setClienteFornecedorByIdnIntermed(null);
			}
			
			servicoPrestado.setNumIni(emitidaVO.getNumeroInicial());
			// A note without a final number is stored as a one-number range: numeroInicial 120
			// with numeroFinal null gives numIni 120 and numFin 120.
			if(emitidaVO.getNumeroFinal()==null)
				servicoPrestado.setNumFin(emitidaVO.getNumeroInicial());
			else
				servicoPrestado.setNumFin(emitidaVO.getNumeroFinal());
			if(emitidaVO.getSubSerie()!=null){
				servicoPrestado.setSubSerie(emitidaVO.getSubSerie());
			}else{servicoPrestado.setSubSerie(null);}
			servicoPrestado.setValorAliq(new Double(emitidaVO.getAliquota().doubleValue()));
			servicoPrestado.setValorIss(new Double(emitidaVO.getIssDevido()));
			servicoPrestado.setValorBruto(new Double(emitidaVO.getValorBruto()));
			
			servicoPrestado.setValorServ(new Double(emitidaVO.getValorServ()));
			servicoPrestado.setValorBaseCalc(new Double(emitidaVO.getValorBaseCalc()));
			
			// tipoRecolhimento and opcSimples are narrowed to short, so the VO values must fit
			// that range.
			servicoPrestado.setOpcIssReti(emitidaVO.getTipoRecolhimento().shortValue());
			NaturezaOperacaoDAO operacaoDAO = new NaturezaOperacaoDAO();
			
			servicoPrestado.setNaturezaOperacao(operacaoDAO.findById(emitidaVO.getIdNaturezaOperacao()));
			
			ModeloDAO modeloDAO = new ModeloDAO();
			servicoPrestado.setModelo(modeloDAO.findById(emitidaVO.getIdModelo()));
			SerieDAO serieDAO = new SerieDAO();
			servicoPrestado.setSerie(serieDAO.findById(emitidaVO.getIdSerie()));
			TipoNegocioDAO tipoNegocioDAO = new TipoNegocioDAO();
			servicoPrestado.setTipoNegocio(tipoNegocioDAO.findById(emitidaVO.getIdTipoNegocio()));
			NaturezaOperacaoDAO naturezaDAO = new NaturezaOperacaoDAO();
			servicoPrestado.setNaturezaOperacao(naturezaDAO.findById(emitidaVO.getIdNaturezaOperacao()));
			RegimeEspecialTributacaoDAO regimeDAO = new RegimeEspecialTributacaoDAO();
			servicoPrestado.setRegimeEspecialTributacao(regimeDAO.findById(emitidaVO.getIdRegEspTrib()));
			servicoPrestado.setOpcSimpNaci(emitidaVO.getOpcSimples().shortValue());
			
			// The declarant is always taken from the controller's idDeclarante, never from the VO,
			// so a null id fails here.
			Declarante declarante = declaranteDAO.findById(idDeclarante.intValue());
			
			if(emitidaVO.getIdAtividade()!=null){
				AtividadeDAO atividadeDAO = new AtividadeDAO();
				Atividade atividade = atividadeDAO.findById(emitidaVO.getIdAtividade());
				servicoPrestado.setAtividade(atividade);
			}
			if(emitidaVO.getIdItemLista()!=null)
				servicoPrestado.setListaServico(new ListaServicoDAO().findById(emitidaVO.getIdItemLista()));
			servicoPrestado.setDeclarante(declarante);
			
			// An event is attached only when both its name and its date are present. An existing
			// id reuses the stored event; otherwise a new event holding only the name is written
			// first, inside the session for operations 3 and 4, so the note can reference it.
			if(emitidaVO.getNomeEvento()!=null &&
					emitidaVO.getDataEvento()!=null){
				Evento evento;
				if(emitidaVO.getIdEvento()!=null){
					evento = eventoDAO.findById(emitidaVO.getIdEvento().longValue());
				}else{
					evento = new Evento();
					evento.setDescEvnt(emitidaVO.getNomeEvento());
					if(operacao==4 || operacao==3){
						eventoDAO.saveInSession(evento);
					}else{
						eventoDAO.save(evento);
					}
					
				}
				servicoPrestado.setEvento(evento);
				servicoPrestado.setDataEvnt(emitidaVO.getDataEvento().getTime());
			}
			
			// The note's current NfCancelada is reused when it has one, so editing a cancelled
			// note updates that record instead of adding a second one.
			if (emitidaVO.getNfCancelada()!=null){
				NfCanceladaVO nfCanceladaVO = emitidaVO.getNfCancelada();
				NfCancelada nfCancelada = servicoPrestado.getNfCancelada()!=null ? servicoPrestado.getNfCancelada() : new NfCancelada();
				// update na nota e na nfcancelada
				
				if(nfCanceladaVO.getId()!=null){
					// When the cancellation VO has an id, only that id is copied onto the entity
					// before it is written. Motive, date, description and substitute number are
					// left as they were.
					nfCancelada.setIdnCanc((Long ) nfCanceladaVO.getId());
					if(operacao==3){
						new NfCanceladaDAO().updateInSession(nfCancelada);
					}else if (operacao==4){
						new NfCanceladaDAO().saveInSession(nfCancelada);
					}else if(operacao==0){
						new NfCanceladaDAO().save(nfCancelada);
					}else if (operacao==1){
						new NfCanceladaDAO().save(nfCancelada);
					}
				}else{				
					// A cancellation VO without an id supplies every field and links back to this
					// note, then is written by operation: both 3 and 4 save in session, while 0
					// and 1 save directly.
					MotivoCancelamentoDAO motivoCancelamentoDAO = new MotivoCancelamentoDAO();
					nfCancelada.setMotivoCancelamento(motivoCancelamentoDAO.findById(nfCanceladaVO.getIdMotivo()));
					nfCancelada.setServicoPrestadoByIdnServPrest(servicoPrestado);
					nfCancelada.setDataCanc(nfCanceladaVO.getDataCancelamento());
					nfCancelada.setDescObsv(nfCanceladaVO.getDescricao());
					nfCancelada.setNumSubst(nfCanceladaVO.getIdSubstituidora());
					// cancelamento da nota (novo ou o ja gravado) e gravado em qualquer operacao
						if(operacao==3){
							new NfCanceladaDAO().saveInSession(nfCancelada);
						}else if (operacao==4){
							new NfCanceladaDAO().saveInSession(nfCancelada);
						}else if(operacao==0){
							new NfCanceladaDAO().save(nfCancelada);
						}else if (operacao==1){
							new NfCanceladaDAO().save(nfCancelada);
						}
				}
				
				// Done after the cancellation write so the note references the same NfCancelada
				// instance that was persisted.
				servicoPrestado.setNfCancelada(nfCancelada);
			}
		}
		// Runs for every operation, including the limited update of electronic notes, so situacao
		// and the deduction total always follow the VO.
		servicoPrestado.setSituacao(emitidaVO.getSituacao().shortValue());
		List deducoes = emitidaVO.getListaDeducoes();
		servicoPrestado.setValorDedu(emitidaVO.getSomaDeducoes());
		
		// trabalhando com deducoes
		if(deducoes!=null){
			// A null deduction list leaves the stored deductions untouched; an empty list clears
			// them. Otherwise the set is emptied and rebuilt: entries with an id are reloaded and
			// overwritten, and entries without one become new Deducao objects.
			Set arDeducoes = servicoPrestado.getDeducaos();
			if(arDeducoes==null){
				arDeducoes = new HashSet();
			}
			arDeducoes.clear();
			for(int i = 0; i<deducoes.size(); i++){
				NotaDeducaoDAO notaDeducaoDAO = new NotaDeducaoDAO();
				DeduzirNota deduzirNota = (DeduzirNota) deducoes.get(i);
				Deducao deducao;
				if(deduzirNota.getId()!=null){
					deducao = deducaoDAO.findById(deduzirNota.getId());
				}else{
					deducao = new Deducao();
				}
				deducao.setValorDedu(new Double(deduzirNota.getValorDeduzir()));
				// Each DeduzirNota must carry a NotaDeducao, because only its id is used to load
				// the entity.
				deducao.setNotaDeducao(notaDeducaoDAO.findById(deduzirNota.getNotaDeducao().getId()));
				deducao.setServicoPrestado(servicoPrestado);
				deducao.setDataDedu(deduzirNota.getData());
				arDeducoes.add(deducao);
				
			}	
			servicoPrestado.setDeducaos(arDeducoes);
		}
		
		//vinculo e creates
		servicoPrestado.setDataAltr(new Date());
		// Exactly one write per call, chosen by operacao; only 0, 1, 3 and 4 trigger a write.
		if(operacao==0){
			servicoPrestadoDAO.save(servicoPrestado);
		}
		
		if(operacao==1){
			servicoPrestadoDAO.update(servicoPrestado);
		}
		
		if(operacao==3){
			servicoPrestadoDAO.updateInSession(servicoPrestado);
		}
		
		if(operacao==4){
			servicoPrestadoDAO.saveInSession(servicoPrestado);
		}
		// The id is read after the write, so a caller gets the note's identifier for every
		// operation code.
		return servicoPrestado.getIdnServPrest();
	}
	
	/**
	 * Reloads the entity by the id of the passed object, so only its identifier matters. The
	 * stored values are then copied into a fresh NfEmitidaVO, including deductions, event, guide
	 * link and cancellation.
	 */
	@Override
	public Object getDados(Object pojo){
		NfEmitidaVO emitidaVO = new NfEmitidaVO();
		ServicoPrestado servicoPrestado = (ServicoPrestado) pojo;
		servicoPrestado = servicoPrestadoDAO.findById(servicoPrestado.getIdnServPrest());
		emitidaVO.setId(servicoPrestado.getIdnServPrest());
		emitidaVO.setAliquota(servicoPrestado.getValorAliq().doubleValue());
		
		emitidaVO.setValorServ(servicoPrestado.getValorServ());
		emitidaVO.setValorBaseCalc(servicoPrestado.getValorBaseCalc());
		
		// Each date gets its own calendar from CalendarioUtils, so the VO's emission, competence
		// and event calendars never share an instance.
		Calendar calendarEmis = CalendarioUtils.getCalendarDes();
		calendarEmis.setTime(servicoPrestado.getDataEmis());
		emitidaVO.setDiaEmissao(calendarEmis);
		
		Calendar calendarComp = CalendarioUtils.getCalendarDes();
		calendarComp.setTime(servicoPrestado.getDataComp());
		emitidaVO.setCompetencia(calendarComp);
		
		emitidaVO.setIssDevido(servicoPrestado.getValorIss());
		emitidaVO.setValorBruto(servicoPrestado.getValorBruto());
		// A missing tomador makes the getter chain throw, and the catch turns that into a null id
		// with the name "DIVERSOS". getDadosTabela renders a null tomador id the same way.
		try{
			emitidaVO.setIdTomador(servicoPrestado.getClienteFornecedorByIdnCliente().getIdnCliente());
			emitidaVO.setNomeTomador(servicoPrestado.getClienteFornecedorByIdnCliente().getNomeCliente());
		}catch (Exception e) {
			emitidaVO.setIdTomador(null);
			emitidaVO.setNomeTomador("DIVERSOS");
		}
		try{
			emitidaVO.setIdPreposto(servicoPrestado.getClienteFornecedorByIdnIntermed().getIdnCliente());
		}catch (Exception e) {
			emitidaVO.setIdPreposto(null);
		}
		emitidaVO.setNumeroInicial(servicoPrestado.getNumIni());		
		emitidaVO.setTipoRecolhimento(servicoPrestado.getOpcIssReti().intValue());
		emitidaVO.setNumeroFinal(servicoPrestado.getNumFin());
		if(servicoPrestado.getAtividade()!=null){
			emitidaVO.setIdAtividade(servicoPrestado.getAtividade().getIdnAtvd());
			emitidaVO.setAtividade(servicoPrestado.getAtividade().getDescAtvd());
		}
		if(servicoPrestado.getListaServico()!=null){
			emitidaVO.setIdItemLista(servicoPrestado.getListaServico().getIdnListServ());
			emitidaVO.setItemLista(servicoPrestado.getListaServico().getDescListServ());
			emitidaVO.setCodItemLista(servicoPrestado.getListaServico().getCodListServ());
		}
		// Modelo, serie, natureza, regime and tipoNegocio are read without null checks, so every
		// stored note loaded here must have all five.
		emitidaVO.setModelo(servicoPrestado.getModelo().getDescModelo());
		emitidaVO.setIdModelo(servicoPrestado.getModelo().getIdnModelo());
		emitidaVO.setSerie(servicoPrestado.getSerie().getDescSerie());
		emitidaVO.setIdSerie(servicoPrestado.getSerie().getIdnSerie());
		emitidaVO.setOpcSimples(servicoPrestado.getOpcSimpNaci().intValue());
		emitidaVO.setSubSerie(servicoPrestado.getSubSerie());
		emitidaVO.setNatureza(servicoPrestado.getNaturezaOperacao().getDescNatuOper());
		emitidaVO.setIdNaturezaOperacao(servicoPrestado.getNaturezaOperacao().getIdnNatuOper());
		emitidaVO.setRegEspTrib(servicoPrestado.getRegimeEspecialTributacao().getDescRegiEspeTrbt());
		emitidaVO.setIdRegEspTrib(servicoPrestado.getRegimeEspecialTributacao().getIdnRegiEspeTrbt());
		emitidaVO.setTipoNegocio(servicoPrestado.getTipoNegocio().getDescTipoNegc());
		emitidaVO.setIdTipoNegocio(servicoPrestado.getTipoNegocio().getIdnTipoNegc());
		if (servicoPrestado.getCidade()!=null)
		  emitidaVO.setIdCidade(servicoPrestado.getCidade().getIdnCidade());
		if (servicoPrestado.getCidadeInci()!=null)
		 emitidaVO.setIdCidadeIncidencia(servicoPrestado.getCidadeInci().getIdnCidade());
		emitidaVO.setCodPais(servicoPrestado.getCodPais());
		// preenchendo as deducoes
		List deducoes = new ArrayList();
		// Each deduction is converted through its own ControleNotaDeducao. The VO's deduction
		// total is still taken from the stored valorDedu below, not from the amounts summed in
		// this loop.
		Iterator iterator = servicoPrestado.getDeducaos().iterator();
		double somaDeducoes = 0;
		while(iterator.hasNext()){
			Deducao deducao = (Deducao) iterator.next();
			ControleNotaDeducao cadastroNotaDeducao = new ControleNotaDeducao(this.idDeclarante, this.referencia);
			DeduzirNota deduzirNota = new DeduzirNota();
			NotaDeducaoVO notaDeducao = (NotaDeducaoVO) cadastroNotaDeducao.getDados(deducao.getNotaDeducao());
			deduzirNota.setData(deducao.getDataDedu());
			deduzirNota.setValorDeduzir(deducao.getValorDedu());
			deduzirNota.setNotaDeducao(notaDeducao);
			deduzirNota.setId(deducao.getIdnDedu());
			deducoes.add(deduzirNota);
			somaDeducoes += deduzirNota.getValorDeduzir();
		}
		emitidaVO.setListaDeducoes(deducoes);
		// When valorDedu is null the VO keeps its default total instead of receiving null.
		if(servicoPrestado.getValorDedu()!=null)
			emitidaVO.setSomaDeducoes(servicoPrestado.getValorDedu());
		emitidaVO.setSituacao(servicoPrestado.getSituacao().intValue());	
		
		if(servicoPrestado.getEvento()!=null){
			Evento evento = servicoPrestado.getEvento();
			emitidaVO.setIdEvento(evento.getIdnEvento());
			emitidaVO.setNomeEvento(evento.getDescEvnt());
			Calendar dtEvento = CalendarioUtils.getCalendarDes();
			dtEvento.setTime(servicoPrestado.getDataEvnt());
			emitidaVO.setDataEvento(dtEvento);
		}
		// A linked own-ISS guide supplies idGuia and the guide number. A portal guide number, when
		// present, then overwrites numGuia and fills numGuiaPortal, so a note with both shows the
		// portal number but keeps its idGuia.
		GuiaNotaProprio guiaNotaProprio = new GuiaNotaProprioDAO().findVinculoNota(servicoPrestado);
		if(guiaNotaProprio!=null){
			emitidaVO.setIdGuia(guiaNotaProprio.getGuiaIssProprio().getIdnGuia());
			emitidaVO.setNumGuia(guiaNotaProprio.getGuiaIssProprio().getNumGuia());
		}else{
			emitidaVO.setIdGuia(null);
		}
		if(servicoPrestado.getNumGuiaNfse()!=null){
			emitidaVO.setNumGuiaPortal(servicoPrestado.getNumGuiaNfse());
			emitidaVO.setNumGuia(servicoPrestado.getNumGuiaNfse());
		}
		
		// The cancellation is copied back with its motive id, which must therefore be present on
		// every stored cancellation; the substitute number is also exposed on the VO itself.
		NfCancelada cancelada = servicoPrestado.getNfCancelada();
		if (cancelada!=null){
			NfCanceladaVO nfCancelada = new NfCanceladaVO();
			nfCancelada.setDataCancelamento(cancelada.getDataCanc());
			nfCancelada.setDescricao(cancelada.getDescObsv());
			nfCancelada.setIdMotivo(cancelada.getMotivoCancelamento().getIdnMotiCanc());
			nfCancelada.setIdSubstituidora(cancelada.getNumSubst());
			emitidaVO.setNfCancelada(nfCancelada);
			if(servicoPrestado.getNfCancelada().getNumSubst()!=null){
				emitidaVO.setNumSubstituidora(servicoPrestado.getNfCancelada().getNumSubst());
			}
		}
		return emitidaVO;
	}

	/**
	 * Lists type-0 notes for one page. The window is the referencia month unless pesquisar left
	 * bounds: a search starting 10 March with no end gives 10 March to the last day of March, and
	 * a stored end replaces that last day.
	 */
	@Override
	public List getLista(long pagina) {
		List vos = new ArrayList();
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);

		if(referenciaIni!=null){
			dataInicio = referenciaIni;
			dataFim = CalendarioUtils.getDiaMaximo(referenciaIni);
		}
		if(referenciaFim!=null){
			dataFim = referenciaFim;
		}
		List pojos = null;
		
		pojos = servicoPrestadoDAO.findByDeclarante(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), 0, pagina);
		Iterator iterator = pojos.iterator();
		while(iterator.hasNext())
			vos.add(getDados(iterator.next()));
		return vos;
	}
	
	/**
	 * Same as getLista but with type 5 and always the plain referencia month, ignoring any search
	 * bounds.
	 */
	public List getListaTotal(long pagina){
		List vos = new ArrayList();
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		
		List pojos = null;
		
		pojos = servicoPrestadoDAO.findByDeclarante(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), 5, pagina);
		Iterator iterator = pojos.iterator();
		while(iterator.hasNext())
			vos.add(getDados(iterator.next()));
		return vos;
	}
	
	/**
	 * Type code from the caller, passed unchanged to findByDeclarante over the referencia month.
	 */
	public List getListaGuiaByTipo(int tipo, long pagina){
		List vos = new ArrayList();
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		List pojos = null;
		pojos = servicoPrestadoDAO.findByDeclarante(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), tipo, pagina);
		Iterator iterator = pojos.iterator();
		while(iterator.hasNext())
			vos.add(getDados(iterator.next()));
		return vos;
	}
	
	/**
	 * Type 2 notes, with the window taken from dataEvento instead of referencia; the start is
	 * moved to the event's own year, month and day.
	 */
	public List getListaGuiaDiversao(Calendar dataEvento, long pagina){
		List vos = new ArrayList();
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(dataEvento);
		dataInicio.set(dataEvento.get(Calendar.YEAR), dataEvento.get(Calendar.MONTH),dataEvento.get(Calendar.DATE));
		Calendar dataFim = CalendarioUtils.getDiaMaximo(dataEvento);
		List pojos = null;
		pojos = servicoPrestadoDAO.findByDeclarante(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataInicio.getTime(), 2, pagina);
		Iterator iterator = pojos.iterator();
		while(iterator.hasNext())
			vos.add(getDados(iterator.next()));
		return vos;
	}
	
	public List getListaGuiaDiversaoTodas(long pagina){
		// traz todas as nfses de diversao do mes de referencia
		List vos = new ArrayList();
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		List pojos = null;
		pojos = servicoPrestadoDAO.findByDeclarante(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), 2, pagina);
		Iterator iterator = pojos.iterator();
		while(iterator.hasNext())
			vos.add(getDados(iterator.next()));
		return vos;
	}
	
	/**
	 * Builds one 23-cell row per VO, in getOrdemTabela's column order, and records row positions
	 * by situacao and by guide origin for the highlight and guide views.
	 */
	@Override
	public List getDadosTabela(List vos) {
		
		// devolve uma lista com listas
		ArrayList lista = new ArrayList();
		// All seven index lists are replaced here, so they always describe the rows returned by
		// this call and no earlier table.
		linhasCanceladas = new ArrayList();
		linhasExtraviadas = new ArrayList();
		linhasVencidas = new ArrayList();
		linhasEletronicas = new ArrayList();
		linhasEletronicasDeduInformada = new ArrayList();
		
		linhasGuia = new ArrayList();
		linhasGuiaPortal = new ArrayList();
		
		List notas = vos;
		
		Iterator iterator = notas.iterator();
		
		int numLinha = 0;
		
		while(iterator.hasNext()){
			NfEmitidaVO emitidaVO = (NfEmitidaVO) iterator.next();
			ArrayList linha = new ArrayList();
			// Guide cell: the guide number when known, otherwise "Internet" for situacao 5 or 6
			// and an empty string for the rest.
			if(emitidaVO.getNumGuia()==null){
				if (emitidaVO.getSituacao()==5 || emitidaVO.getSituacao()==6){
					linha.add("Internet");
				}else{
					linha.add("");					
				}
			}else{
				linha.add(emitidaVO.getNumGuia());
			}
			
			// The event date is shown only when the event name is set, so such a VO must also
			// carry a date.
			if(emitidaVO.getNomeEvento()!=null)
				linha.add(emitidaVO.getDataEvento().getTime());
			else
				linha.add("");
			
			linha.add(emitidaVO.getNumeroInicial());
			try{
				Long numFinal = emitidaVO.getNumeroFinal();
				linha.add(numFinal);
			}catch (Exception e) {
				linha.add("");
			}
			
			linha.add(new Double(emitidaVO.getValorBruto()));
			
			linha.add(new Double(emitidaVO.getValorServ()));
			linha.add(new Double(emitidaVO.getSomaDeducoes()));
			linha.add(new Double(emitidaVO.getValorBaseCalc()));
			
			linha.add(emitidaVO.getDiaEmissao().getTime());
			
			// Four cells are always added, either "DIVERSOS" plus three blanks or the reloaded
			// client's name and formatted registration numbers, so later columns stay aligned.
			if(emitidaVO.getIdTomador()==null){
				linha.add("DIVERSOS");
				linha.add("");
				linha.add("");
				linha.add("");
			}else{
				ClienteFornecedor clienteFornecedor = clienteFornecedorDAO.findById(emitidaVO.getIdTomador());
				linha.add(""+clienteFornecedor.getNomeCliente());
				linha.add(FormatUtils.formataInscricaoMunicipal(clienteFornecedor.getInscMuni()));
				linha.add(FormatUtils.retornaCnpjComMascara(clienteFornecedor.getCnpj()));
				linha.add(FormatUtils.retornaCpfComMascara(clienteFornecedor.getCpf()));
			}
			
			linha.add(new Double(emitidaVO.getIssDevido()));			
			linha.add(""+emitidaVO.getModelo());
			linha.add(""+emitidaVO.getSerie());
			linha.add(emitidaVO.getSubSerie());
			linha.add(""+emitidaVO.getNatureza());
			linha.add(new Double(emitidaVO.getAliquota().doubleValue()));
			linha.add(""+emitidaVO.getTipoNegocio());
			linha.add(""+emitidaVO.getRegEspTrib());
			linha.add(""+emitidaVO.getAtividade());
			// The intermediary always fills exactly one cell, keeping the row length equal to the
			// header count.
			if(emitidaVO.getIdPreposto()!=null){
				ClienteFornecedor preposto = clienteFornecedorDAO.findById(emitidaVO.getIdPreposto());
				linha.add(""+preposto.getNomeCliente());
			}
			else
				linha.add("");
			
			lista.add(linha);

			// registra as linhas destacadas conforme a situacao
			if(emitidaVO.getSituacao().intValue()==NfEmitidaVO._2_STATUS_CANCELADA){
				// The checks are exclusive, so each row lands in at most one of the five lists. A
				// row whose situacao matches none of the _2 to _6 constants is not highlighted.
				linhasCanceladas.add(new Integer(numLinha));
			}else if(emitidaVO.getSituacao().intValue()==NfEmitidaVO._3_STATUS_EXTRAVIADA){
				linhasExtraviadas.add(new Integer(numLinha));
			}else if(emitidaVO.getSituacao().intValue()==NfEmitidaVO._4_STATUS_VENCIDA){
				linhasVencidas.add(new Integer(numLinha));
			}else if(emitidaVO.getSituacao().intValue()==NfEmitidaVO._5_STATUS_ELETRONICA_DEDUCAO_NAO_INF){  
				// eletronicas sem dedução informada
				linhasEletronicas.add(new Integer(numLinha));
			}else if(emitidaVO.getSituacao().intValue()==NfEmitidaVO._6_STATUS_ELETRONICA_DEDUCAO_INF){  
				// eletronicas com dedução informada
				linhasEletronicasDeduInformada.add(new Integer(numLinha));
			}
			
			// registra de onde vieram os dados (guia emitida ou portal)
			if(emitidaVO.getIdGuia()!=null){
				// idGuia is tested first, so a note with both a linked guide and a portal number
				// counts only as a linked-guide row.
				linhasGuia.add(new Integer(numLinha));
			}else if(emitidaVO.getNumGuiaPortal()!=null){
				linhasGuiaPortal.add(new Integer(numLinha));
			}
			
			numLinha++;
		}
		return lista;
	}

	/**
	 * Reuses getDadosTabela, so the index lists are fresh. It then puts one extra cell at position
	 * 0 of each row: "Emitida" for linked-guide rows, "Internet" for portal rows, and Boolean
	 * false for others. For example, if row 2 is in linhasGuia it starts with "Emitida". The
	 * result lines up with getOrdemTabelaGuia's "Marcar" column.
	 */
	public List getDadosTabelaGuia(List vos){
		List dados = getDadosTabela(vos);
		int size = dados.size();
		for(int i=0; i<size; i++){
			//traz das notas emitidas
			if (linhasGuia.contains(new Integer(i))){
				List linha = (List) dados.get(i);
				linha.add(0, "Emitida");
				
			//traz das notas dos declarantes(Portal Web)
			}else if(linhasGuiaPortal.contains(new Integer(i))){
				List linha = (List) dados.get(i);
				linha.add(0, "Internet");
				
			//traz dados de outras fontes
			}else{
				List linha = (List) dados.get(i);
				linha.add(0, new Boolean(false));
			}				
		}
		return dados;
	}
	
	/**
	 * These getters return the lists left by the last getDadosTabela call, and null before the
	 * first call.
	 */
	public List getLinhasCanceladas(){
		return this.linhasCanceladas;
	}
	
	public List getLinhasExtraviadas(){
		return this.linhasExtraviadas;
	}
	
	public ArrayList getLinhasVencidas(){
		return this.linhasVencidas;
	}
	
	public ArrayList getLinhasEletronicas(){
		return this.linhasEletronicas;
	}

	/**
	 * A new list is built on each call, so getOrdemTabelaGuia can insert at index 0 without
	 * changing later results. The natureza description sits under the "Exigibilidade do ISS"
	 * header.
	 */
	@Override
	public List getOrdemTabela() {
		List ordemColuna = new ArrayList();
		ordemColuna.add("Guia");
		ordemColuna.add("Data evento");
		ordemColuna.add("N\u00famero inicial");
		ordemColuna.add("N\u00famero final");
		ordemColuna.add("Valor bruto");
		ordemColuna.add("Valor dos servi\u00e7os");
		ordemColuna.add("Dedu\u00e7\u00f5es");
		ordemColuna.add("Base de c\u00e1lculo");
		ordemColuna.add("Data de emiss\u00e3o");
		ordemColuna.add("Tomador de servi\u00e7os");
		ordemColuna.add("Inscri\u00e7\u00e3o municipal");
		ordemColuna.add("CNPJ");
		ordemColuna.add("CPF");
		ordemColuna.add("ISSQN Devido");
		ordemColuna.add("Modelo");
		ordemColuna.add("S\u00e9rie");
		ordemColuna.add("Subs\u00e9rie");
		ordemColuna.add("Exigibilidade do ISS");
		ordemColuna.add("Al\u00edquota");
		ordemColuna.add("Tipo do neg\u00f3cio");
		ordemColuna.add("Regime especial de tributa\u00e7\u00e3o");
		ordemColuna.add("Atividade");
		ordemColuna.add("Intermedi\u00e1rio");
		
		return ordemColuna;
	}
	
	public List getOrdemTabelaGuia(){
		List dados = this.getOrdemTabela();
		dados.add(0, "Marcar");
		return dados;
	}
	
	/**
	 * True when verificaExistenciaCancelamento returns any record for this declarant, modelo,
	 * serie, subserie and number range.
	 */
	public boolean verificaEmitidaMesmoNumero(NfEmitidaVO nfEmitidaVO){
		ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
		List lista = servicoPrestadoDAO.verificaExistenciaCancelamento(declaranteDAO.findById(idDeclarante.intValue()), new ModeloDAO().findById(nfEmitidaVO.getIdModelo()) , new SerieDAO().findById(nfEmitidaVO.getIdSerie()), nfEmitidaVO.getSubSerie(), nfEmitidaVO.getNumeroInicial(), nfEmitidaVO.getNumeroFinal());
		if(lista.isEmpty()){
			return false;
		}else{
			return true;
		}
		
	}
	/**
	 * Runs the same query with the cancelled or lost note's fields and the explicit idDeclarante
	 * argument instead of the field. The DAO session is closed on both paths, and the first match
	 * is converted by a new controller whose own DAO reloads it.
	 */
	public NfEmitidaVO verificarNotaFiscalCanceladaExtraviada( NfCanceladaExtraviadaVO canceladaExtraviada, Integer idDeclarante){
		ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
		
		List lista = servicoPrestadoDAO.verificaExistenciaCancelamento(declaranteDAO.findById(idDeclarante.intValue()), new ModeloDAO().findById(canceladaExtraviada.getIdModelo()) , new SerieDAO().findById(canceladaExtraviada.getIdSerie()), canceladaExtraviada.getNumeroSubSerie(), canceladaExtraviada.getNumeroInicial(), canceladaExtraviada.getNumeroFinal());
		
		if(lista.isEmpty()){
			servicoPrestadoDAO.getSession().close();
			return null;
		}else{
			servicoPrestadoDAO.getSession().close();
			return (NfEmitidaVO) cadastroNfEmitida.getDados(lista.get(0));
		}	
	}
	
	/**
	 * Returns false without querying when the rate is null or the referencia month holds no type-0
	 * notes. Otherwise it returns true when findByValorAliq returns anything for that rate.
	 */
	public boolean hasAliq(Double aliq) {
		
		if(aliq==null||getNumRegistros()<=0)
			return false;
		
		if(servicoPrestadoDAO.findByValorAliq(aliq)!=null)
			return true;
		else
			return false;
	}
	
	/**
	 * Deletes the note only when no own-ISS guide is linked to it. Inherited listaErros is cleared
	 * first, so after a refusal it holds only the guide message, and a failed delete returns false
	 * with the list empty.
	 */
	@Override
	public boolean excluir(Object dados){
		listaErros.clear();
		NfEmitidaVO emitida = (NfEmitidaVO) dados;
		ServicoPrestado servicoPrestado = servicoPrestadoDAO.findById(emitida.getId());
		servicoPrestado.getGuiaNotaProprios();
		
		GuiaNotaProprioDAO guiaNotaProprioDAO = new GuiaNotaProprioDAO();
		GuiaNotaProprio guia = guiaNotaProprioDAO.findVinculoNota(servicoPrestado);
		if(guia==null){
			try{
				servicoPrestadoDAO.delete(servicoPrestado);
				return true;
			}catch (Exception e) {
				return false;
			}
			
		}else{
			listaErros.add("\nDocumento vinculado \u00e0 guia " + 
					guia.getGuiaIssProprio().getNumGuia());
			return false;
		}
	}
	
	public ArrayList getLinhasGuia(){
		return this.linhasGuia;
	}
	
	public ArrayList getLinhasGuiaPortal(){
		return this.linhasGuiaPortal;
	}

	/**
	 * Counts notes of the given type code in the referencia month; the DAO decides how each code
	 * filters.
	 */
	public long getNfEmitidasPorTipo(int tipo){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoPrestadoDAO.count(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), tipo);
	}
	
	@Override
	public long getNumRegistros(){
		return getNfEmitidasPorTipo(0);
	}
	
	/**
	 * Codes 5, 6 and 7 go to the same count over the referencia month, and getNumRegistros uses 0.
	 */
	public long getNumCanceladas(){
		return getNfEmitidasPorTipo(5);
	}
	
	public long getNumExtraviadas(){
		return getNfEmitidasPorTipo(6);
	}
	
	public long getNumVencidas(){
		return getNfEmitidasPorTipo(7);
	}
	

	/**
	 * getDados reloads by id anyway, so this simply returns the stored note as a VO.
	 */
	public NfEmitidaVO getById(Long id){
		return (NfEmitidaVO) getDados(servicoPrestadoDAO.findById(id));
	}
	
	public Long getByDecNumValor(Integer idDec, Long numInicial, Double valor){
		return servicoPrestadoDAO.findByDecNumValor(idDec, numInicial, valor);
	}
	
	// soma das notas do proprio ISS
	public Double getSomaIssProprio(){
		// The final true selects own ISS in sumISS, and getSomaIssRetido passes false; both cover
		// the referencia month.
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);

		Double soma = servicoPrestadoDAO.sumISS(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), true);
		return soma;
		
	}
	// soma das notas do ISS retido
	public Double getSomaIssRetido(){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		
		Double soma = servicoPrestadoDAO.sumISS(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), false);
		return soma;
		
	}
	
	/**
	 * These totals share the referencia window and pass the caller's type code to the DAO; only
	 * getSomaValISS adds a fixed true argument.
	 */
	public Double getSomaValBruto(int tipo){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoPrestadoDAO.somarValBruto(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), tipo);
	}
	
	public Double getSomaValISS(int tipo){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoPrestadoDAO.somarValISS(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), tipo, true);
	}
	
	public Double getSomaValServ(int tipo){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoPrestadoDAO.somarValServ(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), tipo);
	}
	
	public Double getSomaValDedu(int tipo){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoPrestadoDAO.somarValDedu(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), tipo);
	}
	
	/**
	 * Latest alteration the DAO reports for this declarant inside the referencia month.
	 */
	public Date getUltimaAlteracao(){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		
		return servicoPrestadoDAO.ultimaAlteracao(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime());
	}

	/**
	 * Returns the id of a stored note the DAO treats as the same document, or null. Without an
	 * initial number no lookup is made and null is returned. importarNfse relies on null to decide
	 * whether to save.
	 */
	@Override
	public Object verificaExistencia(Object dados) {
		NfEmitidaVO emitida = (NfEmitidaVO) dados;

		if(emitida.getNumeroInicial()!=null){
			ClienteFornecedor tomador = null;
			if(emitida.getIdTomador()!=null)
				tomador = new ClienteFornecedorDAO().findById(emitida.getIdTomador());
			Calendar dataEmis = emitida.getDiaEmissao();
			// The flag is true for any situacao other than _1_STATUS_NORMAL. Tomador CNPJ and
			// municipal registration are passed only when a tomador id exists, and the VO's own id
			// is passed along with the other fields.
			Long idNfEmitida = servicoPrestadoDAO.verificaExistencia(
					idDeclarante, 
					emitida.getIdModelo(), 
					emitida.getIdSerie(), 
					emitida.getSubSerie(), 
					emitida.getNumeroInicial(), 
					emitida.getNumeroFinal(), 
					emitida.getValorServ(),
					emitida.getSituacao().intValue()!=NfEmitidaVO._1_STATUS_NORMAL, 
					emitida.getAliquota(), 
					tomador==null ? null : tomador.getCnpj(), 
					tomador==null ? null : tomador.getInscMuni(), 
					dataEmis.getTime(),
					emitida.getSituacao(),
					emitida.getId());
			if(idNfEmitida!=null)
				return idNfEmitida;
			else
				return null;
		}
		return null;
	}

	/**
	 * Five lists in a fixed order, paired by position with getCoresLinhas: _2 cancelled, _3
	 * extraviada, _4 vencida, _5 electronic without deduction, _6 electronic with deduction.
	 */
	@Override
	public List getLinhasDestacadas() {
		List linhasDestacadas = new ArrayList();
		linhasDestacadas.add(getLinhasCanceladas());
		linhasDestacadas.add(getLinhasExtraviadas());
		linhasDestacadas.add(getLinhasVencidas());
		linhasDestacadas.add(getLinhasEletronicas());
		linhasDestacadas.add(linhasEletronicasDeduInformada);
		return linhasDestacadas;
	}
	
	/**
	 * Colours by position: red, dark red (153,0,0), orange (255,128,0), blue (0,0,200) and green
	 * (0,200,0). Reordering either list changes which rows get which colour.
	 */
	@Override
	public List getCoresLinhas(){
		List cores = new ArrayList();
		cores.add(Color.RED);
		cores.add(new Color(153, 0, 0));
		cores.add(new Color(255, 128,0));
		cores.add(new Color(0, 0, 200));
		cores.add(new Color(0, 200, 0));
		return cores;
	}
	

	/**
	 * Repeats verificaExistencia's lookup without its guards, so the tomador id must be set and a
	 * match must exist; call it only after verificaExistencia returned an id.
	 */
	@Override
	public String getMensagemExistencia(Object dados) {
		NfEmitidaVO emitida = (NfEmitidaVO) (NfEmitidaVO) dados;
		ClienteFornecedor tomador = new ClienteFornecedorDAO().findById(emitida.getIdTomador());
		Calendar dataEmis = emitida.getDiaEmissao();
		Long idNfEmitida = servicoPrestadoDAO.verificaExistencia(
				idDeclarante, 
				emitida.getIdModelo(), 
				emitida.getIdSerie(), 
				emitida.getSubSerie(), 
				emitida.getNumeroInicial(), 
				emitida.getNumeroFinal(), 
				emitida.getValorServ(),
				emitida.getSituacao().intValue()!=NfEmitidaVO._1_STATUS_NORMAL, 
				emitida.getAliquota(), 
				tomador.getCnpj(), 
				tomador.getInscMuni(), 
				dataEmis.getTime(),
				emitida.getSituacao(),
				emitida.getId());
		// The message shows the stored note's emission date as dd/MM/yyyy, and situacao 2 selects
		// the wording for an already cancelled document.
		ServicoPrestado nfseEmitida = servicoPrestadoDAO.findById(idNfEmitida);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		if (emitida.getSituacao()==2)
			return "Documento fiscal j\u00e1 cadastrado como cancelado em\n"+dateFormat.format(nfseEmitida.getDataEmis());
		return "Documento fiscal j\u00e1 cadastrado em\n"+dateFormat.format(nfseEmitida.getDataEmis());
	}
	
	/**
	 * Searches the declarant's notes by the VO's filters and leaves referenciaIni and
	 * referenciaFim for getLista and gerarRelatorio. When pesquisaRef is true the bounds cover
	 * whole months; when false they are exact days. For example, day mode from 15/03 to 20/04 runs
	 * from day 15 of March to day 20 of April.
	 */
	@Override
	public List pesquisar(Object dados) {
		NfEmitidaVO emitida = (NfEmitidaVO) dados;
		
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		
		pesquisaRef = emitida.isPesquisaRef();

		if(emitida.getRefDataIni()!=null){
			if(pesquisaRef){
				dataInicio = CalendarioUtils.getDiaMinimoConsulta(emitida.getRefDataIni());	
			}else{
				dataInicio = CalendarioUtils.getDiaMinimoConsulta(emitida.getRefDataIni());
				// The month's minimum consult day is replaced by the chosen day, which turns month
				// mode into day mode.
				dataInicio.set(Calendar.DAY_OF_MONTH, emitida.getRefDataIni().get(Calendar.DAY_OF_MONTH));
			}
			
			referenciaIni = dataInicio;
			if(pesquisaRef){
				dataFim = CalendarioUtils.getDiaMaximo(emitida.getRefDataIni());	
			}else{
				// In day mode with only a start given, the end is the start date value itself, so
				// the window covers that one day.
				dataFim = emitida.getRefDataIni();
			}
				
		}else{
			// Without a start date, referenciaIni is set to referencia's time, creating the
			// calendar on first use, so later listings keep the referencia month.
			if(referenciaIni==null)
				referenciaIni = CalendarioUtils.getCalendarDes();
			referenciaIni.setTime(referencia.getTime());
		}
		if(emitida.getRefDataFim()!=null){
			if(pesquisaRef){
				dataFim = CalendarioUtils.getDiaMaximo(emitida.getRefDataFim());	
			}else{
				dataFim = CalendarioUtils.getDiaMaximo(emitida.getRefDataFim());
				dataFim.set(Calendar.DAY_OF_MONTH, emitida.getRefDataFim().get(Calendar.DAY_OF_MONTH));
			}
			referenciaFim = dataFim;
		}else{
			// Clearing the end makes later getLista and gerarRelatorio calls end at the last day
			// of referenciaIni's month.
			referenciaFim = null;
		}
		
		List pojos = null;
		
		pojos = servicoPrestadoDAO.findByTomadorAtivNum(
				idDeclarante, 
				emitida.getIdTomador(), 
				dataInicio.getTime(), 
				dataFim.getTime(), 
				emitida.getNumeroInicial(), 
				emitida.getNumeroFinal(), 
				emitida.getIdAtividade(), 
				emitida.getIdItemLista(), 
				emitida.getIdTipoNegocio(), 
				emitida.getIdNaturezaOperacao(), 
				emitida.getIdRegEspTrib(), 
				emitida.getTipoRecolhimento(), 
				emitida.getAliquota(),
				emitida.getCompetencia(),
				emitida.getIdCidadeIncidencia(),
				emitida.getIdModelo(),
				emitida.getIdSerie(), 
				emitida.getSubSerie(), 
				emitida.isOrderDataEmi(),
				emitida.getNumGuia()
				);
		Iterator iterator = pojos.iterator();
		List vos = new ArrayList();
		while(iterator.hasNext())
			vos.add(getDados(iterator.next()));
		// Closed only after the loop, because getDados still reads through this DAO for each
		// result.
		servicoPrestadoDAO.getSession().close();
		return vos;

	}
	
	/**
	 * Uses the same window as getLista. When start and end fall in the same month and year, the
	 * report gets a null end date: 01/03 to 31/03 passes null, while 01/03 to 30/04 keeps the end.
	 */
	@Override
	public void gerarRelatorio(List lista) {
		Declarante declarante = declaranteDAO.findById(idDeclarante);
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		
		if(referenciaIni!=null){
			dataInicio = referenciaIni;
			dataFim = CalendarioUtils.getDiaMaximo(referenciaIni);
		}
		if(referenciaFim!=null){
			dataFim = referenciaFim;
		}
		
		// periodo dentro de um unico mes: relatorio sem data final
		if(dataInicio.get(Calendar.MONTH)==dataFim.get(Calendar.MONTH)&&
		   dataInicio.get(Calendar.YEAR)==dataFim.get(Calendar.YEAR)){
			dataFim = null;
		}

		CtrlRelatorioNFemitida relatorio = new CtrlRelatorioNFemitida();
		relatorio.gerarRelatorio(lista, dataInicio, dataFim, pesquisaRef);
	}

	/**
	 * True or false as reported by the DAO for the declarant's notes in the referencia month.
	 */
	public boolean verificaNotasExigibilidadeSuspensa(){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoPrestadoDAO.verificaNotasExigibilidadeSuspensa(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime());
	}
	
	public boolean verificaNfsesSemInformarDeducao(){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoPrestadoDAO.verificaNfsesSemInformarDeducao(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime());
	}
	
	/**
	 * Imports one electronic note. It finds or creates the tomador, and the intermediary when one
	 * is named, registers the activity, fills a VO and saves it with operation 0. It returns false
	 * and saves nothing when verificaExistencia already finds a matching note.
	 */
	public boolean importarNfse(NfseVO nfseVO){
		NfEmitidaVO emitidaVO = new NfEmitidaVO();
		ClienteFornecedorVO clienteFornecedorVO = new ClienteFornecedorVO();
		
		ControleClienteFornecedor controleClienteFornecedor = new ControleClienteFornecedor();
		
		clienteFornecedorVO.setNomeRazaoSocial(nfseVO.getNomeTomador());
		clienteFornecedorVO.setInscMunicipal(nfseVO.getInscTomador());
		clienteFornecedorVO.setCnpj(nfseVO.getCnpjTomador());
		clienteFornecedorVO.setCpf(nfseVO.getCpfTomador());
		clienteFornecedorVO.setCep(nfseVO.getCepTomador());
		clienteFornecedorVO.setComplemento(nfseVO.getComplTomador());
		clienteFornecedorVO.setEMail(nfseVO.getEmailTomador());
		if(nfseVO.getIdnCidadeTomador()!=null)
			clienteFornecedorVO.setIdCidade(nfseVO.getIdnCidadeTomador().intValue());
		clienteFornecedorVO.setLogradouro(nfseVO.getLogradTomador());
		clienteFornecedorVO.setBairro(nfseVO.getBairroTomador());
		// A house number that does not parse as an integer is put in front of the complement:
		// "12A" with "Sala 3" gives "12ASala 3".
		try{
			clienteFornecedorVO.setNum(Integer.parseInt(nfseVO.getNumeroTomador()));
		}catch (Exception e) {
			clienteFornecedorVO.setComplemento(""+nfseVO.getNumeroTomador()+clienteFornecedorVO.getComplemento());
		}
		clienteFornecedorVO.setTelefone(nfseVO.getTelefoneTomador());
		clienteFornecedorVO.setSimplesNacional(nfseVO.getOpcSimples());
		clienteFornecedorVO.setExterior(false);
		// The client controller's existence check decides whether a new tomador must be created; a
		// found id is used as it is.
		Long idCliente = (Long) controleClienteFornecedor.verificaExistencia(clienteFornecedorVO);
		Long idPreposto = null;
		// For a new client the address fields are set again, the complement is reset before the
		// number is prepended, so the prefix appears once, and only then is the client saved with
		// operation 0.
		if(idCliente==null){
			clienteFornecedorVO.setCep(nfseVO.getCepTomador());
			clienteFornecedorVO.setComplemento(nfseVO.getComplTomador());
			clienteFornecedorVO.setEMail(nfseVO.getEmailTomador());
			if(nfseVO.getIdnCidadeTomador()!=null)
				clienteFornecedorVO.setIdCidade(nfseVO.getIdnCidadeTomador().intValue());
			// Country code 1058 is set only when the city id is non-null and non-zero.
			if(nfseVO.getIdnCidadeTomador()!=null && nfseVO.getIdnCidadeTomador().intValue() != 0 )
				clienteFornecedorVO.setCodPais(1058);
			clienteFornecedorVO.setLogradouro(nfseVO.getLogradTomador());
			try{
				clienteFornecedorVO.setNum(Integer.parseInt(nfseVO.getNumeroTomador()));
			}catch (Exception e) {
				clienteFornecedorVO.setComplemento(""+nfseVO.getNumeroTomador()+clienteFornecedorVO.getComplemento());
			}
			clienteFornecedorVO.setTelefone(nfseVO.getTelefoneTomador());
			clienteFornecedorVO.setSimplesNacional(nfseVO.getOpcSimples());
			clienteFornecedorVO.setExterior(false);
			idCliente = (Long) controleClienteFornecedor.salvarDados(clienteFornecedorVO, 0);
		}

		// The intermediary is handled only when a name is present, with the same find-or-create
		// steps as the tomador; otherwise idPreposto stays null.
		if(nfseVO.getNomePreposto()!=null){
			ClienteFornecedorVO preposto = new ClienteFornecedorVO();
			preposto.setNomeRazaoSocial(nfseVO.getNomePreposto());
			preposto.setInscMunicipal(nfseVO.getInscPreposto());
			preposto.setCnpj(nfseVO.getCnpjPreposto());
			preposto.setCpf(nfseVO.getCpfPreposto());
			preposto.setCep(nfseVO.getCepPreposto());
			preposto.setComplemento(nfseVO.getComplPreposto());
			preposto.setEMail(nfseVO.getEmailPreposto());
			if(nfseVO.getIdnCidadePreposto()!=null)
				preposto.setIdCidade(nfseVO.getIdnCidadePreposto().intValue());
			preposto.setLogradouro(nfseVO.getLogradPreposto());
			preposto.setBairro(nfseVO.getBairroPreposto());
			try{
				preposto.setNum(Integer.parseInt(nfseVO.getNumeroPreposto()));
			}catch (Exception e) {
				preposto.setComplemento(""+nfseVO.getNumeroPreposto()+preposto.getComplemento());
			}
			preposto.setTelefone(nfseVO.getTelefonePreposto());
			preposto.setSimplesNacional(nfseVO.getOpcSimples());
			preposto.setExterior(false);
			idPreposto = (Long) controleClienteFornecedor.verificaExistencia(preposto);
			if(idPreposto==null){
				preposto.setCep(nfseVO.getCepPreposto());
				preposto.setComplemento(nfseVO.getComplPreposto());
				preposto.setEMail(nfseVO.getEmailPreposto());
				if(nfseVO.getIdnCidadePreposto()!=null)
					preposto.setIdCidade(nfseVO.getIdnCidadePreposto().intValue());
				if(nfseVO.getIdnCidadePreposto()!=null && nfseVO.getIdnCidadePreposto().intValue() != 0 )
					preposto.setCodPais(1058);
				preposto.setLogradouro(nfseVO.getLogradPreposto());
				try{
					preposto.setNum(Integer.parseInt(nfseVO.getNumeroPreposto()));
				}catch (Exception e) {
					preposto.setComplemento(""+nfseVO.getNumeroPreposto()+preposto.getComplemento());
				}
				preposto.setTelefone(nfseVO.getTelefonePreposto());
				preposto.setSimplesNacional(nfseVO.getOpcSimples());
				preposto.setExterior(false);
				idPreposto = (Long) controleClienteFornecedor.salvarDados(preposto, 0);
			}
		}
		
		// The activity is registered for the declarant at referencia before the note exists, so
		// referencia must be set and this runs even when the note turns out to be a duplicate.
		new ControleAtividadeDeclarante().salvarAtividadeDeclarante(nfseVO.getIdAtividade(), idDeclarante, referencia.getTime());
		
		
		emitidaVO.setAliquota(nfseVO.getAliquota());
		emitidaVO.setCodItemLista(nfseVO.getCodItemLista());
		// Both dates are converted to Gregorian calendars and adjusted like the dates in
		// salvarDados before they go into the VO.
		Calendar compet = CalendarioUtils.ajustarHorario(nfseVO.getCompetencia().toGregorianCalendar());
		emitidaVO.setCompetencia(compet);
		Calendar emis = CalendarioUtils.ajustarHorario(nfseVO.getDiaEmissao().toGregorianCalendar());
		emitidaVO.setDiaEmissao(emis);
		emitidaVO.setIdAtividade(nfseVO.getIdAtividade());
		emitidaVO.setIdCidade(nfseVO.getIdCidadePrestacao());
		emitidaVO.setIdCidadeIncidencia(nfseVO.getIdCidadeIncidencia());
		emitidaVO.setIdItemLista(nfseVO.getIdItemLista());
		emitidaVO.setIdModelo(nfseVO.getIdModelo());
		emitidaVO.setIdNaturezaOperacao(nfseVO.getIdNaturezaOperacao());
		emitidaVO.setIdRegEspTrib(nfseVO.getIdRegEspTrib());
		emitidaVO.setIdSerie(nfseVO.getIdSerie());
		emitidaVO.setIdTipoNegocio(nfseVO.getIdTipoNegocio());
		emitidaVO.setIdTomador(idCliente);
		emitidaVO.setIdPreposto(idPreposto);
		emitidaVO.setIssDevido(nfseVO.getIssDevido());
		// The number is formatted by FormatUtils.formataNfse and then parsed as a long, so a
		// result that is not all digits throws NumberFormatException.
		emitidaVO.setNumeroInicial(Long.parseLong(FormatUtils.formataNfse(""+nfseVO.getNumeroInicial())));
		emitidaVO.setOpcSimples(nfseVO.getOpcSimples());
		emitidaVO.setSituacao(nfseVO.getSituacao());
		emitidaVO.setSomaDeducoes(nfseVO.getSomaDeducoes());
		emitidaVO.setTipoRecolhimento(nfseVO.getTipoRecolhimento());
		emitidaVO.setValorBruto(nfseVO.getValorBruto());
		Double valorServ = nfseVO.getValorServ();
		// Rounding the decimal string HALF_UP to two places keeps the shown value exact: 1234.565
		// becomes 1234.57.
		valorServ =  new BigDecimal(String.valueOf(valorServ)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		emitidaVO.setValorServ(valorServ);
		// The base is computed from the unrounded service value minus the deductions and then
		// rounded the same way: 1000.00 minus 200.50 gives 799.50.
		Double valorBaseCalc = (nfseVO.getValorServ()-nfseVO.getSomaDeducoes());
		valorBaseCalc =  new BigDecimal(String.valueOf(valorBaseCalc)).setScale(2, BigDecimal.ROUND_HALF_UP)	.doubleValue();
		emitidaVO.setValorBaseCalc(valorBaseCalc);
		// The existence check sees the fully built VO, so matching uses the same number, values,
		// tomador and date that would be saved.
		if(verificaExistencia(emitidaVO)==null){
			salvarDados(emitidaVO, 0);
			return true;
		}else{
			return false;
		}
		
	}

}
