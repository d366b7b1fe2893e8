/*
 * Carries one professional linked to a declarant: cpf and nome, the profession both as id and as
 * text, another qualification, a registration, and inclusion and exclusion dates. It implements
 * BaseVO with an Integer id and holds a guia id, all as plain properties with no checks.
 */
package br.gov.obrerel.des.control.cadastros.profissionalliberal;

import br.gov.obrerel.des.view.telas.BaseVO;
import java.util.Date;

public class ProfissionalLiberalVO implements BaseVO {

    private Integer id;
    private Integer idDeclarante;
    private String cpf;
    private String nome;
    /**
     * idProfissao and profissao are set separately; the name is not derived from the id.
     */
    private Integer idProfissao;
    private String profissao;
    private String outraHabilitacao;
    private String registro;
    private Date dataInclu;
    /**
     * Both dates are null until set; nothing here keeps dataExclu after dataInclu.
     */
    private Date dataExclu;
    /**
     * Long, unlike the Integer ids of this object and of its declarant.
     */
    private Long idGuia;

    /**
     * Integer id, while ClienteFornecedorVO returns a Long from the same BaseVO override.
     */
    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdDeclarante() {
        return idDeclarante;
    }

    public void setIdDeclarante(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Integer getIdProfissao() {
        return idProfissao;
    }

    public void setIdProfissao(Integer idProfissao) {
        this.idProfissao = idProfissao;
    }

    public String getProfissao() {
        return profissao;
    }

    public void setProfissao(String profissao) {
        this.profissao = profissao;
    }

    public String getOutraHabilitacao() {
        return outraHabilitacao;
    }

    public void setOutraHabilitacao(String outraHabilitacao) {
        this.outraHabilitacao = outraHabilitacao;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Date getDataInclu() {
        return dataInclu;
    }

    public void setDataInclu(Date dataInclu) {
        this.dataInclu = dataInclu;
    }

    public Date getDataExclu() {
        return dataExclu;
    }

    public void setDataExclu(Date dataExclu) {
        this.dataExclu = dataExclu;
    }

    public Long getIdGuia() {
        return idGuia;
    }

    public void setIdGuia(Long idGuia) {
        this.idGuia = idGuia;
    }
}
