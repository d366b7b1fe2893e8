/*
 * Holds a last-update timestamp given at construction; main creates an instance stamped with the
 * current time.
 */
package br.gov.obrerel.des.ws.main;

import java.util.Calendar;

public class AtualizarSistema {
	Calendar ultimaAtualizacao;
	
	
	public AtualizarSistema(Calendar ultimaAtualizacao) {
		this.ultimaAtualizacao = ultimaAtualizacao;
	}
	
	public void atualizarCidade(){
		
	}
	
	
	
	public static void main(String[] args) {
		Calendar ultimaAtualizacao = Calendar.getInstance();
		new AtualizarSistema(ultimaAtualizacao);
	}
}
