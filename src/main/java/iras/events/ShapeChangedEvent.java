package iras.events;

import iras.shapes.IrasShape;

/**
 * Fired when an IrasShape changes.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class ShapeChangedEvent extends Event<ShapeChangedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so after deserialization this is null until the next fire.
	 */
	private transient IrasShape shape = null;

	public ShapeChangedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(IrasShape shape) {
		// Stored before update() so listeners see the new shape.
		this.shape = shape;
		update();
	}

	public IrasShape getShape() {
		return shape;
	}

	@Override
	protected void update(ShapeChangedListener l) {
		l.shapeChanged(this);
	}
}
