package br.gov.obrerel.des.control.cadastros.compensacao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.database.hibernate.dao.CompensacaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.CompensacaoGuiaDAO;
import br.gov.obrerel.des.database.hibernate.dao.CreditoDeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ControleCompensacao
{
    private CompensacaoGuiaDAO compensacaoDAO;
    private CreditoDeclaranteDAO creditoDeclaradoDAO;
    private GuiaIssProprioDAO guiaDAO;
    private Integer idDeclarante;
    private Date referencia;
    private String descricaoCompensacao;
    
    public ControleCompensacao(Integer idDeclarante, Date referencia)
    {
        this.compensacaoDAO = new CompensacaoGuiaDAO();
        this.creditoDeclaradoDAO = new CreditoDeclaranteDAO();
        this.guiaDAO = new GuiaIssProprioDAO();
        this.idDeclarante = idDeclarante;
        this.referencia = referencia;
    }
    
    /**
     * Retorna o total de compensacoes declaradas no mes/ano de referencia cadastrados para o declarante
     * @param idDeclarante: id do Declarante.
     * @param referencia: Data (mes/ano) de referencia para totalizacao.
     * @return O valor total das compensacoes declaradas no mes/ano de referencia.
     */
    public Double getTotalCompensacaoByRef(Integer idDeclarante, Calendar referencia)
    {
        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        return compensacaoDAO.getSomaCompensacaoByRef(idDeclarante, dataInicio.getTime(), dataFim.getTime());
    }
    
    /**
     * Retorna o total de compensacoes declaradas no mes/ano de referencia para o declarante; o tipo nao e considerado
     * @param idDeclarante: id do Declarante.
     * @param referencia: Data (mes/ano) de referencia para totalizacao.
     * @return O valor total das compensacoes declaradas no mes/ano de referencia.
     */
    public Double getNumCompensacaoByTipo(Integer idDeclarante, Calendar referencia, int tipo)
    {
        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        return compensacaoDAO.getSomaCompensacaoByRef(idDeclarante, dataInicio.getTime(), dataFim.getTime());
    }
    
    /**
     * Verifica quanto do valor do credito ja foi utilizado em uma compensacao do mes/ano de referencia
     * @param idDeclarante: id do Declarante.
     * @param referencia: Data (mes/ano) de referencia para totalizacao.
     * @return O valor destinado à compensacao.
     */
    public Double getValorUsadoByRef(Integer idDeclarante, Calendar referencia, Integer idCredito)
    {
        Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        return compensacaoDAO.getValorUsadoByCompensacao(idDeclarante, dataInicio.getTime(), dataFim.getTime(), idCredito);
    }
    
    public void salvarDados(Object dados, int operacao)
    {
        CompensacaoVO compensacao = (CompensacaoVO) dados;
        CompensacaoGuia arCompensacao = new CompensacaoGuia();
        if(compensacao.getId() != null)
            arCompensacao = (CompensacaoGuia) compensacaoDAO.findById(compensacao.getId());
        
        arCompensacao.setCreditoDeclarante(creditoDeclaradoDAO.findById(compensacao.getCredito().getId()));
        arCompensacao.setGuiaIssProprio(guiaDAO.findById(compensacao.getIdGuia()));
        arCompensacao.setValorUsad(new Double(compensacao.getValorCompensar()));
        
        // 0 = salvar, 1 = atualizar, 2 = excluir
        if(operacao == 0)
            compensacaoDAO.save(arCompensacao);
        if(operacao == 1)
            compensacaoDAO.update(arCompensacao);
        if(operacao == 2)
            compensacaoDAO.delete(arCompensacao);
    }


    public Object getDados(Object p)
    {
        CompensacaoVO compensacao = new CompensacaoVO();
        CompensacaoGuia compensacaoGuia = (CompensacaoGuia) p;
        compensacao.setId(compensacaoGuia.getIdnCompensGuia());
        compensacao.setIdGuia(compensacaoGuia.getGuiaIssProprio().getIdnGuia());
        compensacao.setValorCompensar(compensacaoGuia.getValorUsad().doubleValue());
        CadastroCredito cadastroCredito = new CadastroCredito(this.idDeclarante, CalendarioUtils.getCalendarDes());
        compensacao.setCompensacao((CreditoVO) cadastroCredito.getDados(compensacaoGuia.getCreditoDeclarante()));
        
        return compensacao;
    }

    public List getLista()
    {
        compensacaoDAO.getSession().close();
        List pojos = compensacaoDAO.findByDeclaranteReferencia(idDeclarante, referencia);
        List vos = new ArrayList();
        
        for(int i=0; i < pojos.size(); i++)
        {
            vos.add(getDados(pojos.get(i)));
        }
        return vos;
    }

    public List getDadosTabela(List vos)
    {
        ArrayList lista = new ArrayList();
        
        List compensasoes = getLista();
        Iterator iterator = compensasoes.iterator();
        while(iterator.hasNext())
        {
            CompensacaoVO compensacao = (CompensacaoVO) iterator.next();
            ArrayList linha = new ArrayList();
            linha.add(new Double(compensacao.getCredito().getValor()));
            linha.add(new Double(compensacao.getValorCompensar()));
            
            lista.add(linha);
        }
        return lista;
    }

    public List getOrdemTabela()
    {
        List ordemColuna = new ArrayList();
        ordemColuna.add("Competência");
        ordemColuna.add("Valor total");
        ordemColuna.add("Valor utilizado");
        ordemColuna.add("Valor disponível");
        ordemColuna.add("Motivo da compensação");
        ordemColuna.add("Outro motivo");
        return ordemColuna;
    }
    
    public Integer getIdDeclarante()
    {
        return idDeclarante;
    }

    public void setIdDeclarante(Integer idDeclarante)
    {
        this.idDeclarante = idDeclarante;
    }
}
