/*
 * One service list entry: a numeric id, a code held as text, and a name, with no logic.
 */
package br.gov.obrerel.des.control.nf;

public class ListaServicoVO {

    private Integer id;
    private String codigo;
    private String nome;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
