/*
 * Swing test window that builds a TableDes with four generated columns, shows it in a scroll pane,
 * and wires seven buttons to its data and column methods. Buttons that change data or columns call
 * a TableDes mutator and then setTableModel. The two read buttons print what getDados or
 * getDadosSelecionados return to standard output. All sample data and column titles come from
 * private helpers, so the titles used for removal depend on how getColunas names columns.
 */
package br.gov.obrerel.des.view.components.test;

import br.gov.obrerel.des.view.components.table.ColunaJTable;
import br.gov.obrerel.des.view.components.table.TableDes;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

/**
 * 
 * Classe de teste para o {@link TableDes}
 *
 */
public class FrmTestPnlTabela extends JFrame {

	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JButton jButton4;
	private JButton jButton5;
	private JButton jButton6;
	private JButton jButton7;
	private JInternalFrame jInternalFrame1;
	private JScrollPane jScrollPane1;
	private TableDes table;

	/**
	 * initComponents must run first because it creates the table field; configuring the checkbox
	 * column and single-checkbox mode before it would dereference null.
	 */
	public FrmTestPnlTabela() {
		initComponents();
		table.setAddCheckboxColumn(TableDes.WITH_CHECKBOX_COLUMN);
		table.setSelectionCheckboxMode(TableDes.ONE_CHECKBOX_SELECTED);
	}
            		
