/*
 * One nature of operation as id and name, plus named int codes 0 to 9.
 */
package br.gov.obrerel.des.control.nf;

public class NaturezaOperacaoVO {

    /**
     * The numeric prefix of each name equals its value, from _0_CANCELADA = 0 to
     * _9_ISENCAO_OLIMPIADAS = 9; nothing in this class reads them.
     */
    public static int _0_CANCELADA = 0;
    public static int _1_EXIGIVEL = 1;
    public static int _2_EXPORTACAO = 2;
    public static int _3_IMUNIDADE_TRIBUTARIA = 3;
    public static int _4_ISENTA_DO_ISS_EM_BH = 4;
    public static int _5_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL = 5;
    public static int _6_NAO_INCIDENCIA = 6;
    public static int _7_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS = 7;
    public static int _8_ISENCAO_COPA = 8;
    public static int _9_ISENCAO_OLIMPIADAS = 9;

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
