/*
 * Gives plain text fields a focus-dependent line border. The static factory builds this delegate,
 * and its constructor registers a focus listener. The listener widens the border to 2 pixels on
 * focus, only while the field is editable, and sets it back to 1 pixel of the same color on focus
 * loss.
 */
package br.gov.obrerel.des.componentes.ui;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.JTextComponent;

/**
 * Customização da UI do JTextField
 * 
 */
public class TextFieldUI extends BasicTextFieldUI {

    /**
     * The cast throws ClassCastException for a component that is not a JTextComponent.
     */
    public static ComponentUI createUI(final JComponent component) {

        return new TextFieldUI((JTextComponent) component);
    }

    public TextFieldUI(final JTextComponent component) {

        component.addFocusListener(new FocusListener() {

            public void focusGained(final FocusEvent e) {

                if (component.isEditable()) {
                    component.setBorder(BorderFactory.createLineBorder(new Color(148, 175, 197), 2));
                }
            }

            // Runs whether or not the field is editable, so every field gets the 1‑pixel border
            // once it loses focus.
            public void focusLost(final FocusEvent e) {

                component.setBorder(BorderFactory.createLineBorder(new Color(148, 175, 197), 1));
            }
        });
    }
}
