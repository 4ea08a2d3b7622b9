package iras.events;

import iras.modifiers.ModifierList;

/**
 * Fired when a ModifierList changes (a modifier added, removed or changed).
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class ModifierListUpdatedEvent extends Event<ModifierListUpdatedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: a deserialized event returns null until it fires again, even after the list
	 * changes.
	 */
	private transient ModifierList<?> modifierList = null;

	public ModifierListUpdatedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(ModifierList<?> modifierList) {
		this.modifierList = modifierList;
		update();
	}

	public ModifierList<?> getModifierList() {
		return modifierList;
	}

	@Override
	protected void update(ModifierListUpdatedListener l) {
		l.modifierListUpdated(this);
	}
}
