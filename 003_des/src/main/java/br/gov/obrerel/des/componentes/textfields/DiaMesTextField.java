/*
 * Field for a day number, checked against the month held in a Calendar. setData stores the
 * Calendar and, through somenteDiaMes, installs the day mask when the text is empty, plus a key
 * filter and focus handlers. Those handlers all read the same data field, so the limits follow
 * whichever Calendar is current. getDiaMes turns the text back into an int, and getDataPreenchida
 * turns it into a Calendar built on the year and month of data.
 */
package br.gov.obrerel.des.componentes.textfields;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.SwingUtils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.JFormattedTextField;

public class DiaMesTextField extends AbstractFormattedTextField{
	
	/**
	 * Reference month and year; its getActualMaximum(DAY_OF_MONTH) sets the highest day accepted.
	 */
	private Calendar data;
	
	private void somenteDiaMes(final JFormattedTextField text) {
		try {
			if (text.getText().isEmpty())
				SwingUtils.getInstance().formatarDdd(text);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				
				if (isEditable()) {
					
					String str = getText();
					if(getSelectedText() != null) {
						int index = getSelectionStart();
						setText(str.substring(0, index).concat(str.substring(getSelectionEnd())));
						setCaretPosition(index);
						str = getText();
					}		
	
					// Judges the key as if it were appended to the end of the text. In a month
					// with 28 days, text 2 plus a typed 9 gives 29, which is above the maximum, so
					// the key is dropped.
					if (data != null && Character.isDigit((evt.getKeyChar()))) {
						int dataDigitada = Integer.parseInt(text.getText().trim().concat(""+evt.getKeyChar()));
						int dataMax = data.getActualMaximum(Calendar.DAY_OF_MONTH);
						if (dataDigitada > dataMax || dataDigitada < 1) {
							evt.consume();
						}
					}

				}
			}
		});
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if (text.getText().trim().length() == 0) {
					text.setCaretPosition(0);
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (text.getText().trim().length() != 0) {
					try{
						int dataMax = data.getActualMaximum(Calendar.DAY_OF_MONTH);
						int dataDigitada = Integer.parseInt(text.getText().trim());
						// Clears a finished entry of 0 or of a day past the month's last day. A
						// parse failure is swallowed and leaves the text as typed.
						if (dataDigitada == 0 || dataDigitada > dataMax) {
							text.setText("");
						}
					}catch(Exception e1){}
				}
			}
		});
	}
	
	
	
	/**
	 * Neither constructor installs the listeners; only setData does.
	 */
	public DiaMesTextField() {
		data = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
	}
	
	public DiaMesTextField(Calendar data) {
		this.data = data;
	}
	
	public void setData(Calendar data) {
		this.data = data;
		DiaMesTextField.this.somenteDiaMes(this);
	}
	
	public void setDiaMes(int dia) {
		setText(""+dia);
	}
	
	public int getDiaMes() {
		if(getText().trim().equals(""))
			return 0;
		return Integer.parseInt(getText().trim());
	}
	
	/**
	 * Returns null for blank text. Otherwise, text 15 gives day 15 of the month and year of data,
	 * at 01:00:00.000.
	 */
	public Calendar getDataPreenchida() {
		if(getText().trim().equals(""))
			return null;
		Calendar novaData = CalendarioUtils.getCalendarDes();
		novaData.set(Calendar.YEAR, data.get(Calendar.YEAR));
		novaData.set(Calendar.MONTH, data.get(Calendar.MONTH));
		novaData.set(Calendar.DAY_OF_MONTH, getDiaMes());
		novaData.set(Calendar.HOUR_OF_DAY, 1);
		novaData.set(Calendar.MINUTE, 0);
		novaData.set(Calendar.SECOND, 0);
		novaData.set(Calendar.MILLISECOND, 0);
		return novaData;
	}
	
	public JFormattedTextField getFormattedTextField() {
		return this;
	}
}
