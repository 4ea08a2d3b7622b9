/*
 * Declares the callback that receives each StreamEvent line as it is fired.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for StreamEvent.
 */
public interface StreamEventListener extends EventListener {
	public void streamUpdated(StreamEvent evt);
}
