package br.gov.obrerel.bhiss.utilitarios;

public class SistemaOperacional {

	/**
	 * Identifica o sistema operacional em execucao a partir da propriedade os.name.
	 * @return SOEnum
	 */
	public static SOEnum getSistemaOperacional() {
		String nome = System.getProperty("os.name", "").toLowerCase();
		if (nome.startsWith("windows")) {
			return SOEnum.WINDOWS;
		}
		if (nome.startsWith("linux")) {
			return SOEnum.LINUX;
		}
		if (nome.startsWith("mac")) {
			return SOEnum.MAC;
		}
		return SOEnum.OUTRO;
	}
}
