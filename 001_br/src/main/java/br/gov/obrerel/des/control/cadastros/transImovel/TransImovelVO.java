/*
 * Carries a property transfer's data between screens and controllers. It holds the transfer id,
 * declarant, reference and registration dates, the CPF, CNPJ and name of acquirer and transmitter,
 * the address fields, the base value, registration numbers, and a list of AdquirenteVO. It is a
 * plain bean with one getter and setter per field, except that the transfer id is read only
 * through BaseVO's getId. No method validates or converts values.
 */
package br.gov.obrerel.des.control.cadastros.transImovel;

import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.transmissaoImoveis.AdquirenteVO;

import java.util.Date;
import java.util.List;

public class TransImovelVO implements BaseVO {

    /**
     * Has a setter but no matching getter; callers read it through getId.
     */
    private Long idnTransImovel;
    private Integer idnDeclarante;
    /**
     * Date fields are stored and returned as the same mutable objects the callers pass, so a
     * change to a Date outside the VO shows up inside it.
     */
    private Date dataRef;
    /**
     * Single acquirer fields held next to listaAdquirentes; nothing in this class keeps the two in
     * step.
     */
    private String cnpjAdq;
    private String cnpjTrans;
    private String cpfAdq;
    private String cpfTrans;
    private String nomeAdq;
    private Long idnEnder;
    private String nomeTrans;
    private String idnIndiceCadastral;
    /**
     * The only primitive numeric field, so it reads 0.0 when never set, while the other numeric
     * fields read null.
     */
    private double valorBasico;
    private Integer codNatureza;
    private String natOperacao;
    private Date dataRegistro;
    private String numLancamento;
    private Integer numTrans;
    private Integer anoTrans;
    private String numMatricula;
    private Date dataIncl;
    private String cep;
    private String logradouro;
    private String bairro;
    /**
     * Boxed, so an address with no number stays null rather than 0.
     */
    private Integer num;
    private String complemento;
    /**
     * Null until setListaAdquirentes is called. The setter keeps the caller's list as given, and
     * the getter hands that same list back, so edits on either side are shared.
     */
    private List<AdquirenteVO> listaAdquirentes;

    /**
     * Satisfies BaseVO by returning the transfer id, which is null until setIdnTransImovel is
     * called.
     */
    @Override
    public Long getId() {
       return idnTransImovel;
    }

    public void setIdnTransImovel(Long idnTransImovel) {
        this.idnTransImovel = idnTransImovel;
    }
 
    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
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

    public String getNatOperacao() {
        return natOperacao;
    }

    public void setNatOperacao(String natOperacao) {
        this.natOperacao = natOperacao;
    }

    public Integer getAnoTrans() {
        return anoTrans;
    }

    public void setAnoTrans(Integer anoTrans) {
        this.anoTrans = anoTrans;
    }

    public String getCnpjAdq() {
        return cnpjAdq;
    }

    public void setCnpjAdq(String cnpjAdq) {
        this.cnpjAdq = cnpjAdq;
    }

    public String getCnpjTrans() {
        return cnpjTrans;
    }

    public void setCnpjTrans(String cnpjTrans) {
        this.cnpjTrans = cnpjTrans;
    }

    public String getCpfAdq() {
        return cpfAdq;
    }

    public void setCpfAdq(String cpfAdq) {
        this.cpfAdq = cpfAdq;
    }

    public String getCpfTrans() {
        return cpfTrans;
    }

    public void setCpfTrans(String cpfTrans) {
        this.cpfTrans = cpfTrans;
    }

    public List<AdquirenteVO> getListaAdquirentes() {
        return listaAdquirentes;
    }

    /**
     * Stores the reference without copying, so a caller that later clears its own list also
     * empties this VO's buyers.
     */
    public void setListaAdquirentes(List<AdquirenteVO> listaAdquirentes) {
        this.listaAdquirentes = listaAdquirentes;
    }

    public Integer getCodNatureza() {
        return codNatureza;
    }

    public void setCodNatureza(Integer codNatureza) {
        this.codNatureza = codNatureza;
    }

    public Date getDataIncl() {
        return dataIncl;
    }

    public void setDataIncl(Date dataIncl) {
        this.dataIncl = dataIncl;
    }

    public Date getDataRef() {
        return dataRef;
    }

    public void setDataRef(Date dataRef) {
        this.dataRef = dataRef;
    }

    public Date getDataRegistro() {
        return dataRegistro;
    }

    public void setDataRegistro(Date dataRegistro) {
        this.dataRegistro = dataRegistro;
    }

    public Integer getIdnDeclarante() {
        return idnDeclarante;
    }

    public void setIdnDeclarante(Integer idnDeclarante) {
        this.idnDeclarante = idnDeclarante;
    }

    public Long getIdnEnder() {
        return idnEnder;
    }

    public void setIdnEnder(Long idnEnder) {
        this.idnEnder = idnEnder;
    }

    public String getIdnIndiceCadastral() {
        return idnIndiceCadastral;
    }

    public void setIdnIndiceCadastral(String idnIndiceCadastral) {
        this.idnIndiceCadastral = idnIndiceCadastral;
    }

    public String getNomeAdq() {
        return nomeAdq;
    }

    public void setNomeAdq(String nomeAdq) {
        this.nomeAdq = nomeAdq;
    }

    public String getNomeTrans() {
        return nomeTrans;
    }

    public void setNomeTrans(String nomeTrans) {
        this.nomeTrans = nomeTrans;
    }

    public String getNumLancamento() {
        return numLancamento;
    }

    public void setNumLancamento(String numLancamento) {
        this.numLancamento = numLancamento;
    }

    public String getNumMatricula() {
        return numMatricula;
    }

    public void setNumMatricula(String numMatricula) {
        this.numMatricula = numMatricula;
    }

    public Integer getNumTrans() {
        return numTrans;
    }

    public void setNumTrans(Integer numTrans) {
        this.numTrans = numTrans;
    }

    /**
     * Returns 0.0 for a VO whose value was never set, which cannot be told apart from an explicit
     * zero.
     */
    public double getValorBasico() {
        return valorBasico;
    }

    public void setValorBasico(double valorBasico) {
        this.valorBasico = valorBasico;
    }
}
