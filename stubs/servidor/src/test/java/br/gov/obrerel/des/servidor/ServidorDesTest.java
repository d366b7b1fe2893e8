package br.gov.obrerel.des.servidor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.bhiss.certDigital.AssinadorLote;
import br.gov.obrerel.bhiss.certDigital.Assinante;
import br.gov.obrerel.bhiss.certDigital.Assinatura;
import br.gov.obrerel.bhiss.utilitarios.arquivos.ArquivoZip;
import br.gov.obrerel.des.control.relatorios.Protocolo;
import br.gov.obrerel.des.ws.client.DesWS;
import br.gov.obrerel.des.ws.client.DesWSDelegate;
import br.gov.obrerel.des.ws.client.Mensagem;
import br.gov.obrerel.des.ws.client.NfseVO;
import br.gov.obrerel.des.ws.client.RespostaTransmissao;
import br.gov.obrerel.des.ws.main.TrasmissaoDeclaracao;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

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

    @Test
    void declaracaoComErrosRecebeMensagensSemProtocolo() throws Exception {
        RespostaTransmissao resposta = transmitir(declaracao("02345670015", "1.000,00"), "01234560019", "contador", "senha123");

        assertNull(resposta.getProtocolo());
        String mensagens = "";
        for (Mensagem m : resposta.getMensagens()) {
            mensagens += m.getDescricao() + "\n";
        }
        assertTrue(mensagens.contains("não é a do declarante informado"), mensagens);
        assertTrue(mensagens.contains("valor inválido"), mensagens);
    }

    @Test
    void loginErradoOuSemAutorizacaoRecusado() throws Exception {
        File arquivo = declaracao("01234560019", "1000.00");
        RespostaTransmissao senhaErrada = transmitir(arquivo, "01234560019", "contador", "outra");
        assertNull(senhaErrada.getProtocolo());
        assertEquals("Usuário ou senha inválidos.", senhaErrada.getMensagens().get(0).getDescricao());

        RespostaTransmissao semAutorizacao = transmitir(arquivo, "01234560019", "clinica", "clinica2026");
        assertNull(semAutorizacao.getProtocolo());
    }

    @Test
    void atualizacoesSoPosterioresADataPedida() throws Exception {
        DesWSDelegate ws = new DesWS().getDesWSPort();
        DatatypeFactory df = DatatypeFactory.newInstance();

        List<String> feriados = ws.atualizar(null, 1, df.newXMLGregorianCalendar(new GregorianCalendar(2026, Calendar.DECEMBER, 1)), 10, null, null);
        assertEquals(4, feriados.size());
        assertTrue(feriados.get(3).contains("controle_atu"));
        assertTrue(ws.atualizar(null, 1, df.newXMLGregorianCalendar(new GregorianCalendar(2026, Calendar.DECEMBER, 6)), 10, null, null).isEmpty());

        String md5 = new Md5PasswordEncoder().encodePassword("clinica2026", null);
        XMLGregorianCalendar desde = df.newXMLGregorianCalendar(new GregorianCalendar(2026, Calendar.JANUARY, 1));
        assertEquals("NAO AUTORIZADO", ws.atualizar("01234560019", 1, desde, 8, "clinica", md5).get(0));
        assertEquals("SENHA INVALIDA", ws.atualizar("03456780011", 1, desde, 8, "clinica", "x").get(0));
        assertTrue(ws.atualizar("03456780011", 1, desde, 8, "clinica", md5).get(0).startsWith("UPDATE empresa"));

        assertEquals(2, ws.getAtividadesEmpresa("02345670015").size());
        assertNull(ws.adicionarEmpresaNova("09999999999"));
    }

    @Test
    void nfseComDeducaoDaCompetenciaSoComLoginAutorizado() throws Exception {
        DesWSDelegate ws = new DesWS().getDesWSPort();
        XMLGregorianCalendar novembro = DatatypeFactory.newInstance().newXMLGregorianCalendar(
                new GregorianCalendar(2026, Calendar.NOVEMBER, 1));
        String md5 = new Md5PasswordEncoder().encodePassword("senha123", null);

        List<NfseVO> nfses = ws.atualizarNFseComDeducao("02345670015", 1, novembro, "contador", md5, false);
        assertEquals(2, nfses.size());
        assertEquals(20000.00, nfses.get(0).getSomaDeducoes());
        assertEquals(900.00, nfses.get(0).getIssDevido());

        assertEquals(-2, ws.atualizarNFseComDeducao("02345670015", 1, novembro, "contador", "x", false).get(0).getSituacao());
        assertEquals(-3, ws.atualizarNFseComDeducao("03456780011", 1, novembro, "contador", md5, false).get(0).getSituacao());
    }

    @Test
    void bancoZipadoTrazOBancoDoProgramaComAsEmpresas() throws Exception {
        new ArquivoZip().descompacta(new URL(servidor.getEndereco() + "/des-ws/desapp/bancoZipado.zip").openStream(),
                new File(temp, "database").getAbsolutePath());
        assertTrue(new File(temp, "database/DES_DB.h2.db").isFile());

        Connection con = DriverManager.getConnection("jdbc:h2:" + new File(temp, "database/DES_DB").getAbsolutePath(), "sa", "");
        try {
            ResultSet rs = con.createStatement().executeQuery(
                    "SELECT COUNT(*) FROM empresa_atividade ea JOIN empresa e ON e.idn_empr = ea.idn_empr WHERE e.insc_muni = '02345670015'");
            rs.next();
            assertEquals(2, rs.getInt(1));
        } finally {
            con.close();
        }
    }
}
