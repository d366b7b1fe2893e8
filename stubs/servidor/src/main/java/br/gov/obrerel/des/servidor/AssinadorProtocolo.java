package br.gov.obrerel.des.servidor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Assina documentos XML (assinatura envelopada ds:Signature, RSA-SHA256) com
 * um par de chaves e um certificado autoassinado gerados ao criar o assinador.
 */
public class AssinadorProtocolo {

    private static final String RSA_SHA256 = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";

    private final KeyPair chaves;
    private final X509Certificate certificado;

    public AssinadorProtocolo(String nomeTitular, int diasValidade) throws Exception {
        KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
        gerador.initialize(2048, new SecureRandom());
        chaves = gerador.generateKeyPair();
        certificado = gerarCertificado(nomeTitular, diasValidade);
    }

    public X509Certificate getCertificado() {
        return certificado;
    }

    /**
     * Devolve o documento com a assinatura envelopada como ultimo filho do
     * elemento raiz; o certificado segue em KeyInfo/X509Data.
     */
    public String assinar(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));

        XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
        Reference ref = fac.newReference("", fac.newDigestMethod(DigestMethod.SHA256, null),
                java.util.Arrays.asList(
                        fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                        fac.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null)),
                null, null);
        SignedInfo si = fac.newSignedInfo(
                fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                fac.newSignatureMethod(RSA_SHA256, null), Collections.singletonList(ref));
        KeyInfoFactory kif = fac.getKeyInfoFactory();
        X509Data x509 = kif.newX509Data(Collections.singletonList(certificado));
        KeyInfo ki = kif.newKeyInfo(Collections.singletonList(x509));

        DOMSignContext contexto = new DOMSignContext(chaves.getPrivate(), doc.getDocumentElement());
        XMLSignature assinatura = fac.newXMLSignature(si, ki);
        assinatura.sign(contexto);

        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter saida = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(saida));
        return saida.toString();
    }

    /**
     * Certificado X.509 v1 autoassinado (SHA256withRSA) montado em DER.
     */
    private X509Certificate gerarCertificado(String nomeTitular, int diasValidade) throws Exception {
        byte[] algoritmo = sequencia(oid(new int[] { 1, 2, 840, 113549, 1, 1, 11 }), new byte[] { 0x05, 0x00 });
        byte[] nome = sequencia(conjunto(sequencia(oid(new int[] { 2, 5, 4, 3 }),
                tlv(0x0C, nomeTitular.getBytes(StandardCharsets.UTF_8)))));
        Date inicio = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        Date fim = new Date(inicio.getTime() + (diasValidade + 1L) * 24 * 3600 * 1000);
        byte[] validade = sequencia(tempo(inicio), tempo(fim));
        byte[] serie = tlv(0x02, new BigInteger(64, new SecureRandom()).add(BigInteger.ONE).toByteArray());

        byte[] tbs = sequencia(serie, algoritmo, nome, validade, nome, chaves.getPublic().getEncoded());
        Signature assinatura = Signature.getInstance("SHA256withRSA");
        assinatura.initSign(chaves.getPrivate());
        assinatura.update(tbs);
        byte[] valor = assinatura.sign();
        byte[] bitString = new byte[valor.length + 1];
        System.arraycopy(valor, 0, bitString, 1, valor.length);

        byte[] der = sequencia(tbs, algoritmo, tlv(0x03, bitString));
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
    }

    private static byte[] tempo(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return tlv(0x17, sdf.format(data).getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] oid(int[] arcos) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(arcos[0] * 40 + arcos[1]);
        for (int i = 2; i < arcos.length; i++) {
            int arco = arcos[i];
            int n = 0;
            byte[] b = new byte[5];
            do {
                b[n++] = (byte) (arco & 0x7F);
                arco >>>= 7;
            } while (arco != 0);
            for (int j = n - 1; j >= 0; j--) {
                out.write(b[j] | (j > 0 ? 0x80 : 0));
            }
        }
        return tlv(0x06, out.toByteArray());
    }

    private static byte[] sequencia(byte[]... partes) {
        return tlv(0x30, juntar(partes));
    }

    private static byte[] conjunto(byte[]... partes) {
        return tlv(0x31, juntar(partes));
    }

    private static byte[] juntar(byte[]... partes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : partes) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] tlv(int tag, byte[] valor) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int n = valor.length;
        if (n < 0x80) {
            out.write(n);
        } else if (n < 0x100) {
            out.write(0x81);
            out.write(n);
        } else {
            out.write(0x82);
            out.write(n >> 8);
            out.write(n & 0xFF);
        }
        out.write(valor, 0, n);
        return out.toByteArray();
    }
}
