/*
 * Copies each distinct pair of retention type and CNPJ from
 * getm.historico_retencao_fonte_obrigatoria, where dat_edit_excl is null, into RetencaoObrigatoria
 * entities. main reads the rows over plain JDBC from getConnection, pads each CNPJ with padL, and
 * saves the entity through the Hibernate session of RetencaoObrigatoriaDAO. Every 1000 rows it
 * commits, waits ten seconds and switches to a fresh session and transaction. A final commit
 * handles the remainder.
 */
package welvaLix;

import br.gov.obrerel.des.database.hibernate.dao.RetencaoObrigatoria;
import br.gov.obrerel.des.database.hibernate.dao.RetencaoObrigatoriaDAO;
import br.gov.obrerel.des.database.hibernate.dao.RetencaoObrigatoriaId;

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

public class PopulaRetencaoObrigatoria {

	
	/**
	 * Loads the PostgreSQL driver by reflection and connects to the URL in the system property
	 * des.carga.url, or to the built-in default URL when that property is unset.
	 */
	static Connection getConnection() throws Exception {
		Connection c;
		Driver driver = (Driver) Class
				.forName("org.postgresql.Driver").newInstance();
		
		 String URL = System.getProperty("des.carga.url", "jdbc:postgresql://203.0.113.10:7532/nfse_homo");
		 c = DriverManager.getConnection(URL,"usuario.carga","CHANGE_ME");

		return c;
	}

	/**
	 * retorna varchar passado por parametro lpadding com caractere de
	 * preenchimento passado
	 * */
	public static String padL(String str, Integer tam, char chr) {
		// Only non-blank input is padded; e.g. "123" with tam 5 and '0' becomes "00123".
		if (str != null && !str.trim().equals(""))
			while (str.length() < tam)
				str = chr + str;
		// A string longer than tam is not cut, so it fails this check and yields "", as null and
		// blank input do.
		if (str != null && !str.trim().equals("") && str.length() == tam)
			return str;
		return "";
	}

	
	
	public static void main(String[] args) {
		
		try{

				RetencaoObrigatoriaDAO retencaoObrigatoriaDAO = new RetencaoObrigatoriaDAO();
					Connection theConn = PopulaRetencaoObrigatoria
							.getConnection();
					String sql = "SELECT distinct tip_fnte_obri, cod_cnpj from getm.historico_retencao_fonte_obrigatoria where dat_edit_excl is null";
					
					Statement stmt = theConn.createStatement();
 					ResultSet rs = stmt.executeQuery(sql);
 					
 					Session s =retencaoObrigatoriaDAO.getSession();
					Transaction tx = s.beginTransaction();
					tx.begin();
					int cont = 0;
					while (rs.next()) {
						
						cont++;
						RetencaoObrigatoria retencaoObrigatoria = new RetencaoObrigatoria();
						RetencaoObrigatoriaId retencaoObrigatoriaId = new RetencaoObrigatoriaId();
						
						// The CNPJ is trimmed, then padded to 14 characters, so the 13-character
						// "1234567000190" becomes "01234567000190".
						retencaoObrigatoriaId.setCnpj(PopulaRetencaoObrigatoria.padL(rs.getString("cod_cnpj").trim(), 14, '0'));
						retencaoObrigatoriaId.setTipoRetencao(rs.getShort("tip_fnte_obri"));
						
						retencaoObrigatoria.setId(retencaoObrigatoriaId);
						
						System.out.println(retencaoObrigatoriaId.getCnpj()+" "+retencaoObrigatoriaId.getTipoRetencao());
						
						retencaoObrigatoriaDAO.saveInSession(retencaoObrigatoria);
						
						// commit a cada 1000 registros e reabre a sessao
						if (cont%1000==0) {
							try {
								tx.commit();
								s.flush();
								s.clear();
							} catch (GenericJDBCException e) {
								e.printStackTrace();
							}
							Thread.sleep(10000L);
							System.out.println(cont);
							
							// The old session is closed and replaced so the next batch gets its
							// own session and transaction, while cont keeps counting across
							// batches.
							s.close();
							System.gc();
							s = retencaoObrigatoriaDAO.getSession();
							tx = s.beginTransaction();
							tx.begin();
						}
						
					}

					// commit database hibernate transaction
					try {
						// Commits the rows after the last full batch; e.g. 2500 rows leaves 500
						// here.
						tx.commit();
						s.flush();
						s.clear();
					} catch (GenericJDBCException e) {
					}
					Thread.sleep(10000L);
					
					s.close();
					System.gc();
					s = retencaoObrigatoriaDAO.getSession();
					tx = s.beginTransaction();
					tx.begin();

		}catch(Exception ex){
        	// Any failure, such as in the connection or the query, ends the run and is logged at
        	// SEVERE.
        	Logger.getLogger(PopulaRetencaoObrigatoria.class.getName()).log(Level.SEVERE, null, ex);
        }
	}

}
