/*
 * Plain field whose key listener consumes every typed digit in keyTyped, so typing a digit has no
 * effect; text set in code is not filtered.
 */
package br.gov.obrerel.des.componentes.textfields;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class LetrasTextField extends AbstractTextField {

	private static final long serialVersionUID = 408247786188637760L;

	public LetrasTextField(){
		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				if (Character.isDigit((evt.getKeyChar()))) {
					evt.consume();
				}
			}
		});
	}
	
}
