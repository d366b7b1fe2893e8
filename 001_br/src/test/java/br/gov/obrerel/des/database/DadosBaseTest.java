/*
 * Loads banco.sql into an in-memory H2 database served over TCP on a free port, then checks the
 * seeded data through the program's own DAOs and Controle classes. Each test gets a new Hibernate
 * session pointed at that server. The checks cover the schema version against Sistema and the
 * update-control dates. Every message id used in the program's message calls must exist. Every int
 * constant in the listed VO classes must be a row, and the model, business type, nature and regime
 * lists must never come up empty along any chain. The last two tests fix values of the Simples
 * Nacional rate list and the liberal professional fee.
 */
package br.gov.obrerel.des.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.nf.ControleAliq;
import br.gov.obrerel.des.control.mensagem.ControleMensagem;
import br.gov.obrerel.des.control.nf.ControleModeloSerie;
import br.gov.obrerel.des.control.nf.ControleMotivoNaoRetencao;
import br.gov.obrerel.des.control.nf.ControleNatureza;
import br.gov.obrerel.des.control.nf.ControleRegimeEspecialTributacao;
import br.gov.obrerel.des.control.nf.ControleSituacaoEspRespons;
import br.gov.obrerel.des.control.nf.ModeloNf;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.control.nf.MotivoNaoRetencaoVO;
import br.gov.obrerel.des.control.nf.NaturezaOperacaoVO;
import br.gov.obrerel.des.control.nf.RegimeEspecialTributacaoVO;
import br.gov.obrerel.des.control.nf.SituacaoEspResponsVO;
import br.gov.obrerel.des.control.nf.TipoNegocioVO;
import br.gov.obrerel.des.control.parametroscalculo.ControleParametrosCalculo;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.database.hibernate.dao.GrupoAtividade;
import br.gov.obrerel.des.database.hibernate.dao.GrupoAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.Mensagem;
import br.gov.obrerel.des.database.hibernate.dao.Modelo;
import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.MotivoNaoRetencao;
import br.gov.obrerel.des.database.hibernate.dao.NaturezaOperacao;
import br.gov.obrerel.des.database.hibernate.dao.RegimeEspecialTributacao;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecial;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialRespons;
import br.gov.obrerel.des.database.hibernate.dao.TipoNegocio;
import br.gov.obrerel.des.database.hibernate.dao.TipoNegocioDAO;
import br.gov.obrerel.des.services.configuracao.Sistema;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Dados basicos do script do banco (banco.sql) carregados num banco H2 novo
 * e lidos pelo proprio codigo do programa.
 */
class DadosBaseTest {

    private static Server servidor;

    /**
     * Held open for the whole class; H2 drops an in-memory database when its last connection
     * closes, so this keeps mem:dados alive between Hibernate sessions.
     */
    private static Connection conexao;

    private static String porta;

    @BeforeAll
    static void criarBanco() throws Exception {
        // Port 0 lets the OS pick a free port; the socket is closed right away so H2 can bind that
        // number.
        try (ServerSocket socket = new ServerSocket(0)) {
            porta = String.valueOf(socket.getLocalPort());
        }
        servidor = Server.createTcpServer("-tcpPort", porta).start();
        conexao = DriverManager.getConnection("jdbc:h2:tcp://localhost:" + porta + "/mem:dados", "sa", "");
        for (String script : new String[] {"banco.sql"}) {
            RunScript.execute(conexao, new InputStreamReader(
                    DadosBaseTest.class.getResourceAsStream("/br/gov/obrerel/des/database/" + script), StandardCharsets.UTF_8));
        }
    }

    @AfterAll
    static void fecharBanco() throws Exception {
        // The Hibernate session and factory are closed before the JDBC connection and the server
        // they depend on.
        HibernateSessionFactory.closeSession();
        HibernateSessionFactory.getSessionFactory().close();
        conexao.close();
        servidor.stop();
    }

    @BeforeEach
    void abrirSessao() {
        // Closing first forces getSession to open a new session against this server's port for
        // every test.
        HibernateSessionFactory.closeSession();
        HibernateSessionFactory.getSession(false, false, "localhost", "mem:dados", porta);
    }

    /**
     * Takes a one-based month, so dia(2026, 6, 1) is June 1 2026 at 12:00:00; Calendar months are
     * zero-based, hence mes - 1.
     */
    private static Calendar dia(int ano, int mes, int dia) {
        Calendar data = CalendarioUtils.getCalendarDes();
        data.set(ano, mes - 1, dia, 12, 0, 0);
        return data;
    }

