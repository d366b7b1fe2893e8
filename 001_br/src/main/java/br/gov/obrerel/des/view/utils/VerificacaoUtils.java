package br.gov.obrerel.des.view.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Verifica se uma inscrição pertence à prefeitura
 */
public class VerificacaoUtils {

    public static boolean isInscPbh(String inscricao) {
        String[] inscPBH = {"01831840011",
            "03120650015",
            "03126940015",
            "01949870011",
            "01831300017",
            "04032490014",
            "0390754001X",
            "01101550012",
            "01778890013",
            "0703284001X",
            "01961050010",
            "08064840013",
            "01578920016",
            "02889250010"};
        /**
         * 01831840011	PREFEITURA DE BELO HORIZONTE
         * SECRETARIA MUNICIPAL DE ADMINISTRACAO
         * 03120650015	PREFEITURA DE BELO HORIZONTE SEC.MUN.DE SAUDE/AMS BARREIRO
         * 03126940015	PREFEITURA DE BELO HORIZONTE SEC.MUN.DE SAUDE/AMS PAMPULHA
         * 01949870011	FUNDACAO MUNI DE CULTURA
         * 01831300017	PREFEITURA DE BELO HORIZONTE EMPRESA URBAN.DE BH S/A
         * 04032490014	PREFEITURA BH EMP.DE GERENC. DE INFOR.E TECN.DA INFORMACAO
         * 0390754001X	EMP.DE TRANSPORTES E TRANSITO DE BH S/A
         * 01101550012	PREFEITURA DE BELO HORIZONTE SEC.MUN.DE SAUDE
         * 01778890013	COMPANHIA URBANIZADORA DE NOVA BH
         * 0703284001X	FUNDACAO MUNICIPAL DE SAUDE
         * 01961050010	PREFEITURA DE BELO HORIZONTE SEC.MUN.MUNICISAO E CATAGAO
         * 08064840013	HOSPITAL MUNICIPAL ODILON BEHRENS
         * 01578920016	EMPRETUR
         * 02889250010	URBEL
         */
        java.util.List<String> idsPermitidos = Arrays.asList(inscPBH);

        return (idsPermitidos.contains(inscricao));
    }
}
