/*
 * Notified on each CollectionChangedEvent fire; getCollection returns the changed collection.
 */
package iras.events;

import java.util.EventListener;

/**
 * Listener for CollectionChangedEvent.
 */
public interface CollectionChangedListener extends EventListener {
	public void collectionChanged(CollectionChangedEvent evt);
}
