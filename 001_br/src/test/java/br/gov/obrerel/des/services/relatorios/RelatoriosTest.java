/*
 * Fills each compiled .jasper report, read from the classpath, with a small bean list and
 * parameter map, then flattens every printed text into one string and checks that a value taken
 * from those inputs appears. relatorios() builds one case per report, and the parameterized test
 * runs each case. A separate test fills the monthly movement report with an empty main list.
 * preencher, textos and juntar are the shared path: load the resource, fill it from a
 * JRBeanCollectionDataSource, then walk pages and nested frames collecting text.
 */
package br.gov.obrerel.des.services.relatorios;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.compensacao.CreditoVO;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.incentivo.IncentivoVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.control.movimentoMensal.MovimentoMensalIssVO;
import br.gov.obrerel.des.control.relatorios.ComprovanteRetencao;
import br.gov.obrerel.des.control.relatorios.Protocolo;
import br.gov.obrerel.des.control.relatorios.RelatorioErroVO;
import br.gov.obrerel.des.control.relatorios.SomatorioDeclarantesVO;
import br.gov.obrerel.des.view.telas.resumoAnalitico.ResumoAnaliticoRelatorioVO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Cada relatorio compilado pelo build e preenchido com os objetos e parametros
 * que o seu controle entrega a Relatorios.
 */
class RelatoriosTest {

    /**
     * Has no leading slash because it is read through the class loader; subreport paths passed as
     * parameters are built from it as well.
     */
    private static final String DIR = "br/gov/obrerel/des/services/relatorios/";

