package iras.events;

import java.awt.Component;

/**
 * Fired after a 3D canvas has rendered a frame.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class CanvasRenderedEvent extends Event<CanvasRenderedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: a deserialized event returns null until it fires again.
	 */
	private transient Component canvas = null;

	public CanvasRenderedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(Component canvas) {
		this.canvas = canvas;
		update();
	}

	public Component getCanvas() {
		return canvas;
	}

	@Override
	protected void update(CanvasRenderedListener l) {
		l.canvasRendered(this);
	}
}
