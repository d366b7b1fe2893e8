/*
 * Drives the register screens the way the main menu opens them through EvtPrincipal: declarants,
 * clients and suppliers, liberal professionals and property transfers. Each test opens a screen,
 * arms AmbienteTela.aoAbrirTelaDados with the data to type in, then calls novo, editar or excluir.
 * The responder thread runs the action on the data dialog, answers messages with YES and cancels
 * dialogs left open. The test then checks the screen's list, the captured messages or the
 * database. The declarant of company 900, inserted in iniciar, is reused by every test that needs
 * a selected declarant.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ProfissionalLiberalVO;
import br.gov.obrerel.des.control.cadastros.transImovel.ControleTransImovel;
import br.gov.obrerel.des.control.cadastros.transImovel.TransImovelVO;
import br.gov.obrerel.des.view.events.EvtPrincipal;
import br.gov.obrerel.des.view.telas.DlgSelecionarDeclarante;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.declarante.PnlDadosDeclarante;
import br.gov.obrerel.des.view.telas.transmissaoImoveis.AdquirenteVO;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Cadastros pelas telas do sistema, abertas como o menu abre (EvtPrincipal).
 */
class CadastrosTest {

    /**
     * Must match the empresa row inserted in iniciar, since declaranteDaEmpresa copies both
     * values.
     */
    private static final String IM_EMPRESA = "01234560019";
    private static final String CNPJ_EMPRESA = "11222333000181";

