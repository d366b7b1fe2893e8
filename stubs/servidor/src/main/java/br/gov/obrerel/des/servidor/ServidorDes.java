/*
 * Substituto dos servidores do municipio (servico web da DES, servico
 * ServicoService do SIATU e download do banco de dados inicial), para rodar o
 * programa sem acesso a eles. O programa e apontado para este servidor pela
 * propriedade de sistema des.servidor (por exemplo -Ddes.servidor=http://127.0.0.1:8089).
 */
package br.gov.obrerel.des.servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import javax.xml.ws.Endpoint;

/**
 * Servidor da DES: publica em http://127.0.0.1:porta
 * /des-ws/DesWS (DesWSDelegate), /SiatuWS/ServicoService (ServicoService) e
 * /des-ws/desapp/bancoZipado.zip (banco de dados inicial do programa).
 * Uso: ServidorDes [porta] (padrao 8089).
 */
public class ServidorDes {

    public static final int PORTA_PADRAO = 8089;

    private HttpServer http;
    private Endpoint desWS;
    private Endpoint servicoService;
    private AssinadorProtocolo assinador;
    private File diretorio;

    public static void main(String[] args) throws Exception {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : PORTA_PADRAO;
        ServidorDes servidor = new ServidorDes();
        servidor.iniciar(porta);
        System.out.println("Servidor da DES em " + servidor.getEndereco());
    }

    public void iniciar(int porta) throws Exception {
        DadosServidor dados = new DadosServidor();
        diretorio = Files.createTempDirectory("des-servidor").toFile();
        GeradorBanco gerador = new GeradorBanco();
        final File zip = gerador.gerar(diretorio, dados);
        assinador = new AssinadorProtocolo("Servidor da DES", 365);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/des-ws/desapp/bancoZipado.zip", new HttpHandler() {
            public void handle(HttpExchange troca) throws IOException {
                byte[] conteudo = Files.readAllBytes(zip.toPath());
                troca.getResponseHeaders().add("Content-Type", "application/zip");
                troca.sendResponseHeaders(200, conteudo.length);
                OutputStream out = troca.getResponseBody();
                out.write(conteudo);
                out.close();
            }
        });
        desWS = Endpoint.create(new DesWSImpl(dados, assinador, gerador.getSituacoesEspeciais()));
        desWS.publish(http.createContext("/des-ws/DesWS"));
        servicoService = Endpoint.create(new ServicoServiceImpl(dados));
        servicoService.publish(http.createContext("/SiatuWS/ServicoService"));
        http.start();
    }

    /**
     * Endereco base para a propriedade des.servidor.
     */
    public String getEndereco() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public AssinadorProtocolo getAssinador() {
        return assinador;
    }

    public void parar() {
        desWS.stop();
        servicoService.stop();
        http.stop(0);
        for (File f : new File(diretorio, "database").listFiles()) {
            f.delete();
        }
        new File(diretorio, "database").delete();
        new File(diretorio, "bancoZipado.zip").delete();
        diretorio.delete();
    }
}
