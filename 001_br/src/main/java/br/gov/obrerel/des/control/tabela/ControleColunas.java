/*
 * Keeps per-table column settings as XML files in a user config directory chosen once at
 * construction. Each read deserialises the whole file into a list of ColunaJTable. The getters
 * then filter or trim that list, and gravarConfiguracoes writes a list back. Read failures are
 * printed and turned into a null list, which every getter passes on as a null array.
 */
package br.gov.obrerel.des.control.tabela;

import br.gov.obrerel.bhiss.utilitarios.arquivos.ArquivoSequencial;
import br.gov.obrerel.bhiss.utilitarios.arquivos.xml.XStreamer;
import br.gov.obrerel.des.componentes.table.ColunaJTable;
import br.gov.obrerel.des.services.configuracao.Sistema;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControleColunas {

    private String diretorio;
    private ArquivoSequencial arqseq;
    private XStreamer xstreamer;

    /**
     * When Sistema.HOMOLOGA is "true", "h" is glued straight onto DIR_CONFIG_USER with no
     * separator. For example, "/u" becomes "/uh/config" rather than "/u/config".
     */
    public ControleColunas() {
        if (Sistema.HOMOLOGA.getValor().equals("true")) {
            diretorio = Sistema.DIR_CONFIG_USER.getValor() + "h" + File.separator + "config";
        } else {
            diretorio = Sistema.DIR_CONFIG_USER.getValor() + File.separator + "config";
        }
        arqseq = new ArquivoSequencial();
        xstreamer = new XStreamer();
    }

    /**
     * Returns null on an IOException, so callers must check for null before using the list.
     */
    private List getListConfiguracoes(String arquivo) {
        List list = null;
        try {
            arqseq.setFile(diretorio, arquivo);
            String xml = arqseq.lerArquivo();
            arqseq.liberarRecursos();
            list = (List) xstreamer.gerarObjeto(xml);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public boolean configurado(String arquivo) {
        File configuracao = new File(diretorio, arquivo);
        return configuracao.exists();
    }

    /**
     * A missing file or a column count other than numColunasNecessarias deletes the file and runs
     * iniciarConfiguracaoColunas before reading again. The path is rebuilt with the same rule the
     * constructor uses.
     */
    public ColunaJTable[] getColunasExibidas(String arquivo, int numColunasNecessarias) {
        List colunas = getListConfiguracoes(arquivo);
        if (colunas == null || colunas.size() != numColunasNecessarias) {
            File file;
            if (Sistema.HOMOLOGA.getValor().equals("true")) {
                file = new File(Sistema.DIR_CONFIG_USER.getValor() + "h" + File.separator + "config" + File.separator
                        + arquivo);
            } else {
                file = new File(Sistema.DIR_CONFIG_USER.getValor() + File.separator + "config" + File.separator
                        + arquivo);
            }
            file.delete();
            new ConfiguracaoColunas().iniciarConfiguracaoColunas();
        }
        return getColunasExibidas(arquivo);
    }

    /**
     * Only columns whose isExibth is true are kept, and their model indices are renumbered from
     * zero in list order. For example, flags true, false, true give indices 0 and 1. The indices
     * are set on the freshly deserialised objects, not on any earlier copies.
     */
    public ColunaJTable[] getColunasExibidas(String arquivo) {
        ColunaJTable[] colunasExibidas = null;
        List colunas = getListConfiguracoes(arquivo);
        if (colunas != null) {
            int size = colunas.size();
            List exibidas = new ArrayList(size);
            ColunaJTable coluna;
            int indice = 0;
            for (int i = 0; i < size; i++) {
                coluna = (ColunaJTable) colunas.get(i);
                if (coluna.isExibth()) {
                    coluna.setModelIndex(indice);
                    exibidas.add(coluna);
                    indice++;
                }
            }
            Object[] objs = exibidas.toArray();
            colunasExibidas = new ColunaJTable[objs.length];
            for (int i = 0; i < objs.length; i++) {
                colunasExibidas[i] = (ColunaJTable) objs[i];
            }
        }
        return colunasExibidas;
    }

    public ColunaJTable[] getColunas(String arquivo) {
        ColunaJTable[] colunas = null;
        List aux = getListConfiguracoes(arquivo);
        if (aux != null) {
            // The list must hold at least one column, because the first entry is read before any
            // size check.
            ColunaJTable coluna = (ColunaJTable) aux.get(0);
            // a first column with an empty header is left out
            if (coluna.getHeaderValue().equals("")) {
                colunas = new ColunaJTable[aux.size() - 1];
                for (int i = 1; i <= colunas.length; i++) {
                    colunas[i - 1] = (ColunaJTable) aux.get(i);
                }
            } else {
                colunas = new ColunaJTable[aux.size()];
                colunas[0] = coluna;
                for (int i = 1; i < colunas.length; i++) {
                    colunas[i] = (ColunaJTable) aux.get(i);
                }
            }
        }
        return colunas;
    }

    /**
     * Returns every stored column with no filtering and no renumbering of model indices.
     */
    public ColunaJTable[] getTodasColunas(String arquivo) {
        ColunaJTable[] colunas = null;
        List aux = getListConfiguracoes(arquivo);
        if (aux != null) {
            colunas = (ColunaJTable[]) aux.toArray(new ColunaJTable[0]);
        }
        return colunas;
    }

    public void gravarConfiguracoes(String arquivo, ColunaJTable[] colunas) {
        String xml = xstreamer.gerarXML(Arrays.asList(colunas));
        try {
            arqseq.setFile(diretorio, arquivo);
            // The old file is deleted before writing, so the saved list fully replaces it rather
            // than adding to it.
            arqseq.apagarArquivo();
            arqseq.escreverArquivo(xml);
            arqseq.liberarRecursos();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
