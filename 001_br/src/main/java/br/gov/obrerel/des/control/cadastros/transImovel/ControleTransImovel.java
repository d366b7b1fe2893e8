/*
 * Moves property-transfer records between the screen's TransImovelVO and the stored TransImovel
 * entity, together with its Endereco and Adquirente children, and builds the rows and headings for
 * a listing table. salvarDados loads or creates the entity, copies the VO fields into it, rebuilds
 * its acquirers and then persists according to an operation code. getDados converts in the other
 * direction, and getLista and pesquisar pass their query results through it. Set idDeclarante and
 * referencia before calling getLista, because referencia is dereferenced there. getDadosTabela
 * emits cells in the same order as the headings from getOrdemTabela.
 */
package br.gov.obrerel.des.control.cadastros.transImovel;

import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.Adquirente;
import br.gov.obrerel.des.database.hibernate.dao.AdquirenteDAO;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.Endereco;
import br.gov.obrerel.des.database.hibernate.dao.EnderecoDAO;
import br.gov.obrerel.des.database.hibernate.dao.NaturezaTransImovelDAO;
import br.gov.obrerel.des.database.hibernate.dao.TransImovel;
import br.gov.obrerel.des.database.hibernate.dao.TransImovelDAO;
import br.gov.obrerel.des.view.telas.transmissaoImoveis.AdquirenteVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ControleTransImovel extends CadastroBase{

    /**
     * The DAOs are created once per instance and shared by every call, so all methods work through
     * the same DAO objects.
     */
    private TransImovelDAO transImovelDAO = new TransImovelDAO();
    private EnderecoDAO enderecoDAO = new EnderecoDAO();
    /**
     * Filters getLista, and when it is not null, salvarDados attaches the matching declarant to
     * the saved transfer.
     */
    private Integer idDeclarante;
    /**
     * Only its time value is used, as the reference-date argument of findByDeclaranteRef.
     */
    private Calendar referencia;
    private AdquirenteDAO adquirenteDAO = new AdquirenteDAO();

    public ControleTransImovel() {
    }

    public Integer getIdDeclarante() {
        return idDeclarante;
    }

    public void setIdDeclarante(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
    }

    public Calendar getReferencia() {
        return referencia;
    }

    public void setReferencia(Calendar referencia) {
        this.referencia = referencia;
    }
    
    /**
     * Copies the VO onto an entity and persists it by operation code (0, 1 or 4), then returns the
     * entity's id. Any other code still updates the entity in memory and issues the acquirer
     * deletes, but saves nothing explicitly.
     */
    @Override
    public Object salvarDados(Object dados, int operacao) {
        TransImovelVO imovelVO = (TransImovelVO)dados;
        TransImovel imovel = new TransImovel();
        Endereco endereco = new Endereco();
        DeclaranteDAO declaranteDAO = new DeclaranteDAO();
        
        // A VO with an id edits the stored entity, reusing its address and acquirer set. Without
        // an id, a new entity is paired with the new Endereco created above.
        if(imovelVO.getId() != null){
            imovel = new TransImovelDAO().findById(imovelVO.getId());
        }
        if(this.idDeclarante != null){
            imovel.setDeclarante(declaranteDAO.findById(this.idDeclarante));
        }
        // With an address id, the entity's current address is edited in place rather than the
        // fresh Endereco. This relies on the entity having been loaded from the id above.
        if(imovelVO.getIdnEnder() != null){
            endereco = imovel.getEndereco();
            endereco.setIdnEnder(imovelVO.getIdnEnder());
        }
        
        endereco.setCep(imovelVO.getCep());
        endereco.setBairro(imovelVO.getBairro());
        endereco.setComplemento(imovelVO.getComplemento());
        // The address inclusion date is reset to now on every save, while the transfer's own
        // DataIncl comes from the VO.
        endereco.setDataIncl(new Date());
        endereco.setLograd(imovelVO.getLogradouro());
        endereco.setNumero(imovelVO.getNum());

        imovel.setAnoTrans(imovelVO.getAnoTrans());
        imovel.setCnpjTrans(imovelVO.getCnpjTrans());
        imovel.setCpfTrans(imovelVO.getCpfTrans());
        imovel.setCodNatureza(imovelVO.getCodNatureza());
        imovel.setDataIncl(imovelVO.getDataIncl());
        imovel.setDataRef(imovelVO.getDataRef());
        imovel.setDataRegistro(imovelVO.getDataRegistro());
        imovel.setEndereco(endereco);
        imovel.setIdnIndiceCadastral(imovelVO.getIdnIndiceCadastral());
        imovel.setNomeTrans(imovelVO.getNomeTrans());
        imovel.setNumLancamento(imovelVO.getNumLancamento());
        imovel.setNumMatricula(imovelVO.getNumMatricula());
        imovel.setNumTrans(imovelVO.getNumTrans());
        imovel.setValorBasico(imovelVO.getValorBasico());
        // Stays null for a new record until the DAO assigns an id on save.
        imovel.setIdnTransImovel(imovelVO.getId());

        List<AdquirenteVO> listaAdq = imovelVO.getListaAdquirentes();
        
        // A null list leaves the acquirers untouched, but an empty list removes them all. For
        // example, two VOs against three stored acquirers give three session deletes and two new
        // children, with masks stripped from CPF and CNPJ.
        if(imovelVO.getListaAdquirentes() != null){
           for(Object existente : imovel.getAdquirentes()){
               adquirenteDAO.getSession().delete(existente);
           }
           // Clearing after the deletes keeps the collection from still holding the removed rows
           // when the new ones are added.
           imovel.getAdquirentes().clear();
           for(AdquirenteVO adquirenteVO : listaAdq){
               Adquirente adquirente = new Adquirente();

               adquirente.setCnpjAdq(FormatUtils.retirarMascaraCnpj(adquirenteVO.getCnpjAdq()));
               adquirente.setCpfAdq(FormatUtils.retirarMascaraCpf(adquirenteVO.getCpfAdq()));
               adquirente.setNomeAdq(adquirenteVO.getNomeAdq());
               adquirente.setTransImovel(imovel);
               
               imovel.getAdquirentes().add(adquirente);
           }
        }
        
        // 0 = incluir, 1 = atualizar, 4 = salvar na sessão
        if(operacao == 0){
            // The address is saved before the transfer, so the transfer points at a persisted
            // address.
            enderecoDAO.save(endereco);
            imovel.setEndereco(endereco);
            transImovelDAO.save(imovel);
        }
        if(operacao == 1){
            enderecoDAO.update(endereco);
            transImovelDAO.update(imovel);
        }
        // Only attaches both objects to the session, leaving the actual write to whatever later
        // flushes it.
        if(operacao == 4){
            enderecoDAO.saveInSession(endereco);
            transImovelDAO.saveInSession(imovel);
        }

        return imovel.getIdnTransImovel();
    }

    @Override
    public boolean excluir(Object dados) {
        TransImovelVO imovelVO = (TransImovelVO)dados;
        TransImovel imovel = transImovelDAO.findById(imovelVO.getId());
        Endereco endereco = enderecoDAO.findById(imovelVO.getIdnEnder());
        try{
         transImovelDAO.delete(imovel);
         enderecoDAO.delete(endereco);
         transImovelDAO.getSession().close();
         return true;
         }catch(Exception e){
          e.printStackTrace();
          return false;
         }
     }

    @Override
    public Object getDados(Object pojo) {
       TransImovel imovel = (TransImovel)pojo;
       TransImovelVO imovelVO = new TransImovelVO();
       Endereco endereco = imovel.getEndereco();

       imovelVO.setIdnTransImovel(imovel.getIdnTransImovel());

       if(imovel.getDeclarante()!= null){
           imovelVO.setIdnDeclarante(imovel.getDeclarante().getIdnDeclarante());
       }

       imovelVO.setAnoTrans(imovel.getAnoTrans());
       imovelVO.setCnpjTrans(imovel.getCnpjTrans());
       imovelVO.setCpfTrans(imovel.getCpfTrans());
       imovelVO.setCodNatureza(imovel.getCodNatureza());
       imovelVO.setNatOperacao(new NaturezaTransImovelDAO().findById(imovel.getCodNatureza()).getDescNatuTrans());
       imovelVO.setDataIncl(imovel.getDataIncl());
       imovelVO.setDataRef(imovel.getDataRef());
       imovelVO.setDataRegistro(imovel.getDataRegistro());
       // The address must be present, since its id and fields are read without a null check.
       imovelVO.setIdnEnder(endereco.getIdnEnder());
       imovelVO.setIdnIndiceCadastral(imovel.getIdnIndiceCadastral());
       imovelVO.setNomeTrans(imovel.getNomeTrans());
       imovelVO.setNumLancamento(imovel.getNumLancamento());
       imovelVO.setNumMatricula(imovel.getNumMatricula());
       imovelVO.setNumTrans(imovel.getNumTrans());
       imovelVO.setValorBasico(imovel.getValorBasico());
       imovelVO.setIdnTransImovel(imovel.getIdnTransImovel());
       imovelVO.setCep(endereco.getCep());
       imovelVO.setNum(endereco.getNumero());
       imovelVO.setLogradouro(endereco.getLograd());
       imovelVO.setComplemento(endereco.getComplemento());
       imovelVO.setBairro(endereco.getBairro());

       Set<Adquirente> listaAdq = imovel.getAdquirentes();
       List<AdquirenteVO> listaAdqVO = new ArrayList();

       // Acquirer VOs follow the Set's iteration order and keep whatever formatting the stored CPF
       // and CNPJ have.
       for(Adquirente adquirente:listaAdq){
            AdquirenteVO adquirenteVO = new AdquirenteVO();
            adquirenteVO.setCnpjAdq(adquirente.getCnpjAdq());
            adquirenteVO.setCpfAdq(adquirente.getCpfAdq());
            adquirenteVO.setNomeAdq(adquirente.getNomeAdq());
            listaAdqVO.add(adquirenteVO);
       }

       imovelVO.setListaAdquirentes(listaAdqVO);
       return imovelVO;
    }

    @Override
    public List getLista(long pagina) {
       List pojos = transImovelDAO.findByDeclaranteRef(idDeclarante, referencia.getTime());
       List vos = new ArrayList();
       for (int i = 0; i < pojos.size(); i++) {
           vos.add(this.getDados(pojos.get(i)));
       }
       return vos;
    }

    @Override
    public long getNumRegistros() {
        return 0;
    }

    @Override
    public List getDadosTabela(List vos) {
        List linhas = new ArrayList();
        List imoveis = vos;
        int size = imoveis.size();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        
        for (int i = 0; i < size; i++) {
            TransImovelVO imovelVO = (TransImovelVO)imoveis.get(i);
            List linha = new ArrayList();
            linha.add(imovelVO.getIdnIndiceCadastral());
            linha.add(imovelVO.getAnoTrans());
            linha.add(imovelVO.getNumTrans());
            linha.add(imovelVO.getNumMatricula());
            // A null registration date makes format throw, which aborts the whole table.
            linha.add(dateFormat.format(imovelVO.getDataRegistro()));
            linha.add(imovelVO.getValorBasico());
            linha.add(imovelVO.getNatOperacao());
            linha.add(imovelVO.getNumLancamento());
            linha.add(imovelVO.getNomeTrans());
            Endereco endereco = new EnderecoDAO().findById(imovelVO.getIdnEnder());
            linha.add(endereco.getCep());
            linha.add(endereco.getLograd());
            linha.add(endereco.getNumero());
            linha.add(endereco.getComplemento());
            linha.add(endereco.getBairro());
            linhas.add(linha);
        }
        return linhas;
    }

    @Override
    public List getLinhasDestacadas() {
        return null;
    }

    @Override
    public List getCoresLinhas() {
        return null;
    }

    @Override
    public List getOrdemTabela() {
        List ordemColuna = new ArrayList();
        ordemColuna.add("Índice Cadastral");
        ordemColuna.add("Ano");
        ordemColuna.add("Nº Transação");
        ordemColuna.add("Matrícula");
        ordemColuna.add("Data Registro");
        ordemColuna.add("Valor Base");
        ordemColuna.add("Natureza da Op.");
        ordemColuna.add("Lançamento");
        ordemColuna.add("Nome Trans.");
        ordemColuna.add("CEP");
        ordemColuna.add("Logradouro");
        ordemColuna.add("Número");
        ordemColuna.add("Complemento");
        ordemColuna.add("Bairro");
         return ordemColuna;
    }

    @Override
    public Object verificaExistencia(Object dados) {
        TransImovelVO imovelVO = (TransImovelVO)dados;
        Long idImovel = transImovelDAO.verificaExistenciaTransImovel(imovelVO.getNumTrans(), imovelVO.getIdnDeclarante());
        if (idImovel == null)
            return null;
        else
            return idImovel;
    }

    @Override
    public String getMensagemExistencia(Object dados) {
       return "Número do lançamento já existente!";
    }

    @Override
    public List pesquisar(Object dados) {
       TransImovelVO imovelVO = (TransImovelVO)dados;
       List pojos = transImovelDAO.findByIdnIndiceCadastral(imovelVO.getIdnIndiceCadastral());
       List vos = new ArrayList();
       for (int i = 0; i < pojos.size(); i++) {
           vos.add(this.getDados(pojos.get(i)));
       }
       return vos;
    }

    @Override
    public void gerarRelatorio(List lista) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
