/*
 * Dialog that hosts one record panel (a TelaDadosBase) and lets the user page through a list of
 * records, switch from viewing to editing, confirm, cancel or delete. The caller builds it and
 * must then call setDados before showing it, because sizing, the window listeners and every button
 * handler read that panel. Navigation moves indice through listDados, and atualizarTela reloads
 * the panel from the list and, when a PnlCadastro was given, selects the same row in its table.
 * After the dialog closes, getOperacao tells the caller whether it was confirmed or cancelled.
 */
package br.gov.obrerel.des.view.telas;

import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastro;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Buttons show either navigation plus edit/delete (view mode) or confirm/cancel (edit mode). The
 * editable argument picks the mode at construction, and iniciarEdicao later switches view mode to
 * edit.
 */
public class DlgTelaDados extends JDialog {
    
    /**
     * Values that the confirm and cancel buttons leave in operacaoRetorno. Closing through the
     * window frame or through the delete button leaves operacaoRetorno as it was, which is 0
     * unless something set it earlier.
     */
    public static int OPR_CONFIRMAR=3;
    public static int OPR_CANCELAR=4;
    
    /**
     * Position of the shown record in listDados. It is also the row selected in tabela, so the
     * list and the table rows must be in the same order.
     */
    protected int indice = 0;
    protected List listDados;
    /**
     * Panel that shows and edits the current record; it must be set through setDados before the
     * dialog is shown.
     */
    protected TelaDadosBase dados;
    protected int operacaoRetorno;
    /**
     * True while the fields accept input; atualizarTela applies it again on each reload.
     */
    protected boolean editable = false;
    /**
     * Table of the registration panel, or null when no PnlCadastro was given, in which case row
     * selection is skipped.
     */
    protected JTable tabela;
    protected PnlCadastro pnlCadastro;
    
    
    private JButton anterior;
    private JButton btnAjuda;
    private JButton btnCancelar;
    private JButton btnConfirmar;
    private JButton btnEditar;
    private JButton btnExcluir;
    private JButton btnLimparDigitacao;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel panelDados;
    private JPanel pnlConfirmacao;
    private JPanel pnlEdicao;
    private JPanel pnlEditar;
    private JPanel pnlNavegacao;
    private JButton primeiro;
    private JButton proximo;
    private JButton ultimo;
    
    
    
    /** Creates new form DlgTelaDados */
    public DlgTelaDados(Container parent, boolean modal, String title, boolean editable, int indiceAtual,TelaDados dad,List listDados,PnlCadastro pnlCadastro) {
        // The owner is always the main frame instance; modal decides whether setVisible blocks the
        // caller until dispose.
        super(FrmPrincipal.getInstance(), modal);
        
        // The components must exist before any of the visibility and icon calls below.
        initComponents();
        
        btnAjuda.setVisible(false);
        
        
        setIcones();
        
        
        // View mode (editable false) shows navigation and the edit/delete panel. Edit mode shows
        // confirm/cancel and the clear button instead.
        setPnlNavegacaoVisible(!editable);
        
        
        
        setBtnEditarVisible(!editable);
        
        setConfirmacaoVisible(editable);
        this.editable = editable;
        
        
        
        
        setTitle(title);
        this.listDados = listDados;
        indice = indiceAtual;
        
        if (pnlCadastro != null){
            tabela = pnlCadastro.getTabelaDados();
            
        }
        
        this.pnlCadastro = pnlCadastro;
        
        // Without a registration panel there is no table to sync and nothing to delete through, so
        // edit and delete stay hidden; setBtnEditarVisible only toggles their enclosing panel.
        if (pnlCadastro == null){
            btnEditar.setVisible(false);
            btnExcluir.setVisible(false);            
        }
        
    }
        
   
    
    public TelaDadosBase getDados() {
        return dados;
    }
    
