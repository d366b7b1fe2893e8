/*
 * Saves deduction records for taken services and sums them over a period derived from a reference
 * date. salvarDados loads or creates a DeducaoServicoTomado, links it to a ServicoTomado and sets
 * its date, then persists it according to an operation code. Existe asks the DAO whether a
 * deduction exists for a pair of ids. getTotalDeducaoByRef builds a date window through
 * CalendarioUtils and delegates the sum to the DAO.
 */
package br.gov.obrerel.des.control.cadastros.nf;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedorDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoServicoTomado;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoServicoTomadoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestadoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoTomadoDAO;

import java.util.Calendar;

public class ControleDeduzirServicoTomado {

	private DeducaoServicoTomadoDAO deducaoServicoTomadoDAO = new DeducaoServicoTomadoDAO();
	private ServicoTomadoDAO servicoTomadoDAO= new ServicoTomadoDAO();
	private ClienteFornecedorDAO clienteFornecedorDAO = new ClienteFornecedorDAO();
	private ServicoPrestadoDAO servicoPrestadoDAO = new ServicoPrestadoDAO();
	
	/**
	 * Salva a dedução de um serviço tomado
	 * @param dados Objeto DeduzirServicoTomado a ser salvo
	 * @param operacao tipo de operação a ser realizada 0 - salvar / 1 - Edição / 4 - salvar na sessão 
	 */
	public void salvarDados(Object dados, int operacao){
		DeduzirServicoTomado deduzirServicoTomado = (DeduzirServicoTomado)dados;
		DeducaoServicoTomado deducaoServicoTomado = new DeducaoServicoTomado();
		// A non-null id loads the stored record so it can be updated; otherwise a new instance is
		// filled.
		if(deduzirServicoTomado.getId() != null)
			deducaoServicoTomado = deducaoServicoTomadoDAO.findById(deduzirServicoTomado.getId());
		// The taken service is found by the id from getNotaDeducao. Only the service and date are
		// set here, and no deduction value is assigned.
		deducaoServicoTomado.setServicoTomado(servicoTomadoDAO.findById(deduzirServicoTomado.getNotaDeducao().getId()));
		deducaoServicoTomado.setDataDedu(deduzirServicoTomado.getData());
		// Codes 0 (save), 1 (update) and 4 (save in session) are tested separately; any other
		// value persists nothing.
		if(operacao == 0)
			deducaoServicoTomadoDAO.save(deducaoServicoTomado);
		if(operacao == 1)
			deducaoServicoTomadoDAO.update(deducaoServicoTomado);
		if(operacao == 4)
			deducaoServicoTomadoDAO.saveInSession(deducaoServicoTomado);
	}
	
	public Boolean Existe(Object dados){
		// Expects a DeduzirNota, the same type ControleDeduzirNota.existe takes. It reads the
		// emitted-note id and the deduction-note id from it.
		DeduzirNota deducao = (DeduzirNota)dados;
		return deducaoServicoTomadoDAO.Existe(deducao.getIdNfEmitida(), deducao.getNotaDeducao().getId());
	}
	
	public Object getDados(Object dados){
		return null;
	}
	
	public Double getTotalDeducaoByRef(Integer idDeclarante, Calendar referencia){
		// The window runs from getDiaMinimoConsulta to getDiaMaximo of the reference, the same
		// bounds ControleDeduzirNota uses, so the totals align for one reference.
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		return deducaoServicoTomadoDAO.getSomaDeducao(idDeclarante, dataInicio.getTime(), dataFim.getTime());
	}
}
