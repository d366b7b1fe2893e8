/*
 * Defines an entry point whose main method does nothing when run.
 */
package welvaLix;

public class CargaCtiss {

    public static void main(String[] args) {
    }
}
