/*
 * Links the guia identified by idGuia to an IncentivoVO and the amount to apply from it, as plain
 * properties.
 */
package br.gov.obrerel.des.control.cadastros.incentivo;

public class IncentivoGuiaVO {

    private Integer id;
    private Long idGuia;
    /**
     * Double wrapper, so it stays null until set; nothing here checks it against the IncentivoVO.
     */
    private Double valorIncentivar;
    private IncentivoVO incentivoVO;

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

    public Double getValorIncentivar() {
        return valorIncentivar;
    }

    public void setValorIncentivar(Double valorIncentivar) {
        this.valorIncentivar = valorIncentivar;
    }

    public IncentivoVO getIncentivoVO() {
        return incentivoVO;
    }

    public void setIncentivoVO(IncentivoVO incentivoVO) {
        this.incentivoVO = incentivoVO;
    }
}
