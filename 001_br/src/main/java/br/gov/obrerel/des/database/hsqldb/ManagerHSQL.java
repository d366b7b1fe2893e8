/*
 * Starts, stops and checks an H2 TCP database server whose base directory is a "database" folder
 * under a given system directory. All methods are synchronized on the instance, so a start, a stop
 * and a status check never run at the same time. startHSQLServer replaces the held server, so
 * stopHSQLServer and isRunning act on the one most recently started.
 */
package br.gov.obrerel.des.database.hsqldb;

import java.io.File;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.h2.tools.Server;

public class ManagerHSQL {
    // <editor-fold defaultstate="collapsed" desc="Variaveis Globais">
    private Server h2Server = new Server();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Métodos">
    public synchronized boolean isRunning() {
        boolean running = true;
        try {
            // Any RuntimeException thrown during the check is reported as not running.
            running = h2Server.isRunning(true);
        } catch (RuntimeException re) {
            running = false;
        }
        return running;
    }

    public synchronized void setProperties(String diretorioSistema) {
    }

    public synchronized void startHSQLServer(String diretorioSistema) {
        try {
            // For example, a directory of /opt/app gives a base directory of /opt/app/database.
            // The -tcpAllowOthers option accepts connections from other hosts. If start throws,
            // the previous server object is kept and the error is only logged.
            h2Server = Server.createTcpServer("-baseDir", diretorioSistema + File.separator + "database" , "-tcpAllowOthers").start();
        } catch (SQLException ex) {
            Logger.getLogger(ManagerHSQL.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public synchronized void stopHSQLServer() {
        h2Server.stop();
    }
    // </editor-fold>
}
