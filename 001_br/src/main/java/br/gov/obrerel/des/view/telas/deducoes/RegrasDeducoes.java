/*
 * Decides whether a deduction type is allowed for a declarant's situation and returns either a
 * message for the user or the literal "ok". The checks form an if/else chain in which the first
 * matching rule wins, so each call reports at most one reason. The rules combine the consortium
 * flag and the activity group, and the activity code is checked last.
 */
package br.gov.obrerel.des.view.telas.deducoes;

import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.control.cadastros.nf.NotaDeducaoVO;

import java.util.Arrays;
import java.util.List;

public class RegrasDeducoes {

    /**
     * consorcio is unboxed in the first two tests, so it must not be null. Example: group
     * _4_ENSINO with type _3_ALIMENTACAO and code "171100288" passes the Ensino rule, because that
     * type is allowed there, and then hits the code rule, which returns its message.
     */
    public static String isTipoPermitido(int tipoDeducao, Boolean consorcio, int grupoAtividade, String codAtividade) {
        // Activity codes that allow only the Serviço deduction type; the list is rebuilt on every
        // call.
        List<String> listaCtissPermitidosSN
                = Arrays.asList(AtividadeDeclaranteVO._CTISS_BARBEIRO,
                        AtividadeDeclaranteVO._CTISS_DEPILACAO,
                        AtividadeDeclaranteVO._CTISS_ESTETICISTA,
                        AtividadeDeclaranteVO._CTISS_TRATAMENTO_PELE);

        // Holds for every activity group and is tested before any group rule.
        if (tipoDeducao == NotaDeducaoVO._6_REPASSE && !consorcio) {
            return "Dedução de <Repasse Consorciado> só pode ser utilizada\n"
                    + "para declantes com regime de tributação <Consórcio>";
        } else if (grupoAtividade == AtividadeDeclaranteVO._1_CONSTRUCAO_CIVIL && !consorcio
                && tipoDeducao != NotaDeducaoVO._1_MATERIAL
                && tipoDeducao != NotaDeducaoVO._5_OUTRAS
                && tipoDeducao != NotaDeducaoVO._7_PRODUTOR_RURAL) {
            // Applies only to declarants without consortium. With consorcio true, a construction
            // document skips this rule and goes on to the code checks.
            return "Para documentos com regime especial <Construção Civil>,\n"
                    + "só podem ser deduzidos <Materiais>, <Produtor Rural> ou <Outras deduções>.";
        } else if (grupoAtividade == AtividadeDeclaranteVO._2_PROP_PUBL_INTERM
                && tipoDeducao != NotaDeducaoVO._1_MATERIAL
                && tipoDeducao != NotaDeducaoVO._2_SERVICO
                && tipoDeducao != NotaDeducaoVO._4_REEMBOLSO_DESPESAS
                && tipoDeducao != NotaDeducaoVO._5_OUTRAS) {
            // Reached for group _2_PROP_PUBL_INTERM with a type outside the four allowed ones;
            // unlike the construction rule, this limit ignores the consortium flag.
            return "Para documentos com regime especial <Propaganda e Publicidade/Intermediação>, podem ser\n"
                    + "deduzidos: <Material>, <Serviços>, <Outras Deduções> e <Reembolso de Despesas>.";
        } else if (grupoAtividade == AtividadeDeclaranteVO._3_AGENC_TUR_ADM_FUND
                && tipoDeducao != NotaDeducaoVO._2_SERVICO
                && tipoDeducao != NotaDeducaoVO._4_REEMBOLSO_DESPESAS
                && tipoDeducao != NotaDeducaoVO._5_OUTRAS) {
            return "Para documentos de Agenciamento de Turismo, podem ser deduzidos: \n"
                    + "<Serviços>, <Outras Deduções> e <Reembolso de Despesas>.";
        } else if (grupoAtividade == AtividadeDeclaranteVO._4_ENSINO
                && tipoDeducao != NotaDeducaoVO._1_MATERIAL
                && tipoDeducao != NotaDeducaoVO._2_SERVICO
                && tipoDeducao != NotaDeducaoVO._4_REEMBOLSO_DESPESAS
                && tipoDeducao != NotaDeducaoVO._5_OUTRAS
                && tipoDeducao != NotaDeducaoVO._3_ALIMENTACAO) {
            // Ensino and Hospedagem allow the same five types, including Alimentação, which
            // Agenciamento does not allow.
            return "Para documentos de Ensino, podem ser deduzidos: <Material>, <Serviços>, \n"
                    + "<Outras Deduções>, <Reembolso de Despesas> e <Alimentação/Frigobar>.";
        } else if (grupoAtividade == AtividadeDeclaranteVO._5_DIVERSAO_PUBLICA
                && tipoDeducao != NotaDeducaoVO._1_MATERIAL
                && tipoDeducao != NotaDeducaoVO._2_SERVICO
                && tipoDeducao != NotaDeducaoVO._4_REEMBOLSO_DESPESAS
                && tipoDeducao != NotaDeducaoVO._5_OUTRAS) {
            return "Para documentos de Diversão Pública, podem ser deduzidos:\n"
                    + "<Material>, <Serviços>, <Outras Deduções> e <Reembolso de Despesas>.";
        } else if (grupoAtividade == AtividadeDeclaranteVO._7_HOSPEDAGEM
                && tipoDeducao != NotaDeducaoVO._1_MATERIAL
                && tipoDeducao != NotaDeducaoVO._2_SERVICO
                && tipoDeducao != NotaDeducaoVO._4_REEMBOLSO_DESPESAS
                && tipoDeducao != NotaDeducaoVO._5_OUTRAS
                && tipoDeducao != NotaDeducaoVO._3_ALIMENTACAO) {
            return "Para documentos de Hospedagem, podem ser deduzidos: <Material>, <Serviços>, \n"
                    + "<Outras Deduções>, <Reembolso de Despesas> e <Alimentação/Frigobar>.";
        } else if (codAtividade != null && codAtividade.equals("171100288")
                && tipoDeducao == NotaDeducaoVO._3_ALIMENTACAO) {
            // Reached only when no earlier rule matched, so this code refuses Alimentação even
            // where its group allows that type.
            return "O CTISS 1711-0/02-88 não permite dedução do tipo <Alimentação/Frigobar>.";
        } else if (codAtividade != null && listaCtissPermitidosSN.contains(codAtividade)
                && tipoDeducao != NotaDeducaoVO._2_SERVICO) {
            // Refuses every type except _2_SERVICO for the codes in the list above.
            return "O CTISS informado só permite dedução do tipo <Serviço>.";
        }

        // The only return value that is not a message to show.
        return "ok";
    }

}
