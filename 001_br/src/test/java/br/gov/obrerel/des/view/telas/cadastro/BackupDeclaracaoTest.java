package br.gov.obrerel.des.view.telas.cadastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.backup.CtrlBackupImpl;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.declaracao.DlgArquivoEletronico;
import br.gov.obrerel.des.view.telas.declaracao.DlgResumoDeclaracao;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Copia de seguranca do banco e geracao do arquivo da declaracao, pelas
 * classes que as telas do sistema usam.
 */
class BackupDeclaracaoTest {

    private static final String IM_DECLARANTE = "07654321001";
    private static final String CNPJ_DECLARANTE = "33445566000186";
    private static final String ATIVIDADE = "010100188";

    private static File arquivoConfiguracao;
    private static byte[] configuracaoAnterior;

    @BeforeAll
    static void iniciar() throws Exception {
        AmbienteTela.iniciar();
        arquivoConfiguracao = new File(Sistema.DIR_CONFIG_USER.getValor(), Configuradora.ARQUIVO_CONFIGURACAO);
        configuracaoAnterior = arquivoConfiguracao.isFile() ? Files.readAllBytes(arquivoConfiguracao.toPath()) : null;
        ConfigBean bean = new ConfigBean();
        bean.setStandalone(true);
        bean.setDiretorioBackup(bean.getDiretorioSistema() + File.separator + "backup");
        bean.setDiretorioDeclaracao(bean.getDiretorioSistema() + File.separator + "declaração");
        Configuradora config = new Configuradora();
        config.criarDiretorioConfiguracao();
        config.setConfigBean(bean);
        assertTrue(config.configurar());
    }

    @AfterAll
    static void restaurarConfiguracao() throws Exception {
        arquivoConfiguracao.delete();
        if (configuracaoAnterior != null) {
            Files.write(arquivoConfiguracao.toPath(), configuracaoAnterior);
        }
    }

    @Test
    void copiaDeSegurancaGeradaERestaurada() throws Exception {
        HibernateSessionFactory.getSession();
        AmbienteTela.sql("INSERT INTO declarante (idn_declarante, nome_declarante) VALUES (9901, 'ANTES DA COPIA')");

        File diretorio = Files.createTempDirectory("des-backup").toFile();
        String nome = "BACKUP_DES_20240110_120000.zip";
        assertTrue(new CtrlBackupImpl().backup(diretorio, nome));
        File copia = new File(diretorio, nome);
        try (ZipFile zip = new ZipFile(copia)) {
            assertNotNull(zip.getEntry("DES_DB.h2.db"));
        }

        HibernateSessionFactory.getSession().createSQLQuery("DELETE FROM declarante WHERE idn_declarante = 9901").executeUpdate();
        HibernateSessionFactory.getSession().flush();
        assertNull(nomeDeclarante(9901));

        assertTrue(new CtrlBackupImpl().restore(copia));
        assertEquals("ANTES DA COPIA", nomeDeclarante(9901));
    }

    private static Object nomeDeclarante(int id) {
        return HibernateSessionFactory.getSession()
                .createSQLQuery("SELECT nome_declarante FROM declarante WHERE idn_declarante = " + id).uniqueResult();
    }

