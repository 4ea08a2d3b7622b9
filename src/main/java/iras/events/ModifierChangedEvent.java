package iras.events;

import iras.modifiers.Modifier;

/**
 * Fired when the settings of a Modifier change.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class ModifierChangedEvent extends Event<ModifierChangedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: a deserialized event returns null until it fires again.
	 */
	private transient Modifier<?> modifier = null;

	public ModifierChangedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(Modifier<?> modifier) {
		this.modifier = modifier;
		update();
	}

	public Modifier<?> getModifier() {
		return modifier;
	}

	@Override
	protected void update(ModifierChangedListener l) {
		l.modifierChanged(this);
	}
}
