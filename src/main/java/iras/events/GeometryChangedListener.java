/*
 * Receives each GeometryChangedEvent fire; getGeometry returns the geometry that changed.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for GeometryChangedEvent.
 */
public interface GeometryChangedListener extends EventListener {
	public void geometryChanged(GeometryChangedEvent evt);
}
