/*
 * Gives formatted text fields a focus-dependent line border. Swing's factory wraps each component
 * in this delegate, and the constructor attaches a focus listener. Gaining focus draws a 2‑pixel
 * border in a fixed blue‑grey, but only while the field is editable. Losing focus always sets a
 * 1‑pixel border of the same color.
 */
package br.gov.obrerel.des.componentes.ui;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicFormattedTextFieldUI;
import javax.swing.text.JTextComponent;

/**
 * Customização da UI do JFormatedTextField
 * 
 */

public class FormattedTextFieldUI extends BasicFormattedTextFieldUI {

    /**
     * The cast throws ClassCastException if the component is not a JTextComponent.
     */
    public static ComponentUI createUI(final JComponent component) {
        return new FormattedTextFieldUI((JTextComponent) component);
    }

    public FormattedTextFieldUI(final JTextComponent component) {
        component.addFocusListener(new FocusListener() {
            public void focusGained(final FocusEvent e) {
                if (component.isEditable()) {
                    component.setBorder(BorderFactory.createLineBorder(new Color(148, 175, 197), 2));
                }
            }

            // The field is not checked for editability here, so a read-only field also ends up
            // with the thin border after losing focus.
            public void focusLost(final FocusEvent e) {
                component.setBorder(BorderFactory.createLineBorder(new Color(148, 175, 197), 1));
            }
        });
    }
}
