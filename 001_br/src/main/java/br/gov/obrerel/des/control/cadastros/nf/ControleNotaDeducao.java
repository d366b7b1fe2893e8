/*
 * Converts deduction notes between NotaDeducao entities and NotaDeducaoVO screen objects, and
 * builds table rows for one declarant and reference month. getLista and pesquisar fetch entities
 * and pass each one through getDados, which reloads it and totals its linked Deducao records into
 * used and available amounts. getDadosTabela turns those VOs into rows and records which rows have
 * no value left. The red-row indices live in a field, so getLinhasVermelhas and
 * getLinhasDestacadas reflect the most recent getDadosTabela call. salvarDados writes a VO back,
 * choosing the DAO call from the operation code.
 */
package br.gov.obrerel.des.control.cadastros.nf;

import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedor;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedorDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Deducao;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoDAO;
import br.gov.obrerel.des.database.hibernate.dao.NotaDeducao;
import br.gov.obrerel.des.database.hibernate.dao.NotaDeducaoDAO;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ControleNotaDeducao extends CadastroBase{
    
    /**
     * Row indices whose available value is zero; rebuilt by each getDadosTabela call and null
     * before the first one.
     */
    private List linhasVermelhas;    
    private NotaDeducaoDAO notaDeducaoDAO = new NotaDeducaoDAO();
    private Integer idDeclarante;
    private Calendar referencia;    
   
    public ControleNotaDeducao(Integer idDeclarante, Calendar referencia){
        this.idDeclarante = idDeclarante;
        this.referencia = referencia;
    }    
    
    public void setIdDeclarante(Integer idDeclarante){
        this.idDeclarante = idDeclarante;
    }

    public Calendar getReferencia() {
        return referencia;
    }

    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
    }
   
    /**
     * Starts from a new entity, or loads the stored one when the VO has an id, then copies the VO
     * fields onto it. It dispatches on operacao: 0 save, 1 update, 3 updateInSession, 4
     * saveInSession. Any other code, such as 2, persists nothing but still returns the entity's
     * id.
     */
    public Object salvarDados(Object dados, int operacao) {
        NotaDeducaoVO notaDeducaoVO = (NotaDeducaoVO)dados;
        NotaDeducao notaDeducao = new NotaDeducao();
        if(notaDeducaoVO.getId() != null){
            notaDeducao = notaDeducaoDAO.findById(notaDeducaoVO.getId());
        }
        
        notaDeducao.setDataEmi(notaDeducaoVO.getDataEmissao().getTime());
        notaDeducao.setNumero(notaDeducaoVO.getNumero());
        notaDeducao.setValorAliq(new Double(notaDeducaoVO.getAliquota()));
        notaDeducao.setValorNf(new Double(notaDeducaoVO.getValor()));
        // The Integer is turned into decimal text so that Short's String constructor can parse it.
        notaDeducao.setTipNotaDedu(new Short(""+notaDeducaoVO.getTipoDeducao()));
        notaDeducao.setOutroTipoDedu(notaDeducaoVO.getOutroTipoDedu());
        // tipoRecolhimento 1 maps to true and every other value maps to false; getDados maps true
        // back to 1 and false to 2.
        notaDeducao.setOpcIssReti(notaDeducaoVO.getTipoRecolhimento() == 1);
        // The declarant comes from this controller's idDeclarante, never from the VO.
        notaDeducao.setDeclarante(new DeclaranteDAO().findById(idDeclarante));
        ClienteFornecedor clienteFornecedor = new ClienteFornecedorDAO().findById(notaDeducaoVO.getIdPrestador());
        notaDeducao.setClienteFornecedor(clienteFornecedor);

        if(operacao == 0) {            
            notaDeducaoDAO.save(notaDeducao);
        } else if(operacao == 1) {
            notaDeducaoDAO.update(notaDeducao);
        } else if(operacao == 3) {
            notaDeducaoDAO.updateInSession(notaDeducao);
        } else if(operacao == 4) {
            notaDeducaoDAO.saveInSession(notaDeducao);
        }

        return notaDeducao.getIdnNotaDedu();
    }

    /**
     * Reloads the entity by id, copies its scalar fields into a new VO and then walks its Deducao
     * set. Each deduction adds one row (date, service initial number, service value, formatted
     * deduction) to utilizacao and its client id to idTomadorNfsUtilizadas, in the same order.
     */
    public Object getDados(Object pojo) {
        NotaDeducaoVO deducao = new NotaDeducaoVO();
        NotaDeducao notaDeducao = (NotaDeducao)pojo;
        notaDeducao = notaDeducaoDAO.findById(notaDeducao.getIdnNotaDedu());
        deducao.setId(notaDeducao.getIdnNotaDedu());
        deducao.setAliquota(notaDeducao.getValorAliq());
        deducao.setValor(notaDeducao.getValorNf());
        deducao.setNumero(notaDeducao.getNumero());
        Calendar calendarEmis = CalendarioUtils.getCalendarDes();
        calendarEmis.setTime(notaDeducao.getDataEmi());
        deducao.setDataEmissao(calendarEmis);
        deducao.setTipoDeducao(notaDeducao.getTipNotaDedu().intValue());
        deducao.setOutroTipoDedu(notaDeducao.getOutroTipoDedu());
        if(notaDeducao.getOpcIssReti())
            deducao.setTipoRecolhimento(1);
        else
            deducao.setTipoRecolhimento(2);        
        deducao.setIdPrestador(notaDeducao.getClienteFornecedor().getIdnCliente());
        
        Iterator iterator = notaDeducao.getDeducaos().iterator();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        FormatacaoNumericaImpl.getInstance(); 
        List idTomadorNfsUtilizadas = new ArrayList();
        List dados = new ArrayList();
        // Raw double sum of deduction values; rounded once after the loop.
        double valorUtilizado = 0;
        while(iterator.hasNext()){
            List linha = new ArrayList();
            Deducao arDeducao = (Deducao)iterator.next();
            arDeducao = new DeducaoDAO().findById(arDeducao.getIdnDedu());
            linha.add(dateFormat.format(arDeducao.getDataDedu()));
            linha.add(arDeducao.getServicoPrestado().getNumIni());
            linha.add(arDeducao.getServicoPrestado().getValorServ());
            linha.add(FormatUtils.formatarNumeroDecimal(arDeducao.getValorDedu()));            
            valorUtilizado += arDeducao.getValorDedu();
            dados.add(linha);            
            idTomadorNfsUtilizadas.add(arDeducao.getServicoPrestado().getClienteFornecedorByIdnCliente().getIdnCliente());
        }
        // Rounding goes through the double's decimal text, half up to two places: 0.1 + 0.2 sums
        // to 0.30000000000000004, which becomes 0.30.
        valorUtilizado = new BigDecimal(String.valueOf(valorUtilizado)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        deducao.setValorUtilizado(valorUtilizado);
        // Available is the unrounded note value minus the rounded used total, so a fully used note
        // reads 0 only when the two are exactly equal, which is the test getDadosTabela uses.
        deducao.setValorDisponiel(deducao.getValor()-valorUtilizado);
        deducao.setUtilizacao(dados);
        deducao.setIdTomadorNfsUtilizadas(idTomadorNfsUtilizadas);
        return deducao;
    }

    /**
     * Closes the DAO's current session before querying the requested page, then converts each
     * entity with getDados.
     */
    public List getLista(long pagina) {
        notaDeducaoDAO.getSession().close();
        List pojos = notaDeducaoDAO.findByDeclaranteReferencia(idDeclarante, referencia, pagina);
        List vos = new ArrayList();
        for(int i=0 ; i<pojos.size() ; i++){
            vos.add(getDados(pojos.get(i)));
        }
        return vos;
    }

    /**
     * Builds one row per VO in the column order of getOrdemTabela. It resets linhasVermelhas and
     * adds the index of each VO whose available value is zero.
     */
    public List getDadosTabela(List vos) {
        ArrayList lista = new ArrayList();
        linhasVermelhas = new ArrayList();
        Iterator iterator = vos.iterator();
        NotaDeducaoVO notaDeducao;
        ArrayList linha;
        int flagLinha = 0;
        while(iterator.hasNext()){
            notaDeducao = (NotaDeducaoVO)iterator.next();
            linha = new ArrayList();
            linha.add(notaDeducao.getNumero());
            // A type code outside 1–7 adds no label, so that row has one fewer cell and every
            // later value shifts one column left.
            if(notaDeducao.getTipoDeducao().intValue() == NotaDeducaoVO._1_MATERIAL)
                linha.add("Material");
            else if(notaDeducao.getTipoDeducao().intValue() == NotaDeducaoVO._2_SERVICO)
                linha.add("Serviço");
            else if(notaDeducao.getTipoDeducao().intValue() == NotaDeducaoVO._3_ALIMENTACAO)
                linha.add("Alimentação e bebidas/frigobar");
            else if(notaDeducao.getTipoDeducao().intValue() == NotaDeducaoVO._4_REEMBOLSO_DESPESAS)
                linha.add("Reembolso de despesas");
            else if(notaDeducao.getTipoDeducao().intValue() == NotaDeducaoVO._5_OUTRAS)
                linha.add("Outras Deduções");
            else if(notaDeducao.getTipoDeducao().intValue() == NotaDeducaoVO._6_REPASSE)
                linha.add("Repasse consorciado");
            else if(notaDeducao.getTipoDeducao().intValue() == NotaDeducaoVO._7_PRODUTOR_RURAL)
                linha.add("Produtor rural");
            
            linha.add(notaDeducao.getValor());
            linha.add(notaDeducao.getValorUtilizado());
            linha.add(notaDeducao.getValorDisponiel());
            linha.add(notaDeducao.getDataEmissao().getTime());
            // Looks up the supplier by the VO's prestador id once per row to get its name.
            linha.add(""+new ClienteFornecedorDAO().findById(notaDeducao.getIdPrestador()).getNomeCliente());
            linha.add(notaDeducao.getAliquota());            

            // This is an exact double comparison, so a leftover such as 1e-13 is not marked red.
            if((notaDeducao.getValorDisponiel()==0)){
                linhasVermelhas.add(new Integer(flagLinha));
            }
            flagLinha++;
            lista.add(linha);
        }
        return lista;
    }
    
    /**
     * The header order must match the order in which getDadosTabela adds cells.
     */
    public List getOrdemTabela() {
        List ordemColuna = new ArrayList();
        ordemColuna.add("Número");
        ordemColuna.add("Tipo de dedução");
        ordemColuna.add("Valor");
        ordemColuna.add("Valor utilizado");
        ordemColuna.add("Valor disponível");
        ordemColuna.add("Data");
        ordemColuna.add("Fornecedor de materias/prestador de serviços");
        ordemColuna.add("Alíquota");
        return ordemColuna;
    }
    
    public List getLinhasVermelhas(){
        return linhasVermelhas;
    }
       
    /**
     * Matches on declarant, prestador, type, number and value, and returns the DAO's id result
     * unchanged; getMensagemExistencia supplies the text for a match.
     */
    public Object verificaExistencia(Object dados) {
        NotaDeducaoVO deducao = (NotaDeducaoVO)dados;
        Long idNotaDeducao = notaDeducaoDAO.verificaExistencia(idDeclarante, deducao.getIdPrestador(), deducao.getTipoDeducao().shortValue(), deducao.getNumero(), deducao.getValor());
        return idNotaDeducao;
    }

    /**
     * Any exception from the lookup or the delete is caught and reported as false.
     */
    public boolean excluir(Object dados) {        
        NotaDeducaoVO notaDeducao = (NotaDeducaoVO)dados;
        try{
            notaDeducaoDAO.delete(notaDeducaoDAO.findById(notaDeducao.getId()));            
        } catch (Exception e){
            return false;
        }        
        return true;
    }

    public long getNumRegistros() {
        return notaDeducaoDAO.count(idDeclarante, referencia);
    }

    /**
     * Wraps the red-index list as the single highlight group, paired by position with the single
     * color from getCoresLinhas.
     */
    public List getLinhasDestacadas() {
        List linhasDestacadas = new ArrayList();
        linhasDestacadas.add(getLinhasVermelhas());
        return linhasDestacadas;
    }    

    public List getCoresLinhas() {
        List cores = new ArrayList();
        cores.add(Color.RED);
        return cores;
    }

    public String getMensagemExistencia(Object dados) {
        return "Documento de dedução já informado";
    }

    /**
     * Searches notes dated up to the last day of the reference month, filtered by prestador,
     * number and type, and converts each match with getDados.
     */
    public List pesquisar(Object dados) {        
        NotaDeducaoVO recebida = (NotaDeducaoVO)dados;
        Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
        List pojos = notaDeducaoDAO.findByDeclarantePrestadorNumeroTipo(idDeclarante, dataFim, recebida.getIdPrestador(), recebida.getNumero(), recebida.getTipoDeducao());
        Iterator iterator = pojos.iterator();        
        List vos = new ArrayList();
        while(iterator.hasNext()){
            vos.add(getDados(iterator.next()));
        }
        return vos;
    }

    public void gerarRelatorio(List lista) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
}