    /**
     * Each case holds a report name, a parameter map, the bean list for the main data source and a
     * text that must appear in the output; every expected text is set in the beans or parameters
     * of its own case.
     */
    static Stream<Arguments> relatorios() {
        List<Arguments> casos = new ArrayList<Arguments>();

        NfEmitidaVO emitida = new NfEmitidaVO();
        emitida.setNomeTomador("TOMADOR EXEMPLO LTDA");
        // GregorianCalendar months start at 0, and the named constant keeps the month right.
        emitida.setDiaEmissao(new GregorianCalendar(2024, Calendar.MARCH, 5));
        emitida.setValorBruto(1500.0);
        // A new map for each case, so keys added here never reach other cases.
        Map<String, Object> p = parametrosDeclarante();
        p.put("Num_1", Long.valueOf(1));
        p.put("Val_1", Double.valueOf(1500.0));
        casos.add(Arguments.of("relatorio_nfemitida", p, lista(emitida), "TOMADOR EXEMPLO LTDA"));

        NfRecebidaVO recebida = new NfRecebidaVO();
        recebida.setNomePrestador("PRESTADOR EXEMPLO LTDA");
        recebida.setValorBruto(800.0);
        p = parametrosDeclarante();
        p.put("Num_4", Long.valueOf(1));
        casos.add(Arguments.of("relatorio_nfrecebida", p, lista(recebida), "PRESTADOR EXEMPLO LTDA"));

        NfEmitidaVO cancelada = new NfEmitidaVO();
        cancelada.setMotivoCancelamento("Erro de preenchimento");
        // The cancelled-note report reads a NfEmitidaVO as well; only the reason is set and
        // checked.
        casos.add(Arguments.of("relatorio_nfcancelada", parametrosDeclarante(), lista(cancelada), "Erro de preenchimento"));

        ComprovanteRetencao comprovante = new ComprovanteRetencao();
        comprovante.setNomeRazaoSocialTomador("TOMADOR RETENTOR SA");
        casos.add(Arguments.of("comprovanteRetencao", new HashMap<String, Object>(), lista(comprovante), "TOMADOR RETENTOR SA"));

        RelatorioErroVO erro = new RelatorioErroVO();
        erro.setLinha(7);
        erro.setDescricao("CNPJ do tomador inválido");
        p = new HashMap<String, Object>();
        p.put("arquivo", "importacao.txt");
        casos.add(Arguments.of("RelatorioErrosImportacao", p, lista(erro), "CNPJ do tomador inválido"));

        SomatorioDeclarantesVO somatorio = new SomatorioDeclarantesVO();
        somatorio.setNomeRazaoSocial("DECLARANTE SOMADO LTDA");
        p = new HashMap<String, Object>();
        p.put("pesquisaRef", Boolean.TRUE);
        p.put("referencia", new GregorianCalendar(2024, Calendar.JANUARY, 1).getTime());
        casos.add(Arguments.of("RelatorioSomatorioDeclarantes", p, lista(somatorio), "DECLARANTE SOMADO LTDA"));

        Protocolo protocolo = new Protocolo();
        protocolo.setNomeRazaoSocial("DECLARANTE PROTOCOLADO LTDA");
        protocolo.setNumeroProtocolo(Integer.valueOf(123456));
        p = new HashMap<String, Object>();
        p.put("data", "10/04/2024");
        p.put("hora", "10:00:00");
        p.put("situEspecial", "Sem Movimento");
        casos.add(Arguments.of("ProtocoloEntregaDES", p, lista(protocolo), "DECLARANTE PROTOCOLADO LTDA"));

        AtividadeDeclaranteVO atividade = new AtividadeDeclaranteVO();
        atividade.setCod("010100188");
        atividade.setDesc("Análise de sistemas");
        atividade.setAliq(5.0);
        DeclaranteVO declarante = new DeclaranteVO();
        declarante.setNomeRazaoSocial("DECLARANTE LISTADO LTDA");
        declarante.setAtividades(Collections.singletonList(atividade));
        p = new HashMap<String, Object>();
        // The expected text is held only by the activity bean, so it appears only if the subreport
        // at pathSubRelatorio is loaded and fed the declarant's activities.
        p.put("pathSubRelatorio", DIR + "SubRelatorioAtividadesDeclarante.jasper");
        casos.add(Arguments.of("RelatorioDeclarantes", p, lista(declarante), "Análise de sistemas"));

        ClienteFornecedorVO cliente = new ClienteFornecedorVO();
        cliente.setNomeRazaoSocial("CLIENTE LISTADO LTDA");
        casos.add(Arguments.of("RelatorioClientes", new HashMap<String, Object>(), lista(cliente), "CLIENTE LISTADO LTDA"));

        CreditoVO credito = new CreditoVO();
        credito.setDescMotivo("Pagamento a maior");
        credito.setValor(10.0);
        IncentivoVO incentivo = new IncentivoVO();
        incentivo.setDescInce("Projeto cultural");
        MovimentoMensalIssVO iss = new MovimentoMensalIssVO();
        iss.setNumIssProprio(Integer.valueOf(1));
        iss.setNumIssRetido(Integer.valueOf(0));
        iss.setNumCanceladas(Integer.valueOf(2));
        iss.setValorDevidoIssProprio(Double.valueOf(75.0));
        p = parametrosMovimento();
        // Each subreport gets its list under one key and its compiled path under a
        // path_subrelatorio key. The expected text comes from the incentives subreport, the fourth
        // pair. The same ISS bean fills both the own and the withheld ISS lists.
        p.put("emitidas", lista(emitida));
        p.put("path_subrelatorio", DIR + "sub_relatorio_movimento_nfemitida.jasper");
        p.put("recebidas", lista(recebida));
        p.put("path_subrelatorio2", DIR + "sub_relatorio_movimento_nfrecebida.jasper");
        p.put("compensacoes", lista(credito));
        p.put("path_subrelatorio3", DIR + "sub_relatorio_movimento_nfcomp.jasper");
        p.put("incentivos", lista(incentivo));
        p.put("path_subrelatorio4", DIR + "sub_relatorio_movimento_incentivo.jasper");
        p.put("issproprio", lista(iss));
        p.put("path_subrelatorio5", DIR + "sub_relatorio_movimento_iss_proprio.jasper");
        p.put("issretido", lista(iss));
        p.put("path_subrelatorio6", DIR + "sub_relatorio_movimento_iss_retido.jasper");
        // The cancelled-notes subreport gets only a path here, together with the canceladas flag
        // and the count of 2.
        p.put("path_subrelatorio7", DIR + "sub_relatorio_movimento_cancelada.jasper");
        p.put("canceladas", Boolean.TRUE);
        p.put("numCanceladas", Integer.valueOf(2));
        casos.add(Arguments.of("relatorio_movimento_mensal", p, lista(emitida), "Projeto cultural"));

        ResumoAnaliticoRelatorioVO item = new ResumoAnaliticoRelatorioVO();
        item.setDescricao("1.1 - Serviços tributáveis");
        item.setQuantidade(Integer.valueOf(3));
        item.setValor(Double.valueOf(300.0));
        p = parametrosMovimento();
        p.put("tipoRelatorio", "Referência");
        // The same item serves as the first subreport's list and as the main data source.
        p.put("emitidas", lista(item));
        p.put("path_subrelatorio", DIR + "sub_relatorio_resumo_analitico1.jasper");
        casos.add(Arguments.of("relatorio_resumo_analitico", p, lista(item), "1.1 - Serviços tributáveis"));

        return casos.stream();
    }

