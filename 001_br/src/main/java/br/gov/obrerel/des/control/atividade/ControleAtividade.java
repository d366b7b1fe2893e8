/*
 * Activity controller class, currently empty with no fields or methods.
 */
package br.gov.obrerel.des.control.atividade;

public class ControleAtividade {
}
