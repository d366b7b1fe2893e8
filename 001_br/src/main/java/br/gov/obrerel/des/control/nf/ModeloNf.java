/*
 * Holds an invoice model's id, name, two option flags and display position; instances sort by
 * display position, while equality and hashing go by id alone.
 */
package br.gov.obrerel.des.control.nf;

public class ModeloNf implements Comparable<ModeloNf> {

	private Integer id;
	private String nome;
	private boolean opcNum;
	private boolean opcEvento;
	private int ordemExib;

	public ModeloNf() {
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

	public boolean isOpcEvento() {
		return opcEvento;
	}

	public void setOpcEvento(boolean opcEvento) {
		this.opcEvento = opcEvento;
	}

	public boolean isOpcNum() {
		return opcNum;
	}

	public void setOpcNum(boolean opcNum) {
		this.opcNum = opcNum;
	}
	
	public int getOrdemExib() {
		return ordemExib;
	}

	public void setOrdemExib(int ordemExib) {
		this.ordemExib = ordemExib;
	}

	@Override
	public boolean equals(Object t) {
		if (t instanceof ModeloNf) {
			// Equality is decided by id only, and this instance's id must be set, since it is
			// dereferenced first.
			if (id.equals(((ModeloNf) t).id)) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public int compareTo(ModeloNf t) {
		// Only ordemExib is compared, so models with different ids but equal ordemExib give 0;
		// positions 2 and 5 give -1.
		if (this.ordemExib > t.ordemExib) {
			return 1;
		} else if (this.ordemExib < t.ordemExib) {
			return -1;
		} else {
			return 0;
		}
	}

	@Override
	public int hashCode() {
		// Unboxes id, so id must be non-null when hashing.
		return id;
	}

}
