/*
 * Cadastro panel for declarants. Deletion is confirmed in its own dialog, and afterwards the main
 * frame's selection is cleared if that declarant is gone.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.declarante.DlgExcluirDados;

public class PnlCadastroDeclarante extends PnlCadastro {

    public PnlCadastroDeclarante(String arquivoXML, TelaDadosBase dados, CadastroBase cadastro) {
        super(arquivoXML, dados, cadastro);
    }

    /**
     * A exclusao do declarante apaga tambem os seus lancamentos: e confirmada em tela propria.
     */
    @Override
    public void excluir() {
        // -1 means no row is selected. The row number indexes lista directly, so the table rows
        // must follow the list order.
        int linha = getTabelaDados().getSelectedRow();
        if (linha == -1) {
            return;
        }
        DeclaranteVO declaranteVO = (DeclaranteVO) lista.get(linha);

        DlgExcluirDados dlgExcluirDados = new DlgExcluirDados(FrmPrincipal.getInstance(), true);
        dlgExcluirDados.declaranteExcluido(declaranteVO);
        SwingUtils.getInstance().centralizar(dlgExcluirDados);
        // The dialog was created modal, so this call returns only after it closes.
        dlgExcluirDados.setVisible(true);

        // Deletion is judged by the record no longer being found. If the deleted declarant was the
        // one selected in the main frame, the selection and its id are cleared and the fields are
        // disabled.
        boolean excluido = cadastroBase.verificaExistencia(declaranteVO) == null;
        DeclaranteVO selecionado = FrmPrincipal.getInstance().getDeclaranteSelecionado();
        if (excluido && selecionado != null && selecionado.getId().equals(declaranteVO.getId())) {
            FrmPrincipal.getInstance().setDeclaranteSelecionado(null);
            FrmPrincipal.getInstance().setIdDeclaranteSelecionado(null);
            FrmPrincipal.getInstance().setCamposHabilitados(false);
        }

        calcularMaxPaginas();
        popularTabela();
    }

}
