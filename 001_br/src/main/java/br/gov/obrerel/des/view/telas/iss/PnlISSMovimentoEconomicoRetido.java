/*
 * Swing panel for declaring withheld ISS on economic activity: the user enters base amounts for
 * fixed rates of 2%, 2.5%, 3% and 5% plus one free-rate row, and the panel computes each row's tax
 * and a total. Focus-lost handlers fill the read-only ISS fields, then calcularImposto sums them
 * into valorISS and passes the total and a list of TributoGuia lines to a DetalhamentoISSImpl
 * shown by the embedded PnlDetalhamentoIss. inicializar replaces that DetalhamentoISSImpl for the
 * current idDeclarante and referencia, so it must run before calcularImposto, which dereferences
 * it. The emit button copies the detail panel's values into a GuiaIssRetido, saves and prints it,
 * then resets the form. Changing the month or year recomputes referencia and rebuilds the detail.
 */
package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.bhiss.componentes.guiaiss.TributoGuia;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumerica;
import br.gov.obrerel.bhiss.utilitarios.formatadores.FormatacaoNumericaImpl;
import br.gov.obrerel.bhiss.utilitarios.net.DesEmail;
import br.gov.obrerel.des.Main;
import br.gov.obrerel.des.componentes.guias.PnlDetalhamentoIss;
import br.gov.obrerel.des.componentes.textfields.NumerosDecimaisTextField;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.ControleEmail;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.guiaiss.ControleFeriados;
import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetido;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssRetidoDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoTomadoDAO;
import br.gov.obrerel.des.view.telas.DlgTelaDados;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.ValidacaoReferencia;
import br.gov.obrerel.des.view.telas.configuracao.DlgConfigurar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Holds the reference month and declarant id that inicializar copies into a fresh detail object,
 * and keeps that object in detalhamentoISSImpl so the calculation and emission code work on the
 * same instance.
 */
public class PnlISSMovimentoEconomicoRetido extends javax.swing.JPanel {

	private ControleNFRecebida cadastroNFRecebida = new ControleNFRecebida();
	/**
	 * Competence month. It is set at construction from the main frame, by the chooser handlers and
	 * trocarReferencia, or by setReferencia, and is copied into the detail object and into the
	 * saved guide's dataComp.
	 */
	private Calendar referencia;
	/**
	 * Must be non-null before emitting a guide, because the emit handler unboxes it with intValue
	 * to look up the declarant.
	 */
	private Integer idDeclarante;
	/**
	 * Total ISS of the five result fields, recomputed on every calcularImposto call and passed to
	 * the detail object.
	 */
	private double valorISS;
	protected long numPagina = 0;
	protected long maxPaginas;
	/**
	 * Replaced by a new instance on every inicializar call. It is null until the first call, and
	 * both calcularImposto and the emit handler dereference it.
	 */
	DetalhamentoISSImpl detalhamentoISSImpl;

