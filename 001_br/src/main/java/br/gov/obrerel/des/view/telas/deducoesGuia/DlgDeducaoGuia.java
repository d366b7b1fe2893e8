/*
 * A modal Swing dialog lets the user pick received service documents from an embedded registration
 * panel and assign each one an amount to deduct, collecting the results as DeducaoGuiaVO entries.
 * The constructor builds the layout, then embeds a PnlCadastroNfRecebida whose anonymous
 * ControleNFRecebida lists only documents of the reference month. Every change to the chosen
 * deductions goes through popularTabela, which rebuilds the lower table and the rounded total from
 * listaDeducoes. The add handler enforces valorBruto as a ceiling on that total. The confirm
 * handler requires the total to equal totalDeducaoWEB exactly whenever that value is above zero.
 * After the dialog closes, the caller reads getOpr, getListaDeduoes and getTotalDeducao.
 */
package br.gov.obrerel.des.view.telas.deducoesGuia;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.CidadeVO;
import br.gov.obrerel.des.control.cadastros.Cadastravel;
import br.gov.obrerel.des.control.cadastros.deducaoGuia.DeducaoGuiaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.control.nf.ModeloSerieVO;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastro;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastroNfRecebida;
import br.gov.obrerel.des.view.telas.deducoes.PnlDadosValorDeduzir;
import br.gov.obrerel.des.view.telas.deducoes.ValorDeduzir;
import br.gov.obrerel.des.view.telas.nf.recebida.PnlDadosNFRecebida;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Holds the selection state between the embedded panel and the table of used documents; all three
 * result getters read fields that only the handlers and setters below change.
 */
public class DlgDeducaoGuia extends JDialog {

    /**
     * Stored in opr by the confirm and cancel handlers; closing through the window frame disposes
     * without setting opr, so it then stays 0 and matches neither constant.
     */
    public static int OPR_CONFIRMAR = 3;
    public static int OPR_CANCELAR = 4;
    private int opr;
    protected Cadastravel cadastro;
    protected List lista;
    /**
     * Filled by setTabela from the column XML; it is the column set that tblDeduzidas was built
     * with.
     */
    private ColunaJTable[] colunasExibidas;
    private PnlCadastro pnlCadastroRecebida;
    /**
     * Each entry is a DeducaoGuiaVO, and its index equals its row in tblDeduzidas because
     * popularTabela adds rows in list order; btnExcluirActionPerformed removes by that shared
     * index.
     */
    private List listaDeducoes = new ArrayList();
    /**
     * A value of zero or less disables the exact-match check in buttonConfirmarActionPerformed.
     */
    private double totalDeducaoWEB = 0;
    /**
     * Recomputed from scratch by every popularTabela call and rounded to two decimals; until the
     * first call it is 0.
     */
    private double totalDeducao = 0;
    /**
     * Upper bound for totalDeducao plus a new amount when a document is added.
     */
    private double valorBruto;
    /**
     * Reference month; it bounds both the listing period of the embedded panel and the latest
     * emission date accepted by the add handler.
     */
    private Calendar referencia;

