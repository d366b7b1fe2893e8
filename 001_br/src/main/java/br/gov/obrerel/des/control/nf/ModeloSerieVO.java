/*
 * Holds the pairing of a fiscal document model with a series: public integer codes for each
 * document model, plus a bean carrying an id, model id, series id and sub-series and batch flags.
 * ControleTipoNegocio compares its model argument against _3_NF_AVULSA.
 */
package br.gov.obrerel.des.control.nf;

public class ModeloSerieVO {

	/**
	 * These codes are static but not final, so an assignment anywhere changes every comparison
	 * that reads them.
	 */
	public static int _1_NF_DE_SERVICOS = 1;
	public static int _2_NF_DE_SERVICOS_FATURA = 2;
	public static int _3_NF_AVULSA = 3;
	public static int _4_INGRESSO_AUTORIZADO = 4;
	public static int _5_NFS_E = 5;
	public static int _6_NF_SERVICOS_CONHECIMENTOS_DE_TRANSPORTE = 6;
	public static int _7_NF_DE_VENDA_E_SERVICOS_MODELOS_1 = 7;
	public static int _8_NF_DE_VENDA_E_SERVICOS_MODELOS_1_FATURA = 8;
	public static int _9_NF_DE_VENDA_E_SERVICOS_MODELOS_1A = 9;
	public static int _10_NF_DE_VENDA_E_SERVICOS_MODELOS_1A_FATURA = 10;
	public static int _11_NF_DE_VENDA_E_SERVICOS_TRANSPORTE = 11;
	public static int _12_NF_DE_VENDA_E_SERVICOS_TRANSPORTE_FATURA = 12;
	public static int _13_CUPOM_FISCAL = 13;
	public static int _14_NF_E = 14;
	public static int _15_DANFE = 15;
	public static int _16_NF_DE_OUTROS_MUNICIPIOS = 16;
	public static int _17_OUTROS_DOCUMENTOS_PESSOA_JURIDICA = 17;
	public static int _18_CONTRIBUINTES_DISPENSADOS_DE_UTILIZAR_NF = 18;
	public static int _19_REGIME_ESPECIAL = 19;
	public static int _20_BORDERO = 20;
	public static int _21_TRANSPORTE_COLETIVO = 21;
	public static int _22_FIES = 22;
	public static int _23_RPA_OU_RECIBO = 23;
	public static int _24_CT_CONHECIMENTO_DE_TRANSPORTE = 24;
	public static int _25_CT_E_CONHECIMENTO_DE_TRANSPORTE = 25;
	public static int _26_NF_DE_TELECOMUNICACAO = 26;
	/**
	 * id is the only field that equals looks at.
	 */
	private Integer id;
	private Integer idModelo;
	private Integer idSerie;
	private boolean subSerie;
	private boolean opcLote;

	public ModeloSerieVO() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIdModelo() {
		return idModelo;
	}

	public void setIdModelo(Integer idModelo) {
		this.idModelo = idModelo;
	}

	public Integer getIdSerie() {
		return idSerie;
	}

	public void setIdSerie(Integer idSerie) {
		this.idSerie = idSerie;
	}

	public boolean isSubSerie() {
		return subSerie;
	}

	public void setSubSerie(boolean subSerie) {
		this.subSerie = subSerie;
	}

	public boolean isOpcLote() {
		return opcLote;
	}

	public void setOpcLote(boolean opcLote) {
		this.opcLote = opcLote;
	}

	@Override
	public boolean equals(Object t) {
		if (t instanceof ModeloSerieVO) {
			if (id.equals(((ModeloSerieVO) t).id)) {
				return true;
			}
			return false;
		}
		return false;
	}

}
