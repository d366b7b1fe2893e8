/*
 * Shows, inside the main window, a table of the declarants registered through ControleDeclarante,
 * next to a month and year chooser, and hands the chosen declarant and reference period to
 * FrmPrincipal. The constructor loads the full list into pessoas and the table. The search,
 * list-all and confirm buttons, and a double click on a row, either replace that list or act on
 * it. The selected table row is used directly as an index into pessoas, so every path that refills
 * the table reassigns pessoas from the same list. Confirming reloads the record by id, pushes it
 * with the reference into FrmPrincipal and closes the frame.
 */
package br.gov.obrerel.des.view.telas;

import br.gov.obrerel.bhiss.utilitarios.arquivos.properties.Bundle;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.CalendarioUtils;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.atividade.ControleAtividadeDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.ControleDeclarante;
import br.gov.obrerel.des.control.cadastros.declarante.DeclaranteVO;
import br.gov.obrerel.des.control.tabela.ControleColunas;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.pesquisas.DlgPesquisaDeclarantePrestador;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.hibernate.exception.GenericJDBCException;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgSelecionarDeclarante extends JInternalFrame {

	/**
	 * Full record of the last declarant confirmed, fetched by id rather than kept from the table
	 * list.
	 */
	private DeclaranteVO declaranteSelecionado;
	/**
	 * Declarant objects backing the table rows in the same order, so row n of tblDeclarantes is
	 * pessoas.get(n).
	 */
	private List pessoas;
	private FrmPrincipal frmPrincipal;
	private Bundle bundle;
	/**
	 * Name of the column definition resource, read from the bundle key "arquivo" and passed to
	 * ControleColunas when the table is built.
	 */
	private String xml;
	/**
	 * Set to true when a selection is attempted by confirm or double click, and back to false when
	 * no row was selected; nenhumDeclarante only clears the main frame while it is false.
	 */
	boolean setado;
	/**
	 * Controle do cadastro das pessoas físicas e jurídicas
	 */
	ControleDeclarante cadastroDeclarante = new ControleDeclarante(CalendarioUtils.getCalendarDes());

	/**
	 * Cria e inicializa um formulário JInternalFrame
	 */
	public DlgSelecionarDeclarante(FrmPrincipal principal) 
	{
		setado = false;
		pessoas = new ArrayList();
		bundle = Bundle.getInstance();
		// The bundle must point at this resource before xml is read, and xml must be read before
		// initComponents, because setTabela inside it builds the columns from xml.
		bundle.setResourceBundle("br.gov.obrerel.des.control.tabela.seldeclarante");
		xml = bundle.getMessage("arquivo");
		initComponents();
		ImageFactoryDES image = ImageFactoryDES.getInstance();
		setFrameIcon(image.getImage20x20("logoDES128x123_fundoBranco.png"));
		
		btnAjuda.setVisible(true);
		
		// Both buttons start disabled, and popularTabela enables them only when at least one
		// declarant is found.
		btnConcluir.setEnabled(false);
		btnPesquisar.setEnabled(false);
		frmPrincipal = principal;
		
		// Runs after initComponents because it fills tblDeclarantes, which that method creates.
		popularTabela();
		
		//formatar botões
		DesLookandFeel.getInstance().formatarJButtons(new JButton[]{btnPesquisar, btnConcluir, btnListarTodos});
				
		//seleciona mês anterior
		Calendar data = CalendarioUtils.getCalendarDes();
		//se data até o dia 5, seleciona mes anterior p entrega da DES
		if(data.get(Calendar.DAY_OF_MONTH) <= 5)
		{
			// Within the first five days of the month the chooser moves back one month. Calendar
			// months are zero based, so month index 2 (March) gives 1 (February), while January
			// wraps to DECEMBER and the year chooser drops to the previous year. After day five
			// nothing is set here.
			if(data.get(Calendar.MONTH) == Calendar.JANUARY)
			{
				mchMesReferencia.setMonth(Calendar.DECEMBER);
				ychAnoReferencia.setYear(data.get(Calendar.YEAR) - 1);
			}
			else
			{
				mchMesReferencia.setMonth(data.get(Calendar.MONTH) - 1);
			}
		}
		
		// Caps the year chooser at one year past the current year.
		ychAnoReferencia.setEndYear(CalendarioUtils.getCalendarDes().get(Calendar.YEAR) + 1);
	}

	/**
	 * Replaces the main frame that receives the selection; the constructor already sets one.
	 */
	public void setFrmPrincipal(FrmPrincipal frmPrincipal) {
		this.frmPrincipal = frmPrincipal;
    }

	/**
	 * Cria a tabela
	 */
	private TableDes setTabela() 
	{
		// The column count comes from getOrdemTabela, so its four names fix how many columns
		// ControleColunas returns from the xml resource.
		ColunaJTable[] colunas = new ControleColunas().getColunasExibidas(xml, getOrdemTabela().size());
		return new TableDes(colunas);
	}
	
	/**
	 * Popula a tabela com todos os dados de pessoas cadastradas
	 */
	public void popularTabela() 
	{
		try
		{
			// Replaces pessoas and the table rows together, so row indexes keep matching list
			// indexes.
			pessoas = cadastroDeclarante.getListaPesquisaMaisLeve(0L);
			tblDeclarantes.setDados(cadastroDeclarante.getDadosTabelaSimplificado(pessoas));
			
			// With an empty list there is nothing to confirm or search, so both buttons are
			// disabled.
			if (pessoas.isEmpty()) {
				btnConcluir.setEnabled(false);
				btnPesquisar.setEnabled(false);
			} else {
				btnConcluir.setEnabled(true);
				btnPesquisar.setEnabled(true);
			}
		}
		catch(GenericJDBCException e)
		{
			// A database failure while loading shows message 90 and then ends the whole
			// application through System.exit.
			ExibicaoMensagem.exibirMensagem(90);
			System.exit(0);
		}
		
	}

	/**
	 * Busca a ordem de exibição das colunas.
	 */
	public List getOrdemTabela() 
	{
		// Builds a new list on each call, in display order; setTabela uses only its size.
		List ordemColuna = new ArrayList();
		ordemColuna.add("Atualização");
		ordemColuna.add("Inscrição municipal");
		ordemColuna.add("CNPJ/CPF");
		ordemColuna.add("Nome");
		return ordemColuna;
	}

	/**
	 * Registra o declarante selecionado.
	 */
	void selecionarDeclarante() 
	{
		// getSelectedRow returns -1 when no row is selected, which the else branch handles.
		int linhaSelecionada = tblDeclarantes.getSelectedRow();
		if (linhaSelecionada != -1) 
		{
			// The table row index picks the list entry, and its id is then used to fetch the
			// complete record.
			declaranteSelecionado = (DeclaranteVO) pessoas.get(linhaSelecionada);
			declaranteSelecionado = cadastroDeclarante.getById(declaranteSelecionado.getId());

			// Registrations whose municipal inscription begins with "05" or "06" are refused with
			// a message, and the frame stays open.
			if(declaranteSelecionado.getInscMunicipal().startsWith("05") || declaranteSelecionado.getInscMunicipal().startsWith("06"))
			{
				JOptionPane.showMessageDialog(this, "Sr Declarante,\n\nContribuintes Autônomos estão desobrigados da DES.", "Erro", JOptionPane.ERROR_MESSAGE);
			}
			else
			{	
				// For the special situation _5_ESC_CONTABIL, a warning is shown when
				// verificaAtivCadastrada returns false for the company id and the fixed code
				// string. In either case the selection continues below.
				if(declaranteSelecionado.getIdSituacaoEspecial() == DeclaranteVO._5_ESC_CONTABIL)
				{
					ControleAtividadeDeclarante controleDeclarante_Atividade = new ControleAtividadeDeclarante();
					if(!controleDeclarante_Atividade.verificaAtivCadastrada(declaranteSelecionado.getIdEmpresa(), "171900188"))
					{
						JOptionPane.showMessageDialog(this, "Sr Declarante," + "a opção Escritório Contábil/SPL/SN somente"
								+ " está disponível para os escritórios" + "\n cont" + "áb"
								+ "eis optantes pelo Simples Nacional. Cas" + "o se enq"
								+ "uadre nesta situação" + "\n dever" + "á atuali" + "zar o declarante no menu Sistema > Atualizar Dados.", "Erro", JOptionPane.ERROR_MESSAGE);
					}
				}
				// The record is fetched again after verificaSituacaoEspecial, so FrmPrincipal
				// receives it as stored after that call.
				cadastroDeclarante.verificaSituacaoEspecial(declaranteSelecionado);
				declaranteSelecionado = cadastroDeclarante.getById(declaranteSelecionado.getId());	
				// Builds the reference Calendar from the month and year choosers.
				Calendar ref = new ValidacaoReferencia().getReferencia(mchMesReferencia, ychAnoReferencia);

				// Each of these FrmPrincipal calls receives the same declarant and reference, so
				// the main frame's stored selection, marked period, enabled fields and info label
				// all agree.
				frmPrincipal.setDeclaranteSelecionado(declaranteSelecionado);
				frmPrincipal.setIdDeclaranteSelecionado(declaranteSelecionado.getId());
				frmPrincipal.setReferencia(ref);
				frmPrincipal.marcarReferencia(ref);
				frmPrincipal.setCamposHabilitados(true);
				frmPrincipal.setReferenciaHabilitada(true);
				frmPrincipal.setLblInfoDeclarante(ref, declaranteSelecionado);

				// Closes this frame through its default close operation once the selection is
				// handed over.
				doDefaultCloseAction();
			}
		} 
		else 
		{
			// With no row selected, message 91 is shown and setado is reset, so the frame counts
			// as having no selection.
			ExibicaoMensagem.exibirMensagem(91);
			setado = false;
		}
	}

	/**
	 * When no selection has been attempted, clears the declarant in FrmPrincipal, disables its
	 * fields and updates its label with a reference built from the choosers.
	 */
	private void nenhumDeclarante() 
	{
		if (!setado) 
		{
			frmPrincipal.setDeclaranteSelecionado(null);
			frmPrincipal.setCamposHabilitados(false);
			int mes = mchMesReferencia.getMonth();
			int ano = ychAnoReferencia.getYear();
			// Only the year and month are overwritten; the day and time fields stay as returned by
			// getCalendarDes.
			Calendar ref = CalendarioUtils.getCalendarDes();
			ref.set(Calendar.YEAR, ano);
			ref.set(Calendar.MONTH, mes);
			frmPrincipal.setLblInfoDeclarante(ref, null);
		}
   }

	/**
	 * Este método é chamado a partir do construtor para inicializar o
	 * formulário.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {//GEN-BEGIN:initComponents
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();
		// The table comes from setTabela rather than a plain constructor, so its columns follow
		// the xml resource.
		tblDeclarantes = setTabela();
		jLabel5 = new JLabel();
		mchMesReferencia = new JMonthChooser();
		ychAnoReferencia = new JYearChooser();
		btnConcluir = new JButton();
		btnPesquisar = new JButton();
		btnAjuda = new JButton();
		btnListarTodos = new JButton();

		setBackground(new Color(255, 255, 255));
		setClosable(true);
		setIconifiable(true);
		setTitle("Selecionar declarante");
		// Only the closing and closed events are forwarded, both to empty handlers; the other
		// frame events do nothing.
		addInternalFrameListener(new InternalFrameListener() {

			@Override
			public void internalFrameActivated(InternalFrameEvent evt) 
			{
			}

			@Override
			public void internalFrameClosed(InternalFrameEvent evt) 
			{
				formInternalFrameClosed(evt);
			}

			@Override
			public void internalFrameClosing(InternalFrameEvent evt) 
			{
				formInternalFrameClosing(evt);
			}

			@Override
			public void internalFrameDeactivated(InternalFrameEvent evt) 
			{
			}

			@Override
			public void internalFrameDeiconified(InternalFrameEvent evt) 
			{
			}

			@Override
			public void internalFrameIconified(InternalFrameEvent evt) 
			{
			}

			@Override
			public void internalFrameOpened(InternalFrameEvent evt) 
			{
			}
		});

		jPanel1.setBackground(new Color(255, 255, 255));
		jPanel1.setBorder(BorderFactory.createTitledBorder("Declarantes cadastrados"));
		// Clicks go to tblDeclarantesMouseClicked, which reacts only to a left double click.
		tblDeclarantes.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				tblDeclarantesMouseClicked(evt);
			}
		});
		tblDeclarantes.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseDragged(MouseEvent evt) {
				tblDeclarantesMouseDragged(evt);
			}
		});

		jScrollPane1.setViewportView(tblDeclarantes);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// The scroll pane starts at a default of 578 by 217 and grows with the panel up to
		// Short.MAX_VALUE in each direction.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE).addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE).addContainerGap()));

		jLabel5.setFont(new Font("Tahoma", 1, 12));
		jLabel5.setText("Referência:");

		// These listeners forward chooser changes to handlers with empty bodies, so changing the
		// month or year has no effect until confirmation.
		mchMesReferencia.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				mchMesReferenciaPropertyChange(evt);
			}
		});

		ychAnoReferencia.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				ychAnoReferenciaPropertyChange(evt);
			}
		});

		btnConcluir.setBackground(new Color(255, 255, 255));
		btnConcluir.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_confirmar_.png")));
		btnConcluir.setMnemonic('C');
		btnConcluir.setBorder(null);
		btnConcluir.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				btnConcluirActionPerformed(evt);
			}
		});

		btnPesquisar.setBackground(new Color(255, 255, 255));
		btnPesquisar.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_pesquisar.png")));
		btnPesquisar.setBorder(null);
		btnPesquisar.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				btnPesquisarActionPerformed(evt);
			}
		});

		btnAjuda.setBackground(new Color(255, 255, 255));
		btnAjuda.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_duvida.png")));
		btnAjuda.setBorder(null);
		btnAjuda.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				btnAjudaActionPerformed(evt);
			}
		});

		btnListarTodos.setIcon(new ImageIcon(getClass().getResource("/br/gov/obrerel/des/view/images/bt_listar_declarantes.png")));
		btnListarTodos.setContentAreaFilled(false);
		btnListarTodos.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				btnListarTodosActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The top row holds the label and the month and year choosers, with the search button on
		// the right. The bottom row holds help and list-all on the left and the 120-pixel confirm
		// button on the right, with the table panel between the two rows.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(layout.createSequentialGroup().add(jLabel5).addPreferredGap(LayoutStyle.RELATED).add(mchMesReferencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(ychAnoReferencia, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 278, Short.MAX_VALUE).add(btnPesquisar)).add(GroupLayout.LEADING, layout.createSequentialGroup().add(btnAjuda).addPreferredGap(LayoutStyle.RELATED).add(btnListarTodos).addPreferredGap(LayoutStyle.RELATED, 330, Short.MAX_VALUE).add(btnConcluir, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING).add(btnPesquisar).add(layout.createParallelGroup(GroupLayout.CENTER).add(mchMesReferencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel5).add(ychAnoReferencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(8, 8, 8).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(btnConcluir, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(btnAjuda).add(btnListarTodos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));

		// pack sizes the frame to the preferred sizes set by the layout.
		pack();
	}//GEN-END:initComponents

	/**
	 * Confirma a seleção do declarante.
	 */
	private void btnConcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConcluirActionPerformed
		// The reference must pass validarReferencia before a selection is attempted; a failed
		// check leaves setado and the table unchanged.
		if (new ValidacaoReferencia().validarReferencia(mchMesReferencia, ychAnoReferencia)) {
			setado = true;
			selecionarDeclarante();
		}
	}//GEN-LAST:event_btnConcluirActionPerformed

	/**
	 * Chama a tela de pesquisa/filtros e captura os dados retornados da pesquisa.
	 */
	private void btnPesquisarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPesquisarActionPerformed
		// The search dialog shares this frame's ControleDeclarante, and its result is read right
		// after setVisible returns.
		DlgPesquisaDeclarantePrestador pesquisaDeclarante = new DlgPesquisaDeclarantePrestador();
		SwingUtils.getInstance().centralizar(pesquisaDeclarante);
		pesquisaDeclarante.setCadastroBase(cadastroDeclarante);
		pesquisaDeclarante.setVisible(true);
		pessoas = pesquisaDeclarante.getResultado();
		// A null result reloads the full list, which the following block then shows. An empty
		// result shows message 87, clears the table and disables confirm.
		if(pessoas==null){
			pessoas =cadastroDeclarante.getListaPesquisaMaisLeve(0L);
		}
		else if(pessoas.isEmpty()){
			ExibicaoMensagem.exibirMensagem(87);
			tblDeclarantes.setDados(cadastroDeclarante.getDadosTabelaSimplificado(pessoas));
			btnConcluir.setEnabled(false);
		}

		// Any non-empty list, whether from the search or the reload, replaces the table rows and
		// keeps them aligned with pessoas.
		if (pessoas != null && pessoas.size() != 0) 
		{
			tblDeclarantes.setDados(cadastroDeclarante.getDadosTabelaSimplificado(pessoas));
			btnConcluir.setEnabled(true);
		}
	}//GEN-LAST:event_btnPesquisarActionPerformed

	/**
	 * Closing the frame runs these empty handlers, so it changes nothing in FrmPrincipal.
	 */
	private void formInternalFrameClosed(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
	}//GEN-LAST:event_formInternalFrameClosed

	private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
	}//GEN-LAST:event_formInternalFrameClosing

	private void ychAnoReferenciaPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_ychAnoReferenciaPropertyChange
}//GEN-LAST:event_ychAnoReferenciaPropertyChange

	private void tblDeclarantesMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblDeclarantesMouseClicked
		// A left double click selects like the confirm button, but without calling
		// validarReferencia first.
		if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
			setado = true;
			selecionarDeclarante();
		}
	}//GEN-LAST:event_tblDeclarantesMouseClicked

	private void tblDeclarantesMouseDragged(MouseEvent evt) {//GEN-FIRST:event_tblDeclarantesMouseDragged
}//GEN-LAST:event_tblDeclarantesMouseDragged

	private void mchMesReferenciaPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_mchMesReferenciaPropertyChange
}//GEN-LAST:event_mchMesReferenciaPropertyChange

	private void btnListarTodosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnListarTodosActionPerformed
		// Restores the full list after a search has narrowed it, and enables or disables the
		// buttons according to its size.
		popularTabela();
	}//GEN-LAST:event_btnListarTodosActionPerformed

	private void btnAjudaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAjudaActionPerformed
		// Opens the help topic _SELECIONAR_DECLARANTE through ControleAjuda.
		ControleAjuda ajuda = new ControleAjuda();
		ajuda.exibeAjuda(ControleAjuda._SELECIONAR_DECLARANTE);
	}//GEN-LAST:event_btnAjudaActionPerformed
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton btnAjuda;
	private JButton btnConcluir;
	private JButton btnListarTodos;
	private JButton btnPesquisar;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JMonthChooser mchMesReferencia;
	private TableDes tblDeclarantes;
	private JYearChooser ychAnoReferencia;
	// End of variables declaration//GEN-END:variables
}
