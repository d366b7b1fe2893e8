/*
 * A CadastroBase controller for event records that converts between EventoVO and the persisted
 * Evento through the EventoDAO created in the constructor. salvarDados builds or loads the entity,
 * copies the description, and dispatches on the operation code. getLista and getById turn DAO
 * results into value objects through getDados. excluir deletes by id. The table, search, existence
 * and report hooks either throw UnsupportedOperationException or return null or 0.
 */
package br.gov.obrerel.des.control.cadastros.eventos;

import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.database.hibernate.dao.Evento;
import br.gov.obrerel.des.database.hibernate.dao.EventoDAO;

import java.util.ArrayList;
import java.util.List;

public class ControleEvento extends CadastroBase {

    private EventoDAO eventoDAO;

    public ControleEvento() {
        eventoDAO = new EventoDAO();
    }

    @Override
    public Object salvarDados(Object dados, int operacao) {
        EventoVO eventoVO = (EventoVO) dados;
        Evento evento = new Evento();
        // With an id, the stored entity is loaded so that update and delete act on it. Without
        // one, a new Evento is used and its id is whatever save assigns.
        if (eventoVO.getId() != null) {
            evento = eventoDAO.findById(eventoVO.getId().longValue());
        }
        evento.setDescEvnt(eventoVO.getDescricao());

        // 0 = salvar, 1 = atualizar, 2 = excluir, 4 = salvar na sessão
        if (operacao == 0) {
            eventoDAO.save(evento);
        }if (operacao == 1) {
            eventoDAO.update(evento);
        }if (operacao == 2) {
            eventoDAO.delete(evento);
        }if (operacao == 4) {
            eventoDAO.saveInSession(evento);
        }
        return evento.getIdnEvento();
    }

    @Override
    public Object getDados(Object pojo) {
        EventoVO eventoVO = new EventoVO();
        Evento evento = (Evento) pojo;
        eventoVO.setId(evento.getIdnEvento());
        eventoVO.setDescricao(evento.getDescEvnt());
        return eventoVO;
    }

    @Override
    public List getLista(long pagina) {
        List pojos = eventoDAO.findAll();
        List vos = new ArrayList();
        // Every record returned by findAll is converted; the page argument plays no part.
        for (int i = 0; i < pojos.size(); i++) {
            vos.add(getDados(pojos.get(i)));
        }
        return vos;
    }

    @Override
    public List getDadosTabela(List vos) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getOrdemTabela() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object verificaExistencia(Object dados) {
        return null;
    }

    @Override
    public boolean excluir(Object dados) {
        EventoVO evento = (EventoVO) dados;
        try {
            // Any exception from the lookup or the delete is printed, and false is returned
            // instead of propagating it.
            eventoDAO.delete(eventoDAO.findById(evento.getId().longValue()));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public long getNumRegistros() {
        return 0;
    }

    @Override
    public List getLinhasDestacadas() {
        return null;
    }

    @Override
    public List getCoresLinhas() {
        return null;
    }

    @Override
    public String getMensagemExistencia(Object dados) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List pesquisar(Object dados) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public EventoVO getById(Long id) {
        return (EventoVO) getDados(eventoDAO.findById(id));
    }

    @Override
    public void gerarRelatorio(List lista) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
