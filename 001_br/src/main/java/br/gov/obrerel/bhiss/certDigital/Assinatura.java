package br.gov.obrerel.bhiss.certDigital;

import java.util.ArrayList;
import java.util.List;

/**
 * Resultado da verificacao das assinaturas de um documento XML.
 */
public class Assinatura {

    private List assinantes = new ArrayList();
    private boolean verificarValidade;

    public Assinatura(boolean verificarValidade) {
        this.verificarValidade = verificarValidade;
    }

    /**
     * Os signatarios do documento (Assinante), na ordem das assinaturas.
     */
    public List getAssinantes() {
        return assinantes;
    }

    /**
     * O documento tem assinatura e todas conferem com o conteudo (e, quando
     * pedido na verificacao, todos os certificados estao na validade).
     */
    public boolean isIntegra() {
        if (assinantes.isEmpty()) {
            return false;
        }
        for (Object o : assinantes) {
            Assinante assinante = (Assinante) o;
            if (!assinante.isIntegro() || (verificarValidade && !assinante.getValido())) {
                return false;
            }
        }
        return true;
    }
}
