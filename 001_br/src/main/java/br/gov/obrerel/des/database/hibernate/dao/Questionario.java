/*
 * Models a node that can point to two other Questionario objects through the ...Nao and ...Sim
 * links, so instances can form chains or a graph. Each node carries a description text and three
 * raw Sets. The class fills these sets only from its full constructor or its setters. Nothing here
 * checks the sets against the two links.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Questionario implements Serializable {

    /** identifier field */
    private Integer idnQues;

    /**
     * Points to another instance of the same class, which lets instances chain together. It is
     * null unless the full constructor or setQuestionarioByIdnQuesNao sets it, and the same holds
     * for the ...Sim link below.
     */
    private Questionario questionarioByIdnQuesNao;

    private Questionario questionarioByIdnQuesSim;

    private String descQues;

    /**
     * All three sets start as empty HashSets, so the default and one-argument constructors give
     * callers non-null sets they can add to. The full constructor replaces them with whatever is
     * passed, including null.
     */
    private Set questionariosForIdnQuesNao = new HashSet(0);

    private Set questionariosForIdnQuesSim = new HashSet(0);

    private Set questionarioEmpresas = new HashSet(0);
    
    /** full constructor */
    public Questionario(Questionario questionarioByIdnQuesNao, Questionario questionarioByIdnQuesSim, String descQues, Set questionariosForIdnQuesNao, Set questionariosForIdnQuesSim, Set questionarioEmpresas) {
        this.questionarioByIdnQuesNao = questionarioByIdnQuesNao;
        this.questionarioByIdnQuesSim = questionarioByIdnQuesSim;
        this.descQues = descQues;
        this.questionariosForIdnQuesNao = questionariosForIdnQuesNao;
        this.questionariosForIdnQuesSim = questionariosForIdnQuesSim;
        this.questionarioEmpresas = questionarioEmpresas;
    }

    /** default constructor */
    public Questionario() {
    }

    /** minimal constructor */
    public Questionario(String descQues) {
        // Only descQues is set; both links and the identifier stay null until they are assigned.
        this.descQues = descQues;
    }

    public Integer getIdnQues() {
        return this.idnQues;
    }

    public void setIdnQues(Integer idnQues) {
        this.idnQues = idnQues;
    }

    public Questionario getQuestionarioByIdnQuesNao() {
        return this.questionarioByIdnQuesNao;
    }

    public void setQuestionarioByIdnQuesNao(Questionario questionarioByIdnQuesNao) {
        this.questionarioByIdnQuesNao = questionarioByIdnQuesNao;
    }

    public Questionario getQuestionarioByIdnQuesSim() {
        return this.questionarioByIdnQuesSim;
    }

    public void setQuestionarioByIdnQuesSim(Questionario questionarioByIdnQuesSim) {
        this.questionarioByIdnQuesSim = questionarioByIdnQuesSim;
    }

    public String getDescQues() {
        return this.descQues;
    }

    public void setDescQues(String descQues) {
        this.descQues = descQues;
    }

    public Set getQuestionariosForIdnQuesNao() {
        // Returns the live set, so changes made through the result alter this object directly; the
        // other two set getters behave the same way.
        return this.questionariosForIdnQuesNao;
    }

    public void setQuestionariosForIdnQuesNao(Set questionariosForIdnQuesNao) {
        this.questionariosForIdnQuesNao = questionariosForIdnQuesNao;
    }

    public Set getQuestionariosForIdnQuesSim() {
        return this.questionariosForIdnQuesSim;
    }

    public void setQuestionariosForIdnQuesSim(Set questionariosForIdnQuesSim) {
        this.questionariosForIdnQuesSim = questionariosForIdnQuesSim;
    }

    public Set getQuestionarioEmpresas() {
        return this.questionarioEmpresas;
    }

    public void setQuestionarioEmpresas(Set questionarioEmpresas) {
        this.questionarioEmpresas = questionarioEmpresas;
    }
}
