/*
 * Shows a Swing dialog where the user chooses credits to offset against an amount. The upper area
 * embeds a PnlCadastro that lists the credits of the declarant selected in FrmPrincipal for the
 * given reference period. The add button asks for an amount through a nested DlgTelaDados form. It
 * checks the running compensation total plus the incentive against the gross value, then appends a
 * CompensacaoVO to listaCompensacoes. popularTabela rebuilds the lower table and the rounded total
 * after every change. The caller is expected to set the gross value, incentive and initial list
 * before showing the dialog, and afterwards to read getOpr, getListaDeduoes and
 * getTotalCompensacao.
 */
package br.gov.obrerel.des.view.telas.compensacao;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.cadastros.Cadastravel;
import br.gov.obrerel.des.control.cadastros.compensacao.CadastroCredito;
import br.gov.obrerel.des.control.cadastros.compensacao.CompensacaoVO;
import br.gov.obrerel.des.control.cadastros.compensacao.CreditoVO;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastro;

import java.awt.Frame;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DlgCompensar extends JDialog
{
    /**
     * The two outcome codes stored in opr by the confirm and cancel buttons; callers compare
     * getOpr against them.
     */
    public static int OPR_CONFIRMAR  = 3;
    public static int OPR_CANCELAR   = 4;

    /**
     * Stays 0 unless a confirm or cancel button is pressed, so closing the window through its
     * frame (DISPOSE_ON_CLOSE) yields 0, neither OPR_CONFIRMAR nor OPR_CANCELAR.
     */
    private int opr;

    protected Cadastravel cadastro;
    protected List lista;

    /**
     * Column definitions read from the XML named by the "compensar" bundle in setTabela; they
     * define the three columns that popularTabela fills per row.
     */
    private ColunaJTable[] colunasExibidas;

    /**
     * Embedded credit list the user selects from; btnAddActionPerformed reads its selected row and
     * popularTabela asks it to refresh.
     */
    private PnlCadastro pnlCadastroCompensacao;
    /**
     * Holds CompensacaoVO items in the same order as the rows of tblDeduzidas, which is what lets
     * btnExcluirActionPerformed remove by the selected row index.
     */
    private List listaCompensacoes     = new ArrayList();
    /**
     * Sum of every entry's valorCompensar, recomputed from scratch and rounded to two decimals on
     * each popularTabela call.
     */
    private double totalCompensacao    = 0;
    /**
     * Incentive amount that counts against valorBruto together with the compensations when a new
     * one is added.
     */
    private double totalIncentivo      = 0;
    /**
     * Upper limit for compensation total plus incentive; it is 0 until setValorBruto is called,
     * which would make every positive addition fail the limit check.
     */
    private double valorBruto;
    /**
     * Reference period passed to CadastroCredito to choose which credits are listed.
     */
    private Calendar referencia;

    private JPanel PnlCadastroCompensasao;
    private JButton btnAdd;
    private JButton btnAjuda;
    private JButton btnExcluir;
    private JButton buttonCancelar;
    private JButton buttonConfirmar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JPanel pnlCompensasoes;
    private JPanel pnlConfirmacao;
    private TableDes tblDeduzidas;
    private JTextField textTotal;
    private JTextField textValorBruto;
    private JTextField textValorIncentivo;

    /**
 * Construtor da tela de seleção das compensações a serem utilizadas
 * 
 */
    public DlgCompensar( Frame parent, boolean modal, Calendar referencia )
    {
        // initComponents must run first because every widget used below, including pnlCompensasoes
        // and btnAjuda, is created there.
        super( parent, modal );
        initComponents();

        // The help button is built and wired in initComponents but kept hidden, so its handler is
        // not reachable from the screen.
        btnAjuda.setVisible( false );

        this.referencia = referencia;

        DesLookandFeel.getInstance().formatarJButtons( new JButton[] {btnAdd, btnAjuda, buttonCancelar, buttonConfirmar,
                btnExcluir } );

        // Bundle is a shared instance whose active resource bundle is whatever was set last;
        // setTabela switched it to the "compensar" bundle during initComponents, so it must be
        // switched here before reading the credit table's "arquivo" key.
        Bundle bundle = Bundle.getInstance();
        bundle.setResourceBundle( "br.gov.obrerel.des.control.tabela.credito" );
        String xml = bundle.getMessage( "arquivo" );

        // Credits are loaded for the declarant currently selected in the main frame; the chained
        // getId call throws if no declarant is selected.
        CadastroCredito cad = new CadastroCredito( FrmPrincipal.getInstance().getDeclaranteSelecionado().getId(), referencia );

        PnlDadosCompensacao pnlDadosCompensacao = new PnlDadosCompensacao();

        // The panel receives the column XML, the detail form and the credit cadastro, and builds
        // its own credit table from them.
        pnlCadastroCompensacao = new PnlCadastro( xml, pnlDadosCompensacao, cad );
        pnlCadastroCompensacao.setTituloNovo( "Cadastrar compensação" );
        pnlCadastroCompensacao.setTituloEditar( "Editar compensação" );
        pnlCadastroCompensacao.setTituloDetalhes( "Detalhes da compensação" );

        // Position and size are set by hand because the panel is placed into pnlCompensasoes at
        // the size pack gave that container, about 607 by 210 from its layout gaps.
        pnlCadastroCompensacao.setLocation( 0, 0 );
        pnlCadastroCompensacao.setSize( pnlCompensasoes.getSize() );
        pnlCadastroCompensacao.setVisible( true );
        // Editing, deleting, report and search buttons are hidden, so the embedded panel is used
        // only to pick a credit.
        pnlCadastroCompensacao.getButtonEditar().setVisible( false );
        pnlCadastroCompensacao.getButtonExcluir().setVisible( false );
        pnlCadastroCompensacao.getBtnGerarRelat().setVisible( false );
        pnlCadastroCompensacao.getBtnPesquisar().setVisible( false );

        pnlCompensasoes.add( pnlCadastroCompensacao );
        pnlCompensasoes.repaint();
    }

    /**
     * A copy is taken so that adding or removing entries here leaves the caller's list untouched;
     * null is treated as an empty list, and the table and total are rebuilt at once.
     */
    public void setListaDeducoes( List compensacoes )
    {
        if ( compensacoes != null )
            this.listaCompensacoes = new ArrayList( compensacoes );
        else
            this.listaCompensacoes = new ArrayList();

        popularTabela();
    }

    /**
     * Shows the formatted value and keeps the raw number as the ceiling used by
     * btnAddActionPerformed.
     */
    public void setValorBruto( double valorBruto )
    {
        this.textValorBruto.setText( FormatUtils.formatarNumeroDecimal( valorBruto ) );
        this.valorBruto = valorBruto;
    }

    /**
     * Stores the incentive used in the add limit check and shows it formatted in the read-only
     * field.
     */
    public void setIncentivo( double incentivo )
    {
        totalIncentivo = incentivo;
        this.textValorIncentivo.setText( "" + FormatUtils.formatarNumeroDecimal( totalIncentivo ) );
    }

    /**
     * Rebuilds the table from listaCompensacoes: each row holds the credit's compensation date as
     * dd/MM/yyyy, the credit's value and the amount to compensate. It is called after every change
     * to the list.
     */
    private void popularTabela()
    {
        // Reset before summing, because the total is always recalculated from the whole list
        // instead of adjusted.
        totalCompensacao = 0;
        List dadosTabela = new ArrayList();
        SimpleDateFormat dateFormat = new SimpleDateFormat( "dd/MM/yyyy" );
        int i;
        for ( i = 0; i < listaCompensacoes.size(); i++ )
        {
            List linha = new ArrayList();
            CompensacaoVO compensacao = (CompensacaoVO) listaCompensacoes.get( i );
            // The credit's compensation date is formatted directly, so a credit without that date
            // makes the rebuild fail.
            linha.add( dateFormat.format( compensacao.getCredito().getDataCompensacao() ) );
            linha.add( compensacao.getCredito().getValor() );
            linha.add( compensacao.getValorCompensar() );
            totalCompensacao += compensacao.getValorCompensar();
            dadosTabela.add( linha );
        }

        // Rounding through the decimal string removes binary sum drift, for example 0.1 + 0.2
        // gives 0.30000000000000004, which becomes 0.3; half-up means 10.005 becomes 10.01.
        totalCompensacao = new BigDecimal( String.valueOf( totalCompensacao ) ).setScale( 2,
                BigDecimal.ROUND_HALF_UP ).doubleValue();
        this.tblDeduzidas.setDados( dadosTabela );
        textTotal.setText( "" + FormatUtils.formatarNumeroDecimal( totalCompensacao ) );

        // Also asks the embedded credit panel to repopulate its own table after each add or
        // removal.
        this.pnlCadastroCompensacao.popularTabela();
    }

    /**
     * Builds the lower table from the column XML named by the "compensar" bundle; it leaves that
     * bundle active on the shared Bundle instance until the constructor switches it.
     */
    private TableDes setTabela()
    {
        Bundle bundle = Bundle.getInstance();
        bundle.setResourceBundle( "br.gov.obrerel.des.control.tabela.compensar" );
        String xml = bundle.getMessage( "arquivo" );
        colunasExibidas = new ControleColunas().getColunasExibidas( xml );

        return new TableDes( colunasExibidas );
    }

    /**
     * Returns the dialog's own list, not a copy, so the caller sees the entries as edited here and
     * changes made through it affect this dialog.
     */
    public List getListaDeduoes()
    {
        return listaCompensacoes;
    }

    /**
     * Reflects the list as of the last popularTabela call, already rounded to two decimals.
     */
    public double getTotalCompensacao()
    {
        return totalCompensacao;
    }

    /**
     * 3 after confirm, 4 after cancel, 0 if the dialog was closed any other way.
     */
    public int getOpr()
    {
        return opr;
    }

    /** 
    * This method is called from within the constructor to initialize the form.
    */
    private void initComponents()
    {

        PnlCadastroCompensasao = new JPanel();
        pnlCompensasoes = new JPanel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        // The table is built through setTabela rather than a plain constructor so its columns come
        // from the XML definition.
        tblDeduzidas = setTabela();
        btnAdd = new JButton();
        btnExcluir = new JButton();
        pnlConfirmacao = new JPanel();
        buttonConfirmar = new JButton();
        buttonCancelar = new JButton();
        btnAjuda = new JButton();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        textValorIncentivo = new JTextField();
        jLabel2 = new JLabel();
        textTotal = new JTextField();
        jLabel1 = new JLabel();
        textValorBruto = new JTextField();

        // Closing by the window frame disposes the dialog without touching opr.
        setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
        setTitle( "Compensações" );

        PnlCadastroCompensasao
                .setBorder( javax.swing.BorderFactory.createTitledBorder( "Selecione as compensações a serem utilizadas" ) );

        org.jdesktop.layout.GroupLayout pnlCompensasoesLayout = new org.jdesktop.layout.GroupLayout( pnlCompensasoes );
        pnlCompensasoes.setLayout( pnlCompensasoesLayout );
        pnlCompensasoesLayout.setHorizontalGroup( pnlCompensasoesLayout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING ).add( 0, 607, Short.MAX_VALUE ) );
        pnlCompensasoesLayout.setVerticalGroup( pnlCompensasoesLayout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING ).add( 0, 210, Short.MAX_VALUE ) );

        org.jdesktop.layout.GroupLayout PnlCadastroCompensasaoLayout = new org.jdesktop.layout.GroupLayout(
                PnlCadastroCompensasao );
        PnlCadastroCompensasao.setLayout( PnlCadastroCompensasaoLayout );
        PnlCadastroCompensasaoLayout.setHorizontalGroup( PnlCadastroCompensasaoLayout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING ).add( pnlCompensasoes,
                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE ) );
        PnlCadastroCompensasaoLayout.setVerticalGroup( PnlCadastroCompensasaoLayout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING ).add( 2, pnlCompensasoes,
                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE ) );

        jPanel1.setBorder( javax.swing.BorderFactory.createTitledBorder( "Compensações utilizadas" ) );

        // The compensation table sits in a scroll pane so long lists scroll inside the fixed panel
        // height.
        jScrollPane1.setViewportView( tblDeduzidas );

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout( jPanel1 );
        jPanel1.setLayout( jPanel1Layout );
        jPanel1Layout.setHorizontalGroup( jPanel1Layout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING ).add(
                jPanel1Layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .add( jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 587, Short.MAX_VALUE )
                        .addContainerGap() ) );
        jPanel1Layout.setVerticalGroup( jPanel1Layout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
                jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE ) );

        btnAdd.setFont( new java.awt.Font( "Arial", 0, 12 ) );
        btnAdd.setForeground( new java.awt.Color( 2, 88, 131 ) );
        // Button icons are loaded from the classpath relative to the images package.
        btnAdd.setIcon( new ImageIcon( getClass().getResource( "/br/gov/obrerel/des/view/images/bt_adicionar2.gif" ) ) );
        btnAdd.setBorder( javax.swing.BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
        btnAdd.setContentAreaFilled( false );
        btnAdd.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                btnAddActionPerformed( evt );
            }
        } );

        btnExcluir.setIcon( new ImageIcon( getClass().getResource( "/br/gov/obrerel/des/view/images/bt_excluir2.gif" ) ) );
        // The action command is only set, not read by btnExcluirActionPerformed, which acts on the
        // table selection.
        btnExcluir.setActionCommand( "EXCLUIR NOTA SELECIONADA" );
        btnExcluir.setBorder( null );
        btnExcluir.setContentAreaFilled( false );
        btnExcluir.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                btnExcluirActionPerformed( evt );
            }
        } );

        // A white background matches the white background given to btnAjuda below.
        pnlConfirmacao.setBackground( new java.awt.Color( 255, 255, 255 ) );

        buttonConfirmar
                .setIcon( new ImageIcon( getClass().getResource( "/br/gov/obrerel/des/view/images/bt_confirmar.png" ) ) );
        buttonConfirmar.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                buttonConfirmarActionPerformed( evt );
            }
        } );

        buttonCancelar
                .setIcon( new ImageIcon( getClass().getResource( "/br/gov/obrerel/des/view/images/bt_cancelar.png" ) ) );
        buttonCancelar.setName( "botao cancelar" );
        buttonCancelar.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                buttonCancelarActionPerformed( evt );
            }
        } );

        org.jdesktop.layout.GroupLayout pnlConfirmacaoLayout = new org.jdesktop.layout.GroupLayout( pnlConfirmacao );
        pnlConfirmacao.setLayout( pnlConfirmacaoLayout );
        pnlConfirmacaoLayout.setHorizontalGroup( pnlConfirmacaoLayout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING ).add(
                org.jdesktop.layout.GroupLayout.TRAILING,
                pnlConfirmacaoLayout.createSequentialGroup().addContainerGap( org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE ).add( buttonConfirmar ).addPreferredGap(
                        org.jdesktop.layout.LayoutStyle.RELATED ).add( buttonCancelar ).addContainerGap() ) );
        pnlConfirmacaoLayout.setVerticalGroup( pnlConfirmacaoLayout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING ).add(
                pnlConfirmacaoLayout.createParallelGroup( org.jdesktop.layout.GroupLayout.BASELINE ).add( buttonCancelar,
                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ).add( buttonConfirmar,
                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ) ) );

        btnAjuda.setBackground( new java.awt.Color( 255, 255, 255 ) );
        btnAjuda.setIcon( new ImageIcon( getClass().getResource( "/br/gov/obrerel/des/view/images/bt_duvida.png" ) ) );
        btnAjuda.setBorder( null );
        btnAjuda.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                btnAjudaActionPerformed( evt );
            }
        } );

        jLabel3.setText( "Incentivo Cultural" );

        textValorIncentivo.setEditable( false );
        textValorIncentivo.setFont( new java.awt.Font( "Tahoma", 1, 11 ) );
        textValorIncentivo.setHorizontalAlignment( javax.swing.JTextField.RIGHT );

        jLabel2.setText( "Compensação" );

        textTotal.setEditable( false );
        textTotal.setFont( new java.awt.Font( "Tahoma", 1, 11 ) );
        textTotal.setHorizontalAlignment( javax.swing.JTextField.RIGHT );

        jLabel1.setText( "Valor Total da Guia" );

        textValorBruto.setEditable( false );
        textValorBruto.setFont( new java.awt.Font( "Tahoma", 1, 11 ) );
        textValorBruto.setHorizontalAlignment( javax.swing.JTextField.RIGHT );

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout( jPanel2 );
        jPanel2.setLayout( jPanel2Layout );
        jPanel2Layout.setHorizontalGroup( jPanel2Layout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
                jPanel2Layout
                        .createSequentialGroup()
                        .addContainerGap( 129, Short.MAX_VALUE )
                        .add(
                                jPanel2Layout
                                        .createParallelGroup( org.jdesktop.layout.GroupLayout.TRAILING )
                                        .add(
                                                jPanel2Layout
                                                        .createSequentialGroup()
                                                        .add( jLabel3 )
                                                        .addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED )
                                                        .add( textValorIncentivo,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 107,
                                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE )
                                                        .addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED )
                                                        .add( jLabel2 ) ).add( jLabel1 ) )
                        .addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED )
                        .add(
                                jPanel2Layout.createParallelGroup( org.jdesktop.layout.GroupLayout.TRAILING, false ).add(
                                        textTotal ).add( textValorBruto, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                        110, Short.MAX_VALUE ) ).addContainerGap() ) );
        jPanel2Layout.setVerticalGroup( jPanel2Layout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
                jPanel2Layout
                        .createSequentialGroup()
                        .addContainerGap( org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                        .add(
                                jPanel2Layout
                                        .createParallelGroup( org.jdesktop.layout.GroupLayout.BASELINE )
                                        .add( textValorBruto, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE )
                                        .add( jLabel1 ) )
                        .addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED )
                        .add(
                                jPanel2Layout
                                        .createParallelGroup( org.jdesktop.layout.GroupLayout.BASELINE )
                                        .add( textTotal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ).add( jLabel2 ).add(
                                                textValorIncentivo,
                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ).add( jLabel3 ) ) ) );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        layout.setHorizontalGroup( layout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
                layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .add(
                                layout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add( jPanel1,
                                        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).add(
                                        org.jdesktop.layout.GroupLayout.TRAILING, btnAdd ).add(
                                        PnlCadastroCompensasao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).add(
                                        layout.createSequentialGroup().add( btnExcluir ).addPreferredGap(
                                                org.jdesktop.layout.LayoutStyle.RELATED, 28, Short.MAX_VALUE ).add( jPanel2,
                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                                                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ) ).add(
                                        layout.createSequentialGroup().add( btnAjuda ).addPreferredGap(
                                                org.jdesktop.layout.LayoutStyle.RELATED, 312, Short.MAX_VALUE ).add(
                                                pnlConfirmacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1,
                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ) ) ).addContainerGap() ) );
        layout.setVerticalGroup( layout.createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING ).add(
                layout
                        .createSequentialGroup()
                        .add( PnlCadastroCompensasao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE )
                        .addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED )
                        .add( btnAdd )
                        .addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED )
                        .add( jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1,
                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE )
                        .addPreferredGap( org.jdesktop.layout.LayoutStyle.RELATED )
                        .add(
                                layout
                                        .createParallelGroup( org.jdesktop.layout.GroupLayout.LEADING )
                                        .add(
                                                layout.createSequentialGroup().add( btnExcluir ).add( 36, 36, 36 ).add(
                                                        btnAjuda ) ).add(
                                                layout.createSequentialGroup().add( jPanel2,
                                                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1,
                                                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ).addPreferredGap(
                                                        org.jdesktop.layout.LayoutStyle.RELATED ).add( pnlConfirmacao,
                                                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1,
                                                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE ) ) )
                        .addContainerGap( org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) );

        // pack gives every panel its preferred size, including pnlCompensasoes, whose size the
        // constructor then copies onto the embedded credit panel.
        pack();
    }

    /**
     * Adds the credit selected above as a new compensation after several checks, each failure
     * showing its own numbered message: no row selected (25), credit already in the list (24), no
     * available value (23), or limit exceeded (22).
     */
    private void btnAddActionPerformed( java.awt.event.ActionEvent evt )
    {
        // -1 means no row is selected in the embedded credit table.
        if ( pnlCadastroCompensacao.getTabelaDados().getSelectedRow() != -1 )
        {
            CreditoVO credito = (CreditoVO) pnlCadastroCompensacao.getDadosLinhaSelecionada();

            boolean utilizada = false;
            int i;
            // Scans the whole list for the same credit id, so a credit can appear at most once;
            // getId must return a non-null object for equals to work.
            for ( i = 0; i < listaCompensacoes.size(); i++ )
            {
                CompensacaoVO temp = (CompensacaoVO) listaCompensacoes.get( i );
                if ( temp.getCredito().getId().equals( credito.getId() ) )
                    utilizada = true;
            }

            if ( !utilizada )
            {
                // Only credits with a positive available value can be used; zero or negative goes
                // straight to message 23.
                if ( credito.getValorDisponivel() > 0 )
                {
                    PnlDadosValorCompensar dadosValorCompensar = new PnlDadosValorCompensar();
                    ValorCompensar vc = new ValorCompensar();
                    // The credit's available value is handed to the amount form as its total.
                    vc.setValorTotal( credito.getValorDisponivel() );
                    dadosValorCompensar.setDados( vc );
                    // The amount form is opened modally, so setVisible below blocks until the user
                    // closes it and the result can be read right after.
                    DlgTelaDados dados = new DlgTelaDados( this.getOwner(), true, "Valor a compensar", true, 0,
                            dadosValorCompensar, null, null );
                    dados.setDados( dadosValorCompensar );
                    dados.setVisible( true );

                    // Cancelling the amount form leaves the list unchanged with no message.
                    if ( dados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR )
                    {
                        vc = (ValorCompensar) dados.getDados().getDados();
                        // The new amount is accepted only if compensations plus incentive stay
                        // within the gross value; with gross 1000, incentive 200 and current total
                        // 500, an amount of 300 passes (1000 ≤ 1000) but 300.01 shows message 22.
                        if ( ( totalCompensacao + vc.getValorCompensar() + totalIncentivo ) <= valorBruto )
                        {
                            CompensacaoVO compensacao = new CompensacaoVO();
                            // The selected credit is attached through setCompensacao and the
                            // amount from the form is stored alongside it.
                            compensacao.setCompensacao( credito );
                            compensacao.setValorCompensar( vc.getValorCompensar() );

                            // Appended at the end so the new entry becomes the last table row once
                            // popularTabela rebuilds the table and total.
                            listaCompensacoes.add( compensacao );
                            popularTabela();
                        }
                        else
                        {
                            ExibicaoMensagem.exibirMensagem( 22 );
                        }
                    }
                }
                else
                    ExibicaoMensagem.exibirMensagem( 23 );
            }
            else
            {
                ExibicaoMensagem.exibirMensagem( 24 );
            }
        }
        else
        {
            ExibicaoMensagem.exibirMensagem( 25 );
        }

    }

    /**
     * Removes the selected compensation after the user confirms; with no selection nothing happens
     * and no message is shown.
     */
    private void btnExcluirActionPerformed( java.awt.event.ActionEvent evt )
    {
        int index = tblDeduzidas.getSelectedRow();
        if ( index != -1 )
        {
            // Removal happens only when confirmarMensagem returns 0; any other answer keeps the
            // entry.
            if ( ExibicaoMensagem.confirmarMensagem( 98 ) == 0 )
            {
                // The table row index is used directly as the list index, relying on popularTabela
                // having added rows in list order.
                listaCompensacoes.remove( index );
                popularTabela();
            }
        }
    }

    /**
     * Records the confirm outcome before disposing; when the dialog was opened modally, the
     * caller's setVisible returns after dispose and can then read getOpr and the list.
     */
    private void buttonConfirmarActionPerformed( java.awt.event.ActionEvent evt )
    {
        opr = OPR_CONFIRMAR;
        dispose();
    }

    /**
     * Records the cancel outcome and closes, but leaves listaCompensacoes as edited, so the caller
     * decides whether to discard it by checking getOpr.
     */
    private void buttonCancelarActionPerformed( java.awt.event.ActionEvent evt )
    {
        opr = OPR_CANCELAR;
        dispose();
    }

    /**
     * Opens the compensation help topic through ControleAjuda; only reachable while the hidden
     * help button is made visible.
     */
    private void btnAjudaActionPerformed( java.awt.event.ActionEvent evt )
    {
        ControleAjuda ajuda = new ControleAjuda();
        ajuda.exibeAjuda( ControleAjuda._COMPENSACAO );
    }

}
