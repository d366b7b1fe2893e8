/*
 * Runs calls through a real JAX-WS SOAP stack. A stub service is published in-process on a free
 * local port, and the client port is built against it, so each call marshals request and response
 * types both ways. The stub echoes its arguments as delimited strings, which lets assertions check
 * that each argument arrives in its position. publicar must run before the tests and parar after
 * them, and the endpoint and port are static state shared by every test.
 */
package br.gov.obrerel.des.ws.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.jws.WebService;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class DesWSTest {

    @WebService(endpointInterface = "br.gov.obrerel.des.ws.client.DesWSDelegate", serviceName = "DesWS", portName = "DesWSPort", targetNamespace = "http://ws.des.obrerel.gov.br/")
    public static class Servico implements DesWSDelegate {

        public RespostaTransmissao transmitir(String versao, String inscricao, byte[] declaracao, byte[] assinatura, String usuario, String senha) {
            RespostaTransmissao resposta = new RespostaTransmissao();
            // Only the exact password "senha" passes. Any other value, null included, returns one
            // message and no protocol, which the second half of the transmission test checks.
            if (!"senha".equals(senha)) {
                Mensagem mensagem = new Mensagem();
                mensagem.setDescricao("Usuário ou senha inválidos");
                resposta.getMensagens().add(mensagem);
                return resposta;
            }
            // Joins the arguments in call order; declaracao must be non-null, and a null signature
            // prints as true. Three bytes and no signature give 3.0|0123456|3|usuario|true.
            resposta.setProtocolo(versao + "|" + inscricao + "|" + declaracao.length + "|" + usuario + "|" + (assinatura == null));
            return resposta;
        }

        /**
         * No password check here, so the test may send null; only the year of the date is echoed.
         */
        public List<String> atualizar(String inscricao, int versao, XMLGregorianCalendar data, int tipo, String usuario, String senha) {
            return Arrays.asList(inscricao + "|" + versao + "|" + data.getYear() + "|" + tipo + "|" + usuario);
        }

        public List<String> atualizarCidade(XMLGregorianCalendar data) {
            return Arrays.asList();
        }

        public List<String> atualizarAtividades(XMLGregorianCalendar data) {
            return Arrays.asList();
        }

        public List<String> getAtividadesEmpresa(String inscricao) {
            return Arrays.asList("INSERT 1 " + inscricao, "INSERT 2 " + inscricao);
        }

        public String adicionarEmpresaNova(String inscricao) {
            return null;
        }

        public List<NfseVO> atualizarNFseComDeducao(String inscricao, int versao, XMLGregorianCalendar data, String usuario, String senha, boolean consorcio) {
            NfseVO nfse = new NfseVO();
            // Maps false to -3 and true to 1, so the test can see the boolean survive the round
            // trip.
            nfse.setSituacao(consorcio ? 1 : -3);
            nfse.setAliquota(2.5);
            return Arrays.asList(nfse);
        }
    }

    private static Endpoint endpoint;
    private static DesWSDelegate porta;

    @BeforeAll
    public static void publicar() throws Exception {
        int porto;
        // Port 0 lets the OS pick a free port; the socket is closed before publishing so the
        // endpoint can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            porto = s.getLocalPort();
        }
        endpoint = Endpoint.publish("http://127.0.0.1:" + porto + "/des-ws/DesWS", new Servico());
        // Points des.servidor at the local endpoint; it is set before DesWS is constructed.
        System.setProperty("des.servidor", "http://127.0.0.1:" + porto);
        porta = new DesWS().getDesWSPort();
    }

    @AfterAll
    public static void parar() {
        endpoint.stop();
    }

    @Test
    public void transmissaoLevaOsArgumentosNaOrdemEDevolveOProtocolo() {
        RespostaTransmissao resposta = porta.transmitir("3.0", "0123456", new byte[] { 1, 2, 3 }, null, "usuario", "senha");
        assertEquals("3.0|0123456|3|usuario|true", resposta.getProtocolo());

        resposta = porta.transmitir("3.0", "0123456", new byte[] { 1 }, null, "usuario", "errada");
        assertNull(resposta.getProtocolo());
        assertEquals("Usuário ou senha inválidos", resposta.getMensagens().get(0).getDescricao());
    }

    @Test
    public void atualizacoesDevolvemOsComandosSql() throws Exception {
        // GregorianCalendar months start at zero, so this is 15 January 2024 and the echoed year
        // is 2024.
        XMLGregorianCalendar data = DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar(2024, 0, 15));
        assertEquals(Arrays.asList("0123456|1|2024|8|usuario"), porta.atualizar("0123456", 1, data, 8, "usuario", null));
        assertEquals(Arrays.asList("INSERT 1 0123456", "INSERT 2 0123456"), porta.getAtividadesEmpresa("0123456"));
        // A null String return must still be null after crossing the wire.
        assertNull(porta.adicionarEmpresaNova("0123456"));
        NfseVO nfse = porta.atualizarNFseComDeducao("0123456", 1, data, "usuario", "senha", false).get(0);
        assertEquals(-3, nfse.getSituacao().intValue());
        assertEquals(2.5, nfse.getAliquota(), 1e-9);
    }
}
