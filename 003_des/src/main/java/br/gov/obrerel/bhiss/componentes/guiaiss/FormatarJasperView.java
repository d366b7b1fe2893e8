package br.gov.obrerel.bhiss.componentes.guiaiss;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;

import net.sf.jasperreports.swing.JRViewerToolbar;
import net.sf.jasperreports.view.JasperViewer;

/**
 *
 * @Funcao:Ajustes na janela de visualização de relatórios (JasperViewer).
 */
public class FormatarJasperView {

    private FormatarJasperView() {
    }

    /**
     * adiciona um botão à barra de ferramentas do visualizador, logo após o
     * primeiro grupo de botões (salvar, imprimir, recarregar).
     *
     * @param viewer visualizador do relatório
     * @param botao botão a ser adicionado
     */
    public static void addButtonEmail(JasperViewer viewer, JButton botao) {
        JRViewerToolbar toolbar = procurarToolbar(viewer.getContentPane());
        if (toolbar != null) {
            int indice = toolbar.getComponentCount();
            for (int i = 0; i < toolbar.getComponentCount(); i++) {
                if (!(toolbar.getComponent(i) instanceof JButton)) {
                    indice = i;
                    break;
                }
            }
            toolbar.add(botao, indice);
            toolbar.revalidate();
        }
    }

    private static JRViewerToolbar procurarToolbar(Container container) {
        Component[] componentes = container.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            if (componentes[i] instanceof JRViewerToolbar) {
                return (JRViewerToolbar) componentes[i];
            }
            if (componentes[i] instanceof Container) {
                JRViewerToolbar toolbar = procurarToolbar((Container) componentes[i]);
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }
}
