/*
 * Contract for saving the database to a backup file and restoring it.
 */
package br.gov.obrerel.des.control.backup;

import java.io.File;

public interface CtrlBackup {
	public boolean backup(File diretorioBackup, String nomeArquivo);
	public boolean restore(File arquivoBackup);
}
