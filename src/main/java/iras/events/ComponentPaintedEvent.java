package iras.events;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Fired after a component has painted itself, with the Graphics it painted on, so that
 * listeners can draw over it.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class ComponentPaintedEvent extends Event<ComponentPaintedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, like the Graphics below: a deserialized event returns null for both until it
	 * fires again.
	 */
	private transient Component component = null;
	private transient Graphics graphics = null;

	public ComponentPaintedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(Component component, Graphics graphics) {
		this.component = component;
		this.graphics = graphics;
		// Listeners must draw during this call; the Graphics is kept after the fire.
		update();
	}

	public Component getComponent() {
		return component;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	protected void update(ComponentPaintedListener l) {
		l.componentPainted(this);
	}
}
