/*
 * Each test starts from the rebuilt H2 database, seeds companies where the load needs them, runs
 * one load's `main` against a named source database and compares the rows written, read through
 * `linhas` as pipe-joined strings. The `where` filters limit each check to the rows the load under
 * test is expected to produce.
 */
package welvaLix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Cargas de atividades com suas aliquotas e servicos, atividades das empresas,
 * AIDF e incentivos culturais.
 */
class CargasAtividadeTest extends AmbienteCarga {

    @Test
    void populaAtividadeGravaListaAtividadesServicosEAliquotas() throws Exception {
        carregar("nfse_homo", () -> PopulaAtividade.main(new String[0]));

        assertEquals(List.of("101|3.14|10|FALSE", "102|14.02|10|FALSE"),
                linhas("select idn_list_serv, cod_list_serv, idn_legs, ind_situ_veto from lista_servico where idn_list_serv > 100 order by 1"));
        assertEquals(List.of("031400188|0|88|CESSÃO DE DIREITO DE USO DE MARCAS|3.0|TRUE|TRUE",
                "140200188|0|88|ASSISTÊNCIA TÉCNICA|0.0|TRUE|TRUE"),
                linhas("select idn_atvd, idn_grup_atvd, vrs_atvd, desc_atvd, valor_aliq, ind_visivel, ind_iss from atividade"
                        + " where idn_atvd in ('031400188', '140200188', '140200187', '990000188') order by 1"));
        assertEquals(List.of("031400188|101", "140200188|102"),
                linhas("select idn_atvd, idn_list_serv from hist_atividade_servico where idn_list_serv > 100 order by 1"));
        // Read directly rather than through `linhas`, so dates are compared as `java.sql.Date`
        // values and the open end date is checked as a real null.
        try (Connection con = conexao(); Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("select idn_atvd, data_inic_vige, data_fina_vige, valor_aliq from hist_atividade_aliq"
                     + " where idn_atvd in ('031400188', '140200188') order by 1")) {
            assertTrue(rs.next());
            assertEquals(Date.valueOf("2003-01-01"), rs.getDate(2));
            assertEquals(null, rs.getDate(3));
            assertEquals(3.0, rs.getDouble(4));
            assertTrue(rs.next());
            assertEquals("140200188", rs.getString(1));
            assertEquals(Date.valueOf("2009-12-31"), rs.getDate(3));
            assertEquals(5.0, rs.getDouble(4));
            // Exactly two rows are expected, so a third row in the result fails here.
            assertTrue(!rs.next(), "a vigencia encerrada antes de 2000 nao e carregada");
        }
    }

    @Test
    void populaEmpresaAtvLigaAsAtividadesConhecidasAsEmpresas() throws Exception {
        // The companies are seeded because this load links activities to companies already in the
        // database.
        executar(EMPRESAS);

        carregar("bd_bhiss", () -> PopulaEmpresaAtv.main(new String[0]));

        assertEquals(List.of("1|010100188|2", "2|040100188|2"),
                linhas("select idn_empr, idn_atvd, ind_atvd from empresa_atividade order by idn_empr"));
    }

    @Test
    void populaEmpresaAtvContinuaAposUmaEmpresaExcluida() throws Exception {
        // No company has id 2 here; the second one is stored under id 3, and the expected rows
        // show both still receive their activity.
        executar("insert into empresa (idn_empr, idn_situ_esp, insc_muni, nome_empr)"
                + " values (1, 0, '00123456001', 'OFICINA'), (3, 0, '00765432002', 'MARIA')");

        carregar("bd_bhiss", () -> PopulaEmpresaAtv.main(new String[0]));

        assertEquals(List.of("1|010100188|2", "3|040100188|2"),
                linhas("select idn_empr, idn_atvd, ind_atvd from empresa_atividade order by idn_empr"));
    }

    @Test
    void populaEmpresaCtissPercorreAsEmpresasSemAlterarNada() throws Exception {
        executar(EMPRESAS);

        carregar("bd_bhiss", () -> PopulaEmpresaCtiss.main(new String[0]));

        // Both checks together confirm the company rows are unchanged and no activity link was
        // created.
        assertEquals(List.of("1|00123456001", "2|00765432002"), linhas("select idn_empr, insc_muni from empresa order by 1"));
        assertEquals(List.of("0"), linhas("select count(*) from empresa_atividade"));
    }

    @Test
    void populaAidfGravaAsAutorizacoesComModeloESerieCorrespondentes() throws Exception {
        executar(EMPRESAS);

        carregar("bd_bhiss", () -> PopulaAidf.main(new String[0]));

        // `formatdatetime` turns the dates into 'yyyy-MM-dd' text, and a missing `sub_serie` shows
        // as "null".
        assertEquals(List.of("1001|1|1|2|U|1|500|2012-03-15|2014-03-15", "1002|2|13|48|null|1|1000|2011-05-20|2013-05-20"),
                linhas("select num_aidf, idn_empr, idn_modelo, idn_serie, sub_serie, num_doct_inic, num_doct_fina,"
                        + " formatdatetime(data_incl, 'yyyy-MM-dd'), formatdatetime(data_vali, 'yyyy-MM-dd') from aidf order by 1"));
    }

    @Test
    void populaIncentivoGravaUmIncentivoPorParcela() throws Exception {
        executar(EMPRESAS);

        carregar("getm", () -> PopulaIncentivo.main(new String[0]));

        // Rows are ordered by `data_ref`. The same term appears twice with different values and
        // months, one row per installment, and the first row has no company.
        assertEquals(List.of("null|7|2022|01.000777.22.10|PROJETO 0107/2022|300.0|2022-09-01",
                "1|15|2023|01.000123.23.45|PROJETO 0042/2023|1500.0|2023-05-01",
                "1|15|2023|01.000123.23.45|PROJETO 0042/2023|2500.0|2023-06-01"),
                linhas("select idn_empr, num_term, ano_term, num_prcs, desc_ince, valor_ince, formatdatetime(data_ref, 'yyyy-MM-dd')"
                        + " from incentivo_cultural order by data_ref"));
    }
}
