/*
 * Wraps a copied declaration so that sorting orders declarations by their registration strings.
 * All nine fields are copied from the source.
 */
package br.gov.obrerel.des.control.cadastros.declaracao;

public class ArquivoDeclaracaoByInscricao extends ArquivoDeclaracao implements Comparable{
	public ArquivoDeclaracaoByInscricao(ArquivoDeclaracao declaracao)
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
		// Uses String's character-by-character order, so "10" sorts before "9". A null
		// registration on either side throws NullPointerException.
		return this.getInscricao().compareTo(((ArquivoDeclaracao)o).getInscricao());
	}
}
