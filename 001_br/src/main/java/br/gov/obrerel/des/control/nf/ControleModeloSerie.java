/*
 * Builds the document models and model-series pairs offered to a user as ModeloNf and
 * ModeloSerieVO value objects, read through the Hibernate DAOs and narrowed by fixed rules. Model
 * lists come either from a visibility query or from a fixed set of model ids. Series lists come
 * from the model-series correlation rows and can be narrowed by activity code for the services
 * note. The getNomes methods turn such a list into display names with a "<Selecione>" placeholder
 * at index 0, so a chosen index i maps back to element i-1.
 */
package br.gov.obrerel.des.control.nf;

import br.gov.obrerel.des.database.hibernate.dao.CorModeloSerie;
import br.gov.obrerel.des.database.hibernate.dao.CorModeloSerieDAO;
import br.gov.obrerel.des.database.hibernate.dao.Modelo;
import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.SerieDAO;

import java.util.ArrayList;
import java.util.List;

public class ControleModeloSerie {

	/**
	 * Starts from the models whose visibility indicator is 3. Each model is appended and may then
	 * be dropped again by any of the three rules below, so it survives only if no rule matches it.
	 */
	public static List getListaModelosRecebidas(boolean semInscricao, boolean semCNPJ, boolean semCPF, boolean autonomo, boolean foraBH) {
		ModeloDAO modeloDAO = new ModeloDAO();
		List modelos = modeloDAO.findByIndVisu((short) 3);
		List retorno = new ArrayList();
		for (int i=0; i<modelos.size(); i++) {						
			ModeloNf modeloNf = new ModeloNf();
			Modelo modelo = (Modelo) modelos.get(i);
			modeloNf.setId(modelo.getIdnModelo());
			modeloNf.setNome(modelo.getDescModelo());
			modeloNf.setOpcEvento(modelo.getIndEvento());
			modeloNf.setOpcNum(modelo.getIndNumero());
			retorno.add(modeloNf);
			
			// A declarant without CPF cannot use the RPA or receipt model.
			if (semCPF && modeloNf.getId() == ModeloSerieVO._23_RPA_OU_RECIBO)
				retorno.remove(modeloNf);
			
			// Because && binds tighter than ||, this rule fires when autonomo is set or when only
			// the CPF is present. Such declarants keep only models 17, 20 and 23, plus 16 when
			// foraBH is true. For example, with autonomo true and foraBH false, model 16 is
			// removed.
			if ((autonomo || semInscricao && semCNPJ && !semCPF) && (modeloNf.getId() != ModeloSerieVO._17_OUTROS_DOCUMENTOS_PESSOA_JURIDICA) &&
					(modeloNf.getId() != ModeloSerieVO._20_BORDERO) && (modeloNf.getId() != ModeloSerieVO._23_RPA_OU_RECIBO) &&
					(!foraBH || (modeloNf.getId() != ModeloSerieVO._16_NF_DE_OUTROS_MUNICIPIOS)) )
				retorno.remove(modeloNf);
				
			// With no inscription, CNPJ or CPF at all, only model 17 is left. A model already
			// removed by an earlier rule is simply not found again, so the list does not change.
			if ( (semInscricao && semCNPJ && semCPF) && (modeloNf.getId() != ModeloSerieVO._17_OUTROS_DOCUMENTOS_PESSOA_JURIDICA) )
				retorno.remove(modeloNf);
			
		}
		return retorno;		
	}
	
