/*
 * Copies AIDF records from a legacy PostgreSQL database, read over plain JDBC, into the
 * Hibernate-mapped Aidf table. main runs one joined query and maps each row's registration type
 * and series to model and series ids through CorrelacaoAIDF. It finds the company by its trimmed
 * document number and saves each entity into a Hibernate session kept across the loop. Every tenth
 * row read, the transaction is committed and the session is closed and replaced. A final commit
 * after the loop writes the last partial batch.
 */
package welvaLix;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.control.aidf.CorrelacaoAIDF;
import br.gov.obrerel.des.database.hibernate.dao.Aidf;
import br.gov.obrerel.des.database.hibernate.dao.AidfDAO;
import br.gov.obrerel.des.database.hibernate.dao.EmpresaDAO;
import br.gov.obrerel.des.database.hibernate.dao.ModeloDAO;
import br.gov.obrerel.des.database.hibernate.dao.SerieDAO;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.GenericJDBCException;

public class PopulaAidf {

    /**
     * Loads the PostgreSQL driver explicitly, then connects; the des.carga.url system property
     * overrides the built-in default URL.
     */
    static java.sql.Connection getConnection() throws Exception {
        Driver d = (Driver) Class.forName("org.postgresql.Driver").newInstance();
        String URL = System.getProperty("des.carga.url", "jdbc:postgresql://10.27.10.200:5432/bd_bhiss");
        java.sql.Connection c = DriverManager.getConnection(URL, "desenv", "SENHA_PLACEHOLDER");
        return c;
    }

    /**
     * Pads str on the left with chr up to tam characters, e.g. padL("123", 5, '0') gives "00123".
     * Null or blank input returns "", and input longer than tam is untouched by the loop and then
     * fails the length check, so padL("123456", 5, '0') also gives "".
     */
    public static String padL(String str, Integer tam, char chr) {

        if (str != null) {
            if (!str.trim().equals("")) {
                while (str.length() < tam) {
                    str = chr + str;
                }
            }
        }

        if (str != null) {
            if (!str.trim().equals("")) {
                if (str.length() == tam) {
                    return str;
                }
            }
        }

        return "";
    }

    public static void main(String[] args) {
        try {

            AidfDAO aidfDAO = new AidfDAO();

            java.sql.Connection theConn = getConnection();
            java.sql.Statement stmt = theConn.createStatement();

            // Joins AIDF, person-document, document and document-type tables, keeping document
            // type 1, rows included after a fixed cutoff and a fixed list of registration types;
            // each selected column feeds one Aidf field below.
            String sql = "select pd.des_doct, pa.num_aidf, pa.dat_incl, pa.idn_doct, td.des_regt, doc.idn_regt_doct, doc.sri_doct, pa.cod_sub_seri, pa.num_doct_inic, pa.num_doct_fina from persoaidf pa, persodoc pd, docto doc, tipodocto td where pa.idn_pers = pd.idn_pers "
                    + "and pa.dat_incl > '01/07/2010'"
                    + " and pd.tip_doct = 1 and doc.idn_doct = pa.idn_doct and doc.idn_regt_doct = td.idn_regt and doc.idn_regt_doct in (2,3,4,5,6,7,8,18,19,23,33,59,26,27,28,29,30,61,66,69,71,84,72,74,75,76,78,79)";

            ResultSet rs = stmt.executeQuery(sql);

            int cont = 0;
            // s and tx are replaced at every batch boundary, and the loop always saves into the
            // current pair.
            Session s = aidfDAO.getSession();
            Transaction tx = s.beginTransaction();

            tx.begin();

            while (rs.next()) {
                cont++;
                Aidf aidf = new Aidf();
                // CorrelacaoAIDF returns -1 for no match; an unmatched model skips the row, while
                // an unmatched series falls back to series id 49.
                int modelo = CorrelacaoAIDF.getModeloCorrespondente(rs.getShort("idn_regt_doct"));
                int serie = CorrelacaoAIDF.getSerieCorrespondente(rs.getString("sri_doct"));
                if (serie == -1) {
                    serie = 49;
                }
                // Runs after the fallback, so a model 13 row whose series did not map ends with
                // series 48, not 49.
                if (modelo == 13 && serie == 49) {
                    serie = 48;
                }
                if (modelo != -1) {
                    Calendar dataValidade = CalendarioUtils.getCalendarDes();
                    aidf.setModelo(new ModeloDAO().findById(modelo));
                    aidf.setSerie(new SerieDAO().findById(serie));
                    aidf.setDataIncl(rs.getDate("dat_incl"));
                    // Validity is the inclusion date plus 24 months, e.g. an inclusion on 10 May
                    // gives 10 May two years later.
                    dataValidade.setTime(aidf.getDataIncl());
                    dataValidade.add(Calendar.MONTH, 24);
                    aidf.setDataVali(dataValidade.getTime());
                    aidf.setEmpresa(new EmpresaDAO().findByInscMuni(rs.getString("des_doct").trim()));
                    aidf.setNumAidf(rs.getInt("num_aidf"));
                    aidf.setNumDoctInic(rs.getInt("num_doct_inic"));
                    aidf.setNumDoctFina(rs.getInt("num_doct_fina"));
                    aidf.setSubSerie(rs.getString("cod_sub_seri"));

                    // A row whose company is not found is still counted but not saved.
                    if (aidf.getEmpresa() != null) {
                        aidfDAO.saveInSession(aidf);
                    }

                }

                // grava em lotes de 10 registros e reabre a sessão
                if (cont % 10 == 0) {
                    // cont counts every row read, including skipped ones, so a batch may save
                    // fewer than ten entities. A GenericJDBCException on commit is only printed,
                    // and the loop goes on with a fresh session.
                    try {
                        tx.commit();
                        s.flush();
                        s.clear();
                    } catch (GenericJDBCException e) {
                        e.printStackTrace();
                    }
                    System.out.println(cont);
                    s.close();
                    System.gc();

                    s = aidfDAO.getSession();

                    tx = s.beginTransaction();

                    tx.begin();
                }
            }
            // Commits rows after the last multiple of ten, e.g. with 23 rows this covers rows 21
            // to 23.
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

            s = aidfDAO.getSession();

            tx = s.beginTransaction();

            tx.begin();
        } catch (Exception ex) {
            // Any other exception, from the query, the connection or a lookup, ends the whole load
            // after logging; batches already committed stay written.
            Logger.getLogger(PopulaEmpresaAtv.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
