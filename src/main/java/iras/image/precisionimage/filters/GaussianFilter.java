package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

/** 
 * Gaussian blur filter class for image data. The horizontal and vertical radii are the full
 * width at half maximum of the gaussian in pixels; a radius of 0 leaves that direction unblurred.
 */
public class GaussianFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** horizontal full width at half maximum, in pixels */
	private int hRadius = 0;
	/** vertical full width at half maximum, in pixels */
	private int vRadius = 0;

	/**
	 * Apply filter for image data, in place. Pixels beyond the edges repeat the edge pixel.
	 * @param inImage the check image
	 * @return the same image, blurred
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		if (inImage == null) { return null; }
		// Two one-dimensional passes, horizontal then vertical, instead of one two-dimensional
		// kernel.
		blur(inImage, hRadius, 1, 0);
		blur(inImage, vRadius, 0, 1);
		return inImage;
	}

	/**
	 * Normalized gaussian kernel of the given full width at half maximum, cut at three sigma
	 */
	public static double[] kernel(double fwhm)
	{
		// sigma = fwhm / 2.3548. Example: fwhm 3 gives sigma about 1.274 and n = ceil(3.82) = 4,
		// so 9 taps. fwhm must be positive; blur calls this only for radius 1 or more.
		double sigma = fwhm / (2 * Math.sqrt(2 * Math.log(2)));
		int n = (int)Math.ceil(3 * sigma);
		double[] k = new double[2 * n + 1];
		double sum = 0;
		for (int i = -n; i <= n; i++)
		{
			k[i + n] = Math.exp(-i * i / (2 * sigma * sigma));
			sum += k[i + n];
		}
		// Taps sum to 1, so a flat image stays flat.
		for (int i = 0; i < k.length; i++) { k[i] /= sum; }
		return k;
	}

	private void blur(PrecisionImage image, int radius, int dx, int dy)
	{
		if (radius <= 0) { return; }
		double[] k = kernel(radius);
		int n = k.length / 2;
		int w = image.getWidth();
		int h = image.getHeight();
		// Reads come from this copy; reading the image being written would feed blurred values
		// into later pixels.
		PrecisionImage src = image.copy();
		double[] sum = new double[4];
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				sum[0] = sum[1] = sum[2] = sum[3] = 0;
				for (int i = -n; i <= n; i++)
				{
					// Clamped coordinates repeat the edge pixel beyond the border.
					int sx = Math.max(0, Math.min(w - 1, x + i * dx));
					int sy = Math.max(0, Math.min(h - 1, y + i * dy));
					iras.image.precisionimage.Pixel p = src.get(sx, sy);
					sum[0] += k[i + n] * p.r();
					sum[1] += k[i + n] * p.g();
					sum[2] += k[i + n] * p.b();
					sum[3] += k[i + n] * p.a();
				}
				image.set(x, y, sum[0], sum[1], sum[2], sum[3]);
			}
		}
	}

	/**
	 * Set the horizontal and vertical full widths at half maximum, in pixels
	 */
	public void setRadius(int hRadius, int vRadius)
	{
		this.hRadius = hRadius;
		this.vRadius = vRadius;
	}

	public int getHorizontalRadius() { return hRadius; }

	public int getVerticalRadius() { return vRadius; }
}
