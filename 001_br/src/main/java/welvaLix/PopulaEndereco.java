/*
 * Loads address data from an Oracle database into Hibernate entities in three phases that must run
 * in this order. First, distinct street type and name pairs become Logradouro records; second,
 * distinct neighborhood names become Bairro records. Both phases commit and reopen the session
 * every 1000 rows. Third, each CEP in a fixed range is paired with its most frequent neighborhood
 * and its street. The matching Bairro and Logradouro are found by the same trimmed descriptions
 * written in the first two phases, and each CepLograBairro is saved one by one.
 */
package welvaLix;

import br.gov.obrerel.des.database.hibernate.dao.Bairro;
import br.gov.obrerel.des.database.hibernate.dao.BairroDAO;
import br.gov.obrerel.des.database.hibernate.dao.CepLograBairro;
import br.gov.obrerel.des.database.hibernate.dao.CepLograBairroDAO;
import br.gov.obrerel.des.database.hibernate.dao.Logradouro;
import br.gov.obrerel.des.database.hibernate.dao.LogradouroDAO;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.GenericJDBCException;

public class PopulaEndereco {

    /**
     * Loads the Oracle driver class, then connects to the URL from the des.carga.url system
     * property or to the built-in default.
     */
    static Connection getConnection() throws Exception {
        Class myclass = Class.forName("oracle.jdbc.OracleDriver");
        Driver d = (Driver) myclass.newInstance();
        String URL = System.getProperty("des.carga.url", "jdbc:oracle:thin:@db-oracle.example:1521:iss");
        Connection c = DriverManager.getConnection(URL, "cadan001", "<SENHA>");
        return c;
    }

    
    public static void main(String[] args) {
        try {
            
            LogradouroDAO logradouroDAO = new LogradouroDAO();

            Connection theConn = getConnection();
            Statement stmt = theConn.createStatement();
            // Only streets with at least one row in ceplogra are selected; distinct collapses
            // repeated type and name pairs.
            String sql = "select distinct tip.des_tipo_logr, log.nom_logr from lograd log, ceplogra cep, tiplogra tip where cep.num_logr = log.num_logr and tip.tip_logr = log.tip_logr order by tip.des_tipo_logr, log.nom_logr ";
            ResultSet rs = stmt.executeQuery(sql);
            // cont is incremented before the check, so a commit happens after rows 1 to 1000, then
            // after rows 1001 to 2000, and so on.
            int cont = 0;

            Session s = logradouroDAO.getSession();
            Transaction tx = s.beginTransaction();
            tx.begin();

            while (rs.next()) {
                cont++;

                Logradouro logradouro = new Logradouro();

                // The description is the trimmed type, a space, and the trimmed name, e.g. "RUA "
                // and " FLORES" give "RUA FLORES"; the CEP phase rebuilds this exact string to
                // find the record.
                logradouro.setDescLogr(rs.getString("des_tipo_logr").trim() + " " + rs.getString("nom_logr").trim());

                logradouroDAO.saveInSession(logradouro);

                // Confirma a cada 1000 registros e reabre a sessão
                if ((cont % 1000) == 0) {
                    try {
                        tx.commit();
                        s.flush();
                        s.clear();
                    } catch (GenericJDBCException e) {

                        e.printStackTrace();
                    }
                    Thread.sleep(10000);

                    System.out.println(cont);
                    s.close();
                    System.gc();
                    s = logradouroDAO.getSession();
                    tx = s.beginTransaction();
                    tx.begin();
                }
            }
            // Commits the final partial batch; unlike the in-loop commits, a GenericJDBCException
            // here is dropped without being printed.
            try {
                tx.commit();
                s.flush();
                s.clear();
            } catch (GenericJDBCException e) {
            }
            Thread.sleep(10000);
            s.close();
            System.gc();
            // The neighborhood phase runs in a session taken from logradouroDAO, both here and
            // whenever it reopens after a batch.
            s = logradouroDAO.getSession();
            tx = s.beginTransaction();
            tx.begin();

            BairroDAO bairroDAO = new BairroDAO();
            // Neighborhood names are taken only from endereco_basico rows that have a street, a
            // neighborhood and a CEP and that join to lograd and ceplogra.
            sql = "select distinct bai.nom_bair from endereco_basico bas, ceplogra cep, bairro bai, lograd log where cep.num_logr = bas.num_logr and cep.num_cep = bas.num_cep and bas.num_logr = log.num_logr and bas.num_bair = bai.num_bair and bas.num_logr is not null and bas.num_bair is not null and cep.num_cep is not null order by nom_bair";
            rs = stmt.executeQuery(sql);
            // Resetting the counter restarts the 1000-row batch boundaries for this phase.
            cont = 0;

            while (rs.next()) {
                cont++;

                Bairro bairro = new Bairro();
                bairro.setDescBair(rs.getString("nom_bair").trim());

                bairroDAO.saveInSession(bairro);
                if ((cont % 1000) == 0) {
                    try {
                        tx.commit();
                        s.flush();
                        s.clear();
                    } catch (GenericJDBCException e) {

                        e.printStackTrace();
                    }
                    Thread.sleep(10000);

                    System.out.println(cont);
                    s.close();
                    System.gc();
                    s = logradouroDAO.getSession();
                    tx = s.beginTransaction();
                    tx.begin();
                }
                
            }
            try {
                tx.commit();
                s.flush();
                s.clear();
            } catch (GenericJDBCException e) {
            }
            // After this phase the session is closed and not reopened, and the CEP phase saves
            // each record through cepLograBairroDAO.save instead.
            Thread.sleep(10000);
            s.close();
            System.gc();
            
            
            
            CepLograBairroDAO cepLograBairroDAO = new CepLograBairroDAO();
            // Bairro mais frequente para cada CEP
            PreparedStatement stmt2 = theConn.prepareStatement("select bai.nom_bair, count(bas.num_bair) as num from endereco_basico bas, bairro bai where bai.num_bair = bas.num_bair and bas.num_cep = ? and bas.num_bair is not null group by bai.nom_bair order by num desc");
             // Excludes CEPs with more than two ceplogra rows and streets of type BECO, and keeps
             // only CEPs strictly between the two literals; rows come ordered by CEP.
             sql = "select distinct cep.num_cep, tip.des_tipo_logr, log.nom_logr from endereco_basico bas, ceplogra cep, bairro bai, lograd log, tiplogra tip where cep.num_logr = bas.num_logr and cep.num_cep = bas.num_cep and bas.num_logr = log.num_logr and bas.num_bair = bai.num_bair and tip.tip_logr = log.tip_logr and bas.num_logr is not null and bas.num_bair is not null and cep.num_cep is not null and bas.num_cep not in (select num_cep from ceplogra group by num_cep having count(num_cep) > 2) and tip.des_tipo_logr <> 'BECO' and cep.num_cep > '30000000' and cep.num_cep < '32000000' order by num_cep";
            rs = stmt.executeQuery(sql);
            cont = 0;

            while (rs.next()) {
               // Binds the current CEP to the per-CEP query; because that query orders by count
               // descending, its first row is the neighborhood most often recorded for that CEP.
               stmt2.setString(1, rs.getString("num_cep"));
               ResultSet rs2 = stmt2.executeQuery();
                // The result of next() is not checked, so if a CEP has no neighborhood row, the
                // getString call below throws and the outer catch ends the whole load.
                rs2.next();
                cont++;
                CepLograBairro cepLograBairro = new CepLograBairro();
                // The CEP text is read as an int, e.g. "30100000" becomes 30100000.
                cepLograBairro.setIdnCep(rs.getInt("num_cep"));
                cepLograBairro.setBairro(new BairroDAO().findByDescBair(rs2.getString("nom_bair").trim()));
                // This lookup key must be built exactly as in the street phase (trimmed type,
                // space, trimmed name), or no Logradouro is found.
                cepLograBairro.setLogradouro(new LogradouroDAO().findByDescLogr(rs.getString("des_tipo_logr").trim() + " " + rs.getString("nom_logr").trim()));

                // Prints one progress line per CEP: the CEP, the street and the chosen
                // neighborhood.
                System.out.println(rs.getString("num_cep") + " " + rs.getString("des_tipo_logr").trim() + " " + rs.getString("nom_logr").trim() + " " + rs2.getString("nom_bair").trim());
                try {
                    // A GenericJDBCException on one save is dropped, and the loop goes on to the
                    // next CEP.
                    cepLograBairroDAO.save(cepLograBairro);
                } catch (GenericJDBCException e) {
                }
            }

        } catch (Exception ex) {
            // Any other failure in any phase is logged at SEVERE, and the remaining phases are not
            // run.
            Logger.getLogger(PopulaEndereco.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
