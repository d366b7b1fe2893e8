/*
 * Lists the special tax-regime codes 0 to 12 and carries an id and name bean whose equality and
 * hash both rest on id.
 */
package br.gov.obrerel.des.control.nf;

public class RegimeEspecialTributacaoVO {

	public static int _0_CANCELADA = 0;

	public static int _1_REGRA_GERAL_OU_NENHUMA = 1;

	public static int _2_REGIME_DE_ESTIMATIVA = 2;

	public static int _3_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS = 3;

	public static int _4_COOPERATIVA = 4;

	public static int _5_MICROEMPRESA_EM_BH = 5;

	public static int _6_CONSTRUCAO_CIVIL = 6;

	public static int _7_PROPAGANDA_E_PUBLICIDADE_INTERMEDIACAO = 7;

	public static int _8_AGENCIAMENTO_DE_TURISMO_ADMINISTRACAO_DE_FUNDOS = 8;

	public static int _9_ME_OU_EPP_OPTANTE_PELO_SIMPLES_NACIONAL = 9;

	public static int _10_MEI = 10;

	public static int _11_VENDAS_TRANSPORTE_INTERMUNICIPAL_ICMS = 11;

	public static int _12_NAO_INCIDENCIA = 12;

	private Integer id;

	private String nome;

	public RegimeEspecialTributacaoVO() {

	}

	public Integer getId() {
		return id;
	}

	/**
	 * Takes a primitive int, so id stays null only until this setter is first called.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public boolean equals(Object t) {
		if (t instanceof RegimeEspecialTributacaoVO) {
			if (id.equals(((RegimeEspecialTributacaoVO) t).id)) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Unboxes id, so it must be set before the object is hashed; equal ids give equal hashes,
		// in step with equals.
		return id;
	}

}
