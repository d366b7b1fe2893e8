package br.gov.obrerel.bhiss.certDigital;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * Um signatario de um documento XML: o resultado da verificacao da sua
 * assinatura e o certificado que a acompanha.
 */
public class Assinante {

    private boolean integro;
    private X509Certificate certificado;

    public Assinante(boolean integro, X509Certificate certificado) {
        this.integro = integro;
        this.certificado = certificado;
    }

    /**
     * A assinatura confere com o documento: o conteudo assinado nao foi
     * alterado depois da assinatura.
     */
    public boolean isIntegro() {
        return integro;
    }

    /**
     * Fim da validade do certificado do signatario (null se a assinatura
     * trouxe apenas a chave publica).
     */
    public Date getValidade() {
        if (certificado == null) {
            return null;
        }
        return certificado.getNotAfter();
    }

    /**
     * O certificado do signatario esta dentro do seu periodo de validade.
     */
    public boolean getValido() {
        if (certificado == null) {
            return false;
        }
        try {
            certificado.checkValidity();
            return true;
        } catch (CertificateExpiredException e) {
            return false;
        } catch (CertificateNotYetValidException e) {
            return false;
        }
    }
}
