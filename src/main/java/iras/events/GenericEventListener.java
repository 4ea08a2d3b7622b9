/*
 * Notified on each GenericEvent fire; getSource returns the object that fired it.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for GenericEvent.
 */
public interface GenericEventListener extends EventListener {
	public void eventPerformed(GenericEvent evt);
}
