/*
 * Declares the callback that receives a UnitsChangedEvent when one fires.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for UnitsChangedEvent.
 */
public interface UnitsChangedListener extends EventListener {
	public void unitsChanged(UnitsChangedEvent evt);
}
