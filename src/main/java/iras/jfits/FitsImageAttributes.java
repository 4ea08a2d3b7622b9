package iras.jfits;

import iras.imaging.old.ImageAttributes;

/**
 * Display settings of a FITS image: those of ImageAttributes, with the scale method
 * (iras.jfits.image.ScaleUtils) kept as the scale type.
 */
public class FitsImageAttributes extends ImageAttributes {

	private static final long serialVersionUID = 1L;

	/**
	 * Scale and scale type are one stored value under two names.
	 */
	public int getScale() {
		return getScaleType();
	}

	public void setScale(int scale) {
		setScaleType(scale);
	}
}
