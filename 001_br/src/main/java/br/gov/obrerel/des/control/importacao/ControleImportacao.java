/*
 * Imports a pipe-delimited declaration file on its own thread, checking each record and saving
 * declarants, issued and received service notes, deduction notes, professionals, property
 * transfers and acquirers. run resolves a declarant from the header 'H' line, then passes each
 * later line, by its first character, to a grava* method. That method splits the fields, reports
 * problems through gravaErro or gravaAlerta, and saves only if erroLinha stayed false. Handlers
 * share per-line state on the instance and cross-record ids such as idDeclarante, idNFEmitida and
 * idTransImovel, so lines must be handled in file order. Hibernate commits every ten lines.
 */
package br.gov.obrerel.des.control.importacao;

import br.gov.obrerel.bhiss.componentes.CalculaImposto;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumerica;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.bhiss.utilitarios.validadores.CpfCnpj;
import br.gov.obrerel.bhiss.utilitarios.validadores.InscricaoMunicipal;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.CidadeVO;
import br.gov.obrerel.des.control.ControlePais;
import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.cadastros.compensacao.CadastroCredito;
import br.gov.obrerel.des.control.cadastros.compensacao.CreditoVO;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.eventos.ControleEvento;
import br.gov.obrerel.des.control.cadastros.eventos.EventoVO;
import br.gov.obrerel.des.control.cadastros.incentivo.CadastroIncentivo;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoVO;
import br.gov.obrerel.des.control.cadastros.nf.ControleAliq;
import br.gov.obrerel.des.control.cadastros.nf.ControleDeduzirNota;
import br.gov.obrerel.des.control.cadastros.nf.ControleNotaDeducao;
import br.gov.obrerel.des.control.cadastros.nf.DeduzirNota;
import br.gov.obrerel.des.control.cadastros.nf.NotaDeducaoVO;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.ControleNfCanceladaExtraviada;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.NfCanceladaVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ControleProfissionalLiberal;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ProfissionalLiberalVO;
import br.gov.obrerel.des.control.cadastros.transImovel.ControleAdquirente;
import br.gov.obrerel.des.control.cadastros.transImovel.ControleTransImovel;
import br.gov.obrerel.des.control.cadastros.transImovel.TransImovelVO;
import br.gov.obrerel.des.control.nf.ControleModeloSerie;
import br.gov.obrerel.des.control.nf.ControleMotivoNaoRetencao;
import br.gov.obrerel.des.control.nf.ControleNatureza;
import br.gov.obrerel.des.control.nf.ControleRegimeEspecialTributacao;
import br.gov.obrerel.des.control.nf.ControleSituacaoEspRespons;
import br.gov.obrerel.des.control.nf.ControleTipoNegocio;
import br.gov.obrerel.des.control.nf.ModeloNf;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.control.nf.MotivoNaoRetencaoVO;
import br.gov.obrerel.des.control.nf.NaturezaOperacaoVO;
import br.gov.obrerel.des.control.nf.RegimeEspecialTributacaoVO;
import br.gov.obrerel.des.control.nf.SituacaoEspResponsVO;
import br.gov.obrerel.des.control.nf.TipoNegocioVO;
import br.gov.obrerel.des.control.relatorios.RelatorioErroVO;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.database.hibernate.dao.AdquirenteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Atividade;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.CidadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedorDAO;
import br.gov.obrerel.des.database.hibernate.dao.CorModeloSerieDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Empresa;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.EnderecoDAO;
import br.gov.obrerel.des.database.hibernate.dao.FaixaCepUf;
import br.gov.obrerel.des.database.hibernate.dao.FaixaCepUfDAO;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeAliqDAO;
import br.gov.obrerel.des.database.hibernate.dao.ListaServico;
import br.gov.obrerel.des.database.hibernate.dao.ListaServicoDAO;
import br.gov.obrerel.des.database.hibernate.dao.NaturezaOperacaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialDAO;
import br.gov.obrerel.des.database.hibernate.dao.TipoNegocioDAO;
import br.gov.obrerel.des.database.hibernate.dao.TransImovelDAO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.deducoes.RegrasDeducoes;
import br.gov.obrerel.des.view.telas.nf.emitida.RegrasServicoPrestado;
import br.gov.obrerel.des.view.telas.transmissaoImoveis.AdquirenteVO;
import br.gov.obrerel.des.view.utils.VerificacaoUtils;
import br.gov.obrerel.des.ws.client.DesWS;
import br.gov.obrerel.des.ws.client.DesWSDelegate;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.ConstraintViolationException;
import org.hibernate.exception.GenericJDBCException;

/**
 * The import runs in run() on this thread. A caller starts it and polls getNumlinha, getNumLinhas,
 * isFimdeArquivo, getAbortar, getErro, getAlerta and getListaErro for progress and results. All
 * parsing state lives in instance fields, and a Thread can be started only once, so each import
 * needs a new instance.
 */
public class ControleImportacao extends Thread {

    public static final int NUM_PIPES_H = 19;
    public static final int NUM_PIPES_E = 53;
    public static final int NUM_PIPES_D = 23;
    public static final int NUM_PIPES_R = 44;
    public static final int NUM_PIPES_O = 8;
    public static final int NUM_PIPES_N = 6;
    public static final int NUM_PIPES_U = 2;
    public static final int NUM_PIPES_A = 1;
    public static final int NUM_PIPES_G = 17;
    public static final int NUM_PIPES_L = 7;
    public static final int NUM_PIPES_I = 3;
    public static final int NUM_PIPES_T = 17;
    /**
     * Values for tipoImport. Only _1_OUTROS_SISTEMAS is tested by value. It selects
     * gravaDeclaranteOutrosSistemas, forbids a '/' at the checked position of header field 1, and
     * turns on the list cross-checks for business type, ISS exigibility, special regime and
     * service sub-item in 'E' lines. Every other value takes the opposite path.
     */
    public static final int _1_OUTROS_SISTEMAS = 1;
    public static final int _2_TRANSFERENCIA = 2;
    public static final int _3_DECLARACAO = 3;
    /**
     * Values for codificacao. run decodes the file as UTF-8 only for _cod_utf8; any other value,
     * _cod_utf8bom included, is read as ISO-8859-1.
     */
    public static final int _cod_utf8 = 1;
    public static final int _cod_utf8bom = 2;
    public static final int _cod_ansi = 3;
    /**
     * Line counter. It is 1 while the header is handled and is incremented at the top of each
     * later loop pass, so it names the line being processed when gravaErro or gravaAlerta stamps a
     * report.
     */
    private int numlinha = 1;
    List<Long> atividades = new ArrayList<>();
    /**
     * Helpers built once and reused for every line. Those that save notes and transfers are bound
     * to the current declarant with setIdDeclarante just before each save, because one file can
     * hold several H blocks for different declarants.
     */
    ControleNfEmitida cadastroNfEmitida = new ControleNfEmitida();
    ControleNFRecebida cadastroNfRecebida = new ControleNFRecebida();
    ControleDeclarante cadastroDeclarante = new ControleDeclarante(CalendarioUtils.getCalendarDes());
    ControleNotaDeducao cadastroNotaDeducao = new ControleNotaDeducao(null, null);
    ControleDeduzirNota cadastroDeduzirNota = new ControleDeduzirNota();
    ControleNfCanceladaExtraviada controleNFCancelada = new ControleNfCanceladaExtraviada();
    ControleEvento controleEvento = new ControleEvento();
    ControleTransImovel cadastroTransImovel = new ControleTransImovel();
    ControleAdquirente cadastroAdquirente = new ControleAdquirente();
    DeclaranteDAO declaranteDAO = new DeclaranteDAO();
    CidadeDAO cidadeDAO = new CidadeDAO();
    EmpresaDAO empresaDAO = new EmpresaDAO();
    /**
     * Company record matched to the latest header's inscription. gravaDeclarante replaces it on
     * each H line and copies its id, inscription, CNPJ, CPF and names into the declarant.
     */
    Empresa empresa = new Empresa();
    SituEspecialDAO situEspecialDAO = new SituEspecialDAO();
    ControleClienteFornecedor cadastroClienteFornecedor = new ControleClienteFornecedor();
    ControleAtividadeDeclarante controleAtividadeDeclarante = new ControleAtividadeDeclarante();
    ListaServicoDAO listaServicoDAO = new ListaServicoDAO();
    AtividadeDAO atividadeDAO = new AtividadeDAO();
    TransImovelDAO transImovelDAO = new TransImovelDAO();
    AdquirenteDAO adquirenteDAO = new AdquirenteDAO();
    EnderecoDAO enderecoDAO = new EnderecoDAO();
    String file;
    /**
     * Duplicate policy. When true, a record that verificaExistencia finds is rewritten with
     * salvarDados mode 3 and the found id. When false it is left alone, and depending on the
     * handler the line gets a warning, an error or nothing.
     */
    Boolean substitui = false;
    /**
     * With somenteSelecionado set, a header whose inscription differs from the declarant chosen in
     * FrmPrincipal sets abortar to 3. encontrouSelecionado becomes true as soon as one header
     * passes this test, including when no declarant is selected.
     */
    Boolean somenteSelecionado = false;
    Boolean encontrouSelecionado = false;
    int codificacao = _cod_utf8;
    /**
     * Set from header field 17 (value "1") in gravaDeclarante and forced false for other-systems
     * imports. When true: the selected-declarant match is skipped, missing or unknown client
     * country codes are tolerated, a missing incidence city on 'R' lines is accepted, and an
     * invalid CEP is replaced instead of blocking the save.
     */
    Boolean importaDesAntiga = false;
    int tipoImport = 0;
    /**
     * Run-wide flags. erro is set by any gravaErro and alerta by any gravaAlerta made while valida
     * is true; run never clears either. erroLinha is cleared at the start of each line and, once
     * set, stops that line's handler from saving.
     */
    Boolean erro = false;
    Boolean alerta = false;
    Boolean erroLinha = false;
    /**
     * True only while an 'E' line with situation 5 or 6 is processed. It switches valida off for
     * the rest of that line and lets setClienteFornecedor accept missing or unknown country codes.
     * gravaServicoPrestado clears it when it ends.
     */
    Boolean nfseImportada = false;
    /**
     * Abort codes read through getAbortar. 1: the header does not start with H. 3: the header
     * inscription differs from the selected declarant. 4: header field 3 lacks the version marker.
     * 5: the '/' test on header field 1 does not fit tipoImport. 6: header field 1 is empty. It
     * stays 0 when nothing aborts.
     */
    int abortar = 0;
    /**
     * Scratch result of the list-membership loops; each check sets it false before searching.
     */
    Boolean achou = false;
    /**
     * Error gate. While false, gravaErro and gravaAlerta record nothing and leave erroLinha clear,
     * so the handler saves the record even when checks fail. run sets it true for every line. Only
     * gravaServicoPrestado sets it false, for situations 5 and 6.
     */
    Boolean valida = true;
    String dataValidacao = "01012001";
    /**
     * Becomes true once the read loop ends, before the final commit and the five-second pause.
     */
    Boolean fimdeArquivo = false;
    /**
     * Scratch codes shared by setClienteFornecedor and the note handlers. Every parse site sets
     * them to 0 first, so a failed parse leaves 0 rather than an earlier line's value, and later
     * tests such as pais == 1058 see that 0.
     */
    int cidade;
    int pais;
    // Dados do declarante
    Integer idDeclarante;
    /**
     * Starts as the declarant selected in FrmPrincipal and is replaced by the one resolved from
     * each H line. The note handlers compare tomador and preposto with it and read its inscription
     * and special situation.
     */
    DeclaranteVO declarante = null;
    Integer idSituacaoDeclarante;
    /**
     * Id of the 'E' note handled most recently. It is null when that line had errors, and after
     * any H line. A later 'D' line with an empty field 1 attaches its deduction to this note, so
     * such deductions must follow their 'E' line with no other 'E' line in between.
     */
    Long idNFEmitida;
    Long idNotaDeducao;
    Long idNFRecebida;
    /**
     * Id of the transfer saved by the latest 'T' line. 'I' lines add acquirers to it and do
     * nothing while it is null, as after a duplicate 'T' when substitui is off.
     */
    Long idTransImovel;
    /**
     * Timing in milliseconds. Each tempoX holds one step's duration and is added into tempoXTotal.
     * Every ten lines run prints five of the totals and zeroes them.
     */
    long tempoPesquisaClienteFornecedor;
    long tempoPesquisaClienteFornecedorTotal = 0;
    long tempoPopulaClienteFornecedor;
    long tempoPopulaClienteFornecedorTotal = 0;
    long tempoPesquisaNF;
    long tempoPesquisaNFTotal = 0;
    long tempoGravaNF;
    long tempoGravaNFTotal = 0;
    long tempoPopulaNF;
    long tempoPopulaNFTotal = 0;
    long tempoPopulaNF1;
    long tempoPopulaNFTotal1 = 0;
    long tempoPopulaNF2;
    long tempoPopulaNFTotal2 = 0;
    long tempoPopulaNF3;
    long tempoPopulaNFTotal3 = 0;
    long tempoPopulaNF4;
    long tempoPopulaNFTotal4 = 0;
    long tempoPopulaNF5;
    long tempoPopulaNFTotal5 = 0;
    long tempoPopulaNF6;
    long tempoPopulaNFTotal6 = 0;
    long tempoPopulaNF7;
    long tempoPopulaNFTotal7 = 0;
    long tempoPopulaNF8;
    long tempoPopulaNFTotal8 = 0;
    long tempoPopulaNF9;
    long tempoPopulaNFTotal9 = 0;
    long tempoPopulaNF10;
    long tempoPopulaNFTotal10 = 0;
    /**
     * Parses every ddMMyyyy field. The constructor makes it non-lenient, so day 31 in month 02
     * throws ParseException instead of rolling into the next month, and the caller reports the
     * date as invalid.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
    /**
     * Parser for money and rate fields. Callers replace '.' with ',' before parseDouble, so a file
     * value of 1500.50 reaches it as 1500,50.
     */
    FormatacaoNumerica format = FormatacaoNumericaImpl.getInstance();
    /**
     * Calendars reused across lines. Each parse site calls clear() or setTime, so nothing from an
     * earlier line survives. The set(10, 1) that follows each parse sets Calendar.HOUR, whose
     * constant is 10, to 1.
     */
    Calendar dataDed = CalendarioUtils.getCalendarDes();
    String descEvento;
    String verificaDocumento;
    Long idEvento;
    Calendar dataEmi = CalendarioUtils.getCalendarDes();
    Calendar dataPro = CalendarioUtils.getCalendarDes();
    Calendar dataProExclu = CalendarioUtils.getCalendarDes();
    Calendar dataCom = CalendarioUtils.getCalendarDes();
    Calendar dataInc = CalendarioUtils.getCalendarDes();
    Calendar dataReg = CalendarioUtils.getCalendarDes();
    Calendar dataRef = CalendarioUtils.getCalendarDes();
    /**
     * Line count from run's first pass: one more than the number of line terminators found.
     */
    int numLinhas;
    /**
     * Errors and warnings in file order, one RelatorioErroVO each, carrying the line number and
     * the message; both kinds share this list.
     */
    List<RelatorioErroVO> listaErro = new ArrayList<RelatorioErroVO>();

    public Boolean getAlerta() {
        return alerta;
    }

    public void setAlerta(Boolean alerta) {
        this.alerta = alerta;
    }

    public Boolean getErro() {
        return erro;
    }

    /**
     * Returns the list field itself, which run keeps appending to while it works.
     */
    public List getListaErro() {
        return listaErro;
    }

    public Boolean encontrouSelecionado() { return encontrouSelecionado; }

    public int getAbortar() {
        return this.abortar;
    }

    public int getNumLinhas() {
        return this.numLinhas;
    }

    public int getNumlinha() {
        return numlinha;
    }

    public Boolean isFimdeArquivo() {
        return fimdeArquivo;
    }

    /**
     * Removes the mask characters ( ) space / _ * + . - and returns null unchanged. Example:
     * "123.456/789-7" becomes "1234567897".
     */
    public static String retirarMascara (String numero){
        String semMascara = numero;
        if (numero != null){
            semMascara = semMascara.replaceAll("[( )/_*+.-]", "");
        }
        return semMascara;
    }

    /**
     * Only null and "" count as empty; a string of spaces does not.
     */
    public static boolean isVazio(String conteudo) {
        boolean vazio = true;
        if (conteudo != null && !conteudo.isEmpty()) {
            vazio = false;
        }
        return vazio;
    }

    /**
     * Check-digit test for an inscription. After the mask is removed it needs 10 or 11 characters,
     * all digits except the last, which is the check character. Weights 2 to 9 run leftward from
     * the second-to-last character and restart at 2 after 9. Example for "1234567897":
     * 9·2+8·3+7·4+6·5+5·6+4·7+3·8+2·9+1·2 = 202; 202 % 11 = 4; 11 − 4 = 7, which matches the last
     * digit.
     */
    public static boolean validarNovaInscMun(String inscMun) {

        inscMun = retirarMascara(inscMun); // Retira Mascara Inscricao Municipal
        boolean valido = false;
        if ((inscMun != null) && (!isVazio(inscMun)) && (inscMun.length() == 10 || inscMun.length() == 11) ) {
            int cBase = 11;
            int mult = 2;
            int total = 0;
            char[] inscricao = inscMun.toCharArray();

            boolean tamanhoCorreto = true;
            if (inscricao.length < 10) {
                tamanhoCorreto = false;
            }

            if (tamanhoCorreto) {
                char dig = inscricao[inscricao.length - 1];
                boolean naoNumeros = false;

                // A non-digit anywhere before the last position makes parseInt throw, which marks
                // the inscription invalid and stops the loop.
                for (int i = inscricao.length - 2; i >= 0; i--) {
                    try {
                        int flag = Integer.parseInt(String.valueOf(inscricao[i]));
                        total += mult * flag;
                        mult++;
                        if (mult > 9) {
                            mult = 2;
                        }
                    }
                    catch (NumberFormatException n) {
                        valido = false;
                        naoNumeros = true;
                        break;
                    }
                }

                if (!naoNumeros) {
                    int resto = total % cBase;

                    char digito;
                    // With a positive total, remainder 1 maps to 'X' and 0 to '0'. Otherwise the
                    // first character of 11 − resto is used: remainders 2 to 10 give the single
                    // digits 9 to 1, and a total of 0 gives 11, so the expected character is '1'.
                    if ((total > 0) && (resto < 2)) {
                        if (resto == 1) {
                            digito = 'X';
                        } else {
                            digito = '0';
                        }
                    } else {
                        String aux = String.valueOf((cBase - resto));
                        digito = aux.charAt(0);
                    }

                    if (dig == digito) {
                        valido = true;
                    }
                }
            }
        }

        return valido;
    }

