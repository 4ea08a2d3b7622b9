package iras.events;

import iras.misc.WeakArrayList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EventListener;

/**
 * Base of the iras events: holds the listeners of one kind of event and passes
 * each fire to them. A subclass stores its values in its fireEvent method, then
 * calls update(), which calls update(L) once for every listener.
 *
 * @param <L> the listener type notified by this event
 */
public abstract class Event<L extends EventListener> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Listeners are not serialized; a deserialized event starts with none.
	 */
	private transient WeakArrayList<L> listeners = null;

	/**
	 * While false, update() notifies nobody.
	 */
	private boolean enabled = true;

	public Event() {
	}

	/**
	 * @return the listeners of this event (never null)
	 */
	public WeakArrayList<L> getEventListeners() {
		// Created on demand, which also covers a deserialized event, whose transient list is null.
		if (listeners == null)
			listeners = new WeakArrayList<L>();
		return listeners;
	}

	/**
	 * @param l listener to add at the end
	 * @return false when l is null or already registered
	 */
	public boolean addEventListener(L l) {
		// Duplicates are refused, so each listener is notified once per fire.
		if (l == null || getEventListeners().contains(l))
			return false;
		getEventListeners().add(l);
		return true;
	}

	/**
	 * @param l listener to add
	 * @param index position in the list, so that it is notified before those after it
	 * @return false when l is null or already registered
	 */
	public boolean addEventListener(L l, int index) {
		if (l == null || getEventListeners().contains(l))
			return false;
		WeakArrayList<L> list = getEventListeners();
		// Out-of-range indexes are clamped: -3 inserts first, and size or more appends.
		list.add(Math.max(0, Math.min(index, list.size())), l);
		return true;
	}

	/**
	 * @param l listener to remove
	 * @return true when it was registered
	 */
	public boolean removeEventListener(L l) {
		return getEventListeners().remove(l);
	}

	public void removeAllListeners() {
		getEventListeners().clear();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Notifies every listener through update(L). The list is copied first, so a
	 * listener may add or remove listeners while it is being notified.
	 */
	protected void update() {
		// A fire while disabled is lost, not queued; the subclass has already stored its values.
		if (!enabled)
			return;
		WeakArrayList<L> list = getEventListeners();
		// A listener removed during a fire is still notified in that fire; one added during it is
		// not.
		ArrayList<L> copy = new ArrayList<L>(list.size());
		for (int i = 0; i < list.size(); i++) {
			L l = list.get(i);
			// Entries that read null are skipped.
			if (l != null)
				copy.add(l);
		}
		for (L l : copy)
			update(l);
	}

	/**
	 * Passes this event to one listener.
	 */
	protected abstract void update(L l);
}
