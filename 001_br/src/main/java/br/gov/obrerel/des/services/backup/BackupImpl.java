/*
 * Backs up and restores the database files in a directory as zip archives, using one ArquivoZip
 * instance for both operations. backup zips the data file, and the properties file when it exists,
 * into a temporary archive in the backup directory, then renames that archive to the requested
 * name. restore closes the Hibernate session factory and session, renames the current database
 * file aside with a timestamp, and extracts the archive into the directory. It then rebuilds the
 * configuration and the session factory and shows a numbered message. If extraction fails with a
 * zip or I/O error, the file set aside is moved back.
 */
package br.gov.obrerel.des.services.backup;

import br.gov.obrerel.bhiss.utilitarios.arquivos.ArquivoZip;
import br.gov.obrerel.des.database.DBProperties;
import br.gov.obrerel.des.database.hibernate.ConfigurationBuilder;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipException;

public class BackupImpl implements Backup {

    // <editor-fold defaultstate="collapsed" desc="Variaveis Globais">
    private ArquivoZip zip = new ArquivoZip();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Metodos">
    @Override
    public boolean backup(File databaseDirectory, File backupDirectory, String nomeArquivo) {
        boolean backuped = false;

        // Both catch blocks leave backuped false, so the caller learns of a failure only through
        // the return value.
        try {
            File dataFile = new File(databaseDirectory, DBProperties.DATABASE.getValor() + ".h2.db");
            File propertiesFile = new File(databaseDirectory, DBProperties.DATABASE.getValor() + ".properties");

            if (!backupDirectory.exists()) {
                backupDirectory.mkdirs();
            }

            File tempZip = new File(backupDirectory, "temp.zip");

            // The properties file goes into the archive only when it exists on disk, while the
            // data file is always listed.
            zip.criarZip(tempZip, propertiesFile.exists() ? new File[] { propertiesFile, dataFile } : new File[] { dataFile });
            // se deu tudo certo chegará até aqui!
            backuped = tempZip.exists() && tempZip.renameTo(new File(backupDirectory, nomeArquivo));
        } catch (ZipException e) {
            // NÃO CRIAR MENSAGEM AQUI!
        } catch (IOException e) {
            // NÃO CRIAR MENSAGEM AQUI!
        }

        return backuped;
    }

    @Override
    public boolean restore(File databaseDirectory, File backupFile) {
        //following 2 lines close connection to db
        br.gov.obrerel.des.database.hibernate.HibernateSessionFactory.getSessionFactory().close();
        br.gov.obrerel.des.database.hibernate.HibernateSessionFactory.getSession().disconnect();
        boolean restored = false;
        File oldFile = null;
        Integer mensagemErro = null;

        try {
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // The second-level timestamp gives each copy set aside its own name, so an earlier
            // copy is not overwritten.
            String nomeArquivo = simpleFormat.format(new Date()) + "_old"+".h2.db";

            if (databaseDirectory.exists()) {
                if (databaseDirectory.isDirectory()) {
                    File[] files = databaseDirectory.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // oldFile is set only when the rename succeeds, so the rollback in finally
                        // acts only on a file that was really moved.
                        if (files[i].getName().equals("DES_DB.h2.db") && files[i].renameTo(new File(databaseDirectory, nomeArquivo)))
                            oldFile = new File(databaseDirectory, nomeArquivo);
                    }
                }
            } else {
                databaseDirectory.mkdirs();
            }

            zip.extrairZip(backupFile, databaseDirectory);
            // restored becomes true right after extraction, so a failure in the rebuild below does
            // not start the rollback.
            restored = true;
            // rebuild quick to check integrity
            new ConfigurationBuilder().getConfiguration();
            //reopen connection
            br.gov.obrerel.des.database.hibernate.HibernateSessionFactory.rebuildSessionFactory();
            ExibicaoMensagem.exibirMensagem(1);
        } catch (ZipException ex) {
            mensagemErro = 2;
        } catch (IOException ex) {
            mensagemErro = 3;
        } finally {
            // The rollback deletes any extracted database file and moves the copy set aside back
            // under the original name.
            if (!restored && oldFile != null && oldFile.exists()) {
                File dbFile = new File(databaseDirectory, "DES_DB.h2.db");
                if (dbFile.exists())
                    dbFile.delete();
                oldFile.renameTo(dbFile);
            }
        }
        // The message is shown only after finally has run, so the old file is back before the user
        // sees it: 2 for zip errors, 3 for other I/O errors.
        if (mensagemErro != null)
            ExibicaoMensagem.exibirMensagem(mensagemErro);

        return restored;
    }
    // </editor-fold>
}
