/*
 * End-to-end check of TesteGerarDeclaracao.main, which writes the declaration of every declarant
 * to the file named by its first argument. Before the tests run, the setup redirects the user
 * configuration to standalone mode with a temporary declaration folder. It also rebuilds the H2
 * schema from banco.sql and inserts one company, declarant, activity, address, client and provided
 * service, all linked through id 8811. The test then reads the output file back as three
 * pipe-separated records. Afterwards the schema is rebuilt empty and the user's previous
 * configuration file is restored, or removed if none existed.
 */
package GarreRia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.HomeTemporario;
import br.gov.obrerel.des.database.hibernate.ConfigurationBuilder;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Sistema;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Geracao da declaracao de todos os declarantes, sem janela, no arquivo
 * informado no primeiro argumento.
 */
class TesteGerarDeclaracaoTest {

    /**
     * Municipal registration and CNPJ shared by the empresa and declarante rows; the CNPJ is
     * asserted again in the header record.
     */
    private static final String IM = "08811223001";
    private static final String CNPJ = "44556677000190";

    private static File arquivoConfiguracao;
    private static byte[] configuracaoAnterior;
    private static File diretorioDeclaracao;

    @BeforeAll
    static void prepararBanco() throws Exception {
        // Reading HOME runs HomeTemporario's static initializer, which points user.home at a
        // temporary folder; this has to happen before Sistema is first touched below.
        assertTrue(HomeTemporario.HOME.length() > 0);
        diretorioDeclaracao = Files.createTempDirectory("des-declaracao").toFile();
        arquivoConfiguracao = new File(Sistema.DIR_CONFIG_USER.getValor(), Configuradora.ARQUIVO_CONFIGURACAO);
        // Keeps the existing configuration bytes, or null when there was no file, so restoration
        // can tell the two cases apart.
        configuracaoAnterior = arquivoConfiguracao.isFile() ? Files.readAllBytes(arquivoConfiguracao.toPath()) : null;
        ConfigBean bean = new ConfigBean();
        bean.setStandalone(true);
        bean.setDiretorioDeclaracao(diretorioDeclaracao.getAbsolutePath());
        Configuradora config = new Configuradora();
        config.setConfigBean(bean);
        // The test setup must stop here unless configurar reports success; otherwise main would
        // run with the wrong configuration.
        assertTrue(config.configurar());

        // bancoNovo hands over an open connection; the try-with-resources closes it after the
        // inserts.
        try (Connection con = bancoNovo()) {
            Statement st = con.createStatement();
            // Every foreign key below points at id 8811: the declarant at this company, the client
            // at the address row, and the service at both the declarant and the client.
            st.execute("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, ind_simp_naci, ind_auth_nfse, data_inclu, data_atu)"
                    + " VALUES (8811, 0, '" + IM + "', '" + CNPJ + "', 'GERACAO SEM JANELA LTDA', 2, 2, '2024-01-02', '2024-01-02 08:00:00')");
            st.execute("INSERT INTO declarante (idn_declarante, idn_situ_esp, idn_empr, insc_muni, cnpj, data_incl, nome_declarante,"
                    + " ind_scdd_libl, ind_simp_naci, ind_ince_cult, ind_subs_tribu, ind_auth_nfse, opc_centralizadora, opc_anual)"
                    + " VALUES (8811, 0, 8811, '" + IM + "', '" + CNPJ + "', '2024-01-02', 'GERACAO SEM JANELA LTDA',"
                    + " 2, 2, 2, 2, 2, FALSE, FALSE)");
            st.execute("INSERT INTO atividade_declarante (idn_declarante, idn_atvd, ind_atvd, data_incl) VALUES (8811, '010100188', 1, '2024-01-02')");
            st.execute("INSERT INTO endereco (idn_ender, idn_cidade, data_incl, bairro, lograd, numero, cep, cod_pais)"
                    + " VALUES (8811, 3106200, '2024-01-02', 'CENTRO', 'AVENIDA AFONSO PENA', 1000, '30130000', 1058)");
            st.execute("INSERT INTO cliente_fornecedor (idn_cliente, idn_ender, cnpj, data_incl, nome_cliente, ind_simp_naci)"
                    + " VALUES (8811, 8811, '11222333000181', '2024-01-02', 'TOMADOR SEM JANELA LTDA', 2)");
            // One note numbered 4321 to 4321, issued on 2024-01-15: 700.0 gross and base, rate
            // 2.5, ISS 17.5 (700 × 2.5 / 100).
            st.execute("INSERT INTO servico_prestado (idn_atvd, idn_situ_esp, idn_natu_oper, idn_cidade, idn_cidade_inci, idn_serie,"
                    + " idn_list_serv, idn_declarante, idn_tipo_negc, idn_modelo, idn_regi_espe_trbt, idn_cliente, data_emis, situacao,"
                    + " valor_serv, data_comp, opc_simp_naci, opc_iss_reti, num_ini, num_fin, valor_bruto, valor_base_calc, valor_aliq,"
                    + " valor_dedu, valor_iss, cod_pais)"
                    + " VALUES ('010100188', 0, 1, 3106200, 3106200, 2, 1, 8811, 1, 1, 1, 8811, '2024-01-15', 1,"
                    + " 700.0, '2024-01-01', 2, 2, 4321, 4321, 700.0, 700.0, 2.5, 0.0, 17.5, 1058)");
        }
    }

