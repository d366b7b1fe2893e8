/*
 * Stand-in for org.jdesktop.animation.transitions.ScreenTransition of the Animated Transitions
 * library (not served by the registry): only the members that the DES effects call. start() takes
 * a picture of the container, lets the TransitionTarget set up the next screen, and fades the next
 * screen in over the old picture, driven by the given timingframework Animator.
 */
package org.jdesktop.animation.transitions;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTargetAdapter;
import org.jdesktop.animation.transitions.effects.FadeIn;

public class ScreenTransition {

    private final JComponent container;
    private final TransitionTarget target;
    private final Animator animator;
    private final FadeIn fadeIn = new FadeIn();
    private Camada camada;

    public ScreenTransition(JComponent container, TransitionTarget target, Animator animator) {
        this.container = container;
        this.target = target;
        this.animator = animator;
        animator.addTarget(new TimingTargetAdapter() {
            public void timingEvent(float fracao) {
                if (camada != null) {
                    camada.fracao = fracao;
                    camada.repaint();
                }
            }

            public void end() {
                retirarCamada();
            }
        });
    }

    /**
     * Runs the transition on the event dispatch thread (it may be called from any thread).
     */
    public void start() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    start();
                }
            });
            return;
        }
        if (animator.isRunning()) {
            animator.stop();
        }
        retirarCamada();

        JRootPane root = container.getRootPane();
        if (root == null || !container.isShowing() || container.getWidth() <= 0 || container.getHeight() <= 0) {
            target.setupNextScreen();
            container.revalidate();
            container.repaint();
            return;
        }

        // Here the whole container is crossfaded as two still pictures, with FadeIn drawing the
        // next screen over the old one, whereas the Animated Transitions library animates each
        // component between the two screens, moving, resizing and fading in or out those that
        // change.
        BufferedImage telaAnterior = capturar();
        target.setupNextScreen();
        container.validate();
        BufferedImage proximaTela = capturar();

        JLayeredPane layeredPane = root.getLayeredPane();
        camada = new Camada(telaAnterior, proximaTela);
        camada.setBounds(SwingUtilities.convertRectangle(container,
                new Rectangle(0, 0, container.getWidth(), container.getHeight()), layeredPane));
        layeredPane.add(camada, JLayeredPane.DRAG_LAYER);
        container.repaint();
        animator.start();
    }

    private void retirarCamada() {
        if (camada != null) {
            java.awt.Container pai = camada.getParent();
            if (pai != null) {
                Rectangle area = camada.getBounds();
                pai.remove(camada);
                pai.repaint(area.x, area.y, area.width, area.height);
            }
            camada = null;
        }
    }

    private BufferedImage capturar() {
        BufferedImage imagem = new BufferedImage(container.getWidth(), container.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = imagem.createGraphics();
        container.paint(g);
        g.dispose();
        return imagem;
    }

    private class Camada extends JComponent {

        private final BufferedImage telaAnterior;
        private final BufferedImage proximaTela;
        private float fracao;

        Camada(BufferedImage telaAnterior, BufferedImage proximaTela) {
            this.telaAnterior = telaAnterior;
            this.proximaTela = proximaTela;
            setOpaque(false);
        }

        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.drawImage(telaAnterior, 0, 0, null);
            fadeIn.paint(g2, proximaTela, fracao);
            g2.dispose();
        }
    }
}
