/*
 * Unit tests fixing which strings the static validators accept or reject, covering CPF/CNPJ, new
 * and old municipal registration layouts, email and IP. Each test calls one validator directly,
 * mixing masked, unmasked and malformed inputs.
 */
package br.gov.obrerel.bhiss.utilitarios.validadores;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ValidadoresTest {

	@Test
	void cpfValidoComOuSemMascara() {
		// The same CPF must pass with and without its mask, so separators are ignored.
		assertTrue(CpfCnpj.validarCpfCnpj("529.982.247-25"));
		assertTrue(CpfCnpj.validarCpfCnpj("52998224725"));
	}

	@Test
	void cpfInvalido() {
		// Changing only the last digit must fail, so check digits are verified.
		assertFalse(CpfCnpj.validarCpfCnpj("529.982.247-24"));
		assertFalse(CpfCnpj.validarCpfCnpj("111.111.111-11"));
		assertFalse(CpfCnpj.validarCpfCnpj("5299822472"));
		assertFalse(CpfCnpj.validarCpfCnpj(""));
	}

	@Test
	void cnpjValidoEInvalido() {
		assertTrue(CpfCnpj.validarCpfCnpj("11.222.333/0001-81"));
		// One method also covers CNPJ; a wrong final digit or an all-zero number must fail.
		assertFalse(CpfCnpj.validarCpfCnpj("11.222.333/0001-80"));
		assertFalse(CpfCnpj.validarCpfCnpj("00000000000000"));
	}

	@Test
	void inscricaoMunicipalNova() {
		assertTrue(InscricaoMunicipal.validarNovaInscMun("0123456/789-7"));
		assertTrue(InscricaoMunicipal.validarNovaInscMun("01234567897"));
		assertFalse(InscricaoMunicipal.validarNovaInscMun("0123456/789-8"));
		// Dropping the leading zero must fail, so all eleven digits are required.
		assertFalse(InscricaoMunicipal.validarNovaInscMun("123456/789-7"));
		assertFalse(InscricaoMunicipal.validarNovaInscMun("       /   - "));
	}

	@Test
	void inscricaoMunicipalDigitoXeZero() {
		// X is accepted in either case; 006 expects X and not 0, while 014 expects 0.
		assertTrue(InscricaoMunicipal.validarNovaInscMun("0000000/006-X"));
		assertTrue(InscricaoMunicipal.validarNovaInscMun("0000000/006-x"));
		assertFalse(InscricaoMunicipal.validarNovaInscMun("0000000/006-0"));
		assertTrue(InscricaoMunicipal.validarNovaInscMun("0000000/014-0"));
	}

	@Test
	void inscricaoMunicipalAntigaComDigitoXOuVazia() {
		assertTrue(InscricaoMunicipal.validarInscMun("000.006-X"));
		assertFalse(InscricaoMunicipal.validarInscMun("000.006-0"));
		assertFalse(InscricaoMunicipal.validarInscMun("   .   - "));
	}

	@Test
	void email() {
		assertTrue(Email.validarEmail("contribuinte@empresa.com.br"));
		// Surrounding spaces must not make an address invalid.
		assertTrue(Email.validarEmail(" joao.silva+iss@prefeitura.gov.br "));
		assertFalse(Email.validarEmail("contribuinte@empresa"));
		assertFalse(Email.validarEmail("contribuinte.empresa.com.br"));
		assertFalse(Email.validarEmail("a@@empresa.com"));
		assertFalse(Email.validarEmail(""));
	}

	@Test
	void ip() {
		assertTrue(IP.validarIP("192.168.0.10"));
		assertTrue(IP.validarIP("0.0.0.0"));
		assertTrue(IP.validarIP("255.255.255.255"));
		assertFalse(IP.validarIP("256.1.1.1"));
		assertFalse(IP.validarIP("192.168.0"));
		assertFalse(IP.validarIP("192.168.0.1."));
		assertFalse(IP.validarIP("servidor"));
	}
}
