package iras.image.precisionimage.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

/** 
 * Size filter class for image data: resamples the image to width by height pixels (bilinear).
 * A width or height below 1 keeps that side as it is.
 */
public class SizeFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** new width in pixels */
	private int width = 0;
	/** new height in pixels */
	private int height = 0;

	/**
	 * Apply filter for image data, in place
	 * @param inImage the check image
	 * @return the same image, resized
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		// An empty image is returned untouched, so there is always a pixel to sample.
		if (inImage == null || inImage.getWidth() == 0 || inImage.getHeight() == 0) { return inImage; }
		int w = inImage.getWidth();
		int h = inImage.getHeight();
		int nw = width < 1 ? w : width;
		int nh = height < 1 ? h : height;
		PrecisionImage out = new PrecisionImage(nw, nh);
		Pixel p = new Pixel();
		for (int y = 0; y < nh; y++)
		{
			// Pixel centres are matched, so a pixel keeps its place in the image.
			double sy = Math.max(0, Math.min(h - 1, (y + 0.5) * h / nh - 0.5));
			// The cast floors here because sy was clamped to at least 0.
			int y0 = (int)sy;
			// Clamped so the last row pairs with itself instead of reading past the edge.
			int y1 = Math.min(h - 1, y0 + 1);
			// Fraction toward y1, e.g. halving 4 rows: row 0 samples sy = 0.5, weighting source
			// rows 0 and 1 equally.
			double fy = sy - y0;
			for (int x = 0; x < nw; x++)
			{
				double sx = Math.max(0, Math.min(w - 1, (x + 0.5) * w / nw - 0.5));
				int x0 = (int)sx;
				int x1 = Math.min(w - 1, x0 + 1);
				double fx = sx - x0;
				// Reset because p is reused for every pixel.
				p.set(0, 0, 0, 0);
				// The four weights add to 1, so an area of one value keeps it.
				add(p, inImage.get(x0, y0), (1 - fx) * (1 - fy));
				add(p, inImage.get(x1, y0), fx * (1 - fy));
				add(p, inImage.get(x0, y1), (1 - fx) * fy);
				add(p, inImage.get(x1, y1), fx * fy);
				out.set(x, y, p);
			}
		}
		// The source must stay unchanged while sampling, so out is built apart and only then
		// passed to inImage.copy.
		inImage.copy(out);
		return inImage;
	}

	private static void add(Pixel sum, Pixel p, double weight)
	{
		sum.add(p.r() * weight, p.g() * weight, p.b() * weight, p.a() * weight);
	}

	public int getWidth() { return width; }

	public void setWidth(int width) { this.width = width; }

	public int getHeight() { return height; }

	public void setHeight(int height) { this.height = height; }
}
