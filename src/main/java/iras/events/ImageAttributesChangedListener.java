/*
 * Notified on each ImageAttributesChangedEvent fire; getAttributes returns the attributes that
 * changed.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for ImageAttributesChangedEvent.
 */
public interface ImageAttributesChangedListener extends EventListener {
	public void attributesChanged(ImageAttributesChangedEvent evt);
}
