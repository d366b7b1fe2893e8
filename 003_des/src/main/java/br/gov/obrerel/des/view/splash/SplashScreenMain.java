/*
 * Declares a single boolean query that splash screen implementations must answer.
 */
package br.gov.obrerel.des.view.splash;

public interface SplashScreenMain {
    /**
     * The interface fixes only the signature and carries no state.
     */
    boolean isIniciado();
}
