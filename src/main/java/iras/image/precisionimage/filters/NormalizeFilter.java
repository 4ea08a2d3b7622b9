package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

/** 
 * Normalize filter class for image data: stretches the image linearly from its own lowest
 * channel value to 0 and its highest to the norm
 */
public class NormalizeFilter extends ScaleFilter
{
	private static final long serialVersionUID = 1L;

	/**
	 * Apply filter for image data, in place, always linear and auto scaled
	 * @param inImage the check image
	 * @return the same image, normalized
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		setScaleType(LINEAR);
		setAutoScale(true);
		return super.filter(inImage);
	}
}
