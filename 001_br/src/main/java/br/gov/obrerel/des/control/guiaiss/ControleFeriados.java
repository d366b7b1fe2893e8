/*
 * Loads every holiday through FeriadoDAO and returns their dates as an array, in the order findAll
 * gives them.
 */
package br.gov.obrerel.des.control.guiaiss;

import br.gov.obrerel.des.database.hibernate.dao.Feriado;
import br.gov.obrerel.des.database.hibernate.dao.FeriadoDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ControleFeriados {

    private FeriadoDAO feriadoDAO = new FeriadoDAO();

    public Date[] getFeriados() {

        List<Feriado> datas = feriadoDAO.findAll();
        List<Date> retorno = new ArrayList<Date>();

        for (Feriado feriado : datas) {
            retorno.add(feriado.getDataFeri());
        }
        // An empty table yields a zero-length array.
        return retorno.toArray(new Date[retorno.size()]);
    }
}
