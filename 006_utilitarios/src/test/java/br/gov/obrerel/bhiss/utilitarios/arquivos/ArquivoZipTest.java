/*
 * Checks that ArquivoZip round-trips files. A text file and a 100000-byte binary file are zipped
 * with criarZip, then unpacked twice: with extrairZip into a directory, and with descompacta from
 * an input stream into a path. Each copy must match the source byte for byte. A second test
 * builds, in memory, a zip whose entry name climbs out of the target with "../" and expects
 * extrairZip to throw ZipException.
 */
package br.gov.obrerel.bhiss.utilitarios.arquivos;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArquivoZipTest {

	@TempDir
	File dir;

	@Test
	void compactaEExtraiOsMesmosArquivos() throws Exception {
		File origem = new File(dir, "origem");
		origem.mkdirs();
		File props = new File(origem, "DES_DB.properties");
		File dados = new File(origem, "DES_DB.h2.db");
		Files.write(props.toPath(), "versao=1\n".getBytes("UTF-8"));
		byte[] binario = new byte[100000];
		for (int i = 0; i < binario.length; i++) {
			// The cast keeps only the low byte, e.g. i = 9 gives 279, stored as 23, so the file is
			// a repeating non-text pattern where any altered byte shows.
			binario[i] = (byte) (i * 31);
		}
		Files.write(dados.toPath(), binario);

		ArquivoZip zip = new ArquivoZip();
		File arquivoZip = new File(dir, "backup.zip");
		zip.criarZip(arquivoZip, new File[] { props, dados });

		File destino = new File(dir, "restaurado");
		zip.extrairZip(arquivoZip, destino);
		assertArrayEquals(Files.readAllBytes(props.toPath()), Files.readAllBytes(new File(destino, "DES_DB.properties").toPath()));
		assertArrayEquals(binario, Files.readAllBytes(new File(destino, "DES_DB.h2.db").toPath()));

		File baixado = new File(dir, "baixado");
		// descompacta takes a stream and a path string instead of two files; only the binary file
		// is compared on this route.
		zip.descompacta(new FileInputStream(arquivoZip), baixado.getPath());
		assertArrayEquals(binario, Files.readAllBytes(new File(baixado, "DES_DB.h2.db").toPath()));
	}

	@Test
	void recusaEntradaForaDoDestino() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		out.putNextEntry(new ZipEntry("../fora.txt"));
		out.write(1);
		out.closeEntry();
		out.close();
		File arquivoZip = new File(dir, "malicioso.zip");
		Files.write(arquivoZip.toPath(), bytes.toByteArray());

		// The ZipException must come from the entry name alone, since the single data byte only
		// makes the entry non-empty.
		assertThrows(ZipException.class, () -> new ArquivoZip().extrairZip(arquivoZip, new File(dir, "destino")));
	}
}
