/*
 * Exercises DesEmail against a GreenMail SMTP server that is started on a free local port before
 * each test and stopped after it. One test sends a message with text and a PDF attachment, then
 * reads back the subject, sender, recipients and the two MIME parts. The other points DesEmail at
 * a port with nothing listening and expects enviar to return false. The helper configurado fills
 * in the SMTP host, port, login and sender shared by both tests.
 */
package br.gov.obrerel.bhiss.utilitarios.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

class DesEmailTest {

	@TempDir
	File dir;

	private GreenMail greenMail;
	private int porta;

	@BeforeEach
	void iniciarServidor() throws Exception {
		porta = portaLivre();
		greenMail = new GreenMail(new ServerSetup(porta, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// This login and password must match the ones configurado hands to DesEmail, or SMTP
		// authentication fails.
		greenMail.setUser("declarante@empresa.com.br", "declarante", "segredo");
		greenMail.start();
	}

	@AfterEach
	void pararServidor() {
		greenMail.stop();
	}

	@Test
	void enviaMensagemComAnexo() throws Exception {
		File pdf = new File(dir, "guia.pdf");
		Files.write(pdf.toPath(), "%PDF-1.4 guia".getBytes("US-ASCII"));

		DesEmail email = configurado(porta);
		email.setToMail("contador@escritorio.com.br");
		// A blank display name must not stop sending; the TO header is later compared as the bare
		// address.
		email.setToName("");
		// Two addresses separated by "; " must arrive as two separate CC recipients.
		email.setToMailCC("socio@empresa.com.br; gerente@empresa.com.br");
		email.setMailSubject("Guia ISSQN");
		email.setConteudoTexto("Segue a guia do mês.");
		email.setAnexo(pdf);
		email.setNomeAnexo("anexo.PDF");

		assertTrue(email.enviar());
		// Three deliveries are awaited within 5 seconds, one each for the TO address and the two
		// CC addresses.
		assertTrue(greenMail.waitForIncomingEmail(5000, 3));

		MimeMessage recebida = greenMail.getReceivedMessages()[0];
		assertEquals("Guia ISSQN", recebida.getSubject());
		assertEquals("declarante@empresa.com.br", recebida.getFrom()[0].toString());
		assertEquals("contador@escritorio.com.br", recebida.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals(2, recebida.getRecipients(Message.RecipientType.CC).length);
		MimeMultipart partes = (MimeMultipart) recebida.getContent();
		assertEquals(2, partes.getCount());
		assertTrue(((String) partes.getBodyPart(0).getContent()).contains("Segue a guia"));
		// The attachment name comes from setNomeAnexo, not from the file name guia.pdf.
		assertEquals("anexo.PDF", partes.getBodyPart(1).getFileName());
	}

	@Test
	void retornaFalsoSemServidor() throws Exception {
		// A port just released by portaLivre normally has no listener, so the connection is
		// refused and enviar must report failure through its return value.
		DesEmail email = configurado(portaLivre());
		email.setToMail("contador@escritorio.com.br");
		email.setMailSubject("Guia ISSQN");
		email.setConteudoTexto("texto");
		assertFalse(email.enviar());
	}

	private DesEmail configurado(int portaSmtp) {
		DesEmail email = new DesEmail();
		email.setServidorSmtp("127.0.0.1");
		email.setPortaSmtp(String.valueOf(portaSmtp));
		email.setUsuarioSmtp("declarante");
		email.setSenhaSmtp("segredo");
		email.setFromMail("declarante@empresa.com.br");
		return email;
	}

	/**
	 * Binding port 0 makes the operating system choose an unused port, and closing the socket
	 * right away frees it for GreenMail to bind.
	 */
	private static int portaLivre() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int livre = socket.getLocalPort();
		socket.close();
		return livre;
	}
}
