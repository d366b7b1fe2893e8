/*
 * A standalone entry point that looks up the activity rate history record with id "1" in effect on
 * the parsed date 05/05/2006 and prints its rate value. A date-parse failure is logged at SEVERE.
 */
package br.gov.obrerel.des.control.cadastros.declarante;

import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeAliq;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeAliqDAO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class testedeclarante {    
    public static void main(String[] args) {
        try {   
           SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
            // The lookup result is used directly. A null result throws NullPointerException, which
            // the ParseException handler does not catch.
            HistAtividadeAliq ha=new HistAtividadeAliqDAO().findByIdData("1",sdf.parse("05/05/2006"));
            System.out.println(ha.getValorAliq());
        } catch (ParseException ex) {
            Logger.getLogger(testedeclarante.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
