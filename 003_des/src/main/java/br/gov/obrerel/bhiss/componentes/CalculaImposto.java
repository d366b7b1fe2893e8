package br.gov.obrerel.bhiss.componentes;

/**
 *
 * @Funcao:Cálculo do imposto (ISSQN) de um documento fiscal.
 */
public class CalculaImposto {

    private CalculaImposto() {
    }

    /**
     * calcula o ISSQN devido: base de cálculo multiplicada pela alíquota
     * (em percentual).
     *
     * @param aliquota alíquota em percentual (ex.: 2,5 para 2,5%)
     * @param baseCalculo base de cálculo, já descontadas as deduções
     * @return valor do ISSQN
     */
    public static double calculaISS(double aliquota, double baseCalculo) {
        return (baseCalculo * aliquota) / 100.0;
    }
}
