/*
 * Drives the ISSQN payment-slip dialogs that EvtPrincipal builds. BeforeAll creates a
 * professional-society declarant with two liberal professionals and a general-regime declarant,
 * which the tests share. Each test puts its declarant and the current reference into the
 * FrmPrincipal singleton, types values into the screen's private text fields and fires their
 * focus-lost listeners. It then reads the computed ISS from the PnlDetalhamentoIss found by a
 * recursive component search. Emitting clicks the panel's button and polls for the printed-slip
 * window to close it, after which the stored slips are checked through the DAOs. No execution
 * order is declared, so each test selects its own declarant instead of relying on another test.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.guias.PnlDetalhamentoIss;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ControleProfissionalLiberal;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ProfissionalLiberalVO;
import br.gov.obrerel.des.control.parametroscalculo.ControleParametrosCalculo;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetido;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetidoDAO;
import br.gov.obrerel.des.view.events.EvtPrincipal;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Guias de ISSQN da sociedade profissional, do movimento economico (proprio e retido) e da diversao publica,
 * pelas telas do menu Guias ISSQN.
 */
class GuiasIssqnTest {

    /**
     * Set once in BeforeAll and read by every test; the slips and professionals stored for them
     * persist across tests.
     */
    private static DeclaranteVO sociedade;
    private static DeclaranteVO regraGeral;

    @BeforeAll
    static void iniciar() throws Exception {
        AmbienteTela.iniciar();
        // The situation code is written both as the company's idn_situ_esp and as the VO's special
        // situation, so both records agree on society versus general regime.
        sociedade = declarante(920, "05678910015", "22333444000181", "SOCIEDADE MEDICA GUIAS SS", DeclaranteVO._1_SPL);
        regraGeral = declarante(921, "06789010010", "55666777000181", "SERVICOS GUIAS LTDA", DeclaranteVO._0_REGRA_GERAL);

        // The controller is bound to the society's id and the current reference. Every
        // professional saved in the loop belongs to that declarant.
        ControleProfissionalLiberal profissionais = new ControleProfissionalLiberal(sociedade.getId(), referencia());
        // Two CPFs give two professionals, which matches the count of 2 the first test passes to
        // getValorProfissionaisLiberais.
        String[] cpfs = {"52998224725", "11144477735"};
        for (int i = 0; i < cpfs.length; i++) {
            ProfissionalLiberalVO vo = new ProfissionalLiberalVO();
            vo.setCpf(cpfs[i]);
            vo.setNome("PROFISSIONAL " + i);
            vo.setIdProfissao(Integer.valueOf(1));
            vo.setRegistro("CRM" + i);
            // Inclusion is dated one year before the reference month, so both professionals are
            // already registered in the month whose slip is computed.
            Calendar inclusao = referencia();
            inclusao.add(Calendar.YEAR, -1);
            vo.setDataInclu(inclusao.getTime());
            profissionais.salvarDados(vo, 0);
        }
    }

