/*
 * Carries one client or supplier record as plain properties, with its address flattened into the
 * same object instead of a nested one. Nothing is validated or derived here; every setter stores
 * its argument as given.
 */
package br.gov.obrerel.des.control.cadastros.clienteFornecedor;

import br.gov.obrerel.des.view.telas.BaseVO;

public class ClienteFornecedorVO implements BaseVO {

    /**
     * Long id, returned through the BaseVO getId override; ProfissionalLiberalVO implements the
     * same interface with an Integer id.
     */
    private Long id;
    private String nomeRazaoSocial;
    private String inscMunicipal;
    private String cnpj;
    private String cpf;
    private String telefone;
    private String eMail;
    /**
     * Integer rather than boolean, so it can stay null when not informed; the meaning of each code
     * is not defined in this class.
     */
    private Integer simplesNacional;
    private Long idEmpresa;
    /**
     * Key of the address kept alongside the address fields below; setting it does not load or
     * change them.
     */
    private Long idEndereco;
    /**
     * Kept as text, while ControleCEP takes an Integer, so it has to be converted before an
     * address lookup.
     */
    private String cep;
    private String logradouro;
    /**
     * Wrapper type, so an address without a number can be null.
     */
    private Integer num;
    private String complemento;
    private String bairro;
    /**
     * The city appears twice, as idCidade and as the cidade name; they are set independently and
     * nothing here keeps them in step. ControleUfCidade.getCidadesUF returns names whose matching
     * ids come from idCidades().
     */
    private Integer idCidade;
    private String cidade;
    private String uf;
    private Integer codPais;
    /**
     * Primitive flag, false by default; unlike the wrapper fields it can never be null.
     */
    private boolean exterior;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNomeRazaoSocial() {
        return nomeRazaoSocial;
    }

    public void setNomeRazaoSocial(String nomeRazaoSocial) {
        this.nomeRazaoSocial = nomeRazaoSocial;
    }

    public String getInscMunicipal() {
        return inscMunicipal;
    }

    public void setInscMunicipal(String inscMunicipal) {
        this.inscMunicipal = inscMunicipal;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public Integer getSimplesNacional() {
        return simplesNacional;
    }

    public void setSimplesNacional(Integer simplesNacional) {
        this.simplesNacional = simplesNacional;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public Long getIdEndereco() {
        return idEndereco;
    }

    public void setIdEndereco(Long idEndereco) {
        this.idEndereco = idEndereco;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public Integer getIdCidade() {
        return idCidade;
    }

    public void setIdCidade(Integer idCidade) {
        this.idCidade = idCidade;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public Integer getCodPais() {
        return codPais;
    }

    public void setCodPais(Integer codPais) {
        this.codPais = codPais;
    }

    public boolean isExterior() {
        return exterior;
    }

    public void setExterior(boolean exterior) {
        this.exterior = exterior;
    }
}
