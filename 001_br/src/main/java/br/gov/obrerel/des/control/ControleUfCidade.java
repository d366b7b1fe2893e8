/*
 * Converts Cidade rows into CidadeVO objects and into lists for choosing a city. getCidadesUF
 * fills two parallel lists, returning the names and keeping the ids in a field, and idCidades()
 * hands out the ids of the most recent call, so it must come after it.
 */
package br.gov.obrerel.des.control;

import br.gov.obrerel.des.database.hibernate.dao.Cidade;
import br.gov.obrerel.des.database.hibernate.dao.CidadeDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ControleUfCidade {

    private CidadeDAO cidadeDAO = new CidadeDAO();
    /**
     * Empty until getCidadesUF runs; each call replaces it with a new list rather than clearing
     * the old one.
     */
    private List idCidades = new ArrayList();

    public CidadeVO getCidadeById(Integer id) {
        Cidade cidade = cidadeDAO.findById(id);
        if (cidade == null) {
            return null;
        }
        CidadeVO cidadeVO = new CidadeVO();
        cidadeVO.setId(cidade.getIdnCidade());
        cidadeVO.setNomeCidade(cidade.getDescCidade());
        cidadeVO.setUf(cidade.getIdnUf());
        return cidadeVO;
    }

    /**
     * Retorna os nomes das cidades da UF em ordem alfabetica, com um item
     * vazio na primeira posicao. Os ids, na mesma ordem, ficam em idCidades().
     */
    public List getCidadesUF(String uf) {
        Criteria criteria = cidadeDAO.getSession().createCriteria(Cidade.class);
        criteria.add(Restrictions.eq("idnUf", uf));
        criteria.addOrder(Order.asc("descCidade"));
        List cidades = criteria.list();

        List nomes = new ArrayList(cidades.size() + 1);
        idCidades = new ArrayList(cidades.size() + 1);
        // Slot 0 is a blank name paired with a null id, so index i in both lists refers to the
        // same city; with two cities each list has three entries.
        nomes.add("");
        idCidades.add(null);
        Iterator iterator = cidades.iterator();
        while (iterator.hasNext()) {
            Cidade cidade = (Cidade) iterator.next();
            nomes.add(cidade.getDescCidade());
            idCidades.add(cidade.getIdnCidade());
        }
        return nomes;
    }

    public List idCidades() {
        return idCidades;
    }
}
