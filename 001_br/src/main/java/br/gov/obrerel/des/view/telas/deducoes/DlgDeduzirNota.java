/*
 * Runs a modal Swing dialog in which the user picks deduction documents from an embedded
 * registration panel and sets how much of each one to deduct from a single issued document. The
 * caller configures the dialog through the setters: gross value, emission date, client/supplier
 * id, activity data, the NFS-e flags and value, and any existing deductions. It then shows the
 * dialog and afterwards reads getOpr, getListaDeduoes and getTotalDeducao. Each change to
 * listaDeducoes, whether added through btnAddActionPerformed, removed through
 * btnExcluirActionPerformed or replaced by setListaDeducoes, is followed by popularTabela, which
 * rebuilds the table and the rounded total. The add and confirm checks read the configured fields
 * when the button is clicked, so the setters must be called before the dialog is made visible.
 */
package br.gov.obrerel.des.view.telas.deducoes;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.Cadastravel;
import br.gov.obrerel.des.control.cadastros.nf.ControleNotaDeducao;
import br.gov.obrerel.des.control.cadastros.nf.DeduzirNota;
import br.gov.obrerel.des.control.cadastros.nf.NotaDeducaoVO;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.ClienteFornecedorDAO;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.cadastro.PnlCadastroDeducao;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class DlgDeduzirNota extends javax.swing.JDialog {

	/**
	 * Values written to opr by the confirm and cancel handlers. If the window is closed through
	 * its frame, opr keeps its initial 0, which matches neither of them.
	 */
	public static int OPR_CONFIRMAR = 3;
	public static int OPR_CANCELAR = 4;

	private int opr;
	protected Cadastravel cadastro;

	protected List lista;
	private ColunaJTable[] colunasExibidas;
	private PnlCadastroDeducao pnlCadastroNotasDeducao;
	private Long idNotaEmitida;
	/**
	 * Working list of DeduzirNota entries. Each entry maps to exactly one table row in the same
	 * order, and btnExcluirActionPerformed depends on that when it removes by row index.
	 */
	private List listaDeducoes = new ArrayList();
	/**
	 * Sum of getValorDeduzir over listaDeducoes, rounded to two decimals by popularTabela.
	 * btnAddActionPerformed compares it against valorBruto and the confirm handler compares it
	 * against valorDeducaoNFSE.
	 */
	private double totalDeducao = 0d;
	/**
	 * Upper bound for totalDeducao. Stays 0 until setValorBruto is called, in which case any
	 * positive amount is rejected by the add check.
	 */
	private double valorBruto;
	/**
	 * Deduction amount declared for the NFS-e. The confirm handler requires totalDeducao to equal
	 * it when isNfse and incidenciaBH are both true.
	 */
	private double valorDeducaoNFSE;
	/**
	 * Client/supplier of the document being deducted. A deduction document whose prestador equals
	 * this id is refused; a null id lets every prestador through.
	 */
	private Long idClienteFornecedorNota;
	/**
	 * grupoAtividade, codAtividade and consorcio are passed unchanged to
	 * RegrasDeducoes.isTipoPermitido to decide which deduction types may be added.
	 */
	private int grupoAtividade;
	private String codAtividade;
	private boolean consorcio = false;
	private boolean isNfse = false;
	private boolean incidenciaBH = true;
	/**
	 * Evaluated during instance initialisation, before the constructor body runs. A declarante
	 * must therefore already be selected in FrmPrincipal when the dialog is created, or this call
	 * can fail.
	 */
	private Integer idDeclarante = FrmPrincipal
			.getInstance().getDeclaranteSelecionado().getId();
	/**
	 * Emission date of the document being deducted. A deduction document is accepted only if it
	 * was issued on or before this date.
	 */
	private Calendar dataEmissaoDocumento;
	/**
	 * Reference period given to ControleNotaDeducao, together with idDeclarante, to load the
	 * selectable deduction documents.
	 */
	private Calendar referencia;
	
	/**
	 * The dialog is always owned by FrmPrincipal's instance; only modal and ref are used from the
	 * arguments.
	 */
	public DlgDeduzirNota(java.awt.Frame parent, boolean modal, Calendar ref) {
		super(FrmPrincipal.getInstance(), modal);
		// Must run first. It builds the components, and its pack call gives pnlNotasDeducao the
		// size that is read when the embedded panel is sized below.
		initComponents();
		referencia = ref;
		DesLookandFeel.getInstance().formatarJButtons(
				new JButton[] { btnAdd, buttonCancelar, buttonConfirmar,
						btnExcluir });

		// Seta o titulo da tela para edicao
		Bundle bundle = Bundle.getInstance();
		// Bundle is a shared instance, and setTabela has already pointed it at the deduzir
		// resource. This switches it to the deducao resource, and the key is read immediately
		// after so no other change can come between.
		bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.deducao");
		String xml = bundle.getMessage("arquivo");

		// Supplies the list of deduction documents for this declarante and reference period to the
		// embedded panel.
		ControleNotaDeducao cad = new ControleNotaDeducao(idDeclarante,referencia);
		PnlDadosDeducoes pnlDadosNotasDeducao = new PnlDadosDeducoes();
		pnlCadastroNotasDeducao = new PnlCadastroDeducao(xml,
				pnlDadosNotasDeducao, cad, false);
		pnlCadastroNotasDeducao
				.setTituloNovo("Registrar documento de dedução");
		pnlCadastroNotasDeducao
				.setTituloEditar("Editar documento de dedução");
		pnlCadastroNotasDeducao
				.setTituloDetalhes("Detalhes do documento de dedução");

		pnlCadastroNotasDeducao.setLocation(0, 0);
		// Takes the size computed by pack (607x265 preferred) and leaves 5 pixels at the bottom.
		pnlCadastroNotasDeducao.setSize(new Dimension((int)pnlNotasDeducao
						.getSize().getWidth(), (int)pnlNotasDeducao.getSize()
						.getHeight() - 5));
		pnlCadastroNotasDeducao.setVisible(true);
		// The embedded panel is used only for selection here, so its edit, delete and report
		// buttons are hidden.
		pnlCadastroNotasDeducao.getButtonEditar().setVisible(false);
		pnlCadastroNotasDeducao.getButtonExcluir().setVisible(false);
		pnlCadastroNotasDeducao.getBtnGerarRelat().setVisible(false);
		pnlNotasDeducao.add(pnlCadastroNotasDeducao);
		pnlNotasDeducao.repaint();
	}

	/**
	 * Takes a shallow copy so that adding or removing rows in the dialog leaves the caller's list
	 * unchanged; the DeduzirNota objects themselves are shared. A null argument starts an empty
	 * list, and the table and total are rebuilt in both cases.
	 */
	public void setListaDeducoes(List deducoes) {
		if (deducoes != null) {
			listaDeducoes = new ArrayList(deducoes);
		} else {
			listaDeducoes = new ArrayList();
		}
		popularTabela();
	}

	public void setValorDeducaoNFSE(double valorDeducaoNFSE) {
		this.valorDeducaoNFSE = valorDeducaoNFSE;
		this.textDeducaoNfse.setText(""
				+ FormatUtils.formatarNumeroDecimal(valorDeducaoNFSE));
	}

	/**
	 * Shows the NFS-e deduction label and field only for NFS-e documents. incidenciaBH is stored
	 * here and is only consulted by the confirm check.
	 */
	public void setIsNfse(boolean isNfse, boolean incidenciaBH) {
		this.isNfse = isNfse;
		this.incidenciaBH = incidenciaBH;
		if (isNfse) {
			lblDeducaoNfse.setVisible(true);
			textDeducaoNfse.setVisible(true);
		} else {
			lblDeducaoNfse.setVisible(false);
			textDeducaoNfse.setVisible(false);
		}
	}

	public void setValorBruto(double valorBruto) {
		textValorBruto.setText(FormatUtils.formatarNumeroDecimal(valorBruto));

		this.valorBruto = valorBruto;
	}

	public void setDataEmissaoDocumento(Calendar dataEmissaoDocumento) {
		this.dataEmissaoDocumento = dataEmissaoDocumento;
	}

	public void setIdClienteFornecedorNota(Long idClienteFornecedorNota) {
		this.idClienteFornecedorNota = idClienteFornecedorNota;
	}

	/**
	 * Rebuilds every row from listaDeducoes. The columns are number, type label, prestador name,
	 * document value and amount to deduct, and the total is summed along the way.
	 */
	private void popularTabela() {
		totalDeducao = 0d;

		List dadosTabela = new ArrayList();

		for (int i = 0; i < listaDeducoes.size(); i++) {
			List linha = new ArrayList();
			DeduzirNota deducao = (DeduzirNota) listaDeducoes.get(i);

			linha.add(deducao.getNotaDeducao().getNumero());

			// Converts the numeric deduction type into the label shown in the type column, one
			// branch per NotaDeducaoVO constant.
			if (deducao.getNotaDeducao().getTipoDeducao().intValue() == NotaDeducaoVO._1_MATERIAL) {
				linha.add("Material");
			} else if (deducao.getNotaDeducao().getTipoDeducao().intValue() == NotaDeducaoVO._2_SERVICO) {
				linha.add("Serviço");
			} else if (deducao.getNotaDeducao().getTipoDeducao().intValue() == NotaDeducaoVO._3_ALIMENTACAO) {
				linha.add("Alimentação e bebidas/frigobar");
			} else if (deducao.getNotaDeducao().getTipoDeducao().intValue() == NotaDeducaoVO._4_REEMBOLSO_DESPESAS) {
				linha.add("Reembolso de despesas");
			} else if (deducao.getNotaDeducao().getTipoDeducao().intValue() == NotaDeducaoVO._5_OUTRAS) {
				linha.add("Outras Deduções");
			} else if (deducao.getNotaDeducao().getTipoDeducao().intValue() == NotaDeducaoVO._6_REPASSE) {
				linha.add("Repasse consorciado");
			}
			else if (deducao.getNotaDeducao().getTipoDeducao().intValue() == NotaDeducaoVO._7_PRODUTOR_RURAL) {
				linha.add("Produtor rural");
			}
			// Makes one ClienteFornecedorDAO lookup per row to get the prestador's display name.
			linha.add(""
					+ new ClienteFornecedorDAO().findById(
							deducao.getNotaDeducao().getIdPrestador())
							.getNomeCliente());
			linha.add(deducao.getNotaDeducao().getValor());
			linha.add(deducao.getValorDeduzir());
			totalDeducao += deducao.getValorDeduzir();
			dadosTabela.add(linha);
		}
		// Going through String.valueOf removes binary noise before rounding HALF_UP to two places.
		// For example, 0.1 + 0.2 sums to 0.30000000000000004, which becomes 0.30.
		totalDeducao = new BigDecimal(String.valueOf(totalDeducao)).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
		tblDeduzidas.setDados(dadosTabela);
		textTotal.setText("" + FormatUtils.formatarNumeroDecimal(totalDeducao));

	}

	/**
	 * Loads the column definition file named by the arquivo key of the deduzir bundle and builds
	 * the table from it. It is called from initComponents, so the bundle is switched before the
	 * constructor switches it again.
	 */
	private TableDes setTabela() {
		Bundle bundle = Bundle.getInstance();
		bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.deduzir");
		String xml = bundle.getMessage("arquivo");

		colunasExibidas = new ControleColunas().getColunasExibidas(xml);

		TableDes t = new TableDes(colunasExibidas);

		return t;
	}

	/**
	 * Returns the internal list itself, including edits made before a cancel, so callers should
	 * check getOpr before using it.
	 */
	public List getListaDeduoes() {
		return listaDeducoes;
	}

	public double getTotalDeducao() {
		return totalDeducao;
	}

	public int getOpr() {
		return opr;
	}

	public boolean isConsorcio() {
		return consorcio;
	}

	public void setConsorcio(boolean consorcio) {
		this.consorcio = consorcio;
	}

	public int getGrupoAtividade() {
		return grupoAtividade;
	}

	public void setGrupoAtividade(int grupoAtividade) {
		this.grupoAtividade = grupoAtividade;
	}

	public String getCodAtividade() {
		return codAtividade;
	}

	public void setCodAtividade(String codAtividade) {
		this.codAtividade = codAtividade;
	}

	/**
	 * Layout is built with the swing-layout GroupLayout. At the end, pack fixes the component
	 * sizes that the constructor relies on.
	 */
	private void initComponents() {

		pnlSelecaoNotasDeducao = new javax.swing.JPanel();
		pnlNotasDeducao = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		// The table must exist before it is set as the scroll pane's viewport further down.
		tblDeduzidas = setTabela();
		btnAdd = new javax.swing.JButton();
		textValorBruto = new javax.swing.JTextField();
		jLabel1 = new javax.swing.JLabel();
		btnExcluir = new javax.swing.JButton();
		pnlConfirmacao = new javax.swing.JPanel();
		buttonConfirmar = new javax.swing.JButton();
		buttonCancelar = new javax.swing.JButton();
		lblDeducaoNfse = new javax.swing.JLabel();
		textDeducaoNfse = new javax.swing.JTextField();
		jLabel3 = new javax.swing.JLabel();
		textTotal = new javax.swing.JTextField();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Dedução");

		pnlSelecaoNotasDeducao.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Selecione os Documentos a serem deduzidos"));

		org.jdesktop.layout.GroupLayout pnlNotasDeducaoLayout = new org.jdesktop.layout.GroupLayout(
				pnlNotasDeducao);
		pnlNotasDeducao.setLayout(pnlNotasDeducaoLayout);
		// pnlNotasDeducao holds no managed children. Its groups only give it a preferred size of
		// 607x265, and the constructor then places the registration panel inside it at that size.
		pnlNotasDeducaoLayout
				.setHorizontalGroup(pnlNotasDeducaoLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								0,
								607,
								Short.MAX_VALUE));
		pnlNotasDeducaoLayout
				.setVerticalGroup(pnlNotasDeducaoLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								0,
								265,
								Short.MAX_VALUE));

		org.jdesktop.layout.GroupLayout pnlSelecaoNotasDeducaoLayout = new org.jdesktop.layout.GroupLayout(
				pnlSelecaoNotasDeducao);
		pnlSelecaoNotasDeducao.setLayout(pnlSelecaoNotasDeducaoLayout);
		pnlSelecaoNotasDeducaoLayout.setHorizontalGroup(pnlSelecaoNotasDeducaoLayout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(pnlNotasDeducao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		pnlSelecaoNotasDeducaoLayout
				.setVerticalGroup(pnlSelecaoNotasDeducaoLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								pnlNotasDeducao,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));

		jPanel1.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Documentos utilizados"));

		jScrollPane1.setViewportView(tblDeduzidas);

		org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(
				jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												jScrollPane1,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												587, Short.MAX_VALUE)
										.addContainerGap()));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								jScrollPane1,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								152, Short.MAX_VALUE));

		btnAdd
				.setFont(new java.awt.Font("Arial", 0, 12));
		btnAdd.setForeground(new java.awt.Color(2, 88, 131));
		btnAdd
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/br/gov/obrerel/des/view/images/bt_adicionar2.gif")));
		btnAdd.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1,
				1));
		btnAdd.setContentAreaFilled(false);
		btnAdd
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						btnAddActionPerformed(evt);
					}
				});

		// The three value fields are display-only; they are filled by setValorBruto,
		// setValorDeducaoNFSE and popularTabela.
		textValorBruto.setEditable(false);
		textValorBruto
				.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		textValorBruto
				.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

		jLabel1
				.setText("VALOR BRUTO DO DOCUMENTO");

		btnExcluir
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/br/gov/obrerel/des/view/images/bt_excluir2.gif")));
		btnExcluir
				.setActionCommand("EXCLUIR NOTA SELECIONADA");
		btnExcluir.setBorder(null);
		btnExcluir.setContentAreaFilled(false);
		btnExcluir
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						btnExcluirActionPerformed(evt);
					}
				});

		pnlConfirmacao.setBackground(new java.awt.Color(255, 255, 255));

		buttonConfirmar.setIcon(new javax.swing.ImageIcon(this.getClass()
				.getResource("/br/gov/obrerel/des/view/images/bt_confirmar.png")));
		buttonConfirmar
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						buttonConfirmarActionPerformed(evt);
					}
				});

		buttonCancelar.setIcon(new javax.swing.ImageIcon(this.getClass()
				.getResource("/br/gov/obrerel/des/view/images/bt_cancelar.png")));
		buttonCancelar
				.setName("botao cancelar");
		buttonCancelar
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						buttonCancelarActionPerformed(evt);
					}
				});

		org.jdesktop.layout.GroupLayout pnlConfirmacaoLayout = new org.jdesktop.layout.GroupLayout(
				pnlConfirmacao);
		pnlConfirmacao.setLayout(pnlConfirmacaoLayout);
		pnlConfirmacaoLayout
				.setHorizontalGroup(pnlConfirmacaoLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								pnlConfirmacaoLayout
										.createSequentialGroup()
										.addContainerGap(
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.add(buttonConfirmar)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(buttonCancelar).addContainerGap()));
		pnlConfirmacaoLayout
				.setVerticalGroup(pnlConfirmacaoLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								pnlConfirmacaoLayout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(
												buttonCancelar,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												23,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(
												buttonConfirmar,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												23,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)));

		lblDeducaoNfse
				.setText("VALOR DEDUÇÃO");

		textDeducaoNfse.setEditable(false);
		textDeducaoNfse
				.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		textDeducaoNfse
				.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

		jLabel3
				.setText("TOTAL DEDUZIDO");

		textTotal.setEditable(false);
		textTotal
				.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		textTotal
				.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																jPanel1,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.add(
																pnlSelecaoNotasDeducao,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				jLabel1)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				textValorBruto)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				lblDeducaoNfse)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				textDeducaoNfse)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				jLabel3)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				textTotal,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				77,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				btnExcluir)
																		.add(
																				522,
																				522,
																				522))
														.add(
																org.jdesktop.layout.GroupLayout.TRAILING,
																layout
																		.createSequentialGroup()
																		.add(
																				0,
																				0,
																				Short.MAX_VALUE)
																		.add(
																				layout
																						.createParallelGroup(
																								org.jdesktop.layout.GroupLayout.LEADING)
																						.add(
																								org.jdesktop.layout.GroupLayout.TRAILING,
																								pnlConfirmacao,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																						.add(
																								org.jdesktop.layout.GroupLayout.TRAILING,
																								btnAdd)))).addContainerGap()));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.add(
												pnlSelecaoNotasDeducao,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(btnAdd)
										.add(1, 1, 1)
										.add(
												jPanel1,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(btnExcluir)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																layout
																		.createParallelGroup(
																				org.jdesktop.layout.GroupLayout.BASELINE)
																		.add(
																				textValorBruto,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(
																				textDeducaoNfse,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(
																				lblDeducaoNfse)
																		.add(
																				textTotal,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(
																				jLabel3))
														.add(
																org.jdesktop.layout.GroupLayout.TRAILING,
																jLabel1))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												pnlConfirmacao,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		pack();
	}

	/**
	 * Applies the checks in order and stops at the first failure. The order is: a row is selected,
	 * the emission date is not after dataEmissaoDocumento, the prestador differs, the type is
	 * allowed, the document is not already used, an amount is available, and the running sum stays
	 * within valorBruto. Only after all of these does it append a DeduzirNota and rebuild the
	 * table.
	 */
	private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {

		boolean valido = true;

		if (pnlCadastroNotasDeducao.getTabelaDados().getSelectedRow() != -1) {

			NotaDeducaoVO notaDeducao = (NotaDeducaoVO) pnlCadastroNotasDeducao
					.getDadosLinhaSelecionada();

			// Calendar.before and equals return false for a null argument, so if
			// setDataEmissaoDocumento was never called, every document falls through to the date
			// error below.
			if (notaDeducao.getDataEmissao().equals(dataEmissaoDocumento)
					|| notaDeducao.getDataEmissao().before(
							dataEmissaoDocumento)) {

				if (idClienteFornecedorNota == null
						|| !notaDeducao.getIdPrestador().equals(
								idClienteFornecedorNota)) {

					// Returns the literal "ok" when the type is allowed; any other text is shown
					// to the user as the error.
					String msg = RegrasDeducoes.isTipoPermitido(notaDeducao
							.getTipoDeducao(), consorcio, grupoAtividade,
							codAtividade);

					if (msg.equals("ok")) {

						boolean utilizada = false;

						// Duplicates are detected by the deduction document's id, so the same
						// document can appear in the list at most once.
						for (int i = 0; i < listaDeducoes.size(); i++) {
							DeduzirNota temp = (DeduzirNota) listaDeducoes
									.get(i);
							if (temp.getNotaDeducao().getId().equals(
									notaDeducao.getId())) {
								utilizada = true;
							}
						}

						if (!utilizada) {
							// Documents with no remaining balance (0 or less) are refused before
							// the amount dialog opens.
							if (notaDeducao.getValorDisponiel() > 0) {
								ValorDeduzir valorDeduzir;
								PnlDadosValorDeduzir dadosValorDeduzir = new PnlDadosValorDeduzir();
								valorDeduzir = new ValorDeduzir();
								// The available balance is given to ValorDeduzir as its total,
								// which is the cap the amount dialog works against.
								valorDeduzir.setValorTotal(notaDeducao
										.getValorDisponiel());
								dadosValorDeduzir.setDados(valorDeduzir);
								DlgTelaDados dlgDados = new DlgTelaDados(
										getOwner(), true, "Valor a deduzir",
										true, 0,
										dadosValorDeduzir, null, null);
								dlgDados.setDados(dadosValorDeduzir);
								// The dialog is modal, so this call blocks until the user closes
								// it. If its operation is not OPR_CONFIRMAR, nothing is added and
								// no message is shown.
								dlgDados.setVisible(true);

								if (dlgDados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
									valorDeduzir = (ValorDeduzir) dlgDados
											.getDados().getDados();
									
									// ajustes de arredondamento
									double soma = new BigDecimal(totalDeducao
											+ valorDeduzir
													.getValorDeduzir()).setScale(
													2,
													BigDecimal.ROUND_HALF_UP)
											.doubleValue();
									// Compares the two-decimal-rounded sum. For example, with
									// valorBruto 1000.00 and a total of 600.00, entering 400.00
									// gives 1000.00 and is accepted, while 400.01 gives 1000.01
									// and shows message 8.
									if (soma <= valorBruto) {
										DeduzirNota deducao = new DeduzirNota();
										// Each deduction is stamped with the current time and
										// linked to the issued document through the idNotaEmitida
										// field.
										deducao.setData(new Date());
										deducao.setNotaDeducao(notaDeducao);
										deducao
												.setValorDeduzir(valorDeduzir
														.getValorDeduzir());
										deducao
												.setIdNfEmitida(idNotaEmitida);

										listaDeducoes.add(deducao);
										popularTabela();
									} else {
										valido = false;
										ExibicaoMensagem
												.exibirMensagem(8);
									}
								}
							} else {
								valido = false;
								ExibicaoMensagem
										.exibirMensagem(51);
							}
						} else {
							valido = false;
							ExibicaoMensagem
									.exibirMensagem(13);
						}

					} else {
						valido = false;
						JOptionPane.showMessageDialog(this, msg, "Erro",
								JOptionPane.ERROR_MESSAGE);
					}
				} else {
					valido = false;
					ExibicaoMensagem
							.exibirMensagem(53);
				}
			} else {
				valido = false;
				JOptionPane
						.showMessageDialog(
								this,
								"A data de emissão do documento de dedução não pode ser posterior\n"
										+ "à da emissão do documento a ser deduzido", "Erro", JOptionPane.ERROR_MESSAGE);
			}

		} else {
			valido = false;
			ExibicaoMensagem.exibirMensagem(18);
		}
	}

	private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {
		// The selected row index is used directly as a list index. This is valid because
		// popularTabela builds the rows in list order.
		int index = tblDeduzidas.getSelectedRow();
		if (index != -1) {
			// The row is removed only when confirmarMensagem(98) returns 0. The table and total
			// are then rebuilt.
			if (ExibicaoMensagem.confirmarMensagem(98) == 0) {
				listaDeducoes.remove(index);
				popularTabela();
			}
		}
	}

	private void buttonConfirmarActionPerformed(java.awt.event.ActionEvent evt) {

		// arredonda os valores para duas casas antes de comparar
		totalDeducao = new BigDecimal(String.valueOf(totalDeducao)).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
		// Both values are rounded to two places first, so the exact double comparison below works
		// on cent values.
		valorDeducaoNFSE= new BigDecimal(String.valueOf(valorDeducaoNFSE)).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
		// Only NFS-e documents with incidenciaBH must match exactly. For example, a declared
		// 150.00 against a detailed 149.99 keeps the dialog open with this warning, while a
		// non-NFS-e document confirms with any total.
		if (isNfse && valorDeducaoNFSE != totalDeducao  && incidenciaBH) {
			JOptionPane.showMessageDialog(this,
					"Para deduções de NFS-e você deve detalhar todas as deduções \n"
							+ "até fechar com o valor informado durante a geração da NFS-e.\n"
							+ "Você informou : "
							+ FormatUtils.formatarNumeroDecimal(totalDeducao)
							+ " \n"
							+ "Em sua NFS-e está informado : "
							+ FormatUtils.formatarNumeroDecimal(valorDeducaoNFSE)

					,"Erro", JOptionPane.WARNING_MESSAGE);
		} else {
			// Sets opr before disposing, so a caller blocked on the modal dialog reads
			// OPR_CONFIRMAR once control returns.
			opr = OPR_CONFIRMAR;
			this.dispose();
		}

	}

	private void buttonCancelarActionPerformed(java.awt.event.ActionEvent evt) {
		// Any changes to listaDeducoes made in this session are not undone; the caller is expected
		// to ignore them when opr is OPR_CANCELAR.
		opr = OPR_CANCELAR;
		this.dispose();
	}

	private javax.swing.JButton btnAdd;
	private javax.swing.JButton btnExcluir;
	private javax.swing.JButton buttonCancelar;
	private javax.swing.JButton buttonConfirmar;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JLabel lblDeducaoNfse;
	private javax.swing.JPanel pnlConfirmacao;
	private javax.swing.JPanel pnlNotasDeducao;
	private javax.swing.JPanel pnlSelecaoNotasDeducao;
	/**
	 * Created by setTabela with the column definitions from the deduzir bundle, rather than as a
	 * plain JTable.
	 */
	private TableDes tblDeduzidas;
	private javax.swing.JTextField textDeducaoNfse;
	private javax.swing.JTextField textTotal;
	private javax.swing.JTextField textValorBruto;

}
