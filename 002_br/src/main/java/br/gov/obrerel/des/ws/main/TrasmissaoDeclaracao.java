/*
 * Sends a declaration file to the DES web service. transmitir reads the file named at construction
 * into bytes and gets signature bytes. It then calls the remote transmitir operation with the
 * version, municipal registration, both byte arrays and the user credentials. Any failure is
 * printed and becomes a null result, so callers must check for null.
 */
package br.gov.obrerel.des.ws.main;

import br.gov.obrerel.des.ws.client.DesWS;
import br.gov.obrerel.des.ws.client.DesWSDelegate;
import br.gov.obrerel.des.ws.client.RespostaTransmissao;

import com.sun.net.ssl.internal.ssl.Provider;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertificateException;

public class TrasmissaoDeclaracao {
	
	/**
	 * Base directory for the trust and key store files named in autenticar; it needs the trailing
	 * slash because file names are appended to it directly.
	 */
	static String pathResources = "/home/dev/Projetos/MyEclipse7.1/TESTE2/resources/";
	
	private  String diretorioArquivo;
	private  String diretorioAssinatura;
	private  String usuario;
	private  String senha;
	private  String versao;
	private String inscMunicipal;
	
	
	
	public TrasmissaoDeclaracao(String diretorioArquivo, String inscMunicipal, String diretorioAssinatura, String usuario, String senha,  String versao) {
		this.diretorioArquivo = diretorioArquivo;
		this.diretorioAssinatura = diretorioAssinatura;
		this.usuario = usuario;
		this.senha = senha;
		this.versao = versao;
		this.inscMunicipal = inscMunicipal;
		
		
	}
	
	public RespostaTransmissao transmitir(){
		try {
			DesWS wsInterface = new DesWS();
			DesWSDelegate wsPort = wsInterface.getDesWSPort();
			byte[] declaracao = getDeclaracao(diretorioArquivo);
			byte[] assinatura = getAssinatura();
			// The argument order follows the remote operation: version, registration, file bytes,
			// signature bytes, user, then password.
			RespostaTransmissao resposta = wsPort.transmitir(versao, this.inscMunicipal, declaracao, assinatura, usuario, senha);
			return resposta;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception was caught, because a successful call returns from
		// inside the try.
		return null;
	}

	
	
	private static byte[] getDeclaracao(String pathArquivo) {
		try {
			InputStream inputStream = new FileInputStream(pathArquivo);
			return inputStreamToBytes(inputStream);
		}  catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing or unreadable file yields null, which transmitir then sends on as the
		// declaration.
		return null;
	}
	
	private static byte[] getAssinatura(){
		
		
		
		return null;
	}

	
	private static byte[] inputStreamToBytes(InputStream inputStream) throws IOException { 
		ByteArrayOutputStream outData = new ByteArrayOutputStream(1024);
		byte[] buffer = new byte[1024];
		int n = 0;
		// read returns -1 at end of stream and may fill only part of the buffer, so just the first
		// n bytes are copied each time; a 2500-byte file arrives as 1024, 1024, then 452.
		while ((n = inputStream.read(buffer)) >= 0) {
			outData.write(buffer, 0, n);
		}
		inputStream.close();
		// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
		// collected bytes.
		outData.close();
		return outData.toByteArray();
	}
	
	
	/**
	 * Sets JVM-wide SSL properties for a JKS trust store and a PKCS12 client key store under
	 * pathResources, and registers the JSSE provider. These are read when the default SSL context
	 * is first created, so they only affect connections made after that.
	 */
	private static void autenticar() throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, FileNotFoundException {
		
//		    Registro da Factory.
          System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");


//		    Registro do provedor JSSE-Provider.
		     Provider provider = new com.sun.net.ssl.internal.ssl.Provider();
		     Security.addProvider(provider);
		     System.setProperty("javax.net.ssl.trustStoreType", "JKS");
		     System.setProperty("javax.net.ssl.trustStore", pathResources+"jssecacerts");
		     System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		     System.setProperty("javax.net.ssl.keyStoreType", "PKCS12");
		     System.setProperty("javax.net.ssl.keyStore", pathResources+"pbh.pfx");
		     System.setProperty("javax.net.ssl.keyStorePassword", "xxxx");
	}
	
}
