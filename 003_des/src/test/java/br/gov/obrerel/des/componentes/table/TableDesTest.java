/*
 * Exercises TableDes as a grid backed by a list of row lists. The tests load rows with setDados,
 * read cells, append and edit rows, select a row, and add or clear columns. The first test expects
 * the table to keep the caller's list itself, so edits made through the table show up in it. The
 * second test expects a list of names to decide which row position each column reads. The third
 * test starts from a null column array.
 */
package br.gov.obrerel.des.componentes.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class TableDesTest {

    /**
     * Each row is its own ArrayList, so assertions compare rows by content through List.equals.
     */
    private List linha(Object... valores) {
        return new ArrayList(Arrays.asList(valores));
    }

    @Test
    public void dadosVoltamComoForamGravados() {
        TableDes tabela = new TableDes(new ColunaJTable[] { new ColunaJTable(0, 80, "Inscrição"), new ColunaJTable(1, 200, "Nome") });
        List dados = new ArrayList();
        dados.add(linha("0123456", "Empresa A"));
        dados.add(linha("0765432", "Empresa B"));
        tabela.setDados(dados);

        assertEquals(2, tabela.getColumnCount());
        assertEquals(2, tabela.getRowCount());
        assertEquals("Empresa B", tabela.getValueAt(1, 1));
        // The table must hand back the very list it was given, not a copy.
        assertSame(dados, tabela.getDados());

        tabela.addLinha(linha("0999999", "Empresa C"));
        // The argument order is value, row, column. The check below reads the edit from the
        // caller's list.
        tabela.atualizarCelula("Empresa A Ltda", 0, 1);
        // Row 2 is the row just appended, so its list is the one expected as the selection.
        tabela.setRowSelectionInterval(2, 2);
        assertEquals(linha("0999999", "Empresa C"), tabela.getLinhaSelecionada());
        assertEquals("Empresa A Ltda", ((List) tabela.getDados().get(0)).get(1));
        assertEquals(3, tabela.getRowCount());
    }

    @Test
    public void colunasSeguemAOrdemInformada() {
        ColunaJTable nome = new ColunaJTable(false, 200, "Nome");
        ColunaJTable valor = new ColunaJTable(false, 90, "Valor");
        TableDes tabela = new TableDes(new ColunaJTable[] { nome, valor });
        List dados = new ArrayList();
        dados.add(linha(10.5d, "Serviço"));
        // The names label each row position: 10.5 sits at position 0 as "Valor" and "Serviço" at
        // position 1 as "Nome". The view keeps the constructor's column order and picks values by
        // name.
        tabela.setDados(dados, Arrays.asList("Valor", "Nome"));

        assertEquals("Nome", tabela.getColumnModel().getColumn(0).getHeaderValue());
        assertEquals("Serviço", tabela.getValueAt(0, 0));
        assertEquals(10.5d, tabela.getValueAt(0, 1));
    }

    @Test
    public void modeloDeColunasAceitaListaVaziaEAcrescimos() {
        TableDes tabela = new TableDes(null);
        assertEquals(0, tabela.getColumnCount());
        tabela.addColunas(new ColunaJTable[] { new ColunaJTable(0, 50, "A"), new ColunaJTable(1, 50, "B") });
        assertEquals(2, tabela.getColumnCount());
        tabela.removerTodasColunas();
        assertEquals(0, tabela.getColumnCount());
        // With no columns and no selection, the selected row is null.
        assertNull(tabela.getLinhaSelecionada());
    }
}
