/*
 * Manages received service invoices, stored as ServicoTomado entities, for one declarant and a
 * reference period: it converts them to and from NfRecebidaVO, saves, deletes, lists, counts and
 * sums them, and builds table rows and reports. Callers must set idDeclarante and referencia
 * first, through the constructor or the setters, because nearly every query uses them. List
 * methods query ServicoTomadoDAO over a date range built from referencia and map each result
 * through getDados. getDadosTabela must run before getDadosTabelaGuia, which reads the guide row
 * indexes it records. pesquisar stores a custom range in referenciaIni, referenciaFim and
 * pesquisaRef, and getLista, getListaSemPaginas and gerarRelatorio then use that range instead of
 * the one built from referencia.
 */
package br.gov.obrerel.des.control.cadastros.nf.recebida;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.relatorios.CtrlRelatorioNFrecebida;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.Cidade;
import br.gov.obrerel.des.database.hibernate.dao.CidadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedor;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedorDAO;
import br.gov.obrerel.des.database.hibernate.dao.Declarante;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoGuiaDAO;
import br.gov.obrerel.des.database.hibernate.dao.Evento;
import br.gov.obrerel.des.database.hibernate.dao.EventoDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaRetido;
import br.gov.obrerel.des.database.hibernate.dao.GuiaNotaRetidoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.MotivoNaoRetencaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.SerieDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoTomado;
import br.gov.obrerel.des.database.hibernate.dao.ServicoTomadoDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialResponsDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ControleNFRecebida extends CadastroBase {

	/**
	 * Declarant whose invoices are handled; each query loads it through declaranteDAO.findById,
	 * and calls that use intValue throw NullPointerException while it is unset.
	 */
	protected Integer idDeclarante;

	/**
	 * Reference date from which most methods build their query range, using
	 * CalendarioUtils.getDiaMinimoConsulta and getDiaMaximo; salvarDados also stamps it as the
	 * competence date.
	 */
	protected Calendar referencia;

	protected ServicoTomadoDAO servicoTomadoDAO = new ServicoTomadoDAO();

	protected DeclaranteDAO declaranteDAO = new DeclaranteDAO();

	private ClienteFornecedorDAO clienteFornecedorDAO = new ClienteFornecedorDAO();

	private EventoDAO eventoDAO = new EventoDAO();

	/**
	 * Indexes of the rows from the last getDadosTabela call whose invoice has a linked
	 * retained-ISS guide (idGuia set).
	 */
	private ArrayList linhasGuia;
	
	/**
	 * Indexes of the rows from the last getDadosTabela call that have no linked guide but carry a
	 * portal guide number.
	 */
	private ArrayList linhasGuiaPortal;

	private boolean relatorioCompetencia = false;

	/**
	 * Start of the range from the last pesquisar call; when set, it overrides the referencia-based
	 * start in getLista, getListaSemPaginas and gerarRelatorio.
	 */
	private Calendar referenciaIni;

	/**
	 * End of the range from the last pesquisar call; pesquisar sets it to null when the search had
	 * no end date.
	 */
	private Calendar referenciaFim;

	/**
	 * pesquisaRef flag from the last search; it chooses how pesquisar builds the bounds and is
	 * passed on to the report.
	 */
	private boolean pesquisaRef;

	public ControleNFRecebida() {
	}

	public ControleNFRecebida(Integer idDeclarante, Calendar referencia) {
		this.idDeclarante = idDeclarante;
		this.referencia = referencia;
	}

	public void setIdDeclarante(Integer id) {
		this.idDeclarante = id;
	}


	public void setReferencia(java.util.Calendar referencia) {
		this.referencia = referencia;
	}

	public Calendar getReferencia() {
		return this.referencia;
	}

	/**
	 * Wraps the loaded entity in getDados, which reloads it by its own id before copying fields.
	 */
	public NfRecebidaVO getById(Long id) {
		return (NfRecebidaVO) getDados(servicoTomadoDAO.findById(id));
	}

	/**
	 * Copies the VO into a new or reloaded entity and persists it according to operacao: 0 save, 1
	 * update, 3 updateInSession, 4 saveInSession; any other value fills the entity but persists
	 * nothing. The returned id is whatever the entity holds after that step.
	 */
	@Override
	public Object salvarDados(Object dados, int operacao) {
		NfRecebidaVO recebidaVO = (NfRecebidaVO) dados;
		ServicoTomado servicoTomado = new ServicoTomado();
		// A VO with an id edits the stored record, so fields not copied below keep their stored
		// values.
		if (recebidaVO.getId() != null) {
			servicoTomado = servicoTomadoDAO.findById(recebidaVO.getId());
		}

		// The competence date comes from the controller's referencia, not from the VO.
		servicoTomado.setDataComp(CalendarioUtils.ajustarHorario(referencia).getTime());

		servicoTomado.setDataEmis(recebidaVO.getDataEmissao().getTime());
		servicoTomado.setDataRece(recebidaVO.getDataPagamento().getTime());
		if (recebidaVO.getIdCidadeIncidencia() != null) {
			CidadeDAO cidadeDAO = new CidadeDAO();
			servicoTomado.setCidadeInci(cidadeDAO.findById(recebidaVO.getIdCidadeIncidencia().intValue()));
		}

		// Only the id is set on a new Cidade here, while the incidence city above is loaded
		// through CidadeDAO.
		if (recebidaVO.getIdCidade() != null) {
			Cidade cidade = new Cidade();
			cidade.setIdnCidade(recebidaVO.getIdCidade());
			servicoTomado.setCidade(cidade);
		} else {
			servicoTomado.setCidade(null);
		}

		servicoTomado.setCodPais(recebidaVO.getCodPais());
		servicoTomado.setClienteFornecedorByIdnCliente(clienteFornecedorDAO.findById(recebidaVO.getIdPrestador()));

		if (recebidaVO.getIdPreposto() != null) {
			servicoTomado.setClienteFornecedorByIdnIntermed(clienteFornecedorDAO.findById(recebidaVO.getIdPreposto()));
		} else {
			servicoTomado.setClienteFornecedorByIdnIntermed(null);
		}

		servicoTomado.setNum(recebidaVO.getNumero());

		if (recebidaVO.getSubSerie() != null) {
			servicoTomado.setSubSerie(recebidaVO.getSubSerie());
		} else {
			servicoTomado.setSubSerie(null);
		}

		servicoTomado.setValorAliq(recebidaVO.getAliquota());
		servicoTomado.setValorIss(recebidaVO.getIssDevido());
		// The VO's valorBruto goes into valorBaseCalc and its baseCalculo into valorServ; getDados
		// applies the same crossover in reverse, so a save then load returns the values unchanged.
		servicoTomado.setValorBaseCalc(recebidaVO.getValorBruto());
		servicoTomado.setValorServ(recebidaVO.getBaseCalculo());

		servicoTomado.setModelo(new ModeloDAO().findById(recebidaVO.getIdModelo()));
		servicoTomado.setSerie(new SerieDAO().findById(recebidaVO.getIdSerie()));

		servicoTomado
				.setSituEspecialRespons(new SituEspecialResponsDAO().findById(recebidaVO.getIdSituEspecialResponsab()));


		if (recebidaVO.getIdMotivoNaoRetencao() != null) {
			servicoTomado.setMotivoNaoRetencao(new MotivoNaoRetencaoDAO().findById(recebidaVO.getIdMotivoNaoRetencao()));
		} else {
			servicoTomado.setMotivoNaoRetencao(null);
		}

		servicoTomado.setOpcIssReti(recebidaVO.getTipoRecolhimento().shortValue());
		servicoTomado.setOpcSimpNaci(recebidaVO.getOpcSimples().shortValue());
		Declarante declarante = declaranteDAO.findById(idDeclarante.intValue());

		// A named event is reused when the VO has its id; otherwise a new Evento is created with
		// that description and persisted in the same mode as the invoice: saveInSession for
		// operacao 3 or 4, save for any other value. dataEvento must be non-null whenever
		// nomeEvento is set.
		if (recebidaVO.getNomeEvento() != null) {
			Evento evento;
			if (recebidaVO.getIdEvento() != null) {
				evento = eventoDAO.findById(recebidaVO.getIdEvento().longValue());
			}
			else{
				evento = new Evento();
				evento.setDescEvnt(recebidaVO.getNomeEvento());
				if ((operacao == 3) || (operacao == 4)) {
					eventoDAO.saveInSession(evento);
				} else {
					eventoDAO.save(evento);
				}
			}
			servicoTomado.setEvento(evento);
			servicoTomado.setDataEvnt(recebidaVO.getDataEvento().getTime());
		} else {
			servicoTomado.setEvento(null);
			servicoTomado.setDataEvnt(null);
		}

		servicoTomado.setDeclarante(declarante);
		servicoTomado.setDataAltr(new Date());

		if (operacao == 0) {
			servicoTomadoDAO.save(servicoTomado);
		} else if (operacao == 1) {
			servicoTomadoDAO.update(servicoTomado);
		} else if (operacao == 3) {
			servicoTomadoDAO.updateInSession(servicoTomado);
		} else if (operacao == 4) {
			servicoTomadoDAO.saveInSession(servicoTomado);
		}

		return servicoTomado.getIdnServToma();
	}

	/**
	 * Asks the DAO for the last change date of this declarant's invoices within the referencia
	 * range.
	 */
	public java.util.Date getUltimaAlteracao() {

		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoTomadoDAO.ultimaAlteracao(declaranteDAO.findById(idDeclarante), dataInicio.getTime(),
				dataFim.getTime());
	}

	/**
	 * Only the id of the given entity is used: the record is reloaded from the DAO and copied
	 * field by field into a new VO. Modelo, Serie, SituEspecialRespons, the client, valorAliq,
	 * opcSimpNaci, opcIssReti and the emission and receipt dates are dereferenced without null
	 * checks, so each stored record must have them.
	 */
	@Override
	public Object getDados(Object dados) {
		NfRecebidaVO recebida = new NfRecebidaVO();
		ServicoTomado servicoTomado = (ServicoTomado) dados;
		servicoTomado = servicoTomadoDAO.findById(servicoTomado.getIdnServToma());

		recebida.setId(servicoTomado.getIdnServToma());
		recebida.setAliquota(servicoTomado.getValorAliq().doubleValue());
		recebida.setValorBruto(servicoTomado.getValorBaseCalc());
		recebida.setBaseCalculo(servicoTomado.getValorServ());

		Calendar dataEmis = CalendarioUtils.getCalendarDes();

		dataEmis.setTime(servicoTomado.getDataEmis());
		recebida.setDataEmissao(dataEmis);

		Calendar calendarComp = CalendarioUtils.getCalendarDes();
		calendarComp.setTime(servicoTomado.getDataComp());

		recebida.setIssDevido(servicoTomado.getValorIss());
		recebida.setIdPrestador(servicoTomado.getClienteFornecedorByIdnCliente().getIdnCliente());
		recebida.setNomePrestador(servicoTomado.getClienteFornecedorByIdnCliente().getNomeCliente());
		if (servicoTomado.getClienteFornecedorByIdnIntermed() != null) {
			recebida.setIdPreposto(servicoTomado.getClienteFornecedorByIdnIntermed().getIdnCliente());
		}
		recebida.setNumero(servicoTomado.getNum());
		if (servicoTomado.getCidade() != null) {
			recebida.setIdCidade(servicoTomado.getCidade().getIdnCidade());
		}
		if (servicoTomado.getCidadeInci() != null) {
			recebida.setIdCidadeIncidencia(servicoTomado.getCidadeInci().getIdnCidade());
		}

		recebida.setCodPais(servicoTomado.getCodPais());
		recebida.setModelo(servicoTomado.getModelo().getDescModelo());
		recebida.setIdModelo(servicoTomado.getModelo().getIdnModelo());
		recebida.setSerie(servicoTomado.getSerie().getDescSerie());
		recebida.setIdSerie(servicoTomado.getSerie().getIdnSerie());
		recebida.setSubSerie(servicoTomado.getSubSerie());
		recebida.setSituEspecialResponsab(servicoTomado.getSituEspecialRespons().getDescSituResp());
		recebida.setIdSituEspecialResponsab(servicoTomado.getSituEspecialRespons().getIdnSituResp());

		if (servicoTomado.getMotivoNaoRetencao() != null) {
			recebida.setMotivoNaoRetencao(servicoTomado.getMotivoNaoRetencao().getDescMotvNaoRetc());
			recebida.setIdMotivoNaoRetencao(servicoTomado.getMotivoNaoRetencao().getIdnMotvNaoRetc());
		}

		recebida.setOpcSimples(servicoTomado.getOpcSimpNaci().intValue());
		recebida.setTipoRecolhimento(servicoTomado.getOpcIssReti().intValue());

		if (servicoTomado.getEvento() != null) {
			Evento evento = servicoTomado.getEvento();
			recebida.setIdEvento(evento.getIdnEvento());
			recebida.setNomeEvento(evento.getDescEvnt());

			Calendar dataEven = CalendarioUtils.getCalendarDes();
			dataEven.setTime(servicoTomado.getDataEvnt());
			recebida.setDataEvento(dataEven);
		}

		// A linked retained-ISS guide supplies idGuia and numGuia; with no link idGuia is cleared.
		GuiaNotaRetido guiaNotaProprio = new GuiaNotaRetidoDAO().findVinculoNota(servicoTomado);
		if (guiaNotaProprio != null) {
			recebida.setIdGuia(guiaNotaProprio.getGuiaIssRetido().getIdnGuia());
			recebida.setNumGuia(guiaNotaProprio.getGuiaIssRetido().getNumGuia().longValue());
		} else {
			recebida.setIdGuia(null);
		}
		
		// A portal guide number overrides numGuia even when a linked guide exists. For example, a
		// link to guide 7 plus numGuiaNfse 90 gives idGuia from guide 7 and numGuia 90.
		if (servicoTomado.getNumGuiaNfse() != null) {
			recebida.setNumGuiaPortal(servicoTomado.getNumGuiaNfse());
			recebida.setNumGuia(servicoTomado.getNumGuiaNfse());
		}

		// The invoice counts as used for a deduction when at least one DeducaoGuia references it;
		// excluir uses the same lookup to refuse deletion.
		List<DeducaoGuia> deducaoGuias = new DeducaoGuiaDAO().findVinculoNota(servicoTomado);
		recebida.setUtilizadaComoDeducao(!deducaoGuias.isEmpty());

		Calendar dataPagamento = CalendarioUtils.getCalendarDes();
		dataPagamento.setTime(servicoTomado.getDataRece());
		recebida.setDataPagamento(dataPagamento);

		return recebida;
	}

	/**
	 * Uses the referencia range unless pesquisar stored one. With only referenciaIni set, the end
	 * is getDiaMaximo(referenciaIni); a stored referenciaFim replaces the end.
	 */
	@Override
	public List getLista(long pagina) {
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		if (referenciaIni != null) {
			dataInicio = referenciaIni;
			dataFim = CalendarioUtils.getDiaMaximo(referenciaIni);
		}
		if (referenciaFim != null) {
			dataFim = referenciaFim;
		}
		List pojos = servicoTomadoDAO.findByTomador(declaranteDAO.findById(idDeclarante.intValue()),
				dataInicio.getTime(), dataFim.getTime(), pagina, 0, false);
		List vos = new ArrayList();

		for (int i = 0; i < pojos.size(); i++) {
			vos.add(getDados(pojos.get(i)));
		}

		return vos;
	}
	
	/**
	 * Same range rules as getLista; it differs only in the arguments to findByTomador: page 0 and
	 * true instead of the requested page and false.
	 */
	public List getListaSemPaginas() {
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		if (referenciaIni != null) {
			dataInicio = referenciaIni;
			dataFim = CalendarioUtils.getDiaMaximo(referenciaIni);
		}
		if (referenciaFim != null) {
			dataFim = referenciaFim;
		}
		List pojos = servicoTomadoDAO.findByTomador(declaranteDAO.findById(idDeclarante.intValue()),
				dataInicio.getTime(), dataFim.getTime(), 0L, 0, true);
		List vos = new ArrayList();

		for (int i = 0; i < pojos.size(); i++) {
			vos.add(getDados(pojos.get(i)));
		}

		return vos;
	}

	public List getListaGuiaRetido(long pagina) {
		List vos = new ArrayList();
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		// The DAO session is closed before querying, as in the other guide lists and in pesquisar.
		servicoTomadoDAO.getSession().close();
		List pojos = servicoTomadoDAO.findByTomador(declaranteDAO.findById(idDeclarante.intValue()),
				dataInicio.getTime(), dataFim.getTime(), pagina, 1, true);
		Iterator iterator = pojos.iterator();
		while (iterator.hasNext()) {
			vos.add(getDados(iterator.next()));
		}

		return vos;
	}

	/**
	 * Identical to getListaGuiaRetido except that it passes 2 instead of 1 to findByTomador.
	 */
	public List getListaGuiaRetidoDivPub(long pagina) {
		List vos = new ArrayList();
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		servicoTomadoDAO.getSession().close();
		List pojos = servicoTomadoDAO.findByTomador(declaranteDAO.findById(idDeclarante.intValue()),
				dataInicio.getTime(), dataFim.getTime(), pagina, 2, true);
		Iterator iterator = pojos.iterator();
		while (iterator.hasNext()) {
			vos.add(getDados(iterator.next()));
		}

		return vos;
	}

	/**
	 * Searches a single day: the start is built from dataEvento, its year, month and day are
	 * copied back from dataEvento, and the same instant is passed as both start and end, with 2
	 * for the fourth findByTomador argument.
	 */
	public List getListaGuiaDiversao(Calendar dataEvento, long pagina) {
		List vos = new ArrayList();
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(dataEvento);

		dataInicio.set(Calendar.YEAR, dataEvento.get(Calendar.YEAR));
		dataInicio.set(Calendar.MONTH, dataEvento.get(Calendar.MONTH));
		dataInicio.set(Calendar.DAY_OF_MONTH, dataEvento.get(Calendar.DAY_OF_MONTH));

		servicoTomadoDAO.getSession().close();
		List pojos = servicoTomadoDAO.findByTomador(declaranteDAO.findById(idDeclarante), dataInicio.getTime(),
				dataInicio.getTime(), pagina, 2, true);
		Iterator iterator = pojos.iterator();
		while (iterator.hasNext()) {
			vos.add(getDados(iterator.next()));
		}

		return vos;

	}

	/**
	 * Like getListaGuiaDiversao but over the whole referencia range instead of one event day.
	 */
	public List getListaGuiaDiversaoTodas(long pagina) {
		List vos = new ArrayList();
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		servicoTomadoDAO.getSession().close();
		List pojos = servicoTomadoDAO.findByTomador(declaranteDAO.findById(idDeclarante), dataInicio.getTime(),
				dataFim.getTime(), pagina, 2, true);
		Iterator iterator = pojos.iterator();
		while (iterator.hasNext()) {
			vos.add(getDados(iterator.next()));
		}

		return vos;
	}

	/**
	 * Turns VOs into rows of 19 values in the column order of getOrdemTabela, and rebuilds
	 * linhasGuia and linhasGuiaPortal from scratch on every call. A row goes into linhasGuia when
	 * idGuia is set; otherwise it goes into linhasGuiaPortal when numGuiaPortal is set; otherwise
	 * into neither.
	 */
	@Override
	public List getDadosTabela(List vos) {
		linhasGuia = new ArrayList();
		linhasGuiaPortal = new ArrayList();
		ArrayList lista = new ArrayList();
		List notas = vos;
		Iterator iterator = notas.iterator();
		FormatacaoNumericaImpl.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		int numLinha = 0;
		while (iterator.hasNext()) {
			NfRecebidaVO nfseRecebida = (NfRecebidaVO) iterator.next();
			ArrayList linha = new ArrayList();
			linha.add(nfseRecebida.getNumGuia());
			// The event date column is filled only when the invoice has an event, and holds an
			// empty string otherwise.
			if (nfseRecebida.getNomeEvento() != null) {
				linha.add(nfseRecebida.getDataEvento().getTime());
			} else {
				linha.add("");
			}
			linha.add(nfseRecebida.getNumero());
			linha.add(new Double(nfseRecebida.getValorBruto()));
			linha.add(new Double(nfseRecebida.getBaseCalculo()));
			linha.add(nfseRecebida.getDataPagamento().getTime());
			linha.add(nfseRecebida.getDataEmissao().getTime());
			// Prestador details are loaded fresh for each row, so the name, municipal
			// registration, CNPJ and CPF shown are the current values in the database.
			ClienteFornecedor clienteFornecedor = new ClienteFornecedorDAO().findById(nfseRecebida.getIdPrestador());
			linha.add("" + clienteFornecedor.getNomeCliente());
			linha.add(FormatUtils.formataInscricaoMunicipal(clienteFornecedor.getInscMuni()));
			linha.add(FormatUtils.retornaCnpjComMascara(clienteFornecedor.getCnpj()));
			linha.add(FormatUtils.retornaCpfComMascara(clienteFornecedor.getCpf()));
			linha.add(new Double(nfseRecebida.getIssDevido()));
			linha.add("" + nfseRecebida.getModelo());
			linha.add("" + nfseRecebida.getSerie());
			linha.add("" + nfseRecebida.getSubSerie());
			linha.add(nfseRecebida.getAliquota());
			linha.add("" + nfseRecebida.getMotivoNaoRetencao());
			linha.add("" + nfseRecebida.getSituEspecialResponsab());
			if (nfseRecebida.getIdPreposto() != null) {
				ClienteFornecedor preposto = clienteFornecedorDAO.findById(nfseRecebida.getIdPreposto());
				linha.add("" + preposto.getNomeCliente());
			} else {
				linha.add("");
			}
			lista.add(linha);

			if (nfseRecebida.getIdGuia() != null) {
				linhasGuia.add(new Integer(numLinha));
			}
			else if (nfseRecebida.getNumGuiaPortal() != null) {
				linhasGuiaPortal.add(new Integer(numLinha));
			}
			
			numLinha++;
		}

		return lista;
	}

	/**
	 * Must see the lists that getDadosTabela just filled, so it calls it first, then puts a status
	 * value in front of each row, matching the "Marcar" header from getOrdemTabelaGuia. For
	 * example, row 0 with idGuia gets "Emitida", row 1 with only a portal number gets "Internet",
	 * and any other row gets Boolean false.
	 */
	public List getDadosTabelaGuia(List vos) {

		List dados = getDadosTabela(vos);
		int size = dados.size();
		for (int i = 0; i < size; i++) {
			if (linhasGuia.contains(new Integer(i))) {
				List linha = (List) dados.get(i);
				linha.add(0, "Emitida");

			} else if (linhasGuiaPortal.contains(new Integer(i))) {
				List linha = (List) dados.get(i);
				linha.add(0, "Internet");
			} else {
				List linha = (List) dados.get(i);
				linha.add(0, new Boolean(false));
			}

		}

		return dados;
	}

	public ArrayList getLinhasGuia() {
		return linhasGuia;
	}

	/**
	 * Works because getOrdemTabela builds a new list on each call, so inserting "Marcar" never
	 * changes another caller's headers.
	 */
	public List getOrdemTabelaGuia() {
		List dados = getOrdemTabela();
		dados.add(0, "Marcar");
		return dados;
	}

	/**
	 * There are 19 headers, in the same order that getDadosTabela adds values to each row;
	 * changing one list means changing the other.
	 */
	@Override
	public List getOrdemTabela() {
		List ordemColuna = new ArrayList();
		ordemColuna.add("Guia");
		ordemColuna.add("Data evento");
		ordemColuna.add("N\u00famero");
		ordemColuna.add("Valor bruto");
		ordemColuna.add("Base de c\u00e1lculo");
		ordemColuna.add("Data pgto/recebimento");
		ordemColuna.add("Data de emiss\u00e3o");
		ordemColuna.add("Prestador de servi\u00e7os");
		ordemColuna.add("Inscri\u00e7\u00e3o municipal");
		ordemColuna.add("CNPJ");
		ordemColuna.add("CPF");
		ordemColuna.add("ISSQN Devido");
		ordemColuna.add("Modelo");
		ordemColuna.add("S\u00e9rie");
		ordemColuna.add("Subs\u00e9rie");
		ordemColuna.add("Al\u00edquota");
		ordemColuna.add("Motivo de n\u00e3o reten\u00e7\u00e3o");
		ordemColuna.add("Situa\u00e7\u00e3o especial de responsabilidade");
		ordemColuna.add("Intermedi\u00e1rio");

		return ordemColuna;
	}

	/**
	 * Sums valorBaseCalc over the referencia range; tipo is passed to the DAO as given.
	 */
	@SuppressWarnings("deprecation")
	public Double getSomaValorBruto(int tipo) {
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoTomadoDAO.somarValorBaseCalc(declaranteDAO.findById(idDeclarante.intValue()),
				dataInicio.getTime(), dataFim.getTime(), tipo);
	}

	/**
	 * Passes the identifying fields of the VO to the DAO; the VO's own id goes along too, so the
	 * query can tell the record being edited apart from other matches.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Object verificaExistencia(Object dados) {
		NfRecebidaVO recebida = (NfRecebidaVO) dados;
		return servicoTomadoDAO.verificaExistencia(idDeclarante, recebida.getIdPrestador(),
				recebida.getDataEmissao().getTime(), recebida.getIdModelo(), recebida.getIdSerie(),
				recebida.getSubSerie(), recebida.getNumero(), recebida.getBaseCalculo(), recebida.getId());
	}

	/**
	 * Refuses to delete an invoice linked to a retained-ISS guide or used as a deduction in any
	 * guide, puts a message in listaErros and returns false. Otherwise it deletes, and any
	 * exception from the delete also returns false. listaErros is cleared first, so it holds only
	 * this call's messages.
	 */
	@Override
	public boolean excluir(Object dados) {
		listaErros.clear();
		NfRecebidaVO emitida = (NfRecebidaVO) dados;
		ServicoTomado servicoPrestado = servicoTomadoDAO.findById(emitida.getId());

		servicoPrestado.getGuiaNotaRetidos();

		GuiaNotaRetidoDAO guiaNotaProprioDAO = new GuiaNotaRetidoDAO();
		GuiaNotaRetido guia = guiaNotaProprioDAO.findVinculoNota(servicoPrestado);
		List<DeducaoGuia> deducaoGuias = new DeducaoGuiaDAO().findVinculoNota(servicoPrestado);
		if (guia != null || !(deducaoGuias == null || deducaoGuias.isEmpty())  ) {
			if (guia != null) {
				listaErros.add("\nDocumento vinculado \u00e0 guia " + guia.getGuiaIssRetido().getNumGuia());	
				return false;
			}
			else {
				listaErros.add("\nEste documento \u00e9 utilizado como dedu\u00e7\u00e3o em alguma guia\nEstorne a guia antes de exluir este documento");
			}
			return false;
		}

		try {
			servicoTomadoDAO.delete(servicoPrestado);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Counts invoices in the referencia range for the given tipo; getNumRegistros passes 0,
	 * getNumNfRecebidasTributavel 4 and getNumNfRecebidasNaoTributavel 3.
	 */
	public long getNumPaginasNF(int tipo) {
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);

		return servicoTomadoDAO.count(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(), tipo);
	}

	@Override
	public long getNumRegistros() {

		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);

		return servicoTomadoDAO.count(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(),
				0);
	}

	public long getNumNfRecebidasTributavel() {
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);

		return servicoTomadoDAO.count(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(),
				4);
	}

	public long getNumNfRecebidasNaoTributavel() {
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);

		return servicoTomadoDAO.count(declaranteDAO.findById(idDeclarante), dataInicio.getTime(), dataFim.getTime(),
				3);
	}

	@Override
	public List getLinhasDestacadas() {
		return null;
	}

	@Override
	public List getCoresLinhas() {
		return null;
	}

	/**
	 * Repeats the verificaExistencia query and loads the matching record; it needs that query to
	 * return the id of a stored record. The message shows that record's receipt date in dd/MM/yyyy
	 * form.
	 */
	@Override
	public String getMensagemExistencia(Object dados) {
		NfRecebidaVO recebida = (NfRecebidaVO) dados;
		Long idRecebida = servicoTomadoDAO.verificaExistencia(idDeclarante, recebida.getIdPrestador(),
				recebida.getDataEmissao().getTime(), recebida.getIdModelo(), recebida.getIdSerie(),
				recebida.getSubSerie(), recebida.getNumero(), recebida.getBaseCalculo(), recebida.getId());
		ServicoTomado servicoTomado = servicoTomadoDAO.findById(idRecebida);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		return "Documento fiscal j\u00e1 cadastrado em\n" + dateFormat.format(servicoTomado.getDataRece());
	}

	/**
	 * Builds the search range, stores it in referenciaIni, referenciaFim and pesquisaRef for later
	 * listing and reporting, then maps each match through getDados. The referencia range is the
	 * default when the VO gives no dates.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List pesquisar(Object dados) {

		NfRecebidaVO recebida = (NfRecebidaVO) dados;
		servicoTomadoDAO.getSession().close();
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		pesquisaRef = recebida.isPesquisaRef();
		if(recebida.getRefDataIni() != null) {
			// With pesquisaRef the bounds come straight from the CalendarioUtils helpers; without
			// it, the day of month is copied from the user's date so the range starts on that
			// exact day.
			if(pesquisaRef) {
				dataInicio = CalendarioUtils.getDiaMinimoConsulta(recebida.getRefDataIni());
			} else {
				dataInicio = CalendarioUtils.getDiaMinimoConsulta(recebida.getRefDataIni());
				dataInicio.set(Calendar.DAY_OF_MONTH, recebida.getRefDataIni().get(Calendar.DAY_OF_MONTH));
			}			
			referenciaIni = dataInicio;
			// With only a start date, the end is getDiaMaximo of that date when pesquisaRef is
			// true, or the start date itself otherwise, which gives a one-day search.
			if(pesquisaRef) {
				dataFim = CalendarioUtils.getDiaMaximo(recebida.getRefDataIni());
			} else {
				dataFim = recebida.getRefDataIni();
			}
			 
		}else
		{
			referenciaIni.setTime(referencia.getTime());
		}
		// An end date replaces the end chosen above and is kept in referenciaFim; without one,
		// referenciaFim is cleared so later listings do not reuse an old end.
		if(recebida.getRefDataFim() != null)  {
			if(pesquisaRef) {
				dataFim = CalendarioUtils.getDiaMaximo(recebida.getRefDataFim());
			} else {
				dataFim = CalendarioUtils.getDiaMaximo(recebida.getRefDataFim());
				dataFim.set(Calendar.DAY_OF_MONTH, recebida.getRefDataFim().get(Calendar.DAY_OF_MONTH));
			}			
		    referenciaFim = dataFim;
		}else
		{
			referenciaFim = null;
		}	

		List pojos = servicoTomadoDAO.findByPrestadorNumero(idDeclarante, recebida.getIdPrestador(),
				dataInicio.getTime(), dataFim.getTime(), recebida.getNumero(), recebida.getIdSituEspecialResponsab(),
				recebida.getIdMotivoNaoRetencao(), recebida.getIdModelo(), recebida.getIdSerie(),
				recebida.getSubSerie(), recebida.getAliquota(), recebida.getTipoRecolhimento(),
				recebida.isOrderDataRece(), recebida.getNumGuia());

		Iterator iterator = pojos.iterator();
		List vos = new ArrayList();
		while (iterator.hasNext()) {
			vos.add(getDados(iterator.next()));
		}
		return vos;
	}


	/**
	 * Uses the same range rules as getLista, then passes a null end when start and end share month
	 * and year. For example, 05/03 to 28/03 sends a null end, while 05/03 to 02/04 keeps 02/04.
	 */
	@Override
	public void gerarRelatorio(List lista) {
		Declarante declarante = declaranteDAO.findById(idDeclarante);
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
	
		if (referenciaIni != null) {
			dataInicio = referenciaIni;
			dataFim = CalendarioUtils.getDiaMaximo(referenciaIni);
		}
		if (referenciaFim != null) {
			dataFim = referenciaFim;
		}
		if (dataInicio.get(Calendar.MONTH) == dataFim.get(Calendar.MONTH) && dataInicio.get(Calendar.YEAR) == dataFim.get(Calendar.YEAR)) {
			dataFim = null;
		}
		new CtrlRelatorioNFrecebida().gerarRelatorio(lista, dataInicio, dataFim,pesquisaRef);
	}

	/**
	 * Sums the ISS amounts over the referencia range, passing tipo to the DAO as given.
	 */
	@SuppressWarnings("deprecation")
	public Double getSomaValorIss(int tipo) {
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoTomadoDAO.somarValorIss(declaranteDAO.findById(idDeclarante.intValue()), dataInicio.getTime(),
				dataFim.getTime(), tipo);
	}

	/**
	 * Sums valorServ, which holds the VO's baseCalculo, over the referencia range, passing tipo to
	 * the DAO as given.
	 */
	@SuppressWarnings("deprecation")
	public Double getSomaValorServ(int tipo) {
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return servicoTomadoDAO.somarValorServ(declaranteDAO.findById(idDeclarante.intValue()), dataInicio.getTime(),
				dataFim.getTime(), tipo);
	}


	public ArrayList getLinhasGuiaPortal() {
		return linhasGuiaPortal;
	}

}
