/*
 * Declares the callback that receives a TimeChangedEvent when one fires.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for TimeChangedEvent.
 */
public interface TimeChangedListener extends EventListener {
	public void timeChanged(TimeChangedEvent evt);
}