    @Test
    void declaracaoGeradaComOsServicosPrestadosDoDeclarante() throws Exception {
        Calendar referencia = CalendarioUtils.getDiaMinimo(CalendarioUtils.getCalendarDes());
        declaranteComServico(referencia);

        File diretorio = Files.createTempDirectory("des-declaracao").toFile();
        AtomicReference<DlgArquivoEletronico> tela = new AtomicReference<DlgArquivoEletronico>();
        SwingUtilities.invokeAndWait(() -> {
            DlgArquivoEletronico dlg = new DlgArquivoEletronico(false);
            ((JTextComponent) procurar(dlg, "txtDiretorio")).setText(diretorio.getAbsolutePath());
            dlg.setVisible(true);
            tela.set(dlg);
        });
        SwingUtilities.invokeLater(() -> ((AbstractButton) procurar(tela.get(), "btnGerar")).doClick());

        File arquivo = new File(diretorio, IM_DECLARANTE + new SimpleDateFormat("MMyyyy").format(referencia.getTime()) + ".ISS");
        for (int i = 0; i < 300 && tela.get().isDisplayable(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window janela : Window.getWindows()) {
                    if (janela.isShowing() && janela instanceof DlgResumoDeclaracao) {
                        janela.dispose();
                    }
                }
            });
        }

        assertTrue(arquivo.isFile(), "arquivo da declaracao nao gerado");
        List<String> linhas = Files.readAllLines(arquivo.toPath(), StandardCharsets.UTF_8);
        assertTrue(linhas.get(0).startsWith("H|"), linhas.get(0));
        assertTrue(linhas.get(0).contains(CNPJ_DECLARANTE), linhas.get(0));
        assertTrue(linhas.stream().anyMatch(l -> l.startsWith("E|") && l.contains("1234")), String.join("\n", linhas));
    }

    private static DeclaranteVO declaranteComServico(Calendar referencia) throws Exception {
        AmbienteTela.sql("INSERT INTO empresa (idn_empr, idn_situ_esp, insc_muni, cnpj, nome_empr, nome_fant, ind_simp_naci, "
                + "ind_auth_nfse, data_inclu, data_atu) VALUES (930, 0, '" + IM_DECLARANTE + "', '" + CNPJ_DECLARANTE
                + "', 'DECLARANTE DA DECLARACAO LTDA', 'DECLARANTE DA DECLARACAO', 0, 0, CURRENT_DATE, CURRENT_TIMESTAMP)");
        DeclaranteVO vo = new DeclaranteVO();
        vo.setIdEmpresa(930L);
        vo.setInscMunicipal(IM_DECLARANTE);
        vo.setCnpj(CNPJ_DECLARANTE);
        vo.setNomeRazaoSocial("DECLARANTE DA DECLARACAO LTDA");
        vo.setNomeFantasia("DECLARANTE DA DECLARACAO");
        vo.setIdSituacaoEspecial(Integer.valueOf(0));
        ControleDeclarante controleDeclarante = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        Integer id = (Integer) controleDeclarante.salvarDados(vo, 0);
        new ControleAtividadeDeclarante().salvarAtividadeDeclarante(ATIVIDADE, id, referencia.getTime());
        DeclaranteVO declarante = controleDeclarante.getById(id);
        FrmPrincipal.getInstance().setReferencia(referencia);
        FrmPrincipal.getInstance().setDeclaranteSelecionado(declarante);
        FrmPrincipal.getInstance().setIdDeclaranteSelecionado(id);

        ClienteFornecedorVO tomador = new ClienteFornecedorVO();
        tomador.setNomeRazaoSocial("TOMADOR DA DECLARACAO LTDA");
        tomador.setCnpj("11222333000181");
        tomador.setSimplesNacional(Integer.valueOf(2));
        tomador.setCep("30130000");
        tomador.setLogradouro("AVENIDA AFONSO PENA");
        tomador.setNum(Integer.valueOf(1000));
        tomador.setBairro("CENTRO");
        tomador.setIdCidade(Integer.valueOf(3106200));
        tomador.setCidade("BELO HORIZONTE");
        tomador.setUf("MG");
        tomador.setCodPais(Integer.valueOf(1058));
        Long idTomador = (Long) new ControleClienteFornecedor().salvarDados(tomador, 0);

        NfEmitidaVO nota = new NfEmitidaVO();
        nota.setIdAtividade(ATIVIDADE);
        nota.setIdItemLista(Integer.valueOf(1));
        nota.setIdModelo(Integer.valueOf(1));
        nota.setIdSerie(Integer.valueOf(2));
        nota.setIdTipoNegocio(Integer.valueOf(1));
        nota.setIdNaturezaOperacao(Integer.valueOf(1));
        nota.setIdRegEspTrib(Integer.valueOf(1));
        nota.setNumeroInicial(Long.valueOf(1234));
        nota.setNumeroFinal(Long.valueOf(1234));
        nota.setDiaEmissao(referencia);
        nota.setIdTomador(idTomador);
        nota.setIdCidadeIncidencia(Integer.valueOf(3106200));
        nota.setCodPais(Integer.valueOf(1058));
        nota.setValorBruto(500.0);
        nota.setValorServ(500.0);
        nota.setCompetencia(referencia);
        nota.setValorBaseCalc(500.0);
        nota.setAliquota(Double.valueOf(5.0));
        nota.setIssDevido(25.0);
        nota.setOpcSimples(Integer.valueOf(2));
        nota.setSituacao(Integer.valueOf(NfEmitidaVO._1_STATUS_NORMAL));
        nota.setTipoRecolhimento(Integer.valueOf(2));
        ControleNfEmitida controleNf = new ControleNfEmitida();
        controleNf.setIdDeclarante(id);
        controleNf.setReferencia(referencia);
        assertNotNull(controleNf.salvarDados(nota, 0));
        return declarante;
    }

    private static Component procurar(Container container, String nome) {
        for (Component c : container.getComponents()) {
            if (nome.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container) {
                Component achado = procurar((Container) c, nome);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }
}
