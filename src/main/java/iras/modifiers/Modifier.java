package iras.modifiers;

import iras.components.modifiers.DefaultPanel;
import iras.events.ModifierChangedEvent;
import iras.events.ModifierChangedListener;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * Base of all modifiers: something that changes an object of type T in
 * apply(T). A modifier has a type name (shown to the user), can be disabled,
 * and tells its listeners when its settings change through fireChangedEvent.
 *
 * @param <T> type of the object the modifier changes
 */
public abstract class Modifier<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Subclasses set the name in their constructors. toString shows it.
	 */
	private String typeName = "Modifier";
	private boolean enabled = true;
	/**
	 * Listeners are not serialized; readResolve makes a new event.
	 */
	private transient ModifierChangedEvent changedEvent = new ModifierChangedEvent();

	public Modifier() {
	}

	/**
	 * Changes the object.
	 */
	public abstract void apply(T object);

	/**
	 * Sets the values of the modifier from an image or other object, before it
	 * is used on it. Does nothing here.
	 */
	public void setDefault(T object) {
	}

	/**
	 * Copies the settings common to all modifiers from m.
	 */
	public void copy(Modifier m) {
		if (m == null)
			return;
		// Only the enabled flag is copied, and it is assigned directly, so no changed event fires.
		// The type name stays as it is.
		enabled = m.enabled;
	}

	public void setTypeName(String name) {
		typeName = name;
	}

	/**
	 * A disabled modifier leaves the object unchanged.
	 */
	public void setEnabled(boolean b) {
		// Setting the same value fires no event.
		if (enabled == b)
			return;
		enabled = b;
		fireChangedEvent();
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return the panel that edits this modifier
	 */
	public JPanel getPanel() {
		// Builds a new panel on every call.
		return createPanel();
	}

	/**
	 * Builds the panel that edits this modifier; here a panel with its name and
	 * an enabled box.
	 */
	protected JPanel createPanel() {
		DefaultPanel panel = new DefaultPanel();
		panel.setModifier(this);
		return panel;
	}

	public void addChangedListener(ModifierChangedListener l) {
		getChangedEvent().addEventListener(l);
	}

	public void removeChangedListener(ModifierChangedListener l) {
		getChangedEvent().removeEventListener(l);
	}

	/**
	 * Tells the listeners that the settings of this modifier changed.
	 */
	public void fireChangedEvent() {
		getChangedEvent().fireEvent(this);
	}

	private ModifierChangedEvent getChangedEvent() {
		// The field is transient, so it is null after deserialization until readResolve runs.
		// Creating it here covers listeners added before that.
		if (changedEvent == null)
			changedEvent = new ModifierChangedEvent();
		return changedEvent;
	}

	public String toString() {
		return typeName;
	}

	/**
	 * Sets up the transient event after deserialization.
	 */
	protected Object readResolve() throws ObjectStreamException {
		// Any listeners present before serialization are gone. Returning this keeps the
		// deserialized object itself.
		changedEvent = new ModifierChangedEvent();
		return this;
	}
}