    @Test
    void versaoDoBancoEhADoSistema() {
        Integer versaoBanco = (Integer) HibernateSessionFactory.getSession()
                .createSQLQuery("Select num_versao from versao").uniqueResult();
        assertEquals(Integer.parseInt(Sistema.VERSAO.getValor()), versaoBanco.intValue());
    }

    @Test
    void cadaAtualizacaoTemDataDeControle() {
        for (String nome : new String[] {"banco de dados", "Atividades", "Feriado", "Indices"}) {
            // uniqueResult returns null when no controle_atu row has that name, which the
            // assertion reports with the name.
            Object data = HibernateSessionFactory.getSession()
                    .createSQLQuery("SELECT data_atu from controle_atu where nome_tabela = :nomeTabela")
                    .setParameter("nomeTabela", nome).uniqueResult();
            assertNotNull(data, nome);
        }
    }

    @Test
    void todaMensagemExibidaPeloProgramaExiste() throws Exception {
        // Captures the first integer literal argument, bare or inside Integer.valueOf; e.g.
        // "exibirMensagem(Integer.valueOf(123" yields 123. Calls whose id is a variable are not
        // collected.
        Pattern chamada = Pattern.compile(
                "ExibicaoMensagem\\s*\\.\\s*(?:exibir|confirmar)Mensagem\\s*\\(\\s*(?:Integer\\.valueOf\\(\\s*)?(\\d+)");
        // TreeSet removes ids used in several places and checks them in ascending order.
        Set<Integer> ids = new TreeSet<Integer>();
        // Paths are relative to the working directory and include two sibling modules; Files.walk
        // fails if a folder is missing.
        for (String pasta : new String[] {"src/main/java", "../003_des/src/main/java", "../005_importacao/src"}) {
            try (Stream<Path> arquivos = Files.walk(Paths.get(pasta))) {
                // The cast turns the stream's iterator into an Iterable so a for-each can consume
                // it inside the try.
                for (Path arquivo : (Iterable<Path>) arquivos.filter(p -> p.toString().endsWith(".java"))::iterator) {
                    Matcher m = chamada.matcher(new String(Files.readAllBytes(arquivo), StandardCharsets.UTF_8));
                    while (m.find()) {
                        ids.add(Integer.valueOf(m.group(1)));
                    }
                }
            }
        }
        // Guards against a pattern that matches nothing, which would make the loop below pass on
        // an empty set.
        assertTrue(ids.size() > 50);
        ControleMensagem controle = new ControleMensagem();
        for (Integer id : ids) {
            Mensagem mensagem = controle.getMensagem(id);
            assertNotNull(mensagem, "mensagem " + id);
            // Every collected id must have a type from 0 to 2 and non-blank text.
            assertTrue(mensagem.getTipMsg() >= 0 && mensagem.getTipMsg() <= 2, "tipo da mensagem " + id);
            assertFalse(mensagem.getDscMsg().trim().isEmpty(), "texto da mensagem " + id);
        }
    }

    /**
     * getFields returns public fields only; each static int among them is used as a primary key of
     * the entity, and a missing row yields null from get. Constants of other types are ignored.
     */
    private static void constantesExistem(Class<?> vo, Class<?> entidade) throws Exception {
        for (Field campo : vo.getFields()) {
            if (Modifier.isStatic(campo.getModifiers()) && campo.getType() == int.class) {
                Object linha = HibernateSessionFactory.getSession().get(entidade, Integer.valueOf(campo.getInt(null)));
                assertNotNull(linha, vo.getSimpleName() + "." + campo.getName());
            }
        }
    }

    @Test
    void valoresNomeadosNoCodigoExistemNasTabelas() throws Exception {
        constantesExistem(ModeloSerieVO.class, Modelo.class);
        constantesExistem(TipoNegocioVO.class, TipoNegocio.class);
        constantesExistem(NaturezaOperacaoVO.class, NaturezaOperacao.class);
        constantesExistem(RegimeEspecialTributacaoVO.class, RegimeEspecialTributacao.class);
        constantesExistem(MotivoNaoRetencaoVO.class, MotivoNaoRetencao.class);
        constantesExistem(SituacaoEspResponsVO.class, SituEspecialRespons.class);
    }

