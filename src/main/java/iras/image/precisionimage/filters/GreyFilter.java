package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

/** 
 * Grey filter class for image data: red, green and blue each become their mean
 */
public class GreyFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Apply filter for image data, in place
	 * @param inImage the check image
	 * @return the same image, grey
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		if (inImage == null) { return null; }
		Pixel p = new Pixel();
		for (int y = 0; y < inImage.getHeight(); y++)
		{
			for (int x = 0; x < inImage.getWidth(); x++)
			{
				inImage.get(x, y, p);
				// Grey is computed before the write; alpha is kept.
				double g = p.grey();
				inImage.set(x, y, g, g, g, p.a());
			}
		}
		return inImage;
	}
}
