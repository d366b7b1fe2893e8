/*
 * Entry point whose main method is empty; running it does nothing.
 */
package welvaLix;

public class PopulaGrupoAtv {

    public static void main(String[] args){
        
    }
}
