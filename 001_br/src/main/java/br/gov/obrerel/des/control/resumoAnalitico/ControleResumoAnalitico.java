/*
 * Builds a month's analytic summary report for a declarant from three sources: issued invoice
 * totals, received invoice totals, and reductions (compensations, cultural incentive, deductions).
 * Each source becomes a list of rows holding a description, a count and a value. The constructor
 * binds the source controllers to the declarant and month. temMovimento then rebuilds the three
 * row lists and reports whether any row exists. emitirRelatorio sends those lists to a Jasper
 * report, together with logos, the declarant's identity, the month label and a transmission status
 * message. temMovimento must run before emitirRelatorio, because the lists are created only there.
 * The report type decides whether issued invoices are queried by competence or by reference.
 */
package br.gov.obrerel.des.control.resumoAnalitico;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.compensacao.ControleCompensacao;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.incentivo.ControleIncentivoGuia;
import br.gov.obrerel.des.control.cadastros.nf.ControleDeduzirNota;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.DataEnvioDAO;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.services.relatorios.Relatorios;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.resumoAnalitico.ResumoAnaliticoRelatorioVO;

import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControleResumoAnalitico {

	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yyyy");

	// base dados para a construção dos grids
	Calendar referencia;
	Integer idDeclarante; // agregar declarante para buscas na construção do controledermovimento
	ControleNfEmitida controleNfEmitida = new ControleNfEmitida();
	ControleNFRecebida controleNFRecebida = new ControleNFRecebida();
	/**
	 * Field initializers run before the constructor body, so this reads the declarant selected in
	 * the main window when the object is created. It is read separately from the idDeclarante
	 * constructor argument, and it supplies the report header and the last-alteration lookups.
	 */
	DeclaranteVO declarante = FrmPrincipal.getInstance().getDeclaranteSelecionado();
	/**
	 * Keeps its default instance. Every query passes the declarant and month explicitly.
	 */
	ControleDeduzirNota controleDeduzirNota = new ControleDeduzirNota();

	// listas de itens do resumo analítico
	List<ResumoAnaliticoRelatorioVO> resumoServicoPrestado;
	/**
	 * These three lists stay null until temMovimento creates them. Rows are appended in call
	 * order, which is the order the report prints them.
	 */
	List<ResumoAnaliticoRelatorioVO> resumoServicoTomado;
	List<ResumoAnaliticoRelatorioVO> resumoReducoes;
	/**
	 * Created in the constructor, bound to the declarant and to the month's Date at that moment.
	 */
	ControleCompensacao controleCompensacao;
	ControleIncentivoGuia controleIncentivoGuia;

	/**
	 * Values accepted for tipoRelatorio. Only tipoCOMPETENCIA switches the issued-invoice
	 * controller to competence mode; any other value queries by reference.
	 */
	public static final int tipoREFERENCIA = 1;
	public static final int tipoCOMPETENCIA = 2;

	private int tipoRelatorio;

	/**
	 * Fresh lists are created on every call, so repeated calls do not accumulate rows. Both
	 * invoice sections add several rows unconditionally, even with zero counts. After a normal run
	 * the prestado list is therefore never empty and the result is true.
	 */
	public boolean temMovimento() {
		boolean resumo = false;
		// ----- calculos Nf recebidas e emitidas
		resumoServicoPrestado = new ArrayList<>();
		resumoServicoTomado = new ArrayList<>();
		resumoReducoes = new ArrayList<>();

		calcResumoNfEmitidas(resumoServicoPrestado);
		calcResumoNfRecebidas(resumoServicoTomado);
		calcResumoReducoes(resumoReducoes);

		if (resumoServicoTomado.size() > 0 || resumoServicoPrestado.size() > 0 || resumoReducoes.size() > 0) {
			resumo = true;
		}

		return resumo;
	}

	/**
	 * Uses the lists filled by the latest temMovimento call and reads their sizes, so temMovimento
	 * must have run first.
	 */
	public void emitirRelatorio() {
		emitirRelatorio(resumoServicoPrestado, resumoServicoTomado, resumoReducoes);
	}

	// controle construtor de resumo de movimento de NF
	public ControleResumoAnalitico(Calendar referencia, int idDeclarante, int tipoRelatorio) {
		// The caller's Calendar is stored as a reference, so changing it later changes the month
		// used by the calculations and the report.
		this.referencia = referencia;
		this.idDeclarante = idDeclarante;

		// The received-invoice controller gets the declarant and month here. It gets them again
		// through setters in calcResumoNfRecebidas. The issued-invoice controller is built without
		// arguments and receives them only in calcResumoNfEmitidas.
		this.controleNFRecebida = new ControleNFRecebida(idDeclarante, referencia);
		this.controleNfEmitida = new ControleNfEmitida();
		// Both controllers receive the month as a Date taken now. Their row totals are later
		// queried again with the declarant and the Calendar.
		this.controleCompensacao = new ControleCompensacao(idDeclarante, referencia.getTime());
		this.controleIncentivoGuia = new ControleIncentivoGuia(idDeclarante, referencia.getTime());
		this.tipoRelatorio = tipoRelatorio;

		// Must be set before calcResumoNfEmitidas runs, since that method's queries depend on this
		// mode.
		if (tipoRelatorio == tipoCOMPETENCIA) {
			this.controleNfEmitida.setRelatorioCompetencia(true);
		} else {
			this.controleNfEmitida.setRelatorioCompetencia(false);
		}
	}

	/**
	 * quant may be null. The deduction rows do this, because they carry their document count
	 * inside the description instead.
	 */
	private void addItemRelatorio(List<ResumoAnaliticoRelatorioVO> lista, String desc, Integer quant, Double valor) {
		ResumoAnaliticoRelatorioVO moviemento = new ResumoAnaliticoRelatorioVO();
		moviemento.setDescricao(desc);
		moviemento.setQuantidade(quant);
		moviemento.setValor(valor);
		lista.add(moviemento);
	}

	/**
	 * Declarant and month are set on the controller before any query, since every count and sum
	 * below depends on them. Sections 1.1, 1.1.1, 1.1.2, 1.2, 1.3 and 1.4 are always added.
	 * Sub-rows appear only when their count is above zero. Counts are narrowed to int with a cast.
	 */
	private void calcResumoNfEmitidas(List<ResumoAnaliticoRelatorioVO> lista) {
		controleNfEmitida.setReferencia(referencia);
		controleNfEmitida.setIdDeclarante(idDeclarante);

		addItemRelatorio(lista, "1 - Receita Bruta", (int) controleNfEmitida.getNfEmitidasPorTipo(39),
				controleNfEmitida.getSomaValBruto(13));
		addItemRelatorio(lista, "   1.1 - Receita Tributável em BH",
				(int) controleNfEmitida.getNfEmitidasPorTipo(12), controleNfEmitida.getSomaValBruto(7));

		// The calculation base is the service sum minus the deduction sum, both taken with the
		// same selector. For example, services of 1000.00 with deductions of 200.00 give a 800.00
		// row.
		addItemRelatorio(lista, "       1.1.1 - Base de Cálculo - BH",
				(int) controleNfEmitida.getNfEmitidasPorTipo(12),
				controleNfEmitida.getSomaValServ(3) - controleNfEmitida.getSomaValDedu(3));

		// Devido appears only when its count is positive. Its ISS sum uses the same selector as
		// the base row above.
		if (controleNfEmitida.getNfEmitidasPorTipo(11) > 0) {
			addItemRelatorio(lista, "           1.1.1.1 - ISSQN Devido",
					(int) controleNfEmitida.getNfEmitidasPorTipo(11), controleNfEmitida.getSomaValISS(3));
		}

		// A rate row needs both conditions: the controller must report that rate through hasAliq,
		// and its count must be positive. If hasAliq(2d) is false, no 2,00% row appears even with
		// documents counted.
		if (controleNfEmitida.hasAliq(2d) && controleNfEmitida.getNfEmitidasPorTipo(21) > 0) {
			addItemRelatorio(lista, "               2,00%", (int) controleNfEmitida.getNfEmitidasPorTipo(21),
					controleNfEmitida.getSomaValISS(16));
		}
		if (controleNfEmitida.hasAliq(3d) && controleNfEmitida.getNfEmitidasPorTipo(22) > 0) {
			addItemRelatorio(lista, "               3,00%", (int) controleNfEmitida.getNfEmitidasPorTipo(22),
					controleNfEmitida.getSomaValISS(17));
		}
		if (controleNfEmitida.hasAliq(5d) && controleNfEmitida.getNfEmitidasPorTipo(23) > 0) {
			addItemRelatorio(lista, "               5,00%", (int) controleNfEmitida.getNfEmitidasPorTipo(23),
					controleNfEmitida.getSomaValISS(18));
		}

		// 1.1.1.2 - ISSQN Retido por Terceiros aliquotas
		if (controleNfEmitida.getNfEmitidasPorTipo(19) > 0) {
			// Withheld-by-third-parties rows follow the same pattern as Devido. The rate breakdown
			// below also includes rates absent from the Devido list, such as 2,79% and 3,50%.
			addItemRelatorio(lista, "           1.1.1.2 - ISSQN Retido por Terceiros",
					(int) controleNfEmitida.getNfEmitidasPorTipo(19), controleNfEmitida.getSomaValISS(13));
		}

		if (controleNfEmitida.hasAliq(2d) && controleNfEmitida.getNfEmitidasPorTipo(24) > 0) {
			addItemRelatorio(lista, "               2,00%", (int) controleNfEmitida.getNfEmitidasPorTipo(24),
					controleNfEmitida.getSomaValISS(19));
		}

		if (controleNfEmitida.hasAliq(2.79) && controleNfEmitida.getNfEmitidasPorTipo(25) > 0) {
			addItemRelatorio(lista, "               2,79%", (int) controleNfEmitida.getNfEmitidasPorTipo(25),
					controleNfEmitida.getSomaValISS(20));
		}
		if (controleNfEmitida.hasAliq(3d) && controleNfEmitida.getNfEmitidasPorTipo(26) > 0) {
			addItemRelatorio(lista, "               3,00%", (int) controleNfEmitida.getNfEmitidasPorTipo(26),
					controleNfEmitida.getSomaValISS(21));
		}
		if (controleNfEmitida.hasAliq(3.5) && controleNfEmitida.getNfEmitidasPorTipo(27) > 0) {
			addItemRelatorio(lista, "               3,50%", (int) controleNfEmitida.getNfEmitidasPorTipo(27),
					controleNfEmitida.getSomaValISS(22));
		}
		if (controleNfEmitida.hasAliq(3.84) && controleNfEmitida.getNfEmitidasPorTipo(28) > 0) {
			addItemRelatorio(lista, "               3,84%", (int) controleNfEmitida.getNfEmitidasPorTipo(28),
					controleNfEmitida.getSomaValISS(23));
		}
		if (controleNfEmitida.hasAliq(3.87) && controleNfEmitida.getNfEmitidasPorTipo(29) > 0) {
			addItemRelatorio(lista, "               3,87%", (int) controleNfEmitida.getNfEmitidasPorTipo(29),
					controleNfEmitida.getSomaValISS(24));
		}
		if (controleNfEmitida.hasAliq(4.23) && controleNfEmitida.getNfEmitidasPorTipo(30) > 0) {
			addItemRelatorio(lista, "               4,23%", (int) controleNfEmitida.getNfEmitidasPorTipo(30),
					controleNfEmitida.getSomaValISS(25));
		}
		if (controleNfEmitida.hasAliq(4.26) && controleNfEmitida.getNfEmitidasPorTipo(31) > 0) {
			addItemRelatorio(lista, "               4,26%", (int) controleNfEmitida.getNfEmitidasPorTipo(31),
					controleNfEmitida.getSomaValISS(26));
		}
		if (controleNfEmitida.hasAliq(4.31) && controleNfEmitida.getNfEmitidasPorTipo(32) > 0) {
			addItemRelatorio(lista, "               4,31%", (int) controleNfEmitida.getNfEmitidasPorTipo(32),
					controleNfEmitida.getSomaValISS(27));
		}
		if (controleNfEmitida.hasAliq(4.61) && controleNfEmitida.getNfEmitidasPorTipo(33) > 0) {
			addItemRelatorio(lista, "               4,61%", (int) controleNfEmitida.getNfEmitidasPorTipo(33),
					controleNfEmitida.getSomaValISS(28));
		}
		if (controleNfEmitida.hasAliq(4.65) && controleNfEmitida.getNfEmitidasPorTipo(34) > 0) {
			addItemRelatorio(lista, "               4,65%", (int) controleNfEmitida.getNfEmitidasPorTipo(34),
					controleNfEmitida.getSomaValISS(29));
		}
		if (controleNfEmitida.hasAliq(5d) && controleNfEmitida.getNfEmitidasPorTipo(35) > 0) {
			addItemRelatorio(lista, "               5,00%", (int) controleNfEmitida.getNfEmitidasPorTipo(35),
					controleNfEmitida.getSomaValISS(30));
		}

		// The quantity column is left null, and the deduction count is concatenated into the
		// description text instead. The value is the deduction sum subtracted in row 1.1.1.
		addItemRelatorio(lista,
				"       1.1.2 - Documentos com Dedução (" + controleNfEmitida.getNfEmitidasPorTipo(3) + " documento(s))",
				null, controleNfEmitida.getSomaValDedu(3));

		// Each section total (1.2, 1.3, 1.4) is always added. Its detail rows follow only when
		// their own count is positive.
		addItemRelatorio(lista, "   1.2 - Receita com Tributação Diferenciada - BH",
				(int) controleNfEmitida.getNfEmitidasPorTipo(41), controleNfEmitida.getSomaValBruto(14));

		if (controleNfEmitida.getNfEmitidasPorTipo(16) > 0) {
			addItemRelatorio(lista, "       1.2.1 - MEI e ME/EPP", (int) controleNfEmitida.getNfEmitidasPorTipo(16),
					controleNfEmitida.getSomaValBruto(6));
		}
		if (controleNfEmitida.getNfEmitidasPorTipo(42) > 0) {
			addItemRelatorio(lista, "       1.2.2 - Estimativa", (int) controleNfEmitida.getNfEmitidasPorTipo(42),
					controleNfEmitida.getSomaValBruto(15));
		}
		if (controleNfEmitida.getNfEmitidasPorTipo(40) > 0) {
			addItemRelatorio(lista, "       1.2.3 - SPL", (int) controleNfEmitida.getNfEmitidasPorTipo(40),
					controleNfEmitida.getSomaValBruto(16));
		}

		addItemRelatorio(lista, "   1.3 - Receita Não Tributável - BH",
				(int) controleNfEmitida.getNfEmitidasPorTipo(43), controleNfEmitida.getSomaValBruto(17));
		if (controleNfEmitida.getNfEmitidasPorTipo(14) > 0) {
			addItemRelatorio(lista, "       1.3.1 - Imunidade Tributária",
					(int) controleNfEmitida.getNfEmitidasPorTipo(14), controleNfEmitida.getSomaValBruto(9));
		}
		if (controleNfEmitida.getNfEmitidasPorTipo(15) > 0) {
			addItemRelatorio(lista, "       1.3.2 - Isenta de ISSQN em BH",
					(int) controleNfEmitida.getNfEmitidasPorTipo(15), controleNfEmitida.getSomaValBruto(12));
		}
		if (controleNfEmitida.getNfEmitidasPorTipo(17) > 0) {
			addItemRelatorio(lista, "       1.3.3 - Exigibilidade Suspensa por Decisão Judicial",
					(int) controleNfEmitida.getNfEmitidasPorTipo(17), controleNfEmitida.getSomaValBruto(10));
		}
		if (controleNfEmitida.getNfEmitidasPorTipo(18) > 0) {
			addItemRelatorio(lista, "       1.3.4 - Não Incidência",
					(int) controleNfEmitida.getNfEmitidasPorTipo(18), controleNfEmitida.getSomaValBruto(11));
		}
		if (controleNfEmitida.getNfEmitidasPorTipo(44) > 0) {
			addItemRelatorio(lista, "       1.3.5 - Exportação",
					(int) controleNfEmitida.getNfEmitidasPorTipo(44), controleNfEmitida.getSomaValBruto(18));
		}
		if (controleNfEmitida.getNfEmitidasPorTipo(45) > 0) {
			addItemRelatorio(lista, "       1.3.6 - Venda/Transporte",
					(int) controleNfEmitida.getNfEmitidasPorTipo(45), controleNfEmitida.getSomaValBruto(19));
		}
		addItemRelatorio(lista, "   1.4 - Receita de Outro Município",
				(int) controleNfEmitida.getNfEmitidasPorTipo(13), controleNfEmitida.getSomaValBruto(8));

		// -2 - Documentos cancelados, extraviados ou vencidos
		if (controleNfEmitida.getNumCanceladas() > 0 || controleNfEmitida.getNumExtraviadas() > 0
				|| controleNfEmitida.getNumVencidas() > 0) {
			// Added only when at least one of the three counts is positive. The row's quantity and
			// value are the sums of the three. For example, 2 cancelled, 1 lost and 0 expired give
			// a quantity of 3.
			addItemRelatorio(lista, "2 - Documentos Cancelados/Extraviados/Vencidos",
					(int) controleNfEmitida.getNumCanceladas() + (int) controleNfEmitida.getNumExtraviadas()
							+ (int) controleNfEmitida.getNumVencidas(),
					controleNfEmitida.getSomaValBruto(3) + controleNfEmitida.getSomaValBruto(4)
							+ controleNfEmitida.getSomaValBruto(5));
		}
	}

	public void calcResumoNfRecebidas(List<ResumoAnaliticoRelatorioVO> lista) {
		controleNFRecebida.setIdDeclarante(idDeclarante);
		controleNFRecebida.setReferencia(referencia);
		System.out.println(referencia.getTime());
		
		
		// The top row counts all registered documents rather than a selected category.
		addItemRelatorio(lista, "4 - Receita Bruta", (int) controleNFRecebida.getNumRegistros(),
				controleNFRecebida.getSomaValorBruto(0));

		addItemRelatorio(lista, "   4.1 - Receita Tributável em BH", (int) controleNFRecebida.getNumPaginasNF(28),
				controleNFRecebida.getSomaValorBruto(10));
		
		addItemRelatorio(lista, "       4.1.1 - Receita com Retenção na Fonte em BH",
				(int) controleNFRecebida.getNumPaginasNF(29), controleNFRecebida.getSomaValorBruto(11));

		// Shows the same count as row 4.1.1. Its value comes from the service sum instead of the
		// gross sum.
		if (controleNFRecebida.getNumPaginasNF(29) > 0)
			addItemRelatorio(lista, "           4.1.1.1 - Base de Cálculo - BH",
					(int) controleNFRecebida.getNumPaginasNF(29), controleNFRecebida.getSomaValorServ(1));

		if (controleNFRecebida.getNumPaginasNF(5) > 0)
			addItemRelatorio(lista, "               ISSQN Retido de Terceiros", (int) controleNFRecebida.getNumPaginasNF(5),
					controleNFRecebida.getSomaValorIss(1));

		// Rate rows here check only the count; hasAliq is not consulted, unlike the issued-invoice
		// section.
		if (controleNFRecebida.getNumPaginasNF(13) > 0)
			addItemRelatorio(lista, "                   2,00%", (int) controleNFRecebida.getNumPaginasNF(13),
					controleNFRecebida.getSomaValorIss(10));

		if (controleNFRecebida.getNumPaginasNF(14) > 0)
			addItemRelatorio(lista, "                   2,79%", (int) controleNFRecebida.getNumPaginasNF(14),
					controleNFRecebida.getSomaValorIss(11));

		if (controleNFRecebida.getNumPaginasNF(15) > 0)
			addItemRelatorio(lista, "                   3,00%", (int) controleNFRecebida.getNumPaginasNF(15),
					controleNFRecebida.getSomaValorIss(12));

		if (controleNFRecebida.getNumPaginasNF(16) > 0)
			addItemRelatorio(lista, "                   3,50%", (int) controleNFRecebida.getNumPaginasNF(16),
					controleNFRecebida.getSomaValorIss(13));

		if (controleNFRecebida.getNumPaginasNF(17) > 0)
			addItemRelatorio(lista, "                   3,84%", (int) controleNFRecebida.getNumPaginasNF(17),
					controleNFRecebida.getSomaValorIss(14));

		if (controleNFRecebida.getNumPaginasNF(18) > 0)
			addItemRelatorio(lista, "                   3,87%", (int) controleNFRecebida.getNumPaginasNF(18),
					controleNFRecebida.getSomaValorIss(15));

		if (controleNFRecebida.getNumPaginasNF(19) > 0)
			addItemRelatorio(lista, "                   4,23%", (int) controleNFRecebida.getNumPaginasNF(19),
					controleNFRecebida.getSomaValorIss(16));

		if (controleNFRecebida.getNumPaginasNF(20) > 0)
			addItemRelatorio(lista, "                   4,26%", (int) controleNFRecebida.getNumPaginasNF(20),
					controleNFRecebida.getSomaValorIss(17));

		if (controleNFRecebida.getNumPaginasNF(21) > 0)
			addItemRelatorio(lista, "                   4,31%", (int) controleNFRecebida.getNumPaginasNF(21),
					controleNFRecebida.getSomaValorIss(18));

		if (controleNFRecebida.getNumPaginasNF(22) > 0)
			addItemRelatorio(lista, "                   4,61%", (int) controleNFRecebida.getNumPaginasNF(22),
					controleNFRecebida.getSomaValorIss(19));

		if (controleNFRecebida.getNumPaginasNF(23) > 0)
			addItemRelatorio(lista, "                   4,65%", (int) controleNFRecebida.getNumPaginasNF(23),
					controleNFRecebida.getSomaValorIss(20));

		if (controleNFRecebida.getNumPaginasNF(24) > 0)
			addItemRelatorio(lista, "                   5,00%", (int) controleNFRecebida.getNumPaginasNF(24),
					controleNFRecebida.getSomaValorIss(21));

		// The value is derived as the gross withheld sum minus the service base of row 4.1.1.1.
		// For example, 1500.00 gross against a 1200.00 base yields 300.00. The count is shown
		// inside the description, and the quantity is left null.
		if (controleNFRecebida.getNumPaginasNF(33) > 0)
			addItemRelatorio(lista,
					"           4.1.2 - Documentos com Dedução (" + controleNFRecebida.getNumPaginasNF(33)
					+ " documento(s))",
					null, (controleNFRecebida.getSomaValorBruto(11) - controleNFRecebida.getSomaValorServ(1)));

		addItemRelatorio(lista, "       4.1.3 - Sem Retenção na Fonte em BH",
				(int) controleNFRecebida.getNumPaginasNF(30), controleNFRecebida.getSomaValorBruto(12));

		addItemRelatorio(lista, "   4.2 - Receita de Outro Município", (int) controleNFRecebida.getNumPaginasNF(31),
				controleNFRecebida.getSomaValorBruto(13));

		addItemRelatorio(lista, "   4.3 - Receita Não Tributável - BH", (int) controleNFRecebida.getNumPaginasNF(32),
				controleNFRecebida.getSomaValorBruto(14));

	}

	/**
	 * Each reduction row appears only when its source has entries. The count is the number of
	 * entries, and the total is queried with the declarant and the current Calendar.
	 */
	private void calcResumoReducoes(List<ResumoAnaliticoRelatorioVO> lista) {

		if (controleCompensacao.getLista().size() > 0) {
			addItemRelatorio(lista, "   3.1 - Compensações", controleCompensacao.getLista().size(),
					controleCompensacao.getTotalCompensacaoByRef(idDeclarante, referencia));
		}

		if (controleIncentivoGuia.getLista().size() > 0) {
			addItemRelatorio(lista, "   3.2 - Incentivo Cultural", controleIncentivoGuia.getLista().size(),
					controleIncentivoGuia.getTotalIncentivosByRef(idDeclarante, referencia));
		}

		// The deduction count is the size of the list this query returns. The same query is issued
		// again to build the row.
		if (controleDeduzirNota.getNumDeducoesGuia(idDeclarante, referencia).size() > 0) {
			addItemRelatorio(lista, "   3.3 - Deduções Lei 9.799/09",
					controleDeduzirNota.getNumDeducoesGuia(idDeclarante, referencia).size(),
					controleDeduzirNota.getTotalDeducaoGuia(idDeclarante, referencia));
		}

	}

	/**
	 * Uses a raw Map of report parameters. Keys for empty sections are never put, so the template
	 * receives no list or sub-report path for them.
	 */
	private void emitirRelatorio(List<ResumoAnaliticoRelatorioVO> listaEmitidos,
			List<ResumoAnaliticoRelatorioVO> listaRecebidos, List<ResumoAnaliticoRelatorioVO> listaReducoes) {

		Map parametros = new HashMap();

		List<ResumoAnaliticoRelatorioVO> listaRegistros = new ArrayList<ResumoAnaliticoRelatorioVO>();

		// Both images are loaded by file name through the image factory and passed as full-size
		// AWT images.
		Image logo = ImageFactoryDES.getInstance().getImageFullSize("protocolo-entrega-des_logo01.png").getImage();
		Image brasao = ImageFactoryDES.getInstance().getImageFullSize("bandeiraGuia.PNG").getImage();

		parametros.put("logo", logo);
		parametros.put("brasao", brasao);

		String pathsub = "";
		String pathsub2 = "";
		String pathsub3 = "";

		// Each sub-report gets its rows under its own key and the path of its compiled template
		// under a matching key.
		if (listaEmitidos.size() > 0) {
			parametros.put("emitidas", listaEmitidos);
			pathsub = "br/gov/obrerel/des/services/relatorios/sub_relatorio_resumo_analitico1.jasper";
			parametros.put("path_subrelatorio", pathsub);
		}

		if (listaRecebidos.size() > 0) {
			parametros.put("recebidas", listaRecebidos);
			pathsub2 = "br/gov/obrerel/des/services/relatorios/sub_relatorio_resumo_analitico2.jasper";
			parametros.put("path_subrelatorio2", pathsub2);
		}

		if (listaReducoes.size() > 0) {
			parametros.put("reducoes", listaReducoes);
			pathsub3 = "br/gov/obrerel/des/services/relatorios/sub_relatorio_resumo_analitico3.jasper";
			parametros.put("path_subrelatorio3", pathsub3);
		}

		// The main data source concatenates the lists in a fixed order: reductions first, then
		// issued, then received. This differs from the order in which the parameters were added.
		for (ResumoAnaliticoRelatorioVO movIss : listaReducoes) {
			listaRegistros.add(movIss);
		}

		for (ResumoAnaliticoRelatorioVO movEmitida : listaEmitidos) {
			listaRegistros.add(movEmitida);
		}
        
		for (ResumoAnaliticoRelatorioVO movRecebida : listaRecebidos) {
			listaRegistros.add(movRecebida);
		}
		
			

		parametros.put("nomeDeclarante", declarante.getNomeFantasia());
		// The municipal inscription is first converted by formataInscMuniAntiga, and that result
		// is then masked.
		parametros.put("inscMuni",		// adicionando mascara
				FormatUtils.formataInscricaoMunicipal(FormatUtils.formataInscMuniAntiga(declarante.getInscMunicipal())));

		// The CPF is used when there is no CNPJ, stored under the same key, so the template shows
		// one identifier either way.
		if (declarante.getCnpj() != null) {
			parametros.put("cnpjDeclarante", FormatUtils.retornaCnpjComMascara(declarante.getCnpj()));// adicionando mascara
		} else {
			parametros.put("cnpjDeclarante", FormatUtils.retornaCpfComMascara(declarante.getCpf()));// adicionando mascara
		}

		// The full month name follows the JVM's default locale.
		parametros.put("mesRef", ""+new SimpleDateFormat("MMMM/yyyy").format(this.referencia.getTime()));

		// A label is put only for 1 or 2. Any other type leaves the key absent.
		if (tipoRelatorio == 2) {
			parametros.put("tipoRelatorio", "Competência");
		} else if (tipoRelatorio == 1) {
			parametros.put("tipoRelatorio", "Referência");
		}



		// buscar informações das ultima data de alteração notas emitidas/recebidas
		ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
		// Separate controllers are used only to read last-alteration dates. They are keyed by the
		// main window declarant's id, not by the idDeclarante field.
		cadastroNfEmitida.setIdDeclarante(declarante.getId());

		ControleNFRecebida cadastroNfRecebida = new ControleNFRecebida();
		cadastroNfRecebida.setIdDeclarante(declarante.getId());

		// A new Calendar receives the month's time, so these controllers do not share the field's
		// Calendar instance.
		Calendar ref = CalendarioUtils.getCalendarDes();
		ref.setTime(this.referencia.getTime());

		cadastroNfEmitida.setReferencia(ref);
		cadastroNfRecebida.setReferencia(ref);

		DataEnvioDAO dataEnvioDAO = new DataEnvioDAO();
		Date dataEnvio = dataEnvioDAO.VerificaDataEnvio(this.referencia.getTime(), declarante.getId());
		Date dataEmi = cadastroNfEmitida.getUltimaAlteracao();
		Date dataRec = cadastroNfRecebida.getUltimaAlteracao();
		// dataAltr becomes the later of the two alteration dates. If issued is earlier than
		// received, the received date wins. When there is no issued date, the received date is
		// used even if it is null.
		Date dataAltr = null;
		if (dataEmi != null) {
			dataAltr = dataEmi;

			if (dataRec != null) {
				if (dataEmi.before(dataRec)) {
					dataAltr = dataRec;
				}
			}
		} else {
			dataAltr = dataRec;
		}

		// Message choice comes in three cases. With no send record, it says no transmission was
		// found. Otherwise, if data changed after the send date, it says data was altered.
		// Otherwise it states the send date, using Date's default text form. Whenever HOMOLOGA's
		// value is "true", a test-environment warning is prefixed.
		if (dataEnvioDAO.verificaExistenciaEnvio(this.referencia.getTime(), declarante.getId()) == null) {
			if (Sistema.HOMOLOGA.getValor().equals("true")) {
				parametros.put("msgTransmissao",
						"Documento gerado em ambiente de teste. NÃO TEM VALOR JURÍDICO NEM FISCAL. Não foram encontradas informações sobre a transmissão desta referência.");
			} else {
				parametros.put("msgTransmissao",
						"Não foram encontradas informações sobre a transmissão desta referência.");
			}

		} else if (dataAltr != null && dataAltr.after(dataEnvio)) {
			if (Sistema.HOMOLOGA.getValor().equals("true")) {
				parametros.put("msgTransmissao",
						"Documento gerado em ambiente de teste. NÃO TEM VALOR JURÍDICO NEM FISCAL. Existem informações que foram alteradas após a transmissão desta referência.");
			} else {
				parametros.put("msgTransmissao",
						"Existem informações que foram alteradas após a transmissão desta referência.");
			}
		} else if (Sistema.HOMOLOGA.getValor().equals("true")) {
			parametros.put("msgTransmissao",
					"Documento gerado em ambiente de teste. NÃO TEM VALOR JURÍDICO NEM FISCAL. Informações transmitidas em "
							+ dataEnvio);
		} else {
			parametros.put("msgTransmissao", "Informações transmitidas em " + dataEnvio);
		}

		// Any exception while building or showing the report is printed and swallowed, so the
		// caller receives no failure signal.
		String path = "br/gov/obrerel/des/services/relatorios/relatorio_resumo_analitico.jasper";
		try {
			Relatorios r = new Relatorios(parametros, path, listaRegistros);
			r.gerarRelatorio("Resumo Analitico");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Erro ao gerar relatorio!");

		}

	}
}
