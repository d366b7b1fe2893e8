package br.gov.obrerel.bhiss.utilitarios.arquivos;

import java.io.File;
import java.io.IOException;

public class Arquivo {
	private File file;

	/** 
	 * @return Boolean
	 * Necessario invocar o metodo setFile antes de executar.
	 */
	public boolean apagarArquivo() {
		boolean apagado = false;
		if (this.file != null) {
			apagado = this.file.delete();
		}
		return apagado;
	}

	/** 
	 * @return Boolean
	 * Necessario invocar o metodo setFile antes de executar.
	 */
	public boolean criarArquivo() throws IOException {
		boolean criado = false;
		if (this.file != null) {
			criado = this.file.createNewFile();
		}
		return criado;
	}

	/** 
	 * @return Boolean
	 * Necessario invocar o metodo setFile antes de executar.
	 */
	public boolean existeArquivo() {
		boolean existe = false;
		if (this.file != null) {
			existe = this.file.exists();
		}
		return existe;
	}

	/** 
	 * @return File
	 */
	public File getFile() {
		return this.file;
	}

	/**
	 * 
	 * @param diretorio String, localizacao do arquivo
	 * @param arquivo String, nome do arquivo
	 */
	public void setFile(String diretorio, String arquivo) {
		File dir = new File(diretorio);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		this.file = new File(dir, arquivo);
	}
}
