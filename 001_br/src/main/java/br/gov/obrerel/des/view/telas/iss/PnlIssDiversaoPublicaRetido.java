package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.des.control.ControleAjuda;

import java.util.Calendar;

/**
 * Guia de ISSQN retido de diversao publica: os servicos tomados de um evento
 * (mesma data) compoem a guia, que vence no dia seguinte ao do evento.
 */
public class PnlIssDiversaoPublicaRetido extends PnlISSDiversaoPublica {

    private PnlISSDocumentosRetido issDocumentos;

    public PnlIssDiversaoPublicaRetido(Integer idDeclarante, Calendar referencia, int tipoGuia) {
        issDocumentos = new PnlISSDocumentosRetido(tipoGuia);
        issDocumentos.setIdDeclarante(idDeclarante);
        issDocumentos.setReferencia(referencia);
        issDocumentos.setTipoGuia(tipoGuia);
        issDocumentos.inicializar();
        issDocumentos.setPaginaAjuda(ControleAjuda._GUIA_RETIDO);
        montar(issDocumentos, referencia);
    }

    @Override
    protected void filtrar(Calendar dataEvento) {
        issDocumentos.setDataEvento(dataEvento);
        issDocumentos.getDocumentos();
    }

    @Override
    protected void mostrarTodos() {
        issDocumentos.trocarReferencia();
    }
}
