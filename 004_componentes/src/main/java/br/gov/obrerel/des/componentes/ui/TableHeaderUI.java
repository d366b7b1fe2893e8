/*
 * Gives JTableHeader a solid background fill and a fixed text colour, both set once when the
 * defaults are installed.
 */
package br.gov.obrerel.des.componentes.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Customização da UI do JTableHeader: fundo liso 214,226,228 com texto 30,67,98
 * 
 */
public class TableHeaderUI extends BasicTableHeaderUI {

    public static ComponentUI createUI(JComponent component) {
        return new TableHeaderUI();
    }

    /**
     * Runs after the basic defaults, so these values override them.
     */
    protected void installDefaults() {
        super.installDefaults();
        header.setOpaque(true);
        header.setForeground(new Color(30, 67, 98));
    }

    /**
     * Filling the whole header first covers any area the column renderers leave unpainted;
     * super.paint then draws the columns on top.
     */
    public void paint(Graphics g, JComponent c) {
        g.setColor(header.getBackground());
        g.fillRect(0, 0, header.getWidth(), header.getHeight());
        super.paint(g, c);
    }
}
