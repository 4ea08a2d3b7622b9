package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;

import javax.vecmath.Point2d;

/** 
 * Rotate filter class for image data: turns the image by the angle (degrees, counter-clockwise
 * on screen) about the origin (pixels; the image centre when null). The size stays; pixels
 * turned in from outside the image are zero.
 */
public class RotateFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** centre of rotation in pixels, null for the image centre */
	private Point2d origin = null;
	/** angle in degrees */
	private double angle = 0;

	/**
	 * Apply filter for image data, in place (nearest pixel)
	 * @param inImage the check image
	 * @return the same image, rotated
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		if (inImage == null) { return null; }
		int w = inImage.getWidth();
		int h = inImage.getHeight();
		// The centre of a w-pixel row sits at (w - 1) / 2, e.g. 4.5 for w = 10, so pixel positions
		// mirror about it.
		double cx = origin == null ? (w - 1) / 2.0 : origin.x;
		double cy = origin == null ? (h - 1) / 2.0 : origin.y;
		double a = Math.toRadians(angle);
		double cos = Math.cos(a);
		double sin = Math.sin(a);
		// Pixels are read from an untouched copy, since writing in place would feed already turned
		// pixels back into later samples.
		PrecisionImage src = inImage.copy();
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				// Screen y grows downward, so the inverse turn for a counter-clockwise angle is
				// this one.
				double dx = x - cx;
				double dy = y - cy;
				// Each target pixel pulls its nearest source pixel, so the result has no holes.
				int sx = (int)Math.round(cx + dx * cos - dy * sin);
				int sy = (int)Math.round(cy + dx * sin + dy * cos);
				inImage.set(x, y, src.get(sx, sy));
			}
		}
		return inImage;
	}

	public Point2d getOrigin() { return origin; }

	public void setOrigin(Point2d origin) { this.origin = origin; }

	public double getAngle() { return angle; }

	public void setAngle(double angle) { this.angle = angle; }
}
