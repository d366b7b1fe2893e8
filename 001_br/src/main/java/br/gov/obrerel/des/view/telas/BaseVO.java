/*
 * Common contract for screen value objects that expose their identifier as an Object.
 */
package br.gov.obrerel.des.view.telas;

public interface BaseVO {

	Object getId();

}
