/*
 * Checks that calculaISS takes a percentage rate, then a base, and returns their product divided
 * by 100.
 */
package br.gov.obrerel.bhiss.componentes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class CalculaImpostoTest {

    @Test
    public void issEhABaseVezesAAliquotaPercentual() {
        // The rate comes first: 2.5 percent of 1000 gives 25.
        assertEquals(25.0, CalculaImposto.calculaISS(2.5, 1000.0), 1e-9);
        assertEquals(0.0, CalculaImposto.calculaISS(0.0, 1000.0), 1e-9);
        assertEquals(50.0, CalculaImposto.calculaISS(5.0, 1000.0), 1e-9);
    }
}
