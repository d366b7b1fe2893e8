/*
 * Runs import and export end to end for one declarant created in BeforeAll with reference December
 * 2026. Test order is fixed with @Order because later tests use data left by earlier ones. Notes
 * 4321 and 4322, imported by the first test, are exported, deleted and re-imported by the third,
 * and deleted again and restored from a generated declaration file by the fourth. importar drives
 * DlgImportacao through its private fields, while executar starts a ControleImportacao thread
 * directly. Both wait with 60-second joins and return the controller for its abort code,
 * end-of-file flag and error list. BeforeAll writes a standalone configuration file and keeps the
 * previous bytes, which AfterAll puts back.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.exportacao.ControleGerarDeclaracao;
import br.gov.obrerel.des.control.importacao.ControleImportacao;
import br.gov.obrerel.des.control.relatorios.RelatorioErroVO;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.importacao.DlgExportacaoDados;
import br.gov.obrerel.des.view.telas.importacao.DlgImportacao;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Importacao de dados de outros sistemas (.txt), exportacao para arquivo,
 * importacao do arquivo exportado pela DES e do arquivo de declaracao (.iss),
 * pelas telas do menu Sistema.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ImportacaoExportacaoTest {

    private static final String IM_DECLARANTE = "01234560019";
    /**
     * The joins to declarante and empresa restrict the count to the declarant with this municipal
     * registration, so notes with the same numbers under other declarants are not counted.
     */
    private static final String SQL_NOTAS = "SELECT COUNT(*) FROM servico_prestado s JOIN declarante d ON d.idn_declarante = s.idn_declarante "
            + "JOIN empresa e ON e.idn_empr = d.idn_empr WHERE e.insc_muni = '" + IM_DECLARANTE + "' AND s.num_ini IN (4321, 4322)";

    private static File arquivoConfiguracao;
    private static byte[] configuracaoAnterior;
    /**
     * Written by the export test and read again in the same test. It is static because JUnit
     * creates a new instance for each test.
     */
    private static File exportado;

    @BeforeAll
    static void iniciar() throws Exception {
        AmbienteTela.iniciar();
        arquivoConfiguracao = new File(Sistema.DIR_CONFIG_USER.getValor(), Configuradora.ARQUIVO_CONFIGURACAO);
        // Null means no configuration file existed, and AfterAll then only deletes the one written
        // here.
        configuracaoAnterior = arquivoConfiguracao.isFile() ? Files.readAllBytes(arquivoConfiguracao.toPath()) : null;
        ConfigBean bean = new ConfigBean();
        bean.setStandalone(true);
        Configuradora config = new Configuradora();
        config.criarDiretorioConfiguracao();
        config.setConfigBean(bean);
        // The directory is created before configurar writes into it. The assertion makes setup
        // fail at once if the standalone configuration cannot be written.
        assertTrue(config.configurar());

        HibernateSessionFactory.getSession();
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, data_inclu, data_atu) VALUES (940, 0, '" + IM_DECLARANTE + "', '11222333000181', "
                + "'TECNOLOGIA EXEMPLO LTDA', 'TECEXEMPLO', 2, 2, CURRENT_DATE, CURRENT_TIMESTAMP)");
        DeclaranteVO vo = new DeclaranteVO();
        vo.setIdEmpresa(940L);
        vo.setInscMunicipal(IM_DECLARANTE);
        vo.setCnpj("11222333000181");
        vo.setNomeRazaoSocial("TECNOLOGIA EXEMPLO LTDA");
        vo.setNomeFantasia("TECEXEMPLO");
        vo.setIdSituacaoEspecial(Integer.valueOf(0));
        ControleDeclarante controle = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        Integer id = (Integer) controle.salvarDados(vo, 0);
        Calendar referencia = CalendarioUtils.getCalendarDes();
        // clear resets every field first, so the reference is exactly 1 December 2026 at midnight,
        // with no time left over from the current clock.
        referencia.clear();
        referencia.set(2026, Calendar.DECEMBER, 1);
        // Links the activity code to the declarant from the reference date onward.
        new ControleAtividadeDeclarante().salvarAtividadeDeclarante("010100188", id, referencia.getTime());
        // The declarant selected here is what the "selected only" option of the import dialog
        // filters on.
        FrmPrincipal.getInstance().setReferencia(referencia);
        FrmPrincipal.getInstance().setDeclaranteSelecionado(controle.getById(id));
        FrmPrincipal.getInstance().setIdDeclaranteSelecionado(id);
    }

    @AfterAll
    static void restaurarConfiguracao() throws Exception {
        // Deleting first removes the test's file when there was none before; otherwise the old
        // bytes are written back.
        arquivoConfiguracao.delete();
        if (configuracaoAnterior != null) {
            Files.write(arquivoConfiguracao.toPath(), configuracaoAnterior);
        }
    }

    @Test
    @Order(1)
    void importacaoDeOutrosSistemasGravaOsServicosPrestados() throws Exception {
        // new File(URI) only accepts a file: URI, so the sample must be a plain file on the test
        // classpath.
        File arquivo = new File(getClass().getResource("/br/gov/obrerel/des/control/importacao/outros-sistemas-exemplo.txt").toURI());

        ControleImportacao controle = importar(ControleImportacao._1_OUTROS_SISTEMAS, arquivo, true);

        assertEquals(0, controle.getAbortar());
        assertTrue(controle.encontrouSelecionado());
        // erros returns "[]" only when the controller's error list is empty.
        assertEquals("[]", erros(controle));
        assertTrue(AmbienteTela.mensagens.contains("Importação concluída com sucesso."), AmbienteTela.mensagens.toString());
        assertEquals(2, ((Number) HibernateSessionFactory.getSession().createSQLQuery(SQL_NOTAS).uniqueResult()).intValue());
    }

    @Test
    @Order(2)
    void arquivoDaDesNaImportacaoDeOutrosSistemasEAbortado() throws Exception {
        File arquivo = File.createTempFile("des-importacao", ".txt");
        // A single header line shaped like a DES file is fed to the other-systems import, which is
        // expected to abort with code 5.
        Files.write(arquivo.toPath(), ("H|10/12/202619:03:10|12/2026|VERSÃO301|" + IM_DECLARANTE + "|11222333000181\n")
                .getBytes(StandardCharsets.UTF_8));

        ControleImportacao controle = importar(ControleImportacao._1_OUTROS_SISTEMAS, arquivo, false);

        assertEquals(5, controle.getAbortar());
    }

    @Test
    @Order(3)
    void arquivoExportadoEImportadoPorOutraDes() throws Exception {
        // A fresh temporary directory lets the test assume that the only file inside it is the
        // export.
        File diretorio = Files.createTempDirectory("des-exportacao").toFile();
        AtomicReference<DlgExportacaoDados> tela = new AtomicReference<DlgExportacaoDados>();
        SwingUtilities.invokeAndWait(() -> {
            DlgExportacaoDados dlg = new DlgExportacaoDados(FrmPrincipal.getInstance(), false);
            dlg.setVisible(true);
            tela.set(dlg);
        });
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) campo(tela.get(), "txtDiretorioExportacao")).setText(diretorio.getAbsolutePath()));
        // The click is queued with invokeLater so that any message window it opens cannot block
        // the test thread.
        SwingUtilities.invokeLater(() -> ((AbstractButton) campo(tela.get(), "btnExportar")).doClick());
        // Waits up to 300 × 100 ms, about 30 seconds, for the dialog to stop being displayable,
        // which the test takes as the end of the export.
        for (int i = 0; i < 300 && tela.get().isDisplayable(); i++) {
            Thread.sleep(100);
        }
        File[] arquivos = diretorio.listFiles();
        assertNotNull(arquivos);
        assertEquals(1, arquivos.length);
        exportado = arquivos[0];
        List<String> linhas = Files.readAllLines(exportado.toPath(), StandardCharsets.UTF_8);
        assertTrue(linhas.get(0).startsWith("H|"), linhas.get(0));
        // The export must hold a header line starting with "H|" and an "E|" line carrying note
        // number 4321.
        assertTrue(linhas.stream().anyMatch(l -> l.startsWith("E|") && l.contains("|4321|")), String.join("\n", linhas));
        assertTrue(AmbienteTela.mensagens.contains("Exportação concluída com sucesso."), AmbienteTela.mensagens.toString());

        // The notes are deleted and the session flushed, so the zero count confirms the re-import
        // below is what restores them.
        HibernateSessionFactory.getSession().createSQLQuery("DELETE FROM servico_prestado WHERE num_ini IN (4321, 4322)").executeUpdate();
        HibernateSessionFactory.getSession().flush();
        assertEquals(0, ((Number) HibernateSessionFactory.getSession().createSQLQuery(SQL_NOTAS).uniqueResult()).intValue());

        ControleImportacao controle = importar(ControleImportacao._2_TRANSFERENCIA, exportado, true);

        assertEquals(0, controle.getAbortar());
        assertEquals("[]", erros(controle));
        assertEquals(2, ((Number) HibernateSessionFactory.getSession().createSQLQuery(SQL_NOTAS).uniqueResult()).intValue());
    }

    @Test
    @Order(4)
    void arquivoDeDeclaracaoGeradoEImportado() throws Exception {
        File diretorio = Files.createTempDirectory("des-declaracao").toFile();
        // Only the output directory is given; the other arguments are empty, null or false.
        ControleGerarDeclaracao declaracao = new ControleGerarDeclaracao(false, diretorio.getAbsolutePath(), null, null, 0,
                new ArrayList<String>(), false, false, null, false, false, null, null);
        assertTrue(declaracao.gerarArquivoDeclaracao(false));
        File[] arquivos = diretorio.listFiles();
        assertNotNull(arquivos);
        assertEquals(1, arquivos.length);
        assertTrue(arquivos[0].getName().endsWith(".ISS"), arquivos[0].getName());

        // The notes are deleted again because the previous test re-imported them; the import of
        // the declaration file must bring them back.
        HibernateSessionFactory.getSession().createSQLQuery("DELETE FROM servico_prestado WHERE num_ini IN (4321, 4322)").executeUpdate();
        HibernateSessionFactory.getSession().flush();

        ControleImportacao controle = importar(ControleImportacao._3_DECLARACAO, arquivos[0], false);

        assertEquals(0, controle.getAbortar());
        assertEquals("[]", erros(controle));
        assertEquals(2, ((Number) HibernateSessionFactory.getSession().createSQLQuery(SQL_NOTAS).uniqueResult()).intValue());
    }

    @Test
    @Order(5)
    void documentosDeDeclaranteInvalidoNaoFicamComODeclaranteAnterior() throws Exception {
        List<String> linhas = linhasDoExemplo();
        // Builds a file with the sample header, note 4323, a second header whose registration
        // differs from the declarant's, and note 4324. Only 4323 should be stored, so a note after
        // an unknown header must not fall back to the previous declarant.
        File arquivo = gravar(Arrays.asList(linhas.get(0), linhas.get(1).replace("|4321|4321|", "|4323|4323|"),
                "H|01234560018|11222333000181|VERSÃO301", linhas.get(1).replace("|4321|4321|", "|4324|4324|")));

        executar(ControleImportacao._1_OUTROS_SISTEMAS, arquivo);

        assertEquals("1", AmbienteTela.consultar("SELECT COUNT(*) FROM servico_prestado WHERE num_ini = 4323"));
        assertEquals("0", AmbienteTela.consultar("SELECT COUNT(*) FROM servico_prestado WHERE num_ini = 4324"));
    }

    @Test
    @Order(6)
    void situacaoEspecialNaoNumericaNoHeaderEApontadaEAImportacaoTermina() throws Exception {
        File arquivo = File.createTempFile("des-importacao", ".txt");
        // The header carries "X" in the field the test expects to hold the special situation. The
        // import must still reach the end of the file and report that error.
        Files.write(arquivo.toPath(), ("H|10/12/202619:03:10|12/2026|VERSÃO301|" + IM_DECLARANTE
                + "|11222333000181||TECNOLOGIA EXEMPLO LTDA|TECEXEMPLO|||X|2|2|2|||0\n").getBytes(StandardCharsets.UTF_8));

        ControleImportacao controle = executar(ControleImportacao._2_TRANSFERENCIA, arquivo);

        assertTrue(controle.isFimdeArquivo());
        assertTrue(erros(controle).contains("Situaçao Especial do Declarante inválida."), erros(controle));
    }

    @Test
    @Order(7)
    void notaCanceladaImportadaESubstituidaFicaComUmCancelamento() throws Exception {
        List<String> linhas = linhasDoExemplo();
        // Renumbers the sample note to 4326, changes the field that the assertion reads as
        // situacao from 1 to 2, and fills the blank fields after the 122026 competence. The same
        // file is imported first without substitution and then with it, and exactly one
        // cancellation row must remain.
        File arquivo = gravar(Arrays.asList(linhas.get(0), linhas.get(1)
                .replace("|4321|4321|1500.00|1500.00|2.50|1|", "|4326|4326|1500.00|1500.00|2.50|2|")
                .replace("|122026||||", "|122026|10122026|1||")));

        ControleImportacao controle = executar(ControleImportacao._1_OUTROS_SISTEMAS, arquivo);
        assertTrue(controle.isFimdeArquivo(), erros(controle));
        assertEquals("[]", erros(controle));
        controle = executar(ControleImportacao._1_OUTROS_SISTEMAS, arquivo, true);

        assertTrue(controle.isFimdeArquivo(), erros(controle));
        assertEquals("1", AmbienteTela.consultar("SELECT COUNT(*) FROM servico_prestado WHERE num_ini = 4326 AND situacao = 2"));
        assertEquals("1", AmbienteTela.consultar("SELECT COUNT(*) FROM nf_cancelada c JOIN servico_prestado s "
                + "ON s.idn_serv_prest = c.idn_serv_prest WHERE s.num_ini = 4326"));
    }

    @Test
    @Order(8)
    void importacaoDeOutrosSistemasSemDeclaranteSelecionadoGravaNotaComRecolhimentoRetido() throws Exception {
        List<String> linhas = linhasDoExemplo();
        // Changes the field before the note number from 2 to 1 and fills a blank registration
        // field. The assertion expects the note stored with opc_iss_reti 1.
        File arquivo = gravar(Arrays.asList(linhas.get(0), linhas.get(1).replace("|2|4321|4321|", "|1|4325|4325|")
                .replace("|2||45678912000155|", "|2|05554440017|45678912000155|")));
        DeclaranteVO selecionado = FrmPrincipal.getInstance().getDeclaranteSelecionado();
        // Clearing the selection covers an import with no selected declarant. The finally block
        // puts it back so later tests still find the declarant selected.
        FrmPrincipal.getInstance().setDeclaranteSelecionado(null);
        try {
            ControleImportacao controle = executar(ControleImportacao._1_OUTROS_SISTEMAS, arquivo);

            assertTrue(controle.isFimdeArquivo(), erros(controle));
            assertEquals("[]", erros(controle));
            assertEquals("1", AmbienteTela.consultar("SELECT COUNT(*) FROM servico_prestado WHERE num_ini = 4325 AND opc_iss_reti = 1"));
        } finally {
            FrmPrincipal.getInstance().setDeclaranteSelecionado(selecionado);
        }
    }

    /** Linhas do arquivo de exemplo de outros sistemas. */
    private List<String> linhasDoExemplo() throws Exception {
        return Files.readAllLines(new File(getClass().getResource(
                "/br/gov/obrerel/des/control/importacao/outros-sistemas-exemplo.txt").toURI()).toPath(), StandardCharsets.UTF_8);
    }

    /** Grava as linhas num arquivo de importacao temporario. */
    private static File gravar(List<String> linhas) throws Exception {
        File arquivo = File.createTempFile("des-importacao", ".txt");
        Files.write(arquivo.toPath(), linhas, StandardCharsets.UTF_8);
        return arquivo;
    }

    /** Importa o arquivo pela tela de importacao e espera o fim. */
    private static ControleImportacao importar(int tipo, File arquivo, boolean somenteSelecionado) throws Exception {
        // Cleared so that the assertions only see messages raised by this import.
        AmbienteTela.mensagens.clear();
        AtomicReference<DlgImportacao> tela = new AtomicReference<DlgImportacao>();
        SwingUtilities.invokeAndWait(() -> {
            DlgImportacao dlg = new DlgImportacao(FrmPrincipal.getInstance(), false, tipo);
            dlg.setVisible(true);
            tela.set(dlg);
        });
        // Everything is done in one event-thread task. The button is enabled explicitly so that
        // doClick fires, and doClick runs the action before this task returns.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextComponent) campo(tela.get(), "txtArquivo")).setText(arquivo.getAbsolutePath());
            if (somenteSelecionado) {
                ((AbstractButton) campo(tela.get(), "rbSelecionado")).setSelected(true);
            }
            AbstractButton importar = (AbstractButton) campo(tela.get(), "btnImportar");
            importar.setEnabled(true);
            importar.doClick();
        });
        // The dialog's worker thread and then the controller thread are each joined for up to 60
        // seconds. A timed join returns silently when time runs out, so a stuck import shows up
        // only as failing assertions.
        Thread execucao = (Thread) campo(tela.get(), "thread");
        execucao.join(60000);
        ControleImportacao controle = (ControleImportacao) campo(tela.get(), "controleImportacao");
        controle.join(60000);
        SwingUtilities.invokeAndWait(() -> tela.get().dispose());
        return controle;
    }

    /** Importa o arquivo sem a tela e espera o fim. */
    private static ControleImportacao executar(int tipo, File arquivo) throws Exception {
        return executar(tipo, arquivo, false);
    }

    /** Importa o arquivo sem a tela, substituindo ou nao os lancamentos existentes, e espera o fim. */
    private static ControleImportacao executar(int tipo, File arquivo, boolean substitui) throws Exception {
        // Skips the dialog and builds the controller with the chosen substitution flag and UTF-8
        // reading. start runs the import on the controller's own thread, and join waits up to 60
        // seconds.
        ControleImportacao controle = new ControleImportacao(arquivo.getAbsolutePath(), substitui, false, ControleImportacao._cod_utf8, tipo);
        controle.start();
        controle.join(60000);
        return controle;
    }

    private static String erros(ControleImportacao controle) {
        // Produces "[line: description; ...]". The result serves both as the empty-list check "[]"
        // and as the message of a failing assertion.
        StringBuilder texto = new StringBuilder("[");
        for (Object erro : controle.getListaErro()) {
            RelatorioErroVO vo = (RelatorioErroVO) erro;
            texto.append(vo.getLinha()).append(": ").append(vo.getDescricao()).append("; ");
        }
        return texto.append("]").toString();
    }

    /**
     * Reflection errors are wrapped in an unchecked exception so that campo can be called inside
     * the Runnable lambdas passed to SwingUtilities, which cannot throw checked exceptions.
     */
    private static Object campo(Object tela, String nome) {
        try {
            Field f = tela.getClass().getDeclaredField(nome);
            f.setAccessible(true);
            return f.get(tela);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
