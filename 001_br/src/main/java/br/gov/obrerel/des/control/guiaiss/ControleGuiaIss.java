/*
 * Declares a public class that has no fields, constructors or methods.
 */
package br.gov.obrerel.des.control.guiaiss;

public class ControleGuiaIss {

}
