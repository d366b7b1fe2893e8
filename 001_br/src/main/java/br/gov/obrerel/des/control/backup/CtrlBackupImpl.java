/*
 * Backs up and restores the database directory by taking the Hibernate session offline around a
 * file operation done by BackupImpl. The directory is read once, at construction, from the
 * configured system directory. Both operations send SHUTDOWN through the current session, close
 * it, run the copy or restore, then rebuild the session factory and open a new session so later
 * database calls work again.
 */
package br.gov.obrerel.des.control.backup;

import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.services.backup.BackupImpl;
import br.gov.obrerel.des.services.configuracao.ConfigBean;

import java.io.File;

public class CtrlBackupImpl implements CtrlBackup {
	private File databaseDirectory;
	private BackupImpl gerenciadoraBackup = new BackupImpl();
	
	public CtrlBackupImpl(){
		databaseDirectory = new File(lerDiretorioBackup());
	}
	
	/**
	 * Appends a database folder to the configured system directory, e.g. /opt/des becomes
	 * /opt/des/database with a Unix separator.
	 */
	private String lerDiretorioBackup(){
		Configuradora config = new Configuradora();
		ConfigBean bean = config.lerConfiguracao();
		String url = bean.getDiretorioSistema() + File.separator + "database";
		return url;
	}

	public boolean backup(File diretorioBackup, String nomeArquivo){
		boolean backuped = false;
		// With no try here, a failing SHUTDOWN leaves the method before any copy and before the
		// factory is rebuilt.
		HibernateSessionFactory.getSession().createSQLQuery("SHUTDOWN").executeUpdate();
		HibernateSessionFactory.closeSession();
		backuped = gerenciadoraBackup.backup(databaseDirectory, diretorioBackup, nomeArquivo);
		HibernateSessionFactory.rebuildSessionFactory();
		HibernateSessionFactory.getSession();
		return backuped;
	}

	public boolean restore(File arquivoBackup){
		boolean restored = false;
		try {
			HibernateSessionFactory.getSession().createSQLQuery("SHUTDOWN").executeUpdate();
			HibernateSessionFactory.closeSession();
		} catch (Exception e) {
			System.out.println("Falha durante SHUTDOWN no backup");
		}
		// Unlike backup, a failed SHUTDOWN above is only printed, and the restore still runs.
		restored = gerenciadoraBackup.restore(databaseDirectory, arquivoBackup);
		HibernateSessionFactory.rebuildSessionFactory();
		HibernateSessionFactory.getSession();
		return restored;
	}
}
