/*
 * Swing form panel for a liberal professional's record: CPF, name, profession, registration with
 * the professional body, and inclusion and exclusion dates. It implements TelaDadosBase hooks.
 * setDados copies a ProfissionalLiberalVO into the widgets, getDados builds a new VO from them,
 * valida checks the fields and adds messages to the inherited listaErro, and reset clears
 * everything. The id field is the only state kept outside the widgets; it carries a loaded
 * record's identity from setDados through to getDados.
 */
package br.gov.obrerel.des.view.telas.profissionaisLiberais;

import br.gov.obrerel.des.componentes.textfields.CpfTextField;
import br.gov.obrerel.des.componentes.textfields.FixedLengthDocument;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.componentes.utils.Validadora;
import br.gov.obrerel.des.control.cadastros.profissionalliberal.ProfissionalLiberalVO;
import br.gov.obrerel.des.view.componentes.CboProfissao;
import br.gov.obrerel.des.view.telas.BaseVO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.TelaDadosBase;
import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaProfissionalLiberal;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.event.ItemEvent;
import java.text.ParseException;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
public class PnlDadosProfissionaisLiberais extends TelaDadosBase {

	/**
	 * Null after reset or on a new panel. setDados fills it, and getDados copies it into the VO it
	 * builds.
	 */
	private Integer id; // id do registro em banco
	private CboProfissao cboProfissao;
	private JDateChooser dataExclusao;
	private JDateChooser dataInclusao;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private CpfTextField textCpf;
	private JTextField textNome;
	private JTextField textRegistroOrgao;

	/** Creates new form PNlDadosProfissionaisLiberais */
	public PnlDadosProfissionaisLiberais() {
		// Must run first: every widget used below, such as cboProfissao and the date choosers, is
		// created there, and calling them earlier would throw NullPointerException.
		initComponents();

		Calendar inicio = CalendarioUtils.getCalendarDes();
		Calendar fim = CalendarioUtils.getCalendarDes();

		// Calendar months are zero-based, so this sets the lower bound to 1 February 2006. The
		// upper bound, fim, keeps the current DES calendar value.
		inicio.set(2006, 1, 1);
		DesLookandFeel.getInstance().formatarDateChooser(dataExclusao, inicio.getTime(), fim.getTime());
		DesLookandFeel.getInstance().formatarDateChooser(dataInclusao, inicio.getTime(), fim.getTime());

		cboProfissao.popularDados();
		textNome.setDocument(new FixedLengthDocument(50));
		textRegistroOrgao.setDocument(new FixedLengthDocument(30));

	}

	public void setBtnComfirmarCancelar(JButton buttonConfirmar, JButton buttonCancelar) {
	}

	/* (non-Javadoc)
	 * @see br.gov.obrerel.des.view.telas.TelaDadosBase#setEditable(boolean)
	 */
	public void setEditable(boolean b) {
		// Text fields become read-only through setEditable, while the date choosers must be
		// disabled through setEnabled.
		textCpf.setEditable(b);
		textNome.setEditable(b);
		textRegistroOrgao.setEditable(b);
		this.dataInclusao.setEnabled(b);
		this.dataExclusao.setEnabled(b);
		cboProfissao.setEditable(b);

	}

	public void setTextInscMunicipal(boolean editable) {
	}

