package br.gov.obrerel.bhiss.utilitarios.arquivos;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ArquivoZip {
	private static final int TAMANHO_BUFFER = 8192;

	/**
	 * Compacta os arquivos informados, pelo nome (sem diretorio), no arquivo zip de destino.
	 * @param destino File, arquivo zip a ser criado
	 * @param arquivos File[], arquivos a compactar
	 */
	public void criarZip(File destino, File[] arquivos) throws ZipException, IOException {
		ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(destino));
		try {
			for (int i = 0; i < arquivos.length; i++) {
				zipOut.putNextEntry(new ZipEntry(arquivos[i].getName()));
				InputStream in = new FileInputStream(arquivos[i]);
				try {
					copiar(in, zipOut);
				} finally {
					in.close();
				}
				zipOut.closeEntry();
			}
		} finally {
			zipOut.close();
		}
	}

	/**
	 * Extrai o conteudo do arquivo zip no diretorio informado.
	 * @param arquivoZip File, arquivo zip
	 * @param diretorio File, diretorio de destino
	 */
	public void extrairZip(File arquivoZip, File diretorio) throws ZipException, IOException {
		InputStream in = new FileInputStream(arquivoZip);
		try {
			extrair(in, diretorio);
		} finally {
			in.close();
		}
	}

	/**
	 * Descompacta um fluxo zip (por exemplo um download) no diretorio informado.
	 * @param zip InputStream, conteudo zip
	 * @param diretorio String, diretorio de destino
	 */
	public void descompacta(InputStream zip, String diretorio) throws ZipException, IOException {
		try {
			extrair(zip, new File(diretorio));
		} finally {
			zip.close();
		}
	}

	private void extrair(InputStream in, File diretorio) throws ZipException, IOException {
		if (!diretorio.exists()) {
			diretorio.mkdirs();
		}
		String raiz = diretorio.getCanonicalPath() + File.separator;
		ZipInputStream zipIn = new ZipInputStream(in);
		ZipEntry entrada;
		while ((entrada = zipIn.getNextEntry()) != null) {
			File arquivo = new File(diretorio, entrada.getName());
			if (!arquivo.getCanonicalPath().startsWith(raiz)) {
				throw new ZipException("Entrada fora do diretorio de destino: " + entrada.getName());
			}
			if (entrada.isDirectory()) {
				arquivo.mkdirs();
			} else {
				if (arquivo.getParentFile() != null) {
					arquivo.getParentFile().mkdirs();
				}
				OutputStream out = new FileOutputStream(arquivo);
				try {
					copiar(zipIn, out);
				} finally {
					out.close();
				}
			}
			zipIn.closeEntry();
		}
	}

	private void copiar(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[TAMANHO_BUFFER];
		int lidos;
		while ((lidos = in.read(buffer)) != -1) {
			out.write(buffer, 0, lidos);
		}
	}
}
