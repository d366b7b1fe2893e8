/*
 * Saves and lists a declarant's questionnaire answers for one reference period within the
 * CadastroBase controller contract. The declarant id and period given at construction scope the
 * operations: salvarDados attaches the declarant loaded by that id, and getLista fetches that
 * declarant's records for that period. Each of those records is turned into a view object by
 * getDados. Persistence goes through QuestionarioEmpresaDAO, while the declarant and questionnaire
 * lookups use their own DAOs.
 */
package br.gov.obrerel.des.control.questionario;

import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Questionario;
import br.gov.obrerel.des.database.hibernate.dao.QuestionarioDAO;
import br.gov.obrerel.des.database.hibernate.dao.QuestionarioEmpresa;
import br.gov.obrerel.des.database.hibernate.dao.QuestionarioEmpresaDAO;
import br.gov.obrerel.des.view.telas.profissionaisLiberais.QuestionarioEmpresaVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Controller respons√°vel pela an√°lise do question√°rio
 *
 */
public class ControleQuestionario extends CadastroBase {

    private DeclaranteDAO declaranteDAO = new DeclaranteDAO();
    private QuestionarioDAO questionarioDAO = new QuestionarioDAO();
    private QuestionarioEmpresaDAO questionarioEmpresaDAO = new QuestionarioEmpresaDAO();
    /**
     * Fixed for the life of the controller; every save and list uses this declarant and period.
     */
    private Integer idDeclarante;
    private Calendar referencia;

    public ControleQuestionario(Integer idDeclarante, Calendar referencia) {
        this.idDeclarante = idDeclarante;
        this.referencia = referencia;
    }

    /**
     * dados must be a QuestionarioEmpresaVO or the cast throws; a fresh entity is always built and
     * no id is copied from the VO, so the doubt flag is set to false. Only operacao 0 saves it and
     * closes the DAO session, and any other value returns the unsaved entity.
     */
    @Override
    public Object salvarDados(Object dados, int operacao) {
        QuestionarioEmpresa questionarioEmpresa = new QuestionarioEmpresa();
        QuestionarioEmpresaVO questionarioEmpresaVO = (QuestionarioEmpresaVO) dados;
        questionarioEmpresa.setDeclarante(declaranteDAO.findById(idDeclarante));
        questionarioEmpresa.setQuestionario(questionarioEmpresaVO.getQuestionario());
        questionarioEmpresa.setOpcRespFina(questionarioEmpresaVO.getOpcRespFina());
        questionarioEmpresa.setDataQues(questionarioEmpresaVO.getDataQues());
        questionarioEmpresa.setOpcDuviResp(false);
        if (operacao == 0) {
            questionarioEmpresaDAO.save(questionarioEmpresa);
            questionarioEmpresaDAO.getSession().close();
        }


        return questionarioEmpresa;
    }

    public Questionario getQuestionarioById(Integer idnQuestionario) {
        return questionarioDAO.findById(idnQuestionario);
    }

    @Override
    public boolean excluir(Object dados) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * pojo must be a QuestionarioEmpresa; the declarant is reloaded through a ControleDeclarante
     * built for this controller's period, using the id taken from the entity's declarant.
     */
    @Override
    public Object getDados(Object pojo) {
        QuestionarioEmpresaVO questionarioEmpresaVO = new QuestionarioEmpresaVO();
        QuestionarioEmpresa questionarioEmpresa = (QuestionarioEmpresa) pojo;
        questionarioEmpresaVO.setDataQues(questionarioEmpresa.getDataQues());
        questionarioEmpresaVO.setDeclarante(new ControleDeclarante(referencia).getById(questionarioEmpresa.getDeclarante().getIdnDeclarante()));
        questionarioEmpresaVO.setIdnQuesEmpr(questionarioEmpresa.getIdnQuesEmpr());
        questionarioEmpresaVO.setQuestionario(questionarioEmpresa.getQuestionario());

        questionarioEmpresaVO.setOpcRespFina(questionarioEmpresa.getOpcRespFina());
        return questionarioEmpresaVO;

    }

    @Override
    public List getLista(long pagina) {

        // pagina is not used; every record for the declarant and period is copied into a list,
        // then converted one by one in the order the DAO returns.
        List pojos = new ArrayList<QuestionarioEmpresa>(questionarioEmpresaDAO.findByDeclaranteRef(idDeclarante,referencia));
        List vos = new ArrayList<QuestionarioEmpresaVO>();
        for (int i = 0; i < pojos.size(); i++) {
            vos.add(getDados(pojos.get(i)));
        }
        return vos;
    }

    @Override
    public long getNumRegistros() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getDadosTabela(List vos) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getLinhasDestacadas() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getCoresLinhas() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getOrdemTabela() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object verificaExistencia(Object dados) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getMensagemExistencia(Object dados) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List pesquisar(Object dados) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void gerarRelatorio(List lista) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
