/*
 * Holds the data for one ISS payment guide for a single declarant and works out the tax due after
 * deductions. The constructor loads the declarant record, which the identity getters read; all
 * other values come in through setters. atualizarValoresDeducao spreads a deduction total over the
 * 5%, 3% and 2% bases, in that order, and stores the summed tax in valIss. The compensation and
 * incentive dialogs then use valIss as their gross value. Each dialog method returns the new total
 * when the user confirms and the old one otherwise.
 */
package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.bhiss.componentes.guiaiss.TributoGuia;
import br.gov.obrerel.des.componentes.guias.AbstractDetalhamentoISS;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.guiaiss.ControleFeriados;
import br.gov.obrerel.des.control.guiaiss.ControleIndiceMonet;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.compensacao.DlgCompensar;
import br.gov.obrerel.des.view.telas.incentivocultural.DlgIncentivo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DetalhamentoISSImpl implements AbstractDetalhamentoISS {

    private Integer idDeclarante;
    private ControleDeclarante cadastroDeclarante;
    private DeclaranteVO declarante;
    /**
     * evtAddCompensacao replaces this whole list on confirm, so a caller holding the old reference
     * keeps the earlier list.
     */
    private List listaCompensacoes = new ArrayList();
    private List listaIncentivos = new ArrayList();
    /**
     * Tax amount shown on the guide; atualizarValoresDeducao overwrites it whenever the deduction
     * changes, so a value from setValIss lasts only until then.
     */
    private double valIss;
    private String numeroGuia;
    private String textoGuia;
    private int tipoGuia;
    private String strTipoGuia;
    private Date referencia;
    private Date[] feriados;
    private double taxaExpediente;
    private double valorCompensacao;
    /**
     * Total deduction to spread over the bases; set it through setValorDeducao so the split and
     * valIss are recomputed.
     */
    private double valorDeducao;
    private double valorIncentivo;
    private List<TributoGuia> tributoGuias;
    
    //Deduções LEI 9.799/09
    private double base2;
    /**
     * Taxable bases at 3% and 5%, alongside base2 at 2%; all three must be set before
     * setValorDeducao runs, because changing them later does not recompute valIss.
     */
    private double base3;
    private double base5;
    /**
     * Share of valorDeducao charged to each base, written by atualizarValoresDeducao; their
     * setters store a value without recomputing the tax.
     */
    private double deducaoBase2;
    private double deducaoBase3;
    private double deducaoBase5;
    /**
     * Caps on how much deduction each base may absorb; the split reads only the 3% and 5% caps, so
     * whatever is left after those lands on base 2.
     */
    private double limiteDeducao2;
    private double limiteDeducao3;
    private double limiteDeducao5;
    private boolean movimentoEconomico = false;

    /**
     * The declarant is loaded once here and every identity getter reads this record, so it must
     * exist for the id given; the list and total resets repeat the field initialisers.
     */
    public DetalhamentoISSImpl(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
        cadastroDeclarante = new ControleDeclarante(CalendarioUtils.getCalendarDes());
        declarante = cadastroDeclarante.getById(idDeclarante);
        valorCompensacao = 0;
        valorIncentivo = 0;
        valorDeducao = 0;
        listaCompensacoes = new ArrayList();
        listaIncentivos = new ArrayList();
    }

    /**
     * Retorna a razao social
     */
    public String getRazaoSocial() {
        return declarante.getNomeFantasia();
    }

    /**
     * Retorna o numero da inscricao municipal
     */
    public String getInscricaoMunicipal() {
        return declarante.getInscMunicipal();
    }

    /**
     * Retorna o numero do cnpj
     */
    public String getCnpj() {
        return FormatUtils.retornaCnpjComMascara(declarante.getCnpj());
    }

    /**
     * Retorna o valor da compensacao
     */
    @Override
    public double getValorCompensacao() {
        return valorCompensacao;
    }

    public void setValorCompensacao(double valorCompensacao) {
        this.valorCompensacao = valorCompensacao;
    }

    public void setValorIncentivo(double valorIncentivo) {
        this.valorIncentivo = valorIncentivo;
    }

    /**
     * Retorna a lista de compensacoes insedidas pelo usuário
     */
    @Override
    public List getListaCompensacoes() {
        return listaCompensacoes;
    }

    /**
     * Retorna os indices de atualizao baseado na data de referencia e de
     * pagamento.
     */
    public double[] getIndicesCorrecaoByDatas(Date referencia, Date pagamento) {
        // A new ControleIndiceMonet is built on each call; nothing is kept between calls.
        return new ControleIndiceMonet().getIndicesCorrecaoByDatas(referencia, pagamento);
    }

    /**
     * Retorna o id do declarante
     */
    public Integer getIdDeclarante() {
        return idDeclarante;
    }

    /**
     * Estabelece o id do declarante
     */
    public void setIdDeclarante(Integer idDeclarante) {
        this.idDeclarante = idDeclarante;
    }

    /**
     * Retorna o valor do ISS.
     */
    public double getIss() {
        return valIss;
    }

    @Override
    public double getValorIncentivo() {
        return valorIncentivo;
    }

    /**
     * Retorna a lista com os ids das notas fiscais
     */
    public List getIdNFs() {
        return null;
    }

    /**
     * Retorna o texto com os dados da guia
     */
    public String getTextoGuia() {
        return textoGuia;
    }

    /**
     * Retorna o tipo da guia
     */
    public String getStrTipoGuia() {
        return strTipoGuia;
    }

    /**
     * Retorna o tipo da guia
     */
    public int getTipoGuia() {
        return tipoGuia;
    }

    /**
     * Retorna a data de referencia
     */
    public Date getReferencia() {
        return referencia;
    }

    /**
     * Retorna o issqn devido
     */
    public double getIssqnDevido() {
        return 0;
    }

    /**
     * Retorna o issqn retido
     */
    public double getIssqnRetido() {
        return 0;
    }

    /**
     * Retorna os feriados
     */
    public Date[] getFeriados() {
        return new ControleFeriados().getFeriados();
    }

    /**
     * Retorna a taxa de expediente
     */
    public double getTaxaExpediente() {
        return taxaExpediente;
    }

    /**
     * Estabelece o valor da lista de compensacoes
     */
    public void setListaCompensacoes(List listaCompensacoes) {
        this.listaCompensacoes = listaCompensacoes;
    }

    /**
     * Estabelce a data de referencia
     */
    public void setReferencia(Date referencia) {
        this.referencia = referencia;
    }

    /**
     * Estabelece o tipo da guia
     */
    public void setStrTipoGuia(String strTipoGuia) {
        this.strTipoGuia = strTipoGuia;
    }

    /**
     * Estbelce o texto da guia
     */
    public void setTextoGuia(String textoGuia) {
        // Longer texts are cut to 480 characters plus an ellipsis, so a 500-character text is
        // stored as 483 characters; the argument must not be null because length() is read first.
        if (textoGuia.length() > 480) {
            textoGuia = textoGuia.substring(0, 480) + "...";
        }
        this.textoGuia = textoGuia;
    }

    /**
     * Estabelce o tipo da guia
     */
    public void setTipoGuia(int tipoGuia) {
        this.tipoGuia = tipoGuia;
    }

    /**
     * Estabelece o vlor do ISS
     */
    public void setValIss(double valIss) {
        this.valIss = valIss;
    }

    /**
     * Estabelece feriados no painel
     */
    public void setFeriados(Date[] feriados) {
        this.feriados = feriados;
    }

    /**
     * Estabelece a taxa de expediente
     */
    public void setTaxaExpediente(double taxaExpediente) {
        this.taxaExpediente = taxaExpediente;
    }

    /**
     * Evento para cadastrar compensacoes.
     */
    public double evtAddCompensacao() {
        // referencia must be set before this runs, because it seeds the dialog's calendar. The
        // dialog is modal, so setVisible blocks until the user closes it. It receives the gross
        // ISS, the current incentive and the current compensation list to edit.
        Calendar ref = CalendarioUtils.getCalendarDes();
        ref.setTime(referencia);
        DlgCompensar dlgCompensar = new DlgCompensar(FrmPrincipal.getInstance(), true, ref);
        SwingUtils.getInstance().centralizar(dlgCompensar);
        dlgCompensar.setValorBruto(this.valIss);
        dlgCompensar.setIncentivo(this.valorIncentivo);
        dlgCompensar.setListaDeducoes(listaCompensacoes);
        dlgCompensar.setVisible(true);
        // Only a confirm replaces the list and the total; a cancel leaves both as they were and
        // returns the unchanged total.
        if (dlgCompensar.getOpr() == DlgCompensar.OPR_CONFIRMAR) {
            listaCompensacoes = dlgCompensar.getListaDeduoes();
            valorCompensacao = dlgCompensar.getTotalCompensacao();
        }
        return valorCompensacao;
    }

    /**
     * Retorna o numero da guia.
     */
    public String getNumeroGuia() {
        return numeroGuia;
    }

    /**
     * Estbelece o numero da guia
     */
    public void setNumeroGuia(String numeroGuia) {
        this.numeroGuia = numeroGuia;
    }

    /**
     * Evento para cadastro de incentivos
     */
    public double evtAddIncentivo() {
        // Works like evtAddCompensacao but with the incentive list; the current compensation total
        // goes to the dialog, so each dialog sees the amount already taken by the other.
        Calendar ref = CalendarioUtils.getCalendarDes();
        ref.setTime(referencia);
        DlgIncentivo dlgIncentivo = new DlgIncentivo(FrmPrincipal.getInstance(), true, ref);
        SwingUtils.getInstance().centralizar(dlgIncentivo);
        dlgIncentivo.setValorBruto(this.valIss);
        dlgIncentivo.setCompensacao(this.valorCompensacao);
        dlgIncentivo.setListaDeducoes(listaIncentivos);
        dlgIncentivo.setVisible(true);
        // On confirm the dialog's deduction total becomes valorIncentivo; otherwise the previous
        // value is returned.
        if (dlgIncentivo.getOpr() == DlgIncentivo.OPR_CONFIRMAR) {
            listaIncentivos = dlgIncentivo.getListaDeduoes();
            valorIncentivo = dlgIncentivo.getTotalDeducao();
        }
        return valorIncentivo;
    }

    /**
     * Retorna a lista com os incentivos
     */
    @Override
    public List getListaIncentivos() {
        return listaIncentivos;
    }

    /**
     * Retorna os tributos da guia
     */
    public List<TributoGuia> getTributosGuia() {
        return tributoGuias;
    }

    /**
     * Estabelece os tributos da guia
     *
     * @param tributoGuias
     */
    public void setTributoGuias(List<TributoGuia> tributoGuias) {
        this.tributoGuias = tributoGuias;
    }
    
    /**
     * Deduções LEI 9.799/09 nas bases de 2%, 3% e 5%
     */
    public void atualizarValoresDeducao() {
    	// Fills the 5% base first, then the 3% base, and puts the remainder on the 2% base.
    	// Example with caps 1000 (5%) and 500 (3%): a deduction of 1800 splits into 1000, 500 and
    	// 300; 1200 splits into 1000, 200 and 0; 600 splits into 600, 0 and 0.
    	if ( valorDeducao >= limiteDeducao5 ) {
    		deducaoBase5 = limiteDeducao5;
    		if ( valorDeducao - limiteDeducao5 >= limiteDeducao3 ) {
    			deducaoBase3 = limiteDeducao3;
    			deducaoBase2 = valorDeducao - (limiteDeducao3 + limiteDeducao5);
    		} else {
    			deducaoBase3 = valorDeducao - limiteDeducao5;
    			deducaoBase2 = 0;
    		}
    	} else {
    		deducaoBase5 = valorDeducao;
    		deducaoBase3 = 0;
    		deducaoBase2 = 0;
    	}
    	
    	// Each rate is applied to its base minus its deduction, and the product is passed as a
    	// string to FormatUtils.arredondar before summing. With bases 1000 (2%), 2000 (3%) and
    	// 4000 (5%) and the 300/500/1000 split above: 700×0.02=14, 1500×0.03=45 and 3000×0.05=150,
    	// so valIss becomes 209.
    	double valorISS2 = FormatUtils.arredondar("" +(( base2 - deducaoBase2) * .02));
    	double valorISS3 = FormatUtils.arredondar("" +(( base3 - deducaoBase3) * .03));
    	double valorISS5 = FormatUtils.arredondar("" +(( base5 - deducaoBase5) * .05));
    	valIss = valorISS2 + valorISS3 + valorISS5;
    }

	@Override
	public double getValorDeducao() {
		return valorDeducao;
	}

	/**
	 * Storing the deduction recomputes the split and valIss at once, so the bases and caps must
	 * already hold their final values.
	 */
	public void setValorDeducao(double valorDeducao) {
		this.valorDeducao = valorDeducao;
		atualizarValoresDeducao();
	}

	public double getDeducaoBase2() {
		return deducaoBase2;
	}

	public void setDeducaoBase2(double deducaoBase2) {
		this.deducaoBase2 = deducaoBase2;
	}

	public double getDeducaoBase3() {
		return deducaoBase3;
	}

	public void setDeducaoBase3(double deducaoBase3) {
		this.deducaoBase3 = deducaoBase3;
	}

	public double getDeducaoBase5() {
		return deducaoBase5;
	}

	public void setDeducaoBase5(double deducaoBase5) {
		this.deducaoBase5 = deducaoBase5;
	}

	public double getLimiteDeducao2() {
		return limiteDeducao2;
	}

	public void setLimiteDeducao2(double limiteDeducao2) {
		this.limiteDeducao2 = limiteDeducao2;
	}

	public double getLimiteDeducao3() {
		return limiteDeducao3;
	}

	public void setLimiteDeducao3(double limiteDeducao3) {
		this.limiteDeducao3 = limiteDeducao3;
	}

	public double getLimiteDeducao5() {
		return limiteDeducao5;
	}

	public void setLimiteDeducao5(double limiteDeducao5) {
		this.limiteDeducao5 = limiteDeducao5;
	}

	public double getBase2() {
		return base2;
	}

	public void setBase2(double base2) {
		this.base2 = base2;
	}

	public double getBase3() {
		return base3;
	}

	public void setBase3(double base3) {
		this.base3 = base3;
	}

	public double getBase5() {
		return base5;
	}

	public void setBase5(double base5) {
		this.base5 = base5;
	}

	public boolean isMovimentoEconomico() {
		return movimentoEconomico;
	}

	public void setMovimentoEconomico(boolean movimentoEconomico) {
		this.movimentoEconomico = movimentoEconomico;
	}
	
	/**
	 * A fresh ControleIndiceMonet is built on each call, and tipoGuia must be set first because it
	 * picks which index series is asked.
	 */
	public int getAnoUltimoIndiceAtualizado() {
		// guias do tipo 46 usam o indice SPL
		if(tipoGuia == 46){
			return new ControleIndiceMonet().getAnoUltimoIndiceAtualizadoSPL();		
		} else {
			return new ControleIndiceMonet().getAnoUltimoIndiceAtualizado();
		}
	}

}