	/**
	 * Keeps only the models whose id is in the fixed set below, in findAll order. List.contains
	 * matches by equals, so a model id must equal one of these Integer values to be kept.
	 */
	public static List getListaModelosAIDF() {
		ModeloDAO modeloDAO = new ModeloDAO();
		List modelos = modeloDAO.findAll();
		List retorno = new ArrayList();
		List modelosAidf = new ArrayList();
		modelosAidf.add(Integer.valueOf(1));
		modelosAidf.add(Integer.valueOf(2));
		modelosAidf.add(Integer.valueOf(4));
		modelosAidf.add(Integer.valueOf(6));
		
		modelosAidf.add(Integer.valueOf(7));
		modelosAidf.add(Integer.valueOf(8));
		modelosAidf.add(Integer.valueOf(9));
		modelosAidf.add(Integer.valueOf(10));
		modelosAidf.add(Integer.valueOf(11));
		
		modelosAidf.add(Integer.valueOf(12));		
		modelosAidf.add(Integer.valueOf(13));
		
		modelosAidf.add(Integer.valueOf(24));
		
		for (int i = 0; i < modelos.size(); i++) {
			ModeloNf modeloNf = new ModeloNf();
			Modelo modelo = (Modelo) modelos.get(i);
			if (modelosAidf.contains(modelo.getIdnModelo())) {
				modeloNf.setId(modelo.getIdnModelo());
				modeloNf.setNome(modelo.getDescModelo());
				modeloNf.setOpcEvento(modelo.getIndEvento());
				modeloNf.setOpcNum(modelo.getIndNumero());
				retorno.add(modeloNf);
			}
		}
		return retorno;		
	}
	
	/**
	 * Applies the same filter as getListaModelosAIDF, with model 27 added to the accepted ids.
	 */
	public static List getListaModelosCancelados() {
		ModeloDAO modeloDAO = new ModeloDAO();
		List modelos = modeloDAO.findAll();
		List retorno = new ArrayList();
		List modelosCancelados = new ArrayList();
		modelosCancelados.add(Integer.valueOf(1));
		modelosCancelados.add(Integer.valueOf(2));
		modelosCancelados.add(Integer.valueOf(4));
		modelosCancelados.add(Integer.valueOf(6));
		
		modelosCancelados.add(Integer.valueOf(7));
		modelosCancelados.add(Integer.valueOf(8));
		modelosCancelados.add(Integer.valueOf(9));
		modelosCancelados.add(Integer.valueOf(10));
		modelosCancelados.add(Integer.valueOf(11));
		
		modelosCancelados.add(Integer.valueOf(12));		
		modelosCancelados.add(Integer.valueOf(13));
		
		modelosCancelados.add(Integer.valueOf(24));
		
		modelosCancelados.add(Integer.valueOf(27));
		
		for (int i = 0; i < modelos.size(); i++) {
			ModeloNf modeloNf = new ModeloNf();
			Modelo modelo = (Modelo) modelos.get(i);
			if (modelosCancelados.contains(modelo.getIdnModelo())) {
				modeloNf.setId(modelo.getIdnModelo());
				modeloNf.setNome(modelo.getDescModelo());
				modeloNf.setOpcEvento(modelo.getIndEvento());
				modeloNf.setOpcNum(modelo.getIndNumero());
				retorno.add(modeloNf);
			}
		}
		return retorno;		
	}
	
	public static List getNomesModelos(List modelos) {
		List nomes = new ArrayList();
		nomes.add("<Selecione>");
		for (int i=0; i<modelos.size(); i++) {
			ModeloNf modelo = (ModeloNf) modelos.get(i);
			nomes.add(modelo.getNome());
		}
		return nomes;
	}
	
