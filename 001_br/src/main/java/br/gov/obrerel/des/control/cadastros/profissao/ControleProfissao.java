/*
 * Builds two index-aligned lists for a profession selector: one of descriptions and one of ids.
 * Both lists start with a placeholder entry, so position 0 means nothing selected. The lists line
 * up only when findAll returns the professions in the same order on both calls.
 */
package br.gov.obrerel.des.control.cadastros.profissao;

import br.gov.obrerel.des.database.hibernate.dao.Profissao;
import br.gov.obrerel.des.database.hibernate.dao.ProfissaoDAO;

import java.util.ArrayList;
import java.util.List;

public class ControleProfissao {

    /**
     * Static, so one DAO is shared by every caller of these static methods.
     */
    private static ProfissaoDAO profissaoDAO = new ProfissaoDAO();

    public static List getListaNome() {
        List nomes = new ArrayList();
        // Placeholder at index 0; with two professions the result is ["<Selecione>", d1, d2].
        nomes.add("<Selecione>");
        List<Profissao> profs=profissaoDAO.findAll();
        for(int i=0; i<profs.size(); i++){
            nomes.add(profs.get(i).getDescProfissao());
        }
        return nomes;
    }

    public static List getListaID() {
        List ids=new ArrayList();
        // Null at index 0 matches the "<Selecione>" placeholder in getListaNome.
        ids.add(null);
        List prof=profissaoDAO.findAll();
        for(int i=0; i<prof.size(); i++){
            ids.add(((Profissao) prof.get(i)).getIdnProfissao());
        }
        return ids;
    }
}
