/*
 * Declares the callback that receives a ProcessDoneEvent when a process ends.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for ProcessDoneEvent.
 */
public interface ProcessDoneEventListener extends EventListener {
	public void processDone(ProcessDoneEvent evt);
}
