package br.gov.obrerel.des.control.aidf;

public class CorrelacaoAIDF {
	/**
	 * Correlacao dos modelos descontinuados com modelos validos
	 */
	static int correlacaoModelo[][] = {
			{   2,   1}, {   3,   2}, {   4,  -1}, {   5,  -1}, {   6,   1},
			{   7,   4}, {   8,  -1}, {  18,   1}, {  19,   1}, {  23,   1},
			{  33,   1}, {  59,   2}, {  26,  12}, {  27,   7}, {  28,   9},
			{  29,   8}, {  30,   7}, {  61,  10}, {  66,  -1}, {  69,   2},
			{  71,   2}, {  84,   1}, {  72,  11}, {  74,  -1}, {  75,   1},
			{  76,   2}, {  78,  13}, {  79,   7}, {  85,   2}
	};

	/**
	 * Correlacao das series alfa descontinuadas com series numericas validas
	 */
	static String correlacaoSerie[][] = {
			{"", "1"}, {"A", "2"}, {"AA", "3"}, {"B", "4"}, {"C", "5"},
			{"D", "6"}, {"E", "7"}, {"F", "8"}, {"G", "9"}, {"H", "10"},
			{"I", "11"}, {"J", "12"}, {"K", "13"}, {"L", "14"}, {"M", "15"},
			{"N", "16"}, {"O", "17"}, {"P", "18"}, {"Q", "19"}, {"R", "20"},
			{"S", "21"}, {"T", "22"}, {"U", "1"}, {"V", "24"}, {"W", "25"},
			{"X", "26"}, {"Y", "27"}, {"Z", "28"}, {"1", "29"}, {"2", "30"},
			{"3", "31"}, {"4", "32"}, {"5", "33"}, {"6", "34"}, {"7", "35"},
			{"8", "36"}, {"9", "37"}, {"10","38"}, {"11","39"}, {"12","40"},
			{"13","41"}, {"14","42"}, {"15","43"}, {"16","44"}, {"17","45"},
			{"18","46"}, {"19","47"}, {"20","48"}
	};

	/**
	 * Dado o modelo descontinuado retorna o modelo valido correspondente,
	 * se nao houver equivalencia retorna -1
	 */
	public static int getModeloCorrespondente(int modelo) {
		int modeloCorrespondente = -1;
		for (int i = 0, line = correlacaoModelo.length; i < line; i++) {
			for (int j = 0, coluna = correlacaoModelo[0].length; j < coluna; j++) {
				if (j == 0 && correlacaoModelo[i][j] == modelo) {
					modeloCorrespondente = correlacaoModelo[i][j + 1];
					break;
				}
			}
		}
		return modeloCorrespondente;
	}

	/**
	 * Dada a serie alfa descontinuada retorna a serie numerica correspondente,
	 * se nao houver equivalencia retorna -1
	 */
	public static int getSerieCorrespondente(String serie) {
		String serieCorrespondente = "-1";
		for (int i = 0, line = correlacaoSerie.length; i < line; i++) {
			for (int j = 0, coluna = correlacaoSerie[0].length; j < coluna; j++) {
				if (j == 0 && correlacaoSerie[i][j].equals(serie.trim())) {
					serieCorrespondente = correlacaoSerie[i][j + 1];
					break;
				}
			}
		}
		return Integer.parseInt(serieCorrespondente);
	}

}