    @BeforeAll
    static void iniciar() throws Exception {
        AmbienteTela.iniciar();
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, data_inclu, data_atu) VALUES (900, 0, '" + IM_EMPRESA + "', '" + CNPJ_EMPRESA
                + "', 'EMPRESA TESTE LTDA', 'EMPRESA TESTE', 0, 0, CURRENT_DATE, CURRENT_TIMESTAMP)");
    }

    /**
     * Each call builds a new VO with company 900's data, so the same declarant can be offered
     * twice.
     */
    private static DeclaranteVO declaranteDaEmpresa() {
        DeclaranteVO vo = new DeclaranteVO();
        vo.setIdEmpresa(Long.valueOf(900));
        vo.setInscMunicipal(IM_EMPRESA);
        vo.setCnpj(CNPJ_EMPRESA);
        vo.setNomeRazaoSocial("EMPRESA TESTE LTDA");
        vo.setNomeFantasia("EMPRESA TESTE");
        vo.setIdSituacaoEspecial(Integer.valueOf(0));
        return vo;
    }

    /** Seleciona na janela principal o declarante da empresa de teste, cadastrando-o se preciso. */
    private static DeclaranteVO selecionarDeclaranteTeste() {
        // verificaExistencia returns the existing id or null. The declarant is saved only when
        // absent, so this helper works whether or not another test created it first.
        ControleDeclarante controle = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        Object id = controle.verificaExistencia(declaranteDaEmpresa());
        if (id == null) {
            id = controle.salvarDados(declaranteDaEmpresa(), 0);
        }
        DeclaranteVO declarante = controle.getById((Integer) id);
        // Reference date, declarant and declarant id are set on the main frame's singleton, and
        // they stay selected for later tests too.
        FrmPrincipal.getInstance().setReferencia(CalendarioUtils.getCalendarDes());
        FrmPrincipal.getInstance().setDeclaranteSelecionado(declarante);
        FrmPrincipal.getInstance().setIdDeclaranteSelecionado(declarante.getId());
        return declarante;
    }

    /** Inclui na tela do declarante uma atividade, como a tela de atividades faz. */
    private static void incluirAtividade(DlgTelaDados tela) {
        PnlDadosDeclarante dados = (PnlDadosDeclarante) tela.getDados();
        AtividadeDeclaranteVO atividade = new AtividadeDeclaranteVO();
        atividade.setId("010100188");
        atividade.setDesc("ANÁLISE E DESENVOLVIMENTO DE SISTEMAS");
        atividade.setAliq(2.5);
        // The activity goes into the panel's list, and the table is rebuilt from that list for
        // today's date so the screen shows it as well.
        dados.getAtividades().add(atividade);
        procurarTabela(dados).setDados(new ControleAtividadeDeclarante().getDadosTabelaAtiv(dados.getAtividades(), new Date()));
    }

    /**
     * Depth-first search; returns the first TableDes found, or null.
     */
    private static TableDes procurarTabela(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof TableDes) {
                return (TableDes) c;
            }
            if (c instanceof Container) {
                TableDes tabela = procurarTabela((Container) c);
                if (tabela != null) {
                    return tabela;
                }
            }
        }
        return null;
    }

    @Test
    void cadastraDeclaranteESeleciona() throws Exception {
        FrmCadastro frm = new EvtPrincipal().getFrmCadDeclarante(CalendarioUtils.getCalendarDes());
        PnlCadastroDeclarante pnl = (PnlCadastroDeclarante) frm.getJPanel();
        // lista is the panel's list of records; comparing its size before and after shows whether
        // novo added one.
        int antes = pnl.lista.size();

        // Armed before novo opens the data dialog. The responder then fills the dialog, adds the
        // activity and confirms, all on the event thread.
        AmbienteTela.aoAbrirTelaDados(tela -> {
            tela.getDados().setDados(declaranteDaEmpresa());
            incluirAtividade(tela);
            tela.getButtonConfirmar().doClick();
        });
        pnl.novo();

        // The new declarant is expected at the end of the list.
        assertEquals(antes + 1, pnl.lista.size());
        assertEquals("EMPRESA TESTE LTDA", ((DeclaranteVO) pnl.lista.get(antes)).getNomeRazaoSocial());

        final DlgSelecionarDeclarante dlg = new EvtPrincipal().getDlgSelDeclarante(FrmPrincipal.getInstance());
        final TableDes tabela = procurarTabela(dlg.getContentPane());
        // Row 0 is selected and a double click (click count 2, left button) is dispatched on the
        // event thread, the way a user picks a declarant.
        SwingUtilities.invokeAndWait(() -> {
            tabela.setRowSelectionInterval(0, 0);
            tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false,
                    MouseEvent.BUTTON1));
        });

        assertNotNull(FrmPrincipal.getInstance().getDeclaranteSelecionado());
        // Row 0 is expected to hold the test company's declarant.
        assertEquals(IM_EMPRESA, FrmPrincipal.getInstance().getDeclaranteSelecionado().getInscMunicipal());
    }

    @Test
    void declaranteRepetidoERecusadoComAMensagemDoControle() throws Exception {
        // Ensures the declarant already exists, so the one offered next is a duplicate.
        selecionarDeclaranteTeste();
        FrmCadastro frm = new EvtPrincipal().getFrmCadDeclarante(CalendarioUtils.getCalendarDes());
        PnlCadastroDeclarante pnl = (PnlCadastroDeclarante) frm.getJPanel();
        int antes = pnl.lista.size();
        // Cleared so the assertion sees only the messages raised by this attempt.
        AmbienteTela.mensagens.clear();

        AmbienteTela.aoAbrirTelaDados(tela -> {
            tela.getDados().setDados(declaranteDaEmpresa());
            incluirAtividade(tela);
            tela.getButtonConfirmar().doClick();
        });
        pnl.novo();

        // The refused dialog stays open, so the responder cancels it on a later scan and the list
        // keeps its size.
        assertEquals(antes, pnl.lista.size());
        assertTrue(AmbienteTela.mensagens.stream().anyMatch(m -> m.contains("já cadastrado")), AmbienteTela.mensagens.toString());
    }

    @Test
    void cadastraClienteFornecedorERecusaCnpjInvalido() throws Exception {
        FrmCadastro frm = new EvtPrincipal().getFrmCadPrestador();
        PnlCadastro pnl = (PnlCadastro) frm.getJPanel();
        int antes = pnl.lista.size();

        AmbienteTela.aoAbrirTelaDados(tela -> {
            // A valid CNPJ. The second one differs only in its last digit and must be refused.
            tela.getDados().setDados(cliente("FORNECEDOR TESTE LTDA", "11444777000161"));
            tela.getButtonConfirmar().doClick();
        });
        pnl.novo();
        assertEquals(antes + 1, pnl.lista.size(), AmbienteTela.mensagens.toString());

        AmbienteTela.mensagens.clear();
        AmbienteTela.aoAbrirTelaDados(tela -> {
            tela.getDados().setDados(cliente("CNPJ ERRADO LTDA", "11444777000162"));
            tela.getButtonConfirmar().doClick();
        });
        pnl.novo();
        // The size stays at antes + 1, from the first insertion.
        assertEquals(antes + 1, pnl.lista.size());
        assertTrue(AmbienteTela.mensagens.stream().anyMatch(m -> m.contains("O CNPJ informado não é válido")),
                AmbienteTela.mensagens.toString());
    }

    /**
     * Builds a client or supplier with a complete address; only the name and the CNPJ vary between
     * calls.
     */
    private static ClienteFornecedorVO cliente(String nome, String cnpj) {
        ClienteFornecedorVO vo = new ClienteFornecedorVO();
        vo.setNomeRazaoSocial(nome);
        vo.setCnpj(cnpj);
        vo.setSimplesNacional(Integer.valueOf(2));
        vo.setCep("30130010");
        vo.setLogradouro("AVENIDA AFONSO PENA");
        vo.setNum(Integer.valueOf(1000));
        vo.setBairro("CENTRO");
        vo.setIdCidade(Integer.valueOf(3106200));
        vo.setCidade("BELO HORIZONTE");
        vo.setUf("MG");
        return vo;
    }

    @Test
    void cadastraProfissionalLiberal() throws Exception {
        DeclaranteVO declarante = selecionarDeclaranteTeste();
        // The liberal professional screen is opened for the selected declarant's id.
        FrmCadastro frm = new EvtPrincipal().getFrmCadSPL(declarante.getId());
        PnlCadastro pnl = (PnlCadastro) frm.getJPanel();
        int antes = pnl.lista.size();

        AmbienteTela.aoAbrirTelaDados(tela -> {
            ProfissionalLiberalVO vo = new ProfissionalLiberalVO();
            vo.setCpf("52998224725");
            vo.setNome("PROFISSIONAL TESTE");
            vo.setProfissao("ADVOGADO");
            vo.setIdProfissao(Integer.valueOf(2));
            vo.setRegistro("OAB 12345");
            // The inclusion date is one month before the DES calendar's current date.
            Calendar inclusao = CalendarioUtils.getCalendarDes();
            inclusao.add(Calendar.MONTH, -1);
            vo.setDataInclu(inclusao.getTime());
            tela.getDados().setDados(vo);
            tela.getButtonConfirmar().doClick();
        });
        pnl.novo();

        assertEquals(antes + 1, pnl.lista.size(), AmbienteTela.mensagens.toString());
        assertEquals("PROFISSIONAL TESTE", ((ProfissionalLiberalVO) pnl.lista.get(antes)).getNome());
    }

    /**
     * One transfer in the current DES year, with a single acquirer identified by the test
     * company's CNPJ; numTrans tells the tests' records apart.
     */
    private static TransImovelVO transmissao(int numTrans) {
        TransImovelVO vo = new TransImovelVO();
        vo.setNomeTrans("TRANSMITENTE TESTE");
        vo.setCpfTrans("52998224725");
        vo.setCep("30130010");
        vo.setLogradouro("AVENIDA AFONSO PENA");
        vo.setNum(Integer.valueOf(1000));
        vo.setBairro("CENTRO");
        vo.setValorBasico(250000.0);
        vo.setCodNatureza(Integer.valueOf(1));
        vo.setNatOperacao("COMPRA E VENDA");
        vo.setDataRegistro(new Date());
        vo.setNumTrans(Integer.valueOf(numTrans));
        vo.setAnoTrans(Integer.valueOf(CalendarioUtils.getCalendarDes().get(Calendar.YEAR)));
        vo.setNumMatricula("123456");
        vo.setIdnIndiceCadastral("123456789012345");
        List<AdquirenteVO> adquirentes = new ArrayList<AdquirenteVO>();
        AdquirenteVO adquirente = new AdquirenteVO();
        adquirente.setCnpjAdq(CNPJ_EMPRESA);
        adquirente.setNomeAdq("ADQUIRENTE TESTE LTDA");
        adquirentes.add(adquirente);
        vo.setListaAdquirentes(adquirentes);
        return vo;
    }

    /** Grava uma transmissao de imovel com um adquirente de CNPJ, como a tela de adquirente o informa, e abre o cadastro. */
    private static PnlCadastro abrirComTransmissao(int numTrans) throws Exception {
        DeclaranteVO declarante = selecionarDeclaranteTeste();
        TransImovelVO vo = transmissao(numTrans);
        // The reference date comes from the main frame, which selecionarDeclaranteTeste set just
        // before.
        vo.setDataRef(FrmPrincipal.getInstance().getReferencia().getTime());
        ControleTransImovel controle = new ControleTransImovel();
        controle.setIdDeclarante(declarante.getId());
        // Saved straight through the controller, so the screen opened next already lists it.
        controle.salvarDados(vo, 0);
        return (PnlCadastro) new EvtPrincipal().getFrmCadTransImov(declarante).getJPanel();
    }

    private static void selecionarTransmissao(PnlCadastro pnl, int numTrans) throws Exception {
        // The list index is used as the table row. With no match nothing gets selected; with
        // several matches the last one wins.
        for (int i = 0; i < pnl.lista.size(); i++) {
            if (((TransImovelVO) pnl.lista.get(i)).getNumTrans().intValue() == numTrans) {
                final int linha = i;
                // The selection is changed on the event thread.
                SwingUtilities.invokeAndWait(() -> pnl.getTabelaDados().setRowSelectionInterval(linha, linha));
            }
        }
    }

    @Test
    void cadastraTransmissaoDeImovel() throws Exception {
        DeclaranteVO declarante = selecionarDeclaranteTeste();
        FrmCadastro frm = new EvtPrincipal().getFrmCadTransImov(declarante);
        PnlCadastro pnl = (PnlCadastro) frm.getJPanel();
        int antes = pnl.lista.size();

        AmbienteTela.aoAbrirTelaDados(tela -> {
            tela.getDados().setDados(transmissao(77));
            tela.getButtonConfirmar().doClick();
        });
        pnl.novo();

        assertEquals(antes + 1, pnl.lista.size(), AmbienteTela.mensagens.toString());
        // numTrans and the nature code must survive the round trip through the dialog and the
        // database.
        assertEquals(Integer.valueOf(77), ((TransImovelVO) pnl.lista.get(antes)).getNumTrans());
        assertEquals(Integer.valueOf(1), ((TransImovelVO) pnl.lista.get(antes)).getCodNatureza());
    }

    @Test
    void editarTransmissaoDeImovelNaoRepeteOsAdquirentes() throws Exception {
        PnlCadastro pnl = abrirComTransmissao(78);
        selecionarTransmissao(pnl, 78);
        // Confirms the edit dialog without changing anything.
        AmbienteTela.aoAbrirTelaDados(tela -> tela.getButtonConfirmar().doClick());
        pnl.editar();

        // Still one acquirer after the edit, so saving again did not insert the acquirer a second
        // time.
        assertEquals("1", AmbienteTela.consultar("SELECT COUNT(*) FROM adquirente a JOIN trans_imovel t "
                + "ON a.idn_trans_imovel = t.idn_trans_imovel WHERE t.num_trans = 78"));
    }

    @Test
    void excluirTransmissaoDeImovel() throws Exception {
        PnlCadastro pnl = abrirComTransmissao(79);
        selecionarTransmissao(pnl, 79);
        // No data dialog opens here; the responder answers YES to any confirmation message shown.
        pnl.excluir();

        assertEquals("0", AmbienteTela.consultar("SELECT COUNT(*) FROM trans_imovel WHERE num_trans = 79"));
    }
}
