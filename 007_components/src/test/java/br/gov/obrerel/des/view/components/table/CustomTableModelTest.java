/*
 * Checks that getColumnClass reports the class of a column's value in the first row, falling back
 * to Object when that value is null or there are no rows.
 */
package br.gov.obrerel.des.view.components.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class CustomTableModelTest {

	@Test
	void colunaSemValorNaPrimeiraLinhaOuSemLinhasEhObject() {
		String[] colunas = { "Nome", "Valor" };
		List dados = Collections.singletonList(Arrays.asList(null, Double.valueOf(1.5)));
		CustomTableModel modelo = new CustomTableModel(colunas, null, dados);
		assertEquals(Object.class, modelo.getColumnClass(0));
		assertEquals(Double.class, modelo.getColumnClass(1));
		// The two-argument constructor builds a model with no rows.
		assertEquals(Object.class, new CustomTableModel(colunas, null).getColumnClass(1));
	}
}
