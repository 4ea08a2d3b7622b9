/*
 * Receives each ModifierChangedEvent fire; getModifier returns the modifier whose settings
 * changed.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for ModifierChangedEvent.
 */
public interface ModifierChangedListener extends EventListener {
	public void modifierChanged(ModifierChangedEvent evt);
}
