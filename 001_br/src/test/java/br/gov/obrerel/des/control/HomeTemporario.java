package br.gov.obrerel.des.control;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Aponta user.home para uma pasta temporaria, uma vez por execucao, antes que
 * Sistema seja carregada: a configuracao do usuario e gravada la.
 */
public final class HomeTemporario {

    public static final String HOME;

    static {
        try {
            // The directory is created once per JVM, so every test that touches HomeTemporario
            // shares the same home.
            HOME = Files.createTempDirectory("des-home").toFile().getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Code that read user.home before this line keeps the old value.
        System.setProperty("user.home", HOME);
    }

    private HomeTemporario() {
    }
}
