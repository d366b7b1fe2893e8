package br.gov.obrerel.bhiss.utilitarios.validadores;

public class Validador {
	/**
	 * 
	 * @param numero String, numero completo
	 * @return String, numero sem mascara
	 */
	public static String retirarMascara(String numero){
		
		return numero.replaceAll("[^0-9]*", "");
	}
}
