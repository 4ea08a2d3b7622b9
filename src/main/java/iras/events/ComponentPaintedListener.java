/*
 * Runs after each paint; evt.getGraphics lets the listener draw over the component.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for ComponentPaintedEvent.
 */
public interface ComponentPaintedListener extends EventListener {
	public void componentPainted(ComponentPaintedEvent evt);
}
