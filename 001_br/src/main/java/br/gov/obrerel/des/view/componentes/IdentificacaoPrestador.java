/*
 * Swing panel for choosing the service provider, a client/supplier record, either by typing part
 * of a name into an editable combo or by looking up a municipal registration, CNPJ or CPF in a
 * masked field. The fields nomes and ids are parallel lists that mirror the combo model index for
 * index: index 0 is the "<Selecione>" placeholder paired with a null id. Every search rebuilds
 * both lists and the model. Choosing an entry loads the record by id, fills the document field and
 * the Simples Nacional combo, and embeds a read-only PnlDadosPrestador in the details panel.
 * Callers are expected to run popularDados first, because the document search and setIdPessoa
 * clear lists that start out null.
 */
package br.gov.obrerel.des.view.componentes;

import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.cadastros.Cadastravel;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ClienteFornecedorVO;
import br.gov.obrerel.des.control.cadastros.clienteFornecedor.ControleClienteFornecedor;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.TelaDados;
import br.gov.obrerel.des.view.telas.clientefornecedor.PnlDadosPrestador;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Painel para identificação do prestador do serviço.
 * 
 */
public class IdentificacaoPrestador extends JPanel {

	/** Lista de nomes de cliente/fornecedor */
	private List<String> nomes;

	/** Lista de ids de cliente/fornecedor */
	private List<Long> ids;

	/* Formatadores de texto */
	/** Máscara para inscrição municipal */
	private MaskFormatter mascaraInsc;

	/** Máscara para cnpj */
	private MaskFormatter mascaraCnpj;

	/** Máscara para cpf */
	private MaskFormatter mascaraCpf;

	/**
	 * One factory per document type; cboDocumentoItemStateChanged swaps them into textDocumento so
	 * the mask matches the chosen document.
	 */
	private DefaultFormatterFactory formatterFactoryInsc;
	private DefaultFormatterFactory formatterFactoryCnpj;
	private DefaultFormatterFactory formatterFactoryCpf;

	/** Controle de cadastro de cliente/fornecedor */
	private ControleClienteFornecedor cadastroPrestador = new ControleClienteFornecedor();

	/**
	 * Cliente/fornecedor selecionado.
	 */
	private ClienteFornecedorVO cliente;

	/**
	 * Indica se é para exibir ou não a opção DIVERSOS. O padrão é true.
	 */
	private boolean diversosVisivel = true;

	/**
	 * btnPesquisar is hidden in the constructor, so in practice a document search starts from
	 * textDocumento losing focus; btnPesquisar1 runs the name search.
	 */
	private JButton btnDetalhes;
	private JButton btnNovo;
	private JButton btnPesquisar;
	private JButton btnPesquisar1;
	private ButtonGroup buttonGroup1;
	private JComboBox cboDocumento;
	private JComboBox cboRelacao;
	private JComboBox cboSimples;
	private JLabel lblSimples;
	private JPanel pnlDetalhes;
	private JFormattedTextField textDocumento;

