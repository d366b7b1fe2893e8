/*
 * Checks fiscal documents and reductions (deduction notes, cultural incentive, compensation
 * credit, internet guides) through screen panels and controllers, all against one declarant. The
 * @BeforeAll step inserts company 920, saves it as a declarant with an activity at the current
 * reference, and selects it in FrmPrincipal. It also saves a supplier whose id the deduction test
 * needs. The tests have no set order; each adds its own rows by SQL or through a controller.
 * procurarTodos walks Swing component trees to reach the table and date widgets the tests inspect.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.cadastros.compensacao.CadastroCredito;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.incentivo.CadastroIncentivo;
import br.gov.obrerel.des.control.cadastros.nf.ControleNotaDeducao;
import br.gov.obrerel.des.control.cadastros.nf.NotaDeducaoVO;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.ControleNfCanceladaExtraviada;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.nf.ControleTipoNegocio;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.deducoes.PnlDadosDeducoes;
import br.gov.obrerel.des.view.telas.iss.DlgGuiasInternet;
import br.gov.obrerel.des.view.telas.nf.emitida.PnlDadosNFEmitida;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Documentos fiscais e reducoes (compensacao, incentivo, deducoes) pelas telas e controles do sistema.
 */
class ReducoesTest {

    private static final String IM_DECLARANTE = "05678912001";
    /**
     * Activity code used both to link the declarant's activity and as the activity of the service
     * note in the emission-date test.
     */
    private static final String ATIVIDADE = "010100188";

    /**
     * The declarant as read back from the store after saving; its id scopes every controller and
     * screen below.
     */
    private static DeclaranteVO declarante;
    /**
     * Supplier id, taken as a Long from salvarDados, that the deduction note and its search filter
     * both point to.
     */
    private static Long idFornecedor;

    @BeforeAll
    static void iniciar() throws Exception {
        AmbienteTela.iniciar();
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, ind_imune, data_inclu, data_atu) VALUES (920, 0, '" + IM_DECLARANTE + "', '33000167000101', "
                + "'REDUCOES EXEMPLO LTDA', 'REDUCOES', 0, 0, 0, CURRENT_DATE, CURRENT_TIMESTAMP)");
        DeclaranteVO vo = new DeclaranteVO();
        vo.setIdEmpresa(Long.valueOf(920));
        vo.setInscMunicipal(IM_DECLARANTE);
        vo.setCnpj("33000167000101");
        vo.setNomeRazaoSocial("REDUCOES EXEMPLO LTDA");
        vo.setNomeFantasia("REDUCOES");
        vo.setIdSituacaoEspecial(Integer.valueOf(0));
        ControleDeclarante controle = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        // salvarDados returns the new id, and the declarant is reloaded by that id, so the
        // selected object is the stored record.
        declarante = controle.getById((Integer) controle.salvarDados(vo, 0));
        new br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante().salvarAtividadeDeclarante(ATIVIDADE,
                declarante.getId(), referencia().getTime());
        FrmPrincipal.getInstance().setReferencia(referencia());
        FrmPrincipal.getInstance().setDeclaranteSelecionado(declarante);
        FrmPrincipal.getInstance().setIdDeclaranteSelecionado(declarante.getId());

