/*
 * Resolves a CEP to an address once, in the constructor, and exposes the result through getters. A
 * row found by CepLograBairroDAO supplies the logradouro and bairro descriptions plus a fixed city
 * loaded through ControleUfCidade; otherwise FaixaCepUfDAO can supply only the UF.
 */
package br.gov.obrerel.des.control;

import br.gov.obrerel.des.database.hibernate.dao.CepLograBairro;
import br.gov.obrerel.des.database.hibernate.dao.CepLograBairroDAO;
import br.gov.obrerel.des.database.hibernate.dao.FaixaCepUf;
import br.gov.obrerel.des.database.hibernate.dao.FaixaCepUfDAO;

public class ControleCEP {

    private String logradouro;
    private String bairro;
    private CidadeVO cidade;

    /**
     * Busca o endereco do CEP: os CEPs de Belo Horizonte trazem logradouro e
     * bairro; os demais apenas a UF, pela faixa de CEP.
     */
    public ControleCEP(Integer cep) {
        // Starts from an empty CidadeVO so getCidade never returns null, even when both lookups
        // miss.
        cidade = new CidadeVO();
        CepLograBairro cepLograBairro = new CepLograBairroDAO().findById(cep);
        if (cepLograBairro != null) {
            if (cepLograBairro.getLogradouro() != null) {
                logradouro = cepLograBairro.getLogradouro().getDescLogr();
            }
            if (cepLograBairro.getBairro() != null) {
                bairro = cepLograBairro.getBairro().getDescBair();
            }
            // The city comes from a constant id, not from the row; if that id is not found, cidade
            // stays the empty CidadeVO.
            CidadeVO bh = new ControleUfCidade().getCidadeById(Integer.valueOf(CidadeVO._3106200_BELO_HORIZONTE));
            if (bh != null) {
                cidade = bh;
            }
        } else {
            FaixaCepUf faixaCepUf = new FaixaCepUfDAO().findUfByCep(cep);
            if (faixaCepUf != null) {
                cidade.setUf(faixaCepUf.getId().getIdnUf());
            }
        }
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getBairro() {
        return bairro;
    }

    public CidadeVO getCidade() {
        return cidade;
    }
}
