/*
 * A value object carrying one declarant's registration data through the BaseVO contract: names,
 * municipal registration, CNPJ or CPF, contact details, special-situation label and id, tax flags,
 * activity list and identifiers. Almost every member stores or returns a field as it is. Two
 * methods compute their result. getNomeFantasiaResumido shortens the trade name for display.
 * isEntregaAnual combines the stored annual-delivery flag with the reference date held by the
 * FrmPrincipal singleton, while isCadastradoComoEntregaAnual returns the stored flag alone.
 */
package br.gov.obrerel.des.control.cadastros.declarante;

import br.gov.obrerel.des.control.atividade.AtividadeDeclaranteVO;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.util.Calendar;
import java.util.List;

public class DeclaranteVO implements BaseVO{
    /**
     * Codes 0 to 9 for kinds of declarant; the numeric prefix in each name repeats its value.
     */
    public static int _0_REGRA_GERAL=0;
    public static int _1_SPL=1;
    public static int _2_COOPERATIVA=2;
    public static int _3_CONSORCIO=3;
    public static int _4_ME_EPP_SIMPLES=4;
    public static int _5_ESC_CONTABIL=5;
    public static int _6_EST_TOTAL=6;
    public static int _7_EST_PARCIAL=7;    
    public static int _8_MEI=8;    
    public static int _9_PROEMP=9;
    
    /**
     * Codes 1 to 3 for the Simples option status; they are numbered separately from the declarant
     * kinds above, so the value 1 appears in both sets.
     */
    public static int _1_OPTANTE_ME_EPP=1;
    public static int _2_NAO_OPTANTE=2;
    public static int _3_OPTANTE_MEI=3;
    
    private String nomeRazaoSocial;
    private String nomeFantasia;
    private String inscMunicipal;
    private String cnpj;
    private String cpf;
    private String telefone;
    private String eMail;
    /**
     * Text label of the special situation; its numeric key is kept apart in idSituacaoEspecial,
     * and the setters do not keep the two in step.
     */
    private String situacaoEspecial;   
    private boolean simplesNacional;   
    private boolean incentivadorCultural;
    private boolean substitutoTributario;
    private boolean emissorNfse;
    private List<AtividadeDeclaranteVO> atividades;
    private Integer id;  
    private Long idEmpresa;
    private Integer idSituacaoEspecial;
    private boolean centralizadora;
    /**
     * Flag as registered. isEntregaAnual filters it by reference date, and
     * isCadastradoComoEntregaAnual returns it unchanged.
     */
    private boolean entregaAnual;
    /**
     * Kept as a String; this class neither parses nor formats it.
     */
    private String dataUltAtu;
    
    public Integer getIdSituacaoEspecial() {
        return idSituacaoEspecial;
    }

    public void setIdSituacaoEspecial(Integer idSituacao) {
        this.idSituacaoEspecial = idSituacao;
    }

    public boolean isIncentivadorCultural() {
        return incentivadorCultural;
    }

    public void setIncentivadorCultural(boolean incentivadorCultural) {
        this.incentivadorCultural = incentivadorCultural;
    }

    public boolean isSubstitutoTributario() {
        return substitutoTributario;
    }

    public void setSubstitutoTributario(boolean substitutoTributario) {
        this.substitutoTributario = substitutoTributario;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }
    
    /**
     * Names longer than 40 characters are cut to their first 40 and get "..." appended, so a
     * 45-character name comes back as 43 characters. A name of exactly 40 is returned unchanged. A
     * null trade name throws NullPointerException on the length call.
     */
    public String getNomeFantasiaResumido() {
        if(nomeFantasia.length()>40)
            return nomeFantasia.substring(0, 40)+"...";
        else
            return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setAtividades(List<AtividadeDeclaranteVO> atividades) {
        this.atividades = atividades;
    }

    public void setInscMunicipal(String inscMunicipal) {
        this.inscMunicipal = inscMunicipal;
    }

    public void setNomeRazaoSocial(String nomeRazaoSocial) {
        this.nomeRazaoSocial = nomeRazaoSocial;
    }

    public void setSimplesNacional(boolean simplesNacional) {
        this.simplesNacional = simplesNacional;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getCnpj() {
        return cnpj;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public List<AtividadeDeclaranteVO> getAtividades() {
        return atividades;
    }

    public String getInscMunicipal() {
        return inscMunicipal;
    }

    public String getNomeRazaoSocial() {
        return nomeRazaoSocial;
    }

    public boolean isSimplesNacional() {
        return simplesNacional;
    }

    public String getTelefone() {
        return telefone;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getSituacaoEspecial() {
        return situacaoEspecial;
    }

    public void setSituacaoEspecial(String regimeTributacao) {
        this.situacaoEspecial = regimeTributacao;
    }

    public boolean isCentralizadora() {
        return centralizadora;
    }

    public void setCentralizadora(boolean centralizadora) {
        this.centralizadora = centralizadora;
    }

    public String getDataUltAtu() {
        return dataUltAtu;
    }

    public void setDataUltAtu(String dataUltAtu) {
        this.dataUltAtu = dataUltAtu;
    }

    public boolean isEmissorNfse() {
        return emissorNfse;
    }

    public void setEmissorNfse(boolean emissorNfse) {
        this.emissorNfse = emissorNfse;
    }
    
    /**
     * Returns true only when the flag is set and the reference year is 2012 or later, or the year
     * is 2011 and the zero-based Calendar.MONTH is above 8. With the flag set, a 2011 reference
     * with MONTH 8 gives false and one with MONTH 9 gives true, so in 2011 only October to
     * December qualify. The reference is read twice from the FrmPrincipal singleton, which must
     * already hold one.
     */
    public boolean isEntregaAnual() {
        int year=FrmPrincipal.getInstance().getReferencia().get(Calendar.YEAR);
        int month=FrmPrincipal.getInstance().getReferencia().get(Calendar.MONTH);
        if(entregaAnual&&year>=2012)
            return true;
        else if(entregaAnual&&year==2011&&month>8)
            return true;
        else
            return false;
        
    }

    /**
     * Skips the date check in isEntregaAnual and reports only what was registered.
     */
    public boolean isCadastradoComoEntregaAnual() {
        return entregaAnual;
    }

    public void setEntregaAnual(boolean entregaAnual) {
        this.entregaAnual = entregaAnual;
    }
    
}
