package br.gov.obrerel.des.servidor;

import br.gov.obrerel.bhiss.utilitarios.arquivos.ArquivoZip;
import br.gov.obrerel.des.database.DBProperties;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.h2.tools.RunScript;

/**
 * Monta o banco de dados inicial do programa (arquivo H2 1.3) a partir do
 * script do programa (banco.sql: esquema e dados basicos) e do cadastro de empresas do
 * servidor, e o compacta como bancoZipado.zip.
 */
public class GeradorBanco {

    public static final String[] SCRIPTS = { "/br/gov/obrerel/des/database/banco.sql" };

    private final Map<Integer, String> situacoesEspeciais = new HashMap<Integer, String>();

    /**
     * @param diretorio diretorio de trabalho (o banco e o zip ficam nele)
     * @return o arquivo zip com o arquivo do banco
     */
    public File gerar(File diretorio, DadosServidor dados) throws Exception {
        File dirBanco = new File(diretorio, "database");
        dirBanco.mkdirs();
        String nome = DBProperties.DATABASE.getValor();
        File arquivoBanco = new File(dirBanco, nome + ".h2.db");
        Files.deleteIfExists(arquivoBanco.toPath());

        Class.forName("org.h2.Driver");
        Connection con = DriverManager.getConnection("jdbc:h2:" + new File(dirBanco, nome).getAbsolutePath(), "sa", "");
        try {
            for (String script : SCRIPTS) {
                InputStream in = GeradorBanco.class.getResourceAsStream(script);
                if (in == null) {
                    continue;
                }
                try {
                    RunScript.execute(con, new InputStreamReader(in, "UTF-8"));
                } finally {
                    in.close();
                }
            }
            Statement st = con.createStatement();
            for (DadosServidor.Empresa empresa : dados.getEmpresas()) {
                st.executeUpdate(empresa.sqlInsert());
                for (String sql : empresa.sqlAtividades()) {
                    st.executeUpdate(sql);
                }
            }
            ResultSet rs = st.executeQuery("SELECT idn_situ_esp, desc_situ_esp FROM situ_especial");
            while (rs.next()) {
                situacoesEspeciais.put(rs.getInt(1), rs.getString(2));
            }
            rs.close();
            st.execute("SHUTDOWN");
            st.close();
        } finally {
            con.close();
        }

        File zip = new File(diretorio, "bancoZipado.zip");
        new ArquivoZip().criarZip(zip, new File[] { arquivoBanco });
        return zip;
    }

    public Map<Integer, String> getSituacoesEspeciais() {
        return situacoesEspeciais;
    }
}
