/*
 * Notified on each ModifierListUpdatedEvent fire; getModifierList returns the list that changed.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for ModifierListUpdatedEvent.
 */
public interface ModifierListUpdatedListener extends EventListener {
	public void modifierListUpdated(ModifierListUpdatedEvent evt);
}
