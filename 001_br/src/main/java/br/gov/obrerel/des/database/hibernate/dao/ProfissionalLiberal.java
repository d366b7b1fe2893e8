/*
 * Holds one record tied to a Declarante and a Profissao, with several String fields, two Date
 * fields and a raw Set named guiaProfissionais. It has no behaviour beyond field access:
 * constructors fill chosen fields, and getters and setters read and replace references directly
 * without copies or checks. It is Serializable, and every field is an object type, so any of them
 * may be null.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class ProfissionalLiberal implements Serializable {

    /** identifier field */
    private Integer idnProfLibe;

    private Declarante declarante;

    private Profissao profissao;

    private String cpf;

    private String nomeProfLibe;

    private String descOutrHabi;

    private String regProf;

    private Date dataIncl;

    /**
     * This is null after either of the shorter constructors; only the eight-argument constructor
     * or setDataExcl gives it a value.
     */
    private Date dataExcl;

    /**
     * Unlike the Set fields in the other classes here, this one has no initial value, so it stays
     * null after every constructor until setGuiaProfissionais is called. Callers must check it
     * before iterating, and since the Set is raw it accepts any element type.
     */
    private Set guiaProfissionais;

    /** default constructor */
    public ProfissionalLiberal() {
    }
    

    /** minimal constructor */
    public ProfissionalLiberal(Declarante declarante, Profissao profissao, String cpf, String nomeProfLibe, String regProf, Date dataIncl) {
        // Leaves the identifier, descOutrHabi, dataExcl and guiaProfissionais null; for example
        // new ProfissionalLiberal(d, p, c, n, r, now) gives getDataExcl() == null.
        this.declarante = declarante;
        this.profissao = profissao;
        this.cpf = cpf;
        this.nomeProfLibe = nomeProfLibe;
        this.regProf = regProf;
        this.dataIncl = dataIncl;
    }

    /**
     * Sets every field except the identifier and guiaProfissionais, so both are still null after
     * this call.
     */
    public ProfissionalLiberal(Declarante declarante, Profissao profissao, String cpf, String nomeProfLibe, String descOutrHabi, String regProf, Date dataIncl, Date dataExcl) {
        this.declarante = declarante;
        this.profissao = profissao;
        this.cpf = cpf;
        this.nomeProfLibe = nomeProfLibe;
        this.descOutrHabi = descOutrHabi;
        this.regProf = regProf;
        this.dataIncl = dataIncl;
        this.dataExcl = dataExcl;
    }

    public Integer getIdnProfLibe() {
        return this.idnProfLibe;
    }

    public void setIdnProfLibe(Integer idnProfLibe) {
        this.idnProfLibe = idnProfLibe;
    }

    public Declarante getDeclarante() {
        return this.declarante;
    }

    public void setDeclarante(Declarante declarante) {
        this.declarante = declarante;
    }

    public Profissao getProfissao() {
        return this.profissao;
    }

    public void setProfissao(Profissao profissao) {
        this.profissao = profissao;
    }

    public String getCpf() {
        return this.cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getNomeProfLibe() {
        return this.nomeProfLibe;
    }

    public void setNomeProfLibe(String nomeProfLibe) {
        this.nomeProfLibe = nomeProfLibe;
    }

    public String getDescOutrHabi() {
        return this.descOutrHabi;
    }

    public void setDescOutrHabi(String descOutrHabi) {
        this.descOutrHabi = descOutrHabi;
    }

    public String getRegProf() {
        return this.regProf;
    }

    public void setRegProf(String regProf) {
        this.regProf = regProf;
    }

    public Date getDataIncl() {
        return this.dataIncl;
    }

    public void setDataIncl(Date dataIncl) {
        this.dataIncl = dataIncl;
    }

    public Date getDataExcl() {
        return this.dataExcl;
    }

    public void setDataExcl(Date dataExcl) {
        this.dataExcl = dataExcl;
    }

    public Set getGuiaProfissionais() {
        // Returns the stored reference itself, so adding to the result changes this object's set;
        // the result is null until a set has been assigned.
        return this.guiaProfissionais;
    }

    public void setGuiaProfissionais(Set guiaProfissionais) {
        this.guiaProfissionais = guiaProfissionais;
    }
}
