package br.gov.obrerel.bhiss.utilitarios.arquivos.properties;

import java.util.ResourceBundle;

public class Bundle {
	private static Bundle instance;
	private ResourceBundle resourceBundle;

	private Bundle() {
	}

	public static synchronized Bundle getInstance() {
		if (instance == null) {
			instance = new Bundle();
		}
		return instance;
	}

	/**
	 * @param resource String, nome do bundle no classpath (ex.: br.gov.obrerel.des.control.tabela.deducao)
	 */
	public void setResourceBundle(String resource) {
		this.resourceBundle = ResourceBundle.getBundle(resource);
	}

	/**
	 * @param chave String, chave da mensagem
	 * @return String, valor da chave no bundle selecionado
	 */
	public String getMessage(String chave) {
		return resourceBundle.getString(chave);
	}
}