	/**
	 * Page number passed to ControleAjuda when the help button is pressed.
	 */
	private Integer paginaAjuda;
	private javax.swing.JButton btnAjuda;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JLabel lblDeclarante;
	private com.toedter.calendar.JMonthChooser mchMesReferencia;
	private PnlDetalhamentoIss pnlDetalhamentoIss;
	/**
	 * Free rate in percent for the last row. Accepted values are above 0 and at most 5, and values
	 * below 2 need explicit confirmation.
	 */
	private NumerosDecimaisTextField textAliquota;
	private javax.swing.JTextArea textDescricao;
	/**
	 * Read-only result of the free-rate row, computed in calcularImposto as base times
	 * textAliquota divided by 100.
	 */
	private NumerosDecimaisTextField textISSSimplesNacional;
	private NumerosDecimaisTextField textISScinco;
	private NumerosDecimaisTextField textISSdois;
	private NumerosDecimaisTextField textISSdoismeio;
	private NumerosDecimaisTextField textISStres;
	/**
	 * Editable base amounts, one per fixed rate. Each ISS field is recomputed when its base field
	 * loses focus.
	 */
	private NumerosDecimaisTextField textValorCinco;
	private NumerosDecimaisTextField textValorDois;
	private NumerosDecimaisTextField textValorDoisMeio;
	/**
	 * Read-only fields that only display rate texts set in initComponents (textValorServicos3
	 * shows 2,00, textValorServicos25 2,50, textValorServicos4 3,00, textValorServicos5 5,00). The
	 * calculation uses multipliers hard-coded in the focus handlers, not these texts.
	 */
	private NumerosDecimaisTextField textValorServicos25;
	private NumerosDecimaisTextField textValorServicos3;
	private NumerosDecimaisTextField textValorServicos4;
	private NumerosDecimaisTextField textValorServicos5;
	private NumerosDecimaisTextField textValorSimplesNacional;
	private NumerosDecimaisTextField textValorTres;
	private com.toedter.calendar.JYearChooser ychAnoReferencia;

