package iras.imaging.old.filters;

import iras.imaging.buffered.filters.GammaFilter;
import iras.imaging.old.ImageAttributes;

import java.awt.image.BufferedImage;

/**
 * Applies the brightness and contrast of the attributes, then their gamma (see the buffered
 * ContrastFilter and GammaFilter), and inverts the image when the attributes say so.
 */
public class ContrastFilter extends AttributesFilter {

	private static final long serialVersionUID = 1L;

	@Override
	public BufferedImage filter(BufferedImage image, ImageAttributes att) {
		// The filter is made anew on each call, so the current attribute values are used and its
		// lookup table is fresh.
		iras.imaging.buffered.filters.ContrastFilter contrast = new iras.imaging.buffered.filters.ContrastFilter();
		contrast.setBrightness((float) att.getBrightness());
		contrast.setContrast((float) att.getContrast());
		contrast.filter(image, image);
		// Gamma 1 leaves values as they are, so that pass is skipped. The order is contrast,
		// gamma, then inversion.
		if (att.getGamma() != 1.0)
			new GammaFilter((float) att.getGamma()).filter(image, image);
		if (att.getInvert())
			new iras.imaging.buffered.filters.InvertFilter().filter(image, image);
		return image;
	}
}
