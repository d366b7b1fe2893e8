/*
 * Turns the service-list rows linked to one activity into ListaServicoVO value objects and builds
 * their display names for a selection list. The names list starts with a "<Selecione>"
 * placeholder, so name i+1 belongs to value object i.
 */
package br.gov.obrerel.des.control.nf;

import br.gov.obrerel.des.database.hibernate.dao.Atividade;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.ListaServico;
import br.gov.obrerel.des.database.hibernate.dao.ListaServicoDAO;

import java.util.ArrayList;
import java.util.List;

public class ControleListaServico {

	/**
	 * Looks up the activity by its code and fetches its service-list rows. Each row's id,
	 * description (as the name) and code are copied into a new value object, keeping the DAO's
	 * order.
	 */
	public static List getLista(String codAtividade) {
		AtividadeDAO atividadeDAO = new AtividadeDAO();
		Atividade atividade = atividadeDAO.findById(codAtividade);		
		ListaServicoDAO listaServicoDAO = new ListaServicoDAO();
		List tipos = listaServicoDAO.findByAtvd(atividade);				
		List retorno = new ArrayList();
		for (int i=0; i<tipos.size(); i++) {
			ListaServicoVO listaServicoVO = new ListaServicoVO();
			ListaServico listaServico = (ListaServico) tipos.get(i);
			listaServicoVO.setId(listaServico.getIdnListServ());			
			listaServicoVO.setNome(listaServico.getDescListServ());
			listaServicoVO.setCodigo(listaServico.getCodListServ());			
			retorno.add(listaServicoVO);
		}		
		return retorno;
	}	
	
	/**
	 * An empty input still yields a one-element list holding only the placeholder.
	 */
	public static List getNomesListaServico(List modelos) {
		List nomes = new ArrayList();
		nomes.add("<Selecione>");
		for (int i=0; i<modelos.size(); i++) {
			ListaServicoVO listaServicoVO = (ListaServicoVO) modelos.get(i);
			nomes.add(listaServicoVO.getNome());
		}
		return nomes;
	}
}
