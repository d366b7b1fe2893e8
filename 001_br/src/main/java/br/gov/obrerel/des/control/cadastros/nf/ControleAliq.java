/*
 * Builds option arrays for choosing tax rates, plus two checks on a chosen rate. Every list starts
 * with the "<Selecione>" placeholder, and the rates are strings with a comma decimal separator.
 * Three methods read every AliquotaSimplesNacional row through a fresh DAO and format each rate
 * with FormatUtils. The others return fixed literal arrays. validaAliqSimples checks a range, and
 * validaAliqNf compares against the historical rate stored for a code at a date.
 */
package br.gov.obrerel.des.control.cadastros.nf;

import br.gov.obrerel.des.control.utils.FormatUtils;
import br.gov.obrerel.des.database.hibernate.dao.AliquotaSimplesNacional;
import br.gov.obrerel.des.database.hibernate.dao.AliquotaSimplesNacionalDAO;
import br.gov.obrerel.des.database.hibernate.dao.HistAtividadeAliqDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ControleAliq {

	 public static Object[] getAliqSimplesNacional(){
		 AliquotaSimplesNacionalDAO simpNaciDAO = new AliquotaSimplesNacionalDAO();	 
		 List simples = simpNaciDAO.findAll();
		 List aliq = new ArrayList();
			// Index 0 is the placeholder, so real rates start at index 1 and the array length is
			// the row count plus one.
			aliq.add("<Selecione>");
		 for (int i = 0; i < simples.size();i++){
			 aliq.add(FormatUtils.formatarNumeroDecimal( ((AliquotaSimplesNacional)simples.get(i)).getValorAliq().doubleValue() ));
		 }

		  return aliq.toArray();
	 }
	 
	 public static Object[] getAliqSimplesNacionalComZero(){
		 AliquotaSimplesNacionalDAO simpNaciDAO = new AliquotaSimplesNacionalDAO();	 
		 List simples = simpNaciDAO.findAll();
		 List aliq = new ArrayList();
			aliq.add("<Selecione>");
			// "0,00" is placed at index 1, ahead of every database rate, whether or not a
			// zero-rate row exists.
			aliq.add("0,00");
		 for (int i = 0; i < simples.size();i++){
			 aliq.add(FormatUtils.formatarNumeroDecimal( ((AliquotaSimplesNacional)simples.get(i)).getValorAliq().doubleValue() ));
		 }

		  return aliq.toArray();
	 } 
	 
	 public static Object[] getAliqSimplesNacionalComTreseDoiseMeio(){
		 AliquotaSimplesNacionalDAO simpNaciDAO = new AliquotaSimplesNacionalDAO();	 
		 List simples = simpNaciDAO.findAll();
		 List aliq = new ArrayList();
			aliq.add("<Selecione>");
		 for (int i = 0; i < simples.size();i++){
			 aliq.add(FormatUtils.formatarNumeroDecimal( ((AliquotaSimplesNacional)simples.get(i)).getValorAliq().doubleValue() ) );
		 }
		 // The inserts are positional and happen after the loop, and the second index counts the
		 // first insert. With rows a, b and c, the list becomes [<Selecione>, a, "2,50", b, c] and
		 // then [<Selecione>, a, "2,50", b, "3,00", c]. With fewer than two rows, the second add
		 // throws IndexOutOfBoundsException.
		 aliq.add(2,"2,50");
		 aliq.add(4,"3,00");
		 return aliq.toArray();
		 
	 }
	 
	 public static String[] getAliqComum(){
		// The array initializer builds a new array on each call, so a caller can change the result
		// without affecting later calls.
		String[] aliq = {"<Selecione>","0,00","2,00","2,50","3,00","5,00"};
		return aliq;
	 }
	 
	 public static String[] getAliqComumSemZero(){
		String[] aliq = {"<Selecione>","2,00","2,50","3,00","5,00"};
		return aliq;
	 }

	 public static String[] getAliqAgenciamentoFundosOld(){
		String[] aliq = {"<Selecione>","2,00","5,00"};
		return aliq;
	 }	 

	 public static String[] getAliqAgenciamentoFundos(){
		String[] aliq = {"<Selecione>","3,00","5,00"};
		return aliq;
	 }
	 
	 public boolean validaAliqSimples(double aliqSimples) {
		 // Accepts 0 or any value in the closed range 2 to 5. For example, 2.5 and 5 pass, while
		 // 1.5 and 5.01 fail.
		 return (aliqSimples >= 2 && aliqSimples <= 5) || aliqSimples == 0;
	 }
	 
	 public boolean validaAliqNf(String codigo, Date referencia,double aliqInformada) {
		 // Uses exact double equality, so an informed 2.5 matches a stored 2.50, but 2.4999 does
		 // not.
		 return new HistAtividadeAliqDAO().findByIdData(codigo,referencia).getValorAliq().doubleValue() == aliqInformada;
	 }
}
