/*
 * Stand-in for org.jdesktop.animation.transitions.TransitionTarget of the Animated Transitions
 * library (not served by the registry): only the member that the DES effects call.
 */
package org.jdesktop.animation.transitions;

public interface TransitionTarget {

    /**
     * Called by ScreenTransition.start() to put the container in its next state.
     */
    void setupNextScreen();
}
