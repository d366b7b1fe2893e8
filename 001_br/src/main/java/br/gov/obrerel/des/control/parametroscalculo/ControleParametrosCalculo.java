/*
 * Computes a charge per professional for a reference date, taking per-unit values from calculation
 * parameters that ParametroCalculoDAO finds by date and numeric type. From a fixed cutover
 * instant, new professionals are priced in tiers whose positions continue after the ones already
 * issued. Before that instant, one flat per-unit value applies. Besides returning the total, the
 * calculation rebuilds a list of guide rows that getTextoGuia then exposes, so getTextoGuia
 * reflects only the latest calculation on the same instance.
 */
package br.gov.obrerel.des.control.parametroscalculo;

import br.gov.obrerel.bhiss.componentes.guiaiss.TributoGuia;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.ParametroCalculo;
import br.gov.obrerel.des.database.hibernate.dao.ParametroCalculoDAO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * classe para controle dos par√¢metros de calculo 
 * 
 */
public class ControleParametrosCalculo {

    ParametroCalculoDAO parametroCalculoDAO = new ParametroCalculoDAO();
    /**
     * Null until the first calculation with a positive count, and replaced by a new list on each
     * such call; a call with zero or negative professionals leaves the previous list in place.
     */
    List<TributoGuia> textoGuia;

    public double getTaxaExpediente(Date referencia, Boolean imune) {
        return 0;

    }

    /**
     * Returns the date part of the id of the parameter found by findTaxaExpediente, or null when
     * none exists; that lookup takes no arguments.
     */
    public Date getDataTaxaExpediente(Date referencia) {

        ParametroCalculo parametroCalculo = parametroCalculoDAO.findTaxaExpediente();
        if (parametroCalculo != null) {
            return parametroCalculo.getId().getDataRef();
        } else {
            return null;
        }
    }

