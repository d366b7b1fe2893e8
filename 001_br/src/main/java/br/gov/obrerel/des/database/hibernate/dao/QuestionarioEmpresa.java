/*
 * Records one dated entry that links a Questionario to a Declarante, with two Boolean flags.
 * QuestionarioEmpresaDAO loads and stores these objects. It filters them on the flags by property
 * name, and on the Declarante id combined with a dataQues range. The class itself only holds
 * references and does no checking.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;

public class QuestionarioEmpresa implements Serializable {

    /** identifier field */
    private Integer idnQuesEmpr;

    private Questionario questionario;

    private Declarante declarante;

    private Date dataQues;

    /**
     * Both flags are Boolean wrappers rather than primitives, so each can be true, false or null.
     * A null flag is left out of findByExample matching, because Hibernate's Example skips null
     * properties.
     */
    private Boolean opcDuviResp;

    private Boolean opcRespFina;

    /** full constructor */
    public QuestionarioEmpresa(Questionario questionario, Declarante declarante, Date dataQues, Boolean opcDuviResp, Boolean opcRespFina) {
        // Leaves the identifier null; only setIdnQuesEmpr assigns it.
        this.questionario = questionario;
        this.declarante = declarante;
        this.dataQues = dataQues;
        this.opcDuviResp = opcDuviResp;
        this.opcRespFina = opcRespFina;
    }

    /** default constructor */
    public QuestionarioEmpresa() {
    }

    public Integer getIdnQuesEmpr() {
        return this.idnQuesEmpr;
    }

    public void setIdnQuesEmpr(Integer idnQuesEmpr) {
        this.idnQuesEmpr = idnQuesEmpr;
    }

    public Questionario getQuestionario() {
        return this.questionario;
    }

    public void setQuestionario(Questionario questionario) {
        this.questionario = questionario;
    }

    public Declarante getDeclarante() {
        return this.declarante;
    }

    public void setDeclarante(Declarante declarante) {
        this.declarante = declarante;
    }

    public Date getDataQues() {
        return this.dataQues;
    }

    public void setDataQues(Date dataQues) {
        this.dataQues = dataQues;
    }

    public Boolean getOpcDuviResp() {
        return this.opcDuviResp;
    }

    public void setOpcDuviResp(Boolean opcDuviResp) {
        this.opcDuviResp = opcDuviResp;
    }

    public Boolean getOpcRespFina() {
        return this.opcRespFina;
    }

    public void setOpcRespFina(Boolean opcRespFina) {
        this.opcRespFina = opcRespFina;
    }
    
}
