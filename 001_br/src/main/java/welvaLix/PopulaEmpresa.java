/*
 * Copies company rows from a source PostgreSQL table into Empresa entities saved through
 * Hibernate. main opens a plain JDBC connection with getConnection and selects the rows that pass
 * the update and situation filter. It maps each row's columns onto a new Empresa, zero-padding
 * identifiers with padL and deriving a special-situation code. The entities are saved into one
 * Hibernate session, which is committed, cleared, closed and reopened every 1000 rows, with a
 * final commit after the last row. Any exception outside the commit blocks is logged and ends the
 * run.
 */
package welvaLix;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.database.hibernate.dao.AidfDAO;
import br.gov.obrerel.des.database.hibernate.dao.Empresa;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.HistSimplesNacionalEmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.IncentivoCulturalDAO;
import br.gov.obrerel.des.database.hibernate.dao.SituEspecialDAO;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.GenericJDBCException;

public class PopulaEmpresa {

    /**
     * Loads the PostgreSQL driver reflectively and opens a connection; the des.carga.url system
     * property, when set, replaces the built-in URL.
     */
    static Connection getConnection() throws Exception {
        Class myclass = Class.forName("org.postgresql.Driver");
        Driver d = (Driver) myclass.newInstance();
        String URL = System.getProperty("des.carga.url", "jdbc:postgresql://10.0.27.223:7532/nfse_homo");
        Connection c = DriverManager.getConnection(URL, "postgres", "<SENHA>");
        return c;
    }

