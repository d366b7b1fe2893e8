package br.gov.obrerel.bhiss.utilitarios.validadores;

public class IP extends Validador{

	/**
	 * Valida um endereco IPv4 no formato decimal com pontos (0.0.0.0 a 255.255.255.255).
	 * @param ip String, endereco IP
	 * @return boolean
	 */
	public static boolean validarIP(String ip) {
		if (ip == null) {
			return false;
		}
		String[] partes = ip.trim().split("\\.", -1);
		if (partes.length != 4) {
			return false;
		}
		for (int i = 0; i < partes.length; i++) {
			if (!partes[i].matches("[0-9]{1,3}") || Integer.parseInt(partes[i]) > 255) {
				return false;
			}
		}
		return true;
	}
}