    /**
     * Returns a connection to the program's database after wiping it and rerunning banco.sql; the
     * caller owns and must close it.
     */
    private static Connection bancoNovo() throws Exception {
        // Drops the current Hibernate session before the schema is destroyed underneath it.
        HibernateSessionFactory.closeSession();
        Connection con = DriverManager.getConnection(new ConfigurationBuilder().getUrl(false, null, null, null), "sa", "");
        // Removes every table and row so the script starts from an empty database regardless of
        // earlier tests.
        con.createStatement().execute("DROP ALL OBJECTS");
        for (String script : new String[]{"banco.sql"}) {
            try (Reader reader = new InputStreamReader(
                    TesteGerarDeclaracaoTest.class.getResourceAsStream("/br/gov/obrerel/des/database/" + script), StandardCharsets.UTF_8)) {
                RunScript.execute(con, reader);
            }
        }
        return con;
    }

    @AfterAll
    static void restaurarConfiguracao() throws Exception {
        // Leaves a freshly scripted database without the rows inserted here, so later test classes
        // don't see them.
        bancoNovo().close();
        arquivoConfiguracao.delete();
        // With no earlier file the configuration written during setup is simply deleted.
        if (configuracaoAnterior != null) {
            Files.write(arquivoConfiguracao.toPath(), configuracaoAnterior);
        }
    }

    @Test
    void declaracaoGeradaNoArquivoDoArgumento() throws Exception {
        File arquivo = new File(Files.createTempDirectory("des-teste").toFile(), "declaracao.txt");

        // Runs the command-line entry point directly, with the output path as its only argument.
        TesteGerarDeclaracao.main(new String[]{arquivo.getAbsolutePath()});

        List<String> linhas = Files.readAllLines(arquivo.toPath(), StandardCharsets.UTF_8);
        // The failure message is the whole file, so a mismatch shows what was actually written.
        assertEquals(3, linhas.size(), String.join("\n", linhas));
        // Limit -1 keeps trailing empty fields, so the fixed field positions below stay valid.
        String[] header = linhas.get(0).split("\\|", -1);
        assertEquals("H", header[0]);
        assertEquals(CNPJ, header[5]);
        assertEquals("GERACAO SEM JANELA LTDA", header[7]);
        // Activity record: type A followed by the declarant's activity code from
        // atividade_declarante.
        assertEquals("A|010100188", linhas.get(1));
        String[] servico = linhas.get(2).split("\\|", -1);
        assertEquals("E", servico[0]);
        // Issue date written as ddMMyyyy: 2024-01-15 becomes 15012024.
        assertEquals("15012024", servico[1]);
        assertEquals("4321", servico[12]);
        // The 700.0 service value is written with two decimals and a dot separator.
        assertEquals("700.00", servico[14]);
        assertEquals("11222333000181", servico[20]);
    }
}
