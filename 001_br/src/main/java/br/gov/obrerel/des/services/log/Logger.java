/*
 * Process-wide wrapper around a log4j logger that writes DEBUG and above to the console and to
 * bhiss_des.log. getLogger creates the single instance on its first call and returns that instance
 * afterwards. As a result, classes passed in later calls are ignored, and every message goes
 * through the log4j logger named after the first caller. The level methods forward each message
 * unchanged.
 */
package br.gov.obrerel.des.services.log;

import br.gov.obrerel.des.services.configuracao.Sistema;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;

public class Logger {
    // <editor-fold defaultstate="collapsed" desc="Variavis Globais">
    private static Logger logger;
    private org.apache.log4j.Logger log;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Construtor">
    private Logger(Class clazz) {
        log = org.apache.log4j.Logger.getLogger(clazz.getName());
        log.setLevel(Level.DEBUG);
        // Prints the date as dd/MM/yyyy HH:mm, then the level padded to five characters, then the
        // message and a newline.
        Layout pattern = new PatternLayout("%-2d{dd/MM/yyyy HH:mm} %-5p %m%n");
        Appender console = new ConsoleAppender(pattern);
        log.addAppender(console);
        try {
            FileAppender appender;
            // HOMOLOGA is compared with the text "true". In that mode an "h" is appended to the
            // des directory, giving ~/desh/log/bhiss_des.log and keeping homologation logs apart.
            if(Sistema.HOMOLOGA.getValor().equals("true")) {
                // The false argument truncates the file when the appender is created instead of
                // appending to it.
                appender = new FileAppender(pattern, Sistema.DIR_CONFIG_USER.getValor()+ "h"+File.separator+ "log"+ File.separator+ "bhiss_des.log", false);
            } else {
                appender = new FileAppender(pattern, Sistema.DIR_CONFIG_USER.getValor()+ File.separator+ "log"+ File.separator+ "bhiss_des.log", false);
            }
            log.addAppender(appender);
        } catch (IOException ex) {
            // If the file cannot be opened, logging continues on the console alone, and this
            // failure is reported there with the user name.
            log.error(System.getProperty("user.name")+" - falha ao criar arquivo de log");
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Metodos">
    public static Logger getLogger(Class clazz) {
        if (logger == null) {
            logger = new Logger(clazz);
        }
        return logger;
    }

    public void debug(String msg) {
        log.debug(msg);
    }

    public void info(String msg) {
        log.info(msg);
    }

    public void warn(String msg) {
        log.warn(msg);
    }

    public void error(String msg) {
        log.error(msg);
    }

    public void fatal(String msg) {
        log.fatal(msg);
    }
    // </editor-fold>
}
