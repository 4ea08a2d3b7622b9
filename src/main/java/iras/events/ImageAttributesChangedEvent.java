package iras.events;

import iras.imaging.buffered.ImageAttributes;

/**
 * Fired when ImageAttributes change.
 * The values stay stored after firing, so the getters return those of the last fire.
 */
public class ImageAttributesChangedEvent extends Event<ImageAttributesChangedListener> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: a deserialized event returns null until it fires again.
	 */
	private transient ImageAttributes attributes = null;

	public ImageAttributesChangedEvent() {
		super();
	}

	/**
	 * Stores the values, then notifies every listener.
	 */
	public void fireEvent(ImageAttributes attributes) {
		this.attributes = attributes;
		update();
	}

	public ImageAttributes getAttributes() {
		return attributes;
	}

	@Override
	protected void update(ImageAttributesChangedListener l) {
		l.attributesChanged(this);
	}
}
