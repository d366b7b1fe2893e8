/*
 * Plain holder for a city's id, name and state abbreviation.
 */
package br.gov.obrerel.des.control;

public class CidadeVO {

    /**
     * Static int holding the IBGE municipality code of Belo Horizonte, readable without an
     * instance.
     */
    public static int _3106200_BELO_HORIZONTE = 3106200;

    private Integer id;
    private String nomeCidade;
    private String uf;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNomeCidade() {
        return nomeCidade;
    }

    public void setNomeCidade(String nomeCidade) {
        this.nomeCidade = nomeCidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
