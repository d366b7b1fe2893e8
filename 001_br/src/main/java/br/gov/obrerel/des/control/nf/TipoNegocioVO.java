/*
 * One business type as id and name, with named int codes 0 to 8 and equality based only on id.
 */
package br.gov.obrerel.des.control.nf;

public class TipoNegocioVO {

    public static int _0_CANCELADA = 0;
    public static int _1_EXCLUSIVAMENTE_PRESTACAO_DE_SERVICOS = 1;
    public static int _2_PRESTACAO_DE_SERVICOS_C_DEDUCAO = 2;
    public static int _3_PRESTACAO_DE_SERVICOS_C_REEMBOLSO_REPASSE = 3;
    public static int _4_EXCLUSIVAMENTE_REEMBOLSO_REPASSE = 4;
    public static int _5_VENDAS_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS = 5;
    public static int _6_PRESTACAO_DE_SERVICOS_C_VENDA_DE_MERCADORIAS_TRANSPORTE_INTERMUNICIPAL_ICMS = 6;
    public static int _7_DEVOLUCAO_SIMPLES_REMESSA_ENTRADA = 7;
    public static int _8_NAO_INCIDENCIA = 8;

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

    /**
     * Two objects are equal when both are TipoNegocioVO with the same non-null id; nome is
     * ignored, so two objects with id 3 and different names still match.
     */
    @Override
    public boolean equals(Object t) {
        return t instanceof TipoNegocioVO && id != null && id.equals(((TipoNegocioVO) t).id);
    }

    /**
     * Uses the id value itself, so id 3 hashes to 3 and equal objects share a hash; a null id
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.intValue();
    }
}
