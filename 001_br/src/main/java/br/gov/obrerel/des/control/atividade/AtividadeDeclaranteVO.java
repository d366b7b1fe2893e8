/*
 * Holds one activity of a declarant: id, description, code and rate. It also defines public
 * activity-type numbers and fixed CNAE/CTISS code strings. The class is its own Comparator and
 * orders activities by description.
 */
package br.gov.obrerel.des.control.atividade;

import java.util.Comparator;
import java.util.Date;

/**
 * Esta classe representa as atividades da empresa
 */
public class AtividadeDeclaranteVO implements Comparator<AtividadeDeclaranteVO> {
	
	/**
	 * These constants are static but not final, so any code can reassign them.
	 */
	public static int _0_NENHUM = 0;
	public static int _1_CONSTRUCAO_CIVIL = 1;
	public static int _2_PROP_PUBL_INTERM = 2;
	public static int _3_AGENC_TUR_ADM_FUND = 3;
	public static int _4_ENSINO = 4;
	public static int _5_DIVERSAO_PUBLICA = 5;
	public static int _6_TRANS_COLET_URBANO = 6;
	public static int _7_HOSPEDAGEM = 7;
	
	public static String _CNAE_CARTORIO              = "691250000";
	public static String _CTISS_CARTORIO             = "210100188";
	
	public static String  _CTISS_BARBEIRO            = "060100188";
	public static String  _CTISS_DEPILACAO           = "060200188";
	public static String  _CTISS_ESTETICISTA         = "060200288";
	public static String  _CTISS_TRATAMENTO_PELE     = "060200388";
	
	private String id;
	private String desc;
	private double Aliq;
	private String cod;

	/**
	 * The start and end dates have no accessors, so code outside this class cannot read or set
	 * them.
	 */
	private Date dataInicio;
	private Date dataFim;
	
	public double getAliq() {
		return Aliq;
	}
	public void setAliq(double aliq) {
		Aliq = aliq;
	}
	public String getCod() {
		return cod;
	}
	public void setCod(String cod) {
		this.cod = cod;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * The receiver is ignored. Ordering is ascending by desc using case-sensitive
	 * String.compareTo, and a null desc throws NullPointerException. To sort a list:
	 * Collections.sort(list, new AtividadeDeclaranteVO()).
	 */
	public int compare (AtividadeDeclaranteVO o1, AtividadeDeclaranteVO o2) {
		return o1.desc.compareTo(o2.desc);
	}
}