    public DlgDeducaoGuia(java.awt.Frame parent, boolean modal, Calendar referencia) {
        super(parent, modal);
        // Must run first, because it creates pnlCompensasoes and the buttons used below; its
        // pack() also gives pnlCompensasoes the size read when the panel is placed.
        initComponents();
        btnAjuda.setVisible(false);
        this.referencia = referencia;
        DesLookandFeel desLookandFeel = DesLookandFeel.getInstance();
        desLookandFeel.formatarJButtons(new JButton[]{btnAdd, btnAjuda, buttonCancelar, buttonConfirmar, btnExcluir});

        Bundle bundle = Bundle.getInstance();
        // Bundle is shared through getInstance, so the message read on the next line comes from
        // whichever resource bundle was set last; setTabela switched it to the compensar bundle
        // during initComponents, and this call switches it back.
        bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.servicotomado");
        String xml = bundle.getMessage("arquivo");
        // The anonymous subclass replaces the listing so that it only returns services taken by
        // the selected declarant with dates from getDiaMinimoConsulta to getDiaMaximo of the
        // reference month, each pojo converted to a VO through getDados.
        ControleNFRecebida cad = new ControleNFRecebida(FrmPrincipal.getInstance().getDeclaranteSelecionado().getId(), referencia) {
            @Override
            public List getLista(long pagina) {
                Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
                Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
                List pojos = servicoTomadoDAO.findByTomador(declaranteDAO.findById(idDeclarante.intValue()), dataInicio.getTime(), dataFim.getTime(), pagina, 3, true);
                List vos = new ArrayList();
                for (int i = 0; i < pojos.size(); i++) {
                    // Converts in page order, so the returned VO list keeps the DAO ordering.
                    vos.add(getDados(pojos.get(i)));
                }
                return vos;
            }
        };

        PnlDadosNFRecebida pnlDadosCompensacao = new PnlDadosNFRecebida(referencia);
        pnlCadastroRecebida = new PnlCadastroNfRecebida(xml, pnlDadosCompensacao, cad, false);
        pnlCadastroRecebida.setTituloNovo("Registrar serviço tomado");
        pnlCadastroRecebida.setTituloEditar("Editar serviço tomado");
        pnlCadastroRecebida.setTituloDetalhes("Detalhes do serviço tomado");
        pnlCadastroRecebida.setLocation(0, 0);
        // Placed at the origin and sized once to the host panel's dimensions as set by pack().
        pnlCadastroRecebida.setSize(pnlCompensasoes.getSize());
        pnlCadastroRecebida.setVisible(true);
        // Editing, deleting and reporting are hidden, so from this dialog the embedded panel
        // serves to register and select documents.
        pnlCadastroRecebida.getButtonEditar().setVisible(false);
        pnlCadastroRecebida.getButtonExcluir().setVisible(false);
        pnlCadastroRecebida.getBtnGerarRelat().setVisible(false);
        pnlCompensasoes.add(pnlCadastroRecebida);

        // The panel is added after pack(), so a repaint is requested for it to be drawn.
        pnlCompensasoes.repaint();
    }

    /**
     * Copies the given list, so adds and removes made here do not change the caller's list; null
     * becomes an empty list. The table and total are then rebuilt.
     */
    public void setListaDeducoes(List compensacoes) {
        if (compensacoes != null) {
            this.listaDeducoes = new ArrayList(compensacoes);
        } else {
            this.listaDeducoes = new ArrayList();
        }
        popularTabela();
    }

    public void setValorBruto(double valorBruto) {
        // Shows the value formatted and also keeps the raw double used by the ceiling check in
        // btnAddActionPerformed.
        textValorBruto.setText(FormatUtils.formatarNumeroDecimal(valorBruto));
        this.valorBruto = valorBruto;
    }

    /**
     * Also writes textTotal, but popularTabela overwrites that field with the detailed total. If
     * setListaDeducoes runs after this call, the field shows the sum of the listed deductions
     * rather than this value.
     */
    public void setTotalDeducaoWEB(double total) {
        this.totalDeducaoWEB = total;
        textTotal.setText("" + FormatUtils.formatarNumeroDecimal(total));
    }

