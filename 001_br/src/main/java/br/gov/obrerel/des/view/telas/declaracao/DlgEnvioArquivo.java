/*
 * A dialog that finds tax declaration files in a directory, lists them in a table, sends the
 * ticked ones to a remote service, and stores and shows the returned delivery protocols.
 * pesquisarArquivos loads the files that match the registration, month and year filters into the
 * list arquivos, and popularTabela sorts that list in place and rebuilds the table from it, so
 * table row i always matches arquivos.get(i). Pressing Send copies the ticked rows into
 * arquivosSelecionados and starts TaskEnviar on its own thread. That task asks for a login if none
 * is stored, then sends each file in turn, writes the protocol to a .PRT file and a PDF, and
 * updates the row colours. visualizarProtocolo reads a saved .PRT back, checks its digital
 * signature, and shows the protocol report.
 */
package br.gov.obrerel.des.view.telas.declaracao;

import br.gov.obrerel.bhiss.certDigital.AssinadorLote;
import br.gov.obrerel.bhiss.certDigital.Assinante;
import br.gov.obrerel.bhiss.certDigital.Assinatura;
import br.gov.obrerel.bhiss.utilitarios.arquivos.ArquivoSequencial;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.componentes.table.TableDes;
import br.gov.obrerel.des.componentes.utils.DesLookandFeel;
import br.gov.obrerel.des.componentes.utils.SwingUtils;
import br.gov.obrerel.des.control.Configuradora;
import br.gov.obrerel.des.control.ControleAjuda;
import br.gov.obrerel.des.control.cadastros.declaracao.ArquivoDeclaracao;
import br.gov.obrerel.des.control.cadastros.declaracao.ArquivoDeclaracaoByEnviada;
import br.gov.obrerel.des.control.cadastros.declaracao.ArquivoDeclaracaoByInscricao;
import br.gov.obrerel.des.control.cadastros.declaracao.ArquivoDeclaracaoByNome;
import br.gov.obrerel.des.control.cadastros.declaracao.ControleArquivosDeclaracao;
import br.gov.obrerel.des.control.relatorios.CtrlProtocolo;
import br.gov.obrerel.des.control.relatorios.Protocolo;
import br.gov.obrerel.des.database.hibernate.dao.DataEnvio;
import br.gov.obrerel.des.database.hibernate.dao.DataEnvioDAO;
import br.gov.obrerel.des.database.hibernate.dao.Declarante;
import br.gov.obrerel.des.database.hibernate.dao.DeclaranteDAO;
import br.gov.obrerel.des.services.configuracao.ConfigBean;
import br.gov.obrerel.des.services.configuracao.Sistema;
import br.gov.obrerel.des.view.componentes.DlgLoginTransmissao;
import br.gov.obrerel.des.view.messages.ExibicaoMensagem;
import br.gov.obrerel.des.view.telas.FrmPrincipal;
import br.gov.obrerel.des.ws.client.Mensagem;
import br.gov.obrerel.des.ws.client.RespostaTransmissao;
import br.gov.obrerel.des.ws.main.TrasmissaoDeclaracao;

import com.thoughtworks.xstream.XStream;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.acegisecurity.providers.encoding.Md5PasswordEncoder;

/**
 * Swing dialog. Its filter controls, table, progress bar and buttons are shared by the event
 * handlers and by the background threads started from them.
 */
public class DlgEnvioArquivo extends javax.swing.JDialog {

	/**
	 * Files behind the table rows, in the same order as the rows. pesquisarArquivos replaces this
	 * list and popularTabela reorders it in place. The Send, Mark all and View protocol handlers
	 * look up a file by its table row index.
	 */
	List<ArquivoDeclaracao> arquivos;
	/**
	 * Rebuilt on each Send press before TaskEnviar starts; TaskEnviar reads it for the loop bound,
	 * the progress maximum and the final success check.
	 */
	List<ArquivoDeclaracao> arquivosSelecionados;
	/**
	 * One controller is kept for the dialog's whole life, so the highlight row lists read from it
	 * match the table data it last built.
	 */
	ControleArquivosDeclaracao arquivosDeclaracao = new ControleArquivosDeclaracao();