    /**
     * numProfissionais are the professionals to charge now and numJaEmitidos those already
     * counted, which occupy the first positions of the tier sequence; with numProfissionais at
     * zero or below the result is 0 and no guide rows are touched.
     */
    public double getValorProfissionaisLiberais(Date referencia, int numProfissionais, int numJaEmitidos) {

        if (numProfissionais > 0) {
            /* A partir do exercicio de 2010 muda a forma de calculo */
            //2010-03-01 12:00:00
            Calendar dataMudancaRegra = CalendarioUtils.getCalendarDes();
            dataMudancaRegra.set(Calendar.YEAR, 2010);
            // Calendar months start at zero, so 2 is March.
            dataMudancaRegra.set(Calendar.MONTH, 2);
            dataMudancaRegra.set(Calendar.DAY_OF_MONTH, 1);
            dataMudancaRegra.set(Calendar.HOUR_OF_DAY, 12);
            dataMudancaRegra.set(Calendar.MINUTE, 0);
            dataMudancaRegra.set(Calendar.SECOND, 0);

            // Types 31 to 34 hold the unit values for positions 1-5, 6-10, 11-20 and above 20;
            // they are looked up on every call, and on the new-rule path all four must exist for
            // the date, because the total reads each one even when its count is zero.
            ParametroCalculo ate5 = parametroCalculoDAO.findByDataTipo(referencia, (short) 31);
            ParametroCalculo de6a10 = parametroCalculoDAO.findByDataTipo(referencia, (short) 32);
            ParametroCalculo de11a20 = parametroCalculoDAO.findByDataTipo(referencia, (short) 33);
            ParametroCalculo maisQue21 = parametroCalculoDAO.findByDataTipo(referencia, (short) 34);
            double valor = 0;
            // Tiers are chosen by the total position reached; for non-negative inputs the four
            // counts below always add up to numProfissionais.
            int somaNumProfi = numProfissionais + numJaEmitidos;
            int numAte5 = 0;
            int num6a10 = 0;
            int num11a20 = 0;
            int numMaisQue21 = 0;

            textoGuia = new ArrayList<TributoGuia>();
            // after is strict, so a reference equal to the cutover instant still takes the flat
            // rule.
            if (referencia.after(dataMudancaRegra.getTime())) {

                if (somaNumProfi <= 5) {
                    numAte5 = numProfissionais;
                } else if (somaNumProfi > 5 && somaNumProfi <= 10) {
                    // Example: 4 new after 3 issued gives a total of 7, so 2 fall in positions 4-5
                    // and 2 in positions 6-7.
                    if (numJaEmitidos <= 5) {
                        numAte5 = 5 - numJaEmitidos;
                        num6a10 = somaNumProfi - 5;
                    } else {
                        num6a10 = numProfissionais;
                    }
                } else if (somaNumProfi > 10 && somaNumProfi <= 20) {
                    if (numJaEmitidos <= 5) {
                        numAte5 = 5 - numJaEmitidos;
                        num6a10 = 5;
                        num11a20 = somaNumProfi - 10;
                    } else if (numJaEmitidos > 5 && numJaEmitidos <= 10) {
                        num6a10 = 10 - numJaEmitidos;
                        num11a20 = somaNumProfi - 10;
                    } else {
                        num11a20 = numProfissionais;

                    }
                } else if (somaNumProfi > 20) {

                    if (numJaEmitidos <= 5) {
                        numAte5 = 5 - numJaEmitidos;
                        num6a10 = 5;
                        num11a20 = 10;
                        numMaisQue21 = somaNumProfi - 20;
                    } else if (numJaEmitidos > 5 && numJaEmitidos <= 10) {
                        num6a10 = 10 - numJaEmitidos;
                        num11a20 = 10;
                        numMaisQue21 = somaNumProfi - 20;
                    } else if (numJaEmitidos > 10 && numJaEmitidos <= 20) {
                        num11a20 = 20 - numJaEmitidos;
                        numMaisQue21 = somaNumProfi - 20;
                    } else {
                        numMaisQue21 = numProfissionais;
                    }

                }
                // Total is the sum over tiers of count times that tier's unit value.
                valor = numAte5 * ate5.getValorParam() + num6a10 * de6a10.getValorParam() + num11a20 * de11a20.getValorParam() + numMaisQue21 * maisQue21.getValorParam();

                // Each tier with a nonzero count adds one row in ascending tier order: unit value
                // as the rate, count as the taxable amount and their product as the tax, all as
                // formatted text.
                if (numAte5 != 0) {
                    TributoGuia tributoGuia = new TributoGuia();
                    tributoGuia.setAliq(FormatUtils.formatarNumeroDecimal(ate5.getValorParam()));
                    tributoGuia.setValorTributavel(numAte5 + "");
                    tributoGuia.setValorImposto(FormatUtils.formatarNumeroDecimal(numAte5 * ate5.getValorParam()));
                    textoGuia.add(tributoGuia);
                }
                if (num6a10 != 0) {
                    TributoGuia tributoGuia = new TributoGuia();
                    tributoGuia.setAliq(FormatUtils.formatarNumeroDecimal(de6a10.getValorParam()));
                    tributoGuia.setValorTributavel(num6a10 + "");
                    tributoGuia.setValorImposto(FormatUtils.formatarNumeroDecimal(num6a10 * de6a10.getValorParam()));
                    textoGuia.add(tributoGuia);
                }
                if (num11a20 != 0) {
                    TributoGuia tributoGuia = new TributoGuia();
                    tributoGuia.setAliq(FormatUtils.formatarNumeroDecimal(de11a20.getValorParam()));
                    tributoGuia.setValorTributavel(num11a20 + "");
                    tributoGuia.setValorImposto(FormatUtils.formatarNumeroDecimal(num11a20 * de11a20.getValorParam()));
                    textoGuia.add(tributoGuia);
                }
                if (numMaisQue21 != 0) {
                    TributoGuia tributoGuia = new TributoGuia();
                    tributoGuia.setAliq(FormatUtils.formatarNumeroDecimal(maisQue21.getValorParam()));
                    tributoGuia.setValorTributavel(numMaisQue21 + "");
                    tributoGuia.setValorImposto(FormatUtils.formatarNumeroDecimal(numMaisQue21 * maisQue21.getValorParam()));
                    textoGuia.add(tributoGuia);
                }
                return valor;
            } else {
                // Type 3 is the single unit value for the flat rule; when it is missing, no row is
                // added and the method falls through to return 0.
                ParametroCalculo parametroCalculo = parametroCalculoDAO.findByDataTipo(referencia, (short) 3);
                if (parametroCalculo != null) {
                    TributoGuia tributoGuia = new TributoGuia();
                    tributoGuia.setAliq(FormatUtils.formatarNumeroDecimal(parametroCalculo.getValorParam()));
                    tributoGuia.setValorTributavel(numProfissionais + "");
                    valor = numProfissionais * parametroCalculo.getValorParam();
                    tributoGuia.setValorImposto(FormatUtils.formatarNumeroDecimal(valor));
                    textoGuia.add(tributoGuia);
                    return numProfissionais * parametroCalculo.getValorParam();
                }

            }
        }
        return 0;

    }

    /**
     * Rows built by the latest getValorProfissionaisLiberais call with a positive count, or null
     * if there was none.
     */
    public List<TributoGuia> getTextoGuia() {
        return textoGuia;
    }
}
