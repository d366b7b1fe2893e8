/*
 * Plain holder tying a Questionario to a DeclaranteVO, together with an id, a date and a flag. It
 * has getters and setters only: no validation, no defaults and no copying of the objects it
 * references.
 */
package br.gov.obrerel.des.view.telas.profissionaisLiberais;

import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.database.hibernate.dao.Questionario;

import java.util.Date;

public class QuestionarioEmpresaVO {

	private Integer idnQuesEmpr;
	private Questionario questionario;
	private DeclaranteVO declarante;
	private Date dataQues;
	/**
	 * Declared as Boolean rather than boolean, so it stays null until set and can hold three
	 * states.
	 */
	private Boolean opcRespFina;

	public Date getDataQues() {
		return dataQues;
	}

	public void setDataQues(Date dataQues) {
		this.dataQues = dataQues;
	}

	public DeclaranteVO getDeclarante() {
		return declarante;
	}

	public void setDeclarante(DeclaranteVO declarante) {
		this.declarante = declarante;
	}

	public Integer getIdnQuesEmpr() {
		return idnQuesEmpr;
	}

	public void setIdnQuesEmpr(Integer idnQuesEmpr) {
		this.idnQuesEmpr = idnQuesEmpr;
	}

	public Boolean getOpcRespFina() {
		return opcRespFina;
	}

	public void setOpcRespFina(Boolean opcRespFina) {
		this.opcRespFina = opcRespFina;
	}

	public Questionario getQuestionario() {
		return questionario;
	}

	public void setQuestionario(Questionario questionario) {
		this.questionario = questionario;
	}

}
