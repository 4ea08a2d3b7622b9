package iras.events;

import iras.units.time.Time;

/**
 * Fired when a Time value or its units change.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class TimeChangedEvent extends Event<TimeChangedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so after deserialization this is null until the next fire.
	 */
	private transient Time time = null;

	public TimeChangedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(Time time) {
		// Stored before update() so listeners see the new time.
		this.time = time;
		update();
	}

	public Time getTime() {
		return time;
	}

	@Override
	protected void update(TimeChangedListener l) {
		l.timeChanged(this);
	}
}
