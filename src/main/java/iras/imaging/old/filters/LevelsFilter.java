package iras.imaging.old.filters;

import iras.imaging.old.ImageAttributes;

import java.awt.image.BufferedImage;

/**
 * Stretches the channel values from the black level (minScale) to the white level (maxScale)
 * onto 0..scaleNorm, cutting values outside. A negative level is unset and leaves the image as
 * it is.
 */
public class LevelsFilter extends AttributesFilter {

	private static final long serialVersionUID = 1L;

	@Override
	public BufferedImage filter(BufferedImage image, ImageAttributes att) {
		double lo = att.getMinScale();
		double hi = att.getMaxScale();
		// Unset levels return the image unchanged, and so does hi at or below lo, which would
		// divide by zero or reverse the range.
		if (lo < 0 || hi < 0 || hi <= lo) return image;
		double norm = att.getScaleNorm();
		int[] table = new int[256];
		// With lo 50, hi 150 and norm 255, 100 gives 127.5, rounded to 128; 50 and below give 0,
		// and 150 and above give 255.
		for (int i = 0; i < 256; i++)
			table[i] = (int) Math.round(Math.max(0, Math.min(255, (i - lo) / (hi - lo) * norm)));
		int w = image.getWidth();
		int[] row = new int[w];
		for (int y = 0; y < image.getHeight(); y++) {
			image.getRGB(0, y, w, 1, row, 0, w);
			for (int x = 0; x < w; x++) {
				int rgb = row[x];
				// Alpha is kept.
				row[x] = (rgb & 0xff000000) | (table[(rgb >> 16) & 0xff] << 16) | (table[(rgb >> 8) & 0xff] << 8) | table[rgb & 0xff];
			}
			image.setRGB(0, y, w, 1, row, 0, w);
		}
		return image;
	}
}