	public boolean valida() {
		// valido tracks content errors and preenchido tracks blank required fields. At the end,
		// any blank adds one shared message and forces a false result, however many fields are
		// empty.
		boolean valido = true;
		boolean preenchido = true;
		Validadora validadora = Validadora.getInstance();

		// An empty CPF counts only as missing. A non-empty CPF that fails textCpf.validar() gets
		// its own message and the incorrect background.
		if (!validadora.validarVazio(textCpf)) {
			preenchido = false;
		} else if (!textCpf.validar()) {
			valido = false;
			listaErro.add("O CPF informado não é válido");
			SwingUtils.getInstance().setBackgroundInvalidoIncorreto(textCpf);
		} else {
			SwingUtils.getInstance().setBackgroundValido(textCpf);

		}

		if (!validadora.validarVazio(textNome)) {
			preenchido = false;
		}
		if (!validadora.validarVazio(cboProfissao.getCboProfissao())) {
			preenchido = false;
		} else {
			String profissao = cboProfissao.getNome();

			// For these two profession names the registration field is optional and is marked
			// valid. Every other selected profession requires it.
			if (profissao.equals("Agente de Propr. Industrial") || profissao.equals("Outra")) {

				SwingUtils.getInstance().setBackgroundValido(textRegistroOrgao);
			} else if (!validadora.validarVazio(textRegistroOrgao)) {
				preenchido = false;
			}

		}
		// The combo's own check runs as well as the emptiness test above, so either can mark the
		// form incomplete.
		if (!cboProfissao.valida()) {
			preenchido = false;
		}

		// The inclusion date is required. When it is set it must be no later than today and no
		// earlier than 100 years ago.
		if (dataInclusao.getDate() != null) {
			if (CalendarioUtils.getCalendarDesJDateChooser(dataInclusao)
					.after(CalendarioUtils.getCalendarDes())) {
				listaErro.add("A data de inclusão não pode ser maior que a data de hoje");
				valido = false;
			}
			// Valida dataInclusão minima
			Calendar inicial = CalendarioUtils.getCalendarDesJDateChooser(dataInclusao);
			Calendar dataMin = CalendarioUtils.getCalendarDes();

			// The DES calendar's time is replaced by the system's current instant before 100 years
			// are subtracted. For example, with a current year of 2030 the minimum falls in 1930,
			// so an inclusion date in 1929 fails.
			dataMin.setTime(Calendar.getInstance().getTime());
			dataMin.add(Calendar.YEAR, -100);

			if (inicial.before(dataMin)) {
				listaErro.add("A data de inclusão não pode ser inferior a 100 anos");
				SwingUtils.getInstance().setBackgroundInvalidoIncorreto(dataInclusao);
				valido = false;
			}
		} else {
			JTextFieldDateEditor dateEditor = (JTextFieldDateEditor) dataInclusao
					.getDateEditor();
			SwingUtils.getInstance().setBackgroundInvalidoVazio(dateEditor);
			preenchido = false;

		}

		// The exclusion date is optional and is checked only against today.
		if (dataExclusao.getDate() != null) {
			if (CalendarioUtils.getCalendarDesJDateChooser(dataExclusao).after(
					CalendarioUtils.getCalendarDes())) {
				listaErro.add("A data de exclusão não pode ser maior que a data de hoje");
				valido = false;
			}
		}

		if (dataInclusao.getDate() != null) {
			if (dataExclusao.getDate() != null) {
				// Compares the raw chooser dates. after is strict, so equal inclusion and
				// exclusion dates pass.
				if (dataInclusao.getDate().after(dataExclusao.getDate())) {
					listaErro.add("A data de inclusão não pode ser maior que a data de exclusão");
					valido = false;
				}
			}
		}

		if (!preenchido) {
			listaErro.add("Há campos obrigatórios em branco");
			valido = false;
		}

		return valido;
	}

