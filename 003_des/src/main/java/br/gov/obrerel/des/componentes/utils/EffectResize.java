/*
 * Animates the resizing of one component inside a container. The constructor builds a
 * ScreenTransition over relative, and its setupNextScreen step calls render, which applies the
 * stored size and repaints both components. redimensionar starts that transition on a new thread,
 * and the 250 ms animator drives it. render can also be called directly to apply the size without
 * animation.
 */
package br.gov.obrerel.des.componentes.utils;

import java.awt.Dimension;

import javax.swing.JComponent;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.transitions.ScreenTransition;
import org.jdesktop.animation.transitions.TransitionTarget;
import org.jdesktop.animation.transitions.effects.FadeIn;

public class EffectResize {

    Animator animator = new Animator(250);

    ScreenTransition transition;
    FadeIn faderIn = new FadeIn();

    JComponent relative, component;
    Dimension size;

    public EffectResize(JComponent comp, JComponent relat, Dimension d) {
        component = comp;
        relative = relat;
        size = d;
        TransitionTarget t = new TransitionTarget() {

            public void setupNextScreen() {
                render();
            }
        };
        transition = new ScreenTransition(relative, t, animator);
    }

    public void render() {
        component.setSize(size);
        component.repaint();
        relative.repaint();
    }

    public void redimensionar() {
        new Thread() {

            @Override
            public void run() {
                transition.start();
            }
        }.start();
    }
}
