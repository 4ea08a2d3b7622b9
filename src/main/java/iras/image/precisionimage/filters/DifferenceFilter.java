package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

/** 
 * Difference filter class for image data
 */
public class DifferenceFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * A new image holding image1 - image2, channel by channel, over the area both cover; the
	 * inputs are left unchanged
	 * @param image1 the image subtracted from
	 * @param image2 the image subtracted
	 * @return the difference image
	 */
	public PrecisionImage filter(PrecisionImage image1, PrecisionImage image2)
	{
		if (image1 == null || image2 == null) { return null; }
		// Area both cover: 10x8 minus 6x12 gives 6x8.
		int w = Math.min(image1.getWidth(), image2.getWidth());
		int h = Math.min(image1.getHeight(), image2.getHeight());
		PrecisionImage out = new PrecisionImage(w, h);
		Pixel p1 = new Pixel();
		Pixel p2 = new Pixel();
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				image1.get(x, y, p1);
				image2.get(x, y, p2);
				// Results may be negative. Alpha is set to 1, whatever the inputs hold.
				out.set(x, y, p1.r() - p2.r(), p1.g() - p2.g(), p1.b() - p2.b());
			}
		}
		return out;
	}
}
