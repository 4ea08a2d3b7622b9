package iras.events;

/**
 * An event that carries only the object that fired it.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class GenericEvent extends Event<GenericEventListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: a deserialized event returns null from getSource until the next fire.
	 */
	private transient Object source = null;

	public GenericEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(Object source) {
		this.source = source;
		update();
	}

	public Object getSource() {
		return source;
	}

	@Override
	protected void update(GenericEventListener l) {
		l.eventPerformed(this);
	}
}
