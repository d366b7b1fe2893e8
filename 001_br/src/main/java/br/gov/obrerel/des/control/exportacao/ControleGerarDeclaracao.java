/*
 * Writes an ISS declaration as delimited text lines, one record per line, each starting with a
 * record-type letter, either to a UTF-8 file or, in SIAFIS mode, into an in-memory string. A
 * constructor captures the declarant, reference month and options, and opens the shared static
 * writer (the export constructor relies on setArquivo for that). gerarArquivoDeclaracao then
 * writes the H header and A activity lines, optional P process lines, and runs gerarComPeriodo or
 * gerarSemPeriodo. Those run the per-type writers for each month in a fixed order: G, E with D, R
 * with U, N, O, L, Q, and T with I. Each writer loads data through the cadastro controllers and
 * DAOs, builds its line in a field buffer and hands it to escrever; any failure can call abortar,
 * which closes and deletes the file. getTotalLinhasComPeriodo and getTotalLinhasSemPeriodo count
 * the expected rows so callers can compare them with getNumeroLinha.
 */
package br.gov.obrerel.des.control.exportacao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.cadastros.compensacao.CompensacaoVO;
import br.gov.obrerel.des.control.cadastros.compensacao.ControleCompensacao;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.eventos.ControleEvento;
import br.gov.obrerel.des.control.cadastros.eventos.EventoVO;
import br.gov.obrerel.des.control.cadastros.incentivo.ControleIncentivoGuia;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoGuiaVO;
import br.gov.obrerel.des.control.cadastros.nf.DeduzirNota;
import br.gov.obrerel.des.control.cadastros.nf.NotaDeducaoVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ControleProfissionalLiberal;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ProfissionalLiberalVO;
import br.gov.obrerel.des.control.cadastros.transImovel.ControleAdquirente;
import br.gov.obrerel.des.control.cadastros.transImovel.ControleTransImovel;
import br.gov.obrerel.des.control.cadastros.transImovel.TransImovelVO;
import br.gov.obrerel.des.control.nf.TipoNegocioVO;
import br.gov.obrerel.des.control.questionario.ControleQuestionario;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoGuiaDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetido;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetidoDAO;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.profissionaisLiberais.QuestionarioEmpresaVO;
import br.gov.obrerel.des.view.telas.transmissaoImoveis.AdquirenteVO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Instances are not independent: HEADER, arquivo and writer are static, so creating another
 * instance or calling setArquivo redirects the output of every existing instance.
 */
public class ControleGerarDeclaracao {

	/**
	 * Static, unlike the other record buffers; escreverHeader rebuilds it from "H" on every call,
	 * so its initial value matters only before the first header.
	 */
	private static String HEADER = "H";
	/**
	 * Each of these string fields holds a record-type letter and doubles as the buffer of the line
	 * being built. Its writer resets it to the letter, appends the fields, then passes it to
	 * escrever. The last line built stays in the field, which several catch blocks print and two
	 * getters return.
	 */
	private String servicosPRESTADOS = "E";
	private String servicosTOMADOS = "R";
	private String notasDEDUCAO = "D";
	private String COMPENSACOES = "N";
	private String profLIBERAIS = "L";
	private String incentivoCULTURAL = "O";
	private String transIMOVEL = "T";
	private String ATIVIDADES = "A";
	private String numeroPROCESSO = "P";
	private String GUIA = "G";
	private String ADQUIRENTE = "I";
	private String QUESTIONARIO = "Q";
	/**
	 * Field delimiter for every record; setSiafis(true) changes it to a tab. Text fields have "|"
	 * removed so user data cannot add columns in file mode.
	 */
	private String SEPARADOR = "|";
	private String DEDUCAO_GUIA = "U";
	private DeclaranteVO declaranteVO;
	private EventoVO eventoVO;
	private Date referencia;
	private boolean retificadora = false;
	/**
	 * Static target file, set by the first constructor or by setArquivo; gerarArquivoDeclaracao
	 * requires it to exist and abortar deletes it.
	 */
	private static File arquivo;
	private File arquivo2;
	private final String separador = File.separator;
	/**
	 * Static writer shared by all instances. A constructor or setArquivo opens it, escrever
	 * flushes it after each line, and gerarArquivoDeclaracao closes it on success or abortar
	 * closes it on failure.
	 */
	private static BufferedWriter writer;
	/**
	 * When true, gerarArquivoDeclaracao and the line counters iterate over every declarant from
	 * ControleDeclarante and reassign declaranteVO for each one.
	 */
	private boolean todosDeclarantes;
	private boolean semMovPres;
	private boolean semMovToma;
	private Double aliquotaSimples;
	/**
	 * Set to true only by the export constructor. It turns off the E and R validation dialogs, the
	 * P lines and the G section, and makes E lines of situation 5 or 6 be skipped.
	 */
	private boolean exportando;
	private Date dataEntrega;
	private int protocolo;
	/**
	 * Counts only H, E, R, N, L and O lines; A, P, D, U, T, I, Q and G lines are written without
	 * incrementing it. It is reset to 0 after a successful generation.
	 */
	private int numeroLinha;
	/**
	 * Incremented once per declarant in the all-declarants branch of gerarArquivoDeclaracao and
	 * reset to 0 together with numeroLinha.
	 */
	private int numeroDeclarantes;
	private String horaEntrega;
	/**
	 * With this flag gerarComPeriodo runs instead of gerarSemPeriodo. periodoInicio and periodoFim
	 * bound the month loop only when exportando or entregaAnual is set; otherwise the main
	 * window's month is used.
	 */
	private boolean periodoSelecionado;
	private Calendar periodoInicio;
	private Calendar periodoFim;
	/**
	 * Read only by escreverNumeroProcesso, and only when not exporting; a null list there ends in
	 * abortar.
	 */
	private List<String> numeroProcesso;
	/**
	 * When true, escrever appends lines to conteudoSiafis instead of the file, abortar does
	 * nothing, and the E and R writers use caller-supplied lists and write descriptions next to
	 * codes.
	 */
	private boolean siafis = false;
	private boolean entregaAnual = false;
	private String conteudoSiafis = "";

	/**
	 * Passing false only clears the flag; a tab set by an earlier true call stays in SEPARADOR.
	 * Call it before any line is built, since the separator is read as each field is appended.
	 */
	public void setSiafis(boolean siafis) {
		this.siafis = siafis;
		if (siafis) {
			SEPARADOR = "\t";
		}
	}

	/**
	 * Lines accumulated by escrever while siafis is set, each ending in a newline; empty when
	 * nothing was written in that mode.
	 */
	public String getConteudoSiafis() {
		return conteudoSiafis;
	}

