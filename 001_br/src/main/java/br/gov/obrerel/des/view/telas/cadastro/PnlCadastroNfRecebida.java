/*
 * Reference-driven cadastro for received invoices. Its search dialog starts at the top strip's
 * reference, and a new reference goes to both the control and the data screen.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.nf.recebida.PnlDadosNFRecebida;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaNfRecebida;

import java.util.Calendar;

public class PnlCadastroNfRecebida extends PnlCadastroComReferencia {

    public boolean relatorioPeriodo = false;

    public PnlCadastroNfRecebida(String arquivoXML, TelaDadosBase dados, CadastroBase cadastro, boolean relatorioPeriodo) {
        super(arquivoXML, dados, cadastro);

        // The flag is stored before pesquisar runs, because pesquisar reads it to decide whether
        // the dialog shows its reference header.
        if (relatorioPeriodo) {
            this.relatorioPeriodo = relatorioPeriodo;
            pesquisar();
        }
    }

    /**
     * Abre a pesquisa de notas recebidas, na referencia do topo.
     */
    @Override
    public void pesquisar() {
        // The result is read as soon as setVisible returns, which relies on the dialog blocking
        // until it is closed. The reference header is shown only in period-report mode.
        DlgPesquisaNfRecebida telaPesquisa = (DlgPesquisaNfRecebida) telaDadosBase.getTelaPesquisa();
        telaPesquisa.setCabecalhoReferenciaVisible(this.relatorioPeriodo);
        telaPesquisa.setReferencias(pnlTopoReferencia.getReferenciaSelecionada());
        telaPesquisa.setCadastroBase(cadastroBase);
        SwingUtils.getInstance().centralizar(telaPesquisa);
        telaPesquisa.setVisible(true);
        lista = telaPesquisa.getResultado();
        processarPesquisa();
    }

    @Override
    public void setMesReferencia() {
        // The reference is read once so that the control and the data screen receive the same
        // Calendar object.
        Calendar referencia = pnlTopoReferencia.getReferenciaSelecionada();
        ((ControleNFRecebida) cadastroBase).setReferencia(referencia);
        ((PnlDadosNFRecebida) telaDadosBase).setReferencia(referencia);
    }

}
