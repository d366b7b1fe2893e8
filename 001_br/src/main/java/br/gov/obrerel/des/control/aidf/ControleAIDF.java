/*
 * Builds the data for AIDF screens from DAO queries: the model/series list a declarant may use at
 * a reference date, a yes/no check for one document number, and the rows and column headers of a
 * table of a company's AIDFs. Each method creates its own DAO, so calls share no state.
 * getDadosTabela and getOrdemTabela must keep the same column order.
 */
package br.gov.obrerel.des.control.aidf;

import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.database.hibernate.dao.Aidf;
import br.gov.obrerel.des.database.hibernate.dao.AidfDAO;
import br.gov.obrerel.des.database.hibernate.dao.CorModeloSerie;
import br.gov.obrerel.des.database.hibernate.dao.CorModeloSerieDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ControleAIDF {

	public List<ModeloSerieVO> getModeloSerie(DeclaranteVO vo, Date referencia) {

		AidfDAO aidfDao = new AidfDAO();

		// Verifica quais os modelos/series que estão liberados para este declarante
		List pemitidos = aidfDao.getModeloSeriePermitidos(vo.getIdEmpresa(), referencia);

		List<ModeloSerieVO> modeloSeries = new ArrayList<ModeloSerieVO>();

		// Each permitted CorModeloSerie is copied field by field into a ModeloSerieVO. The raw
		// list is cast element by element, so any other element type would throw
		// ClassCastException.
		for (int i = 0; i < pemitidos.size(); i++) {
			CorModeloSerie linha = (CorModeloSerie) pemitidos.get(i);
			ModeloSerieVO serie = new ModeloSerieVO();
			serie.setId(linha.getIdnModeloSerie());
			serie.setIdModelo(linha.getModelo().getIdnModelo());
			serie.setIdSerie(linha.getSerie().getIdnSerie());
			serie.setSubSerie(linha.getIndSubSerie());
			serie.setOpcLote(linha.getIndLote());
			modeloSeries.add(serie);
		}

		// Emissores de NFSe recebem tambem o modelo/serie de id 53
		if (vo.isEmissorNfse()) {
			CorModeloSerieDAO dao = new CorModeloSerieDAO();
			// Record 53 is appended after the permitted ones without a check, so it appears twice
			// if the query already returned it. If findById returned null, the next lines would
			// throw NullPointerException.
			CorModeloSerie linha = dao.findById(53);
			ModeloSerieVO serie = new ModeloSerieVO();
			serie.setId(linha.getIdnModeloSerie());
			serie.setIdModelo(linha.getModelo().getIdnModelo());
			serie.setIdSerie(linha.getSerie().getIdnSerie());
			serie.setSubSerie(linha.getIndSubSerie());
			serie.setOpcLote(linha.getIndLote());
			modeloSeries.add(serie);
		}

		return modeloSeries;
	}

	public boolean possuiAIDF(Long idEmpresa, Date referencia, Integer modelo, Integer serie, Integer nota) {
		AidfDAO aidfDao = new AidfDAO();
		// The result comes entirely from the DAO query for this company, date, model, series and
		// number.
		return aidfDao.possuiAIDF(idEmpresa, referencia, modelo, serie, nota);
	}

	public List getDadosTabela(Long idEmpresa) {
		AidfDAO aidfDao = new AidfDAO();
		List<Aidf> linhas = aidfDao.getByEmpresa(idEmpresa);

		List dados = new ArrayList();

		SimpleDateFormat data = new SimpleDateFormat("dd/MM/yyyy");

		for (Aidf linha : linhas) {
			// Each row holds seven values in the same order as the headers from getOrdemTabela.
			List dadosLinha = new ArrayList();
			dadosLinha.add(linha.getNumAidf());
			// A null validity date would make format throw NullPointerException.
			dadosLinha.add(data.format(linha.getDataVali()));
			dadosLinha.add(linha.getModelo().getDescModelo());
			dadosLinha.add(linha.getSerie().getDescSerie());
			dadosLinha.add(linha.getSubSerie());
			dadosLinha.add(linha.getNumDoctInic());
			dadosLinha.add(linha.getNumDoctFina());
			dados.add(dadosLinha);
		}

		return dados;
	}

	/**
	 * These headers must stay in step with the columns built in getDadosTabela, so changing one
	 * means changing the other.
	 */
	public List getOrdemTabela() {
		List dados = new ArrayList();
		dados.add("Número da AIDF");
		dados.add("Data de validade");
		dados.add("Modelo");
		dados.add("Série");
		dados.add("Subsérie");
		dados.add("Número inicial");
		dados.add("Número final");
		return dados;
	}

}