    /**
     * Stores the panel, places it in the dialog and resizes. For the edit operation the clear
     * button is hidden, even if setConfirmacaoVisible showed it in the constructor.
     */
    public void setDados(TelaDadosBase dados) {
        this.dados = dados;
        setPanelDados();
        
        if (dados.getOperacaoTela() ==TelaDados.OPR_EDICAO){
            btnLimparDigitacao.setVisible(false);
        }
        
    }
    
    
    /**
     * Sizes the dialog around the data panel's preferred size: the dialog is 8 pixels wider and 74
     * taller, and jPanel1 is 8 wider and 68 taller, which leaves room for the button row. A 600 x
     * 300 panel gives a 608 x 374 dialog. Adding the same panel again on later calls does not
     * duplicate it, because AWT first removes a component from its current parent.
     */
    public void setPanelDados(){
        
        
        // The cast holds because TelaDadosBase extends JPanel; dados must not be null.
        JPanel panelDad = (JPanel)this.dados;
        panelDad.setBounds(0, 0, panelDad.getPreferredSize().width,panelDad.getPreferredSize().height);
        
        panelDados.setPreferredSize(new Dimension(panelDad.getPreferredSize().width,panelDad.getPreferredSize().height));        
        
        panelDad.setVisible(true);
        
        panelDados.add(panelDad);
        
        jPanel1.setSize(new Dimension(panelDad.getPreferredSize().width+8, panelDad.getPreferredSize().height+68));
        
        
        
        this.setSize(new Dimension(panelDad.getPreferredSize().width+8, panelDad.getPreferredSize().height+74));
        
        
        
        
        
        
        this.repaint();
        panelDad.repaint();
        panelDados.repaint();
        // Centring comes after setSize so it uses the final dimensions.
        SwingUtils.getInstance().centralizar(this);
    }
    
    
    
    public void setPnlNavegacaoVisible(boolean visible){
        
        pnlNavegacao.setVisible(visible);
       
        
    }
      
    protected void setTitulo(String titulo){
        setTitle(titulo);
    }
    
    
    /**
     * The clear button is shown and hidden together with the confirm panel; setDados and
     * iniciarEdicao hide it again for an existing record.
     */
    protected void setConfirmacaoVisible(boolean bool){
        pnlConfirmacao.setVisible(bool);
        btnLimparDigitacao.setVisible(bool);
    }
    
    public JButton getButtonCancelar() {
        return btnCancelar;
    }
    
    public JButton getButtonConfirmar() {
        return btnConfirmar;
    }
    
    /**
     * Called after initComponents so that every button it formats already exists.
     */
    void setIcones(){
        
        DesLookandFeel.getInstance().formatarJButtons(new JButton[]{anterior,btnAjuda,btnEditar,btnExcluir,btnCancelar,btnConfirmar,primeiro,proximo,ultimo, btnLimparDigitacao});
        
    }
    
    
    public void setBtnEditarVisible(boolean visible){
         
            pnlEditar.setVisible(visible);
        
    }
    
    public int getOperacao() {
        return operacaoRetorno;
    }
    
    /**
     * Moves only while a later record exists. At the last index, or with an empty list where size
     * minus one is -1, nothing happens and the panel is not reloaded.
     */
    protected void proximo() {
        
        if ((indice)< listDados.size()-1){
            indice++;
            atualizarTela();
            
        }
        
        
    }
    
    /**
     * Stops at index 0 without reloading.
     */
    protected void anterior() {
        if (indice > 0){
            indice--;
            atualizarTela();
            
        }
        
        
    }
    
    /**
     * Reloads only when the index actually changes.
     */
    protected void primeiro() {
        
        if (indice != 0){
            indice=0;
            atualizarTela();
        }
        
        
    }
    
    /**
     * For a list of 5 records this sets indice to 4; if indice is already 4, nothing is reloaded.
     */
    protected void ultimo() {
        
        if (indice != listDados.size()-1){
            indice=listDados.size()-1;
            atualizarTela();
        }
        
        
    }
    
    
    
    /**
     * Switches the current record from view to edit in place. The panel's operation becomes edit,
     * the fields reload as editable, navigation and edit/delete are hidden and confirm/cancel are
     * shown. The clear button stays hidden, as setDados does for the edit operation.
     */
    protected void iniciarEdicao() {
        
        dados.setOprTela(TelaDados.OPR_EDICAO);
        this.editable = true;
        
        
        
        // Drops as many leading characters as "Detalhes do" has (11), so the title must begin with
        // that prefix; a title shorter than 11 characters throws StringIndexOutOfBoundsException.
        setTitulo("Editar " + this.getTitle().substring("Detalhes do".length()));
        // The reload comes after editable is set, so the fields come back editable.
        atualizarTela();
        
        
        setBtnEditarVisible(false);
        
        setPnlNavegacaoVisible(false);
        
        setConfirmacaoVisible(true);
        
        btnLimparDigitacao.setVisible(false);
        
    }
    
