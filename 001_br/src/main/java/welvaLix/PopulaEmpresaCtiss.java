/*
 * Walks company records by consecutive id through EmpresaDAO.findById, starting at 1 and stopping
 * at the first id for which findById returns null. The counter drives batching: every 1000 ids the
 * Hibernate transaction is committed, the session is flushed, cleared and closed, the thread
 * sleeps ten seconds, and a fresh session and transaction are opened. getConnection opens a
 * separate PostgreSQL connection, and padL is a standalone left-padding helper.
 */
package welvaLix;

import br.gov.obrerel.des.database.hibernate.dao.Empresa;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.GenericJDBCException;

public class PopulaEmpresaCtiss {

    /**
     * Loads and instantiates the PostgreSQL driver class so DriverManager can resolve the URL; the
     * des.carga.url system property overrides the built-in default.
     */
    static Connection getConnection() throws Exception {
        Class myclass = Class.forName("org.postgresql.Driver");
        Driver d = (Driver) myclass.newInstance();
        String URL = System.getProperty("des.carga.url", "jdbc:postgresql://10.0.30.164:5432/bd_bhiss");
        Connection c = DriverManager.getConnection(URL, "usuario.carga", "<SENHA>");
        return c;
    }

    // Completa str à esquerda com chr até o tamanho tam; retorna "" se vazio ou maior que tam
    public static String padL(String str, Integer tam, char chr) {
        if ((str != null) && !((str.trim()).equals(""))) {
            while (str.length() < tam) {
                str = chr + str;
            }
        }
        if ((str != null) && !((str.trim()).equals("")) && (str.length() == tam)) {
            return str;
        } else {
            return "";
        }
    }

    public static void main(String[] args) {
        try {
            EmpresaAtividadeDAO empresaAtividadeDAO = new EmpresaAtividadeDAO();


            Connection theConn = getConnection();
            theConn.createStatement();

            
            // Ids start at 1; cont is incremented before the batch check, so the first commit
            // happens when cont reaches 1000, after ids 1 through 999 have been fetched.
            long cont = 1;
            
            Session s = empresaAtividadeDAO.getSession();
            Transaction tx = s.beginTransaction();
            tx.begin();
            Empresa empresa = new EmpresaDAO().findById(cont);
            while(empresa != null){
                
            
            cont++;
            

            // Confirma a cada 1000 empresas e reabre a sessão
            if ((cont % 1000) == 0) {
                try {
                    tx.commit();
                    s.flush();
                    s.clear();
                } catch (GenericJDBCException e) {

                    e.printStackTrace();
                }
                // Pauses ten seconds between batches before the session is closed and replaced.
                Thread.sleep(10000);

                System.out.println(cont);
                s.close();
                System.gc();
                s = empresaAtividadeDAO.getSession();
                tx = s.beginTransaction();
                tx.begin();
            }
            empresa = new EmpresaDAO().findById(cont);
        }
            // Commits whatever the last partial batch left open; a GenericJDBCException is
            // printed, and the program still sleeps and closes the session.
            try {
            tx.commit();
            s.flush();
            s.clear();
        } catch (GenericJDBCException e) {
            e.printStackTrace();
        }
        Thread.sleep(10000);
        s.close();
            System.gc();
            s = empresaAtividadeDAO.getSession();
            tx = s.beginTransaction();
            tx.begin();
            
        } catch (Exception ex) {
            // Any other exception, including a connection failure or an interrupted sleep, is
            // logged at SEVERE and main returns normally.
            Logger.getLogger(PopulaEmpresaAtv.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
