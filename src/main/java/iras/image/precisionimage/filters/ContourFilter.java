package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.awt.Color;
import java.io.Serializable;

/** 
 * Contour filter class for image data: the grey range of the image is cut into levels of equal
 * width, and each pixel whose right or lower neighbour lies in another level is drawn in the
 * contour color; the other pixels keep their values.
 */
public class ContourFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** number of levels */
	private int levels = 5;
	/** contour color */
	private Color color = Color.WHITE;

	/**
	 * Apply filter for image data, in place
	 * @param inImage the check image
	 * @return the same image
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		if (inImage == null) { return null; }
		int w = inImage.getWidth();
		int h = inImage.getHeight();
		// Zero or fewer levels, or an empty image, leave it unchanged.
		if (levels <= 0 || w == 0 || h == 0) { return inImage; }
		double[] grey = new double[w * h];
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		Pixel p = new Pixel();
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				inImage.get(x, y, p);
				double g = p.grey();
				grey[y * w + x] = g;
				min = Math.min(min, g);
				max = Math.max(max, g);
			}
		}
		// A flat image has no contours.
		if (max <= min) { return inImage; }
		int[] level = new int[w * h];
		for (int i = 0; i < level.length; i++)
		{
			// Example: grey range 0..100, 5 levels: 50 gives level 2. The maximum, 100, would give
			// 5 and is capped to 4.
			level[i] = Math.min(levels - 1, (int)((grey[i] - min) / (max - min) * levels));
		}
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				int l = level[y * w + x];
				// Only the right and lower neighbours are tested, and only where they exist.
				// Levels come from the saved grey values, so recoloured pixels do not affect later
				// tests.
				boolean edge = (x + 1 < w && level[y * w + x + 1] != l) || (y + 1 < h && level[(y + 1) * w + x] != l);
				if (edge)
				{
					inImage.set(x, y, color.getRed(), color.getGreen(), color.getBlue());
				}
			}
		}
		return inImage;
	}

	public int getLevels() { return levels; }

	public void setLevels(int levels) { this.levels = levels; }

	public Color getColor() { return color; }

	public void setColor(Color color) { this.color = color; }
}
