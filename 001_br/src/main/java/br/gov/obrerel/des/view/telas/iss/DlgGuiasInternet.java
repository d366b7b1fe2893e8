/*
 * Lists the ISS guides a declarant issued on the internet for one reference month, and lets the
 * user review and confirm each guide's deductions. The month and year choosers drive
 * popularGuiasProprio. It queries GuiaIssProprioDAO for that period, fills the table and colours
 * rows by guide status. listaGuiaProprio keeps the fetched guides in the same order as the table
 * rows. A double-click or the detail button passes the selected row to exibirGuiaProprio, which
 * opens DlgDeducaoGuia and, on confirmation, rewrites the guide's deductions, sets status 5, saves
 * and reloads.
 */
package br.gov.obrerel.des.view.telas.iss;

import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.cadastros.deducaoGuia.DeducaoGuiaVO;
import br.gov.obrerel.des.control.cadastros.nf.recebida.ControleNFRecebida;
import br.gov.obrerel.des.control.cadastros.nf.recebida.NfRecebidaVO;
import br.gov.obrerel.des.database.hibernate.dao.DeducaoGuia;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprio;
import br.gov.obrerel.des.database.hibernate.dao.GuiaIssProprioDAO;
import br.gov.obrerel.des.database.hibernate.dao.ServicoTomadoDAO;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.view.telas.atualizacao.DlgAtualizacao;
import br.gov.obrerel.des.view.telas.deducoesGuia.DlgDeducaoGuia;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgGuiasInternet extends javax.swing.JDialog {

	private Integer idDeclarante;
	/**
	 * Starting value only: popularGuiasProprio replaces it on every reload with a calendar built
	 * from the choosers, and exibirGuiaProprio hands that calendar to DlgDeducaoGuia.
	 */
	private Calendar referencia = FrmPrincipal.getInstance().getReferencia();
	private GuiaIssProprioDAO issProprioDAO = new GuiaIssProprioDAO();
	/**
	 * Guides from the last query, kept in table row order, so a selected row number is used
	 * directly as an index into this list.
	 */
	private List listaGuiaProprio;
	/**
	 * Row indexes of status 3 guides, painted red; a new list is built on every reload so stale
	 * indexes never carry over.
	 */
	private List linhasVermelhas;
	/**
	 * Row indexes of status 5 guides, painted green.
	 */
	private List linhasVerdes;
	private javax.swing.JButton btnAjuda;
	private javax.swing.JButton btnAtualizar;
	private javax.swing.JButton btnDetalhar;
	private JYearChooser anoReferencia;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JScrollPane jScrollPane1;
	private JMonthChooser mesReferencia;
	private br.gov.obrerel.des.componentes.table.TableDes tblGuiasProprio;

	public DlgGuiasInternet(java.awt.Frame parent, boolean modal, Integer idDec, Calendar ref) {
		super(parent, modal);
		// Must run first, because it creates the table and choosers that popularGuiasProprio
		// reads.
		initComponents();
		DesLookandFeel.getInstance().formatarJButtons(new JButton[] { btnAtualizar, btnDetalhar });
		// Assigned before the first load so the query filters by this declarant rather than by
		// null.
		idDeclarante = idDec;
		setLocationRelativeTo(null);
		popularGuiasProprio();
		// The choosers are set again from the main frame's reference after the first load; any
		// property change on them now reaches popularGuiasProprio through the listeners registered
		// in initComponents.
		Calendar refPrincipal = FrmPrincipal.getInstance().getReferencia();
		this.mesReferencia.setMonth(refPrincipal.get(Calendar.MONTH));
		this.anoReferencia.setYear(refPrincipal.get(Calendar.YEAR));
	}

	public void popularTabelas() {
	}

	/**
	 * Column order must match the order in which popularGuiasProprio adds cells to each row:
	 * number, due date, value, situation.
	 */
	private TableDes setTabela() {
		ColunaJTable colNumero = new ColunaJTable(0, 60, "Número");
		ColunaJTable colVencimento = new ColunaJTable(1, 100, "Data vencimento");
		ColunaJTable colValor = new ColunaJTable(2, 80, "Valor");
		ColunaJTable colSituacao = new ColunaJTable(3, 120, "Situação");
		return new TableDes(new ColunaJTable[] { colNumero, colVencimento, colValor, colSituacao });
	}

	public void popularGuiasProprio() {
		referencia = CalendarioUtils.getCalendarDes();
		// The day is set to 1 before month and year so the lenient calendar cannot roll over. For
		// example, starting on 31 January and then setting February would give 31 February, which
		// resolves to early March and would query the wrong month.
		referencia.set(Calendar.DAY_OF_MONTH, 1);
		linhasVerdes = new ArrayList();
		linhasVermelhas = new ArrayList();
		referencia.set(Calendar.MONTH, mesReferencia.getMonth());
		referencia.set(Calendar.YEAR, anoReferencia.getYear());
		// Both period bounds are derived by CalendarioUtils from the first-of-month reference
		// built above.
		Calendar dataInicio = CalendarioUtils.getDiaMinimoConsulta(referencia);
		Calendar dataFim = CalendarioUtils.getDiaMaximo(referencia);
		listaGuiaProprio = issProprioDAO.findGuiasPeriodoInternet(this.idDeclarante, dataInicio.getTime(), dataFim.getTime());
		List dados = new ArrayList();
		Iterator iterator = listaGuiaProprio.iterator();
		// Counts rows so the highlight indexes match positions in both dados and listaGuiaProprio.
		int nunLinha = 0;
		// A guide whose status is neither 3 nor 5 still gets a row, but with only three cells, no
		// situation text and no highlight.
		while (iterator.hasNext()) {
			List linha = new ArrayList();
			GuiaIssProprio guia = (GuiaIssProprio) iterator.next();
			linha.add(guia.getNumGuia());
			linha.add(guia.getDataVenc());
			linha.add(guia.getValorIssDevd());
			// situação 3: guia emitida na internet ainda sem deduções detalhadas
			if (guia.getSitGuia().intValue() == 3) {
				linhasVermelhas.add(Integer.valueOf(nunLinha));
				linha.add("Não detalhada");
			}
			// situação 5: deduções já detalhadas
            if (guia.getSitGuia().intValue() == 5) {
				linhasVerdes.add(Integer.valueOf(nunLinha));
				linha.add("Deduções detalhadas");
			}
			dados.add(linha);
			nunLinha++;
		}
		tblGuiasProprio.setDados(dados);
		// Row lists and colours pair by position: the first row list gets the first colour. So
		// status 5 rows are green (0,150,0) and status 3 rows are red (255,0,0).
		List linhasDestacadas = new ArrayList();
		linhasDestacadas.add(linhasVerdes);
		linhasDestacadas.add(linhasVermelhas);
		List coresDestacadas = new ArrayList();
		coresDestacadas.add(new Color(0, 150, 0));
		coresDestacadas.add(new Color(255, 0, 0));
		tblGuiasProprio.definirLinhasDestacadas(linhasDestacadas, coresDestacadas);
	}

	public void setIdDeclarante(Integer idDeclarante) {
		this.idDeclarante = idDeclarante;
	}

	/**
	 * The stored calendar is replaced again at the next reload by values read back from the
	 * choosers, so the choosers are what actually decide the queried month.
	 */
	public void setReferencia(Calendar referencia) {
		this.referencia = referencia;
		mesReferencia.setMonth(referencia.get(Calendar.MONTH));
		anoReferencia.setYear(referencia.get(Calendar.YEAR));
	}

	public void exibirGuiaProprio() {
		// -1 means no row is selected; the method then does nothing.
		int index = tblGuiasProprio.getSelectedRow();
		if (index != -1) {
			GuiaIssProprioDAO guiaDAO = new GuiaIssProprioDAO();
			GuiaIssProprio guiaIssProprio = (GuiaIssProprio) listaGuiaProprio.get(index);
			// Reloaded by id so the deductions come from the stored guide rather than from the
			// copy held in the list.
			guiaIssProprio = guiaDAO.findById(guiaIssProprio.getIdnGuia());
			DlgDeducaoGuia dlgDeducaoGuia = new DlgDeducaoGuia(FrmPrincipal.getInstance(), true, referencia);
			SwingUtils.getInstance().centralizar(dlgDeducaoGuia);
			// This same set object is later emptied, refilled and attached to the reloaded guide,
			// so whatever it holds at save time is what gets persisted.
			Set deducoes = guiaIssProprio.getDeducaoGuias();
			List<DeducaoGuiaVO> deducaoGuiaVOs = new ArrayList();
			for (Object object : deducoes) {
				DeducaoGuia deducaoGuia = (DeducaoGuia) object;
				DeducaoGuiaVO deducaoGuiaVO = new DeducaoGuiaVO();
				deducaoGuiaVO.setId(deducaoGuia.getIdnDeduGuia());
				deducaoGuiaVO.setIdGuia(deducaoGuia.getGuiaIssProprio().getIdnGuia());
				// Each deduction's linked service record is turned into a received-invoice VO so
				// the dialog can show the invoice behind the deduction.
				deducaoGuiaVO.setNfRecebidaVO((NfRecebidaVO) new ControleNFRecebida().getDados(deducaoGuia.getServicoTomado()));
				deducaoGuiaVO.setValor(deducaoGuia.getValor());
				deducaoGuiaVOs.add(deducaoGuiaVO);
			}
			dlgDeducaoGuia.setListaDeducoes(deducaoGuiaVOs);
			dlgDeducaoGuia.setValorBruto(guiaIssProprio.getValorDeducao());
			dlgDeducaoGuia.setTotalDeducaoWEB(guiaIssProprio.getValorDeducao());
			// The dialog was created modal, so this call blocks until it closes; only then is the
			// chosen operation read.
			dlgDeducaoGuia.setVisible(true);
			if (dlgDeducaoGuia.getOpr() == DlgDeducaoGuia.OPR_CONFIRMAR) {
				// Loaded again before applying changes, so the save works on a fresh instance of
				// the guide.
				guiaIssProprio = guiaDAO.findById(guiaIssProprio.getIdnGuia());
				List listaDeducoes = dlgDeducaoGuia.getListaDeduoes();
				// If the dialog returns no list, the set keeps its previous entries, but the guide
				// is still marked status 5 and saved.
				if (listaDeducoes != null) {
					int sizeComp = listaDeducoes.size();
					deducoes.clear();
					for (int i = 0; i < sizeComp; i++) {
						DeducaoGuiaVO deducaoGuiaVO = (DeducaoGuiaVO) listaDeducoes.get(i);
						DeducaoGuia deducaoGuia = new DeducaoGuia();
						deducaoGuia.setGuiaIssProprio(guiaIssProprio);
						// The service is looked up by the id of the invoice VO chosen in the
						// dialog, linking the new deduction to a stored record.
						deducaoGuia.setServicoTomado(new ServicoTomadoDAO().findById(deducaoGuiaVO.getNfRecebidaVO().getId()));
						deducaoGuia.setValor(new Double(deducaoGuiaVO.getValor()));
						deducoes.add(deducaoGuia);
					}
				}
				guiaIssProprio.setDeducaoGuias(deducoes);
                // Status 5 makes this guide's row green and labelled as detailed after the reload
                // below.
                guiaIssProprio.setSitGuia((short) 5);
				guiaDAO.save(guiaIssProprio);
				// Rebuilds the table and listaGuiaProprio, so row indexes stay aligned with the
				// stored state.
				popularGuiasProprio();
			}
		}
	}

	/**
	 * Builds the widgets and layout. Each chooser gets its initial value before its listener is
	 * added, so those first assignments cannot start a query while idDeclarante is still unset.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGuiasProprio = setTabela();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        mesReferencia = new JMonthChooser();
        anoReferencia = new JYearChooser();
        btnDetalhar = new JButton();
        btnAtualizar = new JButton();
        btnAjuda = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dedução Lei 9.799/09 – guias da internet");

        jPanel1.setBorder(BorderFactory.createTitledBorder("Guias emitidas na internet com dedução da Lei 9.799/09"));

        // Every click reaches the handler, which filters for double-clicks.
        tblGuiasProprio.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblGuiasProprioMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGuiasProprio);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 443, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder("Guias emitidas no período"));

        jLabel1.setText("Referência");

        // The initial month comes from the main frame's reference, the same source the constructor
        // uses.
        mesReferencia.setMonth(FrmPrincipal.getInstance().getReferencia().get(Calendar.MONTH));
        mesReferencia.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                mesReferenciaPropertyChange(evt);
            }
        });

        anoReferencia.setValue(FrmPrincipal.getInstance().getReferencia().get(Calendar.YEAR));
        anoReferencia.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                anoReferenciaPropertyChange(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(mesReferencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(anoReferencia, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(62, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(anoReferencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(mesReferencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(13, Short.MAX_VALUE))
        );

        // Both the detail button and a double-click on the table lead to exibirGuiaProprio.
        btnDetalhar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_detalhar_deducoes.png"))); // NOI18N
        btnDetalhar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDetalharActionPerformed(evt);
            }
        });

        btnAtualizar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_importar_guias.png"))); // NOI18N
        btnAtualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAtualizarActionPerformed(evt);
            }
        });

        btnAjuda.setBackground(new Color(255, 255, 255));
        btnAjuda.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png"))); // NOI18N
        btnAjuda.setBorder(null);
        btnAjuda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        // Top row holds the reference panel with the update button pushed right; the table panel
        // sits in the middle; help and detail buttons sit at the bottom edges.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 92, Short.MAX_VALUE)
                        .add(btnAtualizar, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnAjuda)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnDetalhar, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnAtualizar))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(btnDetalhar)
                    .add(btnAjuda))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

	private void tblGuiasProprioMouseClicked(java.awt.event.MouseEvent evt) {
		// A single click only selects the row; a double-click opens the deduction dialog for it.
		if (evt.getClickCount() == 2) {
			exibirGuiaProprio();
		}
	}

	/**
	 * Any property change event on the month chooser triggers a full reload, not only a change of
	 * the month value.
	 */
	private void mesReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {
		popularGuiasProprio();
	}

	private void anoReferenciaPropertyChange(java.beans.PropertyChangeEvent evt) {
		popularGuiasProprio();
	}

	private void btnAtualizarActionPerformed(java.awt.event.ActionEvent evt) {
		// Uses the declarant currently selected in the main frame, not the idDeclarante field of
		// this dialog. The dialog is modal, so the reload below runs only after it closes and
		// shows any guides it changed.
		DlgAtualizacao atualizacao = new DlgAtualizacao(FrmPrincipal.getInstance(), true, FrmPrincipal.getInstance().getDeclaranteSelecionado()
				.getId());
		SwingUtils.getInstance().centralizar(atualizacao);
		atualizacao.setVisible(true);
		popularGuiasProprio();
	}

	private void btnDetalharActionPerformed(java.awt.event.ActionEvent evt) {
		exibirGuiaProprio();
	}

	private void btnAjudaActionPerformed(java.awt.event.ActionEvent evt) {
		// Opens the help topic for internet guides through ControleAjuda.
		ControleAjuda ajuda = new ControleAjuda();
		ajuda.exibeAjuda(ControleAjuda._GUIA_INTERNET);
	}

}
