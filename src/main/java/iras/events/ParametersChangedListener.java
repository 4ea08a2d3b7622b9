/*
 * Declares the callback that receives a ParametersChangedEvent.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for ParametersChangedEvent.
 */
public interface ParametersChangedListener extends EventListener {
	public void parametersChanged(ParametersChangedEvent evt);
}
