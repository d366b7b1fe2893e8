/*
 * Builds the lists of note models offered to a declarant, turning each Modelo entity read through
 * ModeloDAO into a ModeloNf carrying id, name, event and number flags and display order.
 * getListaModelos filters models by special situation and activity group. It may then add the
 * NFS-e model and any models the declarant's AIDF permits. getLista gives the unfiltered catalogue
 * minus two excluded ids. getNomesModelos turns either list into display names behind a
 * placeholder.
 */
package br.gov.obrerel.des.control.nf;

import br.gov.obrerel.des.control.aidf.ControleAIDF;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.database.hibernate.dao.Modelo;
import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialDAO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ControleModelo {

	public static List getListaModelos(DeclaranteVO declarante, Calendar referencia, int idSituEspecial, int grupoAtiv, String atividade, boolean opcSimples, boolean isEmissorNfse) {
		
		ModeloDAO modeloDAO = new ModeloDAO();
		List modelos = modeloDAO.findByAtivSituEspe(new SituEspecialDAO().findById(idSituEspecial), grupoAtiv);
		List<ModeloNf> retorno = new ArrayList<ModeloNf>();
		// Each row is kept by the rule below: the FIES model only when atividade is one of the two
		// listed codes, models 18 and 19 never, and every other model always. atividade is only
		// read for a FIES row, so a null atividade fails only then.
		for (int i = 0; i < modelos.size(); i++) {
			
			ModeloNf modeloNf = new ModeloNf();
			Modelo modelo = (Modelo) modelos.get(i);
			modeloNf.setId(modelo.getIdnModelo());
			modeloNf.setNome(modelo.getDescModelo());
			modeloNf.setOpcEvento(modelo.getIndEvento());
			modeloNf.setOpcNum(modelo.getIndNumero());
			modeloNf.setOrdemExib(modelo.getOrdemExib());

			// Fies só utilizado para atividades 080100388 e 853170000
			if (modelo.getIdnModelo() == ModeloSerieVO._22_FIES
			  && (atividade.equals("080100388") 
				|| atividade.equals("853170000")))
				retorno.add(modeloNf);

			else if (modelo.getIdnModelo() !=  ModeloSerieVO._18_CONTRIBUINTES_DISPENSADOS_DE_UTILIZAR_NF
			       &&modelo.getIdnModelo() !=  ModeloSerieVO._19_REGIME_ESPECIAL
			       &&modelo.getIdnModelo() !=  ModeloSerieVO._22_FIES)
				retorno.add(modeloNf);
			
		}
		
		// Appended straight from its id whenever the flag is set, without checking whether the
		// query above already returned it.
		if (isEmissorNfse) {
			ModeloNf modeloNf = new ModeloNf();
			Modelo modelo = new ModeloDAO().findById(ModeloSerieVO._5_NFS_E);
			modeloNf.setId(modelo.getIdnModelo());
			modeloNf.setNome(modelo.getDescModelo());
			modeloNf.setOpcEvento(modelo.getIndEvento());
			modeloNf.setOpcNum(modelo.getIndNumero());
			modeloNf.setOrdemExib(modelo.getOrdemExib());
			retorno.add(modeloNf);
		}
		
		//Acrescenta os modelos autorizados na AIDF do declarante que ainda nao estao na lista
		try {
			// A null declarante or referencia, or any failure while reading the AIDF models, lands
			// in the catch, and the list built so far is still returned.
			List<ModeloSerieVO> modeloSeriePermitido = new ControleAIDF().getModeloSerie(declarante,referencia.getTime());
			for (ModeloSerieVO modeloVO : modeloSeriePermitido) {
				ModeloNf modeloNf = new ModeloNf();
				Modelo modelo = new ModeloDAO().findById(modeloVO.getIdModelo());
				modeloNf.setId(modelo.getIdnModelo());
				modeloNf.setNome(modelo.getDescModelo());
				modeloNf.setOpcEvento(modelo.getIndEvento());
				modeloNf.setOpcNum(modelo.getIndNumero());
				modeloNf.setOrdemExib(modelo.getOrdemExib());		
				// Relies on ModeloNf equality, so AIDF models only extend the list and never
				// repeat an entry it already holds.
				if (!retorno.contains(modeloNf))
					retorno.add(modeloNf);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Este erro pode acontecer se nao tiver nenhum declarante selecionado");
		}
		return new ArrayList<ModeloNf>(retorno);
	}
	
	/**
	 * Unlike getListaModelos, keeps every model, FIES included, and drops only 18 and 19, with no
	 * situation, activity or AIDF filter.
	 */
	public static List getLista() {
		List modelos = new ModeloDAO().findAll();
		List<ModeloNf> retorno = new ArrayList<ModeloNf>();		
		for (int i = 0; i < modelos.size(); i++) {
			
			ModeloNf modeloNf = new ModeloNf();
			Modelo modelo = (Modelo) modelos.get(i);
			
			if (modelo.getIdnModelo() !=  ModeloSerieVO._18_CONTRIBUINTES_DISPENSADOS_DE_UTILIZAR_NF
				       &&modelo.getIdnModelo() !=  ModeloSerieVO._19_REGIME_ESPECIAL) {
				
				modeloNf.setId(modelo.getIdnModelo());
				modeloNf.setNome(modelo.getDescModelo());
				modeloNf.setOpcEvento(modelo.getIndEvento());
				modeloNf.setOpcNum(modelo.getIndNumero());
				modeloNf.setOrdemExib(modelo.getOrdemExib());
				retorno.add(modeloNf);
			}
		}
		return new ArrayList<ModeloNf>(retorno);
	}
	
	public static List getNomesModelos(List modelos) {
		List nomes = new ArrayList();
		// The placeholder takes index 0, so the name at index k belongs to modelos.get(k - 1).
		nomes.add("<Selecione>");
		for (int i=0; i<modelos.size(); i++) {
			ModeloNf modeloVO = (ModeloNf) modelos.get(i);
			nomes.add(modeloVO.getNome());
		}
		return nomes;
	}
	
	public static void main(String[] args) {
		ModeloDAO modeloDAO = new ModeloDAO();
		// Runs the query for situation id 1 and group 0 and discards the result.
		modeloDAO.findByAtivSituEspe(new SituEspecialDAO().findById(1), 0);
	}
}
