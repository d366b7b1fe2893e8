/*
 * Wraps a copied declaration so that sorting puts transmitted declarations ahead of untransmitted
 * ones. The constructor copies each field, sharing the same Date and String objects as the source.
 */
package br.gov.obrerel.des.control.cadastros.declaracao;

public class ArquivoDeclaracaoByEnviada extends ArquivoDeclaracao implements Comparable{
	public ArquivoDeclaracaoByEnviada(ArquivoDeclaracao declaracao)
	{  
		super.razaoSocial    = declaracao.razaoSocial;
		super.inscricao      = declaracao.inscricao;
		super.referencia     = declaracao.referencia;
		super.transmitido    = declaracao.transmitido;
		super.msgStatus      = declaracao.msgStatus;
		super.retificadora   = declaracao.retificadora;
		super.numProtocolo   = declaracao.numProtocolo;
		super.anual          = declaracao.anual;
		super.centralizadora = declaracao.centralizadora;
	} 
	@Override
	public int compareTo(Object o) {
		// Any two declarations with the same transmitted flag compare as 0, so a stable sort keeps
		// their prior order. An argument that is not an ArquivoDeclaracao throws
		// ClassCastException.
		if (!this.isTransmitido() && ((ArquivoDeclaracao)o).isTransmitido())
			return 1;
		else if (this.isTransmitido() && !((ArquivoDeclaracao)o).isTransmitido())
			return -1;
		else
			return 0;
	}
}