    /**
     * Each row is the emission month as MM/yyyy, the document's base de cálculo and the deducted
     * value. The deducted values are summed while the rows are built.
     */
    private void popularTabela() {
        totalDeducao = 0;
        List linha;
        List dadosTabela = new ArrayList();
        DeducaoGuiaVO deducaoGuiaVO;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yyyy");
        for (int i = 0; i < listaDeducoes.size(); i++) {
            linha = new ArrayList();
            deducaoGuiaVO = (DeducaoGuiaVO) listaDeducoes.get(i);
            linha.add(dateFormat.format(deducaoGuiaVO.getNfRecebidaVO().getDataEmissao().getTime()));
            linha.add(Double.valueOf(deducaoGuiaVO.getNfRecebidaVO().getBaseCalculo()));
            linha.add(Double.valueOf(deducaoGuiaVO.getValor()));
            // Plain double addition can leave binary residue, for example 0.1 + 0.2 gives
            // 0.30000000000000004.
            totalDeducao = totalDeducao + deducaoGuiaVO.getValor();
            dadosTabela.add(linha);

        }
        // Going through String.valueOf keeps the decimal text of the double, and HALF_UP at scale
        // 2 then turns 0.30000000000000004 into 0.30. This rounded total is what the ceiling check
        // and the exact comparison on confirm use.
        totalDeducao = new BigDecimal(String.valueOf(totalDeducao)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tblDeduzidas.setDados(dadosTabela);
        textTotal.setText(""+FormatUtils.formatarNumeroDecimal(totalDeducao));
        // Also refreshes the embedded list of documents, so both tables reflect the current state
        // after every add or remove.
        pnlCadastroRecebida.popularTabela();
    }

    /**
     * Called from initComponents to build tblDeduzidas from the column definitions in the
     * compensar XML. As a side effect, it leaves the shared Bundle pointed at that resource until
     * the constructor switches it.
     */
    private TableDes setTabela() {
        Bundle bundle = Bundle.getInstance();
        bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.compensar");
        String xml = bundle.getMessage("arquivo");
        colunasExibidas = new ControleColunas().getColunasExibidas(xml);
        TableDes tabela = new TableDes(colunasExibidas);
        return tabela;
    }

    /**
     * Returns the dialog's own list, not a copy; it holds the entries as left by the last add or
     * remove, even after a cancel.
     */
    public List getListaDeduoes() {
        return this.listaDeducoes;
    }

    public double getTotalDeducao() {
        return this.totalDeducao;
    }

    /**
     * Returns OPR_CONFIRMAR, OPR_CANCELAR, or 0 when the window was closed without either button.
     */
    public int getOpr() {
        return opr;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        PnlCadastroCompensasao = new javax.swing.JPanel();
        pnlCompensasoes = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // Uses setTabela instead of a plain constructor, so the column layout comes from the XML
        // file.
        tblDeduzidas = setTabela();
        btnAdd = new javax.swing.JButton();
        btnExcluir = new javax.swing.JButton();
        pnlConfirmacao = new javax.swing.JPanel();
        buttonConfirmar = new javax.swing.JButton();
        buttonCancelar = new javax.swing.JButton();
        btnAjuda = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        textTotal = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        textValorBruto = new javax.swing.JTextField();

        // Disposing on close leaves opr unchanged, which callers can tell apart from an explicit
        // cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dedução Lei 9.799/09");

        PnlCadastroCompensasao.setBorder(javax.swing.BorderFactory.createTitledBorder("Selecione os Documentos a serem deduzidos"));

        // The host panel has no children in its groups; the 626 by 258 sizes reserve space for the
        // panel the constructor places into it.
        org.jdesktop.layout.GroupLayout pnlCompensasoesLayout = new org.jdesktop.layout.GroupLayout(pnlCompensasoes);
        pnlCompensasoes.setLayout(pnlCompensasoesLayout);
        pnlCompensasoesLayout.setHorizontalGroup(
            pnlCompensasoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 626, Short.MAX_VALUE)
        );
        pnlCompensasoesLayout.setVerticalGroup(
            pnlCompensasoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 258, Short.MAX_VALUE)
        );

