package br.gov.obrerel.des.servidor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cadastro do servidor lido do arquivo de dados (dados.txt): empresas e suas
 * atividades, usuarios, comandos SQL de atualizacao com data e NFS-e com
 * deducao.
 */
public class DadosServidor {

    public static final String ARQUIVO = "/br/gov/obrerel/des/servidor/dados.txt";

    private final Map<String, Empresa> empresas = new LinkedHashMap<String, Empresa>();
    private final Map<String, Usuario> usuarios = new LinkedHashMap<String, Usuario>();
    private final List<Atualizacao> atualizacoes = new ArrayList<Atualizacao>();
    private final List<String[]> nfses = new ArrayList<String[]>();

    public DadosServidor() throws Exception {
        this(DadosServidor.class.getResourceAsStream(ARQUIVO));
    }

    public DadosServidor(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String linha;
            while ((linha = reader.readLine()) != null) {
                if (linha.trim().length() == 0 || linha.startsWith("#")) {
                    continue;
                }
                String[] campos = linha.split("\\|", -1);
                if (campos[0].equals("EMPRESA")) {
                    Empresa e = new Empresa();
                    e.inscricao = campos[1];
                    e.cnpj = campos[2];
                    e.cpf = campos[3];
                    e.nome = campos[4];
                    e.fantasia = campos[5];
                    e.situacaoEspecial = Integer.parseInt(campos[6]);
                    e.simplesNacional = Integer.parseInt(campos[7]);
                    e.emissorNfse = Integer.parseInt(campos[8]);
                    e.dataAtualizacao = data(campos[9]);
                    e.dataUltimaAtualizacao = e.dataAtualizacao;
                    e.atividades = Arrays.asList(campos[10].split(","));
                    empresas.put(e.inscricao, e);
                } else if (campos[0].equals("USUARIO")) {
                    Usuario u = new Usuario();
                    u.login = campos[1];
                    u.senhaMd5 = campos[2].toLowerCase();
                    u.inscricoes = Arrays.asList(campos[3].split(","));
                    usuarios.put(u.login, u);
                } else if (campos[0].equals("ATUALIZACAO")) {
                    Atualizacao a = new Atualizacao();
                    a.tipo = Integer.parseInt(campos[1]);
                    a.data = data(campos[2]);
                    a.inscricao = campos[3];
                    a.sql = linha.split("\\|", 5)[4];
                    atualizacoes.add(a);
                } else if (campos[0].equals("NFSE")) {
                    nfses.add(campos);
                }
            }
        } finally {
            reader.close();
        }
        for (Atualizacao a : atualizacoes) {
            Empresa e = empresas.get(a.inscricao);
            if (a.tipo == DesWSImpl.TIPO_DECLARANTE && e != null && a.data.after(e.dataUltimaAtualizacao)) {
                e.dataUltimaAtualizacao = a.data;
            }
        }
    }

    private static Date data(String texto) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(texto);
    }

    public Empresa getEmpresa(String inscricao) {
        return inscricao == null ? null : empresas.get(inscricao.replaceAll("[^0-9A-Za-z]", "").toUpperCase());
    }

    public List<Empresa> getEmpresas() {
        return new ArrayList<Empresa>(empresas.values());
    }

    /**
     * O usuario existe e a senha (MD5 em hexadecimal, como o programa a
     * envia) confere.
     */
    public boolean autenticar(String login, String senhaMd5) {
        Usuario u = login == null ? null : usuarios.get(login);
        return u != null && senhaMd5 != null && u.senhaMd5.equals(senhaMd5.toLowerCase());
    }

    public boolean autorizado(String login, String inscricao) {
        Usuario u = login == null ? null : usuarios.get(login);
        return u != null && inscricao != null
                && u.inscricoes.contains(inscricao.replaceAll("[^0-9A-Za-z]", "").toUpperCase());
    }

    public List<String> getLogins() {
        return new ArrayList<String>(usuarios.keySet());
    }

    /**
     * Comandos SQL do tipo pedido posteriores a data (no tipo 8, so os da
     * inscricao informada), na ordem do arquivo.
     */
    public List<String> getAtualizacoes(int tipo, Date desde, String inscricao) {
        List<String> sqls = new ArrayList<String>();
        for (Atualizacao a : atualizacoes) {
            if (a.tipo == tipo && (desde == null || a.data.after(desde))
                    && (a.inscricao.length() == 0 || a.inscricao.equals(inscricao))) {
                sqls.add(a.sql);
            }
        }
        return sqls;
    }

    /**
     * Campos das NFS-e emitidas pela inscricao na competencia (yyyy-MM).
     */
    public List<String[]> getNfses(String inscricao, String competencia) {
        List<String[]> lista = new ArrayList<String[]>();
        for (String[] campos : nfses) {
            if (campos[1].equals(inscricao) && campos[4].equals(competencia)) {
                lista.add(campos);
            }
        }
        return lista;
    }

    public static class Empresa {
        String inscricao;
        String cnpj;
        String cpf;
        String nome;
        String fantasia;
        int situacaoEspecial;
        int simplesNacional;
        int emissorNfse;
        Date dataAtualizacao;
        /** A mais recente entre a data da empresa e as das suas atualizacoes (tipo 8). */
        Date dataUltimaAtualizacao;
        List<String> atividades;

        public String getInscricao() {
            return inscricao;
        }

        public String getCnpj() {
            return cnpj;
        }

        public String getCpf() {
            return cpf;
        }

        public String getNome() {
            return nome;
        }

        /**
         * INSERT da empresa no banco local do programa.
         */
        public String sqlInsert() {
            return "INSERT INTO empresa (idn_situ_esp, insc_muni, cnpj, cpf, data_inclu, nome_empr, tip_situ_pess, "
                    + "ind_scdd_libl, ind_simp_naci, ind_ince_cult, ind_subs_tribu, ind_auth_nfse, ind_imune, nome_fant, data_atu) VALUES ("
                    + situacaoEspecial + ", " + texto(inscricao) + ", " + texto(cnpj) + ", " + texto(cpf) + ", "
                    + texto(new SimpleDateFormat("yyyy-MM-dd").format(dataAtualizacao)) + ", " + texto(nome) + ", NULL, "
                    + (situacaoEspecial == 1 ? 1 : 2) + ", " + simplesNacional + ", 2, 2, " + emissorNfse + ", 2, "
                    + texto(fantasia) + ", " + texto(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dataAtualizacao)) + ")";
        }

        /**
         * UPDATE dos dados cadastrais da empresa no banco local; data_atu passa
         * a data da sua atualizacao mais recente, para que a proxima nao a repita.
         */
        public String sqlUpdate() {
            return "UPDATE empresa SET idn_situ_esp = " + situacaoEspecial + ", cnpj = " + texto(cnpj) + ", cpf = " + texto(cpf)
                    + ", nome_empr = " + texto(nome) + ", nome_fant = " + texto(fantasia) + ", ind_simp_naci = " + simplesNacional
                    + ", ind_auth_nfse = " + emissorNfse + ", data_atu = "
                    + texto(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dataUltimaAtualizacao))
                    + " WHERE insc_muni = " + texto(inscricao);
        }

        /**
         * INSERT de cada atividade da empresa no banco local.
         */
        public List<String> sqlAtividades() {
            List<String> sqls = new ArrayList<String>();
            for (String atividade : atividades) {
                sqls.add("INSERT INTO empresa_atividade (idn_atvd, idn_empr, ind_atvd, data_incl) SELECT "
                        + texto(atividade) + ", e.idn_empr, 1, " + texto(new SimpleDateFormat("yyyy-MM-dd").format(dataAtualizacao))
                        + " FROM empresa e WHERE e.insc_muni = " + texto(inscricao)
                        + " AND NOT EXISTS (SELECT 1 FROM empresa_atividade ea WHERE ea.idn_empr = e.idn_empr AND ea.idn_atvd = "
                        + texto(atividade) + ")");
            }
            return sqls;
        }

        private static String texto(String valor) {
            if (valor == null || valor.length() == 0) {
                return "NULL";
            }
            return "'" + valor.replace("'", "''") + "'";
        }
    }

    static class Usuario {
        String login;
        String senhaMd5;
        List<String> inscricoes;
    }

    static class Atualizacao {
        int tipo;
        Date data;
        String inscricao;
        String sql;
    }
}
