/*
 * An abstract internal frame base whose isNorthPane defaults to true and whose clear() detaches
 * every InternalFrameListener registered on it.
 */
package iras.laf.jtattoo.components;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameListener;

public abstract class CustomInternalFrame extends JInternalFrame {

    public boolean isNorthPane() {
        return true;
    }

    public void clear() {
        InternalFrameListener[] list = this.getInternalFrameListeners();
        for (int i = 0; i < list.length; i++) {
            this.removeInternalFrameListener(list[i]);
        }
    }
}
