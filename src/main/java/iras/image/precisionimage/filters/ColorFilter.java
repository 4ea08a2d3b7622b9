package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

/** 
 * Color filter class for image data: each channel becomes value * contrast + brightness
 */
public class ColorFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** factor applied first */
	private double contrast = 1;
	/** offset added after the factor */
	private double brightness = 0;

	/**
	 * Apply filter for image data, in place
	 * @param inImage the check image
	 * @return the same image
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		// Returns null for a null image, like the other filters.
		if (inImage == null) { return null; }
		Pixel p = new Pixel();
		for (int y = 0; y < inImage.getHeight(); y++)
		{
			for (int x = 0; x < inImage.getWidth(); x++)
			{
				inImage.get(x, y, p);
				// Scale first, then add: 100 with contrast 2 and brightness 10 gives 210; the
				// reverse order would give 220.
				p.scale(contrast);
				p.add(brightness);
				inImage.set(x, y, p);
			}
		}
		return inImage;
	}

	public double getContrast() { return contrast; }

	public void setContrast(double contrast) { this.contrast = contrast; }

	public double getBrightness() { return brightness; }

	public void setBrightness(double brightness) { this.brightness = brightness; }
}