	/**
	 * Main constructor for a monthly or annual delivery. It copies all options into fields,
	 * derives the file name, and opens the static writer, so the file exists on disk before any
	 * line is written.
	 */
	public ControleGerarDeclaracao(boolean retificadora, String caminho, Date dataEntrega,
			String horaEntrega, int protocolo, List<String> numeroProcesso, boolean semMovPres, boolean semMovToma,
			Double aliquotaSimples, boolean entregaAnual,
			boolean periodoSelecionado, Calendar periodoInicio, Calendar periodoFim) throws FileNotFoundException, IOException {
		// Declarant and reference come from the main window, which must have a selected declarant
		// and reference before construction.
		declaranteVO = FrmPrincipal.getInstance().getDeclaranteSelecionado();
		Calendar ref = FrmPrincipal.getInstance().getReferencia();
		this.referencia = ref.getTime();
		this.retificadora = retificadora;
		this.protocolo = protocolo;
		this.dataEntrega = dataEntrega;
		this.horaEntrega = horaEntrega;
		this.periodoSelecionado = periodoSelecionado;
		this.periodoInicio = periodoInicio;
		this.periodoFim = periodoFim;
		this.exportando = false;
		this.numeroProcesso = numeroProcesso;
		this.todosDeclarantes = false;
		this.semMovPres = semMovPres;
		this.semMovToma = semMovToma;
		this.aliquotaSimples = aliquotaSimples;
		this.entregaAnual = entregaAnual;
		String fileName;
		// File name is the path, the trimmed municipal inscription and the reference as MMyyyy,
		// since the slash of MM/yyyy is removed. For inscription 12345 and a reference in month 03
		// this is 1234503 followed by the year and ".ISS". A rectifying declaration adds the
		// protocol and "R" before ".ISS", as in ...77R.ISS for protocol 77.
		if (retificadora == false) {
			fileName = caminho + separador + declaranteVO.getInscMunicipal().trim() + formataReferenciaMesAnoMask(this.referencia).replaceAll("/", "").trim() + ".ISS";
		} else {
			fileName = caminho + separador + declaranteVO.getInscMunicipal().trim() + formataReferenciaMesAnoMask(this.referencia).replaceAll("/", "").trim() + protocolo + "R" + ".ISS";
		}
		ControleGerarDeclaracao.arquivo = new File(fileName);
		// Opening with append false truncates any existing file of that name; the isFile check in
		// gerarArquivoDeclaracao relies on the file created here.
		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo, false), "UTF-8"));
		numeroLinha = 0;
	}

	/**
	 * Opens a writer on the given path and takes the declarant and reference directly. A failed
	 * open is only logged, which leaves the static writer as it was. arquivo is not assigned here,
	 * so abortar and gerarArquivoDeclaracao act on whatever arquivo an earlier call set.
	 */
	public ControleGerarDeclaracao(DeclaranteVO declaranteVO, Date ref, String arquivo) {
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo, false), "UTF-8"));
		} catch (FileNotFoundException ex) {
			Logger.getLogger(ControleGerarDeclaracao.class.getName()).log(Level.SEVERE, null, ex);
		} catch (UnsupportedEncodingException ex) {
			Logger.getLogger(ControleGerarDeclaracao.class.getName()).log(Level.SEVERE, null, ex);
		}
		this.declaranteVO = declaranteVO;
		referencia = ref;
	}

	/**
	 * Meant to be read during generation for progress, together with the getTotalLinhas* counts;
	 * after a successful gerarArquivoDeclaracao it is 0 again.
	 */
	public int getNumeroLinha() {
		return numeroLinha;
	}

	public int getNumeroDeclarantes() {
		return numeroDeclarantes;
	}

	/**
	 * Runs on a new thread, so the caller returns before the file is closed and deleted. In SIAFIS
	 * mode there is no file, and nothing is done.
	 */
	public void abortar() {
		Thread thread = new Thread() {

			@Override
			public void run() {
				if (siafis == false) {
					try {
						writer.close();
					} catch (IOException ex) {
						Logger.getLogger(ControleGerarDeclaracao.class.getName()).log(Level.SEVERE, null, ex);
					}
					// The delete follows the close, so the stream no longer holds the file when it
					// is removed.
					arquivo.delete();
				}
			}
		};
		thread.start();
	}

	/**
	 * Replaces the shared writer with one that appends to the given file, so later lines from any
	 * instance are added after its existing content. A missing file is only logged, leaving the
	 * old writer in place.
	 */
	public static void setArquivo(File arquivo) throws UnsupportedEncodingException {
		ControleGerarDeclaracao.arquivo = arquivo;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo, true), "UTF-8"));
		} catch (FileNotFoundException ex) {
			Logger.getLogger(ControleGerarDeclaracao.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Export constructor: sets exportando and opens no file, so setArquivo must be called before
	 * gerarArquivoDeclaracao.
	 */
	public ControleGerarDeclaracao(boolean todosDeclarantes, boolean periodoSelecionado, Calendar periodoInicio,
			Calendar periodoFim) throws UnsupportedEncodingException {
		this.todosDeclarantes = todosDeclarantes;
		this.periodoInicio = periodoInicio;
		this.periodoFim = periodoFim;
		this.periodoSelecionado = periodoSelecionado;
		exportando = true;
		// For all declarants, declaranteVO and referencia stay null here; they are assigned per
		// declarant in gerarArquivoDeclaracao and per month in the gerar*PeriodoTipo loops.
		if (!todosDeclarantes) {
			declaranteVO = FrmPrincipal.getInstance().getDeclaranteSelecionado();
			referencia = FrmPrincipal.getInstance().getReferencia().getTime();
		}
		numeroLinha = 0;
	}

	/**
	 * Single output point for every record: in SIAFIS mode the line goes to conteudoSiafis;
	 * otherwise it is written, ended with the platform line separator and flushed.
	 */
	private void escrever(String linha) {
		if (siafis == true) {
			conteudoSiafis += linha;
			conteudoSiafis += "\n";
		} else {
			try {
				writer.write(linha);
				writer.newLine();
				writer.flush();
			} catch (IOException ex) {
				// An I/O error is only logged; the caller still counts the line and carries on as
				// if it were written.
				Logger.getLogger(ControleGerarDeclaracao.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	/**
	 * Builds the one-line H record for the current declarant. Its fields are timestamp, reference,
	 * program version, inscription, CNPJ, CPF, names, contact, special situation, Simples and
	 * NFS-e flags, delivery kind, rectification data, no-movement flags and Simples rate. Returns
	 * false and aborts the file on any exception.
	 */
	public boolean escreverHeader() {
		try {
			HEADER = "H";
			HEADER += SEPARADOR;
			// Generation timestamp, as dd/MM/yyyyHH:mm:ss with no space between date and time.
			HEADER += formataDateToTimeStamp(new Date());
			HEADER += SEPARADOR;
			// For all declarants the reference field is left empty, keeping only its separator.
			if (todosDeclarantes == false) {
				HEADER += formataReferenciaMesAnoMask(referencia);
			}
			HEADER += SEPARADOR;

			// The build number comes from the homologation or production setting, depending on
			// whether Sistema.HOMOLOGA holds the text "true".
			if (Sistema.HOMOLOGA.getValor().equals("true")) {
				HEADER += "VERSÃO" + Sistema.VERSAO.getValor() + " BUILD" + Sistema.BUILD_HOMOLOGA.getValor();
			} else {
				HEADER += "VERSÃO" + Sistema.VERSAO.getValor() + " BUILD" + Sistema.BUILD_PRODUCAO.getValor();
			}
			HEADER += SEPARADOR;
			if (declaranteVO.getInscMunicipal() != null) {
				HEADER += FormatUtils.formataInscMuniAntiga(declaranteVO.getInscMunicipal());
			}
			HEADER += SEPARADOR;
			if (declaranteVO.getCnpj() != null) {
				HEADER += declaranteVO.getCnpj().trim();
			}
			HEADER += SEPARADOR;
			if (declaranteVO.getCpf() != null) {
				HEADER += declaranteVO.getCpf().trim();
			}
			HEADER += SEPARADOR;
			// Unlike the optional fields around it, the razão social has no null check, so a null
			// name throws and the catch aborts the file.
			HEADER += declaranteVO.getNomeRazaoSocial().trim().replace("|", "");
			HEADER += SEPARADOR;
			if (declaranteVO.getNomeFantasia() != null) {
				HEADER += declaranteVO.getNomeFantasia().trim().replace("|", "");
			}
			HEADER += SEPARADOR;
			if (declaranteVO.getTelefone() != null) {
				HEADER += declaranteVO.getTelefone().trim();
			}
			HEADER += SEPARADOR;
			if (declaranteVO.getEMail() != null) {
				HEADER += declaranteVO.getEMail().trim().replace("|", "");
			}
			HEADER += SEPARADOR;

			// Appended as-is through string concatenation; a null value appears as the text null.
			HEADER += declaranteVO.getIdSituacaoEspecial();

			HEADER += SEPARADOR;

			// Yes/no flags in this header use 1 for yes and 2 for no.
			if (declaranteVO.isSimplesNacional()) {
				HEADER += "1";
			} else {
				HEADER += "2";
			}
			HEADER += SEPARADOR;
			if (declaranteVO.isEmissorNfse()) {
				HEADER += "1";
			} else {
				HEADER += "2";
			}
			HEADER += SEPARADOR;

			// Delivery code: annual and centralizing gives 3, annual only gives 4, monthly
			// centralizing gives 1, and monthly otherwise gives 2.
			if (declaranteVO.isEntregaAnual()) {
				if (declaranteVO.isCentralizadora()) {
					HEADER += "3";
				} else {
					HEADER += "4";
				}
			} else {
				if (declaranteVO.isCentralizadora()) {
					HEADER += "1";
				} else {
					HEADER += "2";
				}
			}

			HEADER += SEPARADOR;

			// Protocol and delivery date/time are filled only for a rectifying declaration; for an
			// original both fields stay empty but keep their separators.
			if (retificadora == true) {
				HEADER += protocolo;
			}
			HEADER += SEPARADOR;

			if (retificadora == true) {
				HEADER += formataDataDiaMesAno(dataEntrega);
				// The time has its colons and slashes removed and is appended right after the
				// ddMMyyyy date, so "14:30" yields the date digits followed by 1430 in one field.
				HEADER += horaEntrega.replaceAll(":", "").replaceAll("/", "");
			}

			HEADER += SEPARADOR;

			if (semMovPres == true) {
				HEADER += "1";
			} else {
				HEADER += "2";
			}

			HEADER += SEPARADOR;

			if (semMovToma == true) {
				HEADER += "1";
			} else {
				HEADER += "2";
			}

			HEADER += SEPARADOR;

			// Last field, with no trailing separator. It is appended through Double's string form
			// rather than formataValor, so it is not forced to two decimals, and null prints null.
			HEADER += aliquotaSimples;

			escrever(HEADER);
			numeroLinha++;

			return true;
		} catch (Exception e) {
			abortar();
			return false;
		}
	}

	/**
	 * Writes one P line per process number for the delivery; nothing is written while exporting.
	 * Any exception, such as a null list, aborts the file and returns false.
	 */
	public boolean escreverNumeroProcesso() {
		boolean sucesso = false;
		try {
			if (!exportando) {
				for (int i = 0; i < numeroProcesso.size(); i++) {
					numeroPROCESSO = "P";
					numeroPROCESSO += SEPARADOR;
					// Each number becomes its own line, "P|number|", with a trailing separator; an
					// empty list writes nothing and still succeeds.
					numeroPROCESSO += numeroProcesso.get(i);
					numeroPROCESSO += SEPARADOR;
					escrever(this.numeroPROCESSO);
				}
			}
			sucesso = true;
			return sucesso;
		} catch (Exception e) {
			abortar();
			sucesso = false;
			return sucesso;
		}
	}

	/**
	 * File mode: notes are loaded page by page from the database for the current referencia.
	 */
	private boolean escreverServicosPrestados() {
		return escreverServicosPrestados(false, null);
	}

	/**
	 * Writes one E line per issued note and, after each, one D line per linked deduction. Notes
	 * come from the caller's list in SIAFIS mode or from ControleNfEmitida for referencia
	 * otherwise. Validation failures abort the file, show a dialog and return false.
	 */
	public boolean escreverServicosPrestados(boolean siafis, List<NfEmitidaVO> listEmitidaVOs) {
		boolean sucesso = true;

		try {
			long numPaginas = 1;

			// In SIAFIS mode no controller is created and the caller's list is processed as a
			// single page.
			ControleNfEmitida controleNfEmitida = null;

			if (!siafis) {
				controleNfEmitida = new ControleNfEmitida();
				controleNfEmitida.setIdDeclarante(declaranteVO.getId());
				Calendar ref = CalendarioUtils.getCalendarDes();
				ref.setTime(referencia);
				controleNfEmitida.setReferencia(ref);

				long numNFEmitidas = controleNfEmitida.getNfEmitidasPorTipo(-1);

				// Page count is the ceiling of the note count over 500: 1201 notes give 2 with
				// remainder 201, so 3 pages, while 0 notes give 0 pages and no E lines.
				numPaginas = numNFEmitidas / 500;
				if (numNFEmitidas % 500 > 0) {
					numPaginas += 1;
				}
			}

			for (int j = 0; j < numPaginas; j++) {
				if (!siafis) {
					// Pages are fetched by their zero-based index j.
					listEmitidaVOs = controleNfEmitida.getListaTotal(j);
				}

				for (NfEmitidaVO nfEmitidaVO : listEmitidaVOs) {
					// In file mode and not exporting, a note that is not in situation 2, 3 or 4,
					// with business type 2 or 3 and a total deduction of 0, stops the whole file
					// with a dialog naming its number.
					if (!siafis && !exportando && (nfEmitidaVO.getSituacao() != 2 && nfEmitidaVO.getSituacao() != 3 && nfEmitidaVO.getSituacao() != 4
							&& (nfEmitidaVO.getIdTipoNegocio() == TipoNegocioVO._2_PRESTACAO_DE_SERVICOS_C_DEDUCAO || nfEmitidaVO.getIdTipoNegocio() == TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE)
							&& nfEmitidaVO.getSomaDeducoes() == 0)) {
						abortar();
						sucesso = false;
						JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Erro," + "\nA dedução do documento Nº " + nfEmitidaVO.getNumeroInicial() + " não foi informada.", "Erro", JOptionPane.ERROR_MESSAGE);
						return sucesso;
					}
					// Same situations, business type 4: deductions must reach the service value. A
					// note worth 100.00 with 80.00 deducted stops the file.
					if (!siafis && !exportando && (nfEmitidaVO.getSituacao() != 2 && nfEmitidaVO.getSituacao() != 3 && nfEmitidaVO.getSituacao() != 4
							&& nfEmitidaVO.getIdTipoNegocio() == TipoNegocioVO._4_EXCLUSIVAMENTE_REEMBOLSO_REPASSE && nfEmitidaVO.getSomaDeducoes() < nfEmitidaVO.getValorServ())) {
						abortar();
						sucesso = false;
						JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Erro," + "\nO documento Nº " + nfEmitidaVO.getNumeroInicial() + " deve ter a dedução total do valor dos serviços.", "Erro", JOptionPane.ERROR_MESSAGE);
						return sucesso;
					}

					// E line starts here. Every field is followed by a separator even when empty,
					// so column positions stay fixed across notes.
					servicosPRESTADOS = "E";
					servicosPRESTADOS += SEPARADOR;
					// data Emissão da nota fiscal
					servicosPRESTADOS += formataDataDiaMesAno(nfEmitidaVO.getDiaEmissao().getTime());
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getIdAtividade() != null) {
						// SIAFIS output writes "code - description" for codes that have a label;
						// the file gets the code alone.
						if (siafis) {
							servicosPRESTADOS += nfEmitidaVO.getIdAtividade().trim() + " - " + nfEmitidaVO.getAtividade();
						} else {
							servicosPRESTADOS += nfEmitidaVO.getIdAtividade().trim();
						}
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getCodItemLista() != null) {
						if (siafis) {
							servicosPRESTADOS += nfEmitidaVO.getCodItemLista().trim() + " - " + nfEmitidaVO.getItemLista();
						} else {
							servicosPRESTADOS += nfEmitidaVO.getCodItemLista().trim();
						}
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getIdModelo() != null) {
						if (siafis) {
							servicosPRESTADOS += nfEmitidaVO.getIdModelo() + " - " + nfEmitidaVO.getModelo();
						} else {
							servicosPRESTADOS += nfEmitidaVO.getIdModelo();
						}
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getIdSerie() != null) {
						if (siafis) {
							servicosPRESTADOS += nfEmitidaVO.getIdSerie() + " - " + nfEmitidaVO.getSerie();
						} else {
							servicosPRESTADOS += nfEmitidaVO.getIdSerie();
						}
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getSubSerie() != null) {
						servicosPRESTADOS += nfEmitidaVO.getSubSerie().trim();
					}
					servicosPRESTADOS += SEPARADOR;
					// For business type, operation nature and special regime, SIAFIS gets only the
					// description and the file gets only the id.
					if (nfEmitidaVO.getIdTipoNegocio() != null) {
						if (siafis) {
							servicosPRESTADOS += nfEmitidaVO.getTipoNegocio();
						} else {
							servicosPRESTADOS += nfEmitidaVO.getIdTipoNegocio();
						}
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getIdNaturezaOperacao() != null) {
						if (siafis) {
							servicosPRESTADOS += nfEmitidaVO.getNatureza();
						} else {
							servicosPRESTADOS += nfEmitidaVO.getIdNaturezaOperacao();
						}
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getIdCidadeIncidencia() != null) {
						servicosPRESTADOS += nfEmitidaVO.getIdCidadeIncidencia();
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getIdRegEspTrib() != null) {
						if (siafis) {
							servicosPRESTADOS += nfEmitidaVO.getRegEspTrib();
						} else {
							servicosPRESTADOS += nfEmitidaVO.getIdRegEspTrib();
						}
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getTipoRecolhimento() != null) {
						servicosPRESTADOS += "" + nfEmitidaVO.getTipoRecolhimento();
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getNumeroInicial() != null) {
						servicosPRESTADOS += nfEmitidaVO.getNumeroInicial();
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getNumeroFinal() != null) {
						servicosPRESTADOS += nfEmitidaVO.getNumeroFinal();
					}
					servicosPRESTADOS += SEPARADOR;
					// new Double(...) is never null, so gross value, service value and rate are
					// always formatted to two decimals.
					if (new Double(nfEmitidaVO.getValorBruto()) != null) {
						servicosPRESTADOS += this.formataValor(nfEmitidaVO.getValorBruto());
					}
					servicosPRESTADOS += SEPARADOR;
					if (new Double(nfEmitidaVO.getValorServ()) != null) {
						servicosPRESTADOS += this.formataValor(nfEmitidaVO.getValorServ());
					}
					servicosPRESTADOS += SEPARADOR;
					if (new Double(nfEmitidaVO.getAliquota()) != null) {
						servicosPRESTADOS += this.formataValor(nfEmitidaVO.getAliquota());
					}
					servicosPRESTADOS += SEPARADOR;
					servicosPRESTADOS += nfEmitidaVO.getSituacao() + "";
					servicosPRESTADOS += SEPARADOR;
					servicosPRESTADOS += nfEmitidaVO.getOpcSimples() + "";
					servicosPRESTADOS += SEPARADOR;

					// Tomador block: 13 fields (inscription, CNPJ, CPF, name, street, number,
					// complement, district, city, country, CEP, phone, e-mail), each followed by a
					// separator.
					if (nfEmitidaVO.getIdTomador() != null) {
						ClienteFornecedorVO tomadorVO = null;

						if (siafis) {
							tomadorVO = nfEmitidaVO.getTomador();
						} else {
							ControleClienteFornecedor controleClienteFornecedor = new ControleClienteFornecedor();
							// In file mode the tomador is loaded by id for each note, one database
							// lookup per line.
							tomadorVO = controleClienteFornecedor.getById(nfEmitidaVO.getIdTomador());
						}

						if (tomadorVO.getInscMunicipal() != null) {
							servicosPRESTADOS += FormatUtils.formataInscMuniAntiga(tomadorVO.getInscMunicipal());
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getCnpj() != null) {
							servicosPRESTADOS += tomadorVO.getCnpj().trim();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getCpf() != null) {
							servicosPRESTADOS += tomadorVO.getCpf().trim();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getNomeRazaoSocial() != null) {
							servicosPRESTADOS += tomadorVO.getNomeRazaoSocial().trim().replace("|", "");
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getLogradouro() != null) {
							servicosPRESTADOS += tomadorVO.getLogradouro().trim().replace("|", "");
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getNum() != null) {
							servicosPRESTADOS += tomadorVO.getNum();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getComplemento() != null) {
							servicosPRESTADOS += tomadorVO.getComplemento().trim().replace("|", "");
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getBairro() != null) {
							servicosPRESTADOS += tomadorVO.getBairro().trim().replace("|", "");
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getIdCidade() != null) {
							servicosPRESTADOS += tomadorVO.getIdCidade();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getCodPais() != null) {
							servicosPRESTADOS += tomadorVO.getCodPais();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getCep() != null) {
							servicosPRESTADOS += tomadorVO.getCep().trim();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getTelefone() != null) {
							servicosPRESTADOS += tomadorVO.getTelefone().trim();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorVO.getEMail() != null) {
							servicosPRESTADOS += tomadorVO.getEMail().trim().replace("|", "");
						}
						servicosPRESTADOS += SEPARADOR;
					} else {
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
					}

					// The preposto block has the same 13 columns and the same empty fallback as
					// the tomador block.
					if (nfEmitidaVO.getIdPreposto() != null) {
						ClienteFornecedorVO tomadorPrepostoVO = null;

						if (siafis) {
							tomadorPrepostoVO = nfEmitidaVO.getPreposto();
						} else {
							ControleClienteFornecedor controleClienteFornecedor = new ControleClienteFornecedor();
							tomadorPrepostoVO = controleClienteFornecedor.getById(nfEmitidaVO.getIdPreposto());
						}

						if (tomadorPrepostoVO.getInscMunicipal() != null) {
							servicosPRESTADOS += FormatUtils.formataInscMuniAntiga(tomadorPrepostoVO.getInscMunicipal());
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getCnpj() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getCnpj().trim();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getCpf() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getCpf().trim();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getNomeRazaoSocial() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getNomeRazaoSocial().trim().replace("|", "");
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getLogradouro() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getLogradouro().trim().replace("|", "");
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getNum() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getNum();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getComplemento() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getComplemento().trim().replace("|", "");
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getBairro() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getBairro().trim().replace("|", "");
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getIdCidade() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getIdCidade();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getCodPais() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getCodPais();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getCep() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getCep().trim();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getTelefone() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getTelefone().trim();
						}
						servicosPRESTADOS += SEPARADOR;
						if (tomadorPrepostoVO.getEMail() != null) {
							servicosPRESTADOS += tomadorPrepostoVO.getEMail().trim().replace("|", "");
						}
						servicosPRESTADOS += SEPARADOR;
					} else {
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
					}

					if (nfEmitidaVO.getIdCidade() != null) {
						servicosPRESTADOS += nfEmitidaVO.getIdCidade();
					}
					servicosPRESTADOS += SEPARADOR;
					if (nfEmitidaVO.getCodPais() != null) {
						servicosPRESTADOS += nfEmitidaVO.getCodPais();
					}
					servicosPRESTADOS += SEPARADOR;
					// Event block has two fields, description and date. In file mode the
					// description is looked up by id; the eventoVO field keeps the last event
					// read.
					if (nfEmitidaVO.getIdEvento() != null) {
						if (!siafis) {
							ControleEvento controleEvento = new ControleEvento();
							eventoVO = controleEvento.getById(nfEmitidaVO.getIdEvento());

							if (eventoVO.getDescricao() != null) {
								servicosPRESTADOS += eventoVO.getDescricao().trim().replace("|", "");
							}
							servicosPRESTADOS += SEPARADOR;
						} else {
							// In SIAFIS mode the description column holds this fixed text instead
							// of a lookup.
							servicosPRESTADOS += "Descrição do evento para siafis pendente";
							servicosPRESTADOS += SEPARADOR;
						}
						if (nfEmitidaVO.getDataEvento() != null) {
							servicosPRESTADOS += formataDataDiaMesAno(nfEmitidaVO.getDataEvento().getTime());
						}
						servicosPRESTADOS += SEPARADOR;
					} else {
						servicosPRESTADOS += SEPARADOR;
						servicosPRESTADOS += SEPARADOR;
					}
					// Competence is written as MMyyyy, without a slash.
					if (nfEmitidaVO.getCompetencia() != null) {
						servicosPRESTADOS += formataReferenciaMesAno(nfEmitidaVO.getCompetencia().getTime());
					}
					servicosPRESTADOS += SEPARADOR;

					// Cancellation block has four fields: date, motivo, free-text description and
					// substituting note id.
					if (nfEmitidaVO.getNfCancelada() != null) {
						if (nfEmitidaVO.getNfCancelada().getDataCancelamento() != null) {
							servicosPRESTADOS += formataDataDiaMesAno(nfEmitidaVO.getNfCancelada().getDataCancelamento());
						}
						servicosPRESTADOS += SEPARADOR;
						if (nfEmitidaVO.getNfCancelada().getIdMotivo() != null) {
							servicosPRESTADOS += nfEmitidaVO.getNfCancelada().getIdMotivo() + "";
						}
						servicosPRESTADOS += SEPARADOR;

						// The free-text reason is written only for motivo 9.
						if (nfEmitidaVO.getNfCancelada().getIdMotivo() == 9 && nfEmitidaVO.getNfCancelada().getDescricao() != null) {
							servicosPRESTADOS += nfEmitidaVO.getNfCancelada().getDescricao().replace("|", "") + "";
						}
						servicosPRESTADOS += SEPARADOR;
						if (nfEmitidaVO.getNfCancelada().getIdSubstituidora() != null) {
							servicosPRESTADOS += nfEmitidaVO.getNfCancelada().getIdSubstituidora();
						}
					} else {
						// Three separators here plus the one after the block match the four fields
						// of the cancelled branch.
						servicosPRESTADOS += SEPARADOR + SEPARADOR + SEPARADOR;
					}

					servicosPRESTADOS += SEPARADOR;
					// Guia column: a linked guia gives its number, a portal guia gives "I"
					// followed by the portal number, and neither leaves it empty.
					String numeroGuia = null;
					if (nfEmitidaVO.getIdGuia() != null) {
						numeroGuia = "" + nfEmitidaVO.getNumGuia();
					} else if (nfEmitidaVO.getNumGuiaPortal() != null) {
						numeroGuia = "I" + nfEmitidaVO.getNumGuiaPortal();
					}

					if (numeroGuia != null) {
						servicosPRESTADOS += "" + (numeroGuia);
					}
					servicosPRESTADOS += SEPARADOR;

					servicosPRESTADOS += formataValor(new Double(nfEmitidaVO.getIssDevido()));

					servicosPRESTADOS += SEPARADOR;

					// The sum of deductions is the last E field, with no trailing separator.
					servicosPRESTADOS += formataValor(new Double(nfEmitidaVO.getSomaDeducoes()));
					// In file generation every E line is written and counted; while exporting,
					// notes in situation 5 or 6 are left out.
					if (!exportando || ((nfEmitidaVO.getSituacao() != 5) && (nfEmitidaVO.getSituacao() != 6))) {
						escrever(servicosPRESTADOS);
						numeroLinha++;
					}

					sucesso = true;

					// D lines follow their E line; they are written for every deduction, and
					// numeroLinha is not incremented for them.
					List<DeduzirNota> deduzirNotas = nfEmitidaVO.getListaDeducoes();

					for (DeduzirNota deduzirNota : deduzirNotas) {
						NotaDeducaoVO notaDeducaoVO = deduzirNota.getNotaDeducao();

						notasDEDUCAO = "D";
						notasDEDUCAO += SEPARADOR;
						// Two empty fields follow the D letter before the deduction type.
						notasDEDUCAO += SEPARADOR;
						notasDEDUCAO += SEPARADOR;
						notasDEDUCAO += notaDeducaoVO.getTipoDeducao();
						notasDEDUCAO += SEPARADOR;
						if (notaDeducaoVO.getOutroTipoDedu() != null) {
							notasDEDUCAO += notaDeducaoVO.getOutroTipoDedu().trim();
						}
						notasDEDUCAO += SEPARADOR;
						if (notaDeducaoVO.getDataEmissao() != null) {
							notasDEDUCAO += formataDataDiaMesAno(notaDeducaoVO.getDataEmissao().getTime());
						}
						notasDEDUCAO += SEPARADOR;
						notasDEDUCAO += notaDeducaoVO.getNumero();
						notasDEDUCAO += SEPARADOR;
						notasDEDUCAO += formataValor(new Double(notaDeducaoVO.getValor()));
						notasDEDUCAO += SEPARADOR;
						// When exporting a note of situation 5 or 6, the deducted-amount field
						// stays empty; the D line itself is still written even though its E line
						// was skipped.
						if (!exportando || ((nfEmitidaVO.getSituacao() != 5) && (nfEmitidaVO.getSituacao() != 6))) {
							notasDEDUCAO += formataValor(new Double(deduzirNota.getValorDeduzir()));
						}
						notasDEDUCAO += SEPARADOR;
						notasDEDUCAO += formataValor(new Double(notaDeducaoVO.getAliquota()));
						notasDEDUCAO += SEPARADOR;
						notasDEDUCAO += notaDeducaoVO.getTipoRecolhimento();
						notasDEDUCAO += SEPARADOR;

						// The prestador of the deduction note is always loaded through the
						// database, in SIAFIS mode as well.
						ControleClienteFornecedor controleClienteFornecedor = new ControleClienteFornecedor();
						ClienteFornecedorVO prestadorNotaDeducaoVO = controleClienteFornecedor.getById(notaDeducaoVO.getIdPrestador());

						if (prestadorNotaDeducaoVO.getInscMunicipal() != null) {
							notasDEDUCAO += FormatUtils.formataInscMuniAntiga(prestadorNotaDeducaoVO.getInscMunicipal());
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getCnpj() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getCnpj().trim();
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getCpf() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getCpf().trim();
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getNomeRazaoSocial() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getNomeRazaoSocial().trim().replace("|", "");
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getLogradouro() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getLogradouro().trim().replace("|", "");
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getNum() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getNum();
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getComplemento() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getComplemento().trim().replace("|", "");
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getBairro() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getBairro().trim().replace("|", "");
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getIdCidade() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getIdCidade();
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getCodPais() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getCodPais();
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getCep() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getCep().trim();
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getTelefone() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getTelefone().trim();
						}
						notasDEDUCAO += SEPARADOR;
						if (prestadorNotaDeducaoVO.getEMail() != null) {
							notasDEDUCAO += prestadorNotaDeducaoVO.getEMail().trim().replace("|", "");
						}

						// A failed D write returns false at once, skipping the remaining
						// deductions and notes.
						try {
							escrever(notasDEDUCAO);
							sucesso = true;
						} catch (Exception e) {
							System.out.println("Erro ao escrever linha D.");

							System.out.println(notasDEDUCAO);
							return false;
						}
					}
				}
			}
			return sucesso;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Erro ao escrever linha E.");
			System.out.println(servicosPRESTADOS);
			return false;
		}

	}

	/**
	 * Returns the last E line built, or "E" before any note was processed.
	 */
	public String getServicosPRESTADOS() {
		return servicosPRESTADOS;
	}

	private boolean escreverServicosTomados() {
		return escreverServicosTomados(false, null);
	}

	/**
	 * Writes one R line per received note and, in file mode, one U line per guia deduction tied to
	 * it. There is no paging: all notes of the month are loaded in one list. A validation failure
	 * aborts the file, shows a dialog and returns false.
	 */
	public boolean escreverServicosTomados(boolean siafis, List<NfRecebidaVO> listRecebidaVOs) {

		boolean sucesso = true;
		try {
			long numPaginas = 1;

			ControleNFRecebida controleNFRecebida = null;

			// The controller is configured even in SIAFIS mode but is used to load the list only
			// in file mode.
			controleNFRecebida = new ControleNFRecebida();
			controleNFRecebida.setIdDeclarante(declaranteVO.getId());
			Calendar ref = CalendarioUtils.getCalendarDes();
			ref.setTime(referencia);
			controleNFRecebida.setReferencia(ref);

			if (!siafis) {
				listRecebidaVOs = controleNFRecebida.getListaSemPaginas();
			}

			for (NfRecebidaVO nfRecebidaVO : listRecebidaVOs) {
				// A note with recolhimento type 2 and a rate above zero stops the file in file
				// mode when not exporting. For example, type 2 with rate 2.00 fails, while type 2
				// with rate 0 or a null rate passes.
				if (!siafis && !exportando && nfRecebidaVO.getTipoRecolhimento() != null && nfRecebidaVO.getTipoRecolhimento() == 2 && nfRecebidaVO.getAliquota() != null && nfRecebidaVO.getAliquota() > 0.00) {
					abortar();
					sucesso = false;
					JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Erro," + "\nDocumento Nº " + nfRecebidaVO.getNumero() + " foi importado com Tipo de Recolhimento Não Retido, a Alíquota não pode ser maior que 0. Favor editar o Serviço Tomado e corrigir a informação.", "Erro", JOptionPane.ERROR_MESSAGE);
					return sucesso;
				}

				// R line layout mirrors the E line where the columns are shared: codes alone in
				// the file, "code - description" or plain descriptions in SIAFIS.
				servicosTOMADOS = "R";
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getDataPagamento() != null) {
					servicosTOMADOS += formataDataDiaMesAno(nfRecebidaVO.getDataPagamento().getTime());
				}
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getDataEmissao() != null) {
					servicosTOMADOS += formataDataDiaMesAno(nfRecebidaVO.getDataEmissao().getTime());
				}
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getIdModelo() != null) {
					if (siafis) {
						servicosTOMADOS += nfRecebidaVO.getIdModelo() + " - " + nfRecebidaVO.getModelo();
					} else {
						servicosTOMADOS += nfRecebidaVO.getIdModelo();
					}
				}
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getIdSerie() != null) {
					if (siafis) {
						servicosTOMADOS += nfRecebidaVO.getIdSerie() + " - " + nfRecebidaVO.getSerie();
					} else {
						servicosTOMADOS += nfRecebidaVO.getIdSerie();
					}
				}
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getSubSerie() != null) {
					servicosTOMADOS += nfRecebidaVO.getSubSerie().trim();
				}
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getIdSituEspecialResponsab() != null) {
					if (siafis) {
						servicosTOMADOS += nfRecebidaVO.getSituEspecialResponsab();
					} else {
						servicosTOMADOS += nfRecebidaVO.getIdSituEspecialResponsab();
					}
				}
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getMotivoNaoRetencao() != null) {
					if (siafis) {
						servicosTOMADOS += nfRecebidaVO.getMotivoNaoRetencao();
					} else {
						servicosTOMADOS += nfRecebidaVO.getIdMotivoNaoRetencao();
					}
				}
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getIdCidadeIncidencia() != null) {
					servicosTOMADOS += nfRecebidaVO.getIdCidadeIncidencia();
				}
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getTipoRecolhimento() != null) {
					servicosTOMADOS += nfRecebidaVO.getTipoRecolhimento().toString();
				}
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getNumero() != null) {
					servicosTOMADOS += nfRecebidaVO.getNumero();
				}
				servicosTOMADOS += SEPARADOR;
				if (new Double(nfRecebidaVO.getValorBruto()) != null) {
					servicosTOMADOS += formataValor(nfRecebidaVO.getValorBruto());
				}
				servicosTOMADOS += SEPARADOR;
				if (new Double(nfRecebidaVO.getBaseCalculo()) != null) {
					servicosTOMADOS += formataValor(nfRecebidaVO.getBaseCalculo());
				}
				servicosTOMADOS += SEPARADOR;
				if (nfRecebidaVO.getAliquota() != null) {
					servicosTOMADOS += this.formataValor(nfRecebidaVO.getAliquota());
				}
				servicosTOMADOS += SEPARADOR;
				servicosTOMADOS += nfRecebidaVO.getOpcSimples() + "";
				servicosTOMADOS += SEPARADOR;
				// Prestador block: the same 13 columns, and the same 13-separator fallback, as the
				// tomador block of the E line.
				if (nfRecebidaVO.getIdPrestador() != null) {

					ClienteFornecedorVO prestadorTomadorVO = null;

					if (siafis) {
						prestadorTomadorVO = nfRecebidaVO.getPrestador();
					} else {
						ControleClienteFornecedor controleClienteFornecedor = new ControleClienteFornecedor();
						prestadorTomadorVO = controleClienteFornecedor.getById(nfRecebidaVO.getIdPrestador());
					}

					if (prestadorTomadorVO.getInscMunicipal() != null) {
						servicosTOMADOS += FormatUtils.formataInscMuniAntiga(prestadorTomadorVO.getInscMunicipal());
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getCnpj() != null) {
						servicosTOMADOS += prestadorTomadorVO.getCnpj().trim();
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getCpf() != null) {
						servicosTOMADOS += prestadorTomadorVO.getCpf().trim();
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getNomeRazaoSocial() != null) {
						servicosTOMADOS += prestadorTomadorVO.getNomeRazaoSocial().trim().replace("|", "");
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getLogradouro() != null) {
						servicosTOMADOS += prestadorTomadorVO.getLogradouro().trim().replace("|", "");
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getNum() != null) {
						servicosTOMADOS += prestadorTomadorVO.getNum() + "";
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getComplemento() != null) {
						servicosTOMADOS += prestadorTomadorVO.getComplemento().trim().replace("|", "");
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getBairro() != null) {
						servicosTOMADOS += prestadorTomadorVO.getBairro().trim().replace("|", "");
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getIdCidade() != null) {
						servicosTOMADOS += prestadorTomadorVO.getIdCidade();
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getCodPais() != null) {
						servicosTOMADOS += prestadorTomadorVO.getCodPais();
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getCep() != null) {
						servicosTOMADOS += prestadorTomadorVO.getCep().trim();
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getTelefone() != null) {
						servicosTOMADOS += prestadorTomadorVO.getTelefone().trim();
					}
					servicosTOMADOS += SEPARADOR;
					if (prestadorTomadorVO.getEMail() != null) {
						servicosTOMADOS += prestadorTomadorVO.getEMail().trim().replace("|", "");
					}
					servicosTOMADOS += SEPARADOR;
				} else {
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
				}

				if (nfRecebidaVO.getIdPreposto() != null) {
					ClienteFornecedorVO tomadorPrepostoVO = null;

					if (siafis) {
						tomadorPrepostoVO = nfRecebidaVO.getPreposto();
					} else {
						ControleClienteFornecedor controleClienteFornecedor = new ControleClienteFornecedor();
						tomadorPrepostoVO = controleClienteFornecedor.getById(nfRecebidaVO.getIdPreposto());
					}

					if (tomadorPrepostoVO.getInscMunicipal() != null) {
						servicosTOMADOS += FormatUtils.formataInscMuniAntiga(tomadorPrepostoVO.getInscMunicipal());
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getCnpj() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getCnpj().trim();
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getCpf() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getCpf().trim();
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getNomeRazaoSocial() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getNomeRazaoSocial().trim().replace("|", "");
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getLogradouro() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getLogradouro().trim().replace("|", "");
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getNum() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getNum();
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getComplemento() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getComplemento().trim().replace("|", "");
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getBairro() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getBairro().trim().replace("|", "");
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getIdCidade() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getIdCidade();
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getCodPais() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getCodPais();
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getCep() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getCep().trim();
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getTelefone() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getTelefone().trim();
					}
					servicosTOMADOS += SEPARADOR;
					if (tomadorPrepostoVO.getEMail() != null) {
						servicosTOMADOS += tomadorPrepostoVO.getEMail().trim().replace("|", "");
					}
					servicosTOMADOS += SEPARADOR;
				} else {
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
				}

				// Here each branch adds its own separator, giving one column each for city and
				// country.
				if (nfRecebidaVO.getIdCidade() != null) {
					servicosTOMADOS += nfRecebidaVO.getIdCidade();
					servicosTOMADOS += SEPARADOR;
				} else {
					servicosTOMADOS += SEPARADOR;
				}
				if (nfRecebidaVO.getCodPais() != null) {
					servicosTOMADOS += nfRecebidaVO.getCodPais();
					servicosTOMADOS += SEPARADOR;
				} else {
					servicosTOMADOS += SEPARADOR;
				}
				// Unlike the E line, the event is always looked up in the database, and its
				// description and date are used without null checks. A missing value ends the
				// method through the outer catch.
				if (nfRecebidaVO.getIdEvento() != null) {
					ControleEvento controleEvento = new ControleEvento();
					eventoVO = controleEvento.getById(nfRecebidaVO.getIdEvento().longValue());
					servicosTOMADOS += eventoVO.getDescricao().trim().replace("|", "");
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += formataDataDiaMesAno(nfRecebidaVO.getDataEvento().getTime());
					servicosTOMADOS += SEPARADOR;
				} else {
					servicosTOMADOS += SEPARADOR;
					servicosTOMADOS += SEPARADOR;
				}

				String numeroGuia = null;
				if (nfRecebidaVO.getIdGuia() != null) {
					numeroGuia = "" + nfRecebidaVO.getNumGuia();
				} else if (nfRecebidaVO.getNumGuiaPortal() != null) {
					numeroGuia = "I" + nfRecebidaVO.getNumGuiaPortal();
				}

				if (numeroGuia != null) {
					servicosTOMADOS += "" + (numeroGuia);
				}
				servicosTOMADOS += SEPARADOR;
				servicosTOMADOS += formataValor(new Double(nfRecebidaVO.getIssDevido()));

				// Every R line is written and counted; there is no situation filter like the one
				// for E lines.
				escrever(servicosTOMADOS);
				sucesso = true;
				numeroLinha++;

				// Guia deductions are read only in file mode, by the received note's id.
				if (!siafis) {
					DeducaoGuiaDAO deducaoGuiaDAO = new DeducaoGuiaDAO();

					try {
						List<DeducaoGuia> listaDeducaoGuias = deducaoGuiaDAO.findByIdNfRecebida(nfRecebidaVO.getId());

						for (DeducaoGuia deducaoGuia : listaDeducaoGuias) {
							DEDUCAO_GUIA = "U";
							DEDUCAO_GUIA += SEPARADOR;
							// Each U line is "U|guia number|deducted value", taking the number
							// from the own-ISS guia linked to the deduction.
							DEDUCAO_GUIA += deducaoGuia.getGuiaIssProprio().getNumGuia();
							DEDUCAO_GUIA += SEPARADOR;
							DEDUCAO_GUIA += formataValor(deducaoGuia.getValor());

							escrever(DEDUCAO_GUIA);
							sucesso = true;
						}
						sucesso = true;

					} catch (Exception e) {
						// A failure while reading or writing deductions returns false after
						// printing the last U buffer.
						System.out.println("Erro ao escrever linha U.");
						System.out.println(DEDUCAO_GUIA);
						return false;

					}
				}
			}
			return sucesso;

		}

		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Erro ao escrever linha R.");
			System.out.println(servicosTOMADOS);
			return false;
		}
	}

	public String getServicosTOMADOS() {
		return servicosTOMADOS;
	}

	/**
	 * Writes one N line per compensation of the declarant that has a value used in referencia. The
	 * line holds the credit date, credit value, value to compensate, motivo, optional motivo text
	 * and the guia number. Each written line is counted.
	 */
	private boolean escreverCompensacoes() {
		boolean sucesso = true;
		try {
			ControleCompensacao controleCompensacao = new ControleCompensacao(declaranteVO.getId(), referencia);

			List<CompensacaoVO> listaCompensacaoVOs = controleCompensacao.getLista();

			Calendar ref = CalendarioUtils.getCalendarDes();
			ref.setTime(referencia);

			for (CompensacaoVO compensacaoVO : listaCompensacaoVOs) {

				// Compensations with no value used in the reference month are skipped without
				// affecting the result.
				if (controleCompensacao.getValorUsadoByRef(declaranteVO.getId(), ref, compensacaoVO.getCredito().getId()) != null) {
					COMPENSACOES = "N";
					COMPENSACOES += SEPARADOR;
					if (compensacaoVO.getCredito() != null) {
						if (compensacaoVO.getCredito().getDataCompensacao() != null) {
							COMPENSACOES += "" + formataDataDiaMesAno(compensacaoVO.getCredito().getDataCompensacao());
						}
						COMPENSACOES += SEPARADOR;
						COMPENSACOES += "" + formataValor(compensacaoVO.getCredito().getValor());
						COMPENSACOES += SEPARADOR;
						COMPENSACOES += "" + formataValor(compensacaoVO.getValorCompensar());
						COMPENSACOES += SEPARADOR;
						COMPENSACOES += "" + compensacaoVO.getCredito().getIdMotivo();
						COMPENSACOES += SEPARADOR;
						// The free-text motivo is written only for motivo 8.
						if (compensacaoVO.getCredito().getDescMotivo() != null && compensacaoVO.getCredito().getIdMotivo() == 8) {
							COMPENSACOES += "" + (compensacaoVO.getCredito().getDescMotivo());
						}
						COMPENSACOES += SEPARADOR;
						// The guia is loaded by id twice, once for the null check and once for the
						// value, and the number is the last field.
						if (new GuiaIssProprioDAO().findById(compensacaoVO.getIdGuia()).getNumGuia() != null) {
							COMPENSACOES += "" + (new GuiaIssProprioDAO().findById(compensacaoVO.getIdGuia()).getNumGuia());
						}
						escrever(COMPENSACOES);
						numeroLinha++;
						sucesso = true;
					}
				}
			}
			return sucesso;
		} catch (Exception e) {
			System.out.println("Erro ao escrever linha N.");
			System.out.println(COMPENSACOES);
			return false;

		}
	}

	/**
	 * Writes one L line per professional, with CPF, registration, name, profession id, other
	 * qualification, and inclusion and exclusion dates. gerarComPeriodo passes true after its
	 * month loops, so referencia is then the last month processed or the main window's month;
	 * gerarSemPeriodo passes false.
	 */
	private boolean escreverProfissionaisLiberais(Boolean comReferencia) {
		boolean sucesso = true;
		try {
			ControleProfissionalLiberal controleProfissionalLiberal = new ControleProfissionalLiberal(this.declaranteVO.getId(), CalendarioUtils.getCalendarDes());

			controleProfissionalLiberal.setIdDeclarante(declaranteVO.getId());
			List<ProfissionalLiberalVO> listProfLibVOs = null;

			if (comReferencia) {
				Calendar ref = CalendarioUtils.getCalendarDes();
				ref.setTime(referencia);

				listProfLibVOs = controleProfissionalLiberal.getListaGuia(ref);
			} else {
				listProfLibVOs = controleProfissionalLiberal.getLista(1L);
			}

			for (ProfissionalLiberalVO profissionalLiberalVO : listProfLibVOs) {
				profLIBERAIS = "L";
				profLIBERAIS += SEPARADOR;
				if (profissionalLiberalVO.getCpf() != null) {
					profLIBERAIS += profissionalLiberalVO.getCpf();
				}
				profLIBERAIS += SEPARADOR;
				if (profissionalLiberalVO.getRegistro() != null) {
					profLIBERAIS += profissionalLiberalVO.getRegistro();
				}
				profLIBERAIS += SEPARADOR;
				if (profissionalLiberalVO.getNome() != null) {
					profLIBERAIS += profissionalLiberalVO.getNome().replace("|", "");
				}
				profLIBERAIS += SEPARADOR;
				if (profissionalLiberalVO.getIdProfissao() != null) {
					profLIBERAIS += profissionalLiberalVO.getIdProfissao();
				}
				profLIBERAIS += SEPARADOR;
				// The other-qualification text is written only for profession 99 and only when a
				// profession is set.
				if (profissionalLiberalVO.getProfissao() != null && profissionalLiberalVO.getIdProfissao() == 99) {
					profLIBERAIS += profissionalLiberalVO.getOutraHabilitacao().replace("|", "");
				}
				profLIBERAIS += SEPARADOR;
				if (profissionalLiberalVO.getDataInclu() != null) {
					profLIBERAIS += formataDataDiaMesAno(profissionalLiberalVO.getDataInclu());
				}
				profLIBERAIS += SEPARADOR;
				if (profissionalLiberalVO.getDataExclu() != null) {
					profLIBERAIS += formataDataDiaMesAno(profissionalLiberalVO.getDataExclu());
				}
				escrever(profLIBERAIS);
				numeroLinha++;
				sucesso = true;
			}

			return sucesso;
		} catch (Exception e) {
			System.out.println("Erro ao escrever linha L.");
			System.out.println(profLIBERAIS);
			return false;

		}
	}

	/**
	 * Writes one A line per activity of the current declarant, holding its id; these lines are not
	 * counted in numeroLinha.
	 */
	private boolean escreverAtividades() {
		boolean sucesso = true;

		List<AtividadeDeclaranteVO> listaAtividades = declaranteVO.getAtividades();

		try {
			for (AtividadeDeclaranteVO atividadeDeclaranteVO : listaAtividades) {
				if (atividadeDeclaranteVO.getId() != null) {
					ATIVIDADES = "A";
				}
				ATIVIDADES += SEPARADOR;
				ATIVIDADES += atividadeDeclaranteVO.getId();

				escrever(ATIVIDADES);
				sucesso = true;
			}
			return sucesso;
		} catch (Exception e) {
			System.out.println("Erro ao escrever linha A.");
			System.out.println(ATIVIDADES);
			sucesso = false;
			return false;

		}
	}

	private boolean escreverTransImoveis() {
		boolean sucesso = true;
		try {
			ControleTransImovel controleTransImovel = new ControleTransImovel();
			controleTransImovel.setIdDeclarante(declaranteVO.getId());
			Calendar ref = CalendarioUtils.getCalendarDes();
			ref.setTime(referencia);
			controleTransImovel.setReferencia(ref);
			List<TransImovelVO> listaVO = controleTransImovel.getLista(0L);

			for (TransImovelVO transImovelVO : listaVO) {
				transIMOVEL = "T";
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getCnpjTrans() != null) {
					transIMOVEL += transImovelVO.getCnpjTrans().trim();
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getCpfTrans() != null) {
					transIMOVEL += transImovelVO.getCpfTrans().trim();
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getNomeTrans() != null) {
					transIMOVEL += transImovelVO.getNomeTrans().trim().replace("|", "");
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getLogradouro() != null) {
					transIMOVEL += transImovelVO.getLogradouro().replace("|", "");
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getNum() != null) {
					transIMOVEL += transImovelVO.getNum();
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getComplemento() != null) {
					transIMOVEL += transImovelVO.getComplemento().replace("|", "");
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getBairro() != null) {
					transIMOVEL += transImovelVO.getBairro().replace("|", "");
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getCep() != null) {
					transIMOVEL += transImovelVO.getCep();
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getIdnIndiceCadastral() != null) {
					transIMOVEL += transImovelVO.getIdnIndiceCadastral();
				}
				transIMOVEL += SEPARADOR;
				// The base value is always written, formatted to two decimals.
				transIMOVEL += formataValor(new Double(transImovelVO.getValorBasico()));
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getCodNatureza() != null) {
					transIMOVEL += transImovelVO.getCodNatureza();
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getDataRegistro() != null) {
					transIMOVEL += formataDataDiaMesAno(transImovelVO.getDataRegistro());
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getNumLancamento() != null) {
					transIMOVEL += transImovelVO.getNumLancamento();
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getNumTrans() != null) {
					transIMOVEL += transImovelVO.getNumTrans();
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getAnoTrans() != null) {
					transIMOVEL += transImovelVO.getAnoTrans();
				}
				transIMOVEL += SEPARADOR;
				if (transImovelVO.getNumMatricula() != null) {
					transIMOVEL += transImovelVO.getNumMatricula();
				}
				transIMOVEL += SEPARADOR;

				if (transImovelVO.getDataIncl() != null) {
					transIMOVEL += formataDataDiaMesAno(transImovelVO.getDataIncl());
				}
				escrever(transIMOVEL);
				sucesso = true;

				if (sucesso) {
					try {
						// Acquirers are loaded by the transfer id converted to int.
						List<AdquirenteVO> listaAdqVO = new ControleAdquirente().getAdquirentes(transImovelVO.getId().intValue());

						for (AdquirenteVO adquirenteVO : listaAdqVO) {
							ADQUIRENTE = "I";
							ADQUIRENTE += SEPARADOR;

							// Column order is CNPJ, CPF, name: an acquirer with a CPF gives
							// "I||cpf|name|", and one without gives "I|cnpj|name|", with null
							// printed as text if the CNPJ is missing too.
							if (adquirenteVO.getCpfAdq() != null) {
								ADQUIRENTE += SEPARADOR;
								ADQUIRENTE += adquirenteVO.getCpfAdq();
							} else {
								ADQUIRENTE += adquirenteVO.getCnpjAdq();
								ADQUIRENTE += SEPARADOR;
							}
							ADQUIRENTE += SEPARADOR;
							ADQUIRENTE += adquirenteVO.getNomeAdq().replace("|", "");
							ADQUIRENTE += SEPARADOR;

							escrever(ADQUIRENTE);
							sucesso = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("Erro ao escrever linha I.");
						System.out.println(ADQUIRENTE);
						sucesso = false;
						return false;
					}
				}
			}
			return sucesso;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Erro ao escrever linha T.");
			System.out.println(transIMOVEL);
			sucesso = false;
			return false;
		}
	}

	/**
	 * Writes one O line per cultural incentive with a value used in referencia. The line holds the
	 * date, incentive value, value to apply, description, process number, term number and year,
	 * and the guia number. Each written line is counted.
	 */
	private boolean escreverIncentivoCultural() {
		boolean sucesso = true;
		try {
			ControleIncentivoGuia controleIncentivoGuia = new ControleIncentivoGuia(declaranteVO.getId(), referencia);
			List<IncentivoGuiaVO> listaIncentivos = controleIncentivoGuia.getLista();

			Calendar ref = CalendarioUtils.getCalendarDes();
			ref.setTime(referencia);

			for (IncentivoGuiaVO incentivoCultural : listaIncentivos) {

				if (controleIncentivoGuia.getValorUsadoByRef(declaranteVO.getId(), ref, incentivoCultural.getIncentivoVO().getId()) != null) {
					incentivoCULTURAL = "O";
					incentivoCULTURAL += SEPARADOR;
					if (incentivoCultural.getIncentivoVO().getDataIncentivo() != null) {
						incentivoCULTURAL += "" + formataDataDiaMesAno(incentivoCultural.getIncentivoVO().getDataIncentivo());
					}
					incentivoCULTURAL += SEPARADOR;
					// A zero incentive value leaves this field empty instead of writing 0.00.
					if (incentivoCultural.getIncentivoVO().getValor() != 0) {
						incentivoCULTURAL += "" + formataValor(incentivoCultural.getIncentivoVO().getValor());
					}
					incentivoCULTURAL += SEPARADOR;
					incentivoCULTURAL += "" + formataValor(incentivoCultural.getValorIncentivar());
					incentivoCULTURAL += SEPARADOR;
					if (incentivoCultural.getIncentivoVO().getDescInce() != null) {
						incentivoCULTURAL += "" + (incentivoCultural.getIncentivoVO().getDescInce());
					}
					incentivoCULTURAL += SEPARADOR;
					if (incentivoCultural.getIncentivoVO().getNumPrcs() != null) {
						incentivoCULTURAL += "" + incentivoCultural.getIncentivoVO().getNumPrcs();
					}
					incentivoCULTURAL += SEPARADOR;
					if (incentivoCultural.getIncentivoVO().getNumTerm() != null) {
						incentivoCULTURAL += "" + incentivoCultural.getIncentivoVO().getNumTerm();
					}
					incentivoCULTURAL += SEPARADOR;
					if (incentivoCultural.getIncentivoVO().getAnoTerm() != null) {
						incentivoCULTURAL += "" + incentivoCultural.getIncentivoVO().getAnoTerm();
					}
					incentivoCULTURAL += SEPARADOR;
					if (new GuiaIssProprioDAO().findById(incentivoCultural.getIdGuia()).getNumGuia() != null) {
						incentivoCULTURAL += "" + (new GuiaIssProprioDAO().findById(incentivoCultural.getIdGuia()).getNumGuia());
					}

					escrever(incentivoCULTURAL);
					numeroLinha++;
					sucesso = true;
				}
			}
			return sucesso;
		} catch (Exception e) {
			System.out.println("Erro ao escrever linha O.");
			System.out.println(incentivoCULTURAL);
			return false;
		}
	}

	/**
	 * Writes the company questionnaire answers for referencia as Q lines of five answers each: 1
	 * when getOpcRespFina is true, otherwise 2. The loading calls come before the try, so their
	 * exceptions reach the caller.
	 */
	private boolean escreverQuestionario() {
		boolean sucesso = true;

		Calendar ref = CalendarioUtils.getCalendarDes();
		ref.setTime(referencia);

		ControleQuestionario controleQuestionario = new ControleQuestionario(declaranteVO.getId(), ref);
		List<QuestionarioEmpresaVO> listaQuestionarioEmpresa = controleQuestionario.getLista(0L);
		int index = 0;
		try {
			while (index < listaQuestionarioEmpresa.size()) {
				QUESTIONARIO = "Q";
				QUESTIONARIO += SEPARADOR;
				// The list size is expected to be a multiple of five. With 12 answers, two full
				// lines are written, then get(12) throws and the catch returns false; the partial
				// third line is not written.
				for (int i = index; i < (index + 5); i++) {
					QuestionarioEmpresaVO questionarioEmpresaVO = listaQuestionarioEmpresa.get(i);
					if (questionarioEmpresaVO.getOpcRespFina()) {
						QUESTIONARIO += "1";
					} else {
						QUESTIONARIO += "2";
					}
					QUESTIONARIO += SEPARADOR;
				}
				escrever(QUESTIONARIO);
				index += 5;
			}
			return sucesso;
		} catch (Exception e) {
			System.out.println("Erro ao escrever linha Q.");
			e.printStackTrace();
			sucesso = false;
			return false;
		}
	}

	/**
	 * Writes G lines for the own-ISS and retained-ISS guias dated within the reference month,
	 * bounded by the minimum and maximum days of referencia. Lines are not counted in numeroLinha.
	 */
	private boolean escreverGuia() {
		boolean sucesso = true;

		Calendar ref = CalendarioUtils.getCalendarDes();
		ref.setTime(referencia);
		Calendar datIni = CalendarioUtils.getDiaMinimo(ref);
		Calendar datFim = CalendarioUtils.getDiaMaximo(ref);

		// These queries run outside the try, so their exceptions reach the catch in
		// gerar*PeriodoTipo instead of the one here.
		List<GuiaIssProprio> guiasProprio = new GuiaIssProprioDAO().findGuiasPeriodo(declaranteVO.getId(), datIni.getTime(), datFim.getTime());
		List<GuiaIssRetido> guiasRetido = new GuiaIssRetidoDAO().findGuiasPeriodo(declaranteVO.getId(), datIni.getTime(), datFim.getTime());
		DeducaoGuiaDAO deducaoGuiaDAO = new DeducaoGuiaDAO();
		try {
			for (GuiaIssProprio guiaIssProprio : guiasProprio) {
				// Own-ISS guias are written only in situation 2 or 5 and only when they have a
				// barcode.
				if ((guiaIssProprio.getSitGuia() == (short) 2 || guiaIssProprio.getSitGuia() == (short) 5) && guiaIssProprio.getCodBarras() != null) {
					GUIA = "G";
					GUIA += SEPARADOR;
					// Kind PS is used for a guia with no linked notes and PN for one with notes.
					if (guiaIssProprio.getGuiaNotaProprios().isEmpty()) {
						GUIA += "PS" + SEPARADOR;
					} else {
						GUIA += "PN" + SEPARADOR;
					}
					GUIA += guiaIssProprio.getNumGuia() + SEPARADOR;
					GUIA += guiaIssProprio.getTipGuia() + SEPARADOR;
					GUIA += formataDataDiaMesAno(guiaIssProprio.getDataComp()) + SEPARADOR;
					GUIA += formataDataDiaMesAno(guiaIssProprio.getDataEmis()) + SEPARADOR;
					GUIA += formataDataDiaMesAno(guiaIssProprio.getDataVenc()) + SEPARADOR;
					GUIA += formataDataDiaMesAno(guiaIssProprio.getDataPaga()) + SEPARADOR;
					GUIA += formataValor(guiaIssProprio.getValorIssDevd()) + SEPARADOR;
					GUIA += formataValor(guiaIssProprio.getValorCmps()) + SEPARADOR;
					GUIA += formataValor(guiaIssProprio.getValorInce()) + SEPARADOR;
					if (guiaIssProprio.getValorDeducao() != null) {
						GUIA += formataValor(guiaIssProprio.getValorDeducao()) + SEPARADOR;
					} else {
						// A missing deduction is written as 0.00 rather than left empty.
						GUIA += "0.00" + SEPARADOR;
					}
					GUIA += formataValor(guiaIssProprio.getValorAtuz()) + SEPARADOR;
					GUIA += formataValor(guiaIssProprio.getValorJuro()) + SEPARADOR;
					GUIA += formataValor(guiaIssProprio.getValorMult()) + SEPARADOR;
					GUIA += formataValor(guiaIssProprio.getValorTaxaBanc()) + SEPARADOR;
					GUIA += formataValor(guiaIssProprio.getValorIssRech()) + SEPARADOR;
					GUIA += guiaIssProprio.getCodBarras();
					// The SELIC value adds one more field only when present, as a raw Double
					// string rather than through formataValor.
					if (guiaIssProprio.getValorSelic() != null) {
						GUIA += SEPARADOR + guiaIssProprio.getValorSelic();
					}
					escrever(GUIA);
					sucesso = true;
				}
			}
			for (GuiaIssRetido guiaIssRetido : guiasRetido) {
				// Retained-ISS guias are written only in situation 2 and only when they have a
				// barcode.
				if (guiaIssRetido.getSitGuia() == (short) 2 && guiaIssRetido.getCodBarras() != null) {
					GUIA = "G";
					GUIA += SEPARADOR;
					// Type 421 is marked RC whatever its notes; other types are RS without linked
					// notes and RN with them.
					if (guiaIssRetido.getTipGuia() == (short) 421) {
						GUIA += "RC" + SEPARADOR;
					} else {
						if (guiaIssRetido.getGuiaNotaRetidos().isEmpty()) {
							GUIA += "RS" + SEPARADOR;
						} else {
							GUIA += "RN" + SEPARADOR;
						}
					}
					GUIA += guiaIssRetido.getNumGuia() + SEPARADOR;
					// Only the first two characters of the type are written; type 421 gives 42.
					GUIA += guiaIssRetido.getTipGuia().toString().substring(0, 2) + SEPARADOR;
					GUIA += formataDataDiaMesAno(guiaIssRetido.getDataComp()) + SEPARADOR;
					GUIA += formataDataDiaMesAno(guiaIssRetido.getDataEmis()) + SEPARADOR;
					GUIA += formataDataDiaMesAno(guiaIssRetido.getDataVenc()) + SEPARADOR;
					GUIA += formataDataDiaMesAno(guiaIssRetido.getDataPaga()) + SEPARADOR;
					GUIA += formataValor(guiaIssRetido.getValorIssDevd()) + SEPARADOR;
					// Three empty fields stand for the compensation, incentive and deduction
					// columns of the own-ISS layout, and the later single empty field stands for
					// the bank fee, so both G layouts have the same columns.
					GUIA += SEPARADOR;
					GUIA += SEPARADOR;
					GUIA += SEPARADOR;
					GUIA += formataValor(guiaIssRetido.getValorAtuz()) + SEPARADOR;
					GUIA += formataValor(guiaIssRetido.getValorJuro()) + SEPARADOR;
					GUIA += formataValor(guiaIssRetido.getValorMult()) + SEPARADOR;
					GUIA += SEPARADOR;
					GUIA += formataValor(guiaIssRetido.getValorIssRech()) + SEPARADOR;
					GUIA += guiaIssRetido.getCodBarras();
					if (guiaIssRetido.getValorSelic() != null) {
						GUIA += SEPARADOR + guiaIssRetido.getValorSelic();
					}
					escrever(GUIA);
					sucesso = true;
				}
			}
			return sucesso;
		} catch (Exception e) {
			System.out.println("Erro ao escrever linha G.");
			System.out.println(GUIA);
			return false;
		}
	}

	/**
	 * Estimates the rows a generation will produce by summing, per month, issued notes, received
	 * notes, compensations and incentives, plus professionals and one row per declarant. The
	 * inicio and fim arguments set the range only in the all-declarants branch; the
	 * single-declarant branch uses periodoInicio and periodoFim or the main window's month.
	 */
	public long getTotalLinhasComPeriodo(Date inicio, Date fim, boolean anual) {
		ControleNFRecebida controleNFRecebida = new ControleNFRecebida();
		ControleNfEmitida controleNfEmitida = new ControleNfEmitida();

		ControleProfissionalLiberal controleProfissionalLiberal = null;
		ControleCompensacao controleCompensacao = null;
		ControleIncentivoGuia controleIncentivoGuia = null;

		// Starts at 1 so a single declarant's header row is included.
		long declarantes = 1;
		long totalNfEmitidas = 0;
		long totalNfRecebidas = 0;
		long totalNfComp = 0;
		long totalProfLib = 0;
		long totalIncentivo = 0;

		Calendar ref = CalendarioUtils.getCalendarDes();

		if (!todosDeclarantes) {
			/*
			 * Convert Date to Calendar
			 */
			Calendar refInicial = CalendarioUtils.getCalendarDes();
			Calendar refFinal = CalendarioUtils.getCalendarDes();
			refInicial.setTime(inicio);
			refFinal.setTime(fim);

			controleNFRecebida.setIdDeclarante(declaranteVO.getId());
			controleNfEmitida.setIdDeclarante(declaranteVO.getId());

			controleProfissionalLiberal = new ControleProfissionalLiberal(declaranteVO.getId(), ref);
			/*
			 * Exportação ou entrega anual: percorre o período informado mês a mês.
			 */
			if (exportando || anual) {
				int anoInicial = periodoInicio.get(Calendar.YEAR);
				int anoFinal = periodoFim.get(Calendar.YEAR);

				int mesInicial = periodoInicio.get(Calendar.MONTH);
				int mesFinal = periodoFim.get(Calendar.MONTH);

				int meses = 12;

				for (int anoI = anoInicial; anoI <= anoFinal; anoI++) {
					if (anoI == anoFinal) {
						meses = mesFinal + 1;
					} else {
						meses = 12;
					}
					// Calendar.MONTH is zero-based, so meses = mesFinal + 1 makes the last month
					// inclusive. From November of one year to February of the next, months 10 and
					// 11 are visited, then 0 and 1.
					for (int mes = mesInicial; mes < meses; mes++) {
						ref.set(anoI, mes, 1);
						controleNfEmitida.setReferencia(ref);
						controleNFRecebida.setReferencia(ref);

						controleCompensacao = new ControleCompensacao(declaranteVO.getId(), ref.getTime());
						controleIncentivoGuia = new ControleIncentivoGuia(declaranteVO.getId(), ref.getTime());

						totalNfEmitidas += controleNfEmitida.getNumRegistros();
						totalNfRecebidas += controleNFRecebida.getNumRegistros();
						totalNfComp += controleCompensacao.getLista().size();
						totalIncentivo += controleIncentivoGuia.getLista().size();
					}
					// Every year after the first starts in January.
					mesInicial = 0;

				}

				// Professionals are counted once for the whole range, not per month.
				totalProfLib += controleProfissionalLiberal.getLista(0L).size();

			} else {
				// Without export or annual mode only the month selected in the main window is
				// counted.
				ref.setTime(FrmPrincipal.getInstance().getReferencia().getTime());
				controleNfEmitida.setReferencia(ref);
				controleNFRecebida.setReferencia(ref);

				controleCompensacao = new ControleCompensacao(declaranteVO.getId(), ref.getTime());
				controleIncentivoGuia = new ControleIncentivoGuia(declaranteVO.getId(), ref.getTime());

				totalNfEmitidas += controleNfEmitida.getNumRegistros();
				totalNfRecebidas += controleNFRecebida.getNumRegistros();
				totalNfComp += controleCompensacao.getLista().size();
				totalProfLib += controleProfissionalLiberal.getLista(0L).size();
				totalIncentivo += controleIncentivoGuia.getLista().size();
			}

			return totalNfEmitidas + totalNfRecebidas + declarantes + totalNfComp + totalIncentivo + totalProfLib;

		} else {
			/*
			 * Convert Date to Calendar
			 */
			Calendar refInicial = CalendarioUtils.getCalendarDes();
			Calendar refFinal = CalendarioUtils.getCalendarDes();
			refInicial.setTime(inicio);
			refFinal.setTime(fim);

			int anoInicial = refInicial.get(Calendar.YEAR);
			int anoFinal = refFinal.get(Calendar.YEAR);

			int mesFinal = refFinal.get(Calendar.MONTH);
			int mesInicial = refInicial.get(Calendar.MONTH);

			int meses = 12;

			Calendar ref2 = CalendarioUtils.getCalendarDes();
			ControleDeclarante controleDeclarante = new ControleDeclarante(ref2);
			List<DeclaranteVO> listaDeclarantes = controleDeclarante.getLista(0L);

			// Each declarant adds one header row; because the count starts at 1, n declarants give
			// n + 1. This loop also reassigns declaranteVO, leaving it at the last declarant.
			for (int i = 0; i < listaDeclarantes.size(); i++) {
				declaranteVO = listaDeclarantes.get(i);
				declarantes += 1;
				controleNFRecebida.setIdDeclarante(declaranteVO.getId());
				controleNfEmitida.setIdDeclarante(declaranteVO.getId());

				controleProfissionalLiberal = new ControleProfissionalLiberal(declaranteVO.getId(), ref2);

				totalProfLib += controleProfissionalLiberal.getLista(0L).size();

				for (int anoI = anoInicial; anoI <= anoFinal; anoI++) {
					if (anoI == anoFinal) {
						meses = mesFinal + 1;
					} else {
						meses = 12;
					}
					for (int mes = mesInicial; mes < meses; mes++) {

						ref2.set(anoI, mes, 1);
						controleNfEmitida.setReferencia(ref2);
						controleNFRecebida.setReferencia(ref2);

						controleCompensacao = new ControleCompensacao(declaranteVO.getId(), ref2.getTime());
						controleIncentivoGuia = new ControleIncentivoGuia(declaranteVO.getId(), ref2.getTime());

						totalNfEmitidas += controleNfEmitida.getNumRegistros();
						totalNfRecebidas += controleNFRecebida.getNumRegistros();
						totalNfComp += controleCompensacao.getLista().size();
						totalIncentivo += controleIncentivoGuia.getLista().size();
					}
					if (anoI < anoFinal) {
						mesInicial = 0;
					}
				}
			}
			return totalNfEmitidas + totalNfRecebidas + declarantes + totalNfComp + totalIncentivo + totalProfLib;
		}
	}

	/**
	 * Counts rows for every month from the fixed starting year in the code up to the current
	 * month: issued and received notes and compensations, plus professionals from getListaGuia for
	 * today. The all-declarants branch adds one row per declarant.
	 */
	public long getTotalLinhasSemPeriodo() {
		ControleNFRecebida controleNFRecebida = new ControleNFRecebida();
		ControleNfEmitida controleNfEmitida = new ControleNfEmitida();

		ControleProfissionalLiberal controleProfissionalLiberal = null;

		if (!todosDeclarantes) {
			Calendar data = CalendarioUtils.getCalendarDes();
			Calendar dataHoje = CalendarioUtils.getCalendarDes();
			int anoHoje = dataHoje.get(Calendar.YEAR);
			int mesHoje = dataHoje.get(Calendar.MONTH);
			int meses = 12;
			long sPrestados = 0;
			long sTomados = 0;
			long pLiberais = 0;
			long compensacoes = 0;

			controleNfEmitida.setIdDeclarante(declaranteVO.getId());
			controleNFRecebida.setIdDeclarante(declaranteVO.getId());

			// The start value is overwritten in the first iteration of the month loop.
			data.set(2003, 0, 1);

			controleProfissionalLiberal = new ControleProfissionalLiberal(declaranteVO.getId(), CalendarioUtils.getCalendarDes());
			controleProfissionalLiberal.setIdDeclarante(declaranteVO.getId());

			for (int ano = 2003; ano <= anoHoje; ano++) {
				if (ano == anoHoje) {
					meses = mesHoje + 1;
				}
				for (int mes = 0; mes < meses; mes++) {
					data.set(ano, mes, 1);
					// referencia is overwritten month by month and ends at the current month; it
					// stays set after the call and is used just below.
					referencia = data.getTime();
					controleNFRecebida.setReferencia(data);
					controleNfEmitida.setReferencia(data);

					ControleCompensacao controleCompensacao2 = new ControleCompensacao(declaranteVO.getId(), data.getTime());

					sPrestados += controleNfEmitida.getNumRegistros();
					sTomados += controleNFRecebida.getNumRegistros();
					compensacoes += controleCompensacao2.getLista().size();
				}
			}
			// Professionals are counted once, against today's date, not per month.
			pLiberais += controleProfissionalLiberal.getListaGuia(CalendarioUtils.getCalendarDes()).size();

			Calendar r = CalendarioUtils.getCalendarDes();
			r.setTime(referencia);

			controleNfEmitida.setReferencia(r);
			controleNFRecebida.setReferencia(r);
			return sPrestados + sTomados + pLiberais + compensacoes;
		} else {
			Calendar data = CalendarioUtils.getCalendarDes();
			int anoHoje = data.get(Calendar.YEAR);
			int mesHoje = data.get(Calendar.MONTH);

			int meses = 12;
			long linhas = 0;
			data.set(2003, 0, 1);

			int sp = 0;
			int st = 0;
			int pl = 0;
			int cmp = 0;

			ControleDeclarante controleDeclarante = new ControleDeclarante(data);
			List<DeclaranteVO> listaDeclarantes = controleDeclarante.getLista(0L);

			// meses is reset for each declarant because the previous declarant's final year
			// shortened it.
			for (int i = 0; i < listaDeclarantes.size(); i++) {
				linhas += 1;
				declaranteVO = listaDeclarantes.get(i);
				meses = 12;
				controleNFRecebida.setIdDeclarante(declaranteVO.getId());
				controleNfEmitida.setIdDeclarante(declaranteVO.getId());

				controleProfissionalLiberal = new ControleProfissionalLiberal(declaranteVO.getId(), CalendarioUtils.getCalendarDes());
				// The professional list is fetched twice, once for the total and once for the
				// breakdown.
				linhas += controleProfissionalLiberal.getListaGuia(CalendarioUtils.getCalendarDes()).size();
				pl += controleProfissionalLiberal.getListaGuia(CalendarioUtils.getCalendarDes()).size();
				for (int ano = 2003; ano <= anoHoje; ano++) {
					if (ano == anoHoje) {
						meses = mesHoje + 1;
					}
					for (int mes = 0; mes < meses; mes++) {
						data.set(ano, mes, 1);
						controleNfEmitida.setReferencia(data);
						controleNFRecebida.setReferencia(data);

						ControleCompensacao controleCompensacao2 = new ControleCompensacao(declaranteVO.getId(), data.getTime());

						linhas += controleNfEmitida.getNumRegistros();
						sp += controleNfEmitida.getNumRegistros();
						linhas += controleNFRecebida.getNumRegistros();
						st += controleNFRecebida.getNumRegistros();
						linhas += controleCompensacao2.getLista().size();
						cmp += controleCompensacao2.getLista().size();
					}
				}
			}
			// Prints the per-type breakdown to standard output; the returned total also includes
			// one row per declarant.
			System.out.println("SP=" + sp + " ST=" + st + " PL=" + pl + " Comp=" + cmp);
			return linhas;
		}
	}

	/**
	 * Runs one record writer selected by tipo: 0 E/D, 1 R/U, 2 N, 3 O, 4 T/I, 5 G, 6 Q. In export
	 * or annual mode it loops over the months from periodoInicio to periodoFim and sets referencia
	 * for each one; otherwise it runs once for the main window's month. Exceptions thrown by a
	 * writer return false.
	 */
	private boolean gerarComPeriodoTipo(int tipo) {
		boolean sucesso = true;
		if (exportando || entregaAnual) {
			Calendar data = CalendarioUtils.getCalendarDes();
			int anoInicial = periodoInicio.get(Calendar.YEAR);
			int anoFinal = periodoFim.get(Calendar.YEAR);

			int mesInicial = periodoInicio.get(Calendar.MONTH);
			int mesFinal = periodoFim.get(Calendar.MONTH);

			int meses = 12;
			data.set(2003, 0, 1);
			for (int anoI = anoInicial; anoI <= anoFinal; anoI++) {
				if (anoI == anoFinal) {
					meses = mesFinal + 1;
				} else {
					meses = 12;
				}
				// The month loop does not stop on a false result; the value returned is the one
				// from the last month processed.
				for (int mes = mesInicial; mes < meses; mes++) {
					data.set(anoI, mes, 1);
					referencia = data.getTime();
					if (tipo == 0) {
						try {
							sucesso = escreverServicosPrestados();
						} catch (Exception e) {
							System.out.println("Erro ao escrever Serviço Prestado");
							return false;
						}
					} else if (tipo == 1) {
						try {
							sucesso = escreverServicosTomados();
						} catch (Exception e) {
							System.out.println("Erro ao escrever Serviço Tomado");
							return false;
						}
					} else if (tipo == 2) {
						try {
							sucesso = escreverCompensacoes();
						} catch (Exception e) {
							System.out.println("Erro ao escrever Compensacoes");
							return false;
						}
					} else if (tipo == 3) {
						try {
							sucesso = escreverIncentivoCultural();
						} catch (Exception e) {
							System.out.println("Erro ao escrever Incentivo cultural");
							return false;
						}
					} else if (tipo == 4) {
						try {
							// The transfer writer's result is not kept, so tipo 4 returns true
							// unless an exception escapes it.
							escreverTransImoveis();
						} catch (Exception e) {
							System.out.println("Erro ao escrever Transmissao de imoveis");
							return false;
						}
					} else if (tipo == 5) {
						try {
							sucesso = escreverGuia();
						} catch (Exception e) {
							System.out.println("Erro ao escrever Guia");
							return false;
						}
					} else if (tipo == 6) {
						try {
							sucesso = escreverQuestionario();
						} catch (Exception e) {
							System.out.println("Erro ao escrever Questionario");
							return false;
						}
					}

					// Flushing and then clearing the Hibernate session after each month detaches
					// the entities loaded for that month, so they are not kept in the session
					// while the next month is processed.
					HibernateSessionFactory.getSession().flush();
					HibernateSessionFactory.getSession().clear();
				}
				if (anoI < anoFinal) {
					mesInicial = 0;
				}
			}
		} else {
			// The single-month path does not flush or clear the session.
			referencia = FrmPrincipal.getInstance().getReferencia().getTime();
			if (tipo == 0) {
				try {
					sucesso = escreverServicosPrestados();
				} catch (Exception e) {
					System.out.println("Erro ao escrever Serviço Prestado");
					return false;
				}
			} else if (tipo == 1) {
				try {
					sucesso = escreverServicosTomados();
				} catch (Exception e) {
					System.out.println("Erro ao escrever Serviço Tomado");
					return false;
				}
			} else if (tipo == 2) {
				try {
					sucesso = escreverCompensacoes();
				} catch (Exception e) {
					System.out.println("Erro ao escrever Compensacoes");
					return false;
				}
			} else if (tipo == 3) {
				try {
					sucesso = escreverIncentivoCultural();
				} catch (Exception e) {
					System.out.println("Erro ao escrever Incentivo cultural");
					return false;
				}
			} else if (tipo == 4) {
				try {
					escreverTransImoveis();
				} catch (Exception e) {
					System.out.println("Erro ao escrever Transmissao de imoveis");
					return false;
				}
			} else if (tipo == 5) {
				try {
					sucesso = escreverGuia();
				} catch (Exception e) {
					System.out.println("Erro ao escrever Guia");
					return false;
				}
			} else if (tipo == 6) {
				try {
					sucesso = escreverQuestionario();
				} catch (Exception e) {
					System.out.println("Erro ao escrever Questionario");
					return false;
				}
			}
		}
		return sucesso;
	}

	/**
	 * Fixes the section order for period mode: guias first (skipped when exporting), then E, R, N,
	 * O, L, Q and T. Each step runs only if the previous one succeeded, but the Q and T results
	 * are not kept, so they cannot turn the result false.
	 */
	private boolean gerarComPeriodo() {
		boolean sucesso = true;
		if (!exportando) {
			sucesso = gerarComPeriodoTipo(5);
		}
		if (sucesso == true) {
			sucesso = gerarComPeriodoTipo(0);
		}
		if (sucesso == true) {
			sucesso = gerarComPeriodoTipo(1);
		}
		if (sucesso == true) {
			sucesso = gerarComPeriodoTipo(2);
		}
		if (sucesso == true) {
			sucesso = gerarComPeriodoTipo(3);
		}
		if (sucesso == true) {
			sucesso = escreverProfissionaisLiberais(true);
		}
		if (sucesso == true) {
			gerarComPeriodoTipo(6);
		}
		if (sucesso == true) {
			gerarComPeriodoTipo(4);
		}
		return sucesso;
	}

	/**
	 * Runs one record writer for every month from the fixed starting year in the code to the
	 * current month, setting referencia each time. Type codes are the same as in
	 * gerarComPeriodoTipo, and the session is flushed and cleared after each month.
	 */
	private boolean gerarSemPeriodoTipo(int tipo) {
		boolean sucesso = true;
		Calendar data = CalendarioUtils.getCalendarDes();
		int anoHoje = data.get(Calendar.YEAR);
		int mesHoje = data.get(Calendar.MONTH);
		int meses = 12;
		data.set(2003, 0, 1);
		for (int ano = 2003; ano <= anoHoje; ano++) {
			if (ano == anoHoje) {
				meses = mesHoje + 1;
			}
			for (int mes = 0; mes < meses; mes++) {
				// A false result is checked at the start of the next month, so the loop stops one
				// iteration after a failure; a failure in the last month is returned by the final
				// statement.
				if (sucesso == false) {
					return false;
				}
				data.set(ano, mes, 1);
				referencia = data.getTime();

				if (tipo == 0) {
					try {
						sucesso = escreverServicosPrestados();
					} catch (Exception e) {
						System.out.println("Erro ao escrever Serviço Prestado");
						return false;
					}
				} else if (tipo == 1) {
					try {
						sucesso = escreverServicosTomados();
					} catch (Exception e) {
						System.out.println("Erro ao escrever Serviço Tomado");
						return false;
					}
				} else if (tipo == 2) {
					try {
						sucesso = escreverCompensacoes();
					} catch (Exception e) {
						System.out.println("Erro ao escrever Compensacoes");
						return false;
					}
				} else if (tipo == 3) {
					try {
						sucesso = escreverIncentivoCultural();
					} catch (Exception e) {
						System.out.println("Erro ao escrever Incentivo cultural");
						return false;
					}
				} else if (tipo == 4) {
					try {
						escreverTransImoveis();
					} catch (Exception e) {
						System.out.println("Erro ao escrever Transmissao de imoveis");
						return false;
					}
				} else if (tipo == 5) {
					try {
						sucesso = escreverGuia();
					} catch (Exception e) {
						System.out.println("Erro ao escrever Guias");
						return false;
					}
				} else if (tipo == 6) {
					try {
						sucesso = escreverQuestionario();
					} catch (Exception e) {
						System.out.println("Erro ao escrever Questionario");
						return false;
					}
				}

				HibernateSessionFactory.getSession().flush();
				HibernateSessionFactory.getSession().clear();
			}
		}
		return sucesso;
	}

	/**
	 * Same section order and gating as gerarComPeriodo, over the whole history, with professionals
	 * written once without a reference.
	 */
	private boolean gerarSemPeriodo() {
		boolean sucesso = true;
		if (!exportando) {
			sucesso = gerarSemPeriodoTipo(5);
		}
		if (sucesso == true) {
			sucesso = gerarSemPeriodoTipo(0);
		}
		if (sucesso == true) {
			sucesso = gerarSemPeriodoTipo(1);
		}
		if (sucesso == true) {
			sucesso = gerarSemPeriodoTipo(2);
		}
		if (sucesso == true) {
			sucesso = gerarSemPeriodoTipo(3);
		}
		if (sucesso == true) {
			sucesso = escreverProfissionaisLiberais(false);
		}
		if (sucesso == true) {
			gerarSemPeriodoTipo(6);
		}
		if (sucesso == true) {
			gerarSemPeriodoTipo(4);
		}
		return sucesso;
	}

	/**
	 * Entry point: writes the whole declaration and closes the file. It returns false after
	 * aborting when the file is missing or any section fails. The anual argument only suppresses
	 * the P lines; the month range in period mode follows entregaAnual and exportando.
	 */
	public boolean gerarArquivoDeclaracao(boolean anual) {
		boolean sucesso = false;
		try {
			// The file must already exist as a regular file, created by the main constructor or by
			// setArquivo; otherwise the run is aborted before any line is written.
			if (arquivo.isFile() == false) {
				sucesso = false;
				System.out.println("Abortado!");
				abortar();
				return false;
			}

			// All declarants: for each one, H, A and the data sections are written in sequence
			// into the same file, with no P lines; numeroDeclarantes counts them.
			if (todosDeclarantes) {
				Calendar ref = CalendarioUtils.getCalendarDes();
				ControleDeclarante controleDeclarante = new ControleDeclarante(ref);
				List<DeclaranteVO> listaDeclarantes = controleDeclarante.getLista(0L);

				for (int i = 0; i < listaDeclarantes.size(); i++) {
					declaranteVO = listaDeclarantes.get(i);
					numeroDeclarantes += 1;
					sucesso = escreverHeader();

					if (sucesso == false) {
						System.out.println("Erro ao escrever linha H");
						abortar();
						return false;
					}

					sucesso = escreverAtividades();

					if (sucesso == false) {
						System.out.println("Erro ao escrever linha A");
						abortar();
						return false;
					}

					if (periodoSelecionado) {
						sucesso = gerarComPeriodo();
					} else {
						sucesso = gerarSemPeriodo();
					}

					if (sucesso == false) {
						abortar();
						return false;
					}
				}

			} else {
				sucesso = escreverHeader();

				if (sucesso == false) {
					System.out.println("Erro ao escrever linha H");
					abortar();
					return false;
				}

				sucesso = escreverAtividades();

				if (sucesso == false) {
					System.out.println("Erro ao escrever linha A");
					abortar();
					return false;
				}

				// Process numbers are written only for a normal delivery, neither exported nor
				// annual.
				if (!exportando && !anual) {
					sucesso = escreverNumeroProcesso();

					if (sucesso == false) {
						System.out.println("Erro ao escrever linha P");
						abortar();
						return false;
					}
				}

				if (sucesso == false) {
					System.out.println("Erro ao escrever linha P");
					abortar();
					return false;
				}

				if (periodoSelecionado) {
					sucesso = gerarComPeriodo();
				} else {
					sucesso = gerarSemPeriodo();
				}

				if (sucesso == false) {
					abortar();
					return false;
				}
			}

			// The writer is closed and the counters reset only after full success, so
			// getNumeroLinha reads 0 afterwards.
			try {
				if (sucesso) {
					writer.close();
					numeroLinha = 0;
					numeroDeclarantes = 0;
				} else {
					return false;
				}
			} catch (IOException ex) {
				Logger.getLogger(ControleGerarDeclaracao.class.getName()).log(Level.SEVERE, null, ex);
			}

			return sucesso;
		} catch (Exception e) {
			sucesso = false;
			abortar();
			return false;
		}
	}

	/**
	 * Day, month, four-digit year with no separators; day 5 of month 3 starts with 0503. A null
	 * date throws from format.
	 */
	private String formataDataDiaMesAno(Date data) {
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
		String dataS = sdf.format(data);
		return dataS;
	}

	/**
	 * Month and year with a slash, used for the header reference and, with the slash removed, in
	 * the file name.
	 */
	private String formataReferenciaMesAnoMask(Date ref) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy");
		String formatedRef = sdf.format(ref);
		return formatedRef;
	}

	/**
	 * Same as the masked form but without the slash, used for note competence.
	 */
	private String formataReferenciaMesAno(Date ref) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMyyyy");
		String formatedRef = sdf.format(ref);
		return formatedRef;
	}

	/**
	 * Date and time joined with no space, used only for the header timestamp.
	 */
	private String formataDateToTimeStamp(Date data) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyyHH:mm:ss");
		String dataHora = sdf.format(data);
		return dataHora;
	}

	/**
	 * Two decimals with no grouping; the comma replacement gives a dot decimal separator under
	 * locales that use a comma, so 1234.5 becomes "1234.50" either way. A null value is printed as
	 * null.
	 */
	private String formataValor(Double valor) {
		String valorS = String.format("%.2f", valor).replace(",", ".");
		return valorS;
	}
}
