/*
 * Loads every cancellation reason through MotivoCancelamentoDAO when constructed and exposes them
 * as two parallel lists, one of ids and one of descriptions, for use as selection options.
 */
package br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada;

import br.gov.obrerel.des.database.hibernate.dao.MotivoCancelamento;
import br.gov.obrerel.des.database.hibernate.dao.MotivoCancelamentoDAO;

import java.util.ArrayList;
import java.util.List;

public class ControleMotivoCancelamento {
    public List motivos = new ArrayList();
    public List idMotivos = new ArrayList();

    public ControleMotivoCancelamento() {
        MotivoCancelamentoDAO motivoCancelamentoDAO = new MotivoCancelamentoDAO();
        List listPojos = motivoCancelamentoDAO.findAll();
        int size = listPojos.size();
        // Index 0 is a placeholder option with a null id, so index i+1 in both lists holds the
        // i-th reason returned by findAll and the two lists stay aligned.
        idMotivos.add(null);
        motivos.add("<Selecione>");
        for (int i = 0; i < size; i++) {
            MotivoCancelamento motivoCancelamento = (MotivoCancelamento) listPojos.get(i);
            idMotivos.add(motivoCancelamento.getIdnMotiCanc());
            motivos.add(motivoCancelamento.getDescMotiCanc());
            
        }
    }
    
    public List getIdMotivos() {
        return idMotivos;
    }

    public List getMotivos() {
        return motivos;
    }
    
}