	/**
	 * Lays out the scroll pane holding the table on top at a fixed preferred height of 189. Below
	 * it are one row with jButton1, jButton3, jButton6 and jButton7, and a second row with
	 * jButton5, jButton4 and jButton2.
	 */
	private void initComponents() {

		jInternalFrame1 = new JInternalFrame();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jButton3 = new JButton();
		jButton4 = new JButton();
		jButton5 = new JButton();
		jScrollPane1 = new JScrollPane();
		// The table starts with the four columns from getColunas, titled Título0 to Título3.
		table = new TableDes(this.getColunas());
		jButton6 = new JButton();
		jButton7 = new JButton();

		jInternalFrame1.setVisible(true);

		GroupLayout jInternalFrame1Layout = new GroupLayout(jInternalFrame1
				.getContentPane());
		jInternalFrame1.getContentPane().setLayout(jInternalFrame1Layout);
		jInternalFrame1Layout.setHorizontalGroup(jInternalFrame1Layout
				.createParallelGroup(Alignment.LEADING).addGap(0, 0,
						Short.MAX_VALUE));
		jInternalFrame1Layout.setVerticalGroup(jInternalFrame1Layout
				.createParallelGroup(Alignment.LEADING).addGap(0, 0,
						Short.MAX_VALUE));

		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		jButton1.setText("Adicionar dados");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jButton2.setText("Remover colunas");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jButton3.setText("Remover dados");
		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		jButton4.setText("Remover colunas 1 e 3");
		jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton4ActionPerformed(evt);
			}
		});

		jButton5.setText("Adicionar colunas");
		jButton5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton5ActionPerformed(evt);
			}
		});

		jScrollPane1.setViewportView(table);

		jButton6.setText("Dados");
		jButton6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton6ActionPerformed(evt);
			}
		});

		jButton7.setText("Dados selecionados");
		jButton7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton7ActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup().addContainerGap()
								.addComponent(jButton1).addPreferredGap(
										ComponentPlacement.RELATED).addComponent(
										jButton3).addPreferredGap(
										ComponentPlacement.RELATED).addComponent(
										jButton6).addPreferredGap(
										ComponentPlacement.RELATED).addComponent(
										jButton7)
								.addContainerGap(
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
				.addComponent(
						jScrollPane1,
						javax.swing.GroupLayout.DEFAULT_SIZE, 610,
						Short.MAX_VALUE)
				.addGroup(
						layout.createSequentialGroup().addContainerGap()
								.addComponent(jButton5).addPreferredGap(
										ComponentPlacement.RELATED).addComponent(
										jButton4).addPreferredGap(
										ComponentPlacement.RELATED).addComponent(
										jButton2).addContainerGap(159,
										Short.MAX_VALUE)));

		// All seven buttons get the width of the widest one.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {
				jButton1, jButton2, jButton3, jButton4, jButton5, jButton6,
				jButton7 });

		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(jScrollPane1,
										javax.swing.GroupLayout.PREFERRED_SIZE, 189,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(
										layout
												.createParallelGroup(
														Alignment.BASELINE)
												.addComponent(jButton1).addComponent(
														jButton3).addComponent(
														jButton6).addComponent(
														jButton7)).addPreferredGap(
										ComponentPlacement.RELATED)
								.addGroup(
										layout
												.createParallelGroup(
														Alignment.BASELINE)
												.addComponent(jButton5).addComponent(
														jButton4).addComponent(
														jButton2)).addContainerGap(
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		pack();
	}

	private void jButton1ActionPerformed(ActionEvent evt) { 
		// Loads the 5x5 sample matrix, then calls setTableModel, as every changing handler here
		// does after its mutator.
		this.table.setDados(this.getDados());
		this.table.setTableModel();
	}

	private void jButton3ActionPerformed(ActionEvent evt) {
		this.table.setDados(null);
		this.table.setTableModel();
	}

	private void jButton2ActionPerformed(ActionEvent evt) { 
		// The no-argument removeColunas form, unlike jButton4, which passes specific titles.
		this.table.removeColunas();
		this.table.setTableModel();
	}

	private void jButton4ActionPerformed(ActionEvent evt) { 
		// Targets the titles getColunas builds for indexes 1 and 3, the second and fourth columns.
		this.table.removeColunas(this.getColunasRemovidas());
		this.table.setTableModel();
	}

	private void jButton5ActionPerformed(ActionEvent evt) { 
		// Each click appends four new definitions titled Título0 to Título3 again, so repeated
		// clicks give duplicate titles.
		this.table.addColunas(this.getColunas());
		this.table.setTableModel();
	}

	private void jButton6ActionPerformed(ActionEvent evt) { 
		this.exibirDados(this.table.getDados());
	}

	private void jButton7ActionPerformed(ActionEvent evt) { 
		// Prints only the rows TableDes returns as selected, in the same tab-separated form as
		// jButton6.
		this.exibirDados(this.table.getDadosSelecionados()); 
	}

	/**
	 * Builds four ColunaJTable objects, each with the arguments true and 100 and the title
	 * "Título" plus its index; index 2 gives "Título2".
	 */
	private ColunaJTable[] getColunas() {
		ColunaJTable colunas[] = new ColunaJTable[4];
		for(int i=0; i<colunas.length;i++) {
			ColunaJTable coluna = new ColunaJTable(true,100,"Título" + i);
			colunas[i] = coluna;
		}
		return colunas;
	}
	
	/**
	 * Returns a raw list of 5 rows, each a list of 5 strings. Cell (i, k) reads "Dados i - k", so
	 * row 2, column 3 is "Dados 2 - 3".
	 */
	private List getDados() {
		List matriz = new ArrayList(); 
		for(int i=0; i <5; i++) {
			List dados = new ArrayList();
			for(int k=0;k<5;k++) { 
				dados.add("Dados " + i + " - " + k);
			}
			matriz.add(dados); 
		}
		return matriz;
	}
	
	private String[] getColunasRemovidas() {
		return new String[] { "Título1", "Título3" };
	}
	
	/**
	 * Prints one line per row, with each cell cast to String and followed by a tab, so every line
	 * ends with a trailing tab. Null or empty rows print nothing. dados must not be null, and a
	 * row or cell of another type throws ClassCastException.
	 */
	private void exibirDados(List dados) {
		 for(Iterator iterator = dados.iterator(); iterator.hasNext();) {
			 String mensagem = "";
			 List linhas = (List)iterator.next();
			 if(linhas!=null && !linhas.isEmpty()) { 
				 for(int i=0; i<linhas.size(); i++) {
					 mensagem = mensagem + (String)linhas.get(i) + "\t";
				 }
				System.out.println(mensagem);
			 }
		 }
	}
	
	public static void main(String args[]) {
		// invokeLater builds and shows the frame on the event dispatch thread, where Swing
		// components must be created.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new FrmTestPnlTabela().setVisible(true);
			}
		});
	}

}
