/*
 * Restyles JComboBox by giving the arrow button and the popup border the same 148,175,197 colour,
 * and keeps all other behaviour from BasicComboBoxUI.
 */
package br.gov.obrerel.des.componentes.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Customização da UI do JComboBox
 * 
 */
public class ComboBoxUI extends BasicComboBoxUI {

    /**
     * Swing calls this static factory when the class is registered as a component's UI, and it
     * makes a new instance for each component.
     */
    public static ComponentUI createUI(JComponent component) {
        return new ComboBoxUI();
    }

    /**
     * A downward arrow with no border. setFocusable(false) keeps keyboard focus on the combo box
     * rather than on the button.
     */
    protected JButton createArrowButton() {
        JButton botao = new BasicArrowButton(SwingConstants.SOUTH, new Color(148, 175, 197), new Color(148, 175, 197),
                Color.WHITE, new Color(148, 175, 197));
        botao.setBorder(BorderFactory.createEmptyBorder());
        botao.setFocusable(false);
        return botao;
    }

    /**
     * The cast is needed because the ComboPopup interface has no setBorder, while the popup the
     * basic UI creates does.
     */
    protected ComboPopup createPopup() {
        BasicComboPopup popup = (BasicComboPopup) super.createPopup();
        popup.setBorder(BorderFactory.createLineBorder(new Color(148, 175, 197), 1));
        return popup;
    }
}
