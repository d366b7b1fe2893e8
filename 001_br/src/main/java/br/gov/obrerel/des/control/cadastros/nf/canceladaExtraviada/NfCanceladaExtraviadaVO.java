/*
 * Carries one batch request for ControleNfCanceladaExtraviada.salvarDados: a range of note numbers
 * plus the date, model, series, subseries and situation shared by every note created from that
 * range.
 */
package br.gov.obrerel.des.control.cadastros.nf.canceladaExtraviada;

import br.gov.obrerel.des.view.telas.BaseVO;

import java.util.Date;

public class NfCanceladaExtraviadaVO implements BaseVO {

    Date dataCancelamentoExtravio;
    Integer idModelo;
    Integer idSerie;
    /**
     * Copied as the situation of each created note; the value 2 makes salvarDados also attach
     * idMotivo, descricao and idSubstituidora as cancellation data.
     */
    int canceladaOuExtraviada;
    Integer idMotivo;
    String descricao;
    /**
     * Inclusive bounds of the range; a numeroFinal below numeroInicial yields no notes.
     */
    long numeroInicial;
    long numeroFinal;
    String numeroSubSerie;
    /**
     * Optional; when null, the cancelled notes are saved without a substitute document.
     */
    private Long idSubstituidora;

    public int getCanceladaOuExtraviada() {
        return canceladaOuExtraviada;
    }

    public void setCanceladaOuExtraviada(int canceladaOuExtraviada) {
        this.canceladaOuExtraviada = canceladaOuExtraviada;
    }

    public Date getDataCancelamentoExtravio() {
        return dataCancelamentoExtravio;
    }

    public void setDataCancelamentoExtravio(Date dataCancelamentoExtravio) {
        this.dataCancelamentoExtravio = dataCancelamentoExtravio;
    }

    public Integer getIdModelo() {
        return idModelo;
    }

    public void setIdModelo(Integer idModelo) {
        this.idModelo = idModelo;
    }

    public Integer getIdSerie() {
        return idSerie;
    }

    public void setIdSerie(Integer idSerie) {
        this.idSerie = idSerie;
    }

    public long getNumeroFinal() {
        return numeroFinal;
    }

    public void setNumeroFinal(long numeroFinal) {
        this.numeroFinal = numeroFinal;
    }

    public long getNumeroInicial() {
        return numeroInicial;
    }

    public void setNumeroInicial(long numeroInicial) {
        this.numeroInicial = numeroInicial;
    }

    public Integer getIdMotivo() {
        return idMotivo;
    }

    public void setIdMotivo(Integer idMotivo) {
        this.idMotivo = idMotivo;
    }

    public String getNumeroSubSerie() {
        return numeroSubSerie;
    }

    public void setNumeroSubSerie(String numeroSubSerie) {
        this.numeroSubSerie = numeroSubSerie;
    }

    @Override
    public Object getId() {
        return null;
    }

    String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Get the value of idSubstituidora
     *
     * @return the value of idSubstituidora
     */
    public Long getIdSubstituidora() {
        return idSubstituidora;
    }

    /**
     * Set the value of idSubstituidora
     *
     * @param idSubstituidora new value of idSubstituidora
     */
    public void setIdSubstituidora(Long idSubstituidora) {
        this.idSubstituidora = idSubstituidora;
    }
}
