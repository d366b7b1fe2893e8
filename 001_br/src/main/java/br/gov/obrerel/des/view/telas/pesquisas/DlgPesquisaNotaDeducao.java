/*
 * Builds a Swing search dialog for deduction notes, where the user picks a supplier, an optional
 * document number and a deduction type, then presses the search button. The button hands off to
 * the inherited pesquisar(), and getDados() turns the current field values into a NotaDeducaoVO of
 * filter criteria. The constructor must call initComponents() before anything else, because every
 * later step works on the components created there.
 */
package br.gov.obrerel.des.view.telas.pesquisas;

import br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.control.cadastros.nf.NotaDeducaoVO;
import br.gov.obrerel.des.view.componentes.IdentificacaoPrestador;

import com.toedter.calendar.JYearChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class DlgPesquisaNotaDeducao extends AbstractPesquisa {

	static String pesquisa = "";

	// Variables declaration - do not modify
	private JComboBox cboTipoDeducao;
	private IdentificacaoPrestador identificacaoPrestador2;
	private JButton jButton1;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel jPanel1;
	private JYearChooser jYearChooser1;
	private NumerosInteirosTextField numerosInteirosTextField1;
	private JPanel panel;
	// End of variables declaration

	/**
	 * Creates new form DlgPesquisaNotaDeducao
	 */
	public DlgPesquisaNotaDeducao() {
		// Runs first because the lines below dereference fields that are still null until
		// initComponents() creates them.
		initComponents();
		DesLookandFeel.getInstance().formatarJButton(jButton1);
		identificacaoPrestador2.setNovoVisible(false);
		// Loads the supplier picker's data once, when the dialog is built, after its "novo"
		// control has been hidden.
		identificacaoPrestador2.popularDados();
		// Replaces the model built in initComponents with the deduction types
		cboTipoDeducao.setModel(new DefaultComboBoxModel<String>(new String[] { "Todos", "Material", "Serviço",
				"Alimentação e Bebidas/Frigobar", "Reembolso de despesas", "Outras Deduções", "Repasse Consorciado",
				"Produtor Rural" }));

	}

	private void initComponents() {

		jYearChooser1 = new JYearChooser();
		panel = new JPanel();
		jLabel4 = new JLabel();
		numerosInteirosTextField1 = new NumerosInteirosTextField();
		jLabel3 = new JLabel();
		cboTipoDeducao = new JComboBox();
		jPanel1 = new JPanel();
		identificacaoPrestador2 = new IdentificacaoPrestador();
		jButton1 = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		panel.setBorder(BorderFactory.createTitledBorder("Pesquisa avançada"));

		jLabel4.setText("Número do documento");

		jLabel3.setText("Tipo de dedução");

		cboTipoDeducao.setModel(new DefaultComboBoxModel(new String[] { "Todos", "Retido", "Não retido" }));

		GroupLayout panelLayout = new GroupLayout(panel);
		panel.setLayout(panelLayout);
		// Gives the number field a fixed width of 113 and the type combo a fixed width of 247,
		// with at least 127 pixels of trailing gap; the number label stretches to share its column
		// width.
		panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.LEADING).add(panelLayout
				.createSequentialGroup().addContainerGap().add(panelLayout
						.createParallelGroup(GroupLayout.LEADING, false).add(jLabel4, GroupLayout.DEFAULT_SIZE, -1,
								Short.MAX_VALUE)
						.add(numerosInteirosTextField1, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(panelLayout.createParallelGroup(GroupLayout.LEADING).add(jLabel3)
								.add(cboTipoDeducao, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(127, Short.MAX_VALUE)));
		panelLayout
				.setVerticalGroup(
						panelLayout.createParallelGroup(GroupLayout.LEADING)
								.add(panelLayout.createSequentialGroup()
										.add(panelLayout.createParallelGroup(GroupLayout.LEADING)
												.add(panelLayout.createSequentialGroup().add(20, 20, 20).add(
														numerosInteirosTextField1, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.add(jLabel4)
												.add(panelLayout.createSequentialGroup().add(jLabel3)
														.addPreferredGap(LayoutStyle.RELATED)
														.add(cboTipoDeducao, GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jPanel1.setBorder(BorderFactory.createTitledBorder("Identifique o fornecedor do material/prestador de serviços"));

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout
				.createSequentialGroup()
				.add(identificacaoPrestador2, GroupLayout.PREFERRED_SIZE, 503, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// The supplier component starts at 61 pixels high but may grow up to Short.MAX_VALUE when
		// the dialog is resized.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(identificacaoPrestador2, GroupLayout.PREFERRED_SIZE, 61, Short.MAX_VALUE));

		// The image must be on the classpath at this path, because getResource returns null
		// otherwise and the icon cannot be built.
		jButton1.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_pesquisar.png"))); // NOI18N
		jButton1.setBorder(null);
		jButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The search button is aligned to the trailing edge, so it sits at the right of the
		// stacked panels.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING).add(panel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.TRAILING, jButton1)
								.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		// From top to bottom the dialog stacks the supplier panel, the advanced-search panel and
		// the button, with an 11-pixel bottom margin.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED).add(jButton1).add(11, 11, 11)));

		// Sizes the dialog from the preferred sizes above, so it has to run after every layout is
		// set.
		pack();
	}

	private void jButton1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
		// The search itself is done by the inherited pesquisar(), which can read the criteria
		// through getDados().
		pesquisar();
	}// GEN-LAST:event_jButton1ActionPerformed

	/**
	 * @return the dados
	 */
	@Override
	public Object getDados() {

		// Each call builds a new value object, and any filter the user left blank stays unset on
		// it.
		NotaDeducaoVO deducaoVO = new NotaDeducaoVO();
		// With no supplier chosen, the supplier id is left unset, so the search is not limited to
		// one supplier.
		if (identificacaoPrestador2.getPessoaSelecionada() != null)
			deducaoVO.setIdPrestador(identificacaoPrestador2.getPessoaSelecionada().getId());
		// Trimming makes a blank-only entry count as empty, so "  " leaves the number unset while
		// "123" sets it to 123.
		if (!numerosInteirosTextField1.getText().trim().equals(""))
			deducaoVO.setNumero(numerosInteirosTextField1.getNumeroLong());
		deducaoVO.setTipoDeducao(cboTipoDeducao.getSelectedIndex());

		return deducaoVO;
	}

	@Override
	public JComponent getComponenteFocoInicial() {
		// Puts the cursor in the document-number field first.
		return numerosInteirosTextField1;
	}

}
