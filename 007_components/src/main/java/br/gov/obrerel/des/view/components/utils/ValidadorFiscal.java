/*
 * Wraps the validators of the utilitarios module for the screen fields, passing each string on
 * unchanged; only the activity code is checked here.
 */
package br.gov.obrerel.des.view.components.utils;

import br.gov.obrerel.bhiss.utilitarios.validadores.CpfCnpj;
import br.gov.obrerel.bhiss.utilitarios.validadores.Email;
import br.gov.obrerel.bhiss.utilitarios.validadores.InscricaoMunicipal;

/**
 *	Validação dos documentos fiscais digitados nos campos.
 * 
 */
public class ValidadorFiscal {

	public static boolean validarCpfOrCnpj(String cpfCnpj) {
		return CpfCnpj.validarCpfCnpj(cpfCnpj);
	}

	public static boolean validarEmail(String email) {
		return Email.validarEmail(email);
	}

	/**
	 * Inscrição municipal de 11 posições (#######/###-D).
	 */
	public static boolean validarInscMun(String inscMun) {
		return InscricaoMunicipal.validarNovaInscMun(inscMun);
	}

	/**
	 * Código de atividade completo: 9 dígitos (####-#/##-##).
	 */
	public static boolean validarAtividade(String atividade) {
		// Needs exactly nine digits and nothing else but dots, slashes, hyphens and spaces:
		// 1234-5/67-89 passes, while 1234-5/67-8 (eight digits) or any letter fails.
		return atividade != null && atividade.replaceAll("[^0-9]", "").length() == 9
				&& atividade.replaceAll("[0-9./\\- ]", "").length() == 0;
	}
}
