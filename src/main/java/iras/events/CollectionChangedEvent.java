package iras.events;

import java.util.Collection;

/**
 * Fired when the content of a collection (e.g. the undo stack) changes.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class CollectionChangedEvent extends Event<CollectionChangedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: a deserialized event returns null until it fires again; listeners get the
	 * collection itself.
	 */
	private transient Collection<?> collection = null;

	public CollectionChangedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(Collection<?> collection) {
		this.collection = collection;
		update();
	}

	public Collection<?> getCollection() {
		return collection;
	}

	@Override
	protected void update(CollectionChangedListener l) {
		l.collectionChanged(this);
	}
}
