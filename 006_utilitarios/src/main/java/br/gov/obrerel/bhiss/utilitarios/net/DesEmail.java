/*
 * Sends one email over SMTP with JavaMail, using the values set on the bean: sender, recipients,
 * subject, text body and an optional file attachment. enviar reads every field at call time and
 * builds a session from them. It then assembles a multipart message, text first and attachment
 * second, and reports success as a boolean instead of throwing.
 */
package br.gov.obrerel.bhiss.utilitarios.net;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class DesEmail {
	private String servidorSmtp;
	private String portaSmtp;
	private String usuarioSmtp;
	/**
	 * Authentication is switched on only when usuarioSmtp is non-blank, and this password is then
	 * handed to the session's authenticator.
	 */
	private String senhaSmtp;
	/**
	 * Must be set before enviar: a null value reaches trim, and the resulting exception is not
	 * caught there.
	 */
	private String fromMail;
	private String fromName;
	/**
	 * toMail, toMailCC and toMailBCC may each hold several addresses separated by commas or
	 * semicolons. toName is attached only when toMail holds exactly one address.
	 */
	private String toMail;
	private String toName;
	private String toMailCC;
	private String toMailBCC;
	private String mailSubject;
	private String conteudoTexto;
	private File anexo;
	/**
	 * Name shown for the attachment; when it is null or blank, the file's own name is used.
	 */
	private String nomeAnexo;

	/**
	 * Envia a mensagem pelo servidor SMTP configurado, com o anexo, se houver.
	 * Os destinatarios (para, copia e copia oculta) podem vir separados por virgula ou ponto e virgula.
	 * @return boolean, true se a mensagem foi entregue ao servidor SMTP
	 */
	public boolean enviar() {
		// Stays false unless Transport.send returns normally.
		boolean enviado = false;
		try {
			Session session = Session.getInstance(getPropriedades(), getAutenticador());
			MimeMessage mensagem = new MimeMessage(session);
			mensagem.setFrom(getEndereco(fromMail, fromName));
			mensagem.setRecipients(Message.RecipientType.TO, getEnderecos(toMail, toName));
			// Copy recipients never get a display name. A null array from getEnderecos removes the
			// header, so a blank CC or BCC field adds no recipients.
			mensagem.setRecipients(Message.RecipientType.CC, getEnderecos(toMailCC, null));
			mensagem.setRecipients(Message.RecipientType.BCC, getEnderecos(toMailBCC, null));
			// Subject and body are encoded as UTF-8, and null values become empty text.
			mensagem.setSubject(mailSubject == null ? "" : mailSubject, "UTF-8");
			mensagem.setSentDate(new Date());

			MimeBodyPart texto = new MimeBodyPart();
			texto.setText(conteudoTexto == null ? "" : conteudoTexto, "UTF-8");
			Multipart partes = new MimeMultipart();
			partes.addBodyPart(texto);
			if (anexo != null) {
				MimeBodyPart parteAnexo = new MimeBodyPart();
				parteAnexo.setDataHandler(new DataHandler(new FileDataSource(anexo)));
				parteAnexo.setFileName(nomeAnexo == null || nomeAnexo.trim().equals("") ? anexo.getName() : nomeAnexo);
				partes.addBodyPart(parteAnexo);
			}
			mensagem.setContent(partes);

			Transport.send(mensagem);
			enviado = true;
		} catch (MessagingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return enviado;
	}

	private Properties getPropriedades() {
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", servidorSmtp);
		// A blank port leaves mail.smtp.port unset, so JavaMail's default SMTP port applies.
		if (portaSmtp != null && !portaSmtp.trim().equals("")) {
			props.put("mail.smtp.port", portaSmtp.trim());
		}
		props.put("mail.smtp.auth", String.valueOf(isAutenticar()));
		// STARTTLS is requested on every connection, with or without authentication.
		props.put("mail.smtp.starttls.enable", "true");
		return props;
	}

	private boolean isAutenticar() {
		return usuarioSmtp != null && !usuarioSmtp.trim().equals("");
	}

	/**
	 * Returns null when no user is set, which matches mail.smtp.auth being false in
	 * getPropriedades.
	 */
	private Authenticator getAutenticador() {
		if (!isAutenticar()) {
			return null;
		}
		return new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(usuarioSmtp, senhaSmtp);
			}
		};
	}

	private InternetAddress getEndereco(String email, String nome) throws UnsupportedEncodingException {
		// With a non-blank name, the address is built with that name encoded as UTF-8. Otherwise
		// only the trimmed address is set, and it is not parsed.
		if (nome != null && !nome.trim().equals("")) {
			return new InternetAddress(email.trim(), nome, "UTF-8");
		}
		InternetAddress endereco = new InternetAddress();
		endereco.setAddress(email.trim());
		return endereco;
	}

	private InternetAddress[] getEnderecos(String emails, String nome) throws UnsupportedEncodingException {
		if (emails == null || emails.trim().equals("")) {
			return null;
		}
		// Splitting the trimmed text on a comma or semicolon plus any surrounding spaces turns
		// "one, two;three" into three entries. A trailing separator adds no empty entry.
		String[] lista = emails.trim().split("\\s*[,;]\\s*");
		InternetAddress[] enderecos = new InternetAddress[lista.length];
		for (int i = 0; i < lista.length; i++) {
			// The display name is used only when there is a single address, since one name cannot
			// belong to several recipients.
			enderecos[i] = getEndereco(lista[i], lista.length == 1 ? nome : null);
		}
		return enderecos;
	}

	public String getServidorSmtp() {
		return servidorSmtp;
	}

	public void setServidorSmtp(String servidorSmtp) {
		this.servidorSmtp = servidorSmtp;
	}

	public String getPortaSmtp() {
		return portaSmtp;
	}

	public void setPortaSmtp(String portaSmtp) {
		this.portaSmtp = portaSmtp;
	}

	public String getUsuarioSmtp() {
		return usuarioSmtp;
	}

	public void setUsuarioSmtp(String usuarioSmtp) {
		this.usuarioSmtp = usuarioSmtp;
	}

	public void setSenhaSmtp(String senhaSmtp) {
		this.senhaSmtp = senhaSmtp;
	}

	public String getFromMail() {
		return fromMail;
	}

	public void setFromMail(String fromMail) {
		this.fromMail = fromMail;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public void setToMail(String toMail) {
		this.toMail = toMail;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public void setToMailCC(String toMailCC) {
		this.toMailCC = toMailCC;
	}

	public void setToMailBCC(String toMailBCC) {
		this.toMailBCC = toMailBCC;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}

	public void setConteudoTexto(String conteudoTexto) {
		this.conteudoTexto = conteudoTexto;
	}

	public File getAnexo() {
		return anexo;
	}

	public void setAnexo(File anexo) {
		this.anexo = anexo;
	}

	public void setNomeAnexo(String nomeAnexo) {
		this.nomeAnexo = nomeAnexo;
	}
}