    private static DeclaranteVO declarante(long idEmpresa, String im, String cnpj, String nome, int situacao) throws Exception {
        // Unlike cadastrar in the delivery test, this sets ind_simp_naci, ind_auth_nfse and
        // ind_imune to 2.
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, ind_imune, data_inclu, data_atu) VALUES (" + idEmpresa + ", " + situacao + ", '" + im + "', '"
                + cnpj + "', '" + nome + "', '" + nome + "', 2, 2, 2, CURRENT_DATE, CURRENT_TIMESTAMP)");
        DeclaranteVO vo = new DeclaranteVO();
        vo.setIdEmpresa(Long.valueOf(idEmpresa));
        vo.setInscMunicipal(im);
        vo.setCnpj(cnpj);
        vo.setNomeRazaoSocial(nome);
        vo.setNomeFantasia(nome);
        vo.setIdSituacaoEspecial(Integer.valueOf(situacao));
        ControleDeclarante controle = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        return controle.getById((Integer) controle.salvarDados(vo, 0));
    }

    /**
     * Returns a new Calendar on every call, so callers such as the inclusion-date loop can change
     * it without affecting each other.
     */
    private static Calendar referencia() {
        return CalendarioUtils.getDiaMinimo(CalendarioUtils.getCalendarDes());
    }

    private static void selecionar(DeclaranteVO vo) {
        FrmPrincipal.getInstance().setReferencia(referencia());
        FrmPrincipal.getInstance().setDeclaranteSelecionado(vo);
        FrmPrincipal.getInstance().setIdDeclaranteSelecionado(vo.getId());
    }

    /**
     * Depth-first search in component order. It returns the first component of the requested type,
     * or null when the tree holds none. Every Swing component is a Container, so nested panels are
     * searched too.
     */
    private static <T> T procurar(Container container, Class<T> tipo) {
        for (Component c : container.getComponents()) {
            if (tipo.isInstance(c)) {
                return tipo.cast(c);
            }
            if (c instanceof Container) {
                T achado = procurar((Container) c, tipo);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /**
     * Parses with the application's own number formatter, so a label text like "500,00" becomes
     * 500.0.
     */
    private static double valor(String texto) {
        return FormatacaoNumericaImpl.getInstance().parseDouble(texto);
    }

    /** Digita o valor no campo da tela e sai dele, como o usuario. */
    private static void digitar(final Object tela, String campo, final String texto) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not at its superclasses, so the
        // field must be declared on that exact screen class.
        Field f = tela.getClass().getDeclaredField(campo);
        f.setAccessible(true);
        final JTextField field = (JTextField) f.get(tela);
        // invokeAndWait makes the listeners' recalculation finish on the event thread before the
        // test reads any result. Calling focusLost directly fires the listeners without the field
        // ever owning focus.
        SwingUtilities.invokeAndWait(() -> {
            field.setText(texto);
            for (FocusListener l : field.getFocusListeners()) {
                l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
        });
    }

    /** Emite a guia pelo botao da tela e fecha a visualizacao da guia impressa. */
    private static void emitirGuia(final PnlDetalhamentoIss detalhamento) throws Exception {
        // The click is queued with invokeLater: if it opens a modal window, invokeAndWait would
        // not return until that window closed, and the test thread could not close it.
        SwingUtilities.invokeLater(() -> detalhamento.getBtnEmitirGuia().doClick());
        // Polls up to 100 times at 100 ms, about 10 seconds. Each pass disposes any showing
        // JDialog whose title starts with "Guia de recolhimento". If none appears, the loop just
        // ends and the assertions decide the outcome.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            final boolean[] fechou = {false};
            SwingUtilities.invokeAndWait(() -> {
                for (Window janela : Window.getWindows()) {
                    if (janela.isShowing() && janela instanceof JDialog
                            && String.valueOf(((JDialog) janela).getTitle()).startsWith("Guia de recolhimento")) {
                        janela.dispose();
                        fechou[0] = true;
                    }
                }
            });
            if (fechou[0]) {
                break;
            }
        }
        // The empty task waits until events already queued on the event thread have run, so work
        // triggered by closing the slip is done before the assertions.
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    /**
     * Assumes the screen's panel is the first component of the content pane. Fields are looked up
     * on that object by reflection.
     */
    private static Object painel(JDialog dialog) {
        return dialog.getContentPane().getComponent(0);
    }

    @Test
    void sociedadeProfissionalPagaPorProfissionalHabilitadoUmaVezNoMes() throws Exception {
        selecionar(sociedade);
        JDialog dialog = new EvtPrincipal().getDlgISSSociedadeProfissional();
        PnlDetalhamentoIss detalhamento = procurar(dialog.getContentPane(), PnlDetalhamentoIss.class);
        double esperado = new ControleParametrosCalculo().getValorProfissionaisLiberais(referencia().getTime(), 2, 0);
        assertTrue(esperado > 0);
        assertEquals(esperado, valor(detalhamento.getValorIss()), 0.001);

        // The society's monthly fee should be paid once, so after a slip is emitted the panel is
        // expected to show 0.0 due.
        emitirGuia(detalhamento);
        assertNotNull(new GuiaIssProprioDAO().findGuiaSPL(sociedade.getId(), CalendarioUtils.getDiaMinimoConsulta(referencia()).getTime(),
                CalendarioUtils.getDiaMaximo(referencia()).getTime()));
        assertEquals(0.0, valor(detalhamento.getValorIss()), 0.001);
        dialog.dispose();
    }

    @Test
    void movimentoEconomicoProprioDaSociedadeNaAliquotaDeCincoPorCento() throws Exception {
        selecionar(sociedade);
        JDialog dialog = new EvtPrincipal().getDlgISSProprioMovEconomico();
        // "10.000,00" is 10000 in Brazilian format, and 5% of it gives the 500 expected below.
        digitar(painel(dialog), "textValorCinco", "10.000,00");
        PnlDetalhamentoIss detalhamento = procurar(dialog.getContentPane(), PnlDetalhamentoIss.class);
        assertEquals(500.0, valor(detalhamento.getValorIss()), 0.001);

        emitirGuia(detalhamento);
        List guias = new GuiaIssProprioDAO().findGuiasPeriodo(sociedade.getId(), CalendarioUtils.getDiaMinimo(referencia()).getTime(),
                CalendarioUtils.getDiaMaximo(referencia()).getTime());
        assertTrue(guias.stream().anyMatch(g -> ((GuiaIssProprio) g).getValorIssDevd().doubleValue() == 500.0
                && ((GuiaIssProprio) g).getTipGuia().intValue() == 41));
        dialog.dispose();
    }

    @Test
    void movimentoEconomicoRetidoSomaCadaAliquota() throws Exception {
        selecionar(regraGeral);
        JDialog dialog = new EvtPrincipal().getDlgISSRetidoMovEconomico();
        Object tela = painel(dialog);
        // The expected 140 is 100 from the 4,000 in textValorDoisMeio plus 1,000 at the typed 4%
        // rate (40).
        digitar(tela, "textValorDoisMeio", "4.000,00");
        digitar(tela, "textValorSimplesNacional", "1.000,00");
        digitar(tela, "textAliquota", "4,00");
        PnlDetalhamentoIss detalhamento = procurar(dialog.getContentPane(), PnlDetalhamentoIss.class);
        assertEquals(140.0, valor(detalhamento.getValorIss()), 0.001);

        emitirGuia(detalhamento);
        List guias = new GuiaIssRetidoDAO().findGuiasPeriodo(regraGeral.getId(), CalendarioUtils.getDiaMinimo(referencia()).getTime(),
                CalendarioUtils.getDiaMaximo(referencia()).getTime());
        // Exactly one withheld slip is expected for this declarant in the month, which only holds
        // while no other test emits a withheld slip for regraGeral.
        assertEquals(1, guias.size());
        assertEquals(140.0, ((GuiaIssRetido) guias.get(0)).getValorIssDevd().doubleValue(), 0.001);
        dialog.dispose();
    }

    @Test
    void movimentoEconomicoRetidoSemDataDePagamentoNaoGravaAGuia() throws Exception {
        // A new declarant keeps its withheld-slip count at zero, whatever the other tests emitted
        // for regraGeral.
        DeclaranteVO retentor = declarante(922, "07890120011", "66777888000181", "RETENCOES GUIAS LTDA", DeclaranteVO._0_REGRA_GERAL);
        selecionar(retentor);
        JDialog dialog = new EvtPrincipal().getDlgISSRetidoMovEconomico();
        digitar(painel(dialog), "textValorDoisMeio", "4.000,00");
        final PnlDetalhamentoIss detalhamento = procurar(dialog.getContentPane(), PnlDetalhamentoIss.class);
        Field f = PnlDetalhamentoIss.class.getDeclaredField("dtcPagamento");
        f.setAccessible(true);
        final JDateChooser pagamento = (JDateChooser) f.get(detalhamento);
        // Clearing the chooser on the event thread makes getDataPagamento return an empty string,
        // which is checked next.
        SwingUtilities.invokeAndWait(() -> pagamento.setDate(null));
        assertEquals("", detalhamento.getDataPagamento());

        // Cleared so that only messages raised by this click can satisfy the check.
        AmbienteTela.mensagens.clear();
        SwingUtilities.invokeLater(() -> detalhamento.getBtnEmitirGuia().doClick());
        String erro = "Ocorreu um erro durante a emissão da guia.";
        // Waits up to 50 × 100 ms for the error message, then checks the table whether or not it
        // arrived.
        for (int i = 0; i < 50 && !AmbienteTela.mensagens.contains(erro); i++) {
            Thread.sleep(100);
        }
        assertEquals("0", AmbienteTela.consultar("SELECT COUNT(*) FROM guia_iss_retido WHERE idn_declarante = " + retentor.getId()));
        assertTrue(AmbienteTela.mensagens.contains(erro), AmbienteTela.mensagens.toString());
        dialog.dispose();
    }

    @Test
    void movimentoEconomicoRetidoSemOImpostoDaAliquotaRecusada() throws Exception {
        selecionar(regraGeral);
        JDialog dialog = new EvtPrincipal().getDlgISSRetidoMovEconomico();
        Object tela = painel(dialog);
        digitar(tela, "textValorSimplesNacional", "1.000,00");
        // The rate is first typed as 4,00 and then changed to 6,00. The expected 0.0 shows that
        // the final rate drops the Simples Nacional tax instead of keeping the earlier 40.
        digitar(tela, "textAliquota", "4,00");
        digitar(tela, "textAliquota", "6,00");
        PnlDetalhamentoIss detalhamento = procurar(dialog.getContentPane(), PnlDetalhamentoIss.class);
        assertEquals(0.0, valor(detalhamento.getValorIss()), 0.001);
        dialog.dispose();
    }

    @Test
    void guiasDeDiversaoPublicaAbremComOsDocumentosDoMes() throws Exception {
        selecionar(regraGeral);
        EvtPrincipal eventos = new EvtPrincipal();
        // Both public-entertainment dialogs come from the same EvtPrincipal and are each expected
        // to contain a document table and a detail panel.
        for (JDialog dialog : new JDialog[] {eventos.getDlgISSDiversaoProprio(), eventos.getDlgISSDiversaoRetido()}) {
            assertNotNull(procurar(dialog.getContentPane(), TableDes.class));
            assertNotNull(procurar(dialog.getContentPane(), PnlDetalhamentoIss.class));
            dialog.dispose();
        }
    }
}
