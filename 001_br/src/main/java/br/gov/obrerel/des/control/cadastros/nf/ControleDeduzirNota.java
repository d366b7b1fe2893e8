/*
 * Turns screen objects into persistent Deducao records, converts a stored NotaDeducao into a
 * NotaDeducaoVO, and sums deductions for a declarant. salvarDados loads or creates a Deducao,
 * fills its links, date and value, then persists it according to an operation code. existe checks
 * whether a deduction already exists for the same pair of ids. The total and list methods derive
 * one date window from a reference Calendar through CalendarioUtils and delegate to the DAOs. The
 * DAOs are created once per controller instance and shared by all its methods.
 */
package br.gov.obrerel.des.control.cadastros.nf;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedorDAO;
import br.gov.obrerel.des.database.hibernate.dao.Deducao;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoGuiaDAO;
import br.gov.obrerel.des.database.hibernate.dao.NotaDeducao;
import br.gov.obrerel.des.database.hibernate.dao.NotaDeducaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestadoDAO;

import java.util.Calendar;
import java.util.List;

public class ControleDeduzirNota {

	private DeducaoDAO deducaoDAO = new DeducaoDAO();
	private NotaDeducaoDAO notaDeducaoDAO = new NotaDeducaoDAO();
	private DeducaoGuiaDAO deducaoGuiaDAO = new DeducaoGuiaDAO();
	private ClienteFornecedorDAO clienteFornecedorDAO = new ClienteFornecedorDAO();
	private ServicoPrestadoDAO servicoPrestadoDAO = new ServicoPrestadoDAO();
	
	/**
	 * Salva a dedução de uma nota
	 * @param dados Objeto DeduzirNota a ser salvo
	 * @param operacao tipo de operação a ser realizada 0 - salvar / 1 - Edição / 4 - salvar na sessão 
	 */
	public void salvarDados(Object dados, int operacao){
		// The caller must pass a DeduzirNota; any other type throws ClassCastException.
		DeduzirNota deduzirNota = (DeduzirNota)dados;
		Deducao deducao = new Deducao();
		// A non-null id means the stored record is loaded and then overwritten field by field. A
		// null id means a new, empty Deducao is filled instead.
		if(deduzirNota.getId() != null)
		   deducao = deducaoDAO.findById(deduzirNota.getId());
		// Both linked entities are fetched again by id, so the emitted-note id and the
		// deduction-note id must refer to stored rows.
		deducao.setServicoPrestado(servicoPrestadoDAO.findById(deduzirNota.getIdNfEmitida()));
		deducao.setNotaDeducao(notaDeducaoDAO.findById(deduzirNota.getNotaDeducao().getId()));
		deducao.setDataDedu(deduzirNota.getData());
		deducao.setValorDedu(new Double(deduzirNota.getValorDeduzir()));
		// Each code is tested separately, so any value other than 0, 1 or 4 fills the object but
		// persists nothing.
		if(operacao == 0)
			deducaoDAO.save(deducao);
		if(operacao == 1)
			deducaoDAO.update(deducao);
		if(operacao == 4)
			deducaoDAO.saveInSession(deducao);
	}
	
	public Boolean existe(Object dados){
		DeduzirNota deducao = (DeduzirNota)dados;
		// Uses the same two ids that salvarDados links: the emitted note and the deduction note.
		return deducaoDAO.existe(deducao.getIdNfEmitida(), deducao.getNotaDeducao().getId());
	}
	
	public Object getDados(Object dados){
		NotaDeducaoVO deducao = new NotaDeducaoVO();
		NotaDeducao notaDeducao = (NotaDeducao)dados;
		// The argument supplies only its id; the entity is reloaded so the VO reflects stored
		// values.
		notaDeducao = notaDeducaoDAO.findById(notaDeducao.getIdnNotaDedu());
		deducao.setId(notaDeducao.getIdnNotaDedu());
		deducao.setAliquota(notaDeducao.getValorAliq());
		deducao.setValor(notaDeducao.getValorNf());
		deducao.setNumero(notaDeducao.getNumero());
		// The emission date is copied into the calendar returned by
		// CalendarioUtils.getCalendarDes, so the VO carries that calendar's settings rather than
		// the default ones.
		Calendar calendarEmis = CalendarioUtils.getCalendarDes();
		calendarEmis.setTime(notaDeducao.getDataEmi());
		deducao.setDataEmissao(calendarEmis);
		// Unboxing here throws NullPointerException if the stored note has no type.
		deducao.setTipoDeducao(notaDeducao.getTipNotaDedu().intValue());
		deducao.setIdPrestador(notaDeducao.getClienteFornecedor().getIdnCliente());
		return deducao;
	}
	
	public Double getTotalDeducaoByRef(Integer idDeclarante, Calendar referencia){
		// The window runs from getDiaMinimoConsulta to getDiaMaximo of the reference. Every period
		// method here uses the same pair, so for one reference they cover the same dates.
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return deducaoDAO.getSomaDeducao(idDeclarante, dataInicio.getTime(), dataFim.getTime());
	}
	
	public Double getTotalDeducaoByTipo(Integer idDeclarante, Calendar referencia, int tipo){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return deducaoDAO.getSomaDeducaoTipo(idDeclarante, dataInicio.getTime(), dataFim.getTime(), tipo);
	}
	
	public Double getTotalDeducaoByNota(Long idNotaEmitida){
		// Sums by emitted note only, with no date window.
		return deducaoDAO.getSomaDeducaoByNota(idNotaEmitida);
	}
	
	public List getNumDeducaoByTipo(Integer idDeclarante, Calendar referencia, int tipo){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return deducaoDAO.getNumDeducoesByTipo(idDeclarante, dataInicio.getTime(), dataFim.getTime(), tipo);
	}
	
	public Double getTotalDeducaoGuia(Integer idDeclarante, Calendar referencia){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return deducaoGuiaDAO.getSomaDeducaoGuia(idDeclarante, dataInicio.getTime(), dataFim.getTime());
	}
	
	public List getNumDeducoesGuia(Integer idDeclarante, Calendar referencia){
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return deducaoGuiaDAO.getNumDeducaoGuia(idDeclarante, dataInicio.getTime(), dataFim.getTime());
	}
	
}
