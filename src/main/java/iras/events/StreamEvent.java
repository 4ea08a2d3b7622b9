package iras.events;

/**
 * Fired for each line read from a stream; the type names the stream (e.g. "Error").
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class StreamEvent extends Event<StreamEventListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so after deserialization both values are null until the next fire.
	 */
	private transient String type = null;
	private transient String line = null;

	public StreamEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(String type, String line) {
		// Both are set before update() so listeners always see a matching type and line.
		this.type = type;
		this.line = line;
		update();
	}

	public String getType() {
		return type;
	}

	public String getLine() {
		return line;
	}

	@Override
	protected void update(StreamEventListener l) {
		l.streamUpdated(this);
	}
}
