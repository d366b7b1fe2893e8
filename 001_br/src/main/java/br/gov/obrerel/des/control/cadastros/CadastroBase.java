/*
 * Base for those controllers, holding an error list that operations fill and callers read.
 */
package br.gov.obrerel.des.control.cadastros;

import java.util.ArrayList;
import java.util.List;

public abstract class CadastroBase implements Cadastravel {
	protected List listaErros = new ArrayList();
	
	public List getListaErros(){
		return listaErros;
	}
}