	/** Creates new form PnlISSMovimentoEconomicoRetido */
	public PnlISSMovimentoEconomicoRetido() {
		// Must run first because it creates the choosers and fields that the following lines use.
		initComponents();
		// Any property-change events fired by setMonth and setYear reach only the handlers
		// registered in initComponents, because the listeners added further down are attached
		// after these calls.
		Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
		referencia = refPrincipal;
		mchMesReferencia.setMonth(refPrincipal.get(Calendar.MONTH));
		ychAnoReferencia.setYear(refPrincipal.get(Calendar.YEAR));

		// Builds a GuiaIssRetido from the strings shown in the detail panel, saves it, prints it
		// and resets the form. Any exception in the block ends in one error dialog, and the guide
		// is not saved if the failure happens before guiaDAO.save.
		pnlDetalhamentoIss.getBtnEmitirGuia().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {

					// The observation text is copied into the detail object before the guide is
					// built, so the printed guide carries the current description.
					detalhamentoISSImpl.setTextoGuia(textDescricao.getText());

					GuiaIssRetidoDAO guiaDAO = new GuiaIssRetidoDAO();
					FormatacaoNumerica formatacaoNumerica = FormatacaoNumericaImpl.getInstance();
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

					GuiaIssRetido guia = new GuiaIssRetido();

					new ServicoTomadoDAO();
					DeclaranteDAO pessoaDeclaradaDAO = new DeclaranteDAO();

					guia.setValorIssDevd(new Double(FormatacaoNumericaImpl.getInstance().parseDouble(pnlDetalhamentoIss.getValorPagar())));
					// idDeclarante.intValue throws if no declarant id was set, and that error is
					// reported through the generic error dialog below.
					guia.setDeclarante(pessoaDeclaradaDAO.findById(idDeclarante.intValue()));

					guia.setSitGuia((short) 2);
					guia.setSitGuia((short) 2);
					// Type 42 matches the tipoGuia that inicializar gives the detail object. The
					// next test can replace it with 421.
					guia.setTipGuia((short) 42);

					// The empty-text check comes first so getValorDecimal is not read for an empty
					// field. For example, 1,50 gives type 421, while 2,00, 0 or empty keep 42. The
					// same below-2 threshold triggers the confirmation in textAliquotaFocusLost.
					if (!textAliquota.getText().equals("") && textAliquota.getValorDecimal() > 0 && textAliquota.getValorDecimal() < 2) {
						guia.setTipGuia((short) 421);
					}

					// Both dates must be in dd/MM/yyyy form. On a ParseException the error is
					// logged and rethrown, so the outer catch shows the error dialog and nothing
					// is saved. The emission date is the current time.
					try {
						guia.setDataPaga(dateFormat.parse(pnlDetalhamentoIss.getDataPagamento()));
						guia.setDataVenc(dateFormat.parse(pnlDetalhamentoIss.getDataVencimento()));
						guia.setDataEmis(new Date());
					} catch (ParseException ex) {
						Logger.getLogger(PnlISSMovimentoEconomicoRetido.class.getName()).log(Level.SEVERE, null, ex);
						throw ex;
					}

					// The competence date comes from the panel's referencia, not from the
					// choosers, so it follows whatever last set that field.
					guia.setDataComp(referencia.getTime());

					// Each monetary value arrives as formatted text from the detail panel and is
					// parsed back with FormatacaoNumerica. A parse failure aborts the emission
					// through the outer catch.
					guia.setValorIssDevd(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getValorIss()));
					guia.setValorJuro(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getJuros()));
					guia.setValorMult(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getMulta()));
					guia.setValorIssRech(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getValorPagar()));
					guia.setValorAtuz(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getIndiceCorrecao()));
					// Dots are removed before parsing, so "1.234.567" becomes 1234567. Any other
					// non-digit character makes Long.parseLong throw, which aborts the save.
					guia.setNumGuia(Long.parseLong(pnlDetalhamentoIss.getNumGuiaSiatu().replace(".", "")));
					guia.setCodBarras(pnlDetalhamentoIss.getCodigoBarras());
					guia.setCodLancamento(pnlDetalhamentoIss.getCodigoLancamento());
					guia.setLinhaDigitavel(pnlDetalhamentoIss.getLinhaDigitavelSiatu());
					// valorSelic receives the value the detail panel reports as taxa de
					// expediente, which inicializar sets to 0.00.
					guia.setValorSelic(formatacaoNumerica.parseDouble(pnlDetalhamentoIss.getTaxaExpediente()));

					// The guide is saved before printing. If imprimirGuia throws, the saved record
					// remains but the form is not reset.
					guiaDAO.save(guia);
					pnlDetalhamentoIss.imprimirGuia();
					detalhamentoISSImpl.setNumeroGuia(pnlDetalhamentoIss.getNumGuiaSiatu());

					// Returns the inputs to their starting state: empty bases and rate, a cleared
					// payment date, and "0,00" in every ISS field, so calcularImposto below can
					// still parse them.
					textValorDois.setText("");
					textValorDoisMeio.setText("");
					textValorTres.setText("");
					textValorCinco.setText("");
					textValorSimplesNacional.setText("");
					textAliquota.setText("");
					pnlDetalhamentoIss.setDataPagamento(null);
					textISSdois.setText("0,00");
					textISSdoismeio.setText("0,00");
					textISStres.setText("0,00");
					textISScinco.setText("0,00");
					textISSSimplesNacional.setText("0,00");

					// Builds a new detail object and recomputes from the cleared fields, which
					// gives a total of 0 and an empty tribute list.
					inicializar();
					calcularImposto();

				} catch (Exception ex) {
					ex.printStackTrace();
					JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Ocorreu um erro durante a emissão da guia.", "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		// The month chooser's combo box is cast to JComboBox so an ItemListener can be attached
		// directly to it.
		JComboBox comboMes = (JComboBox) mchMesReferencia.getComboBox();

		// Swing sends an item event both for the deselected and for the selected entry, so one
		// month change can call trocarReferencia more than once, in addition to
		// mchMesReferenciaPropertyChange.
		comboMes.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				trocarReferencia();
			}
		});

		// Reacts to every property change of the year chooser, not only the year value, and runs
		// alongside ychAnoReferenciaPropertyChange.
		ychAnoReferencia.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				trocarReferencia();
			}
		});

	}

	/**
	 * Reads month and year from the choosers and rebuilds the detail. It does not clear the
	 * inputs, so amounts already entered are carried into the new reference by calcularImposto.
	 * Exceptions propagate to the caller.
	 */
	public void trocarReferencia() {

		ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
		Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);

		referencia = ref;

		inicializar();
		calcularImposto();

	}

	/**
	 * Only stores the id. The detail object keeps the previous id until inicializar runs again.
	 */
	public void setIdDeclarante(Integer idDeclarante) {
		this.idDeclarante = idDeclarante;
	}

	/**
	 * Only stores the value. The choosers are not updated and nothing is rebuilt, so
	 * getReferenciaSelecionada can differ from this field until the next chooser change.
	 */
	public void setReferencia(Calendar referencia) {
		this.referencia = referencia;

	}

	public void setPaginaAjuda(Integer paginaAjuda) {
		this.paginaAjuda = paginaAjuda;
	}

	/**
	 * Builds the reference from the chooser values on each call, independent of the referencia
	 * field.
	 */
	public Calendar getReferenciaSelecionada() {
		ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
		Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);
		return ref;
	}

	/**
	 * Replaces the detail object and sets it up for the current declarant and reference: type 42,
	 * the holiday list, the reference date and a zero expediente fee. It then configures the
	 * detail panel, hiding the compensation, incentive and deduction buttons, and installs a new
	 * e-mail button. Totals and tribute lines are left to calcularImposto.
	 */
	public void inicializar() {

		detalhamentoISSImpl = new DetalhamentoISSImpl(idDeclarante);

		cadastroNFRecebida.setIdDeclarante(idDeclarante);
		cadastroNFRecebida.setReferencia(referencia);
		pnlDetalhamentoIss.setDiversaoPublica(false);
		detalhamentoISSImpl.setTipoGuia(42);
		detalhamentoISSImpl.setStrTipoGuia("ISSQN Retido - Movimento Econômico");
		detalhamentoISSImpl.setFeriados(new ControleFeriados().getFeriados());
		detalhamentoISSImpl.setReferencia(referencia.getTime());
		detalhamentoISSImpl.setTaxaExpediente(0.00);

		new GuiaIssRetidoDAO();

		// The detail object is handed over before it has tributes. calcularImposto hands it over
		// again once the list and total are filled.
		pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);
		pnlDetalhamentoIss.setAddCompensacaoVisible(false);
		pnlDetalhamentoIss.setAddIcentivoVisible(false);
		pnlDetalhamentoIss.setAddDeducaoVisible(false);

		// The configured e-mail is read when the panel is rebuilt. The button below can load it
		// later if it is missing at this point.
		DesEmail email = new ControleEmail().getEmailConfigurado();
		pnlDetalhamentoIss.setEmail(email);
		// A new button and listener are created on every inicializar call and passed to the detail
		// panel.
		JButton btnEmail = new JButton("E-mail");
		btnEmail.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				DesEmail email = new ControleEmail().getEmailConfigurado();
				boolean cancelado = false;

				// Repeats until a configuration is found or the user cancels the dialog.
				// Confirming the dialog without saving an e-mail shows the warning again.
				while ((email == null) && (!cancelado)) {
					JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "Não foram encontradas configurações de e-mail", "Atenção",
							JOptionPane.WARNING_MESSAGE);

					DlgConfigurar dlgConfigurar = new DlgConfigurar(FrmPrincipal.getInstance(), true);
					SwingUtils.getInstance().centralizar(dlgConfigurar);
					dlgConfigurar.setMain(Main.getInstance());
					// Preselects the tab at index 1 of the configuration dialog.
					dlgConfigurar.getjTabbedPane1().setSelectedIndex(1);
					dlgConfigurar.setVisible(true);

					if (dlgConfigurar.getOprRetorno() == DlgTelaDados.OPR_CONFIRMAR) {
						email = new ControleEmail().getEmailConfigurado();
					} else {
						cancelado = true;
					}
				}

				// After a cancel, the detail panel keeps whatever e-mail it already had.
				if (!cancelado) {
					pnlDetalhamentoIss.setEmail(email);
				}
			}
		});
		pnlDetalhamentoIss.setBtnEmail(btnEmail);
		// The label shows the main frame's selected declarant, not the one identified by
		// idDeclarante.
		lblDeclarante.setText(FrmPrincipal.getInstance().getDeclaranteSelecionado().getNomeFantasiaResumido());

	}

	/**
	 * Recomputes the free-rate ISS, sums all five ISS fields and rebuilds the tribute list. The
	 * fixed-rate ISS fields are only read here because the focus handlers compute them.
	 */
	public void calcularImposto() {

		Double valorSimples;

		valorSimples = textValorSimplesNacional.getValorDecimal();

		// Runs only when the base parses and a rate is entered. For example, 1000,00 at 3,50 gives
		// 1000 × 0.035 = 35,00. Otherwise the field keeps its last text.
		if ((valorSimples != null) && (!textAliquota.getText().equals(""))) {
			textISSSimplesNacional.setText(FormatUtils.formatarNumeroDecimal(valorSimples * (textAliquota.getValorDecimal() / 100.0)));
		}

		// The ISS fields are read back as Double and unboxed in the sum, which is why every reset
		// writes "0,00" to them instead of leaving them empty.
		Double valorDois = textISSdois.getValorDecimal();
		Double valorDoisMeio = textISSdoismeio.getValorDecimal();
		Double valorTres = textISStres.getValorDecimal();
		Double valorCinco = textISScinco.getValorDecimal();
		Double valorSimplesNacional = textISSSimplesNacional.getValorDecimal();

		// For example, 20,00 + 25,00 + 0,00 + 0,00 + 35,00 gives valorISS = 80,00.
		valorISS = valorDois + valorDoisMeio + valorTres + valorCinco + valorSimplesNacional;
		detalhamentoISSImpl.setValIss(valorISS);

		List<TributoGuia> tributoGuias = new ArrayList<TributoGuia>();

		// Each TributoGuia takes the base text, the rate text and the ISS text, in that order.
		TributoGuia tributo2 = new TributoGuia(textValorDois.getText(), "2,00", textISSdois.getText());
		TributoGuia tributo25 = new TributoGuia(textValorDoisMeio.getText(), "2,50", textISSdoismeio.getText());
		TributoGuia tributo3 = new TributoGuia(textValorTres.getText(), "3,00", textISStres.getText());
		TributoGuia tributo5 = new TributoGuia(textValorCinco.getText(), "5,00", textISScinco.getText());

		// A fixed-rate line is added only when its computed ISS is positive, not its base. Lines
		// appear in the order 2, 2.5, 3, 5.
		if (valorDois > 0) {
			tributoGuias.add(tributo2);
		}

		if (valorDoisMeio > 0) {
			tributoGuias.add(tributo25);
		}

		if (valorTres > 0) {
			tributoGuias.add(tributo3);
		}

		if (valorCinco > 0) {
			tributoGuias.add(tributo5);
		}

		// The free-rate line is added whenever a rate is entered, even if its ISS is 0,00, and it
		// always comes after the fixed-rate lines.
		if (!textAliquota.getText().equals("")) {
			TributoGuia tributoSimplesNacional = new TributoGuia(textValorSimplesNacional.getText(), textAliquota.getText(), textISSSimplesNacional.getText());
			tributoGuias.add(tributoSimplesNacional);
		}

		// The detail object is passed to the panel again after its tribute list and total have
		// been set.
		detalhamentoISSImpl.setTributoGuias(tributoGuias);
		pnlDetalhamentoIss.setAbstractDetalhamentoISS(detalhamentoISSImpl);

	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents() {

        // Generated form setup. It builds the fields, sets the initial rate and ISS texts, and
        // wires the focus, property-change and button listeners.
        pnlDetalhamentoIss = new PnlDetalhamentoIss();
        jLabel5 = new javax.swing.JLabel();
        mchMesReferencia = new com.toedter.calendar.JMonthChooser();
        ychAnoReferencia = new com.toedter.calendar.JYearChooser();
        jLabel3 = new javax.swing.JLabel();
        lblDeclarante = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        textValorDois = new NumerosDecimaisTextField();
        jLabel2 = new javax.swing.JLabel();
        textValorTres = new NumerosDecimaisTextField();
        textValorCinco = new NumerosDecimaisTextField();
        textValorServicos3 = new NumerosDecimaisTextField();
        textValorServicos4 = new NumerosDecimaisTextField();
        textValorServicos5 = new NumerosDecimaisTextField();
        textISSdois = new NumerosDecimaisTextField();
        textISStres = new NumerosDecimaisTextField();
        textISScinco = new NumerosDecimaisTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        textValorSimplesNacional = new NumerosDecimaisTextField();
        textISSSimplesNacional = new NumerosDecimaisTextField();
        textValorDoisMeio = new NumerosDecimaisTextField();
        textValorServicos25 = new NumerosDecimaisTextField();
        textISSdoismeio = new NumerosDecimaisTextField();
        textAliquota = new NumerosDecimaisTextField();
        jLabel6 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        textDescricao = new javax.swing.JTextArea();
        btnAjuda = new javax.swing.JButton();

        jLabel5.setText("Referência:");

        mchMesReferencia.setFont(new java.awt.Font("Tahoma", 0, 11));
        // Every property change of the month chooser resets the inputs and rebuilds the detail
        // through mchMesReferenciaPropertyChange.
        mchMesReferencia.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                mchMesReferenciaPropertyChange(evt);
            }
        });

        ychAnoReferencia.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                ychAnoReferenciaPropertyChange(evt);
            }
        });

        jLabel3.setText("Declarante:");

        lblDeclarante.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblDeclarante.setText("Razão social do declarante");

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Movimento Econômico"));

        textValorDois.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Tax values are computed only when a base field loses focus. Typing alone does not update
        // the ISS field.
        textValorDois.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                textValorDoisFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                textValorDoisFocusLost(evt);
            }
        });

        jLabel2.setText("Valor Mov. Econômico");

        textValorTres.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textValorTres.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                textValorTresFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                textValorTresFocusLost(evt);
            }
        });

        textValorCinco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textValorCinco.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                textValorCincoFocusLost(evt);
            }
        });

        textValorServicos3.setEditable(false);
        textValorServicos3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textValorServicos3.setText("2,00");

        textValorServicos4.setEditable(false);
        textValorServicos4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textValorServicos4.setText("3,00");

        textValorServicos5.setEditable(false);
        textValorServicos5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textValorServicos5.setText("5,00");

        // The result fields start at "0,00" so calcularImposto can parse them before any input is
        // entered.
        textISSdois.setEditable(false);
        textISSdois.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textISSdois.setText("0,00");

        textISStres.setEditable(false);
        textISStres.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textISStres.setText("0,00");

        textISScinco.setEditable(false);
        textISScinco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textISScinco.setText("0,00");

        jLabel1.setText("Alíquota");

        jLabel4.setText("Valor do ISS");

        textValorSimplesNacional.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textValorSimplesNacional.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                textValorSimplesNacionalFocusLost(evt);
            }
        });

        textISSSimplesNacional.setEditable(false);
        textISSSimplesNacional.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textISSSimplesNacional.setText("0,00");

        textValorDoisMeio.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textValorDoisMeio.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                textValorDoisMeioFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                textValorDoisMeioFocusLost(evt);
            }
        });

        textValorServicos25.setEditable(false);
        textValorServicos25.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textValorServicos25.setText("2,50");

        textISSdoismeio.setEditable(false);
        textISSdoismeio.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        textISSdoismeio.setText("0,00");

        textAliquota.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // The rate is validated on focus lost and may open a warning or a confirmation dialog.
        textAliquota.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                textAliquotaFocusLost(evt);
            }
        });

        // Three columns (base, rate, ISS) with rows for 2%, 2.5%, 3% and 5% and a final free-rate
        // row. In that last row textAliquota sits in the rate column.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(textValorSimplesNacional, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(textValorCinco, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(textValorTres, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(textValorDois, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(textValorDoisMeio, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(textValorServicos5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(textValorServicos3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(textValorServicos4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                    .add(jLabel1)
                    .add(textValorServicos25, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(textAliquota, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jLabel4)
                    .add(textISSdois, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .add(textISStres, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .add(textISScinco, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .add(textISSSimplesNacional, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(textISSdoismeio, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(jLabel1)
                    .add(jLabel4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(textValorDois, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textValorServicos3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textISSdois, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(textValorDoisMeio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textValorServicos25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textISSdoismeio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(textValorTres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textValorServicos4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textISStres, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(textValorCinco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textValorServicos5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textISScinco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 7, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(textValorSimplesNacional, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textISSSimplesNacional, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(textAliquota, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        jLabel6.setText("Descrição/Observações");

        textDescricao.setColumns(20);
        textDescricao.setRows(5);
        jScrollPane1.setViewportView(textDescricao);

        btnAjuda.setBackground(new java.awt.Color(255, 255, 255));
        // The help icon is loaded from the classpath relative to this class.
        btnAjuda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png"))); // NOI18N
        btnAjuda.setBorder(null);
        btnAjuda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        // Stacks the reference and declarant row, the economic panel with the help button, the
        // description area, and then the detail panel.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(mchMesReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(ychAnoReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lblDeclarante, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnAjuda))
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel6)
                            .add(pnlDetalhamentoIss, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(mchMesReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel5)
                            .add(ychAnoReferencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(lblDeclarante)
                                .add(jLabel3)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(btnAjuda))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel6)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlDetalhamentoIss, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

 /**
  * Unlike trocarReferencia, this clears every input, the rate and the payment date before
  * rebuilding, so a new month always starts from empty amounts.
  */
 private void mchMesReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {

     try {

         ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
         Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);

         referencia = ref;

         textValorDois.setText("");
         textValorDoisMeio.setText("");
         textValorTres.setText("");
         textValorCinco.setText("");
         textValorSimplesNacional.setText("");
         textAliquota.setText("");
         pnlDetalhamentoIss.setDataPagamento(null);
         textISSdois.setText("0,00");
         textISSdoismeio.setText("0,00");
         textISStres.setText("0,00");
         textISScinco.setText("0,00");
         textISSSimplesNacional.setText("0,00");

         inicializar();
         calcularImposto();
     } catch (Exception e) {
     }

 }

 /**
  * Same reset-and-rebuild sequence as the month handler, triggered by the year chooser.
  */
 private void ychAnoReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {


     try {

         ValidacaoReferencia validacaoReferencia = new ValidacaoReferencia();
         Calendar ref = validacaoReferencia.getReferencia(mchMesReferencia, ychAnoReferencia);

         referencia = ref;

         textValorDois.setText("");
         textValorDoisMeio.setText("");
         textValorTres.setText("");
         textValorCinco.setText("");
         textValorSimplesNacional.setText("");
         textAliquota.setText("");
         pnlDetalhamentoIss.setDataPagamento(null);
         textISSdois.setText("0,00");
         textISSdoismeio.setText("0,00");
         textISStres.setText("0,00");
         textISScinco.setText("0,00");
         textISSSimplesNacional.setText("0,00");

         inicializar();
         calcularImposto();

     } catch (Exception e) {
     }

 }

 private void textValorDoisFocusGained(java.awt.event.FocusEvent evt) {
 }

 /**
  * For example, 1000,00 gives 20,00. When the text does not yield a value, the base becomes "0,00"
  * and the ISS field keeps its previous text. The total is recomputed in both cases.
  */
 private void textValorDoisFocusLost(java.awt.event.FocusEvent evt) {

     Double valor = textValorDois.getValorDecimal();
     if (valor != null) {
         textISSdois.setText(FormatUtils.formatarNumeroDecimal(valor * 0.02));
     } else {
         textValorDois.setText("0,00");
     }
     calcularImposto();
 }

 private void textValorTresFocusGained(java.awt.event.FocusEvent evt) {
 }

 /**
  * Parses the text with FormatUtils.retornaValorDecimal instead of the field's getValorDecimal.
  * For example, 1000,00 gives 30,00.
  */
 private void textValorTresFocusLost(java.awt.event.FocusEvent evt) {
     Double valor = FormatUtils.retornaValorDecimal(textValorTres.getText());
     if (valor != null) {
         textISStres.setText(FormatUtils.formatarNumeroDecimal(valor * 0.03));
     } else {
         textValorTres.setText("0,00");
     }
     calcularImposto();
 }

 /**
  * For example, 1000,00 gives 50,00. Input with no value resets the base to "0,00".
  */
 private void textValorCincoFocusLost(java.awt.event.FocusEvent evt) {

     Double valor = textValorCinco.getValorDecimal();
     if (valor != null) {
         textISScinco.setText(FormatUtils.formatarNumeroDecimal(valor * 0.05));
     } else {
         textValorCinco.setText("0,00");
     }
     calcularImposto();

 }

 /**
  * The base is only read here. calcularImposto multiplies it by the rate.
  */
 private void textValorSimplesNacionalFocusLost(java.awt.event.FocusEvent evt) {

     calcularImposto();

 }

 private void textValorDoisMeioFocusGained(java.awt.event.FocusEvent evt) {
 }

 /**
  * For example, 1000,00 gives 25,00 at the 0.025 multiplier.
  */
 private void textValorDoisMeioFocusLost(java.awt.event.FocusEvent evt) {

     Double valor = textValorDoisMeio.getValorDecimal();
     if (valor != null) {
         textISSdoismeio.setText(FormatUtils.formatarNumeroDecimal(valor * 0.025));
     } else {
         textValorDoisMeio.setText("0,00");
     }
     calcularImposto();

 }

 /**
  * Opens the help page set through setPaginaAjuda.
  */
 private void btnAjudaActionPerformed(java.awt.event.ActionEvent evt) {

     ControleAjuda ajuda = new ControleAjuda();
     ajuda.exibeAjuda(paginaAjuda);


 }

 /**
  * An empty, zero, negative or above-5 rate is rejected. The field is cleared, its ISS is zeroed
  * and the total is recomputed, which drops the free-rate line. For example, 0 and 5,10 are
  * rejected, while 5,00 passes.
  */
 private void textAliquotaFocusLost(java.awt.event.FocusEvent evt) {

     if (textAliquota.getText().equals("") || textAliquota.getValorDecimal() <= 0 || textAliquota.getValorDecimal() > 5) {
         JOptionPane.showMessageDialog(FrmPrincipal.getInstance(), "A alíquota informada deve estar entre 0,01% e 5%.", "Atenção",
                 JOptionPane.WARNING_MESSAGE);
         textAliquota.setText("");
         textISSSimplesNacional.setText("0,00");
         calcularImposto();
         return;
     }
     // The total is recomputed before the below-2 check, so the confirmation sees a result that
     // already includes the new rate.
     calcularImposto();
     // For example, 1,50 asks for confirmation. Yes prepends the note to the description, and it
     // is prepended again on each later confirmation. No clears the rate and base, zeroes the ISS
     // and recomputes.
     if (textAliquota.getValorDecimal() < 2) {
         if (JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(),
                 "Alíquota entre 0,01% e 2% deve ser utilizada apenas para complementar alíquota retida e recolhida a menor. Confirma?", "Atenção",
                 JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
             textDescricao.setText("*Guia gerada para complementar alíquota retida e recolhida a menor.\n" + textDescricao.getText());
         } else {
             textAliquota.setText("");
             textValorSimplesNacional.setText("");
             textISSSimplesNacional.setText("0,00");
             calcularImposto();
         }
     }

 }
}
