/*
 * Operating system families; OUTRO covers any name not otherwise recognised.
 */
package br.gov.obrerel.bhiss.utilitarios;

public enum SOEnum {
	WINDOWS,
	LINUX,
	MAC,
	OUTRO
}
