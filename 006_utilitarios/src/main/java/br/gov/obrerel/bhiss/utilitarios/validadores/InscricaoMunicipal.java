package br.gov.obrerel.bhiss.utilitarios.validadores;

public class InscricaoMunicipal extends Validador{
	/**
	 * Modulo 11 com pesos de 2 a 9, da direita para a esquerda. Caso ultrapasse o limite 9 a proxima posicao eh 2.
	 * Resto 1 gera o digito 'X' e resto 0 gera o digito '0'.
	 * @param inscMun String, inscricao municipal
	 * @return boolean
	 */
	public static boolean validarInscMun(String inscMun) {
		boolean valido = false;
		int cBase = 11;
		int mult = 2;
		int total = 0;
		char[] aux1 = inscMun.replaceAll("[^0-9Xx]*", "").toUpperCase().toCharArray();
		if (aux1.length == 0) {
			return valido;
		}
		char dig = aux1[aux1.length-1];
		char digito;
		for ( int i = aux1.length-2; i >=0; i-- ) {
			total += mult * Integer.parseInt(String.valueOf(aux1[i]));
			if (++mult>9) {
				mult = 2;
			}
		}
		int resto = total % cBase;

		if ( total > 0 && resto < 2 ) {
			if (resto==1) {
				digito = 'X';
			}
			else{
				digito = '0';
			}
		}
		else{
			String aux = String.valueOf(cBase - resto);
			digito = aux.charAt(0);
		}

		if (dig==digito) {
			valido = true;
		}

		return valido;
	}

	/**
	 * Inscricao municipal no formato novo, 11 posicoes (#######/###-D): modulo 11 sobre as 10 primeiras
	 * posicoes com pesos de 2 a 9, da direita para a esquerda. Resto 1 gera o digito 'X' e resto 0 gera o digito '0'.
	 * @param inscMun String, inscricao municipal
	 * @return boolean
	 */
	public static boolean validarNovaInscMun(String inscMun) {
		if (inscMun == null) {
			return false;
		}
		String numero = inscMun.replaceAll("[^0-9Xx]*", "").toUpperCase();
		if (!numero.matches("[0-9]{10}[0-9X]")) {
			return false;
		}
		int mult = 2;
		int total = 0;
		for (int i = 9; i >= 0; i--) {
			total += mult * Character.getNumericValue(numero.charAt(i));
			if (++mult > 9) {
				mult = 2;
			}
		}
		int resto = total % 11;
		char digito;
		if (resto == 1) {
			digito = 'X';
		} else if (resto == 0) {
			digito = '0';
		} else {
			digito = String.valueOf(11 - resto).charAt(0);
		}
		return numero.charAt(10) == digito;
	}

}
