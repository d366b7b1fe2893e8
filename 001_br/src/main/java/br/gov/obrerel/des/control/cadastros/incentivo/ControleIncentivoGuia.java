/*
 * Links cultural incentives to own-ISS guides. It sums the incentive amounts used by the
 * declarant's company within the period that CalendarioUtils derives from a reference date. It
 * creates, updates or deletes an IncentivoGuia that joins one incentive, one guide and an amount.
 * It also converts such records into IncentivoGuiaVO, filling the nested incentive through
 * CadastroIncentivo.getDados so that used and available totals come with it. Unlike
 * CadastroIncentivo, this class does not extend CadastroBase.
 */
package br.gov.obrerel.des.control.cadastros.incentivo;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoCulturalDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoGuia;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoGuiaDAO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ControleIncentivoGuia {

    private IncentivoGuiaDAO incentivoGuiaDAO;
    private IncentivoCulturalDAO incentivoCulturalDAO;
    private GuiaIssProprioDAO guiaDAO;
    private Integer idDeclarante;
    private Date referencia;

    public ControleIncentivoGuia(Integer idDeclarante, Date referencia) {
        this.incentivoGuiaDAO = new IncentivoGuiaDAO();
        this.incentivoCulturalDAO = new IncentivoCulturalDAO();
        this.guiaDAO = new GuiaIssProprioDAO();
        this.idDeclarante = idDeclarante;
        this.referencia = referencia;
    }
    /**
     * Sums over the company of the declarant given as an argument, not the one in the field. The
     * period runs from CalendarioUtils.getDiaMinimoConsulta to getDiaMaximo of the reference. A
     * declarant id that is not found throws NullPointerException.
     */
    public Double getTotalIncentivosByRef(Integer idDeclarante, Calendar referencia){
        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        return incentivoGuiaDAO.getSomaIncentivosByRef(new DeclaranteDAO().findById(idDeclarante).getEmpresa().getIdnEmpr(), dataInicio.getTime(),dataFim.getTime());
    }
    /**
     * Uses the same period and company as getTotalIncentivosByRef, restricted to the amount used
     * from one incentive.
     */
    public Double getValorUsadoByRef(Integer idDeclarante, Calendar referencia,Integer idIncentivo){
        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        return incentivoGuiaDAO.getValorUsadoByIncentivo(new DeclaranteDAO().findById(idDeclarante).getEmpresa().getIdnEmpr(), dataInicio.getTime(),dataFim.getTime(),idIncentivo);
    }

    /**
     * The incentive and the guide are looked up and set before the code is checked, even for
     * delete. Codes other than 0, 1 and 2 persist nothing.
     */
    public void salvarDados(Object dados, int operacao) {
        IncentivoGuiaVO incentivoGuiaVO = (IncentivoGuiaVO) dados;
        IncentivoGuia incentivoGuia = new IncentivoGuia();
        if (incentivoGuiaVO.getId() != null) {
            incentivoGuia = incentivoGuiaDAO.findById(incentivoGuiaVO.getId());
        }
        incentivoGuia.setIncentivoCultural(incentivoCulturalDAO.findById(incentivoGuiaVO.getIncentivoVO().getId()));
        incentivoGuia.setGuiaIssProprio(guiaDAO.findById(incentivoGuiaVO.getIdGuia()));
        incentivoGuia.setValorUsad(new Double(incentivoGuiaVO.getValorIncentivar()));
        // 0 = salvar, 1 = atualizar, 2 = excluir
        if (operacao == 0) {
            incentivoGuiaDAO.save(incentivoGuia);
        }
        if (operacao == 1) {
            incentivoGuiaDAO.update(incentivoGuia);
        }
        if (operacao == 2) {
            incentivoGuiaDAO.delete(incentivoGuia);
        }
    }

    public Object getDados(Object pojo) {
        IncentivoGuiaVO incentivoGuiaVO = new IncentivoGuiaVO();
        IncentivoGuia incentivoGuia = (IncentivoGuia) pojo;
        incentivoGuiaVO.setId(incentivoGuia.getIdnIncentGuia());
        incentivoGuiaVO.setIdGuia(incentivoGuia.getGuiaIssProprio().getIdnGuia());
        incentivoGuiaVO.setValorIncentivar(incentivoGuia.getValorUsad());
        // A fresh CadastroIncentivo is built per record, using the date from
        // CalendarioUtils.getCalendarDes rather than this object's reference. Its getDados
        // supplies the incentive's guide list and its used and available amounts.
        CadastroIncentivo cadastroIncentivo = new CadastroIncentivo(idDeclarante, CalendarioUtils.getCalendarDes());
        incentivoGuiaVO.setIncentivoVO((IncentivoVO) cadastroIncentivo.getDados(incentivoGuia.getIncentivoCultural()));
        return incentivoGuiaVO;
    }

    public List getLista() {
        // getDados casts each result to IncentivoGuia, so any other element type throws
        // ClassCastException.
        List pojos = this.incentivoCulturalDAO.findByDeclaranteReferencia(idDeclarante, referencia);
        List vos = new ArrayList();
        for (int i = 0; i < pojos.size(); i++) {
            vos.add(getDados(pojos.get(i)));
        }
        return vos;
    }

    public List getDadosTabela(List vos) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No headers are defined here; the list is always empty.
     */
    public List getOrdemTabela() {
        List ordemColuna = new ArrayList();
        return ordemColuna;
    }

    public Integer getIdDeclarante() {
        return idDeclarante;
    }

    public void setIdDeclarante(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
    }
}
