/*
 * Callback interface through which FitsChangedEvent reports a changed JFits.
 */
package iras.jfits.events;

import java.util.EventListener;

public interface FitsChangedListener extends EventListener {
    public void fitsChanged(FitsChangedEvent evt);
}
