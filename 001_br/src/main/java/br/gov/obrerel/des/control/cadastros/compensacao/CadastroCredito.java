/*
 * Bridges the credit screen and the database for one declarant and one reference month. It turns
 * CreditoVO data into CreditoDeclarante records and saves them through the DAOs, and it turns
 * stored records back into CreditoVO objects with their compensations and used and available
 * totals. getLista reads the records and builds VOs through getDados. getDadosTabela then turns
 * those VOs into table rows and fills the two row-index lists. getLinhasDestacadas reads those
 * lists, so getDadosTabela must run before it.
 */
package br.gov.obrerel.des.control.cadastros.compensacao;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.database.hibernate.dao.CompensacaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.CompensacaoGuiaDAO;
import br.gov.obrerel.des.database.hibernate.dao.CreditoDeclarante;
import br.gov.obrerel.des.database.hibernate.dao.CreditoDeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.MotivoCompensacaoDAO;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class CadastroCredito extends CadastroBase
{
    /**
     * Loads, saves and deletes credits; getDados closes its session before it reads a record
     * again.
     */
    private CreditoDeclaranteDAO creditoDeclaradoDAO;
    private MotivoCompensacaoDAO motivoCompensacaoDAO;
    private CompensacaoGuiaDAO compensacaoDAO;
    /**
     * Zero-based row indexes whose available value is exactly zero; null until the first
     * getDadosTabela call, then rebuilt on each call.
     */
    private ArrayList linhasCanceladas;
    /**
     * Zero-based row indexes whose VO has jaUtilizada set; built together with linhasCanceladas.
     */
    private ArrayList linhasJaUtilizadas;
    /**
     * getLista overwrites this with the value returned by CalendarioUtils.getDiaMaximo.
     */
    private Calendar referencia;
    /**
     * Owner of every credit this class lists or saves.
     */
    private Integer idDeclarante;
    
    public CadastroCredito(Integer idDeclarante, Calendar referencia)
    {
        this.creditoDeclaradoDAO = new CreditoDeclaranteDAO();
        this.motivoCompensacaoDAO = new MotivoCompensacaoDAO();
        this.compensacaoDAO = new CompensacaoGuiaDAO();
        this.idDeclarante = idDeclarante;
        this.referencia = referencia;
    }

    public Calendar getReferencia()
    {
        return referencia;
    }

    public void setReferencia(Calendar referencia)
    {
        this.referencia = referencia;
    }

    /**
     * A VO with a null id builds a new entity, and any other id loads the stored one so its other
     * fields are kept. The VO fields are then copied onto the entity. It returns the entity's id
     * after the chosen operation.
     */
    public Object salvarDados(Object dados, int operacao)
    {
        CreditoVO credito = (CreditoVO) dados;
        CreditoDeclarante creditoDeclarante = new CreditoDeclarante();
        
        if(credito.getId() != null)
            creditoDeclarante = (CreditoDeclarante) creditoDeclaradoDAO.findById(credito.getId());
        
        creditoDeclarante.setMotivoCompensacao(motivoCompensacaoDAO.findById(credito.getIdMotivo()));
        creditoDeclarante.setDescCredEmpr(credito.getDescMotivo());
        creditoDeclarante.setDataCredEmpr(credito.getDataCompensacao());
        creditoDeclarante.setMotivoCompensacao(new MotivoCompensacaoDAO().findById(credito.getIdMotivo()));
        creditoDeclarante.setValorCredEmpr(new Double(credito.getValor()));
        // The declarant comes from the constructor and not from the VO.
        creditoDeclarante.setDeclarante(new DeclaranteDAO().findById(this.idDeclarante));
        
        // 0 = salvar, 1 = atualizar, 4 = salvar na sessao
        if(operacao == 0)
            creditoDeclaradoDAO.save(creditoDeclarante);
        // These checks are separate ifs, so an operacao other than 0, 1 or 4 stores nothing but
        // still returns the id.
        if(operacao == 1)
            creditoDeclaradoDAO.update(creditoDeclarante);
        if(operacao == 4)
            creditoDeclaradoDAO.saveInSession(creditoDeclarante);
        
        return creditoDeclarante.getIdnCredDecl();
    }

    /**
     * The passed entity only supplies the id. The record is read again after the session is
     * closed, and every CompensacaoVO built from its guias points back to the same CreditoVO.
     */
    public Object getDados(Object pojo)
    {
        CreditoVO cred = new CreditoVO();
        CreditoDeclarante creditoDeclarante = (CreditoDeclarante) pojo;
        
        creditoDeclaradoDAO.getSession().close();
        creditoDeclarante = (CreditoDeclarante) creditoDeclaradoDAO.findById(creditoDeclarante.getIdnCredDecl());
        
        cred.setId(creditoDeclarante.getIdnCredDecl());
        cred.setDataCompensacao(creditoDeclarante.getDataCredEmpr());
        cred.setIdMotivo(creditoDeclarante.getMotivoCompensacao().getIdnMotiComp());
        cred.setValor(creditoDeclarante.getValorCredEmpr().doubleValue());
        cred.setDescMotivo(creditoDeclarante.getDescCredEmpr());
        
        ArrayList list = new ArrayList();
        Iterator iterator = creditoDeclarante.getCompensacaoGuias().iterator();
        while(iterator.hasNext())
        {
            CompensacaoGuia compensacaoGuia = (CompensacaoGuia) iterator.next();
            CompensacaoVO compensacao = new CompensacaoVO();
            compensacao.setId(compensacaoGuia.getIdnCompensGuia());
            compensacao.setIdGuia(compensacaoGuia.getGuiaIssProprio().getIdnGuia());
            compensacao.setValorCompensar(compensacaoGuia.getValorUsad().doubleValue());
            compensacao.setCompensacao(cred);
            list.add(compensacao);
        }
        cred.setCompensacoes(list);
        
        // A null sum, meaning no compensations, counts as 0. For example, a value of 500 with 120
        // used leaves 380 available, and with no compensations all 500 is available.
        Double valorUtilizado = compensacaoDAO.getSomaCompensacoes(creditoDeclarante);
        if(valorUtilizado != null) 
            cred.setValorUtilizado(valorUtilizado.doubleValue());
        else
            cred.setValorUtilizado(0d);
        
        cred.setValorDisponivel(cred.getValor() - cred.getValorUtilizado());
        
        return cred;
    }

    public List getLista(long pagina)
    {
        // The reference field itself is replaced, so later calls start from the adjusted date.
        referencia = CalendarioUtils.getDiaMaximo(referencia);
        List pojos = creditoDeclaradoDAO.findByReferencia(referencia, idDeclarante);
        List vos = new ArrayList();
        
        for(int i=0; i < pojos.size(); i++)
        {
            vos.add(getDados(pojos.get(i)));
        }
        return vos;
    }

    /**
     * Builds one six-cell row per VO, in the column order of getOrdemTabela, and keeps the indexes
     * of rows to highlight.
     */
    public List getDadosTabela(List vos)
    {
        ArrayList lista = new ArrayList();
        linhasCanceladas = new ArrayList();
        linhasJaUtilizadas = new ArrayList();
        List compensacoes = vos;
        Iterator iterator = compensacoes.iterator();
        int flagLinha = 0;
        
        SimpleDateFormat formato = new SimpleDateFormat("MM/yyyy");
        
        while(iterator.hasNext())
        {
            List linha = new ArrayList();
            CreditoVO compensacao = (CreditoVO) iterator.next();
            // Shows the month and year with leading spaces, for example "       03/2010".
            linha.add("       " + formato.format(compensacao.getDataCompensacao()));
            linha.add(new Double(compensacao.getValor()));
            linha.add(new Double(compensacao.getValorUtilizado()));
            linha.add(new Double(compensacao.getValorDisponivel()));
            // Each row looks up its motive description by idMotivo.
            linha.add(motivoCompensacaoDAO.findById(compensacao.getIdMotivo()).getDescMotiComp());
            linha.add(compensacao.getDescMotivo());
            lista.add(linha);
            // An exact double comparison: a credit of 100 with 100 used gives 0 and its row is
            // marked.
            if(compensacao.getValorDisponivel() == 0)
                linhasCanceladas.add(new Integer(flagLinha));
            
            if(compensacao.isJaUtilizada())
                linhasJaUtilizadas.add(new Integer(flagLinha));
            
            // Keeps the row index equal to the row's position in lista.
            flagLinha++;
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

    public List getLinhasCanceladas()
    {
        return linhasCanceladas;
    }

    public ArrayList getLinhasJaUtilizadas()
    {
        return linhasJaUtilizadas;
    }
    
    public Object verificaExistencia(Object dados)
    {
        return null;
    }

    /**
     * Any exception during the lookup or delete adds a message saying the guia where the credit
     * was used must be reversed first, and returns false.
     */
    public boolean excluir(Object dados)
    {
        CreditoVO compensacao = (CreditoVO) dados;
        try
        {
            creditoDeclaradoDAO.delete(creditoDeclaradoDAO.findById(compensacao.getId()));
            return true;
        }
        catch (Exception e)
        {
            listaErros.add("Para excluir a compensação é necessário\nestornar a guia em que ela foi utilizada.");
            return false;
        }
    }

    public long getNumRegistros()
    {
        return 0;
    }
    
    /**
     * The two lists line up by position with the colors from getCoresLinhas: canceled rows first,
     * then rows already used.
     */
    public List getLinhasDestacadas()
    {
        List linhasDestacadas = new ArrayList();
        linhasDestacadas.add(getLinhasCanceladas());
        linhasDestacadas.add(getLinhasJaUtilizadas());
        return linhasDestacadas;
    }

    /**
     * Red for rows with no available value, and dark red (153, 0, 0) for rows already used.
     */
    public List getCoresLinhas()
    {
        List cores = new ArrayList();
        cores.add(Color.RED);
        cores.add(new Color(153, 0, 0));
        return cores;
    }

    public String getMensagemExistencia(Object dados)
    {
        return null;
    }

    public List pesquisar(Object dados)
    {
        return null;
    }

    public void gerarRelatorio(List lista)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
