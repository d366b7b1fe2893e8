/*
 * Converts between the screen-side AdquirenteVO and the persisted Adquirente entity, and drives
 * AdquirenteDAO to save, update, stage in the session, delete and list the buyers tied to a
 * property transfer. salvarDados builds a fresh entity from a VO, links it to its TransImovel
 * loaded by id, and picks the DAO call from the operation code. getDados maps the other way, and
 * both getLista and getAdquirentes pass each entity the DAO finds through it. The persistence
 * methods all share the single adquirenteDAO field.
 */
package br.gov.obrerel.des.control.cadastros.transImovel;

import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.Adquirente;
import br.gov.obrerel.des.database.hibernate.dao.AdquirenteDAO;
import br.gov.obrerel.des.database.hibernate.dao.TransImovelDAO;
import br.gov.obrerel.des.view.telas.transmissaoImoveis.AdquirenteVO;

import java.util.ArrayList;
import java.util.List;

public class ControleAdquirente extends CadastroBase{

    /**
     * Created once per controller and reused by every call here, so excluir closes the session of
     * this same DAO.
     */
    private AdquirenteDAO adquirenteDAO = new AdquirenteDAO();
   
    /**
     * Each call builds a new Adquirente with no id taken from the VO. CPF and CNPJ have their
     * masks stripped, and the name is trimmed, so a null name throws. An operation code other than
     * 0, 1 or 4 persists nothing but still returns the built entity.
     */
    @Override
    public Object salvarDados(Object dados, int operacao) {

      AdquirenteVO adquirenteVO = (AdquirenteVO) dados;
      Adquirente adquirente = new Adquirente();

     adquirente.setCnpjAdq(FormatUtils.retirarMascaraCnpj(adquirenteVO.getCnpjAdq()));
     adquirente.setCpfAdq(FormatUtils.retirarMascaraCpf(adquirenteVO.getCpfAdq()));
     adquirente.setNomeAdq(adquirenteVO.getNomeAdq().trim());
     // The parent transfer is looked up before the operation code is checked, so the lookup runs
     // for every code.
     adquirente.setTransImovel(new TransImovelDAO().findById(adquirenteVO.getIdnTransImovel()));

     // 0 = incluir, 1 = atualizar, 4 = salvar na sessão
     if (operacao == 0) {
        adquirenteDAO.save(adquirente);
     }
     if (operacao == 1) {
         adquirenteDAO.update(adquirente);
     }
      if (operacao == 4) {
        adquirenteDAO.saveInSession(adquirente);
     }
     return adquirente;
    }

    /**
     * The lookup sits outside the try, so a failure there propagates to the caller. A failure in
     * delete or in closing the session is printed and reported as false.
     */
    @Override
    public boolean excluir(Object dados) {
        AdquirenteVO adquirenteVO = (AdquirenteVO)dados;
        Adquirente adquirente = adquirenteDAO.findById(adquirenteVO.getIdnAdquirente());

        try{
           adquirenteDAO.delete(adquirente);
           // Reached only after a successful delete, so a failed delete leaves the session open.
           adquirenteDAO.getSession().close();
           return true;
        }catch(Exception e){
          e.printStackTrace();
          return false;
        }
    }

    /**
     * Copies the tax ids, name and buyer id into a new VO, and leaves the transfer id unset.
     */
    @Override
    public Object getDados(Object pojo) {
        Adquirente adquirente = (Adquirente)pojo;
        AdquirenteVO adquirenteVO = new AdquirenteVO();

        adquirenteVO.setCnpjAdq(adquirente.getCnpjAdq());
        adquirenteVO.setCpfAdq(adquirente.getCpfAdq());
        adquirenteVO.setNomeAdq(adquirente.getNomeAdq());
        adquirenteVO.setIdnAdquirente(adquirente.getIdnAdquirente());

        return adquirenteVO;
    }

    @Override
    public List getLista(long pagina) {
       List pojos = adquirenteDAO.findAll();
       List vos = new ArrayList();
       for (int i = 0; i < pojos.size(); i++) {
           vos.add(this.getDados(pojos.get(i)));
       }
       return vos;
    }

    /**
     * Same mapping as getLista, limited to the buyers the DAO finds for one transfer id.
     */
    public List getAdquirentes(Integer idnTransImovel) {
       List pojos = adquirenteDAO.findByIdnTransImovel(idnTransImovel);
       List vos = new ArrayList();
       for (int i = 0; i < pojos.size(); i++) {
           vos.add(this.getDados(pojos.get(i)));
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
