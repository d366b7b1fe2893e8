package br.gov.obrerel.des.control;

import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.services.configuracao.ConfigBean;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ControleEmail {

    private static final Log log = LogFactory.getLog(ControleEmail.class);

    private static final String ALGORITMO = "AES";
    private static final String CHAVE = "BHISSDigital-DES-SMTP";

    /**
     * Monta o e-mail com o servidor SMTP da configuracao do sistema. O
     * remetente e o usuario do SMTP.
     *
     * @return o e-mail pronto para receber destinatarios e anexo, ou null se o
     *         SMTP nao estiver configurado.
     */
    public DesEmail getEmailConfigurado() {
        ConfigBean bean = new Configuradora().lerConfiguracao();
        if (bean == null || vazio(bean.getSmtp()) || vazio(bean.getUsuarioSmtp())) {
            return null;
        }
        DesEmail email = new DesEmail();
        email.setServidorSmtp(bean.getSmtp().trim());
        email.setPortaSmtp(bean.getPortaSmtp());
        email.setUsuarioSmtp(bean.getUsuarioSmtp().trim());
        email.setSenhaSmtp(descriptografarSenha(bean.getSenhaSmtpCripto()));
        email.setFromMail(bean.getUsuarioSmtp().trim());
        return email;
    }

    /**
     * Cifra a senha do SMTP para ser gravada em ConfigBean.senhaSmtpCripto.
     */
    public static String criptografarSenha(String senha) {
        if (senha == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITMO);
            cipher.init(Cipher.ENCRYPT_MODE, getChave());
            return Base64.getEncoder().encodeToString(cipher.doFinal(senha.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Erro ao cifrar a senha do SMTP", e);
        }
    }

    /**
     * @return a senha gravada por criptografarSenha, ou null se nao houver
     *         senha ou ela nao puder ser decifrada.
     */
    public static String descriptografarSenha(String senhaCripto) {
        if (vazio(senhaCripto)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITMO);
            cipher.init(Cipher.DECRYPT_MODE, getChave());
            return new String(cipher.doFinal(Base64.getDecoder().decode(senhaCripto.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            log.error("senha do SMTP gravada invalida", e);
        } catch (IllegalArgumentException e) {
            log.error("senha do SMTP gravada invalida", e);
        }
        return null;
    }

    private static SecretKeySpec getChave() throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(CHAVE.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), ALGORITMO);
    }

    private static boolean vazio(String valor) {
        return valor == null || valor.trim().equals("");
    }
}
