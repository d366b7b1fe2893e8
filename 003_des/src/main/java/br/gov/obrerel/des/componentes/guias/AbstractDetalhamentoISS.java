/*
 * Declares what a guide-detail source must supply: taxpayer name, municipal registration and CNPJ,
 * ISS amounts (due, withheld, compensation, deduction, incentive, expedient fee), the guide's
 * number, type, text and reference date, holidays, correction indices for a date range and the
 * guide's TributoGuia list.
 */
package br.gov.obrerel.des.componentes.guias;

import br.gov.obrerel.bhiss.componentes.guiaiss.TributoGuia;

import java.util.Date;
import java.util.List;

public interface AbstractDetalhamentoISS {

  public String getRazaoSocial();

  public String getInscricaoMunicipal();

  public String getCnpj();
  

  public double[] getIndicesCorrecaoByDatas(Date di, Date df);


  public double getIss();

  public double evtAddCompensacao();


  public double evtAddIncentivo();

  public double getValorCompensacao();
  public double getValorDeducao();

  public List getListaCompensacoes();
  public List getListaIncentivos();

  public double getValorIncentivo();

  public List getIdNFs();
  public String getTextoGuia();

  public String getStrTipoGuia();

  public int getTipoGuia();

  public Date getReferencia();

  public Date[] getFeriados();

  public double getIssqnDevido();

  public double getIssqnRetido();

  public double getTaxaExpediente();

  public String getNumeroGuia();
  
  public List<TributoGuia> getTributosGuia();

  public int getAnoUltimoIndiceAtualizado();

}
