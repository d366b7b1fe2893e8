/*
 * Copies cultural incentive installments from a SQL Server database into IncentivoCultural
 * entities through Hibernate. Each joined row of incentive, installment and company becomes one
 * record, with the company resolved by its municipal registration through
 * EmpresaDAO.findByInscMuni. Records are added to a session that is committed, flushed, cleared
 * and replaced every 1000 rows, with a ten-second pause each time, and a final commit covers the
 * remainder.
 */
package welvaLix;

import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoCultural;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoCulturalDAO;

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

public class PopulaIncentivo {

    /**
     * Loads the jTDS driver class and connects to the URL from the des.carga.url system property
     * or to the built-in default.
     */
    static Connection getConnection() throws Exception {
        Class myclass = Class.forName("net.sourceforge.jtds.jdbc.Driver");
        Driver d = (Driver) myclass.newInstance();
        String URL = System.getProperty("des.carga.url", "jdbc:jtds:sqlserver://db-sqlserver.example:1433;DatabaseName=getm");
        Connection c = DriverManager.getConnection(URL, "gprog", "<SENHA>");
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
            IncentivoCulturalDAO incentivoCulturalDAO = new IncentivoCulturalDAO();
            Connection theConn = getConnection();
            Statement stmt = theConn.createStatement();
            // Each result row is one installment, so an incentive with three installments yields
            // three records, each carrying that installment's value and competence date.
            String sql = "select inc.*, parc.val_parc, parc.dat_comp, emp.cod_insc_muni from getm.incentivos_culturais inc, getm.parcelas_incentivos_culturais parc, getm.empresas emp where inc.idn_empr_idor = emp.idn_empr and inc.idn_ince = parc.idn_ince";
            ResultSet rs = stmt.executeQuery(sql);
            int cont = 0;

            Session s = incentivoCulturalDAO.getSession();
            Transaction tx = s.beginTransaction();
            tx.begin();

            while (rs.next()) {
                cont++;
                IncentivoCultural incentivoCultural = new IncentivoCultural();
                // Under JDBC, getShort and getDouble return 0 for SQL NULL, so missing term
                // numbers or values are stored as 0.
                incentivoCultural.setAnoTerm(rs.getShort("ano_term"));
                // The project number column is stored as the incentive description.
                incentivoCultural.setDescInce(rs.getString("num_proj"));
                // The registration is trimmed before lookup; a null cod_insc_muni makes trim
                // throw, and the outer catch ends the run.
                incentivoCultural.setEmpresa(new EmpresaDAO().findByInscMuni(rs.getString("cod_insc_muni").trim()));
                incentivoCultural.setNumPrcs(rs.getString("num_prcs"));
                incentivoCultural.setNumTerm(rs.getShort("num_term"));
                incentivoCultural.setValorInce(rs.getDouble("val_parc"));
                incentivoCultural.setDataRef(rs.getDate("dat_comp"));
                incentivoCulturalDAO.saveInSession(incentivoCultural);


                // Prints the counter for every row, in addition to the per-batch print below.
                System.out.println(cont);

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
                    s = incentivoCulturalDAO.getSession();
                    tx = s.beginTransaction();
                    tx.begin();
                }
            }
            // Commits the rows left after the last full batch; a GenericJDBCException here is
            // dropped silently.
            try {
                tx.commit();
                s.flush();
                s.clear();
            } catch (GenericJDBCException e) {
            }
            Thread.sleep(10000);
            s.close();
            System.gc();
            s = incentivoCulturalDAO.getSession();
            tx = s.beginTransaction();
            tx.begin();

        } catch (Exception ex) {
            // Any other exception, such as a failed connection or an interrupted sleep, is logged
            // at SEVERE and ends the load.
            Logger.getLogger(PopulaEmpresaAtv.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
