/*
 * Base modal search dialog. A subclass supplies the criteria object through getDados and the field
 * to focus through getComponenteFocoInicial, then calls pesquisar. pesquisar passes the criteria
 * to the assigned CadastroBase, keeps the returned list in resultado and closes the dialog, so the
 * caller reads getResultado once the dialog is gone.
 */
package br.gov.obrerel.des.view.telas.pesquisas;

import br.gov.obrerel.des.control.cadastros.CadastroBase;
import br.gov.obrerel.des.view.telas.FrmPrincipal;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;

public abstract class AbstractPesquisa extends JDialog {

    protected CadastroBase cadastroBase;
    protected List resultado;

    public AbstractPesquisa() {
        this(FrmPrincipal.getInstance(), true);
    }

    public AbstractPesquisa(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Pesquisar");
        setResizable(false);
        // Focus is requested only once the window has opened, on the field the subclass picks; a
        // null return leaves focus where Swing puts it.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                JComponent foco = getComponenteFocoInicial();
                if (foco != null) {
                    foco.requestFocus();
                }
            }
        });
    }

    public void setCadastroBase(CadastroBase cadastroBase) {
        this.cadastroBase = cadastroBase;
    }

    public CadastroBase getCadastroBase() {
        return cadastroBase;
    }

    /**
     * Lista encontrada na ultima pesquisa; null se a tela foi fechada sem pesquisar.
     */
    public List getResultado() {
        return resultado;
    }

    /**
     * Pesquisa pelos dados informados na tela e fecha a tela.
     */
    public void pesquisar() {
        // cadastroBase must be set through setCadastroBase before this runs, since it is used with
        // no null check.
        resultado = cadastroBase.pesquisar(getDados());
        dispose();
    }

    public abstract Object getDados();

    public abstract JComponent getComponenteFocoInicial();

}
