/*
 * Looks up companies through EmpresaDAO and turns one company entity into an EmpresaVO for
 * display. getListaByDocumento and getListaByNome return raw Empresa entities. getDados then takes
 * one of those entities, reloads it by id, and copies it into a VO with masked document numbers.
 */
package br.gov.obrerel.des.control.cadastros.pessoa;

import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.Empresa;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;

import java.util.ArrayList;
import java.util.List;

public class ControleEmpresa {
    /**
     * A single DAO per controller instance, shared by every lookup method below.
     */
    EmpresaDAO empresaDAO = new EmpresaDAO();
    
    public Object salvarDados(Object dados, int operacao) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * The argument only supplies an id: the company is reloaded through the DAO, so the VO
     * reflects the stored row rather than the passed object.
     */
    public Object getDados(Object pojo) {
        
        EmpresaVO pessoa = new EmpresaVO();
        Empresa empresa = (Empresa) pojo;
        empresa = empresaDAO.findById(empresa.getIdnEmpr());
        pessoa.setId(empresa.getIdnEmpr());
        pessoa.setNomeRazaoSocial(empresa.getNomeEmpr());
        pessoa.setNomeFantasia(empresa.getNomeFant());
        // Requires the company to have a situação especial; if getSituEspecial() returns null,
        // this dereference throws.
        pessoa.setIdSituacao(empresa.getSituEspecial().getIdnSituEsp());
        // Inscrição municipal, CNPJ and CPF are stored in the VO already masked by FormatUtils, so
        // VO consumers receive display strings.
        pessoa.setInscMunicipal(""+ FormatUtils.formataInscricaoMunicipal(empresa.getInscMuni()));
        pessoa.setCnpj(""+FormatUtils.retornaCnpjComMascara(empresa.getCnpj()));
        pessoa.setCpf(""+FormatUtils.retornaCpfComMascara(empresa.getCpf()));
        pessoa.setIndSimples(empresa.getIndSimpNaci());
        pessoa.setIndEmissorNfse(empresa.getIndAuthNfse());

        return pessoa;
    }

    public List getListaByDocumento(String documento, int tipo) {
        
        List pessoas = new ArrayList();

        // tipo 1 searches by inscrição municipal and yields zero or one entity; tipo 2 searches by
        // CNPJ and may yield several. Any other tipo returns the empty list.
        if (tipo == 1) {
            Empresa empresa = empresaDAO.findByInscMuni(documento);
            if(empresa!=null){
                pessoas.add(empresa);
            } 
        }
        if (tipo == 2) {
            pessoas = empresaDAO.findByCnpj(documento);
        }

        return pessoas;
    }
    
    public List getListaByNome(String nome, String nomeAcent, boolean qualquerOcorrenciaPalavra) {
        List pessoas = empresaDAO.findByNomeEmpr(nome, nomeAcent, qualquerOcorrenciaPalavra);
        return pessoas;
    }
}
