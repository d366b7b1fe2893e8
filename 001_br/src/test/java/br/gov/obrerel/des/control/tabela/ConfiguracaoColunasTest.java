/*
 * Runs ConfiguracaoColunas initialization under the temporary user home and checks that an XML
 * column file appears in the config folder for every bundle name in ARQUIVOS. It then reads
 * columns back through ControleColunas. The second test deletes cliente.xml and checks that asking
 * for its columns writes it again. Both tests skip through assumeTrue when Sistema was loaded
 * earlier in the same JVM with another home, because the files would otherwise land outside the
 * temporary folder.
 */
package br.gov.obrerel.des.control.tabela;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.control.HomeTemporario;
import br.gov.obrerel.des.services.configuracao.Sistema;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * As colunas das tabelas sao montadas na inicializacao a partir dos bundles
 * br/gov/obrerel/des/control/tabela/*.properties.
 */
class ConfiguracaoColunasTest {

    /**
     * 24 bundle names; each must yield config/<name>.xml with exactly this spelling, mixed case
     * included.
     */
    private static final String[] ARQUIVOS = { "addatividade", "aidf", "atividade", "cliente", "compensar", "credito",
            "declarante", "deducao", "deduzir", "diversaoproprio", "diversaoretido", "doccancelados", "historico",
            "incentivo", "issproprio", "issretido", "pagamento", "profissionais", "guiaprofissionais", "resumo",
            "seldeclarante", "servicoprestado", "servicotomado", "transImoveis" };

    @Test
    void inicializacaoGravaAsColunasDeTodasAsTabelas() {
        String home = HomeTemporario.HOME;
        // An assumption, not an assertion: when it fails the test is skipped rather than failed.
        assumeTrue(Sistema.DIR_CONFIG_USER.getValor().startsWith(home),
                "Sistema ja foi carregada com outro user.home");

        new ConfiguracaoColunas().iniciarConfiguracaoColunas();

        File config = new File(Sistema.DIR_CONFIG_USER.getValor(), "config");
        for (String arquivo : ARQUIVOS) {
            assertTrue(new File(config, arquivo + ".xml").isFile(), arquivo);
        }

        ControleColunas controleColunas = new ControleColunas();
        ColunaJTable[] issProprio = controleColunas.getColunasExibidas("issproprio.xml");
        // The 21 displayed columns include the editable selection column with an empty header at
        // index 0.
        assertEquals(21, issProprio.length);
        assertEquals("", issProprio[0].getHeaderValue());
        assertTrue(issProprio[0].isEdit());
        assertEquals("Guia", issProprio[1].getHeaderValue());
        // a coluna de selecao (cabecalho vazio) fica fora de getColunas
        assertEquals(20, controleColunas.getColunas("issproprio.xml").length);
        assertEquals("Nome/Razão social", controleColunas.getColunasExibidas("cliente.xml")[3].getHeaderValue());
    }

    @Test
    void arquivoDeColunasAusenteEGravadoDeNovo() {
        String home = HomeTemporario.HOME;
        assumeTrue(Sistema.DIR_CONFIG_USER.getValor().startsWith(home),
                "Sistema ja foi carregada com outro user.home");

        new ConfiguracaoColunas().iniciarConfiguracaoColunas();
        File cliente = new File(new File(Sistema.DIR_CONFIG_USER.getValor(), "config"), "cliente.xml");
        assertTrue(cliente.delete());

        // Recreation happens on this read through the overload taking 14; the file exists again
        // afterwards.
        ColunaJTable[] colunas = new ControleColunas().getColunasExibidas("cliente.xml", 14);
        assertEquals("Nome/Razão social", colunas[3].getHeaderValue());
        assertTrue(cliente.isFile());
    }
}