        ClienteFornecedorVO fornecedor = new ClienteFornecedorVO();
        fornecedor.setNomeRazaoSocial("MATERIAIS DE CONSTRUCAO LTDA");
        fornecedor.setCnpj("60746948000112");
        fornecedor.setSimplesNacional(Integer.valueOf(2));
        fornecedor.setCep("30130000");
        fornecedor.setLogradouro("RUA DOS CARIJOS");
        fornecedor.setNum(Integer.valueOf(100));
        fornecedor.setBairro("CENTRO");
        fornecedor.setIdCidade(Integer.valueOf(3106200));
        fornecedor.setCidade("BELO HORIZONTE");
        fornecedor.setUf("MG");
        fornecedor.setCodPais(Integer.valueOf(1058));
        // The supplier is saved with a full address and a Simples Nacional flag.
        idFornecedor = (Long) new ControleClienteFornecedor().salvarDados(fornecedor, 0);
    }

    /**
     * Calls getCalendarDes on each use instead of caching one Calendar, passing it through
     * getDiaMinimo.
     */
    private static Calendar referencia() {
        return CalendarioUtils.getDiaMinimo(CalendarioUtils.getCalendarDes());
    }

    /**
     * Depth-first search in component order that adds every match at any depth to the given list
     * and returns it; a match that is also a Container is searched as well.
     */
    private static <T> List<T> procurarTodos(Container container, Class<T> tipo, List<T> achados) {
        for (Component c : container.getComponents()) {
            if (tipo.isInstance(c)) {
                achados.add(tipo.cast(c));
            }
            if (c instanceof Container) {
                procurarTodos((Container) c, tipo, achados);
            }
        }
        return achados;
    }

    @Test
    void documentoDeDeducaoEncontradoNaPesquisaPorNumeroETipo() throws Exception {
        NotaDeducaoVO nota = new NotaDeducaoVO();
        nota.setIdPrestador(idFornecedor);
        nota.setTipoDeducao(Integer.valueOf(NotaDeducaoVO._1_MATERIAL));
        nota.setDataEmissao(referencia());
        nota.setNumero(Long.valueOf(4321));
        nota.setValor(350.0);
        nota.setTipoRecolhimento(Integer.valueOf(2));
        // The note goes through the panel's setDados and getDados, so what gets saved is the VO
        // the screen builds, not the hand-built one.
        PnlDadosDeducoes tela = new PnlDadosDeducoes();
        tela.setDados(nota);
        ControleNotaDeducao controle = new ControleNotaDeducao(declarante.getId(), referencia());
        assertNotNull(controle.salvarDados(tela.getDados(), 0));

        // The filter uses supplier, number and type; with number 4321 it must find exactly the
        // saved note, with value 350.0.
        NotaDeducaoVO filtro = new NotaDeducaoVO();
        filtro.setIdPrestador(idFornecedor);
        filtro.setNumero(Long.valueOf(4321));
        filtro.setTipoDeducao(Integer.valueOf(NotaDeducaoVO._1_MATERIAL));
        List achadas = controle.pesquisar(filtro);
        assertEquals(1, achadas.size());
        assertEquals(350.0, ((NotaDeducaoVO) achadas.get(0)).getValor(), 0.001);

        // Changing only the number to 4322 must return nothing, which shows the number really
        // narrows the search.
        filtro.setNumero(Long.valueOf(4322));
        assertTrue(controle.pesquisar(filtro).isEmpty());
    }

    @Test
    void incentivoCulturalRecebidoNaAtualizacaoListadoComValorDisponivel() throws Exception {
        // The incentive is dated one month before today; getLista(0) must list it, with the
        // description in column 2 and the value 480.0 in column 4.
        AmbienteTela.sql("INSERT INTO incentivo_cultural (idn_empr, num_term, ano_term, num_prcs, desc_ince, valor_ince, data_ref) "
                + "VALUES (920, 7, 2026, '01.000777.26.10', 'FESTIVAL DE TEATRO', 480.0, DATEADD('MONTH', -1, CURRENT_DATE))");
        CadastroIncentivo controle = new CadastroIncentivo(declarante.getId(), referencia());
        List incentivos = controle.getLista(0);
        assertEquals(1, incentivos.size());
        List linha = (List) controle.getDadosTabela(incentivos).get(0);
        assertEquals("FESTIVAL DE TEATRO", linha.get(2));
        assertEquals(480.0, ((Number) linha.get(4)).doubleValue(), 0.001);
    }

    @Test
    void guiaDaInternetComDeducaoLei9799ListadaComoNaoDetalhada() throws Exception {
        // DATEADD of 1 - DAY(CURRENT_DATE) days moves to the first of the current month; for
        // example, on the 15th it adds -14. The guide has a deduction of 120.0.
        AmbienteTela.sql("INSERT INTO guia_iss_proprio (num_guia, idn_declarante, tip_guia, sit_guia, data_comp, data_emis, data_venc, "
                + "valor_iss_devd, valor_cmps, valor_ince, valor_devd, valor_deducao) VALUES (202699000001, " + declarante.getId()
                + ", 41, 3, DATEADD('DAY', 1 - DAY(CURRENT_DATE), CURRENT_DATE), CURRENT_DATE, CURRENT_DATE, 250.0, 0, 0, 250.0, 120.0)");
        DlgGuiasInternet dlg = new DlgGuiasInternet(FrmPrincipal.getInstance(), false, declarante.getId(), referencia());
        // Takes the first TableDes found in the dialog; the guide must be its only row, with "Não
        // detalhada" in model column 3.
        TableDes tabela = procurarTodos(dlg.getContentPane(), TableDes.class, new ArrayList<TableDes>()).get(0);
        assertEquals(1, tabela.getRowCount());
        assertEquals("Não detalhada", tabela.getModel().getValueAt(0, 3));
        dlg.dispose();
    }

    @Test
    void colunasDasTabelasMostramOsDadosDosControles() throws Exception {
        // Pairs the name of each table's resource bundle with the controller that fills that
        // table.
        Object[][] telas = {
            {"servicoprestado", new ControleNfEmitida()},
            {"servicotomado", new ControleNFRecebida(declarante.getId(), referencia())},
            {"doccancelados", new ControleNfCanceladaExtraviada()},
            {"deducao", new ControleNotaDeducao(declarante.getId(), referencia())},
            {"credito", new CadastroCredito(declarante.getId(), referencia())},
            {"incentivo", new CadastroIncentivo(declarante.getId(), referencia())}};
        for (Object[] tela : telas) {
            // Switches the shared Bundle instance to each table's bundle in turn, so after the
            // loop it is left pointing at the last one, "incentivo".
            Bundle.getInstance().setResourceBundle("br.gov.obrerel.des.control.tabela." + tela[0]);
            String xml = Bundle.getInstance().getMessage("arquivo");
            List ordem = ((CadastroBase) tela[1]).getOrdemTabela();
            // Every column the XML layout shows must appear among the headers in the controller's
            // getOrdemTabela; a column with no matching data fails and names its table.
            for (ColunaJTable coluna : new ControleColunas().getColunasExibidas(xml, ordem.size())) {
                assertTrue(ordem.contains(coluna.getHeaderValue()), tela[0] + ": coluna sem dados " + coluna.getHeaderValue());
            }
        }
    }

    @Test
    void dataDeEmissaoDigitadaNoServicoPrestado() throws Exception {
        NfEmitidaVO vo = new NfEmitidaVO();
        vo.setIdAtividade(ATIVIDADE);
        vo.setIdItemLista(Integer.valueOf(1));
        vo.setIdModelo(Integer.valueOf(1));
        vo.setIdSerie(Integer.valueOf(2));
        vo.setIdTipoNegocio(Integer.valueOf(1));
        vo.setIdNaturezaOperacao(Integer.valueOf(1));
        vo.setIdRegEspTrib(Integer.valueOf(1));
        vo.setNumeroInicial(Long.valueOf(61));
        vo.setDiaEmissao(referencia());
        vo.setIdCidadeIncidencia(Integer.valueOf(3106200));
        vo.setCodPais(Integer.valueOf(1058));
        vo.setValorBruto(100.0);
        vo.setValorServ(100.0);
        vo.setTipoRecolhimento(Integer.valueOf(2));
        PnlDadosNFEmitida tela = new PnlDadosNFEmitida(declarante.getId(), referencia());
        tela.setDados(vo);

        // The loop keeps the last enabled date chooser; if none is enabled, emissao stays null and
        // the next step throws.
        JDateChooser emissao = null;
        for (JDateChooser data : procurarTodos(tela, JDateChooser.class, new ArrayList<JDateChooser>())) {
            if (data.isEnabled()) {
                emissao = data;
            }
        }
        // Types day 2 of the reference month, as dd/MM/yyyy, into the editor's text field;
        // getDados must turn it back into day 2 of the same month.
        Calendar dia2 = referencia();
        dia2.set(Calendar.DATE, 2);
        ((JTextField) emissao.getDateEditor().getUiComponent()).setText(new SimpleDateFormat("dd/MM/yyyy").format(dia2.getTime()));

        NfEmitidaVO emitida = (NfEmitidaVO) tela.getDados();
        assertEquals(2, emitida.getDiaEmissao().get(Calendar.DATE));
        assertEquals(dia2.get(Calendar.MONTH), emitida.getDiaEmissao().get(Calendar.MONTH));
    }

    @Test
    void tiposDeNegocioDaConstrucaoCivilSemRepeticao() throws Exception {
        // Lists the business types for activity 070200188; the list must include the deduction
        // option, and the size of its set must equal its size, meaning no name repeats.
        List nomes = ControleTipoNegocio.getNomesTipoNegocio(ControleTipoNegocio.getLista(0, 1, "070200188", 1, false, true, false));
        assertTrue(nomes.contains("PRESTAÇÃO DE SERVIÇOS COM DEDUÇÃO"));
        assertEquals(new HashSet(nomes).size(), nomes.size());
    }
}
