/*
 * Reuses the two-option dialog to ask whether a deduction applies to services taxed at 3% or at
 * 5%, and turns the returned option into that rate.
 */
package br.gov.obrerel.des.view.telas.iss;

import java.awt.Frame;

public class DlgTipoDeducaoMoviEcon extends DlgSPLMovimentoOuProfissionais {

    public DlgTipoDeducaoMoviEcon(Frame parent, boolean modal) {
        super(parent, modal, "Dedução Lei 9.799/09", "Base de cálculo da dedução",
                "Informe a alíquota dos serviços sobre os quais a dedução será aplicada:",
                "Serviços tributados a 3%", "Serviços tributados a 5%");
    }

    /**
     * Retorna a aliquota (3 ou 5) sobre a qual a deducao sera aplicada; 0 quando cancelado
     */
    public int getAliquotaDedutivel() {
        // The first option maps to 3 and the second to 5. A cancel or a window close leaves
        // OPR_CANCELAR and falls through to 0.
        if (getOperacaoRetorno() == OPR_NUM_PROFISSIONAIS) {
            return 3;
        } else if (getOperacaoRetorno() == OPR_MOVIMENTO_ECONOMICO) {
            return 5;
        }
        return 0;
    }
}
