package br.gov.obrerel.des.servidor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.bhiss.certDigital.AssinadorLote;
import br.gov.obrerel.bhiss.certDigital.Assinante;
import br.gov.obrerel.bhiss.certDigital.Assinatura;
import br.gov.obrerel.des.control.relatorios.Protocolo;
import br.gov.obrerel.des.ws.client.RespostaTransmissao;
import br.gov.obrerel.des.ws.main.TrasmissaoDeclaracao;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.acegisecurity.providers.encoding.Md5PasswordEncoder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServidorDesTest {

    private static ServidorDes servidor;

    @TempDir
    File temp;

    @BeforeAll
    static void iniciar() throws Exception {
        servidor = new ServidorDes();
        servidor.iniciar(0);
        System.setProperty("des.servidor", servidor.getEndereco());
    }

    @AfterAll
    static void parar() {
        servidor.parar();
    }

    /** Declaracao no formato de ControleGerarDeclaracao, do mes anterior. */
    private File declaracao(String inscricaoCabecalho, String valorPrestado) throws Exception {
        Calendar ref = Calendar.getInstance();
        ref.add(Calendar.MONTH, -1);
        String mesAno = new SimpleDateFormat("MM/yyyy").format(ref.getTime());
        ref.set(Calendar.DAY_OF_MONTH, 10);
        String dia = new SimpleDateFormat("ddMMyyyy").format(ref.getTime());
        String conteudo = "H|" + new SimpleDateFormat("dd/MM/yyyyHH:mm:ss").format(new java.util.Date()) + "|" + mesAno
                + "|VERSÃO301 BUILD1|" + inscricaoCabecalho + "|11222333000181||TECNOLOGIA EXEMPLO LTDA|TECEXEMPLO|3132770000|"
                + "contato@tecexemplo.example|0|2|1|2|||2|2|0.0\n"
                + "E|" + dia + "|010100188|1.01|5|1||1|1|3106200||2|202600000000001|202600000000001|" + valorPrestado + "|"
                + valorPrestado + "|2.50|1|2|03456780011|77888999000181||CLINICA SAUDE PLENA SS|RUA DA BAHIA|900||LOURDES\n"
                + "R|" + dia + "|" + dia + "|5|1||1|16|3106200|1|202600000000077|2000.00|2000.00|3.00|2|02345670015|45678912000155||"
                + "CONSTRUTORA HORIZONTE LTDA\n"
                + "A|010100188|\n";
        File arquivo = new File(temp, "declaracao.ISS");
        Files.write(arquivo.toPath(), conteudo.getBytes("UTF-8"));
        return arquivo;
    }

    private RespostaTransmissao transmitir(File arquivo, String inscricao, String usuario, String senha) {
        String senhaMd5 = new Md5PasswordEncoder().encodePassword(senha, null);
        return new TrasmissaoDeclaracao(arquivo.getAbsolutePath(), inscricao, "", usuario, senhaMd5, "301").transmitir();
    }

    /** Leitura do protocolo como DlgEnvioArquivo o faz. */
    private Protocolo lerProtocolo(String xml) {
        int inicio = xml.indexOf("<Signature");
        if (inicio < 0) {
            inicio = xml.indexOf("<ds:Signature");
        }
        XStream xstream = new XStream();
        xstream.allowTypes(new Class[] { Protocolo.class });
        return (Protocolo) xstream.fromXML(xml.substring(0, inicio) + "</br.gov.obrerel.des.control.relatorios.Protocolo>");
    }

    @Test
    void declaracaoValidaRecebeProtocoloAssinado() throws Exception {
        RespostaTransmissao resposta = transmitir(declaracao("01234560019", "1000.00"), "01234560019", "contador", "senha123");

        assertNotNull(resposta.getProtocolo());
        Assinatura assinatura = AssinadorLote.verificarAssinaturaXml(resposta.getProtocolo(), true);
        assertTrue(assinatura.isIntegra());
        assertTrue(((Assinante) assinatura.getAssinantes().get(0)).getValido());

        Protocolo protocolo = lerProtocolo(resposta.getProtocolo());
        assertEquals("01234560019", protocolo.getInscricaoMunicipal());
        assertEquals(1, protocolo.getNumServPrestados());
        assertEquals(25.00, protocolo.getValorIssProprio());
        assertEquals(1, protocolo.getNumServTomados());
        assertEquals(60.00, protocolo.getValorRetidoServTomado());
        assertEquals(85.00, protocolo.getValorIssRecolher());
        assertEquals("REGRA GERAL", protocolo.getSituacaoEspecial());
    }

    @Test
    void protocoloAlteradoDepoisDeAssinadoNaoConfere() throws Exception {
        String xml = transmitir(declaracao("01234560019", "1000.00"), "01234560019", "contador", "senha123").getProtocolo();
        String alterado = xml.replace("<valorIssRecolher>85.0</valorIssRecolher>", "<valorIssRecolher>8.5</valorIssRecolher>");
        assertNotEquals(xml, alterado);

        Assinatura assinatura = AssinadorLote.verificarAssinaturaXml(alterado, false);
        assertFalse(assinatura.isIntegra());
        assertFalse(((Assinante) assinatura.getAssinantes().get(0)).isIntegro());
    }
}
