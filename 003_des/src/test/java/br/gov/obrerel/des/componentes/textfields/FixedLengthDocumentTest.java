/*
 * Checks that FixedLengthDocument cuts inserted text to the room left under its limit, wherever
 * the offset falls, and drops the text entirely once the document is full.
 */
package br.gov.obrerel.des.componentes.textfields;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

public class FixedLengthDocumentTest {

    @Test
    public void campoNaoPassaDoTamanhoMaximo() {
        JTextField campo = new JTextField();
        campo.setDocument(new FixedLengthDocument(6));
        // The 14-character text is cut to its first 6 characters.
        campo.setText("Rua das Flores");
        assertEquals("Rua da", campo.getText());
    }

    @Test
    public void documentoCheioDescartaNovosCaracteres() throws BadLocationException {
        FixedLengthDocument doc = new FixedLengthDocument(4);
        doc.insertString(0, "abcd", null);
        // The room left is 4 − 4 = 0, so "X" is discarded.
        doc.insertString(2, "X", null);
        assertEquals("abcd", doc.getText(0, doc.getLength()));
    }

    @Test
    public void insercaoNoMeioUsaApenasOEspacoQueResta() throws BadLocationException {
        FixedLengthDocument doc = new FixedLengthDocument(5);
        doc.insertString(0, "ab", null);
        // The room left is 5 − 2 = 3, so "XYZW" is cut to "XYZ" and placed after "a".
        doc.insertString(1, "XYZW", null);
        assertEquals("aXYZb", doc.getText(0, doc.getLength()));
        // Removing two characters frees exactly two places, so "12" fits whole.
        doc.remove(0, 2);
        doc.insertString(0, "12", null);
        assertEquals("12YZb", doc.getText(0, doc.getLength()));
    }
}
