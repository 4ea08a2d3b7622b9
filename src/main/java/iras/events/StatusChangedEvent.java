package iras.events;

import iras.misc.Status;

/**
 * Fired when a Status changes.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class StatusChangedEvent extends Event<StatusChangedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so after deserialization this is null until the next fire.
	 */
	private transient Status status = null;

	public StatusChangedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(Status status) {
		// Stored before update() so listeners see the new status.
		this.status = status;
		update();
	}

	public Status getStatus() {
		return status;
	}

	@Override
	protected void update(StatusChangedListener l) {
		l.statusChanged(this);
	}
}
