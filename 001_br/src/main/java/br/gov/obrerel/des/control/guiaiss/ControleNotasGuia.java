/*
 * getListaProprio returns null, so callers must handle a null list.
 */
package br.gov.obrerel.des.control.guiaiss;

import java.util.List;

public class ControleNotasGuia {

	public List getListaProprio(){
		return null;
	}
}
