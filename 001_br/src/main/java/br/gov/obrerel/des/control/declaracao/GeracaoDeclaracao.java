/*
 * Answers yes/no questions about a declarant's issued and received notes for one reference period,
 * for use while generating a declaration. Each method first sets the declarant id and reference on
 * a shared controller and then queries it, so the filter stays set on these instance fields
 * between calls. The pending-guide checks walk every page of 500 records; the other checks read a
 * single list.
 */
package br.gov.obrerel.des.control.declaracao;

import br.gov.obrerel.des.control.cadastros.nf.emitida.ControleNfEmitida;
import br.gov.obrerel.des.control.cadastros.nf.emitida.NfEmitidaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;

import java.util.Calendar;
import java.util.List;

public class GeracaoDeclaracao {

    ControleNfEmitida controleNfEmitida = new ControleNfEmitida();
    ControleNFRecebida controleNFRecebida = new ControleNFRecebida();

    /**
     * Only page 0 is read; it is enough to tell whether any issued note exists.
     */
    public boolean verificaAusenciaMovEmitida(Integer idDec, Calendar referencia) {
        controleNfEmitida.setIdDeclarante(idDec);
        controleNfEmitida.setReferencia(referencia);
        return (controleNfEmitida.getLista(0).isEmpty()) ;      
    }
    
    public boolean verificaSeHouveISS(Integer idDec, Calendar referencia) {
        controleNfEmitida.setIdDeclarante(idDec);
        controleNfEmitida.setReferencia(referencia);
        boolean houveIss=false;
        // The loop does not stop at the first match; any note with ISS due above zero gives true,
        // and an empty list gives false.
        List<NfEmitidaVO> emitidaVOs = controleNfEmitida.getLista(-1);
        for (NfEmitidaVO nfEmitidaVO : emitidaVOs) {
            if(nfEmitidaVO.getIssDevido()>0){
                houveIss=true;
            }
        }
        return (houveIss);
    }

    public boolean verificaAusenciaMovRecebida(Integer idDec, Calendar referencia) {
        controleNFRecebida.setIdDeclarante(idDec);
        controleNFRecebida.setReferencia(referencia);
        return (controleNFRecebida.getLista(0).isEmpty());
    }

    public boolean verificaHouveRetencaoRecebida(Integer idDec, Calendar referencia) {
        controleNFRecebida.setIdDeclarante(idDec);
        controleNFRecebida.setReferencia(referencia);
        // Only page 0 is examined, and the method returns at the first note whose collection type
        // is 1.
        List<NfRecebidaVO> lista = controleNFRecebida.getLista(0);
        for (NfRecebidaVO nfRecebidaVO : lista) {
            if (nfRecebidaVO.getTipoRecolhimento() == 1) {
                return true;
            }

        }
        return false;
    }

    public boolean verificaGuiasNaoEmitidasProprio(Integer idDec, Calendar referencia, boolean diversao) {
        List<NfEmitidaVO> notas = null;
        boolean haGuiasNaoEmitidas = false;

        controleNfEmitida.setIdDeclarante(idDec);
        controleNfEmitida.setReferencia(referencia);

        // Percorre os registros em paginas de 500
        for(int i = 0; i <= controleNfEmitida.getNumRegistros() / 500; i++) {
            // Type 2 is queried when diversao is set, otherwise type 1.
            if(diversao) {
                notas = controleNfEmitida.getListaGuiaByTipo(2, i);
            }
            else {
                notas = controleNfEmitida.getListaGuiaByTipo(1, i);
            }
            for (NfEmitidaVO emitida : notas) {
                // A note counts as lacking a guide only when both the guide id and the guide
                // number are null.
                if(emitida.getIdGuia() == null && emitida.getNumGuia() == null){
                    haGuiasNaoEmitidas = true;
                }
            }
        }
        return haGuiasNaoEmitidas; 
    }

    public boolean verificaGuiasNaoEmitidasRetido(Integer idDec, Calendar referencia, boolean diversao) {
        List<NfRecebidaVO> notas = null;
        boolean haGuiasNaoEmitidas = false;
        
        controleNFRecebida.setIdDeclarante(idDec);
        controleNFRecebida.setReferencia(referencia);
        
        // Pages are walked the same way as for issued notes.
        for(int i = 0; i <= controleNFRecebida.getNumRegistros() / 500; i++) {
            if(diversao) {
                
                // This path passes the reference again, besides setting it on the controller.
                notas = controleNFRecebida.getListaGuiaDiversao(referencia, i);
            }
            else {
                notas = controleNFRecebida.getListaGuiaRetido(i);
            }
           
            for (NfRecebidaVO recebida : notas) {
                if(recebida.getIdGuia() == null && recebida.getNumGuia() == null){
                    haGuiasNaoEmitidas = true;
                }
            }
        }
        return haGuiasNaoEmitidas; 
    }

    /**
     * Returns true whatever the arguments are.
     */
    public boolean verificaGuiasNaoPagas(Long idDec, Calendar referencia) {
        return true;
    }
}
