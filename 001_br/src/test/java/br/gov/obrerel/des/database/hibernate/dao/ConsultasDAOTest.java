/*
 * Runs DAO queries and one controller check against the banco.sql schema in an H2 in-memory
 * database served over TCP. Setup builds the schema, empties every table and inserts a small fixed
 * data set. Each test opens a fresh Hibernate session on the same port before calling the DAOs.
 * Two tests add rows through the shared JDBC connection, and those rows stay for the rest of the
 * run.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.nf.ControleAliq;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;

import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Consultas dos DAOs que dependem de datas de vigencia e das tabelas de correlacao,
 * contra o esquema banco.sql num banco H2 em memoria.
 */
class ConsultasDAOTest {

    private static Server servidor;

    /**
     * An H2 in-memory database is dropped when its last connection closes, so this connection,
     * held for the whole class, keeps schema and rows alive while Hibernate sessions come and go.
     */
    private static Connection conexao;

    /**
     * Picked once at setup and shared by the TCP server, the JDBC URL and the Hibernate session
     * opened in abrirSessao.
     */
    private static String porta;

    @BeforeAll
    static void criarBanco() throws Exception {
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the H2
        // server can bind that number.
        try (ServerSocket socket = new ServerSocket(0)) {
            porta = String.valueOf(socket.getLocalPort());
        }
        servidor = Server.createTcpServer("-tcpPort", porta).start();
        conexao = DriverManager.getConnection("jdbc:h2:tcp://localhost:" + porta + "/mem:consultas", "sa", "");
        RunScript.execute(conexao, new InputStreamReader(
                ConsultasDAOTest.class.getResourceAsStream("/br/gov/obrerel/des/database/banco.sql"), "UTF-8"));
        // so o esquema: as linhas do teste substituem os dados basicos do script
        Statement limpeza = conexao.createStatement();
        // Foreign keys are switched off so tables can be truncated in whatever order the metadata
        // query lists them, then switched back on before the test rows go in.
        limpeza.execute("SET REFERENTIAL_INTEGRITY FALSE");
        ResultSet tabelas = conexao.createStatement().executeQuery(
                "select table_name from information_schema.tables where table_schema = 'PUBLIC'");
        while (tabelas.next()) {
            limpeza.execute("truncate table " + tabelas.getString(1));
        }
        limpeza.execute("SET REFERENTIAL_INTEGRITY TRUE");
        Statement st = conexao.createStatement();
        // Activity 000000001 has 5.0 from 2001-01-01 through 2010-12-31, then 3.0 with no end
        // date.
        st.execute("insert into atividade (idn_atvd, desc_atvd, valor_aliq) values ('000000001', 'Consultoria', 3.0)");
        st.execute("insert into hist_atividade_aliq (idn_atvd, data_inic_vige, data_fina_vige, valor_aliq) values ('000000001', '2001-01-01', '2010-12-31', 5.0)");
        st.execute("insert into hist_atividade_aliq (idn_atvd, data_inic_vige, data_fina_vige, valor_aliq) values ('000000001', '2011-01-01', null, 3.0)");

        // Situation 0 allows models 1, 2 and 3 and situation 1 only model 1; group 7 is tied to
        // model 2, while group 0 has no correlation row and the tests expect it not to restrict
        // anything.
        st.execute("insert into situ_especial (idn_situ_esp, desc_situ_esp) values (0, 'Regra geral'), (1, 'SPL')");
        st.execute("insert into grupo_atividade (idn_grup_atvd, desc_grup_atvd) values (0, 'Geral'), (7, 'Transporte')");
        st.execute("insert into modelo (idn_modelo, desc_modelo) values (1, 'NF de servicos'), (2, 'Conhecimento'), (3, 'Cupom')");
        st.execute("insert into cor_situ_modelo (idn_situ_esp, idn_modelo) values (0, 1), (0, 2), (0, 3), (1, 1)");
        st.execute("insert into cor_atividade_modelo (idn_grup_atvd, idn_modelo) values (7, 2)");

        st.execute("insert into tipo_negocio (idn_tipo_negc, desc_tipo_negc) values (1, 'Exclusivamente prestacao')");
        st.execute("insert into natureza_operacao (idn_natu_oper, desc_natu_oper) values (1, 'Exigivel'), (4, 'Isenta')");
        st.execute("insert into regime_especial_tributacao (idn_regi_espe_trbt, desc_regi_espe_trbt) values (1, 'Nenhum'), (2, 'Estimativa')");
        // Business type 1 lists nature 1 under two regimes, the duplicate the nature query must
        // collapse; group 7 allows only nature 1.
        st.execute("insert into cor_modelo_natureza (idn_modelo, idn_natu_oper) values (1, 1), (1, 4)");
        st.execute("insert into cor_situ_natureza (idn_situ_esp, idn_natu_oper) values (0, 1), (0, 4)");
        st.execute("insert into cor_negocio_natureza_regime (idn_tipo_negc, idn_natu_oper, idn_regi_espe_trbt) values (1, 1, 1), (1, 1, 2), (1, 4, 1)");
        st.execute("insert into cor_atividade_natureza (idn_grup_atvd, idn_natu_oper) values (7, 1)");

        st.execute("insert into motivo_compensacao (idn_moti_comp, desc_moti_comp) values (1, 'Pagamento a maior')");
        st.execute("insert into declarante (idn_declarante, nome_declarante) values (1, 'Oficina'), (2, 'Padaria')");
        // Declarant 1 has credits on 2024-01-15 (10.0) and 2024-03-10 (20.0); declarant 2 has one
        // on 2024-01-20 (30.0).
        st.execute("insert into credito_declarante (idn_moti_comp, idn_declarante, data_cred_empr, valor_cred_empr) values (1, 1, '2024-01-15', 10.0), (1, 1, '2024-03-10', 20.0), (1, 2, '2024-01-20', 30.0)");

        st.execute("insert into servico_prestado (idn_serv_prest, idn_declarante, idn_modelo, num_ini, num_fin) values (1, 1, 1, 1, 1)");
        // Service 1 starts linked only to guide 1, whose sit_guia is 4; guide 2 (number 101) is
        // linked later by a test.
        st.execute("insert into guia_iss_proprio (idn_guia, num_guia, idn_declarante, sit_guia) values (1, 100, 1, 4), (2, 101, 1, 2)");
        st.execute("insert into guia_nota_proprio (idn_serv_prest, idn_guia, valor_usad) values (1, 1, 5.0)");

        st.execute("insert into empresa (idn_empr, idn_situ_esp, insc_muni, nome_empr) values (1, 0, '00000000001', 'Padaria São José Ltda')");
        st.execute("insert into faixa_cep_uf (idn_uf, cep_inic, cep_fina) values ('MG', 30000000, 39999999)");
        st.close();
    }

