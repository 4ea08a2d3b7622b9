package iras.events;

import iras.units.Units;

/**
 * Fired when units change; carries the units that fired it.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class UnitsChangedEvent extends Event<UnitsChangedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so after deserialization this is null until the next fire.
	 */
	private transient Units units = null;

	public UnitsChangedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(Units units) {
		// Stored before update() so listeners see the new units.
		this.units = units;
		update();
	}

	public Units getUnits() {
		return units;
	}

	@Override
	protected void update(UnitsChangedListener l) {
		l.unitsChanged(this);
	}
}
