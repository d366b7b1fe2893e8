/*
 * Base class for the load tests. Before all tests it checks that the temporary home is set, reads
 * the H2 URL and opens a Hibernate session. Before each test it drops every object, reruns the
 * schema script and attaches a root-logger handler that collects SEVERE records. After each test
 * it removes the handler and closes the session. `carregar` points the load at a source database,
 * runs it on the calling thread and fails if anything severe was logged.
 */
package welvaLix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.control.HomeTemporario;
import br.gov.obrerel.des.database.hibernate.ConfigurationBuilder;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Ambiente das cargas: cada uma le os bancos da prefeitura (o PostgreSQL local
 * que stubs/carga/iniciar.sh cria, apontado por des.carga.url) e grava no banco
 * H2 do sistema, recriado dos scripts antes de cada carga.
 */
abstract class AmbienteCarga {

    /**
     * The port comes from the `DES_CARGA_PORTA` environment variable when it is set, otherwise the
     * default. `carregar` appends the database name.
     */
    private static final String SERVIDOR = "jdbc:postgresql://127.0.0.1:"
            + (System.getenv("DES_CARGA_PORTA") != null ? System.getenv("DES_CARGA_PORTA") : "5433") + "/";

    /**
     * Two companies with ids 1 and 2, for loads that link their data to companies that already
     * exist.
     */
    protected static final String EMPRESAS = "insert into empresa (idn_empr, idn_situ_esp, insc_muni, nome_empr)"
            + " values (1, 0, '00123456001', 'OFICINA'), (2, 0, '00765432002', 'MARIA')";

    protected static String url;

    private final List<LogRecord> erros = new ArrayList<LogRecord>();

    private final Handler registro = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // Only SEVERE and above count as a load error; warnings pass without failing the test.
            if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
                erros.add(record);
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeAll
    static void abrirBanco() {
        assertTrue(HomeTemporario.HOME.length() > 0);
        url = new ConfigurationBuilder().getUrl(false, null, null, null);
        HibernateSessionFactory.getSession(true, false, null, null, null);
    }

    @AfterAll
    static void deixarBancoNovo() throws Exception {
        // Leaves a freshly built database for whatever runs next and clears the property so no
        // later code reads a stale source URL.
        recriarBanco();
        System.clearProperty("des.carga.url");
    }

    @BeforeEach
    void bancoNovo() throws Exception {
        // The database is rebuilt before the handler is attached, so only records logged during
        // the test itself reach `erros`.
        recriarBanco();
        Logger.getLogger("").addHandler(registro);
    }

    @AfterEach
    void fecharSessao() {
        // Detaching the handler keeps this instance from collecting records logged by later tests.
        Logger.getLogger("").removeHandler(registro);
        HibernateSessionFactory.closeSession();
    }

    private static void recriarBanco() throws Exception {
        // The Hibernate session is closed first so it does not keep working against the objects
        // about to be dropped.
        HibernateSessionFactory.closeSession();
        try (Connection con = conexao()) {
            con.createStatement().execute("DROP ALL OBJECTS");
            // Scripts run in array order, each read as UTF-8 from the classpath.
            for (String script : new String[]{"banco.sql"}) {
                RunScript.execute(con, new InputStreamReader(
                        AmbienteCarga.class.getResourceAsStream("/br/gov/obrerel/des/database/" + script), "UTF-8"));
            }
        }
    }

    protected static Connection conexao() throws Exception {
        return DriverManager.getConnection(url, "sa", "");
    }

    protected static void executar(String sql) throws Exception {
        try (Connection con = conexao()) {
            con.createStatement().execute(sql);
        }
    }

    /**
     * Each row becomes its columns joined by '|', and SQL NULL is appended as the text "null". A
     * row (1, NULL) therefore yields "1|null", the form the expected lists use.
     */
    protected static List<String> linhas(String sql) throws Exception {
        List<String> linhas = new ArrayList<String>();
        try (Connection con = conexao(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            int colunas = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder linha = new StringBuilder();
                for (int i = 1; i <= colunas; i++) {
                    linha.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                linhas.add(linha.toString());
            }
        }
        return linhas;
    }

    /**
     * The property must be set before `run`, since the load reads the source URL while it runs.
     */
    protected void carregar(String banco, Runnable carga) {
        System.setProperty("des.carga.url", SERVIDOR + banco);
        carga.run();
        // The message supplier is evaluated only on failure, so `erros.get(0)` is never called on
        // an empty list.
        assertEquals(0, erros.size(), () -> "a carga registrou erro: " + erros.get(0).getThrown());
    }
}
