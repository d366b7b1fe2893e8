/*
 * Internal frame that holds one registration panel in the centre of its content pane and resizes
 * itself to fit. The two-argument constructor sets the title and the panel, while the no-argument
 * constructor leaves the frame empty until setJPanel is called.
 */
package br.gov.obrerel.des.view.telas.cadastro;

import br.gov.obrerel.des.view.images.ImageFactoryDES;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class FrmCadastro extends JInternalFrame {

    private JPanel pnlCadastro;

    public FrmCadastro() {
        initComponents();
    }

    public FrmCadastro(JPanel pnlCadastro, String titulo) {
        initComponents();
        setTitle(titulo);
        setJPanel(pnlCadastro);
    }

    private void initComponents() {
        setBackground(new Color(255, 255, 255));
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setFrameIcon(ImageFactoryDES.getInstance().getImage20x20("logoDES128x123_fundoBranco.png"));
        getContentPane().setLayout(new BorderLayout());
    }

    /**
     * Coloca o painel de cadastro na janela e ajusta o tamanho da janela a ele.
     */
    public void setJPanel(JPanel pnlCadastro) {
        // The previous panel is removed first, so switching panels never leaves two in the centre
        // position.
        if (this.pnlCadastro != null) {
            getContentPane().remove(this.pnlCadastro);
        }
        this.pnlCadastro = pnlCadastro;
        getContentPane().add(pnlCadastro, BorderLayout.CENTER);
        // pack runs after the add, so the frame takes the new panel's preferred size.
        pack();
    }

    public JPanel getJPanel() {
        return pnlCadastro;
    }

}
