/*
 * These tests open the frame on a pipe-separated file, pull its table out of the component tree,
 * and check cell values along with the colour and font that the table's renderer gives each cell.
 * `abrir` builds and disposes the frame on the event dispatch thread and hands the table back
 * through an `AtomicReference`. `procurar` walks nested containers to find the table. `celula`
 * runs the table's own renderer, so the assertions see the styled component rather than only the
 * stored value.
 */
package quadaZa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.obrerel.des.componentes.table.TableDes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Arquivo separado por '|' exibido na tabela, com as linhas de cada tipo de
 * registro destacadas e as celulas erradas em vermelho.
 */
class FrmQuadaZaTest {

    /**
     * `invokeAndWait` blocks until the lambda has finished, so the reference is already set when
     * `get()` runs. The frame is disposed inside the lambda, but the table found before that is
     * still queried afterwards.
     */
    private static TableDes abrir(File arquivo) throws Exception {
        AtomicReference<TableDes> tabela = new AtomicReference<TableDes>();
        SwingUtilities.invokeAndWait(() -> {
            FrmQuadaZa frm = new FrmQuadaZa(arquivo.getAbsolutePath());
            tabela.set(procurar(frm.getContentPane()));
            frm.dispose();
        });
        return tabela.get();
    }

    /**
     * Depth-first search in component order that returns the first `TableDes` found, or null when
     * no container at any depth holds one.
     */
    private static TableDes procurar(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof TableDes) {
                return (TableDes) c;
            }
            if (c instanceof Container) {
                TableDes achada = procurar((Container) c);
                if (achada != null) {
                    return achada;
                }
            }
        }
        return null;
    }

    /**
     * `prepareRenderer` applies the same per-cell styling the table uses when painting, so
     * foreground and font reflect the cell's rules and not the renderer's defaults.
     */
    private static Component celula(TableDes tabela, int linha, int coluna) {
        return tabela.prepareRenderer(tabela.getCellRenderer(linha, coluna), linha, coluna);
    }

    @Test
    void arquivoDeOutrosSistemasExibidoComOsPipesErradosEmVermelho() throws Exception {
        // The sample file comes from the test classpath, and `toURI` turns it into a `File` whose
        // absolute path the frame constructor takes.
        File arquivo = new File(getClass().getResource("/quadaZa/importacao-exemplo.txt").toURI());

        TableDes tabela = abrir(arquivo);

        // titulo e linha H, titulo e duas linhas E, titulo e linha D, titulo e linha R
        assertEquals(9, tabela.getRowCount());
        assertEquals("IM", tabela.getValueAt(0, 3));
        assertEquals("0123456001", tabela.getValueAt(1, 3));
        // Rows 3 and 4 are the two E lines. The second holds a different value in column 1 and is
        // the one drawn red in columns 0 and 1, while the first shows blue there.
        assertEquals(53, tabela.getValueAt(3, 1));
        assertEquals(52, tabela.getValueAt(4, 1));
        assertEquals(Color.BLUE, celula(tabela, 3, 1).getForeground());
        assertEquals(Color.RED, celula(tabela, 4, 0).getForeground());
        assertEquals(Color.RED, celula(tabela, 4, 1).getForeground());
        assertEquals(Color.BLUE, celula(tabela, 4, 3).getForeground());
        // An empty field is shown as the text `<vazio>` in black, not as a blank cell.
        assertEquals("<vazio>", tabela.getValueAt(3, 8));
        assertEquals(Color.BLACK, celula(tabela, 3, 8).getForeground());
        assertEquals(Color.GREEN, celula(tabela, 6, 3).getForeground());
        assertEquals(Color.GRAY, celula(tabela, 8, 3).getForeground());
        assertTrue((celula(tabela, 2, 3).getFont().getStyle() & Font.BOLD) != 0);
    }

    @Test
    void cabecalhoDaExportacaoDaDesReconhecidoPelaData() throws Exception {
        // A temporary file holding one H line, so the table has just its title row and that line.
        File arquivo = Files.createTempFile("exportacao", ".txt").toFile();
        Files.write(arquivo.toPath(), ("H|10/01/202418:40:20|12/2023|VERSAO301 BUILD152|07654321001|44555666000181||COMERCIO SA"
                + "|COMERCIO SA|||0|2|2|2|||2|2|null\n").getBytes(StandardCharsets.UTF_8));

        TableDes tabela = abrir(arquivo);

        assertEquals(2, tabela.getRowCount());
        assertEquals("Data Geração", tabela.getValueAt(0, 3));
        assertEquals(19, tabela.getValueAt(1, 1));
        assertEquals(Color.BLACK, celula(tabela, 1, 1).getForeground());
        assertEquals("<vazio>", tabela.getValueAt(1, 8));
    }
}