    /**
     * Reloads the panel from listDados at indice. The fields get the current editable state, are
     * cleared by reset and are then filled from the record. When a table exists its row indice is
     * selected, so the table needs at least indice+1 rows. Any exception, such as an index past
     * the list or the table, is printed, and the panel stays as far as the reload got.
     */
    public void atualizarTela() {
        try{
            
            dados.setEditable(editable);
            dados.reset();
            dados.setDados(listDados.get(indice));
            
            if (tabela != null){
                tabela.setRowSelectionInterval(indice, indice);
            }
            
            
            // Applied again after loading, so in view mode read-only is the last state set on the
            // fields.
            if (!editable)
                dados.setEditable(false);
            
            // Lays out and centres the dialog again for the loaded record.
            setPanelDados();
            
        }catch (Exception e) {
            e.printStackTrace();
            
        }
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds the layout. The data area panelDados fills the top. Under it is one row: the help
        // and navigation buttons on the left, then the clear button, then the edit/delete and
        // confirm/cancel panels on the right. Each button forwards to a handler method below.
        jPanel1 = new JPanel();
        panelDados = new JPanel();
        pnlEdicao = new JPanel();
        pnlConfirmacao = new JPanel();
        btnConfirmar = new JButton();
        btnCancelar = new JButton();
        pnlEditar = new JPanel();
        btnEditar = new JButton();
        btnExcluir = new JButton();
        jPanel2 = new JPanel();
        btnAjuda = new JButton();
        pnlNavegacao = new JPanel();
        primeiro = new JButton();
        anterior = new JButton();
        proximo = new JButton();
        ultimo = new JButton();
        btnLimparDigitacao = new JButton();
        // Closing through the frame does nothing by itself; formWindowClosing decides whether to
        // dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The constructor replaces this title with its title argument.
        setTitle("Selecione o tipo da dedução");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));

        panelDados.setBackground(new java.awt.Color(255, 255, 255));

        // 769 x 301 is only the starting size; setPanelDados replaces it with the data panel's
        // preferred size.
        GroupLayout panelDadosLayout = new GroupLayout(panelDados);
        panelDados.setLayout(panelDadosLayout);
        panelDadosLayout.setHorizontalGroup(
            panelDadosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 769, Short.MAX_VALUE)
        );
        panelDadosLayout.setVerticalGroup(
            panelDadosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 301, Short.MAX_VALUE)
        );

        pnlConfirmacao.setBackground(new java.awt.Color(255, 255, 255));

        btnConfirmar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar_.png")));
        // Mnemonics give keyboard access: C confirms, A cancels, E edits and X deletes.
        btnConfirmar.setMnemonic('C');
        btnConfirmar.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 2));
        btnConfirmar.setContentAreaFilled(false);
        btnConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar_.png")));
        btnCancelar.setMnemonic('A');
        btnCancelar.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 2));
        btnCancelar.setContentAreaFilled(false);
        btnCancelar.setName("botao cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        GroupLayout pnlConfirmacaoLayout = new GroupLayout(pnlConfirmacao);
        pnlConfirmacao.setLayout(pnlConfirmacaoLayout);
        pnlConfirmacaoLayout.setHorizontalGroup(
            pnlConfirmacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlConfirmacaoLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnConfirmar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
        );
        pnlConfirmacaoLayout.setVerticalGroup(
            pnlConfirmacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlConfirmacaoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnConfirmar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );

        pnlEditar.setBackground(new java.awt.Color(255, 255, 255));

        btnEditar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_editar_.png")));
        btnEditar.setMnemonic('E');
        btnEditar.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 2));
        btnEditar.setContentAreaFilled(false);
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });

        btnExcluir.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_excluir_.png")));
        btnExcluir.setMnemonic('X');
        btnExcluir.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 2));
        btnExcluir.setContentAreaFilled(false);
        btnExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        GroupLayout pnlEditarLayout = new GroupLayout(pnlEditar);
        pnlEditar.setLayout(pnlEditarLayout);
        pnlEditarLayout.setHorizontalGroup(
            pnlEditarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlEditarLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnExcluir, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnEditar))
        );
        pnlEditarLayout.setVerticalGroup(
            pnlEditarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(btnEditar)
            .add(btnExcluir)
        );

        GroupLayout pnlEdicaoLayout = new GroupLayout(pnlEdicao);
        pnlEdicao.setLayout(pnlEdicaoLayout);
        pnlEdicaoLayout.setHorizontalGroup(
            pnlEdicaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlEdicaoLayout.createSequentialGroup()
                .addContainerGap(28, Short.MAX_VALUE)
                .add(pnlEditar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlConfirmacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pnlEdicaoLayout.setVerticalGroup(
            pnlEdicaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlEdicaoLayout.createSequentialGroup()
                .add(pnlEdicaoLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, pnlConfirmacao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, pnlEditar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));

        btnAjuda.setBackground(new java.awt.Color(255, 255, 255));
        btnAjuda.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png")));
        btnAjuda.setBorder(null);
        btnAjuda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        pnlNavegacao.setBackground(new java.awt.Color(255, 255, 255));

        primeiro.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_primeira_pagina.gif")));
        primeiro.setBorder(null);
        primeiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                primeiroActionPerformed(evt);
            }
        });

        anterior.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_anterior.gif")));
        anterior.setBorder(null);
        anterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                anteriorActionPerformed(evt);
            }
        });

        proximo.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_proximo.gif")));
        proximo.setBorder(null);
        proximo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                proximoActionPerformed(evt);
            }
        });

        ultimo.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_ultima_pagina.gif")));
        ultimo.setBorder(null);
        ultimo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ultimoActionPerformed(evt);
            }
        });

        GroupLayout pnlNavegacaoLayout = new GroupLayout(pnlNavegacao);
        pnlNavegacao.setLayout(pnlNavegacaoLayout);
        pnlNavegacaoLayout.setHorizontalGroup(
            pnlNavegacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlNavegacaoLayout.createSequentialGroup()
                .add(primeiro)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(anterior)
                .add(18, 18, 18)
                .add(proximo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ultimo))
        );
        pnlNavegacaoLayout.setVerticalGroup(
            pnlNavegacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(primeiro)
            .add(anterior)
            .add(proximo)
            .add(ultimo)
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(btnAjuda)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlNavegacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(btnAjuda)
            .add(pnlNavegacao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        btnLimparDigitacao.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_limpar_dados.png")));
        btnLimparDigitacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLimparDigitacaoActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnLimparDigitacao)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(pnlEdicao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(panelDados, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(panelDados, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(6, 6, 6)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(pnlEdicao, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                            .add(btnLimparDigitacao))
                        .addContainerGap()))
        ));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog from this layout; setPanelDados later overrides that size with
        // setSize.
        pack();
    }

    /**
     * Records the cancel result before closing so getOperacao reports it; no validation runs.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        operacaoRetorno = OPR_CANCELAR;
        dispose();
    }

    private void proximoActionPerformed(ActionEvent evt) {
        proximo();
    }

    private void anteriorActionPerformed(ActionEvent evt) {
        anterior();
    }

    private void btnEditarActionPerformed(ActionEvent evt) {
        iniciarEdicao();
    }

    /**
     * Errors from an earlier attempt are cleared first so that getMsgErro lists only the current
     * ones. On failure the dialog stays open behind an error box. On success the result is
     * recorded and the dialog closes.
     */
    private void btnConfirmarActionPerformed(ActionEvent evt) {
        dados.getListaErro().clear();
        
        boolean valido= dados.valida();
        
        
        if (!valido){
            
            JOptionPane.showMessageDialog(this, dados.getMsgErro(), "Erro", JOptionPane.ERROR_MESSAGE);
        }else {
            operacaoRetorno = OPR_CONFIRMAR;
            dispose();
        }
        
        
        
    }

    
    
    private void primeiroActionPerformed(ActionEvent evt) {
        primeiro();
    }

    private void ultimoActionPerformed(ActionEvent evt) {
        ultimo();
    }

    /**
     * For a new or an edited record, asks for confirmation (each case has its own message code)
     * and closes only on a yes answer. Any other operation closes at once. operacaoRetorno is not
     * touched here.
     */
    private void formWindowClosing(WindowEvent evt) {
        if (dados.getOperacaoTela() == TelaDados.OPR_NOVO){
            if (ExibicaoMensagem.confirmarMensagem(Integer.valueOf(106)) == JOptionPane.YES_OPTION)
                dispose();
        }else if (dados.getOperacaoTela() == TelaDados.OPR_EDICAO){
            if (ExibicaoMensagem.confirmarMensagem(Integer.valueOf(107)) == JOptionPane.YES_OPTION)
                dispose();
        }else{
            dispose();
        }
        
       
    }

    /**
     * Puts focus on the panel's chosen first field when the dialog first appears; dados must
     * already be set.
     */
    private void formWindowOpened(WindowEvent evt) {
       dados.getComponenteFocoInicial().requestFocus();
    }

    /**
     * The dialog is closed first, then the registration panel performs the delete. The button is
     * hidden when no pnlCadastro was given, so pnlCadastro is non-null here.
     */
    private void btnExcluirActionPerformed(ActionEvent evt) {
       
        dispose();
        pnlCadastro.excluir();
      
    }

    private void btnAjudaActionPerformed(ActionEvent evt) {
       
    }

    /**
     * Clears all input fields of the panel without reloading the record.
     */
    private void btnLimparDigitacaoActionPerformed(ActionEvent evt) {
        
        dados.reset();
        
    }
    
    
    
}
