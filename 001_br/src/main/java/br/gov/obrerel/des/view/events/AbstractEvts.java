/*
 * Base for screen event handlers that opens internal frames inside a shared desktop pane and shows
 * centred dialogs, with placement done by SwingUtils. setJDesktopPane must be called before
 * showFrameInterno, since that method adds frames to the stored pane.
 */
package br.gov.obrerel.des.view.events;

import br.gov.obrerel.des.componentes.utils.SwingUtils;

import java.awt.Cursor;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;

public abstract class AbstractEvts {
    private JDesktopPane desktop;
    private SwingUtils swingUtils = SwingUtils.getInstance();

    public void setJDesktopPane(JDesktopPane desktopPane) {
        desktop = desktopPane;
    }

    /**
     * A frame that is already visible is not added again; it is only reselected, which brings it
     * to the front.
     */
    public void showFrameInterno(JInternalFrame internal) {
        if (internal != null && !internal.isVisible()) {
            desktop.add(internal);
            desktop.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            internal.setVisible(true);
            desktop.setCursor(Cursor.getDefaultCursor());
            swingUtils.posicionarComponent(desktop, internal);
        }
        try {
            internal.setSelected(true);
        } catch (PropertyVetoException ex) {
            ex.printStackTrace();
        }
    }

    public void showDialog(JDialog dialog) {
        swingUtils.centralizar(dialog);
        dialog.setVisible(true);
    }
}
