/*
 * Turns bundle entries into ColunaJTable objects and holds the target file name along with the
 * ControleColunas that checks and saves layouts. setResource must run before instanciarColuna or
 * any use of arquivo.
 */
package br.gov.obrerel.des.control.tabela;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.table.ColunaJTable;

public abstract class ControleInicial {

	private final String editar = "true";
	private final String exibir = "true";
	private Bundle bundle;
	protected ControleColunas ctrlColunas;
	protected String arquivo;

	public ControleInicial() {
		bundle = Bundle.getInstance();
		ctrlColunas = new ControleColunas();
	}

	public abstract void configurar();

	public abstract boolean verificarConfiguracao();

	public String getArquivo() {
		return bundle.getMessage("arquivo");
	}

	public ControleColunas getControleColunas() {
		return ctrlColunas;
	}

	/**
	 * Reads four entries per key. For example, key valor with valor.largura set to 120 gives a
	 * preferred width of 120. The edit and display flags are true only for the exact text true.
	 */
	public ColunaJTable instanciarColuna(String chaveColuna) {
		ColunaJTable coluna = new ColunaJTable();
		coluna.setHeaderValue(bundle.getMessage(chaveColuna + ".titulo"));
		coluna.setPreferredWidth(Integer.parseInt(bundle.getMessage(chaveColuna + ".largura")));
		if (bundle.getMessage(chaveColuna + ".editar").equals(editar)) {
			coluna.setEdit(true);
		} else {
			coluna.setEdit(false);
		}
		if (bundle.getMessage(chaveColuna + ".exibir").equals(exibir)) {
			coluna.setExibir(true);
		} else {
			coluna.setExibir(false);
		}
		return coluna;
	}

	public void setResource(String resource) {
		bundle.setResourceBundle(resource);
		ctrlColunas = getControleColunas();
		arquivo = getArquivo();
	}

}
