/*
 * Generic list screen for a registration: a paged table of records with buttons to create, edit,
 * delete, view, search, report, configure columns and open help. Records and table rows come from
 * a CadastroBase, and one TelaDadosBase form is reused inside a DlgTelaDados dialog for new
 * records, editing and details. The methods share three pieces of state: lista, the records shown
 * (a page or a search result), paginaAtual and maxPaginas. After a save or delete,
 * calcularMaxPaginas runs before popularTabela, so the page index is clamped before the page is
 * fetched.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDados;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;
import br.gov.obrerel.des.view.telas.setTabelas.DlgConfigurarTabela;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PnlCadastro extends JPanel {

    /**
     * Fixed size, applied at construction both as the bounds and as the preferred size.
     */
    public static final int LARGURA = 790;
    public static final int ALTURA = 460;
    /**
     * Registros por pagina, como nas consultas paginadas dos DAOs.
     */
    public static final long TAMANHO_PAGINA = 500L;

    /**
     * Column configuration file, used to build the table and passed to the column configuration
     * dialog.
     */
    protected String arquivoXML;
    protected TelaDadosBase telaDadosBase;
    /**
     * Supplies record pages, table rows, column order, the record count, and the save, delete and
     * report actions.
     */
    protected CadastroBase cadastroBase;
    /**
     * Records currently shown. Table row i corresponds to element i, which
     * getDadosLinhaSelecionada, editar, verDetalhes and excluir depend on. The list is replaced by
     * popularTabela and by pesquisar.
     */
    protected List lista = new ArrayList();
    protected String tituloNovo = "";
    protected String tituloEditar = "";
    protected String tituloDetalhes = "";
    /**
     * Help page number; while it is null the help button stays hidden.
     */
    protected Integer paginaAjuda;
    /**
     * Zero-based index of the page shown, kept within 0 to maxPaginas - 1 by calcularMaxPaginas
     * and irParaPagina.
     */
    protected long paginaAtual = 0;
    /**
     * Page count, never below 1 once calcularMaxPaginas has run.
     */
    protected long maxPaginas = 1;

    private JButton btnNovo;
    private JButton btnEditar;
    private JButton btnExcluir;
    private JButton btnDetalhes;
    private JButton btnPesquisar;
    private JButton btnGerarRelat;
    private JButton btnConfigurarTabela;
    private JButton btnAjuda;
    private JButton btnPrimeira;
    private JButton btnAnterior;
    private JButton btnProxima;
    private JButton btnUltima;
    private JLabel lblPagina;
    private JLabel lblObservacao;
    private JScrollPane scrollTabela;
    private TableDes tabelaDados;

    public PnlCadastro(String arquivoXML, TelaDadosBase dados, CadastroBase cadastro) {
        this.arquivoXML = arquivoXML;
        this.telaDadosBase = dados;
        this.cadastroBase = cadastro;

        // The components must exist before the buttons are styled and the data loaded.
        initComponents();

        DesLookandFeel.getInstance().formatarJButtons(new JButton[]{btnNovo, btnEditar, btnExcluir, btnDetalhes,
            btnPesquisar, btnGerarRelat, btnConfigurarTabela, btnAjuda});
        // Help stays hidden until setPaginaAjuda supplies a page.
        btnAjuda.setVisible(false);

        setBounds(0, 0, LARGURA, ALTURA);

        // The page count is computed first, so paginaAtual is clamped before the first page is
        // fetched.
        calcularMaxPaginas();
        popularTabela();
    }

    private TableDes setTabela() {
        // The column count comes from the controller's order list, so the headers match the rows
        // it builds.
        return new TableDes(new ControleColunas().getColunasExibidas(arquivoXML, cadastroBase.getOrdemTabela().size()));
    }

    private void initComponents() {
        btnNovo = new JButton();
        btnEditar = new JButton();
        btnExcluir = new JButton();
        btnDetalhes = new JButton();
        btnPesquisar = new JButton();
        btnGerarRelat = new JButton();
        btnConfigurarTabela = new JButton();
        btnAjuda = new JButton();
        btnPrimeira = new JButton();
        btnAnterior = new JButton();
        btnProxima = new JButton();
        btnUltima = new JButton();
        lblPagina = new JLabel();
        lblObservacao = new JLabel();
        scrollTabela = new JScrollPane();
        tabelaDados = setTabela();

        // With a null layout, positions come only from doLayout below.
        setLayout(null);
        setBackground(new Color(255, 255, 255));
        setPreferredSize(new Dimension(LARGURA, ALTURA));

        ImageFactoryDES imagens = ImageFactoryDES.getInstance();

        btnNovo.setIcon(imagens.getImageFullSize("bt_novo_.png"));
        btnNovo.setMnemonic('N');
        btnNovo.setToolTipText("Novo");
        btnNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNovoActionPerformed(evt);
            }
        });

        btnEditar.setIcon(imagens.getImageFullSize("bt_editar_.png"));
        btnEditar.setMnemonic('E');
        btnEditar.setToolTipText("Editar");
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });

        btnExcluir.setIcon(imagens.getImageFullSize("bt_excluir_.png"));
        btnExcluir.setMnemonic('X');
        btnExcluir.setToolTipText("Excluir");
        btnExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        btnDetalhes.setIcon(imagens.getImageFullSize("bt_detalhes.gif"));
        btnDetalhes.setMnemonic('D');
        btnDetalhes.setToolTipText("Detalhes");
        btnDetalhes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDetalhesActionPerformed(evt);
            }
        });

        btnPesquisar.setIcon(imagens.getImageFullSize("bt_pesquisar.png"));
        btnPesquisar.setMnemonic('P');
        btnPesquisar.setToolTipText("Pesquisar");
        btnPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        btnGerarRelat.setIcon(imagens.getImageFullSize("bt_gerar_relatorio.png"));
        btnGerarRelat.setMnemonic('R');
        btnGerarRelat.setToolTipText("Gerar relatório");
        btnGerarRelat.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGerarRelatActionPerformed(evt);
            }
        });

        btnConfigurarTabela.setIcon(imagens.getImageFullSize("bt_alterar_config.png"));
        btnConfigurarTabela.setToolTipText("Configurar colunas da tabela");
        btnConfigurarTabela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConfigurarTabelaActionPerformed(evt);
            }
        });

        btnAjuda.setIcon(imagens.getImageFullSize("bt_duvida.png"));
        btnAjuda.setBorder(null);
        btnAjuda.setToolTipText("Ajuda");
        btnAjuda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        btnPrimeira.setIcon(imagens.getImageFullSize("bt_primeira_pagina.gif"));
        btnPrimeira.setBorder(null);
        btnPrimeira.setContentAreaFilled(false);
        btnPrimeira.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                irParaPagina(0);
            }
        });

        btnAnterior.setIcon(imagens.getImageFullSize("bt_anterior.gif"));
        btnAnterior.setBorder(null);
        btnAnterior.setContentAreaFilled(false);
        btnAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // irParaPagina ignores targets outside 0 to maxPaginas - 1, so these pager
                // handlers need no bound checks of their own.
                irParaPagina(paginaAtual - 1);
            }
        });

        btnProxima.setIcon(imagens.getImageFullSize("bt_proximo.gif"));
        btnProxima.setBorder(null);
        btnProxima.setContentAreaFilled(false);
        btnProxima.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                irParaPagina(paginaAtual + 1);
            }
        });

        btnUltima.setIcon(imagens.getImageFullSize("bt_ultima_pagina.gif"));
        btnUltima.setBorder(null);
        btnUltima.setContentAreaFilled(false);
        btnUltima.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                irParaPagina(maxPaginas - 1);
            }
        });

        lblObservacao.setHorizontalAlignment(SwingConstants.RIGHT);

        tabelaDados.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaDadosMouseClicked(evt);
            }
        });
        // Every selection change re-enables or disables the buttons that act on a row.
        tabelaDados.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                atualizarBotoes();
            }
        });
        scrollTabela.setViewportView(tabelaDados);
        scrollTabela.getViewport().setBackground(new Color(255, 255, 255));

        add(btnNovo);
        add(btnEditar);
        add(btnExcluir);
        add(btnDetalhes);
        add(btnPesquisar);
        add(btnGerarRelat);
        add(btnConfigurarTabela);
        add(btnAjuda);
        add(scrollTabela);
        add(btnPrimeira);
        add(btnAnterior);
        add(lblPagina);
        add(btnProxima);
        add(btnUltima);
        add(lblObservacao);
    }

    /**
     * Altura ocupada acima dos botoes (painel de referencia das subclasses).
     */
    protected int getAlturaTopo() {
        // Zero puts the button row at the top edge; doLayout offsets every component by the value
        // returned here.
        return 0;
    }

    /**
     * Places each component by hand for the current size. Six 97-pixel buttons sit 101 pixels
     * apart starting at x=7, the help and column buttons are right-aligned, the table fills the
     * middle, and the pager sits on a 22-pixel footer 26 pixels above the bottom. At the default
     * 790 by 460 with a top of 0, the table spans y 33 to 430 and is 776 wide.
     */
    @Override
    public void doLayout() {
        int largura = getWidth();
        int altura = getHeight();
        int topo = getAlturaTopo();

        btnNovo.setBounds(7, topo, 97, 28);
        btnEditar.setBounds(108, topo, 97, 28);
        btnExcluir.setBounds(209, topo, 97, 28);
        btnDetalhes.setBounds(310, topo, 97, 28);
        btnPesquisar.setBounds(411, topo, 97, 28);
        btnGerarRelat.setBounds(512, topo, 97, 28);
        btnAjuda.setBounds(largura - 36, topo, 28, 28);
        btnConfigurarTabela.setBounds(largura - 72, topo, 32, 28);

        int yTabela = topo + 33;
        int yRodape = altura - 26;
        // Math.max keeps the width and height from going negative when the panel is smaller than
        // its fixed parts.
        scrollTabela.setBounds(7, yTabela, Math.max(0, largura - 14), Math.max(0, yRodape - yTabela - 4));

        btnPrimeira.setBounds(7, yRodape, 24, 22);
        btnAnterior.setBounds(33, yRodape, 24, 22);
        lblPagina.setBounds(60, yRodape, 110, 22);
        btnProxima.setBounds(172, yRodape, 24, 22);
        btnUltima.setBounds(198, yRodape, 24, 22);
        // The observation label runs from x=230 to 7 pixels short of the right edge.
        lblObservacao.setBounds(230, yRodape, Math.max(0, largura - 237), 22);
    }

    public TableDes getTabelaDados() {
        return tabelaDados;
    }

    /**
     * Exposed so owners can hide or restyle buttons; the double-click handler checks whether these
     * buttons are visible.
     */
    public JButton getButtonNovo() {
        return btnNovo;
    }

    public JButton getButtonEditar() {
        return btnEditar;
    }

    public JButton getButtonExcluir() {
        return btnExcluir;
    }

    public JButton getBtnPesquisar() {
        return btnPesquisar;
    }

    public JButton getBtnGerarRelat() {
        return btnGerarRelat;
    }

    public void setTituloNovo(String tituloNovo) {
        this.tituloNovo = tituloNovo;
    }

    public void setTituloEditar(String tituloEditar) {
        this.tituloEditar = tituloEditar;
    }

    public void setTituloDetalhes(String tituloDetalhes) {
        this.tituloDetalhes = tituloDetalhes;
    }

    public void setPaginaAjuda(Integer paginaAjuda) {
        this.paginaAjuda = paginaAjuda;
        // The help button is shown exactly when a page is set.
        btnAjuda.setVisible(paginaAjuda != null);
    }

    public void setObservacao(String observacao) {
        lblObservacao.setText(observacao);
    }

    /**
     * Dados (VO) da linha selecionada na tabela, ou null se nao houver selecao.
     */
    public Object getDadosLinhaSelecionada() {
        int linha = tabelaDados.getSelectedRow();
        // Also returns null when the selected row lies past the end of lista, which happens if the
        // table and the list are out of step.
        if (linha == -1 || linha >= lista.size()) {
            return null;
        }
        return lista.get(linha);
    }

    /**
     * Busca no controle a pagina atual dos registros e exibe na tabela.
     */
    public void popularTabela() {
        lista = cadastroBase.getLista(paginaAtual);
        // A null page from the controller becomes an empty list, so later size and isEmpty calls
        // on lista do not fail.
        if (lista == null) {
            lista = new ArrayList();
        }
        exibirLista();
    }

    /**
     * Exibe na tabela a lista atual (de registros ou de resultado de pesquisa).
     */
    protected void exibirLista() {
        // Rows are rebuilt from lista in the controller's column order, and highlighting is
        // applied only when the controller supplies rows to highlight.
        tabelaDados.setDados(cadastroBase.getDadosTabela(lista), cadastroBase.getOrdemTabela());
        List linhasDestacadas = cadastroBase.getLinhasDestacadas();
        if (linhasDestacadas != null) {
            tabelaDados.definirLinhasDestacadas(linhasDestacadas, cadastroBase.getCoresLinhas());
        }
        // Selection is cleared before atualizarBotoes, so a stale row index cannot enable editing
        // of a different record.
        tabelaDados.clearSelection();
        tabelaDados.revalidate();
        tabelaDados.repaint();
        atualizarPaginacao();
        atualizarBotoes();
    }

    public void calcularMaxPaginas() {
        long registros = cadastroBase.getNumRegistros();
        // This is a ceiling division with a floor of 1. For example, 1001 records give 2 full
        // pages plus 1 left over, so 3 pages, and 0 records give 1 page.
        maxPaginas = registros / TAMANHO_PAGINA;
        if (registros % TAMANHO_PAGINA > 0) {
            maxPaginas++;
        }
        if (maxPaginas < 1) {
            maxPaginas = 1;
        }
        // When the current page now lies past the end, for example after deletions, it moves to
        // the last page.
        if (paginaAtual > maxPaginas - 1) {
            paginaAtual = maxPaginas - 1;
        }
        atualizarPaginacao();
    }

    private void irParaPagina(long pagina) {
        // Out-of-range targets and the page already shown are ignored. The wait cursor is shown
        // while the page is fetched.
        if (pagina >= 0 && pagina < maxPaginas && pagina != paginaAtual) {
            paginaAtual = pagina;
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            popularTabela();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    private void atualizarPaginacao() {
        boolean paginado = maxPaginas > 1;
        btnPrimeira.setVisible(paginado);
        btnAnterior.setVisible(paginado);
        btnProxima.setVisible(paginado);
        btnUltima.setVisible(paginado);
        lblPagina.setVisible(paginado);
        // The label is one-based: paginaAtual 0 with 3 pages shows Página 1 de 3. The pager
        // controls are hidden when everything fits on one page.
        lblPagina.setText("Página " + (paginaAtual + 1) + " de " + maxPaginas);
        btnPrimeira.setEnabled(paginaAtual > 0);
        btnAnterior.setEnabled(paginaAtual > 0);
        btnProxima.setEnabled(paginaAtual < maxPaginas - 1);
        btnUltima.setEnabled(paginaAtual < maxPaginas - 1);
    }

    protected void atualizarBotoes() {
        // Edit, delete and details need a selected row, and the report needs a non-empty lista.
        boolean selecionado = tabelaDados.getSelectedRow() != -1;
        btnEditar.setEnabled(selecionado);
        btnExcluir.setEnabled(selecionado);
        btnDetalhes.setEnabled(selecionado);
        btnGerarRelat.setEnabled(!lista.isEmpty());
    }

    /**
     * Abre a tela de dados vazia para um novo registro.
     */
    protected void novo() {
        // The form is reset, set to new mode and made editable, and the dialog's navigation panel
        // is hidden.
        telaDadosBase.reset();
        telaDadosBase.setOprTela(TelaDados.OPR_NOVO);
        telaDadosBase.setEditable(true);
        DlgTelaDados dlgDados = new DlgTelaDados(getTopLevelAncestor(), true, tituloNovo, true, 0, telaDadosBase, lista, this);
        dlgDados.setDados(telaDadosBase);
        dlgDados.setPnlNavegacaoVisible(false);
        dlgDados.setVisible(true);
        // Only a confirmed dialog saves, as operation 0; a cancelled dialog discards the input.
        if (dlgDados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
            telaDadosBase = dlgDados.getDados();
            registrarDados(0);
        }
    }

    /**
     * Abre a tela de dados do registro selecionado para edicao.
     */
    protected void editar() {
        int linha = tabelaDados.getSelectedRow();
        // Does nothing when no row is selected.
        if (linha == -1) {
            return;
        }
        telaDadosBase.reset();
        telaDadosBase.setOprTela(TelaDados.OPR_EDICAO);
        DlgTelaDados dlgDados = new DlgTelaDados(getTopLevelAncestor(), true, tituloEditar, true, linha, telaDadosBase, lista, this);
        dlgDados.setDados(telaDadosBase);
        telaDadosBase.setEditable(true);
        // The form is filled with the record at the selected row, which relies on lista and the
        // table rows being aligned.
        telaDadosBase.setDados(lista.get(linha));
        dlgDados.setVisible(true);
        if (dlgDados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
            telaDadosBase = dlgDados.getDados();
            registrarDados(1);
        }
    }

    /**
     * Exibe o registro selecionado sem edicao; a tela permite navegar, editar e excluir.
     */
    protected void verDetalhes() {
        int linha = tabelaDados.getSelectedRow();
        if (linha == -1) {
            return;
        }
        telaDadosBase.reset();
        telaDadosBase.setOprTela(TelaDados.OPR_DETALHES);
        // The form is reset, set to details mode and not editable. If the dialog is confirmed, the
        // result is saved as operation 1, the same as in editar.
        DlgTelaDados dlgDados = new DlgTelaDados(getTopLevelAncestor(), true, tituloDetalhes, false, linha, telaDadosBase, lista, this);
        dlgDados.setDados(telaDadosBase);
        telaDadosBase.setEditable(false);
        telaDadosBase.setDados(lista.get(linha));
        telaDadosBase.setEditable(false);
        dlgDados.setVisible(true);
        if (dlgDados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
            telaDadosBase = dlgDados.getDados();
            registrarDados(1);
        }
    }

    /**
     * Grava os dados da tela de dados.
     *
     * @param operacao 0 - inclusao, 1 - edicao
     */
    public void registrarDados(int operacao) {
        BaseVO dados = telaDadosBase.getDados();

        // The duplicate check is compared with the record's own id, so a match on that same id
        // passes. A new record whose key data already belong to another record shows a warning and
        // is not saved.
        Object idExistente = cadastroBase.verificaExistencia(dados);
        if (idExistente != null && !idExistente.equals(dados.getId())) {
            JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), cadastroBase.getMensagemExistencia(dados), "Erro",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // A save failure is caught: the trace is printed and message 14 is shown instead of
            // 16, and the table is still reloaded afterwards.
            cadastroBase.salvarDados(dados, operacao);
            ExibicaoMensagem.exibirMensagem(16);
        } catch (Exception e) {
            e.printStackTrace();
            ExibicaoMensagem.exibirMensagem(14);
        }
        // Records are recounted before the reload, because an insert can add a page.
        calcularMaxPaginas();
        popularTabela();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Exclui o registro selecionado, apos confirmacao.
     */
    public void excluir() {
        int linha = tabelaDados.getSelectedRow();
        if (linha == -1) {
            return;
        }
        // Nothing happens unless the user answers Yes to confirmation message 98.
        if (ExibicaoMensagem.confirmarMensagem(Integer.valueOf(98)) == JOptionPane.YES_OPTION) {
            Object dados = lista.get(linha);
            // The error list is cleared first, so only errors from this deletion are reported.
            cadastroBase.getListaErros().clear();
            boolean excluido;
            try {
                excluido = cadastroBase.excluir(dados);
            } catch (Exception e) {
                e.printStackTrace();
                excluido = false;
            }
            // A failed delete that recorded no errors shows no dialog. Otherwise each recorded
            // error is appended on its own line, trimmed.
            if (!excluido && !cadastroBase.getListaErros().isEmpty()) {
                StringBuilder msg = new StringBuilder("Não foi possível excluir o registro.");
                for (Object erro : cadastroBase.getListaErros()) {
                    msg.append("\n").append(String.valueOf(erro).trim());
                }
                JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), msg.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
            }
            // The table is recounted and reloaded even when the delete fails. If the delete
            // empties the last page, calcularMaxPaginas moves paginaAtual back by one page.
            calcularMaxPaginas();
            popularTabela();
        }
    }

    /**
     * Abre a tela de pesquisa da tela de dados e exibe o resultado.
     */
    public void pesquisar() {
        AbstractPesquisa telaPesquisa = telaDadosBase.getTelaPesquisa();
        // A form without a search screen makes the search button do nothing.
        if (telaPesquisa == null) {
            return;
        }
        telaPesquisa.setCadastroBase(cadastroBase);
        SwingUtils.getInstance().centralizar(telaPesquisa);
        telaPesquisa.setVisible(true);
        // The result replaces lista, so the table, the report and row selection work on the search
        // result until popularTabela runs again.
        lista = telaPesquisa.getResultado();
        processarPesquisa();
    }

    /**
     * Exibe a lista obtida na pesquisa; sem pesquisa (tela fechada), volta a lista de registros.
     */
    protected void processarPesquisa() {
        if (lista == null) {
            popularTabela();
        } else if (lista.isEmpty()) {
            // An empty search result shows message 87 and then returns to the current page.
            ExibicaoMensagem.exibirMensagem(87);
            popularTabela();
        } else {
            exibirLista();
        }
    }

    private void btnNovoActionPerformed(ActionEvent evt) {
        novo();
    }

    private void btnEditarActionPerformed(ActionEvent evt) {
        editar();
    }

    private void btnExcluirActionPerformed(ActionEvent evt) {
        excluir();
    }

    private void btnDetalhesActionPerformed(ActionEvent evt) {
        verDetalhes();
    }

    private void btnPesquisarActionPerformed(ActionEvent evt) {
        pesquisar();
    }

    private void btnGerarRelatActionPerformed(ActionEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The report covers lista as it stands: the current page or the last search result.
        cadastroBase.gerarRelatorio(lista);
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private void btnConfigurarTabelaActionPerformed(ActionEvent evt) {
        DlgConfigurarTabela dlgConfigurarTabela = new DlgConfigurarTabela(FrmPrincipal.getInstance(), true, tabelaDados, arquivoXML);
        dlgConfigurarTabela.setVisible(true);
        // After the dialog closes, the columns are rebuilt from the configuration file and the
        // rows refilled from lista, so the same records appear under the new column set.
        tabelaDados.removerTodasColunas();
        tabelaDados.addColunas(new ControleColunas().getColunasExibidas(arquivoXML));
        exibirLista();
    }

    private void btnAjudaActionPerformed(ActionEvent evt) {
        // Reachable only while paginaAjuda is non-null, because the button is hidden otherwise.
        new ControleAjuda().exibeAjuda(paginaAjuda);
    }

    private void tabelaDadosMouseClicked(MouseEvent evt) {
        // A double left click on a selected row opens details if that button is visible, or else
        // edit if that one is visible. If both buttons are hidden, the double click does nothing.
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2 && tabelaDados.getSelectedRow() != -1) {
            if (btnDetalhes.isVisible()) {
                verDetalhes();
            } else if (btnEditar.isVisible()) {
                editar();
            }
        }
    }

}
