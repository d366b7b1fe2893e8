/*
 * Each test runs one load's `main` against a source database on the rebuilt H2 database, then
 * checks sampled rows and counts through `linhas`, the same pattern the other load tests use.
 */
package welvaLix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Cargas de cidades, faixas de CEP, empresas, enderecos e retencoes obrigatorias.
 */
class CargasTest extends AmbienteCarga {

    @Test
    void cargaCidadeGravaAsCidadesComCodigoIbge() throws Exception {
        carregar("nfse_homo", () -> CargaCidade.main(new String[0]));

        assertEquals(List.of("3101607|MG|ALFENAS", "3302403|RJ|MACAÉ", "3552205|SP|SOROCABA"),
                linhas("select idn_cidade, idn_uf, desc_cidade from cidade where idn_cidade in (3101607, 3302403, 3552205) order by 1"));
        // The total count catches rows beyond the three sampled, or missing ones.
        assertEquals(List.of("48"), linhas("select count(*) from cidade"));
    }

    @Test
    void populaCepUfGravaAsFaixasDeCepDeCadaUf() throws Exception {
        // The table is emptied first so the count of 30 reflects only what the load inserted.
        executar("delete from faixa_cep_uf");

        carregar("nfse_homo", () -> PopulaCepUf.main(new String[0]));

        assertEquals(List.of("30"), linhas("select count(*) from faixa_cep_uf"));
        assertEquals(List.of("AM|69000000|69299999", "AM|69400000|69899999"),
                linhas("select idn_uf, cep_inic, cep_fina from faixa_cep_uf where idn_uf = 'AM' order by cep_inic"));
        // A point lookup with `between` (inclusive at both ends) must fall in exactly one range,
        // belonging to a single state.
        assertEquals(List.of("MG"), linhas("select idn_uf from faixa_cep_uf where 31270901 between cep_inic and cep_fina"));
    }

    @Test
    void populaEmpresaGravaAsEmpresasAtivasComSituacaoEspecial() throws Exception {
        carregar("nfse_homo", () -> PopulaEmpresa.main(new String[0]));

        // An absent CNPJ or CPF shows as "null" through `linhas`.
        assertEquals(List.of(
                "00123456001|01234567000190|null|4|OFICINA MECÂNICA SÃO JOSÉ LTDA|OFICINA SÃO JOSÉ|1|2|1",
                "00333333003|33333333000133|null|8|JOÃO PEREIRA MEI|JP REPAROS|1|2|3",
                "00765432002|null|12345678909|1|MARIA DAS GRAÇAS SILVA|CLÍNICA MARIA|2|1|0"),
                linhas("select insc_muni, cnpj, cpf, idn_situ_esp, nome_empr, nome_fant, ind_auth_nfse, ind_imune, ind_simp_naci"
                        + " from empresa order by insc_muni"));
    }

    @Test
    void populaEnderecoGravaLogradourosBairrosECeps() throws Exception {
        carregar("iss", () -> PopulaEndereco.main(new String[0]));

        // The id filters leave out rows with lower ids, so only those above the thresholds are
        // compared.
        assertEquals(List.of("AVENIDA BRASIL", "BECO DA LUZ", "RUA PERNAMBUCO"),
                linhas("select desc_logr from logradouro where idn_logr > 6 order by 1"));
        assertEquals(List.of("LOURDES", "SAVASSI"), linhas("select desc_bair from bairro where idn_bair > 4 order by 1"));
        // The join checks that each CEP points to the matching street and district, not just that
        // the rows exist.
        assertEquals(List.of("30130150|RUA PERNAMBUCO|SAVASSI", "30140000|AVENIDA BRASIL|LOURDES"),
                linhas("select c.idn_cep, l.desc_logr, b.desc_bair from cep_logra_bairro c join logradouro l on l.idn_logr = c.idn_logr"
                        + " join bairro b on b.idn_bair = c.idn_bair where l.idn_logr > 6 order by 1"));
    }

    @Test
    void populaRetencaoObrigatoriaGravaOsCnpjsVigentes() throws Exception {
        carregar("nfse_homo", () -> PopulaRetencaoObrigatoria.main(new String[0]));

        assertEquals(List.of("01234567000190|1", "98765432000110|2"),
                linhas("select cnpj, tipo_retencao from retencao_obrigatoria order by 1"));
    }
}
