package br.gov.obrerel.des;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.servidor.ServidorDes;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.atualizacao.DlgAtualizacao;
import br.gov.obrerel.des.view.telas.atualizacao.DlgAtualizacaoEmpresas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.acegisecurity.providers.encoding.Md5PasswordEncoder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Primeira execucao do sistema num diretorio novo, pelo caminho de Main:
 * configuracao, download do banco do servidor, splash e tela principal; em
 * seguida, no mesmo banco, a atualizacao de dados pelo servico web e a lista
 * de atualizacao de empresas.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainPrimeiraExecucaoTest {

    private static ServidorDes servidor;
    private static final List<String> mensagens = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean configuracaoConfirmada;
    private static Thread respondedor;

    @BeforeAll
    static void iniciarServidor() throws Exception {
        servidor = new ServidorDes();
        servidor.iniciar(0);
        System.setProperty("des.servidor", servidor.getEndereco());
        apagar(new File(Sistema.DIR_CONFIG_USER.getValor()));
        apagar(new File(new ConfigBean().getDiretorioSistema()));
    }

    @AfterAll
    static void pararServidor() {
        if (respondedor != null) {
            respondedor.interrupt();
        }
        servidor.parar();
    }

    @Test
    @Order(1)
    void primeiraExecucaoChegaATelaPrincipalComOBancoDoServidor() throws Exception {
        respondedor = new Thread(MainPrimeiraExecucaoTest::responder, "respondedor");
        respondedor.setDaemon(true);
        respondedor.start();
        Thread programa = new Thread(() -> Main.main(new String[0]), "programa");
        programa.setDaemon(true);
        programa.start();

        FrmPrincipal principal = null;
        for (int i = 0; i < 3000 && principal == null; i++) {
            Thread.sleep(100);
            for (Window janela : Window.getWindows()) {
                if (janela instanceof FrmPrincipal && janela.isShowing()) {
                    principal = (FrmPrincipal) janela;
                }
            }
        }
        assertTrue(configuracaoConfirmada, "a configuracao inicial nao foi exibida");
        assertNotNull(principal, "tela principal nao exibida; mensagens: " + mensagens + "; programa em "
                + Arrays.toString(programa.getStackTrace()));
        JMenuBar menu = principal.getJMenuBar();
        assertNotNull(menu);
        assertEquals("Sistema", menu.getMenu(0).getText());

        ConfigBean bean = new Configuradora().lerConfiguracao();
        assertTrue(bean.isStandalone());
        File[] bancos = new File(bean.getDiretorioSistema(), "database").listFiles((d, n) -> n.endsWith(".h2.db"));
        assertNotNull(bancos);
        assertEquals(1, bancos.length);
        assertEquals("TECEXEMPLO", HibernateSessionFactory.getSession()
                .createSQLQuery("SELECT nome_fant FROM empresa WHERE insc_muni = '01234560019'").uniqueResult());

        Object cidade = null;
        for (int i = 0; i < 100 && cidade == null; i++) {
            Thread.sleep(100);
            cidade = HibernateSessionFactory.getSession()
                    .createSQLQuery("SELECT desc_cidade FROM cidade WHERE idn_cidade = 3100104").uniqueResult();
        }
        assertEquals("ABADIA DOS DOURADOS", cidade, "atualizacao do banco na inicializacao nao aplicada");
        assertTrue(mensagens.stream().anyMatch(m -> m.contains("baixar um novo banco de dados")), mensagens.toString());
    }

    @Test
    @Order(2)
    void atualizarDadosAplicaAsAtualizacoesDoServidor() throws Exception {
        Long idEmpresa = ((Number) HibernateSessionFactory.getSession()
                .createSQLQuery("SELECT idn_empr FROM empresa WHERE insc_muni = '01234560019'").uniqueResult()).longValue();
        DeclaranteVO vo = new DeclaranteVO();
        vo.setIdEmpresa(idEmpresa);
        vo.setInscMunicipal("01234560019");
        vo.setCnpj("11222333000181");
        vo.setNomeRazaoSocial("TECNOLOGIA EXEMPLO LTDA");
        vo.setNomeFantasia("TECEXEMPLO");
        vo.setIdSituacaoEspecial(Integer.valueOf(0));
        ControleDeclarante controle = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        Integer id = (Integer) controle.salvarDados(vo, 0);
        DeclaranteVO declarante = controle.getById(id);
        DlgAtualizacao dlg = new DlgAtualizacao(FrmPrincipal.getInstance(), false, id);

        dlg.atualizar("Atividades", 2, null);
        assertEquals("PROCESSAMENTO, ARMAZENAMENTO OU HOSPEDAGEM DE DADOS", HibernateSessionFactory.getSession()
                .createSQLQuery("SELECT desc_atvd FROM atividade WHERE idn_atvd = '010300188'").uniqueResult());

        String senha = new Md5PasswordEncoder().encodePassword("senha123", null);
        assertEquals(1, dlg.atualizarDeclarante("", declarante, "contador", new Md5PasswordEncoder().encodePassword("errada", null)));
        assertEquals(2, dlg.atualizarDeclarante("", declarante, "clinica", new Md5PasswordEncoder().encodePassword("clinica2026", null)));
        assertEquals(0, dlg.atualizarDeclarante("", declarante, "contador", senha));
        assertEquals(0, dlg.atualizarDeclarante("", declarante, "contador", senha));
        assertEquals(1, ((Number) HibernateSessionFactory.getSession()
                .createSQLQuery("SELECT COUNT(*) FROM aidf WHERE num_aidf = 20261234 AND idn_empr = " + idEmpresa).uniqueResult()).intValue());
        assertEquals(1, ((Number) HibernateSessionFactory.getSession()
                .createSQLQuery("SELECT COUNT(*) FROM incentivo_cultural WHERE idn_empr = " + idEmpresa).uniqueResult()).intValue());
        assertEquals(1, ((Number) HibernateSessionFactory.getSession()
                .createSQLQuery("SELECT COUNT(*) FROM guia_iss_proprio WHERE idn_declarante = " + id).uniqueResult()).intValue());
        assertTrue(mensagens.stream().anyMatch(m -> m.contains("inválidos")), mensagens.toString());
        assertTrue(mensagens.stream().anyMatch(m -> m.contains("não está autorizado")), mensagens.toString());
    }

    @Test
    @Order(3)
    void listaDeAtualizacaoDeEmpresasMostraOsDeclarantes() throws Exception {
        AtomicReference<DlgAtualizacaoEmpresas> tela = new AtomicReference<DlgAtualizacaoEmpresas>();
        SwingUtilities.invokeAndWait(() -> tela.set(new DlgAtualizacaoEmpresas(FrmPrincipal.getInstance(), false)));
        TableDes tabela = procurar(tela.get().getContentPane(), TableDes.class, null);
        assertNotNull(tabela);
        assertEquals(1, tabela.getRowCount());
        assertTrue(String.valueOf(tabela.getValueAt(0, 1)).contains("0123456"), String.valueOf(tabela.getValueAt(0, 1)));
        SwingUtilities.invokeAndWait(() -> tela.get().dispose());
    }

    /** Confirma a configuracao inicial e fecha as mensagens exibidas. */
    private static void responder() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(150);
                SwingUtilities.invokeAndWait(() -> {
                    for (Window janela : Window.getWindows()) {
                        if (!janela.isShowing() || !(janela instanceof JDialog)) {
                            continue;
                        }
                        JOptionPane pane = procurar((Container) janela, JOptionPane.class, null);
                        if (pane != null) {
                            mensagens.add(String.valueOf(pane.getMessage()));
                            pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
                            continue;
                        }
                        AbstractButton confirmar = procurar((Container) janela, AbstractButton.class, "btnConfirmar");
                        if (confirmar != null && janela.getClass().getSimpleName().equals("DlgConfigurar")) {
                            configuracaoConfirmada = true;
                            confirmar.doClick();
                        }
                    }
                });
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static <T> T procurar(Container container, Class<T> tipo, String nome) {
        for (Component c : container.getComponents()) {
            if (tipo.isInstance(c) && (nome == null || nome.equals(c.getName()))) {
                return tipo.cast(c);
            }
            if (c instanceof Container) {
                T achado = procurar((Container) c, tipo, nome);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    private static void apagar(File arquivo) {
        File[] filhos = arquivo.listFiles();
        if (filhos != null) {
            for (File f : filhos) {
                apagar(f);
            }
        }
        arquivo.delete();
    }
}