        org.jdesktop.layout.GroupLayout PnlCadastroCompensasaoLayout = new org.jdesktop.layout.GroupLayout(PnlCadastroCompensasao);
        PnlCadastroCompensasao.setLayout(PnlCadastroCompensasaoLayout);
        PnlCadastroCompensasaoLayout.setHorizontalGroup(
            PnlCadastroCompensasaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCompensasoes, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        PnlCadastroCompensasaoLayout.setVerticalGroup(
            PnlCadastroCompensasaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCompensasoes, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Documentos utilizados"));

        jScrollPane1.setViewportView(tblDeduzidas);

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
        );

        btnAdd.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        btnAdd.setForeground(new java.awt.Color(2, 88, 131));
        btnAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_adicionar2.gif"))); // NOI18N
        btnAdd.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnAdd.setContentAreaFilled(false);
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_excluir2.gif"))); // NOI18N
        // Only an action command label; the listener below does not read it.
        btnExcluir.setActionCommand("EXCLUIR NOTA SELECIONADA");
        btnExcluir.setBorder(null);
        btnExcluir.setContentAreaFilled(false);
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        pnlConfirmacao.setBackground(new java.awt.Color(255, 255, 255));

        buttonConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png"))); // NOI18N
        buttonConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonConfirmarActionPerformed(evt);
            }
        });

        buttonCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png"))); // NOI18N
        buttonCancelar.setName("botao cancelar");
        buttonCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlConfirmacaoLayout = new org.jdesktop.layout.GroupLayout(pnlConfirmacao);
        pnlConfirmacao.setLayout(pnlConfirmacaoLayout);
        pnlConfirmacaoLayout.setHorizontalGroup(
            pnlConfirmacaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlConfirmacaoLayout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(buttonConfirmar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(buttonCancelar)
                .addContainerGap())
        );
        pnlConfirmacaoLayout.setVerticalGroup(
            pnlConfirmacaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlConfirmacaoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(buttonCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(buttonConfirmar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        btnAjuda.setBackground(new java.awt.Color(255, 255, 255));
        btnAjuda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png"))); // NOI18N
        btnAjuda.setBorder(null);

        jLabel2.setText("Dedução");

        // Both totals are display-only; they change through the setters and popularTabela.
        textTotal.setEditable(false);
        textTotal.setFont(new java.awt.Font("Tahoma", 1, 11));
        textTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        jLabel1.setText("Valor Dedutível");

        textValorBruto.setEditable(false);
        textValorBruto.setFont(new java.awt.Font("Tahoma", 1, 11));
        textValorBruto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(285, 285, 285)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel2)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(textValorBruto)
                    .add(textTotal, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(textValorBruto, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(textTotal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)))
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(PnlCadastroCompensasao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, btnAdd)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(btnExcluir)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 77, Short.MAX_VALUE)
                        .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(btnAjuda)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 331, Short.MAX_VALUE)
                        .add(pnlConfirmacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(PnlCadastroCompensasao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnAdd)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(btnExcluir)
                        .add(36, 36, 36)
                        .add(btnAjuda))
                    .add(layout.createSequentialGroup()
                        .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(pnlConfirmacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog from the preferred layout; the constructor relies on the resulting size
        // of pnlCompensasoes.
        pack();
    }

/**
 * Runs a chain of checks on the row selected in the embedded panel, and each failure shows its own
 * message. The checks are, in order: a row is selected, the document is not already used, its
 * model is neither ingresso autorizado nor borderô, its emission date falls before the last day of
 * the reference month, and it has ISS due with Belo Horizonte incidence and recolhimento type 1.
 * Only then is an amount requested.
 */
private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {
    if (pnlCadastroRecebida.getTabelaDados().getSelectedRow() != -1) {
        NfRecebidaVO nfRecebidaVO = (NfRecebidaVO) pnlCadastroRecebida.getDadosLinhaSelecionada();
        boolean utilizada = false;
        DeducaoGuiaVO temp;
        // Scans the whole list even after a match; the duplicate test is by document id, so the
        // same document can be deducted only once.
        for (int i = 0; i < listaDeducoes.size(); i++) {
            temp = (DeducaoGuiaVO) listaDeducoes.get(i);
            if (temp.getNfRecebidaVO().getId().equals(nfRecebidaVO.getId())) {
                utilizada = true;
            }
        }
        if (!utilizada) {
            if (nfRecebidaVO.getIdModelo().intValue() != ModeloSerieVO._4_INGRESSO_AUTORIZADO && nfRecebidaVO.getIdModelo().intValue() != ModeloSerieVO._20_BORDERO) {
                Calendar diaMaximo = CalendarioUtils.getDiaMaximo(referencia);
                // before() is strict, so a document emitted exactly at the instant returned by
                // getDiaMaximo is refused along with later ones.
                if (nfRecebidaVO.getDataEmissao().before(diaMaximo)) {
                    // The && chain evaluates the null test before the city comparison, so that
                    // comparison never receives a null incidence city.
                    if (nfRecebidaVO.getIssDevido() > 0 && nfRecebidaVO.getIdCidadeIncidencia() != null && nfRecebidaVO.getIdCidadeIncidencia() == CidadeVO._3106200_BELO_HORIZONTE && nfRecebidaVO.getTipoRecolhimento() == 1) {
                        PnlDadosValorDeduzir dadosValorDeduzir = new PnlDadosValorDeduzir();
                        ValorDeduzir vd = new ValorDeduzir();
                        // Prefills the amount dialog with the document's base de cálculo as the
                        // total available to deduct from it.
                        vd.setValorTotal(nfRecebidaVO.getBaseCalculo());
                        dadosValorDeduzir.setDados(vd);
                        DlgTelaDados dlgDados = new DlgTelaDados(this.getOwner(), true, "Valor a deduzir", true, 0, dadosValorDeduzir, null, null);
                        dlgDados.setDados(dadosValorDeduzir);
                        dlgDados.setVisible(true);
                        // If the amount dialog is cancelled or closed, nothing is added and no
                        // message is shown.
                        if (dlgDados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
                            vd = (ValorDeduzir) dlgDados.getDados().getDados();
                            // The ceiling includes the new amount. For example, with valorBruto
                            // 1000.00 and totalDeducao 700.00, an amount of 300.00 is accepted and
                            // 300.01 shows message 50.
                            if ((totalDeducao + vd.getValorDeduzir()) <= valorBruto) {
                                DeducaoGuiaVO deducao = new DeducaoGuiaVO();
                                deducao.setNfRecebidaVO(nfRecebidaVO);
                                deducao.setValor(vd.getValorDeduzir());
                                // Appending keeps list order equal to table order; popularTabela
                                // then recomputes and rounds the total.
                                listaDeducoes.add(deducao);
                                popularTabela();
                            } else {
                                ExibicaoMensagem.exibirMensagem(50);
                            }
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Apenas documentos fiscais recebidos com \nretenção na fonte e com incidência em BH\npodem ser selecionados. ", "Erro", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "A data de emissão do documento fiscal não pode\nser superior à competência da Guia", "Erro", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Não podem ser selecionados:\nIngressos Autorizados ou Borderôs", "Erro", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Documento já utilizado", "Erro", JOptionPane.ERROR_MESSAGE);
        }

    } else {
        ExibicaoMensagem.exibirMensagem(18);
    }
}

/**
 * Removes the entry at the selected row index of tblDeduzidas, which matches the list index
 * because rows are built in list order. With no selection, nothing happens.
 */
private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {
    int index = tblDeduzidas.getSelectedRow();
    if (index != -1) {
        // Removal only happens on a YES answer to confirmation message 98.
        if (ExibicaoMensagem.confirmarMensagem(98) == JOptionPane.YES_OPTION) {
            listaDeducoes.remove(index);
            popularTabela();
        }
    }

}

/**
 * When a portal total above zero was set, the detailed total must equal it exactly. For example,
 * portal 500.00 against 499.99 shows the warning and keeps the dialog open. With a portal total of
 * zero, any total is accepted.
 */
private void buttonConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
    if (totalDeducaoWEB > 0 && totalDeducaoWEB != totalDeducao) {
        JOptionPane.showMessageDialog(this, "Para deduções de guias do portal você deve detalhar todas as deduções \naté fechar com o valor informado na guia da internet.\nVocê informou : " + FormatUtils.formatarNumeroDecimal(totalDeducao) + " " + "\nEm sua guia do portal está informado : " + FormatUtils.formatarNumeroDecimal(totalDeducaoWEB), "Erro", JOptionPane.WARNING_MESSAGE);
    } else {
        // opr is set before dispose, so it is already readable when the modal setVisible call
        // returns to the caller.
        opr = OPR_CONFIRMAR;
        dispose();
    }
}

/**
 * Only marks the result; the additions and removals already made stay in listaDeducoes, which is a
 * copy of the caller's original list.
 */
private void buttonCancelarActionPerformed(java.awt.event.ActionEvent evt) {
    opr = OPR_CANCELAR;
    dispose();
}
    /**
     * Created in initComponents; the constructor and handlers reach the embedded panel, the table
     * and the two total fields through these.
     */
    private javax.swing.JPanel PnlCadastroCompensasao;
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnAjuda;
    private javax.swing.JButton btnExcluir;
    private javax.swing.JButton buttonCancelar;
    private javax.swing.JButton buttonConfirmar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlCompensasoes;
    private javax.swing.JPanel pnlConfirmacao;
    private br.gov.obrerel.des.componentes.table.TableDes tblDeduzidas;
    private javax.swing.JTextField textTotal;
    private javax.swing.JTextField textValorBruto;
}