	/** Creates new form IdentificacaoPrestador */
	public IdentificacaoPrestador() {
		// The components must be built before anything below touches the buttons, the combos or
		// the text field.
		initComponents();
		setPreferredSize(new Dimension(519, 50));

		btnPesquisar.setVisible(false);

		DesLookandFeel.getInstance().formatarJButtons(
				new JButton[] {btnDetalhes, btnNovo, btnPesquisar});
		
		btnDetalhes.setEnabled(false);

		/* Instanciar formatadores */
		try {
			// MaskFormatter throws ParseException for an invalid mask pattern; on failure the
			// trace is printed and the factories stay null.
			this.mascaraInsc = new MaskFormatter("#######/###-*");
			this.mascaraCnpj = new MaskFormatter("##.###.###/####-##");
			this.mascaraCpf = new MaskFormatter("###.###.###-##");
			this.formatterFactoryInsc = new DefaultFormatterFactory(mascaraInsc);
			this.formatterFactoryCnpj = new DefaultFormatterFactory(mascaraCnpj);
			this.formatterFactoryCpf = new DefaultFormatterFactory(mascaraCpf);
			formatterFactoryInsc.setDefaultFormatter(mascaraInsc);
			formatterFactoryCnpj.setDefaultFormatter(mascaraCnpj);
			formatterFactoryCpf.setDefaultFormatter(mascaraCpf);
			// PERSIST keeps whatever the user typed when focus leaves, even if the text does not
			// complete the mask, so partial input survives until a search reads it.
			textDocumento
					.setFocusLostBehavior(JFormattedTextField.PERSIST);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		// O padrão é inscrição municipal.
		textDocumento.setValue(null);
		// The initial formatter must agree with cboDocumento's first entry, "Insc. municipal",
		// because no item event fires for the default selection.
		textDocumento.setFormatterFactory(formatterFactoryInsc);
		// Pressing Enter in the combo's editor moves focus to the name-search button and defers
		// pesquisarPorNome with invokeLater, so the search runs after the current editor action
		// event has finished.
		cboRelacao.getEditor().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				btnPesquisar1.requestFocus();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pesquisarPorNome();
					}
				});
			}
		});
	}

	/**
	 * Seta a variável de exibição da opção DIVERSOS. Por padrão ela está true.
	 * 
	 * @param diversosVisivel
	 *            valor true ou false.
	 */
	public void setDiversosVisivel(boolean diversosVisivel) {
		// Read by popularDados and pesquisarPorNome when they build the lists, so it must be set
		// before those calls to take effect.
		this.diversosVisivel = diversosVisivel;
	}

	/**
	 * Seta a visibilidade do botão de detalhes.
	 * 
	 * @param visible
	 *            visibilidade do botão
	 */
	public void setDetalhesVisible(boolean visible) {
		btnDetalhes.setVisible(visible);
	}

	/**
	 * Exibe a lista completa de clientes/fornecedores;
	 */
	public void popularDados() {
		// The name list is de-duplicated by renaming entries, not by removing them, so it keeps
		// the same length and order as the id list fetched next.
		nomes = cadastroPrestador.getNomes(null);
		nomes = removerRepeticaoNomes(nomes);
		ids = cadastroPrestador.getIds(null);
		if (!diversosVisivel) {
			// Both remove calls drop the first matching element by value: new Long(0) selects
			// List.remove(Object), not removal at index 0, so the DIVERSOS name and the id 0 leave
			// together and the two lists stay aligned.
			nomes.remove("DIVERSOS");
			ids.remove(new Long(0));
		}

		// Inserting the placeholder at position 0 in both lists makes combo index i map to
		// ids.get(i), the lookup every selection handler relies on.
		nomes.add(0, "<Selecione>");
		ids.add(0, null);
		cboRelacao.setModel(new DefaultComboBoxModel(nomes.toArray()));
	}

	/**
	 * Seta a edição do formulário
	 * 
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		// Toggles every input at once; this panel's item handler only resets fields while
		// cboRelacao is enabled.
		cboRelacao.setEnabled(editable);
		cboDocumento.setEnabled(editable);
		cboSimples.setEnabled(editable);
		btnNovo.setEnabled(editable);
		btnDetalhes.setEnabled(editable);
		btnPesquisar.setEnabled(editable);
		textDocumento.setEditable(editable);

		// With nothing chosen (index 0, or -1 for an empty model) there is no record to show, so
		// the details button stays disabled even in edit mode.
		if (editable && cboRelacao.getSelectedIndex() < 1) {
			btnDetalhes.setEnabled(false);
		}
	}

	/**
	 * Setting index 0 fires cboRelacaoItemStateChanged, which also clears the Simples combo and
	 * the details panel when the combo is enabled; removeAll here covers the disabled case.
	 */
	public void limpaTela() {
		cliente = null;
		cboRelacao.setSelectedIndex(0);
		SwingUtils.resetComboBox(cboRelacao);
		SwingUtils.resetTextField(textDocumento);
		pnlDetalhes.removeAll();
		pnlDetalhes.repaint();
		repaint();
		revalidate();
	}

	/**
	 * Only the provider combo is checked; the document field and the Simples combo are not
	 * validated here.
	 */
	public boolean valida() {
		boolean valido = true;

		Validadora validadora = Validadora.getInstance();
		if (!validadora.validarVazio(cboRelacao)) {
			valido = false;
		} else {
			cboRelacao.setBackground(Color.WHITE);
		}
		return valido;
	}

	/**
	 * Fetches the record again through the controller on every call, using the parallel ids list,
	 * and caches it in cliente; the placeholder or no selection yields null.
	 */
	public ClienteFornecedorVO getPessoaSelecionada() {
		if (cboRelacao.getSelectedIndex() > 0) {
			cliente = cadastroPrestador.getById(ids.get(cboRelacao
					.getSelectedIndex()));
			return cliente;
		} else {
			return null;
		}
	}

	/**
	 * Three outcomes: if the cached client already has this id, it is simply reselected by name;
	 * if another id is given, both lists are cut down to that single record and it is selected at
	 * index 1; if id is null, the selection goes back to the placeholder. Example: cliente with id
	 * 7 and setIdPessoa(9) leaves the combo holding only "<Selecione>" and record 9.
	 */
	public void setIdPessoa(Long id) {
		if (cliente != null && (cliente == null || (cliente.getId() == id))) {
			if (cliente != null) {
				cboRelacao.setSelectedItem(cliente.getNomeRazaoSocial());
			}
		} else {
			if (id != null) {
				// se não acha os dados dele na lista, ele carrega a lista
				// apenas com aquele dado:
				nomes.clear();
				ids.clear();
				ClienteFornecedorVO cliente = cadastroPrestador.getById(id);
				nomes.add(cliente.getNomeRazaoSocial());
				ids.add(cliente.getId());

				nomes.add(0, "<Selecione>");
				ids.add(0, null);
				// Installing the new model before setting cliente and the index means the item
				// event from setSelectedIndex(1) already finds the record at ids.get(1).
				cboRelacao.setModel(new DefaultComboBoxModel(nomes.toArray()));
				this.cliente = cliente;
				cboRelacao.setSelectedIndex(1);
			} else {
				cliente = null;
				cboRelacao.setSelectedIndex(0);
			}
		}
	}

	/**
	 * The label and the combo are shown or hidden together so the row never shows one without the
	 * other.
	 */
	public void setSimplesNacionalVisible(boolean visible) {
		cboSimples.setVisible(visible);
		lblSimples.setVisible(visible);
	}

	public void setNovoVisible(boolean visible) {
		btnNovo.setVisible(visible);
	}

	public JComboBox getCboRelacao() {
		return cboRelacao;
	}

	public JComboBox getCboSimples() {
		return cboSimples;
	}

	/**
	 * Mostra a pesquisa por nome.
	 */
	public void pesquisarPorNome() {
		// The editor's text is read, not the selected item, so whatever the user typed becomes the
		// search term.
		String nomeDigitado = (String) cboRelacao.getEditor().getItem();
		// Fewer than three characters, or no text at all, shows message 5 instead of querying the
		// controller.
		if (nomeDigitado != null && nomeDigitado.length() >= 3) {
			nomes = cadastroPrestador.getNomes(nomeDigitado);
			nomes = removerRepeticaoNomes(nomes);
			// The id query uses the same term as the name query; the combo-to-id mapping relies on
			// both returning records in the same order.
			ids = cadastroPrestador.getIds(nomeDigitado);
			if (!diversosVisivel) {
				nomes.remove("DIVERSOS");
				ids.remove(new Long(0));
			}

			nomes.add(0, "<Selecione>");
			ids.add(0, null);
			cboRelacao.setModel(new DefaultComboBoxModel(nomes.toArray()));

			// A size of 2 means the placeholder plus exactly one match, which is selected directly
			// and fires the item handler; zero or several matches open the drop-down instead.
			if (nomes.size() == 2) {
				cboRelacao.setSelectedIndex(1);
			} else {
				// The popup is opened from a separate thread rather than inline, and it is skipped
				// if already visible.
				new Thread() {

					@Override
					public void run() {
						try {
							if (!cboRelacao.isPopupVisible()) {
								cboRelacao.revalidate();
								cboRelacao.showPopup();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		} else {
			ExibicaoMensagem.exibirMensagem(5);
		}
	}

	/**
	 * Trata repetições de nomes de uma lista de nomes, acrescentando um sufixo
	 * numérico aos nomes repetidos.
	 * 
	 * @param nomes
	 *            a lista de nomes
	 * @return a lista de nomes sem repetições
	 */
	public List<String> removerRepeticaoNomes(List<String> nomes) {
		// Duplicates get the first free suffix "(n)" starting at 2, checked against names already
		// accepted. Example: [A, A, A(2), A] becomes [A, A(2), A(2)(2), A(3)], because the third
		// entry finds A(2) taken and gets its own suffix. The output length always equals the
		// input length.
		List<String> aux = new ArrayList<String>();
		for (String string : nomes) {
			if (aux.contains(string)) {
				int cont = 2;
				boolean inserido = false;
				while (!inserido) {
					String repetido = string.concat("(" + cont + ")");
					if (!aux.contains(repetido)) {
						aux.add(repetido);
						inserido = true;
					}
					cont++;
				}
			} else {
				aux.add(string);
			}
		}
		return aux;
	}

	/**
	 * Mostra a pesquisa por documento.
	 */
	public void pesquisarPorDocumento() {
		// When the field is read-only the else branch acts as a "new search": it drops the
		// selection and reopens the field for typing.
		if (textDocumento.isEditable()) {
			// Clearing nomes and ids requires them to have been created by popularDados or a name
			// search.
			nomes.clear();
			ids.clear();
			List<ClienteFornecedorVO> resultado = null;
			// Each document type removes its own mask and passes a type code to the controller: 1
			// for municipal registration, 2 for CNPJ, 3 for CPF.
			if (cboDocumento.getSelectedIndex() == 0) { // Inscrição municipal
				String insc = FormatUtils
						.retirarMascaraInscricaoMunicipal(textDocumento
								.getText());
				// completa com zero à esquerda
				if ((insc.trim()).length() == 10) {
					insc = "0" + insc.trim();
				}
				resultado = cadastroPrestador.getListaByDocumento(insc,
						1);
			}

			if (cboDocumento.getSelectedIndex() == 1) { // CNPJ
				String cpj = FormatUtils.retirarMascaraCnpj(textDocumento
						.getText());
				resultado = cadastroPrestador.getListaByDocumento(cpj,
						2);
			}
			if (cboDocumento.getSelectedIndex() == 2) { // CPF
				String cpf = FormatUtils.retirarMascaraCpf(textDocumento
						.getText());
				resultado = cadastroPrestador.getListaByDocumento(cpf,
						3);
			}

			// Document results are not passed through removerRepeticaoNomes, so repeated names
			// appear as-is in the combo.
			if (resultado != null) {
				for (ClienteFornecedorVO clienteFornecedorVO : resultado) {
					nomes.add(clienteFornecedorVO.getNomeRazaoSocial());
					ids.add(clienteFornecedorVO.getId());
				}

				nomes.add(0, "<Selecione>");
				ids.add(0, null);
				cboRelacao.setModel(new DefaultComboBoxModel(nomes.toArray()));

				// As in the name search, a single match is selected directly and any other count
				// opens the popup.
				if (nomes.size() == 2) {
					cboRelacao.setSelectedIndex(1);
				} else {
					new Thread() {
						@Override
						public void run() {
							try {
								if (!cboRelacao.isPopupVisible()) {
									cboRelacao.revalidate();
									cboRelacao.showPopup();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			}

			// An empty result returns the combo to the placeholder and shows message 12.
			if (resultado.size() == 0) {
				cboRelacao.setSelectedIndex(0);
				ExibicaoMensagem.exibirMensagem(12);
			}
		} else {
			cboRelacao.setSelectedIndex(0);
			textDocumento.setEditable(true);
			textDocumento.setText("");
			textDocumento.requestFocus();
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {
		// Builds the widgets, wires each listener to its handler method and lays out three stacked
		// areas: document row, provider row, details panel.
		buttonGroup1 = new ButtonGroup();
		btnNovo = new JButton();
		cboRelacao = new JComboBox();
		btnDetalhes = new JButton();
		textDocumento = new JFormattedTextField();
		btnPesquisar = new JButton();
		lblSimples = new JLabel();
		cboSimples = new JComboBox();
		cboDocumento = new JComboBox();
		btnPesquisar1 = new JButton();
		pnlDetalhes = new JPanel();

		btnNovo.setBackground(new Color(255, 255, 255));
		btnNovo.setIcon(new ImageIcon(getClass().getResource(
				"/br/gov/obrerel/des/view/images/bt_novo_.png")));
		btnNovo.setMnemonic('N');
		btnNovo.setBorder(null);
		btnNovo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnNovoActionPerformed(evt);
			}
		});

		cboRelacao.setEditable(true);
		// This initial model has no matching ids list, so popularDados must replace it before any
		// entry can be selected.
		cboRelacao.setModel(new DefaultComboBoxModel(new String[] {"",
				"Empresa Teste", "Banco do Brasil S/A"}));
		cboRelacao.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				cboRelacaoItemStateChanged(evt);
			}
		});
		cboRelacao.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				cboRelacaoFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				cboRelacaoFocusLost(evt);
			}
		});
		cboRelacao.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				cboRelacaoKeyPressed(evt);
			}
		});

		btnDetalhes.setBackground(new Color(255, 255, 255));
		btnDetalhes.setIcon(new ImageIcon(getClass().getResource(
				"/br/gov/obrerel/des/view/images/bt_detalhes.gif")));
		btnDetalhes.setBorder(null);
		btnDetalhes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnDetalhesActionPerformed(evt);
			}
		});

		textDocumento.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				textDocumentoFocusLost(evt);
			}
		});

		btnPesquisar
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/br/gov/obrerel/des/view/images/bt_pesquisar2.png")));
		btnPesquisar.setBorder(BorderFactory
				.createLineBorder(new Color(255, 255, 255), 2));
		btnPesquisar.setContentAreaFilled(false);
		btnPesquisar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnPesquisarActionPerformed(evt);
			}
		});
		btnPesquisar.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				btnPesquisarFocusLost(evt);
			}
		});

		lblSimples.setText("Simples Nacional");

		// The entry order matters: cboRelacaoItemStateChanged uses the record's getSimplesNacional
		// value directly as an index into these four entries.
		cboSimples
				.setModel(new DefaultComboBoxModel(new String[] {"", "ME/EPP",
						"Não Optante", "MEI"}));

		// The handlers refer to these entries by index: 0 municipal registration, 1 CNPJ, 2 CPF.
		cboDocumento.setModel(new DefaultComboBoxModel(new String[] {
				"Insc. municipal", "CNPJ", "CPF"}));
		cboDocumento.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				cboDocumentoItemStateChanged(evt);
			}
		});

		btnPesquisar1
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/br/gov/obrerel/des/view/images/bt_pesquisar2.png")));
		btnPesquisar1.setMnemonic('P');
		btnPesquisar1.setBorder(BorderFactory
				.createLineBorder(new Color(255, 255, 255), 2));
		btnPesquisar1.setContentAreaFilled(false);
		btnPesquisar1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnPesquisar1ActionPerformed(evt);
			}
		});
		btnPesquisar1.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				btnPesquisar1FocusLost(evt);
			}
		});

		pnlDetalhes.setBorder(BorderFactory.createTitledBorder("Detalhes"));

		// The details panel's layout reserves 497 by 268 pixels; cboRelacaoItemStateChanged adds
		// the provider panel with setBounds, at 4,20 with size 565 by 270.
		GroupLayout pnlDetalhesLayout = new GroupLayout(pnlDetalhes);
		pnlDetalhes.setLayout(pnlDetalhesLayout);
		pnlDetalhesLayout.setHorizontalGroup(pnlDetalhesLayout
				.createParallelGroup(GroupLayout.LEADING).add(0, 497,
						Short.MAX_VALUE));
		pnlDetalhesLayout.setVerticalGroup(pnlDetalhesLayout.createParallelGroup(
				GroupLayout.LEADING).add(0, 268, Short.MAX_VALUE));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.add(
												layout
														.createParallelGroup(GroupLayout.LEADING)
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				cboDocumento,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				textDocumento,
																				GroupLayout.PREFERRED_SIZE,
																				117,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				btnPesquisar)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				lblSimples)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				cboSimples,
																				GroupLayout.PREFERRED_SIZE,
																				94,
																				GroupLayout.PREFERRED_SIZE))
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				btnNovo)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				cboRelacao,
																				0,
																				340,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				btnPesquisar1)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				btnDetalhes))
														.add(
																pnlDetalhes,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(
						layout
								.createSequentialGroup()
								.add(
										layout
												.createParallelGroup(GroupLayout.LEADING)
												.add(btnDetalhes,
														GroupLayout.PREFERRED_SIZE,
														21,
														GroupLayout.PREFERRED_SIZE)
												.add(btnPesquisar1).add(btnNovo)
												.add(cboRelacao,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										layout
												.createParallelGroup(GroupLayout.LEADING)
												.add(
														layout
																.createParallelGroup(GroupLayout.BASELINE)
																.add(cboSimples,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.add(lblSimples))
												.add(
														layout
																.createParallelGroup(GroupLayout.BASELINE)
																.add(
																		cboDocumento,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.add(
																		textDocumento,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
												.add(btnPesquisar))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(pnlDetalhes, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
	}

	/**
	 * Runs for both the deselect and the select event of every change, so the work below happens
	 * twice per change of choice.
	 */
	private void cboRelacaoItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_cboRelacaoItemStateChanged

		if (cboRelacao.getSelectedIndex() > 0) {
			btnDetalhes.setEnabled(true);
			// Index i of the combo maps to ids.get(i), valid only while the combo model was built
			// from the current nomes list.
			cliente = cadastroPrestador.getById(ids.get(cboRelacao
					.getSelectedIndex()));
			cboSimples.setSelectedIndex(cliente.getSimplesNacional());

			// Only the document matching the current cboDocumento type is copied in; a missing
			// value clears the field instead of leaving the previous record's number.
			if (cboDocumento.getSelectedIndex() == 0) { // Inscrição municipal
				if (cliente.getInscMunicipal() != null) {
					textDocumento.setText(cliente.getInscMunicipal());
				} else {
					textDocumento.setText("");
				}
			}

			if (cboDocumento.getSelectedIndex() == 1) { // CNPJ
				if (cliente.getCnpj() != null) {
					textDocumento.setText(cliente.getCnpj());
				} else {
					textDocumento.setText("");
				}
			}

			if (cboDocumento.getSelectedIndex() == 2) { // CPF
				if (cliente.getCpf() != null) {
					textDocumento.setText(cliente.getCpf());
				} else {
					textDocumento.setText("");
				}
			}

			PnlDadosPrestador prestador = new PnlDadosPrestador();
			prestador.setOprTela(3);
			prestador.setEditable(false);
			// A second getById call loads the record shown in the embedded panel, separate from
			// the cliente instance kept in the field.
			prestador.setDados(cadastroPrestador.getById(ids.get(cboRelacao
					.getSelectedIndex())));
			prestador.setEditable(false);
			prestador.setBounds(4, 20, 565, 270);
			prestador.setVisible(true);
			pnlDetalhes.removeAll();
			// Comparing the Long with 0 unboxes it; the entry with id 0 gets an empty details
			// panel.
			if (ids.get(cboRelacao.getSelectedIndex()) != 0) {
				pnlDetalhes.add(prestador);
			}
			pnlDetalhes.repaint();
			pnlDetalhes.revalidate();
			cboRelacao.hidePopup();

		} else {
			cliente = null;
			// Fields are reset only while the combo is enabled, so a read-only form keeps its
			// document and Simples values when the selection goes back to the placeholder.
			if (cboRelacao.isEnabled()) {
				textDocumento.setEditable(true);
				SwingUtils.resetTextField(textDocumento);
				cboSimples.setSelectedIndex(0);
				btnDetalhes.setEnabled(false);
			}
			pnlDetalhes.removeAll();
			pnlDetalhes.repaint();
			pnlDetalhes.revalidate();
		}
	}// GEN-LAST:event_cboRelacaoItemStateChanged

	private void btnNovoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnNovoActionPerformed
		// The dialog is owned by the owner of this panel's top-level window and opens as modal, so
		// the lines after setVisible run only once it closes.
		Window owner = (Window) getTopLevelAncestor();
		DlgTelaDados dlgDados = new DlgTelaDados(owner.getOwner(), true,
				"Cadastrar cliente/fornecedor", true, 0,
				new PnlDadosPrestador(), new ArrayList(), null);
		dlgDados.setDados(new PnlDadosPrestador());
		dlgDados.setPnlNavegacaoVisible(false);
		dlgDados.setVisible(true);
		// Nothing is saved unless the user confirmed; an existing duplicate shows the controller's
		// message and is not saved.
		if (dlgDados.getOperacao() == DlgTelaDados.OPR_CONFIRMAR) {
			TelaDados dados = dlgDados.getDados();
			Cadastravel cadastro = new ControleClienteFornecedor();
			ClienteFornecedorVO clienteFornecedorVO = (ClienteFornecedorVO) dados
					.getDados();
			if (cadastro.verificaExistencia(clienteFornecedorVO) == null) {
				Long id = (Long) cadastro.salvarDados(clienteFornecedorVO, 0);

				// Reloads the full list and then calls setIdPessoa, which narrows the combo to the
				// new record unless it is already the cached client.
				popularDados();
				setIdPessoa(id);
				ExibicaoMensagem.exibirMensagem(16);
			} else {
				JOptionPane.showMessageDialog(this, cadastro
						.getMensagemExistencia(clienteFornecedorVO), "Erro",
						JOptionPane.WARNING_MESSAGE);
			}
		}
	}// GEN-LAST:event_btnNovoActionPerformed

	private void btnDetalhesActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnDetalhesActionPerformed
		// Fails if nothing is selected, because ids.get receives the placeholder's null id;
		// setEditable keeps the button disabled in that state.
		Window owner = (Window) getTopLevelAncestor();

		PnlDadosPrestador prestador = new PnlDadosPrestador();
		prestador.setOprTela(3);
		prestador.setEditable(false);
		prestador.setDados(cadastroPrestador.getById(ids.get(cboRelacao
				.getSelectedIndex())));
		prestador.setEditable(false);
		// The record is passed both to the panel and as a one-element list; navigation is hidden
		// because there is nothing to page through.
		List listaPrestador = new ArrayList();
		listaPrestador.add(cadastroPrestador.getById(ids.get(cboRelacao
				.getSelectedIndex())));

		DlgTelaDados dlgDados = new DlgTelaDados(owner.getOwner(), true,
				"Detalhes do cliente/fornecedor", false, 0,
				prestador, listaPrestador, null);

		dlgDados.setDados(prestador);
		dlgDados.setPnlNavegacaoVisible(false);
		dlgDados.setVisible(true);

	}// GEN-LAST:event_btnDetalhesActionPerformed

	private void textDocumentoFocusLost(FocusEvent evt) {// GEN-FIRST:event_textDocumentoFocusLost
		if (textDocumento.isEditable()) {
			// A search starts on focus loss only when the field is editable and holds at least 10
			// characters, the length read from the masked text.
			if (textDocumento.getText().length() >= 10) {
				pesquisarPorDocumento();
			}
		}
	}// GEN-LAST:event_textDocumentoFocusLost

	private void btnPesquisarActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnPesquisarActionPerformed
		pesquisarPorDocumento();
	}// GEN-LAST:event_btnPesquisarActionPerformed

	private void btnPesquisarFocusLost(FocusEvent evt) {// GEN-FIRST:event_btnPesquisarFocusLost
	}// GEN-LAST:event_btnPesquisarFocusLost

	/**
	 * setValue(null) clears the old value before the new formatter is installed, so text formatted
	 * for one mask is not parsed by another; the selected record's matching document is then
	 * copied in.
	 */
	private void cboDocumentoItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_cboDocumentoItemStateChanged
		if (cboDocumento.getSelectedIndex() == 0) {
			textDocumento.setValue(null);
			textDocumento.setFormatterFactory(formatterFactoryInsc);
			int index = cboRelacao.getSelectedIndex();
			if (index > 0) {
				ClienteFornecedorVO prestador = cadastroPrestador
						.getById(ids.get(cboRelacao.getSelectedIndex()));
				if (prestador.getInscMunicipal() != null) {
					textDocumento.setText(prestador.getInscMunicipal());
				} else {
					textDocumento.setText("");
				}
			}
		} else if (cboDocumento.getSelectedIndex() == 1) {
			textDocumento.setValue(null);
			textDocumento.setFormatterFactory(formatterFactoryCnpj);
			int index = cboRelacao.getSelectedIndex();
			if (index > 0) {
				ClienteFornecedorVO prestador = cadastroPrestador
						.getById(ids.get(cboRelacao.getSelectedIndex()));
				if (prestador.getCnpj() != null) {
					textDocumento.setText(prestador.getCnpj());
				} else {
					textDocumento.setText("");
				}
			}
		} else if (cboDocumento.getSelectedIndex() == 2) {
			textDocumento.setValue(null);
			textDocumento.setFormatterFactory(formatterFactoryCpf);
			int index = cboRelacao.getSelectedIndex();
			if (index > 0) {
				ClienteFornecedorVO prestador = cadastroPrestador
						.getById(ids.get(cboRelacao.getSelectedIndex()));
				if (prestador.getCpf() != null) {
					textDocumento.setText(prestador.getCpf());
				} else {
					textDocumento.setText("");
				}
			}
		}
	}// GEN-LAST:event_cboDocumentoItemStateChanged

	private void btnPesquisar1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnPesquisar1ActionPerformed
		pesquisarPorNome();
	}// GEN-LAST:event_btnPesquisar1ActionPerformed

	private void btnPesquisar1FocusLost(FocusEvent evt) {// GEN-FIRST:event_btnPesquisar1FocusLost
	}// GEN-LAST:event_btnPesquisar1FocusLost

	/**
	 * Enter in the combo starts the name search, the same as the search button.
	 */
	private void cboRelacaoKeyPressed(KeyEvent evt) {// GEN-FIRST:event_cboRelacaoKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			pesquisarPorNome();
		}
	}// GEN-LAST:event_cboRelacaoKeyPressed

	private void cboRelacaoFocusLost(FocusEvent evt) {// GEN-FIRST:event_cboRelacaoFocusLost
	}// GEN-LAST:event_cboRelacaoFocusLost

	private void cboRelacaoFocusGained(FocusEvent evt) {// GEN-FIRST:event_cboRelacaoFocusGained
	}// GEN-LAST:event_cboRelacaoFocusGained

}