	/**
	 * Creates the labels and inputs and lays them out with GroupLayout. The vertical order is:
	 * date labels, date choosers, CPF and name labels and fields, profession combo, registration
	 * label and field.
	 */
	private void initComponents() {

		jLabel4 = new JLabel();
		textNome = new JTextField();
		jLabel5 = new JLabel();
		jLabel1 = new JLabel();
		dataInclusao = new JDateChooser();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		textRegistroOrgao = new JTextField();
		dataExclusao = new JDateChooser();
		cboProfissao = new CboProfissao();
		try {
			// CpfTextField's constructor declares ParseException. If it is thrown, the stack trace
			// is printed and construction continues with textCpf left null.
			textCpf = new CpfTextField();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		jLabel4.setText("CPF");

		jLabel5.setText("Nome do profissional");

		jLabel1.setText("Data de inclusão");

		jLabel2.setText("Data de exclusão");

		jLabel3.setText("Registro no órgão de classe");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the combo and the registration field stretch across the full width. The
		// two date choosers sit side by side, and the CPF box has a fixed width next to a name
		// field that grows.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(
						layout.createSequentialGroup().addContainerGap().add(
								layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(cboProfissao, GroupLayout.DEFAULT_SIZE, 401,
												Short.MAX_VALUE)
										.add(
												layout.createSequentialGroup()
														.add(
																layout
																		.createParallelGroup(
																				GroupLayout.LEADING)
																		.add(dataInclusao,
																				GroupLayout.PREFERRED_SIZE,
																				98,
																				GroupLayout.PREFERRED_SIZE)
																		.add(jLabel1))
														.addPreferredGap(
																LayoutStyle.RELATED)
														.add(
																layout
																		.createParallelGroup(
																				GroupLayout.LEADING)
																		.add(jLabel2)
																		.add(dataExclusao,
																				GroupLayout.PREFERRED_SIZE,
																				100,
																				GroupLayout.PREFERRED_SIZE)))
										.add(
												layout.createSequentialGroup()
														.add(
																layout
																		.createParallelGroup(
																				GroupLayout.LEADING)
																		.add(jLabel4)
																		.add(textCpf,
																				GroupLayout.PREFERRED_SIZE,
																				84,
																				GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(
																LayoutStyle.RELATED)
														.add(
																layout
																		.createParallelGroup(
																				GroupLayout.LEADING)
																		.add(textNome,
																				GroupLayout.DEFAULT_SIZE,
																				311,
																				Short.MAX_VALUE)
																		.add(jLabel5)))
										.add(textRegistroOrgao, GroupLayout.DEFAULT_SIZE,
												401, Short.MAX_VALUE).add(jLabel3)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout
						.createSequentialGroup()
						.addContainerGap()
						.add(
								layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1)
										.add(jLabel2))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(
								layout.createParallelGroup(GroupLayout.LEADING).add(dataInclusao,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(dataExclusao, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(
								layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel4)
										.add(jLabel5)).addPreferredGap(LayoutStyle.RELATED)
						.add(
								layout.createParallelGroup(GroupLayout.BASELINE).add(textNome,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(textCpf, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED).add(cboProfissao,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel3).addPreferredGap(LayoutStyle.RELATED).add(
								textRegistroOrgao, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	private void cboProfissaoItemStateChanged(ItemEvent evt) {
	}

	@Override
	public void reset() {
		// Clearing id makes a later getDados return a VO without an identity.
		id = null;
		cboProfissao.reset();
		SwingUtils.resetTextField(textCpf);
		SwingUtils.resetTextField(textNome);
		SwingUtils.resetTextField(textRegistroOrgao);

		// The date editors are cast to JTextFieldDateEditor so their backgrounds, which valida may
		// have marked invalid, can be reset to valid.
		JTextFieldDateEditor dateEditor = (JTextFieldDateEditor) this.dataInclusao
				.getDateEditor();
		SwingUtils.getInstance().setBackgroundValido(dateEditor);

		JTextFieldDateEditor dateEditorExclu = (JTextFieldDateEditor) this.dataExclusao
				.getDateEditor();
		SwingUtils.getInstance().setBackgroundValido(dateEditorExclu);

		cboProfissao.setNome("");
		// Each chooser is first given the main frame's reference date and then set to null, so it
		// ends up empty whatever it held before.
		dataInclusao.setDate(FrmPrincipal.getInstance().getReferencia().getTime());
		dataInclusao.setDate(null);

		dataExclusao.setDate(FrmPrincipal.getInstance().getReferencia().getTime());
		dataExclusao.setDate(null);

	}

	@Override
	public void setDados(Object vo) {

		// The argument must be a ProfissionalLiberalVO; any other type throws ClassCastException.
		ProfissionalLiberalVO profissionalLiberal = (ProfissionalLiberalVO) vo;

		// A non-null outraHabilitacao takes priority: the combo is set to "Outra" and the free
		// text is shown, and the stored profissao is not used. Otherwise the free text is cleared
		// and the profession is selected by name.
		if (profissionalLiberal.getOutraHabilitacao() != null) {
			cboProfissao.setNome("Outra");
			cboProfissao.getTextOutra().setText(profissionalLiberal.getOutraHabilitacao());
		} else {
			cboProfissao.getTextOutra().setText("");
			cboProfissao.setNome(profissionalLiberal.getProfissao());
		}
		textCpf.setText(profissionalLiberal.getCpf());
		textNome.setText(profissionalLiberal.getNome());
		dataExclusao.setDate(profissionalLiberal.getDataExclu());
		dataInclusao.setDate(profissionalLiberal.getDataInclu());
		textRegistroOrgao.setText(profissionalLiberal.getRegistro());

		this.id = profissionalLiberal.getId();

	}

	@Override
	public BaseVO getDados() {
		// A new VO is built on every call, so changes to the returned object never reach the
		// widgets.
		ProfissionalLiberalVO pl = new ProfissionalLiberalVO();

		pl.setId(id);
		pl.setCpf(textCpf.getText());
		pl.setNome(textNome.getText());
		// outraHabilitacao is filled only when "Outra" is selected. The profession name and id are
		// always copied, so an "Outra" record still stores "Outra" as its profissao.
		if (cboProfissao.getNome().equals("Outra")) {
			pl.setOutraHabilitacao(cboProfissao.getTextOutra().getText());
		}
		pl.setProfissao(cboProfissao.getNome());
		pl.setIdProfissao(cboProfissao.getId());

		// Unset dates are left unset on the VO. Set dates pass through
		// CalendarioUtils.getCalendarDesJDateChooser before their Date is taken.
		if (dataInclusao.getDate() != null) {
			pl.setDataInclu(CalendarioUtils.getCalendarDesJDateChooser(dataInclusao).getTime());
		}
		if (dataExclusao.getDate() != null)
			pl.setDataExclu(CalendarioUtils.getCalendarDesJDateChooser(dataExclusao).getTime());

		// Only the registration is trimmed; CPF and name are copied as typed.
		pl.setRegistro(textRegistroOrgao.getText().trim());

		return pl;
	}

	@Override
	public void setOprTela(int opr) {
		this.operacaoTela = opr;
	}

	@Override
	public AbstractPesquisa getTelaPesquisa() {
		// Returns a new search dialog on each call.
		return new DlgPesquisaProfissionalLiberal();
	}

	@Override
	public JComponent getComponenteFocoInicial() {
		// Initial focus goes to the inclusion date, the first input in the layout.
		return this.dataInclusao;
	}

}
