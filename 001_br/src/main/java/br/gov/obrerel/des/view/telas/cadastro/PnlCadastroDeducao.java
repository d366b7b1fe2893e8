/*
 * Reference-driven cadastro for deduction notes that hands the chosen month/year to a
 * ControleNotaDeducao. When relatorioPeriodo is true, it opens the search as soon as it is built.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.nf.ControleNotaDeducao;
import br.gov.obrerel.des.view.telas.TelaDadosBase;

public class PnlCadastroDeducao extends PnlCadastroComReferencia {

    public boolean relatorioPeriodo = false;

    public PnlCadastroDeducao(String arquivoXML, TelaDadosBase dados, CadastroBase cadastro, boolean relatorioPeriodo) {
        super(arquivoXML, dados, cadastro);

        if (relatorioPeriodo) {
            this.relatorioPeriodo = relatorioPeriodo;
            pesquisar();
        }
    }

    /**
     * The cast requires the cadastro given to the constructor to be a ControleNotaDeducao.
     */
    @Override
    public void setMesReferencia() {
        ((ControleNotaDeducao) cadastroBase).setReferencia(pnlTopoReferencia.getReferenciaSelecionada());
    }

}
