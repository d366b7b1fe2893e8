/*
 * Describes a reason code for not withholding tax by id and name, and serves as its own
 * comparator: ids sort ascending except id 1, which goes last. The numbered constants hold the id
 * values that the comparator and callers check against.
 */
package br.gov.obrerel.des.control.nf;

import java.util.Comparator;

public class MotivoNaoRetencaoVO implements Comparator<MotivoNaoRetencaoVO> {

	public static int _0_NENHUM = 0;
	public static int _1_NAO_RETIDO = 1;
	public static int _2_IMUNIDADE_TRIBUTARIA = 2;
	public static int _3_REGIME_DE_ESTIMATIVA_EM_BH = 3;
	public static int _4_ISENTA_DO_ISS_EM_BH = 4;
	public static int _5_TRIBUTACAO_FORA_DE_BH = 5;
	public static int _6_SOCIEDADE_DE_PROFISSIONAIS_LIBERAIS_SPL = 6;
	public static int _7_INCENTIVADOR_CULTURAL_EM_BH = 7;
	public static int _8_EXIGIBILIDADE_SUSPENSA_POR_DECISAO_JUDICIAL = 8;
	public static int _9_PROFISSIONAL_AUTONOMO_INSCRITO_NA_PBH = 9;
	public static int _10_NAO_INCIDENCIA_REEMBOLSO_REPASSE = 10;
	public static int _11_MICROEMPRESA_EM_BH = 11;
	public static int _12_CARTORIOS = 12;
	public static int _13_PROEMP = 13;
	public static int _14_MEI = 14;
	public static int _15_DESOBRIGADO_LEGALMENTE = 15;
	public static int _16_ISSQN_RETIDO = 16;
	public static int _17_EXPORTACAO = 17;
	public static int _18_ISENCAO_COPA = 18;
	public static int _19_ISENCAO_OLIMPIADAS = 19;
	public Integer id;
	private String nome;

	public MotivoNaoRetencaoVO() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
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
		if (t instanceof MotivoNaoRetencaoVO) {
			// Matches by id alone, in line with hashCode; this instance's id must be non-null.
			if (id.equals(((MotivoNaoRetencaoVO) t).id)) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public int compare(MotivoNaoRetencaoVO o1, MotivoNaoRetencaoVO o2) {
		// When neither id is 1, plain ascending id order applies; for example, ids [0, 1, 2, 5]
		// sort to [0, 2, 5, 1].
		if (o1.id != MotivoNaoRetencaoVO._1_NAO_RETIDO && o2.id != MotivoNaoRetencaoVO._1_NAO_RETIDO) {
			return o1.id.compareTo(o2.id);
		}
		if (o1.id.equals(o2.id)) {
			return 0;
		}
		// Exactly one side is 1 here, and a positive result puts o1 after o2, so id 1 lands last;
		// o1=1, o2=3 gives 99.
		return o1.id == MotivoNaoRetencaoVO._1_NAO_RETIDO ? 99 : -99;
	}

}
