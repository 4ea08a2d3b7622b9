/*
 * Declares the callback that receives a StatusChangedEvent when one fires.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for StatusChangedEvent.
 */
public interface StatusChangedListener extends EventListener {
	public void statusChanged(StatusChangedEvent evt);
}
