/*
 * Builds two index-aligned lists for a selection control, labels in situacaoes and ids in
 * idsSituacoes, both starting with "<Selecione>" paired with a null id.
 */
package br.gov.obrerel.des.control.cadastros.declarante;

import br.gov.obrerel.des.database.hibernate.dao.SituEspecial;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialDAO;

import java.util.ArrayList;
import java.util.List;

public class ControleSituacaoEspecial {

    private List situacaoes;
    private List idsSituacoes;

    public ControleSituacaoEspecial() {
        situacaoes = new ArrayList();
        idsSituacoes = new ArrayList();

        situacaoes.add("<Selecione>");
        idsSituacoes.add(null);
        SituEspecialDAO situEspecialDAO = new SituEspecialDAO();
        List pojos = situEspecialDAO.findAll();
        int size = pojos.size();

        for (int i = 0; i < size; i++) {
            SituEspecial situacaoEspecial = (SituEspecial) pojos.get(i);

            // Leaves out situations whose description contains "Emissor de NFS-e" and the ids
            // _4_ME_EPP_SIMPLES and _9_PROEMP, adding label and id together so both lists stay
            // aligned.
            if (!situacaoEspecial.getDescSituEsp().contains("Emissor de NFS-e")
                    && situacaoEspecial.getIdnSituEsp().intValue() != DeclaranteVO._4_ME_EPP_SIMPLES && situacaoEspecial.getIdnSituEsp().intValue() != DeclaranteVO._9_PROEMP) {
                situacaoes.add(situacaoEspecial.getDescSituEsp());
                idsSituacoes.add(situacaoEspecial.getIdnSituEsp());
            }
        }

    }

    public List getIdsSituacoes() {
        return idsSituacoes;
    }

    public List getSituacaoes() {
        return situacaoes;
    }
}
