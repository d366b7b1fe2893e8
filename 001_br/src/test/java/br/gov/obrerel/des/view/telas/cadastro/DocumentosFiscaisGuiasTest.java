/*
 * Drives fiscal documents and ISSQN guides through the application's panels, dialogs and
 * controllers against the database prepared by AmbienteTela. Setup registers one declarant with an
 * activity, plus one client-supplier whose id serves as tomador or prestador in later documents. A
 * typical test selects a declarant on the FrmPrincipal singleton and fills a data panel with a VO,
 * reading it back so the panel computes its fields. It then saves the VO through a controller,
 * opens a guide dialog, ticks a row and checks the detail panel or the stored rows. Clicks that
 * raise messages are polled through AmbienteTela.mensagens. Tests needing guides of their own
 * create a declarant on a separate empresa id.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.guias.PnlDetalhamentoIss;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.cadastros.compensacao.CompensacaoVO;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.ControleNotaDeducao;
import br.gov.obrerel.des.control.cadastros.nf.NotaDeducaoVO;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.ControleNfCanceladaExtraviada;
import br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada.NfCanceladaExtraviadaVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetido;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetidoDAO;
import br.gov.obrerel.des.view.componentes.IdentificacaoPrestador;
import br.gov.obrerel.des.view.events.EvtPrincipal;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.deducoes.PnlDadosDeducoes;
import br.gov.obrerel.des.view.telas.iss.DetalhamentoISSImpl;
import br.gov.obrerel.des.view.telas.iss.DlgGuiasEmitidas;
import br.gov.obrerel.des.view.telas.iss.PnlISSDocumentosFiscais;
import br.gov.obrerel.des.view.telas.iss.PnlISSDocumentosRetido;
import br.gov.obrerel.des.view.telas.nf.canceladaextraviada.DlgProcessandoNfCanceladas;
import br.gov.obrerel.des.view.telas.nf.eletronica.DlgImportarNFSe;
import br.gov.obrerel.des.view.telas.nf.emitida.PnlDadosNFEmitida;
import br.gov.obrerel.des.view.telas.nf.recebida.PnlDadosNFRecebida;
import br.gov.obrerel.des.ws.client.NfseVO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Documentos fiscais, reducoes e guias de ISSQN pelas telas e controles do sistema.
 */
class DocumentosFiscaisGuiasTest {

    /**
     * Municipal registration and CNPJ of the shared declarant, also written into empresa row 910.
     */
    private static final String IM_DECLARANTE = "04567891001";
    private static final String CNPJ_DECLARANTE = "45678912000155";
    /**
     * Activity code attached to every declarant created here and set on each emitted document.
     */
    private static final String ATIVIDADE = "010100188";

    /**
     * Shared by most tests, so the documents and guides they save under it accumulate across the
     * class.
     */
    private static DeclaranteVO declarante;
    /**
     * Id returned when the client-supplier is saved; used as tomador of emitted notes and as
     * prestador of received and deduction notes.
     */
    private static Long idTomador;

