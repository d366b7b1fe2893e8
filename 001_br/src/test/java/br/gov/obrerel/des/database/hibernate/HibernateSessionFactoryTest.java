/*
 * Starts an H2 TCP server on a port that is free at that moment and loads banco.sql into an
 * in-memory database on it. It then empties every table and inserts a few fixed rows, and points
 * HibernateSessionFactory at that server through sessao(). The tests query every mapped entity,
 * run the program's native queries, and write and then reread declarants, activities, notes and
 * cancellations through the DAOs. The static connection, server and port set in criarBanco serve
 * every test, and so does the single session the factory hands out. closeSession is called between
 * a write and its reread so that the reread runs in a new session.
 */
package br.gov.obrerel.des.database.hibernate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.database.hibernate.dao.Atividade;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDeclarante;
import br.gov.obrerel.des.database.hibernate.dao.BaseHibernateDAO;
import br.gov.obrerel.des.database.hibernate.dao.Declarante;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Modelo;
import br.gov.obrerel.des.database.hibernate.dao.MotivoCancelamento;
import br.gov.obrerel.des.database.hibernate.dao.NfCancelada;
import br.gov.obrerel.des.database.hibernate.dao.Serie;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestado;
import br.gov.obrerel.des.database.hibernate.dao.ServicoPrestadoDAO;

import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Iterator;

import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * O esquema banco.sql carregado num banco H2 em memoria, servido por TCP e
 * aberto pela fabrica de sessoes no modo cliente.
 */
class HibernateSessionFactoryTest {

    private static Server servidor;

    /**
     * Held open for the whole class: H2 drops an in-memory database once its last connection
     * closes, so this connection keeps mem:des and its rows alive between tests.
     */
    private static Connection conexao;

    /**
     * Kept as text because both the H2 server options and the session factory take the port as a
     * string.
     */
    private static String porta;

