/*
 * Swing form panel for entering and editing a declarant, built on TelaDadosBase. The user types a
 * municipal registration, CNPJ or CPF and runs a search. The company picked in DlgPesquisaEmpresa
 * fills the identity fields and sets IdPessCrd. It also starts a background web-service download
 * whose returned statements run against the local database, and then loads the activity table from
 * the local store. The hosting screen calls setOprTela before setEditable, because the mode in
 * operacaoTela decides which identity fields unlock. valida collects messages in listaErro and
 * returns a verdict; getDados builds a DeclaranteVO from the widgets, and setDados and reset go
 * the other way. IdPessCrd, idDeclarante and dadosAtivDeclaradas are the state shared by the
 * search, validation, activity editing and the VO conversion.
 */
package br.gov.obrerel.des.view.telas.declarante;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.textfields.CnpjTextField;
import br.gov.obrerel.des.componentes.textfields.CpfTextField;
import br.gov.obrerel.des.componentes.textfields.EmailTextField;
import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.textfields.InscricaoMunicipalTextField;
import br.gov.obrerel.des.componentes.textfields.TelefoneTextField;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.ControleSituacaoEspecial;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.cadastros.pessoa.EmpresaVO;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.HibernateSessionFactory;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaDeclarantePrestador;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaEmpresa;
import br.gov.obrerel.des.ws.client.DesWS;
import br.gov.obrerel.des.ws.client.DesWSDelegate;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.URI;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.hibernate.exception.ConstraintViolationException;
import org.jdesktop.layout.GroupLayout;

/**
 * Implements the TelaDadosBase hooks (validation, VO conversion, reset, edit state, search dialog
 * and initial focus) for a single declarant record at a time.
 */
public class PnlDadosDeclarante extends TelaDadosBase {

	boolean flagTableChanged = false;
	/**
	 * Id of the stored declarant record. It is null for a record not yet saved or after reset.
	 * getDados copies it into the VO, and removerAtv passes it when asking whether an activity is
	 * still linked to provided services.
	 */
	private Integer idDeclarante;
	private Bundle bundle;
	/**
	 * Value of the "arquivo" key in the addatividade bundle. setTabela passes it to
	 * ControleColunas to pick the activity table's columns, so it has to be filled before
	 * initComponents runs.
	 */
	private String xml;

	/**
	 * Backing list of the activity table. After every change the table is rebuilt from it through
	 * getDadosTabelaAtiv, so table row i is list element i, and removerAtv relies on that.
	 * pesquisar, the inclusion dialog and reset replace the list object; setIdDeclarante appends
	 * to it.
	 */
	private List dadosAtivDeclaradas = new ArrayList();
	/**
	 * Id of the company chosen in the search. valida refuses to go on while it is null. pesquisar,
	 * validaDocumentos and setDados set it, and getDados sends it as the VO's company id.
	 */
	private Long IdPessCrd;
	/**
	 * Parallel to idsSituacoes: combo position i shows situacaoes entry i and stands for
	 * idsSituacoes entry i. getSituacao and setSituacao translate between the two by index.
	 */
	private List situacaoes;
	private List idsSituacoes;
	private JButton btnConsultaIMWeb;
	private JButton btnExcluirAtiv;
	private JButton btnIncluirAtiv;
	private JButton btnPesquisar;
	private JCheckBox checkNfse;
	private JCheckBox checkSimples;
	private JCheckBox chkCentralizadora;
	private JCheckBox chkEntregaAnual;
	private JComboBox comboSituacaoEspecial;
	private JLabel jLabel1;
	private JLabel jLabel15;
	private JLabel jLabel2;
	private JLabel jLabel21;
	private JLabel jLabel24;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private TableDes tblAtividades;
	private CnpjTextField textCnpj;
	private CpfTextField textCpf;
	private EmailTextField textEmail;
	private InscricaoMunicipalTextField textInscMunicipal;
	private JTextField textNomeFantasia;
	private JTextField textNomeRazaoSocial;
	private TelefoneTextField textTelefone;
	private JTextField textUltimaAtu;

	/**
	 * The order matters here. The bundle has to point at addatividade before "arquivo" is read,
	 * xml has to exist before initComponents builds the table, and the combo must exist before
	 * setListaSituacaoEspecial gives it a model.
	 */
	public PnlDadosDeclarante() {
		bundle = Bundle.getInstance();
		bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.addatividade");
		xml = bundle.getMessage("arquivo");

		initComponents();
		DesLookandFeel.getInstance().formatarJButtons(new JButton[] { btnExcluirAtiv, btnIncluirAtiv, btnPesquisar });

		setListaSituacaoEspecial();

		// The web-query button is built and laid out but starts hidden; nothing shown in this
		// panel makes it visible again.
		btnConsultaIMWeb.setVisible(false);

		// Swapping in a FixedLengthDocument caps the field at 150 characters (50 for e-mail).
		// Because it replaces the field's document, it is done here while both fields are still
		// empty.
		textNomeFantasia.setDocument(new FixedLengthDocument(150));
		textEmail.setDocument(new FixedLengthDocument(50));
	}

	/**
	 * Reloads both the labels and the ids from ControleSituacaoEspecial, then rebuilds the combo
	 * from the labels, so the two lists stay aligned by position.
	 */
	public void setListaSituacaoEspecial() {

		ControleSituacaoEspecial controleSituacaoEspecial = new ControleSituacaoEspecial();
		situacaoes = controleSituacaoEspecial.getSituacaoes();
		idsSituacoes = controleSituacaoEspecial.getIdsSituacoes();

		comboSituacaoEspecial.setModel(new DefaultComboBoxModel(situacaoes.toArray()));
	}

