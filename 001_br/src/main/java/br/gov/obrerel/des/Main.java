/*
 * Starts the desktop application. main sets the look and feel and builds the singleton, whose
 * constructor runs init. init checks the time zone and configuration directory, shows a splash on
 * its own thread, prepares table column settings and connects to the database through Hibernate.
 * It then creates working folders, checks the schema version and starts a web-service update
 * before showing the main frame on a new thread. Several failure paths end the process with
 * System.exit, directly or through finalizar and exibirConfiguracao, and the static logger must be
 * set in main before the instance is built because init writes to it.
 */
package br.gov.obrerel.des;

import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.database.CtrlDatabase;
import br.gov.obrerel.des.control.tabela.ConfiguracaoColunas;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.services.log.Logger;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.splash.SplashScreen;
import br.gov.obrerel.des.view.splash.SplashScreenMain;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.configuracao.DlgConfigurar;
import br.gov.obrerel.des.ws.client.DesWS;
import br.gov.obrerel.des.ws.client.DesWSDelegate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.UnsupportedLookAndFeelException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.hibernate.Transaction;
import org.hibernate.exception.ConstraintViolationException;

public class Main implements SplashScreenMain {

    /*****************************************
     * Controle de inicializacao do sistema  *
     *****************************************/
    private static boolean iniciado;

    /*****************************************
     * Indicacao do processo em andamento    *
     *****************************************/
    private static String processoAtual = "";

    /*****************************************
     * Splash do sistema                     *
     *****************************************/
    SplashScreen splash;

    /*****************************************
     * Configuradora do sistema              *
     *****************************************/
    private static Configuradora config;

    /*****************************************
     * Logger do sistema                     *
     *****************************************/
    private static Logger logger;

    /**
     * Created lazily by getInstance; building it runs the whole startup sequence.
     */
    private static Main instance;

    /*****************************************
     * Dialog para configuracao do sistema   *
     *****************************************/

    DlgConfigurar dlgConfigurar = new DlgConfigurar(null, true);

     /**
     * Cria o singleton da classe
     * @return Main singleton
     */
    public static Main getInstance() {
        // The first call constructs Main and runs init; later calls return the same object. Any
        // call made while init is still running finds this field null, because it is assigned only
        // after the constructor returns.
        if (instance == null) {
            instance = new Main();
        }
        return instance;
    }

    /** Cria a instancia e inicializa o sistema */
    private Main() {
        // Must be set before init, which checks configuration directories and files through it.
        config = new Configuradora();

        // Makes java.net use the operating system's proxy settings, which covers the web service
        // call made later in init.
        System.setProperty("java.net.useSystemProxies", "true");
        
        Calendar instance = Calendar.getInstance();
        Calendar dataDecort = Calendar.getInstance();

        SimpleDateFormat formatoData = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date data = formatoData.parse("2018/09/30");
            dataDecort.setTime(data);
        } catch (ParseException ex) {
            java.util.logging.Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Startup runs inside the constructor, so by the time getInstance returns, the splash,
        // database checks and main frame thread have already been started.
        init();
    }

    /**
     * Shows the configuration dialog only if it is not already visible. Once setVisible returns,
     * the process exits whether or not the user confirmed; a restart notice appears only on
     * confirmation. If the dialog is already visible, the method returns without exiting.
     */
    public void exibirConfiguracao() {
        if (!dlgConfigurar.isVisible()) {
            SwingUtils.getInstance().centralizar(dlgConfigurar);
            dlgConfigurar.setMain(this);
            dlgConfigurar.setVisible(true);
            if (dlgConfigurar.getOprRetorno() == DlgTelaDados.OPR_CONFIRMAR) {
                JOptionPane.showMessageDialog(splash, "Alterações na configuração do sistema terão efeito ao reiniciar o sistema", "Atenção", JOptionPane.PLAIN_MESSAGE);
                System.exit(0);
            } else {
                System.exit(0);
            }
        }
    }

