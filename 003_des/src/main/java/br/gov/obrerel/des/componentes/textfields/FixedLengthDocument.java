package br.gov.obrerel.des.componentes.textfields;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *
 * @Funcao:Documento de texto que limita a quantidade de caracteres digitados
 * em um campo.
 */
public class FixedLengthDocument extends PlainDocument {

    private static final long serialVersionUID = 4530214371622935624L;
    private int tamanhoMaximo;

    public FixedLengthDocument(int tamanhoMaximo) {
        super();
        this.tamanhoMaximo = tamanhoMaximo;
    }

    /**
     * insere o texto até o tamanho máximo do documento; o que exceder é
     * descartado.
     */
    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        int disponivel = tamanhoMaximo - getLength();
        if (disponivel <= 0) {
            return;
        }
        if (str.length() > disponivel) {
            str = str.substring(0, disponivel);
        }
        super.insertString(offset, str, attr);
    }
}