	/**
	 * Builds the activity table with the columns ControleColunas reads from the xml resource; the
	 * rows are filled later through setDados on the table.
	 */
	private TableDes setTabela() {

		ControleColunas controleColunas = new ControleColunas();
		ColunaJTable[] colunas = controleColunas.getColunasExibidas(xml);
		TableDes tabela = new TableDes(colunas);

		return tabela;
	}

	public JFormattedTextField getTextInscMunicipal() {
		return textInscMunicipal;
	}

	/**
	 * Blanks the identity and contact fields and moves the combo to its first entry. The CPF, the
	 * check boxes and the activity list are left as they are; reset is the method that clears
	 * those.
	 */
	public void limpaTela() {
		textCnpj.setText("");
		textEmail.setText("");
		textInscMunicipal.setText("");
		textNomeFantasia.setText("");
		textNomeRazaoSocial.setText("");
		textTelefone.setText("");
		comboSituacaoEspecial.setSelectedIndex(0);
	}

	@Override
	public void setEditable(boolean edit) {

		textEmail.setEditable(edit);
		textNomeFantasia.setEditable(edit);
		textTelefone.setEditable(edit);
		textCnpj.setEditable(edit);
		comboSituacaoEspecial.setEnabled(edit);
		btnIncluirAtiv.setEnabled(edit);
		btnExcluirAtiv.setEnabled(edit);
		tblAtividades.setEnabled(edit);

		checkSimples.setEnabled(edit);

		checkNfse.setEnabled(edit);

		chkCentralizadora.setEnabled(edit);

		chkEntregaAnual.setEnabled(edit);

		// When locked, the table takes the panel's background so it looks read-only. When editable
		// it turns white.
		if (edit) {
			tblAtividades.setBackground(Color.WHITE);
		} else {
			tblAtividades.setBackground(getBackground());
		}

		if (operacaoTela == 1) {
			textInscMunicipal.setEditable(true);
			btnPesquisar.setEnabled(true);
			habilitaCamposNovo(false);
		}
		if (operacaoTela == 2) {
			textInscMunicipal.setEditable(false);
			textCnpj.setEditable(false);
			textCpf.setEditable(false);
			btnPesquisar.setEnabled(false);
		}
		if (operacaoTela == 3) {
			textInscMunicipal.setEditable(false);
			btnPesquisar.setEnabled(false);
		}
	}

	/**
	 * Toggles the fields that only make sense once a company has been found. Backgrounds are set
	 * to white only when enabling; disabling leaves the colors as they were.
	 */
	public void habilitaCamposNovo(boolean edit) {
		textEmail.setEditable(edit);
		textNomeFantasia.setEditable(edit);
		textTelefone.setEditable(edit);
		comboSituacaoEspecial.setEnabled(edit);
		btnIncluirAtiv.setEnabled(edit);
		btnExcluirAtiv.setEnabled(edit);
		tblAtividades.setEnabled(edit);

		checkSimples.setEnabled(edit);
		
		
		if (edit) {
			textEmail.setBackground(Color.WHITE);
			textNomeFantasia.setBackground(Color.WHITE);
			textTelefone.setBackground(Color.WHITE);
			comboSituacaoEspecial.setBackground(Color.WHITE);
		}
	}

	@Override
	public boolean valida() {
		if (chkEntregaAnual.isSelected()) {
			int retorno = JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(),
					"A entrega anual pode ser realizada apenas pelos não prestadores de\n"
							+ "serviços que estejam em uma das seguintes situações:\n" + "\n"
							+ "- Tenham gastado anualmente até R$24.000,00 com serviços tomados\n" + "\n"
							+ "- Condomínios exclusivamente residenciais\n" + "- Partidos e Comitês políticos\n"
							+ "- Sindicatos\n" + "- Associações sem fins lucrativos\n" + "\n"
							+ "Obs: desde que não tenham realizado qualquer retenção de ISSQN na fonte\n"
							+ "durante o período.\n" + "\n" + "Deseja continuar?", "Atenção", JOptionPane.YES_NO_OPTION);
			if (retorno == JOptionPane.NO_OPTION) {
				listaErro.add("Verifique a informação de entrega anual");
				return false;
			}
		}

