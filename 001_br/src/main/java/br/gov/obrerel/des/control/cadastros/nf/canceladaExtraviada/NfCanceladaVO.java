/*
 * Describes a cancellation: its date, a reason code with a free-text description and the id of the
 * record that replaces the cancelled one, all as plain properties.
 */
package br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada;

import java.util.Date;

public class NfCanceladaVO {

    private Long id;
    private Date dataCancelamento;
    /**
     * Only the reason's id is stored; its text is not looked up here.
     */
    private Integer idMotivo;
    private String descricao;
    /**
     * Long wrapper that stays null until set.
     */
    private Long idSubstituidora;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDataCancelamento() {
        return dataCancelamento;
    }

    public void setDataCancelamento(Date dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
    }

    public Integer getIdMotivo() {
        return idMotivo;
    }

    public void setIdMotivo(Integer idMotivo) {
        this.idMotivo = idMotivo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Long getIdSubstituidora() {
        return idSubstituidora;
    }

    public void setIdSubstituidora(Long idSubstituidora) {
        this.idSubstituidora = idSubstituidora;
    }
}
