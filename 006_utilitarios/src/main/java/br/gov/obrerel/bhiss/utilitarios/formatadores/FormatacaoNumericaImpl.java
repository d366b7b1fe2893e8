/*
 * Formats and parses numbers in Brazilian style, with a dot for thousands and a comma for
 * decimals, through one lazily created shared instance. Every parse method goes through one strict
 * parser, which rejects null, empty and partly numeric text with NumberFormatException.
 */
package br.gov.obrerel.bhiss.utilitarios.formatadores;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.Locale;

public class FormatacaoNumericaImpl implements FormatacaoNumerica {
	private static final Locale LOCALE_BR = new Locale("pt", "BR");
	private static FormatacaoNumericaImpl instance;

	private FormatacaoNumericaImpl() {
	}

	public static synchronized FormatacaoNumericaImpl getInstance() {
		if (instance == null) {
			instance = new FormatacaoNumericaImpl();
		}
		return instance;
	}

	/**
	 * A new DecimalFormat is made on each call, so no formatter state is shared between callers.
	 * Going through Double.toString makes 2.675 round half-up to 2,68, and 1234.5 becomes
	 * 1.234,50.
	 */
	public String formatarNumeroDecimal(double valor) {
		DecimalFormat formato = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(LOCALE_BR));
		formato.setRoundingMode(RoundingMode.HALF_UP);
		return formato.format(new BigDecimal(Double.toString(valor)));
	}

	public double parseDouble(String valor) throws NumberFormatException {
		return parse(valor, false).doubleValue();
	}

	/**
	 * The text is parsed as a long first, so 3000000000 fails this range check instead of wrapping
	 * on the cast.
	 */
	public int parseInteger(String valor) throws NumberFormatException {
		long numero = parseLong(valor);
		if (numero > Integer.MAX_VALUE || numero < Integer.MIN_VALUE) {
			throw new NumberFormatException("Valor fora do limite de inteiro: " + valor);
		}
		return (int) numero;
	}

	/**
	 * With integer-only parsing, text like 1,5 already fails in parse. The ArithmeticException
	 * path covers values too large for a long.
	 */
	public long parseLong(String valor) throws NumberFormatException {
		try {
			return ((BigDecimal) parse(valor, true)).longValueExact();
		} catch (ArithmeticException e) {
			throw new NumberFormatException("Valor fora do limite: " + valor);
		}
	}

	/**
	 * The whole trimmed text must be consumed. 1.234,56 gives 1234.56, while 12abc stops at index
	 * 2 of 5 and is rejected.
	 */
	private Number parse(String valor, boolean somenteInteiro) throws NumberFormatException {
		if (valor == null) {
			throw new NumberFormatException("Valor nulo");
		}
		String texto = valor.trim();
		DecimalFormat formato = new DecimalFormat("#,##0.##", new DecimalFormatSymbols(LOCALE_BR));
		formato.setParseIntegerOnly(somenteInteiro);
		formato.setParseBigDecimal(true);
		ParsePosition posicao = new ParsePosition(0);
		Number numero = formato.parse(texto, posicao);
		if (numero == null || texto.length() == 0 || posicao.getIndex() != texto.length()) {
			throw new NumberFormatException("Valor invalido: " + valor);
		}
		return numero;
	}
}
