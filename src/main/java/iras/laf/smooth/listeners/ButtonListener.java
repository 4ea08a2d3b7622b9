/*
 * Keeps the rollover flag of a button's model in step with the mouse, setting it on enter and
 * clearing it on exit, then repainting so the hover look shows. The event source is cast, so it
 * must only be attached to AbstractButton instances.
 */
package iras.laf.smooth.listeners;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

/**
 * <p/>
 * Description: Listener for Button UIs
 */

public class ButtonListener extends MouseAdapter {
    public ButtonListener() {
        super();
    }

    public void mouseEntered(MouseEvent evt) {
        AbstractButton b = (AbstractButton) (evt.getSource());
        ButtonModel bmodel = b.getModel();
        bmodel.setRollover(true);
        b.repaint();
    }

    public void mouseExited(MouseEvent evt) {
        AbstractButton b = (AbstractButton) (evt.getSource());
        ButtonModel bmodel = b.getModel();
        bmodel.setRollover(false);
        b.repaint();
    }
}