    @AfterAll
    static void fecharBanco() throws Exception {
        // Hibernate is closed before the connection and the server, since its sessions reach the
        // data through that server.
        HibernateSessionFactory.closeSession();
        HibernateSessionFactory.getSessionFactory().close();
        conexao.close();
        servidor.stop();
    }

    @BeforeEach
    void abrirSessao() {
        // Dropping the previous session keeps entities cached there from hiding rows a test
        // inserted through JDBC.
        HibernateSessionFactory.closeSession();
        HibernateSessionFactory.getSession(false, false, "localhost", "mem:consultas", porta);
    }

    private static Calendar dia(int ano, int mes, int dia) {
        Calendar data = CalendarioUtils.getCalendarDes();
        // Calendar months start at 0, so dia(2010, 12, 31) sets month 11; only year, month and day
        // are replaced.
        data.set(ano, mes - 1, dia);
        return data;
    }

    private static List<Integer> ids(List modelos) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object modelo : modelos) {
            ids.add(((Modelo) modelo).getIdnModelo());
        }
        return ids;
    }

    @Test
    void aliquotaDaNotaConferidaComAVigenteNaReferencia() {
        ControleAliq controleAliq = new ControleAliq();
        // 2015-06-01 falls in the open-ended period, so 3.0 is accepted and the earlier 5.0
        // rejected.
        assertTrue(controleAliq.validaAliqNf("000000001", dia(2015, 6, 1).getTime(), 3.0));
        assertFalse(controleAliq.validaAliqNf("000000001", dia(2015, 6, 1).getTime(), 5.0));
    }

    @Test
    void aliquotaVigenteIncluiOUltimoDiaDoPeriodo() {
        HistAtividadeAliqDAO dao = new HistAtividadeAliqDAO();
        // The end date is inclusive: 2010-12-31 still gives 5.0, the next day 3.0, and a day
        // before any period gives null.
        assertEquals(5.0, dao.findByIdData("000000001", dia(2010, 12, 31).getTime()).getValorAliq(), 0.001);
        assertEquals(3.0, dao.findByIdData("000000001", dia(2011, 1, 1).getTime()).getValorAliq(), 0.001);
        assertNull(dao.findByIdData("000000001", dia(2000, 12, 31).getTime()));
    }

    @Test
    void modelosDaSituacaoRestritosPeloGrupoDeAtividade() {
        ModeloDAO dao = new ModeloDAO();
        SituEspecialDAO situacoes = new SituEspecialDAO();
        // Group 0 returns all three models of situation 0, group 7 cuts them to model 2, and
        // situation 1 gives only model 1.
        assertEquals(List.of(1, 2, 3), ids(dao.findByAtivSituEspe(situacoes.findById(0), 0)));
        assertEquals(List.of(2), ids(dao.findByAtivSituEspe(situacoes.findById(0), 7)));
        assertEquals(List.of(1), ids(dao.findByAtivSituEspe(situacoes.findById(1), 0)));
    }

    @Test
    void naturezasSemRepeticaoERestritasPeloGrupo() {
        NaturezaOperacaoDAO dao = new NaturezaOperacaoDAO();
        SituEspecial situacao = new SituEspecialDAO().findById(0);
        Modelo modelo = new ModeloDAO().findById(1);
        TipoNegocio tipo = new TipoNegocioDAO().findById(1);
        List geral = dao.findBySituEspAtividModeloTipoNegoc(situacao, new GrupoAtividadeDAO().findById(0), modelo, tipo);
        // Natures 1 and 4 give 2 results, not 3, even though nature 1 appears under two regimes.
        assertEquals(2, geral.size());
        List transporte = dao.findBySituEspAtividModeloTipoNegoc(situacao, new GrupoAtividadeDAO().findById(7), modelo, tipo);
        assertEquals(1, transporte.size());
        assertEquals(Integer.valueOf(1), ((NaturezaOperacao) transporte.get(0)).getIdnNatuOper());
    }

    @Test
    void creditosDoDeclaranteAteAReferencia() {
        // A February 2024 reference leaves out the March credit, and the id filters out declarant
        // 2, leaving 10.0.
        List creditos = new CreditoDeclaranteDAO().findByReferencia(CalendarioUtils.getDiaMaximo(dia(2024, 2, 1)), 1);
        assertEquals(1, creditos.size());
        assertEquals(10.0, ((CreditoDeclarante) creditos.get(0)).getValorCredEmpr(), 0.001);
    }

    @Test
    void notaSoVinculadaAGuiaNaoEstornada() throws Exception {
        GuiaNotaProprioDAO dao = new GuiaNotaProprioDAO();
        ServicoPrestado nota = new ServicoPrestadoDAO().findById(1L);
        // The DAO is expected to ignore the link to guide 1; once guide 2 is linked, the found
        // link carries number 101.
        assertNull(dao.findVinculoNota(nota));
        conexao.createStatement().execute("insert into guia_nota_proprio (idn_serv_prest, idn_guia, valor_usad) values (1, 2, 5.0)");
        GuiaNotaProprio vinculo = dao.findVinculoNota(nota);
        assertNotNull(vinculo);
        assertEquals(Long.valueOf(101), vinculo.getGuiaIssProprio().getNumGuia());
    }

    @Test
    void empresaPesquisadaPeloInicioOuQualquerParteDoNome() {
        EmpresaDAO dao = new EmpresaDAO();
        // With false only a name start matches, so "sao jose" from the middle of the name is found
        // only with true.
        assertEquals(1, dao.findByNomeEmpr("padaria sao", "padaria são", false).size());
        assertEquals(0, dao.findByNomeEmpr("sao jose", "são josé", false).size());
        assertEquals(1, dao.findByNomeEmpr("sao jose", "são josé", true).size());
        assertEquals("Padaria São José Ltda", dao.findByInscMuni("00000000001").getNomeEmpr());
    }

    @Test
    void compensacoesContadasEFaixaDeCepAchadaPelaChaveComposta() throws Exception {
        Statement st = conexao.createStatement();
        // Two compensation rows against declarant 2's single credit make the expected count 2.
        st.execute("insert into compensacao_guia (idn_cred_decl, valor_usad) select idn_cred_decl, 4.0 from credito_declarante where idn_declarante = 2");
        st.execute("insert into compensacao_guia (idn_cred_decl, valor_usad) select idn_cred_decl, 2.0 from credito_declarante where idn_declarante = 2");
        CreditoDeclarante credito = (CreditoDeclarante) new CreditoDeclaranteDAO()
                .findByReferencia(CalendarioUtils.getDiaMaximo(dia(2024, 1, 1)), 2).get(0);
        assertEquals(2.0, new CompensacaoGuiaDAO().getNumCompensacoes(credito, 0), 0.001);
        assertEquals(Integer.valueOf(39999999), new FaixaCepUfDAO().findById(new FaixaCepUfId("MG", 30000000)).getCepFina());
    }
}