    /**
     * {0} names each run after its report.
     */
    @ParameterizedTest(name = "{0}")
    @MethodSource("relatorios")
    void relatorioPreenchidoMostraOsDadosDoControle(String relatorio, Map<String, Object> parametros, List<?> dados,
            String esperado) throws Exception {
        JasperPrint impressao = preencher(relatorio, parametros, dados);
        // A report with no pages would leave nothing for the text check to find, so that case is
        // reported first by name.
        assertFalse(impressao.getPages().isEmpty(), relatorio + " sem paginas");
        String texto = textos(impressao);
        // The message carries all the printed text, so a failure shows what the report did print.
        assertTrue(texto.contains(esperado), relatorio + " nao mostra '" + esperado + "': " + texto);
    }

    @Test
    void movimentoMensalSemServicosPrestadosAindaMostraOsTomados() throws Exception {
        NfRecebidaVO recebida = new NfRecebidaVO();
        recebida.setNomePrestador("SO TOMADO LTDA");
        Map<String, Object> p = parametrosMovimento();
        p.put("recebidas", lista(recebida));
        p.put("path_subrelatorio2", DIR + "sub_relatorio_movimento_nfrecebida.jasper");
        p.put("canceladas", Boolean.FALSE);
        p.put("ded9799", Boolean.FALSE);

        // The main data source is empty, yet the received-notes subreport passed as a parameter
        // must still print, and the provided-services heading must not.
        JasperPrint impressao = preencher("relatorio_movimento_mensal", p, new ArrayList<Object>());

        String texto = textos(impressao);
        assertTrue(texto.contains("SO TOMADO LTDA"), texto);
        assertFalse(texto.contains("Serviços prestados"), texto);
    }

    private static JasperPrint preencher(String relatorio, Map<String, Object> parametros, List<?> dados) throws Exception {
        // A null stream means the build produced no .jasper for this name, which the assertion
        // reports before filling is attempted.
        InputStream jasper = RelatoriosTest.class.getClassLoader().getResourceAsStream(DIR + relatorio + ".jasper");
        assertNotNull(jasper, relatorio + ".jasper nao foi compilado");
        // The bean data source fills each report field from the bean property of the same name.
        return JasperFillManager.fillReport(jasper, parametros, new JRBeanCollectionDataSource(dados));
    }

    private static Map<String, Object> parametrosDeclarante() {
        // Parameters shared by the note reports; each call returns a new map that callers extend.
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("declarante", "DECLARANTE EXEMPLO");
        p.put("referencia", new GregorianCalendar(2024, Calendar.MARCH, 1).getTime());
        p.put("inscMuni", "000.000/000-0");
        p.put("cnpj", "11.444.777/0001-61");
        p.put("pesquisaRef", Boolean.TRUE);
        p.put("msgTransmissao", "Não foram encontradas informações sobre a transmissão desta referência.");
        return p;
    }

    private static Map<String, Object> parametrosMovimento() {
        // Parameters shared by the monthly movement and analytical summary reports; each call
        // returns a new map.
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("nomeDeclarante", "DECLARANTE EXEMPLO");
        p.put("inscMuni", "000.000/000-0");
        p.put("cnpjDeclarante", "11.444.777/0001-61");
        p.put("mesRef", "março/2024");
        return p;
    }

    private static List<Object> lista(Object... itens) {
        // Arrays.asList gives a fixed-size list, so its items are copied into a new ArrayList.
        return new ArrayList<Object>(Arrays.asList(itens));
    }

    private static String textos(JasperPrint impressao) {
        StringBuilder texto = new StringBuilder();
        // The full text of every text element on every page is joined one per line, so a single
        // contains check covers the whole print.
        for (JRPrintPage pagina : impressao.getPages()) {
            juntar(pagina.getElements(), texto);
        }
        return texto.toString();
    }

    private static void juntar(List<JRPrintElement> elementos, StringBuilder texto) {
        for (JRPrintElement elemento : elementos) {
            if (elemento instanceof JRPrintText) {
                texto.append(((JRPrintText) elemento).getFullText()).append('\n');
            } else if (elemento instanceof JRPrintFrame) {
                // A frame's own elements are not listed at page level, so frames are walked
                // recursively; elements of any other kind are skipped.
                juntar(((JRPrintFrame) elemento).getElements(), texto);
            }
        }
    }
}
