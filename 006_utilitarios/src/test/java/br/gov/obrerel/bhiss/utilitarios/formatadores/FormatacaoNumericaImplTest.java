/*
 * Pins the Brazilian number format of the FormatacaoNumerica singleton: a dot for thousands, a
 * comma for decimals and always two decimal places. It also covers the parse methods that read
 * this form back, trim surrounding spaces and reject malformed text with NumberFormatException.
 */
package br.gov.obrerel.bhiss.utilitarios.formatadores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FormatacaoNumericaImplTest {

	private final FormatacaoNumerica format = FormatacaoNumericaImpl.getInstance();

	@Test
	void formataComMilharEDuasCasas() {
		assertEquals("1.234,56", format.formatarNumeroDecimal(1234.56));
		assertEquals("0,00", format.formatarNumeroDecimal(0));
		// The expected 2,01 means rounding goes up for this input instead of truncating to 2,00.
		assertEquals("2,01", format.formatarNumeroDecimal(2.005));
		assertEquals("-1.000.000,10", format.formatarNumeroDecimal(-1000000.1));
	}

	@Test
	void leValorBrasileiro() {
		assertEquals(1234.56, format.parseDouble("1.234,56"), 0.0);
		assertEquals(1234.56, format.parseDouble("1234,56"), 0.0);
		assertEquals(10.0, format.parseDouble(" 10 "), 0.0);
		assertEquals(1234.56, format.parseDouble(format.formatarNumeroDecimal(1234.56)), 0.0);
	}

	@Test
	void textoInvalidoLancaNumberFormatException() {
		assertThrows(NumberFormatException.class, () -> format.parseDouble(""));
		assertThrows(NumberFormatException.class, () -> format.parseDouble("12a"));
		// Two decimal commas must fail outright rather than be read in part.
		assertThrows(NumberFormatException.class, () -> format.parseDouble("1,2,3"));
		assertThrows(NumberFormatException.class, () -> format.parseLong("12,5"));
		// 3000000000 exceeds the int maximum of 2147483647, so parseInteger must report a format
		// error rather than wrap around.
		assertThrows(NumberFormatException.class, () -> format.parseInteger("3000000000"));
	}

	@Test
	void leInteiros() {
		// 1.500 reads as fifteen hundred because the dot is a thousands mark, not a decimal point.
		assertEquals(1500L, format.parseLong("1.500"));
		assertEquals(42, format.parseInteger("42"));
	}
}
