/*
 * Builds and runs the main application window: a single shared frame with a toolbar, a month and
 * year reference picker, an internal desktop for child frames, a status bar and a menu bar whose
 * handlers open screens, mostly through one EvtPrincipal instance. The selected declarant, held
 * both as a DeclaranteVO and as a separate Integer id, and the confirmed reference Calendar are
 * the shared state the handlers read when they open screens or reports. The constructor builds the
 * components and suggests a default reference. run() finishes setup and shows the window with the
 * reference-dependent controls off. setDeclaranteSelecionado and a confirmed reference then unlock
 * them.
 */
package br.gov.obrerel.des.view.telas;

import br.gov.obrerel.des.Main;
import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.movimentoMensal.ControleMovimentoMensal;
import br.gov.obrerel.des.control.questionario.ControleQuestionario;
import br.gov.obrerel.des.control.resumoAnalitico.ControleResumoAnalitico;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.view.events.EvtPrincipal;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.telas.atualizacao.DlgAtualizacao;
import br.gov.obrerel.des.view.telas.atualizacao.DlgAtualizacaoEmpresas;
import br.gov.obrerel.des.view.telas.iss.DlgGuiasEmitidas;
import br.gov.obrerel.des.view.telas.iss.DlgGuiasInternet;
import br.gov.obrerel.des.view.telas.iss.DlgSPLMovimentoOuProfissionais;
import br.gov.obrerel.des.view.telas.profissionaisLiberais.DlgQuestionario;
import br.gov.obrerel.des.view.telas.relatorios.DlgRelatorioSomatorioDeclarantes;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.net.URI;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmPrincipal extends JFrame implements Runnable {
    /**
     * Value object of the chosen declarant, null until setDeclaranteSelecionado is called. Several
     * handlers call methods on it directly (getId, getIdEmpresa, isEmissorNfse,
     * getIdSituacaoEspecial), so those actions need it set first. It is stored apart from
     * idDeclaranteSelecionado, and nothing here keeps the two in step, so code that switches the
     * declarant sets both.
     */
    private DeclaranteVO declaranteSelecionado;

    /**
     * Identifier handed to most screen factories, dialogs and controllers. It changes only through
     * setIdDeclaranteSelecionado and stays null until then, so screens opened before a declarant
     * is chosen receive null.
     */
    private Integer idDeclaranteSelecionado;

    /**
     * Confirmed reference month. The object is created once and later overwritten in place by
     * setReferencia, so a Calendar obtained from getReferencia is this same object and reflects
     * later confirmations.
     */
    private Calendar referencia = CalendarioUtils.getCalendarDes();

    /**
     * Created in the constructor after initComponents and bound to the desktop pane. Most handlers
     * build and show their internal frames or dialogs through it, so it has to exist before any of
     * those listeners can fire.
     */
    private EvtPrincipal eventos;

    /**
     * Set lazily by getInstance. The constructor is private, so callers share this one frame.
     */
    private static FrmPrincipal instance;

    /**
     * Held for other callers through getAtividadeVigente and setAtividadeVigente, and starts at 0.
     */
    private int atividadeVigente;

    private JButton btnAtualizar;

    private JButton btnCadastroClienteFornecedor;

    private JButton btnCadastroDeclarante;

    /**
     * Commits the chooser values as the reference. Any property change of either chooser enables
     * it. A successful confirm, marcarReferencia, setReferenciaHabilitada(true), the constructor
     * and run switch it off, so it is lit only when the shown values may differ from referencia.
     */
    private JButton btnConfirmar;

    private JButton btnGerarDeclaracao;

    private JButton btnRelatorioAdvertencia;

    private JButton btnSair;

    private JButton btnSelecaoDeclarante;

    private JButton btnServicoPrestado;

    private JButton btnServicoTomado;

    private JButton btnTransmitirDeclaracao;

    /**
     * Holds the internal frames opened through eventos, plus the logo and test banner labels. It
     * has no layout manager, so configurarLogo places those labels by hand.
     */
    private JDesktopPane desktop;

    private JLabel jLabel1;

    private JLabel jLabel5;

    private JMenuItem jMenuItem1;

    private JPanel jPanel1;

    private JPanel jPanel2;

    private JSeparator jSeparator1;

    private JSeparator jSeparator10;

    private JPopupMenu.Separator jSeparator2;

    private JSeparator jSeparator24;

    private JSeparator jSeparator25;

    private JSeparator jSeparator26;

    private JSeparator jSeparator3;

    private JSeparator jSeparator32;

    private JSeparator jSeparator33;

    private JSeparator jSeparator4;

    private JSeparator jSeparator5;

    private JSeparator jSeparator6;

    private JSeparator jSeparator7;

    private JLabel lblInfoDeclarante;

    private JLabel lblLogo;

    /**
     * Shows the situação especial text of the selected declarant. setLblInfoDeclarante blanks it
     * when the declarant or the reference is missing.
     */
    private JLabel lblSituacaoEspecial;

    /**
     * Large banner that stays visible only when Sistema.HOMOLOGA holds the string "true".
     * configurarLogo hides it in any other case.
     */
    private JLabel lblVersaoTeste;

    /**
     * Month picker using Calendar's zero-based months, 0 for January through 11 for December. The
     * constructor and btnConfirmarActionPerformed write those indexes straight into it.
     */
    private JMonthChooser mchMesReferencia;

    private JMenuBar menu;

    private JMenuItem mnuAIDF;

    private JMenuItem mnuAdvertencia;

    private JMenu mnuAjuda;

    private JMenuItem mnuAtualizar;

    private JMenuItem mnuBackup;

    private JMenuItem mnuCadastroDeclarantes;

    private JMenuItem mnuCadastroPrestadores;

    private JMenuItem mnuCadastroProfissionaisLiberais;

    private JMenuItem mnuCadastroTransmissaoImoveis;

    private JMenu mnuCadastros;

    private JMenuItem mnuCompensacaoISS;

    private JMenuItem mnuConfigurar;

    private JMenu mnuDeclaracao;

    private JMenu mnuDeclarantes;

    private JMenu mnuDeducao;

    private JMenuItem mnuDivPublicaRetido;

    private JMenuItem mnuExtrair;

    private JMenuItem mnuGerarDeclaracao;

    private JMenuItem mnuGuiasEmitidas;

    private JMenuItem mnuGuiasInernet;

    private JMenu mnuISS;

    private JMenuItem mnuISSDiversaoPublica;

    private JMenuItem mnuISSProprio;

    private JMenuItem mnuISSProprio1;

    private JMenuItem mnuISSProprio2;

    private JMenu mnuISSProprios;

    private JMenuItem mnuISSRetidoFonte;

    private JMenu mnuISSRetidos;

    private JMenuItem mnuISSSociedadeProfissional;

    private JMenuItem mnuImportaNFSe;

    private JMenuItem mnuImportar;

    private JMenuItem mnuImportarDES;

    private JMenuItem mnuImprimirComprovanteEntrega;

    private JMenuItem mnuIncentivo;

    private JMenuItem mnuIncluir;

    private JMenuItem mnuListaAtualizacao;

    private JMenuItem mnuManuais;

    private JMenuItem mnuMovimentoMensal;

    private JMenuItem mnuNotasFiscaiRecebidas;

    private JMenu mnuNotasFiscais;

    private JMenuItem mnuNotasFiscaisCanceladas;

    private JMenuItem mnuNotasFiscaisDeducao;

    private JMenuItem mnuNotasFiscaisEmitidas;

    private JMenuItem mnuRelatorioDeclarante;

    private JMenuItem mnuRelatorioNotasFiscais;

    private JMenuItem mnuRelatorioNotasFiscais1;

    private JMenuItem mnuRelatorioTomador;

    private JMenu mnuRelatorios;

    private JMenu mnuResumoAnalitico;

    private JMenuItem mnuResumoAnaliticoComp;

    private JMenuItem mnuResumoAnaliticoRef;

    private JMenuItem mnuSair;

    private JMenuItem mnuSelecionarDeclarante;

    private JMenu mnuSistema;

    private JMenuItem mnuSobre;

    private JMenu mnuTransferir;

    private JMenuItem mnuTransmitirViaInternet;

    private JMenuItem mnuVideosTutoriais;

    /**
     * Root content panel holding the toolbar, the desktop and the status panel.
     */
    private JPanel pnlFundo;

    private JToolBar toolbar;

    /**
     * Year picker. The constructor moves it back one year only when the suggested reference is
     * December of the previous year.
     */
    private JYearChooser ychAnoReferencia;

    /**
     * Private so that frames come only from getInstance. initComponents runs first because every
     * statement below uses fields it assigns.
     */
    private FrmPrincipal() {
        initComponents();

        ImageFactoryDES image = ImageFactoryDES.getInstance();
        // Sets the window icon from the shared image factory at its 20x20 size.
        setIconImage(image.getImage20x20("logoDES128x123_fundoBranco.png").getImage());

        // Passes the toolbar buttons and btnConfirmar to the shared look-and-feel helper in one
        // array, so they get the same formatting.
        DesLookandFeel.getInstance().formatarJButtons(new JButton[] {
                btnSelecaoDeclarante, btnServicoPrestado, btnServicoTomado, btnGerarDeclaracao,
                btnTransmitirDeclaracao, btnAtualizar, btnCadastroClienteFornecedor, btnCadastroDeclarante,
                btnSair, btnGerarDeclaracao, btnTransmitirDeclaracao, btnRelatorioAdvertencia,
                btnConfirmar });

        // Date that decides the suggested reference. When neither branch below runs, the choosers
        // keep the values they start with.
        Calendar data = CalendarioUtils.getCalendarDes();

        // Nos primeiros dias do mês a referência sugerida é o mês anterior
        if (data.get(Calendar.DAY_OF_MONTH) <= 5) {
            // Example: on day 3 of January the chooser moves to December of the previous year,
            // because month 0 minus 1 would leave the 0 to 11 range. On day 4 of March the else
            // branch sets month 1 (February) and leaves the year chooser alone. From day 6 on,
            // neither branch runs.
            if (data.get(Calendar.MONTH) == Calendar.JANUARY) {
                mchMesReferencia.setMonth(Calendar.DECEMBER);
                ychAnoReferencia.setYear(data.get(Calendar.YEAR) - 1);
            }
            else {
                mchMesReferencia.setMonth(data.get(Calendar.MONTH) - 1);
            }
        }

        // OCULTA BOTÃO
        btnRelatorioAdvertencia.setVisible(false);
        // These items keep their action listeners but are hidden, so users cannot reach them from
        // the menus.
        mnuISSDiversaoPublica.setVisible(false);
        mnuDivPublicaRetido.setVisible(false);
        mnuListaAtualizacao.setVisible(false);

        // The Ajuda menu stays visible with Manuais and Vídeos Tutoriais. Sobre, the advertências
        // report and the delivery receipt entry are hidden.
        mnuAjuda.setVisible(true);
        mnuSobre.setVisible(false);
        mnuAdvertencia.setVisible(false);
        mnuImprimirComprovanteEntrega.setVisible(false);

        mnuCadastroTransmissaoImoveis.setVisible(false);

        // eventos needs the desktop pane so that the internal frames it opens land inside this
        // window.
        eventos = new EvtPrincipal();
        eventos.setJDesktopPane(desktop);

        // Setting the choosers above fires their property-change listeners, which enable
        // btnConfirmar. Turning it off here leaves it disabled until the user changes the month or
        // year.
        btnConfirmar.setEnabled(false);
    }

    /**
     * Creates the frame on the first call and returns the same object afterwards. Handlers also
     * call it to pass this frame to eventos and to dialogs.
     */
    public static FrmPrincipal getInstance() {
        if (instance == null) {
            instance = new FrmPrincipal();
        }
        return instance;
    }

    /**
     * Centers the logo in the desktop pane on each resize. Example: a desktop of 806x503 and a
     * logo of 547x230 give x = (806-547)/2 = 129 and y = (503-230)/2 = 136. A desktop narrower
     * than the logo gives a negative x, and the logo is clipped at both sides.
     */
    private void configurarLogo() {
        int x = (desktop.getWidth() - lblLogo.getWidth()) / 2;
        int y = (desktop.getHeight() - lblLogo.getHeight()) / 2;
        lblLogo.setBounds(x, y, lblLogo.getWidth(), lblLogo.getHeight());
        lblLogo.repaint();

        // In homologation mode the banner takes the logo's x and sits 70 px above the logo's top.
        // With y = 136 that puts it at 66.
        if (Sistema.HOMOLOGA.getValor().equals("true")) {
            lblVersaoTeste.setBounds(x, y - 70, lblVersaoTeste.getWidth(), lblVersaoTeste.getHeight());
            lblVersaoTeste.repaint();
        }
        else {
            lblVersaoTeste.setVisible(false);
        }

        // Repaints the whole pane so the areas the labels moved away from are redrawn.
        desktop.repaint();
    }

    /**
     * Gate tested by the guia handlers before they open a dialog. It returns true in every case,
     * so those handlers go straight on to their dialog.
     */
    public boolean podeAbrirGuias() {
        return true;
    }

    /**
     * Builds the analytic summary for the confirmed reference and for the declarant in
     * declaranteSelecionado, which must be non-null because getId is called on it. tipoResumo is 1
     * from Gerar por Referência and 2 from Gerar por Competência. If the controller reports no
     * movement, an information box is shown and nothing else runs.
     */
    private void gerarResumoAnalitico(int tipoResumo) {
        // Declared final because the anonymous Thread below captures it.
        final ControleResumoAnalitico cma = new ControleResumoAnalitico(referencia,
                declaranteSelecionado.getId(), tipoResumo);

        if (!cma.temMovimento()) {
            JOptionPane.showMessageDialog(null, "M\u00eas de refer\u00eancia sem movimento.", "Aviso",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        else {
            // Report emission happens inside run() of this Thread. DlgProcessamento receives the
            // Thread, then gets its label, progress bar and title texts before iniciar is called.
            DlgProcessamento processo = new DlgProcessamento(this, new Thread() {
                @Override
                public void run() {
                    cma.emitirRelatorio();
                }
            });

            processo.setTextoLabel("");
            processo.setTextoProgressBar("Gerando Resumo Anal\u00edtico...");
            processo.setTextoTitulo("Aguarde");
            processo.iniciar();
        }
    }

    /**
     * Public entry to the serviços prestados frame, also reached from the toolbar button. The
     * button is disabled and the wait cursor shown while eventos builds and shows the frame for
     * idDeclaranteSelecionado and referencia with the flag false. Both are then restored.
     */
    public void exibirTelaServicoPrestado() {
        btnServicoPrestado.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmNFEmitida(idDeclaranteSelecionado, referencia, false));
        setCursor(Cursor.getDefaultCursor());
        btnServicoPrestado.setEnabled(true);
    }

    /**
     * Creates every component first, then configures each one, wires its listener to the private
     * handler for that control, and lays out the toolbar, desktop and status panel. pack sizes the
     * frame at the end. The layout groups refer to components across panels, so all fields are
     * assigned before any group is built.
     */
    private void initComponents() {

        pnlFundo = new JPanel();
        toolbar = new JToolBar();
        btnSelecaoDeclarante = new JButton();
        btnCadastroDeclarante = new JButton();
        btnCadastroClienteFornecedor = new JButton();
        btnServicoPrestado = new JButton();
        btnServicoTomado = new JButton();
        btnGerarDeclaracao = new JButton();
        btnTransmitirDeclaracao = new JButton();
        btnRelatorioAdvertencia = new JButton();
        btnAtualizar = new JButton();
        btnSair = new JButton();
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        mchMesReferencia = new JMonthChooser();
        ychAnoReferencia = new JYearChooser();
        btnConfirmar = new JButton();
        desktop = new JDesktopPane();
        lblLogo = new JLabel();
        lblVersaoTeste = new JLabel();
        jPanel1 = new JPanel();
        lblInfoDeclarante = new JLabel();
        jLabel1 = new JLabel();
        lblSituacaoEspecial = new JLabel();
        menu = new JMenuBar();
        mnuSistema = new JMenu();
        mnuAtualizar = new JMenuItem();
        mnuListaAtualizacao = new JMenuItem();
        mnuImportar = new JMenuItem();
        mnuImportarDES = new JMenuItem();
        mnuTransferir = new JMenu();
        mnuIncluir = new JMenuItem();
        mnuExtrair = new JMenuItem();
        mnuImportaNFSe = new JMenuItem();
        jSeparator24 = new JSeparator();
        mnuConfigurar = new JMenuItem();
        jSeparator1 = new JSeparator();
        mnuBackup = new JMenuItem();
        jSeparator3 = new JSeparator();
        mnuSair = new JMenuItem();
        mnuDeclarantes = new JMenu();
        mnuSelecionarDeclarante = new JMenuItem();
        jSeparator4 = new JSeparator();
        mnuCadastroDeclarantes = new JMenuItem();
        mnuCadastros = new JMenu();
        mnuCadastroPrestadores = new JMenuItem();
        mnuCadastroProfissionaisLiberais = new JMenuItem();
        mnuCadastroTransmissaoImoveis = new JMenuItem();
        mnuNotasFiscais = new JMenu();
        mnuNotasFiscaisEmitidas = new JMenuItem();
        mnuNotasFiscaiRecebidas = new JMenuItem();
        jSeparator25 = new JSeparator();
        mnuNotasFiscaisCanceladas = new JMenuItem();
        jSeparator26 = new JSeparator();
        mnuAIDF = new JMenuItem();
        mnuDeducao = new JMenu();
        mnuCompensacaoISS = new JMenuItem();
        mnuIncentivo = new JMenuItem();
        jSeparator6 = new JSeparator();
        mnuNotasFiscaisDeducao = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        mnuGuiasInernet = new JMenuItem();
        mnuISS = new JMenu();
        mnuISSProprios = new JMenu();
        mnuISSProprio = new JMenuItem();
        mnuISSSociedadeProfissional = new JMenuItem();
        mnuISSDiversaoPublica = new JMenuItem();
        mnuISSProprio1 = new JMenuItem();
        mnuISSRetidos = new JMenu();
        mnuISSRetidoFonte = new JMenuItem();
        mnuDivPublicaRetido = new JMenuItem();
        mnuISSProprio2 = new JMenuItem();
        jSeparator5 = new JSeparator();
        mnuGuiasEmitidas = new JMenuItem();
        mnuDeclaracao = new JMenu();
        mnuGerarDeclaracao = new JMenuItem();
        mnuTransmitirViaInternet = new JMenuItem();
        jSeparator32 = new JSeparator();
        mnuImprimirComprovanteEntrega = new JMenuItem();
        mnuRelatorios = new JMenu();
        mnuRelatorioDeclarante = new JMenuItem();
        mnuRelatorioTomador = new JMenuItem();
        mnuRelatorioNotasFiscais = new JMenuItem();
        mnuRelatorioNotasFiscais1 = new JMenuItem();
        jMenuItem1 = new JMenuItem();
        jSeparator10 = new JSeparator();
        mnuMovimentoMensal = new JMenuItem();
        jSeparator33 = new JSeparator();
        mnuResumoAnalitico = new JMenu();
        mnuResumoAnaliticoRef = new JMenuItem();
        mnuResumoAnaliticoComp = new JMenuItem();
        jSeparator7 = new JSeparator();
        mnuAdvertencia = new JMenuItem();
        mnuAjuda = new JMenu();
        mnuManuais = new JMenuItem();
        mnuVideosTutoriais = new JMenuItem();
        mnuSobre = new JMenuItem();

        // The close button does nothing by itself. The windowClosing listener below routes it to
        // formWindowClosing, which leaves the decision to eventos.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Starting title only. run() replaces it with one built from the Sistema values.
        setTitle("BHISS Digital - Declara\u00e7\u00e3o Eletr\u00f4nica de Servi\u00e7os vers\u00e3o 0.94 TESTE");
        // A click on the frame itself goes to formMouseClicked, which requests focus back to the
        // frame.
        addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // Each resize re-centers the logo through configurarLogo, since the desktop pane does not
        // lay out its children.
        addComponentListener(new java.awt.event.ComponentAdapter() {

            @Override
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        pnlFundo.setBackground(new java.awt.Color(255, 255, 255));

        toolbar.setBackground(new java.awt.Color(255, 255, 255));
        toolbar.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        toolbar.setFloatable(false);
        toolbar.setRollover(true);

        // The toolbar buttons share one setup: a classpath icon, a tooltip, a fixed 45x41 size,
        // text placed below the icon, and a listener that forwards to the matching handler.
        btnSelecaoDeclarante
                .setIcon(new javax.swing.ImageIcon(
                        getClass()
                                .getResource(
                                        "/br/gov/obrerel/des/view/images/toolbar/Sele\u00e7\u00e3o do Declarante e M\u00eas de Refer\u00eancia.png"))); // NOI18N
        btnSelecaoDeclarante.setToolTipText("Selecionar declarante");
        btnSelecaoDeclarante.setFocusable(false);
        btnSelecaoDeclarante.setHorizontalTextPosition(SwingConstants.CENTER);
        btnSelecaoDeclarante.setMaximumSize(new java.awt.Dimension(45, 41));
        btnSelecaoDeclarante.setMinimumSize(new java.awt.Dimension(45, 41));
        btnSelecaoDeclarante.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSelecaoDeclarante.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelecaoDeclaranteActionPerformed(evt);
            }
        });
        toolbar.add(btnSelecaoDeclarante);

        btnCadastroDeclarante
                .setIcon(new javax.swing.ImageIcon(
                        getClass().getResource(
                                "/br/gov/obrerel/des/view/images/toolbar/Cadastro de Declarante.png"))); // NOI18N
        btnCadastroDeclarante.setToolTipText("Cadastro de declarantes");
        btnCadastroDeclarante.setFocusable(false);
        btnCadastroDeclarante.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCadastroDeclarante.setMaximumSize(new java.awt.Dimension(45, 41));
        btnCadastroDeclarante.setMinimumSize(new java.awt.Dimension(45, 41));
        btnCadastroDeclarante.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCadastroDeclarante.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCadastroDeclaranteActionPerformed(evt);
            }
        });
        toolbar.add(btnCadastroDeclarante);

        btnCadastroClienteFornecedor
                .setIcon(new javax.swing.ImageIcon(
                        getClass()
                                .getResource(
                                        "/br/gov/obrerel/des/view/images/toolbar/Cadastro de Clientes, fornecedores e intermedi\u00e1rios.png"))); // NOI18N
        btnCadastroClienteFornecedor.setToolTipText("Cadastro de clientes e fornecedores");
        btnCadastroClienteFornecedor.setFocusable(false);
        btnCadastroClienteFornecedor.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCadastroClienteFornecedor.setMaximumSize(new java.awt.Dimension(45, 41));
        btnCadastroClienteFornecedor.setMinimumSize(new java.awt.Dimension(45, 41));
        btnCadastroClienteFornecedor.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCadastroClienteFornecedor.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCadastroClienteFornecedorActionPerformed(evt);
            }
        });
        toolbar.add(btnCadastroClienteFornecedor);

        btnServicoPrestado
                .setIcon(new javax.swing.ImageIcon(
                        getClass().getResource(
                                "/br/gov/obrerel/des/view/images/toolbar/Registro de Servi\u00e7os Prestados.png"))); // NOI18N
        btnServicoPrestado.setToolTipText("Servi\u00e7os prestados");
        btnServicoPrestado.setFocusable(false);
        btnServicoPrestado.setHorizontalTextPosition(SwingConstants.CENTER);
        btnServicoPrestado.setMaximumSize(new java.awt.Dimension(45, 41));
        btnServicoPrestado.setMinimumSize(new java.awt.Dimension(45, 41));
        btnServicoPrestado.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnServicoPrestado.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnServicoPrestadoActionPerformed(evt);
            }
        });
        toolbar.add(btnServicoPrestado);

        btnServicoTomado
                .setIcon(new javax.swing.ImageIcon(
                        getClass()
                                .getResource(
                                        "/br/gov/obrerel/des/view/images/toolbar/Registro de Servi\u00e7os Tomados.png"))); // NOI18N
        btnServicoTomado.setToolTipText("Servi\u00e7os  tomados");
        btnServicoTomado.setFocusable(false);
        btnServicoTomado.setHorizontalTextPosition(SwingConstants.CENTER);
        btnServicoTomado.setMaximumSize(new java.awt.Dimension(45, 41));
        btnServicoTomado.setMinimumSize(new java.awt.Dimension(45, 41));
        btnServicoTomado.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnServicoTomado.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnServicoTomadoActionPerformed(evt);
            }
        });
        toolbar.add(btnServicoTomado);

        btnGerarDeclaracao
                .setIcon(new javax.swing.ImageIcon(
                        getClass().getResource(
                                "/br/gov/obrerel/des/view/images/toolbar/Gerar Declara\u00e7\u00e3o.png"))); // NOI18N
        btnGerarDeclaracao.setToolTipText("Gerar declara\u00e7\u00e3o");
        btnGerarDeclaracao.setFocusable(false);
        btnGerarDeclaracao.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGerarDeclaracao.setMaximumSize(new java.awt.Dimension(45, 41));
        btnGerarDeclaracao.setMinimumSize(new java.awt.Dimension(45, 41));
        btnGerarDeclaracao.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGerarDeclaracao.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGerarDeclaracaoActionPerformed(evt);
            }
        });
        toolbar.add(btnGerarDeclaracao);

        btnTransmitirDeclaracao
                .setIcon(new javax.swing.ImageIcon(
                        getClass().getResource(
                                "/br/gov/obrerel/des/view/images/toolbar/Transmitir Declara\u00e7\u00e3o.png"))); // NOI18N
        btnTransmitirDeclaracao.setToolTipText("Transmitir declara\u00e7\u00e3o");
        btnTransmitirDeclaracao.setFocusable(false);
        btnTransmitirDeclaracao.setHorizontalTextPosition(SwingConstants.CENTER);
        btnTransmitirDeclaracao.setMaximumSize(new java.awt.Dimension(45, 41));
        btnTransmitirDeclaracao.setMinimumSize(new java.awt.Dimension(45, 41));
        btnTransmitirDeclaracao.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnTransmitirDeclaracao.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTransmitirDeclaracaoActionPerformed(evt);
            }
        });
        toolbar.add(btnTransmitirDeclaracao);

        // Built like the other toolbar buttons but without a listener, and the constructor hides
        // it.
        btnRelatorioAdvertencia
                .setIcon(new javax.swing.ImageIcon(
                        getClass()
                                .getResource(
                                        "/br/gov/obrerel/des/view/images/toolbar/relatorio_advertencia.gif"))); // NOI18N
        btnRelatorioAdvertencia.setToolTipText("Relat\u00f3rio de advert\u00eancias");
        btnRelatorioAdvertencia.setFocusable(false);
        btnRelatorioAdvertencia.setHorizontalTextPosition(SwingConstants.CENTER);
        btnRelatorioAdvertencia.setMaximumSize(new java.awt.Dimension(45, 41));
        btnRelatorioAdvertencia.setMinimumSize(new java.awt.Dimension(45, 41));
        btnRelatorioAdvertencia.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(btnRelatorioAdvertencia);

        // Unlike its neighbours this button is left focusable, and it opens the update dialog
        // through btnAtualizarActionPerformed.
        btnAtualizar
                .setIcon(new javax.swing.ImageIcon(
                        getClass().getResource(
                                "/br/gov/obrerel/des/view/images/toolbar/Atualiza\u00e7\u00e3o de dados.png"))); // NOI18N
        btnAtualizar.setToolTipText("Atualiza\u00e7\u00e3o");
        btnAtualizar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAtualizar.setMaximumSize(new java.awt.Dimension(45, 41));
        btnAtualizar.setMinimumSize(new java.awt.Dimension(45, 41));
        btnAtualizar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAtualizar.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAtualizarActionPerformed(evt);
            }
        });
        toolbar.add(btnAtualizar);

        btnSair.setIcon(new javax.swing.ImageIcon(
                getClass().getResource("/br/gov/obrerel/des/view/images/toolbar/sair.png"))); // NOI18N
        btnSair.setToolTipText("Sair");
        btnSair.setFocusable(false);
        btnSair.setHorizontalTextPosition(SwingConstants.CENTER);
        btnSair.setMaximumSize(new java.awt.Dimension(45, 41));
        btnSair.setMinimumSize(new java.awt.Dimension(45, 41));
        btnSair.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSair.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });
        toolbar.add(btnSair);

        // Panel that holds the reference picker inside the toolbar, with a preferred size of
        // 352x30.
        jPanel2.setPreferredSize(new java.awt.Dimension(352, 30));

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel5.setText("Refer\u00eancia:");

        mchMesReferencia.setFont(new java.awt.Font("Tahoma", 1, 12));
        // Any property change of either chooser enables btnConfirmar, so a changed month or year
        // must be confirmed before it becomes the reference.
        mchMesReferencia.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                mchMesReferenciaPropertyChange(evt);
            }
        });
        ychAnoReferencia.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                ychAnoReferenciaPropertyChange(evt);
            }
        });

        btnConfirmar
                .setIcon(new javax.swing.ImageIcon(
                        getClass().getResource(
                                "/br/gov/obrerel/des/view/images/bt_confirmar.png"))); // NOI18N
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        // Horizontal group: the label, a 6 px gap, the month chooser, the year chooser fixed at 52
        // px and btnConfirmar fixed at 107 px, right-aligned. The vertical group centers all four
        // on one row.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
                org.jdesktop.layout.GroupLayout.TRAILING,
                jPanel2Layout.createSequentialGroup().addContainerGap().add(jLabel5).add(6, 6, 6).add(
                        mchMesReferencia, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.RELATED).add(ychAnoReferencia,
                        GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.RELATED).add(btnConfirmar, GroupLayout.PREFERRED_SIZE,
                        107, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel2Layout.createParallelGroup(GroupLayout.CENTER).add(btnConfirmar).add(
                        ychAnoReferencia, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(mchMesReferencia,
                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).add(jLabel5)));

        toolbar.add(jPanel2);

        lblLogo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblLogo.setHorizontalAlignment(SwingConstants.LEFT);
        lblLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/br/gov/obrerel/des/view/images/logobhissdigital_547x183.jpg")));
        // The leading spaces push the version text, which is drawn centered under the icon, toward
        // the right. run() overwrites the text with the version from Sistema.
        lblLogo
                .setText("                                                                                                  Vers\u00E3o 0.94 TESTE");
        lblLogo.setVerticalAlignment(SwingConstants.TOP);
        lblLogo.setHorizontalTextPosition(SwingConstants.CENTER);
        lblLogo.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The desktop pane has no layout manager, so the logo needs explicit bounds. This start
        // position lasts only until configurarLogo runs on the first resize. The 230 px height
        // leaves room under the 183 px image for the version text.
        desktop.add(lblLogo);
        lblLogo.setBounds(130, 110, 547, 230);

        lblVersaoTeste.setFont(new java.awt.Font("Tahoma", 1, 48)); // NOI18N
        lblVersaoTeste.setHorizontalAlignment(SwingConstants.CENTER);
        lblVersaoTeste.setText("VERS\u00c3O DE TESTE");
        lblVersaoTeste.setHorizontalTextPosition(SwingConstants.CENTER);
        // The banner also gets explicit bounds for the same reason. configurarLogo later moves it
        // above the logo or hides it.
        desktop.add(lblVersaoTeste);
        lblVersaoTeste.setBounds(130, 0, 540, 60);

        // Status panel showing the declarant summary and its situação especial.
        jPanel1.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));

        lblInfoDeclarante.setFont(new java.awt.Font("Tahoma", 1, 12));
        // Same text that setLblInfoDeclarante writes when no declarant or reference is present.
        lblInfoDeclarante.setText("Nenhum declarante selecionado");

        jLabel1.setText("Situa\u00e7\u00e3o Especial: ");

        lblSituacaoEspecial.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblSituacaoEspecial.setText(" ");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The declarant text starts at 450 px and grows with the window. It is followed by the
        // Situação Especial caption and a fixed 275 px gap. lblSituacaoEspecial (267 px) sits
        // right-aligned in a parallel row, and the vertical group aligns all three on their
        // baseline.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1Layout.createSequentialGroup().add(lblInfoDeclarante, GroupLayout.DEFAULT_SIZE,
                        450, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jLabel1).add(275,
                        275, 275)).add(
                org.jdesktop.layout.GroupLayout.TRAILING,
                jPanel1Layout.createSequentialGroup().addContainerGap(543, Short.MAX_VALUE).add(
                        lblSituacaoEspecial, GroupLayout.PREFERRED_SIZE, 267, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1).add(
                        lblInfoDeclarante).add(lblSituacaoEspecial)));

        GroupLayout pnlFundoLayout = new GroupLayout(pnlFundo);
        pnlFundo.setLayout(pnlFundoLayout);
        // The content panel stacks the toolbar at a fixed 43 px height, the desktop (preferred
        // 806x503, growing to fill the space) and the status panel. The desktop gets a 10 px left
        // inset.
        pnlFundoLayout.setHorizontalGroup(pnlFundoLayout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
                org.jdesktop.layout.GroupLayout.TRAILING,
                pnlFundoLayout.createSequentialGroup().add(10, 10, 10).add(desktop,
                        GroupLayout.DEFAULT_SIZE, 806, Short.MAX_VALUE).addContainerGap()).add(toolbar,
                GroupLayout.PREFERRED_SIZE, 826, Short.MAX_VALUE));
        pnlFundoLayout.setVerticalGroup(pnlFundoLayout.createParallelGroup(GroupLayout.LEADING).add(
                pnlFundoLayout.createSequentialGroup().add(toolbar, GroupLayout.PREFERRED_SIZE, 43,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(desktop,
                        GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE).addPreferredGap(
                        LayoutStyle.RELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // The menus are added to the bar in this order: Sistema, Declarantes, Cadastros,
        // Documentos fiscais, Reduções, Guias ISSQN, Declaração, Relatórios, Ajuda.
        mnuSistema.setMnemonic('s');
        mnuSistema.setText("Sistema");

        mnuAtualizar.setText("Atualizar dados");
        mnuAtualizar.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuAtualizarActionPerformed(evt);
            }
        });
        mnuSistema.add(mnuAtualizar);

        mnuListaAtualizacao.setText("Lista de atualiza\u00e7\u00e3o de empresas");
        mnuListaAtualizacao.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuListaAtualizacaoActionPerformed(evt);
            }
        });
        mnuSistema.add(mnuListaAtualizacao);

        // Starts disabled. setDeclaranteSelecionado enables it once a non-null declarant is set,
        // and the same holds for mnuExtrair and mnuImportaNFSe.
        mnuImportar.setText("Importar dados de outros sistemas (.txt)");
        mnuImportar.setEnabled(false);
        mnuImportar.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuImportarActionPerformed(evt);
            }
        });
        mnuSistema.add(mnuImportar);

        mnuImportarDES.setText("Importar arquivo de declara\u00e7\u00e3o (.iss)");
        mnuImportarDES.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuImportarDESActionPerformed(evt);
            }
        });
        mnuSistema.add(mnuImportarDES);

        mnuTransferir.setText("Transfer\u00eancia de dados entre DES");

        // Import entry handled by mnuIncluirActionPerformed, which asks eventos for the import
        // dialog with the integer 2.
        mnuIncluir.setText("Importa\u00e7\u00e3o de arquivo exportado pela DES");
        mnuIncluir.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuIncluirActionPerformed(evt);
            }
        });
        mnuTransferir.add(mnuIncluir);

        mnuExtrair.setText("Exporta\u00e7\u00e3o para arquivo");
        mnuExtrair.setEnabled(false);
        mnuExtrair.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuExtrairActionPerformed(evt);
            }
        });
        mnuTransferir.add(mnuExtrair);

        mnuSistema.add(mnuTransferir);

        mnuImportaNFSe.setText("Importar NFS-e Recebida (.xml)");
        mnuImportaNFSe.setEnabled(false);
        mnuImportaNFSe.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuImportaNFSeActionPerformed(evt);
            }
        });
        mnuSistema.add(mnuImportaNFSe);

        mnuSistema.add(jSeparator24);

        mnuConfigurar.setText("Configura\u00e7\u00f5es");
        mnuConfigurar.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuConfigurarActionPerformed(evt);
            }
        });
        mnuSistema.add(mnuConfigurar);

        mnuSistema.add(jSeparator1);

        mnuBackup.setText("C\u00f3pia de seguran\u00e7a");
        mnuBackup.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuBackupActionPerformed(evt);
            }
        });
        mnuSistema.add(mnuBackup);

        mnuSistema.add(jSeparator3);

        mnuSair.setText("Sair");
        mnuSair.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuSairmnuSairActionPerformed(evt);
            }
        });
        mnuSistema.add(mnuSair);

        menu.add(mnuSistema);

        // The Declarantes menu is left alone by setCamposHabilitados, so selection and
        // registration stay reachable before any reference is confirmed.
        mnuDeclarantes.setText("Declarantes");

        mnuSelecionarDeclarante.setText("Selecionar declarante");
        mnuSelecionarDeclarante.setAutoscrolls(true);
        mnuSelecionarDeclarante
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuSelecionarDeclarantemnuSelecionarDeclaranteActionPerformed(evt);
                    }
                });
        mnuDeclarantes.add(mnuSelecionarDeclarante);

        mnuDeclarantes.add(jSeparator4);

        mnuCadastroDeclarantes.setText("Cadastro de declarantes");
        mnuCadastroDeclarantes
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuCadastroDeclarantesmnuCadastroDeclarantesActionPerformed(evt);
                    }
                });
        mnuDeclarantes.add(mnuCadastroDeclarantes);

        menu.add(mnuDeclarantes);

        mnuCadastros.setMnemonic('c');
        mnuCadastros.setText("Cadastros");

        mnuCadastroPrestadores.setText("Cadastro de clientes e fornecedores");
        mnuCadastroPrestadores
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuCadastroPrestadoresmnuCadastroPrestadoresActionPerformed(evt);
                    }
                });
        mnuCadastros.add(mnuCadastroPrestadores);

        // Its enabled state is set by setDeclaranteSelecionado from the declarant's situação
        // especial.
        mnuCadastroProfissionaisLiberais.setText("Cadastro de profissionais liberais");
        mnuCadastroProfissionaisLiberais
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuCadastroProfissionaisLiberaismnuCadastroProfissionaisLiberaisActionPerformed(evt);
                    }
                });
        mnuCadastros.add(mnuCadastroProfissionaisLiberais);

        // Disabled here and also hidden by the constructor.
        mnuCadastroTransmissaoImoveis.setText("Cadastro de transmiss\u00e3o de im\u00f3veis");
        mnuCadastroTransmissaoImoveis.setEnabled(false);
        mnuCadastroTransmissaoImoveis
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuCadastroTransmissaoImoveisActionPerformed(evt);
                    }
                });
        mnuCadastros.add(mnuCadastroTransmissaoImoveis);

        menu.add(mnuCadastros);

        mnuNotasFiscais.setMnemonic('n');
        mnuNotasFiscais.setText("Documentos fiscais");

        mnuNotasFiscaisEmitidas.setText("Registrar servi\u00e7os prestados");
        mnuNotasFiscaisEmitidas
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuNotasFiscaisEmitidasmnuNotasFiscaisEmitidasActionPerformed(evt);
                    }
                });
        mnuNotasFiscais.add(mnuNotasFiscaisEmitidas);

        mnuNotasFiscaiRecebidas.setText("Registrar servi\u00e7os tomados");
        mnuNotasFiscaiRecebidas
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuNotasFiscaiRecebidasmnuNotasFiscaiRecebidasActionPerformed(evt);
                    }
                });
        mnuNotasFiscais.add(mnuNotasFiscaiRecebidas);

        mnuNotasFiscais.add(jSeparator25);

        mnuNotasFiscaisCanceladas.setText("Registrar cancelamento e/ou extravio");
        mnuNotasFiscaisCanceladas
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuNotasFiscaisCanceladasmnuNotasFiscaisCanceladasActionPerformed(evt);
                    }
                });
        mnuNotasFiscais.add(mnuNotasFiscaisCanceladas);

        mnuNotasFiscais.add(jSeparator26);

        mnuAIDF.setText("AIDF - Documentos fiscais autorizados");
        mnuAIDF.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuAIDFmnuAIDFActionPerformed(evt);
            }
        });
        mnuNotasFiscais.add(mnuAIDF);

        menu.add(mnuNotasFiscais);

        mnuDeducao.setText("Redu\u00e7\u00f5es");

        mnuCompensacaoISS.setText("Compensa\u00e7\u00e3o");
        mnuCompensacaoISS.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuCompensacaoISSmnuCompensacaoISSActionPerformed(evt);
            }
        });
        mnuDeducao.add(mnuCompensacaoISS);

        mnuIncentivo.setText("Incentivo");
        mnuIncentivo.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuIncentivomnuIncentivoActionPerformed(evt);
            }
        });
        mnuDeducao.add(mnuIncentivo);

        mnuDeducao.add(jSeparator6);

        mnuNotasFiscaisDeducao.setText("Dedu\u00e7\u00e3o");
        // Wired to the handler that opens the deduction frame for the selected declarant and
        // reference.
        mnuNotasFiscaisDeducao
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuNotasFiscaisDeducaomnuNotasFiscaiRecebidasActionPerformed(evt);
                    }
                });
        mnuDeducao.add(mnuNotasFiscaisDeducao);

        mnuDeducao.add(jSeparator2);

        mnuGuiasInernet.setText("Dedu\u00e7\u00e3o Lei 9.799/09");
        mnuGuiasInernet.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuGuiasInernetActionPerformed(evt);
            }
        });
        mnuDeducao.add(mnuGuiasInernet);

        menu.add(mnuDeducao);

        mnuISS.setMnemonic('i');
        mnuISS.setText("Guias ISSQN");

        mnuISSProprios.setText("ISSQN pr\u00f3prio");

        // setDeclaranteSelecionado decides whether this entry is enabled. Its handler adds a
        // further NFS-e check before opening the guia.
        mnuISSProprio.setText("Guia ISSQN");
        mnuISSProprio.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuISSPropriomnuISSProprioActionPerformed(evt);
            }
        });
        mnuISSProprios.add(mnuISSProprio);

        mnuISSSociedadeProfissional.setText("Guia ISSQN - Sociedade Profissional");
        mnuISSSociedadeProfissional
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuISSSociedadeProfissionalmnuISSSociedadeProfissionalActionPerformed(evt);
                    }
                });
        mnuISSProprios.add(mnuISSSociedadeProfissional);

        // The Diversão Pública entries, here and in the retido submenu, are hidden by the
        // constructor.
        mnuISSDiversaoPublica.setText("Guia ISSQN - Divers\u00e3o P\u00fablica");
        mnuISSDiversaoPublica
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuISSDiversaoPublicamnuISSDiversaoPublicaActionPerformed(evt);
                    }
                });
        mnuISSProprios.add(mnuISSDiversaoPublica);

        // This entry only shows a warning message. Its handler opens no dialog.
        mnuISSProprio1.setText("Guia ISSQN - Movimento Econ\u00f4mico");
        mnuISSProprio1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuISSProprio1mnuISSProprioActionPerformed(evt);
            }
        });
        mnuISSProprios.add(mnuISSProprio1);

        mnuISS.add(mnuISSProprios);

        mnuISSRetidos.setText("ISSQN retido na fonte");

        mnuISSRetidoFonte.setText("Guia ISSQN Retido");
        mnuISSRetidoFonte.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuISSRetidoFontemnuISSRetidoFonteActionPerformed(evt);
            }
        });
        mnuISSRetidos.add(mnuISSRetidoFonte);

        mnuDivPublicaRetido.setText("Guia ISSQN Retido - Divers\u00e3o P\u00fablica");
        mnuDivPublicaRetido
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuDivPublicaRetidoActionPerformed(evt);
                    }
                });
        mnuISSRetidos.add(mnuDivPublicaRetido);

        mnuISSProprio2.setText("Guia ISSQN Retido - Movimento Econ\u00f4mico");
        mnuISSProprio2.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuISSProprio2mnuISSProprioActionPerformed(evt);
            }
        });
        mnuISSRetidos.add(mnuISSProprio2);

        mnuISS.add(mnuISSRetidos);

        mnuISS.add(jSeparator5);

        // Opens the issued-guias dialog directly, without going through eventos.
        mnuGuiasEmitidas.setText("Guias Emitidas");
        mnuGuiasEmitidas.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuGuiasEmitidasActionPerformed(evt);
            }
        });
        mnuISS.add(mnuGuiasEmitidas);

        menu.add(mnuISS);

        mnuDeclaracao.setMnemonic('d');
        mnuDeclaracao.setText("Declara\u00e7\u00e3o");

        mnuGerarDeclaracao.setText("Gerar declara\u00e7\u00e3o");
        mnuGerarDeclaracao.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuGerarDeclaracaomnuGerarDeclaracaoActionPerformed(evt);
            }
        });
        mnuDeclaracao.add(mnuGerarDeclaracao);

        mnuTransmitirViaInternet.setText("Transmitir declara\u00e7\u00e3o via Internet");
        mnuTransmitirViaInternet.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuTransmitirViaInternetmnuTransmitirViaInternetActionPerformed(evt);
            }
        });
        mnuDeclaracao.add(mnuTransmitirViaInternet);

        mnuDeclaracao.add(jSeparator32);

        mnuImprimirComprovanteEntrega.setText("Imprimir comprovante de entrega");
        mnuImprimirComprovanteEntrega.setEnabled(false);
        mnuDeclaracao.add(mnuImprimirComprovanteEntrega);

        menu.add(mnuDeclaracao);

        mnuRelatorios.setMnemonic('r');
        mnuRelatorios.setText("Relat\u00f3rios");

        mnuRelatorioDeclarante.setText("Relat\u00f3rio de declarantes");
        mnuRelatorioDeclarante
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuRelatorioDeclaranteActionPerformed(evt);
                    }
                });
        mnuRelatorios.add(mnuRelatorioDeclarante);

        mnuRelatorioTomador.setText("Relat\u00f3rio de clientes/fornecedores");
        mnuRelatorioTomador.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuRelatorioTomadorActionPerformed(evt);
            }
        });
        mnuRelatorios.add(mnuRelatorioTomador);

        // Disabled here. setCamposHabilitados toggles it together with the other
        // reference-dependent report entries.
        mnuRelatorioNotasFiscais.setText("Relat\u00f3rio de servi\u00e7os prestados");
        mnuRelatorioNotasFiscais.setEnabled(false);
        mnuRelatorioNotasFiscais
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuRelatorioNotasFiscaismnuRelatorioNotasFiscaisActionPerformed(evt);
                    }
                });
        mnuRelatorios.add(mnuRelatorioNotasFiscais);

        mnuRelatorioNotasFiscais1.setText("Relat\u00f3rio de servi\u00e7os tomados");
        mnuRelatorioNotasFiscais1.setEnabled(false);
        mnuRelatorioNotasFiscais1
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuRelatorioNotasFiscais1mnuRelatorioNotasFiscaisActionPerformed(evt);
                    }
                });
        mnuRelatorios.add(mnuRelatorioNotasFiscais1);

        // Opens the period totals report dialog, which does not depend on the selected declarant
        // or reference.
        jMenuItem1.setText("Relat\u00f3rio totalizador por per\u00edodo");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        mnuRelatorios.add(jMenuItem1);

        mnuRelatorios.add(jSeparator10);

        mnuMovimentoMensal.setText("Movimento Mensal");
        mnuMovimentoMensal.setEnabled(false);
        mnuMovimentoMensal.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuMovimentoMensalmnuMovimentoMensalActionPerformed(evt);
            }
        });
        mnuRelatorios.add(mnuMovimentoMensal);

        mnuRelatorios.add(jSeparator33);

        // The submenu and both of its entries start disabled and are enabled together by
        // setCamposHabilitados(true).
        mnuResumoAnalitico.setText("Resumo Anal\u00edtico");
        mnuResumoAnalitico.setEnabled(false);

        mnuResumoAnaliticoRef.setText("Gerar por Refer\u00eancia");
        mnuResumoAnaliticoRef.setEnabled(false);
        mnuResumoAnaliticoRef
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuResumoAnaliticoRefmnuResumoAnaliticoActionPerformed(evt);
                    }
                });
        mnuResumoAnalitico.add(mnuResumoAnaliticoRef);

        mnuResumoAnaliticoComp.setText("Gerar por Compet\u00eancia");
        mnuResumoAnaliticoComp.setEnabled(false);
        mnuResumoAnaliticoComp
                .addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        mnuResumoAnaliticoCompActionPerformed(evt);
                    }
                });
        mnuResumoAnalitico.add(mnuResumoAnaliticoComp);

        mnuRelatorios.add(mnuResumoAnalitico);

        mnuRelatorios.add(jSeparator7);

        mnuAdvertencia.setText("Relat\u00f3rio de advert\u00eancias");
        mnuAdvertencia.setEnabled(false);
        mnuRelatorios.add(mnuAdvertencia);

        menu.add(mnuRelatorios);

        mnuAjuda.setMnemonic('A');
        mnuAjuda.setText("Ajuda");

        mnuManuais.setText("Manuais");
        mnuManuais.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuManuaisActionPerformed(evt);
            }
        });
        mnuAjuda.add(mnuManuais);

        mnuVideosTutoriais.setText("V\u00eddeos Tutoriais");
        mnuVideosTutoriais.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuVideosTutoriaisActionPerformed(evt);
            }
        });
        mnuAjuda.add(mnuVideosTutoriais);

        mnuSobre.setText("Sobre");
        mnuSobre.setEnabled(false);
        mnuAjuda.add(mnuSobre);

        menu.add(mnuAjuda);

        // Installs the finished menu bar on the frame.
        setJMenuBar(menu);

        // The content pane holds only pnlFundo, stretched in both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(pnlFundo,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(pnlFundo,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Sizes the frame from the preferred sizes set above. run() later centers it.
        pack();
    }

    /**
     * Opens the declarant selection frame and gives it this frame. The toolbar button uses the
     * same factory but also disables itself while the frame opens.
     */
    private void mnuSelecionarDeclarantemnuSelecionarDeclaranteActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getDlgSelDeclarante(this));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Asks eventos to close the application and passes the shared frame.
     */
    private void mnuSairmnuSairActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.fecharAplicacao(getInstance());
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Passes a fresh calendar from CalendarioUtils rather than the confirmed referencia.
     */
    private void mnuCadastroDeclarantesmnuCadastroDeclarantesActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmCadDeclarante(CalendarioUtils.getCalendarDes()));
        setCursor(Cursor.getDefaultCursor());
    }

    private void mnuCadastroPrestadoresmnuCadastroPrestadoresActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmCadPrestador());
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Passes only the declarant id. The menu entry is enabled only for the situações that
     * setDeclaranteSelecionado allows.
     */
    private void mnuCadastroProfissionaisLiberaismnuCadastroProfissionaisLiberaisActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmCadSPL(idDeclaranteSelecionado));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Same frame and flag false as the toolbar serviços prestados button.
     */
    private void mnuNotasFiscaisEmitidasmnuNotasFiscaisEmitidasActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmNFEmitida(idDeclaranteSelecionado, referencia, false));
        setCursor(Cursor.getDefaultCursor());
    }

    private void mnuNotasFiscaiRecebidasmnuNotasFiscaiRecebidasActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmNFRecebida(idDeclaranteSelecionado, referencia, false));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Uses showDialog rather than showFrameInterno, so the cancellation screen is handled as a
     * dialog.
     */
    private void mnuNotasFiscaisCanceladasmnuNotasFiscaisCanceladasActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showDialog(eventos.getFrmNFCancelada(idDeclaranteSelecionado, referencia));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Uses getIdEmpresa from the value object instead of the id field, so declaranteSelecionado
     * must be non-null.
     */
    private void mnuAIDFmnuAIDFActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmAidf(declaranteSelecionado.getIdEmpresa()));
        setCursor(Cursor.getDefaultCursor());
    }

    private void mnuCompensacaoISSmnuCompensacaoISSActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmCompensacao());
        setCursor(Cursor.getDefaultCursor());
    }

    private void mnuIncentivomnuIncentivoActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmIncentivo());
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * An NFS-e issuer gets only a warning unless its situação is _4_ME_EPP_SIMPLES or
     * _5_ESC_CONTABIL. Every other declarant goes on to the podeAbrirGuias check and the ISS
     * próprio dialog. Example: an NFS-e issuer under _0_REGRA_GERAL sees the warning, while a
     * non-issuer opens the dialog. declaranteSelecionado and its situação id must be non-null.
     */
    private void mnuISSPropriomnuISSProprioActionPerformed(java.awt.event.ActionEvent evt) {

        if (declaranteSelecionado.isEmissorNfse()
                && declaranteSelecionado.getIdSituacaoEspecial().intValue() != DeclaranteVO._4_ME_EPP_SIMPLES
                && declaranteSelecionado.getIdSituacaoEspecial().intValue() != DeclaranteVO._5_ESC_CONTABIL) {
            JOptionPane
                    .showMessageDialog(
                            null,
                            "A emiss\u00e3o de guias de recolhimento do ISSQN pr\u00f3prio para as empresas " +
                                    "\ncredenciadas a gera\u00e7\u00e3o de NFS-e deve ocorrer no portal BHISS Digital, "
                                    +
                                    "\ninclusive para documentos em conting\u00eancia e/ou n\u00e3o autorizados.",
                            "Aten\u00e7\u00e3o", JOptionPane.WARNING_MESSAGE);
        }
        else if (podeAbrirGuias()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            eventos.showDialog(eventos.getDlgISSProprio());
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Retido guia: no declarant check beyond podeAbrirGuias.
     */
    private void mnuISSRetidoFontemnuISSRetidoFonteActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (podeAbrirGuias()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            eventos.showDialog(eventos.getDlgISSRetido());
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Asks first, in DlgSPLMovimentoOuProfissionais, whether the guia goes by number of
     * professionals or by economic movement. The choice is read right after showDialog returns.
     * Any return value other than the two constants opens nothing.
     */
    private void mnuISSSociedadeProfissionalmnuISSSociedadeProfissionalActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (podeAbrirGuias()) {

            DlgSPLMovimentoOuProfissionais dlgSPLMovimentoOuProfissionais = new DlgSPLMovimentoOuProfissionais(
                    this, true);
            eventos.showDialog(dlgSPLMovimentoOuProfissionais);

            if (dlgSPLMovimentoOuProfissionais.getOperacaoRetorno() == DlgSPLMovimentoOuProfissionais.OPR_NUM_PROFISSIONAIS) {
                // An empty list from getLista(0L) for this declarant and reference shows the
                // questionnaire dialog, with the current referencia, before the sociedade
                // profissional guia opens.
                if (new ControleQuestionario(idDeclaranteSelecionado, referencia).getLista(0L).isEmpty()) {
                    DlgQuestionario dlgQuestionario = new DlgQuestionario(this, true);
                    dlgQuestionario.setReferencia(referencia);
                    eventos.showDialog(dlgQuestionario);
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                eventos.showDialog(eventos.getDlgISSSociedadeProfissional());
                setCursor(Cursor.getDefaultCursor());
            }
            else if (dlgSPLMovimentoOuProfissionais.getOperacaoRetorno() == DlgSPLMovimentoOuProfissionais.OPR_MOVIMENTO_ECONOMICO) {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                eventos.showDialog(eventos.getDlgISSProprioMovEconomico());
                setCursor(Cursor.getDefaultCursor());
            }
        }
    }

    /**
     * Only reachable through a hidden menu entry. It opens the Diversão Pública próprio guia after
     * the podeAbrirGuias check.
     */
    private void mnuISSDiversaoPublicamnuISSDiversaoPublicaActionPerformed(
            java.awt.event.ActionEvent evt) {

        if (podeAbrirGuias()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            eventos.showDialog(eventos.getDlgISSDiversaoProprio());
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Opens the electronic file dialog only for references earlier than the first day of the month
     * given by CalendarioUtils. Example: if that date falls in May, dataMin becomes the first of
     * May at the same time of day. An April reference then passes, and a May or later reference
     * gets the error box.
     */
    private void mnuGerarDeclaracaomnuGerarDeclaracaoActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Só permite gerar declaração de referências anteriores ao mês atual
        Calendar dataMin = CalendarioUtils.getCalendarDes();
        // Moves the day to the month's minimum, 1, keeping month, year and time of day.
        dataMin.set(Calendar.DATE, dataMin.getActualMinimum(Calendar.DATE));

        if (referencia.before(dataMin)) {
            eventos.showDialog(eventos.getDlgArqEletronico());
        }
        else {
            JOptionPane
                    .showMessageDialog(null,
                            "N\u00e3o \u00e9 poss\u00edvel gerar declara\u00e7\u00e3o da refer\u00eancia atual.",
                            "Erro",
                            JOptionPane.INFORMATION_MESSAGE);
        }
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Same dialog as the toolbar transmit button.
     */
    private void mnuTransmitirViaInternetmnuTransmitirViaInternetActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showDialog(eventos.getDlgEnvioArquivo());
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Same frame factory as the registration entry but with the flag true.
     */
    private void mnuRelatorioNotasFiscaismnuRelatorioNotasFiscaisActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmNFEmitida(idDeclaranteSelecionado, referencia, true));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Same flow as gerarResumoAnalitico, but the declarant comes from the id field through
     * getIdDeclaranteSelecionado, so it does not need the value object.
     */
    private void mnuMovimentoMensalmnuMovimentoMensalActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        final ControleMovimentoMensal cmm = new ControleMovimentoMensal(referencia,
                getIdDeclaranteSelecionado());

        if (!cmm.temMovimento()) {
            JOptionPane.showMessageDialog(
                    null,
                    "M\u00eas de refer\u00eancia sem movimento.",
                    "Aviso",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        else {
            DlgProcessamento processo = new DlgProcessamento(this, new Thread() {
                @Override
                public void run() {
                    cmm.emitirRelatorio();
                }
            });
            processo.setTextoLabel("");
            processo.setTextoProgressBar("Gerando Movimento Mensal...");
            processo.setTextoTitulo("Aguarde");
            processo.iniciar();
        }
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Type 1 is the Gerar por Referência variant.
     */
    private void mnuResumoAnaliticoRefmnuResumoAnaliticoActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        gerarResumoAnalitico(1);
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Reachable only through a hidden entry. It opens the Diversão Pública retido guia.
     */
    private void mnuDivPublicaRetidoActionPerformed(java.awt.event.ActionEvent evt) {
        if (podeAbrirGuias()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            eventos.showDialog(eventos.getDlgISSDiversaoRetido());
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Opens the same frame as the declarant registration entry.
     */
    private void mnuRelatorioDeclaranteActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmCadDeclarante(CalendarioUtils.getCalendarDes()));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Opens the same frame as the clients and suppliers registration entry.
     */
    private void mnuRelatorioTomadorActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmCadPrestador());
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Gives the configuration dialog this frame.
     */
    private void mnuConfigurarActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showDialog(eventos.getDlgConfigurar(this));
        setCursor(Cursor.getDefaultCursor());
    }

    private void mnuBackupActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showDialog(eventos.getDlgBackup());
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Export dialog. The entry stays disabled until a declarant is set.
     */
    private void mnuExtrairActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showDialog(eventos.getDlgExportacao());
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * The import dialog receives 2 here, 1 from the .txt import entry and 3 from the .iss import
     * entry.
     */
    private void mnuIncluirActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showDialog(eventos.getDlgImportacao(2));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * The .txt import passes 1 to the same dialog factory. Its menu entry stays disabled until a
     * declarant is set.
     */
    private void mnuImportarActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showDialog(eventos.getDlgImportacao(1));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Opens the deduction frame for the selected declarant id and the confirmed reference.
     */
    private void mnuNotasFiscaisDeducaomnuNotasFiscaiRecebidasActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmNFDeducao(idDeclaranteSelecionado, referencia));
        setCursor(Cursor.getDefaultCursor());
    }

    private void mnuGuiasEmitidasmnuCompensacaoISSActionPerformed(
            java.awt.event.ActionEvent evt) {
    }

    /**
     * Re-centers the logo and banner after each resize.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {
        configurarLogo();
    }

    /**
     * If the window is not the active one when closing starts, eventos receives null instead of
     * the frame. Otherwise it gets the shared instance. Because of DO_NOTHING_ON_CLOSE, whether
     * the window closes is left to fecharAplicacao.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        if (!evt.getWindow().isActive()) {
            eventos.fecharAplicacao(null);
        }
        else {
            eventos.fecharAplicacao(getInstance());
        }
    }

    /**
     * The button stays disabled while the selection frame is built and shown, then is enabled
     * again.
     */
    private void btnSelecaoDeclaranteActionPerformed(java.awt.event.ActionEvent evt) {
        btnSelecaoDeclarante.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getDlgSelDeclarante(this));
        setCursor(Cursor.getDefaultCursor());
        btnSelecaoDeclarante.setEnabled(true);
    }

    private void btnServicoPrestadoActionPerformed(java.awt.event.ActionEvent evt) {
        exibirTelaServicoPrestado();
    }

    private void btnServicoTomadoActionPerformed(java.awt.event.ActionEvent evt) {
        btnServicoTomado.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmNFRecebida(idDeclaranteSelecionado, referencia, false));
        setCursor(Cursor.getDefaultCursor());
        btnServicoTomado.setEnabled(true);
    }

    /**
     * Delegates to the menu handler, which sets and resets the cursor itself. The outer calls keep
     * the button disabled for the whole date check and dialog.
     */
    private void btnGerarDeclaracaoActionPerformed(java.awt.event.ActionEvent evt) {
        btnGerarDeclaracao.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        mnuGerarDeclaracaomnuGerarDeclaracaoActionPerformed(evt);
        setCursor(Cursor.getDefaultCursor());
        btnGerarDeclaracao.setEnabled(true);
    }

    /**
     * Same dialog as the Transmitir declaração menu entry.
     */
    private void btnTransmitirDeclaracaoActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showDialog(eventos.getDlgEnvioArquivo());
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Closes through eventos without the wait cursor the menu entry uses.
     */
    private void btnSairActionPerformed(java.awt.event.ActionEvent evt) {
        eventos.fecharAplicacao(getInstance());
    }

    private void btnCadastroDeclaranteActionPerformed(java.awt.event.ActionEvent evt) {
        btnCadastroDeclarante.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmCadDeclarante(CalendarioUtils.getCalendarDes()));
        setCursor(Cursor.getDefaultCursor());
        btnCadastroDeclarante.setEnabled(true);
    }

    private void btnCadastroClienteFornecedorActionPerformed(java.awt.event.ActionEvent evt) {
        btnCadastroClienteFornecedor.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmCadPrestador());
        setCursor(Cursor.getDefaultCursor());
        btnCadastroClienteFornecedor.setEnabled(true);
    }

    /**
     * The update dialog receives idDeclaranteSelecionado, which is still null before a declarant
     * is chosen.
     */
    private void mnuAtualizarActionPerformed(java.awt.event.ActionEvent evt) {
        eventos.showDialog(new DlgAtualizacao(this, true, idDeclaranteSelecionado));
    }

    /**
     * Reachable only through a hidden menu entry.
     */
    private void mnuListaAtualizacaoActionPerformed(java.awt.event.ActionEvent evt) {
        eventos.showDialog(new DlgAtualizacaoEmpresas(this, true));
    }

    /**
     * Same dialog and arguments as the Atualizar dados menu entry.
     */
    private void btnAtualizarActionPerformed(java.awt.event.ActionEvent evt) {
        eventos.showDialog(new DlgAtualizacao(this, true, idDeclaranteSelecionado));
    }

    /**
     * Any change to the month makes the shown value differ from the committed reference, so
     * confirming is allowed.
     */
    private void mchMesReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {
        btnConfirmar.setEnabled(true);
    }

    /**
     * Year changes enable confirming in the same way.
     */
    private void ychAnoReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {
        btnConfirmar.setEnabled(true);
    }

    /**
     * Returns keyboard focus to the frame when its own area is clicked.
     */
    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        requestFocus();
    }

    /**
     * Passes the whole value object rather than the id.
     */
    private void mnuCadastroTransmissaoImoveisActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmCadTransImov(getDeclaranteSelecionado()));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Received services with the flag true, mirroring the serviços prestados report entry.
     */
    private void mnuRelatorioNotasFiscais1mnuRelatorioNotasFiscaisActionPerformed(
            java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showFrameInterno(eventos.getFrmNFRecebida(idDeclaranteSelecionado, referencia, true));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * The totals dialog is owned by the shared frame. setLocationRelativeTo(null) centers it on
     * the screen before it is shown.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        DlgRelatorioSomatorioDeclarantes dlgSomatorio = new DlgRelatorioSomatorioDeclarantes(
                getInstance(),
                true);
        dlgSomatorio.setLocationRelativeTo(null);
        dlgSomatorio.setVisible(true);
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Only informs the user. No guia dialog is opened for the próprio movimento econômico entry.
     */
    private void mnuISSProprio1mnuISSProprioActionPerformed(java.awt.event.ActionEvent evt) {
        JOptionPane.showMessageDialog(null,
                "A emiss\u00e3o de guias de recolhimento do ISSQN pr\u00f3prio - Movimento Econ\u00f4mico " +
                        "\nest\u00e1 dispon\u00edvel apenas no portal BHISS Digital.", "Aten\u00e7\u00e3o",
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Opens the retido movimento econômico guia after the podeAbrirGuias check.
     */
    private void mnuISSProprio2mnuISSProprioActionPerformed(java.awt.event.ActionEvent evt) {
        if (podeAbrirGuias()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            eventos.showDialog(eventos.getDlgISSRetidoMovEconomico());
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Built directly with the declarant id and the reference, then centered through SwingUtils
     * instead of going through eventos.
     */
    private void mnuGuiasInernetActionPerformed(java.awt.event.ActionEvent evt) {
        DlgGuiasInternet guiasEmitidas = new DlgGuiasInternet(this,
                true,
                idDeclaranteSelecionado,
                referencia);
        SwingUtils.getInstance().centralizar(guiasEmitidas);
        guiasEmitidas.setVisible(true);
    }

    /**
     * Same pattern as the deduction guias dialog, with the issued-guias dialog.
     */
    private void mnuGuiasEmitidasActionPerformed(java.awt.event.ActionEvent evt) {
        DlgGuiasEmitidas guiasEmitidas = new DlgGuiasEmitidas(this,
                true,
                idDeclaranteSelecionado,
                referencia);
        SwingUtils.getInstance().centralizar(guiasEmitidas);
        guiasEmitidas.setVisible(true);
    }

    /**
     * Type 2 is the Gerar por Competência variant.
     */
    private void mnuResumoAnaliticoCompActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        gerarResumoAnalitico(2);
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Commits the chooser values when ValidacaoReferencia accepts them. referencia is overwritten
     * in place, the status label is rebuilt, the reference-dependent controls are enabled and the
     * button is switched off.
     */
    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
        ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
        if (validacaoReferencia.validarReferencia(mchMesReferencia, ychAnoReferencia)) {

            Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);
            setReferencia(ref);
            // With no declarant selected, the label shows the no-declarant text even though the
            // reference was accepted.
            setLblInfoDeclarante(ref, declaranteSelecionado);
            // Runs even when no declarant is selected, so the menus open with a null id.
            setCamposHabilitados(true);

            btnConfirmar.setEnabled(false);

        }
        else {
            // Referência inválida: volta para o mês anterior ao atual
            Integer mes = Calendar.getInstance().get(Calendar.MONTH);
            Integer ano = Calendar.getInstance().get(Calendar.YEAR);
            // Uses the system clock through Calendar.getInstance, not CalendarioUtils. Example:
            // month index 0 (January) becomes 11 with the year minus one, and index 6 becomes 5 in
            // the same year. Setting the choosers fires their listeners, so btnConfirmar stays
            // enabled for the reset values.
            if (mes == 0) {
                mes = 11;
                ano = ano - 1;
            }
            else
                mes--;
            mchMesReferencia.setMonth(mes);
            ychAnoReferencia.setYear(ano);
        }
    }

    /**
     * NFS-e XML import. The entry stays disabled until a declarant is set.
     */
    private void mnuImportaNFSeActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showDialog(eventos.getDlgImportarNFSe());
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * The .iss import passes 3 to the shared import dialog factory.
     */
    private void mnuImportarDESActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        eventos.showDialog(eventos.getDlgImportacao(3));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Shows a notice, then asks the platform browser to open the tutorials page. Any exception
     * from building the URI or from browse is caught and reported in an error box. Without Desktop
     * support the same error box appears and no page opens.
     */
    private void mnuVideosTutoriaisActionPerformed(java.awt.event.ActionEvent evt) {
        if (Desktop.isDesktopSupported()) {

            // This local variable hides the desktop field inside this method.
            Desktop desktop = Desktop.getDesktop();
            try {
                JOptionPane.showMessageDialog(this,
                        "Ser\u00e1 aberta uma p\u00e1gina web no navegador para visualizar os tutoriais.",
                        "Aten\u00e7\u00e3o",
                        JOptionPane.WARNING_MESSAGE);
                URI uri = new URI(
                        "http://www.portal-iss.example/bhissdigital/portal/index.php?content=ajudavideo.php");
                desktop.browse(uri);
            }
            catch (Exception ex) {
                JOptionPane.showMessageDialog(this,
                        "N\u00e3o foi poss\u00edvel abrir a p\u00e1gina web no navegador.", "Erro",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        else {
            JOptionPane.showMessageDialog(this, "N\u00e3o foi poss\u00edvel abrir a p\u00e1gina web no navegador.",
                    "Erro", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Same flow as the tutorials entry, pointed at the documentation page.
     */
    private void mnuManuaisActionPerformed(java.awt.event.ActionEvent evt) {
        if (Desktop.isDesktopSupported()) {

            Desktop desktop = Desktop.getDesktop();
            try {
                JOptionPane.showMessageDialog(this,
                        "Ser\u00e1 aberta uma p\u00e1gina web no navegador para visualizar os tutoriais.",
                        "Aten\u00e7\u00e3o",
                        JOptionPane.WARNING_MESSAGE);
                URI uri = new URI(
                        "http://www.portal-iss.example/bhissdigital/portal/index.php?content=des/documentacao.php");
                desktop.browse(uri);
            }
            catch (Exception ex) {
                JOptionPane.showMessageDialog(this,
                        "N\u00e3o foi poss\u00edvel abrir a p\u00e1gina web no navegador.", "Erro",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        else {
            JOptionPane.showMessageDialog(this, "N\u00e3o foi poss\u00edvel abrir a p\u00e1gina web no navegador.",
                    "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Finishes startup: it rewrites the logo text and the title from Sistema values, centers the
     * frame, turns off the reference-dependent controls, shows the window and then calls
     * Main.iniciar. The frame is already visible when Main.iniciar runs.
     */
    @Override
    public void run() {

        // The version text is Sistema.VERSAO's first character, a dot and its next two characters,
        // so "094" gives "Versão 0.94". The value needs at least three characters, or substring
        // throws.
        lblLogo.setText("                                                                                                                 Vers\u00e3o " +
                Sistema.VERSAO.getValor().substring(0, 1) + "." +
                Sistema.VERSAO.getValor().substring(1, 3));
        SwingUtils.getInstance().centralizar(this);

        // The homologation title carries the homologation build value and any other mode carries
        // the production build, both after the same version text.
        if (Sistema.HOMOLOGA.getValor().equals("true")) {
            setTitle("BHISS Digital - Declara\u00e7\u00e3o Eletr\u00f4nica de Servi\u00e7os - Vers\u00e3o " +
                    Sistema.VERSAO.getValor().substring(0, 1) + "." + Sistema.VERSAO.getValor().substring(
                    1, 3) + " Homologa\u00e7\u00e3o Build " + Sistema.BUILD_HOMOLOGA.getValor());
        }
        else {
            setTitle("BHISS Digital - Declara\u00e7\u00e3o Eletr\u00f4nica de Servi\u00e7os - Vers\u00e3o " +
                    Sistema.VERSAO.getValor().substring(0, 1) + "." + Sistema.VERSAO.getValor().substring(
                    1, 3) + " Build " + Sistema.BUILD_PRODUCAO.getValor());
        }

        // This also disables the month and year choosers. They stay locked until
        // setCamposHabilitados(true) or setReferenciaHabilitada(true) is called.
        setCamposHabilitados(false);
        btnConfirmar.setEnabled(false);

        setVisible(true);

        Main.iniciar();
    }

    /**
     * Read by the movimento mensal handler and by other callers that need only the id.
     */
    public Integer getIdDeclaranteSelecionado() {
        return idDeclaranteSelecionado;
    }

    public JDesktopPane getDesktop() {
        return desktop;
    }

    /**
     * Does not touch declaranteSelecionado. Callers set the value object separately.
     */
    public void setIdDeclaranteSelecionado(Integer id) {
        this.idDeclaranteSelecionado = id;
    }

    /**
     * Switches the active declarant. It closes every open internal frame, refreshes the status
     * label with the current referencia and, for a non-null declarant, recomputes which ISS,
     * registration and transfer entries are enabled. A null argument clears the label but leaves
     * the menu states as they were.
     */
    public void setDeclaranteSelecionado(DeclaranteVO declaranteSelecionado) {
        this.declaranteSelecionado = declaranteSelecionado;

        // Frames opened for the previous declarant are closed through their default close action,
        // so each frame's own close setting applies.
        JInternalFrame[] frames = desktop.getAllFrames();
        for (JInternalFrame jInternalFrame : frames) {
            jInternalFrame.doDefaultCloseAction();
        }

        setLblInfoDeclarante(referencia, declaranteSelecionado);

        if (declaranteSelecionado != null) {

            // Baseline for any declarant: ISS próprio entries on, sociedade profissional and
            // profissionais liberais off, transfer and import entries on. The situação checks
            // below are separate ifs, and each matching rule adjusts this baseline.
            mnuISSSociedadeProfissional.setEnabled(false);
            mnuCadastroProfissionaisLiberais.setEnabled(false);
            mnuISSProprio.setEnabled(true);
            mnuISSProprio1.setEnabled(true);
            mnuISSProprios.setEnabled(true);
            mnuISSSociedadeProfissional.setEnabled(false);
            mnuExtrair.setEnabled(true);
            mnuImportar.setEnabled(true);
            mnuImportaNFSe.setEnabled(true);

            // Example: a regra geral declarant that is in the Simples Nacional loses the Guia
            // ISSQN entry and keeps the other próprio entries.
            if (declaranteSelecionado.getIdSituacaoEspecial().intValue() == DeclaranteVO._0_REGRA_GERAL &&
                    declaranteSelecionado.isSimplesNacional()) {
                mnuISSProprio.setEnabled(false);
                mnuISSSociedadeProfissional.setEnabled(false);
            }

            // Escritório contábil swaps the próprio guia for the sociedade profissional guia and
            // opens the profissionais liberais registration.
            if (declaranteSelecionado.getIdSituacaoEspecial().intValue() == DeclaranteVO._5_ESC_CONTABIL) {
                mnuISSProprio.setEnabled(false);
                mnuISSSociedadeProfissional.setEnabled(true);
                mnuCadastroProfissionaisLiberais.setEnabled(true);
            }

            // SPL gets the same swap as the escritório contábil case.
            if (declaranteSelecionado.getIdSituacaoEspecial().intValue() == DeclaranteVO._1_SPL) {
                mnuISSSociedadeProfissional.setEnabled(true);
                mnuCadastroProfissionaisLiberais.setEnabled(true);
                mnuISSProprio.setEnabled(false);
            }

            // MEI disables the whole ISS próprio submenu, including the movimento econômico
            // warning entry.
            if (declaranteSelecionado.getIdSituacaoEspecial().intValue() == DeclaranteVO._8_MEI) {
                mnuISSProprios.setEnabled(false);
            }

            // ME/EPP Simples keeps the submenu but loses the plain Guia ISSQN entry.
            if (declaranteSelecionado.getIdSituacaoEspecial().intValue() == DeclaranteVO._4_ME_EPP_SIMPLES) {
                mnuISSProprio.setEnabled(false);
            }
        }
    }

    public DeclaranteVO getDeclaranteSelecionado() {
        return declaranteSelecionado;
    }

    /**
     * Returns the live field, so changing the returned Calendar changes the frame's reference.
     */
    public Calendar getReferencia() {
        return referencia;
    }

    /**
     * Copies only the instant into the existing object, so the object identity and its other
     * Calendar settings stay. A null argument throws.
     */
    public void setReferencia(Calendar referencia) {
        this.referencia.setTime(referencia.getTime());
    }

    /**
     * Shows a reference in the choosers without committing it, so referencia is unchanged. The
     * button is switched off last because setting the choosers fires the listeners that enable it.
     */
    public void marcarReferencia(Calendar referencia) {
        mchMesReferencia.setMonth(referencia.get(Calendar.MONTH));
        ychAnoReferencia.setYear(referencia.get(Calendar.YEAR));
        btnConfirmar.setEnabled(false);
    }

    /**
     * Builds "IM " + formatted inscrição + " - " + the short trade name when both arguments are
     * non-null. For example, a formatted inscrição F and name N give "IM F - N". Otherwise it
     * shows the no-declarant text and blanks the situação label, so a null reference alone is
     * enough for that text.
     */
    public void setLblInfoDeclarante(Calendar referencia, DeclaranteVO declaranteVO) {

        StringBuilder info = new StringBuilder();
        String separador = " - ";

        if (referencia != null && declaranteVO != null) {
            info.append("IM ");
            String insc = FormatUtils.formataInscricaoMunicipal(declaranteVO.getInscMunicipal());
            info.append(insc + separador);
            info.append(declaranteVO.getNomeFantasiaResumido());

            lblSituacaoEspecial.setText(declaranteVO.getSituacaoEspecial());
        }
        else {
            info.append("Nenhum declarante selecionado");
            lblSituacaoEspecial.setText("");
        }
        lblInfoDeclarante.setText(info.toString());
    }

    /**
     * Toggles the controls that depend on a confirmed reference, including the month and year
     * choosers. The Sistema, Declarantes and Ajuda menus, btnConfirmar and the selection,
     * registration, transmit and exit buttons are left as they are.
     */
    public void setCamposHabilitados(boolean enabled) {
        mnuDeclaracao.setEnabled(enabled);
        mnuCadastros.setEnabled(enabled);
        mnuDeducao.setEnabled(enabled);
        mnuISS.setEnabled(enabled);
        mnuNotasFiscais.setEnabled(enabled);
        mnuRelatorioNotasFiscais.setEnabled(enabled);
        mnuRelatorioNotasFiscais1.setEnabled(enabled);
        mnuRelatorioTomador.setEnabled(enabled);
        mnuResumoAnaliticoRef.setEnabled(enabled);
        mnuResumoAnaliticoComp.setEnabled(enabled);
        mnuResumoAnalitico.setEnabled(enabled);
        mnuMovimentoMensal.setEnabled(enabled);
        btnServicoPrestado.setEnabled(enabled);
        btnServicoTomado.setEnabled(enabled);
        btnGerarDeclaracao.setEnabled(enabled);
        btnAtualizar.setEnabled(enabled);
        btnRelatorioAdvertencia.setEnabled(enabled);
        mchMesReferencia.setEnabled(enabled);
        ychAnoReferencia.setEnabled(enabled);
    }

    /**
     * Locks or unlocks just the reference choosers. When unlocking, the year spinner background is
     * forced to white and btnConfirmar is switched off, so it lights only after the user changes a
     * value. Locking leaves btnConfirmar as it was.
     */
    public void setReferenciaHabilitada(boolean enabled) {
        mchMesReferencia.setEnabled(enabled);
        ychAnoReferencia.setEnabled(enabled);
        if (enabled) {
            ychAnoReferencia.getSpinner().setBackground(Color.WHITE);
            btnConfirmar.setEnabled(false);
        }
    }

    public int getAtividadeVigente() {
        return atividadeVigente;
    }

    public void setAtividadeVigente(int atividadeVigente) {
        this.atividadeVigente = atividadeVigente;
    }
}