    @BeforeAll
    static void criarBanco() throws Exception {
        // Binding port 0 lets the OS pick a free port, and the socket is closed at once so the H2
        // server can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            porta = String.valueOf(socket.getLocalPort());
        }
        servidor = Server.createTcpServer("-tcpPort", porta).start();
        conexao = DriverManager.getConnection("jdbc:h2:tcp://localhost:" + porta + "/mem:des", "sa", "");
        // The script runs over the TCP connection, so the schema lands in the same in-memory
        // database the Hibernate session will open.
        RunScript.execute(conexao, new InputStreamReader(
                HibernateSessionFactoryTest.class.getResourceAsStream("/br/gov/obrerel/des/database/banco.sql"), "UTF-8"));
        // so o esquema: as linhas do teste substituem os dados basicos do script
        Statement limpeza = conexao.createStatement();
        // Truncating a table that other tables reference fails while foreign keys are checked, so
        // checks are turned off for the loop and turned back on after it.
        limpeza.execute("SET REFERENTIAL_INTEGRITY FALSE");
        ResultSet tabelas = conexao.createStatement().executeQuery(
                "select table_name from information_schema.tables where table_schema = 'PUBLIC'");
        while (tabelas.next()) {
            limpeza.execute("truncate table " + tabelas.getString(1));
        }
        limpeza.execute("SET REFERENTIAL_INTEGRITY TRUE");
        // Fixed rows the tests read back: 301 is what the native version query must return, and
        // keys 1 and '6201501' are the rows the write tests look up.
        conexao.createStatement().execute("insert into versao (num_versao) values (301)");
        conexao.createStatement().execute("insert into controle_atu (nome_tabela, data_atu) values ('banco de dados', '2024-01-10 08:00:00')");
        conexao.createStatement().execute("insert into modelo (idn_modelo, desc_modelo) values (1, 'NF de servicos')");
        conexao.createStatement().execute("insert into serie (idn_serie, desc_serie) values (1, 'A')");
        conexao.createStatement().execute("insert into motivo_cancelamento (idn_moti_canc, desc_moti_canc) values (1, 'Erro de emissao')");
        conexao.createStatement().execute("insert into atividade (idn_atvd, desc_atvd, valor_aliq) values ('6201501', 'Desenvolvimento de programas', 0.05)");
    }

    @AfterAll
    static void fecharBanco() throws Exception {
        try {
            // The finally block stops the server even if closing the session or the connection
            // throws, so the port is released.
            HibernateSessionFactory.closeSession();
            conexao.close();
        } finally {
            servidor.stop();
        }
    }

    /**
     * Each call returns the factory's current session for this server; the first test checks that
     * two calls give the same object.
     */
    private static Session sessao() {
        return HibernateSessionFactory.getSession(false, false, "localhost", "mem:des", porta);
    }

    @Test
    void todasAsEntidadesMapeadasConsultamAsTabelasDoEsquema() {
        Session session = sessao();
        // Reads at most one row of each mapped entity, so any mapping whose table or column is
        // absent from banco.sql throws here.
        for (Object entidade : HibernateSessionFactory.getSessionFactory().getAllClassMetadata().keySet()) {
            session.createQuery("from " + entidade).setMaxResults(1).list();
        }
        // 84 is the number of mapped entity classes the factory must report.
        assertEquals(84, HibernateSessionFactory.getSessionFactory().getAllClassMetadata().size());
        assertTrue(sessao() == session, "a sessao e compartilhada");
    }

    @Test
    void consultasNativasDoProgramaLeemVersaoEControleAtu() {
        Object versao = sessao().createSQLQuery("Select num_versao from versao").uniqueResult();
        assertEquals(Integer.valueOf(301), versao);
        // The time stamp stored in criarBanco must come back as a java.util.Date, which
        // java.sql.Timestamp also satisfies.
        Object dataAtu = sessao().createSQLQuery("SELECT data_atu from controle_atu where nome_tabela = :nomeTabela")
                .setString("nomeTabela", "banco de dados").uniqueResult();
        assertTrue(dataAtu instanceof Date);
    }

    @Test
    void declaranteComAtividadeGravadoELido() {
        Declarante declarante = new Declarante();
        declarante.setNomeDeclarante("Oficina Ltda");
        declarante.setInscMuni("0123456001");
        new DeclaranteDAO().save(declarante);
        AtividadeDeclarante atividadeDeclarante = new AtividadeDeclarante();
        atividadeDeclarante.setDeclarante(declarante);
        atividadeDeclarante.setAtividade((Atividade) sessao().get(Atividade.class, "6201501"));
        atividadeDeclarante.setIndAtvd((short) 1);
        atividadeDeclarante.setDataIncl(new Date());
        new BaseHibernateDAO().save(atividadeDeclarante);
        // Closing the session makes the findById below load from the database instead of returning
        // the instance this session still holds, so the collection shows what was actually
        // written.
        HibernateSessionFactory.closeSession();

        Declarante lido = new DeclaranteDAO().findById(declarante.getIdnDeclarante());
        assertEquals(1, lido.getAtividadeDeclarantes().size());
        Iterator it = lido.getAtividadeDeclarantes().iterator();
        // The reread declarant reaches the activity through its collection, which proves that the
        // join row and both of its keys were stored.
        assertEquals("6201501", ((AtividadeDeclarante) it.next()).getAtividade().getIdnAtvd());
    }

    @Test
    void notaCanceladaGravadaComNotaNovaELidaPelaNota() {
        Session session = sessao();
        Declarante declarante = new Declarante();
        declarante.setNomeDeclarante("Cancela Ltda");
        new DeclaranteDAO().save(declarante);
        ServicoPrestado nota = new ServicoPrestado();
        nota.setDeclarante(declarante);
        // Model, series and reason id 1 are the rows inserted in criarBanco.
        nota.setModelo((Modelo) session.get(Modelo.class, 1));
        nota.setSerie((Serie) session.get(Serie.class, 1));
        nota.setNumIni(10L);
        nota.setNumFin(20L);
        nota.setDataEmis(new Date());
        NfCancelada cancelada = new NfCancelada();
        cancelada.setServicoPrestadoByIdnServPrest(nota);
        cancelada.setMotivoCancelamento((MotivoCancelamento) session.get(MotivoCancelamento.class, 1));
        cancelada.setDataCanc(new Date());
        // Cancellation and note refer to each other; both are saved in one transaction, the
        // cancellation first and the note's link set just before the note is saved, and the commit
        // writes the pair.
        Transaction tx = session.beginTransaction();
        session.save(cancelada);
        nota.setNfCancelada(cancelada);
        session.save(nota);
        tx.commit();
        HibernateSessionFactory.closeSession();

        ServicoPrestadoDAO dao = new ServicoPrestadoDAO();
        ServicoPrestado lida = dao.findById(nota.getIdnServPrest());
        assertNotNull(lida.getNfCancelada());
        assertEquals(Integer.valueOf(1), lida.getNfCancelada().getMotivoCancelamento().getIdnMotiCanc());
        Integer idDec = declarante.getIdnDeclarante();
        // The note covers numbers 10 to 20: a range inside it (12–18) or one overlapping its start
        // (5–12) finds it, a range past its end (21–30) finds nothing, and passing the note's own
        // id as the last argument stops it from matching itself.
        assertEquals(nota.getIdnServPrest(), dao.verificaExistenciaSimplificado(idDec, 1, 1, null, 12L, 18L, null));
        assertEquals(nota.getIdnServPrest(), dao.verificaExistenciaSimplificado(idDec, 1, 1, null, 5L, 12L, null));
        assertNull(dao.verificaExistenciaSimplificado(idDec, 1, 1, null, 21L, 30L, null));
        assertNull(dao.verificaExistenciaSimplificado(idDec, 1, 1, null, 10L, 20L, nota.getIdnServPrest()));
        // One day in milliseconds; the count window runs from a day before now to a day after, and
        // the note emitted a moment ago is this declarant's only one inside it.
        long dia = 24L * 60 * 60 * 1000;
        Date agora = new Date();
        assertEquals(Long.valueOf(1), dao.count(lida.getDeclarante(), new Date(agora.getTime() - dia), new Date(agora.getTime() + dia), -1));
    }
}