    /**
     * Inicializa o sistema
     */
    private void init() {
        // Startup is refused unless the standard offset of the default time zone is three hours
        // behind UTC.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        System.out.println(tz.getDisplayName());
        System.out.println(tz.getID());
        System.out.println("offset " + tz.getRawOffset());
        System.out.println("offset " + tz.getRawOffset() / 3600000);
        // getRawOffset is in milliseconds and excludes daylight saving, so dividing by 3,600,000
        // gives hours: -10,800,000 becomes -3. Integer division truncates toward zero, so an
        // offset of -3:30 (-12,600,000) also yields -3.
        int timeZone = tz.getRawOffset() / 3600000;
        if (timeZone != -3) {
            JOptionPane.showMessageDialog(null, "O Fuso Horário em uso ("
                    + tz.getID()
                    + ") não é suportado pela DES."
                    + "\nÉ necessário alterar o fuso do Sistema Operacional para (GMT-03:00) Brasília."
                    + "\nCaso o fuso esteja correto, tente desmarcar a opção de ajuste "
                    + "\nautomático do horário de verão", "Erro",
                    JOptionPane.ERROR_MESSAGE);
            // finalizar calls System.exit, so nothing after this runs when the zone is rejected.
            finalizar();
        }
        //Verifica se o diretorio de configuracoes existe
        if (!config.existeDiretorioConfiguracao()) {
            //verifica se pode criar o diretorio de configuracao
            if (config.podeCriarConfiguracao()) {
                config.criarDiretorioConfiguracao();
            } else {
                exibirMsg("Erro ao criar arquivos de configuração. Permissão negada.");
                // logger is non-null here only because main assigns it before calling getInstance.
                logger.fatal(System.getProperty("user.name") + " - erro ao criar arquivos de configuração. Permissão negada");
                finalizar();
            }
        } else if (!config.podeAlterarConfiguracao()) {
            // An existing directory that cannot be changed is handled the same way as one that
            // cannot be created.
            exibirMsg("Erro ao criar arquivos de configuração. Permissão negada.");
            logger.fatal(System.getProperty("user.name") + " - erro ao criar arquivos de configuração. Permissão negada");
            finalizar();
        }

        //Verifica se os arquivos de configuracao existem
        if (!config.existeArquivosConfiguracao()) {
            // A separate local dialog is shown before the splash exists, so a first run can write
            // its configuration files before lerConfiguracao is called further down.
            DlgConfigurar dlgConfigurar = new DlgConfigurar(null, true);
            SwingUtils.getInstance().centralizar(dlgConfigurar);
            dlgConfigurar.setMain(this);
            dlgConfigurar.setVisible(true);
        }
        // The splash must exist before the button is added to it and before its thread starts.
        splash = SplashScreen.getInstance();
        final JButton btnConfig = new JButton();
        btnConfig.setHorizontalTextPosition(JButton.CENTER);
        btnConfig.setVisible(true);
        btnConfig.setBounds(315, 310, 172, 22);
        btnConfig.setIcon(ImageFactoryDES.getInstance().getImageFullSize("bt_alterar_config.png"));
        DesLookandFeel.getInstance().formatarJButton(btnConfig);
        btnConfig.setFocusable(false);

        // The splash is Runnable and runs on its own thread while the rest of init continues on
        // the calling thread.
        final Thread tSplash = new Thread(splash);
        btnConfig.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                // Signals the splash thread to stop before the configuration dialog opens;
                // exibirConfiguracao then exits the process once that dialog closes.
                tSplash.interrupt();
                exibirConfiguracao();
            }
        });

        splash.add(btnConfig);
        splash.setMain(this);
        tSplash.start();

        // Inicia configuracao da visibilidade e ordem
        // de colunas das tabelas do usuario
        splash.setMsgAtual("Configurando tabelas");
        ConfiguracaoColunas cfgColunas = new ConfiguracaoColunas();
        cfgColunas.iniciarConfiguracaoColunas();
        logger.info(System.getProperty("user.name") + " - configuracoes das tabelas do usuario gravadas");
        //Carrega configurações do sistema em tempo de execução
        ConfigBean bean = config.lerConfiguracao();

        // Inicia verificacao do banco de dados
        logger.info(System.getProperty("user.name") + " - Verificando o banco de dados (Esta operação pode demorar alguns minutos)");
        splash.setMsgAtual("Verificando o banco de dados (Esta operação pode demorar alguns minutos)");
        // The database is prepared before any Hibernate session is opened below.
        CtrlDatabase ctrlDatabase = new CtrlDatabase(bean);
        ctrlDatabase.iniciarDatabase();

        // Standalone mode opens the default session. Otherwise the session is opened with the
        // server flag, IP, path and port from the configuration, and standalone is passed as
        // false.
        if (bean.isStandalone()) {
            splash.setMsgAtual("Inicializando o banco de dados");
            logger.debug(System.getProperty("user.name") + " - banco de dados standalone");
            HibernateSessionFactory.getSession();
        } else {
            logger.debug(System.getProperty("user.name") + " - servidor ou cliente de banco de dados");
            HibernateSessionFactory.getSession(false, bean.isServidor(), bean.getIpServidor(), bean.getCaminhoServidor(), bean.getPortaServidor());
        }

        //Cria o diretorio de backup 
        File dirBackup = new File(bean.getDiretorioSistema() + File.separator + "backup");

        if (!dirBackup.exists()) {
            try {
                // mkdirs also creates any missing parent folders. The same check-and-create step
                // repeats for the export, declaration and import folders.
                dirBackup.mkdirs();
            } catch (Exception ioe) {
                ioe.printStackTrace();
            }
        }

        //Cria o diretorio de exportacao 
        File dirExportacao = new File(bean.getDiretorioSistema() + File.separator + "exportação");

        if (!dirExportacao.exists()) {
            try {
                dirExportacao.mkdirs();
            } catch (Exception ioe) {
                ioe.printStackTrace();
            }
        }

        //Cria o diretorio de declaracao 
        File dirDeclaracao = new File(bean.getDiretorioSistema() + File.separator + "declaração");

        if (!dirDeclaracao.exists()) {
            try {
                dirDeclaracao.mkdirs();
            } catch (Exception ioe) {
                ioe.printStackTrace();
            }
        }

        //Cria o diretorio de importacao 
        File dirImportacao = new File(bean.getDiretorioSistema() + File.separator + "importação");

        if (!dirImportacao.exists()) {
            try {
                dirImportacao.mkdirs();
            } catch (Exception ioe) {
                ioe.printStackTrace();
            }
        }
        try {   
            // Reads the schema version from the versao table as an Integer. A null result, which
            // fails when unboxed in the comparison, or a non-numeric Sistema.VERSAO throws inside
            // this try and is handled by the catch below.
            Integer versaoBanco = (Integer) HibernateSessionFactory.getSession(bean.isStandalone(), bean.isServidor(), bean.getIpServidor(), bean.getCaminhoServidor(), bean.getPortaServidor()).createSQLQuery("Select num_versao from versao").uniqueResult();
            Integer versaoSistema = Integer.parseInt(Sistema.VERSAO.getValor());

            // A database newer than the program stops startup: for example, versaoBanco 17 against
            // versaoSistema 16 shows the warning and exits.
            if (versaoBanco > versaoSistema) {
                JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "A versão de seu sistema está desatualizada.\n"
                        + "Baixe a versão mais atual no portal da PBH.", "Atenção", JOptionPane.WARNING_MESSAGE);
                System.exit(0);
            }
			
			// Atualiza o banco de dados com os comandos SQL obtidos do servico web
			Thread atualizar = new Thread(){
			
				@Override
                                public void run(){
								// Runs on the thread given to DlgProcessamento below. Every
								// exception is caught at the end of this block and reported as
								// message 15 instead of reaching init.
								try{
								DesWS ws = new DesWS();
								DesWSDelegate service = ws.getDesWSPort();
								GregorianCalendar dataAtual = new GregorianCalendar();
								Transaction tx = HibernateSessionFactory.getSession().beginTransaction();
								tx.begin();
								// The date stored for the 'banco de dados' row of controle_atu
								// becomes the XMLGregorianCalendar passed to atualizar. If no row
								// exists, the result is null and setTime throws a
								// NullPointerException, which ends in message 15.
								Date dataUltimaAtu = (Date) HibernateSessionFactory.getSession().createSQLQuery("SELECT data_atu from controle_atu where nome_tabela = 'banco de dados'").uniqueResult();
								dataAtual.setTime(dataUltimaAtu);
									
								XMLGregorianCalendar date = DatatypeFactory.newInstance().newXMLGregorianCalendar(dataAtual);
						        List<String> sqls = service.atualizar(null, 1,date, 16, null, null);
								
								tx.begin();	
								// Each returned statement runs on its own: a constraint or other
								// failure prints a line and the loop moves on, with one commit
								// after all of them.
								for(String sql : sqls){
									try {
                                                                            HibernateSessionFactory.getSession().createSQLQuery(sql).executeUpdate();
									} catch (ConstraintViolationException e){
										System.out.println("Constraint violada");
									}catch (Exception e){
										System.out.println("Erro ao executar sql");
									}
								}                           
								tx.commit(); 
                                                                   
								ConfigBean bean = config.lerConfiguracao();
								// Versions are read again after the commit; if the database is
								// older than the program, for example 15 against 16, the process
								// exits.
								Integer versaoBanco = (Integer) HibernateSessionFactory.getSession(bean.isStandalone(), bean.isServidor(), bean.getIpServidor(), bean.getCaminhoServidor(), bean.getPortaServidor()).createSQLQuery("Select num_versao from versao").uniqueResult();
								Integer versaoSistema = Integer.parseInt(Sistema.VERSAO.getValor());
								if (versaoBanco < versaoSistema) {
									System.exit(0);
								}
								
								}catch (Exception e){
								e.printStackTrace();
								ExibicaoMensagem.exibirMensagem(15);
								}
                                }

			};
			// The update runs under a progress dialog owned by the main frame, with title and
			// labels set before iniciar starts it.
			DlgProcessamento dlgProcessamento = new DlgProcessamento(FrmPrincipal.getInstance(), atualizar);
			dlgProcessamento.setTextoTitulo("Atualizando banco de dados");
			dlgProcessamento.setTextoProgressBar("Aguarde...");
			dlgProcessamento.setTextoLabel("Atualizando na internet");
			dlgProcessamento.iniciar();    			
        } catch (Exception e) {
            e.printStackTrace();
            // Non-client setups are told the local database may be damaged, while clients get the
            // server IP and a network hint. In both cases exibirConfiguracao follows, which exits
            // unless its dialog is already visible.
            if (!bean.isCliente()) {
                JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Não foi possível conectar ao banco de dados.\n"
                        + "Seu banco pode estar corrompido.\n"
                        + "Tente restaurar uma cópia de segurança", "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Não foi possível conectar ao banco de dados no IP " + bean.getIpServidor() + "."
                        + "\nVerifique sua conexão de rede e se a DES no servidor "
                        + "\nesta inicializada.", "Erro", JOptionPane.ERROR_MESSAGE);
            }
            exibirConfiguracao();

        }

        splash.setMsgAtual("Exibindo a interface principal do sistema");
        logger.info(System.getProperty("user.name") + " - exibindo a interface principal do sistema");

        FrmPrincipal principal = FrmPrincipal.getInstance();
        principal.setAtividadeVigente(2);

        Thread tPrincipal = new Thread(principal);
        // The splash is told to stop just as the main frame starts on its own thread.
        tSplash.interrupt();
        tPrincipal.start();

    }

    /**
     * Exibe uma mensagem de erro de inicializacao
     * @param msg - String
     */
    private void exibirMsg(String msg) {
        // Uses a null parent because init calls this during the configuration checks, before the
        // splash has been created.
        JOptionPane.showMessageDialog(null, msg,
                "Erro de inicialização do sistema", JOptionPane.PLAIN_MESSAGE);

    }

    /**
     * Marca o sistema como iniciado
     */
    public static void iniciar() {
        // Static, so it can be called without the instance; isIniciado reads the same static flag,
        // which main resets to false.
        iniciado = true;
    }

    /**
     * Retorna se o sistema esta inicializado (iniciado)
     * @return boolean - TRUE/FALSE
     */
    public boolean isIniciado() {
        return iniciado;
    }

    /**
     * Encerra o sistema
     */
    public static void finalizar() {
        // Ends the JVM with status 0, including on the error paths in init that call it.
        System.exit(0);
    }

    /**
     * Iniciar a aplicacao
     * @param args String[]
     */
    public static void main(String args[]) {
        // Must come before getInstance, because the constructor runs init, which logs.
        logger = br.gov.obrerel.des.services.log.Logger.getLogger(Main.class);
        try {
            DesLookandFeel look = DesLookandFeel.getInstance();
            // The look and feel is applied before any Swing component is created, including the
            // dialog field built with the instance.
            look.setDesLookAndFeel();

            iniciado = false;
            getInstance();

        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            logger.fatal(System.getProperty("user.name") + " - falha ao instanciar o look and feel do sistema.");
        } catch (InstantiationException ex) {
            ex.printStackTrace();
            logger.fatal(System.getProperty("user.name") + " - falha ao instanciar o look and feel do sistema.");
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            logger.fatal(System.getProperty("user.name") + " - falha ao instanciar o look and feel do sistema.");
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
            logger.fatal(System.getProperty("user.name") + " - falha ao instanciar o look and feel do sistema.");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Erro fatal");
        }
    }
}
