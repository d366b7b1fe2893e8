/*
 * Carries one deduction note between ControleNotaDeducao and the screens. It holds the user-edited
 * fields plus values that getDados derives from linked deductions: usage rows, client ids, and
 * used and available totals. tipoDeducao holds one of the codes 1–7 named by the static fields.
 */
package br.gov.obrerel.des.control.cadastros.nf;

import br.gov.obrerel.des.view.telas.BaseVO;

import java.util.Calendar;
import java.util.List;

public class NotaDeducaoVO implements BaseVO {

    private Long id;
    private Long idPrestador;    
    /**
     * salvarDados does not read this; the controller uses its own declarant id.
     */
    private Integer idDeclarante;
    private Integer tipoDeducao;
    private String outroTipoDedu;
    private Calendar dataEmissao;
    /**
     * The controller maps 1 to retained (opcIssReti true) and 2 to direct payment.
     */
    private Integer tipoRecolhimento;//ISSQN Retido/Recolhimento direto
    private Long numero;
    private double valor;    
    private double aliquota;

    /**
     * Each element is a four-item list: deduction date as dd/MM/yyyy text, service initial number,
     * service value and formatted deduction value.
     */
    private List utilizacao;    
    /**
     * Client ids of the services the deductions were applied to, in the same order as utilizacao.
     */
    private List idTomadorNfsUtilizadas;
    /**
     * valor minus valorUtilizado; zero marks the row red in the listing.
     */
    private double valorDisponiel;
    /**
     * Sum of the linked deduction values, rounded half up to two places.
     */
    private double valorUtilizado;    
   
    /**
     * getDadosTabela compares tipoDeducao against these codes to pick the type label; any other
     * code gets no label.
     */
    public static int _1_MATERIAL = 1;
    public static int _2_SERVICO = 2;
    public static int _3_ALIMENTACAO = 3;
    public static int _4_REEMBOLSO_DESPESAS = 4;
    public static int _5_OUTRAS = 5;
    public static int _6_REPASSE = 6;
    public static int _7_PRODUTOR_RURAL = 7;
    
    
    // <editor-fold defaultstate="collapsed" desc="Acessores">
    public double getAliquota() {
        return aliquota;
    }

    public void setAliquota(double aliquota) {
        this.aliquota = aliquota;
    }

    public Calendar getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Calendar dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdPrestador() {
        return idPrestador;
    }

    public void setIdPrestador(Long idPrestador) {
        this.idPrestador = idPrestador;
    }

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public Integer getTipoDeducao() {
        return tipoDeducao;
    }

    public void setTipoDeducao(Integer tipoDeducao) {
        this.tipoDeducao = tipoDeducao;
    }

    public String getOutroTipoDedu() {
        return outroTipoDedu;
    }

    public void setOutroTipoDedu(String outroTipoDedu) {
        this.outroTipoDedu = outroTipoDedu;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public List getUtilizacao() {
        return utilizacao;
    }

    public void setUtilizacao(List utilizacao) {
        this.utilizacao = utilizacao;
    }

    public List getIdTomadorNfsUtilizadas() {
        return idTomadorNfsUtilizadas;
    }

    public void setIdTomadorNfsUtilizadas(List idTomadorNfsUtilizadas) {
        this.idTomadorNfsUtilizadas = idTomadorNfsUtilizadas;
    }

    public double getValorDisponiel() {
        return valorDisponiel;
    }

    public void setValorDisponiel(double valorDisponiel) {
        this.valorDisponiel = valorDisponiel;
    }

    public double getValorUtilizado() {
        return valorUtilizado;
    }

    public void setValorUtilizado(double valorUtilizado) {
        this.valorUtilizado = valorUtilizado;
    }

    public Integer getTipoRecolhimento() {
        return tipoRecolhimento;
    }

    public void setTipoRecolhimento(Integer tipoRecolhimento) {
        this.tipoRecolhimento = tipoRecolhimento;
    }
    
    public Integer getIdDeclarante(){
        return idDeclarante;
    }
    
    public void setIdDeclarante(Integer idDeclarante){
        this.idDeclarante = idDeclarante;
    }
    // </editor-fold>
    
}