    @BeforeAll
    static void iniciar() throws Exception {
        // The environment must be up before any SQL or controller call below.
        AmbienteTela.iniciar();
        // The empresa row goes in first because the declarant saved next points at empresa 910.
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, ind_imune, data_inclu, data_atu) VALUES (910, 0, '" + IM_DECLARANTE + "', '" + CNPJ_DECLARANTE
                + "', 'PRESTADORA GUIAS LTDA', 'PRESTADORA GUIAS', 0, 0, 0, CURRENT_DATE, CURRENT_TIMESTAMP)");
        declarante = cadastrarDeclarante(910L, IM_DECLARANTE, CNPJ_DECLARANTE, "PRESTADORA GUIAS LTDA");
        // The activity is recorded from the reference date, which is where the ISS test later
        // reads its rate.
        new ControleAtividadeDeclarante().salvarAtividadeDeclarante(ATIVIDADE, declarante.getId(), referencia().getTime());
        idTomador = (Long) new ControleClienteFornecedor().salvarDados(cliente("TOMADOR GUIAS LTDA", "11444777000161"), 0);
    }

    private static Calendar referencia() {
        // Each call builds a new Calendar, so a caller may shift the result, as the late-payment
        // test does, without affecting anyone else.
        return CalendarioUtils.getDiaMinimo(CalendarioUtils.getCalendarDes());
    }

    private static DeclaranteVO cadastrarDeclarante(Long idEmpresa, String im, String cnpj, String nome) {
        DeclaranteVO vo = new DeclaranteVO();
        vo.setIdEmpresa(idEmpresa);
        vo.setInscMunicipal(im);
        vo.setCnpj(cnpj);
        vo.setNomeRazaoSocial(nome);
        vo.setNomeFantasia(nome);
        vo.setIdSituacaoEspecial(Integer.valueOf(0));
        ControleDeclarante controle = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        // verificaExistencia gives the id of an existing declarant or null; only on null is a new
        // one saved, and either way the stored VO is reloaded by id.
        Object id = controle.verificaExistencia(vo);
        if (id == null) {
            id = controle.salvarDados(vo, 0);
        }
        return controle.getById((Integer) id);
    }

    private static void selecionar(DeclaranteVO vo) {
        // The guide dialogs built by EvtPrincipal take no declarant argument, so tests call this
        // first to set reference, declarant and its id on the main frame.
        FrmPrincipal.getInstance().setReferencia(referencia());
        FrmPrincipal.getInstance().setDeclaranteSelecionado(vo);
        FrmPrincipal.getInstance().setIdDeclaranteSelecionado(vo.getId());
    }

    private static ClienteFornecedorVO cliente(String nome, String cnpj) {
        // Fixed address data; only name and CNPJ vary between calls.
        ClienteFornecedorVO vo = new ClienteFornecedorVO();
        vo.setNomeRazaoSocial(nome);
        vo.setCnpj(cnpj);
        vo.setSimplesNacional(Integer.valueOf(2));
        vo.setCep("30130000");
        vo.setLogradouro("AVENIDA AFONSO PENA");
        vo.setNum(Integer.valueOf(1000));
        vo.setBairro("CENTRO");
        vo.setIdCidade(Integer.valueOf(3106200));
        vo.setCidade("BELO HORIZONTE");
        vo.setUf("MG");
        vo.setCodPais(Integer.valueOf(1058));
        return vo;
    }

    private static <T> T procurar(Container container, Class<T> tipo) {
        // Depth-first in component order: a matching component is returned before its children are
        // searched, and null comes back when nothing matches.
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

    private static double valor(String texto) {
        // Turns the formatted text shown by the panels back into a number so amounts can be
        // compared with a tolerance.
        return FormatacaoNumericaImpl.getInstance().parseDouble(texto);
    }

    /** Marca a primeira linha da tabela da guia e devolve o detalhamento calculado. */
    private static PnlDetalhamentoIss selecionarPrimeiroDocumento(JDialog dialog) throws Exception {
        final TableDes tabela = procurar(dialog.getContentPane(), TableDes.class);
        assertTrue(tabela.getRowCount() > 0, "nenhum documento para a guia");
        // Selection and the checkbox in column 0 are changed on the event thread, and the detail
        // panel found afterwards reflects the ticked row.
        SwingUtilities.invokeAndWait(() -> {
            tabela.setRowSelectionInterval(0, 0);
            tabela.setValueAt(Boolean.TRUE, 0, 0);
        });
        return procurar(dialog.getContentPane(), PnlDetalhamentoIss.class);
    }

    /** Emite a guia pelo botao da tela e fecha a visualizacao da guia impressa. */
    private static void emitirGuia(final PnlDetalhamentoIss detalhamento) throws Exception {
        // Cleared so that only messages raised by this click can end the wait.
        AmbienteTela.mensagens.clear();
        // invokeLater rather than invokeAndWait, because the click may open a modal window that
        // would hold the event thread until it closes.
        SwingUtilities.invokeLater(() -> detalhamento.getBtnEmitirGuia().doClick());
        // Polls up to 100 times at 100 ms, about ten seconds; each pass closes any showing dialog
        // whose title starts with "Guia de recolhimento". It stops once one was closed or a
        // captured message mentions "guia".
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            final AtomicReference<Boolean> fechou = new AtomicReference<Boolean>(Boolean.FALSE);
            SwingUtilities.invokeAndWait(() -> {
                for (Window janela : Window.getWindows()) {
                    if (janela.isShowing() && janela instanceof JDialog
                            && String.valueOf(((JDialog) janela).getTitle()).startsWith("Guia de recolhimento")) {
                        janela.dispose();
                        fechou.set(Boolean.TRUE);
                    }
                }
            });
            if (fechou.get().booleanValue() || AmbienteTela.mensagens.stream().anyMatch(m -> m.contains("guia"))) {
                break;
            }
        }
        // An empty task queued behind the others makes sure earlier events have run before the
        // caller queries the stored guide.
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    /**
     * The same number is first and last, so each VO stands for a single document; valor fills both
     * gross and service amounts.
     */
    private static NfEmitidaVO servicoPrestado(long numero, double valor) {
        NfEmitidaVO vo = new NfEmitidaVO();
        vo.setIdAtividade(ATIVIDADE);
        vo.setIdItemLista(Integer.valueOf(1));
        vo.setIdModelo(Integer.valueOf(1));
        vo.setIdSerie(Integer.valueOf(2));
        vo.setIdTipoNegocio(Integer.valueOf(1));
        vo.setIdNaturezaOperacao(Integer.valueOf(1));
        vo.setIdRegEspTrib(Integer.valueOf(1));
        vo.setNumeroInicial(Long.valueOf(numero));
        vo.setNumeroFinal(Long.valueOf(numero));
        vo.setDiaEmissao(referencia());
        vo.setIdTomador(idTomador);
        vo.setIdCidadeIncidencia(Integer.valueOf(3106200));
        vo.setCodPais(Integer.valueOf(1058));
        vo.setValorBruto(valor);
        vo.setValorServ(valor);
        vo.setTipoRecolhimento(Integer.valueOf(2));
        return vo;
    }

    @Test
    void servicoPrestadoRegistradoEGuiaDoIssqnPelaAliquotaDaAtividade() throws Exception {
        selecionar(declarante);
        // The rate comes from the declarant's activity, so the expected ISS is 1000 × aliquota /
        // 100, e.g. 30.0 at a rate of 3.
        double aliquota = new ControleAtividadeDeclarante().getAtividadeDeclarante(ATIVIDADE, referencia().getTime()).getAliq();

        PnlDadosNFEmitida tela = new PnlDadosNFEmitida(declarante.getId(), referencia());
        tela.setDados(servicoPrestado(101, 1000.0));
        // Reading the VO back from the panel is what fills issDevido.
        NfEmitidaVO emitida = (NfEmitidaVO) tela.getDados();
        assertEquals(1000.0 * aliquota / 100, emitida.getIssDevido(), 0.001);

        ControleNfEmitida controle = new ControleNfEmitida();
        controle.setIdDeclarante(declarante.getId());
        controle.setReferencia(referencia());
        assertNotNull(controle.salvarDados(emitida, 0));

        JDialog guia = new EvtPrincipal().getDlgISSProprio();
        PnlDetalhamentoIss detalhamento = selecionarPrimeiroDocumento(guia);
        assertEquals(1000.0 * aliquota / 100, valor(detalhamento.getValorIss()), 0.001);
        assertEquals(44, detalhamento.getCodigoBarras().length());

        emitirGuia(detalhamento);
        // The period from first to last day of the reference must hold exactly the guide just
        // emitted, with the same ISS and type 41.
        List guias = new GuiaIssProprioDAO().findGuiasPeriodo(declarante.getId(),
                CalendarioUtils.getDiaMinimo(referencia()).getTime(), CalendarioUtils.getDiaMaximo(referencia()).getTime());
        assertEquals(1, guias.size());
        GuiaIssProprio gravada = (GuiaIssProprio) guias.get(0);
        assertEquals(1000.0 * aliquota / 100, gravada.getValorIssDevd().doubleValue(), 0.001);
        assertEquals(41, gravada.getTipGuia().intValue());
        guia.dispose();

        // Reopening the list of emitted guides must show that one guide.
        DlgGuiasEmitidas emitidas = new DlgGuiasEmitidas(FrmPrincipal.getInstance(), false, declarante.getId(), referencia());
        assertEquals(1, procurar(emitidas.getContentPane(), TableDes.class).getRowCount());
        emitidas.dispose();
    }

    @Test
    void deducaoDaGuiaRepartidaPelasAliquotasDeCincoEDoisEMeio() throws Exception {
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, ind_imune, data_inclu, data_atu) VALUES (913, 0, '09876543001', '22111333000150', "
                + "'CONSTRUTORA GUIAS LTDA', 'CONSTRUTORA GUIAS', 0, 0, 0, CURRENT_DATE, CURRENT_TIMESTAMP)");
        DeclaranteVO construtora = cadastrarDeclarante(913L, "09876543001", "22111333000150", "CONSTRUTORA GUIAS LTDA");
        new ControleAtividadeDeclarante().salvarAtividadeDeclarante(ATIVIDADE, construtora.getId(), referencia().getTime());
        selecionar(construtora);
        ControleNfEmitida controle = new ControleNfEmitida();
        controle.setIdDeclarante(construtora.getId());
        controle.setReferencia(referencia());
        PnlDadosNFEmitida tela = new PnlDadosNFEmitida(construtora.getId(), referencia());
        tela.setDados(servicoPrestado(951, 1000.0));
        assertNotNull(controle.salvarDados(tela.getDados(), 0));
        tela.setDados(servicoPrestado(952, 1000.0));
        assertNotNull(controle.salvarDados(tela.getDados(), 0));
        AmbienteTela.sql("INSERT INTO lista_servico (idn_list_serv, cod_list_serv, desc_list_serv, idn_legs, ind_situ_veto, data_incl) "
                + "VALUES (95, '17.10', 'PLANEJAMENTO', 10, FALSE, '2003-08-01'), (96, '12.13', 'PRODUCAO', 10, FALSE, '2003-08-01')");
        // The direct updates give the two documents different service items and rates of 5 and
        // 2.5. Clearing the Hibernate session makes the dialog read these rows instead of entities
        // cached when the documents were saved.
        AmbienteTela.sql("UPDATE servico_prestado SET idn_list_serv = 95, valor_aliq = 5 WHERE num_ini = 951");
        AmbienteTela.sql("UPDATE servico_prestado SET idn_list_serv = 96, valor_aliq = 2.5 WHERE num_ini = 952");
        HibernateSessionFactory.getSession().clear();

        JDialog guia = new EvtPrincipal().getDlgISSProprio();
        PnlISSDocumentosFiscais documentos = procurar(guia.getContentPane(), PnlISSDocumentosFiscais.class);
        final TableDes tabela = procurar(guia.getContentPane(), TableDes.class);
        assertEquals(2, tabela.getRowCount());
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 2; i++) {
                tabela.setRowSelectionInterval(i, i);
                tabela.setValueAt(Boolean.TRUE, i, 0);
            }
        });
        // The deduction goes straight into the panel's private field valorDeducao, and
        // calcularSelecionados recomputes the ticked rows with it.
        Field deducao = PnlISSDocumentosFiscais.class.getDeclaredField("valorDeducao");
        deducao.setAccessible(true);
        deducao.set(documentos, Double.valueOf(1500.0));
        documentos.calcularSelecionados();
        // Both documents are worth 1000, so 500 of base remains after the 1500 deduction. At rates
        // 5 and 2.5, only 500 taxed at 2.5 gives 12.5, which is the result when the whole 5% base
        // is deducted before the 2.5% one.
        assertEquals(12.5, valor(procurar(guia.getContentPane(), PnlDetalhamentoIss.class).getValorIss()), 0.001);
        guia.dispose();
    }

    private static NfRecebidaVO servicoTomado(long numero) {
        NfRecebidaVO vo = new NfRecebidaVO();
        vo.setIdPrestador(idTomador);
        vo.setIdModelo(Integer.valueOf(1));
        vo.setIdSerie(Integer.valueOf(2));
        vo.setNumero(Long.valueOf(numero));
        vo.setDataEmissao(referencia());
        vo.setDataPagamento(referencia());
        vo.setIdSituEspecialResponsab(Integer.valueOf(1));
        vo.setIdMotivoNaoRetencao(Integer.valueOf(16));
        vo.setTipoRecolhimento(Integer.valueOf(1));
        vo.setIdCidadeIncidencia(Integer.valueOf(3106200));
        vo.setCodPais(Integer.valueOf(1058));
        vo.setValorBruto(2000.0);
        vo.setBaseCalculo(2000.0);
        // Base 2000 at rate 5 gives the 100.0 of ISS the retention tests expect.
        vo.setAliquota(Double.valueOf(5.0));
        return vo;
    }

    @Test
    void servicoTomadoComRetencaoEGuiaDoIssqnRetido() throws Exception {
        selecionar(declarante);
        PnlDadosNFRecebida tela = new PnlDadosNFRecebida(referencia());
        tela.setDados(servicoTomado(555));
        NfRecebidaVO recebida = (NfRecebidaVO) tela.getDados();
        // The panel is expected to compute 100.0 and keep tipo de recolhimento 1.
        assertEquals(100.0, recebida.getIssDevido(), 0.001);
        assertEquals(1, recebida.getTipoRecolhimento().intValue());

        assertNotNull(new ControleNFRecebida(declarante.getId(), referencia()).salvarDados(recebida, 0));

        // Same flow as the own-ISS guide, but through the retained-ISS dialog and its DAO.
        JDialog guia = new EvtPrincipal().getDlgISSRetido();
        PnlDetalhamentoIss detalhamento = selecionarPrimeiroDocumento(guia);
        assertEquals(100.0, valor(detalhamento.getValorIss()), 0.001);

        emitirGuia(detalhamento);
        List guias = new GuiaIssRetidoDAO().findGuiasPeriodo(declarante.getId(),
                CalendarioUtils.getDiaMinimo(referencia()).getTime(), CalendarioUtils.getDiaMaximo(referencia()).getTime());
        assertEquals(1, guias.size());
        assertEquals(100.0, ((GuiaIssRetido) guias.get(0)).getValorIssDevd().doubleValue(), 0.001);
        guia.dispose();
    }

    @Test
    void documentosCanceladosRegistradosEmLote() throws Exception {
        selecionar(declarante);
        NfCanceladaExtraviadaVO vo = new NfCanceladaExtraviadaVO();
        vo.setCanceladaOuExtraviada(NfEmitidaVO._2_STATUS_CANCELADA);
        vo.setDataCancelamentoExtravio(referencia().getTime());
        vo.setIdModelo(Integer.valueOf(1));
        vo.setIdSerie(Integer.valueOf(2));
        // Numbers 301 to 303 inclusive give three cancelled records.
        vo.setNumeroInicial(301);
        vo.setNumeroFinal(303);
        vo.setIdMotivo(Integer.valueOf(1));
        vo.setDescricao("ERRO DE PREENCHIMENTO");

        final DlgProcessandoNfCanceladas dlg = new DlgProcessandoNfCanceladas(FrmPrincipal.getInstance(), true);
        dlg.processar(vo, referencia(), declarante.getId());
        // The dialog is modal, so setVisible blocks inside invokeAndWait until it closes; the test
        // relies on it closing when processing ends, before the records are read.
        SwingUtilities.invokeAndWait(() -> dlg.setVisible(true));

        ControleNfCanceladaExtraviada controle = new ControleNfCanceladaExtraviada();
        controle.setIdDeclarante(declarante.getId());
        controle.setReferencia(referencia());
        List canceladas = controle.getLista(0);
        assertEquals(3, canceladas.size());
        for (Object o : canceladas) {
            assertEquals(NfEmitidaVO._2_STATUS_CANCELADA, ((NfEmitidaVO) o).getSituacao().intValue());
        }
    }

    private static NotaDeducaoVO notaDeducao(long numero) {
        NotaDeducaoVO nota = new NotaDeducaoVO();
        // The shared client-supplier is the prestador of a material deduction note worth 200.
        nota.setIdPrestador(idTomador);
        nota.setTipoDeducao(Integer.valueOf(NotaDeducaoVO._1_MATERIAL));
        nota.setDataEmissao(referencia());
        nota.setNumero(Long.valueOf(numero));
        nota.setValor(200.0);
        nota.setTipoRecolhimento(Integer.valueOf(2));
        return nota;
    }

    @Test
    void deducaoECompensacaoAbatidasNaGuia() throws Exception {
        selecionar(declarante);
        PnlDadosDeducoes tela = new PnlDadosDeducoes();
        tela.setDados(notaDeducao(777));
        assertNotNull(new ControleNotaDeducao(declarante.getId(), referencia()).salvarDados(tela.getDados(), 0));

        DetalhamentoISSImpl detalhamento = new DetalhamentoISSImpl(declarante.getId());
        // Type 41 is the type the own-ISS guide test reads back from the stored guide.
        detalhamento.setTipoGuia(41);
        detalhamento.setStrTipoGuia("ISSQN Próprio");
        detalhamento.setReferencia(referencia().getTime());
        detalhamento.setTextoGuia("");
        // Base 1000 at 5% with a 200 deduction within its 1000 limit gives (1000 − 200) × 5 / 100
        // = 40.
        detalhamento.setBase5(1000.0);
        detalhamento.setLimiteDeducao5(1000.0);
        detalhamento.setValorDeducao(200.0);
        assertEquals(40.0, detalhamento.getIss(), 0.001);

        CompensacaoVO compensacao = new CompensacaoVO();
        compensacao.setValorCompensar(15.0);
        // A 15 compensation leaves 40 − 15 = 25 to pay; with payment today no fine is expected.
        detalhamento.setListaCompensacoes(Collections.singletonList(compensacao));
        detalhamento.setValorCompensacao(15.0);

        PnlDetalhamentoIss pnl = new PnlDetalhamentoIss();
        pnl.setAbstractDetalhamentoISS(detalhamento);
        pnl.setDataPagamento(new Date());
        assertEquals(40.0, valor(pnl.getValorIss()), 0.001);
        assertEquals(25.0, valor(pnl.getValorPagar()), 0.001);
        assertEquals(0.0, valor(pnl.getMulta()), 0.001);
    }

    @Test
    void pagamentoAposOVencimentoTemMultaEJuros() throws Exception {
        selecionar(declarante);
        Calendar ref = referencia();
        // Six months back puts today's payment well past the reference, so fine and interest
        // apply; no holidays are supplied.
        ref.add(Calendar.MONTH, -6);
        DetalhamentoISSImpl detalhamento = new DetalhamentoISSImpl(declarante.getId());
        detalhamento.setTipoGuia(41);
        detalhamento.setReferencia(ref.getTime());
        detalhamento.setFeriados(new Date[0]);
        detalhamento.setValIss(100.0);

        PnlDetalhamentoIss pnl = new PnlDetalhamentoIss();
        pnl.setAbstractDetalhamentoISS(detalhamento);
        pnl.setDataPagamento(new Date());
        // The correction index is added to the 100 as an amount. The fine is MULTA_MAXIMA percent
        // of the corrected value, interest at least 4% of it, and the total their sum; the 0.011
        // tolerance absorbs cent rounding in the formatted fields.
        double corrigido = 100.0 + valor(pnl.getIndiceCorrecao());
        assertEquals(corrigido * PnlDetalhamentoIss.MULTA_MAXIMA / 100, valor(pnl.getMulta()), 0.011);
        assertTrue(valor(pnl.getJuros()) >= corrigido * 0.04);
        assertEquals(corrigido + valor(pnl.getMulta()) + valor(pnl.getJuros()), valor(pnl.getValorPagar()), 0.011);
    }

    @Test
    void nfseRecebidaImportadaDoArquivo() throws Exception {
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, ind_imune, data_inclu, data_atu) VALUES (911, 0, '07654321001', '44555666000181', 'COMERCIO TOMADOR SA', "
                + "'COMERCIO TOMADOR', 0, 0, 0, CURRENT_DATE, CURRENT_TIMESTAMP)");
        DeclaranteVO tomador = cadastrarDeclarante(911L, "07654321001", "44555666000181", "COMERCIO TOMADOR SA");
        selecionar(tomador);
        // A sample NFS-e XML from the test resources, imported for a tomador declarant of its own.
        File arquivo = new File(getClass().getResource("/br/gov/obrerel/bhiss/dom/nfse/nfse-exemplo.xml").toURI());

        DlgImportarNFSe.ResultadoImportacao resultado = DlgImportarNFSe.importar(Collections.singletonList(arquivo), tomador,
                false, false);
        assertTrue(resultado.getImportadas() >= 1, resultado.getResumo());

        ControleNFRecebida controle = new ControleNFRecebida(tomador.getId(), referencia());
        assertTrue(controle.getLista(0).size() >= 1);

        // Importing the same file again must add nothing.
        DlgImportarNFSe.ResultadoImportacao repetida = DlgImportarNFSe.importar(Collections.singletonList(arquivo), tomador,
                false, false);
        assertEquals(0, repetida.getImportadas(), repetida.getResumo());
    }

    /** Quantidades, por tabela, dos dados que dependem do declarante. */
    private static String dadosDoDeclarante(Integer id) throws Exception {
        // Counts are joined with spaces in the order of the array. Deducao comes last, counted
        // through the declarant of its nota_deducao, e.g. "1 2 1 1 1 1".
        String contagem = "";
        for (String tabela : new String[] {"atividade_declarante", "servico_prestado", "servico_tomado", "nota_deducao",
                "guia_iss_proprio"}) {
            contagem += AmbienteTela.consultar("SELECT COUNT(*) FROM " + tabela + " WHERE idn_declarante = " + id) + " ";
        }
        return contagem + AmbienteTela.consultar("SELECT COUNT(*) FROM deducao d JOIN nota_deducao n "
                + "ON n.idn_nota_dedu = d.idn_nota_dedu WHERE n.idn_declarante = " + id);
    }

    @Test
    void exclusaoDoDeclaranteLevaSeusDadosEPreservaOsDosOutros() throws Exception {
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, ind_imune, data_inclu, data_atu) VALUES (912, 0, '08765432001', '33444555000172', "
                + "'PRESTADORA EXCLUIDA LTDA', 'PRESTADORA EXCLUIDA', 0, 0, 0, CURRENT_DATE, CURRENT_TIMESTAMP)");
        DeclaranteVO excluido = cadastrarDeclarante(912L, "08765432001", "33444555000172", "PRESTADORA EXCLUIDA LTDA");
        Integer id = excluido.getId();
        new ControleAtividadeDeclarante().salvarAtividadeDeclarante(ATIVIDADE, id, referencia().getTime());
        ControleNfEmitida emitidas = new ControleNfEmitida();
        emitidas.setIdDeclarante(id);
        emitidas.setReferencia(referencia());
        PnlDadosNFEmitida prestado = new PnlDadosNFEmitida(id, referencia());
        prestado.setDados(servicoPrestado(901, 500.0));
        assertNotNull(emitidas.salvarDados(prestado.getDados(), 0));
        prestado.setDados(servicoPrestado(902, 700.0));
        assertNotNull(emitidas.salvarDados(prestado.getDados(), 0));
        PnlDadosNFRecebida tomado = new PnlDadosNFRecebida(referencia());
        tomado.setDados(servicoTomado(901));
        assertNotNull(new ControleNFRecebida(id, referencia()).salvarDados(tomado.getDados(), 0));
        PnlDadosDeducoes deducao = new PnlDadosDeducoes();
        deducao.setDados(notaDeducao(901));
        assertNotNull(new ControleNotaDeducao(id, referencia()).salvarDados(deducao.getDados(), 0));
        // The guide inserted here is then linked by SQL to each of the declarant's two services. A
        // deduction also ties service 901 to the deduction note, so every counted table has rows.
        AmbienteTela.sql("INSERT INTO guia_iss_proprio (num_guia, idn_declarante, tip_guia, sit_guia, data_comp, valor_iss_devd) "
                + "VALUES (9901, " + id + ", 41, 0, CURRENT_DATE, 25)");
        AmbienteTela.sql("INSERT INTO guia_nota_proprio (idn_guia, idn_serv_prest, valor_usad) SELECT g.idn_guia, s.idn_serv_prest, 25 "
                + "FROM guia_iss_proprio g, servico_prestado s WHERE g.num_guia = 9901 AND s.idn_declarante = " + id);
        AmbienteTela.sql("INSERT INTO deducao (idn_serv_prest, idn_nota_dedu, data_dedu, valor_dedu) SELECT s.idn_serv_prest, "
                + "n.idn_nota_dedu, CURRENT_DATE, 50 FROM servico_prestado s, nota_deducao n WHERE s.idn_declarante = " + id
                + " AND n.idn_declarante = " + id + " AND s.num_ini = 901");
        // One activity, two services, one received note, one deduction note, one guide and one
        // deduction.
        assertEquals("1 2 1 1 1 1", dadosDoDeclarante(id));
        // The shared declarant's counts are captured to prove the deletion leaves them untouched.
        String outro = dadosDoDeclarante(declarante.getId());

        ControleDeclarante controle = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        assertTrue(controle.excluir(excluido));
        assertEquals("0 0 0 0 0 0", dadosDoDeclarante(id));
        // No guide link may point to a service that no longer exists.
        assertEquals("0", AmbienteTela.consultar("SELECT COUNT(*) FROM guia_nota_proprio g LEFT JOIN servico_prestado s "
                + "ON s.idn_serv_prest = g.idn_serv_prest WHERE s.idn_serv_prest IS NULL"));
        assertTrue(controle.getLista(0).stream().noneMatch(d -> id.equals(((DeclaranteVO) d).getId())));
        assertEquals(outro, dadosDoDeclarante(declarante.getId()));
    }

    /** Declarante proprio do caso, com a atividade da classe, para nao mexer nas guias dos outros casos. */
    private static DeclaranteVO novoDeclarante(long idEmpresa, String im, String cnpj, String nome) throws Exception {
        // The empresa row goes in before the declarant refers to it; each caller passes its own
        // empresa id, registration and CNPJ.
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, ind_imune, data_inclu, data_atu) VALUES (" + idEmpresa + ", 0, '" + im + "', '" + cnpj + "', '"
                + nome + "', '" + nome + "', 0, 0, 0, CURRENT_DATE, CURRENT_TIMESTAMP)");
        DeclaranteVO vo = cadastrarDeclarante(idEmpresa, im, cnpj, nome);
        new ControleAtividadeDeclarante().salvarAtividadeDeclarante(ATIVIDADE, vo.getId(), referencia().getTime());
        return vo;
    }

    @Test
    void nfseComIntermediarioSemCidadeImportada() throws Exception {
        selecionar(declarante);
        GregorianCalendar dia = new GregorianCalendar();
        dia.setTime(referencia().getTime());
        NfseVO vo = new NfseVO();
        vo.setNumeroInicial(Long.valueOf(202600000000777L));
        vo.setDiaEmissao(DatatypeFactory.newInstance().newXMLGregorianCalendar(dia));
        vo.setCompetencia(DatatypeFactory.newInstance().newXMLGregorianCalendar(dia));
        vo.setCodItemLista("1.01");
        vo.setIdItemLista(Integer.valueOf(1));
        vo.setIdAtividade(ATIVIDADE);
        vo.setIdTipoNegocio(Integer.valueOf(1));
        vo.setIdNaturezaOperacao(Integer.valueOf(1));
        vo.setIdRegEspTrib(Integer.valueOf(1));
        vo.setIdModelo(Integer.valueOf(5));
        vo.setIdSerie(Integer.valueOf(1));
        vo.setValorBruto(800.0);
        vo.setValorServ(800.0);
        vo.setAliquota(5.0);
        vo.setIssDevido(40.0);
        vo.setTipoRecolhimento(Integer.valueOf(2));
        vo.setOpcSimples(Integer.valueOf(2));
        vo.setSituacao(Integer.valueOf(5));
        vo.setIdCidadePrestacao(Integer.valueOf(3106200));
        vo.setIdCidadeIncidencia(Integer.valueOf(3106200));
        vo.setCnpjTomador("55667788000186");
        vo.setNomeTomador("TOMADOR NFSE LTDA");
        vo.setIdnCidadeTomador(Long.valueOf(3106200));
        // The intermediary has a name and CNPJ but no city, while the tomador does have one.
        vo.setNomePreposto("INTERMEDIARIO SEM CIDADE LTDA");
        vo.setCnpjPreposto("66778899000186");

        ControleNfEmitida controle = new ControleNfEmitida();
        controle.setIdDeclarante(declarante.getId());
        controle.setReferencia(referencia());
        assertTrue(controle.importarNfse(vo));
        // The saved service must carry an intermediary id although the intermediary came without a
        // city.
        assertEquals("1", AmbienteTela.consultar("SELECT COUNT(*) FROM servico_prestado WHERE num_ini = 202600000000777 "
                + "AND idn_declarante = " + declarante.getId() + " AND idn_intermed IS NOT NULL"));
    }

    @Test
    void servicosTomadosContadosComoTributaveisENaoTributaveisPelaAliquota() throws Exception {
        DeclaranteVO tomador = novoDeclarante(914L, "05678912001", "77889911000146", "TOMADORA CONTAGEM LTDA");
        selecionar(tomador);
        ControleNFRecebida controle = new ControleNFRecebida(tomador.getId(), referencia());
        PnlDadosNFRecebida tela = new PnlDadosNFRecebida(referencia());
        tela.setDados(servicoTomado(611));
        assertNotNull(controle.salvarDados(tela.getDados(), 0));
        NfRecebidaVO isenta = servicoTomado(612);
        // The same note at rate 0 gives one taxable and one non-taxable received note.
        isenta.setAliquota(Double.valueOf(0.0));
        tela.setDados(isenta);
        assertNotNull(controle.salvarDados(tela.getDados(), 0));

        assertEquals(2, controle.getNumRegistros());
        assertEquals(1, controle.getNumNfRecebidasTributavel());
        assertEquals(1, controle.getNumNfRecebidasNaoTributavel());
    }

    /** Seleciona a primeira linha da tela da guia e cancela o numero da guia do portal. */
    private static void cancelarGuiaDoPortal(JDialog guia, Class<?> tipoTela) throws Exception {
        Object tela = procurar(guia.getContentPane(), tipoTela);
        final TableDes tabela = procurar(guia.getContentPane(), TableDes.class);
        // The test expects the first row to be a document marked "Internet" in column 0.
        assertEquals("Internet", tabela.getValueAt(0, 0));
        // The portal button is a private field, taken by reflection from the given panel class.
        Field campo = tipoTela.getDeclaredField("btnEmitidaPortal");
        campo.setAccessible(true);
        final JButton botao = (JButton) campo.get(tela);
        AmbienteTela.mensagens.clear();
        SwingUtilities.invokeAndWait(() -> tabela.setRowSelectionInterval(0, 0));
        // Clicked with invokeLater because it shows a message; the loop waits up to about ten
        // seconds for a captured message containing the portal text.
        SwingUtilities.invokeLater(botao::doClick);
        for (int i = 0; i < 100 && AmbienteTela.mensagens.stream().noneMatch(m -> m.contains("portal BHISS")); i++) {
            Thread.sleep(100);
        }
        // Flushes events still queued before the assertion and dispose.
        SwingUtilities.invokeAndWait(() -> {
        });
        assertTrue(AmbienteTela.mensagens.stream().anyMatch(m -> m.contains("portal BHISS")));
        guia.dispose();
    }

    @Test
    void guiaDoPortalCanceladaMantemONumeroDosDocumentos() throws Exception {
        DeclaranteVO portal = novoDeclarante(915L, "06789123001", "88991122000138", "PRESTADORA PORTAL LTDA");
        selecionar(portal);
        ControleNfEmitida emitidas = new ControleNfEmitida();
        emitidas.setIdDeclarante(portal.getId());
        emitidas.setReferencia(referencia());
        PnlDadosNFEmitida prestado = new PnlDadosNFEmitida(portal.getId(), referencia());
        prestado.setDados(servicoPrestado(621, 1000.0));
        assertNotNull(emitidas.salvarDados(prestado.getDados(), 0));
        PnlDadosNFRecebida tomado = new PnlDadosNFRecebida(referencia());
        tomado.setDados(servicoTomado(621));
        assertNotNull(new ControleNFRecebida(portal.getId(), referencia()).salvarDados(tomado.getDados(), 0));
        // Portal guide numbers are written straight into both documents, and the session is
        // cleared so the dialogs load them from the rows.
        AmbienteTela.sql("UPDATE servico_prestado SET num_guia_nfse = 202612345 WHERE idn_declarante = " + portal.getId());
        AmbienteTela.sql("UPDATE servico_tomado SET num_guia_nfse = 202654321 WHERE idn_declarante = " + portal.getId());
        HibernateSessionFactory.getSession().clear();

        cancelarGuiaDoPortal(new EvtPrincipal().getDlgISSProprio(), PnlISSDocumentosFiscais.class);
        cancelarGuiaDoPortal(new EvtPrincipal().getDlgISSRetido(), PnlISSDocumentosRetido.class);

        // After cancelling on both screens, the documents still hold their portal guide numbers.
        assertEquals("202612345", AmbienteTela.consultar("SELECT num_guia_nfse FROM servico_prestado WHERE idn_declarante = "
                + portal.getId()));
        assertEquals("202654321", AmbienteTela.consultar("SELECT num_guia_nfse FROM servico_tomado WHERE idn_declarante = "
                + portal.getId()));
    }

    @Test
    void pesquisaDoPrestadorPeloNomeTrocaAListaNaThreadDaTela() throws Exception {
        selecionar(declarante);
        PnlDadosNFRecebida tela = new PnlDadosNFRecebida(referencia());
        Field campo = PnlDadosNFRecebida.class.getDeclaredField("identificacaoPrestador");
        campo.setAccessible(true);
        IdentificacaoPrestador prestador = (IdentificacaoPrestador) campo.get(tela);
        campo = IdentificacaoPrestador.class.getDeclaredField("cboRelacao");
        campo.setAccessible(true);
        final JComboBox combo = (JComboBox) campo.get(prestador);
        // The latch opens at the first change of the combo's model, and compareAndSet keeps only
        // the thread of that first change.
        final CountDownLatch trocou = new CountDownLatch(1);
        final AtomicReference<Boolean> naThreadDaTela = new AtomicReference<Boolean>();
        combo.addPropertyChangeListener("model", e -> {
            naThreadDaTela.compareAndSet(null, Boolean.valueOf(SwingUtilities.isEventDispatchThread()));
            trocou.countDown();
        });

        // Typing the name and firing the editor's action on the event thread starts the search.
        SwingUtilities.invokeAndWait(() -> {
            JTextField editor = (JTextField) combo.getEditor().getEditorComponent();
            editor.setText("TOMADOR GUIAS");
            editor.postActionEvent();
        });
        assertTrue(trocou.await(10, TimeUnit.SECONDS));
        // The empty task waits for work queued after the model change, such as selecting the found
        // item, before the selection is read.
        SwingUtilities.invokeAndWait(() -> {
        });
        assertEquals(Boolean.TRUE, naThreadDaTela.get());
        assertEquals("TOMADOR GUIAS LTDA", combo.getSelectedItem());
    }
}