		if (chkCentralizadora.isSelected()) {
			int retorno = JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(),
					"Prezado Declarante,\n"
							+ "A entrega da DES com a opção <centralizadora> selecionada significa que todos os dados\n"
							+ "de todos os estabelecimentos da empresa em Belo Horizonte constam da declaração gerada.\n"
							+ "Por este motivo a transmissão com esta informação impossibilitará que sejam transmitidas\n"
							+ "declarações geradas individualmente pelas demais Inscrições Municipais com a mesma raiz\n"
							+ "(filiais) na mesma referência. A retificação, caso necessária, deverá ser efetuada através\n"
							+ "da geração de outra DES com a informação de <Centralizadora>.\n" + "\n"
							+ "Deseja continuar?", "Atenção", JOptionPane.YES_NO_OPTION);
			if (retorno == JOptionPane.NO_OPTION) {
				listaErro.add("Verifique a informação de DES centralizadora");
				return false;
			}
		}

		boolean valido = true;
		boolean preenchido = true;

		listaErro.clear();

		// Without a company picked by search there is nothing to validate against, so validation
		// stops with only this message.
		if (IdPessCrd == null) {
			listaErro.add("É necessário buscar os dados do declarante no banco de dados da Prefeitura");
			return false;

		}

		// These text fields treat verificarVazio returning true as "has a value", so the negation
		// marks the registration as blank.
		if (!textInscMunicipal.verificarVazio()) {
			preenchido = false;
		} else if (!textInscMunicipal.validar()) {
			valido = false;
			listaErro.add("A Inscrição Municipal informada não é válida");
		}

		if (textCnpj.verificarVazio()) {
			if (!textCnpj.validar()) {
				listaErro.add("O CNPJ informado não é válido");
				valido = false;
			}
		}

		// CPF is optional. When it is blank it only counts as a required blank if the registration
		// is blank too, which is the same condition already checked above.
		if (textCpf.verificarVazio()) {
			if (!textCpf.validar()) {
				listaErro.add("O CPF informado não é válido");
				valido = false;
			}
		} else {
			if (!textInscMunicipal.verificarVazio()) {
				preenchido = false;
			}
		}

		// Both documents filled is rejected. The panel accepts either CNPJ or CPF, not both.
		if (textCpf.verificarVazio() && textCnpj.verificarVazio()) {
			listaErro.add("Deve ser informado apenas CNPJ ou CPF");
			valido = false;
		}

		textCpf.setBackground(Color.WHITE);

		Validadora validadora = Validadora.getInstance();

		if (!validadora.validarVazio(textNomeRazaoSocial)) {
			preenchido = false;
		}

		if (!validadora.validarVazio(comboSituacaoEspecial)) {
			preenchido = false;
		}

		// An empty activity table gets its own message instead of joining the generic
		// required-blanks message.
		if (!validadora.validarVazio(tblAtividades)) {
			valido = false;
			listaErro.add("Nenhuma atividade foi cadastrada");
		}

		if (!preenchido) {
			listaErro.add("Há campos obrigatórios em branco");
			valido = false;
		}

		// E-mail is checked for format only when something was typed.
		if (textEmail.verificarVazio()) {
			if (!textEmail.validar()) {
				listaErro.add("O e-mail informado não é válido");
				valido = false;
			}
		}

		// Only for mode 1 and an otherwise valid form: with both e-mail and phone filled they get
		// the valid background; otherwise message 47 is shown. This branch never changes valido,
		// so the result can still be true.
		if (preenchido && valido && operacaoTela == 1) {
			if (textEmail.verificarVazio() && textTelefone.verificarVazio()) {
				SwingUtils.getInstance().setBackgroundValido(textEmail);
				SwingUtils.getInstance().setBackgroundValido(textTelefone);
			} else {
				ExibicaoMensagem.exibirMensagem(47);
			}

		}

		// Choosing the accounting-office situation requires the company to already have the
		// activity code given here registered in ControleAtividadeDeclarante. If it is missing,
		// that is an error.
		if (getSituacao() == DeclaranteVO._5_ESC_CONTABIL) {
			boolean existe = new ControleAtividadeDeclarante().verificaAtivCadastrada(IdPessCrd, "171900188");

			if (!existe) {
				listaErro.add("Sr. Declarante,\n"
						+ "a opção Escritório Contábil/SPL/SN somente está disponível para os escritórios\n"
						+ " contábeis optantes pelo Simples Nacional.\n");
				valido = false;
			}
		}

		// Whatever the outcome, e-mail, trade name and phone end on a white background.
		textEmail.setBackground(Color.WHITE);
		textNomeFantasia.setBackground(Color.WHITE);
		textTelefone.setBackground(Color.WHITE);

		return valido;
	}

	/**
	 * Asks for confirmation (message 98) before looking at the selection, so a No cancels even
	 * when no row is selected. Column 0 of the selected row is read as the activity code and
	 * checked against idDeclarante. A linked activity is kept and an error dialog is shown. An
	 * unlinked one is removed from the list by the same index, and the table is rebuilt. With no
	 * row selected, message 43 is shown.
	 */
	void removerAtv() {
		if (ExibicaoMensagem.confirmarMensagem(98) == JOptionPane.YES_OPTION) {
			int linha = tblAtividades.getSelectedRow();

			if (linha != -1) {

				boolean atividadeUtilizada = new ControleAtividadeDeclarante().verificaVinculoAtividade(idDeclarante,
						(String) tblAtividades.getValueAt(linha, 0));
				if (!atividadeUtilizada) {
					dadosAtivDeclaradas.remove(linha);

					ControleAtividadeDeclarante controleAtividade = new ControleAtividadeDeclarante();
					tblAtividades.setDados(controleAtividade.getDadosTabelaAtiv(dadosAtivDeclaradas, new Date()));
				} else {
					JOptionPane.showMessageDialog(getTopLevelAncestor(),
							"Não é possível excluir esta atividade pois existem \n" + "serviços prestados vinculados a ela.\n", "Erro",
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				ExibicaoMensagem.exibirMensagem(43);
			}
		}
	}

	/**
	 * Turns the combo plus the Simples box into one situation id. Example: the combo on the
	 * general-rule entry with Simples ticked returns _4_ME_EPP_SIMPLES. With Simples unticked,
	 * both the second branch and the final line return the combo's own id. With no selection the
	 * index is -1 and the list lookup throws.
	 */
	public Integer getSituacao() {

		if (((Integer) idsSituacoes.get(comboSituacaoEspecial.getSelectedIndex())) == DeclaranteVO._0_REGRA_GERAL
				&& checkSimples.isSelected()) {
			return DeclaranteVO._4_ME_EPP_SIMPLES;
		}
		
		if (((Integer) idsSituacoes.get(comboSituacaoEspecial.getSelectedIndex())) == DeclaranteVO._0_REGRA_GERAL
				&& !checkSimples.isSelected() && checkNfse.isSelected()) {
			return DeclaranteVO._0_REGRA_GERAL;
		}

		return (Integer) idsSituacoes.get(comboSituacaoEspecial.getSelectedIndex());
	}

	void regraEmissorNfse() {

		if (operacaoTela != 3) {
		}
	}

	/**
	 * Reverse of getSituacao. Both the general rule and _4_ME_EPP_SIMPLES select combo index 1
	 * (the position is hard-coded here, not looked up), and the Simples box has to be set
	 * separately. Other ids are found with indexOf; an id not in the list gives -1, which clears
	 * the selection. Changing the selection fires comboSituacaoEspecialItemStateChanged, which can
	 * change the Simples and NFSe boxes.
	 */
	public void setSituacao(Integer id) {

		if(id == DeclaranteVO._0_REGRA_GERAL){
			comboSituacaoEspecial.setSelectedIndex(1);
		}else if (id == DeclaranteVO._4_ME_EPP_SIMPLES){

			comboSituacaoEspecial.setSelectedIndex(1);
		}else{
			comboSituacaoEspecial.setSelectedIndex(idsSituacoes.indexOf(id));
		}
		
	}

	public String getCpf() {
		return textCpf.getText();
	}

	public void setCpf(String cpf) {
		textCpf.setText(cpf);
	}

	public String getCnpj() {
		return textCnpj.getText();
	}

	public void setCnpj(String cnpj) {
		textCnpj.setText(cnpj);
	}

	public String getInscMunicipal() {
		return textInscMunicipal.getText();
	}

	public void setInscMunicipal(String inscMunicipal) {
		textInscMunicipal.setText(inscMunicipal);
	}

	public String getNomeRazaoSocial() {
		return textNomeRazaoSocial.getText();
	}

	public void setNomeRazaoSocial(String nomeRazaoSocial) {
		textNomeRazaoSocial.setText(nomeRazaoSocial);
	}

	public String getNomeFantasia() {
		return textNomeFantasia.getText();
	}

	public void setNomeFantasia(String nomeFantasia) {
		textNomeFantasia.setText(nomeFantasia);
	}

	public boolean getSimplesNacional() {
		return checkSimples.isSelected();
	}

	public void setSimplesNacional(boolean simplesNacional) {
		checkSimples.setSelected(simplesNacional);

	}

	public String getTelefone() {
		return textTelefone.getText();
	}

	public void setTelefone(String telefone) {
		textTelefone.setText(telefone);
	}

	public void documentosFocusGained() {
	}

	/**
	 * Returns the backing list itself, not a copy, so a VO built by getDados shares it with the
	 * panel until the panel replaces the list.
	 */
	public List getAtividades() {
		return dadosAtivDeclaradas;
	}

	public void setIdDeclaranteCadastro(Long idCadastro) {
		IdPessCrd = idCadastro;
	}

	/**
	 * A null id is ignored, for a record not yet saved. Otherwise the declared activities in force
	 * today are appended to the current list and the table is rebuilt. Because it appends, it
	 * expects the list that reset leaves empty.
	 */
	public void setIdDeclarante(Integer id) {

		if (id != null) {
			idDeclarante = id;

			ControleAtividadeDeclarante controleAtividade = new ControleAtividadeDeclarante();
			dadosAtivDeclaradas.addAll(controleAtividade.getListaAtivDeclaradas(idDeclarante, new Date()));
			tblAtividades.setDados(controleAtividade.getDadosTabelaAtiv(dadosAtivDeclaradas, new Date()));
		}

	}

	/**
	 * Runs on Enter in the registration field. A blank field just turns white, and an invalid one
	 * shows message 48. A valid one is searched by registration (type 1) with the mask stripped.
	 * The result dialog opens only when the hits are not exactly one. Unlike pesquisar, this path
	 * does not fill the trade name, situation or flags, does not load activities, and unlocks
	 * through setEditable(true) instead of habilitaCamposNovo.
	 */
	public void validaDocumentos() {

		if (!textInscMunicipal.verificarVazio()) {
			textInscMunicipal.setBackground(Color.WHITE);
		} else {
			if (!textInscMunicipal.validar()) {
				ExibicaoMensagem.exibirMensagem(48);
			} else {

				DlgPesquisaEmpresa pesquisaPessoa = new DlgPesquisaEmpresa(FrmPrincipal.getInstance(), true, true);
				pesquisaPessoa.setTipoPesquisa(1);
				pesquisaPessoa.setTextPesquisa(FormatUtils
						.retirarMascaraInscricaoMunicipal(textInscMunicipal.getText()).trim());
				pesquisaPessoa.pesquisar();

				if (pesquisaPessoa.getNumResultados() != 1) {
					SwingUtils.getInstance().centralizar(pesquisaPessoa);
					pesquisaPessoa.setVisible(true);
				}
				if (pesquisaPessoa.getPessoaSelecionada() != null) {

					EmpresaVO p = pesquisaPessoa.getPessoaSelecionada();

					setInscMunicipal(p.getInscMunicipal());
					setCnpj(p.getCnpj());
					setCpf(p.getCpf());
					setNomeRazaoSocial(p.getNomeRazaoSocial());
					setIdDeclaranteCadastro(p.getId());
					setEditable(true);
				}
			}
		}
	}

	@Override
	public BaseVO getDados() {
		DeclaranteVO declarante = new DeclaranteVO();

		declarante.setId(idDeclarante);
		declarante.setIdEmpresa(IdPessCrd);
		declarante.setNomeRazaoSocial(getNomeRazaoSocial());
		declarante.setInscMunicipal(getInscMunicipal());

		if (textCnpj.verificarVazio()) {
			declarante.setCnpj(getCnpj());
		}
		if (textCpf.verificarVazio()) {
			declarante.setCpf(getCpf());
		}

		declarante.setAtividades(getAtividades());
		declarante.setTelefone(getTelefone());
		declarante.setSimplesNacional(getSimplesNacional());

		if (!getNomeFantasia().isEmpty()) {
			declarante.setNomeFantasia(getNomeFantasia());
		} else {
			declarante.setNomeFantasia(getNomeRazaoSocial());
		}

		declarante.setSimplesNacional(checkSimples.isSelected());

		declarante.setEmissorNfse(checkNfse.isSelected());

		declarante.setIdSituacaoEspecial(getSituacao());

		declarante.setCentralizadora(chkCentralizadora.isSelected());

		declarante.setEntregaAnual(chkEntregaAnual.isSelected());

		declarante.setEMail(textEmail.getText());

		return declarante;
	}

	public void documentosFocusLost(FocusEvent evt) {
	}

	/**
	 * The search type comes from the first complete identity field, checking registration (1),
	 * then CNPJ (2), then CPF (3). A text without any space counts as complete, and the
	 * registration goes with its mask. Exactly one hit is selected automatically. Several hits
	 * open the dialog only when abrirDlgPesquisa is true, and zero hits open nothing. When all
	 * three fields are incomplete, the dialog is shown for a manual search.
	 */
	private void pesquisar(final boolean abrirDlgPesquisa) {

		final DlgPesquisaEmpresa pesquisaPessoa = new DlgPesquisaEmpresa(FrmPrincipal.getInstance(), true, true);

		Thread abrir = new Thread() {
			@Override
			public void run() {
				SwingUtils.getInstance().centralizar(pesquisaPessoa);
				pesquisaPessoa.setVisible(true);
			}
		};

		SwingUtils.getInstance().centralizar(pesquisaPessoa);

		if (!textInscMunicipal.getText().contains(" ")) {
			pesquisaPessoa.setTipoPesquisa(1);
			pesquisaPessoa.setTextPesquisa(textInscMunicipal.getText());
			pesquisaPessoa.pesquisar();

		} else if (!textCnpj.getText().contains(" ")) {
			pesquisaPessoa.setTipoPesquisa(2);
			pesquisaPessoa.setTextPesquisa((textCnpj.getText()));
			pesquisaPessoa.pesquisar();
		} else if (!textCpf.getText().contains(" ")) {
			pesquisaPessoa.setTipoPesquisa(3);
			pesquisaPessoa.setTextPesquisa((textCpf.getText()));
			pesquisaPessoa.pesquisar();
		}

		if (pesquisaPessoa.getNumResultados() == 1) {
			pesquisaPessoa.setPrimeiroSelecionado();
		} else if (pesquisaPessoa.getNumResultados() > 1 && abrirDlgPesquisa) {
			SwingUtils.getInstance().centralizar(pesquisaPessoa);
			pesquisaPessoa.setVisible(true);
		}

		if (textInscMunicipal.getText().contains(" ") && textCnpj.getText().contains(" ")
				&& textCpf.getText().contains(" ")) {
			SwingUtils.getInstance().centralizar(pesquisaPessoa);
			pesquisaPessoa.setVisible(true);
		}

		EmpresaVO p = pesquisaPessoa.getPessoaSelecionada();

		// A selection whose id is null clears IdPessCrd and locks the panel. One with an id
		// unlocks the fields and copies everything across.
		if (p != null) {

			if (p.getId() != null) {
				habilitaCamposNovo(true);
				revalidate();
				repaint();

				IdPessCrd = p.getId();

				setInscMunicipal(p.getInscMunicipal());
				setCnpj(p.getCnpj());
				setCpf(p.getCpf());
				setNomeRazaoSocial(p.getNomeRazaoSocial());
				if (!p.getNomeFantasia().isEmpty()) {
					setNomeFantasia(p.getNomeFantasia());
				} else {
					setNomeFantasia(p.getNomeRazaoSocial());
				}
				// setSituacao runs before the Simples and NFSe boxes are set, so the company's
				// stored flags (short value 1 means ticked) override whatever the combo listener
				// just changed.
				setSituacao(p.getIdSituacao());
				setSimplesNacional(p.getIndSimples().shortValue() == 1);

				checkNfse.setSelected(p.getIndEmissorNfse().shortValue() == 1);

				// The online update is started before the local list is read. The list then comes
				// from getListaAtivCadastradas for the company, replacing the current list object.
				atualizarAtividadesInternet(p.getInscMunicipal());

				ControleAtividadeDeclarante controleAtividade = new ControleAtividadeDeclarante();
				dadosAtivDeclaradas = controleAtividade.getListaAtivCadastradas(IdPessCrd, new Date());
				tblAtividades.setDados(controleAtividade.getDadosTabelaAtiv(dadosAtivDeclaradas, new Date()));

				// Locks the registration once a company is loaded, so the identity cannot be
				// changed without a reset.
				textInscMunicipal.setEditable(false);
			} else {

				IdPessCrd = null;
				setEditable(false);
			}
		}
	}

	/**
	 * Runs the download in a thread handed to DlgProcessamento, which shows progress and offers
	 * cancel. Each returned string is executed as a native SQL update on the current Hibernate
	 * session. A ConstraintViolationException on one statement is printed and the loop moves on to
	 * the next statement; any other exception ends the loop.
	 */
	public void atualizarAtividadesInternet(final String inscMuni) {
		Thread atualizar = new Thread() {
			@Override
			public void run() {
				DesWS ws = new DesWS();
				DesWSDelegate service = ws.getDesWSPort();
				String inscricaoSemMascara = FormatUtils.retirarMascaraInscricaoMunicipal(inscMuni);
				// the service returns ready-made SQL statements that update the local activity data
				List<String> atividades = service.getAtividadesEmpresa(inscricaoSemMascara);
				String sql;
				for (String atividade : atividades) {
					try {

						sql = atividade;
						HibernateSessionFactory.getSession().createSQLQuery(sql).executeUpdate();
					} catch (ConstraintViolationException f) {
						System.out.println("Constraint violada");
					}
				}
			}
		};
		DlgProcessamento dlgProcessamento = new DlgProcessamento(FrmPrincipal.getInstance(), atualizar);
		dlgProcessamento.setTextoTitulo("Buscando atividades na internet");
		dlgProcessamento.setTextoProgressBar("Aguarde...");
		dlgProcessamento.setTextoLabel("Caso a conexão não esteja disponível clique em cancelar");
		dlgProcessamento.iniciar();
	}

	/**
	 * Creates every widget, wires the listeners and builds two nested swing-layout GroupLayouts.
	 * The masked fields' constructors can throw ParseException, which is only printed, leaving
	 * that field null. The legal name, CNPJ and CPF fields start read-only, because search is what
	 * fills them.
	 */
	private void initComponents() {

		jLabel5 = new JLabel();
		jLabel24 = new JLabel();
		btnPesquisar = new JButton();
		jLabel21 = new JLabel();
		jLabel3 = new JLabel();
		comboSituacaoEspecial = new JComboBox();
		textNomeRazaoSocial = new JTextField();
		jLabel4 = new JLabel();
		jLabel15 = new JLabel();
		jLabel2 = new JLabel();
		textNomeFantasia = new JTextField();
		jLabel1 = new JLabel();
		jPanel1 = new JPanel();
		btnExcluirAtiv = new JButton();
		btnIncluirAtiv = new JButton();
		jScrollPane1 = new JScrollPane();
		// The table is built through setTabela, so it depends on xml having been read in the
		// constructor.
		tblAtividades = setTabela();
		checkSimples = new JCheckBox();
		try {
			textInscMunicipal = new InscricaoMunicipalTextField();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		try {
			textCnpj = new CnpjTextField();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		try {
			textCpf = new CpfTextField();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		textEmail = new EmailTextField();
		try {
			textTelefone = new TelefoneTextField();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		chkCentralizadora = new JCheckBox();
		checkNfse = new JCheckBox();
		textUltimaAtu = new JTextField();
		jLabel6 = new JLabel();
		chkEntregaAnual = new JCheckBox();
		btnConsultaIMWeb = new JButton();

		setBackground(new Color(255, 255, 255));

		jLabel5.setText("Nome fantasia");

		jLabel24.setText("Regime de tributação");

		btnPesquisar.setBackground(new Color(255, 255, 255));
		btnPesquisar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_pesquisar2.png")));
		btnPesquisar.setText(" ");
		btnPesquisar.setBorder(null);
		btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnPesquisarActionPerformed(evt);
			}
		});
		btnPesquisar.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				btnPesquisarFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				btnPesquisarFocusLost(evt);
			}
		});

		jLabel21.setText("E-mail");

		jLabel3.setText("CNPJ");

		// Also fires on programmatic changes from setSituacao and reset. It is invoked for both
		// the deselect and the select event of a change, and the handler does not tell them apart.
		comboSituacaoEspecial.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				comboSituacaoEspecialItemStateChanged(evt);
			}
		});

		textNomeRazaoSocial.setEditable(false);
		textNomeRazaoSocial.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				textNomeRazaoSocialMouseClicked(evt);
			}
		});

		jLabel4.setText("Nome/Razão social");

		jLabel15.setText("Telefone");

		jLabel2.setText("Inscrição municipal");

		jLabel1.setText("CPF");

		jPanel1.setBackground(new Color(255, 255, 255));
		jPanel1.setBorder(BorderFactory.createTitledBorder("Atividades desenvolvidas"));

		btnExcluirAtiv.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_excluir_atividade.gif")));
		btnExcluirAtiv.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnExcluirAtivActionPerformed(evt);
			}
		});

		btnIncluirAtiv.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_incluir_atividade.gif")));
		btnIncluirAtiv.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnIncluirAtivActionPerformed(evt);
			}
		});

		jScrollPane1.setViewportView(tblAtividades);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Activity box: the scroll pane stretches from a 534 px minimum width at a fixed 92 px
		// height, with delete on the left and include on the right.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				jPanel1Layout.createSequentialGroup().addContainerGap().add(
						jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE).add(
								org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(btnExcluirAtiv).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).add(btnIncluirAtiv))).addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				jPanel1Layout.createSequentialGroup().add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(btnExcluirAtiv).add(btnIncluirAtiv)).add(5, 5, 5)));

		checkSimples.setText("ME/EPP - Simples Nacional");

		// A formatted field fires its action on Enter, which is what triggers the registration
		// lookup.
		textInscMunicipal.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				textInscMunicipalActionPerformed(evt);
			}
		});

		textCnpj.setEditable(false);
		// Key listeners make CNPJ and CPF exclusive: completing one disables and blanks the other.
		textCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyReleased(java.awt.event.KeyEvent evt) {
				textCnpjKeyReleased(evt);
			}
		});

		textCpf.setEditable(false);
		textCpf.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyReleased(java.awt.event.KeyEvent evt) {
				textCpfKeyReleased(evt);
			}
		});

		chkCentralizadora.setText("Centralizadora");

		checkNfse.setText("Emissor de NFSe");
		checkNfse.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkNfseItemStateChanged(evt);
			}
		});

		textUltimaAtu.setEditable(false);

		jLabel6.setText("Última atualização");

		chkEntregaAnual.setText("Entrega Anual");
		chkEntregaAnual.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				chkEntregaAnualItemStateChanged(evt);
			}
		});

		btnConsultaIMWeb.setText("Consultar Inscrição Municipal através do CNPJ");
		btnConsultaIMWeb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnConsultaIMWebActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Main form: the registration, search, CNPJ, CPF and last-update row on top, then the
		// legal and trade names, then phone, e-mail and situation, the NFSe and Simples boxes, and
		// the activity box at the bottom.
		layout
				.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
						layout.createSequentialGroup().addContainerGap().add(
								layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel4).add(jLabel5).add(
										layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false).add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.LEADING, textNomeFantasia).add(org.jdesktop.layout.GroupLayout.LEADING, textNomeRazaoSocial).add(
												org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup().add(
														layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
																layout.createSequentialGroup().add(
																		layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel2).add(textInscMunicipal,
																				GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
																		org.jdesktop.layout.LayoutStyle.RELATED).add(btnPesquisar).addPreferredGap(
																		org.jdesktop.layout.LayoutStyle.RELATED).add(
																		layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(textCnpj, GroupLayout.PREFERRED_SIZE,
																				109, GroupLayout.PREFERRED_SIZE).add(jLabel3))).add(btnConsultaIMWeb,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
														layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel1).add(
																layout.createSequentialGroup().add(textCpf, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE).add(
																		18, 18, 18).add(
																		layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(chkEntregaAnual).add(
																				chkCentralizadora)))).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(
														layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(textUltimaAtu).add(jLabel6,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)))).add(
										org.jdesktop.layout.GroupLayout.TRAILING,
										layout.createSequentialGroup().add(
												layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(
														layout.createSequentialGroup().add(
																layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel15).add(textTelefone,
																		GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
																org.jdesktop.layout.LayoutStyle.RELATED).add(
																layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel21).add(textEmail,
																		GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
																org.jdesktop.layout.LayoutStyle.RELATED).add(
																layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel24).add(comboSituacaoEspecial,
																		GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE))).add(
														layout.createSequentialGroup().add(checkNfse).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(checkSimples))).add(
												6, 6, 6))).addContainerGap()));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.add(
												layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
														layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel2).add(jLabel3)).add(
														layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel1).add(jLabel6)))
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
												layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER).add(textInscMunicipal, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(textCnpj, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(textCpf, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(btnPesquisar).add(chkCentralizadora).add(textUltimaAtu,
														GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(5, 5, 5).add(
												layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(chkEntregaAnual).add(btnConsultaIMWeb)).addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel4).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
												textNomeRazaoSocial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel5).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(textNomeFantasia,
												GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED).add(
												layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel15).add(jLabel21).add(jLabel24)).addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED).add(
												layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER).add(textTelefone, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(textEmail, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(comboSituacaoEspecial, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
												layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(checkSimples).add(checkNfse)).addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

	}

	/**
	 * The button search may open the dialog when there are several hits.
	 */
	private void btnPesquisarActionPerformed(java.awt.event.ActionEvent evt) {
		pesquisar(true);
	}

	/**
	 * Hands the current list to the activity dialog. After setVisible returns, a confirmed
	 * dialog's list replaces the panel's and the table is rebuilt; a cancel leaves both untouched.
	 */
	private void btnIncluirAtivActionPerformed(java.awt.event.ActionEvent evt) {

		DlgAtividades atividade = new DlgAtividades(FrmPrincipal.getInstance(), true);
		atividade.setDadosAtiv(dadosAtivDeclaradas);
		SwingUtils.getInstance().centralizar(atividade);
		atividade.setVisible(true);
		if (atividade.isConfirmar()) {
			dadosAtivDeclaradas = atividade.getDadosAtiv();

			ControleAtividadeDeclarante controleAtividadeDeclarante = new ControleAtividadeDeclarante();
			tblAtividades.setDados(controleAtividadeDeclarante.getDadosTabelaAtiv(dadosAtivDeclaradas, new Date()));
		}

	}

	private void btnExcluirAtivActionPerformed(java.awt.event.ActionEvent evt) {

		removerAtv();
	}

	private void textInscMunicipalFocusGained(java.awt.event.FocusEvent evt) {
		documentosFocusGained();
	}

	private void textInscMunicipalFocusLost(java.awt.event.FocusEvent evt) {
		documentosFocusLost(evt);
	}

	private void textCnpjFocusGained(java.awt.event.FocusEvent evt) {
		documentosFocusGained();
	}

	private void textCnpjFocusLost(java.awt.event.FocusEvent evt) {
		documentosFocusLost(evt);
	}

	private void textCpfFocusGained(java.awt.event.FocusEvent evt) {
		documentosFocusGained();
	}

	private void textCpfFocusLost(java.awt.event.FocusEvent evt) {
		documentosFocusLost(evt);
	}

	private void btnPesquisarFocusGained(java.awt.event.FocusEvent evt) {
		documentosFocusGained();
	}

	private void btnPesquisarFocusLost(java.awt.event.FocusEvent evt) {
		documentosFocusLost(evt);
	}

	/**
	 * In mode 1, clicking the still-empty legal-name field shows message 49 instead of letting the
	 * user type.
	 */
	private void textNomeRazaoSocialMouseClicked(java.awt.event.MouseEvent evt) {
		if (operacaoTela == 1 && textNomeRazaoSocial.getText().trim().length() == 0) {
			ExibicaoMensagem.exibirMensagem(49);
		}
	}

	private void textInscMunicipalActionPerformed(java.awt.event.ActionEvent evt) {
		validaDocumentos();
	}

	private void checkNfseItemStateChanged(java.awt.event.ItemEvent evt) {
		regraEmissorNfse();
	}

	/**
	 * Skipped in mode 3 and for the first combo entry. Accounting office or MEI tick and lock
	 * Simples. SPL, cooperative, consortium, both EST states and PROEMP untick and lock it; the
	 * rest untick and unlock it. Example: the general rule picked while Simples is ticked makes
	 * getSituacao return _4, which lands in the last branch and unticks the box. PROEMP also
	 * forces NFSe on and locks it; any other situation only re-enables NFSe, keeping its tick.
	 */
	private void comboSituacaoEspecialItemStateChanged(java.awt.event.ItemEvent evt) {
		if (operacaoTela != 3) {
			int index = comboSituacaoEspecial.getSelectedIndex();
			if (index > 0) {

				regraEmissorNfse();
				Integer situacao = getSituacao();
				// SELECIONA O DOM.SIMPLES
				if (situacao == DeclaranteVO._5_ESC_CONTABIL || situacao == DeclaranteVO._8_MEI) {
					checkSimples.setSelected(true);
					checkSimples.setEnabled(false);
				} else

				// DESABILITA O DOM.SIMPLES para SPL,COOPERATIVA,CONSORCIO
				if (situacao == DeclaranteVO._1_SPL || situacao == DeclaranteVO._2_COOPERATIVA
						|| situacao == DeclaranteVO._3_CONSORCIO || situacao == DeclaranteVO._6_EST_TOTAL 
						|| situacao == DeclaranteVO._7_EST_PARCIAL || situacao == DeclaranteVO._9_PROEMP) {
					checkSimples.setSelected(false);
					checkSimples.setEnabled(false);
				} else {
					checkSimples.setSelected(false);
					checkSimples.setEnabled(true);

				}
				if (situacao == DeclaranteVO._9_PROEMP) {
					checkNfse.setSelected(true);
					checkNfse.setEnabled(false);
				} else {
					checkNfse.setEnabled(true);
				}
			}
		}
	}

	/**
	 * A CNPJ with no space left is taken as complete, and the CPF is then disabled and cleared.
	 * This method never re-enables it.
	 */
	private void textCnpjKeyReleased(java.awt.event.KeyEvent evt) {

		if (!textCnpj.getText().contains(" ")) {
			textCpf.setEnabled(false);
			textCpf.setText("");
		}
	}

	private void textCpfKeyReleased(java.awt.event.KeyEvent evt) {

		if (!textCpf.getText().contains(" ")) {
			textCnpj.setEnabled(false);
			textCnpj.setText("");
		}
	}

	private void chkEntregaAnualItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	/**
	 * Warns first, then opens the fixed consultation page in the default browser. Any failure, or
	 * a platform without Desktop support, shows the same error message.
	 */
	private void btnConsultaIMWebActionPerformed(java.awt.event.ActionEvent evt) {

		if (Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();
			try {
				JOptionPane.showMessageDialog(getTopLevelAncestor(), "Será aberta uma página web no navegador para realizar a consulta.", "Atenção", JOptionPane.WARNING_MESSAGE);
				URI uri = new URI("https://mobiliarioonline.obrerel.gov.br/mobiliario-cadastro-publico/f/t/emiteficwebsel");

				desktop.browse(uri);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(getTopLevelAncestor(), "Não foi possível abrir a página web no navegador.",
						"Erro", JOptionPane.ERROR_MESSAGE);
			}

		} else {
			JOptionPane.showMessageDialog(getTopLevelAncestor(), "Não foi possível abrir a página web no navegador.",
					"Erro", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public void reset() {

		flagTableChanged = false;
		idDeclarante = null;
		dadosAtivDeclaradas = new ArrayList();
		tblAtividades.setDados(new ArrayList());
		SwingUtils.resetTextField(textCnpj);
		SwingUtils.resetTextField(textCpf);
		SwingUtils.resetTextField(textInscMunicipal);
		SwingUtils.resetTextField(textNomeFantasia);
		SwingUtils.resetTextField(textNomeRazaoSocial);
		SwingUtils.resetTextField(textTelefone);
		SwingUtils.resetTextField(textEmail);
		checkNfse.setSelected(false);
		SwingUtils.resetComboBox(comboSituacaoEspecial);
		chkCentralizadora.setSelected(false);
		chkEntregaAnual.setSelected(false);
		checkSimples.setSelected(false);
		checkSimples.setEnabled(true);
	}

	@Override
	public void setDados(Object vo) {
		DeclaranteVO declarante = (DeclaranteVO) vo;
		setTelefone(declarante.getTelefone());
		setCnpj(declarante.getCnpj());
		setInscMunicipal(declarante.getInscMunicipal());
		setCpf(declarante.getCpf());
		setNomeRazaoSocial(declarante.getNomeRazaoSocial());
		setNomeFantasia(declarante.getNomeFantasia());
		setIdDeclarante(declarante.getId());
		setIdDeclaranteCadastro(declarante.getIdEmpresa());
		setSituacao(declarante.getIdSituacaoEspecial());
		if (declarante.getEMail() != null) {
			textEmail.setText(declarante.getEMail());
		}
		checkNfse.setSelected(declarante.isEmissorNfse());
		checkSimples.setSelected(declarante.isSimplesNacional());
		chkCentralizadora.setSelected(declarante.isCentralizadora());
		chkEntregaAnual.setSelected(declarante.isCadastradoComoEntregaAnual());
		textUltimaAtu.setText(declarante.getDataUltAtu());
	}

	@Override
	public void setOprTela(int opr) {
		operacaoTela = opr;
	}

	@Override
	public AbstractPesquisa getTelaPesquisa() {
		return new DlgPesquisaDeclarantePrestador();
	}

	@Override
	public JComponent getComponenteFocoInicial() {

		return textInscMunicipal;
	}

}
