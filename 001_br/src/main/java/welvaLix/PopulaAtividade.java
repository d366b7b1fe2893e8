/*
 * Loads service-list items and activities from a legacy getm schema over JDBC into Hibernate
 * entities. main first saves every service-list item of legislation 10 one by one through
 * ListaServicoDAO.save. It then walks the activities of version 88, and for each one saves the
 * Atividade, its links to service-list items and its rate history in one Hibernate session. After
 * each activity the transaction is committed and the session is replaced, so an activity, its
 * links and its rates are written together. The service items must be loaded first, because the
 * links look them up by id.
 */
package welvaLix;

import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.database.hibernate.dao.Atividade;
import br.gov.obrerel.des.database.hibernate.dao.AtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.GrupoAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeAliq;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeAliqDAO;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeAliqId;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeDAO;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeServico;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeServicoDAO;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeServicoId;
import br.gov.obrerel.des.database.hibernate.dao.ListaServico;
import br.gov.obrerel.des.database.hibernate.dao.ListaServicoDAO;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class PopulaAtividade {

    /**
     * Loads the PostgreSQL driver explicitly, then connects; the des.carga.url system property
     * overrides the default URL.
     */
    static java.sql.Connection getConnection() throws Exception {
        Driver d = (Driver) Class.forName("org.postgresql.Driver").newInstance();
        String URL = System.getProperty("des.carga.url", "jdbc:postgresql://10.0.27.223:7532/nfse_homo");
        java.sql.Connection c = DriverManager.getConnection(URL, "usuario.exemplo", "SENHA_PLACEHOLDER");
        return c;
    }

    /**
     * Pads the legacy activity id with zeros to nine characters, e.g. "1234567" gives "001234567".
     * Null or blank input returns "", and ids longer than nine return "". The result is the
     * Atividade key used both when saving and when looking activities up below.
     */
    public static String retornarCnae(String cnaeBh) {
        //idn_atvd
        if (cnaeBh != null) {
            if (!cnaeBh.trim().equals("")) {
                while (cnaeBh.length() < 9) {
                    cnaeBh = "0" + cnaeBh;
                }
            }
        }

        if (cnaeBh != null) {
            if (!cnaeBh.trim().equals("")) {
                if (cnaeBh.length() == 9) {
                    return cnaeBh;
                }
            }
        }

        return "";
    }

    public static void main(String[] args) {
        try {

            getConnection();

            AtividadeDAO atividadeDAO = new AtividadeDAO();
            HistAtividadeAliqDAO atividadeAliqDAO = new HistAtividadeAliqDAO();
            ListaServicoDAO listaServicoDAO = new ListaServicoDAO();
            HistAtividadeServicoDAO histAtividadeServicoDAO = new HistAtividadeServicoDAO();
            new HistAtividadeDAO();

            java.sql.Connection theConn = getConnection();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Today's date as yyyy-MM-dd, used to pick the rate rows still in force.
            String data = dateFormat.format(new Date());

            Calendar dataIni = CalendarioUtils.getCalendarDes();
            // A fixed start date used as the start of validity for every activity-service link.
            dataIni.setTime(dateFormat.parse("2001-01-01"));

            java.sql.Statement stmt = theConn.createStatement();
            // A second statement is needed because executing a new query on a JDBC Statement
            // closes its open ResultSet; the inner queries on stmt2 would otherwise end the outer
            // loop over rs.
            java.sql.Statement stmt2 = theConn.createStatement();


            String sql = "select * from getm.lista_servicos where idn_legs = 10";

            ResultSet rs = stmt.executeQuery(sql);

            // Each item is saved on its own with save, outside the session later used for
            // activities.
            while (rs.next()) {
                ListaServico listaServico = new ListaServico();
                listaServico.setIdnListServ(rs.getInt("idn_list_serv"));
                listaServico.setCodListServ(rs.getString("cod_list_serv").trim());
                listaServico.setDescListServ(rs.getString("nom_list_serv").trim());
                listaServico.setIdnLegs(rs.getInt("idn_legs"));
                listaServico.setIndSituVeto(Boolean.FALSE);
                listaServico.setDataIncl(new Date());
                listaServicoDAO.save(listaServico);
            }
            System.out.println("Lista de Serviços Carregada.");

            Thread.sleep(10000);

            Session s = atividadeDAO.getSession();
            Transaction tx = s.beginTransaction();

            tx.begin();

            Thread.sleep(10000);

            // With this filter every activity has version 88, so the check further down marks each
            // one visible.
            sql = "select * from getm.atividades where vrs_atvd = 88 and idn_legs <> 0";

            rs = stmt.executeQuery(sql);

            while (rs.next()) {
                Integer codAtvd = rs.getInt("idn_atvd");
                // The current rate is taken from the first history row ending after today or with
                // no end. With no such row the rate is 0.0, and with several rows the first one
                // returned is used, since the query has no ORDER BY.
                String sql2 = "select * from getm.hist_atividades where idn_atvd = " + codAtvd + " and ((dat_fina_vige > '" + data + "') or (dat_fina_vige is null))";
                ResultSet rs2 = stmt2.executeQuery(sql2);

                Atividade atividade = new Atividade();

                atividade.setIdnAtvd(retornarCnae(rs.getString("idn_atvd")));
                // Every activity is put under group id 0.
                atividade.setGrupoAtividade(new GrupoAtividadeDAO().findById(0));
                atividade.setVrsAtvd(rs.getShort("vrs_atvd"));
                atividade.setDescAtvd(rs.getString("des_atvd").trim());
                if (rs2.next()) {
                    atividade.setValorAliq(rs2.getDouble("val_aliq"));
                } else {
                    atividade.setValorAliq(0.0);
                }
                atividade.setIndIss(rs.getBoolean("ind_iss"));
                atividade.setNumNivlDeta(rs.getShort("num_nivl_deta"));
                atividade.setIndEmisTfs(rs.getBoolean("ind_emis_tfs"));
                atividade.setIndInciBhte(rs.getBoolean("ind_inci_bhte"));
                atividade.setIndScdeLibe(rs.getBoolean("ind_scde_libe"));
                if (atividade.getVrsAtvd().equals((short) 88)) {
                    atividade.setIndVisivel(Boolean.TRUE);
                } else {
                    atividade.setIndVisivel(Boolean.FALSE);
                }
                atividade.setDataIncl(new Date());


                System.out.println(rs.getInt("idn_atvd"));
                atividadeDAO.saveInSession(atividade);

                // Only links to service items of legislation 10 are read, the same set loaded
                // earlier.
                sql2 = "select * from getm.atividades_servicos where idn_atvd = " + codAtvd + " and idn_list_serv in (select idn_list_serv from getm.lista_servicos where idn_legs = 10)";

                rs2 = stmt2.executeQuery(sql2);

                while (rs2.next()) {
                    HistAtividadeServico histAtividadeServico = new HistAtividadeServico();
                    HistAtividadeServicoId histAtividadeServicoId = new HistAtividadeServicoId();


                    // The activity is found again by the padded id from the link row, i.e. the one
                    // just saved in this iteration.
                    histAtividadeServicoId.setAtividade(new AtividadeDAO().findById(retornarCnae(rs2.getString("idn_atvd"))));
                    histAtividadeServicoId.setListaServico(new ListaServicoDAO().findById(rs2.getInt("idn_list_serv")));
                    histAtividadeServicoId.setDataInicVige(dataIni.getTime());
                    histAtividadeServico.setId(histAtividadeServicoId);
                    histAtividadeServico.setDataFinaVige(null);

                    histAtividadeServicoDAO.saveInSession(histAtividadeServico);
                }

                // Rate history rows that are still open or end after a fixed early cutoff; each
                // one becomes a HistAtividadeAliq.
                sql2 = "select * from getm.hist_atividades where idn_atvd = "+codAtvd+" and ((dat_fina_vige > "+"'01/01/2000') or (dat_fina_vige is null))";

                rs2 = stmt2.executeQuery(sql2);

                // atv is found once and shared as part of the key of every rate row of this
                // activity.
                Atividade atv = new AtividadeDAO().findById(retornarCnae(""+codAtvd));

                while (rs2.next()){
                    HistAtividadeAliq atividadeAliq = new HistAtividadeAliq();

                    // vigência sem data final ou ainda futura fica em aberto
                    if (rs2.getDate("dat_fina_vige") == null || rs2.getDate("dat_fina_vige").after(new Date())){
                        atividadeAliq.setDataFinaVige(null);
                    }else{
                        Calendar dataAliq = CalendarioUtils.getCalendarDes();
                        dataAliq.setTime(rs2.getDate("dat_fina_vige"));
                        atividadeAliq.setDataFinaVige(dataAliq.getTime());
                    }

                    HistAtividadeAliqId histAtividadeAliqId = new HistAtividadeAliqId();

                    histAtividadeAliqId.setAtividade(atv);
                    // The key is the activity plus the start date, so each history row of one
                    // activity needs a distinct start date.
                    histAtividadeAliqId.setDataInicVige(rs2.getDate("dat_inic_vige"));
                    atividadeAliq.setValorAliq(rs2.getDouble("val_aliq"));

                    atividadeAliq.setId(histAtividadeAliqId);

                    System.out.println(histAtividadeAliqId.getDataInicVige());
                    System.out.println(histAtividadeAliqId.getAtividade().getIdnAtvd());
                    System.out.println(atividadeAliq.getDataFinaVige());
                    System.out.println(atividadeAliq.getValorAliq());

                    atividadeAliqDAO.saveInSession(atividadeAliq);

                }

                // Commits once per activity. No catch guards this commit, so a failure here ends
                // the whole load through the outer catch, and activities committed earlier stay
                // written.
                tx.commit();
                s.flush();
                s.clear();
                s.close();
                System.gc();

                s = atividadeDAO.getSession();
                tx = s.beginTransaction();

                tx.begin();

            }

            Thread.sleep(10000);
        } catch (Exception ex) {
            // Any exception, from a query, a parse or a save, ends the load after logging.
            Logger.getLogger(PopulaEmpresa.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