	/**
	 * Creates new form DlgEnvioArquivo
	 */
	public DlgEnvioArquivo(java.awt.Frame parent, boolean modal) {
		// The component setup must run first, because every step below uses the fields that
		// initComponents creates.
		super(parent, modal);
		initComponents();
		btnAjuda.setVisible(true);
		DesLookandFeel.getInstance().formatarJanela(this.getParent());
		DesLookandFeel.getInstance().formatarJButtons(
				new JButton[] { btnConfirmar, btnAlterarDir, btnEnviar,
						btnVisualizarProtocolo });
		((DefaultComboBoxModel) ((JComboBox) mesFiltro.getComboBox()).getModel())
				.insertElementAt("Todos", 0);
		((JComboBox) mesFiltro.getComboBox()).setSelectedIndex(0);
		
		// Auto-resize is off so the table keeps the pixel widths from setTabela and the width
		// TaskEnviar later sets on the return column; wide content scrolls sideways instead.
		tableDes1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

		// The default directory is the system directory plus a "declaração" subfolder. A
		// configured declaration directory replaces it when it is not null. Either value
		// overwrites the literal path set in initComponents.
		Configuradora cfg = new Configuradora();
		ConfigBean conf = cfg.lerConfiguracao();
		textDiretorio.setText(conf.getDiretorioSistema() + File.separator
				+ "declaração");
		if (conf.getDiretorioDeclaracao() != null) {
			textDiretorio.setText(conf.getDiretorioDeclaracao());
		}
		pesquisarArquivos();
		
		// Runs after every change to the table model. It checks the currently selected row, not
		// the row named in the event; a tick made by clicking is caught because the click also
		// selects that row.
		tableDes1.getModel().addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent e) {
				int index = tableDes1.getSelectedRow();
				if(index >= 0){
					
					// Column 0 is the tick, column 1 the type and column 2 the status. Ticking a
					// corrective ("Retificadora") declaration asks for confirmation, and any
					// answer other than Yes clears the tick. Clearing it fires this listener
					// again, but the tick is then false, so neither branch runs a second time.
					if (tableDes1.getValueAt(index, 0).equals(true) && tableDes1.getValueAt(index, 1).equals("Retificadora")) {
							if(JOptionPane.showConfirmDialog(FrmPrincipal.getInstance(),
									"Deseja retificar esta declaração?",
									"Aviso",
									JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION){
								tableDes1.setValueAt( new Boolean(false), index, 0);
							}
					}
					
					// A normal declaration that already has status "Enviada" cannot be sent again:
					// the user gets a warning and the tick is removed.
					if(tableDes1.getValueAt(index, 0).equals(true) && 
							tableDes1.getValueAt(index, 1).equals("Normal") &&
								tableDes1.getValueAt(index, 2).equals("Enviada")){
						
						JOptionPane.showMessageDialog(FrmPrincipal.getInstance(),
								"Declaração já enviada.\nPara reenviar esta declaração gere uma retificadora.",
								"Atenção",
								JOptionPane.WARNING_MESSAGE);
						
						tableDes1.setValueAt( new Boolean(false), index, 0);
						
					}
				}
			}
		});
				
		
		
	}

	/**
	 * Only fills the filter field; the list changes on the next pesquisarArquivos, for example
	 * from the Confirm button.
	 */
	public void setInscricao(String insc) {
		textInsc.setText(insc);
	}

	public void setReferencia(Calendar ref) {
		((JComboBox) mesFiltro.getComboBox()).setSelectedIndex(ref.get(Calendar.MONTH) + 1);
		anoFiltro.setText(ref.get(Calendar.YEAR) + "");
	}

	// formata a tabela de arquivos encontrados
	public TableDes setTabela() {
		// Builds the eight columns as (index, width in pixels, header). This column order must
		// match the Object[] rows from getDadosTabela. Other code reads and writes columns 0, 1, 2
		// and 7 by index, so moving a column breaks them.
		ColunaJTable col0 = new ColunaJTable(0, 40, "Enviar");
		ColunaJTable col1 = new ColunaJTable(1, 65, "Tipo");
		ColunaJTable col2 = new ColunaJTable(2, 50, "Situação");
		ColunaJTable col3 = new ColunaJTable(3, 80, "Insc. Municipal");
		ColunaJTable col4 = new ColunaJTable(4, 80, "Referência");
		ColunaJTable col5 = new ColunaJTable(5, 80, "Centralizadora");
		ColunaJTable col6 = new ColunaJTable(6, 200, "Nome/Razão Social");
		ColunaJTable col7 = new ColunaJTable(7, 200, "Retorno");

		// Only the tick column can be edited; popularTabela sets the same rule again after each
		// data load.
		col0.setEdit(true);

		return new TableDes(new ColunaJTable[] { col0, col1, col2, col3, col4,
				col5, col6, col7 });
	}

	// pesquisa e traz os arquivos encontrados no diretório
	public void pesquisarArquivos() {
		// Disables the table, the filter panel and the buttons, and shows an indeterminate bar
		// while the directory is scanned; the same controls are re-enabled at the end.
		tableDes1.setEnabled(false);
		jPanel3.setEnabled(false);
		btnAjuda.setEnabled(false);
		btnAlterarDir.setEnabled(false);
		btnEnviar.setEnabled(false);
		btnConfirmar.setEnabled(false);
		progressEnviar.setString("Carregando declarações...");
		progressEnviar.setIndeterminate(true);

		// Removes "-" and "/" from the formatted registration, so "12-3/4" becomes "1234" before
		// it is used as a filter.
		String inscricao = textInsc.getText().replace("-", "").replace("/", "");
		// Pads the month number to two digits: 4 becomes "04" and 11 stays "11".
		DecimalFormat df = new DecimalFormat("00");
		String mes = df.format(mesFiltro.getMonth());

		// The year is passed exactly as typed; an empty field is passed as an empty string.
		arquivos = arquivosDeclaracao.getArquivos(new File(textDiretorio
				.getText()), inscricao, mes, anoFiltro.getText() + "");

		// A null result becomes an empty list, so popularTabela and the row loops can iterate
		// without a null check.
		if (arquivos == null) {
			arquivos = new ArrayList<>();
		}

		popularTabela();

		progressEnviar.setString(null);
		progressEnviar.setIndeterminate(false);

		tableDes1.setEnabled(true);
		jPanel3.setEnabled(true);
		btnAjuda.setEnabled(true);
		btnAlterarDir.setEnabled(true);
		btnEnviar.setEnabled(true);
		btnConfirmar.setEnabled(true);
	}

	/**
	 * Sorts arquivos in place by the chosen radio button. Each file is wrapped in the matching
	 * ArquivoDeclaracao subtype, whose natural ordering Collections.sort uses, and the results are
	 * copied back into the same list object. The three radios share one ButtonGroup, so at most
	 * one branch runs.
	 */
	public void popularTabela() {
		if (rdoInscricao.isSelected()) {
			List<ArquivoDeclaracaoByInscricao> lst = new ArrayList<>();
			for (ArquivoDeclaracao arq : arquivos) {
				ArquivoDeclaracaoByInscricao adb = new ArquivoDeclaracaoByInscricao(
						arq);
				lst.add(adb);
			}
			Collections.sort(lst);
			arquivos.clear();
			arquivos.addAll(lst);
		}

		if (rdoRazao.isSelected()) {
			List<ArquivoDeclaracaoByNome> lst = new ArrayList<>();
			for (ArquivoDeclaracao arq : arquivos) {
				ArquivoDeclaracaoByNome adb = new ArquivoDeclaracaoByNome(arq);
				lst.add(adb);
			}
			Collections.sort(lst);
			arquivos.clear();
			arquivos.addAll(lst);
		}

		if (rdoEntregue.isSelected()) {
			List<ArquivoDeclaracaoByEnviada> lst = new ArrayList<>();
			for (ArquivoDeclaracao arq : arquivos) {
				ArquivoDeclaracaoByEnviada adb = new ArquivoDeclaracaoByEnviada(
						arq);
				lst.add(adb);
			}
			Collections.sort(lst);
			arquivos.clear();
			arquivos.addAll(lst);
		}

		// constroi a tabela de ARQUIVOS encontrados
		List<Object[]> linhas = arquivosDeclaracao.getDadosTabela(arquivos);

		// The colours pair with listaLinhas by position: corrective rows are blue, sent rows green
		// and rows with errors red.
		List<Color> coresDestacadas = new ArrayList<>();
		coresDestacadas.add(new Color(0, 0, 200));
		coresDestacadas.add(new Color(0, 150, 0));
		coresDestacadas.add(new Color(255, 0, 0));

		// The highlight row lists are read right after getDadosTabela has run on the same
		// arquivos, so they refer to the rows just built.
		List<List<Integer>> listaLinhas = new ArrayList<>();
		listaLinhas.add(arquivosDeclaracao.getLinhasRetificadora());
		listaLinhas.add(arquivosDeclaracao.getLinhasEnviadas());
		listaLinhas.add(arquivosDeclaracao.getLinhasComErro());

		// If setDados fails, the exception is only printed and the highlighting below still runs.
		try {
			tableDes1.setDados(linhas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tableDes1.definirLinhasDestacadas(listaLinhas, coresDestacadas);

		// Column 0 is marked editable again after the data is loaded, so the tick column stays
		// editable.
		ArrayList<Integer> ordemColunasEditaveis = new ArrayList<>();
		ordemColunasEditaveis.add(0);
		tableDes1.setColunasEditaveis(ordemColunasEditaveis);
	}

	/**
	 * Same rebuild as popularTabela, without re-sorting and without resetting the editable
	 * columns. TaskEnviar calls it after each file so the colours and the return column show the
	 * new status without moving the rows.
	 */
	public void atualizarStatusTabela() {

		List<Object[]> linhas = arquivosDeclaracao.getDadosTabela(arquivos);

		List<Color> coresDestacadas = new ArrayList<>();
		coresDestacadas.add(new Color(0, 0, 200));
		coresDestacadas.add(new Color(0, 150, 0));
		coresDestacadas.add(new Color(255, 0, 0));

		List<List<Integer>> listaLinhas = new ArrayList<>();
		listaLinhas.add(arquivosDeclaracao.getLinhasRetificadora());
		listaLinhas.add(arquivosDeclaracao.getLinhasEnviadas());
		listaLinhas.add(arquivosDeclaracao.getLinhasComErro());

		try {
			tableDes1.setDados(linhas);
		} catch (Exception e) {
			e.printStackTrace();
		}

		tableDes1.definirLinhasDestacadas(listaLinhas, coresDestacadas);
	}

	/**
	 * Sends the files in arquivosSelecionados one at a time on a background thread, updating the
	 * shared progress bar, the table and the button along the way.
	 */
	class TaskEnviar extends Thread {
		
		@Override
		public void run() {
			
			// The Send button stays disabled until this run ends; the last line of run enables it
			// again.
			btnEnviar.setEnabled(false);
			progressEnviar.setString("Autenticando...");
			progressEnviar.setIndeterminate(true);
			
			boolean transmitido = false;
			boolean timeout = false;
			boolean semRetorno = false;
			int enviados = 0;

			// One step per selected file; the loop below adds 1 to the value after each file,
			// including files that are missing.
			progressEnviar.setMaximum(arquivosSelecionados.size());
			
			// chama a janela de login.
			DlgLoginTransmissao dlgLoginTransmissao = DlgLoginTransmissao
					.getInstance();
			// The login dialog is a shared instance that keeps the entered credentials. It is
			// shown only when no user is stored, so after one successful entry later runs skip it,
			// until a failed file calls limparDados.
			if (dlgLoginTransmissao.getUsuario() == null
					|| dlgLoginTransmissao.getUsuario().equals("")) {
				
				SwingUtils utils = SwingUtils.getInstance();
				utils.centralizar(dlgLoginTransmissao);

				dlgLoginTransmissao.getCheckNaoAutenticar().setVisible(true);
				dlgLoginTransmissao.setVisible(true);
			}

			// pega os dados de autenticação do usuário
			String usuario = dlgLoginTransmissao.getUsuario();
			String senha = dlgLoginTransmissao.getSenha();

			// se os dados foram informados
			if (!usuario.isEmpty() && !senha.isEmpty()) {

				String senhaCriptografada = "";

				// The password goes to the transmitter as an MD5 hash made with no salt, not as
				// the text the user typed.
				Md5PasswordEncoder pw = new Md5PasswordEncoder();
				senhaCriptografada = pw.encodePassword(senha, null);

				// inicia o envio
				progressEnviar.setString("Estabelecendo conexão...");
				// Holds the longest joined message text seen in this run across all files, and is
				// used to size the return column.
				String msg2 = ""; // numero maior de Caracteres para redimensiona
									// coluna msg
				
				// percorre os arquivos selecionados
				for (int i = 0; i < arquivosSelecionados.size(); i++) {
					// The three flags are reset for each file, so the result of one file never
					// carries over to the next.
					timeout = false;
					semRetorno = false;
					transmitido = false;

					// pega o arquivo
					ArquivoDeclaracao arquivo = arquivosSelecionados.get(i);

					// pega o nome do arquivo a ser transmitido
					String nomeArquivo = "";
					// Builds the .ISS path and adds a separator only when the directory text lacks
					// one. For example, "/dados" and "/dados/" with name "D1" both give
					// "/dados/D1.ISS".
					if (!textDiretorio.getText().endsWith(File.separator)) {
						nomeArquivo = textDiretorio.getText() + File.separator
								+ arquivo.getNomeArquivo() + ".ISS";
					} else {
						nomeArquivo = textDiretorio.getText()
								+ arquivo.getNomeArquivo() + ".ISS";
					}

					// The system version value is passed to the transmitter as its last argument.
					String ns = Sistema.VERSAO.getValor();
					String wsdl = "";

					File arq = new File(nomeArquivo);

					// A missing file shows message 36 and moves on to the next file. It is not
					// counted as sent, so the run ends with the error dialog.
					if (arq.isFile()) {
						try {

							// chama o transmissor
							TrasmissaoDeclaracao transmissia = new TrasmissaoDeclaracao(
									nomeArquivo, arquivo.getInscricao(), wsdl,
									usuario, senhaCriptografada, ns);
							progressEnviar.setString("Transmitindo...");
							RespostaTransmissao resp = transmissia.transmitir();

							String msg1 = "";
							if (resp != null) {
								// A file counts as sent only when the response holds a protocol. A
								// response with messages but no protocol leads to the failure
								// branch, with those messages as its status.
								List<Mensagem> msgs = resp.getMensagens();

								// popula a coluna de retorno
								for (int k = 0; k < msgs.size(); k++) {
									// Each description gets the prefix "● " and no separator, so
									// the messages "A" and "B" become "● A● B".
									msg1 = msg1.concat("● "
											+ msgs.get(k).getDescricao());

									// After the loop, column 7 is set to 6 pixels per character of
									// msg2. For example, 50 characters give 300 pixels, and the
									// width never shrinks during a run.
									if (msg1.length() > msg2.length()) {
										msg2 = msg1;
									}
								}
								// ajusta o tamanho do campo msg para ocupar o
								// texto maior
								tableDes1
										.getColumnModel()
										.getColumn(7)
										.setPreferredWidth(
												msg2.length() * 6);
								// verifica o retorno
								transmitido = resp.getProtocolo() != null;
							}else {
								// A null response is treated as a lost connection, and the file is
								// given a fixed message asking the user to retry.
								System.out.println("Erro, sem retorno do WS.");
								semRetorno = true;
							}

							// status apus o retorno do servidor
							if (transmitido) {
								// grava o protocolo em arquivo
								String nomeArquivoProtocolo = textDiretorio
										.getText()
										+ File.separator + arquivo.getNomeArquivo()
										+ ".PRT";
                                
								// Writes the protocol text to name.PRT in UTF-8 and overwrites any
								// earlier file (append is false). visualizarProtocolo later reads
								// the same path and decodes it as UTF-8.
								BufferedWriter bw = new BufferedWriter(
										new OutputStreamWriter(
												new FileOutputStream(new File(nomeArquivoProtocolo),
														false), "UTF-8")
										);
								
								bw.write(resp.getProtocolo());
								bw.flush();
								
								// Marks the file as sent, clears its error text, counts it toward
								// the success check and refreshes the colours straight away.
								arquivo.setTransmitido(true);
								enviados++;
								arquivo.setMsgStatus(null);
								atualizarStatusTabela();

								// registra a data de envio da referência
								List declarantes = new DeclaranteDAO().findByInscMuni(arquivo.getInscricao());
								if (!declarantes.isEmpty()) {
									new DataEnvioDAO().salvarDados(new DataEnvio((Declarante) declarantes.get(0),
											arquivo.getReferencia(), new Date()));
								}

								// protocolo
								try {
									// A failure to build the PDF only prints the error and shows
									// message 38; the file still counts as sent.
									progressEnviar.setString("Gerando PDF do protocolo...");

									// XStream may build only Protocolo objects from this XML.
									XStream xstream = new XStream();
									xstream.allowTypes(new Class[] { Protocolo.class });
									String XMLProtocolo = resp.getProtocolo();

									// Cuts the XML at "<Signature" or, if that is absent, at
									// "<ds:Signature". It then closes the Protocolo root element
									// again so XStream gets well-formed XML; for example
									// "<P>..<Signature>..</Signature></P>" becomes "<P>..</P>". If
									// neither tag is found, indexOf gives -1, substring throws,
									// and the catch below handles it.
									int inicioAssinarura = XMLProtocolo.indexOf("<Signature");
									if (inicioAssinarura < 0) {
										inicioAssinarura = XMLProtocolo.indexOf("<ds:Signature");
									}
									XMLProtocolo = XMLProtocolo.substring(0,inicioAssinarura);
									XMLProtocolo = XMLProtocolo.concat("</br.gov.obrerel.des.control.relatorios.Protocolo>");

									Protocolo prtc = (Protocolo) xstream.fromXML(XMLProtocolo);

									// gera o PDF e salva em arquivo...
									CtrlProtocolo ctrlProtocolo = new CtrlProtocolo();
									// The PDF is saved in the declaration directory as the file's
									// name plus ".pdf".
									ctrlProtocolo.addProtocolo(prtc);
									ctrlProtocolo.gerarPdfRelatorio(textDiretorio
											.getText(), arquivo.getNomeArquivo()
											+ ".pdf");
								} catch (Exception ex) {
									ex.printStackTrace();
									ExibicaoMensagem.exibirMensagem(38);
								}

							} else {
								// On failure the file's status text becomes either the fixed
								// lost-connection message or the joined server messages, and that
								// text appears in the return column.
								if (semRetorno){
									// se não conseguiu fazer contato com o webservise.
									arquivo.setMsgStatus("● Perda de conexão com o servidor. Tente transmitir novamente.");
								}else{
									// msg de retorno do servidor web service ou erro gerado no fault.
									arquivo.setMsgStatus(msg1);
								}
								
								// A failed file also clears the stored login, so the next Send
								// press asks for credentials again.
								arquivo.setTransmitido(false);
								atualizarStatusTabela();
								dlgLoginTransmissao.limparDados();
							}

							// Clears the bar text and the indeterminate mode that were set while
							// this file was sent.
							progressEnviar.setString(null);
							progressEnviar.setIndeterminate(false);

						} catch (Exception e) {
							// Any exception stops the whole loop. The files left after it are not
							// sent and not counted, so the error dialog follows.
							transmitido = false;
							progressEnviar.setString(null);
							progressEnviar.setIndeterminate(false);
							e.printStackTrace();
							break;
						}
					} else {
						// Clears the bar state before showing message 36 for the missing file.
						progressEnviar.setString(null);
						progressEnviar.setIndeterminate(false);
						ExibicaoMensagem.exibirMensagem(36);
					}
					// incrementa o progresso
					progressEnviar.setValue(progressEnviar.getValue() + 1);
				}
				// Termina a rotina para todas as declarações
				if (enviados == arquivosSelecionados.size()) {
					// Success means every selected file got a protocol. For example, with 3
					// selected and 2 sent, the error dialog points the user to the Retorno column.
					JOptionPane.showMessageDialog(null,
							"Transmissão realizada com sucesso!",
							"Fim de transmissão",
							JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane
							.showMessageDialog(
									null,
									"Ocorreram erros durante a transmissão!\nVerifique detalhes na coluna Retorno.",
									"Fim de transmissão",
									JOptionPane.ERROR_MESSAGE);

				}

				// If "Mark all" was ticked, clearing it fires its item listener, which clears the
				// ticks on every row whose status is not "Enviada".
				cboMarcarTodos.setSelected(false);
				// volta o progresso a zero e atualiza a tabela
				Thread aguardarProgress = new Thread() {
					@Override
					public void run() {
						// Sets the bar back to zero and rebuilds the table with each file's final
						// status.
						progressEnviar.setValue(0);
						atualizarStatusTabela();
					}
				};
				aguardarProgress.start();
			} else {
				// No credentials were entered, so only the progress bar is reset.
				progressEnviar.setString(null);
				progressEnviar.setIndeterminate(false);
			}
			// Enables the button again on every path through run, including when login is
			// cancelled.
			btnEnviar.setEnabled(true);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		buttonGroup1 = new javax.swing.ButtonGroup();
		jPanel1 = new javax.swing.JPanel();
		jLabel9 = new javax.swing.JLabel();
		textDiretorio = new javax.swing.JTextField();
		btnAlterarDir = new javax.swing.JButton();
		jPanel3 = new javax.swing.JPanel();
		jLabel8 = new javax.swing.JLabel();
		mesFiltro = new com.toedter.calendar.JMonthChooser();
		jLabel10 = new javax.swing.JLabel();
		jLabel11 = new javax.swing.JLabel();
		// If the formatted field cannot be created, the exception is only printed and textInsc
		// stays null.
		try {
			textInsc = new br.gov.obrerel.des.componentes.textfields.InscricaoMunicipalTextField();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		anoFiltro = new br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField();
		jLabel1 = new javax.swing.JLabel();
		rdoInscricao = new javax.swing.JRadioButton();
		rdoRazao = new javax.swing.JRadioButton();
		rdoEntregue = new javax.swing.JRadioButton();
		btnConfirmar = new javax.swing.JButton();
		jPanel4 = new javax.swing.JPanel();
		progressEnviar = new javax.swing.JProgressBar();
		btnEnviar = new javax.swing.JButton();
		btnAjuda = new javax.swing.JButton();
		btnVisualizarProtocolo = new javax.swing.JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		// The table is built by setTabela, which supplies the column layout used everywhere else.
		tableDes1 = setTabela();
		cboMarcarTodos = new javax.swing.JCheckBox();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Transmitir declaração");
		setResizable(false);
		jLabel9.setText("Diretório");

		// The directory cannot be typed in; it changes only through the choose-directory button or
		// the configuration read by the constructor.
		textDiretorio.setEditable(false);
		textDiretorio.setText("C:\\BHISSDigital\\DES\\declaração\\");
		textDiretorio.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				textDiretorioActionPerformed(evt);
			}
		});

		btnAlterarDir
				.setIcon(new javax.swing.ImageIcon(getClass().getResource(
						"/br/gov/obrerel/des/view/images/bt_alterar_diretorio_fundo_branco.png"))); // NOI18N
		btnAlterarDir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnAlterarDirActionPerformed(evt);
			}
		});

		jPanel3.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Filtrar declarações"));

		jLabel8.setText("Insc. municipal");

		jLabel10.setText("Mês");

		jLabel11.setText("Ano");

		jLabel1.setText("Ordenar por:");

		// The three radios are mutually exclusive. rdoInscricao is selected before its item
		// listener is added, so no sort runs here while arquivos is still null.
		buttonGroup1.add(rdoInscricao);
		rdoInscricao.setSelected(true);
		rdoInscricao.setText("Inscrição Municipal");
		// Each radio's item listener re-sorts the table when that radio becomes selected.
		rdoInscricao.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				rdoInscricaoItemStateChanged(evt);
			}
		});
		rdoInscricao.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				rdoInscricaoActionPerformed(evt);
			}
		});

		buttonGroup1.add(rdoRazao);
		rdoRazao.setText("Razão Social");
		rdoRazao.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				rdoRazaoItemStateChanged(evt);
			}
		});

		buttonGroup1.add(rdoEntregue);
		rdoEntregue.setText("Entregue / Não Entregue");
		rdoEntregue.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				rdoEntregueItemStateChanged(evt);
			}
		});

		btnConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/br/gov/obrerel/des/view/images/bt_confirmar.png"))); // NOI18N
		btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnConfirmarActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(
				jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout
				.setHorizontalGroup(jPanel3Layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								jPanel3Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												jPanel3Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																jPanel3Layout
																		.createSequentialGroup()
																		.add(
																				jPanel3Layout
																						.createParallelGroup(
																								org.jdesktop.layout.GroupLayout.LEADING)
																						.add(
																								textInsc,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																								93,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																						.add(
																								jLabel8))
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				jPanel3Layout
																						.createParallelGroup(
																								org.jdesktop.layout.GroupLayout.LEADING)
																						.add(
																								mesFiltro,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																						.add(
																								jLabel10))
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				jPanel3Layout
																						.createParallelGroup(
																								org.jdesktop.layout.GroupLayout.LEADING)
																						.add(
																								jLabel11)
																						.add(
																								anoFiltro,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																								80,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																		.add(
																				18,
																				18,
																				18)
																		.add(
																				btnConfirmar,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				107,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
														.add(jLabel1)
														.add(
																jPanel3Layout
																		.createSequentialGroup()
																		.add(
																				rdoInscricao)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				rdoRazao)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				rdoEntregue)))
										.addContainerGap(
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		jPanel3Layout
				.setVerticalGroup(jPanel3Layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								jPanel3Layout
										.createSequentialGroup()
										.add(
												jPanel3Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.TRAILING)
														.add(
																jPanel3Layout
																		.createSequentialGroup()
																		.add(
																				jPanel3Layout
																						.createParallelGroup(
																								org.jdesktop.layout.GroupLayout.BASELINE)
																						.add(
																								jLabel10)
																						.add(
																								jLabel11))
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				jPanel3Layout
																						.createParallelGroup(
																								org.jdesktop.layout.GroupLayout.TRAILING)
																						.add(
																								mesFiltro,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																						.add(
																								anoFiltro,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
														.add(
																jPanel3Layout
																		.createSequentialGroup()
																		.add(
																				jLabel8)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				textInsc,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
														.add(btnConfirmar))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(jLabel1)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												jPanel3Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(rdoInscricao)
														.add(rdoRazao)
														.add(rdoEntregue))));

		// Without painted strings, the status texts set with setString would not appear on the
		// bar.
		progressEnviar.setStringPainted(true);

		btnEnviar
				.setIcon(new javax.swing.ImageIcon(getClass().getResource(
						"/br/gov/obrerel/des/view/images/bt_transmitir_declaracao.png"))); // NOI18N
		btnEnviar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnEnviarActionPerformed(evt);
			}
		});

		btnAjuda.setBackground(new java.awt.Color(255, 255, 255));
		btnAjuda.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/br/gov/obrerel/des/view/images/bt_duvida.png"))); // NOI18N
		btnAjuda.setBorder(null);
		btnAjuda.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnAjudaActionPerformed(evt);
			}
		});

		btnVisualizarProtocolo.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/br/gov/obrerel/des/view/images/bt_visualizar_protocolo.png"))); // NOI18N
		btnVisualizarProtocolo
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						btnVisualizarProtocoloActionPerformed(evt);
					}
				});

		org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(
				jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout
				.setHorizontalGroup(jPanel4Layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								jPanel4Layout
										.createSequentialGroup()
										.add(
												progressEnviar,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(btnAjuda))
						.add(
								jPanel4Layout
										.createSequentialGroup()
										.add(
												btnVisualizarProtocolo)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED,
												350, Short.MAX_VALUE)
										.add(
												btnEnviar)
										.addContainerGap()));
		jPanel4Layout
				.setVerticalGroup(jPanel4Layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								jPanel4Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												jPanel4Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.TRAILING)
														.add(
																btnVisualizarProtocolo)
														.add(
																btnEnviar))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(
												jPanel4Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.TRAILING)
														.add(
																btnAjuda)
														.add(
																progressEnviar,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.addContainerGap(
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		tableDes1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tableDes1MouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(tableDes1);

		cboMarcarTodos.setText("Marcar todos");
		cboMarcarTodos.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				cboMarcarTodosItemStateChanged(evt);
			}
		});
		cboMarcarTodos.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cboMarcarTodosActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(
				jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																org.jdesktop.layout.GroupLayout.TRAILING,
																jPanel1Layout
																		.createSequentialGroup()
																		.add(
																				jPanel1Layout
																						.createParallelGroup(
																								org.jdesktop.layout.GroupLayout.TRAILING)
																						.add(
																								org.jdesktop.layout.GroupLayout.LEADING,
																								jPanel3,
																								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.add(
																								org.jdesktop.layout.GroupLayout.LEADING,
																								jPanel4,
																								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.add(
																								org.jdesktop.layout.GroupLayout.LEADING,
																								jScrollPane1)
																						.add(
																								org.jdesktop.layout.GroupLayout.LEADING,
																								jPanel1Layout
																										.createSequentialGroup()
																										.add(
																												jPanel1Layout
																														.createParallelGroup(
																																org.jdesktop.layout.GroupLayout.TRAILING)
																														.add(
																																org.jdesktop.layout.GroupLayout.LEADING,
																																cboMarcarTodos)
																														.add(
																																org.jdesktop.layout.GroupLayout.LEADING,
																																jLabel9))
																										.add(
																												0,
																												0,
																												Short.MAX_VALUE)))
																		.addContainerGap())
														.add(
																org.jdesktop.layout.GroupLayout.TRAILING,
																jPanel1Layout
																		.createSequentialGroup()
																		.add(
																				textDiretorio)
																		.add(
																				18,
																				18,
																				18)
																		.add(
																				btnAlterarDir)
																		.add(
																				117,
																				117,
																				117)))));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								jPanel1Layout
										.createSequentialGroup()
										.add(jLabel9)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(btnAlterarDir)
														.add(
																textDiretorio,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												jPanel3,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(cboMarcarTodos)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												jScrollPane1,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												172,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												jPanel4,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addContainerGap(
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1,
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(jPanel1,
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)));

		// Sizes the dialog to the preferred sizes of its components; it cannot be resized by the
		// user.
		pack();

	}// </editor-fold>//GEN-END:initComponents

	/**
	 * The chooser opens at the current directory, or at the user's home directory when the field
	 * is empty. The chosen value replaces the field text, and the file list is then reloaded from
	 * it.
	 */
	private void btnAlterarDirActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnAlterarDirActionPerformed
		File dir;
		if (textDiretorio.getText().equals("")) {
			dir = new File(System.getProperty("user.home"));
		} else {
			dir = new File(textDiretorio.getText());
		}

		SwingUtils utils = SwingUtils.getInstance();
		textDiretorio.setText(utils.showFileChooser(FrmPrincipal.getInstance(),
				"", dir, true));
		pesquisarArquivos();
	}// GEN-LAST:event_btnAlterarDirActionPerformed

	/**
	 * Collects the ticked rows. Row i maps to arquivos.get(i) because the table is built from
	 * arquivos in the same order.
	 */
	private void btnEnviarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnEnviarActionPerformed
		// rotina para marcar as linhas selecionadas.
		arquivosSelecionados = new ArrayList<>();

		for (int i = 0; i < arquivos.size(); i++) {
			if (tableDes1.getValueAt(i, 0).equals(new Boolean(true))) {
				arquivosSelecionados.add(arquivos.get(i));
			}
		}
		// With nothing ticked, message 37 is shown and no thread is started; otherwise a new
		// TaskEnviar is started for each press.
		if (arquivosSelecionados.size() > 0) {

			TaskEnviar enviar = new TaskEnviar();
			enviar.start();

		} else {
			ExibicaoMensagem.exibirMensagem(37);
		}
	}// GEN-LAST:event_btnEnviarActionPerformed

	private void tableDes1MouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tableDes1MouseClicked

	}// GEN-LAST:event_tableDes1MouseClicked

	private void rdoInscricaoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_rdoInscricaoActionPerformed

	}// GEN-LAST:event_rdoInscricaoActionPerformed

	/**
	 * Item events fire for the radio being cleared as well as the one being chosen; the isSelected
	 * check makes only the newly chosen radio re-sort.
	 */
	private void rdoInscricaoItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_rdoInscricaoItemStateChanged
		if (rdoInscricao.isSelected()) {
			popularTabela();
		}
	}// GEN-LAST:event_rdoInscricaoItemStateChanged

	private void rdoRazaoItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_rdoRazaoItemStateChanged
		if (rdoRazao.isSelected()) {
			popularTabela();
		}
	}// GEN-LAST:event_rdoRazaoItemStateChanged

	private void rdoEntregueItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_rdoEntregueItemStateChanged
		if (rdoEntregue.isSelected()) {
			popularTabela();
		}
	}// GEN-LAST:event_rdoEntregueItemStateChanged

	private void textDiretorioActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_textDiretorioActionPerformed

	}// GEN-LAST:event_textDiretorioActionPerformed

	private void cboMarcarTodosActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cboMarcarTodosActionPerformed

	}// GEN-LAST:event_cboMarcarTodosActionPerformed

	/**
	 * Sets the tick of every row whose status is not "Enviada" to match this checkbox. Each
	 * setValueAt fires the table model listener, which checks only the selected row.
	 */
	private void cboMarcarTodosItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_cboMarcarTodosItemStateChanged
		boolean sel = cboMarcarTodos.isSelected();
		for (int i = 0; i < arquivos.size(); i++) {
			if (!tableDes1.getValueAt(i, 2).equals("Enviada"))
				tableDes1.setValueAt(new Boolean(sel), i, 0);
		}
	}// GEN-LAST:event_cboMarcarTodosItemStateChanged

	/**
	 * Shows the protocol for the selected row. Message 40 means no row is selected, message 39
	 * that the file is not marked as sent, and message 38 that reading or parsing failed.
	 */
	private void visualizarProtocolo() {
		// exibe o protocolo da declaração selecionada na tabela.
		int linhaSelecionada = tableDes1.getSelectedRow();
		if (linhaSelecionada != -1) {
			// The selected table row is used directly as an index into arquivos, relying on the
			// row order kept by popularTabela.
			ArquivoDeclaracao arquivo = arquivos.get(linhaSelecionada);
			if (arquivo.isTransmitido()) {
				// pegar o arquivo .PRT do protocolo

				new ArquivoSequencial(
						textDiretorio.getText(), arquivo.getNomeArquivo()
								+ ".PRT");

				XStream xstream = new XStream();
				xstream.allowTypes(new Class[] { Protocolo.class });
				try {

					File f = new File(textDiretorio.getText() + File.separator
							+ arquivo.getNomeArquivo() + ".PRT");
					// The buffer is sized from available(), which for a local file is its
					// remaining length, and the whole file is read in one call.
					InputStream is = new FileInputStream(f);
					byte[] byteArray = new byte[is.available()];
					is.read(byteArray);

					// Decoded as UTF-8, the same encoding TaskEnviar used to write the .PRT.
					String XMLProtocolo = new String(byteArray, "UTF-8");

					// testa se a assinatura do protocolo é válida

					boolean validado = false;
					Assinatura ass = AssinadorLote.verificarAssinaturaXml(
							XMLProtocolo, validado);
					System.out.println("isIntegro: "
							+ ((Assinante) ass.getAssinantes().get(0)).isIntegro());
					System.out.println("Validade: "
							+ ((Assinante) ass.getAssinantes().get(0)).getValidade());
					System.out.println("Valido: "
							+ ((Assinante) ass.getAssinantes().get(0)).getValido());
					// The protocol is accepted if the signature as a whole is intact or if its
					// first signer is intact; otherwise an error dialog is shown and no report is
					// built.
					if (ass.isIntegra()
							|| ((Assinante) ass.getAssinantes().get(0)).isIntegro()) {

						// Same signature cut and root re-closing as in TaskEnviar, so XStream can
						// map the XML to Protocolo.
						int inicioAssinarura = XMLProtocolo.indexOf("<Signature");
						if (inicioAssinarura < 0) {
							inicioAssinarura = XMLProtocolo.indexOf("<ds:Signature");
						}
						XMLProtocolo = XMLProtocolo.substring(0,inicioAssinarura);
						
						XMLProtocolo = XMLProtocolo.concat("</br.gov.obrerel.des.control.relatorios.Protocolo>");

						Protocolo prtc = (Protocolo) xstream
								.fromXML(XMLProtocolo);

						// exibe o relatório do protocolo
						CtrlProtocolo ctrlProtocolo = new CtrlProtocolo();
						ctrlProtocolo.addProtocolo(prtc);
						// Here gerarRelatorio is called with no file name, while the sending path
						// calls gerarPdfRelatorio to save a PDF.
						ctrlProtocolo.gerarRelatorio();

					} else {
						JOptionPane.showMessageDialog(this,
								"A assinatura digital do protocolo não é válida.",
								"Erro", JOptionPane.ERROR_MESSAGE);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					ExibicaoMensagem.exibirMensagem(38);
				}
			} else {
				ExibicaoMensagem.exibirMensagem(39);
			}
		} else {
			ExibicaoMensagem.exibirMensagem(40);
		}
	}

	private void btnVisualizarProtocoloActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnVisualizarProtocoloActionPerformed

		// Runs on its own thread so the progress text is set before the signature check and report
		// generation start.
		Thread geracaoProtocolo = new Thread() {
			@Override
			public void run() {
				progressEnviar.setString("Gerando Protocolo de Entrega...");
				progressEnviar.setIndeterminate(true);
				visualizarProtocolo();
				progressEnviar.setString(null);
				progressEnviar.setIndeterminate(false);
			}
		};

		geracaoProtocolo.start();
	}// GEN-LAST:event_btnVisualizarProtocoloActionPerformed

	private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnConfirmarActionPerformed
		// Reloads the list using the current registration, month and year filters.
		pesquisarArquivos();
	}// GEN-LAST:event_btnConfirmarActionPerformed

	private void btnAjudaActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnAjudaActionPerformed
		ControleAjuda ajuda = new ControleAjuda();
		// Opens the help topic for transmission.
		ajuda.exibeAjuda(ControleAjuda._TRANSMISSAO);
	}// GEN-LAST:event_btnAjudaActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private br.gov.obrerel.des.componentes.textfields.NumerosInteirosTextField anoFiltro;
	private javax.swing.JButton btnAjuda;
	private javax.swing.JButton btnAlterarDir;
	private javax.swing.JButton btnConfirmar;
	private javax.swing.JButton btnEnviar;
	private javax.swing.JButton btnVisualizarProtocolo;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JCheckBox cboMarcarTodos;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JScrollPane jScrollPane1;
	private com.toedter.calendar.JMonthChooser mesFiltro;
	private javax.swing.JProgressBar progressEnviar;
	private javax.swing.JRadioButton rdoEntregue;
	private javax.swing.JRadioButton rdoInscricao;
	private javax.swing.JRadioButton rdoRazao;
	/**
	 * Built by setTabela; columns 0 (tick), 1 (type), 2 (status) and 7 (return) are read or
	 * written by index.
	 */
	private TableDes tableDes1;
	/**
	 * Directory used to build the .ISS, .PRT and .pdf paths for every file.
	 */
	private javax.swing.JTextField textDiretorio;
	private br.gov.obrerel.des.componentes.textfields.InscricaoMunicipalTextField textInsc;
	// End of variables declaration//GEN-END:variables

}