    /**
     * Stores the import options for run; nothing is read until the thread is started.
     */
    public ControleImportacao(String file, Boolean substitui, Boolean somenteSelecionado, int codificacao, int tipoImport) {
        this.file = file;
        this.substitui = substitui;
        this.somenteSelecionado = somenteSelecionado;
        this.codificacao = codificacao;
        this.tipoImport = tipoImport;
        dateFormat.setLenient(false);
    }

    /**
     * Reads the file twice. The first pass counts lines for progress; the second decodes with the
     * chosen charset and processes records. Header checks come first and abort by setting abortar,
     * calling interrupt() on this thread and returning. Any exception that no handler catches ends
     * the whole import through the final catch, and batches committed before that stay in the
     * database.
     */
    public void run() {
        try {
            File arquivoLeitura = new File(this.file);
            FileInputStream fs = new FileInputStream(arquivoLeitura);
            DataInputStream in = new DataInputStream(fs);
            // Counting pass. skip() reads through the file up to its byte length in characters,
            // and getLineNumber() counts the line terminators passed; numLinhas is that count plus
            // one. This pass uses the platform charset.
            LineNumberReader lineRead = new LineNumberReader(new InputStreamReader(in));
            long tamanhoArquivo = arquivoLeitura.length();
            lineRead.skip(tamanhoArquivo);
            numLinhas = lineRead.getLineNumber() + 1;
            fs.close();
            arquivoLeitura = new File(this.file);
            fs = new FileInputStream(arquivoLeitura);
            in = new DataInputStream(fs);
            // Second pass: UTF-8 only for _cod_utf8, ISO-8859-1 otherwise.
            if (this.codificacao == _cod_utf8) {
                lineRead = new LineNumberReader(new InputStreamReader(in, "UTF-8"));
            } else {
                lineRead = new LineNumberReader(new InputStreamReader(in, "ISO-8859-1"));
            }
            String linha = lineRead.readLine();
            org.hibernate.Session s = declaranteDAO.getSession();
            org.hibernate.Transaction tx = s.beginTransaction();
            tx.begin();
            long tempoInicial = System.currentTimeMillis();
            double somatorioA = 0;
            int contA = 0;

            // The record type is the first character. If it is not H, the second one is tried, so
            // a header preceded by one extra character, such as a decoded byte order mark, is
            // still recognised.
            String tipo = linha.substring(0, 1);
            if (!tipo.equals("H")) {
                tipo = linha.substring(1, 2);
            }
            // getCampos returns "|" plus field 3, so substring(1, 7) is the first six characters
            // of field 3, which must read VERSÃO. A shorter field throws, and the outer catch ends
            // the import.
            String cod = getCampos(linha, 3, 3);
            cod = cod.substring(1,7);
            if (!cod.equals("VERSÃO")) {
                this.abortar = 4;
                interrupt();
                System.out.flush();
                return;
            }
            // getCampos prefixes a pipe, so an empty field 1 arrives as "|" and aborts with code
            // 6.
            cod = getCampos(linha, 1, 1);
            if (cod.equals("") || cod.equals("|")) {
                this.abortar = 6;
                interrupt();
                System.out.flush();
                return;
            }
            // Index 3 of "|" plus field 1 is the third character of field 1. Example: field 1
            // "12/345" gives "|12/345", with '/' at index 3. Other-systems imports must not have a
            // '/' there; every other import type must.
            cod = cod.substring(3, 4);
            if ((this.tipoImport == _1_OUTROS_SISTEMAS) && cod.equals("/")) {
                this.abortar = 5;
                interrupt();
                System.out.flush();
                return;
            }
            if ((this.tipoImport != _1_OUTROS_SISTEMAS) && (!cod.equals("/"))) {
                this.abortar = 5;
                interrupt();
                System.out.flush();
                return;
            }

            // This test runs after the version and field 1 checks, so a first line that is not a
            // header may already have stopped with code 4, 5 or 6.
            if (!tipo.substring(0, 1).equals("H")) {
                this.abortar = 1;
                interrupt();
                System.out.flush();
                return;
            }
            // Resolves the declarant. gravaDeclarante can create one;
            // gravaDeclaranteOutrosSistemas only looks it up. Either can set abortar to 3, which
            // stops the import here. Header errors only leave idDeclarante null, so the records
            // that follow are skipped until another H line resolves a declarant.
            if (this.tipoImport == _1_OUTROS_SISTEMAS) {
                gravaDeclaranteOutrosSistemas(linha);
            } else {
                gravaDeclarante(linha);
            }
            if (this.abortar > 1) {
                interrupt();
                System.out.flush();
                return;
            }
            // Fresh session and transaction for the record lines, committed in batches of ten
            // lines.
            s = declaranteDAO.getSession();
            tx = s.beginTransaction();
            tx.begin();
            linha = lineRead.readLine();
            // Reading stops at end of file or at the first empty line; anything after a blank line
            // is never read.
            while ((linha != null) && !linha.equals("")) {
                // Per-line reset. erroLinha and valida start clean for every record, so one line's
                // errors do not carry into the next line's save decision.
                this.numlinha++;
                this.erroLinha = false;
                this.valida = true;
                System.out.println("Linha: " + this.numlinha);
                tipo = linha.substring(0, 1);
                // A new H line starts a new declarant block. idDeclarante is cleared before the
                // new one is resolved, and the note ids are cleared so 'D' lines cannot attach to
                // a note of the previous declarant.
                if (tipo.substring(0, 1).equals("H")) {
                    this.idDeclarante = null;
                    if (this.tipoImport == _1_OUTROS_SISTEMAS) {
                        gravaDeclaranteOutrosSistemas(linha);
                    } else {
                        gravaDeclarante(linha);
                    }
                    this.idNFEmitida = null;
                    this.idNFRecebida = null;
                    this.idNotaDeducao = null;
                } else if (tipo.substring(0, 1).equals("C")) {
                    setClienteFornecedor(linha, "");
                }
                // All other record types need a resolved declarant; without one the line is
                // skipped with no error entry. 'C' and 'G' lines fall through without an error.
                if (this.idDeclarante != null) {
                    if (tipo.substring(0, 1).equals("A")) {
                        gravaAtividade(linha);
                    } else if (tipo.substring(0, 1).equals("E")) {
                        gravaServicoPrestado(linha);
                    } else if (tipo.substring(0, 1).equals("D")) {
                        gravaNotaDeducao(linha);
                    } else if (tipo.substring(0, 1).equals("R")) {
                        gravaServicoTomado(linha);
                    } else if (tipo.substring(0, 1).equals("L")) {
                        gravaProfissionalLiberal(linha);
                    } else if (tipo.substring(0, 1).equals("T")) {
                        gravaTransImovel(linha);
                    } else if (tipo.substring(0, 1).equals("I")) {
                        gravaAdquirente(linha);
                    } else if ((!tipo.substring(0, 1).equals("C")) && (!tipo.substring(0, 1).equals("G"))) {
                        gravaErro("Tipo do Registro (Campo 1) inválido, linha não processada.");
                    }
                }
                // Every tenth line the timing totals are printed and reset, the transaction is
                // committed, and the session is flushed and cleared, so the session does not keep
                // every entity loaded so far. A new session and transaction then take over.
                if (this.numlinha % 10 == 0) {
                    long tempoFinal = System.currentTimeMillis();
                    long tempoGasto = tempoFinal - tempoInicial;
                    System.out.println("Linha: " + this.numlinha
                            + "\tPopulaNF: " + tempoPopulaNFTotal
                            + "\tPesquisa NF: " + tempoPesquisaNFTotal
                            + "\tGrava NF: " + tempoGravaNFTotal
                            + "\tPopulaCliFor: " + tempoPopulaClienteFornecedorTotal
                            + "\tPesquisa CliFor: " + tempoPesquisaClienteFornecedorTotal
                            + "\tTempo Total: " + tempoGasto);
                    tempoPesquisaNFTotal = 0;
                    tempoPesquisaClienteFornecedorTotal = 0;
                    tempoPopulaClienteFornecedorTotal = 0;
                    tempoGravaNFTotal = 0;
                    tempoPopulaNFTotal = 0;
                    tempoInicial = System.currentTimeMillis();
                    try {
                        tx.commit();
                        s.flush();
                        s.clear();
                    } catch (org.hibernate.exception.GenericJDBCException e) {
                        e.printStackTrace();
                        System.out.println("Erro: Linha " + this.numlinha);
                        // valida is forced true so the commit failure is recorded even if the
                        // current line had switched reporting off. The single message covers the
                        // lines up to this one.
                        this.valida = true;
                        gravaErro("Erro ao gravar no banco de dados as linhas até a linha " + this.numlinha + ".");
                    }

                    System.gc();
                    s = declaranteDAO.getSession();
                    tx = s.beginTransaction();
                    tx.begin();
                    tempoInicial = System.currentTimeMillis();

                }

                linha = null;
                tipo = null;
                linha = lineRead.readLine();
            }

            // After the loop, numlinha is raised by one if it is still below the count from the
            // first pass.
            if (this.numlinha < this.numLinhas) {
                this.numlinha++;
            }
            this.fimdeArquivo = true;
            lineRead.close();

            // Final commit for the last batch of fewer than ten lines. A JDBC failure here is only
            // printed and adds no entry to listaErro.
            try {
                tx.commit();
                s.flush();
                s.clear();
            } catch (org.hibernate.exception.GenericJDBCException e) {
                e.printStackTrace();
                System.out.println("Erro: Linha " + this.numlinha);
            }
            // Waits five seconds after finishing; fimdeArquivo is already true during the pause.
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                Logger.getLogger(ControleImportacao.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (Exception ex) {
            System.out.println("Erro na importação");
            java.util.logging.Logger.getLogger(ControleImportacao.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

    }

    /**
     * Counts lines the same way as run's first pass without starting an import, and returns 0 if
     * the file cannot be read. Example: three lines without a final newline contain 2 terminators
     * and return 3; with a final newline they return 4.
     */
    public Integer getTotalLinhas(String file) {
        FileInputStream fs = null;
        try {
            File arquivoLeitura = new File(file);
            fs = new FileInputStream(arquivoLeitura);
            DataInputStream in = new DataInputStream(fs);
            LineNumberReader lineRead = new LineNumberReader(new InputStreamReader(in));
            long tamanhoArquivo = arquivoLeitura.length();
            lineRead.skip(tamanhoArquivo);
            return lineRead.getLineNumber() + 1;
        } catch (java.io.IOException ex) {
            java.util.logging.Logger.getLogger(ControleImportacao.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (java.io.IOException ex) {
                java.util.logging.Logger.getLogger(ControleImportacao.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        }
        return 0;
    }

    /**
     * Trims, then keeps at most tamanho characters. Example: cutStr("  12345  ", 3) returns "123".
     * A null campo throws.
     */
    public String cutStr(String campo, Integer tamanho) {
        if (campo.trim().length() <= tamanho) {
            return campo.trim();
        } else {
            return campo.trim().substring(0, tamanho);
        }
    }

    /**
     * Rejoins fields campoIni to campoFim, each with a leading '|'. Splitting the result again
     * gives an empty field 0 followed by the chosen fields from index 1. This is how the client
     * blocks of 'E', 'D' and 'R' lines reach setClienteFornecedor with the indices it expects.
     * Example: getCampos(linha, 19, 31) gives "|f19|...|f31", and split puts f19 at index 1.
     */
    public String getCampos(String str, Integer campoIni, Integer campoFim) {
        String[] campo = str.split("\\|", -1);
        String campos = "";
        for (int i = campoIni; i < campoFim + 1; i++) {
            campos = campos + "|" + campo[i];
        }
        return campos;
    }

    /**
     * Records an error only while valida is true, and then also sets erroLinha, which the handlers
     * check before saving. Nothing is thrown, so the handler keeps checking and collects every
     * error on the line.
     */
    public void gravaErro(String msgErro) {
        if (this.valida) {
            this.erro = true;
            this.erroLinha = true;
            RelatorioErroVO erroVO = new RelatorioErroVO();
            erroVO.setLinha(this.numlinha);
            erroVO.setDescricao(msgErro);
            this.listaErro.add(erroVO);
        }
    }

    /**
     * Warnings go into the same list but leave erroLinha untouched, so the line is still saved.
     */
    public void gravaAlerta(String msgErro) {
        if (this.valida) {
            this.alerta = true;
            RelatorioErroVO erroVO = new RelatorioErroVO();
            erroVO.setLinha(this.numlinha);
            erroVO.setDescricao(msgErro);
            this.listaErro.add(erroVO);
        }

    }

    /**
     * Counts '|' characters; a line with n pipes splits into n + 1 fields. Example: "E|a||b" has 3
     * pipes and 4 fields.
     */
    public int getNumPipes(String linha) {
        int pipes = 0;
        for (int i = 0; i < linha.length(); i++) {
            if (linha.charAt(i) == '|') {
                pipes++;
            }
        }
        return pipes;
    }

    /**
     * Header handler for the default import types. It checks the header fields, then finds a
     * company by inscription, locally or through the web service, builds a DeclaranteVO from the
     * company data and header fields, and sets idDeclarante to an existing or newly saved
     * declarant. Any header error skips this resolution, so idDeclarante keeps its previous value,
     * which run sets to null for H lines read in the loop.
     */
    public void gravaDeclarante(String linha) {
        this.declarante = FrmPrincipal.getInstance().getDeclaranteSelecionado();
        String[] campos = linha.split("\\|", -1);
        String imDeclarante = cutStr(campos[4], 11);

        // Field 17 is optional: a header too short for it lands in the catch and counts as not an
        // older-version import.
        try {
            if (cutStr(campos[17], 1).equals("1")) {
                this.importaDesAntiga = true;
            } else {
                this.importaDesAntiga = false;
            }
        } catch (Exception e){
            this.importaDesAntiga = false;
        }

        // The selection test is skipped for older-version imports and when no declarant is
        // selected. Otherwise a different inscription stops the whole import with code 3.
        if (this.somenteSelecionado) {
            if ((this.declarante != null) && (this.importaDesAntiga == false) && (!cutStr(campos[4], 11).equals(this.declarante.getInscMunicipal()))) {
                this.abortar = 3;
                interrupt();
                System.out.flush();
                return;
            } else {
                this.encontrouSelecionado = true;
            }
        }

        // A 10-character inscription gets a specific leading-zero message before the general
        // check-digit test, which can report it a second time.
        if (imDeclarante.length() == 10) {
            gravaErro("Inscrição Municipal do Declarante inválida, pode estar faltando o dígito '0' à esquerda: " + imDeclarante);
        }

        if (!InscricaoMunicipal.validarNovaInscMun(imDeclarante)) {
            gravaErro("Inscrição Municipal do Declarante inválida: " + imDeclarante);
        }
        if (!cutStr(campos[5], 14).equals("")) {
            if (!CpfCnpj.validarCpfCnpj(cutStr(campos[5], 14))) {
                gravaErro("CNPJ do Declarante inválido: " + cutStr(campos[5], 14));
            }
        }
        if (!cutStr(campos[6], 11).equals("")) {
            if (!CpfCnpj.validarCpfCnpj(cutStr(campos[6], 11))) {
                gravaErro("CPF do Declarante inválido: " + cutStr(campos[6], 11));
            }
        }
        if (cutStr(campos[7], 150).trim().equals("")) {
            gravaErro("Informe o nome do Declarante.");
        }
        // Field 11 must be a number that SituEspecialDAO finds; a non-number and an unknown id
        // give the same message.
        try {
            if (new SituEspecialDAO().findById(Integer.parseInt(cutStr(campos[11], 2))) == null) {
                gravaErro("Situaçao Especial do Declarante inválida.");
            }
        } catch (NumberFormatException e) {
            gravaErro("Situaçao Especial do Declarante inválida.");
        }
        if (!cutStr(campos[12], 1).equals("1") && !cutStr(campos[12], 1).equals("2")) {
            gravaErro("Indicador de Simples Nacional inválido.");
        }
        if (!cutStr(campos[13], 1).equals("1") && !cutStr(campos[13], 1).equals("2")) {
            gravaErro("Indicador de Emissor de NFS-e inválido.");
        }

        // Lookup order: the local Empresa table first. If the company is absent, the web service
        // returns an SQL statement, which is run as a native update on the session, and the lookup
        // is repeated. A null answer means the company is unknown and is reported as an error.
        if (!this.erroLinha) {
            if (empresaDAO.findByInscMuni(imDeclarante) != null) {
                this.empresa = empresaDAO.findByInscMuni(imDeclarante);

                System.out.println("Empresa encontrada banco local");
            } else {
                System.out.println("Buscar empresa no ws");
                this.empresa = new Empresa();
                DesWS ws = new DesWS();
                DesWSDelegate service = ws.getDesWSPort();
                String sqlEmpresa = service.adicionarEmpresaNova(imDeclarante);
                // A constraint violation while running the returned statement is printed and
                // ignored. this.empresa then stays a new Empresa with no id, so no declarant is
                // built below.
                if (sqlEmpresa != null) {
                    try {
                        HibernateSessionFactory.getSession().createSQLQuery(sqlEmpresa).executeUpdate();
                        this.empresa = empresaDAO.findByInscMuni(imDeclarante);
                        System.out.println("Empresa buscada no ws");
                    } catch (ConstraintViolationException e) {
                        // Já existe no banco
                        System.out.println("Constraint violada");
                    }

                } else {
                    gravaErro("O Declarante informado não foi localizado no cadastro da PBH.");
                }
            }
            // The declarant is built only when a company id exists. Pipe characters are removed
            // from company text copied into it.
            if (this.empresa.getIdnEmpr() != null) {
                this.declarante = new DeclaranteVO();
                this.declarante.setIdEmpresa(this.empresa.getIdnEmpr());
                this.declarante.setInscMunicipal(this.empresa.getInscMuni());
                if ((this.empresa.getCnpj() != null) && (!this.empresa.getCnpj().equals(""))) {
                    this.declarante.setCnpj(this.empresa.getCnpj());
                }
                if ((this.empresa.getCpf() != null) && (!this.empresa.getCpf().equals(""))) {
                    this.declarante.setCpf(this.empresa.getCpf());
                }
                this.declarante.setNomeRazaoSocial(this.empresa.getNomeEmpr().replace("|", ""));
                // Fantasy name order: header field 8, then the company's fantasy name, then the
                // first 80 characters of its legal name.
                if (!cutStr(campos[8], 80).equals("")) {
                    this.declarante.setNomeFantasia(cutStr(campos[8], 80));
                } else if (!this.empresa.getNomeFant().equals("")) {
                    this.declarante.setNomeFantasia(this.empresa.getNomeFant().replace("|", ""));
                } else {
                    this.declarante.setNomeFantasia(cutStr(this.empresa.getNomeEmpr(), 80).replace("|", ""));
                }
                this.declarante.setTelefone(cutStr(campos[9], 13).replace("-", "").replace(" ", "").replace("|", ""));
                this.declarante.setEMail(cutStr(campos[10], 80).replace("|", ""));
                try {
                    this.declarante.setIdSituacaoEspecial(Integer.parseInt(cutStr(campos[11], 2)));
                } catch (Exception e) {
                    this.declarante.setIdSituacaoEspecial(0);
                }
                if (cutStr(campos[12], 1).equals("1")) {
                    this.declarante.setSimplesNacional(true);
                } else {
                    this.declarante.setSimplesNacional(false);
                }
                if (cutStr(campos[13], 1).equals("1")) {
                    this.declarante.setEmissorNfse(true);
                } else {
                    this.declarante.setEmissorNfse(false);
                }
                // Field 14 drives two flags: 1 means centralizing only, 3 both centralizing and
                // annual, 4 annual only, and any other value neither.
                if (cutStr(campos[14], 1).equals("1") || cutStr(campos[14], 1).equals("3")) {
                    this.declarante.setCentralizadora(true);
                } else {
                    this.declarante.setCentralizadora(false);
                }
                if (cutStr(campos[14], 1).equals("3") || cutStr(campos[14], 1).equals("4")) {
                    this.declarante.setEntregaAnual(true);
                } else {
                    this.declarante.setEntregaAnual(false);
                }
                // An existing declarant is reused as found; otherwise a new one is saved with mode
                // 4.
                this.idDeclarante = (Integer) cadastroDeclarante.verificaExistencia(this.declarante);
                if ((this.idDeclarante == null) && !this.erroLinha) {
                    this.idDeclarante = (Integer) cadastroDeclarante.salvarDados(this.declarante, 4);
                }
            }

        }
    }

    /**
     * Header handler for other-systems imports. The inscription is in field 1 and the CPF or CNPJ
     * in field 2, and the declarant must already be in the local declarant table; nothing is
     * created here. importaDesAntiga is set false.
     */
    public void gravaDeclaranteOutrosSistemas(String linha) {
        this.declarante = FrmPrincipal.getInstance().getDeclaranteSelecionado();
        String[] campos = linha.split("\\|", -1);
        String imDeclarante = cutStr(campos[1], 11);
        this.importaDesAntiga = false;
        if (this.somenteSelecionado) {
            if ((this.declarante != null) && (!cutStr(campos[1], 11).equals(this.declarante.getInscMunicipal()))) {
                this.abortar = 3;
                interrupt();
                System.out.flush();
                return;
            } else {
                this.encontrouSelecionado = true;
            }
        }

        if (imDeclarante.length() == 10) {
            gravaErro("Inscrição Municipal do Declarante inválida, pode estar faltando o dígito '0' à esquerda: " + imDeclarante);
        }

        if (!InscricaoMunicipal.validarNovaInscMun(imDeclarante)) {
            gravaErro("Inscrição Municipal do Declarante inválida: " + imDeclarante);
        }
        // An 11-character document is checked as a CPF; any other length is checked as a CNPJ.
        if (!cutStr(campos[2], 14).equals("")) {
            if (cutStr(campos[2], 14).length() == 11) {
                if (!CpfCnpj.validarCpfCnpj(cutStr(campos[2], 11))) {
                    gravaErro("CPF do Declarante inválido: " + cutStr(campos[2], 11));
                }
            } else {
                if (!CpfCnpj.validarCpfCnpj(cutStr(campos[2], 14))) {
                    gravaErro("CNPJ do Declarante inválido: " + cutStr(campos[2], 14));
                }
            }
        }

        if (!this.erroLinha) {
            this.idDeclarante = declaranteDAO.verificaExistencia(imDeclarante);
            if (this.idDeclarante == null) {
                gravaErro("O Declarante informado não está cadastrado na DES.");
            } else {
                // Loads the full declarant so later rules can read its CNPJ, inscription and
                // special situation.
                this.declarante = (DeclaranteVO) cadastroDeclarante.getDados(declaranteDAO.findById(this.idDeclarante));
            }
        }
    }

    public void gravaClienteFornecedor(String linha) {
        setClienteFornecedor(linha, "");
    }

    /**
     * 'A' line: links the activity code in field 1 to the declarant with the current date. An
     * unknown code or a failed save is reported as an invalid activity.
     */
    public void gravaAtividade(String linha) {
        Calendar data = CalendarioUtils.getCalendarDes();
        String[] campos = linha.split("\\|", -1);
        Atividade atividade = new Atividade();
        atividade = atividadeDAO.findById(cutStr(campos[1], 9));
        if (atividade != null) {
            try {
                this.controleAtividadeDeclarante.salvarAtividadeDeclaranteSession(atividade.getIdnAtvd(), this.idDeclarante, data.getTime());
            } catch (Exception e){
                gravaErro("Atividade inválida.");
            }

        } else {
            gravaErro("Atividade inválida.");
        }
    }

    /**
     * 'E' line (service provided). Field numbers in these comments are split indices; the messages
     * show them one higher. Every field is checked in order and the errors collected; the note is
     * saved or replaced only if erroLinha stayed false. The situation, field 17, is read first
     * because it decides three things: 2, 3 and 4 mark the document not valid and skip the
     * activity and service-item checks, 2 adds the cancellation fields, and 5 or 6 turn reporting
     * off.
     */
    public void gravaServicoPrestado(String linha) {
        Calendar dataEventoEmi = CalendarioUtils.getCalendarDes();
        Calendar dataCompEmi = CalendarioUtils.getCalendarDes();
        Calendar dataCancelada = CalendarioUtils.getCalendarDes();
        Calendar dataMin = CalendarioUtils.getCalendarDes();
        String[] campos = linha.split("\\|", -1);
        String numDoc = "";
        tempoPopulaNF = System.currentTimeMillis();
        NfEmitidaVO nfEmitida = new NfEmitidaVO();
        EventoVO evento = new EventoVO();
        int grupoAtiv = 0;
        Boolean documentoValido = true;
        Boolean modeloSerieValido = true;
        Boolean tipoNegocioValido = true;
        Boolean naturezaOperacaoValido = true;
        ClienteFornecedorVO tomador = null;
        ClienteFornecedorVO preposto = null;
        // The pipe check uses the valida value run set for this line, before the situation can
        // turn it off.
        if (getNumPipes(linha) < NUM_PIPES_E) {
            gravaErro("Número de pipes('|') informados (" + getNumPipes(linha) + ") inválido para registro 'E'.");
            return;
        }
        // Message prefix naming the document number from field 12; most messages on this line
        // start with it.
        try {
            numDoc = "Documento: " + cutStr(campos[12], 15) + " - ";
        } catch (Exception e) {
            numDoc = "";
        }
        try {
            nfEmitida.setSituacao(Integer.parseInt(cutStr(campos[17], 1)));
        } catch (Exception e) {
            gravaErro(numDoc + "Situação do Documento inválida. (Campo 18)");
        }
        if (nfEmitida.getSituacao() != null) {
            if ((nfEmitida.getSituacao() < 1) || (nfEmitida.getSituacao() > 6)) {
                gravaErro(numDoc + "Situação do Documento inválida. (Campo 18)");
            }
        }
        if (nfEmitida.getSituacao() != null) {
            if ((nfEmitida.getSituacao() == 2) || (nfEmitida.getSituacao() == 3) || (nfEmitida.getSituacao() == 4)) {
                documentoValido = false;
            }
        } else {
            documentoValido = false;
        }
        // This must come before the remaining checks. From here on, situations 5 and 6 silence
        // every report for the line, including those made inside setClienteFornecedor, so the note
        // is saved whatever its contents.
        if (nfEmitida.getSituacao() != null && (nfEmitida.getSituacao() == 5 || nfEmitida.getSituacao() == 6)) {
            this.nfseImportada = true;
        } else {
            this.nfseImportada = false;

        }
        if (this.nfseImportada) {
            this.valida = false;
        } else {
            this.valida = true;
        }
        // Emission date, field 1: exactly 8 characters forming a real ddMMyyyy date. dataEmi is
        // cleared first, so on failure diaEmissao stays null, which later skips the activity and
        // rate checks.
        try {
            dataEmi.clear();
            if (cutStr(campos[1], 8).length() != 8) {
                gravaErro(numDoc + "Data de Emissão deve conter 8 dígitos. (Campo 2)");
            } else {
                dataEmi.setTime(this.dateFormat.parse(cutStr(campos[1], 8)));
                nfEmitida.setDiaEmissao(CalendarioUtils.ajustarHorario(dataEmi));
                dataEmi.set(10, 1);
            }
        } catch (Exception e) {
            gravaErro(numDoc + "Data de Emissão inválida. (Campo 2)");
        }
        // Competência, field 49, given as MMyyyy. Empty means the emission date. Otherwise day 01
        // of that month is used; it must not be after the emission date nor more than six years
        // before it (add(1, -6) subtracts six from Calendar.YEAR). Example: a competência seven
        // years before the emission month is rejected. Any exception here also falls back to the
        // emission date.
        try {
            dataCompEmi.clear();
            if ("".equals(cutStr(campos[49], 6))) {
                nfEmitida.setCompetencia(dataEmi);
            } else if (cutStr(campos[49], 8).length() != 6) {
                gravaErro(numDoc + "Data de Competência deve conter 6 dígitos. (Campo 50)");
            } else {
                dataCompEmi.setTime(this.dateFormat.parse("01" + cutStr(campos[49], 6)));
                dataCompEmi.set(10, 1);
                dataMin.setTime(dataEmi.getTime());
                dataMin.add(1, -6);
                if (dataCompEmi.after(dataEmi)) {
                    gravaErro(numDoc + "A data de competência não pode ser superior à data de emissão");
                } else if (dataCompEmi.before(dataMin)) {
                    gravaErro(numDoc + "A data de competência não pode ser anterior a 6 anos. (Campo 50)");
                } else {
                    nfEmitida.setCompetencia(CalendarioUtils.ajustarHorario(dataCompEmi));
                }
            }
        } catch (Exception e) {
            nfEmitida.setCompetencia(dataEmi);
        }
        Atividade atividade = new Atividade();

        // The activity and service-item checks run only for valid documents whose emission date
        // parsed.
        if ((documentoValido) && (nfEmitida.getDiaEmissao() != null)) {
            try {
                if (cutStr(campos[2], 9).equals("")) {
                    gravaErro(numDoc + "Informe a Atividade. (Campo 3)");
                } else {
                    atividade = atividadeDAO.findById(cutStr(campos[2], 9));
                    if (atividade == null) {
                        gravaErro(numDoc + "Atividade inválida. (Campo 3)");
                    } else if (!((new HistAtividadeAliqDAO().findByIdData(atividade.getIdnAtvd(), dataEmi.getTime()).getValorAliq().doubleValue() == 0.0) && (new HistAtividadeAliqDAO().findByIdData(atividade.getIdnAtvd(), dataCompEmi.getTime()).getValorAliq().doubleValue() == 0.0))){
                        this.controleAtividadeDeclarante.salvarAtividadeDeclaranteImp(atividade.getIdnAtvd(), this.idDeclarante, dataEmi.getTime(), this.format.parseDouble(cutStr(campos[15], 5).replace(".", ",")));
                        nfEmitida.setIdAtividade(atividade.getIdnAtvd());
                        nfEmitida.setAtividade(atividade.getIdnAtvd());
                    } else {
                        gravaErro(numDoc + "Atividade com alíquota zero na referência informada.");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                gravaErro(numDoc + "Atividade inválida. (Campo 3)");
            }
            // Service item, field 3: looked up by code and compared with the items allowed for the
            // activity. A code outside that list is an error; an unknown code is an error only for
            // other-systems imports. grupoAtiv, used later by the list cross-checks, comes from
            // the item and the activity and stays _0_NENHUM when either is missing.
            try {
                ListaServico listaServico = new ListaServico();
                List<ListaServico> listaServicoEscolhido = new ArrayList<ListaServico>();
                List listaCodServicoEscolhido = new ArrayList();
                listaServico = listaServicoDAO.findByCodListServ(cutStr(campos[3], 5));
                listaServicoEscolhido = listaServicoDAO.findByAtvd(atividade);
                if (listaServicoEscolhido.size() > 0) {
                    for (ListaServico servicoEscolhido : listaServicoEscolhido) {
                        listaCodServicoEscolhido.add(servicoEscolhido.getCodListServ());
                    }
                }

                grupoAtiv = AtividadeDeclaranteVO._0_NENHUM;
                if ((listaServico != null) && (nfEmitida.getIdAtividade() != null)) {
                    nfEmitida.setIdItemLista(listaServico.getIdnListServ());
                    nfEmitida.setItemLista(listaServico.getCodListServ());
                    grupoAtiv = new ControleAtividadeDeclarante().getGrupoAtividade(listaServico.getCodListServ(), nfEmitida.getAtividade());
                    if (!listaCodServicoEscolhido.contains(listaServico.getCodListServ())) {
                        gravaErro(numDoc + "Subitem da Lista de Serviço não corresponde à atividade informada. (Campo 4)");
                    }
                } else {
                    nfEmitida.setIdItemLista(null);
                    if (tipoImport == _1_OUTROS_SISTEMAS) {
                        gravaErro(numDoc + "Subitem da Lista de Serviço inválido. (Campo 4)");
                    }
                }

            } catch (Exception e) {
                gravaErro(numDoc + "Subitem da Lista de Serviço inválido. (Campo 4)");
                grupoAtiv = AtividadeDeclaranteVO._0_NENHUM;
            }
        }
        // Model, field 4. modelo stays 0 when the field cannot be parsed, which turns off the
        // cross-checks that need a model.
        int modelo = 0;
        try {
            nfEmitida.setIdModelo(Integer.parseInt(cutStr(campos[4], 2)));
            modelo = nfEmitida.getIdModelo().intValue();
        } catch (Exception e) {
            gravaErro(numDoc + "Modelo inválido. (Campo 5)");
        }
        // For models _17_ to _23_ an empty number is allowed and stored as null; any other
        // unparsable number is an error.
        try {
            if ((cutStr(campos[12], 15).equals("")) && (modelo >= ModeloSerieVO._17_OUTROS_DOCUMENTOS_PESSOA_JURIDICA) && (modelo <= ModeloSerieVO._23_RPA_OU_RECIBO)) {
                nfEmitida.setNumeroInicial(null);
            } else {
                nfEmitida.setNumeroInicial(Long.parseLong(cutStr(campos[12], 15)));
            }
        } catch (Exception e) {
            nfEmitida.setNumeroInicial(null);
            gravaErro("Número do Documento inválido. (Campo 13)");
        }
        if (modelo == ModeloSerieVO._19_REGIME_ESPECIAL) {
            gravaErro(numDoc + "Modelo não disponível para uso na versão atual.");
        }
        try {
            if ((cutStr(campos[13], 15).equals("")) && (modelo >= ModeloSerieVO._17_OUTROS_DOCUMENTOS_PESSOA_JURIDICA) && (modelo <= ModeloSerieVO._23_RPA_OU_RECIBO)) {
                nfEmitida.setNumeroFinal(null);
            } else {
                // A final number of 0 means a single document and copies the initial number.
                // Example: initial 150 with final 0 gives the range 150 to 150; initial 150 with
                // final 120 is an error.
                nfEmitida.setNumeroFinal(Long.parseLong(cutStr(campos[13], 15)));
                if (nfEmitida.getNumeroFinal().equals(0L)) {
                    nfEmitida.setNumeroFinal(nfEmitida.getNumeroInicial());
                }
                if (nfEmitida.getNumeroInicial().longValue() > nfEmitida.getNumeroFinal().longValue()) {
                    gravaErro(numDoc + "O Número Final deve ser igual ou maior ao Número Inicial.");
                }
            }
        } catch (Exception e) {
            nfEmitida.setNumeroFinal(null);
            gravaErro(numDoc + "Número Final do Documento inválido. (Campo 14)");
        }
        // NFS-e numbers (model 5) need at least four digits and are reformatted by
        // FormatUtils.formataNfse. Their first four digits, read as a year, must be 2009 or later.
        if (modelo == ModeloSerieVO._5_NFS_E) {
            if ((nfEmitida.getNumeroInicial() != null) && (nfEmitida.getNumeroFinal() != null)
                    && (nfEmitida.getNumeroInicial().toString().length() >= 4) && (nfEmitida.getNumeroFinal().toString().length() >= 4)) {
                try {
                    nfEmitida.setNumeroInicial(Long.parseLong(FormatUtils.formataNfse(nfEmitida.getNumeroInicial().toString())));
                } catch (Exception e) {
                    gravaErro(numDoc + "Número inválido para NFS-e. (Campo 13)");
                }
                try {
                    nfEmitida.setNumeroFinal(Long.parseLong(FormatUtils.formataNfse(nfEmitida.getNumeroFinal().toString())));
                } catch (Exception e) {
                    gravaErro(numDoc + "Número final inválido para NFS-e. (Campo 14)");
                }
                if (Integer.parseInt(nfEmitida.getNumeroInicial().toString().substring(0, 4)) < 2009) {
                    gravaErro(numDoc + "Ano inválido na numeração da NFS-e. (Campo 13)");
                }
                if (Integer.parseInt(nfEmitida.getNumeroFinal().toString().substring(0, 4)) < 2009) {
                    gravaErro(numDoc + "Ano inválido na numeração da NFS-e. (Campo 14)");
                }
            } else {
                gravaErro(numDoc + "Número inválido para NFS-e. (Campo 13)");
            }
        }
        // Fiscal receipt numbers (model 13) need 7 to 9 digits, and everything before the last six
        // digits must match between the initial and final numbers. Example: 12000123 and 12000456
        // share "12" and pass; 12000123 and 13000456 fail.
        if ((modelo == ModeloSerieVO._13_CUPOM_FISCAL) && (nfEmitida.getNumeroInicial() != null) && (nfEmitida.getNumeroFinal() != null)) {
            if ((nfEmitida.getNumeroInicial().toString().length() < 7) || (nfEmitida.getNumeroInicial().toString().length() > 9)) {
                gravaErro(numDoc + "Número inválido para Cupom Fiscal. (Campo 13)");
            }
            if ((nfEmitida.getNumeroFinal().toString().length() < 7) || (nfEmitida.getNumeroFinal().toString().length() > 9)) {
                gravaErro(numDoc + "Número final inválido para Cupom Fiscal. (Campo 14)");
            }
            if ((nfEmitida.getNumeroInicial().toString().length() >= 7) && (nfEmitida.getNumeroFinal().toString().length() >= 7)) {
                if (!nfEmitida.getNumeroInicial().toString().substring(0, nfEmitida.getNumeroInicial().toString().length() - 6).equals(nfEmitida.getNumeroFinal().toString().substring(0, nfEmitida.getNumeroFinal().toString().length() - 6))) {
                    gravaErro(numDoc + "A máquina deve ser a mesma para Cupom Fiscal em lote.");
                }
            }
        }
        // Series, field 5. It must be one of the series ControleModeloSerie lists for the model
        // and activity; a mismatch clears modeloSerieValido, which turns off the business-type,
        // exigibility and regime cross-checks.
        try {
            nfEmitida.setIdSerie(Integer.parseInt(cutStr(campos[5], 4)));
        } catch (Exception e) {
            gravaErro(numDoc + "Série inválida. (Campo 6)");
        }
        if (atividade != null) {
            this.achou = false;
            List<ModeloSerieVO> modeloSeries = ControleModeloSerie.getModeloSerie(modelo, atividade.getIdnAtvd());
            for (ModeloSerieVO modeloSerie : modeloSeries) {
                if (modeloSerie.getIdSerie().equals(nfEmitida.getIdSerie())) {
                    this.achou = true;
                    break;
                }
            }
            if (!this.achou) {
                gravaErro(numDoc + "Correlação entre Modelo de Documento e Série inválida.");
                modeloSerieValido = false;
            }
        }
        ModeloSerieVO modeloSerieVO = new ModeloSerieVO();
        modeloSerieVO.setIdModelo(nfEmitida.getIdModelo());
        modeloSerieVO.setIdSerie(nfEmitida.getIdSerie());
        // Whether the model/series pair allows number ranges; a failed lookup counts as no. The
        // flag feeds RegrasServicoPrestado.regraHabilitarLote and the zero-value rule.
        try {
            modeloSerieVO.setOpcLote(new CorModeloSerieDAO().isOpcLote(nfEmitida.getIdModelo(), nfEmitida.getIdSerie()));
        } catch (Exception e) {
            modeloSerieVO.setOpcLote(false);
        }
        // Sub-series, field 6: a non-numeric value is reported but still stored.
        String subSerie = cutStr(campos[6], 2);
        if (subSerie.trim().equals("")) {
            nfEmitida.setSubSerie(null);
        } else {
            try {
                Integer.parseInt(subSerie.trim());
            } catch (Exception e) {
                gravaErro(numDoc + "Subsérie inválida. (Campo 7)");
            }
            nfEmitida.setSubSerie(subSerie);
        }
        // Business type, field 7, must exist in TipoNegocioDAO. For other-systems imports it must
        // also appear in the ControleTipoNegocio list built from the declarant's special
        // situation, activity group, activity, model, Simples Nacional and NFS-e flags and CNPJ,
        // plus the isInscPbh result for the tomador inscription in field 19.
        try {
            nfEmitida.setIdTipoNegocio(Integer.parseInt(cutStr(campos[7], 2)));
            if (new TipoNegocioDAO().findById(nfEmitida.getIdTipoNegocio()) == null) {
                gravaErro(numDoc + "Tipo de Negócio inválido. (Campo 8)");
                tipoNegocioValido = false;
            }
        } catch (Exception e) {
            gravaErro(numDoc + "Tipo de Negócio inválido. (Campo 8)");
            tipoNegocioValido = false;
        }
        if ((this.valida) && (documentoValido) && (this.tipoImport == _1_OUTROS_SISTEMAS) && (modelo != 0) && (modeloSerieValido) && (nfEmitida.getAtividade() != null)) {
            this.achou = false;
            List<TipoNegocioVO> tipoNegocioVOs = ControleTipoNegocio.getLista(declaranteDAO.findById(this.idDeclarante).getSituEspecial().getIdnSituEsp(), grupoAtiv, atividade.getIdnAtvd(), modelo, declaranteDAO.findById(this.idDeclarante).getIndSimpNaci() == 1, VerificacaoUtils.isInscPbh(cutStr(campos[19], 11)), declaranteDAO.findById(this.idDeclarante).getIndAuthNfse() == 1, declaranteDAO.findById(this.idDeclarante).getCnpj());
            for (TipoNegocioVO tipoNegocioVO : tipoNegocioVOs) {
                if (tipoNegocioVO.getId() == nfEmitida.getIdTipoNegocio()) {
                    this.achou = true;
                    break;
                }
            }
            if (!this.achou) {
                gravaErro("Tipo de Negócio inválido para a Situação Especial do Declarante, Atividade e Modelo informados.");
            }
        }
        // Business type _2_ (with deduction) needs an activity whose getIndEmisTfs is true.
        if ((nfEmitida.getIdTipoNegocio() != null) && (nfEmitida.getIdTipoNegocio() == TipoNegocioVO._2_PRESTACAO_DE_SERVICOS_C_DEDUCAO) && (!new AtividadeDAO().findByIdExibv(nfEmitida.getIdAtividade(), 1).getIndEmisTfs())) {
            gravaErro("CTISS informado não permite dedução.");
        }
        // ISS exigibility, field 8, must exist. For other-systems imports it must also be in
        // ControleNatureza's list for the same context plus the business type.
        try {
            nfEmitida.setIdNaturezaOperacao(Integer.parseInt(cutStr(campos[8], 2)));
            if (new NaturezaOperacaoDAO().findById(nfEmitida.getIdNaturezaOperacao()) == null) {
                gravaErro(numDoc + "Exigibilidade do ISS inválida. (Campo 9)");
                naturezaOperacaoValido = false;
            }
        } catch (Exception e) {
            gravaErro(numDoc + "Exigibilidade do ISS inválida. (Campo 9)");
            naturezaOperacaoValido = false;
        }
        if ((this.valida) && (documentoValido) && (this.tipoImport == _1_OUTROS_SISTEMAS) && (modelo != 0) && (modeloSerieValido) && (nfEmitida.getAtividade() != null) && (tipoNegocioValido) && (naturezaOperacaoValido)) {
            this.achou = false;
            List<NaturezaOperacaoVO> naturezaOperacaoVOs = ControleNatureza.getLista(declaranteDAO.findById(this.idDeclarante).getSituEspecial().getIdnSituEsp(), grupoAtiv, modelo, nfEmitida.getIdTipoNegocio(), declaranteDAO.findById(this.idDeclarante).getIndSimpNaci() == 1, VerificacaoUtils.isInscPbh(cutStr(campos[19], 11)), declaranteDAO.findById(this.idDeclarante).getIndAuthNfse() == 1);
            for (NaturezaOperacaoVO naturezaOperacaoVO : naturezaOperacaoVOs) {
                if (naturezaOperacaoVO.getId().equals(nfEmitida.getIdNaturezaOperacao())) {
                    this.achou = true;
                    break;
                }
            }
            if (!this.achou) {
                gravaErro("Exigibilidade do ISS inválida para Situação Especial do Declarante, Atividade e Modelo e Tipo de Negócio informados.");
            }
        }
        // Incidence city, field 9, is read only when the exigibility is not _2_, _3_, _4_, _6_ or
        // _7_. An unknown code is an error unless it is 9999999, which is accepted without setting
        // the city; an unparsable code asks for the field.
        if ((documentoValido) && (nfEmitida.getIdNaturezaOperacao() != null) && (nfEmitida.getIdNaturezaOperacao() != NaturezaOperacaoVO._2_EXPORTACAO) && (nfEmitida.getIdNaturezaOperacao() != NaturezaOperacaoVO._3_IMUNIDADE_TRIBUTARIA) && (nfEmitida.getIdNaturezaOperacao() != NaturezaOperacaoVO._4_ISENTA_DO_ISS_EM_BH) && (nfEmitida.getIdNaturezaOperacao() != NaturezaOperacaoVO._6_NAO_INCIDENCIA) && (nfEmitida.getIdNaturezaOperacao() != NaturezaOperacaoVO._7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS)) {
            try {
                this.cidade = 0;
                this.cidade = Integer.parseInt(cutStr(campos[9], 7));
                if (new CidadeDAO().findById(this.cidade) == null) {
                    if (this.cidade != 9999999) {
                        gravaErro(numDoc + "Local da Incidência inválido. (Campo 10)");
                    }
                } else {
                    nfEmitida.setIdCidadeIncidencia(this.cidade);
                }
            } catch (Exception e) {
                gravaErro("Informe o Local da Incidência. (Campo 10)");
            }
        }
        // Special tax regime, field 10. For other-systems imports it must be in
        // ControleRegimeEspecialTributacao's list for the context, the business type and the
        // exigibility.
        try {
            nfEmitida.setIdRegEspTrib(Integer.parseInt(cutStr(campos[10], 2)));
        } catch (Exception e) {
            gravaErro(numDoc + "Regime Especial de Tributação inválido. (Campo 11)");
        }
        if ((this.valida) && (documentoValido) && (this.tipoImport == _1_OUTROS_SISTEMAS) && (modeloSerieValido) && (nfEmitida.getAtividade() != null) && (tipoNegocioValido) && (naturezaOperacaoValido) && (modelo != 0)) {
            this.achou = false;
            List<RegimeEspecialTributacaoVO> regimeEspecialTributacaoVOs = ControleRegimeEspecialTributacao.getLista(declaranteDAO.findById(this.idDeclarante).getSituEspecial().getIdnSituEsp(), grupoAtiv, modelo, nfEmitida.getIdTipoNegocio(), nfEmitida.getIdNaturezaOperacao(), declaranteDAO.findById(this.idDeclarante).getIndSimpNaci() == 1, true);
            for (RegimeEspecialTributacaoVO regimeEspecialTributacaoVO : regimeEspecialTributacaoVOs) {
                if (regimeEspecialTributacaoVO.getId() == nfEmitida.getIdRegEspTrib()) {
                    this.achou = true;
                    break;
                }
            }
            if (!this.achou) {
                gravaErro("Regime Especial de Tributação inválido para Situação Especial do Declarante, Atividade, Modelo, Tipo de Negócio e Exigibilidade do ISS informados.");
            }
        }
        // Collection type, field 11, must be 1 or 2.
        try {
            nfEmitida.setTipoRecolhimento(Integer.parseInt(cutStr(campos[11], 1)));
        } catch (Exception e) {
            gravaErro(numDoc + "Tipo de Recolhimento inválido. (Campo 12)");
        }
        if ((nfEmitida.getTipoRecolhimento() != null) && ((nfEmitida.getTipoRecolhimento() < 1) || (nfEmitida.getTipoRecolhimento() > 2))) {
            gravaErro(numDoc + "Tipo de Recolhimento inválido. (Campo 12)");
        }
        // Gross value, field 14, and service value, field 15. Values above 100000 only raise
        // warnings. The service value also becomes the calculation base, which deductions from 'D'
        // lines later reduce.
        try {
            nfEmitida.setValorBruto(this.format.parseDouble(cutStr(campos[14], 15).replace(".", ",")));
            if (nfEmitida.getValorBruto() > 100000d) {
                gravaAlerta(numDoc + "Atenção: Valor Bruto importado superior a R$100.000,00. Valor correto?");
            }
        } catch (Exception e) {
            gravaErro(numDoc + "Valor Bruto inválido. (Campo 15)");
        }
        try {
            nfEmitida.setValorServ(this.format.parseDouble(cutStr(campos[15], 15).replace(".", ",")));
            if (nfEmitida.getValorServ() > 100000d) {
                gravaAlerta(numDoc + "Atenção: Valor Serviços importado superior a R$100.000,00. Valor correto?");
            }
            nfEmitida.setValorBaseCalc(nfEmitida.getValorServ());
        } catch (Exception e) {
            gravaErro(numDoc + "Valor do Serviço inválido. (Campo 16)");
        }
        // A service value above the gross value is an error.
        if (this.valida && nfEmitida.getValorServ() > nfEmitida.getValorBruto()) {
                gravaErro(numDoc + "O Valor do Serviço não pode ser maior que o Valor Bruto.");
        }
        try {
            nfEmitida.setOpcSimples(Integer.parseInt(cutStr(campos[18], 1)));
        } catch (Exception e) {
            gravaErro(numDoc + "Informação de Optante por Simples Nacional inválida. (Campo 19)");
        }
        // Rate, field 16: required, and checked only when the emission date parsed. Any non-zero
        // rate must lie between 2.0 and 5.0.
        if (cutStr(campos[16], 5).equals("")) {
            gravaErro(numDoc + "Informe a Alíquota. (Campo 17)");
        } else if (nfEmitida.getDiaEmissao() != null) {

            try {
                nfEmitida.setAliquota(this.format.parseDouble(cutStr(campos[16], 5).replace(".", ",")));
                if ((nfEmitida.getAliquota() != 0) && ((nfEmitida.getAliquota() < 2.0) || (nfEmitida.getAliquota() > 5.0))) {

                    gravaErro(numDoc + "Alíquota inválida. (Campo 17)");

                } else if ((nfEmitida.getOpcSimples() != null) && (nfEmitida.getOpcSimples() == 2) && (nfEmitida.getIdCidadeIncidencia() != null) && (nfEmitida.getIdCidadeIncidencia().equals(3106200))) {
                    if (nfEmitida.getDiaEmissao() == nfEmitida.getCompetencia()) {
                        if ((!(new ControleAliq().validaAliqNf(nfEmitida.getAtividade(), nfEmitida.getDiaEmissao().getTime(), nfEmitida.getAliquota()))) && (nfEmitida.getAliquota() != 0) && ((nfEmitida.getIdRegEspTrib() != RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL || !new ControleAliq().validaAliqSimples(nfEmitida.getAliquota())))) {
                            gravaErro(numDoc + "Alíquota inválida para a Atividade informada.");
                        }
                    } else {
                        if ((!(new ControleAliq().validaAliqNf(nfEmitida.getAtividade(), nfEmitida.getCompetencia().getTime(), nfEmitida.getAliquota()))) && (nfEmitida.getAliquota() != 0) && ((nfEmitida.getIdRegEspTrib() != RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL || !new ControleAliq().validaAliqSimples(nfEmitida.getAliquota())))) {
                            gravaErro(numDoc + "Alíquota inválida para a Atividade informada.");
                        }
                    }
                } else if ((nfEmitida.getOpcSimples() != null) && (nfEmitida.getOpcSimples() != 2)) {
                    if (((!new ControleAliq().validaAliqSimples(nfEmitida.getAliquota())) && (nfEmitida.getAliquota() != 3))) {
                        gravaErro(numDoc + "Alíquota inválida para o Simples Nacional.");
                    }
                    if (nfEmitida.getIdRegEspTrib() == RegimeEspecialTributacaoVO._9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL) {
                        if (nfEmitida.getTipoRecolhimento() != null && (nfEmitida.getTipoRecolhimento() == 2)) {
                            nfEmitida.setAliquota(0d);
                            gravaAlerta("Alíquota de ISSQN Próprio foi zerada conforme previsto na resolução CGSN 94");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                gravaErro(numDoc + "Alíquota inválida. (Campo 17)");
            }

        }
        // For sub-items 4.22, 4.23, 12.13 and 17.10, the ISS from CalculaImposto must be at least
        // 2% of the service value. Example: a service value of 1000 sets a floor of 20, so an ISS
        // of 15 is an error.
        if (this.valida) {
            List<String> listaSubItensDeducao = Arrays.asList("4.22", "4.23", "12.13", "17.10");
            if (listaSubItensDeducao.contains(nfEmitida.getCodItemLista())) {
                double doisPorcentoBaseCalculo = nfEmitida.getValorServ() * 0.02;
                double iss = CalculaImposto.calculaISS(nfEmitida.getAliquota(), nfEmitida.getValorBaseCalc());
                if (iss < doisPorcentoBaseCalculo) {
                    gravaErro(numDoc+"Valor da dedução está resultando em ISSQN inferior a alíquota de 2%.");
                }
            }
        }
        if (((nfEmitida.getIdRegEspTrib() != null) && (nfEmitida.getIdRegEspTrib() == RegimeEspecialTributacaoVO._2_REGIME_DE_ESTIMATIVA))
                || (nfEmitida.getIdRegEspTrib() == null)
                || (nfEmitida.getIdRegEspTrib() != RegimeEspecialTributacaoVO._3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS)
                || (nfEmitida.getAliquota() > 0)) {
        }
        // Situation 2 (cancelled): the cancellation date in field 50 is required, the reason in
        // field 51 must be 1, 2, 4 or 9, reason 9 takes its text from field 52, and an optional
        // replacing document number comes from field 53.
        if ((nfEmitida.getSituacao() != null) && (nfEmitida.getSituacao() == 2)) {
            NfCanceladaVO canceladaVO = new NfCanceladaVO();
            try {
                if (!cutStr(campos[50], 8).equals("")) {
                    dataCancelada.clear();
                    dataCancelada.setTime(this.dateFormat.parse(cutStr(campos[50], 8)));
                    dataCancelada.set(10, 1);
                    canceladaVO.setDataCancelamento(CalendarioUtils.ajustarHorario(dataCancelada).getTime());
                } else {
                    gravaErro(numDoc + "Informe a Data de Cancelamento. (Campo 51)");
                }
            } catch (Exception e) {
                gravaErro(numDoc + "Data de Cancelamento inválida. (Campo 51)");
            }
            try {
                canceladaVO.setIdMotivo(Integer.parseInt(cutStr(campos[51], 1)));
            } catch (Exception e) {
                gravaErro(numDoc + "Motivo de Cancelamento inválido. (Campo 52)");
            }
            if ((canceladaVO.getIdMotivo() != null) && ((canceladaVO.getIdMotivo() != 1) && (canceladaVO.getIdMotivo() != 2) && (canceladaVO.getIdMotivo() != 4) && (canceladaVO.getIdMotivo() != 9))) {
                gravaErro(numDoc + "Motivo de Cancelamento inválido. (Campo 52)");
            }
            if ((canceladaVO.getIdMotivo() != null) && (canceladaVO.getIdMotivo() == 9)) {
                canceladaVO.setDescricao(cutStr(campos[52], 60));
            }
            if (!cutStr(campos[53], 15).equals("")) {
                try {
                    canceladaVO.setIdSubstituidora(Long.parseLong(cutStr(campos[53], 15)));
                } catch (Exception e) {
                    canceladaVO.setIdSubstituidora(null);
                    gravaErro(numDoc + "Número do Documento Substituidor inválido. (Campo 54)");
                }
            }
            nfEmitida.setNfCancelada(canceladaVO);
        }
        if ((nfEmitida.getOpcSimples() != null) && ((nfEmitida.getOpcSimples() < 1) || (nfEmitida.getOpcSimples() > 3))) {
            gravaErro(numDoc + "Informação de Optante por Simples Nacional inválida. (Campo 19)");
        }
        // Situations 1, 5 and 6 carry a tomador in fields 19 to 31, found or saved through
        // setClienteFornecedor, and it must not be the declarant. Other situations store tomador
        // id 0.
        if ((nfEmitida.getSituacao() != null) && ((nfEmitida.getSituacao().equals(Integer.valueOf(1))) || (nfEmitida.getSituacao().equals(Integer.valueOf(5))) || (nfEmitida.getSituacao().equals(Integer.valueOf(6))))) {
            Long idTomador = setClienteFornecedor(getCampos(linha, 19, 31), numDoc);
            if (idTomador != null) {
                tomador = (ClienteFornecedorVO) new ControleClienteFornecedor().getDados(new ClienteFornecedorDAO().findById(idTomador));
                if (RegrasServicoPrestado.isTomadorDeclarante(this.declarante, tomador, modeloSerieVO, nfEmitida.getIdTipoNegocio())) {
                    gravaErro(numDoc + "O Tomador não pode ser o Próprio declarante.");
                }
            } else {
                tomador = null;
            }
            nfEmitida.setIdTomador(idTomador);
        } else {
            nfEmitida.setIdTomador(0L);
        }
        // An intermediary is read from fields 32 to 44 only when field 32, its inscription, is
        // neither empty nor eleven zeros. With regime _8_ the intermediary must have an
        // inscription and city 3106200.
        if ((!cutStr(campos[32], 11).equals("")) && (!cutStr(campos[32], 11).equals("00000000000"))) {
            Long idPreposto = setClienteFornecedor(getCampos(linha, 32, 44), numDoc);
            if (idPreposto != null) {
                preposto = (ClienteFornecedorVO) new ControleClienteFornecedor().getDados(new ClienteFornecedorDAO().findById(idPreposto));
                if (RegrasServicoPrestado.isPrepostoDeclarante(this.declarante, preposto)) {
                    gravaErro(numDoc + "O Intermediário não pode ser o próprio Declarante.");
                }
                if ((nfEmitida.getIdRegEspTrib() != null) && (nfEmitida.getIdRegEspTrib() == RegimeEspecialTributacaoVO._8_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS)) {
                    if ((preposto.getIdCidade() == null) || ((!preposto.getIdCidade().equals(3106200)) || (preposto.getInscMunicipal() == null))) {
                        gravaErro(numDoc + "O Preposto deve possuir Inscrição Municipal e deve ser estabelecido em Belo Horizonte");
                    }
                }
            } else {
                preposto = null;
            }
            nfEmitida.setIdPreposto(idPreposto);
        } else {
            nfEmitida.setIdPreposto(null);
        }
        // Country, field 46, must exist in ControlePais. A missing country is an error unless the
        // note is an imported NFS-e.
        try {
            this.pais = 0;
            this.pais = Integer.parseInt(cutStr(campos[46], 4));
            if (!new ControlePais().verificaExistenciaCodigo(this.pais)) {
                gravaErro(numDoc + "País da prestação do serviço inválido. (Campo 47)");
            } else {
                nfEmitida.setCodPais(this.pais);
            }
        } catch (Exception e) {
            if (!this.nfseImportada) {
                gravaErro(numDoc + "Informe o País da prestação do serviço. (Campo 47)");
            }
        }
        // The service city, field 45, is read only for country code 1058. An unknown city is an
        // error and the note falls back to 3106200. Exigibility _2_ together with a known city
        // here is an error.
        if (this.pais == 1058) {
            try {
                this.cidade = 0;
                this.cidade = Integer.parseInt(cutStr(campos[45], 7));
                if (new CidadeDAO().findById(this.cidade) == null) {
                    gravaErro(numDoc + "Cidade da prestação do serviço inválida. (Campo 46)");
                    nfEmitida.setIdCidade(3106200);
                } else {
                    nfEmitida.setIdCidade(this.cidade);
                    if ((nfEmitida.getIdNaturezaOperacao() != null) && (nfEmitida.getIdNaturezaOperacao() == NaturezaOperacaoVO._1_EXIGIVEL) && (!nfEmitida.getIdCidade().equals(3106200))) {
                    }
                    if ((nfEmitida.getIdNaturezaOperacao() != null) && (nfEmitida.getIdNaturezaOperacao() == NaturezaOperacaoVO._2_EXPORTACAO)) {
                        gravaErro(numDoc + "O Local de Prestação deverá ser fora do Brasil para a Exigibilidade do ISS 2-Exportação.");
                    }
                    if ((((nfEmitida.getIdNaturezaOperacao() != null) && (nfEmitida.getIdNaturezaOperacao() == NaturezaOperacaoVO._2_EXPORTACAO) && (nfEmitida.getIdCidade().equals(3106200))) || ((nfEmitida.getIdNaturezaOperacao() != null) && (nfEmitida.getIdNaturezaOperacao() == NaturezaOperacaoVO._6_NAO_INCIDENCIA)))
                            && (nfEmitida.getValorServ() > 0.0)) {
                    }
                }
            } catch (Exception e) {
                gravaErro(numDoc + "Informe a Cidade da prestação do serviço. (Campo 46)");
            }
        }
        // Business types _3_ and _4_ (reimbursement) need a service item that
        // ControleAtividadeDeclarante.isAtividadeNaoTributavel accepts.
        if ((nfEmitida.getIdTipoNegocio() != null) && ((nfEmitida.getIdTipoNegocio() == TipoNegocioVO._3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE) || (nfEmitida.getIdTipoNegocio() == TipoNegocioVO._4_EXCLUSIVAMENTE_REEMBOLSO_REPASSE)) && (nfEmitida.getIdItemLista() != null) && (!(new ControleAtividadeDeclarante().isAtividadeNaoTributavel(nfEmitida.getItemLista())))) {
            gravaErro(numDoc + "A atividade informada não permite <Reembolso/Repasse>");
        }
        // Models 4 and 20 need an event description in field 47 and an event date in field 48; the
        // event name and date are stored only when the date parses.
        if ((modelo == ModeloSerieVO._4_INGRESSO_AUTORIZADO || modelo == ModeloSerieVO._20_BORDERO) && (documentoValido)) {
            descEvento = cutStr(campos[47], 60);
            if (descEvento.trim().equals("")) {
                gravaErro(numDoc + "Informe a Descrição do Evento. (Campo 48)");
            }
            if (!cutStr(campos[48], 8).trim().equals("")) {
                try {
                    dataEventoEmi.clear();
                    dataEventoEmi.setTime(this.dateFormat.parse(cutStr(campos[48], 8)));
                    dataEventoEmi.set(10, 1);
                    nfEmitida.setDataEvento(CalendarioUtils.ajustarHorario(dataEventoEmi));
                    nfEmitida.setNomeEvento(descEvento);
                } catch (Exception e) {
                    gravaErro(numDoc + "Data do Evento inválida. (Campo 49)");
                    e.printStackTrace();
                }
            } else {
                gravaErro(numDoc + "Informe a Data do Evento. (Campo 49)");
            }
        }
        // ISS due is computed from the rate and the base; a failure leaves it unset and records no
        // message.
        try {
            nfEmitida.setIssDevido(CalculaImposto.calculaISS(nfEmitida.getAliquota(), nfEmitida.getValorBaseCalc()));
        } catch (Exception e) {
        }
        // Cross-record rules from RegrasServicoPrestado: collection type 1 where the rules demand
        // own collection, a number range on a model/series that does not allow ranges, and a
        // non-zero service value where the rules demand zero.
        if ((nfEmitida.getTipoRecolhimento() != null)
                && (nfEmitida.getTipoRecolhimento() == 1)
                && (RegrasServicoPrestado.regraApenasRecolhimentoProprio(nfEmitida, tomador, preposto, this.declarante.getIdSituacaoEspecial(), nfEmitida.getIdCidadeIncidencia()))) {
            gravaErro(numDoc + "O lançamento exige que o tipo de recolhimento seja próprio.");
        }
        if ((nfEmitida.getNumeroInicial() != null)
                && (nfEmitida.getNumeroFinal() != null)
                && (!nfEmitida.getNumeroInicial().equals(nfEmitida.getNumeroFinal()))
                && (nfEmitida.getIdModelo() != null)
                && (nfEmitida.getIdSerie() != null)
                && ((!RegrasServicoPrestado.regraHabilitarLote(nfEmitida, modeloSerieVO)))) {
            gravaErro(numDoc + "Lançamento em lote não permitido.");
        }
        if ((nfEmitida.getIdModelo() != null)
                && (nfEmitida.getIdSerie() != null)
                && (nfEmitida.getValorServ() > 0)
                && (RegrasServicoPrestado.regraValorServicoZero(nfEmitida, modeloSerieVO, nfEmitida.getNumeroInicial(), nfEmitida.getNumeroFinal(), false))) {
            gravaErro(numDoc + "O lançamento exige que o valor dos serviços seja 0.");
        }
        // The helper is bound to the declarant and the emission date before the existence check.
        cadastroNfEmitida.setIdDeclarante(this.idDeclarante);
        cadastroNfEmitida.setReferencia(nfEmitida.getDiaEmissao());
        tempoPopulaNF = System.currentTimeMillis() - tempoPopulaNF;
        tempoPopulaNFTotal += tempoPopulaNF;

        // Save step, only when the line has no errors. New notes use mode 4; a duplicate is
        // replaced with mode 3 when substitui is on and otherwise only gets a warning. idNFEmitida
        // ends as the saved id or the found id, so later 'D' lines attach to either.
        if (!this.erroLinha) {
            tempoPesquisaNF = System.currentTimeMillis();
            this.idNFEmitida = (Long) cadastroNfEmitida.verificaExistencia(nfEmitida);
            tempoPesquisaNF = System.currentTimeMillis() - tempoPesquisaNF;
            tempoPesquisaNFTotal += tempoPesquisaNF;
            tempoGravaNF = System.currentTimeMillis();
            if (this.idNFEmitida == null) {
                this.idNFEmitida = (Long) cadastroNfEmitida.salvarDados(nfEmitida, 4);
            } else {
                if (this.substitui) {
                    nfEmitida.setId(this.idNFEmitida);
                    this.idNFEmitida = (Long) cadastroNfEmitida.salvarDados(nfEmitida, 3);
                } else {
                    gravaAlerta(numDoc + "Lançamento já existente, linha não importada.");
                }
            }
        } else {
            this.idNFEmitida = null;
        }
        tempoGravaNF = System.currentTimeMillis() - tempoGravaNF;
        tempoGravaNFTotal += tempoGravaNF;
        nfEmitida = null;
        this.nfseImportada = false;
    }

    /**
     * 'D' line (deduction note). Fields 11 to 23 hold the issuer, resolved first through
     * setClienteFornecedor. The note being deducted from is the NFS-e named by fields 1 and 2, or
     * the note in idNFEmitida when field 1 is empty. After the save, a DeduzirNota link is written
     * and the deducted note is updated and saved again.
     */
    public void gravaNotaDeducao(String linha) {
        NotaDeducaoVO notaDeducao = new NotaDeducaoVO();
        DeduzirNota deduzirNota = new DeduzirNota();
        String[] campos = linha.split("\\|", -1);
        notaDeducao.setIdDeclarante(this.idDeclarante);
        notaDeducao.setIdPrestador(setClienteFornecedor(getCampos(linha, 11, 23), ""));
        Long numEmi = null;
        Double valEmi = 0d;
        int grupoAtiv = AtividadeDeclaranteVO._0_NENHUM;
        Boolean totalmenteDeduzida = false;
        NfEmitidaVO nfEmitida = new NfEmitidaVO();
        ControleNfEmitida controleNfEmitida = new ControleNfEmitida();
        controleNfEmitida.setIdDeclarante(this.idDeclarante);
        if (getNumPipes(linha) < NUM_PIPES_D) {
            gravaErro("Número de pipes('|') informados (" + getNumPipes(linha) + ") inválido para registro 'D'.");
            return;
        }
        // NFS-e lookup by declarant, formatted number and value. Field 2 goes through
        // Double.parseDouble, so it takes a '.' decimal separator, unlike the other money fields.
        // A model-5 note must be in situation 5; situation 6 means it is already fully deducted.
        if (!cutStr(campos[1], 15).equals("")) {
            try {
                numEmi = Long.parseLong(FormatUtils.formataNfse(cutStr(campos[1], 15)));
            } catch (Exception e) {
                gravaErro("Número da NFS-e com dedução inválido. (Campo 2)");
            }
            try {
                valEmi = Double.parseDouble(cutStr(campos[2], 15));
            } catch (Exception e) {
                gravaErro("Valor da NFS-e com dedução inválido. (Campo 3)");
            }
            try {
                this.idNFEmitida = controleNfEmitida.getByDecNumValor(this.idDeclarante, numEmi, valEmi);
                if (this.idNFEmitida == null) {
                    gravaErro("NFS-e com deduçao não encontrada no Banco de Dados");
                } else {
                    nfEmitida = controleNfEmitida.getById(this.idNFEmitida);
                    if (nfEmitida.getIdModelo() == ModeloSerieVO._5_NFS_E) {
                        if (nfEmitida.getSituacao() == 6) {
                            gravaErro("NFS-e com dedução já foi totalmente deduzida.");
                        } else if (nfEmitida.getSituacao() != 5) {
                            gravaErro("NFS-e com dedução deverá ser importada da internet antes da dedução.");
                        }
                    }
                }
            } catch (Exception e) {
                gravaErro("NFS-e com deduçao não encontrada no Banco de Dados");
            }
        } else if (this.idNFEmitida != null) {
            nfEmitida = controleNfEmitida.getById(this.idNFEmitida);
        }
        // Deduction date, field 5. The months between it and today come from Calendar.MONTH (2)
        // and Calendar.YEAR (1) and may be at most 72. Example: a date six years and one month
        // back gives 73 and is rejected. A failed parse leaves dataDed cleared, so the age check
        // fails as well.
        try {
            dataDed.clear();
            dataDed.setTime(this.dateFormat.parse(cutStr(campos[5], 8)));
            dataDed.set(10, 1);
        } catch (Exception e) {
            gravaErro("Data de Emissão inválida. (Campo 6)");
        }
        if (this.dataDed != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MMM dd HH:mm:ss");
            Calendar hoje = Calendar.getInstance();
            int numMeses = hoje.get(2) - dataDed.get(2) + (hoje.get(1) - dataDed.get(1)) * 12;
            if (numMeses <= 72) {
                notaDeducao.setDataEmissao(CalendarioUtils.ajustarHorario(dataDed));
            } else {
                gravaErro("A data de emissão não pode ser anterior a 6 anos da data atual. (Campo 5");
            }
        }
        // Deduction type, field 3, from 1 to 6. When a note is linked,
        // RegrasDeducoes.isTipoPermitido returns "ok" or the message to report; it decides from
        // the type, whether the declarant is a consortium, the activity group and the activity.
        // Type _5_OUTRAS needs a description in field 4.
        try {
            notaDeducao.setTipoDeducao(Integer.parseInt(cutStr(campos[3], 1)));
            if (this.idNFEmitida != null) {
                grupoAtiv = new ControleAtividadeDeclarante().getGrupoAtividade(nfEmitida.getCodItemLista(), nfEmitida.getIdAtividade());
                String msg = RegrasDeducoes.isTipoPermitido(notaDeducao.getTipoDeducao(), (new DeclaranteDAO().findById(this.idDeclarante).getSituEspecial().getIdnSituEsp() == DeclaranteVO._3_CONSORCIO), grupoAtiv, nfEmitida.getIdAtividade());
                if (!msg.equals("ok")) {
                    gravaErro(msg);
                }
            }
        } catch (Exception e) {
            gravaErro("Tipo de Dedução inválida. (Campo 4)");
        }
        if (notaDeducao.getTipoDeducao() < 1 || notaDeducao.getTipoDeducao() > 6) {
            gravaErro("Tipo de Dedução inválida. (Campo 4)");
        }
        if (notaDeducao.getTipoDeducao() == NotaDeducaoVO._5_OUTRAS) {
            if (cutStr(campos[4], 150).equals("")) {
                gravaErro("Informe a Descrição do Tipo de Dedução. (Campo 5)");
            } else {
                notaDeducao.setOutroTipoDedu(cutStr(campos[4], 150).trim());
            }
        }
        // Number in field 6; value in field 7, with a warning above 100000; used value in field 8,
        // which may not exceed the value; rate in field 9, either 0 or 2.0 to 5.0; collection type
        // in field 10, either 1 or 2.
        try {
            notaDeducao.setNumero(Long.parseLong(cutStr(campos[6], 15)));
        } catch (Exception e) {
            gravaErro("Número da Nota de Dedução inválido. (Campo 7)");
        }
        try {
            notaDeducao.setValor(this.format.parseDouble(cutStr(campos[7], 15).replace(".", ",")));
            if (notaDeducao.getValor()> 100000d) {
                gravaAlerta("Atenção: Valor importado superior a R$100.000,00. Valor correto?");
            }
        } catch (Exception e) {

            gravaErro("Valor da Nota de Dedução inválido. (Campo 8)");
        }
        try {
            notaDeducao.setValorUtilizado(this.format.parseDouble(cutStr(campos[8], 15).replace(".", ",")));
        } catch (Exception e) {
            gravaErro("Valor Utilizado da Nota de Dedução inválido. (Campo 9)");
        }
        if (notaDeducao.getValorUtilizado() > notaDeducao.getValor()) {
            gravaErro("O Valor Utilizado deverá ser menor ou igual que o Valor da Nota de Dedução.");
        }
        try {
            notaDeducao.setAliquota(this.format.parseDouble(cutStr(campos[9], 5).replace(".", ",")));
            if ((notaDeducao.getAliquota() != 0) && ((notaDeducao.getAliquota() < 2.0) || (notaDeducao.getAliquota() > 5.0))) {
                gravaErro("Alíquota inválida. (Campo 10)");
            }
        } catch (Exception e) {
            gravaErro("Alíquota inválida. (Campo 10)");
        }
        try {
            notaDeducao.setTipoRecolhimento(Integer.parseInt(cutStr(campos[10], 1)));
        } catch (Exception e) {
            gravaErro("Tipo de Recolhimento inválido. (Campo 11)");
        }
        if ((notaDeducao.getTipoRecolhimento() != null) && ((notaDeducao.getTipoRecolhimento() < 1) || (notaDeducao.getTipoRecolhimento() > 2))) {
            gravaErro("Tipo de Recolhimento inválido. (Campo 11)");
        }
        // Rate and collection type must agree: type 2 needs rate 0, and type 1 needs a rate and is
        // allowed only for _2_SERVICO deductions.
        if ((notaDeducao.getTipoRecolhimento() != null)
                && (notaDeducao.getTipoRecolhimento() == 2)
                && (notaDeducao.getAliquota() > 0)) {
            gravaErro("Para imposto não retido a alíquota deve ser 0.");
        }
        if ((notaDeducao.getTipoRecolhimento() != null)
                && (notaDeducao.getTipoRecolhimento() == 1)
                && (notaDeducao.getAliquota() == 0)) {
            gravaErro("Informe a alíquota para o imposto retido. (Campo 10)");
        }
		if ((notaDeducao.getTipoRecolhimento() != null)
				&& (notaDeducao.getTipoDeducao() != NotaDeducaoVO._2_SERVICO)
				&& (notaDeducao.getTipoRecolhimento() == 1)) {
				gravaErro("Somente Dedução de Serviços permite imposto retido.");
		}
        // For a situation-1 note, the existing deductions plus this one, rounded half-up to cents
        // through BigDecimal of the decimal string, may not exceed the service value. Example:
        // 300.10 already deducted plus 200.00 gives 500.10, above a service value of 500.00.
        if ((this.idNFEmitida != null)
                && (nfEmitida.getSituacao() == 1)) {
            double somaDeducoes = 0;
            somaDeducoes = new BigDecimal(String.valueOf((nfEmitida.getSomaDeducoes() + notaDeducao.getValorUtilizado()))).setScale(2, RoundingMode.HALF_UP).doubleValue();
            if (somaDeducoes > nfEmitida.getValorServ()) {
                gravaErro("Valor da dedução maior que o valor de serviço disponível para deduzir.");
            }
        }
        this.cadastroNotaDeducao.setIdDeclarante(this.idDeclarante);
        // For a situation-5 NFS-e, the deductions already linked plus this one are compared with
        // the note's own somaDeducoes, all rounded to cents. Equal marks the note fully deducted;
        // more is an error. Example: 400.00 linked plus 100.00 against 500.00 is full; 400.00 plus
        // 120.00 is an error.
        if ((this.idNFEmitida != null)
                && (nfEmitida.getSituacao() == 5)) {
            Double valor = this.cadastroDeduzirNota.getTotalDeducaoByNota(this.idNFEmitida);
            valor = new BigDecimal(String.valueOf(valor)).setScale(2, RoundingMode.HALF_UP).doubleValue();
            Double valorSomado = valor + notaDeducao.getValorUtilizado();
            valorSomado = new BigDecimal(String.valueOf(valorSomado)).setScale(2, RoundingMode.HALF_UP).doubleValue();
            Double totalValorUtilizado = nfEmitida.getSomaDeducoes();
            totalValorUtilizado = new BigDecimal(String.valueOf(totalValorUtilizado)).setScale(2, RoundingMode.HALF_UP).doubleValue();
            if (valorSomado.equals(totalValorUtilizado)) {
                totalmenteDeduzida = true;
            } else if (valorSomado > totalValorUtilizado) {
                gravaErro("Valor da dedução maior que o valor disponível para deduzir na NFS-e.");
            }
        }
        // Saves, then links. Here a duplicate without substitui is an error. The DeduzirNota link
        // is added once, or replaced when substitui is on. For situation 1 the note's deductions,
        // base and ISS are recomputed; a fully deducted situation-5 note moves to situation 6. The
        // note is then saved with mode 3.
        if (!this.erroLinha) {
            this.idNotaDeducao = (Long) this.cadastroNotaDeducao.verificaExistencia(notaDeducao);
            if (this.idNotaDeducao == null) {
                this.idNotaDeducao = (Long) this.cadastroNotaDeducao.salvarDados(notaDeducao, 4);
            } else {
                if (this.substitui) {
                    notaDeducao.setId(this.idNotaDeducao);
                    this.idNotaDeducao = (Long) this.cadastroNotaDeducao.salvarDados(notaDeducao, 3);
                } else {
                    gravaErro("Lançamento já existente, linha não importada.");
                }
            }
            if (this.idNFEmitida != null) {
                notaDeducao.setId(this.idNotaDeducao);
                deduzirNota.setIdNfEmitida(this.idNFEmitida);
                deduzirNota.setNotaDeducao(notaDeducao);
                deduzirNota.setData(dataDed.getTime());
                deduzirNota.setValorDeduzir(notaDeducao.getValorUtilizado());
                if (!this.cadastroDeduzirNota.existe(deduzirNota)) {
                    this.cadastroDeduzirNota.salvarDados(deduzirNota, 4);
                    if (nfEmitida.getSituacao() == 1) {
                        nfEmitida.setSomaDeducoes(nfEmitida.getSomaDeducoes() + notaDeducao.getValorUtilizado());
                        nfEmitida.setValorBaseCalc(nfEmitida.getValorServ() - nfEmitida.getSomaDeducoes());
                        nfEmitida.setIssDevido(CalculaImposto.calculaISS(nfEmitida.getAliquota(), nfEmitida.getValorBaseCalc()));
                    } else if (nfEmitida.getSituacao() == 5 && totalmenteDeduzida) {
                        nfEmitida.setSituacao(6);
                    }
                } else if (this.substitui) {
                    this.cadastroDeduzirNota.salvarDados(deduzirNota, 3);
                    if (nfEmitida.getSituacao() == 1) {
                        nfEmitida.setSomaDeducoes(nfEmitida.getSomaDeducoes() + notaDeducao.getValorUtilizado());
                        nfEmitida.setValorBaseCalc(nfEmitida.getValorServ() - nfEmitida.getSomaDeducoes());
                        nfEmitida.setIssDevido(CalculaImposto.calculaISS(nfEmitida.getAliquota(), nfEmitida.getValorBaseCalc()));
                    } else if (nfEmitida.getSituacao() == 5 && totalmenteDeduzida) {
                        nfEmitida.setSituacao(6);
                    }
                }
                cadastroNfEmitida.setIdDeclarante(this.idDeclarante);
                this.idNFEmitida = (Long) this.cadastroNfEmitida.salvarDados(nfEmitida, 3);
            }
        }
        this.tempoPesquisaNF = System.currentTimeMillis();

        notaDeducao = null;
        // A named NFS-e applies to this line only: idNFEmitida is cleared so the next 'D' line
        // without field 1 does not attach to it. Lines with an empty field 1 keep the link to the
        // preceding 'E' note.
        if (!cutStr(campos[1], 15).equals("")) {
            this.idNFEmitida = null;
        }
    }

    /**
     * 'R' line (service received). It follows the 'E' pattern, with the issuer in fields 15 to 27
     * and an optional intermediary in fields 28 to 40. The whole body sits in a try whose catch
     * only prints, so an unexpected exception drops the line with no entry in listaErro.
     */
    void gravaServicoTomado(String linha) {
        try {
            Calendar dataRecEmi = CalendarioUtils.getCalendarDes();
            Calendar dataRecPag = CalendarioUtils.getCalendarDes();
            Calendar dataEventoRec = CalendarioUtils.getCalendarDes();
            if (getNumPipes(linha) < NUM_PIPES_R) {
                gravaErro("Número de pipes('|') informados (" + getNumPipes(linha) + ") inválido para registro 'R'.");
                return;
            }
            this.tempoPopulaNF = System.currentTimeMillis();
            String[] campos = linha.split("\\|", -1);
            String numDoc = "";
            NfRecebidaVO nfRecebida = new NfRecebidaVO();
            EventoVO evento = new EventoVO();
            ClienteFornecedorVO prestador = null;
            ClienteFornecedorVO preposto = null;
            Boolean semInscrição = false;
            Boolean semCNPJ = false;
            Boolean semCPF = false;
            Boolean autonomo = false;
            Boolean foraBH = false;
            try {
                numDoc = "Documento: " + cutStr(campos[10], 15) + " - ";
            } catch (Exception e) {
                numDoc = "";
            }
            // Payment date in field 1 and emission date in field 2, both ddMMyyyy. An emission
            // after the payment, or more than 72 months before it, is an error. Example: an
            // emission 73 months before the payment is rejected.
            try {
                dataRecPag.clear();
                dataRecPag.setTime(this.dateFormat.parse(cutStr(campos[1], 8)));
                dataRecPag.set(10, 1);
                nfRecebida.setDataPagamento(CalendarioUtils.ajustarHorario(dataRecPag));
            } catch (ParseException e) {
                gravaErro(numDoc + "Data de Recebimento inválida. (Campo 2)");
            }
            try {
                dataRecEmi.clear();
                dataRecEmi.setTime(this.dateFormat.parse(cutStr(campos[2], 8)));
                dataRecEmi.set(10, 1);
                nfRecebida.setDataEmissao(CalendarioUtils.ajustarHorario(dataRecEmi));
            } catch (ParseException e) {
                gravaErro(numDoc + "Data de Emissão inválida. (Campo 3)");
            }
            if ((nfRecebida.getDataEmissao() != null) && (nfRecebida.getDataPagamento() != null)) {
                int numMeses = nfRecebida.getDataPagamento().get(2) - nfRecebida.getDataEmissao().get(2) + (nfRecebida.getDataPagamento().get(1) - nfRecebida.getDataEmissao().get(1)) * 12;
                if ((nfRecebida.getDataEmissao().after(nfRecebida.getDataPagamento())) || (numMeses > 72)) {
                    gravaErro(numDoc + "Verifique a data de emissão informada. (Campo 3)");
                }
            }
            try {
                nfRecebida.setIdModelo(Integer.parseInt(cutStr(campos[3], 2)));
            } catch (Exception e) {
                gravaErro(numDoc + "Modelo inválido. (Campo 4)");
            }
            int modelo = nfRecebida.getIdModelo().intValue();
            // Numbers follow the 'E' rules: empty allowed for models _17_ to _23_, and NFS-e
            // numbers reformatted, with a year of at least 2009.
            try {
                if ((cutStr(campos[10], 15).equals("")) && (modelo >= ModeloSerieVO._17_OUTROS_DOCUMENTOS_PESSOA_JURIDICA) && (modelo <= ModeloSerieVO._23_RPA_OU_RECIBO)) {
                    nfRecebida.setNumero(null);
                } else {
                    nfRecebida.setNumero(Long.parseLong(cutStr(campos[10], 15)));
                    if (modelo == ModeloSerieVO._5_NFS_E) {
                        nfRecebida.setNumero(Long.parseLong(FormatUtils.formataNfse(nfRecebida.getNumero().toString())));
                        if (Integer.parseInt(nfRecebida.getNumero().toString().substring(0, 4)) < 2009) {
                            gravaErro(numDoc + "Ano inválido na numeração da NFS-e. (Campo 11)");
                        }
                    }
                }
            } catch (Exception e) {
                gravaErro(numDoc + "Número do Documento inválido. (Campo 11)");
            }
            try {
                nfRecebida.setIdSerie(Integer.parseInt(cutStr(campos[4], 4)));
            } catch (Exception e) {
                gravaErro(numDoc + "Série inválida. (Campo 5)");
            }
            // The allowed models depend on the issuer: no inscription (field 15 empty), an
            // inscription starting with 05 or 06 (autonomo), no CNPJ (field 16), no CPF (field
            // 17), and a city in field 23 other than CidadeVO._3106200_BELO_HORIZONTE. The series
            // must then match the model.
            if (this.valida) {
                if (cutStr(campos[15], 11).equals("")) {
                    semInscrição = true;
                } else if ((cutStr(campos[15], 11).startsWith("05")) || (cutStr(campos[15], 11).startsWith("06"))) {
                    autonomo = true;
                }
                if ((cutStr(campos[16], 14).equals("")) || (cutStr(campos[16], 14).equals("00000000000000"))) {
                    semCNPJ = true;
                }
                if ((cutStr(campos[17], 11).equals("")) || (cutStr(campos[17], 11).equals("00000000000"))) {
                    semCPF = true;
                }
                if ((!cutStr(campos[23], 7).equals("")) && (!cutStr(campos[23], 7).equals(String.valueOf(CidadeVO._3106200_BELO_HORIZONTE)))) {
                    foraBH = true;
                }
                this.achou = false;
                List<ModeloNf> modelosPermitidos = ControleModeloSerie.getListaModelosRecebidas(semInscrição, semCNPJ, semCPF, autonomo, foraBH);
                for (ModeloNf modeloPermitido : modelosPermitidos) {
                    if (modeloPermitido.getId().equals(nfRecebida.getIdModelo())) {
                        this.achou = true;
                        break;
                    }
                }
                if (!this.achou) {
                    gravaErro(numDoc + "Modelo (Campo 4) inválido para o prestador informado.");
                }
                this.achou = false;
                List<ModeloSerieVO> modeloSeries = ControleModeloSerie.getModeloSerie(modelo, null);
                for (ModeloSerieVO modeloSerie : modeloSeries) {
                    if (modeloSerie.getIdSerie().equals(nfRecebida.getIdSerie())) {
                        this.achou = true;
                        break;
                    }
                }
                if (!this.achou) {
                    gravaErro(numDoc + "Correlação entre Modelo de Documento e Série inválida.");
                }
            }
            String subSerie = cutStr(campos[5], 2);
            if (subSerie.trim().equals("")) {
                nfRecebida.setSubSerie(null);
            } else {
                try {
                    Integer.parseInt(subSerie.trim());
                } catch (Exception e) {
                    gravaErro(numDoc + "Subsérie inválida. (Campo 6)");
                }
                nfRecebida.setSubSerie(subSerie);
            }
            // Special responsibility situation, field 6. It must be in
            // ControleSituacaoEspRespons's list for the model and for whether the declarant's
            // inscription passes isInscPbh.
            try {
                nfRecebida.setIdSituEspecialResponsab(Integer.parseInt(cutStr(campos[6], 2)));
            } catch (Exception e) {
                gravaErro(numDoc + "Situação Especial de Responsabilidade inválida. (Campo 7)");
            }
            if (this.valida) {
                this.achou = false;
                List<SituacaoEspResponsVO> situacaoEspResponsVOs = ControleSituacaoEspRespons.getLista(nfRecebida.getIdSituEspecialResponsab(), modelo, VerificacaoUtils.isInscPbh(declarante.getInscMunicipal()), false);
                for (SituacaoEspResponsVO situacaoEspResponsVO : situacaoEspResponsVOs) {
                    if (situacaoEspResponsVO.getId() == nfRecebida.getIdSituEspecialResponsab()) {
                        this.achou = true;
                        break;
                    }
                }
                if (!this.achou) {
                    gravaErro(numDoc + "Situação Especial de Responsabilidade inválida para o Modelo informado.");
                }
            }
            // Non-retention reason, field 7, must be in ControleMotivoNaoRetencao's list for the
            // model and the responsibility situation.
            try {
                nfRecebida.setIdMotivoNaoRetencao(Integer.parseInt(cutStr(campos[7], 2)));
            } catch (Exception e) {
                gravaErro(numDoc + "Motivo de Não Retenção inválido. (Campo 8)");
            }
            if (this.valida) {
                this.achou = false;
                List<MotivoNaoRetencaoVO> motivoNaoRetencaoVOs = ControleMotivoNaoRetencao.getLista(0, modelo, nfRecebida.getIdSituEspecialResponsab(), false);
                for (MotivoNaoRetencaoVO motivoNaoRetencaoVO : motivoNaoRetencaoVOs) {
                    if (motivoNaoRetencaoVO.getId().equals(nfRecebida.getIdMotivoNaoRetencao())) {
                        this.achou = true;
                        break;
                    }
                }

                if (!this.achou) {
                    gravaErro(numDoc + "Motivo de Não Retenção inválido para o Modelo e Situação Especial de Responsabilidade informados.");
                }
            }
            // Incidence city, field 8. An unknown code is accepted only with reasons _4_ or _8_,
            // and with reason _5_ the code 3106200 is an error. An unparsable code is an error
            // unless this is an older-version import or the reason is _2_, _10_ or _17_.
            try {
                this.cidade = 0;
                this.cidade = Integer.parseInt(cutStr(campos[8], 7));
                if ((new CidadeDAO().findById(this.cidade) == null)
                        && ((nfRecebida.getIdMotivoNaoRetencao() == null)
                        || ((nfRecebida.getIdMotivoNaoRetencao() != MotivoNaoRetencaoVO._4_ISENTA_DO_ISS_EM_BH)
                        && (nfRecebida.getIdMotivoNaoRetencao() != MotivoNaoRetencaoVO._8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL)))) {
                    gravaErro(numDoc + "Cidade da Incidência inválida. (Campo 9)");
                } else {
                    nfRecebida.setIdCidadeIncidencia(this.cidade);
                }
                if ((this.cidade == 3106200) && (nfRecebida.getIdMotivoNaoRetencao() != null) && (nfRecebida.getIdMotivoNaoRetencao() == MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH)) {
                    gravaErro(numDoc + "Cidade da Incidência inválida (Campo 9) para o Motivo de não Retenção informado (Campo 8)");
                }
            } catch (Exception e) {
                if ((!this.importaDesAntiga) && (nfRecebida.getIdMotivoNaoRetencao() == null
                        || (nfRecebida.getIdMotivoNaoRetencao() != MotivoNaoRetencaoVO._2_IMUNIDADE_TRIBUTARIA
                        && nfRecebida.getIdMotivoNaoRetencao() != MotivoNaoRetencaoVO._10_NAO_INCIDENCIA_REEMBOLSO_REPASSE
                        && nfRecebida.getIdMotivoNaoRetencao() != MotivoNaoRetencaoVO._17_EXPORTACAO))) {
                    gravaErro("Informe a Cidade da Incidência. (Campo 9)");
                }
            }
            // Collection type, field 9, must be 1 or 2. Reason _16_ requires 1; any reason other
            // than _16_ and _5_ forbids 1.
            try {
                nfRecebida.setTipoRecolhimento(Integer.parseInt(cutStr(campos[9], 1)));
            } catch (Exception e) {
                gravaErro(numDoc + "Tipo de Recolhimento inválido. (Campo 10)");
            }
            if ((nfRecebida.getTipoRecolhimento() != null) && ((nfRecebida.getTipoRecolhimento() < 1) || (nfRecebida.getTipoRecolhimento() > 2))) {
                gravaErro(numDoc + "Tipo de Recolhimento inválido. (Campo 10)");
            }
            if (nfRecebida.getIdMotivoNaoRetencao() != null && nfRecebida.getIdMotivoNaoRetencao() == MotivoNaoRetencaoVO._16_ISSQN_RETIDO
                    && nfRecebida.getTipoRecolhimento() != null && nfRecebida.getTipoRecolhimento() != 1) {
                gravaErro(numDoc + "Tipo de Recolhimento inválido para o Motivo de Não Retenção Informado");
            }
            if (nfRecebida.getIdMotivoNaoRetencao() != null && nfRecebida.getIdMotivoNaoRetencao() != MotivoNaoRetencaoVO._16_ISSQN_RETIDO
                    && nfRecebida.getIdMotivoNaoRetencao() != MotivoNaoRetencaoVO._5_TRIBUTACAO_FORA_DE_BH
                    && nfRecebida.getTipoRecolhimento() != null && nfRecebida.getTipoRecolhimento() == 1) {
                gravaErro(numDoc + "Tipo de Recolhimento inválido para o Motivo de Não Retenção Informado");
            }
            // Gross value in field 11 and base in field 12, each with a warning above 100000; the
            // base may not exceed the gross value.
            try {
                nfRecebida.setValorBruto(this.format.parseDouble(cutStr(campos[11], 15).replace(".", ",")));
                if (nfRecebida.getValorBruto() > 100000.0d) {
                    gravaAlerta(numDoc + "Atenção: Valor importado superior a R$100.000,00. Valor correto?");
                }
            } catch (Exception e) {
                gravaErro(numDoc + "Valor Bruto inválido. (Campo 12)");
            }
            try {
                nfRecebida.setBaseCalculo(this.format.parseDouble(cutStr(campos[12], 15).replace(".", ",")));
                if (nfRecebida.getBaseCalculo() > 100000.0d) {
                    gravaAlerta(numDoc + "Atenção: Valor importado superior a R$100.000,00. Valor correto?");
                }
            } catch (Exception e) {
                gravaErro(numDoc + "Valor do Serviço inválido. (Campo 13)");
            }
            if (nfRecebida.getBaseCalculo() > nfRecebida.getValorBruto()) {
                gravaErro(numDoc + "O Valor da Base de Cálculo não pode ser maior que o Valor Bruto.");
            }
            try {
                nfRecebida.setOpcSimples(Integer.parseInt(cutStr(campos[14], 1)));
            } catch (Exception e) {
                gravaErro(numDoc + "Informação de Optante por Simples Nacional inválida. (Campo 15)");
            }
            if ((nfRecebida.getOpcSimples() != null) && ((nfRecebida.getOpcSimples() < 1) || (nfRecebida.getOpcSimples() > 3))) {
                gravaErro(numDoc + "Informação de Optante por Simples Nacional inválida. (Campo 15)");
            }
            // Rate, field 13. Responsibility situations _5_ and _6_ allow 0 to 5.0. Otherwise a
            // non-zero rate must be 2.0 to 5.0; non-Simples issuers with incidence 3106200 must
            // use 0, 2, 2.5, 3 or 5; and Simples issuers need a valid Simples rate or 3. A
            // positive rate with collection type 2 is an error.
            try {
                nfRecebida.setAliquota(this.format.parseDouble(cutStr(campos[13], 5).replace(".", ",")));
                if ((nfRecebida.getIdSituEspecialResponsab() != null) && ((nfRecebida.getIdSituEspecialResponsab() == SituacaoEspResponsVO._5_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO)
                        || (nfRecebida.getIdSituEspecialResponsab() == SituacaoEspResponsVO._6_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO_ISENTO))) {
                    if ((nfRecebida.getAliquota() != null) && ((nfRecebida.getAliquota() < 0.0d) || (nfRecebida.getAliquota() > 5.0d))) {
                        gravaErro(numDoc + "Alíquota inválida. (Campo 14)");
                    }
                } else if ((nfRecebida.getAliquota() != null) && (nfRecebida.getAliquota() != 0d) && ((nfRecebida.getAliquota() < 2.0) || (nfRecebida.getAliquota() > 5.0))) {
                    gravaErro(numDoc + "Alíquota inválida. (Campo 14)");
                } else if ((nfRecebida.getAliquota() != null) && (nfRecebida.getOpcSimples() == 2) && (nfRecebida.getIdCidadeIncidencia() != null) && (nfRecebida.getIdCidadeIncidencia().equals(3106200))
                        && ((nfRecebida.getAliquota() != 0)) && (nfRecebida.getAliquota() != 2) && (nfRecebida.getAliquota() != 2.5) && (nfRecebida.getAliquota() != 3) && (nfRecebida.getAliquota() != 5.0)) {
                    gravaErro(numDoc + "Alíquota inválida para não optante do simples nacional e incidência em BH.");
                } else if ((nfRecebida.getOpcSimples() != null) && ((nfRecebida.getOpcSimples() != 2)) && ((!new ControleAliq().validaAliqSimples(nfRecebida.getAliquota())) && (nfRecebida.getAliquota() != 3))) {
                    gravaErro(numDoc + "Alíquota inválida para o Simples Nacional. (Campo 14)");
                }
                if ((nfRecebida.getAliquota() != null) && (nfRecebida.getAliquota() > 0) && (nfRecebida.getTipoRecolhimento() == 2)) {
                    gravaErro(numDoc + "Alíquota (Campo 14) maior que 0 deve ser informada apenas para Tipo de Recolhimento ISSQN Retido (Campo 10)");
                }
            } catch (Exception e) {
                gravaErro(numDoc + "Alíquota inválida. (Campo 14)");
            }
            try {
                // ISS = base × rate / 100, or 0 when either value is missing. Example: base 1000
                // and rate 2.5 give 25.
                nfRecebida.setIssDevido((nfRecebida.getBaseCalculo() * nfRecebida.getAliquota()) / 100.0);
            } catch (Exception e) {
                nfRecebida.setIssDevido(0.0);
            }
            // Issuer rules. With no inscription and city 3106200, a positive ISS with collection
            // type 2 is an error. With no inscription, CNPJ or CPF, collection type 2 is always an
            // error.
            Long idPrestador = setClienteFornecedor(getCampos(linha, 15, 27), numDoc);
            if (idPrestador != null) {
                prestador = (ClienteFornecedorVO) new ControleClienteFornecedor().getDados(new ClienteFornecedorDAO().findById(idPrestador));
                if (this.valida) {
                    if ((prestador.getInscMunicipal() == null) && (prestador.getIdCidade() != null)
                            && (prestador.getIdCidade().equals(3106200)) &&
                            (nfRecebida.getTipoRecolhimento().equals(2)) && (nfRecebida.getIssDevido() > 0.0d)) {
                        gravaErro(numDoc + "Para Prestador sem Inscrição Municipal o imposto deverá ser retido.");
                    }
                    if ((prestador.getInscMunicipal() == null) && (prestador.getCnpj() == null) && (prestador.getCpf() == null) && (nfRecebida.getTipoRecolhimento().equals(2))) {
                        gravaErro(numDoc + "Para Prestador sem Inscrição Municipal, CNPJ e CPF o imposto deverá ser retido.");
                    }
                }
            } else {
                prestador = null;
            }
            nfRecebida.setIdPrestador(idPrestador);
            if (this.valida) {
                // The intermediary block is read when its name, field 31, is present, and it must
                // not share an inscription or CNPJ with the declarant. Responsibility situation
                // _4_ without an intermediary is an error.
                if (!cutStr(campos[31], 150).equals("")) {
                    Long idPreposto = setClienteFornecedor(getCampos(linha, 28, 40), numDoc);
                    if (idPreposto != null) {
                        preposto = (ClienteFornecedorVO) new ControleClienteFornecedor().getDados(new ClienteFornecedorDAO().findById(idPreposto));
                        if (((preposto.getInscMunicipal() != null) && (this.declarante.getInscMunicipal().equals(preposto.getInscMunicipal())))
                                || ((preposto.getCnpj() != null) && (preposto.getCnpj().equals(this.declarante.getCnpj())))) {
                            gravaErro(numDoc + "O Intermediário não pode ser o próprio Declarante.");
                        }
                    } else {
                        preposto = null;
                    }
                    nfRecebida.setIdPreposto(idPreposto);
                } else if ((this.valida) && (nfRecebida.getIdSituEspecialResponsab() != null) && (nfRecebida.getIdSituEspecialResponsab() == SituacaoEspResponsVO._4_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS)) {
                    gravaErro(numDoc + "A Situação Especial de Responsabilidade informada exige Intermediário.");
                }
            }
            // Country in field 42 and, for code 1058, service city in field 41; parse failures
            // here are ignored.
            try {
                this.pais = 0;
                this.pais = Integer.parseInt(cutStr(campos[42], 4));
                if (!new ControlePais().verificaExistenciaCodigo(this.pais)) {
                    gravaErro(numDoc + "País inválido. (Campo 43)");
                } else {
                    nfRecebida.setCodPais(this.pais);
                }
            } catch (Exception e) {
            }
            if (this.pais == 1058) {
                try {
                    this.cidade = 0;
                    this.cidade = Integer.parseInt(cutStr(campos[41], 7));
                    if (new CidadeDAO().findById(this.cidade) == null) {
                        gravaErro(numDoc + "Cidade da prestação do serviço inválida. (Campo 42)");
                    } else {
                        nfRecebida.setIdCidade(this.cidade);
                    }
                } catch (Exception e) {
                }
            }
            if ((modelo == ModeloSerieVO._4_INGRESSO_AUTORIZADO) || (modelo == ModeloSerieVO._20_BORDERO)) {
                this.descEvento = cutStr(campos[43], 60);
                if (this.descEvento.trim().equals("")) {
                    gravaErro("Informe a Descrição do Evento. (Campo 44)");
                }
                nfRecebida.setNomeEvento(this.descEvento);
                if (!cutStr(campos[44], 8).trim().equals("")) {
                    try {
                        dataEventoRec.clear();
                        dataEventoRec.setTime(this.dateFormat.parse(cutStr(campos[44], 8)));
                        dataEventoRec.set(10, 1);
                        nfRecebida.setDataEvento(CalendarioUtils.ajustarHorario(dataEventoRec));
                    } catch (Exception e) {
                        gravaErro(numDoc + "Data do Evento inválida. (Campo 45)");
                        e.printStackTrace();
                    }
                } else {
                    gravaErro(numDoc + "Informe a Data do Evento. (Campo 45)");
                }
            }
            // The reference for the existence check is day 1 (Calendar.DAY_OF_MONTH, constant 5)
            // of the payment month, or of the month in CalendarioUtils.getCalendarDes() when no
            // payment date parsed.
            this.cadastroNfRecebida.setIdDeclarante(this.idDeclarante);
            Calendar ref = CalendarioUtils.getCalendarDes();
            if (nfRecebida.getDataPagamento() != null) {
                ref.setTime(nfRecebida.getDataPagamento().getTime());
                ref.set(10, 1);
            }
            ref.set(5, 1);
            this.cadastroNfRecebida.setReferencia(ref);
            this.tempoPopulaNF = System.currentTimeMillis() - this.tempoPopulaNF;
            this.tempoPopulaNFTotal += this.tempoPopulaNF;
            // Saves like the 'E' handler, except that a duplicate without substitui is an error
            // rather than a warning.
            if (!this.erroLinha) {
                this.tempoPesquisaNF = System.currentTimeMillis();
                this.idNFRecebida = (Long) this.cadastroNfRecebida.verificaExistencia(nfRecebida);
                this.tempoPesquisaNF = System.currentTimeMillis() - this.tempoPesquisaNF;
                this.tempoPesquisaNFTotal += this.tempoPesquisaNF;
                this.tempoGravaNF = System.currentTimeMillis();
                if (this.idNFRecebida == null) {
                    this.idNFRecebida = (Long) this.cadastroNfRecebida.salvarDados(nfRecebida, 4);
                } else {
                    if (this.substitui) {
                        nfRecebida.setId(this.idNFRecebida);
                        this.idNFRecebida = (Long) this.cadastroNfRecebida.salvarDados(nfRecebida, 3);
                    } else {
                        gravaErro(numDoc + "Lançamento já existente, linha não importada.");
                    }
                }
            }
            this.tempoGravaNF = System.currentTimeMillis() - this.tempoGravaNF;
            this.tempoGravaNFTotal += this.tempoGravaNF;
            nfRecebida = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 'L' line (liberal professional). CPF in field 1, padded to 11 digits; registration in field
     * 2; name in field 3; profession id in field 4, where 99 takes a free-text profession from
     * field 5. An invalid inclusion date in field 6 falls back to the fixed date in the code; the
     * exclusion date in field 7 is optional. An existing professional is not saved again.
     */
    public void gravaProfissionalLiberal(String linha) {
        if (getNumPipes(linha) < NUM_PIPES_L) {
            gravaErro("Número de pipes('|') informados (" + getNumPipes(linha) + ") inválido para registro 'L'.");
            return;
        }

        String[] campos = linha.split("\\|", -1);
        ProfissionalLiberalVO profissionalLiberal = new ProfissionalLiberalVO();
        profissionalLiberal.setCpf(FormatUtils.preencheZeroEsquerda(cutStr(campos[1], 11), 11));
        if (!CpfCnpj.validarCpfCnpj(profissionalLiberal.getCpf())) {
            gravaErro("CPF inválido: " + profissionalLiberal.getCpf());
        }
        profissionalLiberal.setRegistro(cutStr(campos[2], 30));
        profissionalLiberal.setNome(cutStr(campos[3], 50));
        profissionalLiberal.setIdProfissao(Integer.valueOf(new Integer(cutStr(campos[4], 2))));
        if (profissionalLiberal.getIdProfissao().equals(99)) {
            profissionalLiberal.setProfissao(cutStr(campos[5], 50));
        }
        try {
            this.dataPro.clear();
            this.dataPro.setTime(this.dateFormat.parse(cutStr(campos[6], 8)));
            this.dataPro.set(10, 1);
            profissionalLiberal.setDataInclu(CalendarioUtils.ajustarHorario(this.dataPro).getTime());
        } catch (Exception e) {
            try {
                this.dataPro.setTime(this.dateFormat.parse("01012004"));
                this.dataPro.set(10, 1);
                profissionalLiberal.setDataInclu(CalendarioUtils.ajustarHorario(this.dataPro).getTime());
            } catch (Exception ex) {
                profissionalLiberal.setDataInclu(null);
            }
        }
        try {
            this.dataProExclu.clear();
            this.dataProExclu.setTime(this.dateFormat.parse(cutStr(campos[7], 8)));
            this.dataProExclu.set(10, 1);
            profissionalLiberal.setDataExclu(CalendarioUtils.ajustarHorario(this.dataProExclu).getTime());
        } catch (Exception ex) {
            profissionalLiberal.setDataExclu(null);
        }
        ControleProfissionalLiberal cadastroProfissionalLiberal = new ControleProfissionalLiberal(this.idDeclarante, dataPro);
        cadastroProfissionalLiberal.setIdDeclarante(this.idDeclarante);
        if ((!this.erroLinha) && (cadastroProfissionalLiberal.verificaExistencia(profissionalLiberal) == null)) {
            cadastroProfissionalLiberal.salvarDados(profissionalLiberal, 4);
        }
    }

    /**
     * Credit line. Date in field 2; value in field 3 and used value in field 4, both 0 when
     * unparsable; reason in field 5, 8 when unparsable, and reason 8 reads a description from
     * field 6. The credit is stored as already used and saved through a CadastroCredito bound to
     * the declarant and the date.
     */
    public void gravaCompensacao(String linha) {
        String[] campos = linha.split("\\|", -1);
        CreditoVO credito = new CreditoVO();
        try {
            this.dataCom.clear();
            this.dataCom.setTime(this.dateFormat.parse(cutStr(campos[2], 8)));
            this.dataCom.set(10, 1);
            credito.setDataCompensacao(CalendarioUtils.ajustarHorario(this.dataCom).getTime());
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ControleImportacao.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        try {
            credito.setValor(this.format.parseDouble(cutStr(campos[3], 15).replace(".", ",")));
        } catch (Exception e) {
            credito.setValor(0.0d);
        }
        try {
            credito.setValorUtilizado(this.format.parseDouble(cutStr(campos[4], 55).replace(".", ",")));
        } catch (Exception e) {
            credito.setValorUtilizado(0.0d);
        }
        try {
            credito.setIdMotivo(new Integer(cutStr(campos[5], 2)));
        } catch (Exception e) {
            credito.setIdMotivo(8);
        }
        if (credito.getIdMotivo() == 8) {
            credito.setDescMotivo(cutStr(campos[6], 50));
        }
        credito.setJaUtilizada(true);
        if (!this.erroLinha) {
            CadastroCredito cadastroCredito = new CadastroCredito(this.idDeclarante, this.dataCom);
            cadastroCredito.salvarDados(credito, 4);
        }
    }

    /**
     * Incentive line. Date in field 1; value in field 2, 0 when unparsable; description in field
     * 4; process number in field 5. Term number and term year are set to 0.
     */
    public void gravaIncentivo(String linha) {
        String[] campos = linha.split("\\|", -1);
        IncentivoVO incentivo = new IncentivoVO();
        try {
            this.dataInc.clear();
            this.dataInc.setTime(this.dateFormat.parse(cutStr(campos[1], 8)));
            this.dataInc.set(10, 1);
            incentivo.setDataIncentivo(CalendarioUtils.ajustarHorario(this.dataInc).getTime());
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ControleImportacao.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        try {
            incentivo.setValor(this.format.parseDouble(cutStr(campos[2], 15).replace(".", ",")));
        } catch (Exception e) {
            incentivo.setValor(0.0d);
        }

        incentivo.setDescInce(cutStr(campos[4], 100));
        incentivo.setNumPrcs(cutStr(campos[5], 12));
        incentivo.setNumTerm((short) 0);
        incentivo.setAnoTerm((short) 0);
        if (!this.erroLinha) {
            CadastroIncentivo cadastroIncentivo = new CadastroIncentivo(this.idDeclarante, this.dataInc);
            cadastroIncentivo.salvarDados(incentivo, 4);
        }
    }

    /**
     * 'T' line (property transfer). Transmitter CNPJ in field 1 or CPF in field 2, with all zeros
     * meaning absent; name and address in fields 3 to 8; cadastral index in field 9; base value in
     * field 10; nature 0 to 32 in field 11; registration date in field 12; entry number in field
     * 13; transaction number and year in fields 14 and 15; registration number in field 16;
     * inclusion date in field 17.
     */
    public void gravaTransImovel(String linha) {
        if (getNumPipes(linha) < NUM_PIPES_T) {
            gravaErro("Número de pipes('|') informados (" + getNumPipes(linha) + ") inválido para registro 'T'.");
            return;
        }
        String[] campos = linha.split("\\|", -1);
        TransImovelVO imovel = new TransImovelVO();
        if ((cutStr(campos[1], 14).equals("")) && (cutStr(campos[2], 11).equals(""))) {
            gravaErro("Informe o CNPJ ou CPF do Transmitente.");
        }
        if ((!cutStr(campos[1], 14).equals("00000000000000")) && (!cutStr(campos[1], 14).equals(""))) {
            imovel.setCnpjTrans(FormatUtils.preencheZeroEsquerda(cutStr(campos[1], 14), 14));
            if (!CpfCnpj.validarCpfCnpj(imovel.getCnpjTrans())) {
                gravaErro("CNPJ inválido: " + imovel.getCnpjTrans());
            }
        }
        if ((!cutStr(campos[2], 11).equals("00000000000")) && (!cutStr(campos[2], 11).equals(""))) {
            imovel.setCpfTrans(FormatUtils.preencheZeroEsquerda(cutStr(campos[2], 11), 11));
            if (!CpfCnpj.validarCpfCnpj(imovel.getCpfTrans())) {
                gravaErro("CPF inválido: " + imovel.getCpfTrans());
            }
        }
        imovel.setNomeTrans(cutStr(campos[3], 125));
        imovel.setIdnDeclarante(this.idDeclarante);
        imovel.setLogradouro(cutStr(campos[4], 125));
        if ((cutStr(campos[5], 10).equals("")) && (cutStr(campos[6], 60).equals(""))) {
            gravaErro("Informe o número ou complemento do endereço.");
        }
        // A non-numeric house number is stored as 0; the check above already demands a number or a
        // complement.
        try {
            Integer numero = Integer.parseInt(cutStr(campos[5], 10));
            imovel.setNum(numero);
        } catch (Exception e) {
            imovel.setNum(0);
        }
        imovel.setComplemento(cutStr(campos[6], 60));
        imovel.setBairro(cutStr(campos[7], 60));
        imovel.setCep(cutStr(campos[8], 8));
        imovel.setIdnIndiceCadastral(cutStr(campos[9], 15));
        try {
            imovel.setValorBasico(this.format.parseDouble(cutStr(campos[10], 15).replace(".", ",")));
        } catch (Exception e) {
            gravaErro("Valor da Base de Cálculo inválido.");
        }
        try {
            imovel.setCodNatureza(Integer.parseInt(cutStr(campos[11], 2)));
            if ((imovel.getCodNatureza() < 0) || (imovel.getCodNatureza() > 32)) {
                gravaErro("Natureza da Transmissão inválida.");
            }
        } catch (Exception e) {
            gravaErro("Natureza da Transmissão inválida.");
        }
        try {
            this.dataReg.setTime(this.dateFormat.parse(cutStr(campos[12], 8)));
            this.dataReg.set(10, 1);
            imovel.setDataRegistro(CalendarioUtils.ajustarHorario(this.dataReg).getTime());
        } catch (ParseException ex) {
            gravaErro("Data de Registro inválida.");
        }
        imovel.setNumLancamento(cutStr(campos[13], 16));
        try {
            imovel.setNumTrans(Integer.parseInt(cutStr(campos[14], 10)));
        } catch (Exception e) {
            gravaErro("Número da Transação inválido.");
        }
        try {
            imovel.setAnoTrans(Integer.parseInt(cutStr(campos[15], 4)));
        } catch (Exception e) {
            gravaErro("Ano da Transação inválido.");
        }
        imovel.setNumMatricula(cutStr(campos[16], 20));
        try {
            this.dataInc.setTime(this.dateFormat.parse(cutStr(campos[17], 8)));
            this.dataInc.set(10, 1);
            imovel.setDataIncl(CalendarioUtils.ajustarHorario(this.dataInc).getTime());
        } catch (ParseException ex) {
            gravaErro("Data de Inclusão inválida");
        }
        // The reference date is day 01 of the inclusion month: "01" plus the characters after the
        // day, so ddMMyyyy becomes 01MMyyyy.
        try {
            this.dataRef.setTime(this.dateFormat.parse("01" + cutStr(campos[17], 8).substring(2)));
            this.dataRef.set(10, 1);
            imovel.setDataRef(CalendarioUtils.ajustarHorario(this.dataRef).getTime());
        } catch (ParseException ex) {
            gravaErro("Data de Inclusão inválida");
        }
        cadastroTransImovel.setIdDeclarante(this.idDeclarante);
        // Duplicates are found by transaction number within the declarant. idTransImovel ends as
        // the saved id, or null for a duplicate without substitui, and null makes the following
        // 'I' lines do nothing.
        if (!this.erroLinha) {
            this.idTransImovel = transImovelDAO.verificaExistenciaTransImovel(imovel.getNumTrans(), this.idDeclarante);
            if (this.idTransImovel == null) {
                this.idTransImovel = (Long) this.cadastroTransImovel.salvarDados(imovel, 4);
            } else {
                if (this.substitui) {
                    imovel.setIdnTransImovel(this.idTransImovel);
                    this.idTransImovel = (Long) this.cadastroTransImovel.salvarDados(imovel, 3);
                } else {
                    this.idTransImovel = null;
                }
            }
        }
        imovel = null;
    }

    /**
     * 'I' line (acquirer) for the transfer in idTransImovel: CNPJ in field 1 or CPF in field 2,
     * with all zeros meaning absent, and name in field 3. Acquirers are added with mode 4 after no
     * existence check.
     */
    public void gravaAdquirente(String linha) {
        if (getNumPipes(linha) < NUM_PIPES_I) {
            gravaErro("Número de pipes('|') informados (" + getNumPipes(linha) + ") inválido para registro 'I'.");
            return;
        }
        String[] campos = linha.split("\\|", -1);
        AdquirenteVO adquirente = new AdquirenteVO();
        if (this.idTransImovel != null) {
            if ((cutStr(campos[1], 14).equals("")) && (cutStr(campos[2], 11).equals(""))) {
                gravaErro("Informe o CNPJ ou CPF do Adquirente.");
            }
            if ((!cutStr(campos[1], 14).equals("00000000000000")) && (!cutStr(campos[1], 14).equals(""))) {
                adquirente.setCnpjAdq(FormatUtils.preencheZeroEsquerda(cutStr(campos[1], 14), 14));
                if (!CpfCnpj.validarCpfCnpj(adquirente.getCnpjAdq())) {
                    gravaErro("CNPJ inválido: " + adquirente.getCnpjAdq());
                }
            }
            if ((!cutStr(campos[2], 11).equals("00000000000")) && (!cutStr(campos[2], 11).equals(""))) {
                adquirente.setCpfAdq(FormatUtils.preencheZeroEsquerda(cutStr(campos[2], 11), 11));
                if (!CpfCnpj.validarCpfCnpj(adquirente.getCpfAdq())) {
                    gravaErro("CPF inválido: " + adquirente.getCpfAdq());
                }
            }
            adquirente.setNomeAdq(cutStr(campos[3], 150));
            adquirente.setIdnTransImovel(this.idTransImovel);
            if (!this.erroLinha) {
                cadastroAdquirente.salvarDados(adquirente, 4);
            }
            adquirente = null;
        }
    }

    /**
     * Resolves one client or supplier block and returns its id. dados is a whole 'C' line or a
     * getCampos slice, so the indices are: 1 inscription, 2 CNPJ, 3 CPF, 4 name, 5 to 8 street,
     * number, complement and district, 9 city, 10 country, 11 CEP, 12 phone, 13 e-mail. Errors
     * here also block saving the note that embeds the block. Returns the found or saved id, 0 for
     * the name DIVERSOS, and null on an exception.
     */
    public Long setClienteFornecedor(String dados, String numDoc) {
        this.tempoPopulaClienteFornecedor = System.currentTimeMillis();
        try {
            String[] campos = dados.split("\\|", -1);
            // A name equal to DIVERSOS, in any letter case, returns 0 at once, with nothing
            // checked or saved.
            if (cutStr(campos[4], 150).toUpperCase().equals("DIVERSOS")){
                return 0L;
            }
            ClienteFornecedorVO clienteFornecedor = new ClienteFornecedorVO();
            // Inscription: mask characters and spaces are removed. A 10-character value gets the
            // leading-zero message. Any non-empty value other than eleven zeros is stored
            // upper-cased, so a trailing 'x' check character becomes 'X', and must pass
            // validarNovaInscMun.
            String imCliente = retirarMascara(cutStr(campos[1], 11)).trim().replace(" ", "");
            if (imCliente.length() == 10) {
                gravaErro(numDoc + "Inscrição Municipal do Cliente/Fornecedor inválida, pode estar faltando o dígito '0' à esquerda: " + imCliente);
            }
            if ((!imCliente.equals("00000000000")) && (!imCliente.equals(""))) {
                clienteFornecedor.setInscMunicipal(imCliente.toUpperCase());
                if (!validarNovaInscMun(clienteFornecedor.getInscMunicipal())) {
                    gravaErro(numDoc + "Inscrição Municipal " + "inválida em BH: " + clienteFornecedor.getInscMunicipal());
                }
            }
            // CNPJ and CPF are left-padded to 14 and 11 digits; values that are empty or pad to
            // all zeros count as absent.
            if ((!FormatUtils.preencheZeroEsquerda(cutStr(campos[2], 14), 14).equals("00000000000000")) && (!cutStr(campos[2], 14).replace(" ", "").equals(""))) {
                clienteFornecedor.setCnpj(FormatUtils.preencheZeroEsquerda(cutStr(campos[2], 14), 14).replace(" ", ""));
                if (!CpfCnpj.validarCpfCnpj(clienteFornecedor.getCnpj())) {
                    gravaErro(numDoc + "CNPJ inválido: " + clienteFornecedor.getCnpj());
                }
            }
            if ((!FormatUtils.preencheZeroEsquerda(cutStr(campos[3], 11), 11).equals("00000000000")) && (!cutStr(campos[3], 11).replace(" ", "").equals(""))) {
                clienteFornecedor.setCpf(FormatUtils.preencheZeroEsquerda(cutStr(campos[3], 11), 11).replace(" ", ""));
                if (!CpfCnpj.validarCpfCnpj(clienteFornecedor.getCpf())) {
                    gravaErro(numDoc + "CPF inválido: " + clienteFornecedor.getCpf());
                }
            }
            clienteFornecedor.setNomeRazaoSocial(cutStr(campos[4], 150).replace("|", ""));
            if (clienteFornecedor.getNomeRazaoSocial().trim().equals("")) {
                gravaErro(numDoc + "Informe o Nome/Razão Social do Cliente/Fornecedor.");
            }
            // Country, field 10. An unknown or missing code is an error unless the line is an
            // imported NFS-e or an older-version import; in every case a missing code leaves pais
            // at 0.
            try {
                this.pais = 0;
                this.pais = Integer.parseInt(cutStr(campos[10], 4));
                if ((!this.nfseImportada
                        && (!this.importaDesAntiga))
                        && (!new ControlePais().verificaExistenciaCodigo(this.pais))) {
                    gravaErro(numDoc + "País inválido.");
                } else {
                    clienteFornecedor.setCodPais(this.pais);
                }
            } catch (Exception e) {
                if ((!this.nfseImportada) && (!this.importaDesAntiga)) {
                    this.pais = 0;
                    gravaErro(numDoc + "Informe o País do Cliente/Fornecedor.");
                }
            }
            // With country 1058 or 0, the city in field 9 is read, and an inscription is accepted
            // only with city CidadeVO._3106200_BELO_HORIZONTE.
            if ((this.pais == 1058) || (this.pais == 0)) {
                try {
                    this.cidade = 0;
                    this.cidade = Integer.parseInt(cutStr(campos[9], 7));
                } catch (Exception e) {
                    gravaErro(numDoc + "Informe a Cidade do Cliente/Fornecedor.");
                }
                if ((imCliente.length() > 0) && (this.cidade != CidadeVO._3106200_BELO_HORIZONTE)) {
                    gravaErro("Informar Inscrição Municipal apenas para Belo Horizonte: " + imCliente);
                }
            }
            // A full domestic address is required only for country 1058 with a city other than
            // 9999999: street, a number or complement, district, a known city and a CEP.
            if ((this.cidade != 9999999) && (this.pais == 1058)) {
                clienteFornecedor.setLogradouro(cutStr(campos[5], 125).replace("|", ""));
                if (clienteFornecedor.getLogradouro().trim().equals("")) {
                    gravaErro(numDoc + "Informe o Logradouro do Cliente/Fornecedor.");
                }
                if ((cutStr(campos[6], 10).equals("")) && (cutStr(campos[7], 60).equals(""))) {
                    gravaErro(numDoc + "Informe o número ou complemento do endereço.");
                }
                try {
                    Integer numero = Integer.parseInt(cutStr(campos[6], 10));
                    clienteFornecedor.setNum(numero);
                } catch (Exception e) {
                    clienteFornecedor.setNum(0);
                }
                clienteFornecedor.setComplemento(cutStr(campos[7], 60).replace("|", ""));
                clienteFornecedor.setBairro(cutStr(campos[8], 60).replace("|", ""));
                if (clienteFornecedor.getBairro().trim().equals("")) {
                    gravaErro(numDoc + "Informe o Bairro do Cliente/Fornecedor.");
                }
                if (new CidadeDAO().findById(this.cidade) == null) {
                    gravaErro(numDoc + "Cidade do Cliente/Fornecedor inválida.");
                } else {
                    clienteFornecedor.setIdCidade(this.cidade);
                }
                clienteFornecedor.setCep(cutStr(campos[11], 8));

                if (this.pais == 1058 &&
                        (clienteFornecedor.getCep() == null || clienteFornecedor.getCep().equals(""))) {
                    gravaErro(numDoc + "Informe o CEP do Cliente/Fornecedor.");
                }
                    // CEP checks. For city 3106200 the CEP must lie from 30000000 to 31999999; for
                    // other cities the UF that FaixaCepUfDAO gives for it must equal the city's
                    // UF. Example: 29999999 for city 3106200 is out of range. In older-version
                    // imports with no earlier error on the line, a bad CEP is replaced and
                    // reported, then erroLinha is cleared so the record still saves, while erro
                    // stays set.
                    if ((clienteFornecedor.getCep() != null) && (!clienteFornecedor.getCep().equals("")) && (clienteFornecedor.getIdCidade() != null)) {
                        try {
                            if (clienteFornecedor.getIdCidade().equals(3106200)) {
                                if ((Integer.parseInt(clienteFornecedor.getCep()) < 30000000) || (Integer.parseInt(clienteFornecedor.getCep()) >= 32000000)) {
                                    if (!this.importaDesAntiga) {
                                        gravaErro(numDoc + "CEP inválido para Belo Horizonte.");
                                    } else {
                                        if (!this.erroLinha) {
                                            gravaErro(numDoc + "CEP inválido para Belo Horizonte. Importado como 30000-000.");
                                            clienteFornecedor.setCep("30000000");
                                            this.erroLinha = false;
                                        }
                                    }
                                }
                            } else {
                                FaixaCepUf faixaCepUf = new FaixaCepUfDAO().findUfByCep(Integer.parseInt(clienteFornecedor.getCep()));
                                if (!new CidadeDAO().findById(clienteFornecedor.getIdCidade()).getIdnUf().equals(faixaCepUf.getId().getIdnUf())) {
                                    if (!this.importaDesAntiga) {
                                        gravaErro(numDoc + "CEP inválido para a UF da cidade informada.");
                                    } else {
                                        if (!this.erroLinha) {
                                            gravaErro(numDoc + "CEP inválido para a UF da cidade informada. Importado como primeiro CEP válido encontrado.");
                                            faixaCepUf = new FaixaCepUfDAO().findCepByUf(new CidadeDAO().findById(clienteFornecedor.getIdCidade()).getIdnUf());
                                            clienteFornecedor.setCep(FormatUtils.preencheZeroEsquerda(faixaCepUf.getId().getCepInic().toString(), 8));
                                            this.erroLinha = false;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            gravaErro(numDoc + "CEP inválido.");
                        }
                    }
            } else {
                // For other countries, or city 9999999, the address parts are joined with spaces
                // into the street field, and number, complement, district, city and CEP are
                // blanked. Joined text longer than 125 characters is cut with substring(1, 125).
                String endEx = cutStr(campos[5], 125) + " " + cutStr(campos[6], 10) + " " + cutStr(campos[7], 60) + " " + cutStr(campos[8], 60);
                if (endEx.length() > 125) {
                    clienteFornecedor.setLogradouro(endEx.substring(1, 125).replace("|", ""));
                } else {
                    clienteFornecedor.setLogradouro(endEx.replace("|", ""));
                }
                clienteFornecedor.setNum(0);
                clienteFornecedor.setComplemento("");
                clienteFornecedor.setBairro("");
                clienteFornecedor.setIdCidade(null);
                clienteFornecedor.setCep("");
            }
            clienteFornecedor.setTelefone(cutStr(campos[12], 13).replace("-", "").replace(" ", "").replace("|", ""));
            clienteFornecedor.setEMail(cutStr(campos[13], 80).replace("|", ""));
            // Simples Nacional is stored as 2 for every party here; the company id is filled in
            // when the inscription matches an Empresa.
            clienteFornecedor.setSimplesNacional(2);
            if ((clienteFornecedor.getInscMunicipal() != null) && (empresaDAO.findByInscMuni(clienteFornecedor.getInscMunicipal()) != null)) {
                clienteFornecedor.setIdEmpresa(empresaDAO.findByInscMuni(clienteFornecedor.getInscMunicipal()).getIdnEmpr());
            }
            this.tempoPopulaClienteFornecedor = System.currentTimeMillis() - this.tempoPopulaClienteFornecedor;
            this.tempoPopulaClienteFornecedorTotal += this.tempoPopulaClienteFornecedor;
            this.tempoPesquisaClienteFornecedor = System.currentTimeMillis();
            Long idClienteFornecedor = (Long) cadastroClienteFornecedor.verificaExistencia(clienteFornecedor);
            this.tempoPesquisaClienteFornecedor = System.currentTimeMillis() - this.tempoPesquisaClienteFornecedor;
            this.tempoPesquisaClienteFornecedorTotal += this.tempoPesquisaClienteFornecedor;
            // verificaExistenciaDocumento returns "" or a code followed by a document: "1" plus
            // the CNPJ the inscription is already registered under, or "2" plus the inscription
            // the CNPJ is already registered under. Either one is an error.
            if (this.valida) {
                this.verificaDocumento = new ClienteFornecedorDAO().verificaExistenciaDocumento(this.cidade == CidadeVO._3106200_BELO_HORIZONTE, idClienteFornecedor, clienteFornecedor.getInscMunicipal(), clienteFornecedor.getCnpj());
                if (!this.verificaDocumento.equals("")) {
                    if (this.verificaDocumento.substring(0, 1).equals("1")) {
                        gravaErro(numDoc + "Inscrição Municipal já cadastrada para o CNPJ " + FormatUtils.retornaCnpjComMascara(this.verificaDocumento.substring(1)) + ".");
                    } else if (this.verificaDocumento.substring(0, 1).equals("2")) {
                        gravaErro(numDoc + "CNPJ já cadastrado para a Inscrição Municipal " + FormatUtils.formataInscricaoMunicipal(this.verificaDocumento.substring(1)) + ".");
                    }
                }
            }
            // Saves only when the line has no errors: mode 4 for a new party, mode 3 over the
            // found id when substitui is on. Otherwise the found id, or null, is returned
            // unchanged.
            if (!this.erroLinha) {
                if (idClienteFornecedor == null) {
                    idClienteFornecedor = (Long) cadastroClienteFornecedor.salvarDados(clienteFornecedor, 4);
                } else if (this.substitui) {
                    clienteFornecedor.setId(idClienteFornecedor);
                    idClienteFornecedor = (Long) cadastroClienteFornecedor.salvarDados(clienteFornecedor, 3);
                }
            }

            return idClienteFornecedor;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(numDoc + "Erro na importação de cliente/fornecedor");
            return null;
        }
    }

}
