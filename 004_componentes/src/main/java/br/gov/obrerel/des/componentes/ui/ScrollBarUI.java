/*
 * Draws JScrollBar flat. Both end buttons come from one factory with the same colours, the track
 * is a plain filled rectangle, and the thumb is a filled rectangle inset by one pixel. The fills
 * use the trackColor and thumbColor that the basic UI installs.
 */
package br.gov.obrerel.des.componentes.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Customização da UI do JScrollBar: barra lisa nas cores 148,175,197 sobre fundo branco
 * 
 */
public class ScrollBarUI extends BasicScrollBarUI {

    public static ComponentUI createUI(JComponent component) {
        return new ScrollBarUI();
    }

    /**
     * The decrease and increase buttons differ only by the orientation the basic UI passes in.
     */
    protected JButton createDecreaseButton(int orientation) {
        return criarBotao(orientation);
    }

    protected JButton createIncreaseButton(int orientation) {
        return criarBotao(orientation);
    }

    /**
     * The orientation becomes the arrow direction. The button takes no focus and has no border.
     */
    private JButton criarBotao(int orientation) {
        JButton botao = new BasicArrowButton(orientation, new Color(148, 175, 197), new Color(148, 175, 197),
                Color.WHITE, new Color(148, 175, 197));
        botao.setBorder(BorderFactory.createEmptyBorder());
        botao.setFocusable(false);
        return botao;
    }

    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        g.setColor(trackColor);
        g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
    }

    /**
     * Nothing is drawn for an empty thumb or a disabled bar. The one-pixel inset on each side
     * shrinks a 10 by 40 thumb at 0,0 to an 8 by 38 fill at 1,1, which leaves a track-coloured
     * edge.
     */
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
            return;
        }
        g.setColor(thumbColor);
        g.fillRect(thumbBounds.x + 1, thumbBounds.y + 1, thumbBounds.width - 2, thumbBounds.height - 2);
    }
}
