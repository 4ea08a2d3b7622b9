package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

/** 
 * Invert filter class for image data: each channel is mirrored within the range the image
 * covers, value becoming min + max - value, so the darkest and brightest values swap
 */
public class InvertFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Apply filter for image data, in place
	 * @param inImage the check image
	 * @return the same image, inverted
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		if (inImage == null) { return null; }
		// Extrema are taken once, before any pixel changes. Example: range 10..200 turns 50 into
		// 160 and swaps 10 and 200. Alpha is kept.
		Pixel[] e = inImage.getExtrema();
		Pixel p = new Pixel();
		for (int y = 0; y < inImage.getHeight(); y++)
		{
			for (int x = 0; x < inImage.getWidth(); x++)
			{
				inImage.get(x, y, p);
				inImage.set(x, y, e[0].r() + e[1].r() - p.r(), e[0].g() + e[1].g() - p.g(), e[0].b() + e[1].b() - p.b(), p.a());
			}
		}
		return inImage;
	}
}
