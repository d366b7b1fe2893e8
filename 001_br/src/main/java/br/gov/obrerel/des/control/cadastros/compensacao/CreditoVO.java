/*
 * Holds one credit for the screen: its total value, the part used by compensations, the part still
 * available, the motive and its compensations. CadastroCredito fills and reads these fields. It
 * stores valorDisponivel as a separate value rather than computing it.
 */
package br.gov.obrerel.des.control.cadastros.compensacao;

import br.gov.obrerel.des.view.telas.BaseVO;

import java.util.Date;
import java.util.List;

public class CreditoVO implements BaseVO
{
    private Integer id;
    private double valor;
    /**
     * CadastroCredito.getDados sets this to the sum of compensations, or 0 when there are none.
     */
    private double valorUtilizado;
    /**
     * CadastroCredito.getDados sets this to valor minus valorUtilizado; changing either field
     * later does not update it.
     */
    private double valorDisponivel;
    /**
     * When true, CadastroCredito.getDadosTabela adds this row to the dark-red highlighted rows.
     */
    private boolean jaUtilizada;
    private Date dataCompensacao;
    private Integer idMotivo;
    private String descMotivo;
    /**
     * Holds CompensacaoVO items, and each one refers back to this credit.
     */
    private List compensacoes;
    

    public Date getDataCompensacao()
    {
        return dataCompensacao;
    }

    public void setDataCompensacao(Date dataCompensacao)
    {
        this.dataCompensacao = dataCompensacao;
    }
    
    public boolean isJaUtilizada()
    {
        return jaUtilizada;
    }

    public void setJaUtilizada(boolean jaUtilizada)
    {
        this.jaUtilizada = jaUtilizada;
    }
    
    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getIdMotivo()
    {
        return idMotivo;
    }

    public void setIdMotivo(Integer idMotivo)
    {
        this.idMotivo = idMotivo;
    }

    public double getValor()
    {
        return valor;
    }

    public void setValor(double valor)
    {
        this.valor = valor;
    }
    
    public double getValorDisponivel()
    {
        return valorDisponivel;
    }

    public void setValorDisponivel(double valorDisponivel)
    {
        this.valorDisponivel = valorDisponivel;
    }

    public double getValorUtilizado()
    {
        return valorUtilizado;
    }

    public void setValorUtilizado(double valorUtilizado)
    {
        this.valorUtilizado = valorUtilizado;
    }

    public List getCompensacoes()
    {
        return compensacoes;
    }

    public void setCompensacoes(List compensacoes)
    {
        this.compensacoes = compensacoes;
    }

    public String getDescMotivo()
    {
        return descMotivo;
    }

    public void setDescMotivo(String descMotivo)
    {
        this.descMotivo = descMotivo;
    }
}
