/*
 * Generates a declaration file without the main interface. It reads the saved configuration,
 * prepares the database with CtrlDatabase, and opens the Hibernate session using the configured
 * mode and server settings. It then asks ControleGerarDeclaracao to write the file. The database
 * steps come before generation.
 */
package GarreRia;

import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.database.CtrlDatabase;
import br.gov.obrerel.des.control.exportacao.ControleGerarDeclaracao;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.services.configuracao.ConfigBean;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class TesteGerarDeclaracao {
	private static DeclaranteVO declaranteVO;
        private static DeclaranteDAO declaranteDAO = new DeclaranteDAO(); 
	public static void main(String[] args) throws UnsupportedEncodingException {
		Configuradora config = new Configuradora();
                ConfigBean bean = config.lerConfiguracao();
                CtrlDatabase ctrlDatabase = new CtrlDatabase(bean);
                ctrlDatabase.iniciarDatabase();
                HibernateSessionFactory.getSession(bean.isStandalone(), bean.isServidor(), bean.getIpServidor(), bean.getCaminhoServidor(), bean.getPortaServidor());

                ControleGerarDeclaracao conGerarDeclaracao = new ControleGerarDeclaracao(true, false, null, null);
                // The output path is the first command-line argument if one is given, otherwise
                // teste.txt inside the configured declaration directory. It is set statically
                // before gerarArquivoDeclaracao is called.
                ControleGerarDeclaracao.setArquivo(new File(args.length > 0 ? args[0] : bean.getDiretorioDeclaracao() + File.separator + "teste.txt"));
                conGerarDeclaracao.gerarArquivoDeclaracao(false);
	}

}
