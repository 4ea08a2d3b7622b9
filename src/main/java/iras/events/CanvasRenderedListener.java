/*
 * Receives each CanvasRenderedEvent fire; getCanvas returns the canvas that rendered.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for CanvasRenderedEvent.
 */
public interface CanvasRenderedListener extends EventListener {
	public void canvasRendered(CanvasRenderedEvent evt);
}
