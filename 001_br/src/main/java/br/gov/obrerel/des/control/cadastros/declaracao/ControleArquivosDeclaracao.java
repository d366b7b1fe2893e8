/*
 * Scans a directory for .ISS declaration files, reads each file's header line into an
 * ArquivoDeclaracao, and turns a list of those into table rows. getArquivos filters files by name
 * and parses their first lines. getDadosTabela then builds one row per declaration and refills
 * four lists of row indexes, which the getters expose. The getters reflect only the most recent
 * getDadosTabela call, so it must run before them.
 */
package br.gov.obrerel.des.control.cadastros.declaracao;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ControleArquivosDeclaracao {

	@SuppressWarnings("unchecked")
	private List linhasEnviadas = new ArrayList();
	
	@SuppressWarnings("unchecked")
	private List linhasNaoEnviadas = new ArrayList();
	
	@SuppressWarnings("unchecked")
	private List linhasRetificadora = new ArrayList();

	@SuppressWarnings("unchecked")
	private List linhasComErro = new ArrayList();
	
	@SuppressWarnings("unused")
	private File diretorio;
	
	/**
	 * Returns null when dir is not a directory, otherwise a possibly empty list in listFiles
	 * order. A null or blank inscricao, a null, blank or "0" ano, and a null or "00" mes each turn
	 * off their filter.
	 */
	public List<ArquivoDeclaracao> getArquivos(File dir, final String inscricao, final String mes, final String ano)
	{		
		if (dir.isDirectory()) 
		{
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMyyyy");
			List<ArquivoDeclaracao> declaracoes = new ArrayList<ArquivoDeclaracao>();
			File[] files = dir.listFiles(new FilenameFilter() 
			{
				@Override
				public boolean accept(File dir, String name) {
					boolean filtroInscricao = true;
					boolean filtroMes = true;
					boolean filtroAno = true;
					boolean filtroISS = false;
					filtroISS = name.endsWith(".ISS");
					// file name: 11-char inscricao followed by MMyyyy
					if (filtroISS)
					{
						if (inscricao!= null && !inscricao.trim().equals(""))
							filtroInscricao = name.startsWith(inscricao);
						// The year is read from characters 13 to 16 and the month from 11 to 12,
						// right after the 11-character inscricao. An empty mes is not treated as a
						// wildcard, so it matches no file.
						if (ano!= null && !ano.trim().equals("") && !ano.equals("0"))
							filtroAno = name.substring(13, 17).equals(ano);
						if (mes!= null && !mes.equals("00"))
							filtroMes = name.substring(11, 13).equals(mes);
					}
					return filtroISS && filtroInscricao && filtroMes && filtroAno;
				}
			});
			for (int i = 0;  i < files.length; i++)
			{
				FileInputStream fs = null;
				try 
				{
					String nameFile = files[i].getName();
					File arquivoLeitura = files[i];                               
					fs = new FileInputStream(arquivoLeitura);    
					DataInputStream in = new DataInputStream(fs);              
					LineNumberReader lineRead = new LineNumberReader(new InputStreamReader(in)); 
					long tamanhoArquivo = (long)arquivoLeitura.length();
					lineRead.skip(tamanhoArquivo);
					fs.close();

					fs = new FileInputStream(arquivoLeitura);                
					in = new DataInputStream(fs);                            
					lineRead = new LineNumberReader(new InputStreamReader(in, "UTF-8"));

					// Only the first line is read. An empty file, which gives a null line, or an
					// empty first line throws here; the catch below logs it and leaves the file
					// out.
					String linha = lineRead.readLine();
					String tipo = linha.substring(0,1);

					// only files starting with a header record are listed
					if (tipo.substring(0, 1).equals("H"))
					{
						ArquivoDeclaracao declaracao = new ArquivoDeclaracao();
						// Inscricao and the reference month come from the file name, not the
						// header; characters 11 to 16 are parsed as MMyyyy.
						declaracao.setInscricao(nameFile.substring(0, 11));
						Date ref = dateFormat.parse(nameFile.substring(11, 17));
						declaracao.setReferencia(ref);
						// The -1 limit keeps trailing empty fields, so a header ending in empty
						// fields still reaches indexes 14 and 15. A non-empty field 15 marks a
						// rectifying declaration and is stored untrimmed as the protocol number.
						String[] campos = linha.split("\\|", -1);
						declaracao.setRazaoSocial(cutStr(campos[8], 50));
						boolean retificadora = !cutStr(campos[15], 50).isEmpty();
						if (retificadora)
						{
							declaracao.setNumProtocolo(campos[15]);
						}
						// delivery type: 3 and 4 are annual, 1 and 3 are centralized
						boolean entregaAnual = false;
						// Any other value, or a field 14 missing from a short header, leaves both
						// flags false.
						try 
						{
							entregaAnual = campos[14].equals("3") || campos[14].equals("4");
						}
						catch (Exception ex) {}
						declaracao.setAnual(entregaAnual);
						boolean entregaCentralizadora = false;
						try 
						{
							entregaCentralizadora = campos[14].equals("1") || campos[14].equals("3");
						}
						catch (Exception ex) {}
						declaracao.setCentralizadora(entregaCentralizadora);
						// a matching .PRT protocol file marks the declaration as sent
						String nomeArquivoProtocolo = nameFile.replace(".ISS", ".PRT");
						declaracao.setTransmitido(new File(dir.getAbsolutePath()+"/"+nomeArquivoProtocolo).exists());
						declaracao.setRetificadora(retificadora);
						declaracoes.add(declaracao);
					}
				}
				catch (Exception ex) {
					// A failure on one file is logged and only that file is skipped; the loop goes
					// on with the rest.
					Logger.getLogger(ControleArquivosDeclaracao.class.getName()).log(Level.SEVERE, null, ex);
				}
				finally {
					if (fs != null)
					{
						try { fs.close(); } catch (Exception ex) {}
					}
				}
			}
			return declaracoes;
		}
		return null;

	}
	
	/**
	 * Trims before measuring, so surrounding spaces never count toward tamanho; "  ab  " with
	 * tamanho 1 returns "a".
	 */
	public String cutStr(String campo, Integer tamanho)
	{
		if (campo.trim().length() <= tamanho)
			return campo.trim();
		else
			return campo.trim().substring(0, tamanho);
	}
	
	@SuppressWarnings("unchecked")
	public List getDadosTabela(List<ArquivoDeclaracao> list)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yyyy");
		List tabela = new ArrayList();
		linhasEnviadas = new ArrayList();
		linhasNaoEnviadas = new ArrayList();
		linhasRetificadora = new ArrayList();
		linhasComErro = new ArrayList();
		for (int i = 0; i < list.size(); i++)
		{	
			ArquivoDeclaracao arquivoDeclaracao = list.get(i);
			List linha = new ArrayList();
			linha.add(new Boolean(false));
			if (arquivoDeclaracao.isRetificadora())
				linha.add("Retificadora");
			else
			    linha.add("     Normal");

			// Each index goes into exactly one of enviadas, naoEnviadas or retificadora; only
			// unsent rectifying declarations go to retificadora.
			if (!arquivoDeclaracao.isTransmitido())
			{
				linha.add("");
				if (arquivoDeclaracao.isRetificadora())
					linhasRetificadora.add(i);
				else
					linhasNaoEnviadas.add(i);
			}
			else
			{
				linhasEnviadas.add(i);
				linha.add("Enviada");
			}
			linha.add(arquivoDeclaracao.getInscricao());
			if (arquivoDeclaracao.isAnual())
				linha.add(" " + dateFormat.format(arquivoDeclaracao.getReferencia()) + " Anual");
			else
				linha.add(" " + dateFormat.format(arquivoDeclaracao.getReferencia()));
			if (arquivoDeclaracao.isCentralizadora())
				linha.add("          Sim");
			else
			    linha.add("          N\u00e3o");
			linha.add(arquivoDeclaracao.getRazaoSocial());
			// The error list does not depend on send status, so an index here also appears in one
			// of the other three lists.
			if (arquivoDeclaracao.getMsgStatus() != null)
			{
				linha.add(arquivoDeclaracao.getMsgStatus());
				linhasComErro.add(i);
			}
			else
				linha.add("");
			tabela.add(linha);
		}
		return tabela;
	}

	@SuppressWarnings("unchecked")
	public List getLinhasEnviadas() {
		return linhasEnviadas;
	}

	@SuppressWarnings("unchecked")
	public List getLinhasNaoEnviadas() {
		return linhasNaoEnviadas;
	}

	@SuppressWarnings("unchecked")
	public List getLinhasComErro() {
		return linhasComErro;
	}

	@SuppressWarnings("unchecked")
	public List getLinhasRetificadora() {
		return linhasRetificadora;
	}

}
