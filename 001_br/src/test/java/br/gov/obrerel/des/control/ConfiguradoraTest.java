package br.gov.obrerel.des.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Sistema;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A configuracao fica em user.home/des: o teste aponta user.home para uma
 * pasta temporaria antes de Sistema ser carregada.
 */
class ConfiguradoraTest {

    private static final String HOME = HomeTemporario.HOME;

    @BeforeAll
    static void homeTemporario() {
        assumeTrue(Sistema.DIR_CONFIG_USER.getValor().startsWith(HOME),
                "Sistema ja foi carregada com outro user.home");
    }

    @Test
    void primeiraExecucaoCriaDiretorioGravaELeAConfiguracao() {
        Configuradora config = new Configuradora();
        File dir = new File(Sistema.DIR_CONFIG_USER.getValor());
        if (!dir.exists()) {
            assertFalse(config.existeDiretorioConfiguracao());
            assertTrue(config.podeCriarConfiguracao());
            assertTrue(config.criarDiretorioConfiguracao());
        }
        assertTrue(config.existeDiretorioConfiguracao());
        assertTrue(config.podeAlterarConfiguracao());

        ConfigBean bean = new ConfigBean();
        bean.setServidor(true);
        bean.setIpServidor("192.168.0.10");
        bean.setPortaServidor("9092");
        bean.setDiretorioExportacao(HOME + File.separator + "exportacao");
        bean.setNoProxy("localhost;intranet");
        config.setConfigBean(bean);
        assertTrue(config.configurar());
        assertTrue(config.existeArquivosConfiguracao());

        ConfigBean lido = new Configuradora().lerConfiguracao();
        assertNotNull(lido);
        assertTrue(lido.isServidor());
        assertFalse(lido.isStandalone());
        assertEquals("192.168.0.10", lido.getIpServidor());
        assertEquals("9092", lido.getPortaServidor());
        assertEquals(HOME + File.separator + "exportacao", lido.getDiretorioExportacao());
        assertEquals("localhost;intranet", lido.getNoProxy());

        // gravar de novo substitui a configuracao anterior
        ConfigBean standalone = new ConfigBean();
        standalone.setStandalone(true);
        config.setConfigBean(standalone);
        assertTrue(config.configurar());
        lido = config.lerConfiguracao();
        assertTrue(lido.isStandalone());
        assertFalse(lido.isServidor());
        assertNull(lido.getIpServidor());
    }

    @Test
    void emailConfiguradoVemDoSmtpGravado() {
        Configuradora config = new Configuradora();
        config.criarDiretorioConfiguracao();
        ConfigBean bean = new ConfigBean();
        bean.setStandalone(true);
        config.setConfigBean(bean);
        config.configurar();
        assertNull(new ControleEmail().getEmailConfigurado());

        String cifrada = ControleEmail.criptografarSenha("s3nh@");
        assertNotEquals("s3nh@", cifrada);
        assertEquals("s3nh@", ControleEmail.descriptografarSenha(cifrada));
        assertNull(ControleEmail.descriptografarSenha("nao-e-cifrada"));

        bean.setSmtp("smtp.exemplo.com.br");
        bean.setPortaSmtp("587");
        bean.setUsuarioSmtp("contador@exemplo.com.br");
        bean.setSenhaSmtpCripto(cifrada);
        config.setConfigBean(bean);
        config.configurar();
        DesEmail email = new ControleEmail().getEmailConfigurado();
        assertNotNull(email);
        assertEquals("smtp.exemplo.com.br", email.getServidorSmtp());
        assertEquals("587", email.getPortaSmtp());
        assertEquals("contador@exemplo.com.br", email.getFromMail());
    }
}
