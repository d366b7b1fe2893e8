package br.gov.obrerel.bhiss.utilitarios.validadores;

public class CpfCnpj extends Validador{
	private static final int[] PESOS_CPF = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2};
	private static final int[] PESOS_CNPJ = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};

	/**
	 * Valida CPF (11 digitos) ou CNPJ (14 digitos), com ou sem mascara.
	 * @param cpfCnpj String, CPF ou CNPJ
	 * @return boolean
	 */
	public static boolean validarCpfCnpj(String cpfCnpj) {
		if (cpfCnpj == null) {
			return false;
		}
		String numero = retirarMascara(cpfCnpj);
		if (numero.length() == 11) {
			return validarCpf(numero);
		}
		if (numero.length() == 14) {
			return validarCnpj(numero);
		}
		return false;
	}

	/**
	 * Modulo 11 com pesos de 10 a 2 (primeiro digito) e de 11 a 2 (segundo digito).
	 * @param cpf String, CPF
	 * @return boolean
	 */
	public static boolean validarCpf(String cpf) {
		String numero = retirarMascara(cpf);
		if (numero.length() != 11 || repetido(numero)) {
			return false;
		}
		int dig1 = calcularDigito(numero.substring(0, 9), PESOS_CPF, 1);
		int dig2 = calcularDigito(numero.substring(0, 9) + dig1, PESOS_CPF, 0);
		return numero.equals(numero.substring(0, 9) + dig1 + dig2);
	}

	/**
	 * Modulo 11 com pesos de 5 a 2 e 9 a 2 (primeiro digito) e de 6 a 2 e 9 a 2 (segundo digito).
	 * @param cnpj String, CNPJ
	 * @return boolean
	 */
	public static boolean validarCnpj(String cnpj) {
		String numero = retirarMascara(cnpj);
		if (numero.length() != 14 || repetido(numero)) {
			return false;
		}
		int dig1 = calcularDigito(numero.substring(0, 12), PESOS_CNPJ, 1);
		int dig2 = calcularDigito(numero.substring(0, 12) + dig1, PESOS_CNPJ, 0);
		return numero.equals(numero.substring(0, 12) + dig1 + dig2);
	}

	private static int calcularDigito(String base, int[] pesos, int inicioPesos) {
		int total = 0;
		for (int i = 0; i < base.length(); i++) {
			total += Character.getNumericValue(base.charAt(i)) * pesos[inicioPesos + i];
		}
		int resto = total % 11;
		return resto < 2 ? 0 : 11 - resto;
	}

	private static boolean repetido(String numero) {
		return numero.replace(numero.substring(0, 1), "").length() == 0;
	}
}
