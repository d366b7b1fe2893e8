/*
 * Checks the mask-bound text fields and ValidadorFiscal. An empty TextCnpj counts as empty, a
 * wrong CNPJ check digit fails and turns the text red, and TextInscMunicipal accepts X as a check
 * digit. An activity code needs every mask position filled.
 */
package br.gov.obrerel.des.view.components.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.view.components.textfield.TextCnpj;
import br.gov.obrerel.des.view.components.textfield.TextInscMunicipal;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class ValidadorFiscalTest {

	@Test
	void campoCnpjComMascara() {
		TextCnpj campo = new TextCnpj();
		assertFalse(campo.verificaVazio());
		campo.setText("11222333000181");
		assertTrue(campo.verificaVazio());
		assertTrue(campo.valida());
		campo.setText("11222333000180");
		assertFalse(campo.valida());
		// A failed check leaves the field's text red.
		assertTrue(campo.getForeground().equals(Color.RED));
	}

	@Test
	void campoInscricaoMunicipalAceitaDigitoX() {
		TextInscMunicipal campo = new TextInscMunicipal();
		campo.setText("0000000006X");
		assertTrue(campo.valida());
	}

	@Test
	void atividade() {
		assertTrue(ValidadorFiscal.validarAtividade("6201-5/00-01"));
		// A trailing space marks an unfilled mask position, so the code fails.
		assertFalse(ValidadorFiscal.validarAtividade("6201-5/00-0 "));
		assertFalse(ValidadorFiscal.validarAtividade(""));
	}
}
