/*
 * Date helpers for Swing forms built on the toedter calendar components. Static methods return
 * Calendar values in the America/Sao_Paulo zone. These are normalized to 01:00 for single dates,
 * to day 1 at 01:00 or 00:00 for period starts, and to the last millisecond of the month for
 * period ends. Instance methods decorate a JCalendar: setFeriados fills the shared holiday table,
 * and its listeners call setLayout to recolor day buttons whenever the month or year changes.
 * Other helpers add slashes to eight typed digits and limit the month combo by year.
 */
package br.gov.obrerel.des.componentes.utils;

import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JDayChooser;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JTextFieldDateEditor;
import com.toedter.calendar.JYearChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class CalendarioUtils {

    /**
     * Holiday table indexed 0..11 like Calendar.MONTH. Each entry is a List of {day text, tooltip}
     * arrays; setFeriados fills it and setLayout reads it, so setLayout needs it filled first.
     */
    private List feriados = new ArrayList();

    /**
     * Fixing the clock at 01:00:00.000 makes two values built on the same day hold the same
     * instant.
     */
    public static Calendar getCalendarDes() {

        Calendar dataInicio = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));

        dataInicio.set(Calendar.HOUR_OF_DAY, 1);
        dataInicio.set(Calendar.MINUTE, 0);
        dataInicio.set(Calendar.SECOND, 0);
        dataInicio.set(Calendar.MILLISECOND, 0);

        return dataInicio;
    }

    /**
     * Instance copy of getCalendarDes with identical steps.
     */
    public Calendar getCalendarDes2() {

        Calendar dataInicio = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));

        dataInicio.set(Calendar.HOUR_OF_DAY, 1);
        dataInicio.set(Calendar.MINUTE, 0);
        dataInicio.set(Calendar.SECOND, 0);
        dataInicio.set(Calendar.MILLISECOND, 0);

        return dataInicio;
    }

    /**
     * Retorna dados do calendar, setando o timezone para America/Sao_Paulo
     */
    public static Calendar getCalendarDesJDateChooser(final JDateChooser dateChooser) {

        Calendar calendar = dateChooser.getCalendar();
        // A null calendar is returned as is. Otherwise the zone is switched before the time fields
        // are set, so 01:00 means Sao Paulo time.
        if (calendar != null) {
            calendar.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));

            calendar.set(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar;
    }

    /**
     * Retorna o calendário, setando o dia 1 a partir das informações fornecidas
     */
    public static Calendar getDiaMinimo(final Calendar referencia) {

        Calendar dataInicio = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));

        // Only YEAR and MONTH are read from referencia; for example, day 17 of March gives March 1
        // at 01:00.
        dataInicio.set(Calendar.YEAR, referencia.get(Calendar.YEAR));
        dataInicio.set(Calendar.MONTH, referencia.get(Calendar.MONTH));
        dataInicio.set(Calendar.DATE, 1);
        dataInicio.set(Calendar.HOUR_OF_DAY, 1);
        dataInicio.set(Calendar.MINUTE, 0);
        dataInicio.set(Calendar.SECOND, 0);
        dataInicio.set(Calendar.MILLISECOND, 0);

        return dataInicio;
    }

    /**
     * Retorna o dia 1 do mês de referência à zero hora, início do período das consultas
     */
    public static Calendar getDiaMinimoConsulta(final Calendar referencia) {

        Calendar dataInicio = getDiaMinimo(referencia);
        // Midnight of day 1 marks the start of a query period, paired with getDiaMaximo as its
        // end.
        dataInicio.set(Calendar.HOUR_OF_DAY, 0);

        return dataInicio;
    }

    /**
     * Retorna o calendário, setando o último dia a partir das informações fornecidas
     */
    public static Calendar getDiaMaximo(final Calendar referencia) {

        Calendar dataFim = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));

        dataFim.set(Calendar.YEAR, referencia.get(Calendar.YEAR));
        dataFim.set(Calendar.MONTH, referencia.get(Calendar.MONTH));
        // Evita que o dia atual avance o mês de referência ao normalizar
        dataFim.set(Calendar.DATE, 1);
        // With day already set to 1, the maximum is the length of the referenced month: 30 for
        // April, and 28 or 29 for February depending on the year.
        int ultimoDia = dataFim.getActualMaximum(Calendar.DAY_OF_MONTH);
        dataFim.set(Calendar.DATE, ultimoDia);
        // 23:59:59.999 makes the result the month's last millisecond, so the range from
        // getDiaMinimoConsulta to here covers the whole month.
        dataFim.set(Calendar.HOUR_OF_DAY, 23);
        dataFim.set(Calendar.MINUTE, 59);
        dataFim.set(Calendar.SECOND, 59);
        dataFim.set(Calendar.MILLISECOND, 999);

        return dataFim;
    }

    /**
     * Ajusta o horário da data informada
     */
    public static Calendar ajustarHorario(final Calendar referencia) {

        Calendar dataFim = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));

        // Year, month and day are read in referencia's own zone, then rebuilt in Sao Paulo time at
        // 01:00.
        dataFim.set(Calendar.YEAR, referencia.get(Calendar.YEAR));
        dataFim.set(Calendar.MONTH, referencia.get(Calendar.MONTH));
        dataFim.set(Calendar.DATE, referencia.get(Calendar.DATE));
        dataFim.set(Calendar.HOUR_OF_DAY, 1);
        dataFim.set(Calendar.MINUTE, 0);
        dataFim.set(Calendar.SECOND, 0);
        dataFim.set(Calendar.MILLISECOND, 0);

        return dataFim;
    }

    public void setFeriados(final JCalendar calendar) {

        List janeiro = new ArrayList();
        // The day text must equal a day button's label exactly, so it has no leading zero.
        janeiro.add(new String[] {"1", "Confratern. Univ."});
        List fevereiro = new ArrayList();
        List marco = new ArrayList();
        List abril = new ArrayList();
        abril.add(new String[] {"21", "Tiradentes"});
        List maio = new ArrayList();
        maio.add(new String[] {"1", "Dia do Trabalho"});
        List junho = new ArrayList();
        List julho = new ArrayList();

        List agosto = new ArrayList();
        agosto.add(new String[] {"15", "N. Sra. Boa Viagem"});

        List setembro = new ArrayList();
        setembro.add(new String[] {"7", "Independência"});

        List outubro = new ArrayList();
        outubro.add(new String[] {"12", "Imaculada Conceição"});

        List novembro = new ArrayList();
        novembro.add(new String[] {"2", "Finados"});
        novembro.add(new String[] {"15", "Proclamação Republica"});

        List dezembro = new ArrayList();
        dezembro.add(new String[] {"25", "Natal"});
        dezembro.add(new String[] {"31", "Confratern. Univ."});

        // The order of adds must follow the calendar because setLayout indexes by Calendar.MONTH
        // (0 = January). Empty lists keep months without holidays at their index.
        feriados.add(janeiro);
        feriados.add(fevereiro);
        feriados.add(marco);
        feriados.add(abril);
        feriados.add(maio);
        feriados.add(junho);
        feriados.add(julho);
        feriados.add(agosto);
        feriados.add(setembro);
        feriados.add(outubro);
        feriados.add(novembro);
        feriados.add(dezembro);

        JMonthChooser monthChooser = calendar.getMonthChooser();
        JYearChooser yearChooser = calendar.getYearChooser();

        // The month and year listeners react to any property change on their chooser and repaint
        // the whole grid each time.
        monthChooser.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(final PropertyChangeEvent evt) {

                setLayout(calendar);
            }
        });
        yearChooser.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(final PropertyChangeEvent evt) {

                setLayout(calendar);
            }
        });

        // First pass colors the month already shown, before any change event fires.
        setLayout(calendar);
    }

    private void setLayout(final JCalendar calend) {

        JDayChooser dayChooser = calend.getDayChooser();
        Component[] comps = dayChooser.getComponents();
        // Takes the first child of the day chooser to be the panel holding the day buttons.
        Component[] botoes = ((JPanel) comps[0]).getComponents();
        int mes = calend.getCalendar().get(Calendar.MONTH);
        for (int i = 0; i < botoes.length; i++) {
            if (botoes[i] instanceof JButton) {
                JButton jdc = (JButton) botoes[i];

                // Buttons with i % 7 == 6 sit in the seventh grid column; for example, i = 13 is
                // column 6, and these always turn red.
                if ((i % 7) == 6) {
                    jdc.setForeground(Color.RED);
                }
                for (int k = 0; k < ((List) feriados.get(mes)).size(); k++) {
                    String[] feriado = (String[]) ((List) feriados.get(mes)).get(k);
                    // A holiday match sets red text and puts the holiday name in the tooltip;
                    // nothing here resets earlier colors or tooltips.
                    if (feriado[0].equals(jdc.getText())) {
                        jdc.setForeground(Color.RED);
                        jdc.setToolTipText(feriado[1]);
                    }
                }
            }
        }
    }

	public static void adicionarBarras(final JDateChooser chooser) {

        // Takes the chooser's second child to be its text editor.
        JTextFieldDateEditor dateEditor = (JTextFieldDateEditor) chooser.getComponents()[1];
        dateEditor.addFocusListener(new FocusAdapter() {

            @Override
			public void focusLost(final FocusEvent e) {

                String texto = dateEditor.getText();
                // Exactly eight characters are read as ddMMyyyy and rewritten as dd/MM/yyyy, so
                // 01022003 becomes 01/02/2003. A parse failure leaves the text unchanged.
                if (texto.length() == 8) {
                    // SimpleDateFormat is lenient by default, so day 32 rolls into the next month
                    // instead of failing.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
                    try {
                        Date data = dateFormat.parse(texto);
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy");
                        String dataFormatada = dateFormat2.format(data);
                        dateEditor.setText(dataFormatada);
                    } catch (ParseException ex) {

                    }
                }
            }
        });
    }

    /**
     * Restringe os meses disponíveis no combo de mês conforme o ano informado.
     */
    public void setMesReferencia(final JMonthChooser month, final JYearChooser year) {

        Calendar dataAtual = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
        int ano = year.getYear();
        int mesAtual = dataAtual.get(Calendar.MONTH);

        // All twelve months are offered unless the year is the current one or the next. In those
        // two years the list stops at the current month: in May (index 4), both years show January
        // through May.
        int max = 11;
        if (ano == dataAtual.get(Calendar.YEAR) ||
            ano == (dataAtual.get(Calendar.YEAR) + 1)) {
            max = mesAtual;
        }

        JComboBox cbo = (JComboBox) month.getComboBox();
        // Items cover indexes 0..max, so the combo index lines up with Calendar.MONTH.
        Object[] meses = new Object[max + 1];

        for (int i = 0; i <= max; i++) {
            meses[i] = Mes.getById(i).getExtenso();
        }
        cbo.setModel(new DefaultComboBoxModel(meses));
        // The current month is always a valid index, because max is either 11 or the current month
        // itself.
        cbo.setSelectedIndex(mesAtual);
    }
}