    // Completa str à esquerda com chr até o tamanho tam; retorna "" se vazio ou maior que tam
    public static String padL(String str, Integer tam, char chr) {
        // Example: padL("123", 11, '0') prepends one '0' per pass to give "00000000123"; null or
        // whitespace-only input skips the loop and also yields "".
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

    public static void main(String[] args){
        try {
            EmpresaDAO empresaDAO = new EmpresaDAO();
            HistSimplesNacionalEmpresaDAO histSimplesNacionalEmpresaDAO = new HistSimplesNacionalEmpresaDAO();
            EmpresaAtividadeDAO empresaAtividadeDAO = new EmpresaAtividadeDAO();
            IncentivoCulturalDAO incentivoCulturalDAO = new IncentivoCulturalDAO();
            AidfDAO aidfDAO = new AidfDAO();
            SituEspecialDAO situEspecialDAO= new SituEspecialDAO();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


            Connection theConn = getConnection();
            Statement stmt = theConn.createStatement();
            // Rows with tip_situ_pess 3 or 4 are left out, as are rows with a negative tip_atuz; a
            // null tip_atuz is kept explicitly because the comparison alone would drop it, while a
            // null tip_situ_pess still fails the <> tests and is dropped.
            String sql = "SELECT * from getm.empresas where (tip_atuz > -1 or tip_atuz is null) and (tip_situ_pess <> 3) and (tip_situ_pess <> 4)";
            stmt = theConn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            Session s = empresaDAO.getSession();
            Transaction tx = s.beginTransaction();
            tx.begin();
            int sitEsp = 0;
            // cont counts rows read, and it drives both the 1000-row commit interval and the
            // progress printout.
            int cont = 0;
            while (rs.next()) {
                cont++;
                Empresa empresa = new Empresa();
                // cod_insc_muni and nom_pess are trimmed without a null check, so a null in either
                // throws and ends the whole load through the outer catch.
                String inscMun = rs.getString("cod_insc_muni").trim();
                empresa.setInscMuni(padL(inscMun, 11, '0'));

                // ind_tip_docu 1 fills the 14-digit CNPJ and 2 the 11-digit CPF; any other value,
                // including SQL NULL read as 0 by getInt, leaves both unset.
                if(rs.getInt("ind_tip_docu")== 1){
                    empresa.setCnpj(padL((rs.getString("cod_cnpj_cpf")).trim(), 14, '0'));
                }
                else if(rs.getInt("ind_tip_docu")== 2){
                    empresa.setCpf(padL((rs.getString("cod_cnpj_cpf")).trim(), 11, '0'));
                }
                // Inclusion and update dates are both set to the fixed day 2006-01-01, not to a
                // value from the row.
                empresa.setDataInclu(dateFormat.parse("2006-01-01"));
                empresa.setNomeEmpr(rs.getString("nom_pess").trim());
                String nomFant = rs.getString("nom_fant");
                empresa.setNomeFant(nomFant != null ? nomFant.trim() : "");

                // The first matching test wins: ind_simp_naci 2 with ind_scdd_libl 1 gives 1, and
                // idn_situ_espe 33 with no earlier match gives 7; unmatched rows get 0.
                if (rs.getInt("ind_simp_naci") == 1) {
                    sitEsp = 4;
                } else if (rs.getInt("ind_simp_naci") == 3) {
                    sitEsp = 8;
                } else if (rs.getInt("ind_scdd_libl") == 1) {
                    sitEsp = 1;
                } else if (rs.getInt("idn_situ_espe") == 7) {
                    sitEsp = 6;
                } else if (rs.getInt("idn_situ_espe") == 33) {
                    sitEsp = 7;
                } else {
                    sitEsp = 0;
                }
                
                // ind_mei 1 overrides whatever the chain above chose, so the same row with ind_mei
                // 1 ends at 8.
                if (rs.getInt("ind_mei") == 1) {
                    sitEsp = 8;
                }

                // The derived code is resolved to a SituEspecial entity by id, and the lookup
                // result is assigned as returned.
                empresa.setSituEspecial(new SituEspecialDAO().findById(sitEsp));
                empresa.setTipSituPess(rs.getString("tip_situ_pess"));
                empresa.setIndInceCult(rs.getShort("ind_ince_cult"));
                empresa.setIndScddLibl(rs.getShort("ind_scdd_libl"));
                empresa.setIndSubsTribu(rs.getShort("ind_subs_tribu"));
                // idn_situ_espe 4 is stored as 1 and every other value as 2; ind_auth_nfse uses
                // the same 1/2 encoding, where a SQL NULL reads as false and becomes 2.
                if (rs.getInt("idn_situ_espe") == 4) {
                    empresa.setIndImune(new Short((short) 1));  // Imune
                } else {
                    empresa.setIndImune(new Short((short) 2));
                }
                
                if(rs.getBoolean("ind_auth_nfse")){
                    empresa.setIndAuthNfse(new Short((short) 1)); //Sim
                }else{
                    empresa.setIndAuthNfse(new Short((short) 2)); //Não
                }

                // setTime replaces the calendar's instant, so getTime returns the same moment as
                // the parsed date, whatever calendar getCalendarDes supplies.
                Calendar data = CalendarioUtils.getCalendarDes();              
                data.setTime(dateFormat.parse("2006-01-01"));
                empresa.setDataAtu(data.getTime());
                
                empresa.setIndSimpNaci(rs.getShort("ind_simp_naci"));
                empresaDAO.saveInSession(empresa);

                // Confirma a cada 1000 registros e reabre a sessão
                if ((cont % 1000) == 0) {
                    // Commit writes the batch and clear detaches the saved entities, so the
                    // session does not grow across the run; a GenericJDBCException here is only
                    // printed, and the loop goes on with a new session.
                    try {
                        tx.commit();
                        s.flush();
                        s.clear();
                    } catch (GenericJDBCException e) {

                        e.printStackTrace();
                    }
                    // After the pause, the printed count shows progress, and the closed session is
                    // replaced by a fresh session and transaction for the next 1000 rows.
                    Thread.sleep(10000);

                    System.out.println(cont);
                    s.close();
                    System.gc();
                    s = empresaDAO.getSession();
                    tx = s.beginTransaction();
                    tx.begin();
                }
            }
            // Commits the last partial batch, for example rows 5001 to 5437 when 5437 rows are
            // read.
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
            s = empresaDAO.getSession();
            tx = s.beginTransaction();
            tx.begin();

        } catch (Exception ex) {
            // Any other exception, from the connection, the query, a date parse or a save, is
            // logged at SEVERE and stops the load before the remaining commit steps.
            Logger.getLogger(PopulaEmpresa.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
