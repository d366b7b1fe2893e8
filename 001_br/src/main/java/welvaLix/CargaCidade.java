/*
 * Copies city rows from a PostgreSQL table, read over plain JDBC, into Cidade entities saved
 * through the DAO's Hibernate session. All saves share one transaction that is committed after the
 * loop. A failed save prints that row's IBGE code and the loop goes on, while other errors are
 * logged.
 */
package welvaLix;

import br.gov.obrerel.des.database.hibernate.dao.Cidade;
import br.gov.obrerel.des.database.hibernate.dao.CidadeDAO;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.GenericJDBCException;

public class CargaCidade {

    /**
     * Loads the PostgreSQL driver reflectively and connects to the URL in system property
     * des.carga.url, falling back to a built-in default.
     */
    static java.sql.Connection getConnection() throws Exception {
        Driver d = (Driver) Class.forName("org.postgresql.Driver").newInstance();
        String URL = System.getProperty("des.carga.url", "jdbc:postgresql://10.0.27.223:7532/nfse_homo");
        java.sql.Connection c = DriverManager.getConnection(URL, "usuario.exemplo", "SENHA_PLACEHOLDER");
        return c;
    }

    public static void main(String[] args) {
        try {
            Cidade cidade;
            CidadeDAO cidadeDAO = new CidadeDAO();

            java.sql.Connection theConn = getConnection();
            java.sql.Statement stmt = theConn.createStatement();

            // Skips rows with a zero IBGE code and the row whose idn_cida is 1690.
            String sql = "select * " +
                    "from getm.cidades where cod_ibge != 0 and idn_cida != 1690";
            ResultSet rs = stmt.executeQuery(sql);

            Session s = cidadeDAO.getSession();
            Transaction tx = s.beginTransaction();

            tx.begin();
            while (rs.next()) {
                cidade = new Cidade();
                // The IBGE code becomes the entity id. Calling trim on a null column throws, which
                // aborts the run before the commit.
                cidade.setIdnCidade(rs.getInt("cod_ibge"));
                cidade.setIdnUf(rs.getString("idn_uf").trim());
                cidade.setDescCidade(rs.getString("nom_cida").trim());
                try {
                    cidadeDAO.saveInSession(cidade);
                } catch (Exception e) {
                    System.out.println(cidade.getIdnCidade());
                }
            }
            try {
                // The commit runs only once every row has been passed to the session.
                tx.commit();
                s.flush();
                s.clear();
            } catch (GenericJDBCException e) {
                e.printStackTrace();
            }
            Thread.sleep(10000);
        } catch (Exception ex) {
            Logger.getLogger(PopulaEmpresa.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
