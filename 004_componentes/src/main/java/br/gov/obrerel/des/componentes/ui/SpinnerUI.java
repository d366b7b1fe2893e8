/*
 * Restyles a spinner's arrow buttons: each one is built by the base spinner UI, then has its
 * border, focus painting and content fill removed and is taken out of focus traversal. The paint
 * and layout-state hooks are overridden with empty bodies.
 */
package br.gov.obrerel.des.componentes.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSpinnerUI;

public class SpinnerUI extends BasicSpinnerUI {

    /**
     * Returns a new instance on each call, so no UI state is shared between spinners.
     */
    public static ComponentUI createUI(JComponent jcomponent) {
        return new SpinnerUI();
    }

    public void paint(Graphics g, JComponent c) {
    }

    protected void maybeUpdateLayoutState() {
    }

    protected Component createNextButton() {
        // The cast requires the base class to build a JButton. Reusing the base class's button
        // keeps the listeners that step the value.
        JButton botao = (JButton) super.createNextButton();
        botao.setBackground(new Color(148, 175, 197));
        botao.setForeground(Color.WHITE);
        botao.setBorder(new EmptyBorder(0, 0, 0, 0));
        botao.setBorderPainted(false);
        botao.setFocusPainted(false);
        botao.setContentAreaFilled(false);
        // Because the button cannot take focus, clicking an arrow leaves keyboard focus in the
        // spinner's editor.
        botao.setFocusable(false);
        return botao;
    }

    protected Component createPreviousButton() {
        // Uses the same styling as the next button, so a change to one should be made to both.
        JButton botao = (JButton) super.createPreviousButton();
        botao.setBackground(new Color(148, 175, 197));
        botao.setForeground(Color.WHITE);
        botao.setBorder(new EmptyBorder(0, 0, 0, 0));
        botao.setBorderPainted(false);
        botao.setFocusPainted(false);
        botao.setContentAreaFilled(false);
        botao.setFocusable(false);
        return botao;
    }
}
