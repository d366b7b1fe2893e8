/*
 * Builds a report that totals each declarant's provided and taken service values over a reference
 * period, then hands the rows to a Jasper template. Callers set refIni, and optionally refFim,
 * before calling gerarRelatorio. That method loads the declarant list and computes four sums per
 * declarant between the period's day bounds. It collects one row per declarant in dados and passes
 * those rows, the images and the period values to Relatorios.
 */
package br.gov.obrerel.des.control.relatorios;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestadoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoTomadoDAO;
import br.gov.obrerel.des.services.relatorios.Relatorios;
import br.gov.obrerel.des.view.images.ImageFactoryDES;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CtrlRelatorioSomatorioDeclarantes {

	/**
	 * Raw list filled by getDeclarantes; elements that are not DeclaranteVO are skipped when rows
	 * are built.
	 */
	List declarantes;


	/**
	 * Rows handed to the report template, one per DeclaranteVO in declarantes.
	 */
	List<SomatorioDeclarantesVO> dados = new ArrayList<SomatorioDeclarantesVO>();
	private ServicoPrestadoDAO servicoPrestadoDAO = new ServicoPrestadoDAO();
	private ServicoTomadoDAO servicoTomadoDAO = new ServicoTomadoDAO();
	private DeclaranteDAO declaranteDAO = new DeclaranteDAO();

	Calendar refIni;
	Calendar refFim;

	public Calendar getRefIni() {
		return refIni;
	}

	public void setRefIni(Calendar refIni) {
		this.refIni = refIni;
	}

	public Calendar getRefFim() {
		return refFim;
	}

	public void setRefFim(Calendar refFim) {
		this.refFim = refFim;
	}

	private List getDeclarantes() {
		ControleDeclarante cadastroDeclarante = new ControleDeclarante(CalendarioUtils.getCalendarDes());
		List list = cadastroDeclarante.getLista(0l);

		return list;
	}

	/**
	 * refIni must be set before this call, because its getTime is read unconditionally when the
	 * parameters are filled.
	 */
	public void gerarRelatorio(boolean pesquisaRef) {
		this.declarantes = getDeclarantes();
		// Both period bounds are computed once and shared by every sum in the loop, so all
		// declarants use the same range.
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(this.refIni);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(this.refFim);

		int size = this.declarantes.size();
		for (int i = 0; i < size; i++) {
			Object obj = this.declarantes.get(i);
			// Only DeclaranteVO elements produce a row, so the report can have fewer rows than the
			// list has elements.
			if (obj instanceof DeclaranteVO) {
				DeclaranteVO declarante = (DeclaranteVO) obj;
				SomatorioDeclarantesVO somatorio = new SomatorioDeclarantesVO();
				somatorio.setCnpj(FormatUtils.retornaCnpjComMascara(declarante.getCnpj()));
				somatorio.setCpf(FormatUtils.retornaCnpjComMascara(declarante.getCpf()));
				somatorio.setId(declarante.getId());
				somatorio.setInscMunicipal(FormatUtils.formataInscricaoMunicipal(declarante.getInscMunicipal()));
				somatorio.setNomeFantasia(declarante.getNomeFantasia());
				somatorio.setNomeRazaoSocial(declarante.getNomeRazaoSocial());
				// Each of the four sums looks up the declarant entity again by id and uses the
				// same date bounds and trailing 0 argument.
				somatorio.setValorBrutoSP(this.servicoPrestadoDAO.somarValBruto(this.declaranteDAO.findById(declarante.getId()), dataInicio.getTime(), dataFim.getTime(), 0));
				somatorio.setValorBrutoST(this.servicoTomadoDAO.somarValorBaseCalc(this.declaranteDAO.findById(declarante.getId()), dataInicio.getTime(), dataFim.getTime(), 0));
				somatorio.setValorServicoSP(this.servicoPrestadoDAO.somarValServ(this.declaranteDAO.findById(declarante.getId()), dataInicio.getTime(), dataFim.getTime(), 0));
				somatorio.setValorServicoST(this.servicoTomadoDAO.somarValorServ(this.declaranteDAO.findById(declarante.getId()), dataInicio.getTime(), dataFim.getTime(), 0));

				this.dados.add(somatorio);
			}
		}

		String arquivoJasper = "br/gov/obrerel/des/services/relatorios/RelatorioSomatorioDeclarantes.jasper";
		Map parametros = new HashMap();
		Image logo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage();
		Image brasao = ImageFactoryDES.getInstance().getImageFullSize("bandeiraGuia.PNG").getImage();

		parametros.put("logo", logo);
		parametros.put("brasao", brasao);
		parametros.put("pesquisaRef", pesquisaRef);
		// The template receives the start reference as a Date.
		parametros.put("referencia", refIni.getTime());
		// The end reference is added only when refFim is set, so the template has no referenciaFim
		// for single-reference queries.
		if (refFim != null) {
			parametros.put("referenciaFim", refFim.getTime());
		}

		Relatorios relatorios = new Relatorios(parametros, arquivoJasper, this.dados);
		relatorios.gerarRelatorio("Relatório de declarantes");

	}
}
