/*
 * Declares a program entry point whose main method does nothing when run.
 */
package DaltaNex;

public class CargaClienteFornecedor {


	public static void main(String[] args) {
	}
}
