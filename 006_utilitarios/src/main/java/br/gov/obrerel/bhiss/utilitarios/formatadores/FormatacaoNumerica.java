package br.gov.obrerel.bhiss.utilitarios.formatadores;

public interface FormatacaoNumerica {

	/**
	 * @param valor double
	 * @return String, valor com separador de milhar e duas casas decimais (1.234,56)
	 */
	String formatarNumeroDecimal(double valor);

	/**
	 * @param valor String, numero no formato brasileiro (1.234,56)
	 * @return double
	 * @throws NumberFormatException se o texto nao for um numero
	 */
	double parseDouble(String valor) throws NumberFormatException;

	int parseInteger(String valor) throws NumberFormatException;

	long parseLong(String valor) throws NumberFormatException;
}
