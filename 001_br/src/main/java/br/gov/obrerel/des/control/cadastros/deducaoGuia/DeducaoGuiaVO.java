/*
 * Ties a deduction value on the guia identified by idGuia to an NfRecebidaVO, as plain properties
 * with no checks.
 */
package br.gov.obrerel.des.control.cadastros.deducaoGuia;

import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;

public class DeducaoGuiaVO {

    private Integer id;
    private Long idGuia;
    /**
     * Double wrapper, so the value may be null, unlike the primitive valorCompensar in
     * CompensacaoVO.
     */
    private Double valor;
    private NfRecebidaVO nfRecebidaVO;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getIdGuia() {
        return idGuia;
    }

    public void setIdGuia(Long idGuia) {
        this.idGuia = idGuia;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public NfRecebidaVO getNfRecebidaVO() {
        return nfRecebidaVO;
    }

    public void setNfRecebidaVO(NfRecebidaVO nfRecebidaVO) {
        this.nfRecebidaVO = nfRecebidaVO;
    }
}
