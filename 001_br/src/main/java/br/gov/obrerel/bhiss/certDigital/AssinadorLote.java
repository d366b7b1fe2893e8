/*
 * Checks each XML-DSig Signature in a document against the key carried in that same signature,
 * collecting one Assinante per signature into an Assinatura. Parsing refuses DOCTYPE declarations
 * and registers Id attributes as IDs. Every Signature element then gets its own SeletorChave,
 * whose select call during validation records the certificate used, so the loop can store it
 * beside the result. Overall integrity is decided later by Assinatura.isIntegra.
 */
package br.gov.obrerel.bhiss.certDigital;

import java.io.StringReader;
import java.security.Key;
import java.security.KeyException;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyValue;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Verificacao de documentos XML com assinatura digital envelopada
 * (ds:Signature, XML-DSig), como o protocolo de entrega da DES.
 */
public class AssinadorLote {

    /**
     * Verifica cada ds:Signature do documento com a chave que ela traz
     * (certificado em X509Data ou chave publica em KeyValue).
     *
     * @param xml documento assinado
     * @param verificarValidade se a integridade do documento exige tambem
     *        certificados dentro da validade
     * @return as assinaturas encontradas e o resultado de cada uma
     * @throws Exception se o documento nao puder ser lido ou nao tiver assinatura
     */
    public static Assinatura verificarAssinaturaXml(String xml, boolean verificarValidade) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        // A document that declares a DOCTYPE makes parse throw, so entities defined in the input
        // are never expanded.
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        // Without a DTD or schema no attribute counts as an ID, so references such as URI="#abc"
        // could not be resolved; every element's Id attribute is marked as one.
        NodeList elementos = doc.getElementsByTagNameNS("*", "*");
        for (int j = 0; j < elementos.getLength(); j++) {
            Element elemento = (Element) elementos.item(j);
            if (elemento.hasAttribute("Id")) {
                elemento.setIdAttribute("Id", true);
            }
        }

        // Signature elements outside the XML-DSig namespace are ignored.
        NodeList assinaturas = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        if (assinaturas.getLength() == 0) {
            throw new Exception("Documento sem assinatura digital.");
        }

        XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
        Assinatura assinatura = new Assinatura(verificarValidade);
        for (int i = 0; i < assinaturas.getLength(); i++) {
            // A new selector per signature, since it keeps the certificate of its last select; a
            // shared one would attach an earlier certificate to a later signature that brings only
            // a KeyValue.
            SeletorChave seletor = new SeletorChave();
            DOMValidateContext contexto = new DOMValidateContext(seletor, assinaturas.item(i));
            // Unmarshalling errors are not caught here and end the whole verification.
            XMLSignature signature = fac.unmarshalXMLSignature(contexto);
            boolean integro;
            try {
                // Any validation exception, including one thrown by the selector, marks only this
                // signature as not intact instead of aborting the others.
                integro = signature.validate(contexto);
            } catch (Exception e) {
                integro = false;
            }
            // The certificate is null when the key came from a KeyValue or when no key was found.
            assinatura.getAssinantes().add(new Assinante(integro, seletor.certificado));
        }
        return assinatura;
    }

    /**
     * Escolhe a chave de verificacao no KeyInfo da propria assinatura.
     */
    private static class SeletorChave extends KeySelector {

        private X509Certificate certificado;

        /**
         * Returns the first usable key in KeyInfo order: the first certificate inside an X509Data,
         * or a KeyValue's public key. An X509Data without a certificate is skipped. An unreadable
         * KeyValue fails at once. A missing KeyInfo, or one with no key, throws.
         */
        @Override
        public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method,
                XMLCryptoContext context) throws KeySelectorException {
            if (keyInfo == null) {
                throw new KeySelectorException("Assinatura sem KeyInfo.");
            }
            for (Object item : keyInfo.getContent()) {
                XMLStructure estrutura = (XMLStructure) item;
                if (estrutura instanceof X509Data) {
                    for (Object dado : ((X509Data) estrutura).getContent()) {
                        if (dado instanceof X509Certificate) {
                            certificado = (X509Certificate) dado;
                            return resultado(certificado.getPublicKey());
                        }
                    }
                } else if (estrutura instanceof KeyValue) {
                    try {
                        return resultado(((KeyValue) estrutura).getPublicKey());
                    } catch (KeyException e) {
                        throw new KeySelectorException(e);
                    }
                }
            }
            throw new KeySelectorException("Nenhuma chave encontrada na assinatura.");
        }

        private KeySelectorResult resultado(final PublicKey chave) {
            return new KeySelectorResult() {
                public Key getKey() {
                    return chave;
                }
            };
        }
    }
}
