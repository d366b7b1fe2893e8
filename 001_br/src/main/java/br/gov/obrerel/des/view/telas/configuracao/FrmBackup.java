/*
 * Swing internal frame for making a zip backup into a chosen directory or restoring the system
 * from a chosen backup file. The constructor builds and lays out the components, styles the
 * buttons, and creates the configuration reader and the backup controller. When the frame opens,
 * both path fields are filled from the saved configuration. Each execute button wraps the
 * controller call in a Thread and passes it to a DlgProcessamento. Restore first reads a timestamp
 * from the file name and asks the user to confirm. The path fields are not editable, so they
 * change only through the file chooser or the configuration read.
 */
package br.gov.obrerel.des.view.telas.configuracao;

import br.gov.obrerel.des.componentes.processamento.DlgProcessamento;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.backup.CtrlBackup;
import br.gov.obrerel.des.control.backup.CtrlBackupImpl;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.view.images.ImageFactoryDES;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmBackup extends JInternalFrame {

	/**
	 * Created in the constructor after initComponents. It is read when the internal-frame opened
	 * event fires, which happens once the frame is shown, so it is already set by then.
	 */
	private Configuradora config;
	/**
	 * Shared by the backup and restore worker threads; its methods run off the event dispatch
	 * thread.
	 */
	private CtrlBackup ctrlBackup;
	private JButton btnAjuda;
	private JButton btnDiretorioBackup;
	private JButton btnExecutarBackup;
	private JButton btnExecutarRestore;
	private JButton btnProcurarRestore;
	private ButtonGroup buttonGroup1;
	private JInternalFrame jInternalFrame1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JTextField txtArquivoRestore;
	private JTextField txtBackup;

	/**
	 * construtor.
	 */
	public FrmBackup() {
		// Must run first: every component field stays null until initComponents assigns it, and
		// the styling call below reads those fields.
		initComponents();

		this.btnAjuda.setVisible(true);
		DesLookandFeel.getInstance().formatarJButtons(new JButton[] {
				btnAjuda, this.btnDiretorioBackup,
				this.btnExecutarBackup, this.btnExecutarRestore,
				this.btnProcurarRestore });

		ImageFactoryDES image = ImageFactoryDES.getInstance();
		setFrameIcon(image.getImage20x20("logoDES128x123_fundoBranco.png"));

		// These two fields are assigned after initComponents, so nothing called during layout may
		// use them.
		this.config = new Configuradora();
		ctrlBackup = new CtrlBackupImpl();
	}

	private void initComponents() {
		this.buttonGroup1 = new ButtonGroup();
		this.jInternalFrame1 = new JInternalFrame();
		this.jPanel1 = new JPanel();
		this.txtBackup = new JTextField();
		this.btnDiretorioBackup = new JButton();
		this.btnExecutarBackup = new JButton();
		this.jPanel2 = new JPanel();
		this.txtArquivoRestore = new JTextField();
		this.btnProcurarRestore = new JButton();
		this.btnExecutarRestore = new JButton();
		this.btnAjuda = new JButton();

		setBackground(new Color(255, 255, 255));
		setClosable(true);
		setTitle("Cópia de segurança");
		// Of all the frame events, only the first opening does any work. It loads the saved paths;
		// the other callbacks are empty.
		addInternalFrameListener(new InternalFrameListener() {
			public void internalFrameActivated(InternalFrameEvent evt) {
			}

			public void internalFrameClosed(InternalFrameEvent evt) {
			}

			public void internalFrameClosing(InternalFrameEvent evt) {
			}

			public void internalFrameDeactivated(InternalFrameEvent evt) {
			}

			public void internalFrameDeiconified(InternalFrameEvent evt) {
			}

			public void internalFrameIconified(InternalFrameEvent evt) {
			}

			public void internalFrameOpened(InternalFrameEvent evt) {
				formInternalFrameOpened(evt);
			}
		});

		this.jInternalFrame1.setIconifiable(true);
		this.jInternalFrame1.setTitle("Backup");

		// The nested frame's content pane gets an empty layout that can stretch from zero to
		// Short.MAX_VALUE in both directions.
		GroupLayout jInternalFrame1Layout = new GroupLayout(this.jInternalFrame1
				.getContentPane());
		this.jInternalFrame1.getContentPane().setLayout(
				jInternalFrame1Layout);
		jInternalFrame1Layout.setHorizontalGroup(jInternalFrame1Layout
				.createParallelGroup(GroupLayout.LEADING).add(0, 0,
						Short.MAX_VALUE));
		jInternalFrame1Layout.setVerticalGroup(jInternalFrame1Layout
				.createParallelGroup(GroupLayout.LEADING).add(0, 0,
						Short.MAX_VALUE));

		this.jPanel1.setBorder(BorderFactory
				.createTitledBorder("Realizar cópia de segurança"));

		// Read-only so the path can only come from the chooser or from the configuration.
		this.txtBackup.setEditable(false);

		this.btnDiretorioBackup.setIcon(new ImageIcon(getClass().getResource(
				"/br/gov/obrerel/des/view/images/bt_abrir.png")));
		this.btnDiretorioBackup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnDiretorioBackupActionPerformed(evt);
			}
		});

		this.btnExecutarBackup
				.setIcon(new ImageIcon(getClass().getResource(
						"/br/gov/obrerel/des/view/images/bt_executar.gif")));
		this.btnExecutarBackup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnExecutarBackupActionPerformed(evt);
			}
		});

		GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
		this.jPanel1.setLayout(jPanel1Layout);
		// The path field starts at a preferred width of 282 and absorbs extra width, with the
		// browse button to its right. The execute button sits on its own row, aligned to the
		// trailing edge.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.LEADING)
														.add(
																GroupLayout.TRAILING,
																jPanel1Layout
																		.createSequentialGroup()
																		.add(
																				this.txtBackup,
																				GroupLayout.DEFAULT_SIZE,
																				282,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				this.btnDiretorioBackup))
														.add(
																GroupLayout.TRAILING,
																this.btnExecutarBackup))
										.addContainerGap()));

		// Gives the browse and execute buttons the same width, so they line up vertically on the
		// right.
		jPanel1Layout.linkSize(
				new Component[] { this.btnDiretorioBackup,
						this.btnExecutarBackup }, GroupLayout.HORIZONTAL);

		// The field and the browse button share one row, centred on each other, and the execute
		// button goes on the next row.
		jPanel1Layout.setVerticalGroup(jPanel1Layout
				.createParallelGroup(GroupLayout.LEADING).add(
						jPanel1Layout
								.createSequentialGroup()
								.add(
										jPanel1Layout
												.createParallelGroup(
														GroupLayout.CENTER)
												.add(this.btnDiretorioBackup)
												.add(
														this.txtBackup,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(this.btnExecutarBackup)));

		this.jPanel2
				.setBorder(BorderFactory
						.createTitledBorder("Restaurar cópia de segurança"));

		this.txtArquivoRestore.setEditable(false);

		this.btnProcurarRestore.setIcon(new ImageIcon(getClass().getResource(
				"/br/gov/obrerel/des/view/images/bt_abrir.png")));
		this.btnProcurarRestore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnProcurarRestoreActionPerformed(evt);
			}
		});

		this.btnExecutarRestore
				.setIcon(new ImageIcon(getClass().getResource(
						"/br/gov/obrerel/des/view/images/bt_executar.gif")));
		this.btnExecutarRestore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnExecutarRestoreActionPerformed(evt);
			}
		});

		GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
		this.jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								jPanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.LEADING)
														.add(
																GroupLayout.TRAILING,
																jPanel2Layout
																		.createSequentialGroup()
																		.add(
																				this.txtArquivoRestore,
																				GroupLayout.DEFAULT_SIZE,
																				282,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				LayoutStyle.RELATED)
																		.add(
																				this.btnProcurarRestore))
														.add(
																GroupLayout.TRAILING,
																this.btnExecutarRestore))
										.addContainerGap()));

		// Same equal-width rule as the backup panel, applied to the restore buttons.
		jPanel2Layout.linkSize(
				new Component[] { this.btnExecutarRestore,
						this.btnProcurarRestore }, GroupLayout.HORIZONTAL);

		jPanel2Layout.setVerticalGroup(jPanel2Layout
				.createParallelGroup(GroupLayout.LEADING).add(
						jPanel2Layout
								.createSequentialGroup()
								.add(
										jPanel2Layout
												.createParallelGroup(
														GroupLayout.CENTER)
												.add(this.btnProcurarRestore)
												.add(
														this.txtArquivoRestore,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(this.btnExecutarRestore)));

		this.btnAjuda.setIcon(new ImageIcon(getClass().getResource(
				"/br/gov/obrerel/des/view/images/bt_duvida.png")));
		this.btnAjuda.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnAjudaActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The first group stacks both panels at full width, with the help button at the leading
		// edge. The second, parallel group places the nested frame at zero preferred width between
		// gaps of at least 226 and 227 pixels.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout
						.createSequentialGroup()
						.addContainerGap()
						.add(
								layout.createParallelGroup(GroupLayout.LEADING)
										.add(this.jPanel2,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).add(
												this.jPanel1,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).add(
												this.btnAjuda))
						.addContainerGap()).add(
				layout.createParallelGroup(GroupLayout.LEADING).add(
						layout.createSequentialGroup().add(0, 226, Short.MAX_VALUE).add(
								this.jInternalFrame1, GroupLayout.PREFERRED_SIZE,
								0, GroupLayout.PREFERRED_SIZE).add(0, 227,
								Short.MAX_VALUE))));
		// Vertically the panels and the help button take their preferred heights, and the trailing
		// gap takes the remaining space. The nested frame sits between gaps of 134 and 117 pixels.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout
						.createSequentialGroup()
						.addContainerGap()
						.add(this.jPanel1, GroupLayout.PREFERRED_SIZE, -1,
								GroupLayout.PREFERRED_SIZE).addPreferredGap(
								LayoutStyle.RELATED).add(this.jPanel2,
								GroupLayout.PREFERRED_SIZE, -1,
								GroupLayout.PREFERRED_SIZE).addPreferredGap(
								LayoutStyle.RELATED).add(this.btnAjuda)
						.addContainerGap(-1, Short.MAX_VALUE)).add(
				layout.createParallelGroup(GroupLayout.LEADING).add(
						layout.createSequentialGroup().add(0, 134, Short.MAX_VALUE).add(
								this.jInternalFrame1, GroupLayout.PREFERRED_SIZE,
								0, GroupLayout.PREFERRED_SIZE).add(0, 117,
								Short.MAX_VALUE))));

		// Iconifies the nested frame. A vetoed change only prints the stack trace and leaves the
		// frame as it was.
		try {
			this.jInternalFrame1.setIcon(true);
		}
		catch (PropertyVetoException e1) {
			e1.printStackTrace();
		}

		// Sizes this frame to the preferred sizes set by the layouts above.
		pack();
	}

	private void formInternalFrameOpened(InternalFrameEvent evt) {
		lerConfiguracoes();
	}

	private void btnExecutarBackupActionPerformed(ActionEvent evt) {
		// An empty field shows the warning below instead of starting any work.
		if (!this.txtBackup.getText().isEmpty()) {
			// The thread is only built here; this method never calls start. The thread is handed
			// to the processing dialog, which decides how it runs.
			Thread backup = new Thread() {
				public void run() {
					// The field is read again inside the worker, so the path used is the one
					// present when the thread runs.
					String diretorio = FrmBackup.this.txtBackup.getText();
					if (!diretorio.equals("")) {
						SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
						// The name is the 11-character prefix "BACKUP_DES_", a 15-character stamp
						// and ".zip". This puts the stamp at indices 11 to 25, which is the slice
						// the restore handler reads back.
						String nomeArquivo = "BACKUP_DES_"+ simpleFormat.format(new Date())+ ".zip";

						FrmBackup.this.ctrlBackup.backup(new File(diretorio), nomeArquivo);
						// Shown from the worker thread after backup returns. If backup throws, the
						// message is skipped.
						ExibicaoMensagem.exibirMensagem(26);
					}
				}
			};

			DlgProcessamento dlgProcessamento = new DlgProcessamento(FrmPrincipal
					.getInstance(), backup);
			// Title, bar and label text are set before iniciar so the dialog shows them from the
			// start.
			dlgProcessamento.setTextoTitulo("Realizando backup");
			dlgProcessamento.setTextoProgressBar("Aguarde...");
			dlgProcessamento.setTextoLabel("Realizando backup");
			dlgProcessamento.iniciar();
		}
		else {
			JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
				"Selecione o diretório de cópia de segurança", "Atenção",
				JOptionPane.WARNING_MESSAGE);
		}

	}

	private void btnExecutarRestoreActionPerformed(ActionEvent evt) {
		if (!this.txtArquivoRestore.getText().isEmpty()) {
			// Captured as final because the anonymous restore thread below reads it.
			final String arquivo = this.txtArquivoRestore.getText();
			
			if (!arquivo.equals("")) {
				
				// data contida no nome "BACKUP_DES_yyyyMMdd_HHmmss.zip"
				String nomeArquivo = new File(arquivo).getName();
				// Names of 26 or more characters give characters 11 to 25 to the parser. Shorter
				// names are parsed whole: "copia.zip" (9 characters) is passed as is and fails to
				// parse.
				String strData = nomeArquivo.length() >= 26 ? nomeArquivo.substring(11, 26) : nomeArquivo;
				
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
				Date data = null;
				
				try {
					data = dateFormat.parse(strData);
				}
				catch (ParseException ex) {
					// A parse failure is only logged. The method carries on with data still null.
					Logger.getLogger(FrmBackup.class.getName()).log(Level.SEVERE, null, ex);
				}

				// If no date could be read, the confirmation text shows the literal word null, and
				// restore is still offered.
				String dataFormatada = "null";
				
				if (data != null) {
					// Reformats the stamp for the user as day/month/year followed by the time,
					// with two spaces between them.
					dataFormatada = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss").format(data);
				}
				
				// Modal confirmation. Closing the dialog returns a value other than YES_OPTION, so
				// it counts as a refusal.
				int confirmacao = JOptionPane.showConfirmDialog(FrmPrincipal
					.getInstance(),
					"Você está tentando restaurar uma cópia de segurança de "+ dataFormatada+ "."
									+ "\nToda alteração no Sistema efetuada após essa data será perdida.\n"+ "Deseja continuar?",
					"Atenção",
					JOptionPane.YES_NO_OPTION);
				
				if (confirmacao == JOptionPane.YES_OPTION) {
					Thread restore = new Thread() {
						public void run() {
							// Runs with the path captured before confirmation, not a fresh read of
							// the field.
							FrmBackup.this.ctrlBackup.restore(new File(arquivo));
						}
					};

					final DlgProcessamento dlgProcessamento = new DlgProcessamento(
							FrmPrincipal.getInstance(), restore);
					dlgProcessamento.setTextoTitulo("Cópia de segurança");
					dlgProcessamento.setTextoProgressBar("Aguarde...");
					dlgProcessamento
							.setTextoLabel("Realizando restauração");
					// The restore dialog hides its cancel button; the backup path does not touch
					// it.
					dlgProcessamento.getBtnCancelar().
							setVisible(false);
					dlgProcessamento.iniciar();
				}
			}
		}
		else {
			// Shown when the restore field is empty, which happens when there is no configuration
			// and nothing has been chosen yet.
			JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
					"Selecione o diretório de restauração", "Atenção",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	private void btnProcurarRestoreActionPerformed(ActionEvent evt) {
		// false makes the chooser pick a file rather than a directory.
		configurarCaminho(this.txtArquivoRestore,
				"Selecione o arquivo de restauração", false);
	}

	private void btnDiretorioBackupActionPerformed(ActionEvent evt) {
		// true limits the chooser to directories.
		configurarCaminho(this.txtBackup,
				"Selecione o diretório de cópia de segurança", true);
	}

	private void btnAjudaActionPerformed(ActionEvent evt) {
		// Opens the help topic for this screen.
		ControleAjuda ajuda = new ControleAjuda();
		ajuda.exibeAjuda(ControleAjuda._BACKUP);
	}

	private void configurarCaminho(JTextField text, String title, boolean onlyDirectories) {
		File dir;
		// The starting folder always comes from the backup field, even when the restore path is
		// being chosen.
		String diretorioSistema = this.txtBackup.getText();

		if (!diretorioSistema.equals("")) {
			dir = new File(diretorioSistema);
		}
		else {
			// With an empty backup field, the chooser starts in the user's home directory.
			dir = new File(System.getProperty("user.home"));
		}

		String caminho = SwingUtils.getInstance().showFileChooser(this,
				title, dir, onlyDirectories);

		// A null result leaves the field unchanged, so cancelling the chooser keeps the previous
		// path.
		if (caminho != null) {
			text.setText(caminho);
		}
	}

	private void lerConfiguracoes() {
		// Without configuration files both fields stay empty, and each execute button shows its
		// warning.
		if (this.config.existeArquivosConfiguracao()) {
			ConfigBean bean = this.config.lerConfiguracao();
			this.txtBackup.setText(bean.getDiretorioBackup());
			// The restore field gets the backup directory, not a file. Until a file is picked, a
			// restore would parse the directory's own name as the date.
			this.txtArquivoRestore.setText(bean.getDiretorioBackup());
		}
	}

}
