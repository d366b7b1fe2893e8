/*
 * Exercises backup and restore through CtrlBackupImpl, the class the system's screen uses. iniciar
 * first saves the bytes of any existing configuration file, then writes a standalone configuration
 * naming backup and declaration directories under the system directory. restaurarConfiguracao puts
 * the saved bytes back once all tests finish. Each test inserts its own declarant row through JDBC
 * and reads it back through the Hibernate session.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.backup.CtrlBackupImpl;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Sistema;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Copia de seguranca do banco, pela classe que a tela do sistema usa.
 */
class BackupDeclaracaoTest {

    private static File arquivoConfiguracao;
    /**
     * Null when no configuration file existed; in that case the written file is simply deleted
     * afterwards.
     */
    private static byte[] configuracaoAnterior;

    @BeforeAll
    static void iniciar() throws Exception {
        AmbienteTela.iniciar();
        arquivoConfiguracao = new File(Sistema.DIR_CONFIG_USER.getValor(), Configuradora.ARQUIVO_CONFIGURACAO);
        configuracaoAnterior = arquivoConfiguracao.isFile() ? Files.readAllBytes(arquivoConfiguracao.toPath()) : null;
        ConfigBean bean = new ConfigBean();
        bean.setStandalone(true);
        bean.setDiretorioBackup(bean.getDiretorioSistema() + File.separator + "backup");
        bean.setDiretorioDeclaracao(bean.getDiretorioSistema() + File.separator + "declaração");
        Configuradora config = new Configuradora();
        config.criarDiretorioConfiguracao();
        config.setConfigBean(bean);
        // The whole class setup fails if configurar reports false.
        assertTrue(config.configurar());
    }

    @AfterAll
    static void restaurarConfiguracao() throws Exception {
        arquivoConfiguracao.delete();
        if (configuracaoAnterior != null) {
            Files.write(arquivoConfiguracao.toPath(), configuracaoAnterior);
        }
    }

    @Test
    void copiaDeSegurancaGeradaERestaurada() throws Exception {
        // Opens the Hibernate session before the row is inserted through a separate JDBC
        // connection.
        HibernateSessionFactory.getSession();
        AmbienteTela.sql("INSERT INTO declarante (idn_declarante, nome_declarante) VALUES (9901, 'ANTES DA COPIA')");

        File diretorio = Files.createTempDirectory("des-backup").toFile();
        String nome = "BACKUP_DES_20240110_120000.zip";
        assertTrue(new CtrlBackupImpl().backup(diretorio, nome));
        File copia = new File(diretorio, nome);
        try (ZipFile zip = new ZipFile(copia)) {
            // The copy is a zip that must contain an entry with exactly this database file name.
            assertNotNull(zip.getEntry("DES_DB.h2.db"));
        }

        // Deleted through Hibernate and flushed, so the session's own query sees the row gone
        // before the restore.
        HibernateSessionFactory.getSession().createSQLQuery("DELETE FROM declarante WHERE idn_declarante = 9901").executeUpdate();
        HibernateSessionFactory.getSession().flush();
        assertNull(nomeDeclarante(9901));

        // After the restore, the row deleted after the copy is back, so the copied database
        // replaced the current one.
        assertTrue(new CtrlBackupImpl().restore(copia));
        assertEquals("ANTES DA COPIA", nomeDeclarante(9901));
    }

    @Test
    void restauracaoQueFalhaMantemOBancoAtual() throws Exception {
        HibernateSessionFactory.getSession();
        AmbienteTela.sql("INSERT INTO declarante (idn_declarante, nome_declarante) VALUES (9902, 'BANCO ATUAL')");

        File inexistente = new File(Files.createTempDirectory("des-backup").toFile(), "BACKUP_DES_20240110_120000.zip");
        // A missing file makes restore return false, and the current rows stay in place.
        assertFalse(new CtrlBackupImpl().restore(inexistente));
        assertEquals("BANCO ATUAL", nomeDeclarante(9902));
    }

    /**
     * uniqueResult gives null when no row matches, which the first test relies on to confirm the
     * deletion.
     */
    private static Object nomeDeclarante(int id) {
        return HibernateSessionFactory.getSession()
                .createSQLQuery("SELECT nome_declarante FROM declarante WHERE idn_declarante = " + id).uniqueResult();
    }
}
