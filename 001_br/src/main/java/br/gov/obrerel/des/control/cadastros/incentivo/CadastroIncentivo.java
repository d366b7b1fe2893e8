/*
 * Manages cultural incentive records for one declarant and one reference date. It saves an
 * incentive under the declarant's company and converts each record into an IncentivoVO carrying
 * its guide usages plus its used and available amounts. It also lists the company's incentives for
 * the reference month and supplies rows, headers, highlighted row indices and colors for a table
 * view. getDadosTabela rebuilds the highlight lists that getLinhasDestacadas returns, so it must
 * run first; until then both lists are null. getLista changes the day of the shared reference
 * Calendar.
 */
package br.gov.obrerel.des.control.cadastros.incentivo;

import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoCultural;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoCulturalDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoGuia;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoGuiaDAO;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class CadastroIncentivo extends CadastroBase {

    private IncentivoCulturalDAO incentivoCulturalDAO;
    private IncentivoGuiaDAO incentivoGuiaDAO;
    /**
     * Row indices, within the list from getDadosTabela, of incentives whose available amount is
     * zero.
     */
    private ArrayList linhasCanceladas;
    private ArrayList linhasJaUtilizadas;
    /**
     * The Calendar passed in is stored as the same object, so the month-end change made in
     * getLista is visible to the caller.
     */
    private Calendar referencia;
    private Integer idDeclarante;

    public CadastroIncentivo(Integer idDeclarante, Calendar referencia) {
        this.incentivoCulturalDAO = new IncentivoCulturalDAO();
        this.incentivoGuiaDAO = new IncentivoGuiaDAO();
        this.idDeclarante = idDeclarante;
        this.referencia = referencia;
    }

    public Calendar getReferencia() {
        return referencia;
    }

    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
    }

    /**
     * Loads the incentive when the VO has an id, otherwise starts a new one. It copies the VO
     * fields, attaches the company of the declarant found by idDeclarante, and then applies code
     * 0, 1 or 4. Any other code, including 2, persists nothing; the method still returns the id.
     */
    public Object salvarDados(Object dados, int operacao) {
        IncentivoVO incentivoVO = (IncentivoVO) dados;
        IncentivoCultural incentivoCultural = new IncentivoCultural();
        if (incentivoVO.getId() != null) {
            incentivoCultural = incentivoCulturalDAO.findById(incentivoVO.getId());
        }

        incentivoCultural.setAnoTerm(incentivoVO.getAnoTerm());
        incentivoCultural.setDataRef(incentivoVO.getDataIncentivo());
        incentivoCultural.setDescInce(incentivoVO.getDescInce());
        incentivoCultural.setNumPrcs(incentivoVO.getNumPrcs());
        incentivoCultural.setNumTerm(incentivoVO.getNumTerm());
        incentivoCultural.setValorInce(new Double(incentivoVO.getValor()));
        // Each save looks up the declarant again to reach its company. A declarant id that is not
        // found throws NullPointerException here.
        incentivoCultural.setEmpresa(new DeclaranteDAO().findById(idDeclarante).getEmpresa());
        // 0 = salvar, 1 = atualizar, 4 = salvar na sessão
        if (operacao == 0) {
            incentivoCulturalDAO.save(incentivoCultural);
        }
        if (operacao == 1) {
            incentivoCulturalDAO.update(incentivoCultural);
        }
        if (operacao == 4) {
            incentivoCulturalDAO.saveInSession(incentivoCultural);
        }
        return incentivoCultural.getIdnInce();

    }

    /**
     * Every linked guide becomes an IncentivoGuiaVO that points back to this same IncentivoVO, so
     * the nested objects share one parent instance.
     */
    public Object getDados(Object pojo) {
        IncentivoVO incentivoVO = new IncentivoVO();
        IncentivoCultural incentivoCultural = (IncentivoCultural) pojo;
        incentivoVO.setId(incentivoCultural.getIdnInce());
        incentivoVO.setValor(incentivoCultural.getValorInce());
        incentivoVO.setDataIncentivo(incentivoCultural.getDataRef());
        incentivoVO.setDescInce(incentivoCultural.getDescInce());
        incentivoVO.setAnoTerm(incentivoCultural.getAnoTerm());
        incentivoVO.setNumTerm(incentivoCultural.getNumTerm());
        incentivoVO.setNumPrcs(incentivoCultural.getNumPrcs());
        ArrayList list = new ArrayList();
        IncentivoGuiaVO incentivoGuiaVO;
        for (Iterator it = incentivoCultural.getIncentivoGuias().iterator(); it.hasNext();) {
            IncentivoGuia incentivoGuia = (IncentivoGuia) it.next();
            incentivoGuiaVO = new IncentivoGuiaVO();

            incentivoGuiaVO.setId(incentivoGuia.getIdnIncentGuia());
            incentivoGuiaVO.setIdGuia(incentivoGuia.getGuiaIssProprio().getIdnGuia());
            incentivoGuiaVO.setValorIncentivar(incentivoGuia.getValorUsad());
            incentivoGuiaVO.setIncentivoVO(incentivoVO);
            list.add(incentivoGuiaVO);
        }
        incentivoVO.setIncentivosGuia(list);
        // A null sum from the DAO is stored as 0 used.
        Double valorUtilizado = incentivoGuiaDAO.getSomaIncentivos(incentivoCultural);
        if (valorUtilizado != null) {
            incentivoVO.setValorUtilizado(valorUtilizado.doubleValue());
        } else {
            incentivoVO.setValorUtilizado(0);
        }

        // Available is total minus used, so a 1000 incentive with 250 used shows 750 available.
        incentivoVO.setValorDisponivel(incentivoVO.getValor() - incentivoVO.getValorUtilizado());

        return incentivoVO;
    }

    public List getLista(long pagina) {
        this.incentivoCulturalDAO.getSession().close();
        // Moves the reference to the last day of its own month before it is used as the query
        // date. A February reference in a non-leap year becomes day 28.
        referencia.set(Calendar.DAY_OF_MONTH, referencia.getActualMaximum(Calendar.DAY_OF_MONTH));
        List pojos = this.incentivoCulturalDAO.findByEmpresa(new DeclaranteDAO().findById(idDeclarante).getEmpresa().getIdnEmpr(), referencia.getTime());
        List vos = new ArrayList();
        for (int i = 0; i < pojos.size(); i++) {
            vos.add(getDados(pojos.get(i)));
        }
        return vos;
    }

    /**
     * Builds one row per VO, with cells in the same order as the headers from getOrdemTabela. It
     * resets both highlight lists on every call. flagLinha counts rows, so each recorded index
     * matches the row's position in the returned list.
     */
    public List getDadosTabela(List vos) {
        ArrayList lista = new ArrayList();
        linhasCanceladas = new ArrayList();
        linhasJaUtilizadas = new ArrayList();
        List compensacoes = vos;
        int flagLinha = 0;
        for (Iterator it = compensacoes.iterator(); it.hasNext();) {
            List linha = new ArrayList();
            IncentivoVO incentivoVO = (IncentivoVO) it.next();
            // Shows only the competence month and year, for example 03/2010.
            SimpleDateFormat formato = new SimpleDateFormat("MM/yyyy");
            linha.add(formato.format(incentivoVO.getDataIncentivo()));
            linha.add(incentivoVO.getValor());
            linha.add(incentivoVO.getDescInce());
            linha.add(incentivoVO.getValorUtilizado());
            linha.add(incentivoVO.getValorDisponivel());

            linha.add(incentivoVO.getNumPrcs());

            lista.add(linha);
            // A fully used incentive, such as a 1000 total with 1000 used, has 0 available and is
            // recorded as a highlighted row.
            if (incentivoVO.getValorDisponivel() == 0) {
                linhasCanceladas.add(new Integer(flagLinha));
            }
            flagLinha++;
        }
        return lista;
    }

    /**
     * Header order must match the cell order added in getDadosTabela, or the columns would
     * mislabel the values.
     */
    public List getOrdemTabela() {
        List ordemColuna = new ArrayList();
        ordemColuna.add("Competência");
        ordemColuna.add("Valor total");
        ordemColuna.add("Descrição");
        ordemColuna.add("Valor utilizado");
        ordemColuna.add("Valor disponível");
        ordemColuna.add("Número do processo");
        return ordemColuna;
    }

    public List getLinhasCanceladas() {
        return linhasCanceladas;
    }

    public ArrayList getLinhasJaUtilizadas() {
        return linhasJaUtilizadas;
    }

    public Object verificaExistencia(Object dados) {
        return null;
    }

    /**
     * Any failure of the lookup or delete is reported with one fixed message about linked guides
     * and returns false. The error list is cleared first so that only this call's message remains.
     */
    public boolean excluir(Object dados) {
        listaErros.clear();
        IncentivoVO incentivoVO = (IncentivoVO) dados;
        try {
            incentivoCulturalDAO.delete(incentivoCulturalDAO.findById(incentivoVO.getId()));
            return true;
        } catch (Exception e) {
            listaErros.add("existe uma guia ligada  a este registro ou  parte \ndeste incentivo foi utilizada em guia, você deverá \nestorná-la primeiro antes da excluir o registro");
            return false;
        }

    }

    public long getNumRegistros() {
        return 0;
    }

    /**
     * The two index lists are returned in the same order as the colors from getCoresLinhas, so
     * zero-available rows are drawn in plain red and the second list in dark red (153, 0, 0).
     */
    public List getLinhasDestacadas() {
        List linhasDestacadas = new ArrayList();
        linhasDestacadas.add(getLinhasCanceladas());
        linhasDestacadas.add(getLinhasJaUtilizadas());
        return linhasDestacadas;
    }

    public List getCoresLinhas() {
        List cores = new ArrayList();
        cores.add(Color.RED);
        cores.add(new Color(153, 0, 0));
        return cores;
    }

    public String getMensagemExistencia(Object dados) {
        return null;
    }

    public List pesquisar(Object dados) {
        return null;
    }

    public void gerarRelatorio(List lista) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
