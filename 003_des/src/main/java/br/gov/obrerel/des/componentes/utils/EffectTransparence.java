/*
 * Animates adding or removing one component in a container. The ScreenTransition over relative
 * calls render at its setup step, and render adds or removes the component according to the
 * inserir flag. Each entry point therefore sets the flag before starting the 500 ms transition.
 * inserir does this on a new thread, while remover does it on the calling thread.
 */
package br.gov.obrerel.des.componentes.utils;

import javax.swing.JComponent;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.transitions.ScreenTransition;
import org.jdesktop.animation.transitions.TransitionTarget;
import org.jdesktop.animation.transitions.effects.FadeIn;

public class EffectTransparence {

    Animator animator = new Animator(500);
    
    ScreenTransition transition;
    FadeIn faderIn = new FadeIn();

    JComponent relative, component;
    
    /**
     * Starts as true, so calling render directly before either entry point adds the component.
     */
    boolean inserir = true;

    public EffectTransparence(JComponent comp, JComponent relat) {
        component = comp;
        relative = relat;
        TransitionTarget t = new TransitionTarget() {

            public void setupNextScreen() {
                render();
            }
        };
        transition = new ScreenTransition(relative, t, animator);
    }

    public void render() {
        if(inserir){
            relative.add(component);
        }else{
            relative.remove(component);
        }
    }

    public void inserir() {
        new Thread() {

            @Override
            public void run() {
                inserir = true;
                transition.start();
            }
        }.start();
    }
    
    public void remover() {
        inserir = false;
        transition.start();
    }
}
