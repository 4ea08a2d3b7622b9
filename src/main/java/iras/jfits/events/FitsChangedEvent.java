/*
 * Carries the JFits that changed: fireEvent stores it before calling update(), and
 * update(FitsChangedListener) passes this event to the listener's fitsChanged.
 */
package iras.jfits.events;

import iras.events.Event;
import iras.jfits.JFits;

public class FitsChangedEvent extends Event<FitsChangedListener> {
    private JFits fits = null;

    public void fireEvent(JFits fits) {
        this.fits = fits;
        update();
    }

    public JFits getFits() {
        return fits;
    }

    @Override
    protected void update(FitsChangedListener l) {
        l.fitsChanged(this);
    }

}
