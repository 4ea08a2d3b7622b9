package iras.modifiers;

import iras.events.ModifierChangedEvent;
import iras.events.ModifierChangedListener;
import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;
import iras.serialization.ObjectSerializer;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ordered list of modifiers of one kind (isType tells which are accepted).
 * Subclasses apply them in list order. The list listens to its modifiers and
 * tells its own listeners whenever a modifier is added, removed or changed.
 *
 * @param <T> modifier type held by the list
 */
public abstract class ModifierList<T extends Modifier> implements Serializable, ModifierChangedListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Protected so that subclasses can fill the list without the checks and listener registration
	 * of addModifier.
	 */
	protected ArrayList<T> mList = new ArrayList<T>();
	/**
	 * Listeners are not serialized; readResolve makes a new event.
	 */
	protected transient ModifierListUpdatedEvent updateEvent = new ModifierListUpdatedEvent();

	public ModifierList() {
	}

	/**
	 * @return true when m is of the kind this list holds
	 */
	public abstract boolean isType(Modifier m);

	/**
	 * Adds m at the end when the list accepts its type and does not hold it yet.
	 */
	public void addModifier(T m) {
		// contains uses equals, so a modifier equal to one already held is refused.
		if (m == null || !isType(m) || mList.contains(m))
			return;
		mList.add(m);
		// Listening to the modifier is what makes its changes fire update on this list.
		m.addChangedListener(this);
		update();
	}

	public void removeModifier(T m) {
		// A modifier not in the list causes no event.
		if (!mList.remove(m))
			return;
		m.removeChangedListener(this);
		update();
	}

	/**
	 * Replaces the modifiers of the list by those given (the same objects).
	 */
	public void setModifiers(ArrayList<T> list) {
		// Stops listening before the clear. Otherwise the old modifiers would still fire updates
		// on this list.
		for (T m : mList)
			m.removeChangedListener(this);
		mList.clear();
		// A null list just empties this one. The same filters as addModifier apply, and only one
		// update is fired for the whole replacement.
		if (list != null)
			for (T m : list)
				if (m != null && isType(m) && !mList.contains(m)) {
					mList.add(m);
					m.addChangedListener(this);
				}
		update();
	}

	/**
	 * @return a new list holding the modifiers in order
	 */
	public ArrayList<T> getModifiers() {
		// Changes to the returned list do not reach this one, but the modifiers are the same
		// objects.
		return new ArrayList<T>(mList);
	}

	public T get(int i) {
		return mList.get(i);
	}

	public int size() {
		return mList.size();
	}

	public void clear() {
		for (T m : mList)
			m.removeChangedListener(this);
		mList.clear();
		update();
	}

	/**
	 * @return a deep copy of the list and its modifiers, without listeners
	 */
	public ModifierList<T> copy() {
		// The copy goes through serialization. readResolve gives the copy a fresh event with no
		// listeners and makes it listen to its own copied modifiers.
		return (ModifierList<T>) ObjectSerializer.deepCopy(this);
	}

	public void addUpdateListener(ModifierListUpdatedListener l) {
		updateEvent.addEventListener(l);
	}

	public void removeUpdateListener(ModifierListUpdatedListener l) {
		updateEvent.removeEventListener(l);
	}

	/**
	 * Tells the listeners that the list changed.
	 */
	public void update() {
		updateEvent.fireEvent(this);
	}

	/**
	 * A modifier of the list changed: the list is updated.
	 */
	public void modifierChanged(ModifierChangedEvent evt) {
		update();
	}

	/**
	 * Drops all listeners: those of the list and the list's own on its modifiers.
	 */
	public void dispose() {
		for (T m : mList)
			m.removeChangedListener(this);
		updateEvent.removeAllListeners();
	}

	/**
	 * Sets up the transient event after deserialization and listens again to
	 * the modifiers.
	 */
	protected Object readResolve() throws ObjectStreamException {
		// Any listeners present before serialization are gone.
		updateEvent = new ModifierListUpdatedEvent();
		for (T m : mList)
			m.addChangedListener(this);
		return this;
	}
}
