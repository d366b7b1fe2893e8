/*
 * Creates EmpresaAtividade records for companies already stored as Empresa entities. main walks
 * Empresa ids from 1 up to the highest id returned by an HQL max query, skipping ids that have no
 * entity. For each company it runs a prepared query against the source tables, matching on the
 * company's municipal registration. Each returned row becomes an EmpresaAtividade linked to that
 * company and to the Atividade found by idn_atvd. Records are saved in a shared Hibernate session,
 * which is committed and reopened whenever the next id to read is a multiple of 1000, with a final
 * commit at the end.
 */
package welvaLix;

import br.gov.obrerel.des.database.hibernate.dao.AtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.Empresa;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaAtividade;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.GenericJDBCException;

public class PopulaEmpresaAtv {

    /**
     * Same connection setup as the company load, with its own default URL and user; des.carga.url
     * overrides the URL.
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
            String sql = "select ea.*, emp.cod_insc_muni from getm.empresas_atividades ea, getm.empresas emp where ea.idn_empr = emp.idn_empr and emp.cod_insc_muni = ?";
            PreparedStatement stmt = theConn.prepareStatement(sql);

            
            // cont holds the next Empresa id to examine; it starts at 1 and is advanced past ids
            // that have no entity.
            long cont = 1;
            
            Session s = empresaAtividadeDAO.getSession();
            Transaction tx = s.beginTransaction();
            tx.begin();
            Number maxIdEmpresa = (Number) s.createQuery("select max(e.id) from Empresa e").uniqueResult();
            // With no Empresa rows the max is null and maxId becomes 0, so the gap-skipping loop
            // stops at once; the main loop then runs only if id 1 exists.
            long maxId = (maxIdEmpresa == null) ? 0 : maxIdEmpresa.longValue();
            Empresa empresa = new EmpresaDAO().findById(cont);
            // Stops at the first existing id; if none exists up to maxId, empresa stays null and
            // no companies are processed.
            while (empresa == null && cont < maxId) {
                cont++;
                empresa = new EmpresaDAO().findById(cont);
            }
            while(empresa != null){
                
            
            // cont now points past the current company, and both the batch test and the next
            // lookup use this value.
            cont++;
            
            // Drops the first character of the stored registration before matching, so
            // "01234567890" is queried as "1234567890"; an empty stored value makes substring
            // throw and ends the load.
            stmt.setString(1, empresa.getInscMuni().substring(1));
            ResultSet rs = stmt.executeQuery();
            

                while (rs.next()) {

                EmpresaAtividade empresaAtividade = new EmpresaAtividade();
                // The activity is looked up by the source's idn_atvd string, and every row gets
                // the current time as dataIncl and 2 as indAtvd.
                empresaAtividade.setAtividade(new AtividadeDAO().findById(rs.getString("idn_atvd")));

                empresaAtividade.setDataIncl(new Date());
                empresaAtividade.setEmpresa(empresa);
                empresaAtividade.setIndAtvd(new Short((short) 2));
                if (empresaAtividade.getEmpresa() != null && empresaAtividade.getAtividade()!=null) { //se a atividade não existir no sistema ele não insere
                    empresaAtividadeDAO.saveInSession(empresaAtividade);
            }
                
            }

            // Confirma a cada 1000 empresas e reabre a sessão
            if ((cont % 1000) == 0) {
                // Because cont is incremented before this test, the commit fires after the
                // companies with ids 999, 1999 and so on; commit errors are printed and the run
                // carries on.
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
                s = empresaAtividadeDAO.getSession();
                tx = s.beginTransaction();
                tx.begin();
            }
            // Moves to the next existing id; once cont passes maxId, a single lookup is made, and
            // the outer loop ends when it finds nothing.
            empresa = new EmpresaDAO().findById(cont);
            while (empresa == null && cont < maxId) {
                cont++;
                empresa = new EmpresaDAO().findById(cont);
            }
        }
            // Commits the activities saved since the last multiple of 1000.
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
            // Any exception outside the commit blocks, such as an empty registration or a failed
            // save, is logged at SEVERE and ends the run.
            Logger.getLogger(PopulaEmpresaAtv.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
