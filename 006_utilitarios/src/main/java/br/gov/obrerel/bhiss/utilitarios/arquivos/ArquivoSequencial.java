package br.gov.obrerel.bhiss.utilitarios.arquivos;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ArquivoSequencial extends Arquivo{
	private BufferedReader reader;
	private BufferedWriter writer;

	/**
	 * Quando for utilizar esse construtor, necessario invocar o metodo setFile da classe Arquivo.
	 */
	public ArquivoSequencial() {
	}

	/**
	 * 
	 * @param diretorio String, localizacao do arquivo
	 * @param arquivo String, nome do arquivo
	 */
	public ArquivoSequencial(String diretorio, String arquivo) {
		this.setFile(diretorio, arquivo);
	}

	/** 
	 * Um separador de linha eh colocado ao final do conteudo. Necessario invocar o metodo setFile da classe Arquivo antes de executar.
	 */
	public void escreverArquivo(String conteudo) throws IOException {
		File file = this.getFile();
		if (file != null) {
			if (this.writer == null) {
				this.writer = new BufferedWriter(new FileWriter(file, true));
			}

			this.writer.write(conteudo);
			this.writer.newLine();
			this.writer.flush(); // grava no disco as informacoes contidas no writer.
		}
	}

	/** 
	 * @return String
	 * @exception FileNotFoundException caso o arquivo nao seja encontrado
	 * Necessario invocar o metodo setFile da classe Arquivo antes de executar.
	 */
	public String lerArquivo() throws IOException {
		File file = this.getFile();
		String arquivo = null;

		if (file != null) {
			if (this.reader == null) {
				this.reader = new BufferedReader(new FileReader(file));
			}

			String aux = null;
			StringBuilder string = new StringBuilder();
			while ((aux = this.reader.readLine()) != null) {
				string.append(aux);
			}
			arquivo = string.toString();
			return arquivo;
		}
		return arquivo;
	}

	/** 
	 * @return String, ou null caso o arquivo nao tenha mais linhas
	 * @exception FileNotFoundException caso o arquivo nao seja encontrado
	 * Necessario invocar o metodo setFile da classe Arquivo antes de executar.
	 * Necessario liberar recursos invocando o metodo liberarRecursos() apos o fim da leitura.
	 */
	public String lerLinha() throws IOException {
		File file = this.getFile();
		String linha = null;

		if (file != null) {
			if (this.reader == null) {
				this.reader = new BufferedReader(new FileReader(file));
			}
			linha = this.reader.readLine();
		}
		return linha;
	}

	public void liberarRecursos() throws IOException {
		if (this.reader != null) {
			this.reader.close();
			this.reader = null;
		}
		if (this.writer != null) {
			this.writer.close();
			this.writer = null;
		}
	}

}
