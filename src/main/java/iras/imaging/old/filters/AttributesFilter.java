package iras.imaging.old.filters;

import iras.imaging.old.ImageAttributes;

import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * A filter of an ImageAttributes list: changes an image by the settings of the attributes.
 */
public abstract class AttributesFilter implements Serializable {

	/**
	 * Instances sit in the filter list of ImageAttributes and are serialized with it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Filters the image in place and returns it.
	 */
	public abstract BufferedImage filter(BufferedImage image, ImageAttributes att);
}
