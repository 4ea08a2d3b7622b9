package iras.imaging.old;

import iras.events.ImageAttributesChangedListener;
import iras.imaging.old.filters.AttributesFilter;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Display settings of an image (those of the buffered ImageAttributes) with a list of filters
 * that apply them: apply runs the filters in the order they were added, each reading its
 * settings from these attributes.
 */
public class ImageAttributes extends iras.imaging.buffered.ImageAttributes {

	private static final long serialVersionUID = 1L;

	/**
	 * A filter added twice runs twice; remove takes out only its first occurrence.
	 */
	private ArrayList<AttributesFilter> filters = new ArrayList<AttributesFilter>();

	public void add(AttributesFilter filter) {
		filters.add(filter);
	}

	public void remove(AttributesFilter filter) {
		filters.remove(filter);
	}

	/**
	 * A new image: the source with every filter applied; the source itself is not changed. Null
	 * gives null.
	 */
	public BufferedImage apply(BufferedImage image) {
		if (image == null) return null;
		BufferedImage out = iras.imaging.buffered.ImageOp.copyBufferedImage(image, null);
		// Each filter gets the previous one's result, so the order of add matters.
		for (AttributesFilter f : filters)
			out = f.filter(out, this);
		return out;
	}

	public void addChangedListener(ImageAttributesChangedListener l) {
		// Listeners go on the inherited changed event.
		getChangedEvent().addEventListener(l);
	}

	public void removeChangedListener(ImageAttributesChangedListener l) {
		getChangedEvent().removeEventListener(l);
	}

	/**
	 * Fires the changed event (made again when it was lost in serialization).
	 */
	@Override
	public void update() {
		attributesChanged();
	}
}
