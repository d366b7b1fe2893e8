/*
 * One situation as id and name, plus named int codes 0 to 7, with no other logic.
 */
package br.gov.obrerel.des.control.nf;

public class SituacaoEspResponsVO {

    /**
     * Each name starts with its own value, from _0_NENHUMA = 0 to _7_NAO_INCIDENCIA = 7; _7 here
     * and _6_NAO_INCIDENCIA in NaturezaOperacaoVO are separate codes with different numbers.
     */
    public static int _0_NENHUMA = 0;
    public static int _1_VALOR_DO_DOCUMENTO_TOTALMENTE_TRIBUTADO_ISSQN = 1;
    public static int _2_VALOR_DO_DOCUMENTO_PARCIALMENTE_TRIBUTADO = 2;
    public static int _3_CONSTRUCAO_CIVIL = 3;
    public static int _4_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS = 4;
    public static int _5_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO = 5;
    public static int _6_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO_ISENTO = 6;
    public static int _7_NAO_INCIDENCIA = 7;

    private Integer id;
    private String nome;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
