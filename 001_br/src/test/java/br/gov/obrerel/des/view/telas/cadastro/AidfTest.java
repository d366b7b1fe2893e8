/*
 * Checks the AIDF screen opened from the main menu and the AIDF lookup in ControleAIDF against
 * rows written straight into the shared H2 database. iniciar prepares the environment once, then
 * adds two companies and three AIDFs: two for company 960 and one for 961, so the screen must show
 * only the selected company's rows. procurar walks the component tree to reach the table and the
 * summary label.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.control.aidf.ControleAIDF;
import br.gov.obrerel.des.view.events.EvtPrincipal;

import java.awt.Component;
import java.awt.Container;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * AIDF do declarante: a tela do menu lista as autorizacoes da empresa selecionada.
 */
class AidfTest {

    /**
     * Company whose two AIDFs every assertion expects; company 961's AIDF only serves to check the
     * filtering.
     */
    private static final Long EMPRESA = Long.valueOf(960);

    @BeforeAll
    static void iniciar() throws Exception {
        AmbienteTela.iniciar();
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, data_inclu) VALUES (960, 0, '09600000019', '11222333000181', 'GRAFICA AIDF LTDA', 'AIDF', 2, 0, CURRENT_DATE)");
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, data_inclu) VALUES (961, 0, '09610000015', '45678912000155', 'OUTRA EMPRESA LTDA', 'OUTRA', 2, 0, CURRENT_DATE)");
        // Numbers 501 to 1000, valid until 2028-12-02; it is listed second because its validity
        // ends later.
        AmbienteTela.sql("INSERT INTO aidf (idn_empr, idn_modelo, idn_serie, num_aidf, data_incl, sub_serie, num_doct_inic, "
                + "num_doct_fina, data_vali) VALUES (960, 1, 1, 20280002, '2026-12-02', NULL, 501, 1000, '2028-12-02')");
        // Numbers 1 to 500, valid until 2027-01-10, so it is expected as row 0 of the table.
        AmbienteTela.sql("INSERT INTO aidf (idn_empr, idn_modelo, idn_serie, num_aidf, data_incl, sub_serie, num_doct_inic, "
                + "num_doct_fina, data_vali) VALUES (960, 1, 1, 20260001, '2025-01-10', NULL, 1, 500, '2027-01-10')");
        AmbienteTela.sql("INSERT INTO aidf (idn_empr, idn_modelo, idn_serie, num_aidf, data_incl, sub_serie, num_doct_inic, "
                + "num_doct_fina, data_vali) VALUES (961, 1, 1, 20269999, '2026-01-10', NULL, 1, 100, '2028-01-10')");
    }

    /**
     * Depth-first search that returns the first component of the given type. When texto is given
     * the match is cast to JLabel and must contain that text, so texto is meant only for label
     * searches.
     */
    private static <T extends Component> T procurar(Container container, Class<T> tipo, String texto) {
        for (Component c : container.getComponents()) {
            if (tipo.isInstance(c) && (texto == null || ((JLabel) c).getText().contains(texto))) {
                return tipo.cast(c);
            }
            if (c instanceof Container) {
                T achado = procurar((Container) c, tipo, texto);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    @Test
    void listaAsAidfsDaEmpresaPorValidade() throws Exception {
        FrmCadastro frm = new EvtPrincipal().getFrmAidf(EMPRESA);
        TableDes tabela = procurar(frm.getContentPane(), TableDes.class, null);

        // Company 961's AIDF is left out, which leaves two rows.
        assertEquals(2, tabela.getRowCount());
        assertEquals("Número da AIDF", tabela.getColumnModel().getColumn(0).getHeaderValue());
        assertEquals("20260001", String.valueOf(tabela.getValueAt(0, 0)));
        assertEquals("10/01/2027", tabela.getValueAt(0, 1));
        assertEquals("NOTA FISCAL DE SERVIÇOS", tabela.getValueAt(0, 2));
        // Column 6 of row 1 is the final number of AIDF 20280002.
        assertEquals("1000", String.valueOf(tabela.getValueAt(1, 6)));
        assertTrue(procurar(frm.getContentPane(), JLabel.class, "encontrada").getText().startsWith("2 AIDF"));
    }

    @Test
    void notaForaDaFaixaOuDaValidadeNaoTemAidf() throws Exception {
        ControleAIDF controle = new ControleAIDF();
        SimpleDateFormat data = new SimpleDateFormat("dd/MM/yyyy");

        // The expected results follow the ranges: 500 lies in 1 to 500 and 501 in 501 to 1000,
        // while 1001 is beyond both. On 01/02/2027, number 10 fits only AIDF 20260001, whose
        // validity ended on 10/01/2027. With the third argument changed from 1 to 2, no row
        // matches.
        assertTrue(controle.possuiAIDF(EMPRESA, data.parse("01/12/2026"), 1, 1, 500));
        assertTrue(controle.possuiAIDF(EMPRESA, data.parse("01/12/2026"), 1, 1, 501));
        assertFalse(controle.possuiAIDF(EMPRESA, data.parse("01/12/2026"), 1, 1, 1001));
        assertFalse(controle.possuiAIDF(EMPRESA, data.parse("01/02/2027"), 1, 1, 10));
        assertFalse(controle.possuiAIDF(EMPRESA, data.parse("01/12/2026"), 2, 1, 10));
    }
}
