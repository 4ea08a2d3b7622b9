package iras.events;

import iras.shapes.geometry.IrasGeometry;

/**
 * Fired when an IrasGeometry is rebuilt or its parameters change.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class GeometryChangedEvent extends Event<GeometryChangedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: a deserialized event returns null until it fires again.
	 */
	private transient IrasGeometry geometry = null;

	public GeometryChangedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(IrasGeometry geometry) {
		this.geometry = geometry;
		update();
	}

	public IrasGeometry getGeometry() {
		return geometry;
	}

	@Override
	protected void update(GeometryChangedListener l) {
		l.geometryChanged(this);
	}
}
