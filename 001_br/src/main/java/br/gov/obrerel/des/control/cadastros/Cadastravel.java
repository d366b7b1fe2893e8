/*
 * Contract for a record-maintenance controller: saving, deleting, loading, paging, counting,
 * searching and reporting records, plus the rows, highlighted lines, colours and column headers of
 * the table that lists them.
 */
package br.gov.obrerel.des.control.cadastros;

import java.util.List;

public interface Cadastravel {
	public Object salvarDados(Object dados, int operacao);
	public boolean excluir(Object dados);
	public Object getDados(Object dados);
	public List getLista(long pagina);
	public long getNumRegistros();
	public List getDadosTabela(List vos);
	public List getLinhasDestacadas();
	public List getCoresLinhas();
	public List getOrdemTabela();
	public Object verificaExistencia(Object dados);
	public String getMensagemExistencia(Object dados);
	public List pesquisar(Object dados);
	public void gerarRelatorio(List lista);
}
