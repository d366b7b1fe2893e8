/*
 * Contract for a data panel that DlgTelaDados shows: it loads a record, clears, validates and
 * switches between read-only and editable.
 */
package br.gov.obrerel.des.view.telas;

import br.gov.obrerel.des.view.telas.pesquisas.AbstractPesquisa;

import javax.swing.JComponent;

public interface TelaDados {
    
    /**
     * Screen operations: a new record, editing an existing one, or read-only details.
     */
    public static final int OPR_NOVO=1;
    public static final int OPR_EDICAO=2;
    public static final int OPR_DETALHES=3;
    
    
    public void setEditable(boolean edit);
    
    public boolean valida();
    
    public void setDados(Object dados);
    
    public BaseVO getDados();
    
    public void reset();
    
    public void setOprTela(int operacao);
    
    public JComponent getComponenteFocoInicial();
    
    public AbstractPesquisa getTelaPesquisa();
    
    
    
}
