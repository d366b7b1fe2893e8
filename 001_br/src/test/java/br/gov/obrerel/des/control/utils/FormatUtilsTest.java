/*
 * Pins down FormatUtils behaviour with worked values. It covers Brazilian decimal formatting with
 * half-up rounding and parsing typed values, returning null when they are invalid. It also covers
 * two-place rounding of tax strings, padding of note numbers and zero-filled strings, and adding
 * or removing masks for municipal registration, CNPJ, CPF and telephone. The last check removes
 * accents for searches.
 */
package br.gov.obrerel.des.control.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class FormatUtilsTest {

    @Test
    void formataValoresNoPadraoBrasileiroArredondandoMeioParaCima() {
        assertEquals("1.234,50", FormatUtils.formatarNumeroDecimal(1234.5));
        // The double 2.675 is stored slightly below 2.675, so the expected "2,68" requires the
        // half to be rounded upward as decimal text.
        assertEquals("2,68", FormatUtils.formatarNumeroDecimal(2.675));
        assertEquals("0,00", FormatUtils.formatarNumeroDecimal(0d));
        assertEquals("-10,00", FormatUtils.formatarNumeroDecimal(Double.valueOf(-10)));
        // Null formats as an empty string instead of throwing.
        assertEquals("", FormatUtils.formatarNumeroDecimal((Double) null));
    }

    @Test
    void leValorDigitadoOuRetornaNuloQuandoInvalido() {
        assertEquals(1234.56, FormatUtils.retornaValorDecimal("1.234,56"), 0.0001);
        // Surrounding spaces are ignored; blank or non-numeric text gives null instead of an
        // exception.
        assertEquals(10.0, FormatUtils.retornaValorDecimal(" 10 "), 0.0001);
        assertNull(FormatUtils.retornaValorDecimal(""));
        assertNull(FormatUtils.retornaValorDecimal("abc"));
    }

    @Test
    void arredondaImpostoEmDuasCasas() {
        // Half-up: 0.125 becomes 0.13, where half-even would give 0.12.
        assertEquals(0.13, FormatUtils.arredondar("0.125"), 0.0);
        // The product passes through its String form, as a computed tax would.
        assertEquals(2.5, FormatUtils.arredondar(100 * 0.025 + ""), 0.0);
        // Scientific notation is accepted; 0.0001 rounds to 0.0 at two places.
        assertEquals(0.0, FormatUtils.arredondar("1.0E-4"), 0.0);
    }

    @Test
    void completaNumeroDaNfseComAnoENumeroDeOnzePosicoes() {
        // The first four characters are kept, and the rest is left-padded with zeros to eleven
        // digits: "2010" + "00000000012".
        assertEquals("201000000000012", FormatUtils.formataNfse("201012"));
        assertEquals("201212345678901", FormatUtils.formataNfse("201212345678901"));
        assertEquals("00123", FormatUtils.preencheZeroEsquerda("123", 5));
        // Input already longer than the width is returned untouched, not cut.
        assertEquals("123456", FormatUtils.preencheZeroEsquerda("123456", 5));
    }

    @Test
    void mascarasDeInscricaoCnpjECpf() {
        // The lowercase check character is uppercased, and the eleven characters are split 7/3/1.
        assertEquals("0123456/001-X", FormatUtils.formataInscricaoMunicipal("0123456001x"));
        // A nine-digit prefix gains a leading zero before masking.
        assertEquals("0123456/001-8", FormatUtils.formataInscricaoMunicipal("123456001-8"));
        assertEquals("01234560018", FormatUtils.formataInscMuniAntiga("123456/001-8"));
        assertEquals("0123456001X", FormatUtils.retirarMascaraInscricaoMunicipal("0123456/001-X"));
        assertEquals("12.345.678/0001-90", FormatUtils.retornaCnpjComMascara("12345678000190"));
        assertEquals("12345678000190", FormatUtils.retirarMascaraCnpj("12.345.678/0001-90"));
        assertEquals("123.456.789-01", FormatUtils.retornaCpfComMascara("12345678901"));
        assertEquals("", FormatUtils.retornaCpfComMascara(null));
        assertEquals("3132770000", FormatUtils.retirarMascaraTel("(31)3277-0000"));
    }

    @Test
    void retiraAcentosParaPesquisa() {
        // Only diacritics are removed; letter case and spaces stay.
        assertEquals("Acao Sao Joao Ingles", FormatUtils.retiraAcentuacao("Ação São João Inglês"));
    }
}
