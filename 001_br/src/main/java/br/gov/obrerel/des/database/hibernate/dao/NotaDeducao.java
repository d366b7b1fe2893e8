/*
 * Serializable bean for a deduction note. It holds a Long key and the Declarante and
 * ClienteFornecedor it belongs to. It also keeps a Short type code with a free-text alternative, a
 * number, an issue date, two Double amounts, a Boolean flag and a set of related deducaos. Values
 * pass through plain getters and setters with no validation, so every wrapper field can hold null
 * and the Date is shared with the caller rather than copied.
 */
package br.gov.obrerel.des.database.hibernate.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class NotaDeducao implements Serializable {

    private Long idnNotaDedu;

    private Declarante declarante;

    private ClienteFornecedor clienteFornecedor;

    private Short tipNotaDedu;

    private String outroTipoDedu;

    private Long numero;

    private Date dataEmi;

    private Double valorAliq;

    private Double valorNf;

    private Boolean opcIssReti;

    /**
     * Starts as an empty HashSet rather than null, so getDeducaos can be iterated on a freshly
     * built instance; the raw Set carries no element type, so readers must cast each element
     * themselves.
     */
    private Set deducaos = new HashSet(0);

    public NotaDeducao() {
    }

    public Long getIdnNotaDedu() {
        return this.idnNotaDedu;
    }

    public void setIdnNotaDedu(Long idnNotaDedu) {
        this.idnNotaDedu = idnNotaDedu;
    }

    public Declarante getDeclarante() {
        return this.declarante;
    }

    public void setDeclarante(Declarante declarante) {
        this.declarante = declarante;
    }

    public ClienteFornecedor getClienteFornecedor() {
        return this.clienteFornecedor;
    }

    public void setClienteFornecedor(ClienteFornecedor clienteFornecedor) {
        this.clienteFornecedor = clienteFornecedor;
    }

    public Short getTipNotaDedu() {
        return this.tipNotaDedu;
    }

    public void setTipNotaDedu(Short tipNotaDedu) {
        this.tipNotaDedu = tipNotaDedu;
    }

    public String getOutroTipoDedu() {
        return this.outroTipoDedu;
    }

    public void setOutroTipoDedu(String outroTipoDedu) {
        this.outroTipoDedu = outroTipoDedu;
    }

    public Long getNumero() {
        return this.numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public Date getDataEmi() {
        return this.dataEmi;
    }

    public void setDataEmi(Date dataEmi) {
        this.dataEmi = dataEmi;
    }

    public Double getValorAliq() {
        return this.valorAliq;
    }

    public void setValorAliq(Double valorAliq) {
        this.valorAliq = valorAliq;
    }

    public Double getValorNf() {
        return this.valorNf;
    }

    public void setValorNf(Double valorNf) {
        this.valorNf = valorNf;
    }

    public Boolean getOpcIssReti() {
        return this.opcIssReti;
    }

    public void setOpcIssReti(Boolean opcIssReti) {
        this.opcIssReti = opcIssReti;
    }

    public Set getDeducaos() {
        return this.deducaos;
    }

    /**
     * Replaces the set reference outright instead of copying into it; passing null brings back the
     * null that the field initializer avoids.
     */
    public void setDeducaos(Set deducaos) {
        this.deducaos = deducaos;
    }
}
