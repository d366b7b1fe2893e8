/*
 * Stand-in for org.jdesktop.animation.transitions.effects.FadeIn of the Animated Transitions
 * library (not served by the registry): the fade-in of the next screen that ScreenTransition draws.
 */
package org.jdesktop.animation.transitions.effects;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * The library's FadeIn extends Effect; this does not.
 */
public class FadeIn {

    public FadeIn() {
    }

    /**
     * Draws the image of the next screen with an opacity equal to the animation fraction.
     */
    public void paint(Graphics2D g, Image proximaTela, float fracao) {
        Composite anterior = g.getComposite();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, fracao))));
        g.drawImage(proximaTela, 0, 0, null);
        g.setComposite(anterior);
    }
}
