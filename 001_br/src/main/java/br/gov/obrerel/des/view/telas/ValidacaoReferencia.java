/*
 * Checks a month/year reference chosen in two calendar widgets against a window from six years
 * back to the end of the current month, and builds a Calendar for the chosen reference.
 */
package br.gov.obrerel.des.view.telas;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class ValidacaoReferencia {

    /**
     * The reference keeps today's day and time, with year and month replaced. Below the window, a
     * message is shown, the choosers reset to the current month and false is returned. Above it,
     * the user is asked to confirm and a yes returns true. Anything inside the window returns
     * true.
     */
    public boolean validarReferencia(JMonthChooser monthChooser, JYearChooser yearChooser) {
        int mes = monthChooser.getMonth();
        int ano = yearChooser.getYear();
        Calendar ref = CalendarioUtils.getCalendarDes();
        ref.set(Calendar.YEAR, ano);
        ref.set(Calendar.MONTH, mes);

        Calendar dataMax = CalendarioUtils.getCalendarDes();
        // Upper bound is the last day of the current month, so any day of this month passes.
        dataMax.set(Calendar.DAY_OF_MONTH, dataMax.getActualMaximum(Calendar.DAY_OF_MONTH));
        Calendar dataMin = CalendarioUtils.getCalendarDes();
        // Lower bound: the same moment six years back.
        dataMin.add(Calendar.YEAR, -6);
        if (ref.before(dataMin)) {
            ExibicaoMensagem.exibirMensagem(94);
            selecionaDataAtual(monthChooser, yearChooser);
            return false;
        } else if (ref.after(dataMax)) {

            int status = JOptionPane.showConfirmDialog(null, "Sr. Declarante,\nA refer\u00eancia selecionada \u00e9 superior a refer\u00eancia atual. Deseja continuar?", "Aten\u00e7\u00e3o",
                    JOptionPane.YES_NO_OPTION);
            if (status == JOptionPane.YES_OPTION) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public void selecionaDataAtual(JMonthChooser monthChooser, JYearChooser yearChooser) {
        yearChooser.setYear(CalendarioUtils.getCalendarDes().get(Calendar.YEAR));
        monthChooser.setMonth(CalendarioUtils.getCalendarDes().get(Calendar.MONTH));
    }

    public Calendar getReferencia(JMonthChooser monthChooser, JYearChooser yearChooser) {
        // The month is read from the combo's selected index, which is 0-based like Calendar.MONTH.
        int mes = ((JComboBox) monthChooser.getComboBox()).getSelectedIndex();
        int ano = yearChooser.getYear();
        Calendar ref = CalendarioUtils.getCalendarDes();
        // Day 1 keeps a target month that is shorter than today's day number from rolling over
        // into the next month.
        ref.set(Calendar.DAY_OF_MONTH, 1);
        ref.set(Calendar.YEAR, ano);
        ref.set(Calendar.MONTH, mes);
        return ref;
    }

}
