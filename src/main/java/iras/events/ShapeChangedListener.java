/*
 * Declares the callback that receives a ShapeChangedEvent when one fires.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for ShapeChangedEvent.
 */
public interface ShapeChangedListener extends EventListener {
	public void shapeChanged(ShapeChangedEvent evt);
}
