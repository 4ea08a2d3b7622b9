package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

/** 
 * Clamp filter class for image data: limits the red, green and blue of every pixel to
 * [min, max]
 */
public class ClampFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** lower bound */
	private double min = 0;
	/** upper bound */
	private double max = 255;

	/**
	 * Apply filter for image data, in place
	 * @param inImage the check image
	 * @return the same image, clamped
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		if (inImage == null) { return null; }
		// One Pixel is reused for every read and write.
		Pixel p = new Pixel();
		for (int y = 0; y < inImage.getHeight(); y++)
		{
			for (int x = 0; x < inImage.getWidth(); x++)
			{
				inImage.get(x, y, p);
				// Example: with 0..255, -20 becomes 0 and 300 becomes 255.
				p.clamp(min, max);
				inImage.set(x, y, p);
			}
		}
		return inImage;
	}

	public double getMin() { return min; }

	public void setMin(double min) { this.min = min; }

	public double getMax() { return max; }

	public void setMax(double max) { this.max = max; }
}
