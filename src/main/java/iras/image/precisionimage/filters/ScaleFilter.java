package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

/** 
 * Scale filter class for image data. Each channel value v is taken to t = (v - min) / (max - min),
 * cut to 0..1, passed through the scale curve and multiplied by the norm. With auto scale the
 * range is the image's own lowest and highest channel value; otherwise minValue and maxValue.
 */
public class ScaleFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Scale types; any other type raises t to the exponent */
	public static final int LINEAR = 0, LOG = 1, SQUARE_ROOT = 2, SQUARE = 3, CUBE = 4, POWER = 5;
	/**
	 * Indexed by scale type, and ScalePanel uses the combo index as the type, so names must stay
	 * in constant order.
	 */
	public static final String[] SCALE_NAMES = {"Linear", "Log", "Square Root", "Square", "Cube", "Power"};

	/** scale type */
	private int scaleType = LINEAR;
	/** value the top of the range maps to */
	private double norm = 255;
	/** bottom of the range when not auto scaling */
	private double minValue = 0;
	/** top of the range when not auto scaling */
	private double maxValue = 255;
	/** take the range from the image */
	private boolean autoScale = true;
	/** exponent of the power scale */
	private double exponent = 1;

	/**
	 * Apply filter for image data, in place. An empty range leaves the image as it is.
	 * @param inImage the check image
	 * @return the same image, scaled
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		if (inImage == null) { return null; }
		double min = minValue;
		double max = maxValue;
		if (autoScale)
		{
			Pixel[] e = inImage.getExtrema();
			// The range spans the lowest r, g or b of e[0] and the highest of e[1]; alpha takes no
			// part.
			min = Math.min(e[0].r(), Math.min(e[0].g(), e[0].b()));
			max = Math.max(e[1].r(), Math.max(e[1].g(), e[1].b()));
		}
		// Written as !(max > min) so NaN bounds also leave the image as it is, along with max at
		// or below min, which would divide by zero.
		if (!(max > min)) { return inImage; }
		// One Pixel is reused to read every pixel rather than making one per pixel.
		Pixel p = new Pixel();
		for (int y = 0; y < inImage.getHeight(); y++)
		{
			for (int x = 0; x < inImage.getWidth(); x++)
			{
				inImage.get(x, y, p);
				// Alpha is passed through unscaled.
				inImage.set(x, y, scale(p.r(), min, max), scale(p.g(), min, max), scale(p.b(), min, max), p.a());
			}
		}
		return inImage;
	}

	/**
	 * One value through the scale
	 */
	public double scale(double v, double min, double max)
	{
		// Clamped so values outside the range land on 0 or norm, e.g. min 0, max 200, v 300 gives
		// t = 1 and a result of 255.
		double t = Math.max(0, Math.min(1, (v - min) / (max - min)));
		switch (scaleType)
		{
		case LINEAR: break;
		// log10(1 + 9t) keeps the ends: 0 stays 0 and 1 stays 1.
		case LOG: t = Math.log10(1 + 9 * t); break;
		case SQUARE_ROOT: t = Math.sqrt(t); break;
		case SQUARE: t = t * t; break;
		case CUBE: t = t * t * t; break;
		// Any type beyond CUBE, POWER or an unknown number, uses the exponent; exponent 1 is
		// linear.
		default: t = Math.pow(t, exponent);
		}
		return t * norm;
	}

	public int getScaleType() { return scaleType; }

	public void setScaleType(int scaleType) { this.scaleType = scaleType; }

	public double getNorm() { return norm; }

	public void setNorm(double norm) { this.norm = norm; }

	public double getMinValue() { return minValue; }

	public void setMinValue(double minValue) { this.minValue = minValue; }

	public double getMaxValue() { return maxValue; }

	public void setMaxValue(double maxValue) { this.maxValue = maxValue; }

	public boolean isAutoScale() { return autoScale; }

	public void setAutoScale(boolean autoScale) { this.autoScale = autoScale; }

	public double getExponent() { return exponent; }

	public void setExponent(double exponent) { this.exponent = exponent; }
}