	/**
	 * Maps each correlation row of the given model to a ModeloSerieVO. When an activity code is
	 * given and the model is the services note, series 5 and 7 are removed again unless the
	 * activity is one of the codes listed for that series. A null or empty atividade skips this
	 * filtering.
	 */
	public static List getModeloSerie(Integer idModelo, String atividade) {
		CorModeloSerieDAO modeloSerieDAO = new CorModeloSerieDAO();
		ModeloDAO modeloDAO = new ModeloDAO();
		List corModeloSeries = modeloSerieDAO.getSerieByModelo(modeloDAO.findById(idModelo));
		List<ModeloSerieVO> modeloSeries = new ArrayList<ModeloSerieVO>();
		for (int i=0; i<corModeloSeries.size(); i++) {
			CorModeloSerie corModeloSerie = (CorModeloSerie) corModeloSeries.get(i);
			ModeloSerieVO modeloSerie = new ModeloSerieVO();
			modeloSerie.setId(corModeloSerie.getIdnModeloSerie());
			modeloSerie.setIdModelo(corModeloSerie.getModelo().getIdnModelo());
			modeloSerie.setIdSerie(corModeloSerie.getSerie().getIdnSerie());
			modeloSerie.setSubSerie(corModeloSerie.getIndSubSerie());
			modeloSerie.setOpcLote(corModeloSerie.getIndLote());
			modeloSeries.add(modeloSerie);
			
			// Series 5 e 7 da NF de servicos so ficam disponiveis para as atividades listadas
			if (atividade != null && !atividade.equals("") && idModelo == ModeloSerieVO._1_NF_DE_SERVICOS && modeloSerie.getIdSerie().equals(5)) {
				// For example, series 5 with activity 522310000 stays, while any other non-empty
				// code removes it.
				if (! (atividade.equals("522310000") || atividade.equals("110100188")))
					modeloSeries.remove(modeloSerie);
			}
			if (atividade != null && !atividade.equals("") && idModelo == ModeloSerieVO._1_NF_DE_SERVICOS && (modeloSerie.getIdSerie().equals(7))) {
				if (! (	atividade.equals("551080300") ||
						atividade.equals("559060300") ||
						atividade.equals("090100188") ||
						atividade.equals("559069900") ||
						atividade.equals("090100388") ||
						atividade.equals("559060100") )
					)
					modeloSeries.remove(modeloSerie);
			}
		}
		
		return modeloSeries;
	}
	
	/**
	 * Uses the same mapping as getModeloSerie, but over every correlation row and with no model or
	 * activity filter.
	 */
	public static List getSeries() {
		CorModeloSerieDAO modeloSerieDAO = new CorModeloSerieDAO();
		List corModeloSeries = modeloSerieDAO.findAll();
		List<ModeloSerieVO> modeloSeries = new ArrayList<ModeloSerieVO>();
		for (int i=0; i<corModeloSeries.size(); i++) {
			CorModeloSerie corModeloSerie = (CorModeloSerie) corModeloSeries.get(i);
			ModeloSerieVO modeloSerie = new ModeloSerieVO();
			modeloSerie.setId(corModeloSerie.getIdnModeloSerie());
			modeloSerie.setIdModelo(corModeloSerie.getModelo().getIdnModelo());
			modeloSerie.setIdSerie(corModeloSerie.getSerie().getIdnSerie());
			modeloSerie.setSubSerie(corModeloSerie.getIndSubSerie());
			modeloSerie.setOpcLote(corModeloSerie.getIndLote());
			modeloSeries.add(modeloSerie);
		}		
		return modeloSeries;		
	}	
	
	/**
	 * Each entry costs one SerieDAO.findById lookup. The name comes from the series, so entries of
	 * different models that share a series get the same name.
	 */
	public static List getNomesSeries(List modeloSerie) {
		SerieDAO serieNfseDAO = new SerieDAO();
		List nomes = new ArrayList();
		nomes.add("<Selecione>");
		for (int i=0; i<modeloSerie.size(); i++) {
			ModeloSerieVO modelo = (ModeloSerieVO) modeloSerie.get(i);
			nomes.add(serieNfseDAO.findById(modelo.getIdSerie()).getDescSerie());
		}
		return nomes;
	}
	
	/**
	 * Builds exactly the same list as getNomesSeries. Each entry is named by the description of
	 * its series id, not by its sub-series indicator.
	 */
	public static List getNomesSubSeries(List modeloSerie) {
		SerieDAO serieNfseDAO = new SerieDAO();
		List nomes = new ArrayList();
		nomes.add("<Selecione>");
		for (int i=0; i<modeloSerie.size(); i++) {
			ModeloSerieVO modelo = (ModeloSerieVO) modeloSerie.get(i);
			nomes.add(serieNfseDAO.findById(modelo.getIdSerie()).getDescSerie());
		}
		return nomes;
	}	
	
}
