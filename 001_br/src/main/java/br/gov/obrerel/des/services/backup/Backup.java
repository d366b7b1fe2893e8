/*
 * Contract to back up a database file into a directory under a given name, and to restore it,
 * reporting success.
 */
package br.gov.obrerel.des.services.backup;

import java.io.File;

public interface Backup {

    // <editor-fold defaultstate="collapsed" desc="Metodos">
    public boolean backup(final File database, final File diretorioBackup, final String nomeArquivo);

    public boolean restore(final File database, final File arquivoBackup);
    // </editor-fold>
}