    @Test
    void todoModeloOferecidoLevaAUmRegime() {
        List<SituEspecial> situacoes = new SituEspecialDAO().findAll();
        List<GrupoAtividade> grupos = new GrupoAtividadeDAO().findAll();
        for (SituEspecial situacao : situacoes) {
            for (GrupoAtividade grupo : grupos) {
                // Only pairs where the situation or the group is 0 are walked; pairs with both ids
                // nonzero are skipped.
                if (situacao.getIdnSituEsp() != 0 && grupo.getIdnGrupAtvd() != 0) {
                    continue;
                }
                int s = situacao.getIdnSituEsp();
                int g = grupo.getIdnGrupAtvd();
                // Each level must yield at least one entry: models for the pair, business types
                // for the model, natures for the type, and regimes for the nature. The failure
                // message lists the ids along the chain.
                List<Modelo> modelos = new ModeloDAO().findByAtivSituEspe(situacao, g);
                assertFalse(modelos.isEmpty(), "modelos da situacao " + s + " grupo " + g);
                for (Modelo modelo : modelos) {
                    int m = modelo.getIdnModelo();
                    List<TipoNegocio> tipos = new TipoNegocioDAO().findBySituEspAtividModelo(situacao, grupo, modelo);
                    assertFalse(tipos.isEmpty(), "tipos de negocio " + Arrays.asList(s, g, m));
                    for (TipoNegocio tipo : tipos) {
                        int t = tipo.getIdnTipoNegc();
                        // Each chain is checked with both values of the flag, since either can
                        // produce a different list.
                        for (boolean isPbh : new boolean[] {false, true}) {
                            List<NaturezaOperacaoVO> naturezas = ControleNatureza.getLista(s, g, m, t, false, isPbh, false);
                            assertFalse(naturezas.isEmpty(), "naturezas " + Arrays.asList(s, g, m, t, isPbh));
                            for (NaturezaOperacaoVO natureza : naturezas) {
                                int n = natureza.getId();
                                List regimes = ControleRegimeEspecialTributacao.getLista(s, g, m, t, n, false, isPbh);
                                assertFalse(regimes.isEmpty(), "regimes " + Arrays.asList(s, g, m, t, n, isPbh));
                            }
                        }
                    }
                }
            }
        }
    }

    @Test
    void todoModeloRecebidoLevaAUmMotivoDeNaoRetencao() {
        // With all five flags false the received-model list must still be non-empty before each
        // model's chain is checked.
        List<ModeloNf> modelos = ControleModeloSerie.getListaModelosRecebidas(false, false, false, false, false);
        assertFalse(modelos.isEmpty());
        for (ModeloNf modelo : modelos) {
            for (boolean isPbh : new boolean[] {false, true}) {
                List<SituacaoEspResponsVO> situacoes = ControleSituacaoEspRespons.getLista(0, modelo.getId(), isPbh, false);
                assertFalse(situacoes.isEmpty(), "situacoes do modelo " + modelo.getId());
                for (SituacaoEspResponsVO situacao : situacoes) {
                    List motivos = ControleMotivoNaoRetencao.getLista(0, modelo.getId(), situacao.getId(), isPbh);
                    assertFalse(motivos.isEmpty(), "motivos " + Arrays.asList(modelo.getId(), situacao.getId(), isPbh));
                }
            }
        }
    }

    @Test
    void listaDoSimplesNacionalRecebeOsValoresIntercaladosNaOrdem() {
        List<Object> aliquotas = Arrays.asList(ControleAliq.getAliqSimplesNacionalComTreseDoiseMeio());
        // Index 0 is the placeholder; the rates follow in ascending order as formatted strings.
        assertEquals(Arrays.asList("<Selecione>", "2,00", "2,50", "2,79", "3,00", "3,50"), aliquotas.subList(0, 6));
    }

    @Test
    void guiaDaSociedadeDeProfissionaisUsaAsFaixasDoAno() {
        ControleParametrosCalculo controle = new ControleParametrosCalculo();
        double valor = controle.getValorProfissionaisLiberais(dia(2026, 6, 1).getTime(), 7, 0);
        // With 7 professionals in 2026, the first 5 cost 83.06 each and the other 2 cost 166.12
        // each: 415.30 + 332.24 = 747.54.
        assertEquals(5 * 83.06 + 2 * 166.12, valor, 0.001);
        // After that call the guide text has two lines, one for each price band used.
        assertEquals(2, controle.getTextoGuia().size());
        // In 2009 all 3 professionals fall in one band: 3 × 43.74 = 131.22.
        assertEquals(3 * 43.74, controle.getValorProfissionaisLiberais(dia(2009, 6, 1).getTime(), 3, 0), 0.001);
    }
}
